/*
 * Tests for the headline audit screen, opened with id, headline_id and type extras. It loads
 * prices from the shared PRICE address and the headline by id from HEADLINE_INFO, then shows
 * title, content, start day, day count and money. Agree posts headline_id to AGREEMENT, and reject
 * posts headline_id plus the typed text to OVERRULE. The two ids serve apart: id loads the
 * headline, headline_id carries the verdict. A 200 reply finishes the screen, while any other
 * status only toasts msg.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** OK卖头条的审核页：AuditHeadlineFragment 点一条打开它（id、headline_id、type）。 */
public class AuditXiuPinHeadlineActivityTest extends JobTest {

    /**
     * Full address of the detail request, used for both the canned reply and the sent lookup.
     */
    static final String HEADLINE_INFO = "http://www.seller.example/index.php/Home/V2Shop/getHeadlineInfo";

    /**
     * Registers the price and detail replies before open, since both are requested while the
     * screen is created.
     */
    private AuditXiuPinHeadlineActivity openHeadline(String type) throws Exception {
        loginAs(MANAGER);
        // Price reply borrowed from AuditHomePageAdvertisingActivityTest; headline is 10 and
        // national_headline is 30.
        reply(AuditHomePageAdvertisingActivityTest.PRICE, "{\"status\":200,\"result\":{\"headline\":\"10\",\"national_headline\":\"30\"}}");
        // start_time and end_time are seconds 172800 apart, two days, yet the screen is expected
        // to show 共3天, so the count includes both end days.
        reply(HEADLINE_INFO, "{\"status\":200,\"result\":{\"id\":\"81\",\"title\":\"本周特价\",\"content\":\"全场八折\","
                + "\"start_time\":\"1700049600\",\"end_time\":\"1700222400\",\"city_id\":\"110100\",\"money\":\"30\"}}");
        // id 81 and headline_id 82 differ, so the asserts show that id feeds the detail request
        // and headline_id the verdict.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuditXiuPinHeadlineActivity.class)
                .putExtra("id", "81").putExtra("headline_id", "82").putExtra("type", type);
        return open(AuditXiuPinHeadlineActivity.class, intent);
    }

    @Test
    public void showsTheHeadlineAndApprovesIt() throws Exception {
        reply(HttpStatic.AGREEMENT, "{\"status\":200,\"msg\":\"审核通过\"}");
        AuditXiuPinHeadlineActivity screen = openHeadline("1");
        assertEquals("81", sent(HEADLINE_INFO).fields.get("id"));
        String shown = Screens.show(screen);
        assertTrue(shown, shown.contains("本周特价") && shown.contains("全场八折") && shown.contains("2023-11-15")
                && shown.contains("共3天") && shown.contains("30"));
        // With this reply the local-city option is expected to be checked.
        assertTrue(((RadioButton) screen.findViewById(R.id.activity_headline_local_city)).isChecked());

        screen.findViewById(R.id.activity_audit_headline_agree).performClick();
        Screens.settle(screen);
        assertEquals("82", sent(HttpStatic.AGREEMENT).fields.get("headline_id"));
        assertEquals("9001", sent(HttpStatic.AGREEMENT).fields.get("user_id"));
        assertEquals("审核通过", Screens.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rejectsWithAReason() throws Exception {
        reply(HttpStatic.OVERRULE, "{\"status\":200,\"msg\":\"已驳回\"}");
        AuditXiuPinHeadlineActivity screen = openHeadline("1");
        screen.findViewById(R.id.activity_audit_headline_blocking).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_blocking_reason)).setText("标题夸大");
        dialog.findViewById(R.id.dialog_blocking_ok_btn).performClick();
        Screens.settle(screen);
        assertEquals("82", sent(HttpStatic.OVERRULE).fields.get("headline_id"));
        // The rejection text is sent as content, not as reason like on the merchant-admission
        // screen.
        assertEquals("标题夸大", sent(HttpStatic.OVERRULE).fields.get("content"));
        assertEquals("已驳回", Screens.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusedAuditKeepsTheScreen() throws Exception {
        reply(HttpStatic.AGREEMENT, "{\"status\":400,\"msg\":\"头条已审核\"}");
        AuditXiuPinHeadlineActivity screen = openHeadline("1");
        screen.findViewById(R.id.activity_audit_headline_agree).performClick();
        Screens.settle(screen);
        assertEquals("头条已审核", Screens.toast());
        // A status of 400 toasts msg and leaves the screen open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void auditedHeadlineHasNoAuditButtons() throws Exception {
        AuditXiuPinHeadlineActivity screen = openHeadline("2");
        // Type "2" hides the button bar but keeps the headline content on screen.
        assertEquals(View.GONE, screen.findViewById(R.id.activity_goods_information_ok_btn).getVisibility());
        assertTrue(Screens.show(screen).contains("本周特价"));
    }
}
