package com.beldavik.brasiltv;

import app.ui.AppInitializer;
import app.ui.ConfigCache;
import app.ui.DebugLog;
import app.ui.DnsEntry;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import com.beldavik.base.BaseApplication;

/**
 * BaseApplication.initModules creates this class by reflection, so it needs a public no-arg
 * constructor. onCreate keeps the application for static access.
 */
public class TvApp implements AppInitializer{

    @SuppressLint("StaticFieldLeak")
    private static Application mApp;

    @Override
    public void onCreate(BaseApplication app) {
        DebugLog.logd();
        mApp = app;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Application getApplication() {
        return mApp;
    }

    public static String getDeviceTag() {
        return  "BR: ";
    }

    public static String getDeviceTag2() {
        return "AR: " ;
    }

    public static String getProgramServer1() {
        String url = "https://guide-one.example/";
        return url;
    }

    public static String getProgramServer2() {
        String url = "https://guide-two.example/";
        return url;
    }

    public static String getAllEpgServer() {
        String url = "https://media-server.example/epg/";
        return url;
    }

    public static String getCategoryServer() {
        String url = "http://main-server.example:8099/" + "category/";
        return url;
    }

    /**
     * This URL has no scheme, unlike getCategoryServer. When matchDns returns an entry with a
     * non-empty ip, every match of entry.host is rewritten with it. replaceAll uses regex
     * syntax, and $ groups in the replacement are expanded.
     */
    public static String getLogoServer() {
        String url = "main-server.example:8099/" + "brlogo/";
        DnsEntry entry = ConfigCache.matchDns(url);
        if (entry != null) {
            if (!TextUtils.isEmpty(entry.ip)) {
                url = url.replaceAll(entry.host, entry.ip);
            }
        }
        return url;
    }
}
