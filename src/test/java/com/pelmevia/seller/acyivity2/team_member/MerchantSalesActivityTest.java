/*
 * Checks the area sales list, which is opened with a circle_id and loaded page by page from
 * TEAMSHOPSALES as user 2001. Each row shows a leading 1, the merchant, its contact as
 * name(phone), the turnover as sent and the joined address. A refused page keeps the rows already
 * shown and does not advance the page number.
 */
package com.pelmevia.seller.acyivity2.team_member;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 商家销售 of an area, from a member's 业务汇总. */
public class MerchantSalesActivityTest extends JobTest {

    private MerchantSalesActivity openFor(String circleId) throws Exception {
        loginAs("is_member", "2001");
        return open(MerchantSalesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MerchantSalesActivity.class).putExtra("circle_id", circleId));
    }

    @Test
    public void listsTheMerchantsOfTheAreaWithTheirSales() throws Exception {
        reply(HttpStatic.TEAMSHOPSALES, "{\"status\":200,\"result\":[{\"name\":\"饺子馆\",\"username\":\"王五\",\"phone\":\"13900000001\","
                + "\"turnover\":\"8800.00\",\"address\":\"长江路\",\"address_info\":\"8号\"}]}");
        MerchantSalesActivity screen = openFor("11");
        assertEquals("2001", sent(HttpStatic.TEAMSHOPSALES).fields.get("user_id"));
        assertEquals("11", sent(HttpStatic.TEAMSHOPSALES).fields.get("circle_id"));
        assertEquals("1", sent(HttpStatic.TEAMSHOPSALES).fields.get("page"));
        String shown = Screens.show(screen);
        assertTrue(shown, shown.contains("1\n  饺子馆\n  王五(13900000001)\n  8800.00\n  长江路8号"));

        // A status 400 reply for page 2 adds nothing: one row remains, and the next pull asks for
        // page 2 again rather than 3.
        reply(HttpStatic.TEAMSHOPSALES, "{\"status\":400,\"msg\":\"无数据\"}");
        Screens.pullUp(screen.findViewById(R.id.merchant_sales_srl));
        Screens.settle(screen);
        assertEquals("2", sent(HttpStatic.TEAMSHOPSALES).fields.get("page"));
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.merchant_sales_rv)).getAdapter().getItemCount());
        Screens.pullUp(screen.findViewById(R.id.merchant_sales_srl));
        Screens.settle(screen);
        assertEquals("2", sent(HttpStatic.TEAMSHOPSALES).fields.get("page"));
    }
}
