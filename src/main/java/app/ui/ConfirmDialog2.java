/*
 * A two-button confirmation dialog. The constructor inflates a layout chosen by the caller and
 * finds a message view and two buttons by fixed ids. Callers then fill the public text, flag and
 * listener fields, and show() copies them onto the views. A button click reports to its listener
 * with 0 for positive or 1 for negative, then dismisses. The fields take effect only in show(), so
 * they must be set before it is called.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 封装了一个自定义的双按钮Dialog，可提示用户做出可否操作。
 */
public final class ConfirmDialog2 extends Dialog implements View.OnClickListener {

    //基础对话框的布局资源
    private static final int baseLayout = R.layout.layout_base_dialog;

    //自定义用于显示的内容
    public String message;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    public boolean centerMessage;
    public String positiveText;
    public String negativeText;
    private TextView messageView;
    public Button positiveButton;
    public Button negativeButton;

    /**
     * Uses the ToastDialog style as the theme. The int argument is the layout resource passed to
     * setContentView, not a message.
     */
    public ConfirmDialog2(Context context, int tips_default_tv) {
        this(context, R.style.ToastDialog, tips_default_tv);
    }

    public ConfirmDialog2(Context context, int theme, int tips_default_tv) {
        super(context, theme);

        // The layout is expected to contain the message view and both button ids looked up below.
        setContentView(tips_default_tv);
        messageView = (TextView) findViewById(R.id.layout_double_dialog_msg_tv);

        positiveButton = (Button) findViewById(R.id.layout_double_dialog_positive_btn);
        negativeButton = (Button) findViewById(R.id.layout_double_dialog_negative_btn);
    }

    @Override
    public final void onClick(View v) {
        // Dismiss runs even when no listener is set, so a click always closes the dialog.
        int id = v.getId();
        if (id == R.id.layout_double_dialog_positive_btn) {
            if (positiveListener != null) {
                positiveListener.onClick(this, 0);
            }
            dismiss();
        } else if (id == R.id.layout_double_dialog_negative_btn) {
            if (negativeListener != null) {
                negativeListener.onClick(this, 1);
            }
            dismiss();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // D-pad center, left and right keep their default focus and click handling. Every other
        // key, back included, dismisses and cancels the dialog and is consumed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return super.onKeyDown(keyCode, event);
            default:
                dismiss();
                cancel();
                return true;
        }
    }

    @Override
    public final void show() {
        // Views are filled after super.show(). A null or empty message leaves the layout's own
        // text in place.
        super.show();

        if (messageView != null && !TextUtils.isEmpty(message)) {
            messageView.setText(message);

            if (centerMessage) {
                messageView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            }
        }

        // A button whose text is null or empty is never made visible or given a click listener, so
        // leaving negativeText unset gives a one-button dialog.
        if (positiveButton != null && !TextUtils.isEmpty(positiveText)) {
            positiveButton.setText(positiveText);
            positiveButton.setVisibility(View.VISIBLE);
            // This resets the message gravity, so with centerMessage true and positiveText "OK"
            // the message ends up only CENTER_HORIZONTAL.
            messageView.setGravity(Gravity.CENTER_HORIZONTAL);
            positiveButton.setOnClickListener(this);
        }

        if (negativeButton != null && !TextUtils.isEmpty(negativeText)) {
            negativeButton.setText(negativeText);
            negativeButton.setVisibility(View.VISIBLE);
            messageView.setGravity(Gravity.CENTER_HORIZONTAL);
            negativeButton.setOnClickListener(this);
        }
    }

}
