/*
 * Shows the live-TV info bar over playback: channel title and logo, favourite and lock markers, a
 * stream-source icon, now and next programme names, a time range and a row of setting buttons.
 * Callers push data in through showChannel, setCurrentAndNext, setTimeRange, updateLoadStatus and
 * updateLockIcon. The text and time setters only store values in fields and queue a
 * FragmentHandler message, which then writes those fields into the views. Clicks and key presses
 * become PlayEvent posts on the default EventBus. The HD, favourite and lock actions act on the
 * programme last passed to showChannel.
 */
package com.beldavik.brasiltv.ui.fragment;

import org.greenrobot.eventbus.EventBus;
import app.ui.AppManager;
import app.ui.BaseFragment2;
import app.ui.DebugLog;
import app.ui.DisplayOptions;
import app.ui.LiveFavDao;
import app.ui.PlayEvent;
import app.ui.PrefsUtil;
import app.ui.ProgramStore;
import app.ui.OptionPopup;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.beldavik.all.R;
import com.beldavik.brasiltv.TvApp;
import com.beldavik.brasiltv.model.bean.Programe;
import com.beldavik.brasiltv.ui.view.AccelerationSeekBar;
import com.beldavik.brasiltv.ui.view.CustomTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Acts as its own click, focus and key listener for the six setting buttons, and as key listener
 * for the menu button; every callback tells the buttons apart by view id.
 */
public class InforBarLiveFragment extends BaseFragment2 implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {
    static final String TAG = "InforBarLiveFragment";
    protected AppManager appManager = AppManager.getInstance();
    /**
     * Full channel list searched for quality variants of the current channel when the HD button is
     * clicked; it must be non-null and non-empty or that click does nothing.
     */
    ArrayList<Programe> channelList;

    /**
     * Filled on each HD click in the same order as hdOptions, so popup index i plays
     * hdChannels.get(i).
     */
    ArrayList<Programe> hdChannels = new ArrayList();

    /**
     * Read by FragmentHandler on message 1 as the seek bar's max and current progress.
     */
    int maxProgress;
    int progress;
    /**
     * Decides whether a programme's sid shows the lock marker.
     */
    private ProgramStore lockManager = new ProgramStore();
    /**
     * Decides whether a programme's sid shows the favourite marker, and is changed by the
     * favourite button.
     */
    private LiveFavDao favManager = new LiveFavDao();
    /**
     * Now and next names written by setCurrentAndNext and read by FragmentHandler on message 2.
     */
    String curPlayName = "";
    private String nextPlayName= "";
    /**
     * Start and end text written by setTimeRange and read by FragmentHandler on message 3.
     */
    private String startTime = "";
    private String endTime = "";

    /**
     * Created in onViewCreated; the click handlers skip them while they are null.
     */
    private OptionPopup hdPopup;
    private OptionPopup ratioPopup;

    /**
     * Quality label of the current channel, derived in showChannel; an HD click preselects the
     * popup entry equal to it.
     */
    private String sharpness = "HD";
    /**
     * Programme last shown by showChannel; it is null until then, so the HD and favourite buttons
     * do nothing before the first showChannel call.
     */
    private Programe currentPrograme;
    /**
     * Starts as the play_setting_hd array, but is replaced on each HD click by the labels found
     * for the current channel.
     */
    private ArrayList<String> hdOptions = new ArrayList();
    private ArrayList<String> ratioOptions = new ArrayList();

    @BindView(com.beldavik.brasiltv.R.id.channelBarLayout)
    RelativeLayout channelBarLayout;
    @BindView(com.beldavik.brasiltv.R.id.layout_live_setting)
    LinearLayout layoutLiveSetting;
    @BindView(2131493217)
    TextView textInfo;
    @BindView(2131493220)
    TextView timeSplit;
    @BindView(2131493074)
    TextView mChannelName;
    @BindView(com.beldavik.brasiltv.R.id.mTextChannelIndex)
    TextView mTextChannelIndex;
    @BindView(2131493132)
    TextView mStartTimeText;
    @BindView(2131493098)
    TextView mEndTimeText;
    @BindView(2131493128)
    AccelerationSeekBar mSeekBar;
    @BindView(2131493156)
    ImageView menuBtn;
    @BindView(2131493118)
    ImageView mLiveLogo;
    @BindView(2131493121)
    CustomTextView mNowPlayInfo;
    @BindView(2131493120)
    CustomTextView mNextPlayInfo;
    @BindView(2131493130)
    TextView mSharpnessText;
    @BindView(2131493127)
    TextView mScaleText;
    @BindView(2131493057)
    RelativeLayout mAspectRelayout;
    @BindView(2131493058)
    TextView mAspectText;
    @BindView(2131493122)
    RelativeLayout mProgramRelayout;
    @BindView(2131493123)
    TextView mProgramText;
    @BindView(2131493129)
    RelativeLayout mSharpnessRelayout;
    @BindView(2131493105)
    ImageView mImageUHD;

    @BindView(2131493149)
    TextView mTextPre;
    @BindView(2131493150)
    TextView mTextScreen;
    @BindView(2131493142)
    TextView mTextFav;
    @BindView(2131493145)
    TextView mTextLock;
    @BindView(2131493144)
    TextView mTextHd;
    @BindView(2131493143)
    TextView mTextFeedBack;
    @BindView(2131493152)
    TextView mTextdownSpeed;
    @BindView(2131493124)
    TextView mQueryText;
    @BindView(2131493103)
    ImageView mImageLoadStatue;
    @BindView(2131493108)
    ImageView mInforFav;
    @BindView(2131493109)
    ImageView mInforLock;

    @BindView(2131493068)
    Button mBtnPre;
    @BindView(2131493069)
    Button mBtnRatio;
    @BindView(2131493063)
    Button mBtnFav;
    @BindView(2131493065)
    Button mBtnHD;
    @BindView(2131493066)
    Button mBtnLock;
    @BindView(2131493064)
    Button mBtnFeedBack;

    @BindView(2131493041)
    LinearLayout linearLock;
    @BindView(2131493035)
    LinearLayout linPre;
    @BindView(2131493036)
    LinearLayout linScreen;
    @BindView(2131493039)
    LinearLayout lineFav;
    @BindView(2131493153)
    LinearLayout mUserFeedbackLayout;
    @BindView(2131493034)
    ImageView left;
    @BindView(2131493174)
    ImageView right;

    /**
     * Built once in the constructor and reused for every logo load.
     */
    private DisplayOptions displayOptions;
    /**
     * Created while the fragment is constructed, so its messages run on that thread's looper.
     */
    final FragmentHandler handler = new FragmentHandler(this);
    /**
     * Empty or null input is ignored and keeps the previous label. Otherwise both labels and the
     * field used for popup preselection change together.
     */
    private void setSharpness(String sharpness){
        if (!TextUtils.isEmpty(sharpness)) {
            this.mSharpnessText.setText(sharpness);
            this.mQueryText.setText(sharpness);
            this.sharpness = sharpness;
        }
    }
    /**
     * Logo loads show ic_tv2 while loading and for an empty URI, are cached in memory and on disk,
     * decoded as RGB_565 at exact scale, and drawn with a zero corner radius.
     */
    public InforBarLiveFragment() {
        DisplayOptions.DisplayOptionsBuilder builder = new DisplayOptions.DisplayOptionsBuilder();
        builder.imageResOnLoading = com.beldavik.brasiltv.R.drawable.ic_tv2;
        builder.imageResForEmptyUri = com.beldavik.brasiltv.R.drawable.ic_tv2;
        builder.cacheInMemory = true;
        builder.cacheOnDisk = true;
        builder.imageScaleType = ImageScaleType.EXACTLY;
        builder = builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.displayer = new RoundedBitmapDisplayer(0);
        this.displayOptions = builder.build();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.beldavik.brasiltv.R.layout.fragment_inforbar_layout, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The event carries the current programme, which is null before showChannel; this class does
     * not change the lock marker here.
     */
    private void postLockEvent() {
        PlayEvent event = new PlayEvent();
        event.lockProgramme = this.currentPrograme;
        EventBus.getDefault().post(event);
    }

    private static void postPreEvent() {
        PlayEvent event = new PlayEvent();
        event.recall = true;
        EventBus.getDefault().post(event);
    }

    /**
     * Does nothing unless the title is non-empty and the views are bound. It then sets the title
     * and quality label, records the programme, refreshes the markers and loads the logo.
     */
    public final void showChannel(Programe programe){
        if (!TextUtils.isEmpty(programe.getShowTitle()) && this.mChannelName != null) {
            this.mChannelName.setText(programe.getShowTitle());
            // The UHD badge shows only when the title contains "UHD"; for example, "Sport UHD"
            // shows it and "Sport FHD" hides it.
            if (TextUtils.isEmpty(programe.getShowTitle()) ||
                    !programe.getShowTitle().contains("UHD")) {
                this.mImageUHD.setVisibility(View.GONE);
            } else {
                this.mImageUHD.setVisibility(View.VISIBLE);
            }
            // The checks run in order and stop at the first match, so "+" wins. "News UHD+" gives
            // HD+, "News UHD" gives UHD, "News FHD" gives FHD and "News" stays HD.
            String sharpness = "HD";
            if (programe.getShowTitle().contains("+")) {
                sharpness = "HD+";
            }else if (programe.getShowTitle().contains("UHD")){
                sharpness = "UHD";
            }else if (programe.getShowTitle().contains("FHD")) {
                sharpness = "FHD";
            }
            setSharpness(sharpness);
            // Stored even when the sid is empty, so later button actions use this programme.
            this.currentPrograme = programe;
            // Both markers are only touched for a non-empty sid; otherwise they keep the previous
            // channel's state.
            if (!TextUtils.isEmpty(programe.getSid()) && mInforFav != null && mInforLock != null) {
                if (this.favManager.isFavorite(programe.getSid())) {
                    this.mInforFav.setVisibility(View.VISIBLE);
                } else {
                    this.mInforFav.setVisibility(View.INVISIBLE);
                }
                if (this.lockManager.containsSid(programe.getSid())) {
                    this.mInforLock.setVisibility(View.VISIBLE);
                } else {
                    this.mInforLock.setVisibility(View.INVISIBLE);
                }
            }
            String logoName = programe.getSid();
            if (!TextUtils.isEmpty(logoName) && this.mLiveLogo != null){
                // The logo file name is the sid with both device tags removed and spaces turned
                // into underscores. A sid "Canal Um" without either tag becomes "Canal_Um.png" on
                // the logo server.
                String tvLogonName = logoName.replace(TvApp.getDeviceTag(),"")
                        .replace(TvApp.getDeviceTag2(),"") .replaceAll(" ","_");
                String url = "http://" + TvApp.getLogoServer() + tvLogonName + ".png";
                if (this.appManager != null) {
                    this.appManager.displayImage(url, this.mLiveLogo, this.displayOptions);
                }
            }
        }
    }

    /**
     * Builds a log string but passes nothing to DebugLog.info. It stores both names and queues
     * message 2 for the text update.
     */
    public final void setCurrentAndNext(String curPlay, String nextPlay){
        StringBuilder sb = new StringBuilder();
        sb.append("setPrograme: curPlay: ");
        sb.append(curPlay);
        sb.append(" nextPlay: ");
        sb.append(nextPlay);
        DebugLog.info();
        this.curPlayName = curPlay;
        this.nextPlayName = nextPlay;
        // Drops any queued message 2 first, so several quick calls lead to one pending refresh,
        // which uses the latest names.
        this.handler.removeMessages(2);
        this.handler.sendEmptyMessage(2);
    }

    /**
     * Coalesced like setCurrentAndNext: a pending message 3 is dropped and one new one queued, and
     * the handler reads the latest fields.
     */
    public final void setTimeRange(String startTime,String endTime){
        this.startTime = startTime;
        this.endTime = endTime;
        this.handler.removeMessages(3);
        this.handler.sendEmptyMessage(3);
    }

    /**
     * Status 1 to 4 each select one source icon; any other value, or an unbound icon, leaves the
     * current image.
     */
    public final void updateLoadStatus(int status){

        if (this.mImageLoadStatue !=null){
            switch (status) {
                case 1:
                    this.mImageLoadStatue.setImageResource(com.beldavik.brasiltv.R.drawable.loaddown_aws_icon);
                    break;
                case 2:
                    this.mImageLoadStatue.setImageResource(com.beldavik.brasiltv.R.drawable.loaddown_kcp_icon);
                    break;
                case 3:
                    this.mImageLoadStatue.setImageResource(com.beldavik.brasiltv.R.drawable.loaddown_icon);
                    break;
                case 4:
                    this.mImageLoadStatue.setImageResource(com.beldavik.brasiltv.R.drawable.loaddown_pcdn);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The marker is refreshed only for a non-null programme with a non-empty sid. Focus then moves
     * to the lock button in every case, which needs the view to be bound.
     */
    public final void updateLockIcon(Programe programe) {
        if (!(this.mInforLock == null || programe == null || TextUtils.isEmpty(programe.getSid()))) {
            if (this.lockManager.containsSid(programe.getSid())) {
                this.mInforLock.setVisibility(View.VISIBLE);
            } else {
                this.mInforLock.setVisibility(View.INVISIBLE);
            }
        }
        this.mBtnLock.setFocusable(true);
        this.mBtnLock.requestFocus();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the bar becomes visible, focus starts on the menu button.
        if (!hidden) {
            this.menuBtn.setFocusable(true);
            this.menuBtn.requestFocus();
        }
    }

    /**
     * Returns true only to consume the key. That happens for DPAD_LEFT on the HD button, and for
     * DPAD_LEFT or DPAD_RIGHT on the menu button.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key-up and other actions are passed on unhandled.
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // Every key-down, consumed or not, posts an info-bar timeout event before the button
        // checks run.
        PlayEvent playEvent = new PlayEvent();
        playEvent.inforBarTimeout = true;
        EventBus.getDefault().post(playEvent);
        // On the HD button, DPAD_LEFT is consumed so focus cannot leave it to the left. Other
        // keys keep default navigation.
        if (this.mBtnHD != null && v.getId() == com.beldavik.brasiltv.R.id.mBtnHD) {
            return keyCode == KeyEvent.KEYCODE_DPAD_LEFT;
        } else if (this.mBtnPre == null || v.getId() != com.beldavik.brasiltv.R.id.mBtnPre) {
            if (this.mBtnRatio != null && v.getId() == com.beldavik.brasiltv.R.id.mBtnRatio) {
                return false;
            }
            if (this.mBtnFav != null && v.getId() == com.beldavik.brasiltv.R.id.mBtnFav) {
                return false;
            }
            if (this.mBtnLock != null && v.getId() == com.beldavik.brasiltv.R.id.mBtnLock) {
                return false;
            }
            if (this.mBtnFeedBack != null && v.getId() == com.beldavik.brasiltv.R.id.mBtnFeedBack) {
                return false;
            }
            // On the menu button, only DPAD_LEFT or DPAD_RIGHT falls through to move
            // focus to the HD button and consume the key.
            if (this.menuBtn == null || v.getId() != com.beldavik.brasiltv.R.id.menu_btn || keyCode != KeyEvent.KEYCODE_DPAD_LEFT) {
                if (this.menuBtn == null || v.getId() != com.beldavik.brasiltv.R.id.menu_btn || keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                    return false;
                }
            }
            // For example, pressing DPAD_RIGHT on the menu button moves focus to HD instead of the
            // neighbour the layout would choose.
            this.mBtnHD.requestFocus();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Needs the views bound in onCreateView; the listeners set here drive onClick,
        // onFocusChange and onKey.
        super.onViewCreated(view, savedInstanceState);
        this.mBtnFeedBack.setOnClickListener(this);
        this.mBtnHD.setOnClickListener(this);
        this.mBtnPre.setOnClickListener(this);
        this.mBtnLock.setOnClickListener(this);
        this.mBtnRatio.setOnClickListener(this);
        this.mBtnFav.setOnClickListener(this);
        this.mBtnFeedBack.setOnFocusChangeListener(this);
        this.mBtnHD.setOnFocusChangeListener(this);
        this.mBtnPre.setOnFocusChangeListener(this);
        this.mBtnLock.setOnFocusChangeListener(this);
        this.mBtnRatio.setOnFocusChangeListener(this);
        this.mBtnFav.setOnFocusChangeListener(this);
        // The menu button gets only the key listener, so it has no click or focus behaviour here.
        this.mBtnFeedBack.setOnKeyListener(this);
        this.mBtnHD.setOnKeyListener(this);
        this.mBtnPre.setOnKeyListener(this);
        this.mBtnRatio.setOnKeyListener(this);
        this.mBtnLock.setOnKeyListener(this);
        this.mBtnFav.setOnKeyListener(this);
        this.menuBtn.setOnKeyListener(this);

        //hd选项卡
        View hdView = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(com.beldavik.brasiltv.R.layout.layout_hd_pop, null);
        // The popup starts with the full play_setting_hd list; each HD click replaces it with the
        // labels of the current channel.
        this.hdPopup = new OptionPopup(getContext(), hdView);
        String[] hdOption = getResources().getStringArray(com.beldavik.brasiltv.R.array.play_setting_hd);
        this.hdOptions = new ArrayList(Arrays.asList(Arrays.copyOf(hdOption, hdOption.length)));
        this.hdPopup.setItems(this.hdOptions);
        this.hdPopup.listener = new OptionPopup.OptionSelectListener() {
            @Override
            public final void onSelected(int index) {
                String str = InforBarLiveFragment.TAG;
                // The index is checked against hdChannels, so a selection with no matching channel
                // posts nothing.
                if (hdChannels.size() > index) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("click: ");
                    sb.append(hdChannels.get(index).getSid());
                    DebugLog.info();
                    PlayEvent playEvent = new PlayEvent();
                    // Asks playback to switch to the chosen variant of the same channel.
                    playEvent.playProgramme = hdChannels.get(index);
                    EventBus.getDefault().post(playEvent);
                }
            }
        };
        //比例选项卡
        View ratioView = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(com.beldavik.brasiltv.R.layout.layout_subtitle_pop_tv, null);
        // Unlike the HD popup, the ratio popup keeps the play_setting_playratio list and its
        // selection maps to a fixed ratio mode.
        this.ratioPopup = new OptionPopup(getContext(), ratioView);
        String[] ratioOption = getResources().getStringArray(com.beldavik.brasiltv.R.array.play_setting_playratio);
        this.ratioOptions = new ArrayList(Arrays.asList(Arrays.copyOf(ratioOption, ratioOption.length)));
        this.ratioPopup.setItems(this.ratioOptions);
        this.ratioPopup.listener = new OptionPopup.OptionSelectListener() {
            @Override
            public final void onSelected(int index) {
                String str = InforBarLiveFragment.TAG;
                // The selected index is saved so it is restored here and preselected on the next
                // ratio click.
                PrefsUtil.putInt("live_play_ratio", index);
                PlayEvent event = new PlayEvent();
                // The event carries index plus 10, so index 0 posts mode 10 and index 2 posts mode
                // 12.
                event.ratioMode = index + 10;
                EventBus.getDefault().post(event);
                String[] options = getResources().getStringArray(com.beldavik.brasiltv.R.array.play_setting_playratio);
                mScaleText.setText(options[index]);
            }
        };
        // With no saved value, index 2 is used; a saved index must be within the
        // play_setting_playratio array or this lookup fails.
        int ratio = PrefsUtil.getInt("live_play_ratio", 2);
        this.ratioPopup.setSelectedIndex(ratio);
        mScaleText.setText(ratioOption[ratio]);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Feedback, previous and lock only post events, while
        // HD and ratio open popups and favourite toggles the marker.
        if (view.getId() == com.beldavik.brasiltv.R.id.mBtnFeedBack) {
            PlayEvent feedBackEvent = new PlayEvent();
            feedBackEvent.feedback = true;
            EventBus.getDefault().post(feedBackEvent);
        } else if (view.getId() == com.beldavik.brasiltv.R.id.mBtnHD) {
            //选择hd选项
            if (this.hdPopup != null && this.currentPrograme != null && this.channelList != null && 0 < this.channelList.size()) {
                // Quality suffixes are stripped to get the base name, with " HD\\+" removed first
                // so "Globo HD+" becomes "Globo" rather than "Globo+".
                String channelName = this.currentPrograme.getShowTitle().replaceAll(" HD\\+", "").replaceAll(" HD", "").replaceAll(" UHD", "");
                if (!TextUtils.isEmpty(channelName)) {
                    ArrayList<String> hd = new ArrayList();
                    // Both lists are rebuilt together so their indices stay aligned.
                    this.hdChannels.clear();
                    hd.clear();
                    for (int i = 0; i < this.channelList.size(); i++) {
                        String hdName = "";
                        // Comparisons ignore case. For base "Globo", "GLOBO HD+" is labelled HD+,
                        // "Globo UHD" is UHD, and "Globo HD" or plain "Globo" are HD. Titles such
                        // as "Globo FHD" are skipped.
                        if (this.channelList.get(i).getShowTitle().equalsIgnoreCase(channelName + " HD+")) {
                            hdName = "HD+";
                        } else if (this.channelList.get(i).getShowTitle().equalsIgnoreCase(channelName + " UHD")) {
                            hdName = "UHD";
                        } else if (this.channelList.get(i).getShowTitle().equalsIgnoreCase(channelName + " HD") || this.channelList.get(i).getShowTitle().equalsIgnoreCase(channelName)) {
                            hdName = "HD";
                        }else {
                            //没有找到
                            hdName = null;
                        }
                        if (hdName != null) {
                            hd.add(hdName);
                            this.hdChannels.add(this.channelList.get(i));
                        }
                    }
                    this.hdOptions = hd;
                    this.hdPopup.setItems(this.hdOptions);
                    // The popup only opens when the current sharpness equals one of the found
                    // labels. A current FHD channel never matches, because no FHD label is
                    // produced.
                    if (0 < this.hdOptions.size()) {
                        for (int i1 = 0; i1 < this.hdOptions.size(); i1++) {
                            if (this.sharpness.equals(this.hdOptions.get(i1))) {
                                this.hdPopup.setSelectedIndex(i1);
                                // The x offset centres the popup on the button, and the y offset
                                // of minus button height minus popup height places it above the
                                // button.
                                this.hdPopup.showAsDropDown(this.mBtnHD, (this.mBtnHD.getWidth() / 2) - (this.hdPopup.getWidth() / 2), (-this.mBtnHD.getHeight()) - this.hdPopup.getHeight());
                            }
                        }
                    }
                }
            }
        } else if (view.getId() == com.beldavik.brasiltv.R.id.mBtnPre) {
            //上一个选项
            postPreEvent();
        } else if (view.getId() == com.beldavik.brasiltv.R.id.mBtnFav) {
            if (this.currentPrograme != null && !TextUtils.isEmpty(this.currentPrograme.getSid())) {
                // Works as a toggle on the sid. Removing always hides the marker, but adding shows
                // it only when addFavorite reports success.
                if (this.favManager.isFavorite(this.currentPrograme.getSid())) {
                    this.favManager.removeFavorite(this.currentPrograme.getSid());
                    this.mInforFav.setVisibility(View.INVISIBLE);
                } else if (this.favManager.addFavorite(this.currentPrograme)) {
                    this.mInforFav.setVisibility(View.VISIBLE);
                }
            }
        } else if (view.getId() == com.beldavik.brasiltv.R.id.mBtnLock) {
            postLockEvent();
        } else if (view.getId() == com.beldavik.brasiltv.R.id.mBtnRatio) {
            // Read from preferences on each click, so the popup reopens on the last saved ratio.
            int ratio = PrefsUtil.getInt("live_play_ratio", 2);
            if (this.ratioPopup != null) {
                this.ratioPopup.setSelectedIndex(ratio);
                this.ratioPopup.showAsDropDown(this.mBtnRatio, (this.mBtnRatio.getWidth() / 2) - (this.ratioPopup.getWidth() / 2), (-this.mBtnRatio.getHeight()) - this.ratioPopup.getHeight());
            }
        }
    }

    /**
     * Each button's text label is shown while that button has focus and removed from the layout
     * when it loses focus.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (this.mBtnHD != null && view.getId() == com.beldavik.brasiltv.R.id.mBtnHD) {
            setVisible(this.mTextHd, hasFocus);
        }

        if (this.mBtnPre != null && view.getId() == com.beldavik.brasiltv.R.id.mBtnPre) {
            setVisible(this.mTextPre, hasFocus);
        }

        if (this.mBtnRatio != null && view.getId() == com.beldavik.brasiltv.R.id.mBtnRatio) {
            setVisible(this.mTextScreen, hasFocus);
        }

        if (this.mBtnFav != null && view.getId() == com.beldavik.brasiltv.R.id.mBtnFav) {
            setVisible(this.mTextFav, hasFocus);
        }

        if (this.mBtnLock != null && view.getId() == com.beldavik.brasiltv.R.id.mBtnLock) {
            setVisible(this.mTextLock, hasFocus);
        }

        if (this.mBtnFeedBack != null && view.getId() == com.beldavik.brasiltv.R.id.mBtnFeedBack) {
            setVisible(this.mTextFeedBack, hasFocus);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden label takes no space.
     */
    private static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    /**
     * Bar shown and hidden callbacks take no action here.
     */
    @Override
    public final void onBarShown() {

    }

    @Override
    public final void onBarHidden() {

    }
    /**
     * Static with a weak reference, so queued messages do not keep the fragment alive.
     */
    public static final class FragmentHandler extends Handler {
        private final WeakReference fragmentRef;

        public FragmentHandler(InforBarLiveFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }

        /**
         * Message 2 writes the now and next names with their string prefixes, message 1 sets the
         * seek bar, and message 3 sets the time range. Each update is skipped if its views are not
         * bound.
         */
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            InforBarLiveFragment fragment = (InforBarLiveFragment) this.fragmentRef.get();
            if (msg.what == 2) {
                if (!(fragment.mNowPlayInfo == null || fragment.mNextPlayInfo == null)) {
                    fragment.mNowPlayInfo.setText(fragment.getString(com.beldavik.brasiltv.R.string.now_play) + fragment.curPlayName);
                    fragment.mNextPlayInfo.setText(fragment.getString(com.beldavik.brasiltv.R.string.next_play) + fragment.nextPlayName);
                }
            } else if (msg.what == 1) {
                if (fragment.mSeekBar != null) {
                    fragment.mSeekBar.setMax(fragment.maxProgress);
                    fragment.mSeekBar.setProgress(fragment.progress);
                }
            } else if (msg.what == 3 && fragment.mStartTimeText != null && fragment.mEndTimeText != null) {
                fragment.mStartTimeText.setText(fragment.startTime);
                fragment.mEndTimeText.setText(fragment.endTime);
            }
        }
    }
}
