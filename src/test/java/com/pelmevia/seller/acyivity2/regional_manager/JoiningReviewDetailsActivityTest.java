/*
 * Drives the join-application detail screen as a regional manager. A JOININFO reply is registered
 * before the screen opens, because the screen asks for it while opening. The test then checks the
 * request and the shown fields, and clicks agree with an AGREEJOIN reply ready. On success it
 * expects a toast and the screen closing. On refusal it expects each server msg as a toast and the
 * screen left open.
 */
package com.pelmevia.seller.acyivity2.regional_manager;

import android.content.Intent;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** One join application, from the 加盟审核 list: agreeing to it. */
public class JoiningReviewDetailsActivityTest extends JobTest {

    @Before
    public void login() {
        // Every test runs as is_region with user id 2001, which is why both requests are expected
        // to carry that user_id.
        loginAs("is_region", "2001");
    }

    /**
     * The manager_id extra picks the application and is sent unchanged in both JOININFO and
     * AGREEJOIN.
     */
    private JoiningReviewDetailsActivity openFor(String managerId) throws Exception {
        return open(JoiningReviewDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), JoiningReviewDetailsActivity.class)
                .putExtra("manager_id", managerId));
    }

    @Test
    public void agreesToAJoin() throws Exception {
        reply(HttpStatic.JOININFO, "{\"status\":200,\"result\":{\"username\":\"孙七\",\"phone\":\"13900000021\",\"created_time\":\"1714521600\","
                + "\"percentage\":\"12.5\",\"circle\":[{\"name\":\"人民广场\"},{\"name\":\"外滩\"}]}}");
        JoiningReviewDetailsActivity screen = openFor("81");
        assertEquals("2001", sent(HttpStatic.JOININFO).fields.get("user_id"));
        assertEquals("81", sent(HttpStatic.JOININFO).fields.get("manager_id"));
        assertEquals("孙七", Screens.text(screen, R.id.joining_review_details_name_tv));
        // The rate is shown as given plus a percent sign, so 12.5 becomes 12.5%.
        assertEquals("12.5%", Screens.text(screen, R.id.joining_review_details_percentage_tv));
        // Each area is listed under its 1-based position, so two areas show as 1, name, 2, name.
        assertTrue(Screens.show(screen).contains("1\n  人民广场\n  2\n  外滩"));

        reply(HttpStatic.AGREEJOIN, "{\"status\":200,\"msg\":\"已同意\"}");
        screen.findViewById(R.id.joining_review_details_agreement_btn).performClick();
        // Settling lets the AGREEJOIN reply reach the screen before the toast and finishing state
        // are read.
        Screens.settle(screen);
        assertEquals("81", sent(HttpStatic.AGREEJOIN).fields.get("manager_id"));
        assertEquals("2001", sent(HttpStatic.AGREEJOIN).fields.get("user_id"));
        assertEquals("已同意", Screens.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusalsAreShownAndTheScreenStays() throws Exception {
        reply(HttpStatic.JOININFO, "{\"status\":400,\"msg\":\"申请已撤回\"}");
        JoiningReviewDetailsActivity screen = openFor("81");
        assertEquals("申请已撤回", Screens.toast());
        reply(HttpStatic.AGREEJOIN, "{\"status\":400,\"msg\":\"名额已满\"}");
        screen.findViewById(R.id.joining_review_details_agreement_btn).performClick();
        Screens.settle(screen);
        assertEquals("名额已满", Screens.toast());
        // A refused agreement keeps the screen open, so the manager can retry.
        assertFalse(screen.isFinishing());
    }
}
