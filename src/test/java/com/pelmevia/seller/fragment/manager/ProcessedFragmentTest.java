/*
 * Checks that a manager who opens the withdrawal audit screen and switches to its processed tab
 * sees, on each row, who audited the withdrawal and on which day, taken from the server's reply.
 */
package com.pelmevia.seller.fragment.manager;

import android.view.View;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.manager.PresentationAuditActivity;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The processed withdrawals of 提现审核 (PresentationAuditActivity's second tab). */
public class ProcessedFragmentTest extends JobTest {

    @Test
    public void showsWhoProcessedEachWithdrawal() throws Exception {
        loginAs(MANAGER);
        reply(HttpStatic.PRESENTAUDITREVIEW, "{\"status\":200,\"result\":[{\"id\":\"80\",\"type\":\"1\",\"name\":\"城西水果\",\"cardholder\":\"李四\","
                + "\"bank_name\":\"农业银行\",\"number\":\"6228000087654321\",\"add_time\":\"1714564800\",\"money\":\"300\","
                + "\"auditor\":\"管理员甲\",\"admin_time\":\"1714651200\"}]}");
        PresentationAuditActivity screen = open(PresentationAuditActivity.class);
        // This click moves the screen to its processed list; NotProcessedFragmentTest.list then
        // finds that list's RecyclerView by fragment class.
        screen.findViewById(R.id.activity_presentation_audit_is_fl).performClick();
        View row = Screens.row(NotProcessedFragmentTest.list(screen, ProcessedFragment.class), 0);
        assertEquals("管理员甲", Screens.text(row, R.id.item_processed_auditor));
        // The row shows only the day of admin_time, read as seconds since the epoch, with no clock
        // time.
        assertEquals("2024-05-02", Screens.text(row, R.id.item_processed_auditor_time));
        // Processed rows hide the type block even though the reply carries type 1.
        assertEquals(View.GONE, row.findViewById(R.id.item_processed_type_rl).getVisibility());
    }
}
