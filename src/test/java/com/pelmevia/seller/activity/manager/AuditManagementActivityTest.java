/*
 * Robolectric tests that drive the audit hub as a logged-in user and check what it shows and where
 * its rows lead. Each test logs in through loginAs before calling open, so the screen can read an
 * identity when it is created. Canned server replies are registered with reply before the screen
 * opens, and sent reads back the form fields the screen posted to that address. Row clicks are
 * checked through the next started Intent, including the identity and type extras it carries.
 */
package com.pelmevia.seller.activity.manager;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.MainActivity;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 审核管理：平台管理员在首页点“审核管理”打开它，各行打开各类审核，行上是待审核的数目。 */
public class AuditManagementActivityTest extends JobTest {

    /**
     * A team-member login with identity is_member and no act list, used to check which rows this
     * role loses and which extras it passes on.
     */
    private static final String MEMBER = "{\"identity\":\"is_member\","
            + "\"user\":{\"user_id\":\"3001\",\"username\":\"李强\",\"phone\":\"13700003001\"}}";

    @Test
    public void managerOpensItFromTheHomeTile() throws Exception {
        loginAs(MANAGER);
        MainActivity main = open(MainActivity.class);
        RecyclerView tiles = main.findViewById(R.id.activity_main_recy_view);
        // The home tiles come from a BaseQuickAdapter of strings, so the row is found by its label
        // rather than a fixed position; a missing label gives index -1.
        @SuppressWarnings("unchecked")
        List<String> labels = ((com.chad.library.adapter.base.BaseQuickAdapter<String, ?>) tiles.getAdapter()).getData();
        Screens.clickRow(tiles, labels.indexOf("审核管理"));
        assertEquals(AuditManagementActivity.class.getName(), Screens.nextScreen(main));
    }

    @Test
    public void pendingCountsShowOnTheirRows() throws Exception {
        loginAs(MANAGER);
        // Counts arrive as strings and map to text1..text5 in this key order; merchant_entry is
        // "0", which hides its badge instead of showing 0, as the text2 check expects.
        reply(HttpStatic.QUANTITATIVEHINT, "{\"status\":200,\"result\":{\"data_review\":\"2\",\"merchant_entry\":\"0\","
                + "\"commodity_shelves\":\"5\",\"active_advertising\":\"3\",\"user_deliver\":\"1\"}}");
        AuditManagementActivity screen = open(AuditManagementActivity.class);
        assertEquals("9001", sent(HttpStatic.QUANTITATIVEHINT).fields.get("user_id"));
        assertEquals("2", Screens.text(screen, R.id.text1));
        assertEquals(View.GONE, screen.findViewById(R.id.text2).getVisibility());
        assertEquals("5", Screens.text(screen, R.id.text3));
        assertEquals("3", Screens.text(screen, R.id.text4));
        assertEquals("1", Screens.text(screen, R.id.text5));
    }

    @Test
    public void managerRowsOpenTheAuditScreens() throws Exception {
        loginAs(MANAGER);
        AuditManagementActivity screen = open(AuditManagementActivity.class);
        // For a manager, rl5 opens AuditMerchantActivity with no extras checked.
        screen.findViewById(R.id.activity_audit_management_rl5).performClick();
        assertEquals(AuditMerchantActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The merchant-entry row passes identity and type to the list; a manager sends type "0"
        // here, while a team member sends type "1" in the last test.
        screen.findViewById(R.id.activity_audit_management_rl2).performClick();
        Intent entry = shadowOf(screen).getNextStartedActivity();
        assertEquals(MerchantEntryActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("manager", entry.getStringExtra("identity"));
        assertEquals("0", entry.getStringExtra("type"));
    }

    @Test
    public void teamMemberHasNoGoodsOrAdRows() throws Exception {
        loginAs(MEMBER);
        AuditManagementActivity screen = open(AuditManagementActivity.class);
        // For is_member the rows rl4 and rl5 are hidden, so their targets can't be reached; rl2
        // still works with this role's own extras.
        assertEquals(View.GONE, screen.findViewById(R.id.activity_audit_management_rl4).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.activity_audit_management_rl5).getVisibility());
        screen.findViewById(R.id.activity_audit_management_rl2).performClick();
        Intent entry = shadowOf(screen).getNextStartedActivity();
        assertEquals("is_member", entry.getStringExtra("identity"));
        assertEquals("1", entry.getStringExtra("type"));
    }
}
