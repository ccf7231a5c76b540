/*
 * Checks the price adjustment screen, which receives a goods id and its current price. A new price
 * can be entered directly or derived as a percentage rise or fall. The result is posted to
 * editGoodsPrice, and the screen closes only when the server accepts it.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

import android.content.Intent;
import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.pelmevia.seller.activity.homepage.goodmanager.GoodManagerActivityTest.API;
import static com.pelmevia.seller.activity.homepage.goodmanager.GoodManagerActivityTest.of;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PriceAdjustmentActivityTest extends JobTest {

    private PriceAdjustmentActivity openFor(String price) throws Exception {
        loginAs(OWNER);
        return open(PriceAdjustmentActivity.class, new Intent(RuntimeEnvironment.getApplication(), PriceAdjustmentActivity.class)
                .putExtra("goods_id", "31").putExtra("price", price));
    }

    @Test
    public void setsNewPrice() throws Exception {
        PriceAdjustmentActivity a = openFor("50");
        // The price from the intent is shown as given, with no decimals added.
        assertEquals("原价: ¥  50", Screens.text(a, R.id.activity_price_adjustment_old_price));
        a.findViewById(R.id.activity_price_adjustment_sure).performClick();
        assertEquals("请输入新价格", Screens.toast());
        ((EditText) a.findViewById(R.id.activity_price_adjustment_new_price)).setText("45");
        reply(API + "editGoodsPrice", "{\"status\":200,\"msg\":\"调价成功\"}");
        a.findViewById(R.id.activity_price_adjustment_sure).performClick();
        Screens.settle(a);
        // The goods id goes as "id" beside the shop id.
        assertEquals("31 101 45", of(sent(API + "editGoodsPrice").fields, "id", "shop_id", "price"));
        assertEquals("调价成功", Screens.toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void raisesOrLowersByPercentage() throws Exception {
        PriceAdjustmentActivity a = openFor("50");
        // This switches to percentage mode, which has its own empty-input check.
        a.findViewById(R.id.activity_price_adjustment_way_two).performClick();
        a.findViewById(R.id.activity_price_adjustment_sure).performClick();
        assertEquals("请输入调整比例", Screens.toast());
        reply(API + "editGoodsPrice", "{\"status\":400,\"msg\":\"价格不能低于成本\"}");
        ((EditText) a.findViewById(R.id.activity_price_adjustment_up)).setText("10");
        a.findViewById(R.id.activity_price_adjustment_sure).performClick();
        Screens.settle(a);
        // A 10% rise on 50 gives 50 × 1.10 = 55.0, sent as a decimal string.
        assertEquals("55.0", sent(API + "editGoodsPrice").fields.get("price"));
        assertEquals("价格不能低于成本", Screens.toast());
        // A rejected adjustment keeps the screen open for another try.
        assertFalse(a.isFinishing());
        // Typing a decrease clears the increase.
        ((EditText) a.findViewById(R.id.activity_price_adjustment_lower)).setText("20");
        // The rise and fall fields exclude each other, so only one percentage is applied.
        assertEquals("", Screens.text(a, R.id.activity_price_adjustment_up));
        a.findViewById(R.id.activity_price_adjustment_sure).performClick();
        Screens.settle(a);
        // A 20% fall on 50 gives 50 × 0.80 = 40.0.
        assertEquals("40.0", sent(API + "editGoodsPrice").fields.get("price"));
    }
}
