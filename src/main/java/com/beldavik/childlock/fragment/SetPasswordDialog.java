/*
 * Shows a dialog in which a four-character child-lock password is typed one character per field,
 * and either stores it (SET) or replaces the stored value after checking the old one (MODIFY).
 * Callers set type, fromSettings and listener before the view is created, because onViewCreated
 * reads type and fromSettings once to pick texts and to show or hide the new-password row.
 * afterTextChanged and onKey move focus along the rows of fields. onClick joins the fields into
 * strings, checks them against the preference key adultPwd and writes the new value. On success
 * the listener is called, a toast is shown and the dialog is dismissed.
 */
package com.beldavik.childlock.fragment;

import app.ui.BaseDialogFragment;
import app.ui.ChildLockToast;
import app.ui.PrefsUtil;
import app.ui.ResultCallback;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldavik.all.R;
import com.beldavik.brasiltv.ui.view.MarqueTextView;

public final class SetPasswordDialog extends BaseDialogFragment implements TextWatcher, View.OnClickListener, View.OnKeyListener {
    /**
     * Called through onResult only after a password has been written to adultPwd; it may stay null
     * because each call is guarded.
     */
    public ResultCallback listener;
    private final String tag = "SetPasswordDialog";
    /**
     * inputPassword, newPassword and confirmPassword are rebuilt from the fields on every Confirm
     * click, each holding its row's four fields joined in order, so a blank field shortens the
     * string: 1, blank, 3, 4 gives 134, which the length check rejects.
     */
    private String inputPassword = "";
    private String newPassword = "";
    private String confirmPassword = "";
    /**
     * Counts rejected old-password attempts in MODIFY mode and is reset to zero whenever a
     * password is stored.
     */
    private int errorCount;
    @BindView(R.id.mAttentionText)
    MarqueTextView mAttentionText;
    @BindView(R.id.mButtonCancel)
    Button mButtonCancel;
    @BindView(R.id.mButtonConfirm)
    Button mButtonConfirm;
    @BindView(R.id.mDialogTitle)
    TextView mDialogTitle;
    @BindView(R.id.mEditConfirmFirst)
    EditText mEditConfirmFirst;
    @BindView(R.id.mEditConfirmFourth)
    EditText mEditConfirmFourth;
    @BindView(R.id.mEditConfirmSecond)
    EditText mEditConfirmSecond;
    @BindView(R.id.mEditConfirmThird)
    EditText mEditConfirmThird;
    @BindView(R.id.mEditFirst)
    EditText mEditFirst;
    @BindView(R.id.mEditFourth)
    EditText mEditFourth;
    @BindView(R.id.mEditNewFirst)
    EditText mEditNewFirst;
    @BindView(R.id.mEditNewFourth)
    EditText mEditNewFourth;
    @BindView(R.id.mEditNewSecond)
    EditText mEditNewSecond;
    @BindView(R.id.mEditNewThird)
    EditText mEditNewThird;
    @BindView(R.id.mEditSecond)
    EditText mEditSecond;
    @BindView(R.id.mEditThird)
    EditText mEditThird;
    @BindView(R.id.mLayoutConfirmPassword)
    LinearLayout mLayoutConfirmPassword;
    @BindView(R.id.mLayoutNewPassword)
    LinearLayout mLayoutNewPassword;
    @BindView(R.id.mLayoutPassword)
    LinearLayout mLayoutPassword;
    @BindView(R.id.mLayoutPasswordSet)
    LinearLayout mLayoutPasswordSet;
    @BindView(R.id.mTextConfirmPassword)
    TextView mTextConfirmPassword;
    @BindView(R.id.mTextNewPassword)
    TextView mTextNewPassword;
    @BindView(R.id.mTextNotify)
    MarqueTextView mTextNotify;
    @BindView(R.id.mTextPassword)
    TextView mTextPassword;
    /**
     * Read in onViewCreated, afterTextChanged and onClick; changing it after the view exists
     * changes validation and focus flow but not the texts or the visibility of the new-password
     * row.
     */
    public TYPE type;

    /**
     * SET stores the first row as the password; MODIFY checks the first row against the stored
     * value and stores the second row.
     */
    public enum TYPE {
        SET(0),
        MODIFY(1);
        
        int type;

        private TYPE(int type){
            this.type = type;
        }
    }

    /**
     * Defaults to SET, so a dialog created without further setup stores the first row as a new
     * password.
     */
    public SetPasswordDialog() {
        type = TYPE.SET;
    }

    /**
     * Only selects which tip text mAttentionText shows.
     */
    public boolean fromSettings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The @BindView fields are filled by ButterKnife.bind here, and every bound field stays
        // null until then, so no view may be touched before this method has run.
        View view = inflater.inflate(R.layout.dialog_set_password, container, true);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogStyle(R.style.InputPasswordDialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // 8 and 0 are View.GONE and View.VISIBLE: the new-password row is hidden for SET and shown
        // only for MODIFY.
        int i = 8;
        if (type == TYPE.MODIFY) {
            mDialogTitle.setText(getString(R.string.child_lock_pwd_modify));
            mTextPassword.setText(getString(R.string.initial_password));
            mTextNewPassword.setText(getString(R.string.new_password));
            i = 0;
        } else {
            mDialogTitle.setText(getString(R.string.child_lock_pwd_set));
            mTextPassword.setText(getString(R.string.initial_password));
        }
        mLayoutNewPassword.setVisibility(i);
        if (fromSettings) {
            mAttentionText.setText(getString(R.string.password_setting_page_tip));
        } else {
            mAttentionText.setText(getString(R.string.password_set_tip));
        }
        // The dialog itself is the listener for both buttons and for text and key events of all
        // twelve digit fields, so each callback tells the fields apart by focus or by view id.
        mButtonConfirm.setOnClickListener(this);
        mButtonCancel.setOnClickListener(this);
        mEditFirst.addTextChangedListener(this);
        mEditSecond.addTextChangedListener(this);
        mEditThird.addTextChangedListener(this);
        mEditFourth.addTextChangedListener(this);
        mEditNewFirst.addTextChangedListener(this);
        mEditNewSecond.addTextChangedListener(this);
        mEditNewThird.addTextChangedListener(this);
        mEditNewFourth.addTextChangedListener(this);
        mEditConfirmFirst.addTextChangedListener(this);
        mEditConfirmSecond.addTextChangedListener(this);
        mEditConfirmThird.addTextChangedListener(this);
        mEditConfirmFourth.addTextChangedListener(this);
        mEditFirst.setOnKeyListener(this);
        mEditSecond.setOnKeyListener(this);
        mEditThird.setOnKeyListener(this);
        mEditFourth.setOnKeyListener(this);
        mEditNewFirst.setOnKeyListener(this);
        mEditNewSecond.setOnKeyListener(this);
        mEditNewThird.setOnKeyListener(this);
        mEditNewFourth.setOnKeyListener(this);
        mEditConfirmFirst.setOnKeyListener(this);
        mEditConfirmSecond.setOnKeyListener(this);
        mEditConfirmThird.setOnKeyListener(this);
        mEditConfirmFourth.setOnKeyListener(this);
        // 2 is WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN, keeping the soft keyboard
        // hidden when the dialog opens.
        dialog.getWindow().setSoftInputMode(2);
        super.onViewCreated(view, savedInstanceState);
    }

    // Moves focus to the next digit field once a digit has been entered.
    @Override
    public void afterTextChanged(Editable s) {
        // Any edit hides an error message left by the previous Confirm.
        mTextNotify.setVisibility(View.INVISIBLE);
        // Deleting a character gives empty text and leaves focus where it is. Otherwise the
        // focused field holding one character hands focus on: the fourth first-row field goes to
        // the new-password row in MODIFY and to Confirm in SET, and the fourth new-password field
        // goes to Confirm. The confirmation row has no branch here, so typing there never moves
        // focus.
        if (!TextUtils.isEmpty(s.toString())) {
            if (mEditFirst.hasFocus() && mEditFirst.length() == 1) {
                mEditSecond.requestFocus();
            } else if (mEditSecond.hasFocus() && mEditSecond.length() == 1) {
                mEditThird.requestFocus();
            } else if (mEditThird.hasFocus() && mEditThird.length() == 1) {
                mEditFourth.requestFocus();
            } else if (mEditFourth.hasFocus() && mEditFourth.length() == 1) {
                if (type == TYPE.MODIFY) {
                    mEditNewFirst.requestFocus();
                } else {
                    mButtonConfirm.requestFocus();
                }
            } else if (mEditNewFirst.hasFocus() && mEditNewFirst.length() == 1) {
                mEditNewSecond.requestFocus();
            } else if (mEditNewSecond.hasFocus() && mEditNewSecond.length() == 1) {
                mEditNewThird.requestFocus();
            } else if (mEditNewThird.hasFocus() && mEditNewThird.length() == 1) {
                mEditNewFourth.requestFocus();
            } else if (mEditNewFourth.hasFocus() && mEditNewFourth.length() == 1) {
                mButtonConfirm.requestFocus();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mButtonConfirm) {
            // Each row is joined in field order; with one character per field a full row gives
            // four characters, and the checks below reject only rows shorter than four.
            inputPassword = mEditFirst.getText().toString() + mEditSecond.getText().toString() + mEditThird.getText().toString() + mEditFourth.getText().toString();
            newPassword = mEditNewFirst.getText().toString() + mEditNewSecond.getText().toString() + mEditNewThird.getText().toString() + mEditNewFourth.getText().toString();
            confirmPassword = mEditConfirmFirst.getText().toString() + mEditConfirmSecond.getText().toString() + mEditConfirmThird.getText().toString() + mEditConfirmFourth.getText().toString();
            // MODIFY: a short old password, or one that differs from the stored adultPwd, counts
            // as an error. A correct old password then requires a new one of at least four
            // characters that differs from the old one; for example stored 1234, old 1234, new
            // 1234 shows pwd_consistent and stores nothing.
            if (type == TYPE.MODIFY) {
                if (TextUtils.isEmpty(inputPassword) || inputPassword.length() < 4) {
                    mTextNotify.setTextColor(getResources().getColor(R.color.pwd_red_hint));
                    errorCount++;
                    showNotify(R.string.old_pwd_error, R.color.pwd_red_hint);
                } else if (inputPassword.equals(PrefsUtil.getString("adultPwd"))) {
                    if (TextUtils.isEmpty(newPassword) || newPassword.length() < 4) {
                        showNotify(R.string.new_pwd_error, R.color.pwd_red_hint);
                    } else if (newPassword.equals(inputPassword)) {
                        showNotify(R.string.pwd_consistent, R.color.pwd_red_hint);
                    } else {
                        // Order matters: store, clear the fields, notify the listener, then toast
                        // and dismiss, so the listener already sees the new stored value.
                        errorCount = 0;
                        PrefsUtil.putString("adultPwd", newPassword);
                        clearInputs();
                        if (listener != null) {
                            listener.onResult();
                        }
                        ChildLockToast.showToast(getActivity(), getString(R.string.pwd_modify_suc));
                        dismissDialog(false, false);
                    }
                } else {
                    errorCount++;
                    showNotify(R.string.old_pwd_error, R.color.pwd_red_hint);
                }
            } else if (TextUtils.isEmpty(inputPassword) || inputPassword.length() < 4) {
                mTextNotify.setTextColor(getResources().getColor(R.color.pwd_red_hint));
                showNotify(R.string.pwd_input_format_error, R.color.pwd_red_hint);
            } else {
                errorCount = 0;
                PrefsUtil.putString("adultPwd", inputPassword);
                clearInputs();
                if (listener != null) {
                    listener.onResult();
                }
                ChildLockToast.showToast(getActivity(), getString(R.string.pwd_set_suc));
                dismissDialog(false, false);
                errorCount = 0;
            }
        } else if (v.getId() == R.id.mButtonCancel) {
            clearInputs();
            dismissDialog(false, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Each setText call fires afterTextChanged with empty text, which only hides the error message
     * and moves no focus.
     */
    private void clearInputs() {
        mEditFirst.setText("");
        mEditSecond.setText("");
        mEditThird.setText("");
        mEditFourth.setText("");
        mEditNewFirst.setText("");
        mEditNewSecond.setText("");
        mEditNewThird.setText("");
        mEditNewFourth.setText("");
        mEditConfirmFirst.setText("");
        mEditConfirmSecond.setText("");
        mEditConfirmThird.setText("");
        mEditConfirmFourth.setText("");
    }

    /**
     * Shows a string resource in the given colour resource; the next edit in any digit field hides
     * it again through afterTextChanged.
     */
    private void showNotify(int res, int color) {
        mTextNotify.setText(res);
        mTextNotify.setTextColor(getResources().getColor(color));
        mTextNotify.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fields are emptied when the fragment is hidden, so typed digits are gone when it is
        // shown again.
        if (hidden) {
            clearInputs();
        }
    }

    // D-pad navigation between the digit fields.
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key-up events are never consumed here.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Returning true consumes the key, so the system's own focus search does not run;
            // returning false lets it run.
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up is consumed while any first-row field has focus, so focus cannot leave
                    // the top row upward; from the other rows it returns false and the system
                    // moves focus.
                    return mEditFirst.hasFocus() || mEditSecond.hasFocus() || mEditThird.hasFocus() || mEditFourth.hasFocus();
                // Left moves one field back within the same row; on the first field of a row the
                // key is consumed and focus stays put.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (v.getId() == R.id.mEditSecond) {
                        mEditFirst.requestFocus();
                        return true;
                    } else if (v.getId() == R.id.mEditThird) {
                        mEditSecond.requestFocus();
                        return true;
                    } else if (v.getId() == R.id.mEditFourth) {
                        mEditThird.requestFocus();
                        return true;
                    } else if (v.getId() == R.id.mEditNewSecond) {
                        mEditNewFirst.requestFocus();
                        return true;
                    } else if (v.getId() == R.id.mEditNewThird) {
                        mEditNewSecond.requestFocus();
                        return true;
                    } else if (v.getId() == R.id.mEditNewFourth) {
                        mEditNewThird.requestFocus();
                        return true;
                    } else if (v.getId() == R.id.mEditConfirmSecond) {
                        mEditConfirmFirst.requestFocus();
                        return true;
                    } else if (v.getId() == R.id.mEditConfirmThird) {
                        mEditConfirmSecond.requestFocus();
                        return true;
                    } else if (v.getId() == R.id.mEditConfirmFourth) {
                        mEditConfirmThird.requestFocus();
                        return true;
                    } else {
                        return true;
                    }
                // Right mirrors Left: one field forward within a row, and consumed without moving
                // on the fourth field of each row, so Right never reaches the buttons.
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (v.getId() == R.id.mEditFirst) {
                        mEditSecond.requestFocus();
                        return true;
                    } else if (v.getId() == R.id.mEditSecond) {
                        mEditThird.requestFocus();
                        return true;
                    } else if (v.getId() == R.id.mEditThird) {
                        mEditFourth.requestFocus();
                        return true;
                    } else if (v.getId() == R.id.mEditNewFirst) {
                        mEditNewSecond.requestFocus();
                        return true;
                    } else if (v.getId() == R.id.mEditNewSecond) {
                        mEditNewThird.requestFocus();
                        return true;
                    } else if (v.getId() == R.id.mEditNewThird) {
                        mEditNewFourth.requestFocus();
                        return true;
                    } else if (v.getId() == R.id.mEditConfirmFirst) {
                        mEditConfirmSecond.requestFocus();
                        return true;
                    } else if (v.getId() == R.id.mEditConfirmSecond) {
                        mEditConfirmThird.requestFocus();
                        return true;
                    } else if (v.getId() == R.id.mEditConfirmThird) {
                        mEditConfirmFourth.requestFocus();
                        return true;
                    } else {
                        return true;
                    }
                // Down, digits and every other key go to default handling, so typing still reaches
                // the EditText.
                default:
                    return false;
            }
        }
        return false;
    }
}
