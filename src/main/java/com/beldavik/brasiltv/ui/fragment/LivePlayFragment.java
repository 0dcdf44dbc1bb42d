/*
 * Plays live TV channels and catch-up programmes on a SurfaceView through KBPlayer, and runs the
 * side menu, channel info bar, per-channel child lock and reservation reminders around that
 * playback. The host supplies channel data with setDatas before onActivityCreated.
 * onActivityCreated then builds the handlers, players and child fragments, groups channels into
 * mCategoryList through refreshData, and resumes the last channel. Key presses arrive through
 * onKeyDownEvent, and child fragments answer through the implemented callbacks and EventBus
 * PlayEvents. Live player messages go to mPlayerMsgHander and catch-up player messages go to
 * PlayerEventHandler, while most UI changes are queued as codes on mInforHandler through
 * sendHandlerMsg, which keeps only the newest pending message per code. Live streams go through a
 * locally started native server when iptvserver exists and directly otherwise, and onDestroy
 * releases timers, requests, the reminder thread, receivers and the player.
 */
package com.beldavik.brasiltv.ui.fragment;

import app.ui.AppManager;
import app.ui.CategoryAdapter;
import app.ui.ConfigCache;
import app.ui.DebugLog;
import app.ui.DeviceInfo;
import app.ui.DnsEntry;
import app.ui.EpgLoader;
import app.ui.EpgTimeUtils;
import app.ui.FeedbackDialog;
import app.ui.HomeKeyObserver;
import app.ui.LiveFavDao;
import app.ui.LocaleHelper;
import app.ui.LogUtil;
import app.ui.NetSpeedUtil;
import app.ui.NetworkDialog;
import app.ui.PlayEvent;
import app.ui.PlaybackRequest;
import app.ui.PrefsUtil;
import app.ui.ProgramStore;
import app.ui.RequestManager;
import app.ui.ReservationDialog;
import app.ui.ReservationStore;
import app.ui.ResultCallback;
import app.ui.StatsReporter;
import app.ui.TabAdapter;
import app.ui.AppHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ze.player.Iptvserver;
import cn.ze.player.player.KBPlayer;
import cn.ze.player.player.PlayerMsgService;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.beldavik.brasiltv.R;
import com.beldavik.brasiltv.TvApp;
import com.beldavik.brasiltv.model.ChannelCategory;
import com.beldavik.brasiltv.model.FilmChannelEpg;
import com.beldavik.brasiltv.model.bean.CategorySub;
import com.beldavik.brasiltv.model.bean.EpgResultData;
import com.beldavik.brasiltv.model.bean.PlayBackObj;
import com.beldavik.brasiltv.model.bean.PlayBackPrograme;
import com.beldavik.brasiltv.model.bean.Programe;
import com.beldavik.brasiltv.model.bean.ProgrameBean;
import com.beldavik.brasiltv.model.bean.ReservationList;
import com.beldavik.brasiltv.model.c.CategoryCh;
import com.beldavik.brasiltv.model.c.CategoryItem;
import com.beldavik.brasiltv.ui.view.CustomTextView;
import com.beldavik.brasiltv.ui.view.MyListView;
import com.beldavik.brasiltv.ui.view.PlayBarLayout;
import com.beldavik.childlock.fragment.InputPasswordFragment;
import com.beldavik.childlock.fragment.SetPasswordDialog;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Timer;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the callbacks of four child components: the channel/favourite list, search,
 * subscription list and password input. Each child holds a reference back to this fragment, and
 * onDestroy clears those references.
 */
public class LivePlayFragment extends Fragment implements
        FavFragment.ChannelCallback,
        SearchFragment.OnSearchDataClickListener,
        SubscribeFragment.PlayingChannelProvider,
        InputPasswordFragment.LockCallback {


    private static final String TAG = "LivePlayFragment";
    private NetSpeedUtil netSpeedUtil;
    /**
     * Positions of the tabs in mTabListView, and also the type codes taken by showFragment and
     * hideFragment. Code 4 is not defined, and the info bar uses the literal 6 in those two
     * methods. FAV_FRAGENT and CH_FRAGENT both map to the same FavFragment instance.
     */
    private static final int SEARCH_FRAGENT = 0;
    private static final int SUBSCRIBE_FRAGENT = 1;
    private static final int FAV_FRAGENT = 2;
    private static final int CH_FRAGENT = 3;
    private static final int EPG_FRAGENT = 5;


    /**
     * Static, so its value is shared by every instance of this fragment. It records which tab's
     * content was last shown, and the key handlers and okShowCHlist compare it with CH_FRAGENT and
     * FAV_FRAGENT to decide where focus moves.
     */
    public static int TAB_CURRENT;

    /**
     * 隐藏频道信息条的消息
     **/
    private static final int MSG_HIDE_CHANNEL_BAR = 36;

    /**
     * 直播播放
     **/
    private static final int MSG_VIDEO_PLAY = 32;
    private static final int MSG_EXIT_APP_THREE = 103;
    private static final int MSG_EXIT_APP_FIVE = 104;
    /**
     * These focus codes are handled by ChannelHandler like the others. sendHandlerMsg removes
     * pending messages by code, so every code sent to mInforHandler must stay distinct from the
     * rest.
     */
    private static final int MSG_SEARCH_KEYPAD_VIEW_FOCUS = 0;
    private static final int MSG_SETTING_CHILD_LOCK_FOCUS = 1;
    private static final int MSG_SUBSCRIBE_VIEW_FOCUS = 11;

    private static final int MSG_CHANNELS_LIST_VIEW_FOCUS = 4; // 选中频道列表焦点

    // 隐藏数字号码消息
    private static final int MSG_HIDE_CHANNEL_NUMBER = 41;
    // 隐藏加载状态消息
    private static final int MSG_HIDE_LOADFAIL = 99;

    /**
     * Plays three roles. It is the mCategoryList key of the complete channel list, the category
     * name refreshData looks for in the CategoryCh data, and the mChListTitle value meaning "whole
     * list", which is displayed with R.string.ch_list_title instead of this raw text.
     */
    private static final String CHANNELLIST_STRING = "ChannelList";
    // 刷新频道bar
    private static final int REFRESH_CHANNELBAR = 85;
    private static final int MSG_VIDEO_INVALID_PLAY = 566;
    private static final int MSG_GET_ALL_CHANNELS = 567;
    private static final int MSG_ONCLICK_SHOW_EPG = 568;
    /**
     * Sent with a two-hour delay after a locked channel is unlocked or a password is first set.
     * When it fires, mNeedInputPwd is turned back on.
     */
    private static final int MSG_INPUT_PWD_NEED = 199;
    private static Timer mTimer; // 定时器
    /**
     * Number of EPG day slots. It must match the seven dates built by build7DateList, because
     * getAllEpg and onDestroy both index mLiveEpgRequest from 0 to this count.
     */
    private final int GET_EPG_DAYS = 7;
    /**
     * The views below are injected by ButterKnife.bind in onCreateView and are null before it. For
     * that reason every init* method runs from onActivityCreated, after the view exists.
     */
    @BindView(R.id.BaseLayout1)
    FrameLayout BaseLayout1;
    @BindView(R.id.LoadingLayout)
    LinearLayout LoadingLayout;
    @BindView(R.id.LoadingSpeed)
    TextView LoadingSpeed;
    @BindView(R.id.LoadingState)
    TextView LoadingState;
    @BindView(R.id.ProgramNumberLayout)
    LinearLayout ProgramNumberLayout;

    @BindView(R.id.btn_pwd_time_ok)
    Button btnPwdTimeOk;

    @BindView(R.id.btn_pwd_time_unlock)
    Button btnPwdTimeUnlock;
    @BindView(R.id.et_lock_time_one)
    EditText etLockTimeOne;
    @BindView(R.id.et_lock_time_two)
    EditText etLockTimeTwo;

    @BindView(R.id.fragment_inforbar_layout)
    FrameLayout fragmentInforbarLayout;

    @BindView(R.id.img_playerhold)
    ImageView imgPlayerhold;

    @BindView(2131493040)
    LinearLayout linearAdNo;

    @BindView(2131493051)
    LinearLayout llPwdTimeRoot;

    @BindView(2131493078)
    FrameLayout mContentFrameLayout;

    @BindView(2131493099)
    FrameLayout mEpgFrameLayout;

    @BindView(R.id.layoutLoading)
    LinearLayout mLayoutLoading;

    @BindView(2131493119)
    RelativeLayout mMenuLayout;

    @BindView(R.id.activity_play_control_panel)
    PlayBarLayout mPlayBar;//播放控制条

    @BindView(R.id.LiveVideoView)
    public SurfaceView mSurfaceView;

    @BindView(2131493136)
    LinearLayout mTabLayout;

    @BindView(2131493137)
    MyListView mTabListView;
    @BindView(2131493154)
    CustomTextView marginMsgTv;
    @BindView(2131493169)
    TextView programNo;
    @BindView(R.id.iv_ad)
    ImageView ivAd;

    @BindView(2131493227)
    TextView tvAdNo;

    @BindView(2131493232)
    TextClock tvCurrentTime;
    @BindView(2131493237)
    TextView tvPwdTimeChangeHint;

    @BindView(2131493240)
    TextView tvStatus;
    @BindView(R.id.category_list)
    MyListView mCategoryView;

    @BindView(R.id.change_right)
    ImageView changeRight;


    /**
     * Connectivity receiver. onResume registers it and onPause unregisters it and sets it to null,
     * so registerNetworkReceiver rebuilds it through initNetListener whenever it is null.
     */
    private BroadcastReceiver receiver;//网络状态监听
    /**
     * Set to true when the tab column is narrowed to 120 mm (tableViewUnExpand, okShowCHlist) and
     * to false when it is widened to 227 mm (tableViewExpand). The right-key handler narrows the
     * column only while this is false.
     */
    private boolean mIsUnExpand = false;

    private SearchFragment mSearchFragment;
    private SubscribeFragment mSubscribeFragment;
    private List<ReservationList> mSubscribeList;
    private FavFragment mChannelFragment;
    private ReservationEpgFragment mReservationEpgFragment;
    private InforBarLiveFragment mInforBarFragment;
    private SetPasswordDialog mSetPasswordDialog;
    /**
     * Name of the category currently feeding the channel list. It is CHANNELLIST_STRING for the
     * full list and empty until the menu is first opened, in which case okShowCHlist falls back to
     * the full list.
     */
    private String mChListTitle = "";
    /**
     * Index of the playing channel inside mCurrentList. The up and down keys step from this index,
     * and the unlock callbacks replay the channel at it.
     */
    private int mCurrentPlayPos = 0;
    /**
     * Field initialisers run before this body, so the 0L written at the declaration of cnnPlayTime
     * is replaced by the creation time. The first liveReplay measures its 3-second window from
     * that moment.
     */
    public LivePlayFragment(){
        cnnPlayTime = System.currentTimeMillis();
    }

    // 播放错误次数
    private int mPlayErrorCnt = 0;
    private long cnnPlayTime = 0L;
    /**
     * True while the live player is in use and false during catch-up. It decides how
     * onKeyDownEvent routes keys, and lets startPlay and Event know when switchPlayer must swap
     * the player.
     */
    private boolean isLivePlay = true;
    /**
     * The list that the up/down keys and typed channel numbers index into. Depending on the last
     * menu action it is a category list, the favourites list, or the full list.
     */
    private ArrayList<Programe> mCurrentList;
    /**
     * Replaced wholesale by switchPlayer. Live instances report to mPlayerMsgHander and catch-up
     * instances report to mPlayerHandler.
     */
    private KBPlayer mPlayer;
    private Activity mContext;
    private PlayerCallback mCallBack;

    // 数字号码
    private Handler mProgNoTimerHandler; // 数字号码定时器
    private Runnable mProgNoTimerRunnable; // 数字号码定时任务
    /**
     * Accumulates typed digits until the delayed runnable consumes them and resets the value to 0.
     */
    private Integer mUserInputProgNumber = 0; // 用户输入的数字号码
    private boolean mIsNumberKeyDown = false;


    /**
     * Maps a yyyyMMdd date string to the EPG of every channel for that day. Each EpgLoader
     * callback fills its own date entry.
     */
    private Map<String, ArrayList<FilmChannelEpg>> epgList;
    private ProgrameBean mProgrameBean;


    /**
     * Seven yyyyMMdd strings, today first. Index 0 is treated as today by the EPG callback and by
     * getChannelEpg.
     */
    private ArrayList<String> yearMonthDayList;

    private Dialog dilDialog;
    private HomeKeyObserver mHomeKeyObserver;
    private CategoryCh mCategoryCh;
    /**
     * Category name mapped to its channels. The same Programe objects appear in several lists, so
     * a flag set on one of them, such as hasPlayBack or the show title, shows up in every list
     * that contains it.
     */
    private HashMap<String, ArrayList<Programe>> mCategoryList = new HashMap<>();
    /**
     * Categories other than the full list, as shown in mCategoryView. Entries are added only when
     * refreshData runs with replacePlaying true.
     */
    private List<CategorySub> mGroupName = new ArrayList<>();
    private TabAdapter mTableAdapter;
    private CategoryAdapter mCategoryAdapter;
    private RelativeLayout.LayoutParams mRightArrowLayoutParams;
    private RelativeLayout.LayoutParams mContentFrameLayoutParams;
    private RelativeLayout.LayoutParams mTabLayoutParams;
    private Handler mHideListHandler;
    private Runnable mHideListRunnable;
    /**
     * One loader per day slot, created in getAllEpg and cancelled and cleared in onDestroy.
     */
    private EpgLoader[] mLiveEpgRequest;
    /**
     * The catch-up programme now playing. rePlay and the error retry in PlayerEventHandler play it
     * again.
     */
    private EpgResultData mEpgResultData;
    private Handler mPlayerMsgHander;
    private Handler mPlayerHandler;
    private ChannelHandler mInforHandler;
    private AnimationSet chListAnimalSet;
    private Animation mShowListAnim;
    private Animation mHideListAnim;
    private ChListAnimationListener chListListener = new ChListAnimationListener();
    private LivePlayFragment.PwdKeyListener mPwdViewKeyListener = new LivePlayFragment.PwdKeyListener();
    private LivePlayFragment.PwdClickListener mPwdViewClickListener = new LivePlayFragment.PwdClickListener();
    /**
     * Lock records, one per locked sid, each holding a start time, an end time and a time zone.
     * lockChCheck and checkEncryptionTime read these records.
     */
    private ProgramStore mLiveLockDataDao = new ProgramStore();
    private Programe mPlayingPro;
    /**
     * The programme last focused in the channel list, reported by PlayEvent. Starting catch-up
     * makes it the playing programme, and the catch-up bar takes its number and title from it.
     */
    private Programe mFocusPro;
    private EpgResultData mNextPlayChEpgData;
    /**
     * Current and next EPG entries of the playing channel, as set by getChannelEpg.
     * setInforbarProgress shows their titles and times.
     */
    private EpgResultData mCurPlayChEpgData;
    private LiveFavDao mLiveFavDataDao = new LiveFavDao();

    private ReservationDialog mReservationTipDialog;
    private ReservationList mRemindReservation;
    private LivePlayFragment.ReservationTipHandler mSubscibeHandler;
    /**
     * Seconds left on the reminder countdown. showTipsDialog sets it to 60, and each
     * ReservationTipHandler message lowers it by one.
     */
    private int mCountTime;

    private ReservationStore mLiveReservationDataDao = new ReservationStore();
    private PlayBarLayout.PlayBarEventListener mOnPlaybarEventListener;

    /**
     * Last catch-up position in milliseconds. The periodic tick uses it to detect forward
     * progress, and setPlayerPrePared seeks back to it after an error reconnect.
     */
    private long mLastPosition;
    /**
     * Catch-up length in milliseconds, read when the player becomes prepared. Seek and progress
     * math maps it onto a 0 to 10000 scale.
     */
    private long mDuration;
    private boolean isPlayerError;

    /**
     * Uptime in milliseconds of the last catch-up retry. It limits retries to one per 10 seconds.
     */
    private long mLastReTryTime;

    private boolean mChangePlayServer;
    private boolean mExit = false;
    /**
     * Volatile because the reminder thread reads it in its loop condition while the main thread
     * sets it to null in onDestroy to end that loop.
     */
    private volatile Thread mThread;
    /**
     * Channels that have catch-up, as returned by the server. setProgramPlayBackFlag matches these
     * entries by title against channel sids.
     */
    private PlayBackPrograme mPlayBackPrograme = new PlayBackPrograme();
    /**
     * Default lock window covering the whole day. These fields also hold the window being edited
     * in the lock panel, and refreshData uses whatever they hold when it auto-locks adult
     * channels.
     */
    private String mPwdStartTime = "00:00";
    private String mPwdEndTime = "23:59";
    /**
     * 0 keeps the server order, 1 sorts by name ascending, 2 sorts by name descending. The value
     * is persisted under last_sort.
     */
    private int mSortType;
    private InputPasswordFragment mInputPasswordFragment;
    /**
     * While true, a locked channel inside its lock window needs a password before it plays. It is
     * set to false for two hours after a successful unlock.
     */
    private boolean mNeedInputPwd = true;
    private NetworkDialog mDlg;
    private boolean isFullScreen;
    private NetworkDialog.NetworkDialogListener networkExitBotton;
    private NetworkDialog.NetworkDialogListener networkSettingBotton;
    private boolean isPrepared;
    private boolean isPause;
    /**
     * Index and programme played before the current one. startPlay saves them just before
     * switching, so channelRecall can go back.
     */
    private int mRecallIndex;
    private Programe mRecallPrograme;
    private boolean mUseM3u8Server = true;
    /**
     * Channel whose lock window is being edited in the lock panel. The lock and unlock callbacks
     * save or delete this channel's record.
     */
    private Programe mPwdPrograme;
    private int mPlayUrlIndex = 0;
    private int curIPIndex;
    private long mExitTime = 0L;
    private long longEpgstaTime;
    private long longEpgEndTime;
    //播放url
    private String playUrl = "";
    /**
     * Native local streaming server. While it exists, live URLs point at it. It is closed and set
     * to null on catch-up, on the home key and on exit, and initPlayServer starts it again.
     */
    private Iptvserver iptvserver = null;
    private boolean p2pFail = false;
    /**
     * Incremented for each "tcp" broadcast. The second one sets p2pFail and stores udp_ok as false
     * in preferences.
     */
    private int cntP2pfail = 0;
    private boolean p2pPause = false;
    private AnimationDrawable loadingDrawable;

    /**
     * Public wrappers so the host can pause or resume the player without reaching the private
     * methods.
     */
    public void playerSetPause() {
        setPause();
    }

    public void playerSetResume() {
        setResume();
    }


    /**
     * Static with a weak reference so a queued message does not keep the fragment alive. It
     * handles messages from the catch-up player that switchPlayer(true, ...) creates.
     */
    static final class PlayerEventHandler extends Handler {
        WeakReference<LivePlayFragment> fragmentRef;

        PlayerEventHandler(LivePlayFragment fragment1) {
            fragmentRef = new WeakReference<>(fragment1);
        }

        @Override
        public void handleMessage(Message msg) {
            LivePlayFragment fragment = fragmentRef.get();
            switch (msg.what) {
                // Resets the catch-up bar to state 0 before preparation.
                case 61696:
                    LogUtil.log();
                    fragment.mPlayBar.setState(0);
                    break;
                // Marks the bar prepared (state 4), reads the duration, and seeks back after an
                // error reconnect.
                case 61697:
                    LogUtil.log();
                    fragment.setPlayerPrePared();
                    break;
                case 61698:
                    LogUtil.log();
                    fragment.setPlayerBuffering();
                    break;
                case 61699:
                    LogUtil.log();
                    fragment.setPlayerPlaying();
                    break;
                case 61700:
                    new StringBuilder("PLAYER_ERROR arg1=").append(msg.arg1);
                    LogUtil.log();
                    // An arg1 of -38 only sets bar state -2. It does not count, report or retry.
                    if (msg.arg1 == -38) {
                        fragment.mPlayBar.setState(-2);
                    } else {
                        fragment.mPlayBar.setState(-1);
                        fragment.mPlayErrorCnt++;
                        // From the third counted error onward every further error reports again;
                        // counts 3, 4 and 5 each send "playback_error", as long as the catch-up
                        // data has both a title and a server.
                        if (fragment.mPlayErrorCnt >= 3 && fragment.mEpgResultData != null && !TextUtils.isEmpty(fragment.mEpgResultData.getTitle()) && !TextUtils.isEmpty(fragment.mEpgResultData.getPlayBackIp())) {
                            String title = fragment.mEpgResultData.getTitle(), server = fragment.mEpgResultData.getPlayBackIp();
                            int cnt = fragment.mPlayErrorCnt;
                            String status = msg.arg1 + " " + msg.arg2;
                            Map<String, Object> data = StatsReporter.newParams();
                            data.put("name", title);
                            data.put("errorStatus", "e " + status);
                            data.put("errorCnt", "e " + cnt);
                            data.put("server_ip", server);
                            StatsReporter.report("playback_error", data);
                        }
                        // 10秒内只重试一次
                        if (SystemClock.uptimeMillis() - fragment.mLastReTryTime >= 10 * 1000) {
                            // The flag is set before rePlay so that setPlayerPrePared, when the
                            // retried stream prepares, seeks back to mLastPosition. The timestamp
                            // is taken after the retry starts.
                            fragment.isPlayerError = true;
                            fragment.rePlay();
                            fragment.mLastReTryTime = SystemClock.uptimeMillis();
                        }
                    }
                    break;
                case 61701:
                    LogUtil.log();
                    break;
                // Periodic tick. It refreshes the bar time, then switches to the playing state
                // when the position has moved forward while the bar is still in the prepared state
                // 4. For example, a last position of 5000 and a current position of 5400 in state
                // 4 call setPlayerPlaying.
                case 61702:
                    fragment.updatePlayTime();
                    if (fragment.mPlayer != null && fragment.mPlayer.mediaPlayer != null) {
                        long now = fragment.mPlayer.mediaPlayer.getCurrentPosition();
                        if (now > 0 && fragment.mLastPosition > 0 && fragment.mLastPosition < now && fragment.mPlayBar.getState() == 4) {
                            fragment.setPlayerPlaying();
                        }
                        // Stored on every tick so the next tick compares against it, and so that
                        // an error reconnect can seek back to it.
                        fragment.mLastPosition = now;
                    }
                    break;
                // Ends catch-up. setPlayerComplete calls startPlay with the programme that was
                // being watched, and because isLivePlay is false, startPlay swaps back to the live
                // player.
                case 61703:
                    new StringBuilder("PLAYER_COMPLETE  code==").append(msg.what);
                    LogUtil.log();
                    fragment.setPlayerComplete();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Must run before initAll, because setPlayBackListener installs mOnPlaybarEventListener, which
     * is created here. The handler created here is later given to catch-up players by
     * switchPlayer.
     */
    private void InitPlayBack() {
        mPlayerHandler = new LivePlayFragment.PlayerEventHandler(this);
        mOnPlaybarEventListener = new PlayBarLayout.PlayBarEventListener() {
            @Override
            public void onRewindStart() {
                // Starting a rewind while paused resumes playback first.
                if (isPause)
                    setResume();
            }

            @Override
            public void onProgressChanged(int progress) {
                // Progress is on a 0 to 10000 scale of mDuration and is converted to whole
                // seconds. With mDuration 3,600,000 ms the step is 360, so progress 5000 gives
                // 5000*360/1000 = 1800 s. The time is only updated while the bar is seeking and
                // the duration is known.
                if (mDuration > 0 && mPlayBar != null && mPlayBar.isSeeking()) {
                    if (progress >= 0) {
                        mPlayBar.setHasPlayedTime(progress * (int) (mDuration / 10000.0) / 1000L);
                    }
                }
            }

            @Override
            public void onSeekFinished(int playTime) {
                if (mPlayer != null && mPlayer.mediaPlayer != null) {
                    // Uses the same 0 to 10000 scale, giving milliseconds. With playTime 2500 and
                    // mDuration 3,600,000 the seek target is 2500*360 = 900,000 ms.
                    int offset = Math.abs((int) (playTime * (mDuration / 10000.0)));
                    LogUtil.log();
                    if (offset >= 0) {
                        mPlayer.seekTo(offset);
                    }
                }
            }
        };
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and binds the annotated view fields. Every later setup step relies
        // on those views being present.
        View view = inflater.inflate(R.layout.activity_live_play_portuguese, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // The host is notified first, so setCallBack must be called before this lifecycle step for
        // the notification to happen.
        if (mCallBack != null) {
            mCallBack.onActivityReady();
        }
        // 注册EventBus订阅方法. If no subscriber methods are found, this throws and the fragment
        // fails to start.
        EventBus.getDefault().register(this);

        // Most helpers use mContext, so it is assigned before the receiver, service and player are
        // set up.
        mContext = getActivity();
        // Read before initAll so that refreshData(true) applies the saved sort order.
        mSortType = PrefsUtil.getInt("last_sort", 0);

        // Both handlers must exist before initAll, because initStartPlay reaches startPlay, which
        // posts to mInforHandler.
        mInforHandler = new LivePlayFragment.ChannelHandler(this);
        mSubscibeHandler = new LivePlayFragment.ReservationTipHandler(this);

        // The fragment starts in windowed mode. The host switches to full screen later, which
        // enables channel-bar refresh, surface clicks and reminders.
        setFullScreenFlag(false);

        // The message handler must exist before initAll, because initPlayer hands mPlayerMsgHander
        // to the live KBPlayer.
        bindKBPlayerMsgServer();
        initPlayerMsgHander();
        InitPlayBack();
        initAll();
        // Runs after initAll so that mChannelFragment, which today's EPG callback writes into,
        // already exists.
        getAllEpg();
        // 订阅提醒轮询
        mThread = new Thread(new LivePlayFragment.ReservationPollTask(this));
        mThread.start();
        //获得回看地址列表
        getPlayBackDataForServer();
    }

    /**
     * Registers for the player-service broadcast and binds PlayerMsgService. After
     * unBindKBPlayerMsgServer has set connection to null, calling this again does nothing.
     */
    private void bindKBPlayerMsgServer() {
        if (connection != null) {
            mContext.registerReceiver(middlewareMsgReciever, new IntentFilter("com.kb.kbmodule.udpmessage"));
            Intent intent = new Intent(mContext, PlayerMsgService.class);
            mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            LogUtil.log();
        }

    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Once bound, the service's worker is started through its local binder.
            PlayerMsgService.LocalBinder binder = (PlayerMsgService.LocalBinder) service;
            binder.getService().startWorker();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {

        }
    };

    /**
     * Reacts to the "udp_message" extra of the player-service broadcast. Empty strings fall
     * through every branch.
     */
    private BroadcastReceiver middlewareMsgReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentMessage = intent.getStringExtra("udp_message");
            // "replay" resets the error count and then posts the live error code, so the count
            // becomes 1 and liveReplay runs without any report.
            if (!TextUtils.isEmpty(intentMessage) && intentMessage.equals("replay")) {
                LogUtil.log();
                if (mPlayerMsgHander != null) {
                    mPlayErrorCnt = 0; // 这里需要重置次数
                    Message message = mPlayerMsgHander.obtainMessage(61700, 0, 0);
                    mPlayerMsgHander.sendMessage(message);
                }
            } else if (!TextUtils.isEmpty(intentMessage) && intentMessage.equals("tcp")) {
                if (mPlayerMsgHander != null) {
                    // The first "tcp" message only restarts playback. From the second one on,
                    // p2pFail is set and udp_ok is stored as false.
                    cntP2pfail++;
                    if (cntP2pfail >= 2) {
                        p2pFail = true;
                        PrefsUtil.saveBoolean("udp_ok", false);
                    }
                    mPlayErrorCnt = 0; // 这里需要重置次数
                    Message message = mPlayerMsgHander.obtainMessage(61700, 0, 0);
                    mPlayerMsgHander.sendMessage(message);

                }
            } else if (!TextUtils.isEmpty(intentMessage) && intentMessage.startsWith("RESULT_STOP:")) {
            } else if (!TextUtils.isEmpty(intentMessage) && intentMessage.startsWith("SPEED:")) {
                // The text after the prefix is shown in both the info bar and the loading overlay;
                // for example "SPEED:512KB/s" displays "512KB/s".
                if (mInforBarFragment != null) {
                    InforBarLiveFragment inforBar = mInforBarFragment;
                    String speed = intentMessage.substring("SPEED:".length());
                    if (inforBar.mTextdownSpeed != null) {
                        inforBar.mTextdownSpeed.setText(speed);
                    }
                }
                if (LoadingSpeed != null) {
                    LoadingSpeed.setText(intentMessage.substring("SPEED:".length()));
                }
            } else if (!TextUtils.isEmpty(intentMessage)) {
                intentMessage.equals("Change channel");
            }
        }
    };

    /**
     * Volley success callback. It keeps the catch-up channel list and marks the matching channels
     * in every category.
     */
    private Response.Listener<PlayBackPrograme> SuccessListener() {
        return new Response.Listener<PlayBackPrograme>() {
            @Override
            public void onResponse(PlayBackPrograme jsonobj) {
                if (jsonobj != null) {
                    LivePlayFragment.this.mPlayBackPrograme = jsonobj;
                    setProgramPlayBackFlag();
                }
            }
        };

    }

    /**
     * Failures are only logged, so mPlayBackPrograme keeps its previous value.
     */
    private Response.ErrorListener ErrorListener() {

        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                LogUtil.log();
            }
        };
    }


    /**
     * Builds the catch-up list request with the device id as uid. When ConfigCache has a DNS entry
     * with an ip, every match of the host in the URL is replaced by that ip.
     */
    private void getPlayBackDataForServer() {
        String url = "http://playback.example:9012/";
        DnsEntry entry = ConfigCache.matchDns(url);
        if (entry != null && !TextUtils.isEmpty(entry.ip)) {
            url = (url + "?uid=" + DeviceInfo.getDeviceId()).replaceAll(entry.host, entry.ip);
        } else {
            url = url + "?uid=" + DeviceInfo.getDeviceId();
        }

        DebugLog.logDetail();
        PlaybackRequest request = new PlaybackRequest<PlayBackPrograme>(url, SuccessListener(), ErrorListener());
        // 10-second timeout, 2 retries, backoff multiplier 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(10*1000, 2, 1.0f));
        request.priority = Request.Priority.NORMAL;
        // Tagged with this fragment so that onDestroy can cancel the request through
        // cancelAll(this).
        request.setTag(this);
        RequestManager.prepare();
        RequestManager.add(request);
    }


    /**
     * 获取一分钟后的时间, 格式: yyyyMMdd|HH:mm
     */
    private String getTimes() {
        // Looks one minute ahead so the reminder thread finds reservations that start in the
        // coming minute. For example, at 9:04 the time part becomes 09:05, and month 3 becomes
        // "03".
        long time_now = System.currentTimeMillis();
        time_now = time_now + 1000 * 60 * 1;
        Date date = new Date(time_now);
        Calendar calendar = Calendar.getInstance();//日历
        calendar.setTime(date);

        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String day = String.valueOf(calendar.get(Calendar.DATE));
        String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        String minute = String.valueOf(calendar.get(Calendar.MINUTE));
        if (Integer.valueOf(month) < 10) {
            month = "0" + month;
        }
        if (Integer.valueOf(day) < 10) {
            day = "0" + day;
        }
        if (Integer.valueOf(hour) < 10) {
            hour = "0" + hour;
        }
        if (Integer.valueOf(minute) < 10) {
            minute = "0" + minute;
        }
        // The "|" separates date from time. ReservationPollTask splits on it and queries with the
        // time part first and the date part second.
        return year + month + day + "|" + hour + ":" + minute;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs first because the service connection and receiver use mContext.
        unBindKBPlayerMsgServer();

        // Clearing the children's back references keeps them from calling into this fragment after
        // it is destroyed.
        if (mChannelFragment != null) {
            mChannelFragment.callback = null;
        }
        if (mSearchFragment != null) {
            mSearchFragment.searchListener = null;
        }
        if (mSubscribeFragment != null) {
            mSubscribeFragment.playingChannelProvider = null;
        }


        if (mInputPasswordFragment != null) {
            mInputPasswordFragment.callback = null;
        }
        // mThread is set to null after the interrupt so the polling loop's identity check fails
        // and the thread leaves its loop.
        if (mThread != null) {
            synchronized (this) {
                mThread.interrupt();
                mThread = null;
            }
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mSubscibeHandler != null) {
            mSubscibeHandler.removeCallbacksAndMessages(null);
        }

        // 关闭EPG请求, 并清空实例
        for (int i = 0; i < GET_EPG_DAYS; i++) {
            if (mLiveEpgRequest[i] != null) {
                mLiveEpgRequest[i].callback = null;
                EpgLoader loader = mLiveEpgRequest[i];
                new StringBuilder("destory: ").append(loader.date);
                RequestManager.init();
                RequestManager.getQueue().cancelAll(loader.date);
                if (loader.refreshTask != null) {
                    loader.refreshTask.cancel();
                    loader.refreshTask = null;
                }
                if (loader.refreshTimer != null) {
                    loader.refreshTimer.cancel();
                    loader.refreshTimer = null;
                }
                mLiveEpgRequest[i] = null;
            }
        }

        RequestManager.prepare();
        RequestManager.getQueue().cancelAll(this);

        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // so the call is wrapped.
        if (mPlayBar != null) {
            PlayBarLayout playBar = mPlayBar;
            try {
                playBar.getContext().unregisterReceiver(playBar.netSpeedReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mPlayBar = null;
        }
        mExit = true;

        EventBus.getDefault().unregister(this);
        LogUtil.log();
        if (iptvserver != null) {
            iptvserver.native_closeserver();
            iptvserver = null;
        }

        if (mHomeKeyObserver != null) {
            mHomeKeyObserver.stop();
        }
        // One exception inside this block skips every later teardown step in it; the catch only
        // prints the stack trace.
        try {
            LogUtil.log();
            AppManager.getInstance().finishAll();

            if (mDlg != null) {
                mDlg.dismiss();
                mDlg = null;
            }

            if (dilDialog != null) {
                dilDialog.dismiss();
                dilDialog = null;
            }
            hideDialog();

            if (mPlayer != null) {
                mPlayer.stopAndReport();
                mPlayer.stop();
            }
            unRegisterNetworkReceiver();

            if (mProgNoTimerHandler != null) {
                // The history is saved last, while mPlayingPro still holds the channel that was
                // playing.
                mProgNoTimerHandler.removeCallbacks(null);
                mProgNoTimerHandler = null;
            }
            if (mHideListHandler != null) {
                mHideListHandler.removeCallbacksAndMessages(null);
                mHideListHandler = null;
            }

            if (mPlayerMsgHander != null) {
                mPlayerMsgHander.removeCallbacksAndMessages(null);
                mPlayerMsgHander = null;
            }

            if (mInforHandler != null) {
                mInforHandler.removeCallbacksAndMessages(null);
                mInforHandler = null;
            }
            netSpeedUnRegister();
            saveHistoryInfo();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each step sets its field to null, so a second call skips both the unbind and the unregister.
     */
    private void unBindKBPlayerMsgServer() {
        if (connection != null) {
            mContext.unbindService(connection);
            connection = null;
        }
        if (middlewareMsgReciever != null) {
            mContext.unregisterReceiver(middlewareMsgReciever);
            middlewareMsgReciever = null;
        }
    }


    /**
     * Saves the playing channel's sid and ip. initStartPlay reads LiveLastChannelName to resume
     * that channel. Nothing is saved when no channel with a sid is playing.
     */
    private void saveHistoryInfo() {
        if (mPlayingPro != null  && !TextUtils.isEmpty(mPlayingPro.getSid())) {
            PrefsUtil.saveString("LiveLastChannelName", mPlayingPro.getSid());
            PrefsUtil.saveString("LiveLastChannelIp", mPlayingPro.getIp());
        }
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    private void initCheckNet() {
    }

    private void hideDialog() {
        if (dilDialog != null) {
            if (dilDialog.isShowing()) {
                dilDialog.dismiss();
            }
        }
    }


    /**
     * Acts only while the status text is visible; it clears the text and animation and then hides
     * the view.
     */
    private void hideLoadingState() {
        if (LoadingState != null && LoadingState.getVisibility() == View.VISIBLE) {
            LogUtil.log();
            LoadingState.clearAnimation();
            LoadingState.setText("");
            LoadingState.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread every UI step queued through sendHandlerMsg. Message order, not call
     * order, therefore decides what the screen shows.
     */
    public final class ChannelHandler extends Handler {
        private final WeakReference fragmentRef;

        public ChannelHandler(LivePlayFragment fragment1) {
            fragmentRef = new WeakReference<>(fragment1);
        }

        @Override
        public void handleMessage(Message msg) {
            LivePlayFragment fragment = (LivePlayFragment) fragmentRef.get();
            super.handleMessage(msg);

            switch (msg.what) {
                // Hides the info bar together with its clock.
                case MSG_HIDE_CHANNEL_BAR:
                    fragment.hideChannelBar();
                    break;
                // Plays whatever playUrl holds, so playChannel or liveReplay must set the URL
                // before sending this code. A channel with a sid is started through playOnChannel.
                case MSG_VIDEO_PLAY:
                    fragment.hideLoadingState();
                    if (fragment.mPlayer != null) {

                        if (mPlayingPro != null && !TextUtils.isEmpty(mPlayingPro.getSid())) {

                            fragment.mPlayer.playOnChannel(playUrl, mPlayingPro.getSid());
                        } else {
                            fragment.mPlayer.play(playUrl);
                        }
                        new StringBuilder("handleMessage: playUrl:").append(playUrl);
                        LogUtil.log();
                        fragment.showBufferLoad();
                        fragment.hideDialog();
                    }
                    break;
                // Plays a fixed local address instead of playUrl, so the locked channel's own
                // stream is not requested while the password prompt is open.
                case MSG_VIDEO_INVALID_PLAY:
                    // 加锁频道播放一个无效地址
                    fragment.hideLoadingState();
                    if (fragment.mPlayer != null) {
                        fragment.mPlayer.play("http://127.0.0.1:8090/uid=123/key=456/sid=789/ip=192.168.1.255/port=80/t.ts");
                        new StringBuilder("handleMessage: playUrl:").append(playUrl);
                        LogUtil.log();
                        fragment.showBufferLoad();
                        fragment.hideDialog();
                    }
                    break;
                // Sent 3 seconds after the last typed digit is shown.
                case MSG_HIDE_CHANNEL_NUMBER:
                    fragment.ProgramNumberLayout.setVisibility(View.GONE);
                    break;
                // Loads today's EPG for the playing channel and shows the info bar if it is
                // hidden, giving it the full channel list. It then forces the progress display and
                // shows the channel.
                case REFRESH_CHANNELBAR:
                    fragment.refreshChannelBar(mPlayingPro);
                    if (fragment.mInforBarFragment == null || (fragment.mInforBarFragment != null && !fragment.mInforBarFragment.isVisible())) {
                        fragment.showFragment(6);
                        mInforBarFragment.channelList = mCategoryList.get(LivePlayFragment.CHANNELLIST_STRING);
                        if (tvCurrentTime != null && tvCurrentTime.getVisibility() != View.VISIBLE) {
                            tvCurrentTime.setVisibility(View.VISIBLE);
                        }
                    }
                    if (fragment.mInforBarFragment != null) {
                        fragment.setInforbarProgress(true);
                        InforBarLiveFragment inforBar = fragment.mInforBarFragment;
                        // The index is shown 1-based, so position 0 displays "1".
                        inforBar.mTextChannelIndex.setText(inforBar.mTextChannelIndex == null ? "" : String.valueOf(mCurrentPlayPos + 1));
                        if (mPlayingPro != null && !TextUtils.isEmpty(mPlayingPro.getSid())) {
                            fragment.mInforBarFragment.showChannel(mPlayingPro);
                            // Load status 2 is used for UDP channels and 3 for all others.
                            if (mPlayingPro.isUdp()) {
                                fragment.mInforBarFragment.updateLoadStatus(2);
                            } else {
                                fragment.mInforBarFragment.updateLoadStatus(3);
                            }
                        }
                    }
                    break;
                case MSG_HIDE_LOADFAIL:
                    fragment.hideLoadingState();
                    break;
                // Moves focus in the channel list to the playing channel, but only while that list
                // is shown.
                case MSG_CHANNELS_LIST_VIEW_FOCUS:
                    if (fragment.isShowChannelFragment()) {
                        fragment.mChannelFragment.focusProgramme(false, mPlayingPro);
                    }
                    break;
                case MSG_SUBSCRIBE_VIEW_FOCUS:
                    if (fragment.isShowSubscribeFragment()) {
                        fragment.mSubscribeFragment.focusDateItem(0);
                    }
                    break;
                case MSG_EXIT_APP_THREE:

                    break;
                case MSG_EXIT_APP_FIVE:

                    break;
                // Gives the search box focus and a visible cursor when the search tab is open.
                case MSG_SEARCH_KEYPAD_VIEW_FOCUS:
                    if (fragment.isShowSearchFragment()) {
                        SearchFragment searchFragment = fragment.mSearchFragment;
                        searchFragment.mEditSearch.requestFocus();
                        searchFragment.mEditSearch.setFocusable(true);
                        searchFragment.mEditSearch.setCursorVisible(true);
                    }
                    break;
                case MSG_SETTING_CHILD_LOCK_FOCUS:
                    if (fragment.isShowSettingFragment()) {
                        return;
                    }
                    break;
                // Rebuilds the category map from the new channel data with replacePlaying false.
                // mCurrentList, mGroupName and the category column therefore keep their old lists,
                // and only the map entries change. Catch-up flags are then reapplied to the new
                // lists.
                case MSG_GET_ALL_CHANNELS:
                    mCategoryList.clear();
                    fragment.refreshData(false);
                    fragment.setProgramPlayBackFlag();
                    break;
                // Follows a surface click that opened the menu: it opens the EPG panel for the
                // playing channel, with focus on that channel.
                case MSG_ONCLICK_SHOW_EPG:
                    if (fragment.isShowChannelFragment()) {
                        fragment.changeRightGone();
                        fragment.showFragment(5);
                        fragment.mFocusPro = fragment.mPlayingPro;
                        fragment.mReservationEpgFragment.setEpgData(fragment.epgList, fragment.mPlayingPro, fragment.mFocusPro, fragment.mPlayBackPrograme, fragment.isLivePlay, fragment.mEpgResultData);
                    }
                    break;
                // Ends the two-hour password-free period started by an unlock.
                case MSG_INPUT_PWD_NEED:
                    fragment.mNeedInputPwd = true;
                    break;
            }
        }
    }

    /**
     * Counts the reminder down once per second. Each message lowers mCountTime, rewrites the
     * dialog text and posts the next message until the count reaches 0, then closes the dialog.
     * Starting from 60, the first tick shows 59 and the sixtieth tick closes it.
     */
    final class ReservationTipHandler extends Handler {
        private final WeakReference fragmentRef;

        ReservationTipHandler(LivePlayFragment fragment1) {
            this.fragmentRef = new WeakReference<>(fragment1);
        }

        @Override
        public void handleMessage(Message msg) {
            LivePlayFragment fragment = (LivePlayFragment) this.fragmentRef.get();
            fragment.mCountTime--;
            String string = fragment.getString(R.string.dialog_time_tip_format);

            // Pads single digits, so 9 becomes "09".
            String times = fragment.mCountTime < 10 ? "0" + LivePlayFragment.this.mCountTime : "" + LivePlayFragment.this.mCountTime;
            // The format string takes its arguments in a different order per locale. Outside the
            // default locale the order is name, content, seconds; in the default locale the
            // seconds come first.
            if (!LocaleHelper.isDefaultLocale()) {
                times = String.format(string, mRemindReservation.getName(), mRemindReservation.getContent(), times);
            } else {
                times = String.format(string, times, mRemindReservation.getName(), mRemindReservation.getContent());
            }

            if (fragment.mReservationTipDialog != null) {
                fragment.mReservationTipDialog.tipOneText.setText(times);
            }
            if (fragment.mCountTime > 0) {
                fragment.mSubscibeHandler.sendEmptyMessageDelayed(0, 1000);
                return;
            }
            if (fragment.mReservationTipDialog != null) {
                fragment.mReservationTipDialog.close(true, false);
                LivePlayFragment.this.mReservationTipDialog = null;
            }
        }

    }

    /**
     * Shows the right arrow 50 ms after the content slide ends, but only while the channel list is
     * visible.
     */
    final class ChListAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation arg0) {
            if (isShowChannelFragment()) {
                changeRight.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        changeRight.setVisibility(View.VISIBLE);
                    }
                }, 50);
            }
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {

        }

        @Override
        public void onAnimationStart(Animation arg0) {

        }
    }

    /**
     * Polls reservations on its own thread and holds the fragment weakly. The loop continues only
     * while fragment.mThread is this exact thread, so replacing or clearing mThread stops it.
     */
    static final class ReservationPollTask implements Runnable {
        private final WeakReference fragmentRef;

        ReservationPollTask(LivePlayFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            final LivePlayFragment fragment = (LivePlayFragment) this.fragmentRef.get();
            if (fragment != null) {
                Thread thread = Thread.currentThread();
                new StringBuilder("run: ").append(fragment.mThread).append("  ").append(thread);
                // onDestroy interrupts the sleep and sets mThread to null. The
                // InterruptedException is caught, the loop condition is checked again, and the
                // loop exits.
                while (fragment.mThread == thread) {
                    try {
                        // Sleeping 56 s, less than a minute, means every minute slot is queried at
                        // least once. A slot queried twice does not stack dialogs, because
                        // showTipsDialog only creates a dialog when none is showing.
                        Thread.sleep(56000);
                        String[] bb = fragment.getTimes().split("\\|");

                        fragment.mSubscribeList = fragment.mLiveReservationDataDao.queryByStartTimeAndDate(bb[1], bb[0]);
                        // Only the first match is reminded, and only when it is for a different
                        // channel than the one playing (or none plays yet).
                        if (fragment.mSubscribeList != null && fragment.mSubscribeList.size() > 0 && (fragment.mPlayingPro == null || !fragment.mPlayingPro.getSid().equals(fragment.mSubscribeList.get(0).getChannelCode()))) {
                            fragment.mRemindReservation = fragment.mSubscribeList.get(0);
                            // The reminder appears only in full-screen mode. The dialog is shown
                            // through runOnUiThread because this loop runs off the main thread.
                            if (fragment.isFullScreen) {
                                fragment.mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        fragment.showTipsDialog();
                                    }
                                });
                            }
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }



    }


    /**
     * Implemented by the host. onPlayerBack receives the playing channel's title when Back reaches
     * the host with no overlay open, and onActivityReady fires at the start of onActivityCreated.
     */
    public interface PlayerCallback {
        void onPlayerBack(String title1, String title2, String title3);

        void onActivityReady();
    }

    public void setCallBack(PlayerCallback mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * Must be called before onActivityCreated. refreshData returns early when either value is
     * null, which leaves every category empty and gives initStartPlay nothing to play.
     */
    public void setDatas(CategoryCh mCategoryCh, ProgrameBean mProgrameBean) {
        this.mCategoryCh = mCategoryCh;
        this.mProgrameBean = mProgrameBean;
    }

    /**
     * Key entry point called by the host. Live mode, or an open menu during catch-up, uses the
     * live key map; otherwise the catch-up key map applies.
     */
    public boolean onKeyDownEvent(int keyCode, KeyEvent event) {
        if (isLivePlay) {
            return liveOnKeyDown(keyCode, event);
        } else {
            if (this.mMenuLayout.getVisibility() == View.VISIBLE) {
                return liveOnKeyDown(keyCode, event);
            } else {
                return playBackOnKeyDown(keyCode, event);
            }
        }
    }

    /**
     * Returns false for most handled keys, so the host's own handling still runs. Back is the only
     * key that returns true.
     */
    private boolean playBackOnKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:

                // The first Down shows the bottom bar with auto-hide and moves focus to the seek
                // bar. A second Down, while the bar is visible, is left to the host.
                if (mPlayBar.getBottomLayout().getVisibility() != View.VISIBLE) {
                    mPlayBar.getBottomLayout().setVisibility(View.VISIBLE);
                    mPlayBar.getBottomLayout().setAutoHide(true);
                    mPlayBar.getBottomLayout().resetHideTimer();
                } else {
                    return false;
                }
                seekBarRequestFocus();
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                new StringBuilder("LEFT/RIGHT isPause=").append(isPause);
                LogUtil.log();

                // Left and Right show the bottom bar without auto-hide, so it stays up while
                // seeking.
                if (mPlayBar.getBottomLayout().getVisibility() != View.VISIBLE) {
                    mPlayBar.getBottomLayout().setVisibility(View.VISIBLE);
                    mPlayBar.getBottomLayout().setAutoHide(false);
                } else {
                    return false;
                }
                seekBarRequestFocus();
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Pause toggles only when the bar is in none of the listed states. Of the states
                // set in this fragment, only 1, 2 and 3 pass, and a held key (repeat count above
                // 0) is ignored.
                if (event.getRepeatCount() == 0 && mPlayBar.getState() != 7 && mPlayBar.getState() != 6 && mPlayBar.getState() != 4 && mPlayBar.getState() != 0 && mPlayBar.getState() != -1 && mPlayBar.getState() != -2 && mPlayBar.getState() != -3 && mPlayer != null && mPlayer.mediaPlayer != null) {
                    if (!mPlayer.mediaPlayer.isPlaying()) {
                        setResume();
                    } else {
                        setPause();
                    }
                    if (mPlayBar.getBottomLayout().getVisibility() != View.VISIBLE) {
                        return false;
                    }
                    mPlayBar.getBottomLayout().resetHideTimer();
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                // A first Back with the bar visible only hides the bar. Any other Back, including
                // a held one, leaves catch-up through setPlayerComplete.
                if (event.getRepeatCount() == 0) {
                    if (mPlayBar.getBottomLayout().getVisibility() == View.VISIBLE) {
                        mPlayBar.getBottomLayout().setVisibility(View.GONE);
                        return true;
                    }
                }
                setPlayerComplete();
                return true;
            default:
                return false;
        }
        return false;
    }

    private boolean liveOnKeyDown(int keyCode, KeyEvent mKeyEvent) {
        LogUtil.log();
        // Any key pressed while a menu panel is open restarts the 20-second auto-hide.
        if (isShowSearchFragment() || isShowChannelFragment() || isShowSettingFragment() || isShowSubscribeFragment()) {
            if (mMenuLayout.getVisibility() == View.VISIBLE) {
                delayHideListView();
            }
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back closes the topmost layer in a fixed order: the lock panel, the menu, the
                // info bar. Only when all of them are closed does it reach the host.
                if (llPwdTimeRoot.getVisibility() == View.VISIBLE) {
                    llPwdTimeRoot.setVisibility(View.GONE);
                    return true;
                }
                if (mMenuLayout.getVisibility() == View.VISIBLE) {
                    hideChannelListView();
                    return true;
                }

                if (isShowInforBar()) {
                    sendHandlerMsg(MSG_HIDE_CHANNEL_BAR, 0);
                    return true;
                } else {
                    if (mCallBack != null) {
                        mCallBack.onPlayerBack(mPlayingPro.getShowTitle(), "", "");
                    }
                    return true;
                }
            case KeyEvent.KEYCODE_TAB:
            case KeyEvent.KEYCODE_MENU:
                //如果菜单没有打开，则显示频道信息，反之则关闭信息
                if (isShowInforBar()) {
                    hideChannelBar();
                } else {
                    if (mMenuLayout.getVisibility() != View.VISIBLE) {
                        showChannelBar(mPlayingPro);
                    }
                }
                break;
            case KeyEvent.KEYCODE_AT:
                // 收藏当前频道
                if (mMenuLayout.getVisibility() != View.VISIBLE) {
                    // Adds the playing channel to favourites or removes it, but only with the menu
                    // closed.
                    LogUtil.log();
                    favFun(mPlayingPro);
                }
                break;
            case KeyEvent.KEYCODE_ZOOM_OUT:
                // 回看上一频道
                if (mMenuLayout.getVisibility() != View.VISIBLE) {
                    channelRecall();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (llPwdTimeRoot.getVisibility() == View.VISIBLE) {
                    break;
                }

                if (mMenuLayout.getVisibility() == View.VISIBLE) {
                    //在分类第一项上按上键, 切换到频道列表Tab(Position 3)
                    if (mCategoryView.hasFocus() && mCategoryView.getSelectedItemPosition() == 0 && TAB_CURRENT == CH_FRAGENT) {
                        mCategoryView.setFocusable(false);
                        mTabListView.setFocusable(true);
                        mTabListView.setFocusableInTouchMode(true);
                        mTabListView.requestFocus();
                        mTabListView.requestFocusFromTouch();
                        mTabListView.setSelected(true);
                        mTabListView.setSelection(CH_FRAGENT);
                        if (mCategoryList != null && mCategoryList.get(CHANNELLIST_STRING) != null) {
                            mChListTitle = CHANNELLIST_STRING;
                            mChannelFragment.setChannelTitle(getString(R.string.ch_list_title));
                            mCurrentList = mCategoryList.get(CHANNELLIST_STRING);
                            mChannelFragment.updateList(mCurrentList, false, mSortType);
                        }
                    }
                } else if (mCurrentList != null && mCurrentList.size() > 0) {
                    // Without the menu, Up plays the next channel and wraps around. With 5
                    // channels at position 4, next is 5, which is greater than 4, so playback goes
                    // to index 0.
                    if (mCurrentPlayPos > mCurrentList.size()) {
                        mCurrentPlayPos = mCurrentList.size() - 1;//防止越界闪退
                    }
                    int next = mCurrentPlayPos + 1;
                    if (next > mCurrentList.size() - 1) {
                        next = 0;
                    }

                    startPlay(next, mCurrentList.get(next));
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (llPwdTimeRoot.getVisibility() == View.VISIBLE) {
                    break;
                }
                if (mMenuLayout.getVisibility() == View.VISIBLE) {
                    //频道列表Tab(Position 3)获得焦点时按下键, 焦点移到分类列表
                    if (mTabListView.hasFocus() && mTabListView.getSelectedItemPosition() == CH_FRAGENT && TAB_CURRENT == CH_FRAGENT) {
                        mTabListView.setFocusable(false);
                        mCategoryView.setFocusable(true);
                        mCategoryView.setFocusableInTouchMode(true);
                        mCategoryView.requestFocus();
                        mCategoryView.requestFocusFromTouch();
                        mCategoryView.setSelected(true);
                        mCategoryView.setSelection(0);
                        if (isShowChannelFragment()) {
                            if (mCategoryList != null && mCategoryAdapter != null) {
                                CategorySub category = mCategoryAdapter.getCategory(0);
                                if (category != null) {
                                    mChListTitle = category.getName();
                                    mChannelFragment.setChannelTitle(mChListTitle);
                                    mCurrentList = mCategoryList.get(category.getName());
                                    mChannelFragment.updateList(mCurrentList, false, mSortType);
                                }
                            }
                        }
                    }
                } else if (mCurrentList != null && mCurrentList.size() > 0) {
                    //如果菜单没有打开，则切换上一个频道的节目
                    if (mCurrentPlayPos > mCurrentList.size()) {
                        mCurrentPlayPos = mCurrentList.size() - 1;
                    }
                    int previous = mCurrentPlayPos - 1;
                    if (previous < 0) {
                        previous = mCurrentList.size() - 1;
                    }
                    startPlay(previous, mCurrentList.get(previous));
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:

                //如果菜单打开且Tab或分类有焦点，则焦点移到右侧内容
                if (mMenuLayout.getVisibility() == View.VISIBLE && (mTabListView.hasFocus() || mCategoryView.hasFocus())) {
                    //如果Fav下面没有频道，则直接跳过获取焦点
                    if (TAB_CURRENT == FAV_FRAGENT) {
                        ArrayList<Programe> favs = mLiveFavDataDao.getAll();
                        // With no favourites, Right is consumed so focus does not move into an
                        // empty list.
                        if (favs == null || favs.size() <= 0) {
                            return true;
                        }
                    }

                    if (!mIsUnExpand) {
                        tableViewUnExpand();
                    }
                    mTabListView.setFocusable(false);
                    mCategoryView.setFocusable(false);
                    // Focus is moved by posting a message, so the target panel has been laid out
                    // by the time focus is requested.
                    switch (mTabListView.getSelectedItemPosition()) {
                        case SEARCH_FRAGENT:
                            sendHandlerMsg(MSG_SEARCH_KEYPAD_VIEW_FOCUS, 0);
                            break;
                        case SUBSCRIBE_FRAGENT:

                            sendHandlerMsg(MSG_SUBSCRIBE_VIEW_FOCUS, 0);
                            break;
                        case FAV_FRAGENT:
                        case CH_FRAGENT:

                            sendHandlerMsg(MSG_CHANNELS_LIST_VIEW_FOCUS, 0);
                            break;
                        default:
                            break;
                    }
                } else if (mMenuLayout.getVisibility() == View.VISIBLE && isShowChannelFragment() && changeRight.getVisibility() == View.VISIBLE) {
                    changeRightGone();
                    showFragment(EPG_FRAGENT);
                    mReservationEpgFragment.setEpgData(epgList, mPlayingPro, mFocusPro, mPlayBackPrograme, isLivePlay, mEpgResultData);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                //如果菜单处于关闭状态则直接把菜单打开
                if (mMenuLayout.getVisibility() != View.VISIBLE) {
                    mMenuLayout.setVisibility(View.VISIBLE);
                    okShowCHlist();
                    delayHideListView();
                    sendHandlerMsg(MSG_HIDE_CHANNEL_BAR, 0);
                }
                break;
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
                // In search the digits are not consumed here, because the method returns false.
                if (isShowSettingFragment() || isShowSearchFragment()) {
                    break;
                }
                // Each digit shifts the number left; keys 1 then 2 give 1*10+2 = 12. Every key
                // posts the runnable again, the earliest post fires 1.1 s after the first digit
                // and uses the digits so far, and that run removes the later posts.
                mUserInputProgNumber = mUserInputProgNumber * 10 + (keyCode - KeyEvent.KEYCODE_0);
                mProgNoTimerHandler.postDelayed(mProgNoTimerRunnable, 1100);
                mIsNumberKeyDown = true;
                showChannelNumber(mUserInputProgNumber);//显示输入的频道数字
                // Typing a number closes the menu so the number overlay is visible.
                if (mMenuLayout.getVisibility() == View.VISIBLE) {
                    hideChannelListView();
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Resumes the channel saved by saveHistoryInfo, in group LastChGroup or else in the full list.
     * When no name is saved, the first channel is played.
     */
    private void initStartPlay() {
            String group = PrefsUtil.getString("LastChGroup");
            String name = PrefsUtil.getString("LiveLastChannelName");
            // 取出上次播放频道的名称, 组名
            if (TextUtils.isEmpty(group)) {
                initFindChPlay(CHANNELLIST_STRING, name);
            } else {
                initFindChPlay(group, name);
            }
    }


    /**
     * 恢复播放
     */
    private void setResume() {
        // Needs a media player. Clearing isPause before setPlayerPlaying lets the bar switch to
        // state 3.
        if (mPlayer != null && mPlayer.mediaPlayer != null) {
            mPlayer.start();
            isPause = false;
            setPlayerPlaying();
            LogUtil.log();
        }

    }

    @Override
    public String getPlayingChName() {
        if (mPlayingPro != null) {
           return mPlayingPro.getSid();
        }
        return "";
    }


    @Override
    public void sortFunClick(final int select) {
        // Sorts every category in place on the UI thread. The choice is saved under
        // last_sort and reapplied on the next start.
        mSortType = select;
        // Each lists is sorted in place and put back under its existing key, so the map's
        // structure does not change during iteration. Because mCurrentList is usually one of these
        // lists, its order, and with it the meaning of mCurrentPlayPos, changes too.
        PrefsUtil.saveInt("last_sort", mSortType);
        Thread mRefreshThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (mCategoryList != null) {
                    for (Map.Entry<String, ArrayList<Programe>> m : mCategoryList.entrySet()) {
                        mCategoryList.put(m.getKey(), sortList(m.getValue()));
                    }
                }
            }
        });
        mContext.runOnUiThread(mRefreshThread);
    }

    /**
     * 按频道名排序: 1 升序, 2 降序
     */
    private ArrayList<Programe> sortList(ArrayList<Programe> list) {
        // Type 2 sorts ascending and then reverses. Titles compare case-insensitively, so "abc"
        // comes before "ABD". Type 0 leaves the order untouched.
        if (mSortType == 1) {
            Collections.sort(list, new Comparator<Programe>() {
                @Override
                public int compare(Programe pro1, Programe pro2) {
                    return pro1.getShowTitle().compareToIgnoreCase(pro2.getShowTitle());
                }
            });
        } else if (mSortType == 2) {
            Collections.sort(list, new Comparator<Programe>() {
                @Override
                public int compare(Programe pro1, Programe pro2) {
                    return pro1.getShowTitle().compareToIgnoreCase(pro2.getShowTitle());
                }
            });
            Collections.reverse(list);
        }
        return list;
    }


    @Override
    public void onStart() {
        super.onStart();
        LogUtil.log();
    }

    @Override
    public void onPause() {
        LogUtil.log();
        super.onPause();
        // The receiver is unregistered and set to null here, so onResume builds a new one.
        unRegisterNetworkReceiver();
        netSpeedUnRegister();
        if (mPlayer != null) {
            // Pauses only while media is actually playing. saveHistoryInfo then stores the channel
            // in case the process does not come back.
            if (mPlayer.mediaPlayer != null && mPlayer.mediaPlayer.isPlaying()) {
                mPlayer.pause();
            }
        }
        saveHistoryInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logError();
        // Registers the connectivity receiver again, rebuilding it if onPause cleared it, and
        // restarts the player.
        registerNetworkReceiver();
        netSpeedRegister();

        if (mPlayer != null) {
            mPlayer.start();
        }
    }


    private void registerNetworkReceiver() {
        if (receiver == null) {
            // initAll has already built a receiver, so the first onResume registers that one.
            initNetListener();
        }
        mContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void unRegisterNetworkReceiver() {
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private void netSpeedRegister() {

    }

    private void netSpeedUnRegister() {
    }


    private void getAllEpg() {
        epgList = new HashMap<>();
        // One loader per day. Each requests the server path plus its yyyyMMdd date plus ".xml".
        mLiveEpgRequest = new EpgLoader[GET_EPG_DAYS];
        build7DateList();
        String epgServer = TvApp.getAllEpgServer();
        for (int i = 0; i < GET_EPG_DAYS; i++) {
            mLiveEpgRequest[i] = new EpgLoader(yearMonthDayList.get(i));
            EpgLoader loader = mLiveEpgRequest[i];
            loader.requestArg = epgServer + yearMonthDayList.get(i) + ".xml";
            //加入一个定时器刷新EPG
            if (loader.refreshTimer == null || loader.refreshTask == null) {
                loader.refreshTimer = new Timer();
                loader.refreshTask = loader.new RefreshTask((byte) 0);
                try {
                    // First run with no delay, then every 72,000,000 ms, which is 20 hours.
                    loader.refreshTimer.schedule(loader.refreshTask, 0L, 72000000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mLiveEpgRequest[i].callback = new EpgLoader.EpgCallback() {
                @Override
                public void onSuccess(ArrayList<FilmChannelEpg> epgs, String date) {
                    LogUtil.logError();
                    // Every day's result is kept in epgList under its date, but only today's entry
                    // is pushed into the channel list adapter.
                    epgList.put(date, epgs);
                    if (date.equals(yearMonthDayList.get(0))) {
                        if (epgs != null && epgs.size() > 0) {
                            FavFragment fragment = mChannelFragment;
                            fragment.epgList = epgs;
                            fragment.adapter.epgList = fragment.epgList;
                            fragment.adapter.notifyDataSetChanged();
                        }
                    }

                }
                @Override
                public void onError() {
                    LogUtil.logError();
                }
            };
        }
    }

    /**
     * Groups the programmes into categories. With replacePlaying true it also makes the full list
     * the current list, fills the category column, applies the saved sort and builds the adapter.
     * Without both data objects it does nothing.
     */
    private void refreshData(boolean replacePlaying) {
        if (mProgrameBean == null || mCategoryCh == null) {
            return;
        }
        ArrayList<Programe> mPros = mProgrameBean.getmPros();
        if (mPros == null) return;
        for (int i = 0; i < mPros.size(); i++) {
            // Renames each programme whose sid matches a key of ChannelCategory.mapName, ignoring
            // case. The first matching key wins.
            for (Map.Entry<String, String> entry : ChannelCategory.mapName.entrySet()) {
                if (!TextUtils.isEmpty(mPros.get(i).getSid())) {
                    if (entry.getKey().equalsIgnoreCase(mPros.get(i).getSid())) {
                        mPros.get(i).setShowTitle(entry.getValue());
                        break;
                    }
                }
            }
        }
        List<CategoryItem> category = null;
        if (this.mCategoryCh.getCategory() != null) {
            category = this.mCategoryCh.getCategory();
        }
        if (category == null) {
            return;
        }
        for (CategoryItem temp : category) {
            if (temp.getName().equals(CHANNELLIST_STRING)) {
                List<String> subCategoryName2 = temp.getSubcategory();
                ArrayList<Programe> pros = new ArrayList<>();
                // The list follows the category's sid order, not the programme order: sids
                // ["B","A"] give B's programme before A's. A sid shared by several programmes adds
                // all of them.
                for (int j = 0; j < subCategoryName2.size(); j++) {
                    for (Programe pro : mPros) {
                        if (pro.getSid().equals(subCategoryName2.get(j))) {
                            pros.add(pro);
                        }
                    }

                }

                if (pros.size() > 0) {
                    mCategoryList.put(CHANNELLIST_STRING, pros);
                    if (replacePlaying) {
                        mCurrentList = pros;
                    }
                }else{
                    mCategoryList.put(CHANNELLIST_STRING, mPros);


                    if (replacePlaying) {
                        mCurrentList = mPros;
                    }
                }
                break;
            }
        }

        for (CategoryItem temp : category) {
            String categoryName = temp.getName();
            if (categoryName.equals(CHANNELLIST_STRING)) continue;
            List<String> subCategoryName = temp.getSubcategory();
            ArrayList<Programe> pros = new ArrayList<>();
            for (int j = 0; j < subCategoryName.size(); j++) {

                for (Programe pro : mPros) {
                    if (pro.getSid().equals(subCategoryName.get(j))) {
                        // 成人分类的频道默认加锁
                        if ((categoryName.equals("Adultos") || categoryName.equals("Adulto")) && !lockChCheck(pro.getSid())) {
                            pro.setLocked_start_time(mPwdStartTime);
                            pro.setLocked_end_time(mPwdEndTime);
                            pro.setLocked_time_zone(EpgTimeUtils.getGmtOffsetString());
                            mLiveLockDataDao.saveProgram(pro);
                        }
                        pros.add(pro);

                    }
                }

            }

            if (pros.size() > 0) {
                CategorySub newCategory = new CategorySub();
                newCategory.setName(categoryName);
                LogUtil.log();
                // Categories join the column only on the first build, so a refresh through
                // MSG_GET_ALL_CHANNELS does not duplicate entries.
                if (replacePlaying) {
                    mGroupName.add(newCategory);
                }
                mCategoryList.put(categoryName, pros);
            }
        }
        // Sorting and the adapter are applied only for the replacePlaying build.
        if (replacePlaying) {
            if (mSortType != 0) {
                new StringBuilder(":mSortType ").append(mSortType);
                LogUtil.log();
                if (mCategoryList != null) {
                    for (Map.Entry<String, ArrayList<Programe>> m : mCategoryList.entrySet()) {
                        mCategoryList.put(m.getKey(), sortList(m.getValue()));
                    }
                }
            }

            if (mGroupName != null && mGroupName.size() > 0) {
                mCategoryAdapter = new CategoryAdapter(mContext, mGroupName);
                mCategoryView.setAdapter(mCategoryAdapter);
                mCategoryAdapter.isSelectable = true;
                mCategoryAdapter.notifyDataSetChanged();
                mCategoryView.setVisibility(View.VISIBLE);
                LogUtil.log();
            }
        }

    }


    public void build7DateList() {
        yearMonthDayList = new ArrayList<>();
        long current = System.currentTimeMillis();
        for (int i = 0; i < 7; i++) {
            // The offset stays within int range: day 6 is 518,400,000 ms, which is below 2^31.
            long beforeTime = i * 24 * 60 * 60 * 1000 + current;
            Date date = new Date(beforeTime);
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            String year = String.valueOf(instance.get(Calendar.YEAR));
            String month = String.valueOf(instance.get(Calendar.MONTH) + 1);
            String day = String.valueOf(instance.get(Calendar.DATE));
            String week = String.valueOf(instance.get(Calendar.DAY_OF_WEEK));
            // Pads month and day to two digits, so month 3 day 7 gives "0307".
            if (Integer.valueOf(month) < 10) month = "0" + month;
            if (Integer.valueOf(day) < 10) day = "0" + day;
            yearMonthDayList.add(year + month + day);
        }

    }


    /**
     * Plays the channel with the given sid from the named list, or the first channel when the sid
     * is empty or not found. A missing list plays nothing.
     */
    private void initFindChPlay(String chListName, String proSid) {
        if (mCategoryList == null || mCategoryList.get(chListName) == null) {
            return;
        }
        ArrayList<Programe> proList = mCategoryList.get(chListName);
        if (TextUtils.isEmpty(proSid)) {
            // 没有上次记录播放, 直接取出列表中第一个
            if (proList != null && !proList.isEmpty() && proList.get(0) != null) {
                LogUtil.log();
                startPlay(0, proList.get(0));
            }
        } else {
            // 此处是上次有记录播放, 需查询对应的位置播放
            if (proList != null) {
                for (int i = 0; i < proList.size(); i++) {
                    if (proList.get(i) != null && !TextUtils.isEmpty(proList.get(i).getSid()) && proSid.equals(proList.get(i).getSid())) {
                        startPlay(i, proList.get(i));
                        LogUtil.log();
                        return;
                    }
                }
                // 列表中未找到, 默认播放第一个
                if (!proList.isEmpty() && proList.get(0) != null) {
                    startPlay(0, proList.get(0));
                    LogUtil.log();
                }
            }
        }
    }


    /**
     * The order matters. The catch-up listener must exist before setPlayBackListener, and the
     * player, channel data, info bar, channel fragment and hide-list handler must all exist before
     * initStartPlay plays.
     */
    private void initAll() {

        setPlayBackListener();
        initPlayer();
        initTableView();
        tabListViewListener();
        categoryListListener();
        lockListener();
        refreshData(true);
        initPlayServer();
        initInfoBarFragment();
        initChannelFragment();
        initAnimation();
        initNetSpeed();
        initNetDialog();
        initNetListener();
        hideListHandlerInit();
        initHomeListener();
        initStartPlay();
        initProgNoTimerHandler();
    }

    private void initNetSpeed() {
        // Starts the frame animation of the loading placeholder image.
        imgPlayerhold.setImageResource(R.drawable.loading);
        loadingDrawable = (AnimationDrawable) (imgPlayerhold.getDrawable());
        loadingDrawable.start();
    }

    /**
     * Builds the two network-dialog actions and the connectivity receiver. Losing the network
     * shows the NetworkDialog, creating it if needed, and getting it back dismisses the dialog.
     */
    private void initNetListener() {

        networkExitBotton = new NetworkDialog.NetworkDialogListener() {
            @Override
            public void onAction() {
                if (mDlg != null) {
                    mDlg.dismiss();
                    // Exit dismisses the dialog and finishes the activity.
                    mContext.finish();
                }

            }
        };


        networkSettingBotton = new NetworkDialog.NetworkDialogListener() {
            @Override
            public void onAction() {
                // 进入系统设置
                Intent intent = new Intent();
                // Opens the system Settings screen by explicit class name and then dismisses the
                // dialog.
                intent.setClassName("com.android.settings", "com.android.settings.Settings");
                startActivity(intent);
                if (mDlg != null) {
                    mDlg.dismiss();
                }
            }
        };

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                    if (info != null && info.isAvailable()) {
                        LogUtil.log();
                        if (mDlg != null) {
                            if (mDlg.isShowing()) {
                                mDlg.dismiss();
                            }
                        }
                    } else {
                        LogUtil.logError();
                        if (mDlg == null) {
                            LogUtil.logError();
                            mDlg = new NetworkDialog(mContext, R.style.dialog);
                            mDlg.show();
                        } else {
                            LogUtil.logError();
                            mDlg.show();
                        }
                    }
                }
            }
        };


    }

    /**
     * Starts the native server only once. switchPlayer(true) closes it and sets it to null, so
     * returning to live starts it again.
     */
    private void initPlayServer() {
        if (iptvserver == null)
        {
            iptvserver = new Iptvserver();
            iptvserver.native_startserver();
        }

    }

    /**
     * Public entry for new channel data. The rebuild is posted to mInforHandler so it runs on the
     * main thread; before onActivityCreated the handler is null, so the data is only stored.
     */
    public void updateChannels(ProgrameBean mProgrameBeans) {
        this.mProgrameBean = mProgrameBeans;
        if (mInforHandler != null) {
            mInforHandler.sendEmptyMessage(MSG_GET_ALL_CHANNELS);
        }
    }

    /**
     * Removes any pending message with the same code first, so only the newest request per code
     * stays queued. Two 10-second hide requests 4 s apart hide the bar 10 s after the second one.
     */
    private void sendHandlerMsg(int showType, int time) {
        if (mInforHandler != null) {
                mInforHandler.removeMessages(showType);
                if(time!=0){
                    mInforHandler.sendEmptyMessageDelayed(showType, time);
                }else{
                    mInforHandler.sendEmptyMessage(showType);
                }
        }
    }

    private void initInfoBarFragment() {
        mInforBarFragment = new InforBarLiveFragment();
        FragmentTransaction trans = getFragmentManager().beginTransaction();
        // The info bar is added hidden at setup, so showFragment(6) only needs to show it later.
        trans.add(R.id.fragment_inforbar_layout, mInforBarFragment).hide(mInforBarFragment).commit();
        mInforBarFragment.setCurrentAndNext(" ", " ");
    }

    /**
     * One FavFragment serves both the favourites tab and the channel tab; only the list passed to
     * updateList differs.
     */
    private void initChannelFragment() {
        mChannelFragment = new FavFragment();
        mChannelFragment.callback = this;
        getFragmentManager().
                beginTransaction().
                add(R.id.mContentFrameLayout, mChannelFragment).hide(mChannelFragment).commit();
    }


    private void initAnimation() {
        // The show animation has zero duration, so panels appear at once. The content slide runs
        // from x=227 to 0 over 200 ms and keeps its end position.
        mShowListAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, (float) -1.0, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        mShowListAnim.setRepeatCount(0);
        mShowListAnim.setDuration(0);
        mHideListAnim = new TranslateAnimation(300, 0, 0, 0);
        mHideListAnim.setRepeatCount(0);
        mHideListAnim.setDuration(200);
        chListAnimalSet = new AnimationSet(true);
        TranslateAnimation chListAnimal = new TranslateAnimation(Animation.ABSOLUTE, 227.0F, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        chListAnimal.setDuration(200);
        chListAnimal.setRepeatCount(0);
        chListAnimal.setFillAfter(true);
        chListAnimalSet.addAnimation(chListAnimal);
        chListAnimalSet.setAnimationListener(chListListener);
    }

    /**
     * 全屏
     */
    public void setFullScreenFlag(boolean isFull) {
        // Full screen lifts the loading indicator by 70 mm converted to pixels and applies the
        // saved ratio immediately. Windowed mode removes the margin.
        this.isFullScreen = isFull;
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        if (isFull) {
            lps.setMargins(0, 0, 0, AutoSizeUtils.mm2px(mContext, 70));
            mLayoutLoading.setLayoutParams(lps);
            setMediaPlayerRatio(PrefsUtil.getInt("live_play_ratio", 2), true);
        } else {
            lps.setMargins(0, 0, 0, 0);
            mLayoutLoading.setLayoutParams(lps);
        }
    }

    private void initPlayer() {
        // Builds the live player on mPlayerMsgHander and sets the saved ratio (default 2) without
        // relaying out. Taps on the video go to doCenterCilck.
        mPlayer = Build.HARDWARE.equalsIgnoreCase("amlogic") || Build.MANUFACTURER.equalsIgnoreCase("amlogic") || Build.MANUFACTURER.equalsIgnoreCase("rockchip") || Build.HARDWARE.equalsIgnoreCase("rk30board") ? new KBPlayer(mContext, mSurfaceView, mPlayerMsgHander, 2, KBPlayer.KBPlayerType.LIVE) : new KBPlayer(mContext, mSurfaceView, mPlayerMsgHander, 2, KBPlayer.KBPlayerType.LIVE);
        setMediaPlayerRatio(PrefsUtil.getInt("live_play_ratio", 2), false);
        mSurfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCenterCilck();
            }
        });
    }

    private void doCenterCilck() {
        // Taps act only in full screen. A closed menu opens with its category column and EPG
        // panel; an open menu instead toggles the info bar.
        if (!isFullScreen) {
            return;
        }
        if (mMenuLayout.getVisibility() != View.VISIBLE) {
            mMenuLayout.setVisibility(View.VISIBLE);
            okShowCHlist();
            delayHideListView();
            sendHandlerMsg(MSG_HIDE_CHANNEL_BAR, 0);
            tableViewExpand(false);
            changeRightGone();
            if (mInforHandler != null) {
                mInforHandler.sendEmptyMessage(MSG_ONCLICK_SHOW_EPG);
            }
            return;
        }
        if (isShowInforBar()) {
            hideChannelBar();
        } else {
            showChannelBar(mPlayingPro);
        }
    }


    /**
     * 用于延时隐藏listview
     * 延时20秒
     */
    private void delayHideListView() {

        // Removing the callback before posting keeps exactly one hide pending, so the 20 s count
        // restarts at each call.
        if (mHideListHandler != null) {
            mHideListHandler.removeCallbacks(mHideListRunnable);
            mHideListHandler.postDelayed(mHideListRunnable, 20000);
        }
    }

    private void hideListHandlerInit() {
        // Created on the main thread, so the hide runnable also runs there.
        mHideListHandler = new Handler();
        mHideListRunnable = new Runnable() {
            @Override
            public void run() {
                hideChannelListView();
                if (mHideListHandler != null) {
                    mHideListHandler.removeCallbacks(mHideListRunnable);
                }
            }
        };
    }

    private void initNetDialog() {
        mDlg = new NetworkDialog(mContext, R.style.dialog);
        mDlg.settingListener = networkSettingBotton;
        mDlg.exitListener = networkExitBotton;
    }

    private void initHomeListener() {
        // The home key closes the local server, stops the player and finishes the activity.
        mHomeKeyObserver = new HomeKeyObserver(mContext);
        mHomeKeyObserver.homeKeyListener = new HomeKeyObserver.HomeKeyListener() {
            @Override
            public void onFinish() {
                if (iptvserver != null) {
                    iptvserver.native_closeserver();
                    iptvserver = null;
                }
                if (mPlayer != null) {
                    mPlayer.stop();
                }
                mContext.finish();
            }
        };
        mHomeKeyObserver.start();
    }

    private void initTableView() {
        // Preselects the channel tab at position 3. The width params, 24 mm for the arrow and 227
        // mm for the tab column, are kept for reuse in the expand and collapse methods.
        mTableAdapter = new TabAdapter(mContext);
        mTabListView.setAdapter(mTableAdapter);
        mTableAdapter.notifyDataSetChanged();
        mTabListView.setSelection(CH_FRAGENT);
        mContentFrameLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRightArrowLayoutParams = new RelativeLayout.LayoutParams(AutoSizeUtils.mm2px(mContext, 24.0F), ViewGroup.LayoutParams.MATCH_PARENT);
        mTabLayoutParams = new RelativeLayout.LayoutParams(AutoSizeUtils.mm2px(mContext, 227.0F), ViewGroup.LayoutParams.MATCH_PARENT);
        mTabLayout.setLayoutParams(mTabLayoutParams);
    }

    /**
     * 设置播放器宽高比, nowChange为true时立即生效
     */
    private void setMediaPlayerRatio(int ratio, boolean nowChange) {
        KBPlayer.KBPlayerRatio val = KBPlayer.KBPlayerRatio.KBPLAYER_ORIGINAL;
        // Codes 0 to 3 select the ratio; any other code keeps ORIGINAL. Event maps ratioMode 10 to
        // 13 onto these codes, so 11 gives 16:9.
        switch (ratio) {
            case 0:// 4:3
                val = KBPlayer.KBPlayerRatio.KBPLAYER_4_3;
                break;
            case 1:// 16:9
                val = KBPlayer.KBPlayerRatio.KBPLAYER_16_9;
                break;
            case 2:// 默认
                val = KBPlayer.KBPlayerRatio.KBPLAYER_DEFAULT;
                break;
            case 3:// 原始
                val = KBPlayer.KBPlayerRatio.KBPLAYER_ORIGINAL;
                break;
        }
        if (mPlayer != null) {
            mPlayer.ratio=val;
            if (nowChange) {
                mPlayer.updateLayoutSize(false);
            }
        }
    }

    private void initProgNoTimerHandler() {
        // 数字键输入后延时跳转到对应频道
        mProgNoTimerHandler = new Handler();
        // Runs once after the first typed digit and turns the number into a 1-based position. In a
        // list of 50, 12 plays index 11, 50 plays index 49, and 0 or 60 shows the invalid-number
        // tip.
        mProgNoTimerRunnable = new Runnable() {
            @Override
            public void run() {
                if (mIsNumberKeyDown && mCurrentList != null) {
                    //如果用户按键的的频道超过可用的频道数量则提示
                    if (mUserInputProgNumber > mCurrentList.size()) {
                        String start = "" + String.valueOf(mUserInputProgNumber);
                        // 7777 is accepted once when it exceeds the list size: it sets
                        // mChangePlayServer and plays the first channel. Any later 7777 counts as
                        // invalid.
                        if (!mChangePlayServer && start.equals("7777")) {
                            mChangePlayServer = true;
                            startPlay(0, mCurrentList.get(0));
                            showChannelBar(mCurrentList.get(0));

                        } else {
                            tip_invalid_pro_number();
                        }

                    } else if (mUserInputProgNumber == 0) {
                        tip_invalid_pro_number();
                    } else if (mUserInputProgNumber > 0) {
                        if (mUserInputProgNumber - 1 >= mCurrentList.size()) {
                            tip_invalid_pro_number();
                        } else {
                            startPlay(mUserInputProgNumber - 1, mCurrentList.get(mUserInputProgNumber - 1));
                            showChannelBar(mCurrentList.get(mUserInputProgNumber - 1));
                        }
                    }
                    mUserInputProgNumber = 0;
                    mIsNumberKeyDown = false;
                }
                if (mProgNoTimerHandler != null)
                    mProgNoTimerHandler.removeCallbacks(mProgNoTimerRunnable);
            }
        };
    }


    /**
     * 播放频道(隐藏相关布局).
     *
     */
    public void startPlay(int position, Programe channels_pro) {
        // A call during catch-up first swaps back to the live player, then plays the requested
        // channel.
        if (!isLivePlay) {
            isLivePlay = true;
            mPlayBar.setVisibility(View.GONE);
            switchPlayer(false, channels_pro);
        }
        // Channels without both a sid and an ip are refused with a toast.
        if (channels_pro == null || TextUtils.isEmpty(channels_pro.getSid()) || TextUtils.isEmpty(channels_pro.getIp())) {
            LogUtil.logError();
            showHintStr(getString(R.string.flow_hint));
            return;
        }
        if (mPlayingPro != null) {
            // Asking for the programme that is already playing does nothing.
            if (mPlayingPro.equals(channels_pro) && mPlayer != null && mPlayer.mediaPlayer != null && mPlayer.mediaPlayer.isPlaying()) {
                LogUtil.log();
                return;
            }
        }
        new StringBuilder("startPlay: ").append(mCurrentPlayPos);
        LogUtil.log();
        new StringBuilder("startPlay: ").append(playUrl);
        LogUtil.log();

        // The previous channel is saved before it is overwritten, so recall switches back and
        // forth. Going from index 3 to index 7 and recalling plays index 3 again and saves index 7
        // as the recall target.
        mRecallIndex = mCurrentPlayPos;
        mRecallPrograme = mPlayingPro;
        mCurrentPlayPos = position;
        mPlayingPro = channels_pro;

        // Checked only while mNeedInputPwd is true and the sid has a lock record. mCurrentPlayPos
        // and mPlayingPro are already updated, so after a correct password the unlock callbacks
        // replay this channel.
        if (mNeedInputPwd && lockChCheck(channels_pro.getSid())) {
            for (Programe entity : mLiveLockDataDao.getAllPrograms()) {
                if (entity != null&&!TextUtils.isEmpty(entity.getSid())&&entity.getSid().equals(channels_pro.getSid())) {
                    // 加锁时间段内需要输入密码
                    if (checkEncryptionTime(entity.getLocked_start_time(), entity.getLocked_end_time(), entity
                            .getLocked_time_zone())) {
                        // Inside the lock window the invalid address plays, the info bar
                        // refreshes, the menu closes, and the password prompt opens.
                        sendHandlerMsg(MSG_VIDEO_INVALID_PLAY, 0);
                        sendHandlerMsg(MSG_HIDE_LOADFAIL, 0);
                        if (isFullScreen) {
                            sendHandlerMsg(REFRESH_CHANNELBAR, 0);
                        }
                        sendHandlerMsg(MSG_HIDE_CHANNEL_BAR, 10000);
                        if (mMenuLayout.getVisibility() == View.VISIBLE && mHideListHandler != null) {
                            mHideListHandler.removeCallbacks(mHideListRunnable);
                            mHideListHandler.post(mHideListRunnable);
                        }

                        if (TextUtils.isEmpty(PrefsUtil.getString("adultPwd"))) {
                            lockSetPwdDialog(mContext);
                        } else {
                            lock_showInputDialog("chUnlock", PrefsUtil.getString("adultPwd"));
                        }

                        return;
                    }
                    // Outside the lock window the loop stops and the channel plays normally.
                    break;
                }

            }
        }
        playChannel(position, channels_pro);
    }

    private void lockSetPwdDialog(Context mContext) {
        // Shown when no password is stored yet. PasswordSetCallback then plays the channel and
        // suspends prompts for two hours.
        mSetPasswordDialog = new SetPasswordDialog();
        mSetPasswordDialog.listener = new LivePlayFragment.PasswordSetCallback();
        mSetPasswordDialog.fromSettings = false;
        mSetPasswordDialog.type = SetPasswordDialog.TYPE.SET;
        mSetPasswordDialog.show(getFragmentManager(), "SetPasswordDialog");

    }


    private void hideBufferLoad() {
        if (LoadingLayout != null && LoadingLayout.getVisibility() == View.VISIBLE) {
            LoadingLayout.clearAnimation();
            LoadingLayout.setVisibility(View.GONE);
            LogUtil.log();
        }
    }

    /**
     * 重试播放
     */
    private void rePlay() {
        // Replays the catch-up programme stored in mEpgResultData.
        playPlayBackCh(mEpgResultData);
    }

    private void refreshChannelBar(Programe pro) {
        getChannelEpg(pro.getEpgName());
    }



    private void playChannel(int position, Programe programe) {
        // Resets the error count and the connect time. Then playUrl is built: with the local
        // server, the previous URL is closed and a local URL with a random key and the URL-encoded
        // sid is used; without it, a direct URL is used.
        randomIp(programe);

        mPlayingPro.setRepaly(false);
        mPlayErrorCnt = 0;
        cnnPlayTime = System.currentTimeMillis();

        if (iptvserver != null)
        {
            iptvserver.native_closeUrl();
            playUrl = "http://127.0.0.1:8090/uid="+DeviceInfo.getDeviceId()+"/key="+new Random().nextInt()+"/sid="+ Uri.encode(programe.getSid())+"/ip=stream.example/port=8088/t.ts";
        }
        else
        {
            playUrl = "http://stream.example:8088/"+DeviceInfo.getDeviceId()+"/"+Uri.encode(programe.getSid());
        }

        // The order matters: clear the status, play, refresh the bar in full screen, then queue
        // the bar to hide after 10 s.
        sendHandlerMsg(MSG_HIDE_LOADFAIL, 0);
        sendHandlerMsg(MSG_VIDEO_PLAY, 0);
        if (isFullScreen) {
            sendHandlerMsg(REFRESH_CHANNELBAR, 0);
        }
        sendHandlerMsg(MSG_HIDE_CHANNEL_BAR, 10000);
        // Posting the hide runnable at once closes the menu after the channel change.
        if (mMenuLayout.getVisibility() == View.VISIBLE && mHideListHandler != null) {
            mHideListHandler.removeCallbacks(mHideListRunnable);
            mHideListHandler.post(mHideListRunnable);
        }
    }

    /**
     * 随机提取IP地址
     */
    private String randomIp(Programe pro) {
        String ip;
        // Picks one of getIps uniformly, so three ips give index 0, 1 or 2, and falls back to
        // getIp when the list is null or empty.
        if (pro.getIps() == null || pro.getIps().isEmpty()) {
            ip = pro.getIp();
        } else {
            int size = pro.getIps().size();
            int index = new Random().nextInt(size);
            ip = pro.getIps().get(index);
        }
        return ip;
    }

    /**
     * 随机打乱IP地址, 以逗号连接
     */
    private String randomIpStrings(Programe pro) {
        // Joins the shuffled ips with commas, for example [a,b,c] becoming "b,a,c". randomList
        // removes every element from the list it is given.
        String ip;
        if (pro.getIps() == null || pro.getIps().isEmpty()) {
            ip = pro.getIp();
        } else {
            if (pro.getIps() != null && !pro.getIps().isEmpty()) {
                ArrayList<String> ips = randomList(pro.getIps());
                ip = "";
                for (int i = 0; i < ips.size(); i++) {
                    if (i == 0) {
                        ip = ips.get(i);
                    } else {
                        ip = ip + "," + ips.get(i);
                    }
                }
            } else {
                ip = pro.getIp();
            }
        }

        return ip;
    }

    /**
     * Removes a random remaining element until the input is empty. The result holds the same
     * elements in a new order, and the input is left empty.
     */
    private <V> ArrayList<V> randomList(ArrayList<V> list) {
        if (list.isEmpty()) {
            return list;
        }

        ArrayList<V> res = new ArrayList<>(list.size());
        do {
            res.add(list.remove(Math.abs(new Random().nextInt(list.size()))));
        } while (list.size() > 0);
        return res;
    }

    /**
     * 隐藏tab列表
     */
    private void hideChannelListView() {
        // Also closes the lock panel. hideFragment(CH_FRAGENT) covers favourites too, because both
        // tabs share one fragment.
        if (llPwdTimeRoot.getVisibility() == View.VISIBLE) {
            llPwdTimeRoot.setVisibility(View.GONE);
        }
        if (mMenuLayout.getVisibility() == View.VISIBLE) {
            mMenuLayout.setVisibility(View.GONE);
            hideFragment(SEARCH_FRAGENT);
            hideFragment(SUBSCRIBE_FRAGENT);
            hideFragment(EPG_FRAGENT);
            hideFragment(CH_FRAGENT);
        }
    }


    public void lockFun(Programe programe) {
        // Called by the channel list to edit the focused channel's lock window.
        lockPwdLayoutShow(programe);
    }

    @Override
    public void lockCallBack() {
        if (mInputPasswordFragment != null) {
            mInputPasswordFragment.close(true, false);
            mInputPasswordFragment = null;
            mPwdPrograme.setLocked_start_time(mPwdStartTime);
            mPwdPrograme.setLocked_end_time(mPwdEndTime);
            mPwdPrograme.setLocked_time_zone(EpgTimeUtils.getGmtOffsetString());
            if (mLiveLockDataDao.saveProgram(mPwdPrograme)) {
                new StringBuilder("onClick: 加密时间设置成功").append(mPwdStartTime);
                LogUtil.log();
                tvPwdTimeChangeHint.setVisibility(View.VISIBLE);
                tvPwdTimeChangeHint.setTextColor(mContext.getResources().getColor(R.color.pwd_green));
                tvPwdTimeChangeHint.setText(R.string.pwd_time_change_suc);
                if (isShowChannelFragment()) {
                    mChannelFragment.refreshList();
                }
                if (mInforBarFragment != null) {
                    mInforBarFragment.updateLockIcon(mPwdPrograme);
                }
            } else {
                LogUtil.log();
                tvPwdTimeChangeHint.setVisibility(View.VISIBLE);
                tvPwdTimeChangeHint.setTextColor(mContext.getResources().getColor(R.color.pwd_red_hint2));
                tvPwdTimeChangeHint.setText(R.string.pwd_time_change_error);
            }
        }
    }

    @Override
    public void unLockCallBack() {
        if (mInputPasswordFragment != null) {
            mInputPasswordFragment.close(true, false);
            mInputPasswordFragment = null;
            mLiveLockDataDao.deleteProgram(mPwdPrograme.getSid());
            tvPwdTimeChangeHint.setVisibility(View.VISIBLE);
            tvPwdTimeChangeHint.setTextColor(mContext.getResources().getColor(R.color.pwd_green));
            tvPwdTimeChangeHint.setText(R.string.pwd_time_unlocked);
            if (isShowChannelFragment()) {
                mChannelFragment.refreshList();
            }
            if (mInforBarFragment != null) {
                mInforBarFragment.updateLockIcon(mPwdPrograme);
            }
        }
    }

    @Override
    public void unlockChannelCallBack() {
        if (mInputPasswordFragment != null) {
            mInputPasswordFragment.close(true, false);
            mInputPasswordFragment = null;
            playChannel(mCurrentPlayPos, mPlayingPro);
            mNeedInputPwd = false;
            // 两小时内不再需要输入密码
            if (mInforHandler != null) {
                mInforHandler.removeMessages(MSG_INPUT_PWD_NEED);
                mInforHandler.sendEmptyMessageDelayed(MSG_INPUT_PWD_NEED, 7200000);
            }
        }
    }

    /**
     * 箭头图标隐藏
     */
    public void changeRightGone() {
        if (changeRight != null) {
            changeRight.clearAnimation();
            changeRight.setVisibility(View.GONE);
        }
    }

    /**
     * 收起tab列表
     */
    public void tableViewUnExpand() {
        // Narrows the tab column to 120 mm, hides the category column and slides the content over.
        // The arrow is placed at 720 mm when the channel list is visible.
        if (mContentFrameLayoutParams == null || mContentFrameLayout == null || mTableAdapter == null ||
                mTabLayout == null || mTabLayoutParams == null || mCategoryView == null) {
            return;
        }
        mIsUnExpand = true;


        LogUtil.log();

        mCategoryView.setVisibility(View.GONE);
        mTabLayoutParams.width = AutoSizeUtils.mm2px(mContext, 120.0F);
        mTabLayout.setLayoutParams(mTabLayoutParams);
        mTableAdapter.setShowText(false);
        mTableAdapter.setSelectedTab(mTabListView.getSelectedItemPosition());
        mContentFrameLayoutParams.setMargins(AutoSizeUtils.mm2px(mContext, 120.0F), 0, 0, 0);
        mContentFrameLayout.setLayoutParams(mContentFrameLayoutParams);
        mContentFrameLayout.setAnimation(chListAnimalSet);
        chListAnimalSet.start();
        if (isShowChannelFragment()) {
            LogUtil.log();

            mRightArrowLayoutParams.setMargins(AutoSizeUtils.mm2px(mContext, 720.0F), 0, 0, 0);
            changeRight.setLayoutParams(mRightArrowLayoutParams);
        }
    }

    /**
     * 列表打开
     */

    private void okShowCHlist() {
        // Opens the menu collapsed, with nothing focused until the posted focus message arrives.
        // Favourites are shown when that tab is selected and not empty; otherwise the channel tab
        // opens.
        if (mContentFrameLayoutParams == null || mContentFrameLayout == null || mTableAdapter == null ||
                mTabLayout == null || mTabLayoutParams  == null || mCategoryView == null) {
            return;
        }
        mIsUnExpand = true;
        LogUtil.log();
        mCategoryView.setVisibility(View.GONE);
        mCategoryView.setFocusable(false);
        mTabListView.setFocusable(false);


        mTabLayoutParams.width = AutoSizeUtils.mm2px(mContext, 120.0F);

        mTabLayout.setLayoutParams(mTabLayoutParams);

        mTabLayout.startAnimation(mShowListAnim);
        LogUtil.log();

        mRightArrowLayoutParams.setMargins(AutoSizeUtils.mm2px(mContext, 720.0F), 0, 0, 0);

        changeRight.setLayoutParams(mRightArrowLayoutParams);

        changeRight.startAnimation(mShowListAnim);

        changeRight.setVisibility(View.VISIBLE);

        mContentFrameLayoutParams.setMargins(AutoSizeUtils.mm2px(mContext, 120.0F), 0, 0, 0);

        mContentFrameLayout.setLayoutParams(mContentFrameLayoutParams);

        mContentFrameLayout.startAnimation(mShowListAnim);

        mTableAdapter.setShowText(false);
        if (mTabListView.getSelectedItemPosition() == FAV_FRAGENT) {

            ArrayList<Programe> favs = mLiveFavDataDao.getAll();
            if (favs != null && favs.size() > 0) {
                TAB_CURRENT = FAV_FRAGENT;
                mTableAdapter.setSelectedTab(TAB_CURRENT);
                showFragment(FAV_FRAGENT);
                sendHandlerMsg(MSG_CHANNELS_LIST_VIEW_FOCUS, 0);
                return;
            }
        }
        mTabListView.setSelection(CH_FRAGENT);
        showFragment(CH_FRAGENT);
        // The last category is kept only if the channel tab was also the last one; otherwise the
        // full list is restored.
        if (TextUtils.isEmpty(mChListTitle) || TAB_CURRENT != CH_FRAGENT) {
            mChListTitle = CHANNELLIST_STRING;
        }
        TAB_CURRENT = CH_FRAGENT;
        mTableAdapter.setSelectedTab(TAB_CURRENT);
        if (mCategoryList != null && mCategoryList.get(mChListTitle) != null) {
            if (mChListTitle.equals(CHANNELLIST_STRING)) {
               mChannelFragment.setChannelTitle(getString(R.string.ch_list_title));
            } else {
                mChannelFragment.setChannelTitle(mChListTitle);
            }
            mCurrentList = mCategoryList.get(mChListTitle);
            mChannelFragment.updateList(mCurrentList, false, mSortType);
            sendHandlerMsg(MSG_CHANNELS_LIST_VIEW_FOCUS, 0);
        }
    }

    private void categoryListListener() {
        // A click switches the channel list to the chosen category.
        mCategoryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                delayHideListView();
                if (isShowChannelFragment() && mCategoryList != null && mCategoryAdapter != null) {
                    CategorySub category = mCategoryAdapter.getCategory(position);
                    if (category != null) {
                        mChListTitle = category.getName();
                        mChannelFragment.setChannelTitle(mChListTitle);
                        mCurrentList = mCategoryList.get(category.getName());
                        mChannelFragment.updateList(mCurrentList, false, mSortType);
                    }
                }


            }
        });


        mCategoryView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.log();
                delayHideListView();
                if (isShowChannelFragment()) {
                    // Selection changes count only while the category column has focus, so
                    // selection events without focus leave the list alone.
                    if (mCategoryView.hasFocus()) {
                        if (mCategoryList != null && mCategoryAdapter != null) {
                            CategorySub category = mCategoryAdapter.getCategory(position);
                            if (category != null) {
                                mChListTitle = category.getName();
                                mChannelFragment.setChannelTitle(mChListTitle);
                                mCurrentList = mCategoryList.get(category.getName());
                                mChannelFragment.updateList(mCurrentList, false, mSortType);
                            }
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }



    private void tabListViewListener() {
        mTabListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.log();
                tabListDoClick(position);
            }
        });



        mTabListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.log();
                tabListDoSelect(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });




    }

    /**
     * Selecting a tab changes content only while the tab list has focus. Search and subscriptions
     * reset mCurrentList to the full list.
     */
    private void tabListDoSelect(int position) {
        delayHideListView();
        switch (position) {
            case SEARCH_FRAGENT:
                if (isShowSearchFragment()) {
                    return;
                }
                if (mTabListView.hasFocus()) {
                    hideFragment(SUBSCRIBE_FRAGENT);
                    hideFragment(FAV_FRAGENT);
                    hideFragment(CH_FRAGENT);
                    showFragment(SEARCH_FRAGENT);
                    TAB_CURRENT = SEARCH_FRAGENT;
                    tableViewExpand(false);
                    mTableAdapter.setShowText(true);
                    mCurrentList = mCategoryList.get(CHANNELLIST_STRING);

                }
                break;
            case SUBSCRIBE_FRAGENT:
                if (isShowSubscribeFragment()) {
                    return;
                }
                if (mTabListView.hasFocus()) {
                    hideFragment(SEARCH_FRAGENT);
                    hideFragment(FAV_FRAGENT);
                    hideFragment(CH_FRAGENT);
                    showFragment(SUBSCRIBE_FRAGENT);
                    TAB_CURRENT = SUBSCRIBE_FRAGENT;
                    tableViewExpand(false);
                    mTableAdapter.setShowText(true);
                    mCurrentList = mCategoryList.get(CHANNELLIST_STRING);
                }

                break;
            case FAV_FRAGENT:
                if (mChannelFragment != null && mChannelFragment.isAdded() && mTabListView.hasFocus()) {
                    hideFragment(SEARCH_FRAGENT);
                    hideFragment(SUBSCRIBE_FRAGENT);
                    hideFragment(CH_FRAGENT);
                    showFragment(FAV_FRAGENT);
                    TAB_CURRENT = FAV_FRAGENT;
                    tableViewExpand(false);
                    mTableAdapter.setShowText(true);
                    mChannelFragment.setChannelTitle(getString(R.string.fav_list_title));

                    mCurrentList = mLiveFavDataDao.getAll();
                    mChannelFragment.updateList(mCurrentList, true, mSortType);
                }
                break;
            case CH_FRAGENT:
                if (mChannelFragment != null && mChannelFragment.isAdded() && mTabListView.hasFocus()) {
                    hideFragment(SEARCH_FRAGENT);
                    hideFragment(SUBSCRIBE_FRAGENT);
                    hideFragment(FAV_FRAGENT);
                    showFragment(CH_FRAGENT);
                    TAB_CURRENT = CH_FRAGENT;
                    tableViewExpand(false);
                    mTableAdapter.setShowText(true);
                    LogUtil.log();
                    if (mCategoryList != null && mCategoryList.get(CHANNELLIST_STRING) != null) {
                        mChListTitle = CHANNELLIST_STRING;
                        mChannelFragment.setChannelTitle(getString(R.string.ch_list_title));
                        mCurrentList = mCategoryList.get(CHANNELLIST_STRING);
                        mChannelFragment.updateList(mCurrentList, false, mSortType);
                    }

                }
                break;

            default:
                break;
        }
    }

    /**
     * Same as selection, but needs no focus and also closes the EPG panel for search and
     * subscriptions.
     */
    private void tabListDoClick(int position) {
        delayHideListView();
        switch (position) {
            case SEARCH_FRAGENT:
                if (isShowSearchFragment()) {
                    return;
                }
                hideFragment(EPG_FRAGENT);
                hideFragment(SUBSCRIBE_FRAGENT);
                hideFragment(FAV_FRAGENT);
                hideFragment(CH_FRAGENT);
                showFragment(SEARCH_FRAGENT);
                TAB_CURRENT = SEARCH_FRAGENT;
                tableViewExpand(false);
                mTableAdapter.setShowText(true);
                mCurrentList = mCategoryList.get(CHANNELLIST_STRING);
                break;
            case SUBSCRIBE_FRAGENT:
                if (isShowSubscribeFragment()) {
                    return;
                }
                hideFragment(EPG_FRAGENT);
                hideFragment(SEARCH_FRAGENT);
                hideFragment(FAV_FRAGENT);
                hideFragment(CH_FRAGENT);
                showFragment(SUBSCRIBE_FRAGENT);
                TAB_CURRENT = SUBSCRIBE_FRAGENT;
                tableViewExpand(false);
                mTableAdapter.setShowText(true);
                mCurrentList = mCategoryList.get(CHANNELLIST_STRING);
                break;
            case FAV_FRAGENT:
                if (mChannelFragment != null && mChannelFragment.isAdded()) {
                    hideFragment(SEARCH_FRAGENT);
                    hideFragment(SUBSCRIBE_FRAGENT);
                    hideFragment(CH_FRAGENT);
                    showFragment(FAV_FRAGENT);
                    TAB_CURRENT = FAV_FRAGENT;
                    tableViewExpand(false);
                    mTableAdapter.setShowText(true);
                    mChannelFragment.setChannelTitle(getString(R.string.fav_list_title));

                    mCurrentList = mLiveFavDataDao.getAll();
                    mChannelFragment.updateList(mCurrentList, true, mSortType);
                }
                break;
            case CH_FRAGENT:
                if (mChannelFragment != null && mChannelFragment.isAdded()) {
                    hideFragment(SEARCH_FRAGENT);
                    hideFragment(SUBSCRIBE_FRAGENT);
                    hideFragment(FAV_FRAGENT);
                    showFragment(CH_FRAGENT);
                    TAB_CURRENT = CH_FRAGENT;
                    tableViewExpand(false);
                    mTableAdapter.setShowText(true);
                    LogUtil.log();
                    if (mCategoryList != null && mCategoryList.get(CHANNELLIST_STRING) != null) {
                        mChListTitle = CHANNELLIST_STRING;
                        mChannelFragment.setChannelTitle(getString(R.string.ch_list_title));
                        mCurrentList = mCategoryList.get(CHANNELLIST_STRING);
                        mChannelFragment.updateList(mCurrentList, false, mSortType);
                    }
                }
                break;
            default:
                break;
        }
    }

    private boolean isShowSubscribeFragment() {
        // A panel counts as shown only when it is added and not hidden.
        return (mSubscribeFragment != null && mSubscribeFragment.isAdded() && !mSubscribeFragment.isHidden());
    }

    private boolean isShowSettingFragment() {

        return false;
    }

    private boolean isShowSearchFragment() {
        return (mSearchFragment != null && mSearchFragment.isAdded() && !mSearchFragment.isHidden());
    }

    private void hideFragment(int type) {
        // Each call opens its own transaction and commits only when the panel is visible; an
        // unused transaction is simply dropped.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        switch (type) {
            case SEARCH_FRAGENT:
                if (mSearchFragment != null && mSearchFragment.isVisible()) {
                    LogUtil.log();
                    ft.hide(mSearchFragment).commit();
                }
                break;
            case SUBSCRIBE_FRAGENT:
                if (mSubscribeFragment != null && mSubscribeFragment.isVisible()) {
                    LogUtil.log();
                    ft.hide(mSubscribeFragment).commit();
                }
                break;
            case CH_FRAGENT:
                if (mChannelFragment != null && mChannelFragment.isVisible()) {
                    LogUtil.log();
                    ft.hide(mChannelFragment).commit();
                }
                break;
            case FAV_FRAGENT:
                if (mChannelFragment != null && mChannelFragment.isVisible()) {
                    LogUtil.log();
                    ft.hide(mChannelFragment).commit();
                }
                break;
            case EPG_FRAGENT:
                if (mReservationEpgFragment != null && mReservationEpgFragment.isVisible()) {
                    LogUtil.log();
                    ft.hide(mReservationEpgFragment).commit();
                }
                break;
            case 6:
                if (mInforBarFragment != null && mInforBarFragment.isVisible()) {
                    LogUtil.log();
                    ft.hide(mInforBarFragment).commit();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Panels are created lazily and added to their container the first time, then only shown
     * afterwards. Code 6 is the info bar.
     */
    private void showFragment(int type) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        switch (type) {
            case SEARCH_FRAGENT:

                if (mSearchFragment == null) {
                    mSearchFragment = new SearchFragment();
                    mSearchFragment.searchListener = this;
                    if (mCategoryList != null && mCategoryList.get(CHANNELLIST_STRING) != null) {
                        SearchFragment searchFragment = mSearchFragment;
                        // The search panel receives the full list only when it is created, so
                        // later channel updates do not reach it.
                        searchFragment.programes = mCategoryList.get(CHANNELLIST_STRING);
                        new StringBuilder("mChannelsData  ").append(searchFragment.programes.size());
                        DebugLog.log();
                    }
                }
                if (mSearchFragment.isAdded()) {
                    LogUtil.log();
                    ft.show(mSearchFragment).commit();
                } else {
                    LogUtil.log();
                    ft.add(R.id.mContentFrameLayout, mSearchFragment).commit();
                }
                break;
            case SUBSCRIBE_FRAGENT:
                if (mSubscribeFragment == null) {
                    mSubscribeFragment = new SubscribeFragment();
                    mSubscribeFragment.playingChannelProvider = this;
                }
                if (mSubscribeFragment.isAdded()) {
                    ft.show(mSubscribeFragment).commit();
                } else {
                    ft.add(R.id.mContentFrameLayout, mSubscribeFragment).commit();
                }
                break;
            case FAV_FRAGENT:
                if (mChannelFragment == null) {
                    mChannelFragment = new FavFragment();
                    mChannelFragment.callback = this;
                }
                if (mChannelFragment.isAdded()) {
                    ft.show(mChannelFragment).commit();
                } else {
                    ft.add(R.id.mContentFrameLayout, mChannelFragment).commit();
                }
                break;
            case CH_FRAGENT:
                if (mChannelFragment == null) {
                    mChannelFragment = new FavFragment();
                    mChannelFragment.callback = this;
                }
                if (mChannelFragment.isAdded()) {
                    ft.show(mChannelFragment).commit();
                } else {
                    ft.add(R.id.mContentFrameLayout, mChannelFragment).commit();
                }
                break;

            case EPG_FRAGENT:

                if (mReservationEpgFragment == null) {
                    mReservationEpgFragment = new ReservationEpgFragment();
                }
                if (mReservationEpgFragment.isAdded()) {
                    LogUtil.log();
                    ft.show(mReservationEpgFragment).commit();
                } else {
                    LogUtil.log();
                    ft.add(R.id.mEpgFrameLayout, mReservationEpgFragment).commit();
                }
                break;
            case 6:
                if (mInforBarFragment == null) {
                    mInforBarFragment = new InforBarLiveFragment();
                }
                if (mInforBarFragment.isAdded()) {
                    LogUtil.log();
                    ft.show(mInforBarFragment).commit();
                } else {
                    LogUtil.log();
                    ft.add(R.id.fragment_inforbar_layout, mInforBarFragment).commit();
                }
                break;
            default:
                break;
        }
    }

    private boolean isShowChannelFragment() {
        return (mChannelFragment != null && mChannelFragment.isAdded() && !mChannelFragment.isHidden());
    }

    private boolean isShowInforBar() {
        return (mInforBarFragment != null && mInforBarFragment.isAdded() && !mInforBarFragment.isHidden());

    }

    /**
     * 展开tab列表
     */
    public void tableViewExpand(boolean requestFocus) {
        // Widens the tab column to 227 mm and shows categories. A selectedTab of -1 clears the
        // collapsed-mode highlight. With requestFocus, a specific category in the channel tab
        // takes focus; otherwise the tab list does.
        if (mContentFrameLayoutParams == null || mContentFrameLayout == null || mTableAdapter == null ||
                mTabLayout == null || mTabLayoutParams == null) {
            return;
        }
        mIsUnExpand = false;
        LogUtil.log();
        mCategoryView.setVisibility(View.VISIBLE);
        mTabLayoutParams.width = AutoSizeUtils.mm2px(mContext, 227.0F);
        mTabLayout.setLayoutParams(mTabLayoutParams);
        mContentFrameLayoutParams.setMargins(AutoSizeUtils.mm2px(mContext, 227.0F), 0, 0, 0);
        mContentFrameLayout.setLayoutParams(mContentFrameLayoutParams);
        mTableAdapter.setShowText(true);
        mTableAdapter.selectedTab = -1;
        mTableAdapter.notifyDataSetChanged();
        if (requestFocus) {
            if (isShowChannelFragment() && TAB_CURRENT == CH_FRAGENT && !mChListTitle.equals(CHANNELLIST_STRING)) {
                mCategoryView.setFocusableInTouchMode(true);
                mCategoryView.requestFocus();
                mCategoryView.requestFocusFromTouch();
            } else {
                mTabListView.setFocusableInTouchMode(true);
                mTabListView.requestFocus();
                mTabListView.requestFocusFromTouch();
            }
        }
        if (isShowChannelFragment()) {
            changeRight.setVisibility(View.GONE);
        }

    }

    /**
     * 判断当前时间是否在加锁时间段内, 时区不同时先换算
     */
    private boolean checkEncryptionTime(String start, String endTime, String timeZone) {
        // An empty start or end counts as locked. An empty zone means the current zone. Any
        // exception counts as not locked.
        try {
            if (TextUtils.isEmpty(start)) {
                return true;
            }
            if (TextUtils.isEmpty(endTime)) {
                return true;
            }
            String currentTimeZone = EpgTimeUtils.getGmtOffsetString();
            if (TextUtils.isEmpty(timeZone)) {
                timeZone = currentTimeZone;
            }
            Date currentTime = new Date();
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat minnerFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            SimpleDateFormat formatHM = new SimpleDateFormat("HH:mm", Locale.US);
            String currentYear = yearFormat.format(currentTime);
            String nowTime = formatHM.format(currentTime);
            // A window saved in another zone is converted: both times are parsed in the stored
            // zone and reformatted in the device zone before the comparison.
            if (!currentTimeZone.equalsIgnoreCase(timeZone)) {
                LogUtil.log();
                Date startDate = EpgTimeUtils.parseTimeInZone("GMT" + timeZone, start);
                Date endDate = EpgTimeUtils.parseTimeInZone("GMT" + timeZone, endTime);
                if (!TextUtils.isEmpty(minnerFormat.format(startDate)) && !TextUtils.isEmpty(minnerFormat.format(endDate))) {
                    start = formatHM.format(startDate);
                    endTime = formatHM.format(endDate);
                }
            }

            new StringBuilder("结束start strdate1= ").append(start).append("--strdate2= ").append(endTime)
                    .append("  nowTime: ").append(nowTime);
            LogUtil.log();

            if (EpgTimeUtils.isInEncryptionTime(start, endTime, nowTime)) {
                LogUtil.log();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PlayEvent event) {
        if (event.touchActive) {
            delayHideListView();
            return;
        }

        if (event.focusedProgramme != null) {
            mFocusPro = event.focusedProgramme;
            return;
        }
        if (!TextUtils.isEmpty(event.searchChannelCode)) {
            // A search result is looked up by sid in the currently selected category.
            initFindChPlay(mChListTitle, event.searchChannelCode);
            return;
        }

        // 切换到回看播放
        if (event.playbackEpg != null) {
            // The focused programme becomes the playing one, so finishing catch-up returns to its
            // live channel. The live player is swapped out only on the first catch-up start.
            mPlayingPro = mFocusPro;
            hideChannelListView();
            mPlayBar.setVisibility(View.VISIBLE);
            mPlayBar.setState(0);
            hideBufferLoad();

            if (isLivePlay) {
                isLivePlay = false;
                switchPlayer(true, null);
            }
            mEpgResultData = event.playbackEpg;
            mPlayErrorCnt = 0;
            playPlayBackCh(mEpgResultData);
            return;
        }

        if (event.expand) {
            tableViewExpand(true);
            return;
        }
        if (!TextUtils.isEmpty(event.newPassword)) {
            new StringBuilder("save pwd =").append(event.newPassword);
            LogUtil.log();
            PrefsUtil.saveString("adultPwd", event.newPassword);
            return;
        }

        // Closing the EPG panel brings back the arrow and refocuses the channel the list last
        // focused.
        if (event.epgClosed) {
            hideFragment(EPG_FRAGENT);
            changeRight.setVisibility(View.VISIBLE);
            if (isShowChannelFragment()) {
               if ( mChannelFragment.currentProgramme != null) {
                    mChannelFragment.focusProgramme(true, mChannelFragment.currentProgramme);
               }
            }
            return;
        }
        // The info-bar actions below each restart the 10-second hide before acting.
        if (event.inforBarTimeout) {
            if (mInforHandler != null) {
                mInforHandler.removeMessages(MSG_HIDE_CHANNEL_BAR);
                mInforHandler.sendEmptyMessageDelayed(MSG_HIDE_CHANNEL_BAR, 10000);
            }
            return;
        }

        if (event.recall) {
            if (mInforHandler != null) {
                mInforHandler.removeMessages(MSG_HIDE_CHANNEL_BAR);
                mInforHandler.sendEmptyMessageDelayed(MSG_HIDE_CHANNEL_BAR, 10000);
            }
            channelRecall();
            return;
        }

        if (event.lockProgramme != null) {
            if (mInforHandler != null) {
                mInforHandler.removeMessages(MSG_HIDE_CHANNEL_BAR);
                mInforHandler.sendEmptyMessageDelayed(MSG_HIDE_CHANNEL_BAR, 10000);
            }
            lockPwdLayoutShow(event.lockProgramme);
            return;
        }

        if (event.ratioMode >= 10 && event.ratioMode <= 13) {
            if (mInforHandler != null) {
                mInforHandler.removeMessages(MSG_HIDE_CHANNEL_BAR);
                mInforHandler.sendEmptyMessageDelayed(MSG_HIDE_CHANNEL_BAR, 10000);
            }
            // The ratio from the info bar is applied at once but not saved to preferences.
            setMediaPlayerRatio(event.ratioMode - 10, true);
            return;
        }

        if (event.feedback) {
            if (mInforHandler != null) {
                mInforHandler.removeMessages(MSG_HIDE_CHANNEL_BAR);
                mInforHandler.sendEmptyMessageDelayed(MSG_HIDE_CHANNEL_BAR, 10000);
            }
            showFeedBackDialog();
            return;
        }

        if (event.playProgramme != null) {
            if (mInforHandler != null) {
                mInforHandler.removeMessages(MSG_HIDE_CHANNEL_BAR);
                mInforHandler.sendEmptyMessageDelayed(MSG_HIDE_CHANNEL_BAR, 10000);
            }
            // Plays the chosen programme from the full list, found by sid.
            initFindChPlay(CHANNELLIST_STRING, event.playProgramme.getSid());
        }
    }


    private void showFeedBackDialog() {
        // A detached fragment has no activity to host the dialog.
        if (isDetached()) {
            return;
        }
        int resId = R.layout.feedback_dialog_live;
        FeedbackDialog feedbackDialog = new FeedbackDialog(getActivity(), resId);
        feedbackDialog.setCanceledOnTouchOutside(true);
        feedbackDialog.setCancelable(true);
        feedbackDialog.show();
    }

    /**
     * 显示预约提醒对话框
     */
    private void showTipsDialog() {
        String format = getString(R.string.dialog_time_tip_format);
        // A new dialog is built only when none is showing. The countdown starts at 60 and its
        // first tick is posted before the dialog is shown.
        if (mReservationTipDialog == null || mReservationTipDialog.isHidden()) {
            if (mRemindReservation == null) {
                return;
            }
            mCountTime = 60;
            String tips;
            if (!LocaleHelper.isDefaultLocale()) {
                tips = String.format(format, mRemindReservation.getName(), mRemindReservation.getContent(), "" + mCountTime);
            } else {
                tips = String.format(format, "" + mCountTime, mRemindReservation.getName(), mRemindReservation.getContent());
            }
            mReservationTipDialog = ReservationDialog.newInstance(1, tips);
            mSubscibeHandler.sendEmptyMessageDelayed(0, 1000);
            mReservationTipDialog.listener = new ReservationDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Confirming deletes the reservation and switches to its channel in the full
                    // list.
                    mLiveReservationDataDao.deleteByChannelDateContentTime(mRemindReservation.getChannelCode(),
                            mRemindReservation.getDate(), mRemindReservation.getContent(),
                            mRemindReservation.getTime());
                    mReservationTipDialog.close(true, false);
                    mReservationTipDialog = null;
                    initFindChPlay(CHANNELLIST_STRING, mRemindReservation.getChannelCode());
                }
            };
            mReservationTipDialog.show(getFragmentManager(), "LivePlayActivity");
        }
    }

    /**
     * 播放结束
     */
    private void setPlayerComplete() {
        // Replays the current live programme. During catch-up that is the focused channel, and
        // startPlay swaps back to the live player.
        startPlay(mCurrentPlayPos, mPlayingPro);
        if (mPlayBar.getBottomLayout().getVisibility() == View.VISIBLE) {
            mPlayBar.getBottomLayout().setVisibility(View.GONE);
        }
    }

    private void showHintStr(String needToShow) {
        final String msg = needToShow;
        try {
            // Posts to the main looper, so the toast works from any thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AppHelper.showToast(mContext, msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void recallFun() {
        channelRecall();
    }

    /**
     * 提示跳转到的频道不存在
     */
    private void tip_invalid_pro_number() {
        // Centred and lowered by 100 px.
        Toast toast = Toast.makeText(mContext, R.string.tip_invalid_pro_number, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 100);
        toast.show();
    }


    /**
     * 收藏 fun实现
     */
    private boolean favFun(Programe mFavoritePro) {

        // Toggles the favourite. It returns true for any channel with a sid, even when adding
        // fails and no toast appears.
        if (mFavoritePro != null && !TextUtils.isEmpty(mFavoritePro.getSid())) {
            // 已经收藏过
            int tipsId;
            if (mLiveFavDataDao.isFavorite(mFavoritePro.getSid())) {
                // 去除该频道
                mLiveFavDataDao.removeFavorite(mFavoritePro.getSid());
                tipsId = R.string.remove_from_favorite;
            } else if (mLiveFavDataDao.addFavorite(mFavoritePro)) {
                // 添加收藏频道
                tipsId = R.string.add_fav_success;
            } else {
                return true;
            }
            String msg = getString(tipsId);
            showHintStr(msg);

            return true;
        }
        return false;
    }


    private boolean lockChCheck(String keyCode) {
        // True whenever a lock record exists for the sid, regardless of its time window.
        return mLiveLockDataDao.containsSid(keyCode);
    }




    /**
     * 输入锁密码
     */
    protected void lock_showInputDialog(String mode, String expectedPassword) {
        // Reuses one dialog instance and refreshes its mode, expected password and callback on
        // every show.
        if (mInputPasswordFragment == null) {
            mInputPasswordFragment = new InputPasswordFragment();
        }
        mInputPasswordFragment.mode = mode;
        mInputPasswordFragment.expectedPassword = expectedPassword;
        mInputPasswordFragment.callback = this;
        mInputPasswordFragment.show(getFragmentManager(), "dialog");
    }

    /**
     * 退出程序
     */
    private void exitApp() {
        // Saves history, closes the local server and stops the player before finishing the
        // activity.
        saveHistoryInfo();
        hideBufferLoad();
        if (iptvserver != null) {
            iptvserver.native_closeserver();
            iptvserver = null;
        }
        if (mPlayer != null) {
            mPlayer.stopAndReport();
            mPlayer.stop();
        }

        LogUtil.log();
        mContext.finish();
    }


    @Override
    public void channelOnClick(int position, Programe channels_pro) {
        startPlay(position, channels_pro);
    }


    private void lockListener() {

        // Both time fields auto-advance focus once five characters are typed, and both use the key
        // listener for panel navigation.
        etLockTimeOne.addTextChangedListener(new LivePlayFragment.TimeTextWatcher(etLockTimeOne));
        etLockTimeTwo.addTextChangedListener(new LivePlayFragment.TimeTextWatcher(etLockTimeTwo));

        btnPwdTimeUnlock.setOnClickListener(mPwdViewClickListener);
        btnPwdTimeOk.setOnClickListener(mPwdViewClickListener);

        etLockTimeOne.setOnKeyListener(mPwdViewKeyListener);
        etLockTimeTwo.setOnKeyListener(mPwdViewKeyListener);

        btnPwdTimeOk.setOnKeyListener(mPwdViewKeyListener);
        btnPwdTimeUnlock.setOnKeyListener(mPwdViewKeyListener);

    }

    /**
     * show锁密码布局
     */
    private void lockPwdLayoutShow(Programe mPwdPro) {

        // Opens the lock panel with focus on the start field.
        llPwdTimeRoot.setVisibility(View.VISIBLE);
        tvPwdTimeChangeHint.setVisibility(View.INVISIBLE);
        etLockTimeOne.setFocusable(true);
        etLockTimeOne.requestFocus();
        etLockTimeTwo.setFocusable(true);
        btnPwdTimeOk.setFocusable(true);
        btnPwdTimeUnlock.setFocusable(true);

        // Loads the channel's saved window, with empty parts replaced by 00:00 or 23:59. Channels
        // without a record get the whole day. A null or sid-less channel leaves the previous
        // channel and window in place.
        if (mPwdPro != null && !TextUtils.isEmpty(mPwdPro.getSid())) {
            if (lockChCheck(mPwdPro.getSid())) {
                for (Programe entity : mLiveLockDataDao.getAllPrograms()) {
                    if (entity != null&&!TextUtils.isEmpty(entity.getSid())&&entity.getSid().equals(mPwdPro.getSid())) {
                        mPwdStartTime = entity.getLocked_start_time();
                        if (TextUtils.isEmpty(mPwdStartTime)) {
                            mPwdStartTime = "00:00";
                        }
                        mPwdEndTime = entity.getLocked_end_time();
                        if (TextUtils.isEmpty(mPwdEndTime)) {
                            mPwdEndTime = "23:59";
                        }
                        break;
                    }
                }

            } else {
                mPwdStartTime = "00:00";
                mPwdEndTime = "23:59";
            }
            this.mPwdPrograme = mPwdPro;
            new StringBuilder("lockPwdLayoutShow: ").append(mPwdStartTime);
            LogUtil.log();
        }
        etLockTimeOne.setText(mPwdStartTime);
        etLockTimeTwo.setText(mPwdEndTime);
        etLockTimeOne.setSelection(0);
    }

    /**
     * 隐藏锁密码布局
     */
    private void lockPwdLayoutHide() {
        llPwdTimeRoot.setVisibility(View.GONE);
    }

    /**
     * 加锁时间段的确定/解锁按钮
     */
    final class PwdClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // OK checks that both times are present and valid. For a locked channel with an
            // unchanged window it only shows success; a changed window is stored and saved after
            // the password, in lockCallBack.
            if (v.getId() == R.id.btn_pwd_time_ok) {
                if (TextUtils.isEmpty(etLockTimeOne.getText().toString()) || TextUtils.isEmpty
                        (etLockTimeTwo.getText().toString())) {
                    return;
                }

                if (!EpgTimeUtils.isValidTime(etLockTimeOne.getText().toString())
                    || !EpgTimeUtils.isValidTime(etLockTimeTwo.getText().toString())) {
                    return;
                }
                //已加锁时需输入密码确认修改时间段
                if (lockChCheck(mPwdPrograme.getSid())) {
                    LogUtil.log();
                    if (mPwdStartTime.equals(etLockTimeOne.getText().toString()) && mPwdEndTime.equals
                            (etLockTimeTwo.getText().toString())) {
                        tvPwdTimeChangeHint.setVisibility(View.VISIBLE);
                        tvPwdTimeChangeHint.setTextColor(mContext.getResources().getColor(R.color.pwd_green));
                        tvPwdTimeChangeHint.setText(R.string.pwd_time_suc);
                        LogUtil.log();
                        return;
                    }
                    mPwdStartTime = etLockTimeOne.getText().toString();
                    mPwdEndTime = etLockTimeTwo.getText().toString();
                    lock_showInputDialog("lock", PrefsUtil.getString("adultPwd"));
                } else {
                    // An unlocked channel is locked directly with the typed window, without a
                    // password.
                    mPwdPrograme.setLocked_start_time(etLockTimeOne.getText().toString());
                    mPwdPrograme.setLocked_end_time(etLockTimeTwo.getText().toString());
                    mPwdPrograme.setLocked_time_zone(EpgTimeUtils.getGmtOffsetString());
                    if (mLiveLockDataDao.saveProgram(mPwdPrograme)) {
                        LogUtil.log();
                        tvPwdTimeChangeHint.setVisibility(View.VISIBLE);
                        tvPwdTimeChangeHint.setTextColor(mContext.getResources().getColor(R.color.pwd_green));
                        tvPwdTimeChangeHint.setText(R.string.pwd_time_suc);
                        if (isShowChannelFragment()) {
                            mChannelFragment.refreshList();
                        }
                        if (mInforBarFragment != null) {
                            mInforBarFragment.updateLockIcon(mPwdPrograme);
                        }
                    } else {
                        LogUtil.log();
                        tvPwdTimeChangeHint.setVisibility(View.VISIBLE);
                        tvPwdTimeChangeHint.setTextColor(mContext.getResources().getColor(R.color.pwd_red_hint2));
                        tvPwdTimeChangeHint.setText(R.string.pwd_time_input_error);
                    }
                }
            } else if (v.getId() == R.id.btn_pwd_time_unlock) {
                LogUtil.log();
                // Unlocking needs the password only when a record exists; otherwise a "not locked"
                // hint appears.
                if (lockChCheck(mPwdPrograme.getSid())) {
                    lock_showInputDialog("unlock", PrefsUtil.getString("adultPwd"));
                } else {
                    tvPwdTimeChangeHint.setVisibility(View.VISIBLE);
                    tvPwdTimeChangeHint.setText(R.string.no_lock);
                }
            }
        }

    }

    final class PwdKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            // Back hides the panel. Down from either time field jumps to OK. Left from OK goes to
            // the end field, Left from the end field at cursor 0 goes to the start field, and Left
            // on Unlock is consumed.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    lockPwdLayoutHide();
                    return true;
                }

                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (v.getId() == R.id.et_lock_time_one || v.getId() == R.id.et_lock_time_two) {
                            btnPwdTimeOk.requestFocus();
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (etLockTimeOne.hasFocus()) {
                            int position = etLockTimeOne.getSelectionStart();
                            break;
                        } else if (etLockTimeTwo.hasFocus()) {
                            int position = etLockTimeTwo.getSelectionStart();
                            if (position == 0) {
                                etLockTimeOne.requestFocus();
                            }
                            break;
                        } else if (btnPwdTimeUnlock.hasFocus()) {
                            return true;
                        } else if (btnPwdTimeOk.hasFocus()) {
                            etLockTimeTwo.requestFocus();
                            return true;
                        }

                    default:
                        break;
                }
            }
            return false;
        }

    }

    private void switchPlayer(boolean isBackPlayer, Programe pro) {
        // Catch-up closes the local server, stops the live player and builds a BACK player on
        // mPlayerHandler with ratio 1 (16:9) applied at once.
        if (isBackPlayer) {
            if (iptvserver != null) {
                iptvserver.native_closeserver();
                iptvserver = null;
            }
            //关闭直播播放器
            if (mPlayer != null) {
                mPlayer.stopAndReport();
                mPlayer.stop();
                mPlayer = null;
            }

            mPlayer = Build.HARDWARE.equalsIgnoreCase("amlogic") || Build.MANUFACTURER.equalsIgnoreCase("amlogic") ||
                    Build.MANUFACTURER.equalsIgnoreCase("rockchip") || Build.HARDWARE.equalsIgnoreCase("rk30board")
                    ? new KBPlayer(mContext, mSurfaceView, mPlayerHandler, 3, KBPlayer.KBPlayerType.BACK)
                    : new KBPlayer(mContext, mSurfaceView, mPlayerHandler, 3, KBPlayer.KBPlayerType.BACK);

            setMediaPlayerRatio(1, true);
        } else {
            // Live restarts the local server and builds a LIVE player on mPlayerMsgHander with the
            // saved ratio.
            initPlayServer();
            if (mPlayer != null) {
                mPlayer.stopAndReport();
                mPlayer.stop();
                mPlayer = null;
            }
            mPlayer = Build.HARDWARE.equalsIgnoreCase("amlogic") || Build.MANUFACTURER.equalsIgnoreCase("amlogic") ||
                    Build.MANUFACTURER.equalsIgnoreCase("rockchip") || Build.HARDWARE.equalsIgnoreCase("rk30board")
                    ? new KBPlayer(mContext, mSurfaceView, mPlayerMsgHander, 2, KBPlayer.KBPlayerType.LIVE)
                    : new KBPlayer(mContext, mSurfaceView, mPlayerMsgHander, 2, KBPlayer.KBPlayerType.LIVE);

            setMediaPlayerRatio(PrefsUtil.getInt("live_play_ratio", 2), true);
        }
    }

    public void updatePlayTime() {
        // Runs only while the catch-up bar is visible and not seeking.
        if (mPlayer != null && mPlayBar.getVisibility() == View.VISIBLE) {
            if (mPlayer.mediaPlayer != null) {
                if (!mPlayBar.isSeeking()) {
                    long time = mPlayer.mediaPlayer.getCurrentPosition();
                    if (time > 0 && mPlayBar != null) {
                        mPlayBar.setHasPlayedTime(time / 1000);
                    }
                    int progress = 0;
                    if (mDuration <= 0) {
                        mPlayBar.setProgress(progress);
                    } else {
                        // Maps the position onto the 0 to 10000 bar scale: 900,000 ms of 3,600,000
                        // ms gives 2500.
                        progress = (int) ((time) * (10000.0 / (mDuration)));
                        if (mPlayBar != null && !mPlayBar.isSeeking()) {
                            mPlayBar.setProgress(progress);
                            mPlayBar.getSeekBar().setDuration((int) mDuration);
                        }
                    }
                }
            }
        }
    }


    protected void setPlayBackListener() {
        // Needs InitPlayBack to have run first, or a null listener is installed.
        mPlayBar.setOnEventListener(mOnPlaybarEventListener);
    }

    public void seekBarRequestFocus() {
        // Switches the seek bar to its focused look before giving it focus.
        if (mPlayBar.getSeekBar() != null) {
            mPlayBar.getSeekBar().setBitmap(R.mipmap.bg_seekbar_number_focus);
            mPlayBar.getSeekBar().setProgressDrawable(getResources().getDrawable(R.drawable.drawable_play_bar_seek_bar_focus));
            mPlayBar.getSeekBar().requestFocus();
        }
    }


    private void showBufferLoad() {
        if (LoadingLayout != null && LoadingLayout.getVisibility() != View.VISIBLE) {
            LoadingLayout.setVisibility(View.VISIBLE);
            LogUtil.log();
        }
    }


    public void setTotalTime() {
        if (mPlayer != null) {
            if (mPlayer.mediaPlayer != null) {
                // Stores the duration in milliseconds and shows it in whole seconds; 3,600,000
                // shows as 3600.
                mDuration = mPlayer.mediaPlayer.getDuration();
                if (mDuration > 0) {
                    if (mPlayBar != null) {
                        mPlayBar.setTotalTime((int) mDuration / 1000);
                    }
                }
            }
        }
    }

    private void setPlayerBuffering() {
        new StringBuilder("setPlayerBuffering isPause=").append(isPause);
        LogUtil.log();
        // A paused player keeps its paused state 2 instead of showing buffering.
        if (!isPause) {
            mPlayBar.setState(1);
        }
    }

    private void setPlayerPlaying() {
        new StringBuilder("setPlayerPlaying ispause=").append(isPause);
        LogUtil.log();
        if (!isPause) {
            mPlayBar.setState(3);
        }
    }

    /**
     * 暂停
     */
    private void setPause() {
        if (mPlayer != null&&mPlayer.mediaPlayer!=null) {
            mPlayer.pause();
            isPause = true;
            mPlayBar.setState(2);
            LogUtil.log();
        }


    }

    private void setPlayerPrePared() {
        // Sets state 4, which the periodic tick changes to playing once the position advances.
        // After an error reconnect it seeks back to the last position, then clears the error and
        // pause flags.
        mPlayBar.setState(4);
        setTotalTime();
        if (mPlayer != null && mPlayer.mediaPlayer != null) {
            new StringBuilder("setPlayerPrePared--isPlayerError=").append(isPlayerError).append("----mLastPosition=")
                    .append(mLastPosition);
            LogUtil.log();

            // 出错重连后跳回出错前的位置
            if (isPlayerError && mLastPosition > 0) {
                mPlayer.mediaPlayer.seekTo(mLastPosition);
            }
        }

        isPlayerError = false;
        isPause = false;
        isPrepared = true;
    }


    private void setProgramPlayBackFlag() {
        //设置频道是否有回看

        if (mCategoryList != null) {
            // Marks every channel whose sid equals a catch-up entry's title. Flags are only ever
            // set here, never cleared.
            if(mPlayBackPrograme.getObjects()==null) return;
            List<PlayBackObj> playBacks = mPlayBackPrograme.getObjects();
            for (Map.Entry<String, ArrayList<Programe>> entry : mCategoryList.entrySet()) {
                ArrayList<Programe> pros = entry.getValue();
                for (int i = 0; i < pros.size(); i++) {
                    for (int j = 0; j < playBacks.size(); j++) {
                        if (playBacks.get(j) != null && pros.get(i) != null && pros.get(i).getSid().equals
                                (playBacks.get(j).getTitle())) {
                            pros.get(i).setHasPlayBack(true);
                            break;
                        }
                    }
                }
                mCategoryList.put(entry.getKey(), pros);
            }
        }
    }


    /**
     * 获取当前播放频道的EPG
     */
    private void getChannelEpg(String channelCode) {
        if (epgList == null) {
            return;
        }
        if (yearMonthDayList == null) {
            return;
        }

        // Uses today's EPG only; without it, the current and next entries keep their old values.
        ArrayList<FilmChannelEpg> epgsData = epgList.get(yearMonthDayList.get(0));
        if (epgsData == null || epgsData.size() <= 0) {
            return;
        }

        FilmChannelEpg mChannelEpg = EpgTimeUtils.findEpgByName(epgsData, channelCode);

        if (mChannelEpg == null || mChannelEpg.getResultDataArrayList() == null) {
            mCurPlayChEpgData = null;
            mNextPlayChEpgData = null;
            return;
        }

        // A channel with no EPG, or with no entry playing now, clears both the current and the
        // next entry.
        int curPlayIndex = EpgTimeUtils.findPlayingIndex(mChannelEpg.getResultDataArrayList());

        if (curPlayIndex < 0) {
            mNextPlayChEpgData = null;
            mCurPlayChEpgData = null;
            return;
        }
        mNextPlayChEpgData = null;
        mCurPlayChEpgData = mChannelEpg.getResultDataArrayList().get(curPlayIndex);

        if (curPlayIndex + 1 < mChannelEpg.getResultDataArrayList().size()) {
            mNextPlayChEpgData = mChannelEpg.getResultDataArrayList().get(curPlayIndex + 1);
        }


        if (mCurPlayChEpgData == null) {
            return;
        }


        // 计算开始和结束时间
        String current_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        //如果是跨天的节目,结束时间按下一天处理
        int mStart = Integer.valueOf(mCurPlayChEpgData.getStart().replace(":", ""));
        int mStop = Integer.valueOf(mCurPlayChEpgData.getStop().replace(":", ""));
        String stop_date = current_date;
        // A programme running past midnight gets tomorrow's date for its end. For 23:30 to 01:00,
        // 2330 is greater than 100, so the stop date moves to the next day.
        if (mStart > mStop) {
           stop_date = EpgTimeUtils.getNextDayDate(current_date);
        }

        String dateStr2 = stop_date + " " + mCurPlayChEpgData.getStop() + ":00";
        String dateStr1 = current_date + " " + mCurPlayChEpgData.getStart() + ":00";


        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date endTime = null;
        Date staTime = null;

        try {
            // Start and end are stored in milliseconds for setInforbarProgress.
            endTime = format.parse(dateStr2);
            staTime = format.parse(dateStr1);
            longEpgEndTime = endTime.getTime();
            longEpgstaTime = staTime.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Moves focus forward once a field holds five characters, the length of HH:mm.
     */
    final class TimeTextWatcher implements TextWatcher {
        private TextView timeTextView;
        private CharSequence lastText;

        public TimeTextWatcher(View view) {
            if (view instanceof TextView) {
                timeTextView = (TextView) view;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastText = s;
            new StringBuilder("beforeTextChanged s=").append(s.toString());
            LogUtil.log();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            new StringBuilder("onTextChanged s=").append(s.toString());
            LogUtil.log();
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                if ((timeTextView.getId() == R.id.et_lock_time_one)) {
                    new StringBuilder("afterTextChanged: ").append(s.toString());
                    LogUtil.log();
                    // 开始时间输入完成后跳到结束时间
                    if (etLockTimeOne.getSelectionStart() >= 5 && etLockTimeOne.getText().toString().length() >= 5) {
                        etLockTimeTwo.requestFocus();
                        if (etLockTimeTwo.getText().toString().length() > 1) {
                            etLockTimeTwo.setSelection(0);
                        }
                    }
                } else if (timeTextView.getId() == R.id.et_lock_time_two) {
                    new StringBuilder("afterTextChanged: ").append(s.toString());
                    LogUtil.log();
                    // 两个时间都输入完成后跳到确定按钮
                    if (etLockTimeTwo.getSelectionStart() >= 5 && etLockTimeOne.getText().toString().length() >= 5
                            && etLockTimeTwo.getText().toString().length() >= 5) {
                        btnPwdTimeOk.requestFocus();
                    }
                }
            }
        }
    }


    private void initPlayerMsgHander() {
        // Handles live player messages and always returns false. It drives the loading overlay,
        // schedules the info bar to hide, reports errors and restarts the stream.
        mPlayerMsgHander = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 61696:
                        LogUtil.log();
                        hideDialog();
                        hideLoadingState();
                        showBufferLoad();
                        break;
                    case 61697:
                        // Clears every loading indicator and hides the info bar after 10 s.
                        hideDialog();
                        hideLoadingState();
                        hideBufferLoad();
                        sendHandlerMsg(MSG_HIDE_CHANNEL_BAR, 10000);
                        break;
                    case 61698:
                        showBufferLoad();
                        hideLoadingState();
                        break;
                    case 61699:
                        hideBufferLoad();
                        hideLoadingState();
                        hideDialog();
                        if (mPlayer != null) {
                            mPlayer.start();
                        }
                        break;
                    case 61700:
                        // 播放出错, 连续3次以上上报统计后重连
                        LogUtil.log();
                        LogUtil.logError();
                        // Counts every error and reports from the third one onward with the
                        // channel, server and protocol. A restart follows each error.
                        mPlayErrorCnt = mPlayErrorCnt + 1;
                        if (mPlayErrorCnt >= 3 && mPlayingPro != null && !TextUtils.isEmpty(mPlayingPro.getSid()) && !TextUtils.isEmpty(mPlayingPro.getPlayingIp())) {
                            String title = mPlayingPro.getSid(), server = mPlayingPro.getPlayingIp();
                            boolean udp = mPlayingPro.isUdp();
                            int cnt = mPlayErrorCnt;
                            String status = msg.arg1 + " " + msg.arg2;
                            Map<String, Object> data = StatsReporter.newParams();
                            data.put("name", title);
                            data.put("errorStatus", "e " + status);
                            data.put("errorCnt", "e " + cnt);
                            data.put("protocol", udp ? "udp" : "tcp");
                            data.put("server_ip", server);
                            StatsReporter.report("live_error", data);
                        }
                        liveReplay();
                        break;
                    case 61702:
                        if (mPlayer != null && mPlayer.mediaPlayer != null) {
                            mPlayer.mediaPlayer.getCurrentPosition();
                            // Periodic tick: refreshes the info-bar progress without forcing it to
                            // show, and clears the overlays while playing.
                            setInforbarProgress(false);

                            if (mPlayer.mediaPlayer.isPlaying()) {
                                hideLoadingState();
                                hideDialog();
                            }
                        }
                        break;
                    case 61704:
                        showBufferLoad();
                        LogUtil.log();
                        break;
                    default:
                        break;
                }

                return false;
            }
        });
    }

    public void setInforbarProgress(boolean forceShowCurrentEpg){
        // Runs only while the info bar is shown or when forced. Without current EPG, blank titles
        // and times are shown.
        if (isShowInforBar() || forceShowCurrentEpg) {
            // 设置节目进度
            String nextPlayName = " ";
            if (mNextPlayChEpgData != null && !TextUtils.isEmpty(mNextPlayChEpgData.getTitle())) {
                nextPlayName = mNextPlayChEpgData.getTitle();
            }
            if (mCurPlayChEpgData != null && !TextUtils.isEmpty(mCurPlayChEpgData.getTitle())) {
                if (!mInforBarFragment.curPlayName.equals(mCurPlayChEpgData.getTitle())) {
                    mInforBarFragment.setCurrentAndNext(mCurPlayChEpgData.getTitle(), nextPlayName);
                }
                mInforBarFragment.setTimeRange(mCurPlayChEpgData.getStart(), mCurPlayChEpgData.getStop());
            } else {
                if (!mInforBarFragment.curPlayName.equals(" ")) {
                    mInforBarFragment.setCurrentAndNext(" ", " ");
                }
                mInforBarFragment.setTimeRange(" ", " ");
            }

            try {
                Date currentTime = new Date();
                SimpleDateFormat time2Format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                String currentYear = yearFormat.format(currentTime);
                String nowTime = time2Format.format(currentTime);


                if (mCurPlayChEpgData == null) {
                    longEpgEndTime = time2Format.parse(nowTime).getTime();
                    longEpgstaTime = longEpgEndTime;
                }

                // Progress is measured in milliseconds from programme start. From 20:00 to 21:00
                // at 20:15, max is 3,600,000 and progress is 900,000. Without EPG both are 0.
                Long all = longEpgEndTime - longEpgstaTime;
                Long now = time2Format.parse(nowTime).getTime() - longEpgstaTime;
                InforBarLiveFragment inforBar = mInforBarFragment;
                inforBar.maxProgress = all.intValue();
                inforBar.progress = now.intValue();
                inforBar.handler.removeMessages(1);
                inforBar.handler.sendEmptyMessage(1);
                // Once the programme has ended, the EPG is read again to find the next entry.
                if (now > all) {
                    //当前已经超过当前播出的节目,刷新EPG
                    LogUtil.log();
                    getChannelEpg(mPlayingPro.getEpgName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void liveReplay() {

        if (mPlayingPro != null) {
            // A locked channel that still needs a password is not restarted.
            mPlayingPro.setRepaly(true);


            if (mNeedInputPwd && lockChCheck(mPlayingPro.getSid())) {
                return;
            }

            // With the local server, a new random key is used for the retry; otherwise the
            // previous playUrl is reused.
            if (iptvserver != null)
            {
                iptvserver.native_closeUrl();
                playUrl = "http://127.0.0.1:8090/uid="+DeviceInfo.getDeviceId()+"/key="+new Random().nextInt()+"/sid="+ Uri.encode(mPlayingPro.getSid())+"/ip=stream.example/port=8088/t.ts";
            }
            new StringBuilder("replay ").append(playUrl);
            LogUtil.log();


            sendHandlerMsg(MSG_HIDE_LOADFAIL, 0);

            // 距上次连接超过3秒则延时2秒再播放
            if (System.currentTimeMillis() - cnnPlayTime > 3000) {
                cnnPlayTime = System.currentTimeMillis();
                sendHandlerMsg(MSG_VIDEO_PLAY, 2000);
            } else {
                sendHandlerMsg(MSG_VIDEO_PLAY, 0);
            }
            if (isFullScreen) {
                sendHandlerMsg(REFRESH_CHANNELBAR, 0);
            }
            sendHandlerMsg(MSG_HIDE_CHANNEL_BAR, 10000);
            if (mMenuLayout.getVisibility() == View.VISIBLE && mHideListHandler != null) {
                mHideListHandler.removeCallbacks(mHideListRunnable);
                mHideListHandler.post(mHideListRunnable);
            }
        }

    }


    /**
     * 隐藏ChannelBar
     */
    protected void hideChannelBar() {
        // INVISIBLE keeps the clock's space in the layout.
        hideFragment(6);
        if (tvCurrentTime != null && tvCurrentTime.getVisibility() == View.VISIBLE) {
            tvCurrentTime.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 返回看上一频道
     */
    private void channelRecall() {
        // Shows a hint when there is no previous channel; otherwise plays it again and refreshes
        // the bar.
        if (mRecallPrograme == null || TextUtils.isEmpty(mRecallPrograme.getSid()) ) {
            showHintStr(getResources().getString(R.string.no_history_channel));
        } else {
            startPlay(mRecallIndex, mRecallPrograme);
            sendHandlerMsg(REFRESH_CHANNELBAR, 0);
        }
    }

    private void showChannelNumber(Integer mUserInputProgNumber) {

        // Shows the typed number for 3 s, or nothing when the list is empty.
        if (mCurrentList == null || mCurrentList.size() <= 0) {
            return;

        }
        mInforHandler.removeMessages(MSG_HIDE_CHANNEL_NUMBER);
        mInforHandler.sendEmptyMessageDelayed(MSG_HIDE_CHANNEL_NUMBER, 3000);
        programNo.setText(String.valueOf(mUserInputProgNumber));
        ProgramNumberLayout.setVisibility(View.VISIBLE);
    }

    private void showChannelBar(Programe mPlayingPro) {
        // Closes the menu, refreshes the info bar and hides it after 10 s. The bar shows
        // mPlayingPro.
        if (mInforHandler != null) {
            if (mMenuLayout.getVisibility() == View.VISIBLE && mHideListHandler != null) {
                mHideListHandler.removeCallbacks(mHideListRunnable);
                mHideListHandler.post(mHideListRunnable);
            }
            sendHandlerMsg(REFRESH_CHANNELBAR, 0);
            if (mInforHandler != null) {
                mInforHandler.removeMessages(MSG_HIDE_CHANNEL_BAR);
                mInforHandler.sendEmptyMessageDelayed(MSG_HIDE_CHANNEL_BAR, 10000);
            }
        }
    }

    @Override
    public void searchDataOnClick(int pos, Programe pro) {
        // Resets the category title so the next menu opens on the full list.
        mChListTitle = CHANNELLIST_STRING;
        startPlay(pos, pro);
    }

    private void playPlayBackCh(EpgResultData pro) {
        if (pro != null ) {
            // The archive URL is built from the catch-up ip, the device id and the catch-up path.
            // Missing parts set bar state -2.
            if (mPlayer != null && !TextUtils.isEmpty(pro.getPlayBackUrl()) && !TextUtils.isEmpty(pro.getPlayBackIp())) {
                String archiveUrl = "http://" + pro.getPlayBackIp() + "/?uid=" + DeviceInfo.getDeviceId()
                        + "&sid=" + pro.getPlayBackUrl();
                LogUtil.log();
                mPlayer.playOnChannelWithServer(archiveUrl, pro.getPlayBackIp(), pro.getTitle());
            } else {
                mPlayBar.setState(-2);
            }
            // The bar shows the focused channel number, 1-based, with its title and the programme
            // name.
            mPlayBar.setmPlaybackStreamingName(mFocusPro.getNum() + 1, mFocusPro.getShowTitle(),pro.getTitle(),mFocusPro.getSid());
        } else {
            mPlayBar.setState(-2);
        }
    }

    /**
     * After a first password is set, plays the waiting locked channel and suspends prompts for
     * 2*60*60*1000 = 7,200,000 ms, the same two hours as an unlock.
     */
    final class PasswordSetCallback implements ResultCallback {
        @Override
        public void onResult() {
            if (mSetPasswordDialog != null) {
                mSetPasswordDialog.close(false, false);
                mSetPasswordDialog = null;
                playChannel( mCurrentPlayPos, mPlayingPro);
                mNeedInputPwd = false;
                if (mInforHandler != null) {
                    mInforHandler.removeMessages(MSG_INPUT_PWD_NEED);
                    mInforHandler.sendEmptyMessageDelayed(MSG_INPUT_PWD_NEED, 2 * 60 * 60 * 1000);
                }
            }
        }
    }
}
