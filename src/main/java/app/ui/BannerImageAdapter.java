/*
 * Shows banner items as full-size, center-cropped images, loading each from the HTTP base URL plus
 * the item's relative image path.
 */
package app.ui;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.youth.banner.adapter.BannerAdapter;
import com.beldavik.all.home.bean.DataBean;

import java.util.List;

public final class BannerImageAdapter extends BannerAdapter {
    public BannerImageAdapter() {
        super(null);
    }

    /**
     * Replaces the whole list, then refreshes every page.
     */
    public final void setImages(List<DataBean> list) {
        this.mDatas.clear();
        this.mDatas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public final Object onCreateHolder(ViewGroup viewGroup, int viewType) {
        ImageView imageView = new ImageView(viewGroup.getContext());
        // -1 is MATCH_PARENT on both axes, so the image fills the banner page.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public final void onBindView(Object holder, Object data, int position, int size) {
        BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
        // imageUrl is treated as relative and prefixed with ApiUrls.getHttpBaseUrl().
        String url = ApiUrls.getHttpBaseUrl() + ((DataBean) data).imageUrl;
        AppManager.displayImage(url, bannerViewHolder.imageView, false);
    }
}
