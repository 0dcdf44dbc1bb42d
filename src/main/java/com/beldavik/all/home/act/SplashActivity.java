/*
 * Shows a splash screen while it gathers a channel category, either parsed from cached JSON or
 * fetched over the network, turns its "ChannelList" entry into a program list, and then opens
 * HomeActivity with both as extras. Several boolean fields act as gates: onCreate, the category
 * callback, the region result and the request status each set one and call checkNavigate, which
 * starts HomeActivity only when every gate is open and only the first time. With no network at
 * startup, onCreate shows a dialog and returns before any request is made, so that launch never
 * navigates. onDestroy cancels the outstanding requests by tag and by listener.
 */
package com.beldavik.all.home.act;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.ChannelCategoryListener;
import app.ui.CategoryFetcher;
import app.ui.ConfigCache;
import app.ui.IpLocator;
import app.ui.DebugLog;
import app.ui.LocaleHelper;
import app.ui.NetworkDialog;
import app.ui.AppHelper;
import app.ui.PrefsUtil;
import app.ui.RequestManager;
import app.ui.ResultListener;

import app.ui.UpdateChecker;
import app.ui.UpdateListener;
import app.ui.ViewAnimator;

import com.alibaba.fastjson.JSONObject;
import com.beldavik.all.R;
import com.beldavik.base.dns.MyDNS;
import com.beldavik.brasiltv.model.bean.Programe;
import com.beldavik.brasiltv.model.bean.ProgrameBean;
import com.beldavik.brasiltv.model.c.CategoryCh;
import com.beldavik.brasiltv.model.c.CategoryItem;
import com.beldavik.brasiltv.ui.Activity.BaseWelcomeActivity;
import com.beldavik.login.effects.Effectstype;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎界面
 */

public class SplashActivity extends BaseWelcomeActivity
        implements ChannelCategoryListener, ResultListener, UpdateListener {

    public Context context;
    CategoryCh category;
    private MyDNS dns;
    private String wifiAddress;
    private boolean initialized; // 初始化
    /**
     * Set only when a non-null category arrives, from the callback or from the cache.
     */
    boolean categoryLoaded; // 加载频道列表
    /**
     * Set by buildProgramList once programeBean holds the built list.
     */
    private boolean programsReady;
    private boolean created; // 创建成功
    /**
     * Stays true until checkNavigate first passes every gate, so repeated calls cannot start
     * HomeActivity twice.
     */
    private boolean shouldNavigate; // 跳转
    private boolean launchPending;
    private boolean networkAvailable;
    /**
     * Set when onStatus reports 2 and never cleared, which stops navigation for the rest of this
     * activity's life.
     */
    private boolean blocked;
    private ArrayList<Programe> programes;
    private ProgrameBean programeBean;
    private UpdateChecker networkListener;
    private CategoryFetcher loadTask;
    private CategoryFetcher channelsTask;
    /**
     * Stays null when nothing is cached or the cached JSON fails to parse; either case falls back
     * to a network fetch.
     */
    CategoryCh cachedCategory;
    NetworkDialog loadingDialog;


    public SplashActivity() {
        programes = null;
        cachedCategory = null;
        initialized = false;
        categoryLoaded = false;
        programsReady = false;
        created = false;
        shouldNavigate = true;
        launchPending = true;
        // Cleared only by a region look-up that reports an unsupported region (onResult)
        networkAvailable = true;
        blocked = false;
    }


    /**
     * 跳转 检查
     */
    final void checkNavigate() {
        // Returns quietly until both data gates and both lifecycle gates are open; each callback
        // calls this again, so an early return only defers navigation.
        if (!programsReady || !categoryLoaded) {
            return;
        }
        if (!created || !initialized) {
            return;
        }
        // A false region result shows an explanation instead of navigating: a region error while
        // the device is online, otherwise a network error. A dialog is requested on every call
        // that reaches this branch.
        if (!networkAvailable) {
            if (blocked) {
                return;
            }
            if (LocaleHelper.isNetworkConnected(context)) {
                AppHelper.showDialog(context, context.getString(R.string.toast_err_country));
                return;
            } else {
                AppHelper.showDialog(context, context.getString(R.string.request_NetworkError));
                return;
            }
        }

        if (blocked) {
            return;
        }
        if (!shouldNavigate) {
            return;
        }
        // Cleared before goHome so any later call returns at the check above.
        shouldNavigate = false;

        goHome();
    }

    /**
     * 跳转主页
     */
    private void goHome() {
        Intent intent = new Intent();
        intent.setClass(this, HomeActivity.class);
        intent.putExtra("extra_category_list", category);
        intent.putExtra("extra_programe_list", programeBean);
        startActivity(intent);
        // Finishing the splash keeps it off the back stack, so Back from HomeActivity does not
        // return here.
        finish();
    }

    /**
     * 构造频道列表
     */
    final void buildProgramList() {
        programeBean = new ProgrameBean();
        programes = new ArrayList<>();
        // A null category list is treated as empty; the loop then adds nothing, yet programsReady
        // is still set and navigation proceeds with an empty list.
        List<CategoryItem> categoryItemList = category.getCategory() != null ? category.getCategory() : new ArrayList<CategoryItem>();
        for (CategoryItem categoryItem : categoryItemList) {
            // Only the first item named "ChannelList" is used; the break below skips any later
            // ones.
            if (!categoryItem.getName().equals("ChannelList")) {
                continue;
            }
            List<String> channelIdList = categoryItem.getSubcategory();

            // Each subcategory string becomes one Programe with that sid and the fixed host; for
            // example ["101","102"] yields two programs.
            for (int i = 0; i < channelIdList.size(); i++) {
                String sid = channelIdList.get(i);
                Programe programe = new Programe();
                programe.setSid(sid);
                programe.setIp("tvhost.example");
                programes.add(programe);
            }
            break;
        }
        programeBean.setmPros(programes);
        programsReady = true;
        checkNavigate();
    }


    /**
     * 回调 频道列表
     *
     * @param cateBean
     */
    @Override
    public final void onCategoryLoaded(final CategoryCh cateBean) {
        // A null category is ignored, leaving categoryLoaded false so navigation keeps waiting.
        if (cateBean != null) {
            categoryLoaded = true;
            category = cateBean;
            buildProgramList();
            checkNavigate();
        }
    }


    /**
     * 列表 为空回调
     */
    @Override
    public final void onEmpty() {
        final String msg = context.getString(R.string.get_category_ch_failed);
        // No dialog is built for an activity that is already closing.
        if (isFinishing()) {
            return;
        }

        final Dialog dialog0;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.goporn_auth_toast_dialog, null);
        final RelativeLayout layout = (RelativeLayout) dialogView.findViewById(R.id.auth_toast_rl);
        TextView text = (TextView) dialogView.findViewById(R.id.auth_toast_txt);
        Button button = (Button) dialogView.findViewById(R.id.btn_continue);
        dialog0 = builder.create();
        if (!TextUtils.isEmpty(msg)) {
            text.setText(msg);
        }
        // The dialog cannot be cancelled by Back or outside touches; only the button dismisses it,
        // and dismissing neither retries nor navigates.
        dialog0.setCancelable(false);
        dialog0.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                ViewAnimator animator = Effectstype.RotateBottom.getAnimator();
                animator.setDuration2(Math.abs(300));
                animator.animate(layout);
            }
        });
        // The custom view replaces the window content after show(), over a transparent background
        // so only the inflated layout is visible.
        dialog0.show();
        dialog0.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog0.getWindow().setContentView(dialogView);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog0.dismiss();
            }
        });
    }

    /**
     * 回调 请求状态
     *
     * @param status
     */
    @Override
    public final void onStatus(int status) {
        // Only status 2 has an effect; other values are ignored.
        if (status == 2) {
            blocked = true;
        }
    }

    @Override
    public final void onResult(boolean b) {
        // A false result makes the next checkNavigate show a dialog rather than navigate.
        networkAvailable = b;
        checkNavigate();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Create
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        context = this;

        //------------------------------- 启动界面版本号 ---------------------
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.app_dVersion) + "2.0.4");
        AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) findViewById(R.id.iv_loading)).getBackground();
        animationDrawable.start();

        // Set before the connectivity check, so it is true even when onCreate returns early.
        created = true;

        boolean status = true;
        if (!LocaleHelper.isNetworkConnected(context)) {
            status = false;
            loadingDialog = new NetworkDialog(context, R.style.dialog);
            loadingDialog.settingListener = new NetworkDialog.NetworkDialogListener() {
                @Override
                public void onAction() {
                    Intent intent = new Intent();
                    // Opens the system Settings screen, then closes the splash.
                    intent.setClassName("com.android.settings", "com.android.settings.Settings");
                    startActivity(intent);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    finish();
                }
            };
            loadingDialog.exitListener = new NetworkDialog.NetworkDialogListener() {
                @Override
                public void onAction() {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        finish();
                    }
                }
            };

            // loadingDialog was assigned just above, so this shows the dialog.
            if (loadingDialog == null) {
                loadingDialog = new NetworkDialog(context, R.style.dialog);
            } else {
                loadingDialog.show();
            }
        }
        // Without a connection no request is started and initialized stays false, so navigation
        // cannot happen on this launch.
        if (!status) {
            return;
        }
        // The region look-up runs only when no country has been stored yet.
        if (TextUtils.isEmpty(PrefsUtil.get("country"))) {
            RequestManager.getInstance();
            new IpLocator(this, RequestManager.getQueue(), "SplashActivity").fetch();
        }
        RequestManager.getInstance();
        dns = new MyDNS(this, RequestManager.getQueue(), "SplashActivity");
        dns.start();
        channelsTask = new CategoryFetcher(this, RequestManager.getQueue(), "SplashActivity");

        if (channelsTask == null) {
            throw new RuntimeException("ChannelsTaskManage no init");
        } else if (ConfigCache.isCategoryCached()) {
            String categoryJson = ConfigCache.load("category");
            try {
                cachedCategory = JSONObject.parseObject(categoryJson, CategoryCh.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cachedCategory != null) {
                // onCreate runs on the UI thread, so this Runnable executes at once; its
                // checkNavigate returns because initialized is still false, and the call at the
                // end of onCreate performs the navigation.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        category = cachedCategory;
                        categoryLoaded = true;
                        buildProgramList();
                        checkNavigate();
                    }
                });
            } else {
                channelsTask.fetchCategory();
            }
        } else {
            channelsTask.fetchCategory();
        }
        networkListener = new UpdateChecker(context, this);
        wifiAddress = AppHelper.getMacAddress();
        wifiAddress = wifiAddress.toLowerCase();
        // The lowercased hardware address and the device serial are stored in preferences for
        // later use.
        PrefsUtil.put("wifi", wifiAddress);
        PrefsUtil.put("UesrName", Build.SERIAL);
        PrefsUtil.put("UesrPWD", "");
        // Set last so navigation cannot start before every setup step above has run.
        initialized = true;
        checkNavigate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.flush();
        AppHelper.dismissDialog();
        if (dns != null) {
            dns.setCancelQueue();
            dns = null;
        }

        // Fetchers are flagged cancelled and released so they are not reused after destruction.
        if (loadTask != null) {
            loadTask.cancelled = true;
            loadTask = null;
        }
        if (channelsTask != null) {
            channelsTask.cancelled = true;
            channelsTask = null;
        }
        if (networkListener != null) {
            UpdateChecker checker = networkListener;
            RequestManager.getInstance();
            // Requests tagged with the update checker are dropped from the shared queue.
            RequestManager.getQueue().cancelAll(checker);
            networkListener = null;
        }
        RequestManager.getInstance();
        // Cancels every request tagged "SplashActivity", the tag given to the region, MyDNS and
        // category requests in onCreate.
        RequestManager.getQueue().cancelAll("SplashActivity");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * 内存剪切
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
