/*
 * Checks the full-size picture pager. The comma-ended imgs extra becomes one page per address,
 * position picks the start page, a label shows the one-based page over the total, and tapping a
 * page closes the screen.
 */
package com.pelmevia.seller.activity.homepage.order;

import com.pelmevia.seller.JobTest;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 查看大图: opened by image thumbnails (returns, comments, chat) with "imgs" (comma-ended list) and "position". */
public class ViewPagerActivityTest extends JobTest {

    @Test
    public void browsesPicturesAndClosesOnTap() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPagerActivity.class)
                .putExtra("position", 1).putExtra("imgs", "http://img.example/a.jpg,http://img.example/b.jpg,http://img.example/c.jpg,");
        ViewPagerActivity activity = open(ViewPagerActivity.class, intent);
        ViewPager pager = activity.findViewById(R.id.activity_view_pager_vp);
        // The trailing comma adds no empty page: three addresses give three pages.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Index 1 is shown one-based as 2/3, and the label follows page changes.
        assertEquals("2/3", Screens.text(activity, R.id.activity_view_pager_index_tv));
        pager.setCurrentItem(2);
        assertEquals("3/3", Screens.text(activity, R.id.activity_view_pager_index_tv));
        // A click on the page view finishes the activity.
        pager.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void positionOutsideTheListStartsAtTheFirst() throws Exception {
        // Position 5 with a single picture is out of range, so the pager falls back to page 0,
        // shown as 1/1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPagerActivity.class)
                .putExtra("position", 5).putExtra("imgs", "http://img.example/a.jpg,");
        ViewPagerActivity activity = open(ViewPagerActivity.class, intent);
        assertEquals("1/1", Screens.text(activity, R.id.activity_view_pager_index_tv));
    }
}
