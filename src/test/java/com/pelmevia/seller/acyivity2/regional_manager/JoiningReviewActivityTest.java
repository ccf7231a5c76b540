/*
 * Tests of the list of join applications a team leader reviews. The first load sends the user id
 * and page 1, shows numbered rows, and a tapped row opens its details with its manager_id. Pulling
 * up loads the next page and appends its rows. A refused page shows the server's message and is
 * not counted, so the next pull asks for the same page again.
 */
package com.pelmevia.seller.acyivity2.regional_manager;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 加盟审核: the join applications a team leader reviews, from 人事管理. */
public class JoiningReviewActivityTest extends JobTest {

    private static final String JOINS = "{\"status\":200,\"result\":[{\"manager_id\":\"81\",\"username\":\"孙七\",\"phone\":\"13900000021\"},"
            + "{\"manager_id\":\"82\",\"username\":\"周八\",\"phone\":\"13900000022\"}]}";

    @Test
    public void listsApplicationsAndOpensOne() throws Exception {
        loginAs("is_region", "2001");
        reply(HttpStatic.JOINLIST, JOINS);
        JoiningReviewActivity screen = open(JoiningReviewActivity.class);
        assertEquals("2001", sent(HttpStatic.JOINLIST).fields.get("user_id"));
        assertEquals("1", sent(HttpStatic.JOINLIST).fields.get("page"));
        String shown = Screens.show(screen);
        // Rows are numbered from 1, followed by name and phone.
        assertTrue(shown, shown.contains("1\n  孙七\n  13900000021\n  2\n  周八"));

        Screens.clickRow((RecyclerView) screen.findViewById(R.id.joining_review_rv), 1);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(JoiningReviewDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The tapped row's manager_id is passed to the details.
        assertEquals("82", details.getStringExtra("manager_id"));
    }

    @Test
    public void laterPagesAppendAndRefusalsAreShown() throws Exception {
        // The is_ceo role gets the same list.
        loginAs("is_ceo", "2001");
        reply(HttpStatic.JOINLIST, JOINS);
        JoiningReviewActivity screen = open(JoiningReviewActivity.class);
        // Registered after opening, so page 1 came from JOINS and the pull gets this single row.
        reply(HttpStatic.JOINLIST, "{\"status\":200,\"result\":[{\"manager_id\":\"83\",\"username\":\"吴九\",\"phone\":\"13900000023\"}]}");
        Screens.pullUp(screen.findViewById(R.id.joining_review_srl));
        Screens.settle(screen);
        assertEquals("2", sent(HttpStatic.JOINLIST).fields.get("page"));
        // Two rows from page 1 plus one appended from page 2.
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.joining_review_rv)).getAdapter().getItemCount());

        reply(HttpStatic.JOINLIST, "{\"status\":400,\"msg\":\"没有更多了\"}");
        Screens.pullUp(screen.findViewById(R.id.joining_review_srl));
        Screens.settle(screen);
        // A refused page shows the server's message.
        assertEquals("没有更多了", Screens.toast());
        Screens.pullUp(screen.findViewById(R.id.joining_review_srl));
        Screens.settle(screen);
        // The refused page is not counted, so the next pull asks for page 3 again.
        assertEquals("3", sent(HttpStatic.JOINLIST).fields.get("page"));
        // The refusal reply still applies, so nothing is appended.
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.joining_review_rv)).getAdapter().getItemCount());
    }
}
