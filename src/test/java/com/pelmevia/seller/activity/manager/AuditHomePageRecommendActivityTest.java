/*
 * Covers review of a recommended-goods ad, reusing the banner test's PRICE and BANNER_INFO
 * addresses. It shares the approve and reject controls and endpoints with the top-banner review,
 * but its approval also posts type "6". A 200 reply finishes the screen, while 400 keeps it open
 * after the request has gone out.
 */
package com.pelmevia.seller.activity.manager;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 首页好物推荐广告的审核页：AuditRecommendFragment 点一条打开它（id、banner_id、type）。 */
public class AuditHomePageRecommendActivityTest extends JobTest {

    /**
     * Always opens with type "1", so the audit buttons are present in every test here.
     */
    private AuditHomePageRecommendActivity openRecommend() throws Exception {
        loginAs(MANAGER);
        reply(AuditHomePageAdvertisingActivityTest.PRICE, "{\"status\":200,\"result\":{\"headline\":\"10\",\"national_headline\":\"30\"}}");
        // The picture is empty, and end minus start is 86400 seconds, one day, shown as 共2天
        // because both days count.
        reply(AuditHomePageAdvertisingActivityTest.BANNER_INFO, "{\"status\":200,\"result\":{\"id\":\"71\",\"banner_id\":\"72\",\"title\":\"好物推荐：手工水饺\","
                + "\"picture\":\"\",\"start_time\":\"1700049600\",\"end_time\":\"1700136000\",\"city_id\":\"0\",\"money\":\"60\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuditHomePageRecommendActivity.class)
                .putExtra("id", "71").putExtra("banner_id", "72").putExtra("type", "1");
        return open(AuditHomePageRecommendActivity.class, intent);
    }

    @Test
    public void showsTheAdAndApprovesIt() throws Exception {
        reply(HttpStatic.BANNERAUDITADOPT, "{\"status\":200,\"msg\":\"审核通过\"}");
        AuditHomePageRecommendActivity screen = openRecommend();
        String shown = Screens.show(screen);
        assertTrue(shown, shown.contains("好物推荐：手工水饺") && shown.contains("共2天") && shown.contains("60"));

        screen.findViewById(R.id.activity_audit_home_page_advertising_agree).performClick();
        Screens.settle(screen);
        assertEquals("72", sent(HttpStatic.BANNERAUDITADOPT).fields.get("banner_id"));
        assertEquals("9001", sent(HttpStatic.BANNERAUDITADOPT).fields.get("user_id"));
        // Type "6" comes from the screen itself, not from the intent, whose type is "1".
        assertEquals("6", sent(HttpStatic.BANNERAUDITADOPT).fields.get("type"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rejectsWithAReason() throws Exception {
        reply(HttpStatic.BANNERREJECT, "{\"status\":200,\"msg\":\"已驳回\"}");
        AuditHomePageRecommendActivity screen = openRecommend();
        screen.findViewById(R.id.activity_audit_home_page_advertising_blocking).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_blocking_reason)).setText("与商品不符");
        dialog.findViewById(R.id.dialog_blocking_ok_btn).performClick();
        Screens.settle(screen);
        // Rejection sends banner_id 72, not the id 71 used to load the details.
        assertEquals("72", sent(HttpStatic.BANNERREJECT).fields.get("banner_id"));
        assertEquals("与商品不符", sent(HttpStatic.BANNERREJECT).fields.get("reason"));
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusedAuditKeepsTheScreen() throws Exception {
        reply(HttpStatic.BANNERAUDITADOPT, "{\"status\":400,\"msg\":\"该广告已审核\"}");
        AuditHomePageRecommendActivity screen = openRecommend();
        screen.findViewById(R.id.activity_audit_home_page_advertising_agree).performClick();
        Screens.settle(screen);
        // The failure case checks only that the approval went out and that the screen stayed; its
        // toast is not examined.
        assertTrue(wasSent(HttpStatic.BANNERAUDITADOPT));
        assertFalse(screen.isFinishing());
    }
}
