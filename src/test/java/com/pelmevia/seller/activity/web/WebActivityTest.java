/*
 * Tests that WebActivity loads the url another screen passes under WebActivity.SIGN into its
 * WebView, and that the title bar's back button closes it.
 */
package com.pelmevia.seller.activity.web;

import android.content.Intent;
import android.webkit.WebView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A web page opened by another screen (e.g. a lesson of the merchant college). */
public class WebActivityTest extends JobTest {

    @Test
    public void pageOfTheCallerIsLoaded() throws Exception {
        WebActivity web = open(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra(WebActivity.SIGN, "https://www.shop-platform.example/study/1.html"));
        // The shadow WebView records the last url given to it, so this checks that the extra
        // reached the WebView unchanged.
        assertEquals("https://www.shop-platform.example/study/1.html", shadowOf((WebView) web.findViewById(R.id.activity_web_webview)).getLastLoadedUrl());
        web.findViewById(R.id.title_back_img).performClick();
        assertEquals(true, web.isFinishing());
    }
}
