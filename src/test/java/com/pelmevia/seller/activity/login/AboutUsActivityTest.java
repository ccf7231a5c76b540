/*
 * Checks that the text screen takes both its title and its server endpoint from the "from" extra,
 * then shows the returned result in a WebView. Each case queues a reply for one endpoint and opens
 * the screen with a caller name. It then reads the title bar and the HTML last loaded into the
 * WebView. A refused reply must leave nothing loaded.
 */
package com.pelmevia.seller.activity.login;

import android.content.Intent;
import android.webkit.WebView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The texts (about us, agreements, explanations) that other screens open. */
public class AboutUsActivityTest extends JobTest {

    /**
     * Builds the launch intent with only the "from" extra, the one input the screen uses to choose
     * which text to fetch.
     */
    private AboutUsActivity open(String from) throws Exception {
        return open(AboutUsActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class).putExtra("from", from));
    }

    /**
     * Returns null when loadDataWithBaseURL was never called, so a test can tell an unloaded page
     * from an empty one; otherwise returns the HTML data of the last load.
     */
    private static String page(AboutUsActivity screen) {
        WebView web = screen.findViewById(R.id.about_us_web);
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void eachCallerGetsItsOwnText() throws Exception {
        // The result arrives HTML-escaped, and the assertion below shows the screen unescapes
        // &lt;, &gt; and &quot; before loading, so the page gets real tags and quotes.
        reply(HttpStatic.SYSTEM_ABOUT_US, "{\"status\":200,\"result\":\"&lt;p&gt;OK卖 &quot;商家版&quot;&lt;/p&gt;\"}");
        AboutUsActivity about = open("SystemSetActivity");
        assertEquals("关于我们", Screens.text(about, R.id.title_center_text));
        assertEquals("<p>OK卖 \"商家版\"</p>", page(about));

        reply(HttpStatic.SYSTEM_AGREEMENT, "{\"status\":200,\"result\":\"服务协议全文\"}");
        AboutUsActivity agreement = open("RegisterActivity");
        assertEquals("服务协议", Screens.text(agreement, R.id.title_center_text));
        // Only the agreement request is checked for carrying the caller name as its "from" field.
        assertEquals("RegisterActivity", sent(HttpStatic.SYSTEM_AGREEMENT).fields.get("from"));
        assertEquals("服务协议全文", page(agreement));

        reply(HttpStatic.SHOP_YHJSM, "{\"status\":200,\"result\":\"隐私政策全文\"}");
        AboutUsActivity privacy = open("privacy_policy");
        assertEquals("隐私政策", Screens.text(privacy, R.id.title_center_text));
        assertEquals("隐私政策全文", page(privacy));

        reply(HttpStatic.SHOPRENT, "{\"status\":200,\"result\":\"开店费用说明\"}");
        AboutUsActivity rent = open("OpenShopFragment");
        assertEquals("开店说明", Screens.text(rent, R.id.title_center_text));
        assertEquals("开店费用说明", page(rent));
    }

    @Test
    public void refusedTextLeavesThePageEmpty() throws Exception {
        // Status 400 with a msg and no result: the title is still set from the caller, but no page
        // may be loaded.
        reply(HttpStatic.SHOP_AGREEMENT, "{\"status\":400,\"msg\":\"暂无\"}");
        AboutUsActivity screen = open("MerchantInfoActivity");
        assertEquals("商家入驻协议", Screens.text(screen, R.id.title_center_text));
        assertNull(page(screen));
    }
}
