/*
 * Fills seven of eight poster slots from entries 9 to 15 of the home data's recommend list, and
 * opens a detail or category screen on click. Posters are bound by setHomeData when data arrives
 * after the view exists, or by onResume, whichever first finds both the data and the views.
 * postersBound records a successful bind so setHomeData skips rebinding. The view bindings are
 * created in onCreateView and released in onDestroyView, so the poster fields are null outside
 * that window.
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

public class TVSeriesFragment extends BaseVodFragment {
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

  /**
   * the poster binding bases on these data.
   */
  private VodHomeData homeData;

  /**
   * Reset to false for each new view; only setHomeData reads it.
   */
  private boolean postersBound;

  private Unbinder unbinder;

  private void forwardFocusToParent() {
    if (listener != null)
      listener.onAction();
  }

  /**
   * Can be called before the view exists: bindRecommendPosters then does nothing, and onResume
   * binds the posters later.
   */
  public final void setHomeData(VodHomeData data) {
    homeData = data;
    if (!postersBound) {
      bindRecommendPosters();
    }
  }

  @Override
  public final boolean handleKey(int keyCode, KeyEvent event) {
    boolean handled = false;
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        forwardFocusToParent();
        handled = true;
        break;
      case KeyEvent.KEYCODE_DPAD_UP:
        // Up leaves the fragment only from posters 01, 04 or 07. From any other poster it falls
        // through unhandled.
        if (postMovies01.hasFocus() || postMovies04.hasFocus() || postMovies07.hasFocus()) {
          forwardFocusToParent();
          handled = true;
        }
        break;
    }
    return handled;
  }

  @Override
  public final void initViews() {
  }

  @Override
  public final void requestInitialFocus() {
    if (postMovies01 != null)
      postMovies01.requestFocus();
  }

  @Override
  public final void initData() {

  }

  @Override
  public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_tvseries, container, false);
    // The returned Unbinder is kept so onDestroyView can clear the poster fields and click
    // listeners.
    unbinder = ButterKnife.bind(this, view);
    DebugLog.trace();
    // bind on resume
    postersBound = false;
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null) {
      unbinder.unbind();
      // Nulling it stops a later onDestroyView from unbinding twice, which would throw.
      unbinder = null;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    DebugLog.trace();
    // Runs on every resume, so posters are refreshed from the current homeData even if they were
    // already bound.
    bindRecommendPosters();
  }

  /**
   * 绑定推荐影片
   */
  private void bindRecommendPosters() {
    // The list needs at least 16 entries because index 15 is the highest one read. A null
    // postMovies01 means the view is absent or already unbound.
    if (homeData != null && homeData.getRecommendList() != null && postMovies01 != null
        && homeData.getRecommendList().size() > 15) {
      DebugLog.trace();

      postersBound = true;

      // Slot mapping: posters 01 to 03 take entries 9 to 11, and posters 05 to 08 take entries 12
      // to 15. Poster 04 gets no data here.
      bindPoster(postMovies01, homeData.getRecommendList(), 9);
      bindPoster(postMovies02, homeData.getRecommendList(), 10);
      bindPoster(postMovies03, homeData.getRecommendList(), 11);
      bindPoster(postMovies05, homeData.getRecommendList(), 12);
      bindPoster(postMovies06, homeData.getRecommendList(), 13);
      bindPoster(postMovies07, homeData.getRecommendList(), 14);
      bindPoster(postMovies08, homeData.getRecommendList(), 15);
    }
  }

  private static void bindPoster(PosterView posterView, List<Map<String, String>> list,
                                 int index) {
    // Uses the title key, unlike the Name key used for the special posters.
    posterView.setPosterViewData(list.get(index).get("title"),
            list.get(index).get("poster"));
  }


  @OnClick({R.id.post_movies_01, R.id.post_movies_02, R.id.post_movies_03, R.id.post_movies_04,
          R.id.post_movies_05, R.id.post_movies_06, R.id.post_movies_07, R.id.post_movies_08})
  public void onViewClicked(View v) {
    // Starts at 9, so an unmatched id opens entry 9, the same entry as poster 01.
    int position = 9;
    if (v.getId() == R.id.post_movies_01) {
      position = 9;
    } else if (v.getId() == R.id.post_movies_02) {
      position = 10;
    } else if (v.getId() == R.id.post_movies_03) {
      position = 11;
    } else if (v.getId() == R.id.post_movies_04) {
      // Poster 04 opens the category listing rather than a single program.
      openCategory(homeData, "TV Series", false);
      return;
    } else if (v.getId() == R.id.post_movies_05) {
      position = 12;
    } else if (v.getId() == R.id.post_movies_06) {
      position = 13;
    } else if (v.getId() == R.id.post_movies_07) {
      position = 14;
    } else if (v.getId() == R.id.post_movies_08) {
      position = 15;
    }
    // Example: a click on post_movies_06 sets position 13, the same entry that
    // bindRecommendPosters showed on that poster.
    openProgramDetails(homeData, position, "TV Series");
  }
}
