/*
 * Drives a remote-controlled live channel screen that pairs a channel list with an embedded
 * player. initData takes the channels in programeBean and renames them from
 * ChannelCategory.mapName. It then keeps and orders them by the sid list of the "ChannelList"
 * category item and optionally sorts them by a saved mode. After that it fills the list, restores
 * the last played channel, adds a LivePlayFragment to mFragmentMainLive and starts a periodic
 * report timer. selectedPosition follows the list cursor and playPosition the channel playing;
 * enterFullScreen and onPlayerBack swap the player between full size and a fixed window, reporting
 * each switch through FullScreenListener. programeBean and category must both be set before
 * initData runs, or the list stays empty.
 */
package com.beldavik.all.home.fragment;

import app.ui.BaseVodFragment;
import app.ui.ChannelCategoryListener;
import app.ui.DebugLog;
import app.ui.ProgrammeAdapter;
import app.ui.RequestManager;
import app.ui.PrefsUtil;
import common.StatsReporter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.beldavik.all.R;
import com.beldavik.brasiltv.model.ChannelCategory;
import com.beldavik.brasiltv.model.bean.Programe;
import com.beldavik.brasiltv.model.bean.ProgrameBean;
import com.beldavik.brasiltv.model.c.CategoryCh;
import com.beldavik.brasiltv.model.c.CategoryItem;
import com.beldavik.brasiltv.ui.fragment.LivePlayFragment;
import com.beldavik.brasiltv.ui.view.MyListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class HomeLiveFragment extends BaseVodFragment implements ChannelCategoryListener, View.OnKeyListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, LivePlayFragment.PlayerCallback {

    private ProgrammeAdapter adapter;
    /**
     * Channels the list shows, after filtering and optional sorting; list positions index straight
     * into it, and so do selectedPosition, playPosition and the position handed to the player.
     */
    public ArrayList<Programe> programes = new ArrayList<>();
    /**
     * Source of the channels and, with category, the data given to each new LivePlayFragment; its
     * channel list is replaced when a sort is applied.
     */
    public ProgrameBean programeBean;
    public CategoryCh category;
    public FullScreenListener fullScreenListener;
    /**
     * True from enterFullScreen until onPlayerBack; while set, handleKey forwards keys to the
     * player and the frame's focus listener stretches the surface.
     */
    boolean fullScreen;
    @BindView(R.id.mHomelivelist)
    MyListView mHomelivelist;
    @BindView(R.id.mProgrameName)
    TextView mProgrameName;
    @BindView(R.id.mChannelTime)
    TextView mChannelTime;
    @BindView(R.id.mChannelEpg)
    TextView mChannelEpg;
    @BindView(R.id.mLiveRelativelayout)
    LinearLayout mLiveRelativelayout;
    @BindView(R.id.mFragmentMainLive)
    FrameLayout mFragmentMainLive;
    @BindView(R.id.mLiveScreenFocus)
    FrameLayout mLiveScreenFocus;
    @BindView(R.id.mFullScreenImage)
    ImageView mFullScreenImage;
    /**
     * Row under the list cursor, kept current by onItemSelected; highlightChannel always redraws
     * this row, not the playing one.
     */
    private int selectedPosition;
    /**
     * Row now playing; stays -1 until a saved channel is restored, a row is clicked or the player
     * reports back, and restoreChannelFocus treats -1 as 0.
     */
    private int playPosition = -1;
    /**
     * Set by enterFullScreen; the next DPAD_LEFT on the player frame then jumps to the playing row
     * instead of the cursor row, and BACK or UP clears it.
     */
    private boolean fullScreenFocusPending;
    private LivePlayFragment playFragment;
    /**
     * The timer, its task and the reporter are created together at the end of initData and torn
     * down together in onDestroy.
     */
    private Timer refreshTimer;
    private RefreshTask refreshTask;
    private StatsReporter epgUpdater;
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Loaded from "last_sort": 0 keeps the category order, 1 sorts by show title ascending
     * ignoring case, 2 sorts descending.
     */
    private int sortMode;


    /**
     * Sets the adapter's focus flag and redraws the row at selectedPosition with its title and the
     * given state code (callers pass 1 or 2); selectedPosition must index programes, since
     * ArrayList.get throws otherwise.
     */
    private void highlightChannel(boolean focus, int play) {
        adapter.focused = focus;
        Programe programe = programes.get(selectedPosition);
        String showTitle = programe.getShowTitle();
        adapter.updateView(selectedPosition, showTitle, play);
    }

    private void restoreLastChannel() {
        // The first channel whose sid equals the saved value becomes both playing and selected;
        // with no match, nothing changes and playPosition stays -1.
        String Lastsid = PrefsUtil.getString("LiveLastChannelName");
        //获取上一个频道的sid和现在的进行匹配
        for (int position = 0; position < programes.size(); position++) {
            Programe programe = programes.get(position);
            String sid = programe.getSid();
            if (sid.equals(Lastsid)) {
                playPosition = position;
                String showTitle = programe.getShowTitle();
                adapter.setPlayChannelCode(showTitle);
                String showTitle1 = programe.getShowTitle();
                mProgrameName.setText(showTitle1);
                mHomelivelist.setSelection(playPosition);
                // Must be assigned before highlightChannel below, which reads selectedPosition
                // rather than playPosition.
                selectedPosition = playPosition;
                String showTitle2 = programe.getShowTitle();
                mProgrameName.setText(showTitle2);
                mChannelTime.setText("");
                mChannelEpg.setText("");
                highlightChannel(false, 1);
                return;
            }
        }
    }

    private void addPlayFragment() {
        // A new player is built on each call and gets this fragment as callback; setPlayerVisible
        // only calls this when no player exists, so players do not stack.
        playFragment = new LivePlayFragment();
        playFragment.setCallBack(this);
        playFragment.setDatas(category, programeBean);
        getFragmentManager().beginTransaction().add(R.id.mFragmentMainLive, playFragment).commit();

        DebugLog.log();
    }

    private void stopLiveFocus() {
        // Hands control back through the inherited listener when one is set.
        if (listener != null) {
            listener.onAction();
        }
    }

    @Override
    public final void onEmpty() {
    }

    @Override
    public final void onCategoryLoaded(CategoryCh ch) {

    }

    /**
     * LivePlayFragment 的回调，全屏时退出全屏并显示当前频道信息
     */
    @Override
    public final void onPlayerBack(String cid, String name, String eid) {
        // Outside full screen the call does nothing. The first argument is shown as the channel
        // title and matched against show titles. The second fills mChannelTime and the third fills
        // mChannelEpg.
        if (fullScreen) {
            if (fullScreenListener != null) {
                fullScreenListener.setFullScreenMode(false);
            }
            // Windowed box: 1207 by 680 mm-based units converted to pixels, right aligned with a
            // 100-unit right margin; the surface below gets the same size so the video fills the
            // box.
            layoutParams = new RelativeLayout.LayoutParams(AutoSizeUtils.mm2px(getActivity(), 1207), AutoSizeUtils.mm2px(getActivity(), 680));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            if (layoutParams != null) {
                layoutParams.setMargins(0, 0, AutoSizeUtils.mm2px(getActivity(), 100), 0);
            }
            mFragmentMainLive.setLayoutParams(layoutParams);
            if (playFragment != null) {
                if (playFragment.mSurfaceView != null) {
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(AutoSizeUtils.mm2px(getActivity(), 1207), AutoSizeUtils.mm2px(getActivity(), 680), Gravity.CENTER);
                    playFragment.mSurfaceView.setLayoutParams(lp);
                    playFragment.setFullScreenFlag(false);

                }
            }
            // The list and frame were made unfocusable by enterFullScreen and must be focusable
            // again before focus can return.
            mLiveRelativelayout.setFocusable(true);
            mHomelivelist.setFocusable(true);
            // Focus is moved to the player frame 100 ms later, so after leaving full screen the
            // frame, not the list, holds focus.
            mLiveRelativelayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLiveRelativelayout.setFocusable(true);
                    mLiveRelativelayout.setFocusableInTouchMode(true);
                    mLiveRelativelayout.requestFocus();
                    mLiveRelativelayout.requestFocusFromTouch();
                }
            }, 100);

            fullScreen = false;
            mFullScreenImage.setVisibility(View.VISIBLE);
            mLiveScreenFocus.setVisibility(View.VISIBLE);
            mProgrameName.setText(cid);
            mChannelTime.setText(name);
            mChannelEpg.setText(eid);
            // Redraws the cursor row unfocused; the loop below then marks the reported channel as
            // playing.
            highlightChannel(false, 1);
            int i = 0;
            // Only the first title match updates playPosition; if no title matches, the previous
            // playPosition is kept.
            while (true) {
                if (i < programes.size()) {
                    Programe programe = programes.get(i);
                    if (programe.getShowTitle().equals(cid)) {
                        playPosition = i;
                        adapter.setPlayChannelCode(programe.getShowTitle());
                        mProgrameName.setText(programe.getShowTitle());
                        break;
                    }
                    i++;
                } else
                    break;
            }
        }


    }

    public final void setPlayerVisible(boolean visible) {
        // Acts only on a change: removes an existing player when hidden, adds one when shown and
        // none exists; other calls are no-ops.
        if (playFragment != null) {
            if (!visible) {
                releasePlayFragment();
            }
        } else if (visible) {
            addPlayFragment();

        }
    }

    @Override
    public final boolean handleKey(int keyCode, KeyEvent event) {
        // Returning false leaves the key to the host; in full screen every key goes to the player,
        // because the list and frame were made unfocusable.
        if (!fullScreen || playFragment == null) {
            return false;
        }
        //遥控的处理
        return playFragment.onKeyDownEvent(keyCode, event);
    }


    //读取后台播放数据
    @Override
    public final void initData() {
        // If either input is missing, the code skips to adapter setup with an empty channel list.
        if (programeBean != null && category != null) {
            // This local list is the bean's own list, so the title renames below change the bean's
            // channels in place.
            ArrayList<Programe> programes = programeBean.getmPros();
            if (programes != null && programes.size() > 0) {
                //处理频道名称
                for (int j = 0; j < programes.size(); j++) {
                    // Map keys are matched against the sid ignoring case and the first matching
                    // key wins; channels with an empty sid or no match keep their title.
                    for (Map.Entry<String, String> entry : ChannelCategory.mapName.entrySet()) {
                        if (!TextUtils.isEmpty(programes.get(j).getSid()) && entry.getKey().equalsIgnoreCase(programes.get(j).getSid())) {
                            programes.get(j).setShowTitle(entry.getValue());
                            break;
                        }
                    }
                }

                List<CategoryItem> categoryItems = null;
                if (category.getCategory() != null) {
                    categoryItems = category.getCategory();
                }
                if (categoryItems != null) {

                    for (final CategoryItem item : categoryItems) {
                        // Only the first item named "ChannelList" is used; its subcategory lists
                        // sids in display order.
                        if (item.getName().equals("ChannelList")) {
                            List<String> sids = item.getSubcategory();
                            ArrayList<Programe> newProgrammes = new ArrayList<>();
                            // For each sid in order, every channel with that sid is appended. For
                            // example, sids [B, A] over channels A, B give B, A; unlisted channels
                            // are dropped and a repeated sid repeats its channel. The field is
                            // appended to, not cleared.
                            for (int i = 0; i < sids.size(); i++) {
                                for (final Programe programme : programes) {
                                    if (programme.getSid().equals(sids.get(i))) {
                                        this.programes.add(programme);
                                    }
                                }
                            }
                            break;
                        }
                    }


                    //处理排序问题

                    sortMode = PrefsUtil.getInt("last_sort", 0);

                    // With mode 0 the sid order stands and the bean keeps its unfiltered list.
                    if (sortMode != 0) {
                        ArrayList<Programe> newProgrammes = this.programes;
                        //根据需求将直播频道进行排序
                        if (sortMode == 1) {
                            Collections.sort(newProgrammes, new Comparator() {
                                @Override
                                public int compare(Object o1, Object o2) {
                                    Programe first = (Programe) o1;
                                    Programe second = (Programe) o2;
                                    return first.getShowTitle().compareToIgnoreCase(second.getShowTitle());
                                }
                            });
                        } else if (sortMode == 2) {
                            Collections.sort(newProgrammes, new Comparator() {
                                @Override
                                public int compare(Object o1, Object o2) {
                                    Programe first = (Programe) o1;
                                    Programe second = (Programe) o2;
                                    return first.getShowTitle().compareToIgnoreCase(second.getShowTitle());
                                }
                            });
                            // Reversing the ascending result gives descending order: "abc", "Bcd",
                            // "abd" sorts to abc, abd, Bcd and reverses to Bcd, abd, abc.
                            Collections.reverse(newProgrammes);
                        }
                        this.programes = newProgrammes;

                        // 处理直播成员
                        if (this.programeBean != null) {
                            // The bean now holds the same sorted list, so the player built from it
                            // and the positions passed to startPlay line up with the list rows.
                            this.programeBean.setmPros(this.programes);
                        }
                    }

                }
            }
        }
        // The adapter is built even when no channels loaded, so the listeners below are always
        // attached.
        adapter = new ProgrammeAdapter(programes, getContext(), mHomelivelist);
        mHomelivelist.setAdapter(adapter);
        //恢复上次观看的频道
        restoreLastChannel();
        adapter.notifyDataSetChanged();
        mHomelivelist.setOnItemSelectedListener(this);
        mHomelivelist.setOnKeyListener(this);
        mLiveRelativelayout.setOnKeyListener(this);
        mHomelivelist.setOnItemClickListener(this);
        mLiveRelativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the windowed player enters full screen; in full screen a click only
                // drops focus from the frame.
                if (!fullScreen) {
                    enterFullScreen();
                } else {
                    mLiveRelativelayout.clearFocus();
                }
            }
        });

        mLiveRelativelayout.setOnKeyListener(this);
        //处理失去焦点、获得焦点的处理
        mLiveRelativelayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Windowed, the mLiveScreenFocus frame shows exactly while the player frame has
                // focus; in full screen, any focus change stretches the surface to the parent's
                // size instead.
                if (!fullScreen) {
                    if (hasFocus) {
                        mLiveScreenFocus.setVisibility(View.VISIBLE);
                    } else {
                        mLiveScreenFocus.setVisibility(View.GONE);
                    }
                } else {
                    if (playFragment != null) {
                        if (playFragment.mSurfaceView != null) {
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                            playFragment.mSurfaceView.setLayoutParams(lp);
                        }
                    }
                }
            }
        });
        // The player is added only after the list and listeners exist, since its callbacks touch
        // both.
        addPlayFragment();
        /////////////////////////
        //上报代码
        getActivity();
        RequestManager.init();
        RequestQueue statsManager = RequestManager.getQueue();
        // Requests go out on the shared queue under the tag "HomeLiveFragment", which onStop
        // cancels by that same tag.
        epgUpdater = new StatsReporter(this, statsManager, "HomeLiveFragment");
        refreshTask = new RefreshTask(this);
        refreshTimer = new Timer();
        // First report after 2000 ms, then every 1,800,000 ms (30 minutes), on the timer's own
        // thread rather than the UI thread.
        refreshTimer.schedule(refreshTask, 2000L, 1800000L);
        /////////////////////////
    }

    @Override
    public final void requestInitialFocus() {
    }

    @Override
    public final void initViews() {

    }

    @Override
    public final void onActivityReady() {
        // Asks the host to reset its full-screen state; this fragment's fullScreen flag is left as
        // it is.
        if (fullScreenListener != null) {
            fullScreenListener.resetFullScreen();
        }
    }


    private void releasePlayFragment() {

        if (playFragment != null) {
            // commitAllowingStateLoss lets the removal go through even after the activity saved
            // its state, and clearing the callback stops the removed player from calling back.
            getFragmentManager().beginTransaction().remove(playFragment).commitAllowingStateLoss();
            playFragment.setCallBack(null);
            playFragment = null;
            System.gc();
            DebugLog.log();
        }
    }


    public final void enterFullScreen() {
        // Makes the next DPAD_LEFT on the player frame return to the playing channel.
        fullScreenFocusPending = true;

        if (this.fullScreenListener != null) {
            this.fullScreenListener.setFullScreenMode(true);

        }
        this.fullScreen = true;
        // Focus is taken from both the frame and the list and both are made unfocusable, so remote
        // keys reach the host and come back through handleKey.
        this.mLiveRelativelayout.clearFocus();
        this.mLiveRelativelayout.setFocusable(false);
        this.mHomelivelist.setFocusable(false);
        if (playFragment != null) {
            if (playFragment.mSurfaceView != null) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                playFragment.mSurfaceView.setLayoutParams(lp);
            }
        }
        // -1 is MATCH_PARENT, so the player container fills the parent with no margin, replacing
        // the windowed right-aligned box.
        layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        if (layoutParams != null) {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        mFragmentMainLive.setLayoutParams(layoutParams);
        mFragmentMainLive.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
        // The full-screen icon and focus frame are hidden here and shown again by onPlayerBack.
        mFullScreenImage.setVisibility(View.GONE);
        mLiveScreenFocus.setVisibility(View.GONE);
        if (playFragment != null) {
            playFragment.setFullScreenFlag(true);
        }
    }

    /**
     * 把焦点移回频道列表并选中正在播放的频道
     */
    public final void restoreChannelFocus() {
        // When nothing has played yet, the first row is used.
        if (playPosition < 0) {
            playPosition = 0;
        }
        mHomelivelist.setFocusable(true);
        mHomelivelist.requestFocus();
        mHomelivelist.setSelection(playPosition);
        selectedPosition = playPosition;
        highlightChannel(true, 1);
        new StringBuilder("selectChannel  mPlayPosition:  ").append(playPosition);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_homelive, container, false);
        ButterKnife.bind(this, inflate);
        mFragmentMainLive.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
        return inflate;
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
        // The callback is cleared but the player is not removed here; the timer task and timer are
        // cancelled, and the reporter's stopped flag is set before the field is dropped.
        if (playFragment != null) {
            playFragment.setCallBack(null);
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (epgUpdater != null) {
            // 上报信息
            epgUpdater.stopped = true;
            epgUpdater = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 列表的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicking the row that is already playing opens full screen; any other row starts on the
        // player, and in both cases it becomes the playing row.
        if (playPosition == position) {
            enterFullScreen();
        } else {

            Programe programe = programes.get(position);
            adapter.setPlayChannelCode(programe.getShowTitle());
            mProgrameName.setText(programe.getShowTitle());
            if (playFragment != null) {
                playFragment.startPlay(position, programe);
            }
        }
        playPosition = position;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        //每次移动将position放到最新
        selectedPosition = position;
    }

    /**
     * 频道列表和播放窗口的按键处理
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are handled; key-up always falls through to false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (v.getId() == mHomelivelist.getId()) {
                switch (keyCode) {
                    //如果是用户就点击的回退建，显示已经播放的
                    case KeyEvent.KEYCODE_BACK:
                        // BACK redraws the cursor row in state 2 and hands control back, consuming
                        // the key.
                        highlightChannel(true, 2);
                        stopLiveFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // RIGHT draws the cursor row unfocused and moves focus to the player
                        // frame.
                        highlightChannel(false, 1);
                        mLiveRelativelayout.setFocusable(true);
                        mLiveRelativelayout.requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // UP on the first row wraps to the last; elsewhere the list moves itself.
                        if (mHomelivelist.getSelectedItemPosition() == 0) {
                            mHomelivelist.setSelection(programes.size() - 1);
                            return true;
                        }
                        return false;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // DOWN on the last row wraps to the first: with 5 channels, DOWN on row 4
                        // selects row 0.
                        if (programes.size() <= 0) {
                            return false;
                        }
                        if (mHomelivelist.getSelectedItemPosition() == programes.size() - 1) {
                            mHomelivelist.setSelection(0);
                            return true;
                        }
                        return false;
                    default:
                        return false;
                }

            } else if (v.getId() == mLiveRelativelayout.getId()) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        // BACK is not consumed when the cursor row is beyond the list (e.g. an
                        // empty list), since highlightChannel would fail on it.
                        if (programes.size() <= selectedPosition) {
                            return false;
                        }
                        highlightChannel(true, 2);
                        stopLiveFocus();
                        fullScreenFocusPending = false;
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (programes.size() != 0) {
                            // The first LEFT after entering full screen goes to the playing row;
                            // later LEFT presses go to the list at the cursor row, and the frame
                            // stops taking focus.
                            if (fullScreenFocusPending) {
                                restoreChannelFocus();
                                fullScreenFocusPending = false;
                                return true;
                            }
                            highlightChannel(true, 1);
                            mHomelivelist.setFocusableInTouchMode(true);
                            mHomelivelist.requestFocus();
                            mHomelivelist.requestFocusFromTouch();

                            mHomelivelist.setFocusable(true);
                            mHomelivelist.requestFocus();
                            mLiveRelativelayout.setFocusable(false);
                            return true;
                        }
                        // LEFT is consumed even with no channels, so focus does not leave the
                        // frame.
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // While windowed and focused, RIGHT is consumed so focus stays on the
                        // frame.
                        if (mLiveRelativelayout.hasFocus()) {
                            return !fullScreen;
                        }
                        return false;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // UP is always consumed; when windowed with a valid cursor row it acts
                        // like BACK.
                        if (mLiveRelativelayout.hasFocus() && !fullScreen && programes.size() > selectedPosition) {
                            highlightChannel(true, 2);
                            stopLiveFocus();
                            fullScreenFocusPending = false;
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    default:
                        break;
                }
            }
        }
        return false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();

        getActivity();
        RequestManager.init();
        // Cancels any pending report requests sent under this fragment's tag.
        RequestManager.getQueue().cancelAll("HomeLiveFragment");
    }

    /**
     * Implemented by the host: setFullScreenMode(true) on entering full screen, false on leaving,
     * and resetFullScreen from onActivityReady.
     */
    public interface FullScreenListener {
        void resetFullScreen();

        void setFullScreenMode(boolean fullScreen);
    }

    static final class RefreshTask extends TimerTask {
        /**
         * Holds the fragment weakly, so the timer thread does not keep a destroyed fragment alive.
         */
        private final WeakReference fragmentRef;

        public RefreshTask(HomeLiveFragment mHomeLiveFragment) {
            fragmentRef = new WeakReference(mHomeLiveFragment);
        }

        @Override
        public void run() {
            HomeLiveFragment mHomeLiveFragment = (HomeLiveFragment) fragmentRef.get();
            if (mHomeLiveFragment != null) {
                // Exceptions are caught because an uncaught one in a java.util.Timer task ends the
                // timer thread and every later run.
                try {
                    if (mHomeLiveFragment.epgUpdater != null) {
                        mHomeLiveFragment.epgUpdater.report();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
