/*
 * Checks that the goods page loads its url extra into the web view, and that a load error replaces
 * the web view with the error view.
 */
package com.pelmevia.seller.activity.homepage.product;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A goods page shown from its address. */
public class ProductDetailActivityTest extends JobTest {

    @Test
    public void pageLoadsAndAFailedLoadShowsTheError() throws Exception {
        ProductDetailActivity screen = open(ProductDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("url", "https://www.shop-platform.example/goods/88.html"));
        WebView web = screen.findViewById(R.id.webView1);
        assertEquals("https://www.shop-platform.example/goods/88.html", shadowOf(web).getLastLoadedUrl());
        // Before any failure the error view stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.error).getVisibility());

        // Calls the client's error callback directly with code -2, WebViewClient's host lookup
        // failure, instead of causing a real network fault.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", "https://www.shop-platform.example/goods/88.html");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error).getVisibility());
        assertEquals(View.GONE, web.getVisibility());
    }
}
