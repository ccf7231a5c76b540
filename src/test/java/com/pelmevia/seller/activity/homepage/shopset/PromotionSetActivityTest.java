/*
 * Exercises the promotion screen, which lists full-reduction promotions and coupons from one
 * getSales reply and lets the shop delete either through its own endpoint. It also opens the add,
 * edit, coupon-release, PanicSetActivity and PriceAdjustmentActivity screens by intent. The INTENT
 * extra picks the mode: 1 queries by shop, 2 queries by one goods item and shows the goods panel,
 * and 4 with a manager login hides adding and refuses deletion. Rows are read as children of two
 * LinearLayouts, and started intents are taken from the Robolectric shadow one at a time in start
 * order.
 */
package com.pelmevia.seller.activity.homepage.shopset;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.homepage.goodmanager.PanicSetActivity;
import com.pelmevia.seller.activity.homepage.goodmanager.PriceAdjustmentActivity;
import com.pelmevia.seller.activity.homepage.home.CouponReleaseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PromotionSetActivityTest extends JobTest {

    /**
     * Package-visible, unlike the other endpoints. After a successful delete the list is fetched
     * from here again, which is why the delete test restubs it before tapping.
     */
    static final String SALES = "https://www.seller-api.example/index.php/Home/V3Index/getSales";
    private static final String DEL_SALES = "https://www.seller-api.example/index.php/Home/V3Index/delSales";
    private static final String DEL_COUPON = "https://www.seller-api.example/index.php/Home/V3Index/delcoupon";
    /**
     * One shop-wide promotion with sp_id 7. Type 1 with condition 100 and discontent 20 renders as
     * 满100元减20元, and only the date part of add_time and end_time reaches the validity label.
     */
    private static final String PROMOTION = "{\"sp_id\":\"7\",\"shop_id\":\"101\",\"goods_id\":\"\",\"type\":\"1\",\"condition\":\"100\","
            + "\"discontent\":\"20\",\"add_time\":\"2024年05月01日 10:00\",\"end_time\":\"2024年05月31日 22:00\",\"status\":\"1\","
            + "\"title\":\"满减\",\"link\":\"https://m.example/p/7\",\"img\":\"\",\"shops\":[],\"goods\":[]}";
    /**
     * Two coupons. The fixed one is bound to a named shop, with 100 issued and 40 taken. The luck
     * one has an empty shop name, money of 0 and total_money of 88.
     */
    private static final String COUPONS = "[{\"coupon_id\":\"31\",\"shop_id\":\"101\",\"shop_name\":\"一号店\",\"type\":\"fixed\",\"money\":\"5\","
            + "\"condition\":\"50\",\"num\":\"100\",\"get_count\":\"40\",\"add_time\":\"2024-05-01\",\"validity\":\"2024-06-01\"},"
            + "{\"coupon_id\":\"32\",\"shop_id\":\"101\",\"shop_name\":\"\",\"type\":\"luck\",\"money\":\"0\",\"total_money\":\"88\","
            + "\"condition\":\"30\",\"num\":\"10\",\"get_count\":\"0\",\"add_time\":\"2024-05-01\",\"validity\":\"2024-06-01\"}]";
    private static final String LISTS = "{\"status\":200,\"result\":{\"Saleslist\":[" + PROMOTION + "],\"coupon_list\":" + COUPONS + "}}";

    /**
     * Logs in before opening because the first list request already carries the login's user id.
     */
    private PromotionSetActivity openAs(String login, Intent intent) throws Exception {
        loginAs(login);
        return open(PromotionSetActivity.class, intent);
    }

    /**
     * The INTENT extra is the only thing the mode depends on here; goods mode adds its own extras
     * on top.
     */
    private static Intent mode(int mode) {
        return new Intent(RuntimeEnvironment.getApplication(), PromotionSetActivity.class).putExtra("INTENT", mode);
    }

    private static View promotionRow(PromotionSetActivity set, int i) {
        return ((LinearLayout) set.findViewById(R.id.activity_promotion_set_promotion_ll)).getChildAt(i);
    }

    private static View couponRow(PromotionSetActivity set, int i) {
        return ((LinearLayout) set.findViewById(R.id.activity_promotion_set_coupon_ll)).getChildAt(i);
    }

    @Test
    public void ownerSeesShopPromotionsAndCoupons() throws Exception {
        reply(SALES, LISTS);
        PromotionSetActivity set = openAs(OWNER, mode(1));
        // Shop mode sends the shop id and omits goods_id entirely; goods mode does the reverse.
        assertEquals("1001", sent(SALES).fields.get("user_id"));
        assertEquals("101", sent(SALES).fields.get("shop_id"));
        assertFalse(sent(SALES).fields.containsKey("goods_id"));
        assertEquals("该设置对本店所有商品有效", Screens.text(set, R.id.activity_promotion_set_toast_1));
        assertEquals(View.GONE, set.findViewById(R.id.activity_promotion_set_goods_view).getVisibility());

        View promotion = promotionRow(set, 0);
        // The six labels together must read 满100元减20元, so condition and discontent appear as the
        // two amounts inside fixed wording.
        assertEquals("满100元减20元", Screens.text(promotion, R.id.item_promotion_front_1) + Screens.text(promotion, R.id.item_promotion_front_2)
                + Screens.text(promotion, R.id.item_promotion_front_unit) + Screens.text(promotion, R.id.item_promotion_after_1)
                + Screens.text(promotion, R.id.item_promotion_after_2) + Screens.text(promotion, R.id.item_promotion_after_unit));
        // The times 10:00 and 22:00 are dropped, leaving only the two dates joined by a dash.
        assertEquals("有效期：2024年05月01日 - 2024年05月31日", Screens.text(promotion, R.id.item_promotion_time));

        View fixed = couponRow(set, 0);
        assertEquals("仅在一号店使用", Screens.text(fixed, R.id.item_coupon_shop_name));
        assertEquals("5", Screens.text(fixed, R.id.item_coupon_price));
        assertEquals("满50可用", Screens.text(fixed, R.id.item_coupon_face_value));
        // The count shows what remains over what was issued: 100 issued minus 40 taken gives
        // 60/100.
        assertEquals("60/100", Screens.text(fixed, R.id.item_coupon_number));
        View luck = couponRow(set, 1);
        // An empty shop_name shows the all-network wording instead of a shop. A luck coupon shows
        // a label in place of its money of 0, and its total comes from total_money.
        assertEquals("全网通用", Screens.text(luck, R.id.item_coupon_shop_name));
        assertEquals("红包", Screens.text(luck, R.id.item_coupon_price));
        assertEquals("总金额88元", Screens.text(luck, R.id.item_coupon_all_price));
    }

    @Test
    public void ownerAddsAndEditsPromotions() throws Exception {
        reply(SALES, LISTS);
        PromotionSetActivity set = openAs(OWNER, mode(1));
        set.findViewById(R.id.title_right_text).performClick();
        Intent add = shadowOf(set).getNextStartedActivity();
        assertEquals(AddPromotionSetActivity.class.getName(), add.getComponent().getClassName());
        // Adding passes the current mode and STATE 1. Editing below passes STATE 2 together with
        // the tapped row's own fields.
        assertEquals(1, add.getIntExtra("INTENT", 0));
        assertEquals(1, add.getIntExtra("STATE", 0));

        promotionRow(set, 0).findViewById(R.id.linearlayout_parent).performClick();
        Intent edit = shadowOf(set).getNextStartedActivity();
        assertEquals(AddPromotionSetActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(2, edit.getIntExtra("STATE", 0));
        assertEquals("7", edit.getStringExtra("SP_ID"));
        assertEquals("1", edit.getStringExtra("TYPE"));
        assertEquals("100", edit.getStringExtra("CONDITION"));
        assertEquals("20", edit.getStringExtra("DISCONTENT"));
        assertEquals("2024年05月01日 10:00", edit.getStringExtra("ADD_TIME"));
    }

    @Test
    public void ownerDeletesAPromotionAndACoupon() throws Exception {
        reply(SALES, LISTS);
        reply(DEL_SALES, "{\"status\":200,\"msg\":\"删除成功\"}");
        reply(DEL_COUPON, "{\"status\":200,\"msg\":\"删除成功\"}");
        PromotionSetActivity set = openAs(OWNER, mode(1));
        // Restubbed after opening so that only the reload following the delete sees an empty
        // promotion list. Stubbing it earlier would leave no row to tap.
        reply(SALES, "{\"status\":200,\"result\":{\"Saleslist\":[],\"coupon_list\":" + COUPONS + "}}");
        promotionRow(set, 0).findViewById(R.id.item_promotion_delete).performClick();
        Screens.settle(set);
        assertEquals("7", sent(DEL_SALES).fields.get("sp_id"));
        assertEquals(View.GONE, set.findViewById(R.id.activity_promotion_set_promotion_view).getVisibility());

        reply(SALES, "{\"status\":200,\"result\":{\"Saleslist\":[],\"coupon_list\":[]}}");
        couponRow(set, 0).findViewById(R.id.item_coupon_delete).performClick();
        Screens.settle(set);
        assertEquals("31", sent(DEL_COUPON).fields.get("coupon_id"));
        assertEquals("101", sent(DEL_COUPON).fields.get("shop_id"));
        // Coupon deletion sends the shop id and a fixed ad_type of 2 with the coupon id. The
        // emptied reload then hides the whole coupon section.
        assertEquals("2", sent(DEL_COUPON).fields.get("ad_type"));
        assertEquals(View.GONE, set.findViewById(R.id.activity_promotion_set_coupon_view).getVisibility());
    }

    @Test
    public void refusedDeleteKeepsTheRow() throws Exception {
        reply(SALES, LISTS);
        reply(DEL_SALES, "{\"status\":400,\"msg\":\"删除失败\"}");
        PromotionSetActivity set = openAs(OWNER, mode(1));
        promotionRow(set, 0).findViewById(R.id.item_promotion_delete).performClick();
        Screens.settle(set);
        assertEquals("7", sent(DEL_SALES).fields.get("sp_id"));
        // A status 400 reply keeps the section visible with its single row, so no emptied list
        // replaced it.
        assertEquals(View.VISIBLE, set.findViewById(R.id.activity_promotion_set_promotion_view).getVisibility());
        assertEquals(1, ((LinearLayout) set.findViewById(R.id.activity_promotion_set_promotion_ll)).getChildCount());
    }

    @Test
    public void ownerOpensACouponToReissueIt() throws Exception {
        reply(SALES, LISTS);
        PromotionSetActivity set = openAs(OWNER, mode(1));
        couponRow(set, 1).findViewById(R.id.item_coupon_view).performClick();
        Intent coupon = shadowOf(set).getNextStartedActivity();
        assertEquals(CouponReleaseActivity.class.getName(), coupon.getComponent().getClassName());
        assertEquals("Echo", coupon.getStringExtra("INTENT"));
        assertEquals("32", coupon.getStringExtra("ID"));
        assertEquals("luck", coupon.getStringExtra("TYPE"));
        // For a luck coupon, PRICE carries total_money (88), not money. TIME carries validity, and
        // from names the shop screen as the caller.
        assertEquals("88", coupon.getStringExtra("PRICE"));
        assertEquals("30", coupon.getStringExtra("CONDITION"));
        assertEquals("2024-06-01", coupon.getStringExtra("TIME"));
        assertEquals("shop", coupon.getStringExtra("from"));
    }

    @Test
    public void goodsModeQueriesTheGoodsAndOpensItsSetups() throws Exception {
        reply(SALES, "{\"status\":200,\"result\":{\"Saleslist\":[],\"coupon_list\":[]}}");
        PromotionSetActivity set = openAs(OWNER, mode(2).putExtra("GOODSROB", "2").putExtra("GOODSGROUP", "2")
                .putExtra("GOODSID", "501").putExtra("GOODSIDS", "9001").putExtra("GOODSPRICE", "12.50"));
        // Goods mode queries by GOODSID 501 and sends no shop id.
        assertEquals("501", sent(SALES).fields.get("goods_id"));
        assertFalse(sent(SALES).fields.containsKey("shop_id"));
        assertEquals("该设置仅对本商品有效", Screens.text(set, R.id.activity_promotion_set_toast_1));
        assertEquals(View.VISIBLE, set.findViewById(R.id.activity_promotion_set_goods_view).getVisibility());

        set.findViewById(R.id.activity_promotion_set_robview).performClick();
        Intent panic = shadowOf(set).getNextStartedActivity();
        assertEquals(PanicSetActivity.class.getName(), panic.getComponent().getClassName());
        assertEquals("501", panic.getStringExtra("goods_id"));
        set.findViewById(R.id.activity_promotion_set_priceview).performClick();
        Intent price = shadowOf(set).getNextStartedActivity();
        assertEquals(PriceAdjustmentActivity.class.getName(), price.getComponent().getClassName());
        // The price screen receives GOODSIDS (9001) as its goods_id, while the panic screen above
        // got GOODSID (501). GOODSPRICE is passed on unchanged.
        assertEquals("9001", price.getStringExtra("goods_id"));
        assertEquals("12.50", price.getStringExtra("price"));
        set.findViewById(R.id.title_right_text).performClick();
        Intent add = shadowOf(set).getNextStartedActivity();
        // The add screen gets mode 2 and the goods id, where shop mode passed mode 1.
        assertEquals(2, add.getIntExtra("INTENT", 0));
        assertEquals("501", add.getStringExtra("GOODSID"));
    }

    @Test
    public void goodsOnGrabCannotAlsoGroup() throws Exception {
        reply(SALES, "{\"status\":200,\"result\":{\"Saleslist\":[],\"coupon_list\":[]}}");
        PromotionSetActivity set = openAs(OWNER, mode(2).putExtra("GOODSROB", "1").putExtra("GOODSGROUP", "2")
                .putExtra("GOODSID", "501").putExtra("GOODSIDS", "9001").putExtra("GOODSPRICE", "12.50"));
        set.findViewById(R.id.activity_promotion_set_groupview).performClick();
        // A GOODSROB of "1" blocks the group setup: only a toast appears and no activity starts.
        // The value "2" in the previous test let the other setups open.
        assertEquals("您已经设置抢购了", Screens.toast());
        assertNull(shadowOf(set).getNextStartedActivity());
    }

    @Test
    public void businessManagerOnlySharesPromotions() throws Exception {
        reply(SALES, LISTS);
        // Swapping the identity field in the owner login makes a manager, and mode 4 then hides
        // the add action.
        PromotionSetActivity set = openAs(OWNER.replace("\"identity\":\"shop\"", "\"identity\":\"is_manager\""), mode(4));
        assertEquals(View.GONE, set.findViewById(R.id.title_right_text).getVisibility());
        promotionRow(set, 0).findViewById(R.id.item_promotion_delete).performClick();
        assertEquals("您没有删除权限", Screens.toast());
        couponRow(set, 0).findViewById(R.id.item_coupon_delete).performClick();
        // The promotion delete shows a refusal toast, and neither delete tap reaches the network.
        Screens.settle(set);
        assertFalse(wasSent(DEL_SALES));
        assertFalse(wasSent(DEL_COUPON));

        promotionRow(set, 0).findViewById(R.id.linearlayout_parent).performClick();
        Screens.popup();
        // Tapping a promotion row here opens a popup instead of the edit screen, so no activity is
        // started.
        assertNull(shadowOf(set).getNextStartedActivity());
    }
}
