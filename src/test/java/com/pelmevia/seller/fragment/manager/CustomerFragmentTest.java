/*
 * Checks the customer tab of the user manager screen. A stubbed consumer reply with one customer
 * must be requested with user_id 9001 and page 1. That customer must then appear as the first
 * ranked row, with spending and bonus each suffixed by 元.
 */
package com.pelmevia.seller.fragment.manager;

import android.view.View;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.manager.UserManagerActivity;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The customer tab of 用户管理 (UserManagerActivity): customers ranked by spending. */
public class CustomerFragmentTest extends JobTest {

    @Test
    public void ranksCustomersBySpending() throws Exception {
        loginAs(MANAGER);
        reply(HttpStatic.CONSUMER, "{\"status\":200,\"result\":[{\"phone\":\"13500001111\",\"expenditure\":\"320\",\"bonus\":\"16\"}]}");
        UserManagerActivity screen = open(UserManagerActivity.class);
        screen.findViewById(R.id.activity_user_manager_customer_fl).performClick();
        assertEquals("9001", sent(HttpStatic.CONSUMER).fields.get("user_id"));
        assertEquals("1", sent(HttpStatic.CONSUMER).fields.get("page"));
        // Borrows ShopFragmentTest.list to reach the CustomerFragment's list by class and list id;
        // row 0 is the only stubbed customer.
        View first = Screens.row(ShopFragmentTest.list(screen, CustomerFragment.class, R.id.fragment_customer_rv), 0);
        // The sort cell holds a 1-based rank, so the single customer shows 1; expenditure 320 and
        // bonus 16 come back as 320元 and 16元.
        assertEquals("1", Screens.text(first, R.id.item_business_summary_sort));
        assertEquals("13500001111", Screens.text(first, R.id.item_business_summary_shop));
        assertEquals("320元", Screens.text(first, R.id.item_business_summary_money));
        assertEquals("16元", Screens.text(first, R.id.item_business_summary_address));
    }
}
