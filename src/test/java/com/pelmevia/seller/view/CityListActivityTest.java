/*
 * Checks the city picker. It fetches the city list, groups the cities under their NameSort letters
 * with the current city on top, and returns the chosen city to its caller. On a choice it sets
 * result code 2, puts the city under the "city" extra and finishes. openWith starts it with the
 * current city as that same extra.
 */
package com.pelmevia.seller.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing the goods' city (from the shipping settings). */
public class CityListActivityTest extends JobTest {

    /**
     * Out of order and with two cities under B, so the assertion below passes only if the screen
     * sorts and groups them.
     */
    private static final String CITIES = "{\"status\":200,\"result\":[{\"CityName\":\"上海市\",\"NameSort\":\"S\"},{\"CityName\":\"北京市\",\"NameSort\":\"B\"},"
            + "{\"CityName\":\"成都市\",\"NameSort\":\"C\"},{\"CityName\":\"保定市\",\"NameSort\":\"B\"}]}";

    private CityListActivity openWith(String city) throws Exception {
        return open(CityListActivity.class, new Intent(RuntimeEnvironment.getApplication(), CityListActivity.class).putExtra("city", city));
    }

    @Test
    public void cityIsChosenFromTheSortedList() throws Exception {
        reply(HttpStatic.ACCESSTOTHECITY, CITIES);
        CityListActivity screen = openWith("北京市");
        String shown = Screens.show(screen);
        // The letters come out B, C, S, and the two B cities keep their reply order, 北京市 before
        // 保定市.
        assertTrue(shown, shown.contains("当前城市\n  北京市\n  B\n  北京市\n  保定市\n  C\n  成都市\n  S\n  上海市"));

        RecyclerView cities = screen.findViewById(R.id.activity_city_list_rv);
        // Clicking row 2 must return 成都市 with result code 2 and close the screen.
        Screens.clickRow(cities, 2);
        assertEquals(2, shadowOf(screen).getResultCode());
        assertEquals("成都市", shadowOf(screen).getResultIntent().getStringExtra("city"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void currentCityCanBeKept() throws Exception {
        // No city-list reply is set here; the current-city grid must still offer the city that
        // came in the intent.
        CityListActivity screen = openWith("北京市");
        GridView current = screen.findViewById(R.id.activity_city_list_current_gv);
        // The first cell is built from the grid's own adapter and clicked as a tap would be, so
        // the grid's item listener runs.
        View row = current.getAdapter().getView(0, null, current);
        current.performItemClick(row, 0, 0);
        assertEquals(2, shadowOf(screen).getResultCode());
        assertEquals("北京市", shadowOf(screen).getResultIntent().getStringExtra("city"));
    }
}
