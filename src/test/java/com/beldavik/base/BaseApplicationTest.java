package com.beldavik.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.ui.PrefsUtil;

import com.beldavik.brasiltv.TvApp;
import com.beldavik.vod.VodApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void applicationStartsWhole() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.getInstance());
        assertSame(app, TvApp.getApplication());
        assertSame(app, VodApp.getApplication());
        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals(24, PrefsUtil.getString("AppLists").length());
    }
}
