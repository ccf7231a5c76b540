/*
 * Tests of the business-details screen, opened with circle_id and identity extras as the summary
 * screen does. The roles is_director and is_region see two pages: team members first, and merchant
 * sales behind a tab. The role is_sole gets only merchant sales, with a different title and no
 * tabs. The member request sends the user id, the circle id, page 1 and an end date of today, and
 * picking start and end days sends them again. Member rows open the member's job screen. Sales
 * rows open the shop's goods, and the manager label opens job details unless the shop's manager_id
 * is "0".
 */
package com.pelmevia.seller.acyivity2.regional_manager;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.homepage.goodmanager.GoodManagerActivity;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 业务明细 (team members and merchant sales of an area), from 业务汇总. */
public class BusinessDetailsActivityTest extends JobTest {

    /**
     * One team member, whose id 71 the member row must pass on.
     */
    private static final String MEMBERS = "{\"status\":200,\"result\":[{\"manager_id\":\"71\",\"username\":\"钱一\",\"turnover\":\"2000\",\"phone\":\"13900000031\"}]}";
    /**
     * Two shops; the second has manager_id "0", which the test treats as a shop kept by the
     * platform.
     */
    private static final String SALES = "{\"status\":200,\"result\":[{\"shop_id\":\"501\",\"name\":\"饺子馆\",\"turnover\":\"8800\",\"manager_id\":\"71\",\"username\":\"钱一\"},"
            + "{\"shop_id\":\"502\",\"name\":\"面馆\",\"turnover\":\"300\",\"manager_id\":\"0\",\"username\":\"平台\"}]}";

    /** As BusinessSummary2Activity opens it. */
    private BusinessDetailsActivity openAs(String identity) throws Exception {
        // The same identity is used for the login and for the screen's identity extra.
        loginAs(identity, "2001");
        return open(BusinessDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), BusinessDetailsActivity.class)
                .putExtra("circle_id", "11").putExtra("identity", identity));
    }

    @Test
    public void teamLeaderSeesTeamMembersOfThisMonth() throws Exception {
        reply(HttpStatic.TEAMMEMBER, MEMBERS);
        reply(HttpStatic.TEAMSHOPSALES, SALES);
        BusinessDetailsActivity screen = openAs("is_director");
        assertEquals("业务明细", Screens.text(screen, R.id.title_center_text));
        Map<String, String> fields = sent(HttpStatic.TEAMMEMBER).fields;
        assertEquals("2001", fields.get("user_id"));
        assertEquals("11", fields.get("circle_id"));
        assertEquals("1", fields.get("page"));
        // The end date defaults to today.
        assertEquals(Screens.day(0), fields.get("end"));
        // Each member row shows a running number, then name, turnover and phone.
        assertTrue(Screens.show(screen).contains("1\n  钱一\n  2000\n  13900000031"));

        Screens.clickRow((RecyclerView) screen.findViewById(R.id.fragment_team_member_rv), 0);
        Intent post = shadowOf(screen).getNextStartedActivity();
        assertEquals(MemberJobActivity.class.getName(), post.getComponent().getClassName());
        // The tapped member's manager_id is passed on.
        assertEquals("71", post.getStringExtra("manager_id"));

        screen.findViewById(R.id.fragment_team_member_start_time).performClick();
        Screens.pickDay(-20);
        screen.findViewById(R.id.fragment_team_member_end_time).performClick();
        // The start is picked before the end and lies earlier, so both dates are accepted and
        // sent.
        Screens.pickDay(-2);
        Screens.settle(screen);
        assertEquals(Screens.day(-20), sent(HttpStatic.TEAMMEMBER).fields.get("start"));
        assertEquals(Screens.day(-2), sent(HttpStatic.TEAMMEMBER).fields.get("end"));
    }

    @Test
    public void merchantSalesLeadToGoodsAndToTheResponsibleManager() throws Exception {
        reply(HttpStatic.TEAMMEMBER, MEMBERS);
        reply(HttpStatic.TEAMSHOPSALES, SALES);
        BusinessDetailsActivity screen = openAs("is_region");
        // Switches to the merchant-sales tab by its label, which moves the pager to page 1.
        assertTrue(Screens.tap(screen.findViewById(R.id.business_details_mi), "商家销量"));
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.business_details_vp)).getCurrentItem());
        // The sales request carries the same circle_id.
        assertEquals("11", sent(HttpStatic.TEAMSHOPSALES).fields.get("circle_id"));

        RecyclerView sales = screen.findViewById(R.id.fragment_merchant_sales_rv);
        Screens.clickRow(sales, 0);
        Intent goods = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodManagerActivity.class.getName(), goods.getComponent().getClassName());
        // Tapping the row opens the shop's goods with its shop_id.
        assertEquals("501", goods.getStringExtra("shop_id"));
        Screens.row(sales, 0).findViewById(R.id.sales_manager_tv).performClick();
        Intent manager = shadowOf(screen).getNextStartedActivity();
        assertEquals(JobDetailsActivitys.class.getName(), manager.getComponent().getClassName());
        // Tapping the manager label opens that manager's job details instead.
        assertEquals("71", manager.getStringExtra("manager_id"));
        // a shop kept by the platform has no manager to open
        Screens.row(sales, 1).findViewById(R.id.sales_manager_tv).performClick();
        assertEquals(null, Screens.nextScreen(screen));
    }

    @Test
    public void agentSeesOnlyMerchantSales() throws Exception {
        reply(HttpStatic.TEAMSHOPSALES, SALES);
        BusinessDetailsActivity screen = openAs("is_sole");
        assertEquals("代理商区域内商家销量", Screens.text(screen, R.id.title_center_text));
        // With only merchant sales there are no tabs, and the pager holds a single page.
        assertEquals(View.GONE, screen.findViewById(R.id.business_details_mi).getVisibility());
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.business_details_vp)).getAdapter().getCount());
        // Sales rows show a running number, shop name, turnover and manager name.
        assertTrue(Screens.show(screen).contains("1\n  饺子馆\n  8800\n  钱一"));
    }
}
