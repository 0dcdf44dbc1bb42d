/*
 * Connects eight poster views of a TVSeriesFragment layout to the fragment. Each view is found by
 * id, cast to PosterView, and stored in the fragment field of the same name. Each also gets a
 * debouncing click listener that calls onViewClicked with the clicked view. References are kept
 * here so unbind can clear the fragment's fields and then detach each listener. The fragment keeps
 * the Unbinder returned by ButterKnife.bind and calls unbind from onDestroyView.
 */
package com.beldavik.all.home.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavik.all.R;
import com.beldavik.all.home.view.PosterView;

public class TVSeriesFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared on the first unbind; after that, null makes any further
   * unbind throw.
   */
  private TVSeriesFragment target;

  /**
   * Kept apart from target.postMovies01 so the listener can still be removed after that field is
   * nulled.
   */
  private View postMovies01View;

  private View postMovies02View;

  private View postMovies03View;

  private View postMovies04View;

  private View postMovies05View;

  private View postMovies06View;

  private View postMovies07View;

  private View postMovies08View;

  /**
   * A missing or wrongly typed view throws at its own lookup. The posters before it stay bound,
   * with their listeners set.
   */
  public TVSeriesFragment_ViewBinding(final TVSeriesFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.post_movies_01, "field 'postMovies01' and method 'onViewClicked'");
    target.postMovies01 = Utils.castView(view, R.id.post_movies_01, "field 'postMovies01'", PosterView.class);
    postMovies01View = view;
    // All eight posters get this same kind of listener. Poster 04 is told apart by id in the
    // fragment, which opens a category for it instead of a program.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_movies_02, "field 'postMovies02' and method 'onViewClicked'");
    target.postMovies02 = Utils.castView(view, R.id.post_movies_02, "field 'postMovies02'", PosterView.class);
    postMovies02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_movies_03, "field 'postMovies03' and method 'onViewClicked'");
    target.postMovies03 = Utils.castView(view, R.id.post_movies_03, "field 'postMovies03'", PosterView.class);
    postMovies03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_movies_04, "field 'postMovies04' and method 'onViewClicked'");
    target.postMovies04 = Utils.castView(view, R.id.post_movies_04, "field 'postMovies04'", PosterView.class);
    postMovies04View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_movies_05, "field 'postMovies05' and method 'onViewClicked'");
    target.postMovies05 = Utils.castView(view, R.id.post_movies_05, "field 'postMovies05'", PosterView.class);
    postMovies05View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_movies_06, "field 'postMovies06' and method 'onViewClicked'");
    target.postMovies06 = Utils.castView(view, R.id.post_movies_06, "field 'postMovies06'", PosterView.class);
    postMovies06View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_movies_07, "field 'postMovies07' and method 'onViewClicked'");
    target.postMovies07 = Utils.castView(view, R.id.post_movies_07, "field 'postMovies07'", PosterView.class);
    postMovies07View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_movies_08, "field 'postMovies08' and method 'onViewClicked'");
    target.postMovies08 = Utils.castView(view, R.id.post_movies_08, "field 'postMovies08'", PosterView.class);
    postMovies08View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads and then clears target before anything else, so a repeated call throws instead of
    // repeating the work.
    TVSeriesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are cleared, the fragment's null check on postMovies01 fails, so poster
    // binding stops after the view is gone.
    target.postMovies01 = null;
    target.postMovies02 = null;
    target.postMovies03 = null;
    target.postMovies04 = null;
    target.postMovies05 = null;
    target.postMovies06 = null;
    target.postMovies07 = null;
    target.postMovies08 = null;

    // Removing each listener drops its captured fragment reference, and nulling the field drops
    // the view reference held here.
    postMovies01View.setOnClickListener(null);
    postMovies01View = null;
    postMovies02View.setOnClickListener(null);
    postMovies02View = null;
    postMovies03View.setOnClickListener(null);
    postMovies03View = null;
    postMovies04View.setOnClickListener(null);
    postMovies04View = null;
    postMovies05View.setOnClickListener(null);
    postMovies05View = null;
    postMovies06View.setOnClickListener(null);
    postMovies06View = null;
    postMovies07View.setOnClickListener(null);
    postMovies07View = null;
    postMovies08View.setOnClickListener(null);
    postMovies08View = null;
  }
}
