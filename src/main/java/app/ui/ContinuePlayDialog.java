/*
 * A dialog offering play or continue. The constructor inflates continue_dialog, exposes the date
 * and countdown views for callers to fill, and routes both buttons to onClick. onClick forwards to
 * playListener with 0 or to continueListener with 1 and does not dismiss, so closing the dialog on
 * a click is up to the listeners.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public final class ContinuePlayDialog extends Dialog implements View.OnClickListener {

    public TextView playDateView;
    public TextView countdownView;
    public Button playButton;
    public Button continueButton;
    public DialogInterface.OnClickListener playListener;
    public DialogInterface.OnClickListener continueListener;

    public ContinuePlayDialog(Context context) {
        super(context, R.style.ContinueDialog);
        setContentView(R.layout.continue_dialog);
        playDateView = findViewById(R.id.tv_play_date);
        countdownView = findViewById(R.id.tv_countdown);
        playButton = findViewById(R.id.btn_toPlay);
        continueButton = findViewById(R.id.btn_play_continue);
        playButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_toPlay) {
            if (playListener != null) {
                playListener.onClick(this, 0);
            }
        } else if (id == R.id.btn_play_continue) {
            if (continueListener != null) {
                continueListener.onClick(this, 1);
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return super.onKeyDown(keyCode, event);
            default:
                // Any key except D-pad center, left or right, back included, fires the continue
                // listener with 1 before dismissing. So leaving with a key acts like choosing
                // continue.
                if (continueListener != null) {
                    continueListener.onClick(this, 1);
                }
                dismiss();
                cancel();
                return true;
        }
    }

}
