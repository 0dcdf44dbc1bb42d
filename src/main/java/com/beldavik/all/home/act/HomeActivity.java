/*
 * Hosts a TV-style home screen: a one-row grid of six tab headers, a live-TV fragment shown in a
 * frame layout for tab 0, and a ViewPager holding five VOD pages for tabs 1 to 5, so pager
 * position p pairs with grid column p + 1. onCreate builds the tabs and pages and wires their
 * listeners. onResume registers a network receiver and, while no loader exists, sends three tagged
 * requests through a loader whose listener is this activity; the data callbacks merge each result
 * into one shared VodHomeData and pass it to four of the pages. onStop and onDestroy cancel those
 * requests by tag, so the next resume fetches again. onKeyDown routes D-pad keys between the live
 * fragment, the tab row and the current page, and full-screen playback hides the tab row until the
 * live fragment restores it.
 */
package com.beldavik.all.home.act;

import app.ui.BaseVodFragment;
import app.ui.CategoryCallback;
import app.ui.CategoryErrorListener;
import app.ui.CategoryPresenter;
import app.ui.CategoryRequest;
import app.ui.CategoryResponseListener;
import app.ui.DebugLog;
import app.ui.EmptyAppResultRequest;
import app.ui.Codec;
import app.ui.ApiUrls;
import app.ui.FragmentListAdapter;
import app.ui.GsonRequest2;
import app.ui.NetworkUtils;
import app.ui.ProgramErrorListener;
import app.ui.ProgramRequest;
import app.ui.ProgramResponseListener;
import app.ui.RankingErrorListener;
import app.ui.RankingResponseListener;
import app.ui.ReportBuilder;
import app.ui.RequestManager;
import app.ui.TabFocusListener;
import app.ui.TabKeyListener;
import app.ui.TableClickListener;
import app.ui.ToastUtils;
import app.ui.UpdateChecker;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.beldavik.all.R;
import com.beldavik.all.home.fragment.FilmsFragment;
import com.beldavik.all.home.fragment.HomeLiveFragment;
import com.beldavik.all.home.fragment.InfantisFragment;
import com.beldavik.all.home.fragment.InfoFragment;
import com.beldavik.all.home.fragment.ShowtimeFragment;
import com.beldavik.all.home.fragment.TVSeriesFragment;
import com.beldavik.all.home.receiver.NetworkConnectChangedReceiver;
import com.beldavik.all.home.view.TableView;
import com.beldavik.brasiltv.model.bean.ProgrameBean;
import com.beldavik.brasiltv.model.c.CategoryCh;
import com.beldavik.vod.Bean.ProgrameObjectBeanP;
import com.beldavik.vod.VodData.VodHomeData;
import com.beldavik.vod.act.FavCollectActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.json.JSONArray;

/** 主页 Activity */
public class HomeActivity extends FragmentActivity
        implements BaseVodFragment.Callback,
        CategoryCallback,
        View.OnClickListener,
        View.OnKeyListener,
        HomeLiveFragment.FullScreenListener,
        NetworkConnectChangedReceiver.NetworkChangeListener {
    /**
     * Simple class name of the running instance, kept as a label.
     */
    final String tag = getClass().getSimpleName();

    /** The GridLayout acting as a navigation bar at the top. */
    @BindView(R.id.mGridLayout)
    GridLayout mGridLayout;
    /** ImageView (Personal Center Icon). */
    @BindView(R.id.mCountImg)
    public ImageView mCountImg;
    /** ImageView (Ethernet Icon). */
    @BindView(R.id.mEthernetIv)
    ImageView mEthernetIv;
    /** ImageView (WiFi Icon). */
    @BindView(R.id.mWifiIv)
    ImageView mWifiIv;
    /** ImageView (Message Icon). */
    @BindView(R.id.mMessageImg)
    ImageView mMessageImg;
    /** ImageView (Collect Icon). */
    @BindView(R.id.mCollectImg)
    ImageView mCollectImg;
    /** ImageView (History Icon). */
    @BindView(R.id.mHistoryImg)
    ImageView mHistoryImg;
    /** ImageView (Setting Icon). */
    @BindView(R.id.mSettingImg)
    ImageView mSettingImg;
    /** RelativeLayout that appears when the message icon is clicked. */
    @BindView(R.id.mNewsLayout)
    RelativeLayout mNewsLayout;
    /** TextView that displays the current time. */
    @BindView(R.id.mTimeText)
    TextView mTimeText;
    /** ImageView for Logo.*/
    @BindView(R.id.mLogoImg)
    ImageView mLogoImg;
    /** TextView that displays the news. */
    @BindView(R.id.mNewsContent)
    TextView mNewsContent;
    /** TextView (Dismiss News Button). */
    @BindView(R.id.mNewsIsee)
    TextView mNewsIsee;
    /** ViewPager that contains the fragments. */
    @BindView(R.id.mViewPager)
    public ViewPager mViewPager;
    /** FrameLayout acting as a container for fragments. */
    @BindView(R.id.mHomeFrameLayout)
    public FrameLayout mHomeFrameLayout;
    /** Top bar layout. */
    @BindView(R.id.mTopLayout)
    RelativeLayout mTopLayout;
    /** TextView that displays app version info. */
    @BindView(R.id.mAppName)
    TextView mAppName;

    /** Currently selected tab index. */
    public int selectedTab;
    /** Last visited page in ViewPager. */
    int lastPage = 0;

    /** Timestamp of the last back press. */
    long lastBackPressTime;
    /** Whether full screen is enabled. */
    private boolean fullScreen;
    /** Current context. */
    private Context context;

    /** Live TV category data. */
    private CategoryCh categoryChannel;
    /** Program data. */
    private ProgrameBean programeBean;

    /** Manages data fetch and listeners for categories and programs. */
    private CategoryPresenter homeDataLoader;
    /**
     * Created once in onCreate and used as a request tag; onStop cancels by that tag and nulls it,
     * and nothing assigns it again, so that cancel runs at most once per activity instance.
     */
    private UpdateChecker connectivityMonitor = null;

    /**
     * VOD pages in ViewPager order; the index is the grid column minus one, because column 0
     * (Live) has no page here. For example, Films is column 1 and fragments.get(0).
     */
    private ArrayList<BaseVodFragment> fragments = new ArrayList<>();
    /** TV Series fragment. */
    private TVSeriesFragment tvSeriesFragment;
    /** Infantis (Kids) fragment. */
    private InfantisFragment infantisFragment;
    /** Films fragment. */
    private FilmsFragment filmsFragment;
    /** Showtime fragment. */
    private ShowtimeFragment showtimeFragment;
    /** Info fragment. */
    private InfoFragment infoFragment;

    /** Live TV fragment. */
    public HomeLiveFragment liveFragment = new HomeLiveFragment();
    /** BroadcastReceiver for network state changes. */
    protected NetworkConnectChangedReceiver networkReceiver;
    /**
     * Single holder shared by four pages; each data callback fills one part and hands the same
     * object to them, so they see every part loaded so far.
     */
    private VodHomeData vodHomeData = new VodHomeData();

    /**
     * Kept so onDestroy can cancel a "press again to exit" toast that is still showing.
     */
    private Toast exitToast;

    /** Categories list. */
    public String[] categoryNames;

    // ====== Life Cycle ======
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind after setContentView, because the @BindView fields are looked up
        // in the inflated layout; every later step in this method uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        context = this;
        // Retrieve Live TV category data from intent
        categoryChannel = (CategoryCh) getIntent().getSerializableExtra("extra_category_list");
        // getSerializableExtra returns null when the extra is absent, and both values are passed
        // to liveFragment unchecked, so the live fragment must cope with null category or program
        // data.
        programeBean = (ProgrameBean) getIntent().getSerializableExtra("extra_programe_list");
        DebugLog.init();

        // Logo in HomeActivity Top Bar
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLogoImg.getLayoutParams();
        // Picks the logo width in AutoSize mm units: 270 when the two string constants match,
        // otherwise 60; mm2px converts it to pixels for this screen.
        lp.width = AutoSizeUtils.mm2px(
                this,
                "BTVPRO".equals("SampleBrand")
                        ? 270f
                        : 60f
        );
        mLogoImg.setLayoutParams(lp);

        mAppName.setVisibility(View.VISIBLE);
        // The label is the localized prefix from resources followed by a fixed literal version
        // string.
        String version = getString(com.beldavik.all.R.string.app_dVersion) + "2.0.4";
        mAppName.setText(version);

        // Default displayed page
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.mHomeFrameLayout, liveFragment)
                .commit();

        /* Categories - top list */
        categoryNames = new String[]{
                getResources().getString(R.string.home_category_live),
                getResources().getString(R.string.home_category_movies),
                getResources().getString(R.string.home_category_series),
                getResources().getString(R.string.home_category_kids),
                getResources().getString(R.string.home_category_showtime),
                getResources().getString(R.string.setting_about)};
        // One column per tab name (six) and a single row, so column index i is also the tab index
        // used everywhere else in this class.
        mGridLayout.setColumnCount(categoryNames.length);
        mGridLayout.setRowCount(1);
        // Creates a Table - Creates the screen of categories - Categories list
        for (int i = 0; i < categoryNames.length; i++) {
            // Case i creates the page for tab i and appends it, so the fragments list ends up
            // ordered by tab with Live (i = 0) skipped; the pager position of tab i is therefore i
            // - 1.
            switch (i) {
                case 1: // Films
                    filmsFragment = new FilmsFragment();
                    fragments.add(filmsFragment);
                    break;
                case 2: // TV Shows
                    tvSeriesFragment = new TVSeriesFragment();
                    fragments.add(tvSeriesFragment);
                    break;
                case 3: // Kids
                    infantisFragment = new InfantisFragment();
                    fragments.add(infantisFragment);
                    break;
                case 4: // Showtime
                    showtimeFragment = new ShowtimeFragment();
                    fragments.add(showtimeFragment);
                    break;
                case 5: // Info
                    infoFragment = new InfoFragment();
                    fragments.add(infoFragment);
                    break;
                default:
                    // Live tab is shown in mHomeFrameLayout, not in the ViewPager
                    break;
            }

            // Each header is a TableView placed at row 0, column i.
            TableView mTableView = new TableView(this);
            //Settings layout
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.width = GridLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = GridLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.rowSpec = GridLayout.spec(0);
            layoutParams.columnSpec = GridLayout.spec(i);
            // The 100 mm left margin spaces the headers apart; tab 0 has none so the row starts
            // flush.
            mTableView.setTitle(categoryNames[i]);
            //Set Left Margins if not 1st screen
            if (i > 0) layoutParams.leftMargin = AutoSizeUtils.mm2px(this, 100f);

            // Interface
            mTableView.setFocusableInTouchMode(true);
            // The focus, key and click listeners each receive the column index i so they can tell
            // which tab raised the event.
            mTableView.setOnFocusChangeListener(new TabFocusListener(this, i));
            mTableView.setOnKeyListener(new TabKeyListener(this, mTableView, i));
            mTableView.setOnClickListener(new TableClickListener(this, mTableView, i));

            // GridLayout
            mGridLayout.addView(mTableView, layoutParams);
        }
        // Adds categories (each fragment) to the screen - Swipe between categories
        mViewPager.setAdapter(
                new FragmentListAdapter(getSupportFragmentManager(), fragments));
        // The pager starts on Films (position 0), while the focus request below puts the user on
        // the Live tab, whose content is liveFragment in the frame layout.
        mViewPager.setCurrentItem(0);
        mViewPager.setPageMargin(500);

        // Live TV - Default - First element selected
        mGridLayout.getChildAt(0).requestFocus();

        // Full screen
        liveFragment.fullScreenListener = this;

        // LiveFragment - Categories and its programs
        liveFragment.listener = this;
        // The live fragment gets the category and program data taken from the launching intent.
        liveFragment.category = categoryChannel;
        liveFragment.programeBean = programeBean;

        // vod fragment listener
        for (BaseVodFragment f : fragments) f.listener = this;

        // Top - buttons
        mCountImg.setOnKeyListener(this);
        // The top-bar icons share onKey below, which keeps focus from leaving the row sideways and
        // sends DOWN to the current tab.
        mMessageImg.setOnKeyListener(this);
        mCollectImg.setOnKeyListener(this);
        mHistoryImg.setOnKeyListener(this);
        mSettingImg.setOnKeyListener(this);

        // Listener
        mCountImg.setOnClickListener(this);
        // mNewsIsee is the only click target here that is not a top-bar icon; it dismisses the
        // news panel.
        mMessageImg.setOnClickListener(this);
        mCollectImg.setOnClickListener(this);
        mHistoryImg.setOnClickListener(this);
        mSettingImg.setOnClickListener(this);
        mNewsIsee.setOnClickListener(this);

        // Keeps selectedTab and the header highlight in step with the page shown.
        mViewPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(
                            int position,
                            float positionOffset,
                            int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {

                        // Converts pager position to grid column. For example, position 2 (Kids)
                        // gives selectedTab 3.
                        selectedTab = position + 1;

                        // when setCurrentItem, there is no item focused, so focus
                        if (mGridLayout.getFocusedChild() == null) {
                            // When no header holds focus, for instance after setCurrentItem from
                            // code, the highlight is moved by hand: column lastPage + 1 is reset
                            // and column selectedTab is marked. Example: lastPage 0, position 2
                            // resets column 1 and selects column 3. The new column is only marked
                            // if the old one exists.
                            TableView mLastTableView =
                                    (TableView) mGridLayout.getChildAt(lastPage + 1);
                            if (mLastTableView != null) {
                                mLastTableView.setNormal();
                                TableView mCurrentTableView =
                                        (TableView) mGridLayout.getChildAt(selectedTab);
                                if (mCurrentTableView != null) {
                                    mCurrentTableView.setSelect();
                                }
                            }
                        }
                        // Recorded on every selection, focused or not, so the next change resets
                        // the right header.
                        lastPage = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
        // Built here only; onStop cancels requests tagged with it on the update queue.
        connectivityMonitor = new UpdateChecker(context, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration made in onResume, so exactly one receiver is registered while
        // the activity is resumed. Nulling it avoids unregistering twice.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        // Pairs with addFlags at the end of onResume, so the screen is kept on only while this
        // activity is in the foreground.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens for connectivity, WiFi signal-strength and WiFi on/off broadcasts; the receiver
        // reports back through onNetworkInfoChanged and onSignalLevelChanged.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        networkReceiver = new NetworkConnectChangedReceiver();
        networkReceiver.listener = this;
        registerReceiver(networkReceiver, filter);

        // Requests go out only while homeDataLoader is null, which means the first resume after
        // creation or after a stop. onStop and onDestroy cancel pending requests and clear the
        // loader.
        if (homeDataLoader == null) {
            // get categories info
            homeDataLoader = new CategoryPresenter();
            // The loader's listener is this activity, which receives the parsed data through the
            // CategoryCallback methods.
            homeDataLoader.listener = this;
            String url =
                    String.format(Locale.US, "%s/index.php/movie/S905x/category", ApiUrls.getHttpsBaseUrl());

            // Each request body is the device record as a string, passed through Codec.encode and
            // wrapped by ReportBuilder.buildDataRecord.
            CategoryPresenter presenter = homeDataLoader;
            JSONArray data =
                    ReportBuilder.buildDataRecord(
                            Codec.encode(ReportBuilder.buildDeviceRecord().toString()));
            // The category endpoint is parsed into the type from ProgramRequest and answered
            // through the category listeners, all bound to the same loader.
            Request request = new GsonRequest2<>(new ProgramRequest(presenter).type, url, data, new CategoryResponseListener(presenter), new CategoryErrorListener(presenter));
            // Volley retry settings: 5000 ms initial timeout, up to 5 retries, backoff multiplier
            // 1.0. The same values are used for all three requests.
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 5, 1.0f));
            // All three requests carry the loader as tag, which is what lets onStop and onDestroy
            // cancel them together with cancelAll(presenter).
            request.setTag(presenter);
            RequestManager.init();
            RequestManager.add(request);

            // Get programs info
            String url1 =
                    String.format(
                            Locale.US, "%s/index.php/movie/S905x/recommand", ApiUrls.getHttpsBaseUrl());
            CategoryPresenter presenter1 = homeDataLoader;
            JSONArray data1 =
                    ReportBuilder.buildDataRecord(
                            Codec.encode(ReportBuilder.buildDeviceRecord().toString()));
            // The recommend endpoint feeds the program listeners with the type from
            // EmptyAppResultRequest.
            Request recommendRequest = new GsonRequest2<>(new EmptyAppResultRequest(presenter1).type, url1, data1, new ProgramResponseListener(presenter1), new ProgramErrorListener(presenter1));
            recommendRequest.setRetryPolicy(
                    new DefaultRetryPolicy(5000, 5, 1.0f));
            recommendRequest.setTag(presenter1);
            RequestManager.init();
            RequestManager.add(recommendRequest);

            // Get ranking info
            String url2 =
                    String.format(
                            Locale.US, "%s/index.php/movie/S905x/ranking", ApiUrls.getHttpsBaseUrl());
            CategoryPresenter presenter2 = homeDataLoader;
            JSONArray data2 =
                    ReportBuilder.buildDataRecord(
                            Codec.encode(ReportBuilder.buildDeviceRecord().toString()));
            // The ranking endpoint feeds the ranking listeners with the type from CategoryRequest.
            Request rankingRequest = new GsonRequest2<>(new CategoryRequest(presenter2).type, url2, data2, new RankingResponseListener(presenter2), new RankingErrorListener(presenter2));
            rankingRequest.setRetryPolicy(
                    new DefaultRetryPolicy(5000, 5, 1.0f));
            rankingRequest.setTag(presenter2);
            RequestManager.init();
            RequestManager.add(rankingRequest);
        }
        // Set on every resume, whether or not requests were sent.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels pending requests by tag and clears homeDataLoader, so the next resume sends
        // them again.
        if (homeDataLoader != null) {
            // Cancelling by tag drops any of the three home requests still queued or in flight,
            // and nulling the loader makes the next onResume send them again.
            CategoryPresenter presenter = homeDataLoader;
            RequestManager.init();
            RequestManager.getRequestQueue().cancelAll(presenter);
            homeDataLoader = null;
        }
        if (connectivityMonitor != null) {
            UpdateChecker monitor = connectivityMonitor;
            // The monitor's requests live on the queue set up by initUpdate, not the one from
            // init, so that queue is the one cancelled by this tag.
            RequestManager.initUpdate();
            RequestManager.getRequestQueue().cancelAll(monitor);
            connectivityMonitor = null;
        }
    }

    @Override
    public void onDestroy() {
        // Repeats the cancel from onStop for the case where the loader is still set when the
        // activity is destroyed.
        if (homeDataLoader != null) {
            CategoryPresenter presenter = homeDataLoader;
            RequestManager.init();
            RequestManager.getRequestQueue().cancelAll(presenter);
            homeDataLoader = null;
        }

        if (liveFragment != null) {
            // Detaching the listener and dropping the reference stop the live fragment from
            // calling back into a destroyed activity.
            liveFragment.listener = null;
            liveFragment = null;
        }
        if (exitToast != null) {
            exitToast.cancel();
            exitToast = null;
        }
        // Each view is checked for null before its key listener is cleared.
        if (mCountImg != null) mCountImg.setOnKeyListener(null);
        if (mMessageImg != null) mMessageImg.setOnKeyListener(null);
        if (mCollectImg != null) mCollectImg.setOnKeyListener(null);
        if (mHistoryImg != null) mHistoryImg.setOnKeyListener(null);
        if (mSettingImg != null) mSettingImg.setOnKeyListener(null);
        System.gc();
        super.onDestroy();
    }

    // ===== Interface Setup -  Events -=======
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.mCountImg: // Personal center
                intent = new Intent();
                // Each navigation case builds an explicit Intent for the target activity.
                intent.setClass(HomeActivity.this, PersonalCenterNewActivity.class);
                startActivity(intent);
                break;
            case R.id.mCollectImg: // Collect - Favorites
                intent = new Intent();
                intent.setClass(HomeActivity.this, FavCollectActivity.class);
                // Favorites and History open the same activity; extra_type_index 0 selects
                // favorites and 1 selects history.
                intent.putExtra("extra_type_index", 0);
                startActivity(intent);
                break;
            case R.id.mHistoryImg: // History
                intent = new Intent();
                intent.setClass(HomeActivity.this, FavCollectActivity.class);
                intent.putExtra("extra_type_index", 1);
                startActivity(intent);
                break;
            case R.id.mMessageImg: // News
                if (TextUtils.isEmpty("")) {
                    mNewsContent.setText("");
                } else {
                    mNewsContent.setText("");
                }
                // Shows the news panel with a slide-in animation, then makes the dismiss button
                // focusable and focuses it so the remote can close the panel at once.
                mNewsLayout.setVisibility(View.VISIBLE);
                mNewsLayout.setAnimation(
                        AnimationUtils.makeInAnimation(HomeActivity.this, true));
                mNewsIsee.setFocusableInTouchMode(true);
                mNewsIsee.requestFocus();
                break;
            case R.id.mSettingImg: // Settings
                intent = new Intent();
                intent.setClass(HomeActivity.this, SettingActivity.class);
                startActivity(intent);
                break;

            case R.id.mNewsIsee: // News ok
                // hideNews also moves focus back to the message icon.
                hideNews();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consume;
        // swallow the tab key unless in full screen
        if (keyCode == KeyEvent.KEYCODE_TAB) {
            // TAB is consumed and ignored in normal mode; in full screen it falls through to the
            // routing below.
            if (!fullScreen) {
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // BACK closes an open news panel first and goes no further, so it cannot also trigger
            // the exit logic.
            if (mNewsLayout.getVisibility() == View.VISIBLE) {
                hideNews();
                return true;
            }
        }
        // Tab 0 is the live screen, which gets first chance at every key; if it declines, the key
        // goes on to the BACK and exit checks.
        if (selectedTab == 0) { // LiveFragment - UI
            consume = liveFragment.handleKey(keyCode, event);
            if (consume) {
                return true;
            }
        } else {
            // Grid column of the page being shown: pager item plus one.
            int index = mViewPager.getCurrentItem() + 1;
            // Focus is on the current tab header, so D-pad keys navigate headers or enter the page
            // instead of reaching the fragment.
            if (mGridLayout.getChildAt(index).hasFocus()) {
                switch (keyCode) {
                    // DOWN moves focus into the page's content through requestInitialFocus.
                    case KeyEvent.KEYCODE_DPAD_DOWN: // Down | Direction
                        BaseVodFragment f = fragments.get(mViewPager.getCurrentItem());
                        f.requestInitialFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT: // Left - change Tab
                        // LEFT focuses the previous header. From Films (index 1) that is column 0,
                        // the Live tab.
                        if (index >= 0) {
                            mGridLayout.getChildAt(index - 1).requestFocus();
                        }
                        return true;

                    case KeyEvent.KEYCODE_DPAD_RIGHT: // Right - change Tab
                        // RIGHT stops at the last column (index 5 with six names), so focus never
                        // moves past the end of the row.
                        if (index < categoryNames.length - 1) {
                            mGridLayout.getChildAt(index + 1).requestFocus();
                        }
                        return true;
                    default:
                        break;
                }
                consume = false;
            } else if (!mCountImg.hasFocus()
                    && !mMessageImg.hasFocus()
                    && !mCollectImg.hasFocus()
                    && !mHistoryImg.hasFocus()
                    && !mSettingImg.hasFocus()) {
                // key handled by the current fragment
                consume = fragments.get(mViewPager.getCurrentItem()).handleKey(keyCode, event);
                if (consume) {
                    return true;
                }
            } else {
                // Focus is on a top-bar icon; onKey has already had the key, so only the BACK
                // check and super remain.
                consume = false;
            }
        }
        // Double-press exit. A BACK no handler took more than 2000 ms after the last recorded
        // press shows a toast and stores the time. A second press within the window finishes.
        // Example: press at t = 0 shows the toast; press at t = 1500 ms gives 1500, not > 2000, so
        // the activity finishes.
        if (!consume && KeyEvent.KEYCODE_BACK == keyCode) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                exitToast = ToastUtils.makeWarningToast(context, context.getString(R.string.press_again_to_exits));
                exitToast.show();
                lastBackPressTime = System.currentTimeMillis();
                return true;
            }else {
                finish();
                System.gc();
            }
        }

        // Keys not returned earlier, including the finishing BACK, reach the default handling.
        return super.onKeyDown(keyCode, event);
    }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Returning true consumes the key before default focus search runs.
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // LEFT is consumed only on the personal-center icon, so focus cannot leave the
                    // left end of the icon row; on the other icons default focus search moves it.
                    return v.getId() == mCountImg.getId();

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // RIGHT is likewise consumed only on the settings icon at the right end.
                    return v.getId() == mSettingImg.getId();

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // The empty branches only check that the view is one of the five top-bar
                    // icons; any other view returns false.
                    if (v.getId() == mCountImg.getId()) {
                    } else if (v.getId() == mMessageImg.getId()) {
                    } else if (v.getId() == mCollectImg.getId()) {
                    } else if (v.getId() == mHistoryImg.getId()) {
                    } else if (v.getId() == mSettingImg.getId()) {
                    } else {
                        return false;
                    }
                    // DOWN from an icon focuses the header at column selectedTab, after
                    // setTabSelect(false) on it. It is consumed only if that header exists.
                    TableView mTableView = (TableView) mGridLayout.getChildAt(selectedTab);
                    if (mTableView != null) {
                        mTableView.setTabSelect(false);
                        mTableView.requestFocus();
                        return true;
                    }
                    return false;

                // UP and CENTER are left to the view's default handling.
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    return false;
            }
            return false;
        }

    // ======  Top Bar =======
    @Override
    public final void onNetworkInfoChanged(NetworkInfo networkInfo) {
        // updateNetworkIcons sets both icons from the current WiFi and Ethernet state. The
        // Ethernet icon's visibility is then set again from networkInfo, so for that icon the
        // broadcast's state is what remains.
        updateNetworkIcons();
        if (networkInfo != null && networkInfo.isConnected()) {
            mEthernetIv.setVisibility(View.VISIBLE);
            mEthernetIv.setImageResource(R.mipmap.net_work_on);

        } else {
            mEthernetIv.setVisibility(View.GONE);
            mEthernetIv.setImageResource(R.mipmap.net_work_off);
        }
    }

    @Override
    public final void onSignalLevelChanged(int level) {
        // Levels 1 to 4 pick the matching WiFi icon. Any other value, including 0 or a negative,
        // shows the level-0 icon.
        updateNetworkIcons();
        switch (level) {
            case 1:
                mWifiIv.setImageResource(R.mipmap.ic_wifi_level_1);
                break;
            case 2:
                mWifiIv.setImageResource(R.mipmap.ic_wifi_level_2);
                break;
            case 3:
                mWifiIv.setImageResource(R.mipmap.ic_wifi_level_3);
                break;
            case 4:
                mWifiIv.setImageResource(R.mipmap.ic_wifi_level_4);
                break;
            default:
                mWifiIv.setImageResource(R.mipmap.ic_wifi_level_0);
                break;
        }
    }

    private void updateNetworkIcons() {
        // Rule: if WiFi connected and Ethernet not, show WiFi and hide Ethernet.
        if (NetworkUtils.isWifiConnected(context) && !NetworkUtils.isEthernetConnected(context)) {
            mWifiIv.setVisibility(View.VISIBLE);
            mEthernetIv.setVisibility(View.GONE);
            // If Ethernet is connected and WiFi not, hide the wifi icon
        } else if (!NetworkUtils.isWifiConnected(context) && NetworkUtils.isEthernetConnected(context)) {
            mWifiIv.setVisibility(View.GONE);
            mEthernetIv.setVisibility(View.VISIBLE);
            // If no network at all, hide both icons
        } else if (!NetworkUtils.isWifiConnected(context) && !NetworkUtils.isEthernetConnected(context)) {
            mWifiIv.setVisibility(View.GONE);
            mEthernetIv.setVisibility(View.GONE);
        }
    }

    // ====== VOD Data ======
    /** Passes the fetched data to the VOD fragments */
    @Override
    public final void onProgramsLoaded(
            ArrayList<Map<String, String>> recommendList, List<ProgrameObjectBeanP> programeObj) {
        // The four pages are created in onCreate before onResume sends any request, so this guard
        // passes once onCreate has run. The Info page is not given home data.
        if (tvSeriesFragment != null
                && infantisFragment != null
                && filmsFragment != null
                && showtimeFragment != null) {
            // Recreated only if null; vodHomeData is initialized at declaration and nothing here
            // clears it.
            if (vodHomeData == null) vodHomeData = new VodHomeData();
            vodHomeData.setProgrameObj(programeObj);
            vodHomeData.setRecommendList(recommendList);

            // The whole accumulated object is passed again on each callback, so the pages always
            // receive every part loaded so far, whatever order the responses come in. Showtime
            // takes it through a field, not a setter.
            tvSeriesFragment.setHomeData(vodHomeData);
            infantisFragment.setHomeData(vodHomeData);
            filmsFragment.setHomeData(vodHomeData);
            showtimeFragment.homeData = vodHomeData;
        }
    }

    @Override
    public final void onCategoriesLoaded(List<Map<String, Object>> categoryList) {
        if (tvSeriesFragment != null
                && infantisFragment != null
                && filmsFragment != null
                && showtimeFragment != null) {
            // Same merge as onProgramsLoaded, storing only the category list.
            if (vodHomeData == null) vodHomeData = new VodHomeData();
            vodHomeData.setCategoryList(categoryList);

            tvSeriesFragment.setHomeData(vodHomeData);
            infantisFragment.setHomeData(vodHomeData);
            filmsFragment.setHomeData(vodHomeData);
            showtimeFragment.homeData = vodHomeData;

        }
    }

    @Override
    public final void onSubcategoriesLoaded(List<Map<String, String>> speicalList) {
        if (tvSeriesFragment != null
                && infantisFragment != null
                && filmsFragment != null
                && showtimeFragment != null) {
            // Same merge, storing only the subcategory list passed as speicalList.
            if (vodHomeData == null) vodHomeData = new VodHomeData();
            vodHomeData.setSpeicalList(speicalList);

            tvSeriesFragment.setHomeData(vodHomeData);
            infantisFragment.setHomeData(vodHomeData);
            filmsFragment.setHomeData(vodHomeData);
            showtimeFragment.homeData = vodHomeData;
        }
    }

    @Override
    public final void onRegionsLoaded(Map<String, String> serverIps) {
        if (tvSeriesFragment != null
                && infantisFragment != null
                && filmsFragment != null
                && showtimeFragment != null) {
            // Same merge, storing only the server address map.
            if (vodHomeData == null) vodHomeData = new VodHomeData();
            vodHomeData.setServerIps(serverIps);

            tvSeriesFragment.setHomeData(vodHomeData);
            infantisFragment.setHomeData(vodHomeData);
            filmsFragment.setHomeData(vodHomeData);
            showtimeFragment.homeData = vodHomeData;
        }
    }

    // ===== Functional =======
    /** Toggles full-screen mode */
    @Override
    public final void setFullScreenMode(boolean isPlayingVideo) {
        // Change the full-screen layout
        RelativeLayout.LayoutParams relp = new RelativeLayout.LayoutParams(-1, -1);
        // Full screen: the top icons, pager and grid stop taking focus, so D-pad keys stay with
        // the player. The frame loses its padding and is pinned to the parent's top, and the grid
        // is made INVISIBLE; the flag also lets TAB through in onKeyDown.
        if (isPlayingVideo) {
            fullScreen = true;
            mCountImg.setFocusable(false);
            mCollectImg.setFocusable(false);
            mHistoryImg.setFocusable(false);
            mMessageImg.setFocusable(false);
            mSettingImg.setFocusable(false);
            mViewPager.setFocusable(false);
            mGridLayout.setFocusable(false);

            mHomeFrameLayout.setPadding(0, 0, 0, 0);
            relp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mGridLayout.setVisibility(View.INVISIBLE);
        } else {
            // Windowed: restores focusability and places the frame below the grid with a 45 mm top
            // padding.
            fullScreen = false;
            mCountImg.setFocusable(true);
            mCollectImg.setFocusable(true);
            mHistoryImg.setFocusable(true);
            mMessageImg.setFocusable(true);
            mSettingImg.setFocusable(true);
            mViewPager.setFocusable(true);
            mGridLayout.setFocusable(true);
            mHomeFrameLayout.setPadding(0, AutoSizeUtils.mm2px(this, 45f), 0, 0);
            relp.addRule(RelativeLayout.BELOW, mGridLayout.getId());
            mGridLayout.setVisibility(View.VISIBLE);
        }
        // Apply the layout change.
        mHomeFrameLayout.setLayoutParams(relp);
    }

    /** Hides the news layout with animation */
    private void hideNews() {
        // Set the focus to a unrelated element
        mMessageImg.requestFocus();
        // Focus moves first, so the dismiss button does not keep focus after its panel is gone;
        // the panel is then hidden with a slide-out animation.
        mNewsLayout.setVisibility(View.GONE);
        mNewsLayout.setAnimation(AnimationUtils.makeOutAnimation(context, false));
    }

    /** BaseVodFragment.Callback: a page (BACK, or UP on its top row) or the live list hands the focus back to its tab. */
    @Override
    public final void onAction() {
        // selectedTab decides which header receives the focus.
        focusCurrentTab();
    }

    /** HomeLiveFragment.FullScreenListener: a newly added player starts windowed. */
    @Override
    public final void resetFullScreen() {
        // Turns full screen off through the same method, resetting focus and layout to the
        // windowed state.
        setFullScreenMode(false);
    }

    /** Highlights the current selected tab */
    public final void focusCurrentTab() {
        // selectedTab is a grid column: 0 for Live, 1 to 5 for the pager pages. Nothing happens if
        // no header exists at that column.
        TableView mSelectTableView = (TableView) mGridLayout.getChildAt(selectedTab);
        if (mSelectTableView != null) {
            mSelectTableView.setTabSelect(false);
            mSelectTableView.requestFocus();
        }
    }

    /** Focuses on the first navigation tab */
    public final void focusFirstTab() {
        // Column 0 is the Live tab.
        if (mGridLayout != null) mGridLayout.getChildAt(0).requestFocus();
    }
}
