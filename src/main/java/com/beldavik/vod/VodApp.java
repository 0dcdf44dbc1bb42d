/*
 * Hooks into application startup and keeps the Application in a static field, so code without a
 * Context can reach it through getApplication. onCreate must run before any such call.
 */
package com.beldavik.vod;

import app.ui.ApplicationCallback;
import app.ui.DebugLog;

import android.annotation.SuppressLint;
import android.app.Application;

import com.beldavik.base.BaseApplication;

public class VodApp implements ApplicationCallback {
    @SuppressLint("StaticFieldLeak")
    private static Application mApp;

    /**
     * Returns null until onCreate has run.
     */
    public static Application getApplication() {
        return mApp;
    }

    @Override
    public void onCreate(BaseApplication application) {
        // Called only so that the DebugLog instance exists before the rest of startup; the return
        // value is discarded.
        DebugLog.getInstance();
        mApp = application;
    }
}
