/*
 * Covers the manager's review of a merchant's event. The screen fetches the event by the
 * activity_id extra, sent as id, and shows its name, address, times, day count and intro. Approval
 * and rejection both post to ACTIVITYAUDITTHROUGH, with status "1" or "2" and the reason in info.
 * A 200 reply toasts and finishes, while other statuses keep the screen. The type extra "2" marks
 * an already reviewed event and hides the buttons.
 */
package com.pelmevia.seller.activity.manager;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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

/** 商家发布活动的审核页：AuditReleaseActivityFragment 点一条打开它（activity_id、type）。 */
public class AuditActivityReleaseActivityTest extends JobTest {

    /**
     * Registers the event reply before opening, since the screen requests it as it starts.
     */
    private AuditActivityReleaseActivity openActivityRelease(String type) throws Exception {
        loginAs(MANAGER);
        // Start and end are Unix seconds 172800 apart, two days, which the screen shows as 共3天
        // because both end days are counted.
        reply(HttpStatic.ACTIVITYINFO, "{\"status\":200,\"result\":{\"name\":\"周末读书会\",\"address\":\"朝阳区图书馆\",\"address_info\":\"三层报告厅\","
                + "\"start\":\"1700049600\",\"end\":\"1700222400\",\"intro\":\"一起读一本书\",\"img\":[\"http://www.seller.example/img/a1.jpg\"]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuditActivityReleaseActivity.class)
                .putExtra("activity_id", "31").putExtra("type", type);
        return open(AuditActivityReleaseActivity.class, intent);
    }

    @Test
    public void showsTheActivityAndApprovesIt() throws Exception {
        reply(HttpStatic.ACTIVITYAUDITTHROUGH, "{\"status\":200,\"msg\":\"审核通过\"}");
        AuditActivityReleaseActivity screen = openActivityRelease("1");
        assertEquals("31", sent(HttpStatic.ACTIVITYINFO).fields.get("id"));
        String shown = Screens.show(screen);
        // Passing the displayed text as the message makes a failure print everything on screen.
        assertTrue(shown, shown.contains("周末读书会") && shown.contains("朝阳区图书馆") && shown.contains("三层报告厅")
                && shown.contains("2023-11-15") && shown.contains("2023-11-17") && shown.contains("共3天") && shown.contains("一起读一本书"));

        screen.findViewById(R.id.activity_audit_release_agree).performClick();
        Screens.settle(screen);
        assertEquals("1", sent(HttpStatic.ACTIVITYAUDITTHROUGH).fields.get("status"));
        assertEquals("31", sent(HttpStatic.ACTIVITYAUDITTHROUGH).fields.get("activity_id"));
        assertEquals("9001", sent(HttpStatic.ACTIVITYAUDITTHROUGH).fields.get("user_id"));
        // Approval sends an empty info rather than omitting the field.
        assertEquals("", sent(HttpStatic.ACTIVITYAUDITTHROUGH).fields.get("info"));
        assertEquals("审核通过", Screens.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rejectsWithAReason() throws Exception {
        reply(HttpStatic.ACTIVITYAUDITTHROUGH, "{\"status\":200,\"msg\":\"已驳回\"}");
        AuditActivityReleaseActivity screen = openActivityRelease("1");
        // The reject button opens a dialog. Its OK button sends the typed reason with status "2"
        // and dismisses the dialog before the screen finishes.
        screen.findViewById(R.id.activity_audit_release_blocking).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_blocking_reason)).setText("地址不详");
        dialog.findViewById(R.id.dialog_blocking_ok_btn).performClick();
        Screens.settle(screen);
        assertEquals("2", sent(HttpStatic.ACTIVITYAUDITTHROUGH).fields.get("status"));
        assertEquals("地址不详", sent(HttpStatic.ACTIVITYAUDITTHROUGH).fields.get("info"));
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusedAuditKeepsTheScreen() throws Exception {
        reply(HttpStatic.ACTIVITYAUDITTHROUGH, "{\"status\":400,\"msg\":\"活动已下架\"}");
        AuditActivityReleaseActivity screen = openActivityRelease("1");
        screen.findViewById(R.id.activity_audit_release_agree).performClick();
        Screens.settle(screen);
        assertEquals("活动已下架", Screens.toast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void auditedActivityHasNoAuditButtons() throws Exception {
        AuditActivityReleaseActivity screen = openActivityRelease("2");
        // With type "2" the view holding the audit buttons is GONE, while the details still load.
        assertEquals(View.GONE, screen.findViewById(R.id.activity_goods_information_ok_btn).getVisibility());
        assertTrue(Screens.show(screen).contains("周末读书会"));
    }
}
