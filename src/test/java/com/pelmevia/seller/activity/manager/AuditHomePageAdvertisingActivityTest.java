/*
 * Covers review of a home-page top banner. Opening fetches prices from PRICE and the banner from
 * BANNER_INFO by the id extra. Approval posts banner_id and user_id to BANNERAUDITADOPT. Rejection
 * posts banner_id, user_id and reason to BANNERREJECT once the dialog finds a non-empty reason. A
 * 200 reply toasts the message and finishes; other statuses keep the screen. Type "2" hides the
 * audit buttons and any approve text.
 */
package com.pelmevia.seller.activity.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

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

/** 首页置顶广告的审核页：AuditBannerFragment 点一条打开它（id、banner_id、type）。 */
public class AuditHomePageAdvertisingActivityTest extends JobTest {

    /**
     * Package-visible so the recommend and waist-ad tests reuse the same addresses and replies.
     */
    static final String PRICE = "http://www.seller.example/index.php/Home/V2Shop/getHeadlinePrice";
    static final String BANNER_INFO = "http://www.seller.example/index.php/Home/V2Shop/getBannerInfo";

    /** 打开审核页，像 AuditBannerFragment 那样带上 id、banner_id 和列表页的 type。 */
    private AuditHomePageAdvertisingActivity openBanner(String type) throws Exception {
        loginAs(MANAGER);
        // Both replies must exist before opening, since the screen asks for the prices and the
        // banner while starting.
        reply(PRICE, "{\"status\":200,\"result\":{\"headline\":\"10\",\"national_headline\":\"30\"}}");
        // The timestamps are 172800 seconds apart, so 共3天 counts both the first and last day.
        // city_id "0" selects the nationwide radio button, and money 90 is shown as is.
        reply(BANNER_INFO, "{\"status\":200,\"result\":{\"id\":\"41\",\"banner_id\":\"51\",\"title\":\"双十一大促\","
                + "\"picture\":\"http://www.seller.example/img/ad.jpg\",\"start_time\":\"1700049600\",\"end_time\":\"1700222400\","
                + "\"city_id\":\"0\",\"money\":\"90\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuditHomePageAdvertisingActivity.class)
                .putExtra("id", "41").putExtra("banner_id", "51").putExtra("type", type);
        return open(AuditHomePageAdvertisingActivity.class, intent);
    }

    /**
     * Taps reject and returns the dialog it shows, the newest one Robolectric has tracked.
     */
    private static Dialog rejectDialog(Activity screen) {
        screen.findViewById(R.id.activity_audit_home_page_advertising_blocking).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsTheBannerAndApprovesIt() throws Exception {
        reply(HttpStatic.BANNERAUDITADOPT, "{\"status\":200,\"msg\":\"审核通过\"}");
        AuditHomePageAdvertisingActivity screen = openBanner("1");
        // The detail request uses id 41, while both audit posts below use banner_id 51, so the two
        // extras must not be swapped.
        assertEquals("41", sent(BANNER_INFO).fields.get("id"));
        String shown = Screens.show(screen);
        assertTrue(shown, shown.contains("双十一大促") && shown.contains("2023-11-15") && shown.contains("2023-11-17")
                && shown.contains("共3天") && shown.contains("90"));
        assertTrue(((RadioButton) screen.findViewById(R.id.activity_headline_country)).isChecked());

        screen.findViewById(R.id.activity_audit_home_page_advertising_agree).performClick();
        Screens.settle(screen);
        assertEquals("51", sent(HttpStatic.BANNERAUDITADOPT).fields.get("banner_id"));
        assertEquals("9001", sent(HttpStatic.BANNERAUDITADOPT).fields.get("user_id"));
        assertEquals("审核通过", Screens.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rejectsWithAReason() throws Exception {
        reply(HttpStatic.BANNERREJECT, "{\"status\":200,\"msg\":\"已驳回\"}");
        AuditHomePageAdvertisingActivity screen = openBanner("1");
        Dialog dialog = rejectDialog(screen);
        // An empty reason is caught inside the dialog, which stays open and usable for a second
        // try.
        dialog.findViewById(R.id.dialog_blocking_ok_btn).performClick();
        assertEquals("请填写驳回理由", Screens.toast());
        assertFalse(wasSent(HttpStatic.BANNERREJECT));

        ((EditText) dialog.findViewById(R.id.dialog_blocking_reason)).setText("图片不清晰");
        dialog.findViewById(R.id.dialog_blocking_ok_btn).performClick();
        Screens.settle(screen);
        assertEquals("51", sent(HttpStatic.BANNERREJECT).fields.get("banner_id"));
        assertEquals("9001", sent(HttpStatic.BANNERREJECT).fields.get("user_id"));
        assertEquals("图片不清晰", sent(HttpStatic.BANNERREJECT).fields.get("reason"));
        assertEquals("已驳回", Screens.toast());
        // A successful reject closes the dialog as well as the screen.
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusedAuditKeepsTheScreen() throws Exception {
        reply(HttpStatic.BANNERAUDITADOPT, "{\"status\":400,\"msg\":\"该广告已审核\"}");
        AuditHomePageAdvertisingActivity screen = openBanner("1");
        screen.findViewById(R.id.activity_audit_home_page_advertising_agree).performClick();
        Screens.settle(screen);
        assertEquals("该广告已审核", Screens.toast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void auditedBannerHasNoAuditButtons() throws Exception {
        AuditHomePageAdvertisingActivity screen = openBanner("2");
        assertEquals(View.GONE, screen.findViewById(R.id.activity_goods_information_ok_btn).getVisibility());
        // Besides the hidden button view, no text containing 通过 is left on screen.
        assertFalse(Screens.show(screen).contains("通过"));
        assertTrue(Screens.show(screen).contains("双十一大促"));
    }
}
