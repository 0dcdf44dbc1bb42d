/*
 * On each broadcast it receives, lazily creates the shared DateChangeManager singleton when none
 * exists, then iterates that manager's listener collection when it is non-null and non-empty.
 */
package com.beldavik.all.home.receiver;

import app.ui.DateChangeManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DateChangedReceiver extends BroadcastReceiver {

    public final String tag = getClass().getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        // 懒加载单例
        if (DateChangeManager.instance == null) {
            DateChangeManager.instance = new DateChangeManager();
        }
        DateChangeManager util = DateChangeManager.instance;

        if (util.listeners != null && util.listeners.size() > 0) {

            for (Object listener : util.listeners) {
            }
        }
    }
}
