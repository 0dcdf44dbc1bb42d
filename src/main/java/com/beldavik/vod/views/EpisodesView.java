/*
 * Shows an episode picker made of two horizontal lists: a group list of range labels such as
 * "1-20" and "21-40", and an episode list holding the up to 20 episodes of the selected group.
 * setDatas builds the episode names and the group labels, and focusing a group or calling
 * setClickPartData or setPlayIndex reloads the episode page through setSelectionsData. Up and down
 * keys move focus between the two lists, and focusedNumView and focusedPartView remember where
 * focus was in each. Episode clicks reach the outer listener as absolute indices, computed as
 * selectedGroup * pageSize + position.
 */
package com.beldavik.vod.views;

import app.ui.DebugLog;
import app.ui.EpisodeAdapter;
import app.ui.R;
import app.ui.SearchState;
import app.ui.SpacingDecoration;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldavik.vod.Bean.ProgrameStreamBeanP;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class EpisodesView extends RelativeLayout {
    private final String tag = EpisodesView.class.getSimpleName();
    /**
     * Episodes per group: absolute index i sits in group i / 20 at page position i % 20, so 45
     * falls in group 2 at position 5.
     */
    final int pageSize = 20;
    /**
     * 页面要显示的剧集
     */
    private List<SearchState> pageEpisodes;
    /**
     * 播放的剧集index
     */
    int playIndex;
    /**
     * 选集
     */
    RecyclerView detailsNumRv;
    /**
     * 分集
     */
    public RecyclerView partListRv;
    /**
     * 焦点在选集的位置
     */
    public int selectedGroup;
    /**
     * 选集的焦点view
     */
    View focusedNumView;
    /**
     * 分集的焦点view
     */
    public View focusedPartView;
    /**
     * 所有的集数
     */
    private ArrayList<SearchState> allEpisodes;
    private EpisodeAdapter detailsNumAdapter;
    EpisodeAdapter partNameAdapter;
    private ArrayList<String> partNames;
    /**
     * Passed to both adapters on every reload and also used as the group list's styledBackground
     * flag.
     */
    private boolean dateMode;
    private OnItemKeyListener onItemKeyListener;
    private OnItemClickListener onItemClickListener;
    /**
     * Needed by setDatas to read the string resources used in episode names.
     */
    private Context context;

    public EpisodesView(Context context) {
        super(context);
        this.context = context;
        this.allEpisodes = new ArrayList<>();
        this.pageEpisodes = new ArrayList<>();
        this.partNames = new ArrayList<>();
        inflateLayout();
    }

    public EpisodesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.allEpisodes = new ArrayList<>();
        this.pageEpisodes = new ArrayList<>();
        this.partNames = new ArrayList<>();
        inflateLayout();
    }

    public EpisodesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.allEpisodes = new ArrayList<>();
        this.pageEpisodes = new ArrayList<>();
        this.partNames = new ArrayList<>();
        inflateLayout();
    }


    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.layout_selections_view, this);

        initViews();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        detailsNumRv = this.findViewById(R.id.mRvDetailsNum);
        detailsNumRv.setHasFixedSize(true);
        detailsNumRv.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        detailsNumRv.addItemDecoration(new SpacingDecoration(10));
        partListRv = this.findViewById(R.id.mRvPartList);
        partListRv.setHasFixedSize(true);
        partListRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        detailsNumAdapter = new EpisodeAdapter(getContext());
        detailsNumAdapter.setHasStableIds(true);
        // With no item animator, swapping in another group's page shows no change animations.
        detailsNumRv.setItemAnimator(null);
        // Starts with the empty list built in the constructor; setDatas later supplies the real
        // page.
        detailsNumAdapter.setEpisodes(allEpisodes, dateMode);
        detailsNumRv.setAdapter(detailsNumAdapter);

        partNameAdapter = new EpisodeAdapter(getContext());
        partNameAdapter.setParts(partNames, dateMode);
        partListRv.setAdapter(partNameAdapter);

        // Remembers the last focused episode so setRvDetailsNumFocus can return focus to it.
        detailsNumAdapter.onItemFocusListener = (hasFocus, position, view) -> {
            if (hasFocus) {
                focusedNumView = view;
            }
        };

        // Focus alone, without a click, selects a group and reloads the episode page; moving to
        // another group forgets the remembered episode view, because that view belonged to the
        // previous page.
        partNameAdapter.onItemFocusListener = (hasFocus, position, view) -> {
            if (hasFocus) {
                if (position != selectedGroup) {
                    focusedNumView = null;
                }
                focusedPartView = view;
                selectedGroup = position;
                setSelectionsData(selectedGroup);
            }
        };

        detailsNumAdapter.onItemClickListener = (view, position) -> {
            if (onItemClickListener != null) {
                // For example, position 5 in group 2 is reported as episode 45.
                onItemClickListener.onEpisodeSelected(selectedGroup * pageSize + position);
            }
        };

        // Up forgets the remembered group view and returns false, so the key is not consumed here.
        detailsNumAdapter.onItemKeyListener = (v, keyCode, event) -> {

            if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
            final boolean res = false;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (onItemKeyListener != null) {
                        OnItemKeyListener listener = onItemKeyListener;
                    }
                    focusedPartView = null;
                    return res;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Down returns to the remembered group view, or else to the view at
                    // position selectedGroup when it is laid out, and consumes the key.
                    View partView = focusedPartView != null ? focusedPartView
                            : partListRv.getLayoutManager().findViewByPosition(selectedGroup);
                    if (partView != null) {
                        partView.requestFocus();
                    }
                    return true;

                default:
                    break;
            }
            return res;
        };

        partNameAdapter.onItemClickListener = (view, position) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onPartClicked(view, position);
            }
        };

        // Up moves focus to the episode list and tints the label of the group being left vod_blue.
        partNameAdapter.onItemKeyListener = (v, keyCode, event) -> {
            DebugLog.log();

            if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    setRvDetailsNumFocus();
                    TextView title = v.findViewById(R.id.mPartNameText);
                    if (title != null) {
                        title.setTextColor(getContext().getResources().getColor(R.color.vod_blue));
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Without a key listener the down key counts as handled
                    boolean res = onItemKeyListener == null || onItemKeyListener.onDownKey();
                    // When the outer listener declines the key, it is left unconsumed and the
                    // label is tinted; when the key is consumed, the remembered group view is
                    // forgotten.
                    if (!res) {
                        TextView title2 = v.findViewById(R.id.mPartNameText);

                        if (title2 != null) {
                            title2.setTextColor(
                                    getContext().getResources().getColor(R.color.vod_blue));
                        }
                    } else {
                        focusedPartView = null;
                    }
                    return res;
                default:
                    break;
            }

            return false;
        };
    }

    /**
     * 根据选集加载
     *
     * @param pos
     */
    private void setSelectionsData(int pos) {
        // For example, with 45 episodes group 2 computes end 60, which is clamped to 45, giving
        // positions 40 to 44; a group whose start is past the size, such as group 3 here, makes
        // subList throw IndexOutOfBoundsException.
        int end = (pos + 1) * pageSize;
        if (allEpisodes.size() < end) {
            end = allEpisodes.size();
        }

        // subList returns a view backed by allEpisodes and does not copy the episodes.
        pageEpisodes = allEpisodes.subList(pos * pageSize, end);
        detailsNumAdapter.setEpisodes(pageEpisodes, dateMode);
    }

    /**
     * 点击分集更新选集
     */
    public final void setClickPartData(View v, int pos) {
        selectedGroup = pos;
        partNameAdapter.setSelectedPosition(selectedGroup);
        setSelectionsData(pos);
    }

    public final void setDatas(List<ProgrameStreamBeanP> list, boolean dateMode) {
        this.dateMode = dateMode;
        partNames.clear();
        Boolean mJuDate = false;
        ArrayList<SearchState> mlist = new ArrayList<>();
        // Matches names that end in digits; these are shown as numbered episodes.
        Pattern pattern = Pattern.compile("[0-9]\\d*$");
        for (int m = 0; m < list.size(); m++) {
            String mName = list.get(m).getStreamName();
            if (pattern.matcher(mName).find()) {
                if (!TextUtils.isEmpty(list.get(m).getStreamName()) && !list.get(m).getStreamName().equals("")) {
                    // Keeps the text after the last underscore, or the whole name when there is
                    // none, so "show_12" becomes "12", which is then wrapped in the set and sets
                    // strings.
                    int a = list.get(m).getStreamName().lastIndexOf("_");
                    mName = list.get(m).getStreamName().substring(a + 1);

                    if (!mJuDate) {
                        mName = context.getResources().getString(R.string.set) + mName + context.getResources().getString(R.string.sets);
                    } else {
                        mName = context.getResources().getString(R.string.set) + mName + context.getResources().getString(R.string.date);
                    }

                    SearchState state = new SearchState(mName);
                    mlist.add(state);
                }
            } else {
                // Empty names are dropped, so allEpisodes can be shorter than the list passed in,
                // and every reported index refers to the filtered list.
                if (!TextUtils.isEmpty(list.get(m).getStreamName()) && !list.get(m).getStreamName().equals("")) {
                    SearchState mstate = new SearchState(list.get(m).getStreamName());
                    mlist.add(mstate);
                }
            }
        }

        this.allEpisodes = mlist;
        int i = 0;

        // Each multiple of 20 closes a full group and the last episode closes a partial one, so 45
        // episodes give "1-20", "21-40" and "41-45", 40 give only "1-20" and "21-40", and an empty
        // list gives no groups.
        for (SearchState state : allEpisodes) {
            i++;
            if (i % pageSize == 0) {
                partNames.add((i - pageSize + 1) + "-" + i);
            } else if (i == allEpisodes.size()) {
                partNames.add((partNames.size() * pageSize + 1) + "-" + i);
            }
        }
        new StringBuilder("mPartlist ").append(partNames.size());
        DebugLog.log();

        partNameAdapter.styledBackground = dateMode;
        // partNames is the same list instance handed to the adapter in initViews and was refilled
        // in place, so a notify is enough.
        partNameAdapter.notifyDataSetChanged();

        // Always shows the first page of at most 20 episodes, without depending on selectedGroup.
        int end = this.pageSize;
        if (allEpisodes.size() < pageSize) {
            end = allEpisodes.size();
        }
        pageEpisodes = allEpisodes.subList(0, end);
        detailsNumAdapter.setEpisodes(pageEpisodes, dateMode);


    }

    /**
     * 选集监听
     */
    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public final void setOnItemKeyListener(OnItemKeyListener listener) {
        this.onItemKeyListener = listener;
    }

    public interface OnItemClickListener {
        void onPartClicked(View view, int position);

        void onEpisodeSelected(int episode);
    }

    public interface OnItemKeyListener {
        boolean onDownKey();
    }

    /**
     * 设置播放剧集的索引
     */
    public final void setPlayIndex(final int index) {
        playIndex = index;
        // For example, index 45 selects group 2, marks that group in the group list, and loads
        // episodes 40 to 59.
        selectedGroup = playIndex / pageSize;
        detailsNumAdapter.currentEpisode = index;
        detailsNumAdapter.notifyDataSetChanged();
        partNameAdapter.setSelectedPosition(selectedGroup);
        setSelectionsData(selectedGroup);
    }

    /**
     * Focus goes first to the list, then to the remembered episode or the playing episode when its
     * group is shown, and falls back to the first child if that fails.
     */
    public final void setRvDetailsNumFocus() {
        detailsNumRv.requestFocus();
        boolean result = false;
        if (focusedNumView != null) {
            result = focusedNumView.requestFocus();
        } else {
            // The playing episode is looked up only when its group is the one on screen, at page
            // position playIndex % pageSize; findViewByPosition returns null when that item is not
            // laid out.
            View view = playIndex / pageSize == selectedGroup
                    ? detailsNumRv.getLayoutManager().findViewByPosition(playIndex % pageSize) : null;
            if (view == null) {
                result = false;
            } else {
                result = view.requestFocus();
            }
        }
        if (!result) {
            // The first attached child, which need not be position 0 when the list has scrolled.
            View view = detailsNumRv.getChildAt(0);
            if (view != null) {
                view.requestFocus();
            }
        }
    }
}
