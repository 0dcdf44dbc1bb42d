package com.beldavik.all.home.act;

/**
 * The base of the home package's screens: the VOD screens' base activity, plus the flag that
 * tells a screen its entry callback has already run.
 */
public class BaseActivity extends com.beldavik.vod.act.BaseActivity {

    protected boolean callbackTriggered;
}
