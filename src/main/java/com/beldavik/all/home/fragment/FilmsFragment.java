/*
 * Shows a movies page of eight poster views: the first three are banners filled from the first
 * nine entries of the home data's recommend list, and the rest open category screens or a
 * special-topics screen. Data may arrive through setHomeData before or after the views exist, so
 * both setHomeData and onResume call bindPosters, and postersLoaded keeps the fill to once per
 * created view. ButterKnife binds the poster fields in onCreateView and nulls them in
 * onDestroyView. Clicks and banner taps turn a position inside a banner into a recommend-list
 * index by adding the real item counts of the banners before it.
 */
package com.beldavik.all.home.fragment;

import app.ui.BaseVodFragment;
import app.ui.DebugLog;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.youth.banner.listener.OnBannerListener;
import com.beldavik.all.R;
import com.beldavik.all.home.bean.DataBean;
import com.beldavik.all.home.view.PosterView;
import com.beldavik.vod.VodData.VodHomeData;
import com.beldavik.vod.act.TopticMoreActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FilmsFragment extends BaseVodFragment {
    private VodHomeData       homeData;
    /**
     * Reset to false in onCreateView and set true only once bindPosters passes its checks, so a
     * recreated view is filled again while repeat calls for the same view do nothing.
     */
    private boolean           postersLoaded;
    private Unbinder          unbinder;
    @BindView(R.id.post_movies_01)
    PosterView                postMovies01;
    @BindView(R.id.post_movies_02)
    PosterView                postMovies02;
    @BindView(R.id.post_movies_03)
    PosterView                postMovies03;
    @BindView(R.id.post_movies_04)
    PosterView                postMovies04;
    @BindView(R.id.post_movies_05)
    PosterView                postMovies05;
    @BindView(R.id.post_movies_06)
    PosterView                postMovies06;
    @BindView(R.id.post_movies_07)
    PosterView                postMovies07;
    @BindView(R.id.post_movies_08)
    PosterView                postMovies08;
    /**
     * Created once in the constructor and cleared before each fill, so the same list instances are
     * handed to the banners every time.
     */
    private List<DataBean>    moviesGroup1;
    private List<DataBean>    moviesGroup2;
    private List<DataBean>    moviesGroup3;

    public FilmsFragment() {
        super();
        moviesGroup1 = new ArrayList<>();
        moviesGroup2 = new ArrayList<>();
        moviesGroup3 = new ArrayList<>();
    }

    /**
     * Fills the first three banners from the recommend list: items 0 to 3 go to postMovies01, 4 to
     * 6 to postMovies02, and 7 to 8 to postMovies03. A list with fewer than nine entries fills
     * nothing; each entry must be a Map whose "poster" and "title" values are Strings, or this throws.
     */
    private void bindPosters() {
        // Checking postMovies01 stands for all bound views: it is null before onCreateView and
        // after the unbind in onDestroyView, so the fill is skipped then and postersLoaded stays
        // false for the next setHomeData or onResume to try again.
        if (homeData == null || homeData.getRecommendList() == null || postMovies01 == null
                || homeData.getRecommendList().size() < 9) {
            return;
        }
        DebugLog.trace();
        // Set before any entry is read, so if a cast below throws, later calls will not attempt
        // the fill again for this view.
        postersLoaded = true;
        moviesGroup1.clear();
        moviesGroup1.add(new DataBean((String) ((Map) homeData.getRecommendList().get(0)).get("poster"),
                       (String) ((Map) homeData.getRecommendList().get(0)).get("title"), 1));
        moviesGroup1.add(new DataBean((String) ((Map) homeData.getRecommendList().get(1)).get("poster"),
                       (String) ((Map) homeData.getRecommendList().get(1)).get("title"), 1));
        moviesGroup1.add(new DataBean((String) ((Map) homeData.getRecommendList().get(2)).get("poster"),
                       (String) ((Map) homeData.getRecommendList().get(2)).get("title"), 1));
        moviesGroup1.add(new DataBean((String) ((Map) homeData.getRecommendList().get(3)).get("poster"),
                       (String) ((Map) homeData.getRecommendList().get(3)).get("title"), 1));
        postMovies01.setBannerItems(moviesGroup1);
        moviesGroup2.clear();
        moviesGroup2.add(new DataBean((String) ((Map) homeData.getRecommendList().get(4)).get("poster"),
                       (String) ((Map) homeData.getRecommendList().get(4)).get("title"), 1));
        moviesGroup2.add(new DataBean((String) ((Map) homeData.getRecommendList().get(5)).get("poster"),
                       (String) ((Map) homeData.getRecommendList().get(5)).get("title"), 1));
        moviesGroup2.add(new DataBean((String) ((Map) homeData.getRecommendList().get(6)).get("poster"),
                       (String) ((Map) homeData.getRecommendList().get(6)).get("title"), 1));
        postMovies02.setBannerItems(moviesGroup2);
        moviesGroup3.clear();
        moviesGroup3.add(new DataBean((String) ((Map) homeData.getRecommendList().get(7)).get("poster"),
                       (String) ((Map) homeData.getRecommendList().get(7)).get("title"), 1));
        moviesGroup3.add(new DataBean((String) ((Map) homeData.getRecommendList().get(8)).get("poster"),
                       (String) ((Map) homeData.getRecommendList().get(8)).get("title"), 1));
        postMovies03.setBannerItems(moviesGroup3);
    }

    /**
     * Delegates to the inherited listener only if one is set; with none, handleKey still reports
     * the back press as handled.
     */
    private void handleBack() {
        if (listener != null) {
            listener.onAction();
        }
    }

    public final void setHomeData(VodHomeData homeData) {
        this.homeData = homeData;
        if (!this.postersLoaded) {
            bindPosters();
        }
    }

    @Override
    public final boolean handleKey(int keyCode, KeyEvent event) {
        // BACK is always consumed. DPAD_UP is consumed only while one of the three banners has
        // focus; otherwise the case falls through to default and the key goes unhandled.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBack();
                return true;
            case KeyEvent.KEYCODE_DPAD_UP: {
                if (postMovies01.hasFocus() || postMovies02.hasFocus() ||
                        postMovies03.hasFocus()) {
                    handleBack();
                    return true;
                }
            }
            default:
                return false;
        }
    }

    @Override
    public final void initViews() {
        // One listener instance serves all eight posters and tells them apart by view id.
        PosterKeyListener keyListener = new PosterKeyListener();
        postMovies01.setOnKeyListener(keyListener);
        postMovies02.setOnKeyListener(keyListener);
        postMovies03.setOnKeyListener(keyListener);
        postMovies04.setOnKeyListener(keyListener);
        postMovies05.setOnKeyListener(keyListener);
        postMovies06.setOnKeyListener(keyListener);
        postMovies07.setOnKeyListener(keyListener);
        postMovies08.setOnKeyListener(keyListener);

        postMovies01.setBannerListener(new OnBannerListener<Object>() {
            @Override
            public void OnBannerClick(Object data, int position) {
                openProgramDetails(homeData, position, "Movies");
            }
        });

        postMovies02.setBannerListener(new OnBannerListener<Object>() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Position is relative to this banner, so the first banner's real count is added:
                // with 4 items there, position 2 opens recommend-list entry 6.
                openProgramDetails(homeData, postMovies01.getBannerRealCount() + position,
                                   "Movies");
            }
        });
        postMovies03.setBannerListener(new OnBannerListener<Object>() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Offset by both earlier banners: with counts 4 and 3, position 1 here opens entry
                // 8, the last one bindPosters loads.
                openProgramDetails(homeData, postMovies01.getBannerRealCount() +
                                        postMovies02.getBannerRealCount() + position,
                                   "Movies");
            }
        });
    }

    @Override
    public final void requestInitialFocus() {
        // Null before the view is bound or after it is destroyed.
        if (postMovies01 != null) {
            postMovies01.requestFocus();
        }
    }

    @Override
    public final void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_movies, viewGroup, false);
        unbinder = ButterKnife.bind(FilmsFragment.this, inflate);
        DebugLog.trace();
        // A fresh view has empty banners, so the flag is cleared here to let setHomeData or
        // onResume fill them again.
        this.postersLoaded = false;
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is nulled after use so a second onDestroyView does not unbind twice, which the
        // binding rejects with IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.trace();
        if (!this.postersLoaded) {
            bindPosters();
        }
    }

    @OnClick({R.id.post_movies_01, R.id.post_movies_02, R.id.post_movies_03, R.id.post_movies_04,
               R.id.post_movies_05, R.id.post_movies_06, R.id.post_movies_07, R.id.post_movies_08})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.post_movies_01: {
                // The current item is capped at the banner's real count and then lowered by one
                // when above zero: a current item of 2 opens entry 1, and 0 stays 0.
                int curTab = postMovies01.getBannerCurItem();
                if (curTab > postMovies01.getBannerRealCount()) {
                    curTab = postMovies01.getBannerRealCount();
                }
                if (curTab > 0) {
                    curTab = curTab-1;
                }
                openProgramDetails(homeData,curTab,"Movies");
                break;
            }
            case R.id.post_movies_02: {
                // Same cap as the first banner, but the offset is added before the minus one: a
                // current item of 1 with four items in the first banner gives 1 + 4 - 1 = 4, the
                // first entry bindPosters put in this banner.
                int curTab = postMovies02.getBannerCurItem();
                if (curTab > postMovies02.getBannerRealCount()) {
                    curTab = postMovies02.getBannerRealCount();
                }
                // offset by the items shown in the first banner
                curTab = curTab + postMovies01.getBannerRealCount();
                if (curTab > 0) {
                    curTab = curTab-1;
                }
                openProgramDetails(homeData,curTab,"Movies");
                break;
            }
            case R.id.post_movies_03: {
                // With first-banner count 4 and second-banner count 3, a current item of 2 gives 2
                // + 7 - 1 = 8.
                int curTab = postMovies03.getBannerCurItem();
                if (curTab > postMovies03.getBannerRealCount()) {
                    curTab = postMovies03.getBannerRealCount();
                }
                // offset by the items shown in the first two banners
                curTab = curTab + (postMovies01.getBannerRealCount()
                                + postMovies02.getBannerRealCount());
                if (curTab > 0) {
                    curTab = curTab-1;
                }
                openProgramDetails(homeData,curTab,"Movies");
                break;
            }
            case R.id.post_movies_04: {
                openCategory(homeData, "Movies", false);
                break;
            }
            case R.id.post_movies_05: {
                openMoviesCategory(homeData, "Comédia");
                break;
            }
            case R.id.post_movies_06: {
                openMoviesCategory(homeData, "Terror");
                break;
            }
            case R.id.post_movies_07: {
                openMoviesCategory(homeData, "Ação");
                break;
            }
            case R.id.post_movies_08
                    : {
                // Nothing opens until the special list is present. homeData itself goes into the
                // Intent, which putExtra accepts only for Serializable or Parcelable types, under
                // the key extra_special_data that the receiving screen must read by the same name.
                if (homeData != null && homeData.getSpeicalList() != null){
                    Intent intent = new Intent();
                    intent.putExtra("extra_special_data", homeData);
                    intent.setClass(getActivity(), TopticMoreActivity.class);
                    startActivity(intent);
                }
                break;
            }
        }
    }

    /**
     * Key listener shared by all eight posters.
     */
    final class PosterKeyListener implements View.OnKeyListener {
        @Override
        public final boolean onKey(View view, int i, KeyEvent keyEvent) {
            // Key releases pass through unconsumed; for presses, any key other than DPAD_LEFT
            // falls out of the switch and is not consumed either.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                switch (i) {
                    // On postMovies01 and postMovies04 the press is consumed and the view shakes
                    // instead of moving focus.
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    {
                        if (view.getId() == postMovies01.getId() ||
                        view.getId() == postMovies04.getId()) {
                            FilmsFragment.shakeView(view);
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }
}
