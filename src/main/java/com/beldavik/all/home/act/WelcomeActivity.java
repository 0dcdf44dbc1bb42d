/*
 * Runs the startup screen. It obtains a device address, authenticates the user and loads the
 * channel category list, then opens HomeActivity with the categories and the program list built
 * from them. onCreate starts several asynchronous paths: the MessageHandler message, the category
 * fetch or cache, and the region look-up. AuthRequester and CategoryFetcher report back through
 * the callback methods. Each path sets one flag and calls launchIfReady, which starts the home
 * screen only when every required flag is set. A failed login cycles through showAuthDialog and
 * showLoginDialog until authentication succeeds.
 */
package com.beldavik.all.home.act;

import common.ActivityHelper;
import app.ui.AppHelper;
import app.ui.AuthDialog;
import app.ui.AuthRequester;
import app.ui.ChannelCategoryListener;
import app.ui.CategoryFetcher;
import app.ui.ConfigCache;
import app.ui.ConfirmDialog;
import app.ui.IpLocator;
import app.ui.DebugLog;
import app.ui.LocaleHelper;
import app.ui.NetworkDialog;
import app.ui.PrefsUtil;
import app.ui.RequestManager;
import app.ui.ResultListener;
import app.ui.StatsReporter;
import app.ui.ToastUtils;
import app.ui.UpdateChecker;
import app.ui.UpdateListener;
import app.ui.ViewAnimator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestQueue;
import com.beldavik.all.R;
import com.beldavik.base.dns.MyDNS;
import com.beldavik.brasiltv.model.bean.Programe;
import com.beldavik.brasiltv.model.bean.ProgrameBean;
import com.beldavik.brasiltv.model.c.CategoryCh;
import com.beldavik.brasiltv.model.c.CategoryItem;
import com.beldavik.login.effects.Effectstype;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * WelcomeActivity: 欢迎页，做前置工作，包括：检查网络，用户登录，渠道列表获取等
 * 如果网络不可用，对话框提示，并退出App；
 *
 * 输入用户名密码，请求登录，
 * 回复码非Active是请求失败，失败提示，并重新出现输入用户名密码提示框；
 * 回复码是Active请求登录成功，本地记录用户名、密码；
 * 登录成功且渠道列表获取完成后进入主页；
 *
 * 根据本地是否保存了MAC地址，进入不同的验证方式
 * 1、有MAC地址：直接用保存的用户名密码登录；
 * 2、无MAC地址：由线程获取MAC地址，
 * 2.1、获取MAC成功：用保存的用户名密码登录；
 * 2.2、获取MAC失败：提示获取MAC失败；
 */
public class WelcomeActivity extends Activity implements AuthRequester.AuthCallback,
        ChannelCategoryListener,
        ResultListener,
        AuthDialog.AuthListener, UpdateListener {

    /**
     * Used from onCreate and from the MacFetchTask background thread; onDestroy sets it to null,
     * so the thread's null checks drop results that arrive late.
     */
    public Handler handler;
    public Context context;
    private static final String TAG = WelcomeActivity.class.getSimpleName();
    private ConfirmDialog accountDialog;
    private Button continueButton;
    AuthRequester loginManager = null;
    private CategoryFetcher channelsTaskManager;
    private ProgrameBean programeBean;
    private ArrayList<Programe> programes = null;
    private AuthDialog loginDialog;
    private String userName = "";
    private String password = "";
    private VideoView videoView;
    /**
     * Set only when the MAC thread is started. It makes onSignIn show a confirmation dialog before
     * authenticating, instead of authenticating at once.
     */
    private boolean fetchingMac = false;
    String macAddress;
    private Toast toast;
    /**
     * One of the four flags launchIfReady requires; set only in authResponse after an "Active"
     * reply.
     */
    private boolean authenticated = false;
    boolean categoryLoaded = false;
    private boolean programesLoaded = false;
    private boolean pageReady = false;
    /**
     * Cleared on the first launch so startHome runs at most once, even though launchIfReady is
     * called from several callbacks.
     */
    private boolean shouldLaunch = true;
    private boolean pending = true;
    /**
     * Set by onStatus(2); once true, launchIfReady neither launches nor shows the region or
     * network dialog.
     */
    private boolean failed = false;
    /**
     * Holds the parsed cached category so the runOnUiThread block in onCreate can read it.
     */
    CategoryCh cachedCategory = null;
    // 渠道分类
    CategoryCh category;
    private CategoryFetcher task;
    // Cleared only by a region look-up that reports an unsupported region (onResult)
    private boolean networkReady = true;
    NetworkDialog networkDialog;
    ImageView loadingImage;
    private MyDNS dns;

    /**
     * Created in onCreate; onDestroy uses it as the tag to cancel its queued requests.
     */
    private UpdateChecker taskListener;

    // 获取MAC地址，最多尝试20次，每次间隔1秒
    final class MacFetchTask implements Runnable {

        @Override
        public final void run() {
            // Wi-Fi is switched on before the polling loop starts.
            AppHelper.enableWifi(context);
            int i = 20;
            while (i > 0) {
                i--;
                String s = AppHelper.getMacAddress();
                // This fixed address value counts as "not available yet", so the thread sleeps and
                // retries. Twenty such results, about 20 seconds, end the loop and fall through to
                // message 6.
                if (s.equals("02:00:00:00:00:00")) {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException interruptedexception) {
                        interruptedexception.printStackTrace();
                    }
                    continue;
                }
                // Message 5 carries the raw colon-separated address; MessageHandler strips the
                // colons before logging in.
                Message message = new Message();
                message.what = 5;
                message.obj = s;
                if (handler != null) {
                    handler.sendMessage(message);
                }
                return;
            }
            if (handler != null) {
                Message message = handler.obtainMessage(6);
                handler.sendMessage(message);
            }
        }
    }

    // 渠道分类解析完成，存储渠道分类对象和渠道节目对象
    final void loadChannelList() {
        // A fresh bean and list are built on each call, so a repeated category callback replaces
        // the previous programs instead of appending to them.
        programeBean = new ProgrameBean();
        programes = new ArrayList<Programe>();
        // category must already be assigned; both callers set it just before calling.
        List<CategoryItem> categoryItems = category.getCategory() != null ?
                category.getCategory() : null;
        List<String> subcategories;

        if (categoryItems != null) {
            for (CategoryItem item : categoryItems) {
                // Only the first item named "ChannelList" is used. Each of its subcategory strings
                // becomes one Programe sid, so ["a","b"] yields two programs with sids a and b and
                // the same host.
                if (item.getName().equals("ChannelList")) {
                    subcategories = item.getSubcategory();
                    for (int i = 0; i < subcategories.size(); i++) {
                        Programe programe = new Programe();
                        programe.setSid(subcategories.get(i));
                        programe.setIp("stream.example");
                        programes.add(programe);
                    }
                    break;
                }
            }
        }

        // If no matching item exists, the list stays empty but programesLoaded is still set, so
        // the launch is not blocked.
        programeBean.setmPros(programes);
        programesLoaded = true;
        launchIfReady();
    }

    // 判断是否已获取到了所需的参数
    final void launchIfReady() {
        // All four flags must be true. For example, a cached category sets categoryLoaded and
        // programesLoaded at once, but nothing happens until authResponse sets authenticated.
        if (programesLoaded && categoryLoaded && pageReady && authenticated) {
            // networkReady becomes false only through onResult(false); in that case the dialog
            // branch runs instead of the launch.
            if (networkReady) {
                if (!failed && shouldLaunch) {
                    shouldLaunch = false;
                    // The loading animation is cleared and its reference released before leaving
                    // the screen.
                    loadingImage.setAnimation(null);
                    loadingImage = null;
                    startHome();
                }
            } else if (!failed) {
                // 地区不支持或网络错误提示
                if (LocaleHelper.isNetworkConnected(context)) {
                    AppHelper.showDialog(context, context.getString(R.string.toast_err_country));
                } else {
                    AppHelper.showDialog(context, context.getString(R.string.request_NetworkError));
                }
            }
        }
    }

    // 进入首页面，传递渠道分类对象和渠道节目对象
    private void startHome() {
        Intent intent = new Intent();
        intent.setClass(WelcomeActivity.this, HomeActivity.class);
        intent.putExtra("extra_category_list", category);
        intent.putExtra("extra_programe_list", programeBean);
        startActivity(intent);
        // Counts entries into the home screen; the default of 0 makes the first stored value 1.
        PrefsUtil.putInt("entry_cnt", PrefsUtil.getInt("entry_cnt", 0) + 1);
        // Finishing removes the welcome screen, so Back from HomeActivity does not return to it.
        finish();
    }

    // 登录状态不理想，提示窗口的消失会触发再次出现登录窗口，直到认证成功，窗口才消失
    private void showAuthDialog(final boolean showLogin, String message) {
        // Showing a window on a finishing activity is skipped; the dialog is simply not shown.
        if (isFinishing())
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.goporn_auth_toast_dialog, null);
        final RelativeLayout rl = (RelativeLayout) layout.findViewById(R.id.auth_toast_rl);
        TextView tx = (TextView) layout.findViewById(R.id.auth_toast_txt);
        Button btn = (Button) layout.findViewById(R.id.btn_continue);
        final Dialog dialog = builder.create();

        if (!TextUtils.isEmpty(message))
            tx.setText(message);

        // Not cancelable, so only the button closes it. With showLogin true, that button reopens
        // the login dialog, which gives the retry loop.
        dialog.setCancelable(false);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public final void onShow(DialogInterface dialog) {
                // The rotate effect runs for 300 ms on the layout each time the dialog appears.
                ViewAnimator vl = Effectstype.RotateBottom.getAnimator();
                vl.setDuration2(Math.abs(300));
                vl.animate(rl);
            }
        });

        // The custom layout is placed into the window after show(), and the transparent background
        // means only the inflated layout is visible.
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setContentView(layout);

        btn.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View v) {
                dialog.dismiss();
                if (showLogin) {
                    showLoginDialog();
                }
            }
        });
    }

    // 登录对话框
    final void showLoginDialog() {
        //  如果activity状态不对，直接退出
        if (isFinishing())
            return;

        // 读取保存的用户名和密码
        String userName = PrefsUtil.getString("UesrName");
        // These are the same keys authResponse writes, so only credentials from a successful login
        // are read here.
        String password = PrefsUtil.getString("UesrPWD");

        loginDialog = new AuthDialog(WelcomeActivity.this, WelcomeActivity.this);
        loginDialog.animDelay = 300;
        loginDialog.effectType = Effectstype.RotateBottom;
        loginDialog.show();

        // When nothing is saved yet, the dialog is filled from the fields set by the last sign-in
        // attempt, so typed values survive a failed login.
        if (!TextUtils.isEmpty(userName)) {
            loginDialog.setUsername(userName);
        } else {
            loginDialog.setUsername(this.userName);
        }
        if (!TextUtils.isEmpty(password)) {
            loginDialog.setPassword(password);
        } else {
            loginDialog.setPassword(this.password);
        }
    }

    // 自主登录
    private void autoLogin() {
        String username = PrefsUtil.getString("UesrName");
        String password = PrefsUtil.getString("UesrPWD");

        // Both values must be non-empty to log in silently; otherwise the loading image is hidden
        // and the user is asked for credentials.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            if (loginManager == null) {
                loginManager = new AuthRequester(context, this);
            }
            // The fields are set because authResponse saves the fields, not these local values,
            // when the reply is "Active".
            this.userName = username;
            this.password = password;
            loginManager.authenticate(username, password);
            loadingImage.setVisibility(View.VISIBLE);
        } else {
            loadingImage.setVisibility(View.GONE);
            showLoginDialog();
        }
    }

    // 密码校验回复
    @Override
    public void authResponse(String authResult, String hintMsg) {
        DebugLog.trace();
        DebugLog.trace();

        // Only the exact "Active" reply counts as success. Any other reply, including an empty
        // one, opens the error dialog, which then leads back to the login dialog.
        if (authResult.equals("Active")) {
            if (!TextUtils.isEmpty(hintMsg)) {
                toast = ToastUtils.makeInfoToast(context, hintMsg);
                toast.show();
            }
            // Credentials are saved only after success, so a wrong password is never stored.
            PrefsUtil.putString("UesrName", userName);
            PrefsUtil.putString("UesrPWD", password);
            authenticated = true;
            launchIfReady();
        } else {
            showAuthDialog(true, hintMsg);
        }
    }

    // 获取分类失败
    @Override
    public final void onEmpty() {
        // showLogin is false, so closing this dialog does not reopen login. categoryLoaded stays
        // false, so the launch cannot happen.
        showAuthDialog(false, context.getString(R.string.get_category_ch_failed));
    }

    @Override
    public final void onStatus(int status) {
        // Only status 2 is acted on. It marks the attempt as failed for the life of the activity
        // and closes an open login dialog.
        if (status == 2) {
            failed = true;
            if (loginDialog != null && loginDialog.isShowing()) {
                loginDialog.dismiss();
            }
        }
    }

    @Override
    public final void onCategoryLoaded(CategoryCh _category) {
        // A null category is ignored, so the flags stay false and the launch waits.
        if (_category != null) {
            categoryLoaded = true;
            category = _category;
            loadChannelList();
            // loadChannelList has already called launchIfReady; calling it again is harmless
            // because shouldLaunch lets startHome run only once.
            launchIfReady();
        }
    }

    // 用户名或密码为空时提示
    @Override
    public final void onInputChanged(String username, String password) {
        // Both checks can fire; the username toast is created last, and the toast field then holds
        // only that one for onDestroy to cancel.
        if (TextUtils.isEmpty(password)) {
            toast = ToastUtils.makeInfoToast(context, context.getString(R.string.invalid_password));
            toast.show();
        }
        if (TextUtils.isEmpty(username)) {
            toast = ToastUtils.makeInfoToast(context, context.getString(R.string.invalid_username));
            toast.show();
        }
    }

    // 登录对话框提交用户名密码
    @Override
    public final void onSignIn(final String username, final String password) {
        // Stored in fields so authResponse can save them on success and showLoginDialog can refill
        // them after a failure.
        userName = username;
        this.password = password;

        if (loginManager == null) {
            loginManager = new AuthRequester(context, this);
        }

        // When the MAC thread was started, the entered credentials are first shown in a
        // confirmation dialog, and authentication waits for its positive button.
        if (fetchingMac) {
            loadingImage.setVisibility(View.GONE);

            // Any earlier confirmation dialog is closed and released first, so at most one stays
            // open.
            if (accountDialog != null && accountDialog.isShowing()) {
                accountDialog.dismiss();
                accountDialog.cancel();
                accountDialog = null;
            }

            if (isFinishing()) {
                return;
            }
            accountDialog = new ConfirmDialog(context);
            String message = getString(R.string.prompt_username) + ":  " + username + "\n" +
                    getString(R.string.prompt_password) + ":  " + password;
            accountDialog.messageView.setText(message);
            accountDialog.positiveListener = new DialogInterface.OnClickListener() {

                public final void onClick(DialogInterface dialog, int which) {
                    // Confirming stores the current macAddress under "wifi" before sending the
                    // login request.
                    PrefsUtil.putString("wifi", macAddress);
                    loginManager.authenticate(username, password);
                    loadingImage.setVisibility(View.VISIBLE);
                    dialog.dismiss();
                }
            };
            continueButton = accountDialog.confirmButton;
            // Declining hides the loading image and reopens the login dialog, so the user can edit
            // the values.
            accountDialog.negativeListener = new DialogInterface.OnClickListener() {

                public final void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    loadingImage.setVisibility(View.GONE);
                    showLoginDialog();
                }
            };
            // The window is sized to wrap its content and centered before show().
            Window dialogWindow = accountDialog.getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                if (lp != null) {
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.gravity = Gravity.CENTER;
                }
            }
            accountDialog.show();
            accountDialog.setCancelable(true);
            continueButton.requestFocus();

        } else {
            loadingImage.setVisibility(View.VISIBLE);
            loginManager.authenticate(username, password);
        }
    }

    @Override
    public final void onResult(boolean isSpecifiedRegion) {
        // A false value blocks the launch. launchIfReady then shows the region or network dialog
        // once the other flags are set.
        networkReady = isSpecifiedRegion;
        launchIfReady();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // 获取配置参数，校验用户登录状态， 并且做网络状态判断
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView("BTVPRO".equals("aTVGo2") ?
                R.layout.activity_welcome : R.layout.activity_welcome_auth);

        // context and handler are assigned first because the dialogs, fetchers and MessageHandler
        // all read them.
        context = this;
        handler = new MessageHandler(this);
        TextView versionText = (TextView) findViewById(R.id.tv_version);

        String s = getString(R.string.app_dVersion) + "2.0.4";
        versionText.setText(s);
        versionText.bringToFront();

        loadingImage = (ImageView) findViewById(R.id.iv_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable)loadingImage.getBackground();
        animationDrawable.start();

        // The layout is in place, which is the page-ready condition launchIfReady requires.
        pageReady = true;

        boolean result;
        // result is true when no language is set. In that case only NetworkDialog is shown and the
        // method returns, so no network work, message 4 or login ever starts.
        if (result = !LocaleHelper.isLanguageSet(context)) {
            networkDialog = new NetworkDialog(context,R.style.dialog);
            networkDialog.exitListener = () -> {
                if (networkDialog != null) {
                    networkDialog.dismiss();
                    finish();
                }
            };

            // Opens the system Settings screen, then closes this activity.
            networkDialog.settingListener = () -> {
                // 打开系统设置
                Intent intent =new Intent();
                intent.setClassName("com.android.settings","com.android.settings.Settings");
                startActivity(intent);

                if (networkDialog != null) {
                    networkDialog.dismiss();
                }

                finish();
            };

            if (networkDialog != null) {
                networkDialog.show();
            } else {
                networkDialog = new NetworkDialog(context,R.style.dialog);
            }
        }

        if (result) {
            return;
        }

        // The region look-up runs only when no country is stored; its answer arrives through
        // onResult. If it is skipped, networkReady stays true.
        if (TextUtils.isEmpty(PrefsUtil.getString("country"))) {
            RequestManager.init();
            RequestQueue countryQueue = RequestManager.getQueue();
            new IpLocator(this, countryQueue, TAG).fetch();
        }
        // RequestManager.init() is called before each getQueue() here and in onDestroy.
        RequestManager.init();
        RequestQueue queue = RequestManager.getQueue();
        dns = new MyDNS(context, queue, TAG);
        dns.start();
        // The DNS helper and the category fetcher share this queue and receive TAG.
        channelsTaskManager = new CategoryFetcher(WelcomeActivity.this, queue, TAG);
        if (channelsTaskManager == null) {
            throw new RuntimeException("ChannelsTaskManage no init");
        }
        // If the cached JSON fails to parse or yields null, the category is fetched from the
        // network instead.
        if (ConfigCache.isCategoryCached()) {
            String content = ConfigCache.load("category");
            try {
                cachedCategory = JSONObject.parseObject(content, CategoryCh.class);
            }catch (Exception e){
                e.printStackTrace();
            }
            if (cachedCategory == null)
                channelsTaskManager.fetchCategory();
            else
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        category = cachedCategory;
                        categoryLoaded = true;
                        loadChannelList();
                        launchIfReady();
                    }
                });
        } else {
            channelsTaskManager.fetchCategory();
        }

        taskListener = new UpdateChecker(context, this);

        if (handler != null) {
            // Message 4 is queued rather than run inline, so the MAC check and login start after
            // onCreate returns.
            Message message = handler.obtainMessage(4);
            handler.sendMessage(message);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.trace();
        // Cleanup releases the shared dialog, cancels the fetchers, removes queued requests for
        // this screen's tags and drops references.
        ActivityHelper.unbind(this);
        AppHelper.dismissDialog();
        if (dns != null) {
            dns.setCancelQueue();
            dns = null;
        }
        if (task != null) {
            task.cancelled = true;
            task = null;
        }
        if (channelsTaskManager != null) {
            channelsTaskManager.cancelled = true;
            channelsTaskManager = null;
        }

        // The checker object itself serves as the request tag to cancel.
        if (taskListener != null) {
            UpdateChecker checker = taskListener;
            RequestManager.init();
            RequestManager.getQueue().cancelAll(checker);
            taskListener = null;
        }

        RequestManager.init();
        RequestManager.getQueue().cancelAll(TAG);
        // The login requests are cancelled using the requester object as their tag.
        if (loginManager != null) {
            AuthRequester requester = loginManager;
            RequestManager.init();
            RequestManager.getQueue().cancelAll(requester);
        }
        // Clearing the field makes MacFetchTask skip sending once the screen is destroyed.
        if (handler != null) {
            handler = null;
        }
        if (toast != null) {
            toast.cancel();
            toast = null;
        }

        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Static, and holding only a weak reference, so messages still queued do not keep the activity
     * alive.
     */
    private static final class MessageHandler extends Handler {
        WeakReference<WelcomeActivity> activityRef;

        MessageHandler(WelcomeActivity activity) {
            activityRef = new WeakReference<WelcomeActivity>(activity);
        }

        public final void handleMessage(Message message) {
            super.handleMessage(message);
            WelcomeActivity activity = activityRef.get();
            switch (message.what) {
                // 读取MAC地址并登录
                case 4:
                    // Message 4 reads the stored address, stores its value back under "wifi", then
                    // chooses between the MAC thread and an immediate auto-login.
                    activity.macAddress = PrefsUtil.getString("wifi");
                    activity.macAddress = "DEVICE_ID_PLACEHOLDER";
                    PrefsUtil.putString("wifi", activity.macAddress);
                    // 没有MAC地址，开线程获取
                    if (TextUtils.isEmpty(activity.macAddress)) {
                        activity.fetchingMac = true;
                        new Thread(activity.new MacFetchTask()).start();
                    // 已有MAC地址，直接登录
                    } else {
                        activity.autoLogin();
                    }
                    break;
                // 获取MAC成功
                case 5:
                    if (!activity.isFinishing()) {
                        activity.macAddress = (String) message.obj;
                        // Colons are removed before use, for example "12:34:56:78:9A:BC" becomes
                        // "123456789ABC".
                        activity.macAddress = activity.macAddress.replace(":", "");
                        // If no credentials are saved, autoLogin opens the login dialog, and
                        // onSignIn then sees fetchingMac and asks for confirmation.
                        activity.autoLogin();
                        new StringBuilder("onCreate mMac: ").append(activity.macAddress);
                    }
                    break;
                // 获取MAC失败
                case 6:
                    // On failure only a report and an error toast follow; no login is started from
                    // this path.
                    if (!activity.isFinishing()) {
                        StatsReporter.report("get mac failed", "get mac failed");
                        activity.toast = ToastUtils.makeErrorToast(activity.context, activity.context.getString(R.string.toast_wifi_mac));
                        activity.toast.show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
