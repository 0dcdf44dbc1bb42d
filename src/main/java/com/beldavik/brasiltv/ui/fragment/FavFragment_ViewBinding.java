/*
 * Binds FavFragment's three views by id from the inflated layout into its package-visible fields,
 * and clears them again on unbind. findRequiredViewAsType fails when a view with that id is
 * missing, so the layout must contain all three views with the expected types.
 */
package com.beldavik.brasiltv.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavik.brasiltv.R;
import com.beldavik.brasiltv.ui.view.CustomTextView;
import com.beldavik.brasiltv.ui.view.MyListView;

public class FavFragment_ViewBinding implements Unbinder {
  private FavFragment target;

  public FavFragment_ViewBinding(FavFragment target, View source) {
    this.target = target;

    target.mChannelTitle = Utils.findRequiredViewAsType(source, R.id.mChannelTitle, "field 'mChannelTitle'", CustomTextView.class);
    target.mChannelListView = Utils.findRequiredViewAsType(source, R.id.mChannelListView, "field 'mChannelListView'", MyListView.class);
    target.mSortImage = Utils.findRequiredViewAsType(source, R.id.mSortImage, "field 'mSortImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    FavFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChannelTitle = null;
    target.mChannelListView = null;
    target.mSortImage = null;
  }
}
