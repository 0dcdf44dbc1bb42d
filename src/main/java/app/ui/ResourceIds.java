/*
 * Android resource id constants for styles, views and layouts, used by several dialogs in place of
 * R fields. These numbers must match the ids the build generates for the same resources. If the
 * resources change and the ids shift, lookups such as findViewById and setContentView would
 * resolve to the wrong resource or to none.
 */
package app.ui;

public final class ResourceIds {

    /**
     * Style ids; dialog_style themes ConfirmDialog.
     */
    public static final class StyleIds {

        public static final int dialog_style = 2131689888;
        public static final int et_input_num = 2131689889;
        public static final int et_pwd_input = 2131689890;
        public static final int iv_pwd_input_line = 2131689899;
        public static final int iv_pwd_line = 2131689900;
        public static final int marquee_textview = 2131689905;


    }

    /**
     * View ids looked up by AuthDialog and ConfirmDialog, among others.
     */
    public static final class ViewIds {
        public static final int auth_ll = 2131230838;
        public static final int btn_cancel = 2131230858;
        public static final int btn_confirm = 2131230859;
        /**
         * Also compared against the clicked view's id in AuthDialog.onClick.
         */
        public static final int btn_sign_in = 2131230867;
        public static final int button_exit = 2131230871;
        public static final int button_ok = 2131230872;
        public static final int edit_password = 2131230920;
        public static final int edit_username = 2131230922;
        public static final int et_pwd_input_four = 2131230928;
        public static final int et_pwd_input_one = 2131230929;
        public static final int et_pwd_input_three = 2131230930;
        public static final int et_pwd_input_two = 2131230931;

        public static final int ll_pwd_input = 2131231106;
        public static final int ll_pwd_input_root = 2131231107;
        public static final int ll_warning_root = 2131231111;
        public static final int login_username_ll = 2131231114;
        public static final int pwd_input_title = 2131231380;

        public static final int sure_text = 2131231448;
        public static final int sure_text2 = 2131231449;
        public static final int sure_title = 2131231450;
        public static final int tv_content = 2131231503;

    }

    /**
     * Layout ids; login_dialog is AuthDialog's content and makesure_dialog is ConfirmDialog's.
     */
    public static final class LayoutIds {
        public static final int login_dialog = 2131427462;
        public static final int login_layout_18_year = 2131427463;
        public static final int login_layout_pwd_input = 2131427464;
        public static final int login_pwd_change_dialog = 2131427465;
        public static final int makesure_dialog = 2131427466;

    }
}
