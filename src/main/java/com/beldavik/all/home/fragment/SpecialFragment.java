/*
 * Shows four special-topic posters and a "more" link on a remote-control driven screen. Whoever
 * creates the fragment sets the public homeData. On each resume, if both the data and the bound
 * views exist, the first four entries of its special list fill the posters. A click opens a topic
 * screen for one entry or a listing screen for the whole set, and both carry homeData as an extra.
 * handleKey and the key listener on the fourth poster decide when D-pad and back presses leave the
 * fragment through the inherited listener, instead of moving focus inside it.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldavik.all.R;
import com.beldavik.all.home.view.PosterView;
import com.beldavik.vod.VodData.VodHomeData;
import com.beldavik.vod.act.TopicActivity;
import com.beldavik.vod.act.TopticMoreActivity;

import java.util.List;
import java.util.Map;

public class SpecialFragment extends BaseVodFragment {
  @BindView(R.id.post_movies_01)
  PosterView postMovies01;

  @BindView(R.id.post_movies_02)
  PosterView postMovies02;

  @BindView(R.id.post_movies_03)
  PosterView postMovies03;

  @BindView(R.id.post_movies_04)
  PosterView postMovies04;

  @BindView(R.id.mSpecialMoreText)
  TextView mSpecialMoreText;

  /**
   * Must be set before onResume for the posters to fill. It is read again on every click, so a
   * later assignment changes where clicks lead.
   */
  public VodHomeData homeData;

  /**
   * Set to false for each new view and to true once onResume has filled the posters.
   */
  private boolean postersBound;

  /**
   * Hands control back to the inherited listener; does nothing while no listener is set.
   */
  private void forwardFocusToParent() {
    if (listener != null)
      listener.onAction();
  }

  /**
   * Reads the Name and poster keys from the entry at index. The index must be below the list size,
   * or List.get throws.
   */
  private static void bindPoster(PosterView posterView, List<Map<String, String>> list, int index) {
    posterView.setPosterViewData(list.get(index).get("Name"), list.get(index).get("poster"));
  }

  @Override
  public final boolean handleKey(int keyCode, KeyEvent event) {
    boolean handled = false;
    switch (keyCode) {
      case KeyEvent.KEYCODE_DPAD_UP:
        // Up from any of the four posters leaves the fragment. Up from the more link returns
        // false, so normal focus movement handles it.
        if (postMovies01.hasFocus() || postMovies02.hasFocus() || postMovies03.hasFocus() || postMovies04.hasFocus()) {
          forwardFocusToParent();
          handled = true;
        }
        break;
      // Back is always consumed here, whichever view has focus.
      case KeyEvent.KEYCODE_BACK:
        forwardFocusToParent();
        handled = true;
        break;
    }
    return handled;
  }

  @Override
  public final void initViews() {
    // Only the fourth poster gets this listener, so only that poster blocks right presses.
    FocusKeyListener focusKeyListener = new FocusKeyListener();
    postMovies04.setOnKeyListener(focusKeyListener);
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
    View view = inflater.inflate(R.layout.fragment_special, container, false);
    ButterKnife.bind(this, view);
    DebugLog.trace();
    postersBound = false;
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
    // postMovies01 is null until onCreateView binds the views, so this check skips binding when
    // there is no view yet. The four calls below read indices 0 to 3 of the special list.
    if (homeData != null && homeData.getSpeicalList() != null && postMovies01 != null) {
      DebugLog.trace();
      postersBound = true;
      bindPoster(postMovies01, homeData.getSpeicalList(), 0);
      bindPoster(postMovies02, homeData.getSpeicalList(), 1);
      bindPoster(postMovies03, homeData.getSpeicalList(), 2);
      bindPoster(postMovies04, homeData.getSpeicalList(), 3);
    }
  }

  @OnClick({R.id.post_movies_01, R.id.post_movies_02, R.id.post_movies_03, R.id.post_movies_04, R.id.mSpecialMoreText})
  public void onViewClicked(View v) {
    int position = 0;
    // The more link needs only the list to exist, not any particular size.
    if (v.getId() == R.id.mSpecialMoreText) {
      if (homeData != null && homeData.getSpeicalList() != null) {
        Intent intent = new Intent();
        intent.putExtra("extra_special_data", homeData);
        intent.setClass(getActivity(), TopticMoreActivity.class);
        startActivity(intent);
      }
      return;
    }
    if (v.getId() == R.id.post_movies_01) {
      position = 0;
    } else if (v.getId() == R.id.post_movies_02) {
      position = 1;
    } else if (v.getId() == R.id.post_movies_03) {
      position = 2;
    } else if (v.getId() == R.id.post_movies_04) {
      position = 3;
    }
    // Example: a click on post_movies_03 gives position 2, so the list needs at least three
    // entries. With fewer, the click does nothing.
    if (homeData != null && homeData.getSpeicalList() != null && homeData.getSpeicalList().size() > position) {
      DebugLog.trace();
      Intent intent = new Intent();
      intent.putExtra("extra_special_data", homeData);
      intent.putExtra("extra_program_md5", homeData.getSpeicalList().get(position).get("Code"));
      // Falls back to the special_topic value when the entry's poster key is absent or maps to
      // null.
      intent.putExtra("extra_poster_url", homeData.getSpeicalList().get(position).get("poster") != null ? homeData.getSpeicalList().get(position).get("poster") : homeData.getSpeicalList().get(position).get("special_topic"));
      intent.putExtra("extra_special_background", homeData.getSpeicalList().get(position).get("background"));
      intent.putExtra("extra_special_topic_name", homeData.getSpeicalList().get(position).get("Name"));
      intent.setClass(getActivity(), TopicActivity.class);
      startActivity(intent);
    }
  }

  final class FocusKeyListener implements View.OnKeyListener {
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
      // Only the key-down of a right press on the fourth poster is consumed and answered with a
      // shake. The key-up and all other keys pass through.
      boolean intercepted = false;
      if (event.getAction() == KeyEvent.ACTION_DOWN
        && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
        && view.getId() == postMovies04.getId()
      ) {
        intercepted = true;
        shakeView(view);
      }
      return intercepted;
    }
  }
}
