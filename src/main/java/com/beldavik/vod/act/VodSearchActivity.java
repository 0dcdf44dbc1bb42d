/*
 * Runs a video search screen where typed text or on-screen key buttons build a keyword, and each
 * new keyword resets paging and sends an encoded search request. The decoded response fills a
 * horizontal RecyclerView through VodAdapter. Reaching the right end of the list, by scrolling or
 * by focusing the last item, asks for the next page, whose items are appended to the adapter. The
 * paging fields (programs, pageIndex, pageCount, totalPages) are shared by the input handlers, the
 * scroll listener, the item listener and the Volley callbacks. Every request is tagged with this
 * activity so that it can be cancelled before the next search and in onStop.
 */
package com.beldavik.vod.act;

import app.ui.AppManager;
import app.ui.ApiUrls;
import app.ui.Codec;
import app.ui.DebugLog;
import app.ui.GsonRequest2;
import app.ui.R;
import app.ui.RequestConfig;
import app.ui.RequestManager;
import app.ui.ReportBuilder;
import app.ui.SpacingDecoration;
import app.ui.ToastUtils;
import app.ui.TypeToken;
import app.ui.VodAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.beldavik.vod.Bean.AppResult;
import com.beldavik.vod.Bean.ProgrameBeanP;
import com.beldavik.vod.Bean.ProgrameObjectBeanP;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;

public class VodSearchActivity extends BaseActivity  implements View.OnClickListener {
    final String TAG = getClass().getSimpleName();
    private LinearLayoutManager layoutManager;
    private Button firstKeyButton;
    private Button secondKeyButton;
    private Button thirdKeyButton;
    private Button fourthKeyButton;
    Button key1Button;

    private Button key3Button;
    private Button key9Button;
    /**
     * Upper bound for paging, checked together with totalPages. It is set to 1 after a first page,
     * to programs.size() / 8 after an appended page, and to that size rounded up to whole pages of
     * 8 on error or restart.
     */
    int pageCount;
    /**
     * Page last asked for; it is reset to 1 whenever the keyword changes and is overwritten by
     * computePageCount on each search.
     */
    int pageIndex = 1;
    /**
     * Taken from the server's total_pages on the first page of a search. It is reset to 0 so that
     * the paging guard (pageIndex >= totalPages) blocks next-page requests until a first page has
     * arrived.
     */
    int totalPages;
    String category = "Movies";
    String playIp;
    /**
     * Current search text, rebuilt from the input field on each edit or key-button press rather
     * than edited in place.
     */
    StringBuilder keyword;
    EditText searchInput;
    TextView pageIndicator;
    /**
     * Item view that was last in the list when it got focus; after the next page is appended,
     * focus is posted back to it so D-pad focus does not jump.
     */
    View lastItemView;//焦点

    RecyclerView recyclerView;
    //视频列表
    ArrayList<ProgrameObjectBeanP> programs;
    VodAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_new);
        Intent intent = getIntent();
        // Both extras come from the launching screen and are passed on to the details screen;
        // category is also sent with every search.
        category = intent.getStringExtra("extra_vod_category");
        playIp = intent.getStringExtra("extra_play_ip");
        keyword = new StringBuilder();
         searchInput = findViewById(R.id.search_keybord_input);
         //列表页数
         pageIndicator = findViewById(R.id.movelist_page);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        //recyclerView
        recyclerView = findViewById(R.id.search_recycle);
        recyclerView.setLayoutManager(layoutManager);
        SpacingDecoration decoration = new SpacingDecoration(20);
        recyclerView.addItemDecoration(decoration);
        // The list stays unfocusable until a response with results makes it focusable, so D-pad
        // focus cannot land on an empty list.
        recyclerView.setFocusable(false);
        adapter = new VodAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.listener = new VodSearchItemListener();

         firstKeyButton = findViewById(R.id.f);
         secondKeyButton = findViewById(R.id.l);
         thirdKeyButton = findViewById(R.id.r);
         fourthKeyButton = findViewById(R.id.x);
         key1Button = findViewById(R.id.key_1);
        key3Button = findViewById(R.id.key_3);
        key9Button = findViewById(R.id.key_9);
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    return;
                }
                searchInput.getText().length();
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Only typing in a focused input starts a search here. refreshSearch also calls
                // setText, but when a key button holds focus this guard skips it, so that search
                // is sent once, by refreshSearch.
                if (searchInput.hasFocus()) {
                    String title = searchInput.getText().toString();
                    keyword = new StringBuilder(title);
                    // 刷新
                    pageIndex = 1;
                    totalPages = 0;
                    programs = null;
                    clearResults();
                    clearPageText();
                    search(title);
                }
            }
        });

        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the input hides the soft keyboard, because text is entered through the
                // on-screen key buttons.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            }
        });

        searchInput.setOnKeyListener(new View.OnKeyListener() {
            // 重写监听方法
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // D-pad down moves focus to the first key button and consumes the event. D-pad up
                // makes the input unfocusable so focus can leave it; onReachBottom makes it
                // focusable again.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
                    key1Button.requestFocus();
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    searchInput.setFocusable(false);
                }

                return false;
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The AppManager is paused while the list moves and resumed once it is idle again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AppManager.getAppManager().resume();
                } else {
                    AppManager.getAppManager().pause();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy > 0，表示需要向下滚动
                // dy < 0，表示需要向上滚动
                // dy = 0，不滚动

                if (dx > 0) {// 向右滚动
                    // canScrollHorizontally(1) returns false only when the list is already at its
                    // right end.
                    if (!recyclerView.canScrollHorizontally(1)) {//已经到底
                        new StringBuilder("totalpage = ").append(totalPages).append(" pageindex= ").append(pageIndex);
                        DebugLog.debug();
                        new StringBuilder("vodpageindex ").append(pageCount);
                        DebugLog.debug();
                        // A next page is requested only while pageIndex is below totalPages and
                        // not above pageCount; for example, totalPages 3, pageIndex 1 and
                        // pageCount 1 lets a request through.
                        if (pageIndex >= totalPages || pageIndex > pageCount) {
                        } else {
                            // 请求下一页
                            System.gc();
                            // search calls computePageCount, which overwrites this increment with
                            // a page derived from programs.size(). For example, 8 programs give
                            // page 2.
                            pageIndex++;
                            search(keyword.toString());
                        }
                    }
                } else if (dx < 0) {// 向左滚动
                    recyclerView.canScrollHorizontally(-1);
                }

            }
        });

    }



    @Override
    public void onClick(View v) {
    }

    /**
     * Receives adapter callbacks: a click opens the details screen, focus on the last item loads
     * the next page, and onReachBottom sends focus back to the search input.
     */
    public final class VodSearchItemListener implements VodAdapter.VodListener {
        @Override
        public void onItemClicked(int index) {
            gotoProgramDetailsActivity(index);
        }

        @Override
        public void onItemFocused(RecyclerView.ViewHolder holder, int index) {

            // 到达尾部，请求下一页并追加数据
            if (adapter.vodList != null && index == adapter.vodList.size() - 1) {
                new StringBuilder("totalpage = ").append(totalPages).append(" pageindex= ").append(pageIndex);
                DebugLog.debug();
                new StringBuilder("vodpageindex ").append(pageCount);
                DebugLog.debug();
                if (pageIndex >= totalPages || pageIndex > pageCount) {
                } else {
                    // 请求下一页
                    System.gc();
                    pageIndex++;
                    search(keyword.toString());
                }
                DebugLog.debug();
                // The view is saved even when no page is requested; the response handler only uses
                // it after appending items.
                lastItemView = ((VodAdapter.VodViewHolder) holder).itemView;
            }
        }

        @Override
        public void onReachBottom() {
            // Focusability was cleared when D-pad up left the input, so it has to be restored
            // before requestFocus can succeed.
            searchInput.setFocusable(true);
            searchInput.requestFocus();
        }
    }

    private void gotoProgramDetailsActivity(int index) {
        Intent intent = new Intent();
        intent.setClass(this, VodProgramDetailsActivity.class);
        intent.putExtra("extra_play_ip", playIp);
        // The index is used against programs, so it has to line up with the adapter position of
        // the clicked item.
        intent.putExtra("extra_program_md5", programs.get(index).getMd5());
        intent.putExtra("extra_vod_category", category);
        intent.putExtra("extra_is_adult", false);
        intent.putExtra("extra_is_collect", false);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * An empty title is sent as "ALL"; the page number always comes from computePageCount, which
     * may also update the pageIndex field.
     */
    private void search(String title) {
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.mContext = activityContext;
        requestConfig.mTitles = title;
        if(title.equals("") || title == null){
            requestPage(category, "ALL", computePageCount());
        } else {
            requestPage(category, title, computePageCount());
        }
    }

    /**
     * The pageIndex parameter hides the field of the same name. The search record is built, turned
     * into a string, encoded with Codec, wrapped in a data record and posted to the searchProgram
     * path under the HTTPS base URL.
     */
    private void requestPage( String category, String title, int pageIndex) {
        // The loading dialog is dismissed in both the response and the error listener.
        showMessageDialog(activityContext, R.string.str_data_loading);
        JSONArray record = ReportBuilder.buildSearchRecord( category, title, pageIndex);
        String data = Codec.encode(record.toString());
        JSONArray recordArray = ReportBuilder.buildDataRecord(data);
        String url = String.format(Locale.US,"%s/index.php/movie/S905x/searchProgram", ApiUrls.getHttpsBaseUrl());
        sendRequest(url, recordArray);
    }

    private void sendRequest(String url, JSONArray recordArray) {
        Request request = new GsonRequest2<AppResult>(
                new TypeToken<AppResult>() {

                }.type,
                url,
                recordArray,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        AppResult result = (AppResult) response;
                        dismissMessageDialog();
                        if (result != null && !TextUtils.isEmpty(result.getData())) {
                            // The response data is an encoded string: it is decoded with Codec and
                            // then parsed with fastjson into ProgrameBeanP.
                            String programString = Codec.decode(result.getData());
                            ProgrameBeanP programJson = JSON.parseObject(programString, ProgrameBeanP.class);
                            // An empty result after earlier results pins pageIndex to pageCount.
                            // An empty result with nothing shown yet shows a toast and leaves an
                            // empty list with page 1.
                            if (programJson == null || programJson.getObjects() == null || programJson.getObjects().size() <= 0) {
                                //没值
                                if (programs != null && programs.size() > 0) {
                                    pageIndex = pageCount;
                                } else {
                                    //刷新页面
                                    ToastUtils.makeErrorToast(activityContext, getResources().getString(R.string.search_result_hint)).show();
                                    programs = new ArrayList<ProgrameObjectBeanP>();
                                    pageIndicator.setText("");
                                    pageIndex = 1;
                                }
                            } else {
                                // A non-empty programs list means this is a later page, so its
                                // objects are appended to the adapter when the adapter already has
                                // items.
                                if(programs != null && programs.size() > 0){
                                    ArrayList<ProgrameObjectBeanP> objects = (ArrayList<ProgrameObjectBeanP>) programJson.getObjects();
                                    if (objects != null && objects.size() > 0) {
                                        recyclerView.setFocusable(true);
                                        if (adapter.vodList != null && adapter.vodList.size() != 0) {
                                            adapter.appendVodList(objects);
                                        } else {
                                            adapter.setVodList(objects);
                                        }
                                        // Integer division: for example, 20 programs give
                                        // pageCount 2.
                                        pageCount = programs.size() / 8;
                                        new StringBuilder("vodpageindex= ").append(pageCount);
                                        DebugLog.debug();
                                        //下一页焦点
                                        if (lastItemView != null) {
                                            // post waits until the appended items have been laid
                                            // out before focus is requested again.
                                            lastItemView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    lastItemView.requestFocus();
                                                }
                                            });
                                        }
                                    }
                                }else{
                                    // First page: the indicator shows num_results, and totalPages
                                    // is parsed with Integer.valueOf, which throws
                                    // NumberFormatException if total_pages is not numeric.
                                    pageCount = 1;
                                    recyclerView.setFocusable(true);
                                    new StringBuilder("vodpageindex= ").append(programJson.getObjects().size());
                                    DebugLog.debug();
                                    pageIndicator.setText(programJson.getNum_results());
                                    totalPages = Integer.valueOf(programJson.getTotal_pages());
                                    ArrayList<ProgrameObjectBeanP> objects = (ArrayList<ProgrameObjectBeanP>) programJson.getObjects();
                                    if (objects != null && objects.size() > 0) {
                                        // This list becomes the base that computePageCount and the
                                        // paging guards measure.
                                        programs = objects;
                                        if (adapter.vodList != null && adapter.vodList.size() != 0) {
                                            adapter.appendVodList(objects);
                                        } else {
                                            adapter.setVodList(objects);
                                        }
                                    }
                                }
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DebugLog.error();
                        dismissMessageDialog();

                        // On error, pageCount is the size rounded up to pages of 8 (17 programs
                        // give 3), and pageIndex is set to it; with no programs, pageIndex returns
                        // to 1.
                        if (programs != null && programs.size() > 0) {
                            pageCount = programs.size() % 8 == 0 ? programs.size() / 8 :
                                    (programs.size() / 8) + 1;
                            pageIndex = pageCount;
                        } else {
                            pageIndex = 1;
                        }
                        showVolleyError(error, activityContext);
                    }
                });

        // 设置超时时间
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 5, 1.0f));
        request.setTag(this);//设置请求的Tag标签，用于取消此次请求
        RequestManager.getInstance();
        // Drops any request still pending for this activity before queuing the new one, so only
        // the newest search can answer. This relies on the tag being set to this just above.
        RequestManager.getRequestQueue().cancelAll(this);
        RequestManager.getInstance();
        RequestManager.addToRequestQueue(request);
    }

    /**
     * Empties the adapter's list in place and redraws it; nothing happens when the adapter or its
     * list is null.
     */
    final void clearResults() {
        if (adapter != null) {
            if (adapter.vodList != null) {
                adapter.vodList.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    final void clearPageText() {
        pageIndicator.setText("");
    }


    /**
     * Rounds programs.size() up to pages of 8 and returns the next page number, storing it in the
     * pageIndex field. For example, 8 programs give 1 page and return 2, and 9 programs give 2
     * pages and return 3. With no programs it returns 1 and leaves the field alone.
     */
    private int computePageCount(){
        int pageIndex;
        if (programs != null && programs.size() > 0) {
            pageIndex = programs.size() % 8 == 0 ? programs.size() / 8 :
                    (programs.size() / 8) + 1;
        } else {
            pageIndex = 1;
        }
        if(pageIndex == 1 && (programs==null||programs.size() == 0)){
            return pageIndex;
        }
        return this.pageIndex = pageIndex + 1;
    }

    /**
     * Writes the keyword into the input, resets all paging state and the list, and searches only
     * when the keyword is non-empty, so clearing it just leaves an empty list.
     */
    private void refreshSearch() {
        String title = keyword.toString();
        searchInput.setText(title);
        pageIndex = 1;
        totalPages = 0;
        programs = null;
        clearResults();
        dismissMessageDialog();
        clearPageText();
        if (!TextUtils.isEmpty(title)) {
            search(title);
        }
    }


    /**
     * key_clear empties the keyword, key_delete drops the last character of the current input
     * text, and any other key appends the view's tag. Every branch then ends in refreshSearch.
     */
    public void doClick(View v) {
        int clickId = v.getId();
        if (clickId == R.id.key_clear) {
            keyword = new StringBuilder();
        } else if (clickId == R.id.key_delete) {
            keyword = new StringBuilder(searchInput.getText().toString());
            if (keyword.length() > 0) {
                keyword.deleteCharAt(keyword.length() - 1);
            }
            refreshSearch();
            return;
        } else {
            keyword = new StringBuilder(searchInput.getText().toString());
            keyword.append(v.getTag());
        }
        refreshSearch();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (!firstKeyButton.hasFocus() && !secondKeyButton.hasFocus() && !thirdKeyButton.hasFocus()
                        && !fourthKeyButton.hasFocus() && !key3Button.hasFocus()) {
                    key9Button.hasFocus();
                }
                break;

        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * On return to this screen, pageCount is recomputed as the size rounded up to pages of 8 and
     * pageIndex is set to it, the same way the error handler does it.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (programs != null && programs.size() > 0) {
            pageCount = programs.size() % 8 == 0 ? programs.size() / 8 :
                    (programs.size() / 8) + 1;
            pageIndex = pageCount;
        } else {
            pageIndex = 1;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Cancels requests still tagged with this activity so that no callback updates the views after
     * the screen has stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        RequestManager.getInstance();
        RequestManager.getRequestQueue().cancelAll(this);
        AppManager.getAppManager().release();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        AppManager.getAppManager().release();
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list is cleared in place, so the adapter also loses these items wherever it holds
        // the same list object.
        if(programs != null){
            programs.clear();
        }
        AppManager.getAppManager().release();
        System.gc();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        AppManager.getAppManager().release();
    }


}
