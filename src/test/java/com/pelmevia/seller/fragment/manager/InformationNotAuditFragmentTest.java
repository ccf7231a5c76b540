/*
 * Tests the merchant data change review screen opened with identity manager. Its pager pages are
 * tagged by a type argument: 1 for pending changes, 2 for reviewed ones. One stubbed DATAREVIEW
 * reply feeds both pages. A pending row shows the audit control and opens
 * MerchantInformationActivity with type 1; a reviewed row shows the reviewer and opens it with
 * type 2. The class also hosts list, which the other tests in this package use to reach a page's
 * RecyclerView by that type argument.
 */
package com.pelmevia.seller.fragment.manager;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.manager.BusinessesInformationActivity;
import com.pelmevia.seller.activity.manager.MerchantInformationActivity;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The two lists of 商家资料变更审核 (BusinessesInformationActivity, from 审核管理's first row). */
public class InformationNotAuditFragmentTest extends JobTest {

    /**
     * Public so other tests can reuse it; admin_time is the value the reviewed row formats into
     * its audit time cell.
     */
    public static final String CHANGES = "{\"status\":200,\"result\":[{\"shop_id\":\"301\",\"info_id\":\"5301\",\"name\":\"城东面馆\","
            + "\"add_time\":\"1714564800\",\"address\":\"东大街1号\",\"real_name\":\"王五\",\"phone\":\"13700001111\","
            + "\"admin_name\":\"管理员甲\",\"admin_phone\":\"13900009001\",\"admin_time\":\"1714651200\"}]}";

    /**
     * Builds the launch intent with the identity extra set to manager, for tests to pass to open.
     */
    public static Intent fromAuditManagement() {
        return new Intent(RuntimeEnvironment.getApplication(), BusinessesInformationActivity.class).putExtra("identity", "manager");
    }

    @Test
    public void pendingAndReviewedChangesOpenTheirData() throws Exception {
        loginAs(MANAGER);
        reply(HttpStatic.DATAREVIEW, CHANGES);
        BusinessesInformationActivity screen = open(BusinessesInformationActivity.class, fromAuditManagement());
        // The fetch must carry user_id 9001.
        assertEquals("9001", sent(HttpStatic.DATAREVIEW).fields.get("user_id"));
        View row = Screens.row(list(screen, 1), 0);
        assertEquals("城东面馆", Screens.text(row, R.id.item_bussiness_information_name_tv));
        // The contact cell joins real_name and phone with two spaces.
        assertEquals("王五  13700001111", Screens.text(row, R.id.item_bussiness_information_username_tv));
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_bussiness_information_audit).getVisibility());
        // Pending rows show the audit control and hide the ll1 block.
        assertEquals(View.GONE, row.findViewById(R.id.item_bussiness_information_ll1).getVisibility());

        row.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(MerchantInformationActivity.class.getName(), intent.getComponent().getClassName());
        // The change's info_id, not its shop_id, is passed as shopId; type 1 marks the pending
        // page.
        assertEquals("5301", intent.getStringExtra("shopId"));
        assertEquals("1", intent.getStringExtra("type"));

        // The shared tab click target switches to the reviewed page, type 2.
        screen.findViewById(R.id.activity_businesses_information_is_fl).performClick();
        row = Screens.row(list(screen, 2), 0);
        assertEquals(View.GONE, row.findViewById(R.id.item_bussiness_information_audit).getVisibility());
        assertEquals("管理员甲  13900009001", Screens.text(row, R.id.item_bussiness_information_audit_tv));
        // The reviewed row hides the audit control, names the reviewer and formats admin_time as a
        // day.
        assertEquals("2024-05-02", Screens.text(row, R.id.item_bussiness_information_audit_time));
        row.performClick();
        assertEquals("2", shadowOf(screen).getNextStartedActivity().getStringExtra("type"));
    }

    /** The list of the pager's page whose "type" argument is {@code type}. */
    public static RecyclerView list(FragmentActivity screen, int type) {
        // Scans every fragment the activity's manager holds, so the wanted pager page must already
        // be created.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // Fragments without arguments are skipped. Bundle.getInt returns 0 when the key is
            // absent, so a page lacking type would match a request for type 0.
            if (fragment.getArguments() != null && fragment.getArguments().getInt("type") == type) {
                // Assumes the matched fragment's view exists and contains this list id.
                return (RecyclerView) fragment.getView().findViewById(R.id.fragment_not_processed_recycle);
            }
        }
        // Failing here names the missing type instead of surfacing later as a
        // NullPointerException.
        throw new AssertionError("no page of type " + type);
    }
}
