/*
 * Connects the eight PosterView fields of InfantisFragment to the views in an inflated layout and
 * sends each tile's click to its single onViewClicked method. The constructor looks up each id,
 * checks its type, stores the view both in the fragment field and in a private copy, and installs
 * a debouncing click listener. unbind undoes both steps. ButterKnife.bind in the fragment's
 * onCreateView creates the object, and the fragment holds it as an Unbinder until onDestroyView.
 */
package com.beldavik.all.home.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavik.all.R;
import com.beldavik.all.home.view.PosterView;

public class InfantisFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; that null is also the marker that makes a second unbind throw.
   */
  private InfantisFragment target;

  /**
   * The private copies let unbind detach the listeners after the fragment's fields have already
   * been cleared.
   */
  private View view01;

  private View view02;

  private View view03;

  private View view04;

  private View view05;

  private View view06;

  private View view07;

  private View view08;

  public InfantisFragment_ViewBinding(final InfantisFragment target, View source) {
    this.target = target;

    // findRequiredView fails with an error naming this field and method if the layout lacks the
    // id, so every listed id must exist in the layout.
    View view = Utils.findRequiredView(source, R.id.post_movies_01, "field 'postMovies01' and method 'onViewClicked'");
    // castView checks that the found view really is a PosterView before it is assigned to the
    // field.
    target.postMovies01 = Utils.castView(view, R.id.post_movies_01, "field 'postMovies01'", PosterView.class);
    view01 = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that come right after one it has just
    // passed on, so one press cannot fire onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // This uses the captured constructor parameter, not the field, so the listener keeps a
        // reference to the fragment until unbind removes it.
        target.onViewClicked(clicked);
      }
    });
    // The remaining seven ids repeat the same find, cast, store and listen steps; all of them call
    // the one onViewClicked, which tells the tiles apart by view id.
    view = Utils.findRequiredView(source, R.id.post_movies_02, "field 'postMovies02' and method 'onViewClicked'");
    target.postMovies02 = Utils.castView(view, R.id.post_movies_02, "field 'postMovies02'", PosterView.class);
    view02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_movies_03, "field 'postMovies03' and method 'onViewClicked'");
    target.postMovies03 = Utils.castView(view, R.id.post_movies_03, "field 'postMovies03'", PosterView.class);
    view03 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_movies_04, "field 'postMovies04' and method 'onViewClicked'");
    target.postMovies04 = Utils.castView(view, R.id.post_movies_04, "field 'postMovies04'", PosterView.class);
    view04 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_movies_05, "field 'postMovies05' and method 'onViewClicked'");
    target.postMovies05 = Utils.castView(view, R.id.post_movies_05, "field 'postMovies05'", PosterView.class);
    view05 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_movies_06, "field 'postMovies06' and method 'onViewClicked'");
    target.postMovies06 = Utils.castView(view, R.id.post_movies_06, "field 'postMovies06'", PosterView.class);
    view06 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_movies_07, "field 'postMovies07' and method 'onViewClicked'");
    target.postMovies07 = Utils.castView(view, R.id.post_movies_07, "field 'postMovies07'", PosterView.class);
    view07 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_movies_08, "field 'postMovies08' and method 'onViewClicked'");
    target.postMovies08 = Utils.castView(view, R.id.post_movies_08, "field 'postMovies08'", PosterView.class);
    view08 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    InfantisFragment target = this.target;
    // A second unbind fails here instead of silently working on views that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields is what the fragment's null checks on postMovies01 rely on to detect a
    // destroyed view.
    target.postMovies01 = null;
    target.postMovies02 = null;
    target.postMovies03 = null;
    target.postMovies04 = null;
    target.postMovies05 = null;
    target.postMovies06 = null;
    target.postMovies07 = null;
    target.postMovies08 = null;

    // Removing the listeners drops the views' hold on the fragment through the captured target.
    view01.setOnClickListener(null);
    view01 = null;
    view02.setOnClickListener(null);
    view02 = null;
    view03.setOnClickListener(null);
    view03 = null;
    view04.setOnClickListener(null);
    view04 = null;
    view05.setOnClickListener(null);
    view05 = null;
    view06.setOnClickListener(null);
    view06 = null;
    view07.setOnClickListener(null);
    view07 = null;
    view08.setOnClickListener(null);
    view08 = null;
  }
}
