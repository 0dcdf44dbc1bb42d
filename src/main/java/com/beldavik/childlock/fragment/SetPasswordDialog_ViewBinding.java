/*
 * Connects SetPasswordDialog's view fields to the views of its inflated layout and later drops
 * those references. ButterKnife.bind in the dialog's onCreateView creates this object, and its
 * constructor looks up each view by id and casts it to the field's type, so the fields are filled
 * before onViewCreated runs. unbind nulls the same fields and may run only once.
 */
package com.beldavik.childlock.fragment;

import com.beldavik.all.R;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavik.brasiltv.ui.view.MarqueTextView;

public final class SetPasswordDialog_ViewBinding implements Unbinder {
    /**
     * Set for as long as the bindings are live; null afterward marks them as cleared, which unbind
     * checks.
     */
    private SetPasswordDialog target;

    public SetPasswordDialog_ViewBinding(SetPasswordDialog target, View source) {
        this.target = target;
        // findRequiredViewAsType throws an exception naming the field when an id is missing from
        // the layout or its view has another type, so a layout that drops or retypes any of these
        // ids makes dialog creation fail. The fields are written directly, which requires them to
        // stay non-private in SetPasswordDialog in this same package.
        target.mDialogTitle = Utils.findRequiredViewAsType(source, R.id.mDialogTitle, "field \'mDialogTitle\'", TextView.class);
        target.mTextPassword = Utils.findRequiredViewAsType(source, R.id.mTextPassword, "field \'mTextPassword\'", TextView.class);
        target.mEditFirst = Utils.findRequiredViewAsType(source, R.id.mEditFirst, "field \'mEditFirst\'", EditText.class);
        target.mEditSecond = Utils.findRequiredViewAsType(source, R.id.mEditSecond, "field \'mEditSecond\'", EditText.class);
        target.mEditThird = Utils.findRequiredViewAsType(source, R.id.mEditThird, "field \'mEditThird\'", EditText.class);
        target.mEditFourth = Utils.findRequiredViewAsType(source, R.id.mEditFourth, "field \'mEditFourth\'", EditText.class);
        target.mLayoutPassword = Utils.findRequiredViewAsType(source, R.id.mLayoutPassword, "field \'mLayoutPassword\'", LinearLayout.class);
        target.mTextNewPassword = Utils.findRequiredViewAsType(source, R.id.mTextNewPassword, "field \'mTextNewPassword\'", TextView.class);
        target.mEditNewFirst = Utils.findRequiredViewAsType(source, R.id.mEditNewFirst, "field \'mEditNewFirst\'", EditText.class);
        target.mEditNewSecond = Utils.findRequiredViewAsType(source, R.id.mEditNewSecond, "field \'mEditNewSecond\'", EditText.class);
        target.mEditNewThird = Utils.findRequiredViewAsType(source, R.id.mEditNewThird, "field \'mEditNewThird\'", EditText.class);
        target.mEditNewFourth = Utils.findRequiredViewAsType(source, R.id.mEditNewFourth, "field \'mEditNewFourth\'", EditText.class);
        target.mLayoutNewPassword = Utils.findRequiredViewAsType(source, R.id.mLayoutNewPassword, "field \'mLayoutNewPassword\'", LinearLayout.class);
        target.mTextConfirmPassword = Utils.findRequiredViewAsType(source, R.id.mTextConfirmPassword, "field \'mTextConfirmPassword\'", TextView.class);
        target.mEditConfirmFirst = Utils.findRequiredViewAsType(source, R.id.mEditConfirmFirst, "field \'mEditConfirmFirst\'", EditText.class);
        target.mEditConfirmSecond = Utils.findRequiredViewAsType(source, R.id.mEditConfirmSecond, "field \'mEditConfirmSecond\'", EditText.class);
        target.mEditConfirmThird = Utils.findRequiredViewAsType(source, R.id.mEditConfirmThird, "field \'mEditConfirmThird\'", EditText.class);
        target.mEditConfirmFourth = Utils.findRequiredViewAsType(source, R.id.mEditConfirmFourth, "field \'mEditConfirmFourth\'", EditText.class);
        target.mLayoutConfirmPassword = Utils.findRequiredViewAsType(source, R.id.mLayoutConfirmPassword, "field \'mLayoutConfirmPassword\'", LinearLayout.class);
        target.mTextNotify = Utils.findRequiredViewAsType(source, R.id.mTextNotify, "field \'mTextNotify\'", MarqueTextView.class);
        target.mButtonCancel = Utils.findRequiredViewAsType(source, R.id.mButtonCancel, "field \'mButtonCancel\'", Button.class);
        target.mButtonConfirm = Utils.findRequiredViewAsType(source, R.id.mButtonConfirm, "field \'mButtonConfirm\'", Button.class);
        target.mAttentionText = Utils.findRequiredViewAsType(source, R.id.mAttentionText, "field \'mAttentionText\'", MarqueTextView.class);
        target.mLayoutPasswordSet = Utils.findRequiredViewAsType(source, R.id.mLayoutPasswordSet, "field \'mLayoutPasswordSet\'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copying target to a local lets the method clear this.target first and still reach the
        // fields; a second call finds null and throws.
        SetPasswordDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Every bound field is set to null, so dialog code that touches a view after unbinding
        // would hit a null reference.
        target.mDialogTitle = null;
        target.mTextPassword = null;
        target.mEditFirst = null;
        target.mEditSecond = null;
        target.mEditThird = null;
        target.mEditFourth = null;
        target.mLayoutPassword = null;
        target.mTextNewPassword = null;
        target.mEditNewFirst = null;
        target.mEditNewSecond = null;
        target.mEditNewThird = null;
        target.mEditNewFourth = null;
        target.mLayoutNewPassword = null;
        target.mTextConfirmPassword = null;
        target.mEditConfirmFirst = null;
        target.mEditConfirmSecond = null;
        target.mEditConfirmThird = null;
        target.mEditConfirmFourth = null;
        target.mLayoutConfirmPassword = null;
        target.mTextNotify = null;
        target.mButtonCancel = null;
        target.mButtonConfirm = null;
        target.mAttentionText = null;
        target.mLayoutPasswordSet = null;
    }
}
