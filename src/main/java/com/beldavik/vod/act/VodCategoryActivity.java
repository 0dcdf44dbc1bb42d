/*
 * Runs a video-on-demand category screen: a left list of subcategories, a right content area held
 * by one CategoryFragment, and search and filter buttons above the list. onCreate reads the intent
 * extras, adds the fragment, registers this activity as its listener and fills the list adapter.
 * onStart then loads the first subcategory once. Later selections, hovers and key presses call
 * selectCategory, which resets the fragment and asks it for page 0. The fragment reports load
 * start, finish and errors back here to toggle the loading view. The filter popup fetches its
 * option lists once, caches them, and sends chosen filters through the fragment's request method.
 */
package com.beldavik.vod.act;

import app.ui.ApiUrls;
import app.ui.Codec;
import app.ui.DebugLog;
import app.ui.FavCategoryAdapter;
import app.ui.FilterPopup;
import app.ui.GsonRequest2;
import app.ui.NetworkUtils;
import app.ui.ReportBuilder;
import app.ui.RequestConfig;
import app.ui.RequestManager;
import common.StartupCheck;
import app.ui.ToastUtils;
import app.ui.TypeToken;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.beldavik.all.R;
import com.beldavik.vod.Bean.AppResult;
import com.beldavik.vod.Bean.FilterParam;
import com.beldavik.vod.Bean.LeftSubCategory;
import com.beldavik.vod.Bean.LeftSubList;
import com.beldavik.vod.fragment.CategoryFragment;
import com.beldavik.vod.views.LoadingView;
import com.beldavik.vod.views.SelectedListView;
import com.beldavik.vod.views.SlowScrollView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.json.JSONArray;

public class VodCategoryActivity extends BaseActivity implements CategoryFragment.CategoryListener {
    final String logTag = getClass().getSimpleName();

    /**
     * Holds this activity itself, set in onCreate; used for the inflater, toasts and the
     * mm-to-pixel conversion.
     */
    private Context context;

    @BindView(R.id.activity_category_secondary_container)
    LinearLayout activityCategorySecondaryContainer;
    @BindView(R.id.activity_category_main_content_container)
    RelativeLayout activityCategoryMainContentContainer;
    @BindView(R.id.activity_vod_category_loading_view)
    LoadingView activityVodCategoryLoadingView;
    @BindView(R.id.activity_category_indicator_container)
    RelativeLayout activityCategoryIndicatorContainer;
    @BindView(R.id.activity_vod_scrollview)
    SlowScrollView activityVodScrollview;
    @BindView(R.id.category_secondary_lv)
    SelectedListView categorySecondaryLv;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;

    /**
     * Holds the subcategory rows; selectCategory reads the row to load from its items by position.
     */
    private FavCategoryAdapter categoryAdapter;
    /**
     * Created once in onCreate; every content load and filter request goes through this instance.
     */
    private CategoryFragment categoryFragment;
    /**
     * Replaced in onCreate by the intent extra, so it becomes null when that extra is absent.
     */
    private String vodCategory = "Tv";
    private String playIp;
    private boolean isAdult;
    /**
     * Makes onStart load the first subcategory only once per activity instance, so coming back
     * from the search screen does not reset the list.
     */
    private boolean initialSelectDone = false;

    final int    firstPage        = 1;
    /**
     * When false, selection, hover and button clicks only update highlights and never start a
     * load.
     */
    boolean      clickEnabled     = true;
    /**
     * Position of the last row handled by the list listeners, or -1 for none; a row equal to it is
     * not reloaded.
     */
    int          selectedPosition = -1;
    /**
     * Pixel top of the last selected row view, passed to the list's setOffsetFromTop.
     */
    private int  selectedTop      = 0;

    /**
     * Each listener is built once and shared: the focus listener serves three views and the button
     * listeners serve both buttons.
     */
    private View.OnKeyListener listKeyListener = new ListKeyListener();
    private View.OnFocusChangeListener focusListener = new FocusChangeListener();
    private AdapterView.OnItemClickListener itemClickListener = new CategoryItemClickListener();
    private AdapterView.OnItemSelectedListener itemSelectedListener = new CategoryItemSelectedListener();
    private View.OnClickListener buttonClickListener = new ButtonClickListener();
    private View.OnKeyListener buttonKeyListener = new ButtonKeyListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_category);
        // Binding must follow setContentView, because the bound views come from that layout.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // getStringExtra returns null for a missing key, which then also reaches the fragment
        // arguments and the search intent.
        vodCategory = intent.getStringExtra("extra_vod_category");
        playIp = intent.getStringExtra("extra_play_ip");
        isAdult = intent.getBooleanExtra("extra_is_adult", false);
        // May be null; the menu set up below then falls back to a single row.
        subCategoryList = (LeftSubList) intent.getSerializableExtra("extra_sub_category");

        context = this;

        // 初始化主内容区内容
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        categoryFragment = new CategoryFragment();
        if (categoryFragment.isAdded()) {
            DebugLog.debug();
            transaction = transaction.show(categoryFragment);
        } else {
            DebugLog.debug();

            Bundle bundle = new Bundle();
            bundle.putString("extra_play_ip", playIp);
            bundle.putString("extra_vod_category", vodCategory);
            bundle.putBoolean("extra_is_adult", isAdult);
            // The fragment receives the play IP, category and adult flag through its arguments
            // rather than through fields.
            categoryFragment.setArguments(bundle);

            transaction = transaction.add(R.id.activity_category_main_content_container, categoryFragment);
        }
        transaction.commit();

        // 设置频道加载监听器
        if (categoryFragment != null) {
            // Without this, onLoadStart, onLoadFinish and onRequestError would never reach this
            // activity.
            categoryFragment.listener = this;
        }

        // 准备二级分类数据
        List<LeftSubCategory> menuList = new ArrayList<>();
        // Keeps the list from ever being empty: without sub-items one row named "All" is shown, so
        // selectCategory(0) always finds a row.
        if (subCategoryList != null && subCategoryList.getSubList() != null) {
            menuList.addAll(subCategoryList.getSubList());
        } else {
            LeftSubCategory leftChannel = new LeftSubCategory();
            leftChannel.setName("All");
            menuList.add(leftChannel);
        }

        // 初始化二级分类适配器
        categoryAdapter = new FavCategoryAdapter(this);
        categoryAdapter.setItems(menuList);
        categorySecondaryLv.setAdapter(categoryAdapter);
        // Selection and focus are posted so they run after the list has been attached and laid
        // out.
        categorySecondaryLv.post(new Runnable() {
            @Override
            public void run() {
                categorySecondaryLv.setSelection(0);
                categorySecondaryLv.requestFocus();
            }
        });

        // 初始化各控件监听器并设置
        categorySecondaryLv.setOnKeyListener(listKeyListener);
        searchBtnText.setOnFocusChangeListener(focusListener);
        filterBtnText.setOnFocusChangeListener(focusListener);
        categorySecondaryLv.setOnFocusChangeListener(focusListener);
        categorySecondaryLv.setOnItemSelectedListener(itemSelectedListener);
        categorySecondaryLv.setOnItemClickListener(itemClickListener);
        // The first hover entering the scroll view selects and loads row 0, then hoverHandled
        // stops later hovers; returning false leaves the event unconsumed.
        activityVodScrollview.setOnHoverListener(new View.OnHoverListener() {
            @Override public boolean onHover(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_HOVER_ENTER){
                    DebugLog.debug();
                    if (!hoverHandled) {
                        if (clickEnabled) {
                            selectedPosition = 0;
                            selectCategory(selectedPosition);
                            hoverHandled = true;
                        }
                    }
                }
                return false;
            }
        });
        searchBtnText.setOnClickListener(buttonClickListener);
        filterBtnText.setOnClickListener(buttonClickListener);
        searchBtnText.setOnKeyListener(buttonKeyListener);
        filterBtnText.setOnKeyListener(buttonKeyListener);
    }

    @Override
    public void onStart() {
        super.onStart();

        // 加载初始数据
        if (StartupCheck.isReady(this) && !initialSelectDone) {
            initialSelectDone = true;
            selectCategory(0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // 取消数据请求
        RequestManager.ensureInit();
        // Cancels requests tagged with this activity, such as the filter-option request, so their
        // callbacks do not run after the screen stops; the loading view is hidden because no
        // finish callback will arrive for them.
        RequestManager.getQueue().cancelAll(this);
        activityVodCategoryLoadingView.setVisibility(View.GONE);
    }

    /**
     * 请求左侧栏目内容
     *
     * @param position 索引
     */
    final void selectCategory(int position) {

        // Negative positions, including the -1 'none' marker, and a missing adapter or item list
        // are ignored.
        if (categoryAdapter == null || categoryAdapter.getItems() == null || position < 0) {
            return;
        }

        LeftSubCategory category = (LeftSubCategory) categoryAdapter.getItems().get(position);
        DebugLog.debug();
        if (categoryFragment != null && category != null) {
            // The list is reset and the subcategory name set before loadPage(0), so the page 0
            // request uses the new subcategory.
            categoryFragment.resetList();
            categoryFragment.subCategory = category.getName();
            categoryFragment.loadPage(0);
            categoryFragment.setCategoryName(category.getName());
        }
    }

    /**
     * 原声请求返回报错代码
     */
    @Override
    public final void onRequestError(VolleyError error) {
        // Forwards fragment request errors to showVolleyError with this activity's context.
        showVolleyError(error, context);
    }

    /**
     * 频道加载开始
     */
    @Override
    public final void onLoadStart() {
        // The fragment calls this when a load begins and onLoadFinish when it ends.
        activityVodCategoryLoadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 频道加载结束
     */
    @Override
    public final void onLoadFinish() {
        activityVodCategoryLoadingView.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (categoryFragment != null) {
            CategoryFragment fragment = categoryFragment;
            // Digits are handled only when the fragment's list has items and its program list
            // holds focus.
            if (fragment.adapter != null && fragment.adapter.getCount() != 0 && fragment.ProgramListRv.hasFocus()) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_0:
                    case KeyEvent.KEYCODE_1:
                    case KeyEvent.KEYCODE_2:
                    case KeyEvent.KEYCODE_3:
                    case KeyEvent.KEYCODE_4:
                    case KeyEvent.KEYCODE_5:
                    case KeyEvent.KEYCODE_6:
                    case KeyEvent.KEYCODE_7:
                    case KeyEvent.KEYCODE_8:
                    case KeyEvent.KEYCODE_9:
                        // 数字键输入节目编号
                        fragment.pendingJumpPage = keyCode - KeyEvent.KEYCODE_0 + fragment.pendingJumpPage * 10;
                        fragment.hideHandler.removeCallbacks(fragment.pageSelectTask);
                        fragment.hideHandler.postDelayed(fragment.pageSelectTask, 1100L);
                        fragment.pendingJump = true;
                        fragment.hideHandler.removeMessages(41);
                        fragment.hideHandler.sendEmptyMessageDelayed(41, 3000L);
                        fragment.programNum.setText("" + fragment.pendingJumpPage);
                        fragment.ProgramNumberLayout.setVisibility(View.VISIBLE);
                        return false;
                    // Delete on the focused program list also returns without reaching super.
                    case KeyEvent.KEYCODE_DEL:
                        return false;
                    default:
                        break;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the search screen with the current category and play IP.
     */
    public final void openSearch() {
        DebugLog.debug();
        Intent intent = new Intent(this, VodSearchActivity.class);
        intent.putExtra("extra_vod_category", vodCategory);
        intent.putExtra("extra_play_ip", playIp);
        startActivity(intent);
    }

    /**
     * Once true, hovering over the scroll view no longer triggers a selection.
     */
    boolean hoverHandled;

    /**
     * Does the same work as the selected listener, so a click and a D-pad selection on the same
     * row behave alike.
     */
    final class CategoryItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The highlight moves even when clickEnabled is false; only the load is gated.
            categoryAdapter.setSelectedPosition(position);
            DebugLog.debug();

            if (selectedPosition != position && clickEnabled) {
                selectCategory(position);
            }

            // A null row view counts as top 0.
            selectedTop = view == null ? 0 : view.getTop();
            new StringBuilder("onItemSelected top=").append(selectedTop);
            DebugLog.debug();

            categorySecondaryLv.setOffsetFromTop(selectedTop);
            // Stored after the comparison, so the next event is compared with this row.
            selectedPosition = position;
        }
    }

    /**
     * Runs when the D-pad moves the selection; clicking the current row again does not reload
     * because selectedPosition already matches.
     */
    final class CategoryItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            categoryAdapter.setSelectedPosition(position);
            DebugLog.debug();

            if (selectedPosition != position && clickEnabled) {
                selectCategory(position);
            }

            selectedTop = view == null ? 0 : view.getTop();
            new StringBuilder("onItemSelected top=").append(selectedTop);
            DebugLog.debug();

            categorySecondaryLv.setOffsetFromTop(selectedTop);
            selectedPosition = position;
        }

        @Override
        public final void onNothingSelected(AdapterView<?> parent) {
        }
    }

    final class ButtonClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View view) {
            // Both buttons share this listener and are told apart by view id.
            if (clickEnabled) {
                if (view.getId() == R.id.search_btn_text) {
                    openSearch();
                } else if (view.getId() == R.id.filter_btn_text) {
                    showFilterPopup();
                }
            }
        }
    }

    final class ButtonKeyListener implements View.OnKeyListener {

        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only key-down events are handled; key-up passes through unconsumed.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    // Down from either button marks row 0 and reloads it, then returns false so
                    // normal focus movement still runs.
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (v.getId() == filterBtnText.getId() || v.getId() == searchBtnText.getId()) {
                            selectedPosition = 0;
                            if (categoryAdapter != null) {
                                categoryAdapter.setSelectedPosition(selectedPosition);
                            }
                            if (!clickEnabled) {
                                break;
                            }
                            selectCategory(selectedPosition);
                            break;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // Right from the filter button moves focus to the search button and
                        // consumes the key.
                        if (v.getId() == filterBtnText.getId()) {
                            searchBtnText.requestFocus();
                            return true;
                        } else if (categoryFragment != null && categoryFragment.getPrograms() != null && categoryFragment.getPrograms().size() != 0) {
                            if (categoryFragment != null) {
                                // With programs loaded, the scroll view moves 280 mm (converted to
                                // pixels) right and focus returns to the fragment; the case then
                                // falls through to default and returns false.
                                activityVodScrollview.scrollTo(AutoSizeUtils.mm2px(context, 280), 0);
                                categoryFragment.restoreFocus();
                            }
                        } else {
                            // 无频道内容情况下,右键不能跳转过去
                            return true;
                        }
                    default:
                        break;
                }
            }
            return false;
        }
    }

    final class ListKeyListener implements View.OnKeyListener {

        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    // Same rule as the button listener: right moves into the content only when
                    // programs exist, otherwise the key is consumed and focus stays.
                    case KeyEvent.KEYCODE_DPAD_RIGHT: {
                        if (categoryFragment != null && categoryFragment.getPrograms() != null && categoryFragment.getPrograms().size() != 0) {
                            if (categoryFragment != null) {
                                activityVodScrollview.scrollTo(AutoSizeUtils.mm2px(context, 280), 0);
                                categoryFragment.restoreFocus();
                            }
                        } else {
                            // 无频道内容情况下,右键不能跳转过去
                            return true;
                        }
                        break;
                    }
                    case KeyEvent.KEYCODE_DPAD_DOWN: {
                        if (categoryAdapter != null && categoryAdapter.getItems() != null) {
                            // Wraps from the last row to the first: with 5 rows, down at position
                            // 4 (5-1) selects row 0; the case falls through to default and returns
                            // false.
                            if (categorySecondaryLv.getSelectedItemPosition() == categoryAdapter.getCount() - 1) {
                                categorySecondaryLv.setSelection(0);
                            }
                        }
                    }
                    default:
                        break;
                }
            }
            return false;
        }
    }

    final class FocusChangeListener implements View.OnFocusChangeListener {

        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
            // Any of the three views gaining focus points the arrow right, and losing focus points
            // it left. Only the focused button is marked selected, so focusing the list clears
            // both buttons.
            if (hasFocus) {
                ivArrow.setImageResource(R.drawable.vod_arrow_right);
                filterBtnText.setSelected(v.getId() == filterBtnText.getId());
                searchBtnText.setSelected(v.getId() == searchBtnText.getId());

                DebugLog.debug();
            } else {
                ivArrow.setImageResource(R.drawable.vod_arrow_left);
            }
        }
    }

    /**
     * Receives the filter popup's callbacks; a new instance is made each time the popup opens.
     */
    public final class FilterSelectListener implements FilterPopup.FilterListener {

        protected FilterSelectListener() {
            super();
        }

        @Override
        public final void onSearch() {

            openSearch();
        }

        @Override
        public final void onFilterChanged(String tag) {
            DebugLog.debug();

            // 加载筛选内容
            if (tag.contains("&")) {
                if (categoryFragment != null) {
                    CategoryFragment fragment = categoryFragment;
                    fragment.resetList();
                    // The fragment keeps the filter string, and its page index is set to -1.
                    fragment.pageIndex = -1;
                    fragment.filterParams = tag;

                    RequestConfig requestConfig = new RequestConfig();
                    requestConfig.mContext = fragment.context;
                    requestConfig.flags = 0;
                    requestConfig.page = 0;
                    requestConfig.url = String.format(Locale.US, "%s/index.php/movie/S905x/filter", ApiUrls.getHttpsBaseUrl(),
                            fragment.category, tag, Integer.valueOf(12));
                    new StringBuilder("filter.requestUrl=").append(requestConfig.url);
                    DebugLog.debug();
                    fragment.requestStartTime = System.currentTimeMillis();

                    if (NetworkUtils.isNetworkAvailable(fragment.context)) {
                        if (fragment.listener != null) {
                            // Goes through the fragment's listener, which is this activity, to
                            // show the loading view.
                            fragment.listener.onLoadStart();
                        }
                        RequestManager.ensureInit();
                        // Drops pending fragment requests so an older page response does not land
                        // in the list just reset.
                        RequestManager.getQueue().cancelAll(CategoryFragment.TAG);

                        // 拆分筛选条件
                        String[] parts = tag.split("&");
                        String classify = null;
                        String area = null;
                        String time = null;
                        for (int i = 0; i < parts.length; i++) {
                            if (parts[i].contains("area=")) {
                                area = parts[i].replace("area=", "");
                            } else if (parts[i].contains("time=")) {
                                time = parts[i].replace("time=", "");
                            } else if (parts[i].contains("classify=")) {
                                classify = parts[i].replace("classify=", "");
                            }
                        }

                        // The filter record is built, encoded with Codec, wrapped by
                        // buildDataRecord and posted to the filter endpoint through the fragment.
                        String params = Codec.encode(ReportBuilder.buildFilterRecord(fragment.category, classify, area, time).toString());
                        fragment.sendProgramRequest(String.format(Locale.US, "%s/index.php/movie/S905x/filter", ApiUrls.getHttpsBaseUrl()),
                                ReportBuilder.buildDataRecord(params));
                        fragment.requestStartTime = System.currentTimeMillis();
                    } else {
                        // Without a network the list stays reset, and an error toast is built from
                        // the type string, "1" and the message string.
                        ToastUtils.makeErrorToast(fragment.context,
                                fragment.context.getString(R.string.error_code_net_type) + "1"
                                + fragment.context.getString(R.string.error_code_net_string)).show();
                    }
                    // The title returns to the top-level category, since no subcategory applies to
                    // the filtered list.
                    categoryFragment.setCategoryName(vodCategory);
                }

                if (categorySecondaryLv != null) {
                    // With -1 stored, selecting any row afterwards, even the one still
                    // highlighted, passes the compare and reloads.
                    selectedPosition = -1;

                    // 强制不选择项目未选择状态
                    try {
                        // AdapterView reports a selection only when the position differs from
                        // mOldSelectedPosition; setting that private field to INVALID_POSITION
                        // lets the same row fire onItemSelected again. Any reflection failure only
                        // prints a stack trace.
                        Field field = AdapterView.class.getDeclaredField("mOldSelectedPosition");
                        field.setAccessible(true);
                        field.setInt(categorySecondaryLv, AdapterView.INVALID_POSITION);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (categoryFragment != null) {
                    categoryFragment.setCategoryName(vodCategory);
                    categoryFragment.resetList();
                    categoryFragment.loadPage(0);
                }
            }
        }
    }

    /*
     * 右侧内容筛选
     */
    FilterPopup  filterPopup;
    /**
     * Option lists cached from the filter-parameter response; an empty or null list makes the next
     * popup open fetch them again.
     */
    List<String> classifyList;
    List<String> yearList;
    List<String> areaList;

    private LeftSubList subCategoryList;
    @BindView(R.id.filter_btn_text)
    LinearLayout filterBtnText;
    @BindView(R.id.search_btn_text)
    LinearLayout searchBtnText;

    /**
     * 右侧内容筛选功能
     */
    protected final void showFilterPopup() {
        // Each call builds a new popup and listener and stores the popup in filterPopup, so
        // responses fill whichever popup is newest.
        FilterSelectListener handler = new FilterSelectListener();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.mv_type_details_filter, null);
        filterPopup = new FilterPopup(this, layout);
        // The popup is shown at once, before its lists are filled from the cache or the response.
        filterPopup.showAtLocation(activityVodScrollview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        filterPopup.filterListener = handler;

        if (classifyList == null || yearList == null || areaList == null
                || classifyList.size() <= 0 || areaList.size() <= 0 || yearList.size() <= 0) {
            // The lists are reset to empty before the request, so a failed or partial response
            // leaves them empty and the next open retries.
            classifyList = new ArrayList<>();
            yearList = new ArrayList<>();
            areaList = new ArrayList<>();

            // REQUEST
            final RequestConfig requestConfig = new RequestConfig();
            requestConfig.mContext = context;
            requestConfig.flags = 1;
            if (NetworkUtils.isNetworkAvailable(context)) {
                activityVodCategoryLoadingView.setVisibility(View.VISIBLE);
                if (requestConfig.flags == 1) {
                    RequestManager.ensureInit();
                    // Cancels earlier requests tagged with this activity, so opening the popup
                    // repeatedly does not stack option requests.
                    RequestManager.getQueue().cancelAll(this);

                    // 组装参数
                    String params_ = ReportBuilder.buildCategoryRecord(vodCategory).toString();
                    String params = Codec.encode(params_);
                    String url = String.format(Locale.US, "%s/index.php/movie/S905x/filterParam", ApiUrls.getHttpsBaseUrl());

                    JSONArray json = ReportBuilder.buildDataRecord(params);
                    GsonRequest2<AppResult> gsonRequest = new GsonRequest2<>
                            (
                                    new TypeToken<AppResult>() {}.type, url, json,
                                    new Response.Listener<AppResult>() {

                                        @Override
                                        public final void onResponse(AppResult response) {

                                            activityVodCategoryLoadingView.setVisibility(View.GONE);

                                            if (response != null && !TextUtils.isEmpty(response.getData())) {
                                                // The response data is an encoded string; it is
                                                // decoded, then parsed by fastjson into FilterParam.
                                                final String body = Codec.decode(response.getData());

                                                FilterParam data = JSON.parseObject(body, FilterParam.class);
                                                if (data != null) {
                                                    // Each list that is present is cached and pushed to
                                                    // the popup; an absent one keeps its empty cache.
                                                    if (data.getArea() != null) {
                                                        areaList = data.getArea();
                                                        filterPopup.setAreaItems(data.getArea());
                                                    }
                                                    if (data.getClassify() != null) {
                                                        classifyList = data.getClassify();
                                                        filterPopup.setTypeItems(data.getClassify());
                                                    }
                                                    if (data.getYear() != null) {
                                                        yearList = data.getYear();
                                                        filterPopup.setYearItems(data.getYear());
                                                    }
                                                }
                                            }
                                        }
                                    },
                                    new Response.ErrorListener() {
                                        @Override
                                        public final void onErrorResponse(VolleyError error) {
                                            // On error only the loading view is hidden; the lists
                                            // stay empty, so the next open retries.
                                            DebugLog.error();
                                            activityVodCategoryLoadingView.setVisibility(View.GONE);
                                        }
                                    }

                            );
                    // Volley grows the timeout by timeout*multiplier after each retry, so a
                    // multiplier of 1 doubles it: 5000, 10000, 20000, 40000, 80000, then 160000
                    // ms, for up to six attempts.
                    gsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 5, 1f));
                    // The tag lets onStop and the next popup open cancel this request.
                    gsonRequest.setTag(this);
                    RequestManager.ensureInit();
                    RequestManager.add(gsonRequest);
                    return;
                }
                return;
            }
            // Reached only without a network; the caches were already emptied, so the next open
            // tries again.
            ToastUtils.makeErrorToast(context, context.getString(R.string.error_code_net_type) + "1" + context.getString(R.string.error_code_net_string)).show();
            return;
        }

        // Cached lists are reused, so the popup fills without a request.
        filterPopup.setTypeItems(classifyList);
        filterPopup.setAreaItems(areaList);
        filterPopup.setYearItems(yearList);
    }
}
