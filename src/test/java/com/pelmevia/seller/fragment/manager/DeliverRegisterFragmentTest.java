/*
 * Drives the rider registration review screen, whose pager holds a pending page (type 0) and a
 * reviewed page (type 1), both fed from the Manager/examine address. The setup logs in as manager
 * and stubs that address with two riders, so the stub is in place before each screen opens. Rows
 * are found by page type through InformationNotAuditFragmentTest.list and checked for their text,
 * the visibility of the status cell and the detail screen they start. The last test replaces the
 * stub twice to check that a pull-up appends exactly one further page.
 */
package com.pelmevia.seller.fragment.manager;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.manager.DeliverRegisterActivity;
import com.pelmevia.seller.activity.manager.DeliverRegisterDetailActivity;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The two lists of 骑手注册审核 (DeliverRegisterActivity, 审核管理's rider row). */
public class DeliverRegisterFragmentTest extends JobTest {

    /**
     * Package-visible so other tests in this package can stub or inspect the same address.
     */
    static final String EXAMINE = HttpStatic.GEN + "Manager/examine";
    /**
     * Two riders: the first has status 1 and auditor fields, the second has status 2 and none;
     * both pages read this one reply.
     */
    private static final String RIDERS = "{\"status\":200,\"result\":["
            + "{\"user_id\":\"8101\",\"name\":\"孙七\",\"sex\":\"男\",\"age\":\"25\",\"add_time\":\"2024-05-01\",\"area_name\":\"东城区\",\"status\":\"1\","
            + "\"audit_name\":\"管理员甲\",\"audit_phone\":\"13900009001\",\"audit_time\":\"2024-05-02\"},"
            + "{\"user_id\":\"8102\",\"name\":\"周八\",\"sex\":\"女\",\"age\":\"30\",\"add_time\":\"2024-05-01\",\"area_name\":\"西城区\",\"status\":\"2\"}]}";

    @Before
    public void logIn() throws Exception {
        loginAs(MANAGER);
        reply(EXAMINE, RIDERS);
    }

    @Test
    public void applicationsOpenTheirResume() throws Exception {
        DeliverRegisterActivity screen = open(DeliverRegisterActivity.class);
        // Row 1 on the pending page is the second rider, and its age 30 is shown as 30岁.
        View row = Screens.row(InformationNotAuditFragmentTest.list(screen, 0), 1);
        assertEquals("周八", Screens.text(row, R.id.item_deliver_register_name));
        assertEquals("30岁", Screens.text(row, R.id.item_deliver_register_age));
        // The pending page hides the status cell even though the rider carries a status.
        assertEquals(View.GONE, row.findViewById(R.id.item_deliver_register_status).getVisibility());
        row.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(DeliverRegisterDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("8102", intent.getStringExtra("userId"));
        // The detail screen receives the rider's user_id as userId and type 0, the pending page's
        // type.
        assertEquals(0, intent.getIntExtra("type", -1));
    }

    @Test
    public void reviewedTabShowsTheOutcome() throws Exception {
        DeliverRegisterActivity screen = open(DeliverRegisterActivity.class);
        // The same tab click target used by the other review screens switches to the reviewed
        // page.
        screen.findViewById(R.id.activity_businesses_information_is_fl).performClick();
        RecyclerView rows = InformationNotAuditFragmentTest.list(screen, 1);
        // Status 1 reads as 已通过 and status 2 as 被驳回; the auditor cell joins name and phone with
        // four spaces.
        assertEquals("已通过", Screens.text(Screens.row(rows, 0), R.id.item_deliver_register_status));
        assertEquals("管理员甲    13900009001", Screens.text(Screens.row(rows, 0), R.id.item_deliver_register_auditor));
        assertEquals("被驳回", Screens.text(Screens.row(rows, 1), R.id.item_deliver_register_status));
    }

    @Test
    public void pullingUpAddsTheNextPageOnce() throws Exception {
        // Overrides the setup stub, so the first page holds a single pending rider.
        reply(EXAMINE, "{\"status\":200,\"result\":[{\"user_id\":\"8102\",\"name\":\"周八\",\"status\":\"0\"}]}");
        DeliverRegisterActivity screen = open(DeliverRegisterActivity.class);
        RecyclerView rows = InformationNotAuditFragmentTest.list(screen, 0);
        // The stub is replaced after open, so only the pull-up request receives the second rider.
        reply(EXAMINE, "{\"status\":200,\"result\":[{\"user_id\":\"8103\",\"name\":\"吴九\",\"status\":\"0\"}]}");
        // The pull-up gesture goes to the list's parent container, not to the list itself.
        Screens.pullUp((View) rows.getParent());
        Screens.settle(screen);
        // Page 2 was requested and its one rider appended, giving exactly 2 rows rather than a
        // replaced or doubled list.
        assertEquals("2", sent(EXAMINE).fields.get("page"));
        assertEquals(2, rows.getAdapter().getItemCount());
        Screens.row(rows, 1).performClick();
        // The appended row opens the new rider, so click handling covers rows added by later
        // pages.
        assertEquals("8103", shadowOf(screen).getNextStartedActivity().getStringExtra("userId"));
    }
}
