/*
 * Opens an area's shop list for a circle_id. One test checks the SHOPLIST request, the shown row,
 * and that tapping the row opens the goods manager for that shop. The other checks that a refused
 * request shows the server msg and leaves the list empty.
 */
package com.pelmevia.seller.acyivity2.regional_manager;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.homepage.goodmanager.GoodManagerActivity;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 店铺列表 of an area, from the 店铺列表 of an area in a manager's 岗位详情. */
public class ShopListActivityTest extends JobTest {

    /**
     * Logs in first, so user id 2001 is in place for the SHOPLIST request sent while opening. The
     * SHOPLIST reply must be registered before this is called.
     */
    private ShopListActivity openFor(String circleId) throws Exception {
        loginAs("is_region", "2001");
        return open(ShopListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopListActivity.class).putExtra("circle_id", circleId));
    }

    @Test
    public void listsTheShopsAndOpensTheirGoods() throws Exception {
        reply(HttpStatic.SHOPLIST, "{\"status\":200,\"result\":[{\"shop_id\":\"501\",\"name\":\"饺子馆\",\"turnover\":\"8800\",\"address\":\"长江路8号\"}]}");
        ShopListActivity screen = openFor("12");
        assertEquals("2001", sent(HttpStatic.SHOPLIST).fields.get("user_id"));
        assertEquals("12", sent(HttpStatic.SHOPLIST).fields.get("circle_id"));
        assertEquals("1", sent(HttpStatic.SHOPLIST).fields.get("page"));
        assertTrue(Screens.show(screen).contains("1\n  饺子馆\n  8800\n  长江路8号"));
        // The row tap must pass the shop's own shop_id, 501, to the goods manager.
        Screens.clickRow((RecyclerView) screen.findViewById(R.id.shop_list_rv), 0);
        Intent goods = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodManagerActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("501", goods.getStringExtra("shop_id"));
    }

    @Test
    public void refusedListShowsTheReason() throws Exception {
        reply(HttpStatic.SHOPLIST, "{\"status\":400,\"msg\":\"区域不存在\"}");
        ShopListActivity screen = openFor("99");
        assertEquals("区域不存在", Screens.toast());
        // A refusal still leaves an adapter in place, but it holds no rows.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.shop_list_rv)).getAdapter().getItemCount());
    }
}
