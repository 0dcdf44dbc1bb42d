/*
 * A feedback dialog with nine radio options and a submit button. Views are looked up only in
 * onCreate, from the layout id given to the constructor, so the click and key handlers rely on the
 * dialog having been created first. Checking an option records its label. Submit maps the first
 * checked option, in a fixed order, to a code string. It then shows a success toast and dismisses,
 * or shows a nothing-selected toast and stays open. Left and right keys keep focus on the submit
 * button, and the menu key dismisses.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;

/***
 * 设置页面的反馈dialog
 */
public final class FeedbackDialog2 extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    //用java的反射获取当前对象的类名
    private final String tag = this.getClass().getSimpleName();

    //定义要使用到的对象
    private Context context;
    //布局的id
    private int layoutRes;
    /**
     * Both hold the label of the most recently checked option and are written only in
     * onCheckedChanged.
     */
    private String selectedReason;
    private String lastCheckedText;
    private LinearLayout container;
    private RadioButton abnormalExitOption;
    private RadioButton blankScreenOption;
    private RadioButton audioVideoSyncOption;
    private RadioButton notPlayOption;
    private RadioButton repeatPlayOption;
    private RadioButton imageResolutionOption;
    private RadioButton lowResolutionOption;
    private RadioButton programDetailsOption;
    private RadioButton othersOption;
    private Button submitButton;

    /**
     * Only stores the arguments. Inflation and view lookup wait for onCreate.
     */
    public FeedbackDialog2(Context context, int layout) {
        super(context, R.style.feedbackDilog);
        this.context = context;
        this.layoutRes = layout;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isSelected) {
        // Calls with false, for an option being unchecked, are ignored, so the fields keep the
        // last label that became checked.
        if (isSelected) {
            if (compoundButton instanceof RadioButton) {
                selectedReason = compoundButton.getText().toString();
            }

            lastCheckedText = compoundButton.getText().toString();
            DebugLog.log();
            DebugLog.log();
        }
    }

    @Override
    public final void onClick(View view) {
        // The chain takes the first checked option in this order. If abnormal exit and others were
        // both checked, the result would be "vod_Abnormal exit".
        if (view == submitButton) {
            String option = "";
            if (abnormalExitOption.isChecked()) {
                option = "vod_Abnormal exit";
            } else if (blankScreenOption.isChecked()) {
                option = "vod_Blank screen or video not sync";
            } else if (audioVideoSyncOption.isChecked()) {
                option = "vod_Audio and Video not sync";
            } else if (notPlayOption.isChecked()) {
                option = "vod_Not Play";
            } else if (repeatPlayOption.isChecked()) {
                option = "vod_Repeat Play";
            } else if (imageResolutionOption.isChecked()) {
                option = "vod_Image resolution not suitable";
            } else if (lowResolutionOption.isChecked()) {
                option = "vod_Resolution too low";
            } else if (programDetailsOption.isChecked()) {
                option = "vod_Program details error";
            } else if (othersOption.isChecked()) {
                option = "vod_Others";
            }

            // Empty only when none of the nine options is checked. The method returns without
            // dismissing so the user can pick one.
            if (TextUtils.isEmpty(option)) {
                //使用ToastUtil工具
                AppHelper.showToast(getContext(), getContext().getString(R.string.feedback_back_no_selete_tip));
                return;
            }
            AppHelper.showToast(getContext(), getContext().getString(R.string.vod_feedback_submit_success));
            dismiss();
        }
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must happen before any use of submitButton or the options in onClick or onKeyDown, which
        // would otherwise hit null fields.
        setContentView(layoutRes);
        container = (LinearLayout) findViewById(R.id.vod_feedback_info);
        abnormalExitOption = (RadioButton) findViewById(R.id.fb_btn_vod_abnormal_exit);
        blankScreenOption = (RadioButton) findViewById(R.id.fb_btn_vod_blank_screen_or_video_not_sync);
        audioVideoSyncOption = (RadioButton) findViewById(R.id.fb_btn_vod_audio_and_video_not_sync);
        notPlayOption = (RadioButton) findViewById(R.id.fb_btn_vod_not_play);
        repeatPlayOption = (RadioButton) findViewById(R.id.fb_btn_vod_repeat_play);
        imageResolutionOption = (RadioButton) findViewById(R.id.fb_btn_vod_image_resolution_not_suitable);
        lowResolutionOption = (RadioButton) findViewById(R.id.fb_btn_vod_resolution_too_low);
        programDetailsOption = (RadioButton) findViewById(R.id.fb_btn_vod_program_details_error);
        othersOption = (RadioButton) findViewById(R.id.fb_btn_vod_others);


        submitButton = (Button) findViewById(R.id.vod_feedback_submit);

        //设置点击监听
        submitButton.setOnClickListener(this);
        // Listeners are attached before the setChecked calls below, so checking the default option
        // goes through onCheckedChanged and seeds selectedReason with its label.
        abnormalExitOption.setOnCheckedChangeListener(this);
        blankScreenOption.setOnCheckedChangeListener(this);
        audioVideoSyncOption.setOnCheckedChangeListener(this);
        notPlayOption.setOnCheckedChangeListener(this);
        repeatPlayOption.setOnCheckedChangeListener(this);
        imageResolutionOption.setOnCheckedChangeListener(this);
        lowResolutionOption.setOnCheckedChangeListener(this);
        programDetailsOption.setOnCheckedChangeListener(this);
        othersOption.setOnCheckedChangeListener(this);

        //设置默认选择的为异常退出
        abnormalExitOption.setChecked(true);
        //其他选项默认不选中
        blankScreenOption.setChecked(false);
        audioVideoSyncOption.setChecked(false);
        notPlayOption.setChecked(false);
        repeatPlayOption.setChecked(false);
        imageResolutionOption.setChecked(false);
        lowResolutionOption.setChecked(false);
        programDetailsOption.setChecked(false);
        othersOption.setChecked(false);


    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果此事件的硬件按键代码为(物理)"菜单"键。该值不一定具有本地语言环境的"菜单"键的意义。
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Menu dismisses a showing dialog but still falls through to super.onKeyDown instead
            // of consuming the key.
            if (isShowing()) {
                dismiss();
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Left is consumed after moving focus to submit, so the default handling never moves
            // focus elsewhere.
            if (isShowing()) {
                //当向左边移动的时候，光标焦点一直在确定的按钮
                submitButton.requestFocus();
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Unlike left, right is not consumed here: after focus moves to submit, the key still
            // reaches super.onKeyDown.
            if (isShowing()) {
                //当向右移动的时候，也一直在确定的按钮
                submitButton.requestFocus();
            }
        }
        //调用父类的实现方法
        return super.onKeyDown(keyCode, event);
    }
}
