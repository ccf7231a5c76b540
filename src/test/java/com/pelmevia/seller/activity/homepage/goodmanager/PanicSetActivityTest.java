/*
 * Exercises the shared price, quantity and end-time form for a flash sale and for a group buy.
 * Each test opens the screen for goods 501 after logging in. It picks today in the date picker,
 * fills price and quantity and taps OK. The posted fields, the toasted server message and whether
 * the screen closed are then checked. Flash sales post to set_grab and group buys to set_group.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static com.pelmevia.seller.activity.homepage.goodmanager.GoodManagerActivityTest.of;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Setting a flash sale (PanicSetActivity) and a group buy (GroupSetActivity), which share one form. */
public class PanicSetActivityTest extends JobTest {

    /**
     * Base of the sale endpoints; also used by other tests in this package.
     */
    static final String SALE = "http://www.shop-api.example/index.php/Home/ShopSale/";

    private <T extends Activity> T openFor(Class<T> screen) throws Exception {
        loginAs(OWNER);
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("goods_id", "501"));
    }

    /**
     * Fills price and quantity and submits in one step, so each call shows one validation outcome.
     */
    private static void fill(Activity a, String price, String number) {
        ((EditText) a.findViewById(R.id.activity_panic_set_price_edt)).setText(price);
        ((EditText) a.findViewById(R.id.activity_panic_set_num_edt)).setText(number);
        a.findViewById(R.id.activity_panic_set_ok_btn).performClick();
    }

    @Test
    public void setsFlashSale() throws Exception {
        PanicSetActivity a = openFor(PanicSetActivity.class);
        a.findViewById(R.id.activity_panic_set_time_rl).performClick();
        // The picker is confirmed on its default, which the end-time label shows as today.
        Screens.pick();
        String today = Screens.day(0);
        assertEquals(today, Screens.text(a, R.id.activity_panic_set_time_tv));
        // Choosing this radio button sends is_return 2; without a choice, the group buy below
        // sends 1.
        a.findViewById(R.id.activity_panic_set_close_rb).performClick();
        reply(SALE + "set_grab", "{\"status\":200,\"msg\":\"设置成功\"}");
        fill(a, "9.9", "10");
        Screens.settle(a);
        Map<String, String> fields = sent(SALE + "set_grab").fields;
        // The quantity is sent as "sum" and the picked day as "end_time".
        assertEquals("101 1001 501 9.9 10 2 " + today, of(fields, "shop_id", "user_id", "goods_id", "price", "sum", "is_return", "end_time"));
        assertEquals("设置成功", Screens.toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void flashSaleFormIsChecked() throws Exception {
        PanicSetActivity a = openFor(PanicSetActivity.class);
        fill(a, "", "10");
        assertEquals("请填写抢购价格", Screens.toast());
        // A price of "0.00" counts as zero, not just an empty field.
        fill(a, "0.00", "10");
        assertEquals("抢购价格不能为0", Screens.toast());
        fill(a, "9.9", "0");
        assertEquals("抢购数量不能为0", Screens.toast());
        // With price and quantity valid, the missing end time is the last check before sending.
        fill(a, "9.9", "10");
        assertEquals("请填写结束时间", Screens.toast());
        assertFalse(wasSent(SALE + "set_grab"));
    }

    @Test
    public void setsGroupBuy() throws Exception {
        GroupSetActivity a = openFor(GroupSetActivity.class);
        String shown = Screens.show(a);
        assertTrue(shown, shown.contains("设置团购\n  团购价格\n  [请输入团购价格]\n  团购数量\n"));
        a.findViewById(R.id.activity_panic_set_time_rl).performClick();
        Screens.pick();
        // A status of 400 makes the form toast the server's message and stay open.
        reply(SALE + "set_group", "{\"status\":400,\"msg\":\"该商品已参加抢购\"}");
        fill(a, "8", "3");
        Screens.settle(a);
        String today = Screens.day(0);
        // The group buy posts no shop or user id in the fields checked here.
        assertEquals("501 8 3 1 " + today, of(sent(SALE + "set_group").fields, "goods_id", "price", "sum", "is_return", "end_time"));
        assertEquals("该商品已参加抢购", Screens.toast());
        assertFalse(a.isFinishing());
    }
}
