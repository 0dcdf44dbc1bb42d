/*
 * Shows a weekly ranking list in a vertical RecyclerView through RankingAdapter, filled from
 * rankingData when that is set. initData builds the layout manager and the adapter; until then,
 * onResume and requestInitialFocus skip their work. requestInitialFocus gives focus to the first
 * child of the adapter's selected inner list when one exists, and otherwise to the title. UP
 * leaves the fragment only when the list is scrolled to its first item, and BACK always leaves.
 */
package com.beldavik.all.home.fragment;

import app.ui.BaseVodFragment;
import app.ui.DebugLog;
import app.ui.RankingAdapter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldavik.all.R;
import com.beldavik.vod.Bean.RankingObj;

public class RankingFragment extends BaseVodFragment {

    @BindView(R.id.mWeeklyRankings)
    TextView mWeeklyRankings;
    @BindView(R.id.mRvRanking)
    RecyclerView mRvRanking;

    private RankingAdapter adapter;

    private RankingObj rankingData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranking, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.trace();
        // 列表还没有内容时重新填充数据
        if (adapter != null) {
            RankingAdapter rankingAdapter = adapter;
            // The list counts as empty when there are no inner lists or the first one has no child
            // view yet. Only then is the data applied again, so a list that is already filled is
            // not reset.
            boolean isEmpty = rankingAdapter.innerLists.isEmpty()
                    || rankingAdapter.innerLists.get(0).getChildAt(0) == null;
            if (isEmpty && rankingData != null) {
                adapter.setRanking(rankingData);
                DebugLog.trace();
            }
        }
    }

    @Override
    public final void initViews() {

    }

    @Override
    public final void initData() {

        // This needs the bound views, so initData has to run after onCreateView.
        mRvRanking.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false));

        adapter = new RankingAdapter(this.getActivity());

        if (rankingData != null) {
            adapter.setRanking(rankingData);
            // Scrolling to the top makes findFirstVisibleItemPosition return 0, so the first UP
            // from a freshly filled list returns to the parent.
            mRvRanking.scrollToPosition(0);
        }

        mRvRanking.setAdapter(adapter);
    }

    /**
     * 返回父级（TabFragment）处理
     */
    private void returnToParent() {
        if (listener != null) {
            listener.onAction();
        }
    }

    // ========================================================================
    // 遥控器处理
    // ========================================================================

    /**
     * 返回 true 表示事件已消费，false 表示未消费
     */
    @Override
    public final boolean handleKey(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // 判断当前焦点位置
                LinearLayoutManager layoutManager2 = (LinearLayoutManager) mRvRanking.getLayoutManager();
                // 获取当前第一个可见的位置
                int firstPos2 = layoutManager2 != null ? layoutManager2.findFirstVisibleItemPosition() : 0;
                // The break falls through to return false; for example, a first visible position
                // of 3 leaves UP to the caller so it can scroll the list.
                if (firstPos2 != 0) break;

                // 列表已在顶部，向上移动 = 返回父级
                returnToParent();
                return true;
            case KeyEvent.KEYCODE_BACK:  // 返回键
                returnToParent();
                return true;
        }
        return false;
    }

    @Override
    public final void requestInitialFocus() {
        // 根据适配器状态决定焦点位置
        boolean hasData = false;

        if (adapter != null) {
            // 检查是否有数据并有可见的子项
            RankingAdapter rankingAdapter = adapter;
            if (!rankingAdapter.innerLists.isEmpty()) {
                // selectedRow must be a valid index into innerLists, or get throws
                // IndexOutOfBoundsException.
                int rowIndex = rankingAdapter.selectedRow;

                View firstItem = rankingAdapter.innerLists.get(rowIndex).getChildAt(0);
                if (firstItem != null) {
                    hasData = true;
                    firstItem.requestFocus();
                }
            }
        }
        // The title is made unfocusable once a list item holds focus, and made focusable only
        // while the list has nothing to focus.
        if (hasData && mRvRanking != null) {
            // 列表有数据，焦点已给列表第一项
            mWeeklyRankings.setFocusable(false);
        } else {
            // 列表还没有数据，暂时将焦点给标题
            // 这样可以避免焦点被自动分配到主页选项
            mWeeklyRankings.setFocusable(true);
            mWeeklyRankings.requestFocus();
        }
    }

}
