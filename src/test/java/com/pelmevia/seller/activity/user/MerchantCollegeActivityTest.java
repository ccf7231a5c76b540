/*
 * Tests the lesson list screen, which requests the V3Shop/study endpoint as it opens, so each test
 * stubs that reply before opening it. Tapping a row starts WebActivity with that lesson's url
 * under WebActivity.SIGN. A refusing reply leaves the list's adapter empty.
 */
package com.pelmevia.seller.activity.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.web.WebActivity;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "OK商学院" tile of the main screen: a list of lessons that open as web pages. */
public class MerchantCollegeActivityTest extends JobTest {

    @Test
    public void lessonOpensItsPage() throws Exception {
        reply(HttpStatic.GEN + "V3Shop/study", "{\"status\":200,\"result\":[{\"title\":\"如何上架商品\",\"icon\":\"\",\"url\":\"https://www.shop-platform.example/study/1.html\"},"
                + "{\"title\":\"如何处理退货\",\"icon\":\"\",\"url\":\"https://www.shop-platform.example/study/2.html\"}]}");
        MerchantCollegeActivity college = open(MerchantCollegeActivity.class);
        String shown = Screens.show(college);
        // The expected slice is the screen title followed by each lesson title on its own indented
        // line, in reply order. The whole shown text is passed as the failure message.
        assertTrue(shown, shown.contains("OK商学院\n  如何上架商品\n  如何处理退货"));

        RecyclerView lessons = college.findViewById(R.id.recycler_view);
        // Row 1 is the second lesson, so the started page must carry "2.html", which proves the
        // tapped row's own url is used.
        Screens.row(lessons, 1).findViewById(R.id.relativelayout).performClick();
        Intent page = shadowOf(college).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.shop-platform.example/study/2.html", page.getStringExtra(WebActivity.SIGN));
    }

    @Test
    public void refusedListStaysEmpty() throws Exception {
        reply(HttpStatic.GEN + "V3Shop/study", "{\"status\":400,\"msg\":\"暂无课程\"}");
        MerchantCollegeActivity college = open(MerchantCollegeActivity.class);
        // A status-400 reply gives zero rows, and the screen still opens.
        assertEquals(0, ((RecyclerView) college.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
