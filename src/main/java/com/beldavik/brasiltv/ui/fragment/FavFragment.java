/*
 * Shows a list of favourite channels (Programe items) in a MyListView driven by a ProgrameAdapter,
 * and handles remote-control keys on that list. The host pushes data in through updateList and
 * focus through focusProgramme. User actions go out in two ways: through ChannelCallback for
 * click, recall and sort, and as EventBus PlayEvents for activity, menu expansion and the focused
 * channel. RemoteKeyListener wraps navigation at the list ends, jumps seven rows, toggles a
 * favourite with KEYCODE_AT and switches the sort order with MENU. The adapter and the fragment
 * work on the same programmeList, so any change to the list has to be pushed through
 * updatePrograms.
 */
package com.beldavik.brasiltv.ui.fragment;

import app.ui.BaseFragment2;
import org.greenrobot.eventbus.EventBus;
import app.ui.LiveFavDao;
import app.ui.LogHelper;
import app.ui.PlayEvent;
import app.ui.ProgramStore;
import app.ui.ProgrameAdapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldavik.brasiltv.R;
import com.beldavik.brasiltv.model.FilmChannelEpg;
import com.beldavik.brasiltv.model.bean.Programe;
import com.beldavik.brasiltv.ui.view.CustomTextView;
import com.beldavik.brasiltv.ui.view.MyListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FavFragment extends BaseFragment2 implements AdapterView.OnItemClickListener {
    private static final String TAG = "FavFragment";
    @BindView(R.id.mChannelTitle)
    CustomTextView mChannelTitle;
    @BindView(R.id.mChannelListView)
    MyListView mChannelListView;
    @BindView(R.id.mSortImage)
    ImageView mSortImage;
    /**
     * Built in setupAdapter; every method that touches it assumes setupAdapter has already run.
     */
    ProgrameAdapter adapter;
    Programe currentProgramme;
    /**
     * 0 keeps the given order, 1 is A–Z and 2 is Z–A by show title, matching the three sort icons.
     */
    private int sortType = 0;
    /**
     * When true, removing a favourite also removes its row from the shown list.
     */
    private boolean editMode;
    /**
     * Replaced by reference in updateList, so the caller's list and this one are the same object
     * and MENU sorting reorders it in place.
     */
    private ArrayList<Programe> programmeList = new ArrayList<>();
    ArrayList<FilmChannelEpg> epgList = new ArrayList<>();
    private int lastSelectedPosition;
    /**
     * The listener reaches the fragment through a weak reference held in its own field.
     */
    private View.OnKeyListener keyListener = new RemoteKeyListener(this);

    /**
     * Favourites store keyed by channel sid; toggleFavorite reads it and writes to it.
     */
    private LiveFavDao favStore = new LiveFavDao();
    private ProgramStore favHelper = new ProgramStore();
    ChannelCallback callback;
    /**
     * Returns whether the key was consumed. It returns false for an index outside the list, such
     * as -1 when no row is selected, and for a channel with an empty sid; otherwise it flips the
     * favourite state and returns true. An item update with code 1 is posted only after a
     * successful add or after a removal outside edit mode. In edit mode the removed row is dropped
     * and the whole list is pushed to the adapter again instead.
     */
    private boolean toggleFavorite(FavFragment fragment, int index) {
        if (index < 0 || index >= fragment.programmeList.size()) return false;

        Programe channel = fragment.programmeList.get(index);

        if (channel != null && !TextUtils.isEmpty(channel.getSid())) {
            boolean saved;
            if (fragment.favStore.isFavorite(channel.getSid())) {
                // 当前节目已收藏，取消收藏
                fragment.favStore.removeFavorite(channel.getSid());
                if(editMode){
                    programmeList.remove(index);
                    adapter.updatePrograms(programmeList);
                    return true;
                }

            } else {
                // 添加当前频道到收藏夹
                saved = fragment.favStore.addFavorite(channel);
                // A failed add still consumes the key but leaves the row as it was.
                if (!saved) {
                    return true;
                }
            }
            fragment.adapter.postItemUpdate(channel.getSid(), 1);
            return true;
        }
        return false;
    }
    /**
     * Implemented by the host; each call site checks the callback for null first.
     */
    public interface ChannelCallback {

        void channelOnClick(int intPos, Programe channel);
        void recallFun();
        void sortFunClick(int sortType);
    }

    @Override
    public final void setupAdapter() {
        // The adapter gets the list view itself along with programmeList and epgList, so this
        // needs the views bound in onCreateView.
        adapter = new ProgrameAdapter(programmeList, epgList, getActivity(), mChannelListView);
        mChannelListView.setAdapter(adapter);
    }

    public final void setChannelTitle(String text) {
        if (mChannelTitle != null) mChannelTitle.setText(text);
    }

    /**
     * Takes the caller's list without copying, stores the edit mode and sort type, refreshes the
     * adapter and sets the sort icon. The list is made unfocusable here, and focusProgramme makes
     * it focusable again.
     */
    public final void updateList(ArrayList<Programe> channels,boolean editMode,int sortType) {
        this.editMode=editMode;
        this.programmeList = channels;
        this.sortType =sortType;

        new StringBuilder("contextUpdateList: mIntSortType ").append(this.sortType);
        LogHelper.trace();
        mChannelListView.setFocusable(false);
        adapter.updatePrograms(programmeList);
        adapter.notifyDataSetChanged();
        ImageView imgView;
        int img;

        // Any sortType other than 1 or 2 shows the normal-order icon.
        if (this.sortType == 1) {
            imgView = mSortImage;
            img = R.drawable.channel_sort_a_z;
        } else if (this.sortType == 2) {
            imgView = mSortImage;
            img = R.drawable.channel_sort_z_a;
        } else {
            imgView = mSortImage;
            img = R.drawable.channle_sort_nomal;
        }
        imgView.setImageResource(img);

    }

    /**
     * With focusable true the channel is only marked as playing, and it must then be non-null.
     * Otherwise the channel is looked up by sid: for example, with sids [a, b, c], channel b
     * selects row 1. If the channel is absent or null, row 0 is selected and marked as playing,
     * and the method returns before the final update. The closing update with code 5 is therefore
     * reached only when focusable is true or the channel was found.
     */
    public final void focusProgramme(boolean focusable, Programe channel) {
        LogHelper.trace();
        if (mChannelListView == null) return;

        // Focus is requested both from touch and in the normal way, so the list takes focus in
        // either input mode.
        mChannelListView.setFocusableInTouchMode(true);
        mChannelListView.requestFocusFromTouch();
        mChannelListView.setFocusable(true);
        mChannelListView.requestFocus();

        if (focusable) {
            adapter.playingSid = channel.getSid();
            adapter.hasFocus = true;
        } else {
            int position = 0;
            boolean found = false;
            if (null != programmeList && channel != null) {
                for (int i = 0; i < programmeList.size(); i++) {
                    if (channel.getSid().equals(programmeList.get(i).getSid())) {
                        position = i;
                        found = true;
                        break;
                    }
                }
            }

            if (!found) {
                // An empty list leaves the selection and the adapter state untouched.
                if (null != programmeList && !programmeList.isEmpty()) {
                    mChannelListView.setSelection(0);
                    adapter.hasFocus = true;
                    adapter.playingSid = programmeList.get(0).getSid();
                }
                return;
            }

            mChannelListView.setSelection(position);
            adapter.hasFocus = true;
            adapter.setSelectedSid(channel.getSid());
            adapter.playingSid = channel.getSid();
        }

        adapter.postItemUpdate(channel.getSid(), 5);
    }

    @Override
    public final void bindListeners() {
        mChannelListView.setOnItemClickListener(this);
        mChannelListView.setOnKeyListener(this.keyListener);
        // Each time scrolling comes to rest, a touchActive PlayEvent is posted, as the key
        // listener does on every key press.
        mChannelListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(AbsListView view, int scrollState) {
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    PlayEvent event = new PlayEvent();
                    event.touchActive = true;
                    EventBus.getDefault().post( event);
                }
            }



            @Override
            public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Pushes the current list to the adapter again without changing the sort or edit state.
     */
    public final void refreshList() {
        adapter.updatePrograms(programmeList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogHelper.trace();
        View view = inflater.inflate(R.layout.fragment_channel_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * position indexes programmeList directly, so the rows must match the list one to one. The row
     * becomes both selected and playing and is redrawn with update code 5 before the host is told
     * of the click.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogHelper.trace();
        adapter.hasFocus = true;
        adapter.setSelectedSid(programmeList.get(position).getSid());
        adapter.playingSid = programmeList.get(position).getSid();
        adapter.postItemUpdate(programmeList.get(position).getSid(), 5);
        if (callback != null) {
            callback.channelOnClick(position, programmeList.get(position));
        }
    }

    /**
     * Assumes the fragment is still present when a key arrives. onKey returns true only when it
     * handles a key itself, so keys it does not consume keep the list's default movement.
     */
    final class RemoteKeyListener implements View.OnKeyListener {
        private final WeakReference fragmentRef;

        public RemoteKeyListener(FavFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }

        @Override
        public final boolean onKey(View view, int keyCode, KeyEvent event) {
            LogHelper.trace();
            // Only key-down is handled; key-up always falls through to false.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Every key press is first reported as user activity over EventBus.
                PlayEvent eventm = new PlayEvent();
                eventm.touchActive = true;
                EventBus.getDefault().post( eventm);

                FavFragment fragment = (FavFragment) this.fragmentRef.get();
                // This is -1 when no row is selected; toggleFavorite and the Right branch check
                // the range, and the jump keys clamp the result.
                int index = fragment.mChannelListView.getSelectedItemPosition();
                if (keyCode == KeyEvent.KEYCODE_AT) {
                    LogHelper.trace();
                    lastSelectedPosition = index;
                    return toggleFavorite(fragment, index);
                } else if (keyCode != KeyEvent.KEYCODE_ZOOM_OUT) {
                    if (keyCode != KeyEvent.KEYCODE_MENU) {
                        boolean changed = false;
                        switch (keyCode) {
                            // Up on the first row wraps to the last: with five rows, index 0
                            // selects row 4. On any other row changed stays false and the list
                            // moves as usual.
                            case KeyEvent.KEYCODE_DPAD_UP:
                                if (fragment.programmeList.size() > 0) {
                                    int top = fragment.programmeList.size() - 1;
                                    if (index == 0) {
                                        changed = true;
                                        mChannelListView.setSelection(top);
                                    }
                                }
                                break;
                            // Down on the last row wraps to row 0, the mirror of the Up case.
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                if (fragment.programmeList.size() > 0) {
                                    int bottom = fragment.programmeList.size() - 1;
                                    if (index == bottom) {
                                        changed = true;
                                        mChannelListView.setSelection(0);
                                    }
                                }
                                break;
                            // Left asks over EventBus for the menu to expand and consumes the key.
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                PlayEvent menuEvent = new PlayEvent();
                                menuEvent.expand = true;
                                EventBus.getDefault().post(menuEvent);
                                changed = true;
                                break;
                            // Right marks the selected row as playing with hasFocus false, then
                            // posts it as focusedProgramme. changed is left false, so the key is
                            // not consumed.
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                currentProgramme = (Programe) mChannelListView.getSelectedItem();
                                if (index >= 0 && index < fragment.programmeList.size()) {
                                    int lastIndex = index;
                                    lastSelectedPosition = lastIndex;
                                    Programe currentChannel = fragment.programmeList.get(index);
                                    fragment.adapter.playingSid = currentChannel.getSid();
                                    fragment.adapter.hasFocus = false;
                                    fragment.adapter.postItemUpdate(currentChannel.getSid(), 5);
                                }
                                PlayEvent currentEvent = new PlayEvent();
                                Programe data = new Programe();
                                data = (Programe) mChannelListView.getSelectedItem();
                                // With nothing selected, no event is posted.
                                if (data == null) break;
                                // setNum writes the index into the list's own item.
                                data.setNum(index);
                                currentEvent.focusedProgramme = data;
                                EventBus.getDefault().post(currentEvent);
                                break;
                            default:
                                switch (keyCode) {
                                    // SHIFT_LEFT jumps seven rows down, clamped to the last row:
                                    // with ten rows and row 5 selected, 12 exceeds 9, so row 9 is
                                    // chosen.
                                    case KeyEvent.KEYCODE_SHIFT_LEFT:
                                        if (fragment.programmeList.size() > 0) {
                                            int nextIndex = mChannelListView.getSelectedItemPosition() + 7;
                                            if (nextIndex > programmeList.size() - 1) {
                                                mChannelListView.setSelection(programmeList.size() - 1);
                                            } else {
                                                mChannelListView.setSelection(nextIndex);
                                            }

                                            changed = true;
                                        }
                                        break;
                                    // SHIFT_RIGHT jumps seven rows up, clamped to row 0: from row
                                    // 3, -4 becomes 0.
                                    case KeyEvent.KEYCODE_SHIFT_RIGHT:
                                        if (fragment.programmeList.size() > 0) {
                                            int nextIndex = mChannelListView.getSelectedItemPosition() - 7;
                                            if (nextIndex < 0) {
                                                mChannelListView.setSelection(0);
                                            } else {
                                                mChannelListView.setSelection(nextIndex);
                                            }
                                            changed = true;
                                        }
                                        break;
                                }
                                break;
                        }
                        return changed;
                    } else {
                        // MENU toggles between A–Z and Z–A by show title, ignoring case. From 0
                        // (the given order) it goes to A–Z, and there is no way back to 0 here.
                        // The list is sorted in place, then pushed to the adapter, reported to the
                        // host and shown in the icon.
                        String tag = TAG;
                        LogHelper.trace();
                        lastSelectedPosition = index;
                        if (fragment.sortType == 0 || fragment.sortType == 2) {
                            fragment.sortType = 1;
                            Collections.sort(fragment.programmeList, new Comparator() {
                                @Override
                                public final int compare(Object first, Object second) {
                                    Programe left = (Programe) first;
                                    Programe right = (Programe) second;
                                    return left.getShowTitle().compareToIgnoreCase(right.getShowTitle());
                                }
                            });
                        } else if (fragment.sortType == 1) {
                            fragment.sortType = 2;
                            Collections.sort(fragment.programmeList, new Comparator() {
                                @Override
                                public final int compare(Object first, Object second) {
                                    Programe left = (Programe) first;
                                    Programe right = (Programe) second;
                                    return left.getShowTitle().compareToIgnoreCase(right.getShowTitle());
                                }
                            });
                            // Z–A is the A–Z sort reversed, so rows with equal titles also swap
                            // order.
                            Collections.reverse(fragment.programmeList);
                        }

                        fragment.adapter.updatePrograms(programmeList);

                        if (callback != null) {
                            callback.sortFunClick(fragment.sortType);
                        }
                        // Same icon mapping as in updateList.
                        int sortType = FavFragment.this.sortType;
                        ImageView imgView;
                        int img;
                        if (sortType == 1) {
                            imgView = mSortImage;
                            img = R.drawable.channel_sort_a_z;
                        } else if (sortType == 2) {
                            imgView = mSortImage;
                            img = R.drawable.channel_sort_z_a;
                        } else {
                            imgView = mSortImage;
                            img = R.drawable.channle_sort_nomal;
                        }
                        imgView.setImageResource(img);


                        return true;
                    }
                } else {
                    if (callback != null) {
                        callback.recallFun();
                    }

                }

            }
            // Reached only for key-up events and ZOOM_OUT.
            return false;
        }
    }

}
