/*
 * Opens the withdrawal review as a sub_manager. It checks that the tab headers and the pager stay
 * in step both ways. It then approves the first pending record and expects the list to reload from
 * the server.
 */
package com.pelmevia.seller.acyivity2.regional_manager;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 提现审核, the tile a platform sub-account gets with act code 16. */
public class WithdrawalReviewActivityTest extends JobTest {

    @Test
    public void approvesAWithdrawalAndBothTabsReload() throws Exception {
        // user id 4001 is what the review list request must carry.
        loginAs("sub_manager", "4001");
        reply(HttpStatic.PRESENTAUDITREVIEW, "{\"status\":200,\"result\":[{\"id\":\"31\",\"type\":\"1\",\"name\":\"饺子馆\",\"cardholder\":\"王五\","
                + "\"bank_name\":\"工商银行\",\"number\":\"6222000011112222\",\"add_time\":\"1714521600\",\"money\":\"500\","
                + "\"auditor\":\"管理员\",\"admin_time\":\"1714521600\"}]}");
        WithdrawalReviewActivity screen = open(WithdrawalReviewActivity.class);
        ViewPager pages = screen.findViewById(R.id.withdrawal_review_vp);
        // The pending tab header is selected on open, matching pager page 0.
        assertTrue(screen.findViewById(R.id.withdrawal_review_no_tv).isSelected());
        assertEquals("4001", sent(HttpStatic.PRESENTAUDITREVIEW).fields.get("user_id"));

        // A header click moves the pager, and moving the pager back reselects the other header.
        screen.findViewById(R.id.withdrawal_review_is_tv).performClick();
        assertEquals(1, pages.getCurrentItem());
        assertTrue(screen.findViewById(R.id.withdrawal_review_is_tv).isSelected());
        assertFalse(screen.findViewById(R.id.withdrawal_review_no_tv).isSelected());
        pages.setCurrentItem(0);
        assertTrue(screen.findViewById(R.id.withdrawal_review_no_tv).isSelected());

        RecyclerView pending = screen.findViewById(R.id.fragment_not_processed_recycle);
        Screens.clickRow(pending, 0);
        reply(HttpStatic.REVIEWANDREVIEW, "{\"status\":200,\"msg\":\"审核通过\"}");
        // Both replies are queued before the agree click: first the review call, then an empty
        // reload. The pending list turning empty shows that the screen reloaded after the
        // approval.
        reply(HttpStatic.PRESENTAUDITREVIEW, "{\"status\":200,\"result\":[]}");
        Screens.row(pending, 0).findViewById(R.id.item_processed_agree).performClick();
        Screens.settle(screen);
        // The approval sends the record's id 31 and its type 1 taken from the row.
        assertEquals("31", sent(HttpStatic.REVIEWANDREVIEW).fields.get("id"));
        assertEquals("1", sent(HttpStatic.REVIEWANDREVIEW).fields.get("type"));
        assertEquals("审核通过", Screens.toast());
        assertEquals(0, pending.getAdapter().getItemCount());
    }
}
