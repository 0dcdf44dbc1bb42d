/*
 * Shows one video category as a grid of programs, loaded from the server twelve items per page,
 * with each new page appended to the list already held. loadPage builds a page/limit record, or a
 * filter record while filterParams is set, and encodes it; sendProgramRequest then posts it with
 * Volley. The response callback appends to or replaces the program list and recomputes the page
 * counters. Scrolling to the last row or turning the mouse wheel down raises pageIndex and asks
 * for the next page. PageSelectTask jumps to a typed page, selecting it if already loaded or
 * requesting enough items to reach it; pageIndex, loadedPageCount and totalPages are shared by all
 * these paths.
 */
package com.beldavik.vod.fragment;

import app.ui.AppManager;
import app.ui.ApiUrls;
import app.ui.BaseFragment;
import app.ui.Codec;
import app.ui.DebugLog;
import app.ui.DeviceUtils;
import app.ui.FocusEffect;
import app.ui.GsonRequest2;
import app.ui.NetworkUtils;
import app.ui.OnIndexSelectedListener;
import app.ui.ProgramListAdapter;
import app.ui.ReportBuilder;
import app.ui.RequestConfig;
import app.ui.RequestManager;
import app.ui.ToastUtils;
import app.ui.TypeToken;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.beldavik.all.R;
import com.beldavik.all.R2;
import com.beldavik.vod.Bean.AppResult;
import com.beldavik.vod.Bean.ProgrameBeanP;
import com.beldavik.vod.Bean.ProgrameObjectBeanP;
import com.beldavik.vod.act.VodProgramDetailsActivity;
import com.beldavik.vod.views.GrapeGridview;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二级目录影片列表页面
 */
public class CategoryFragment extends BaseFragment implements View.OnFocusChangeListener,View.OnKeyListener{
    public static final String TAG = "CategoryFragment";
    @BindView(R2.id.fragment_vod_program_list_rv)
    public GrapeGridview ProgramListRv;
    private ArrayList<ProgrameObjectBeanP> programs;
    public ProgramListAdapter adapter;
    /**
     * Page being asked for: the scroll listeners raise it one above loadedPageCount before a
     * request, and the success, error and no-network paths set it back to loadedPageCount.
     */
    public int pageIndex;//点播加载的当前页
    /**
     * Pages held in programs, rounded up; while a next-page request is outstanding pageIndex is
     * one above it, which is what blocks a second request.
     */
    private int loadedPageCount;//vod是已经加载的页数
    /**
     * Taken from the first-page response and 0 until then, so the "pageIndex < totalPages" checks
     * block next-page requests before the first page arrives.
     */
    private int totalPages; //vod总页数
    @BindView(R2.id.fragment_vod_program_collection_category_name_tv)
    TextView CategoryNameTv;
    @BindView(R2.id.program_num)
    public TextView programNum;
    @BindView(R2.id.ProgramNumberLayout)
    public LinearLayout ProgramNumberLayout;
    @BindView(R2.id.fragment_vod_program_page)
    TextView ProgramPage;
    @BindView(R2.id.fragment_vod_program_collection_total_result_tv)
    TextView TotalResultTv;
    @BindView(R2.id.fragment_vod_program_collection_layout_edit_page)
    LinearLayout inputPageLayout;
    public  CategoryListener listener;
    private FocusEffect focusHighlighter = new FocusEffect();
    private boolean isAdult;
    /**
     * True only for requests started by a page jump; the page-select callback moves the selection
     * to the new page only when it is set, and always clears it.
     */
    public  boolean isLoadingPage;
    private OnIndexSelectedListener pageSelectCallback;
    /**
     * Set by the caller together with pendingJump; pageSelectTask reads both and resets them to 0
     * and false.
     */
    public int pendingJumpPage;
    public String sourceTag;
    /**
     * Item view selected last, so its highlight can be cleared when selection moves to another
     * view.
     */
    private View lastSelectedView;
    /**
     * Position captured when the grid loses focus and reapplied by restoreFocus.
     */
    private int savedSelection;
    public  boolean pendingJump;
    public long requestStartTime;
    public String category = "Tv";
    public String subCategory = "All";
    /** The filter in force ("&classify=X&area=Y&time=Z"), or null for the sub-category list. */
    public String filterParams;
    private String playIp;
    /**
     * Zeroed by resetList; the scroll listeners request a next page only while it is not negative.
     */
    public int requestOffset;
    /**
     * Starts at -1 so the first scroll event on a TV device always writes the page label.
     */
    private int lastScrollPosition = -1;//上次停留位置
    private View.OnKeyListener leftKeyListener = new LeftKeyListener(this);
    public Context context;
    protected AppManager requestManager= AppManager.getInstance();
    /**
     * Page number for a jump request. If num exceeds the pages held, pageIndex and loadedPageCount
     * are first pulled back to the held page count. It returns 1 for an empty list at page 1, else
     * pageIndex+1. Example: 30 programs (3 pages) and pageIndex 4 sets pageIndex to 3 and returns
     * 4. loadPage calls it twice and both calls agree, since the first already clamped pageIndex.
     */
    private int computePageNumber(int num) {
        if(num>getPageCount()){
            if(programs!=null&&programs.size()>0){
                this.loadedPageCount=programs.size()%12==0?programs.size()/12:programs.size()/12+1;
                this.pageIndex =loadedPageCount;
            }else{
                this.pageIndex =1;
            }
        }
            if (this.pageIndex ==1&&(programs==null||programs.size()==0)) {
                return this.pageIndex;
            }else{
                return this.pageIndex+1;
            }
        }
    /**
     * Hides the program-number strip when a message with what 41 is handled.
     */
    public Handler hideHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==41){
                ProgramNumberLayout.setVisibility(View.GONE);
            }
        }
    };
        /**
         * Limit of a jump request: items from the end of the held pages to the end of page num.
         * Example: 30 programs count as 3 pages, so num 6 gives (6-3)*12 = 36.
         */
        private int computeItemOffset(int num) {
            new StringBuilder("selePageIndex = ").append(num).append("--->pageindex = ").append(pageIndex);
            DebugLog.print();
            return (num - getPageCount()) * 12;
        }
    /**
     * Page for a next-page request: one past the held page count, also stored in pageIndex; an
     * empty list gives 1 without touching pageIndex. Example: 24 programs give 2 pages, so page 3.
     * It depends only on the list size, so loadPage's two calls agree.
     */
    private int resolvePageIndex() {
        int numberOfPages = getPageCount();
        if (numberOfPages == 1&&(programs==null||programs.size()==0)) {
            return numberOfPages;
        }else{
            this.pageIndex =numberOfPages + 1;
            return    this.pageIndex;
        }
    }
    @Override
    public  void setupViews() {
            DebugLog.print();
            // The page input stays hidden until a response with programs makes it visible.
            inputPageLayout.setVisibility(View.GONE);
            ProgramListRv.setOnFocusChangeListener(this);
            ProgramListRv.setOnItemSelectedListener(new ItemSelectListener());
            ProgramListRv.setOnScrollListener(new GridScrollListener());
            adapter=new ProgramListAdapter(context);
            ProgramListRv.setAdapter(adapter);
            //item点击事件
            ProgramListRv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //单个影片
                    Intent intent=new Intent(context, VodProgramDetailsActivity.class);
                    intent.putExtra("extra_play_ip",playIp);
                    intent.putExtra("extra_program_md5",programs.get(position).getMd5());
                    intent.putExtra("extra_vod_category",category);
                    intent.putExtra("extra_is_adult",isAdult);
                    intent.putExtra("extra_is_collect",false);
                    startActivity(intent);
                }
            });
            ProgramListRv.setOnGenericMotionListener(new WheelScrollListener());
            ProgramListRv.setOnKeyListener(this);
        }

    final class WheelScrollListener implements View.OnGenericMotionListener {
        @Override
        public boolean onGenericMotion(View v, MotionEvent event) {
            // A scroll action with a negative vertical axis value is the wheel turned down.
            if (MotionEvent.ACTION_SCROLL == event.getAction()) {
                float axisValue = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
                if (axisValue < 0.0f) {
                    // 向下滚动且已有数据时加载下一页
                    if (programs != null && programs.size() > 0) {
                        // Same guards as the grid's scroll listener: stop at the last page and
                        // allow only one outstanding request.
                        if (pageIndex < totalPages && pageIndex <= loadedPageCount) {
                            pageIndex++;
                            new StringBuilder("请求页数===").append(pageIndex).append(" vodpageindex =").append(loadedPageCount);
                            DebugLog.print();
                            if (requestOffset >= 0) {
                                loadPage(0);
                            }
                        }
                    }
                }
            }
            // Returns false so the grid still handles the motion event itself.
            return false;
        }
    }

    // 按页请求影片列表，pageNum 为 0 时加载下一页
    public final void loadPage(int pageNum) {
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.mContext =context;
        requestConfig.flags=0;
        JSONArray multipartdata = null;
        // A nonzero pageNum is a jump target: the request asks for page computePageNumber with
        // limit computeItemOffset, and isLoadingPage tells the response to select that page.
        if (pageNum!=0) {
            isLoadingPage=true;
            multipartdata = ReportBuilder.buildCategoryPageRecord( category, subCategory, +computePageNumber(pageIndex), computeItemOffset(pageNum));
            String serverUrl = String.format(Locale.US, "%s/index.php/movie/S905x/getProgramlist", ApiUrls.getHttpsBaseUrl(), category, subCategory, +computePageNumber(pageIndex), computeItemOffset(pageNum));
            requestConfig.mTags =serverUrl;
        }else{
            isLoadingPage=false;
            // Next page: page from resolvePageIndex with a fixed limit of 12.
            multipartdata= ReportBuilder.buildCategoryPageRecord( category, subCategory,resolvePageIndex(),12);
            String serverUrl = String.format(Locale.US, "%s/index.php/movie/S905x/getProgramlist", ApiUrls.getHttpsBaseUrl(), category, subCategory,resolvePageIndex(), 12);
            requestConfig.mTags =serverUrl;
        }
        requestConfig.mode=pageNum;
        // While a filter is in force, the pages come from the filter, not from the sub-category.
        String path = "getProgramlist";
        if (filterParams != null) {
            // The filter record takes over the page and limit just built, and the filter path
            // replaces the list path.
            multipartdata = filterPageRecord(multipartdata);
            path = "filter";
        }
        if(NetworkUtils.isNetworkAvailable(context)==true){
            if(listener!=null){
                listener.onLoadStart();
            }
            RequestManager.init();
            // Drops any in-flight request tagged TAG, so an older page's response is not delivered
            // after this one is sent.
            RequestManager.getQueue().cancelAll(TAG);
            // The record is encoded with Codec and wrapped by buildDataRecord to form the request
            // body.
            String as = Codec.encode(multipartdata.toString());
            JSONArray customJson = ReportBuilder.buildDataRecord(as);
            String url=String.format(Locale.US, "%s/index.php/movie/S905x/%s", ApiUrls.getHttpsBaseUrl(), path);
            sendProgramRequest(url, customJson);
            requestStartTime=System.currentTimeMillis();
        }else{
            String str=context.getString(R.string.error_code_net_type)+"1"+context.getString(R.string.error_code_net_string);
            ToastUtils.makeErrorToast(context, str).show();
            // Undoes the increment made by a scroll listener, so a later scroll can ask for the
            // same page again.
            pageIndex = loadedPageCount;
        }
    }

    /**
     * The filter record for the page that the list record asks for: the classify/area/time parts
     * of filterParams with the list record's page and limit.
     */
    private JSONArray filterPageRecord(JSONArray listRecord) {
        String classify = null;
        String area = null;
        String time = null;
        for (String part : filterParams.split("&")) {
            if (part.startsWith("classify=")) {
                classify = part.substring("classify=".length());
            } else if (part.startsWith("area=")) {
                area = part.substring("area=".length());
            } else if (part.startsWith("time=")) {
                time = part.substring("time=".length());
            }
        }
        JSONArray record = ReportBuilder.buildFilterRecord(category, classify, area, time);
        try {
            JSONObject list = listRecord.getJSONObject(0);
            record.getJSONObject(0).put("page", list.getInt("page")).put("limit", list.getInt("limit"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return record;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vod_program_collection;
    }

    @Override
    public boolean handleKey(int keyCode, KeyEvent ev) {
        return false;
    }

    @Override
    public void requestDefaultFocus() {
        // Default focus reuses the saved-selection restore.
        restoreFocus();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.print();
        View root = inflater.inflate(R.layout.fragment_vod_program_collection, container, false);
        ButterKnife.bind(this,root);
            // context is set only here, and the adapter, the click intent and loadPage all read
            // it.
            context=getActivity();
        return root;
    }

    /**
     * 设置当前分类名称
     * @param title
     */
    public final void setCategoryName(String title){
        // The view is null until onCreateView has bound it.
        if(CategoryNameTv!=null){
            CategoryNameTv.setText(title);
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == ProgramListRv.getId()) {
            // On focus loss it saves the position and clears the selected state, adapter selection
            // and highlight, so restoreFocus can put them back.
            if (hasFocus == false) {
                View selectedView = ProgramListRv.getSelectedView();
                savedSelection=ProgramListRv.getSelectedItemPosition();
                if (selectedView != null) {
                    selectedView.setSelected(false);
                    adapter.setSelectedPosition(-1);
                    FocusEffect.clear(selectedView);
                }
            }
        }
    }

    /**
     * 请求列表
     *
     */
    public final void sendProgramRequest(String url, JSONArray customJson) {
        // Make our new request from the JSON we created
        Type t = new TypeToken<AppResult>() {
        }.type;
        Request<AppResult> sr = new GsonRequest2<>(t,url, customJson, new Response.Listener<AppResult>() {
            @Override
            public void onResponse(AppResult appResult) {
                // The listener is told the load finished on every response, before any parsing.
                if (listener != null) {
                    listener.onLoadFinish();
                }
                // A null result or empty data ends here, leaving the list and counters unchanged.
                if (appResult != null && !TextUtils.isEmpty(appResult.getData())) {
                        //数据包含文本信息
                        String decode = Codec.decode(appResult.getData());
                        ProgrameBeanP proctogrammeBean = JSON.parseObject(decode, ProgrameBeanP.class);
                        if (proctogrammeBean != null && proctogrammeBean.getObjects() != null) {
                            new StringBuilder("Vod用时== ").append(System.currentTimeMillis() - requestStartTime);
                            DebugLog.printTime();
                            inputPageLayout.setVisibility(View.VISIBLE);
                            // A non-empty list means this is a later page, so its objects are
                            // appended rather than replacing the list.
                            if (programs != null && programs.size() > 0) {
                                ArrayList<ProgrameObjectBeanP> objects = (ArrayList<ProgrameObjectBeanP>) proctogrammeBean.getObjects();
                                if (objects != null && objects.size() > 0) {
                                    CategoryFragment.this.programs.addAll(objects);
                                    // Example: 24 held plus 12 received gives 36, so 3 pages and
                                    // pageIndex 3.
                                    loadedPageCount = getPageCount();
                                    pageIndex = loadedPageCount;
                                    new StringBuilder("获取数据成功！" + "pageindex = ").append(pageIndex);
                                    DebugLog.print();
                                    CategoryFragment.this.adapter.updateData(CategoryFragment.this.programs);
                                }
                                // Created once and reused by later responses.
                                if (pageSelectCallback == null) {
                                    pageSelectCallback = new OnIndexSelectedListener() {
                                        @Override
                                        public void onIndexSelected(int integer) {
                                            if (isLoadingPage) {
                                                if (ProgramListRv != null) {
                                                    ProgramListRv.requestFocus();
                                                    // First item of the page: pageIndex 3 gives 24.
                                                    int p = (integer - 1) * 12;
                                                    ProgramListRv.setSelection(p);
                                                    new StringBuilder("ProgramListRv setSelection =").append(p);
                                                    DebugLog.print();
                                                }
                                            }
                                            isLoadingPage = false;
                                        }
                                    };

                                }
                                pageSelectCallback.onIndexSelected(pageIndex);
                            } else {
                                new StringBuilder("vodtypeinfo crruent_page").append(proctogrammeBean.getPage()).append("....").append(proctogrammeBean.getNum_results());
                                DebugLog.print();
                                // First page: the total count, total pages and a "1/N" page label
                                // come from this response.
                                TotalResultTv.setText(getResources().getString(R.string.total_movelist_number) + " " + proctogrammeBean.getNum_results() + getResources().getString(R.string.total_movelist_numset));
                                totalPages = Integer.valueOf(proctogrammeBean.getTotal_pages());
                                ProgramPage.setText(1 + "/" + totalPages + context.getString(R.string.page));

                                ArrayList<ProgrameObjectBeanP> objects = (ArrayList<ProgrameObjectBeanP>) proctogrammeBean.getObjects();
                                if (objects != null && objects.size() > 0) {
                                    CategoryFragment.this.programs = objects;
                                    loadedPageCount = getPageCount();
                                    pageIndex = loadedPageCount;
                                    CategoryFragment.this.adapter.updateData(CategoryFragment.this.programs);
                                } else {
                                    loadedPageCount = 1;
                                    pageIndex = 1;
                                    adapter.clearData();
                                    ProgramPage.setText("");
                                    TotalResultTv.setText("");
                                    ToastUtils.makeErrorToast(context, getResources().getString(R.string.search_result_hint)).show();
                                }
                            }
                        } else {
                            // With no decoded objects, the counters are brought back in step with
                            // the held list, or an empty list is started at page 1.
                            if (programs != null && programs.size() > 0) {
                                loadedPageCount = getPageCount();
                                pageIndex = loadedPageCount;
                            } else {
                                CategoryFragment.this.programs = new ArrayList<ProgrameObjectBeanP>();
                                ProgramPage.setText("");
                                TotalResultTv.setText("");
                                loadedPageCount = 1;
                                pageIndex = 1;
                            }
                        }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.printError();
                // Undoes the pre-request increment, as the no-network path does.
                pageIndex = loadedPageCount;
                if (listener != null) {
                    listener.onLoadFinish();
                    listener.onRequestError(error);
                }
            }
        });
        // 5000 ms timeout, 5 retries, and backoff multiplier 1, with which Volley grows the
        // timeout by its own value on each retry (5 s, 10 s, 20 s ...).
        sr.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                5,
                1
        ));
        //设置tag
        sr.setTag(TAG);
        RequestManager.init();
        RequestManager.addToRequestQueue(sr);
    }

    /**
     * 清空列表并重置分页状态
     */
    public final void resetList(){
        // Clears the grid, drops the filter and sets the counters and labels back to a first-page
        // state; the labels must already be bound.
        if(adapter!=null){
            adapter.clearData();
        }
        filterParams = null;
        requestOffset=0;
        pageIndex = 1;
        loadedPageCount = 1;
        ProgramPage.setText("");
        TotalResultTv.setText("");
    }
    public final void restoreFocus() {

        // Reapplies the position saved by onFocusChange, then highlights the view now selected.
        ProgramListRv.requestFocus();
        adapter.setSelectedPosition(savedSelection);
        ProgramListRv.setSelection(savedSelection);
        FocusEffect.highlight(ProgramListRv.getSelectedView());
    }
    /**
     * 返回适配器中的影片列表
     */
    public final List<ProgrameObjectBeanP> getPrograms() {
        // Returns the adapter's data, or null before setupViews has created the adapter.
        if(adapter!=null){
            return adapter.getData();
        }else{
            return null;
        }
    }

    /**
     * Pages held, rounded up: 25 programs give 3 and 24 give 2; a null or empty list counts as 1.
     */
    public final int getPageCount() {
        if(programs!=null&&programs.size()>0){
            return programs.size()%12==0?programs.size()/12:programs.size()/12+1;
        }else {
            return 1;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // bundle must be non-null; category is replaced by the bundle's value, which is null if
        // the key is absent.
        playIp = bundle.getString("extra_play_ip");
        category = bundle.getString("extra_vod_category");
        isAdult = bundle.getBoolean("extra_is_adult", false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DebugLog.print();
        RequestManager.init();
        // Cancels requests still queued under TAG, so no list response reaches this fragment after
        // its view is gone.
        RequestManager.getQueue().cancelAll(TAG);
    }

    /**
     * onLoadStart runs before each request is sent. onLoadFinish runs when a response or error
     * arrives, and onRequestError follows it on error. None of them runs when there is no network.
     */
    public interface CategoryListener {
        void onRequestError(VolleyError error);
        void onLoadStart();
        void onLoadFinish();
    }

    final class GridScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Calls pause on requestManager while the grid flings or is dragged and resume once it
            // is idle.
            switch (scrollState) {
                case SCROLL_STATE_FLING:
                    requestManager.pause();
                    break;
                case SCROLL_STATE_IDLE:
                    requestManager.resume();
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    requestManager.pause();
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The first visible item at or past total minus visible means the last screenful is
            // shown.
            if (firstVisibleItem >= totalItemCount - visibleItemCount) {
                //说明已经到了最后一行
                if (programs != null && programs.size() > 0) {
                    // While a request is outstanding pageIndex is loadedPageCount+1, so this fails
                    // and repeated scroll events send one request; pageIndex < totalPages stops at
                    // the last page.
                    if (pageIndex < totalPages && pageIndex <= loadedPageCount) {
                        pageIndex++;
                        new StringBuilder("请求页数===").append(pageIndex).append(" vodpageindex =").append(loadedPageCount);
                        DebugLog.print();
                        if (requestOffset >= 0) {
                            loadPage(0);
                        }
                    }
                }
            }
            int lastVisibleItem = firstVisibleItem + visibleItemCount;
            // On TV devices the label shows the page of the last visible item: 30 gives 3, so
            // "3/N". It is rewritten only when that item changes and the list is non-empty.
            if(DeviceUtils.isTvDevice(context)){
                if (lastVisibleItem != lastScrollPosition) {
                    if(programs!=null&&programs.size()>0){
                        lastScrollPosition = lastVisibleItem;
                        ProgramPage.setText((lastScrollPosition%12==0?lastScrollPosition/12:(lastScrollPosition/12+1)) + "/" + totalPages);
                    }
                }
            }
        }
    }

    final class LeftKeyListener implements View.OnKeyListener {

        private final WeakReference fragmentRef;

        public LeftKeyListener(CategoryFragment fragment) {
            fragmentRef = new WeakReference(fragment);
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Consumes key-down of DPAD_LEFT; every other event is passed on.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                return true;
            } else {
                return false;
            }
        }
    }
    final class ItemSelectListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView parent, View view, int position, long id) {
                // Page of the selected item is (position+1)/12 rounded up: position 11 is page 1
                // and position 12 is page 2.
                int pageNum = ((ProgramListRv.getSelectedItemPosition() + 1) % 12 == 0 ? (ProgramListRv.getSelectedItemPosition() + 1) / 12 : (ProgramListRv.getSelectedItemPosition() + 1) / 12 + 1);
                ProgramPage.setText(pageNum + "/" + totalPages+context.getString(R.string.page));
                adapter.setSelectedPosition(position);
            // The highlight moves only while the grid has focus, but the view is remembered either
            // way so the next move clears it.
            if (ProgramListRv.hasFocus()) {
                if (view != null) {
                    focusHighlighter.highlight(view);
                }
                if (lastSelectedView != null && lastSelectedView != view) {
                    focusHighlighter.clear(lastSelectedView);
                }
            }
            lastSelectedView = view;
        }

        @Override
        public void onNothingSelected(AdapterView parent) {

        }
    }
    final class PageSelectTask implements Runnable{
        @Override
        public void run() {
            if(pendingJump){
                // Pages beyond totalPages and page 0 only show a toast; a negative page does
                // nothing but the reset below.
                if (pendingJumpPage > totalPages) {
                    Toast toast =    Toast.makeText(CategoryFragment.this.getContext(), R.string.tip_invalid_pro_number, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL,0,100);
                    toast.show();
                }
                //输入为0
                else if(pendingJumpPage ==0){
                    Toast toast =    Toast.makeText(CategoryFragment.this.getContext(), R.string.tip_invalid_pro_number, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL,0,0);
                    toast.show();
                }else if(pendingJumpPage>0){
                    new StringBuilder("goto = ").append(pendingJumpPage).append("pageindex=").append(pageIndex);
                    DebugLog.print();
                    // Page 3 starts at item 24. If fewer items are held, loadPage(3) fetches up to
                    // that page and the response selects it.
                    int itemPostion=(pendingJumpPage-1)*12;
                    if(itemPostion<adapter.getData().size()){
                        ProgramListRv.requestFocus();
                        ProgramListRv.setSelection(itemPostion);
                    }else{
                        loadPage(pendingJumpPage);
                    }
                }
                // The pending jump is cleared whichever branch ran.
                pendingJumpPage=0;
                pendingJump=false;
            }
        }
    }
    /**
     * Public so a caller can run or post it after setting pendingJumpPage and pendingJump.
     */
    public Runnable pageSelectTask=new PageSelectTask();

}
