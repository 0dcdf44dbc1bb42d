/*
 * Shows a dialog with four one-character password boxes, checks the typed code against
 * expectedPassword and, on a match, calls one LockCallback method chosen by mode. Callers set the
 * public fields expectedPassword, mode and callback before the user confirms. An empty expected
 * code makes confirming fail, and a null callback or unknown mode makes it do nothing. Typing a
 * character moves focus from box to box and finally to the confirm button, and any edit hides the
 * notice text. A wrong or incomplete entry clears all four boxes and shows an error line, while
 * Cancel clears them and dismisses the dialog.
 */
package com.beldavik.childlock.fragment;

import app.ui.BaseDialogFragment;
import com.beldavik.all.R;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldavik.brasiltv.ui.view.MarqueTextView;

/**
 * 用来输入密码
 */
public class InputPasswordFragment extends BaseDialogFragment implements TextWatcher, View.OnClickListener, View.OnKeyListener {

    @BindView(com.beldavik.all.R.id.mEditPasswordFirst)
    EditText mEditPasswordFirst;
    @BindView(com.beldavik.all.R.id.mEditPasswordSecond)
    EditText mEditPasswordSecond;
    @BindView(com.beldavik.all.R.id.mEditPasswordThird)
    EditText mEditPasswordThird;
    @BindView(com.beldavik.all.R.id.mEditPasswordFourth)
    EditText mEditPasswordFourth;
    @BindView(com.beldavik.all.R.id.mTextNotify)
    MarqueTextView mTextNotify;
    @BindView(com.beldavik.all.R.id.mButtonCancel)
    Button mButtonCancel;
    @BindView(com.beldavik.all.R.id.mButtonConfirm)
    Button mButtonOK;

    private final String tag = "InputPasswordFragment";
    /**
     * When null, a correct code triggers nothing.
     */
    public LockCallback callback;
    public String mode = "";//lock unlock chUnlock
    private String enteredPassword;
    /**
     * An empty value makes every confirm attempt show the error, because the check in onClick
     * rejects an empty expected code.
     */
    public String expectedPassword = "";
    /**
     * Exact length each box must hold for the entry to count; with 1, boxes holding 1, 2, 3 and 4
     * join to 1234.
     */
    private int passwordLength = 1;//一位密码长度

    /**
     * Called at view creation, on Cancel and on view teardown, so the boxes start blank with the
     * notice hidden.
     */
    private void clearInputs() {
        mEditPasswordFirst.getText().clear();
        mEditPasswordSecond.getText().clear();
        mEditPasswordThird.getText().clear();
        mEditPasswordFourth.getText().clear();
        mTextNotify.setVisibility(View.INVISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit, including a deletion, hides a previous error notice.
        mTextNotify.setVisibility(View.INVISIBLE);

        // 输入一位后焦点移到下一个输入框
        if (mEditPasswordFirst.hasFocus() && mEditPasswordFirst.length() == 1) {
            // Reached only when the first box has focus and holds one character. The else-if chain
            // moves focus at most one step per edit and never moves it back on deletion.
            mEditPasswordSecond.requestFocus();
        } else if (mEditPasswordSecond.hasFocus() && mEditPasswordSecond.length() == 1) {
            mEditPasswordThird.requestFocus();
        } else if (mEditPasswordThird.hasFocus() && mEditPasswordThird.length() == 1) {
            mEditPasswordFourth.requestFocus();
        } else if (mEditPasswordFourth.hasFocus() && mEditPasswordFourth.length() == 1) {
            // After the fourth box, focus goes to the confirm button so the user can press it
            // next.
            mButtonOK.requestFocus();
        }
    }

    @Override
    public void onClick(View v) {
        // The two id checks are separate ifs, but a view has one id, so at most one branch runs.
        if (R.id.mButtonCancel == v.getId()) {
            clearInputs();
            dismissDialog(false, false);
        }

        if (R.id.mButtonConfirm == v.getId()) {
            // Reset so that a value from an earlier attempt is not compared when a box is now
            // empty or over-long.
            enteredPassword = null;
            if (mEditPasswordFirst.getText().toString().length() == passwordLength &&
                    mEditPasswordSecond.getText().toString().length() == passwordLength &&
                    mEditPasswordThird.getText().toString().length() == passwordLength &&
                    mEditPasswordFourth.getText().toString().length() == passwordLength) {
                enteredPassword = mEditPasswordFirst.getText().toString() +
                        mEditPasswordSecond.getText().toString() +
                        mEditPasswordThird.getText().toString() +
                        mEditPasswordFourth.getText().toString();
            }

            // Null, empty or mismatched entries take the error path, as does an empty
            // expectedPassword.
            if (TextUtils.isEmpty(enteredPassword) || TextUtils.isEmpty(expectedPassword) || !enteredPassword.equals(expectedPassword)) {
                mEditPasswordFirst.getText().clear();
                mEditPasswordSecond.getText().clear();
                mEditPasswordThird.getText().clear();
                mEditPasswordFourth.getText().clear();
                int textId = R.string.pwd_input_error;
                int colorId = R.color.pwd_red_hint;
                mTextNotify.setText(textId);//错误提醒
                mTextNotify.setTextColor(getResources().getColor(colorId));
                mTextNotify.setVisibility(View.VISIBLE);
            } else {
                // The success path neither dismisses the dialog nor clears the boxes. Each mode
                // string runs exactly one callback method, and a mode matching none of them does
                // nothing.
                if (callback != null) {
                    if (mode.equals("lock")) {
                        callback.lockCallBack();
                        return;
                    }
                    if (mode.equals("unlock")) {
                        callback.unLockCallBack();
                        return;
                    }
                    if (mode.equals("chUnlock")) {
                        callback.unlockChannelCallBack();
                        return;
                    }
                }
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false leaves every key event to the normal EditText handling.
        return false;
    }

    public interface LockCallback {
        void lockCallBack();

        void unLockCallBack();

        void unlockChannelCallBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog's view is built.
        setDialogStyle(R.style.InputPasswordDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_input_password, container, false);
        // Fills the annotated fields from the inflated layout, and onViewCreated relies on them
        // being set.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Listeners are registered after this clear, so the clearing itself does not run
        // afterTextChanged.
        clearInputs();

        mButtonCancel.setOnClickListener(this);
        mButtonOK.setOnClickListener(this);

        mEditPasswordFirst.addTextChangedListener(this);
        mEditPasswordSecond.addTextChangedListener(this);
        mEditPasswordThird.addTextChangedListener(this);
        mEditPasswordFourth.addTextChangedListener(this);

        mEditPasswordFirst.setOnKeyListener(this);
        mEditPasswordSecond.setOnKeyListener(this);
        mEditPasswordThird.setOnKeyListener(this);
        mEditPasswordFourth.setOnKeyListener(this);
        String xs = "onViewCreated: x " + mEditPasswordFirst.getText();
        //隐藏软键盘
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown and leaves the boxes empty and the notice hidden.
        clearInputs();
    }
}
