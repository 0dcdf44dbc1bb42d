/*
 * Binds the four TextView fields of InfoFragment to their layout ids and clears them again on
 * unbind. No listeners are installed, so unbind only nulls the fields.
 */
package com.beldavik.all.home.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavik.all.R;

public class InfoFragment_ViewBinding implements Unbinder {
  private InfoFragment target;

  public InfoFragment_ViewBinding(InfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is missing or the view
    // is not a TextView.
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name_txt, "field 'user_name'", TextView.class);
    target.creation_time = Utils.findRequiredViewAsType(source, R.id.creation_time_txt, "field 'creation_time'", TextView.class);
    target.expire_date = Utils.findRequiredViewAsType(source, R.id.expire_date_txt, "field 'expire_date'", TextView.class);
    target.remaining_time = Utils.findRequiredViewAsType(source, R.id.remaining_time, "field 'remaining_time'", TextView.class);
  }

  @Override
  public void unbind() {
    InfoFragment target = this.target;
    // This throw on a second unbind is why InfoFragment sets its Unbinder to null after calling
    // it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_name = null;
    target.creation_time = null;
    target.expire_date = null;
    target.remaining_time = null;
  }
}
