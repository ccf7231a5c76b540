/*
 * Checks, as a shop owner, that the 活动广告 tile on the main screen starts AdvertisingActivity
 * carrying the shop id. It then checks that each of the menu's six rows starts its own screen. The
 * menu's text is compared as a whole through Screens.show.
 */
package com.pelmevia.seller.activity.homepage.advertising;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 活动/广告: the shop owner's tile on the main screen and the menu it opens. */
public class AdvertisingActivityTest extends JobTest {

    @Test
    public void shopOwnersTileOpensTheMenuWhoseRowsOpenEachScreen() throws Exception {
        loginAs(OWNER);
        MainActivity main = open(MainActivity.class);
        // The shop owner's fifth tile is 活动广告.
        Screens.clickRow((RecyclerView) main.findViewById(R.id.activity_main_recy_view), 4);
        // Peeking leaves the intent queued, so Screens.next can still start the menu from it.
        Intent tile = shadowOf(main).peekNextStartedActivity();
        assertEquals(AdvertisingActivity.class.getName(), tile.getComponent().getClassName());
        // The shopId extra comes from the stored login's shop_id, 101.
        assertEquals("101", tile.getStringExtra("shopId"));
        AdvertisingActivity menu = (AdvertisingActivity) Screens.next(main);
        assertEquals("AdvertisingActivity\n  活动/广告\n  发布活动\n  活动记录\n  首页腰条广告\n  首页腰条广告记录\n  首页轮播广告\n  首页轮播广告记录\n",
                Screens.show(menu));

        // rows and screens are parallel arrays: the row at index i must start screens[i].
        int[] rows = {R.id.activity_advertising_activity_advertising_rl, R.id.activity_advertising_activity_record,
                R.id.activity_advertising_headline_rl, R.id.activity_advertising_headline_record_rl,
                R.id.activity_advertising_homepage_advertising, R.id.activity_advertising_homepage_advertising_record_rl};
        Class<?>[] screens = {ActivityReleaseActivity.class, ActivityRecordActivity.class, HomePageConveyorAdvertisingActivity.class,
                HeadlineRecordActivity.class, HomePageAdvertisingActivity.class, HomepageAdvertisingRecordActivity.class};
        for (int i = 0; i < rows.length; i++) {
            menu.findViewById(rows[i]).performClick();
            // Getting the intent removes it from the queue, so each pass reads the one its own
            // click started.
            Intent opened = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Only the conveyor advertising screen is checked for a type extra.
            if (screens[i] == HomePageConveyorAdvertisingActivity.class) {
                assertEquals("5", opened.getStringExtra("type"));
            }
        }
    }
}
