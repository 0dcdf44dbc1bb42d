/*
 * Connects SubscribeFragment to its inflated layout. The constructor looks up the four views by id
 * and stores them in the fragment's fields, and it routes clicks on the clear icon to
 * onViewClicked through a debouncing listener. unbind reverses this.
 */
package com.beldavik.brasiltv.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavik.brasiltv.R;
import com.beldavik.brasiltv.ui.view.CustomTextView;
import com.beldavik.brasiltv.ui.view.MyListView;

public class SubscribeFragment_ViewBinding implements Unbinder {
  private SubscribeFragment target;

  private View clearView;

  public SubscribeFragment_ViewBinding(final SubscribeFragment target, View source) {
    this.target = target;

    View view;
    target.mDateListView = Utils.findRequiredViewAsType(source, R.id.lv_date, "field 'mDateListView'", MyListView.class);
    target.mChListTitle = Utils.findRequiredViewAsType(source, R.id.chListTitle, "field 'mChListTitle'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_reservation_clear, "field 'mClearImage' and method 'onViewClicked'");
    target.mClearImage = Utils.castView(view, R.id.iv_reservation_clear, "field 'mClearImage'", ImageView.class);
    // Keeps the clear view so that unbind can detach its click listener.
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.mContentListView = Utils.findRequiredViewAsType(source, R.id.lv_epg, "field 'mContentListView'", MyListView.class);
  }

  @Override
  public void unbind() {
    SubscribeFragment target = this.target;
    // unbind may run only once; a second call throws. After it, the fragment's view fields are
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateListView = null;
    target.mChListTitle = null;
    target.mClearImage = null;
    target.mContentListView = null;

    clearView.setOnClickListener(null);
    clearView = null;
  }
}
