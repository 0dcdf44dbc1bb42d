/*
 * Binds the four posters and the "more" text of a SpecialFragment layout to the fragment's fields.
 * All five views send their clicks to the fragment's single onViewClicked handler. Each view is
 * also kept here, so unbind can remove the click listeners after clearing the fragment's fields.
 * unbind works once, and a second call throws.
 */
package com.beldavik.all.home.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavik.all.R;
import com.beldavik.all.home.view.PosterView;

public class SpecialFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; null marks the bindings as cleared.
   */
  private SpecialFragment target;

  private View postMovies01View;

  private View postMovies02View;

  private View postMovies03View;

  private View postMovies04View;

  private View mSpecialMoreTextView;

  /**
   * Each lookup throws if source lacks the id or the view has the wrong type. Fields bound before
   * the failure stay set, along with their listeners.
   */
  public SpecialFragment_ViewBinding(final SpecialFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.post_movies_01, "field 'postMovies01' and method 'onViewClicked'");
    target.postMovies01 = Utils.castView(view, R.id.post_movies_01, "field 'postMovies01'", PosterView.class);
    postMovies01View = view;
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
    // The more text goes through the same handler as the posters. SpecialFragment's onViewClicked
    // checks this id first and returns before it maps any poster position.
    view = Utils.findRequiredView(source, R.id.mSpecialMoreText, "field 'mSpecialMoreText' and method 'onViewClicked'");
    target.mSpecialMoreText = Utils.castView(view, R.id.mSpecialMoreText, "field 'mSpecialMoreText'", TextView.class);
    mSpecialMoreTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SpecialFragment target = this.target;
    // The field is cleared before any other step, so a second call finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postMovies01 = null;
    target.postMovies02 = null;
    target.postMovies03 = null;
    target.postMovies04 = null;
    target.mSpecialMoreText = null;

    // Detaching the listeners drops each anonymous listener's captured reference to the fragment,
    // and nulling the fields drops this object's own references to the views.
    postMovies01View.setOnClickListener(null);
    postMovies01View = null;
    postMovies02View.setOnClickListener(null);
    postMovies02View = null;
    postMovies03View.setOnClickListener(null);
    postMovies03View = null;
    postMovies04View.setOnClickListener(null);
    postMovies04View = null;
    mSpecialMoreTextView.setOnClickListener(null);
    mSpecialMoreTextView = null;
  }
}
