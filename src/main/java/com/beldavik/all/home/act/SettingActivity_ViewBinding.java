/*
 * Finds five views by id in a given root and assigns them to the matching SettingActivity fields.
 * unbind sets them back to null, and a second unbind throws IllegalStateException.
 */
package com.beldavik.all.home.act;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavik.all.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * The quoted field names label the error raised when an id is missing or has the wrong type.
   * source must contain all five ids.
   */
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.mRbParentLock = Utils.findRequiredViewAsType(source, R.id.mRbParentLock, "field 'mRbParentLock'", RadioButton.class);
    target.mRbCleanCache = Utils.findRequiredViewAsType(source, R.id.mRbCleanCache, "field 'mRbCleanCache'", RadioButton.class);
    target.mRbUpgrade = Utils.findRequiredViewAsType(source, R.id.mRbUpgrade, "field 'mRbUpgrade'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mRightContainerLayout = Utils.findRequiredViewAsType(source, R.id.mRightContainerLayout, "field 'mRightContainerLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The target field is nulled before the views are cleared, so a repeated unbind fails at the
    // null check.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to its bound views.
    target.mRbParentLock = null;
    target.mRbCleanCache = null;
    target.mRbUpgrade = null;
    target.mRadioGroup = null;
    target.mRightContainerLayout = null;
  }
}
