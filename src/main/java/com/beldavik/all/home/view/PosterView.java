/*
 * A focusable poster tile that inflates poster_item, sets up an auto-looping banner with a circle
 * indicator, and applies styleable attributes for image, icon, title alignment, type and an
 * optional column title. Callers fill it either with one image through setPosterViewData or
 * setImgDisplay, or with banner items through setBannerItems, which hides the static image. Focus
 * changes toggle the border, bring the tile to the front and apply or clear FocusEffect; for type
 * 0 they also show or hide the title and shadow.
 */
package com.beldavik.all.home.view;

import app.ui.ApiUrls;
import app.ui.BannerImageAdapter;
import app.ui.FocusEffect;
import app.ui.AppManager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.beldavik.all.R;
import com.beldavik.all.home.bean.DataBean;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class PosterView extends FrameLayout {

    private ImageView posterImg;
    private ImageView shadowImg;
    private ImageView iconImg;
    private ImageView posterBorder;
    private TextView titleText;
    private Banner banner;

    private BannerImageAdapter bannerAdapter;

    private FocusEffect focusHelper;

    private boolean dataLoaded;
    /**
     * Read from styleable index 5; 0 hides title and shadow until focus, 3 widens the column title
     * bar, other values get the default bar size.
     */
    private int posterType;

    public PosterView(Context context) {
        this(context, null);
    }

    public PosterView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PosterView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);

        LayoutInflater.from(getContext()).inflate(R.layout.poster_item, this, true);

        posterImg = findViewById(R.id.mImgPoster);
        shadowImg = findViewById(R.id.mShadowImg);
        iconImg = findViewById(R.id.mImgIcon);
        posterBorder = findViewById(R.id.mPosterBorder);
        titleText = findViewById(R.id.mTextTitle);
        banner = findViewById(R.id.banner);
        // The adapter is kept so setBannerItems can push new data into the same instance the
        // banner already uses.
        bannerAdapter = new BannerImageAdapter();
        banner.setAdapter(bannerAdapter);
        //Banner轮播效果,默认开始就轮播
        banner.isAutoLoop(true);
        //Banner 轮播指示器
        banner.setIndicator(new CircleIndicator(getContext()));
        focusHelper = new FocusEffect();

        // Attributes are read by index, so these positions must match the declared order in
        // R.styleable.poster.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.poster);
        Drawable drawable = obtainStyledAttributes.getDrawable(1);
        Drawable drawable2 = obtainStyledAttributes.getDrawable(0);
        boolean z = obtainStyledAttributes.getBoolean(7, false);
        boolean z2 = obtainStyledAttributes.getBoolean(8, false);
        posterType = obtainStyledAttributes.getInt(5, 0);
        String string = obtainStyledAttributes.getString(6);

        // Index 2 decides whether the banner is shown at all; setBannerItems does not change this.
        if (obtainStyledAttributes.getBoolean(2, false)) {
            banner.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.GONE);
        }


        if (drawable != null) {
            posterImg.setImageDrawable(drawable);
        }

        if (drawable2 != null) {
            iconImg.setVisibility(View.VISIBLE);
            iconImg.setImageDrawable(drawable2);
        }
        // Index 7 (centre) wins over index 8 (right); with neither set the layout's gravity stays.
        if (z) {
            titleText.setGravity(Gravity.CENTER);
        } else if (z2) {
            titleText.setGravity(Gravity.RIGHT);
        }

        if (posterType == 0) {
            titleText.setVisibility(View.INVISIBLE);
        }

        // A non-empty index 6 string turns the title into a column label in a backgrounded bottom
        // bar and makes it visible, overriding both the alignment above and the type 0 hiding.
        if (!TextUtils.isEmpty(string)) {

            LinearLayout linearLayout = findViewById(R.id.ll_title);
            linearLayout.setBackgroundResource(R.drawable.bg_poster_column);
            LayoutParams layoutParams2;
            // AutoSize converts these design units to pixels; type 3 gets a 294 wide bar with a 30
            // bottom margin, every other type 211 wide with a 20 bottom margin, both 55 high.
            if (posterType == 3) {
                layoutParams2 = new LayoutParams(AutoSizeUtils.mm2px(context, 294.0f), AutoSizeUtils.mm2px(context, 55.0f));
                layoutParams2.setMargins(AutoSizeUtils.mm2px(context, 4.0f), 0, AutoSizeUtils.mm2px(context, 4.0f), AutoSizeUtils.mm2px(context, 30.0f));
            } else {
                layoutParams2 = new LayoutParams(AutoSizeUtils.mm2px(context, 211.0f), AutoSizeUtils.mm2px(context, 55.0f));
                layoutParams2.setMargins(AutoSizeUtils.mm2px(context, 4.0f), 0, AutoSizeUtils.mm2px(context, 4.0f), AutoSizeUtils.mm2px(context, 20.0f));
            }
            layoutParams2.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            linearLayout.setLayoutParams(layoutParams2);
            linearLayout.setGravity(Gravity.CENTER);
            ViewGroup.LayoutParams layoutParams3 = titleText.getLayoutParams();
            layoutParams3.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams3.height = AutoSizeUtils.mm2px(context, 55.0f);
            titleText.setLayoutParams(layoutParams3);
            titleText.setGravity(Gravity.CENTER);
            titleText.setPadding(0, 0, 0, 0);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(string);
        }
        setFocusable(true);
        // Recycle only after every attribute is read; the TypedArray must not be used afterwards.
        obtainStyledAttributes.recycle();
    }

    private final void setTitle(String str) {
        titleText.setText(str);
    }

    /**
     * Only hides posterImg; the banner must already be visible through attribute index 2 for these
     * items to show.
     */
    public final void setBannerItems(List<DataBean> data) {
        posterImg.setVisibility(View.GONE);
        bannerAdapter.setImages(data);
    }

    /**
     * 获得轮播图的当前显示条目(包括无限轮播模式的虚拟条目)
     */
    public int getBannerCurItem(){
        return banner.getCurrentItem();
    }

    /**
     * 获得轮播图的真实条目
     */
    public int getBannerRealCount(){
        return banner.getRealCount();
    }

    /**
     * All visual changes happen before super, which notifies any OnFocusChangeListener, so
     * listeners see the final state; bringToFront draws the tile above overlapping siblings.
     */
    @Override
    protected void onFocusChanged(boolean z, int i, Rect rect) {
        titleText.setSelected(z);
        if (z) {
            posterBorder.setVisibility(View.VISIBLE);
            if (posterType == 0) {
                titleText.setVisibility(View.VISIBLE);
                shadowImg.setVisibility(View.VISIBLE);
            }
            bringToFront();
            FocusEffect.applyFocus(this);
        } else {
            posterBorder.setVisibility(View.INVISIBLE);
            if (posterType == 0) {
                titleText.setVisibility(View.INVISIBLE);
                shadowImg.setVisibility(View.INVISIBLE);
            }
            FocusEffect.clear(this);
        }
        super.onFocusChanged(z, i, rect);
    }

    public void setBannerListener(OnBannerListener<Object> listener) {
        banner.setOnBannerListener(listener);
    }

    public final void setIconDrawable(@DrawableRes int i) {
        iconImg.setVisibility(View.VISIBLE);
        iconImg.setImageResource(i);
    }

    public final void setImgDisplay(String url) {
        AppManager.displayImage(url, posterImg, false);
    }

    public final void setImgDrawable(@DrawableRes int i) {
        posterImg.setImageResource(i);
    }

    /**
     * 设置标题和海报图片
     * @param title
     * @param img_url 相对于接口基础地址的图片路径
     */
    public void setPosterViewData(String title, String img_url) {
        // Null or empty values leave the current title or image untouched rather than clearing
        // them.
        if (title != null && !TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        if (img_url != null && !TextUtils.isEmpty(img_url)) {
            // img_url is appended to the base URL with no separator added, so one of the two must
            // supply the slash.
            setImgDisplay(ApiUrls.getHttpBaseUrl() + img_url);
        }

        dataLoaded = false;
    }
}
