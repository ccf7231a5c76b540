/*
 * Covers GroupOrdersActivity, which loads a group's details by user_group_id when it opens and
 * lets the owner take the group with a second request. details() builds the detail reply with
 * is_status as its only variable: "1" keeps the take button and "2" hides it. A take reply with
 * status 200 closes the screen, and a refused one leaves it open.
 */
package com.pelmevia.seller.activity.homepage.home;

import android.content.Intent;
import android.view.View;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 团购接单: a row of the group-order page of GroupBuyingActivity opens it with user_group_id and is_take. */
public class GroupOrdersActivityTest extends JobTest {

    private static final String DETAILS = "http://www.shop-api.example/index.php/Home/ShopSale/group_details";
    private static final String TAKE = "http://www.shop-api.example/index.php/Home/ShopSale/group_take";

    /**
     * rule_description arrives HTML-escaped; the tests only look for the name, describe and
     * delivery texts in the shown content.
     */
    private static String details(String status) {
        return "{\"status\":200,\"result\":{\"name\":\"红富士苹果\",\"price\":\"4.50\",\"sum\":\"10\",\"sales_volume\":\"10\",\"delivery\":\"商家配送\","
                + "\"add_time\":\"2024-01-05\",\"rule_description\":\"&lt;p&gt;满10人成团&lt;/p&gt;\",\"describe\":\"产地直发\",\"is_status\":\"" + status + "\","
                + "\"img\":[\"http://img.example/g1.jpg\"],\"details\":[\"http://img.example/d1.jpg\"]}}";
    }

    /**
     * Registers the details reply before opening so the request sent on start is answered; is_take
     * is always "0" here.
     */
    private GroupOrdersActivity openGroup(String status) throws Exception {
        loginAs(OWNER);
        reply(DETAILS, details(status));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupOrdersActivity.class)
                .putExtra("user_group_id", "801").putExtra("is_take", "0");
        return open(GroupOrdersActivity.class, intent);
    }

    @Test
    public void ownerTakesAFullGroup() throws Exception {
        GroupOrdersActivity activity = openGroup("1");
        // The details request carries the id from the intent extra.
        assertEquals("801", sent(DETAILS).fields.get("user_group_id"));
        String shown = Screens.show(activity);
        assertTrue(shown, shown.contains("红富士苹果"));
        assertTrue(shown, shown.contains("产地直发"));
        assertTrue(shown, shown.contains("商家配送"));
        reply(TAKE, "{\"status\":200,\"msg\":\"接单成功\"}");
        activity.findViewById(R.id.activity_group_orders_ok_rl).performClick();
        Screens.settle(activity);
        assertEquals("801", sent(TAKE).fields.get("user_group_id"));
        // shop_id "101" is expected from the OWNER login and is sent together with the group id.
        assertEquals("101", sent(TAKE).fields.get("shop_id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void takenGroupHasNoTakeButtonAndARefusedTakeStays() throws Exception {
        GroupOrdersActivity taken = openGroup("2");
        // is_status "2" hides the take button entirely.
        assertEquals(View.GONE, taken.findViewById(R.id.activity_group_orders_ok_rl).getVisibility());

        // Reopened with is_status "1" so the button is shown; the 400 take reply must not finish
        // the screen.
        GroupOrdersActivity open = openGroup("1");
        reply(TAKE, "{\"status\":400,\"msg\":\"已被接单\"}");
        open.findViewById(R.id.activity_group_orders_ok_rl).performClick();
        Screens.settle(open);
        assertFalse(open.isFinishing());
    }
}
