/*
 * Shows a channel's program guide as two lists: a column of 13 dates (six past days, today at
 * index 6, then six future days) and the programs for the chosen date. The host passes the guide,
 * playback and reservation-target data in through setEpgData. Selecting a date runs selectDate,
 * which reads that stored state plus selectedDate to rebuild the program list from recorded
 * playback streams and, for today and later, EPG entries. Clicking a program either posts a
 * playback or channel-switch PlayEvent on the EventBus or toggles a reservation in
 * ReservationStore. D-pad handling moves focus between the lists. Every key press and every date
 * selection also posts a touchActive event.
 */
package com.beldavik.brasiltv.ui.fragment;

import app.ui.AnimModes;
import app.ui.BaseFragment2;
import app.ui.DateAdapter;
import app.ui.EpgListAdapter;
import app.ui.EpgTimeUtils;
import org.greenrobot.eventbus.EventBus;
import app.ui.LocaleHelper;
import app.ui.ReservationDialog;
import app.ui.ReservationStore;
import app.ui.PlayEvent;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldavik.brasiltv.R;
import com.beldavik.brasiltv.model.FilmChannelEpg;
import com.beldavik.brasiltv.model.bean.EpgResultData;
import com.beldavik.brasiltv.model.bean.PlayBackObj;
import com.beldavik.brasiltv.model.bean.PlayBackPrograme;
import com.beldavik.brasiltv.model.bean.PlayBackStream;
import com.beldavik.brasiltv.model.bean.Programe;
import com.beldavik.brasiltv.model.bean.ReservationList;
import com.beldavik.brasiltv.ui.view.MyListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReservationEpgFragment extends BaseFragment2 implements View.OnKeyListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
    static final String TAG = "ReservationEpgFragment";
    @BindView(R.id.mImageUp)
    ImageView mImageUp;
    @BindView(R.id.lv_date)
    MyListView lvDate;
    @BindView(R.id.mImageDown)
    ImageView mImageDown;
    @BindView(R.id.ll_date)
    RelativeLayout llDate;
    @BindView(R.id.lv_list)
    MyListView lvList;
    @BindView(R.id.tv_list)
    TextView tvList;
    @BindView(R.id.fl_list)
    FrameLayout flList;

    /**
     * Display text per date row: "MM-dd", except index 6, which holds the localized today string.
     * It runs parallel to weekdayLabels and dateKeys, all indexed by date-list position 0..12.
     */
    private ArrayList<String> dateLabels = new ArrayList<>();

    private ArrayList<String> weekdayLabels = new ArrayList<>();

    /**
     * Eight-digit keys per row (year, two-digit month, two-digit day), used to look up both epgMap
     * and the playback stream map.
     */
    private ArrayList<String> dateKeys = new ArrayList<>();

    /**
     * EPG entries per date key, replaced wholesale by setEpgData; a null map makes today and later
     * dates show only playback entries.
     */
    private Map<String, ArrayList<FilmChannelEpg>> epgMap = new HashMap<>();
    private DateAdapter dateAdapter;
    EpgListAdapter epgAdapter;
    /**
     * Read by markReserved and written by onItemClick when a reservation is toggled.
     */
    ReservationStore reservationStore = new ReservationStore();
    /**
     * Channel whose guide is shown: its sid keys playback lookups and reservations, and its EPG
     * name selects matching channel entries.
     */
    Programe programe;
    private Programe currentPrograme;//当前播放的programe
    private boolean autoFocus;//是否打开时自动定位正在播放的一条
    private EpgResultData pendingData;//重新定位要选中的对象
    private PlayBackPrograme playBackPrograme = new PlayBackPrograme();

    private Context context;
    /**
     * Key of the date last passed to selectDate; the build methods read it instead of taking a
     * parameter, so it must be set before they run.
     */
    private String selectedDate;
    /**
     * Program index to highlight, and the row focus lands on when RIGHT moves from the date list.
     */
    private int selectedPosition;
    private int focusedDatePosition;

    public ReservationEpgFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Uses the hosting activity rather than the passed context; initView assigns it again.
        this.context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reservation_epg, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (lvDate == null) return;
        } else {
            if (lvDate == null) return;
            // Showing the fragment again puts focus back on the date list and reselects today
            // (index 6).
            lvDate.setFocusable(true);
            lvDate.requestFocus();
            if (dateLabels.size() > 6) {
                //重置旧的选中位置，使再次选中同一项时也会回调onItemSelected
                try {
                    Field declaredField = AdapterView.class.getDeclaredField("mOldSelectedPosition");
                    declaredField.setAccessible(true);
                    declaredField.setInt(lvDate, -1);
                } catch (Exception e) {
                    // On failure only the stack trace is printed; setSelection may then skip
                    // onItemSelected if 6 is already selected, leaving the program list as it was.
                    e.printStackTrace();
                }
                lvDate.setSelection(6);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 初始化日期数据
     */
    @Override
    public final void initData() {
        // Rebuilds 13 rows: positions 0..5 are the six previous days, 6 is today, 7..12 the next
        // six days. Clearing first keeps repeated calls from appending duplicates.
        dateLabels.clear();
        weekdayLabels.clear();
        dateKeys.clear();
        // One timestamp is shared by both loops so every row is offset from the same instant.
        long l = System.currentTimeMillis();
        for (int i = 0; i <= 6; i++) {
            // For i = 0 the offset is six days back, for i = 5 one day back, for i = 6 zero.
            Date date = new Date(l - (6 - i) * 24 * 60 * 60 * 1000);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            String year = String.valueOf(c.get(Calendar.YEAR));
            String month = String.valueOf(c.get(Calendar.MONTH) + 1);
            String day = String.valueOf(c.get(Calendar.DATE));
            String weekDay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
            // Zero-padding keeps keys eight digits: month 3, day 7 gives label "03-07" and key
            // year + "0307".
            month = month.length() < 2 ? "0" + month : month;
            day = day.length() < 2 ? "0" + day : day;
            // Today shows the localized string and a fixed "Today" instead of a weekday, but its
            // key is still the real date.
            if (i == 6) {
                dateLabels.add(getString(R.string.today));
                weekdayLabels.add("Today");
            } else {
                dateLabels.add(month + "-" + day);
                weekdayLabels.add(weekdayName(weekDay));
            }
            dateKeys.add(year + month + day);
        }
        for (int i = 7; i < 13; i++) {
            // i = 7 gives one day ahead, i = 12 six days ahead.
            Date date = new Date(l + (i - 6) * 24 * 60 * 60 * 1000);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            String year = String.valueOf(c.get(Calendar.YEAR));
            String month = String.valueOf(c.get(Calendar.MONTH) + 1);
            String day = String.valueOf(c.get(Calendar.DATE));
            String weekDay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
            month = month.length() < 2 ? "0" + month : month;
            day = day.length() < 2 ? "0" + day : day;

            dateLabels.add(month + "-" + day);
            weekdayLabels.add(weekdayName(weekDay));
            dateKeys.add(year + month + day);
        }
        dateAdapter = new DateAdapter(getActivity(), dateLabels, weekdayLabels);
        lvDate.setAdapter(dateAdapter);
        lvDate.setFocusable(true);
        lvDate.setFocusableInTouchMode(true);
        lvDate.requestFocus();
        lvDate.requestFocusFromTouch();
        // Selecting today can trigger onItemSelected, which calls selectDate and so needs
        // epgAdapter from initView already in place.
        if (dateLabels.size() > 6) {
            lvDate.setSelection(6);
        }
    }

    /**
     * 设置epg数据
     *
     * @param epgMap            epg Map数据
     * @param currentPrograme   当前播放数据
     * @param Programe          当前maintab的programe
     * @param playBackPrograme  回看数据
     * @param autoFocus         是否自动选中正在播放的一条
     * @param pendingData       重新定位的数据
     */
    public final void setEpgData(Map<String, ArrayList<FilmChannelEpg>> epgMap, Programe currentPrograme, Programe Programe,
                           PlayBackPrograme playBackPrograme, boolean autoFocus, EpgResultData pendingData) {
        // Only stores references and rebuilds nothing; new data shows at the next selectDate call.
        this.epgMap = epgMap;
        this.currentPrograme = currentPrograme;
        this.programe = Programe;
        this.playBackPrograme = playBackPrograme;
        // For today and later, autoFocus wins over pendingData; for past dates only pendingData is
        // used.
        this.autoFocus = autoFocus;
        this.pendingData = pendingData;
    }

    @Override
    public final void initView() {
        context = getActivity();
        // epgAdapter must exist before any date selection, since selectDate writes to it.
        epgAdapter = new EpgListAdapter(context);
        lvList.setAdapter(epgAdapter);
        // Hidden for now; the list toggles its empty view when the adapter content changes.
        lvList.setEmptyView(tvList);
        tvList.setVisibility(View.GONE);

        lvDate.setOnKeyListener(this);
        lvList.setOnKeyListener(this);

        lvList.setOnItemClickListener(this);
        // Both D-pad selection and clicks on the date list go through selectDate.
        lvDate.setOnItemSelectedListener(ReservationEpgFragment.this);

        lvDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectDate(position);
            }
        });
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down is handled; key-up passes through with false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Every key-down posts a touchActive event before anything else.
            PlayEvent activeEvent = new PlayEvent();
            activeEvent.touchActive = true;
            EventBus.getDefault().post(activeEvent);

            if (v.getId() == R.id.lv_date) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // Returning true at the first or last row consumes the key, so focus
                        // cannot leave the date list vertically.
                        return lvDate.getSelectedItemPosition() == 0;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        return lvDate.getSelectedItemPosition() == dateLabels.size() - 1;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // LEFT posts epgClosed but falls through to return false, so the key is
                        // not consumed.
                        PlayEvent exitEvent = new PlayEvent();
                        exitEvent.epgClosed = true;
                        EventBus.getDefault().post(exitEvent);
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // Remembers the date row and moves focus to the program list at
                        // selectedPosition; the date row is marked through selectedIndex only when
                        // the program list has items.
                        focusedDatePosition = lvDate.getSelectedItemPosition();
                        lvList.setFocusable(true);
                        lvList.requestFocus();
                        lvList.setSelection(selectedPosition);
                        if (lvList.getCount() > 0) {
                            dateAdapter.selectedIndex = focusedDatePosition;
                            dateAdapter.notifyDataSetChanged();
                        }
                        return true;
                    default:
                        break;
                }
            } else if (v.getId() == R.id.lv_list) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // UP on the first program wraps to the last, and the key is consumed even
                        // when the list is empty.
                        if (lvList.getSelectedItemPosition() == 0) {
                            if (lvList.getCount() > 0) {
                                lvList.setSelection(lvList.getCount() - 1);
                            }
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // On an empty list DOWN is not consumed.
                        if (lvList.getCount() <= 0) {
                            return false;
                        }
                        // DOWN on the last program wraps to the first.
                        if (lvList.getSelectedItemPosition() == lvList.getCount() - 1) {
                            lvList.setSelection(0);
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // Clears the date highlight and returns focus to the date list.
                        dateAdapter.selectedIndex = -1;
                        dateAdapter.notifyDataSetChanged();
                        lvDate.requestFocus();
                        return true;
                    default:
                        break;
                }
            }
        }
        return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectDate(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Rebuilds the program list for the date at position: index 6 and later (today and future)
     * combine playback entries followed by EPG entries, while earlier dates show playback entries
     * only.
     */
    private void selectDate(int position) {
        PlayEvent event = new PlayEvent();
        event.touchActive = true;
        EventBus.getDefault().post(event);
        //设置日期的history数据
        selectedDate = dateKeys.get(position);
        lvList.setEmptyView(tvList);
        // Clearing first means a past date with no playback entries ends with an empty list and
        // tvList showing.
        epgAdapter.setData(null, -1, false, false);
        boolean nowPlaying = false;
        // Tells the adapter whether this guide's channel is the one currently playing.
        if (currentPrograme != null && programe.equals(currentPrograme)) {
            nowPlaying = true;
        }
        new StringBuilder("onItemSelected: ").append(dateKeys.get(position));
        AnimModes.init();
        // A null epgMap sends today and later dates down the playback-only branch too.
        if (position >= 6 && epgMap != null) {
            ArrayList<EpgResultData> buildEpgList = new ArrayList<>();
            ArrayList<EpgResultData> playbackList = buildPlayBackList();
            ArrayList<EpgResultData> epgList = buildEpgList();
            // Playback entries go first, so indices from findPlayingIndex and findEpgIndex count
            // them.
            if (playbackList.size() > 0) {
                buildEpgList.addAll(playbackList);
            }
            if (epgList.size() > 0) {
                buildEpgList.addAll(epgList);
            }
            if (autoFocus) {
                selectedPosition = findPlayingIndex(buildEpgList);
            } else if (pendingData != null) {
                selectedPosition = findEpgIndex(buildEpgList, pendingData);
            }
            epgAdapter.setData(buildEpgList, selectedPosition, nowPlaying, false);
        } else {
            ArrayList<EpgResultData> buildEpgList = buildPlayBackList();
            if (buildEpgList.size() > 0) {
                if (pendingData != null) {
                    selectedPosition = findEpgIndex(buildEpgList, pendingData);
                } else {
                    selectedPosition = -1;
                }
                // The last argument is true only in this branch and false for today and later.
                epgAdapter.setData(buildEpgList, selectedPosition, nowPlaying, true);
            }
        }
        // Arrow images hide at the list ends: up at the first date row, down at the last.
        if (lvDate.getSelectedItemPosition() == 0) {
            mImageUp.setVisibility(View.INVISIBLE);
        } else {
            mImageUp.setVisibility(View.VISIBLE);
        }
        if (lvDate.getSelectedItemPosition() == dateLabels.size() - 1) {
            mImageDown.setVisibility(View.INVISIBLE);
        } else {
            mImageDown.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns the index of the first entry whose status is 1 (the status onItemClick treats as
     * live), or -1 when there is none or the list is empty.
     */
    private static int findPlayingIndex(ArrayList<EpgResultData> buildEpgList) {
        if (buildEpgList.size() > 0) {
            for (int k = 0; k < buildEpgList.size(); k++) {
                int Playing_index = k;
                EpgResultData epgResult = buildEpgList.get(k);
                int programStatus = EpgTimeUtils.getProgramStatus(epgResult);
                switch (programStatus) {
                    case 1:
                        return Playing_index;
                    default:
                        break;

                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * Returns the index of the first entry that equals epgResultData on date, title and start, or
     * -1 for a null or empty list or no match.
     */
    private static int findEpgIndex(ArrayList<EpgResultData> buildEpgList, EpgResultData epgResultData) {
        if (buildEpgList != null && buildEpgList.size() > 0) {
            for (int i = 0; i < buildEpgList.size(); i++) {
                EpgResultData epgResult = buildEpgList.get(i);
                if (epgResult.getDate().equals(epgResultData.getDate()) && epgResult.getTitle().equals(epgResultData.getTitle()) && epgResult.getStart().equals(epgResultData.getStart())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Removes every entry with status 0 in place; k-- after each remove rechecks the entry that
     * shifted into slot k. Statuses [0,0,1] end as [1]. Always returns -1.
     */
    private static int removeNonPlaying(ArrayList<EpgResultData> buildEpgList) {
        if (buildEpgList.size() > 0) {
            for (int k = 0; k < buildEpgList.size(); k++) {
                EpgResultData epgResult = buildEpgList.get(k);
                int programStatus = EpgTimeUtils.getProgramStatus(epgResult);
                switch (programStatus) {
                    case 0:
                        buildEpgList.remove(k);
                        k--;
                        break;
                    default:
                        break;
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK values 1..7 (Sunday first) to three-letter names; any other value
     * is returned unchanged.
     */
    private static String weekdayName(String day) {
        if ("1".equals(day)) {
            return "SUN";
        } else if ("2".equals(day)) {
            return "MON";
        } else if ("3".equals(day)) {
            return "TUE";
        } else if ("4".equals(day)) {
            return "WED";
        } else if ("5".equals(day)) {
            return "THU";
        } else if ("6".equals(day)) {
            return "FRI";
        } else if ("7".equals(day)) {
            return "SAT";
        }
        return day;
    }

    /**
     * 根据select日期的index获取对应的历史信息
     */
    private ArrayList<EpgResultData> buildEpgList() {
        // Collects EPG entries for selectedDate from each channel entry whose comma-separated
        // names include programe's EPG name, ignoring case. It needs programe with a non-empty
        // show title and otherwise returns an empty list.
        ArrayList<EpgResultData> buildEpgList = new ArrayList<>();
        ArrayList<FilmChannelEpg> channelEpgs = epgMap.get(selectedDate);
        if (channelEpgs != null && programe != null && !TextUtils.isEmpty(programe.getShowTitle())) {
            if (channelEpgs.size() > 0) {
                for (int i = 0; i < channelEpgs.size(); i++) {
                    FilmChannelEpg channelEpg = channelEpgs.get(i);
                    String name = channelEpg.getName();
                    if (!TextUtils.isEmpty(name)) {
                        // A name "A,B" matches an EPG name "b".
                        String[] epgNames = name.split(",");
                        for (int j = 0; j < epgNames.length; j++) {
                            String currentName = epgNames[j];
                            if (channelEpg.getResultDataArrayList() != null && !TextUtils.isEmpty(currentName) && currentName.equalsIgnoreCase(programe.getEpgName())) {
                                buildEpgList.addAll(channelEpg.getResultDataArrayList());
                                // Both passes run over the whole accumulated list after each
                                // match, so entries added by earlier matches are filtered and
                                // re-flagged again.
                                removeNonPlaying(buildEpgList);
                                markReserved(buildEpgList);
                            }
                        }
                    }
                }
            }
        }
        return buildEpgList;
    }

    /**
     * Sets flag 1 on entries the store holds a reservation for (by channel sid, title, time and
     * date) and 0 otherwise; always returns -1.
     */
    private int markReserved(ArrayList<EpgResultData> buildEpgList) {
        if (buildEpgList.size() > 0) {
            for (int k = 0; k < buildEpgList.size(); k++) {
                EpgResultData epgResultData = buildEpgList.get(k);
                boolean hasReservation = reservationStore.hasReservation(programe.getSid(), epgResultData.getTitle(), epgResultData.getTime(), epgResultData.getDate());
                if (hasReservation) {
                    epgResultData.setFlag(1);
                } else {
                    epgResultData.setFlag(0);
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * 构建回看的list的数据
     */
    private ArrayList<EpgResultData> buildPlayBackList() {
        // Turns the recorded streams for selectedDate, taken from the playback object whose title
        // equals programe's sid, into list entries. A missing piece anywhere along the way yields
        // an empty list.
        ArrayList<EpgResultData> arrayList = new ArrayList<>();
        if (playBackPrograme != null && playBackPrograme.getObjects() != null && programe != null) {
            List<PlayBackObj> objects = playBackPrograme.getObjects();
            PlayBackObj playBackObj = null;
            // Only the first matching object is used.
            for (int k = 0; k < objects.size(); k++) {
                if (objects.get(k) != null && programe.getSid().equals(objects.get(k).getTitle())) {
                    playBackObj = objects.get(k);
                    break;
                }
            }
            if (playBackObj != null && playBackObj.getDateStream() != null) {
                Map<String, ArrayList<PlayBackStream>> streamMap = playBackObj.getDateStream().getDateStream();
                if (streamMap != null) {
                    ArrayList<PlayBackStream> streams = streamMap.get(selectedDate);
                    if (streams != null) {
                        for (int j = 0; j < streams.size(); j++) {
                            PlayBackStream temp = streams.get(j);
                            // Names longer than 12 chars are parsed by fixed positions, and
                            // shorter ones are skipped. "20:00-21:30 News" gives start "20:00",
                            // stop "21:30" and title "News".
                            if (temp != null && !TextUtils.isEmpty(temp.getStreamingName()) && temp.getStreamingName().length() > 12) {
                                EpgResultData EpgData = new EpgResultData();
                                EpgData.setPlayBackIp(temp.getIp());
                                EpgData.setPlayBackUrl(temp.getMediacode());
                                EpgData.setDate(selectedDate);
                                EpgData.setStart(temp.getStreamingName().substring(0, 5));
                                EpgData.setStop(temp.getStreamingName().substring(6, 11));
                                EpgData.setTitle(temp.getStreamingName().substring(12));
                                arrayList.add(EpgData);
                            }
                        }
                    }
                    return arrayList;
                }
            }
            return arrayList;
        }
        return arrayList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the clicked entry from the list's own adapter; a null entry is ignored.
        final EpgResultData mData = (EpgResultData) ((EpgListAdapter) lvList.getAdapter()).getItem(position);
        if (mData == null) {
            return;
        }
        // Status 0 posts a playback request, 1 switches to this channel, 2 toggles a reservation;
        // -1 and other values do nothing.
        switch (EpgTimeUtils.getProgramStatus(mData)) {
            case -1:
            default:
                break;
            case 0:
                PlayEvent ev = new PlayEvent();
                ev.playbackEpg = mData;
                EventBus.getDefault().post(ev);
                break;
            case 1:
                // Posts the channel sid as searchChannelCode only when nothing or another channel
                // is playing.
                if (currentPrograme == null || !programe.getSid().equals(currentPrograme.getSid())) {
                    PlayEvent event = new PlayEvent();
                    event.searchChannelCode = programe.getSid();
                    EventBus.getDefault().post(event);
                }
                break;
            case 2:
                //预约
                if (programe != null) {
                    // An existing reservation is removed by sid, title and time, and the flag is
                    // cleared at once.
                    if (mData.getFlag() == 1) {//已经有预约
                        mData.setFlag(0);
                        epgAdapter.notifyDataSetChanged();
                        reservationStore.deleteReservation(programe.getSid(), mData.getTitle(), mData.getTime());
                    } else {//没有预约 插入新数据
                        // A reservation with the same start and date is a conflict; only the first
                        // match is shown and replaced.
                        List<ReservationList> lists = reservationStore.queryByStartTimeAndDate(mData.getStart(), mData.getDate());//判断是否有预约开始时间相同的
                        if (lists != null && lists.size() != 0) {//重新预约相同时间的节目，删除原来的预约
                            new StringBuilder("有相同开始时间的预约size = ").append(lists.size());
                            AnimModes.init();
                            final ReservationList reservationList = lists.get(0);
                            String dialogExist;
                            // Same format string, but the name and start-time arguments swap order
                            // to fit the locale's wording.
                            if (LocaleHelper.useNameFirstFormat()) {
                                dialogExist = String.format(getString(R.string.dialog_exist_tip_format), reservationList.getName(), reservationList.getStartTime(), programe.getShowTitle());
                            } else {
                                dialogExist = String.format(getString(R.string.dialog_exist_tip_format), reservationList.getStartTime(), reservationList.getName(), programe.getShowTitle());
                            }

                            final ReservationDialog dialog = ReservationDialog.newInstance(0, dialogExist);
                            // On confirm the old reservation is deleted and the new one saved; the
                            // flag is set only then, so dismissing the dialog leaves the entry
                            // unreserved.
                            dialog.listener = new ReservationDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    AnimModes.init();
                                    reservationStore.deleteReservation(reservationList.getChannelCode(), reservationList.getContent(), reservationList.getTime());
                                    reservationStore.saveReservation(new ReservationList(programe.getSid(),
                                            programe.getShowTitle(), mData.getDate(), mData.getTime(), mData.getStart(), mData.getTitle(), programe.getShowTitle(), 1));
                                    mData.setFlag(1);
                                    epgAdapter.notifyDataSetChanged();
                                    dialog.close(false, false);
                                }
                            };
                            dialog.showDialog(getFragmentManager(), "ReservationEpgFragment");
                        } else {
                            AnimModes.init();
                            // With no conflict, the row is flagged and the reservation saved at
                            // once.
                            mData.setFlag(1);
                            epgAdapter.notifyDataSetChanged();
                            reservationStore.saveReservation(new ReservationList(programe.getSid(),
                                    programe.getShowTitle(), mData.getDate(), mData.getTime(), mData.getStart(), mData.getTitle(), programe.getShowTitle(), 1));
                        }
                    }
                }
                break;
        }

    }

}
