/*
 * Covers the rider registration detail screen. The setup stubs DETAIL with a part-time rider. The
 * screen is reached either by clicking the first row of DeliverRegisterActivity's first list, or
 * through openRider's Intent carrying "type" 0 and "userId". Approving and rejecting both post to
 * DECIDE, with type "1" or "0", deliver_id and remark; a rejection needs a reason typed into a
 * dialog first. After a successful decision the screen finishes and the list screen fetches
 * Manager/examine again. The work-area row starts RangeActivity with the radius in metres.
 */
package com.pelmevia.seller.activity.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;
import com.pelmevia.seller.fragment.manager.InformationNotAuditFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 简历-OK骑手: one rider's registration (a row of DeliverRegisterActivity's lists), approved or rejected. */
public class DeliverRegisterDetailActivityTest extends JobTest {

    /**
     * Both endpoints are built from HttpStatic.GEN plus a path. DETAIL must receive the rider's id
     * under the key user_id.
     */
    private static final String DETAIL = HttpStatic.GEN + "V3Shop/getDeliverRegDetail";
    private static final String DECIDE = HttpStatic.GEN + "Manager/examine_operation";

    @Before
    public void logIn() throws Exception {
        loginAs(MANAGER);
        // full_rider "0" is shown as the part-time rider text. The radius of "3000" is what the
        // work-area test expects to see as an int extra and as "3" on the map screen.
        reply(DETAIL, "{\"status\":200,\"result\":{\"full_rider\":\"0\",\"name\":\"周八\",\"sex\":\"女\",\"age\":\"30\",\"id_card\":\"110101199401011234\","
                + "\"emergency_contact\":\"周母\",\"emergency_contact_phone\":\"13800008888\",\"area_name\":\"西城区\","
                + "\"latitude\":\"39.91\",\"longitude\":\"116.36\",\"radius\":\"3000\"}}");
    }

    private DeliverRegisterDetailActivity openRider() throws Exception {
        // Carries the same rider id the list row passes, so two of the tests can skip the list
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliverRegisterDetailActivity.class).putExtra("type", 0).putExtra("userId", "8102");
        return open(DeliverRegisterDetailActivity.class, intent);
    }

    @Test
    public void showsTheResumeAndApprovalRefreshesTheLists() throws Exception {
        // One pending rider, whose user_id is the id that the detail request must send.
        reply(HttpStatic.GEN + "Manager/examine", "{\"status\":200,\"result\":[{\"user_id\":\"8102\",\"name\":\"周八\",\"status\":\"0\"}]}");
        DeliverRegisterActivity list = open(DeliverRegisterActivity.class);
        Screens.clickRow(InformationNotAuditFragmentTest.list(list, 0), 0);
        Activity screen = Screens.next(list);
        // The clicked row's id reaches the detail request under the key user_id, not under the
        // Intent extra's name userId.
        assertEquals("8102", sent(DETAIL).fields.get("user_id"));
        assertEquals("兼职骑手", Screens.text(screen, R.id.full_rider));
        assertEquals("周八", Screens.text(screen, R.id.deliver_name));
        assertEquals("女", Screens.text(screen, R.id.sex));
        assertEquals("13800008888", Screens.text(screen, R.id.phone));
        assertEquals("西城区", Screens.text(screen, R.id.btn_range));

        reply(DECIDE, "{\"status\":200,\"msg\":\"审核通过\"}");
        // The list is stubbed empty before approving, so the later item count of 0 proves the list
        // was fetched again after the decision.
        reply(HttpStatic.GEN + "Manager/examine", "{\"status\":200,\"result\":[]}");
        screen.findViewById(R.id.activity_deliver_register_agree).performClick();
        Screens.settle(screen);
        Map<String, String> fields = sent(DECIDE).fields;
        assertEquals("9001", fields.get("user_id"));
        // type "1" approves, and the rejection test expects "0". Here user_id is the manager,
        // deliver_id is the rider, and remark is empty on approval.
        assertEquals("1", fields.get("type"));
        assertEquals("8102", fields.get("deliver_id"));
        assertEquals("", fields.get("remark"));
        assertEquals("审核通过", Screens.toast());
        assertTrue(screen.isFinishing());
        Screens.settle(list);
        assertEquals(0, InformationNotAuditFragmentTest.list(list, 0).getAdapter().getItemCount());
    }

    @Test
    public void rejectingNeedsAReason() throws Exception {
        DeliverRegisterDetailActivity screen = openRider();
        screen.findViewById(R.id.activity_deliver_register_disagree).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty reason only toasts. No request goes out, and the same dialog is
        // reused below.
        dialog.findViewById(R.id.dialog_disagree_ok_btn).performClick();
        assertEquals("理由不能为空", Screens.toast());
        assertFalse(wasSent(DECIDE));

        reply(DECIDE, "{\"status\":400,\"msg\":\"已审核过\"}");
        ((EditText) dialog.findViewById(R.id.dialog_disagree_reason)).setText("证件模糊");
        dialog.findViewById(R.id.dialog_disagree_ok_btn).performClick();
        Screens.settle(screen);
        assertEquals("0", sent(DECIDE).fields.get("type"));
        assertEquals("证件模糊", sent(DECIDE).fields.get("remark"));
        assertEquals("已审核过", Screens.toast());
        // A 400 reply keeps the detail screen open, unlike the approved path.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void workAreaOpensTheMap() throws Exception {
        DeliverRegisterDetailActivity screen = openRider();
        screen.findViewById(R.id.range).performClick();
        Intent intent = shadowOf(screen).peekNextStartedActivity();
        assertEquals(RangeActivity.class.getName(), intent.getComponent().getClassName());
        // The radius travels as an int in metres, and the map screen shows 3000 as "3".
        // range_setting is visible for this part-time rider, unlike the case checked in
        // RangeActivityTest.
        assertEquals(3000, intent.getIntExtra("radius", 0));
        Activity map = Screens.next(screen);
        assertEquals("3", Screens.text(map, R.id.et_range));
        assertTrue(map.findViewById(R.id.range_setting).isShown());
    }
}
