/*
 * Tests for the activity-ad audit hub, which asks NUMBEROFACTIVITIES for five pending counts and
 * routes each row to its own audit list. Counts are fetched when the screen opens and again on
 * every resume, so returning from an audit shows fresh numbers. A count of "0" hides its badge.
 * Which rows show depends on the logged-in identity, and a sub_manager sees only the kinds its act
 * list allows.
 */
package com.pelmevia.seller.activity.manager;

import android.view.View;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 审核商家发布的活动：审核管理的“活动广告”行打开它（子管理员从首页“审核管理”打开）。 */
public class AuditMerchantActivityTest extends JobTest {

    /**
     * Logs in and then opens, because the screen reads the login while it is created; any reply a
     * test needs must be registered before calling this.
     */
    private AuditMerchantActivity openKinds(String user) throws Exception {
        loginAs(user);
        return open(AuditMerchantActivity.class);
    }

    @Test
    public void pendingCountsShowAndRefreshOnReturn() throws Exception {
        // Keys map in order to badges text1..text5: activity, headline, banner, waist, recommend;
        // headline and waist are "0" here, and text4 is expected hidden.
        reply(HttpStatic.NUMBEROFACTIVITIES, "{\"status\":200,\"result\":{\"activity\":\"1\",\"headline\":\"0\",\"banner\":\"2\",\"waist\":\"0\",\"recommend\":\"4\"}}");
        AuditMerchantActivity screen = openKinds(MANAGER);
        assertEquals("9001", sent(HttpStatic.NUMBEROFACTIVITIES).fields.get("user_id"));
        assertEquals("1", Screens.text(screen, R.id.text1));
        assertEquals("2", Screens.text(screen, R.id.text3));
        assertEquals(View.GONE, screen.findViewById(R.id.text4).getVisibility());
        assertEquals("4", Screens.text(screen, R.id.text5));

        // 审核完一条回到这里：数目重新取
        reply(HttpStatic.NUMBEROFACTIVITIES, "{\"status\":200,\"result\":{\"activity\":\"0\",\"headline\":\"0\",\"banner\":\"2\",\"waist\":\"0\",\"recommend\":\"4\"}}");
        // Pausing and resuming sends the count request again; settle lets the new reply land, so
        // activity now "0" hides text1.
        Screens.controller(screen).pause().resume();
        Screens.settle(screen);
        assertEquals(View.GONE, screen.findViewById(R.id.text1).getVisibility());
    }

    @Test
    public void eachRowOpensItsAuditList() throws Exception {
        AuditMerchantActivity screen = openKinds(MANAGER);
        // The two arrays are parallel: row i must open list i. rl2 is left out here and covered by
        // the headline test below.
        int[] rows = {R.id.activity_audit_merchant_rl1, R.id.activity_audit_merchant_rl3, R.id.activity_audit_merchant_rl4, R.id.activity_audit_merchant_rl5};
        Class<?>[] lists = {AuditReleaseActivityActivity.class, AuditBannerActivity.class, AuditWaishActivity.class, AuditRecommendActivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(View.VISIBLE, screen.findViewById(rows[i]).getVisibility());
            screen.findViewById(rows[i]).performClick();
            assertEquals(lists[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void headlineCountRowOpensTheHeadlineAudit() throws Exception {
        reply(HttpStatic.NUMBEROFACTIVITIES, "{\"status\":200,\"result\":{\"activity\":\"0\",\"headline\":\"3\",\"banner\":\"0\",\"waist\":\"0\",\"recommend\":\"0\"}}");
        AuditMerchantActivity screen = openKinds(MANAGER);
        View count = screen.findViewById(R.id.text2);
        assertEquals("3", Screens.text(screen, R.id.text2));
        ((View) count.getParent()).performClick();
        assertEquals(AuditHeadlineActivity.class.getName(), Screens.nextScreen(screen));
    }

    @Test
    public void subManagerSeesTheKindsItsActsAllow() throws Exception {
        // With act "15,16" the rl1 row is hidden and rl3 shown, and the count request carries this
        // user's own id 9002 rather than the manager's.
        AuditMerchantActivity screen = openKinds("{\"identity\":\"sub_manager\",\"act\":\"15,16\","
                + "\"user\":{\"user_id\":\"9002\",\"username\":\"子管理员\",\"phone\":\"13900009002\"}}");
        assertEquals(View.GONE, screen.findViewById(R.id.activity_audit_merchant_rl1).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_audit_merchant_rl3).getVisibility());
        assertEquals("9002", sent(HttpStatic.NUMBEROFACTIVITIES).fields.get("user_id"));
    }
}
