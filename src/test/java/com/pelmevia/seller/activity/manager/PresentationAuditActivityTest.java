/*
 * Checks that the withdrawal-review screen's two tab frames and its ViewPager stay in step in both
 * directions. Clicking the "is" frame moves the pager to page 1 and selects that frame; setting
 * the pager back to 0 reselects the "no" frame. Opening the screen also sends PRESENTAUDITREVIEW
 * with the manager's user_id.
 */
package com.pelmevia.seller.activity.manager;

import android.support.v4.view.ViewPager;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 提现审核 (SubaccountAssociationActivity's "提现审核" row): two tabs, pending and processed. */
public class PresentationAuditActivityTest extends JobTest {

    @Test
    public void tabsSwitchBetweenPendingAndProcessed() throws Exception {
        loginAs(MANAGER);
        PresentationAuditActivity screen = open(PresentationAuditActivity.class);
        assertEquals("9001", sent(HttpStatic.PRESENTAUDITREVIEW).fields.get("user_id"));
        ViewPager pages = (ViewPager) screen.findViewById(R.id.activity_presentation_audit_viewpager);
        assertEquals(0, pages.getCurrentItem());
        // The "no" frame starts selected, matching page 0.
        assertTrue(screen.findViewById(R.id.activity_presentation_audit_no_fl).isSelected());

        screen.findViewById(R.id.activity_presentation_audit_is_fl).performClick();
        assertEquals(1, pages.getCurrentItem());
        assertTrue(screen.findViewById(R.id.activity_presentation_audit_is_fl).isSelected());
        // Moving the pager with setCurrentItem, rather than clicking a frame, checks the
        // pager-to-tab direction.
        pages.setCurrentItem(0);
        assertTrue(screen.findViewById(R.id.activity_presentation_audit_no_fl).isSelected());
    }
}
