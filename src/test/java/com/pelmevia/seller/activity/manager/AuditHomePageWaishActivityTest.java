/*
 * Covers review of a home-page waist ad with the same flow as the top banner. Details come from
 * BANNER_INFO, approval goes to BANNERAUDITADOPT, and rejection with a reason goes to
 * BANNERREJECT, finishing on status 200. Here the ad is limited to one city and lasts one day, and
 * type "2" hides the audit buttons.
 */
package com.pelmevia.seller.activity.manager;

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
import static org.junit.Assert.assertTrue;

/** 首页腰条广告的审核页：AuditWaishFragment 点一条打开它（id、banner_id、type）。 */
public class AuditHomePageWaishActivityTest extends JobTest {

    private AuditHomePageWaishActivity openWaist(String type) throws Exception {
        loginAs(MANAGER);
        reply(AuditHomePageAdvertisingActivityTest.PRICE, "{\"status\":200,\"result\":{\"headline\":\"10\",\"national_headline\":\"30\"}}");
        // Equal start and end times give a zero-second span, which the screen shows as 共1天.
        // city_id 110100, unlike "0", selects the local-city radio button rather than the
        // nationwide one.
        reply(AuditHomePageAdvertisingActivityTest.BANNER_INFO, "{\"status\":200,\"result\":{\"id\":\"61\",\"banner_id\":\"62\",\"title\":\"新店开业腰条\","
                + "\"picture\":\"\",\"start_time\":\"1700049600\",\"end_time\":\"1700049600\",\"city_id\":\"110100\",\"money\":\"10\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuditHomePageWaishActivity.class)
                .putExtra("id", "61").putExtra("banner_id", "62").putExtra("type", type);
        return open(AuditHomePageWaishActivity.class, intent);
    }

    @Test
    public void showsTheWaistAdAndApprovesIt() throws Exception {
        reply(HttpStatic.BANNERAUDITADOPT, "{\"status\":200,\"msg\":\"审核通过\"}");
        AuditHomePageWaishActivity screen = openWaist("1");
        String shown = Screens.show(screen);
        assertTrue(shown, shown.contains("新店开业腰条") && shown.contains("2023-11-15") && shown.contains("共1天"));
        assertTrue(((RadioButton) screen.findViewById(R.id.activity_headline_local_city)).isChecked());

        screen.findViewById(R.id.activity_audit_home_page_advertising_agree).performClick();
        Screens.settle(screen);
        // Approval sends banner_id 62, not the id 61 the intent also carries.
        assertEquals("62", sent(HttpStatic.BANNERAUDITADOPT).fields.get("banner_id"));
        assertEquals("9001", sent(HttpStatic.BANNERAUDITADOPT).fields.get("user_id"));
        assertEquals("审核通过", Screens.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rejectsWithAReason() throws Exception {
        reply(HttpStatic.BANNERREJECT, "{\"status\":200,\"msg\":\"已驳回\"}");
        AuditHomePageWaishActivity screen = openWaist("1");
        screen.findViewById(R.id.activity_audit_home_page_advertising_blocking).performClick();
        // The dialog is the one opened by the reject tap just above; its text travels as the
        // reason field.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_blocking_reason)).setText("内容违规");
        dialog.findViewById(R.id.dialog_blocking_ok_btn).performClick();
        Screens.settle(screen);
        assertEquals("62", sent(HttpStatic.BANNERREJECT).fields.get("banner_id"));
        assertEquals("内容违规", sent(HttpStatic.BANNERREJECT).fields.get("reason"));
        assertEquals("已驳回", Screens.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void auditedAdHasNoAuditButtons() throws Exception {
        AuditHomePageWaishActivity screen = openWaist("2");
        // Type "2" leaves the details loaded but sets the buttons' view to GONE.
        assertEquals(View.GONE, screen.findViewById(R.id.activity_goods_information_ok_btn).getVisibility());
        assertTrue(Screens.show(screen).contains("新店开业腰条"));
    }
}
