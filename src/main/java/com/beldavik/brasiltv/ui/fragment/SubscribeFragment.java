/*
 * Shows a seven-day reservation manager: a date list on one side and, on the other, the
 * reservations stored for the selected day, read from a ReservationStore through parallel lists
 * that initData builds. initData must run before any selection, key or visibility callback,
 * because those index dateKeys by selectedDateIndex and use contentAdapter. Clicking a reservation
 * toggles its restore flag and records it in selectedReservations; when the fragment is hidden
 * those records are deleted from the store, the day is reloaded and the selection goes back to the
 * first day. Key handling moves D-pad focus between the date list, the clear icon and the content
 * list, and posts PlayEvent messages on the EventBus.
 */
package com.beldavik.brasiltv.ui.fragment;

import app.ui.BaseFragment2;
import app.ui.DateAdapter;
import app.ui.EpgTimeUtils;
import org.greenrobot.eventbus.EventBus;
import app.ui.LocaleHelper;
import app.ui.LogUtil;
import app.ui.ReservationAdapter;
import app.ui.ReservationDialog;
import app.ui.ReservationStore;
import app.ui.PlayEvent;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldavik.brasiltv.R;
import com.beldavik.brasiltv.model.bean.ReservationList;
import com.beldavik.brasiltv.ui.view.CustomTextView;
import com.beldavik.brasiltv.ui.view.MyListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SubscribeFragment extends BaseFragment2 implements View.OnKeyListener, AdapterView.OnItemSelectedListener {
    private static final String TAG = "SubscribeFragment";
    @BindView(R.id.lv_date)
    MyListView mDateListView;
    @BindView(R.id.chListTitle)
    CustomTextView mChListTitle;
    @BindView(R.id.iv_reservation_clear)
    ImageView mClearImage;
    @BindView(R.id.lv_epg)
    MyListView mContentListView;
    /**
     * Supplies the name of the playing channel. While it is null, clicks on content rows are
     * ignored and playingChName keeps its last value.
     */
    PlayingChannelProvider playingChannelProvider;
    private DateAdapter dateAdapter;
    /**
     * dayLabels (MM-dd), weekdayNames and displayDates (dd/MM/yyyy) are parallel to dateKeys, with
     * one entry per day and index 0 for today.
     */
    private ArrayList<String> dayLabels = new ArrayList<>();
    private ArrayList<String> weekdayNames = new ArrayList<>();
    private ArrayList<String> displayDates = new ArrayList<>();
    /**
     * Holds reservations toggled off since the fragment was last shown; they are deleted from the
     * store when it is hidden.
     */
    private ArrayList<ReservationList> selectedReservations = new ArrayList<>();
    private String playingChName = "";
    ReservationStore reservationManager = new ReservationStore();
    /**
     * Holds yyyyMMdd keys used to query and delete reservations in the store.
     */
    ArrayList<String> dateKeys = new ArrayList<>();
    /**
     * Backs the content list; it is cleared and refilled in place rather than replaced.
     */
    ArrayList<ReservationList> reservations = new ArrayList<>();
    ReservationAdapter contentAdapter;
    ReservationDialog clearDialog;
    /**
     * Indexes the parallel date lists; 0 is today, and it is reset to 0 each time the fragment is
     * hidden.
     */
    int selectedDateIndex = 0;

    @Override
    public final void onFragmentVisible() {
    }

    /**
     * Lets the host report the playing channel name, which is passed to the adapter with each
     * day's reservations.
     */
    public interface PlayingChannelProvider {
        String getPlayingChName();
    }

    @OnClick(R.id.iv_reservation_clear)
    public void onViewClicked() {
        // Takes the selected day's dd/MM/yyyy string. For Chinese locales it is split on "/" and
        // reordered, so dd/MM/yyyy becomes yyyy年MM月dd日.
        String displayDate = displayDates.get(selectedDateIndex);
        if (!LocaleHelper.isNotChinese()) {
            String[] dateParts = displayDate.split("/");
            displayDate = dateParts[2] + "年" + dateParts[1] + "月" + dateParts[0] + "日";
        }

        clearDialog = ReservationDialog.newInstance(
                2,
                String.format(getString(R.string.dialog_clear_tip_format), displayDate));
        clearDialog.listener = new ReservationDialog.OnConfirmListener() {
            @Override
            public final void onConfirm() {
                LogUtil.log();
                // Removes the selected day's reservations from the store by its key, then empties
                // the shown list in place and refreshes the adapter instead of reloading from the
                // store.
                reservationManager.deleteByDate(dateKeys.get(selectedDateIndex));
                clearDialog.dismissDialog(false, false);
                reservations.clear();
                contentAdapter.notifyDataSetChanged();
            }
        };
        clearDialog.showDialog(getFragmentManager(), "ReservationListFragment_Clear");
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Selection events also arrive from the content list, which initData registers too, so
        // only date-list selections change the day.
        if (adapterView == mDateListView) {
            selectedDateIndex = i;
            LogUtil.log();
            loadSelectedDay();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reservation_manage, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Posts a PlayEvent with touchActive set, then refills reservations for the selected day from
     * the store. A null result leaves the list empty. Only for today (index 0) is markPlaying run,
     * after the adapter has already been given the list.
     */
    private void loadSelectedDay() {
        PlayEvent event = new PlayEvent();
        event.touchActive = true;
        EventBus.getDefault().post(event);

        if (reservations != null) {
            reservations.clear();
            LogUtil.log();
            List<ReservationList> dayReservations = reservationManager.getReservationsByDate(dateKeys.get(selectedDateIndex));
            if (dayReservations != null) {
                LogUtil.log();
                reservations.addAll(dayReservations);
            } else {
                LogUtil.log();
            }

            contentAdapter.setReservations(reservations, playingChName);

            if (selectedDateIndex == 0) {
                EpgTimeUtils.markPlaying(reservations);
            }
        }
    }

    /**
     * Builds the seven day entries from the current time, then wires the adapters and listeners.
     * It must run before the callbacks that read dateKeys or contentAdapter.
     */
    @Override
    public final void initData() {
        dayLabels.clear();
        weekdayNames.clear();
        dateKeys.clear();
        displayDates.clear();
        long currentTime = System.currentTimeMillis();
        for (int i = 0; i < 7; i++) {
            // The offset uses int arithmetic; its largest value, for i = 6, is 6 × 86,400,000 =
            // 518,400,000, which fits in an int.
            Date targetDate = new Date(currentTime + i * 24 * 3600 * 1000);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(targetDate);
            // MONTH is zero-based (hence +1), and DAY_OF_WEEK is 1 for Sunday.
            String year = String.valueOf(calendar.get(Calendar.YEAR));
            String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
            String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            String weekday = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
            // Pads month and day to two digits, so 7 becomes "07" and every key has the fixed
            // yyyyMMdd length.
            if (Integer.valueOf(month) < 10) {
                month = "0" + String.valueOf(month);
            }

            if (Integer.valueOf(day) < 10) {
                day = "0" + String.valueOf(day);
            }

            dayLabels.add(month + "-" + day);

            // Converts the Calendar weekday number (1 to 7) with EpgTimeUtils.
            weekdayNames.add(EpgTimeUtils.toWeekdayCode(weekday));

            dateKeys.add(year + month + day);

            displayDates.add(day + "/" + month + "/" + year);
        }

        dateAdapter = new DateAdapter(getActivity(), dayLabels, weekdayNames, dateKeys);
        mDateListView.setAdapter(dateAdapter);
        contentAdapter = new ReservationAdapter(getActivity());
        mContentListView.setAdapter(contentAdapter);
        mContentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Clicks do nothing when no provider is set or when the row is marked as playing.
                if (playingChannelProvider == null || reservations.get(i).isPlaying()) {
                    return;
                }

                ReservationList item = reservations.get(i);

                // Toggles the reservation: items in selectedReservations are removed when the fragment is hidden
                if (selectedReservations != null) {
                    // A second click on the same item undoes the first. The first click adds the
                    // item and sets its restore flag to 0 in memory and in the store; the second
                    // removes it and sets the flag back to 1.
                    if (selectedReservations.contains(reservations.get(i))) {
                        selectedReservations.remove(reservations.get(i));
                        item.setIsRestore(1);
                        contentAdapter.notifyDataSetChanged();
                        reservationManager.updateRestore(item.getChannelCode(), item.getDate(), item.getContent(), item.getTime(), 1);
                    } else {
                        selectedReservations.add(reservations.get(i));
                        item.setIsRestore(0);
                        contentAdapter.notifyDataSetChanged();
                        reservationManager.updateRestore(item.getChannelCode(), item.getDate(), item.getContent(), item.getTime(), 0);
                    }
                }
            }
        });

        // Clicking a date does the same as selecting it: both update selectedDateIndex and reload
        // the day.
        mDateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedDateIndex = i;
                loadSelectedDay();
            }
        });
        // The fragment receives selection and key events from both lists, and key events from the
        // clear icon; onItemSelected and onKey tell them apart by view.
        mDateListView.setOnItemSelectedListener(this);
        mContentListView.setOnItemSelectedListener(this);
        mDateListView.setOnKeyListener(this);
        mContentListView.setOnKeyListener(this);
        mClearImage.setOnKeyListener(this);
    }

    /**
     * getChildAt counts visible children from the first visible position, so the background is
     * set only if that row is laid out. Focus and selection move regardless.
     */
    public final void focusDateItem(int i) {
        if (mDateListView != null) {
            View dateRow = mDateListView.getChildAt(i - mDateListView.getFirstVisiblePosition());
            if (dateRow != null) {
                dateRow.setBackgroundResource(R.drawable.reservation_date_selector);
            }
            mDateListView.setFocusable(true);
            mDateListView.requestFocus();
            mDateListView.setSelection(i);
        }
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // From the clear icon, LEFT always returns focus to the selected date. DOWN does the
            // same when the content list is empty, since there is no row below to focus.
            if (view == mClearImage) {
                if (i == KeyEvent.KEYCODE_DPAD_LEFT) {
                    focusDateItem(selectedDateIndex);
                    return true;
                } else if (i == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (mContentListView.getCount() <= 0) {
                        focusDateItem(selectedDateIndex);
                        return true;
                    }
                } else {
                    return false;
                }
            } else if (view == mDateListView) {
                if (i == KeyEvent.KEYCODE_DPAD_UP) {
                    // UP on the first day and DOWN on the last day are consumed, so focus stays in
                    // the date list.
                    if (selectedDateIndex == 0) {
                        return true;
                    }
                } else if (i == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // LEFT from the date list posts a PlayEvent with expand set and consumes the
                    // key.
                    PlayEvent event = new PlayEvent();
                    event.expand = true;
                    EventBus.getDefault().post(event);
                    return true;
                } else if (i == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // RIGHT marks the current date row as selected and moves focus into the
                    // content list when it has rows. Today's list is given position -1 and other
                    // days are given 0. The key is not consumed.
                    mContentListView.requestFocus();
                    View dateRow = mDateListView.getChildAt(selectedDateIndex - mDateListView.getFirstVisiblePosition());
                    if (mContentListView.getCount() > 0) {
                        if (dateRow != null) {
                            dateRow.setBackgroundResource(R.drawable.reservation_date_selected);
                        }
                        mContentListView.requestFocus();
                        if (selectedDateIndex == 0) {
                            mContentListView.setSelection(-1);
                        } else {
                            mContentListView.setSelection(0);
                        }
                    } else if (dateRow != null) {
                        dateRow.setBackgroundResource(R.drawable.reservation_date_selector);
                    }
                    return false;
                } else if (i == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (selectedDateIndex == dayLabels.size() - 1) {
                        return true;
                    }
                } else {
                    return false;
                }
            } else if (view == mContentListView) {
                if (i == KeyEvent.KEYCODE_DPAD_LEFT) {
                    focusDateItem(selectedDateIndex);
                    return true;
                } else if (i == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // DOWN on the last reservation is consumed, so focus does not leave the list.
                    if (mContentListView.hasFocus()) {
                        if (mContentListView.getSelectedItemPosition() == reservations.size() - 1) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean isHiddenChanged) {
        super.onHiddenChanged(isHiddenChanged);
        if (!isHiddenChanged) {
            if (playingChannelProvider != null)
                playingChName = playingChannelProvider.getPlayingChName();
            reservationManager.deleteExpired(EpgTimeUtils.getCurrentTimeKey());
            List<ReservationList> reservationsForDay = reservationManager.getReservationsByDate(dateKeys.get(selectedDateIndex));
            // Here markPlaying runs on the store's list before that list is copied into
            // reservations, unlike in loadSelectedDay.
            if (selectedDateIndex == 0) {
                EpgTimeUtils.markPlaying(reservationsForDay);
            }
            reservations.clear();
            if (reservationsForDay != null) {
                // Empty and null results both end with an empty list being passed to the adapter.
                if (reservationsForDay.size() <= 0) {
                    contentAdapter.setReservations(reservations, playingChName);
                    return;
                }
                reservations.addAll(reservationsForDay);
                contentAdapter.setReservations(reservations, playingChName);
                return;
            } else {
                contentAdapter.setReservations(reservations, playingChName);
                return;
            }
        } else {
            // Deletes the reservations that were toggled off while the fragment was shown
            if (selectedReservations != null && selectedReservations.size() > 0) {
                // Deletes each toggled reservation by channel, date, content and time, then
                // reloads the selected day so the list matches the store.
                for (int i = 0; i < selectedReservations.size(); i++) {
                    ReservationList reservation = selectedReservations.get(i);
                    reservationManager.deleteByChannelDateContentTime(reservation.getChannelCode(), reservation.getDate(), reservation.getContent(), reservation.getTime());
                }
                selectedReservations.clear();
                reservations.clear();
                List<ReservationList> dayReservations = reservationManager.getReservationsByDate(dateKeys.get(selectedDateIndex));
                if (dayReservations != null) {
                    reservations.addAll(dayReservations);
                }
                contentAdapter.setReservations(reservations, playingChName);
                if (selectedDateIndex == 0) {
                    EpgTimeUtils.markPlaying(reservations);
                }
            }
            // Restores the common background on the selected date row and resets the index to
            // today, so the next time the fragment is shown it reloads today.
            View dateRow = mDateListView == null ? null
                    : mDateListView.getChildAt(selectedDateIndex - mDateListView.getFirstVisiblePosition());
            if (dateRow != null) {
                dateRow.setBackgroundResource(R.drawable.item_program_common_selector);
            }
            selectedDateIndex = 0;
            // Dismisses the clear dialog only if it exists and is currently showing.
            if (clearDialog == null) {
                return;
            } else if (clearDialog.dialog == null) {
                return;
            } else if (!clearDialog.dialog.isShowing()) {
                return;
            } else {
                clearDialog.dismissDialog(false, false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
