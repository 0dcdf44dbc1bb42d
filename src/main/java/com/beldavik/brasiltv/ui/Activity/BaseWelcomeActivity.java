/*
 * Base activity that closes itself in two ways: when the HomeKeyObserver it creates calls
 * onFinish, and when the back key is pressed. The observer is built and given its listener in
 * onCreate, started in onResume and stopped in onPause, so it runs only between resume and pause.
 * Subclasses share the protected helper field.
 */
package com.beldavik.brasiltv.ui.Activity;

import app.ui.HomeKeyObserver;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

public abstract class BaseWelcomeActivity extends Activity {
    protected HomeKeyObserver helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        helper =new HomeKeyObserver(this);
        helper.homeKeyListener = new HomeKeyObserver.HomeKeyListener() {
            @Override
            public final void onFinish() {
                try {
                    // Any exception from finish is caught and printed, so it does not leave the
                    // observer's callback.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity first; the event still goes on to the default handler, and
        // that handler's result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish ();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // helper is protected, so a subclass could reset it; the null check then skips start here
        // and stop in onPause.
        if(helper != null) {
            helper.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(helper != null) {
            helper.stop();
        }
    }

}
