/*
 * Finds seven views by id in a given root and assigns them to the matching
 * PersonalCenterNewActivity fields. unbind sets them back to null, and calling it a second time
 * throws IllegalStateException.
 */
package com.beldavik.all.home.act;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavik.all.R;

public class PersonalCenterNewActivity_ViewBinding implements Unbinder {
  private PersonalCenterNewActivity target;

  /**
   * The quoted field names only label the error that findRequiredViewAsType reports when an id is
   * absent or has the wrong view type. source must contain all seven ids.
   */
  public PersonalCenterNewActivity_ViewBinding(PersonalCenterNewActivity target, View source) {
    this.target = target;

    target.mRbInfo = Utils.findRequiredViewAsType(source, R.id.mRbInfo, "field 'mRbInfo'", RadioButton.class);
    target.mRbAccount = Utils.findRequiredViewAsType(source, R.id.mRbAccount, "field 'mRbAccount'", RadioButton.class);
    target.mRbRenew = Utils.findRequiredViewAsType(source, R.id.mRbRenew, "field 'mRbRenew'", RadioButton.class);
    target.mRbLimit = Utils.findRequiredViewAsType(source, R.id.mRbLimit, "field 'mRbLimit'", RadioButton.class);
    target.mRbFaq = Utils.findRequiredViewAsType(source, R.id.mRbFaq, "field 'mRbFaq'", RadioButton.class);
    target.mRbContact = Utils.findRequiredViewAsType(source, R.id.mRbContact, "field 'mRbContact'", RadioButton.class);
    target.mRightContainerLayout = Utils.findRequiredViewAsType(source, R.id.mRightContainerLayout, "field 'mRightContainerLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The target field is nulled before the views are cleared. That is what makes a repeated
    // unbind fail at the null check.
    PersonalCenterNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the bound views.
    target.mRbInfo = null;
    target.mRbAccount = null;
    target.mRbRenew = null;
    target.mRbLimit = null;
    target.mRbFaq = null;
    target.mRbContact = null;
    target.mRightContainerLayout = null;
  }
}
