/*
 * Tests the sub-account association screen. It lists permission groups from PERMISSIONSLIST, and a
 * row click starts SubaccountListActivity with that group's act_id and act_name as the extras
 * "act_id" and "name". A fixed row, activity_subaccount_association_rl6, opens
 * PresentationAuditActivity.
 */
package com.pelmevia.seller.activity.manager;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 子账号关联, the platform manager's tile "子账号管理". */
public class SubaccountAssociationActivityTest extends JobTest {

    @Before
    public void logIn() {
        loginAs(MANAGER);
    }

    @Test
    public void listsPermissionGroupsAndOpensOne() throws Exception {
        reply(HttpStatic.PERMISSIONSLIST, "{\"status\":200,\"result\":[{\"act_id\":\"3\",\"act_name\":\"商品录入\"},{\"act_id\":\"4\",\"act_name\":\"客服\"}]}");
        SubaccountAssociationActivity screen = open(SubaccountAssociationActivity.class);
        assertEquals("9001", sent(HttpStatic.PERMISSIONSLIST).fields.get("user_id"));
        assertTrue(Screens.show(screen).contains("客服"));

        Screens.clickRow((RecyclerView) screen.findViewById(R.id.activity_subaccount_association_rv), 1);
        // getNextStartedActivity takes the Intent off Robolectric's queue without opening the list
        // screen.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(SubaccountListActivity.class.getName(), intent.getComponent().getClassName());
        // Row 1 is the second group, so its act_id "4" and name are passed on.
        // SubaccountListActivityTest starts from these same values.
        assertEquals("4", intent.getStringExtra("act_id"));
        assertEquals("客服", intent.getStringExtra("name"));
    }

    @Test
    public void withdrawalReviewRowOpensItsScreen() throws Exception {
        SubaccountAssociationActivity screen = open(SubaccountAssociationActivity.class);
        screen.findViewById(R.id.activity_subaccount_association_rl6).performClick();
        // No PERMISSIONSLIST reply is stubbed here; only the fixed row's target is checked.
        assertEquals(PresentationAuditActivity.class.getName(), Screens.nextScreen(screen));
    }
}
