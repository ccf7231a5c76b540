/*
 * Checks that the user manager screen keeps its two tab headers and its ViewPager in step. It
 * starts on page 0 with the shop header selected. A click on the customer header moves the pager
 * to page 1 and swaps the selection, and paging back in code reselects the shop header.
 */
package com.pelmevia.seller.activity.manager;

import android.support.v4.view.ViewPager;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 用户管理, the platform manager's tile "用户管理": shop and customer tabs. */
public class UserManagerActivityTest extends JobTest {

    @Test
    public void tabsSwitchBetweenShopsAndCustomers() throws Exception {
        loginAs(MANAGER);
        UserManagerActivity screen = open(UserManagerActivity.class);
        ViewPager pages = (ViewPager) screen.findViewById(R.id.activity_user_manager_viewpager);
        assertEquals(0, pages.getCurrentItem());
        assertTrue(screen.findViewById(R.id.activity_user_manager_shop_fl).isSelected());

        screen.findViewById(R.id.activity_user_manager_customer_fl).performClick();
        assertEquals(1, pages.getCurrentItem());
        assertTrue(screen.findViewById(R.id.activity_user_manager_customer_fl).isSelected());
        assertFalse(screen.findViewById(R.id.activity_user_manager_shop_fl).isSelected());
        // The pager is moved directly here, not by a click, so the header selection must follow
        // the page change itself and not only the click handler.
        pages.setCurrentItem(0);
        assertTrue(screen.findViewById(R.id.activity_user_manager_shop_fl).isSelected());
    }
}
