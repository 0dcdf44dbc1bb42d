/*
 * Checks that starting the Robolectric application runs its whole set-up: the image loader is
 * initialised and the AppLists preference holds a 24-character string.
 */
package com.beldavik.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ui.PrefsUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void applicationStartsWhole() {
        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals(24, PrefsUtil.getString("AppLists").length());
    }
}
