/*
 * Pages through the shops a member serves via SHOPMANAGE, sent with user 2001 and a page number.
 * Pulling up appends the next page. An empty page adds nothing and leaves the page counter where
 * it was, so the following pull asks for that page again. Pulling down starts over at page 1 and
 * replaces the rows. shop builds one result entry that differs only in its name.
 */
package com.pelmevia.seller.acyivity2.team_member;

import android.support.v7.widget.RecyclerView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MerchantManagementActivityTest extends JobTest {

    @Test
    public void listsServedShopsPageByPage() throws Exception {
        loginAs("is_member", "2001");
        reply(HttpStatic.SHOPMANAGE, "{\"status\":200,\"result\":[" + shop("饺子馆") + "]}");
        MerchantManagementActivity screen = open(MerchantManagementActivity.class);
        assertEquals("2001", sent(HttpStatic.SHOPMANAGE).fields.get("user_id"));
        assertEquals("1", sent(HttpStatic.SHOPMANAGE).fields.get("page"));
        String shown = Screens.show(screen);
        // Each row joins address to address_info and shows both contacts as name then phone.
        assertTrue(shown, shown.contains("饺子馆\n  长江路8号\n"));
        assertTrue(shown, shown.contains("王五 13900000001\n  赵六 13900000002"));

        reply(HttpStatic.SHOPMANAGE, "{\"status\":200,\"result\":[" + shop("面馆") + "]}");
        Screens.pullUp(screen.findViewById(R.id.merchant_management_srl));
        Screens.settle(screen);
        assertEquals("2", sent(HttpStatic.SHOPMANAGE).fields.get("page"));
        assertEquals(2, rows(screen));

        // an empty page: nothing more, and the next pull asks for the same page again
        reply(HttpStatic.SHOPMANAGE, "{\"status\":200,\"result\":[]}");
        Screens.pullUp(screen.findViewById(R.id.merchant_management_srl));
        Screens.settle(screen);
        // Page 3 comes back empty, so the counter does not move and the next pull sends 3 again,
        // with the rows still at 2.
        assertEquals("3", sent(HttpStatic.SHOPMANAGE).fields.get("page"));
        Screens.pullUp(screen.findViewById(R.id.merchant_management_srl));
        Screens.settle(screen);
        assertEquals("3", sent(HttpStatic.SHOPMANAGE).fields.get("page"));
        assertEquals(2, rows(screen));

        reply(HttpStatic.SHOPMANAGE, "{\"status\":200,\"result\":[" + shop("饺子馆") + "]}");
        Screens.pullDown(screen.findViewById(R.id.merchant_management_srl));
        Screens.settle(screen);
        // Pulling down resets to page 1, and the list holds only that page's single row.
        assertEquals("1", sent(HttpStatic.SHOPMANAGE).fields.get("page"));
        assertEquals(1, rows(screen));
    }

    /**
     * add_time and the contact fields are the same for every shop; only the name varies.
     */
    private static String shop(String name) {
        return "{\"name\":\"" + name + "\",\"address\":\"长江路\",\"address_info\":\"8号\",\"add_time\":\"1700000000\","
                + "\"real_name\":\"王五\",\"phone\":\"13900000001\",\"m_name\":\"赵六\",\"m_phone\":\"13900000002\"}";
    }

    private static int rows(MerchantManagementActivity screen) {
        return ((RecyclerView) screen.findViewById(R.id.merchant_management_rv)).getAdapter().getItemCount();
    }
}
