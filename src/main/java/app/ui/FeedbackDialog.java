/*
 * Shows a dialog of problem-category radio buttons for reporting a live playback issue, and on
 * submit maps the checked button to a fixed category code. onCreate inflates the layout passed to
 * the constructor, binds the buttons, and registers this as their click and checked-change
 * listener. It then checks the first option. Submitting with nothing checked shows a hint toast
 * and keeps the dialog open; otherwise a success toast is shown and the dialog closes.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.beldavik.brasiltv.R;

public final class FeedbackDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private final String tag = getClass().getSimpleName();
    private Context context;
    private RadioButton epgErrorButton;
    private RadioButton freezeButton;
    private RadioButton languageErrorButton;
    private RadioButton noSignalButton;
    private RadioButton noSoundButton;
    private RadioButton othersButton;
    private RadioButton playbackErrorButton;
    private RadioButton repeatButton;
    private Button submitButton;
    /**
     * Layout resource supplied by the caller. It must contain every button id looked up in
     * onCreate, or the listener calls there fail on a null view.
     */
    private int layoutId;
    private String pendingLabel;
    private String selectedLabel;

    public FeedbackDialog(Context context, int i) {
        super(context, R.style.feedbackDilog);
        this.context = context;
        this.layoutId = i;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Only the check event is handled. Unchecking a sibling fires with false and is ignored,
        // so both labels hold the text of the newly checked button.
        if (z) {
            if (compoundButton instanceof RadioButton) {
                this.selectedLabel = compoundButton.getText().toString();
            }
            this.pendingLabel = compoundButton.getText().toString();
            DebugLog.log();
            DebugLog.log();
        }
    }

    @Override
    public final void onClick(View view) {
        if (view == this.submitButton) {
            // The chain tests the buttons in a fixed order and takes the first checked one. The
            // empty string marks that none is checked.
            String str = "";
            if (this.noSignalButton.isChecked()) {
                str = "live_No Signal or Black screen";
            } else if (this.noSoundButton.isChecked()) {
                str = "live_No sound or Volume too low";
            } else if (this.repeatButton.isChecked()) {
                str = "live_Repeat Play";
            } else if (this.freezeButton.isChecked()) {
                str = "live_Screen freezing or glitching";
            } else if (this.epgErrorButton.isChecked()) {
                str = "live_EPG empty or error";
            } else if (this.playbackErrorButton.isChecked()) {
                str = "live_Playback error";
            } else if (this.languageErrorButton.isChecked()) {
                str = "live_Language error";
            } else if (this.othersButton.isChecked()) {
                str = "live_Others";
            }
            if (TextUtils.isEmpty(str)) {
                AppHelper.showToast(getContext(),
                    getContext().getString(R.string.feedback_back_no_selete_tip));
                return;
            }
            AppHelper.showToast(getContext(), getContext().getString(R.string.vod_feedback_submit_success));
            dismiss();
        }
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(this.layoutId);
        this.noSignalButton = (RadioButton) findViewById(R.id.fb_btn_live_no_signal_or_black_screen);
        this.noSoundButton = (RadioButton) findViewById(R.id.fb_btn_live_no_sound_or_volume_too_low);
        this.repeatButton = (RadioButton) findViewById(R.id.fb_btn_live_repeat_play);
        this.freezeButton = (RadioButton) findViewById(R.id.fb_btn_live_screen_freezing_or_glitching);
        this.epgErrorButton = (RadioButton) findViewById(R.id.fb_btn_live_epg_empty_or_error);
        this.playbackErrorButton = (RadioButton) findViewById(R.id.fb_btn_live_playback_error);
        this.languageErrorButton = (RadioButton) findViewById(R.id.fb_btn_live_language_error);
        this.othersButton = (RadioButton) findViewById(R.id.fb_btn_live_others);
        this.submitButton = (Button) findViewById(R.id.live_feedback_submit);
        this.submitButton.setOnClickListener(this);
        this.noSignalButton.setOnCheckedChangeListener(this);
        this.noSoundButton.setOnCheckedChangeListener(this);
        this.repeatButton.setOnCheckedChangeListener(this);
        this.freezeButton.setOnCheckedChangeListener(this);
        this.epgErrorButton.setOnCheckedChangeListener(this);
        this.playbackErrorButton.setOnCheckedChangeListener(this);
        this.languageErrorButton.setOnCheckedChangeListener(this);
        this.othersButton.setOnCheckedChangeListener(this);
        // Defaults the selection to no signal, so submit normally finds a code. If this changes
        // the button's state, onCheckedChanged fires and sets both labels to its text.
        this.noSignalButton.setChecked(true);
        this.noSoundButton.setChecked(false);
        this.repeatButton.setChecked(false);
        this.freezeButton.setChecked(false);
        this.epgErrorButton.setChecked(false);
        this.playbackErrorButton.setChecked(false);
        this.languageErrorButton.setChecked(false);
        this.othersButton.setChecked(false);
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // MENU dismisses the dialog and still passes the key on. DPAD_LEFT moves focus to submit
        // and consumes the key. DPAD_RIGHT moves focus to submit but also passes the key to
        // default handling, which may move focus again.
        if (i == KeyEvent.KEYCODE_MENU) {
            if (isShowing()) {
                dismiss();
            }
        } else if (i == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (isShowing()) {
                this.submitButton.requestFocus();
                return true;
            }
        } else if (i == KeyEvent.KEYCODE_DPAD_RIGHT && isShowing()) {
            this.submitButton.requestFocus();
        }
        return super.onKeyDown(i, keyEvent);
    }
}
