/*
 * Connects InputPasswordFragment's annotated view fields to the views of its inflated layout, and
 * later releases them.
 */
package com.beldavik.childlock.fragment;

import com.beldavik.all.R;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavik.brasiltv.ui.view.MarqueTextView;

public class InputPasswordFragment_ViewBinding implements Unbinder {
  private InputPasswordFragment target;

  public InputPasswordFragment_ViewBinding(InputPasswordFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id in source and casts it to the field's type. ButterKnife's
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent.
    target.mEditPasswordFirst = Utils.findRequiredViewAsType(source, R.id.mEditPasswordFirst, "field 'mEditPasswordFirst'", EditText.class);
    target.mEditPasswordSecond = Utils.findRequiredViewAsType(source, R.id.mEditPasswordSecond, "field 'mEditPasswordSecond'", EditText.class);
    target.mEditPasswordThird = Utils.findRequiredViewAsType(source, R.id.mEditPasswordThird, "field 'mEditPasswordThird'", EditText.class);
    target.mEditPasswordFourth = Utils.findRequiredViewAsType(source, R.id.mEditPasswordFourth, "field 'mEditPasswordFourth'", EditText.class);
    target.mTextNotify = Utils.findRequiredViewAsType(source, R.id.mTextNotify, "field 'mTextNotify'", MarqueTextView.class);
    target.mButtonCancel = Utils.findRequiredViewAsType(source, R.id.mButtonCancel, "field 'mButtonCancel'", Button.class);
    // The field mButtonOK is filled from the mButtonConfirm id.
    target.mButtonOK = Utils.findRequiredViewAsType(source, R.id.mButtonConfirm, "field 'mButtonOK'", Button.class);
  }

  @Override
  public void unbind() {
    InputPasswordFragment target = this.target;
    // Clearing target first makes a second unbind call fail here instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed views.
    target.mEditPasswordFirst = null;
    target.mEditPasswordSecond = null;
    target.mEditPasswordThird = null;
    target.mEditPasswordFourth = null;
    target.mTextNotify = null;
    target.mButtonCancel = null;
    target.mButtonOK = null;
  }
}
