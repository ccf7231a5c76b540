/*
 * Opens an area's merchant list for circle_id 12. It checks that the SHOPSALES request carries the
 * user, the area and page 1, and that each merchant is shown with its position, name, sales volume
 * and address.
 */
package com.pelmevia.seller.acyivity2.regional_manager;

import android.content.Intent;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 商家列表 of an area, from the 商家列表 of an area in 岗位详情. */
public class MerchantListActivityTest extends JobTest {

    @Test
    public void listsTheMerchantsOfTheArea() throws Exception {
        loginAs("is_region", "2001");
        reply(HttpStatic.SHOPSALES, "{\"status\":200,\"result\":[{\"name\":\"饺子馆\",\"sales_volume\":\"320\",\"address\":\"长江路\",\"address_info\":\"8号\"}]}");
        MerchantListActivity screen = open(MerchantListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MerchantListActivity.class).putExtra("circle_id", "12"));
        assertEquals("2001", sent(HttpStatic.SHOPSALES).fields.get("user_id"));
        assertEquals("12", sent(HttpStatic.SHOPSALES).fields.get("circle_id"));
        assertEquals("1", sent(HttpStatic.SHOPSALES).fields.get("page"));
        String shown = Screens.show(screen);
        // A row joins address and address_info with no separator between them, shown after the
        // 1-based position, the name and the sales volume.
        assertTrue(shown, shown.contains("1\n  饺子馆\n  320\n  长江路8号"));
    }
}
