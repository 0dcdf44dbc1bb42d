/*
 * Sets or changes the stored lock password, using two rows of four boxes and a confirm button.
 * When no password is stored, the rows hold the password and its confirmation; when one is stored,
 * they hold the current password and the new one, and updateHintText relabels the second row to
 * match. Typing moves focus on to the next box, and the arrow keys move focus within a row. The
 * confirm button joins each row into one string, checks it, and saves it under adultPwd through
 * PrefsUtil.
 */
package app.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldavik.all.R;
import com.beldavik.all.home.view.AutoFocusedTextView;

public final class ParentLockFragment extends BaseFragment implements TextWatcher, View.OnClickListener,
        View.OnKeyListener {
    private final String tag = "ParentLockFragment";
    /**
     * Counts current-password entries that were wrong or too short; each successful save resets it
     * to 0.
     */
    private int errorCount;
    /**
     * Filled from the two rows on every press of the confirm button; empty until the first press.
     */
    private String oldPassword = "", newPassword = "";

    /**
     * msg is a string resource and color a color resource id; the notice stays visible until the
     * next edit hides it in afterTextChanged.
     */
    private void showNotice(int msg, int color) {
        ((AutoFocusedTextView) findView(R.id.childlock_TextNotify)).setText(msg);
        ((AutoFocusedTextView) findView(R.id.childlock_TextNotify)).setTextColor(getResources().getColor(color));
        findView(R.id.childlock_TextNotify).setVisibility(View.VISIBLE);
    }

    private void notifyDone() {
        if (listener != null) {
            listener.onDone();
        }
    }

    /**
     * Empties all eight boxes. setupViews has already attached the text watcher, so each setText
     * runs afterTextChanged, which hides the notice line.
     */
    private void clearInputs() {
        ((EditText) findView(R.id.mEditFirstOne)).setText("");
        ((EditText) findView(R.id.mEditSecondOne)).setText("");
        ((EditText) findView(R.id.mEditThirdOne)).setText("");
        ((EditText) findView(R.id.mEditFourthOne)).setText("");
        ((EditText) findView(R.id.mEditNewFirstOne)).setText("");
        ((EditText) findView(R.id.mEditNewSecondOne)).setText("");
        ((EditText) findView(R.id.mEditNewThirdOne)).setText("");
        ((EditText) findView(R.id.mEditNewFourthOne)).setText("");
    }

    /**
     * The second row is labelled as the new password when a password is stored, and as the
     * confirmation when none is.
     */
    private void updateHintText() {
        if (!TextUtils.isEmpty(PrefsUtil.getString("adultPwd"))) {
            ((TextView) findView(R.id.tv_NewPassword)).setText(getString(R.string.new_password));
        } else {
            ((TextView) findView(R.id.tv_NewPassword)).setText(getString(R.string.confirm_password));
        }
    }

    @Override
    public void setupViews() {
        // One fragment object watches and handles keys for all eight boxes, so afterTextChanged
        // and onKey tell the boxes apart by focus or view id.
        findView(R.id.mConfirmBtn).setOnClickListener(this);
        ((EditText) findView(R.id.mEditFirstOne)).addTextChangedListener(this);
        ((EditText) findView(R.id.mEditSecondOne)).addTextChangedListener(this);
        ((EditText) findView(R.id.mEditThirdOne)).addTextChangedListener(this);
        ((EditText) findView(R.id.mEditFourthOne)).addTextChangedListener(this);
        ((EditText) findView(R.id.mEditNewFirstOne)).addTextChangedListener(this);
        ((EditText) findView(R.id.mEditNewSecondOne)).addTextChangedListener(this);
        ((EditText) findView(R.id.mEditNewThirdOne)).addTextChangedListener(this);
        ((EditText) findView(R.id.mEditNewFourthOne)).addTextChangedListener(this);
        findView(R.id.mEditFirstOne).setOnKeyListener(this);
        findView(R.id.mEditSecondOne).setOnKeyListener(this);
        findView(R.id.mEditThirdOne).setOnKeyListener(this);
        findView(R.id.mEditFourthOne).setOnKeyListener(this);
        findView(R.id.mEditNewFirstOne).setOnKeyListener(this);
        findView(R.id.mEditNewSecondOne).setOnKeyListener(this);
        findView(R.id.mEditNewThirdOne).setOnKeyListener(this);
        findView(R.id.mEditNewFourthOne).setOnKeyListener(this);
    }

    @Override
    public boolean handleKey(int keyCode, KeyEvent ev) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // LEFT hands control back only from the confirm button or from the first box of
                // either row, where no box lies further left.
                if (findView(R.id.mConfirmBtn).hasFocus()
                        || findView(R.id.mEditFirstOne).hasFocus()
                        || findView(R.id.mEditNewFirstOne).hasFocus()
                        ) {
                    notifyDone();
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_BACK:
                notifyDone();
                return true;
            default:
                return false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting_parent_lock;
    }

    @Override
    public void requestDefaultFocus() {
        findView(R.id.mEditFirstOne).requestFocus();
    }

    @Override
    public void initData() {
        // Each time the pane is set up, the boxes start empty and the second row's label matches
        // whether a password is stored.
        clearInputs();
        updateHintText();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any edit, including clearing a box, hides the notice, so a message lasts only until the
        // user types again.
        findView(R.id.childlock_TextNotify).setVisibility(View.INVISIBLE);
        // Deleting a character leaves the text empty, so focus stays where it is; only entering a
        // character moves focus on.
        if (!TextUtils.isEmpty(editable.toString())) {
            // Move focus to the next digit box once the focused one holds a digit
            View nextFocus = null;
            // Only the focused box can move focus on, and only when it holds exactly one
            // character. The fourth box of the first row leads to the first box of the second row,
            // and the last box leads to the confirm button.
            if (findView(R.id.mEditFirstOne).hasFocus() && ((EditText) findView(R.id.mEditFirstOne)).length() == 1) {
                nextFocus = findView(R.id.mEditSecondOne);
            } else if (findView(R.id.mEditSecondOne).hasFocus() && ((EditText) findView(R.id.mEditSecondOne)).length() == 1) {
                nextFocus = findView(R.id.mEditThirdOne);
            } else if (findView(R.id.mEditThirdOne).hasFocus() && ((EditText) findView(R.id.mEditThirdOne)).length() == 1) {
                nextFocus = findView(R.id.mEditFourthOne);
            } else if (findView(R.id.mEditFourthOne).hasFocus() && ((EditText) findView(R.id.mEditFourthOne)).length() == 1) {
                nextFocus = findView(R.id.mEditNewFirstOne);
            } else if (findView(R.id.mEditNewFirstOne).hasFocus() && ((EditText) findView(R.id.mEditNewFirstOne)).length() == 1) {
                nextFocus = findView(R.id.mEditNewSecondOne);
            } else if (findView(R.id.mEditNewSecondOne).hasFocus() && ((EditText) findView(R.id.mEditNewSecondOne)).length() == 1) {
                nextFocus = findView(R.id.mEditNewThirdOne);
            } else if (findView(R.id.mEditNewThirdOne).hasFocus() && ((EditText) findView(R.id.mEditNewThirdOne)).length() == 1) {
                nextFocus = findView(R.id.mEditNewFourthOne);
            } else if (findView(R.id.mEditNewFourthOne).hasFocus() && ((EditText) findView(R.id.mEditNewFourthOne)).length() == 1) {
                nextFocus = findView(R.id.mConfirmBtn);
            }
            if (nextFocus != null) {
                nextFocus.requestFocus();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mConfirmBtn:
                // The boxes are joined in order, so 1, 2, 3, 4 gives "1234". A box left empty just
                // shortens the string: 1, 2, empty, 4 gives "124", which fails the length checks
                // below.
                oldPassword = ((EditText) findView(R.id.mEditFirstOne)).getText().toString() +
                        ((EditText) findView(R.id.mEditSecondOne)).getText().toString() +
                        ((EditText) findView(R.id.mEditThirdOne)).getText().toString() +
                        ((EditText) findView(R.id.mEditFourthOne)).getText().toString();
                newPassword = ((EditText) findView(R.id.mEditNewFirstOne)).getText().toString() +
                        ((EditText) findView(R.id.mEditNewSecondOne)).getText().toString() +
                        ((EditText) findView(R.id.mEditNewThirdOne)).getText().toString() +
                        ((EditText) findView(R.id.mEditNewFourthOne)).getText().toString();
                // A stored password means this press changes it: the first row must match the
                // stored value before the second row is looked at.
                if (!TextUtils.isEmpty(PrefsUtil.getString("adultPwd"))) {
                    if (!TextUtils.isEmpty(oldPassword) && oldPassword.length() >= 4) {
                        // A wrong current password counts as an error and stops the check here,
                        // whatever the second row holds.
                        if (!oldPassword.equals(PrefsUtil.getString("adultPwd"))) {
                            errorCount++;
                            showNotice(R.string.old_pwd_error, R.color.pwd_red_hint);
                        } else {
                            // The new password needs at least four characters and must differ from
                            // the current one; if either check fails, the stored value stays as it
                            // is.
                            if (TextUtils.isEmpty(newPassword) || newPassword.length() < 4) {
                                showNotice(R.string.new_pwd_error, R.color.pwd_red_hint);
                                return;
                            }
                            if (newPassword.equals(oldPassword)) {
                                showNotice(R.string.pwd_consistent, R.color.pwd_red_hint);
                                return;
                            } else {
                                // On success the error count is reset, the second row is saved,
                                // and the boxes are emptied, which also hides the notice line.
                                errorCount = 0;
                                PrefsUtil.putString("adultPwd", newPassword);
                                clearInputs();
                                updateHintText();
                                ChildLockToast.showToast(getActivity(), getString(R.string.pwd_modify_suc));
                            }
                        }
                    } else {
                        ((AutoFocusedTextView) findView(R.id.childlock_TextNotify)).setTextColor(getResources().getColor(R.color.pwd_red_hint));
                        // A current-password row shorter than four characters also counts as an
                        // error.
                        errorCount++;
                        showNotice(R.string.old_pwd_error, R.color.pwd_red_hint);
                    }
                } else {
                    // With no password stored, both rows must have at least four characters and be
                    // equal, so the second row confirms the first.
                    if (!TextUtils.isEmpty(oldPassword) && oldPassword.length() >= 4
                            && !TextUtils.isEmpty(newPassword) && newPassword.length() >= 4) {
                        if (oldPassword.equals(newPassword)) {
                            errorCount = 0;
                            // The first row is saved here; at this point it equals the second row.
                            PrefsUtil.putString("adultPwd", oldPassword);
                            clearInputs();
                            ChildLockToast.showToast(getActivity(), getString(R.string.pwd_set_suc));///密码设置成功
                            errorCount = 0;
                            showNotice(R.string.pwd_time_suc, R.color.pwd_green);
                            clearInputs();
                            updateHintText();
                        } else {
                            new StringBuilder("两次密码输入不一致").append(oldPassword).append(",new:").append(newPassword);
                            // Two rows of valid length that differ are rejected without saving
                            // anything.
                            showNotice(R.string.two_pwd_inconsistent, R.color.pwd_red_hint);
                        }
                    } else {
                        if (TextUtils.isEmpty(oldPassword) || oldPassword.length() < 4) {
                            ((AutoFocusedTextView) findView(R.id.childlock_TextNotify)).setTextColor(getResources().getColor(R.color.pwd_red_hint));
                        }
                        // Reached when either row is shorter than four characters.
                        showNotice(R.string.pwd_input_format_error, R.color.pwd_red_hint);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean ret = false;
        // Only key presses are acted on; key releases return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            View nextFocus = null;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (v.getId() == R.id.mEditFirstOne) {
                        nextFocus = findView(R.id.mEditSecondOne);
                    } else if (v.getId() == R.id.mEditSecondOne) {
                        nextFocus = findView(R.id.mEditThirdOne);
                    } else if (v.getId() == R.id.mEditThirdOne) {
                        nextFocus = findView(R.id.mEditFourthOne);
                    } else if (v.getId() == R.id.mEditNewFirstOne) {
                        nextFocus = findView(R.id.mEditNewSecondOne);
                    } else if (v.getId() == R.id.mEditNewSecondOne) {
                        nextFocus = findView(R.id.mEditNewThirdOne);
                    } else if (v.getId() == R.id.mEditNewThirdOne) {
                        nextFocus = findView(R.id.mEditNewFourthOne);
                    }
                    if (nextFocus != null) {
                        nextFocus.requestFocus();
                    }
                    // RIGHT is consumed even from a row's fourth box, where there is no next box,
                    // so focus cannot leave the row to the right.
                    ret = true;
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (v.getId() == R.id.mEditSecondOne) {
                        nextFocus = findView(R.id.mEditFirstOne);
                    } else if (v.getId() == R.id.mEditThirdOne) {
                        nextFocus = findView(R.id.mEditSecondOne);
                    } else if (v.getId() == R.id.mEditFourthOne) {
                        nextFocus = findView(R.id.mEditThirdOne);
                    } else if (v.getId() == R.id.mEditNewSecondOne) {
                        nextFocus = findView(R.id.mEditNewFirstOne);
                    } else if (v.getId() == R.id.mEditNewThirdOne) {
                        nextFocus = findView(R.id.mEditNewSecondOne);
                    } else if (v.getId() == R.id.mEditNewFourthOne) {
                        nextFocus = findView(R.id.mEditNewThirdOne);
                    }
                    // LEFT is consumed only when a box lies further left in the row; from a row's
                    // first box the key is left unhandled here.
                    if (nextFocus != null) {
                        nextFocus.requestFocus();
                        ret = true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // UP is swallowed in the first row so focus cannot leave it upward; from the
                    // second row it falls through to default and is not handled.
                    if (findView(R.id.mEditFirstOne).hasFocus() || findView(R.id.mEditSecondOne).hasFocus()
                            || findView(R.id.mEditThirdOne).hasFocus() || findView(R.id.mEditFourthOne).hasFocus()) {
                        return true;
                    }
                default:
                    break;
            }
        }
        return ret;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Typed digits are erased whenever the fragment stops, so they are not shown when it comes
        // back.
        clearInputs();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
