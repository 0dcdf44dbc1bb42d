/*
 * Shows the stored account details: user name, creation time, expiry time and the time left until
 * expiry. Each resume reads them from PrefsUtil. The times are stored as strings of Unix seconds
 * and go through formatTimestamp or formatRemaining, which give an empty text for anything that is
 * not a number. handleKey always returns UP and BACK to the parent. A key listener on the user
 * name shakes it instead of letting RIGHT move focus away.
 */
package com.beldavik.all.home.fragment;

import app.ui.BaseVodFragment;
import app.ui.DebugLog;
import app.ui.PrefsUtil;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.beldavik.all.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InfoFragment extends BaseVodFragment {

    /**
     * These are filled by the generated binding and set to null by unbind, so onResume and
     * initViews need a created view.
     */
    @BindView(R.id.user_name_txt)
    TextView user_name;
    @BindView(R.id.creation_time_txt)
    TextView creation_time;
    @BindView(R.id.expire_date_txt)
    TextView expire_date;
    @BindView(R.id.remaining_time)
    TextView remaining_time;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        DebugLog.trace();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null guard plus the reset make a repeated onDestroyView harmless, because the
        // generated unbind throws on its second call.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.trace();
        // The stored values are Unix seconds strings; a missing one shows as an empty text.
        user_name.setText(PrefsUtil.getString("UesrName"));
        // Creation and expiry use the same formatter; the expiry string is read a second time for
        // the remaining-time text.
        creation_time.setText(formatTimestamp(PrefsUtil.getString("Creation_time")));
        expire_date.setText(formatTimestamp(PrefsUtil.getString("Expire_date")));
        remaining_time.setText(formatRemaining(PrefsUtil.getString("Expire_date")));
    }

    /**
     * 信息焦点监听器 - 防止右键移动焦点
     */
    final class UserNameKeyListener implements View.OnKeyListener {

        /**
         * Only the ACTION_DOWN of RIGHT on the user name view is consumed; the matching ACTION_UP
         * and all other keys return false and pass on.
         */
        @Override
        public final boolean onKey(View view, int keyCode, KeyEvent event) {
            // 防止右键移动焦点，触发抖动动画
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                    && view.getId() == InfoFragment.this.user_name.getId()) {
                InfoFragment.shakeView(view);
                return true;  // 阻止默认行为，保持焦点不变
            }
            return false;
        }
    }

    @Override
    public final void initViews() {
        // 绑定焦点监听器，防止右键移动焦点
        UserNameKeyListener keyListener = new UserNameKeyListener();
        // This must run after onCreateView, since user_name is null before binding.
        user_name.setOnKeyListener(keyListener);
    }

    @Override
    public final void initData() {

    }

    /**
     * Formats a stored Unix time in seconds as yyyy-MM-dd HH:mm:ss. Nothing stored (first run, an
     * account without expiry) or no number gives an empty text.
     */
    private static String formatTimestamp(String timestamp) {
        // A new formatter is made on each call and uses the device's default time zone. For
        // example, "86400" becomes 1970-01-02 00:00:00 on a device set to UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // 秒转毫秒
            return sdf.format(new Date(Long.parseLong(timestamp) * 1000L));
        } catch (NumberFormatException e) {
            // Long.parseLong also throws NumberFormatException for null, so a missing preference
            // gives an empty text as well.
            return "";
        }
    }

    /**
     * 计算到期时间与当前时间的差值，返回可读格式
     *
     * @param expire_date 到期时间戳（秒）
     * @return 格式化的剩余时间字符串
     */
    private static String formatRemaining(String expire_date) {
        try {
            // Both are instants, so no time zone enters the difference.
            long diff = Long.parseLong(expire_date) * 1000L - System.currentTimeMillis();
            // Example: diff = 90,061,000 ms gives day 1, hour 25 - 24 = 1, min 1501 - 1440 - 60 =
            // 1, so the result is "1 days". Only the largest unit above zero is shown.
            long day = diff / (24 * 60 * 60 * 1000);
            long hour = (diff / (60 * 60 * 1000) - day * 24);
            long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
            // With diff = 3,700,000 ms, day is 0 and hour is 1, so the result is "1 hours". A past
            // expiry such as -120,000 ms truncates day and hour to 0 and returns "-2 minutes".
            if (day > 0) {
                return day + " days";
            } else if (hour > 0) {
                return hour + " hours";
            } else {
                return min + " minutes";
            }
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * 返回父级（TabFragment）处理
     */
    private void returnToParent() {
        if (listener != null) {
            listener.onAction();
        }
    }

    // ========================================================================
    // 遥控器处理
    // ========================================================================

    /**
     * 返回 true 表示事件已消费，false 表示未消费
     */
    @Override
    public final boolean handleKey(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // UP leaves the fragment whatever view holds focus, because this screen has no row of
            // items to move through.
            case KeyEvent.KEYCODE_DPAD_UP:
                // 向上移动 = 离开当前Fragment = 返回父级
                returnToParent();
                return true;
            case KeyEvent.KEYCODE_BACK:  // 返回键
                returnToParent();
                return true;
        }
        return false;
    }

    @Override
    public final void requestInitialFocus() {
        if (user_name != null) user_name.requestFocus();
    }

}
