/*
 * Tests the commission menu, which only routes: other_type_setting opens
 * CommissionRateShopTypeActivity and only_setting opens CommissionRateActivity.
 */
package com.pelmevia.seller.activity.manager;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 扣点比例, the platform manager's tile "平台扣点比例": routes to the two editors. */
public class CommissionRateMainActivityTest extends JobTest {

    @Test
    public void rowsOpenTheTwoEditors() throws Exception {
        loginAs(MANAGER);
        CommissionRateMainActivity screen = open(CommissionRateMainActivity.class);
        screen.findViewById(R.id.other_type_setting).performClick();
        assertEquals(CommissionRateShopTypeActivity.class.getName(), Screens.nextScreen(screen));
        // getNextStartedActivity removes the first Intent from the queue, so the next check reads
        // the second click's target.
        shadowOf(screen).getNextStartedActivity();
        screen.findViewById(R.id.only_setting).performClick();
        assertEquals(CommissionRateActivity.class.getName(), Screens.nextScreen(screen));
    }
}
