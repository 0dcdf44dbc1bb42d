/*
 * Shows a grid of eight poster tiles for one section of the home screen. Seven tiles take their
 * title and image from fixed entries of the shared recommend list in homeData, and postMovies04
 * opens the "Infantis" category instead. Data can arrive before or after the view exists, so
 * setHomeData and onResume both try populatePosters, which does nothing until the views are bound
 * and the list is long enough. dataBound only stops setHomeData from refilling, while onResume
 * refills every time. handleKey sends UP from the top tiles, and BACK, to the parent listener.
 */
package com.beldavik.all.home.fragment;

import app.ui.BaseVodFragment;
import app.ui.DebugLog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beldavik.all.R;
import com.beldavik.all.home.view.PosterView;
import com.beldavik.vod.VodData.VodHomeData;

import java.util.List;
import java.util.Map;

/**
 * 儿童Fragment
 */
public class InfantisFragment extends BaseVodFragment {

    /**
     * The generated binding fills these eight fields in onCreateView and sets them back to null in
     * unbind, so they are null whenever no view exists.
     */
    @BindView(R.id.post_movies_01)
    PosterView postMovies01;
    @BindView(R.id.post_movies_02)
    PosterView postMovies02;
    @BindView(R.id.post_movies_03)
    PosterView postMovies03;
    @BindView(R.id.post_movies_04)
    PosterView postMovies04;
    @BindView(R.id.post_movies_05)
    PosterView postMovies05;
    @BindView(R.id.post_movies_06)
    PosterView postMovies06;
    @BindView(R.id.post_movies_07)
    PosterView postMovies07;
    @BindView(R.id.post_movies_08)
    PosterView postMovies08;
    // 数据加载标记
    private boolean dataBound;
    // 首页数据
    private VodHomeData homeData;
    // 视图绑定解除器
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_infantis, container, false);
        // The Unbinder is kept for onDestroyView; its unbind nulls the poster fields, and
        // populatePosters reads a null postMovies01 as "no view yet".
        unbinder = ButterKnife.bind(this, view);
        DebugLog.trace();
        // 重置标志位，允许数据重新加载
        dataBound = false;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The generated unbind throws IllegalStateException on a second call, so this needs
        // exactly one onCreateView before each onDestroyView.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posters are filled on every resume, whatever dataBound says, so a recreated view that
        // got its data earlier shows its posters again.
        DebugLog.trace();
        // 视图就绪后尝试填充数据
        populatePosters();
    }

    /**
     * 填充海报数据
     */
    private void populatePosters() {
        // 检查前提条件：1)homeData存在 2)RecommendList有数据 3)视图已创建
        if (homeData != null && homeData.getRecommendList() != null && postMovies01 != null
                && homeData.getRecommendList().size() > 22) {
            DebugLog.trace();
            // dataBound is set before the binds and only gates setHomeData, so new data that
            // arrives after this is stored but is not drawn until the next resume.
            dataBound = true;
            // 为每个推荐位设置标题和图片
            bindPoster(postMovies01, homeData.getRecommendList(), 16);
            // Slots use fixed positions 16 to 22 of the shared recommend list; a list with fewer
            // than 23 entries fills nothing. These indices must match onViewClicked.
            bindPoster(postMovies02, homeData.getRecommendList(), 17);
            bindPoster(postMovies03, homeData.getRecommendList(), 18);
            // postMovies04 gets no list entry here, so index 19 goes to postMovies05 and every
            // later slot moves up by one.
            bindPoster(postMovies05, homeData.getRecommendList(), 19);
            bindPoster(postMovies06, homeData.getRecommendList(), 20);
            bindPoster(postMovies07, homeData.getRecommendList(), 21);
            bindPoster(postMovies08, homeData.getRecommendList(), 22);
        }
    }

    /**
     * 设置单个海报的标题和图片
     */
    private static void bindPoster(PosterView poster, List<Map<String, String>> list, int index) {
        // 设置海报：标题 + 图片URL
        poster.setPosterViewData(list.get(index).get("title"), list.get(index).get("poster"));
    }

    /**
     * 返回父级（TabFragment）处理
     */
    private void returnToParent() {
        // listener comes from BaseVodFragment; when it is null nothing happens, but handleKey
        // still reports the key as consumed.
        if (listener != null) {
            listener.onAction();
        }
    }

    // ========================================================================
    // 公开方法 - 供外部调用
    // ========================================================================

    /**
     * 设置首页数据
     */
    public final void setHomeData(VodHomeData data) {
        // The data is always stored. An early call, before the view exists or with too short a
        // list, fills nothing, and onResume picks the data up later.
        this.homeData = data;
        // 尚未填充时才填充
        if (!dataBound) {
            populatePosters();
        }
    }

    @Override
    public final void initViews() {

    }

    @Override
    public final void initData() {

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
            // UP leaves the fragment only from postMovies01, 04 or 07; from any other tile it
            // returns false and leaves the event to the caller.
            case KeyEvent.KEYCODE_DPAD_UP:
                // 根据当前焦点位置判断是否已在顶部
                boolean focusTop = postMovies01.hasFocus() || postMovies04.hasFocus() || postMovies07.hasFocus();
                // 如果已经是顶部，向上移动 = 离开当前Fragment = 返回父级
                if (focusTop) {
                    returnToParent();
                    return true;
                }
                return false;
            // BACK is always consumed, even when no parent listener is set.
            case KeyEvent.KEYCODE_BACK:  // 返回键
                returnToParent();
                return true;
        }
        return false;
    }

    @Override
    public final void requestInitialFocus() {
        if (postMovies01 != null) {
            postMovies01.requestFocus();
        }
    }

    /**
     * 处理海报点击事件
     */
    @OnClick({R.id.post_movies_01, R.id.post_movies_02, R.id.post_movies_03, R.id.post_movies_04, R.id.post_movies_05, R.id.post_movies_06, R.id.post_movies_07, R.id.post_movies_08})
    public void onViewClicked(View view) {
        // postMovies04 opens a whole category rather than one program, which is why it has no
        // recommend-list index.
        if (view.getId() == R.id.post_movies_04) {
            openCategory(homeData, "Infantis", false);
        } else {
            // The default of 16 is the index for postMovies01. Each other case mirrors a
            // bindPoster call; for example, clicking postMovies05 opens entry 19, the same entry
            // its poster shows. homeData is passed unchecked, so a click before any data arrives
            // passes null.
            int programIndex = 16;
            switch (view.getId()) {
                case R.id.post_movies_02:
                    programIndex = 17;
                    break;
                case R.id.post_movies_03:
                    programIndex = 18;
                    break;
                case R.id.post_movies_05:
                    programIndex = 19;
                    break;
                case R.id.post_movies_06:
                    programIndex = 20;
                    break;
                case R.id.post_movies_07:
                    programIndex = 21;
                    break;
                case R.id.post_movies_08:
                    programIndex = 22;
                    break;
                default:
                    break;
            }
            //打开剧详情
            openProgramDetails(homeData, programIndex, "Infantis");
        }
    }
}
