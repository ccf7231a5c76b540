/*
 * Checks that application start-up leaves the shared services ready. The running application is
 * the MyApplication singleton, preferences written through SharedPreferencesUtil read back the
 * same value, and the image loader is already initialised, so no screen has to set it up.
 */
package com.pelmevia.seller.application;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The app's start: what every screen takes for granted is ready before the first one opens. */
public class MyApplicationTest extends JobTest {

    @Test
    public void startMakesTheAppSettingsAndImageLoadingReady() {
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
        // the app settings (reminders, counters) live in the application's preferences
        SharedPreferencesUtil.setNewOrderMessage("订单提醒", false);
        assertFalse(SharedPreferencesUtil.getNewOrderMessage("订单提醒"));
        // screens show pictures through the image loader without setting it up themselves
        assertTrue(ImageLoader.getInstance().isInited());
        // An empty address is displayed into a fresh view; the test passes as long as this call
        // does not throw.
        ImageLoader.getInstance().displayImage("", new ImageView(RuntimeEnvironment.getApplication()));
    }
}
