/*
 * Exercises GroupBuyingActivity, a ViewPager of three fragments (panic-sale goods, group-sale
 * goods and group orders) switched by tabs. Both goods pages load from SALE_LISTS and the orders
 * page loads from GROUP_LISTS. openSales registers both replies before the activity starts so the
 * first loads succeed. page() finds a fragment by its class and returns its list, and row() builds
 * a row straight from the adapter so its texts can be read without layout.
 */
package com.pelmevia.seller.activity.homepage.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.homepage.goodmanager.GroupSetActivity;
import com.pelmevia.seller.activity.homepage.goodmanager.PanicSetActivity;
import com.pelmevia.seller.fragment.home.FragmentMineGroupBuying;
import com.pelmevia.seller.fragment.home.FragmentMineOrders;
import com.pelmevia.seller.fragment.home.FragmentMinePanicBuying;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 抢购/团购: the 抢购/团购 tile of MainActivity opens it with a plain intent. */
public class GroupBuyingActivityTest extends JobTest {

    /**
     * Goods list endpoint for both sale pages; package-private so other tests in this package can
     * refer to it.
     */
    static final String SALE_LISTS = "http://www.shop-api.example/index.php/Home/ShopSale/lists";
    static final String GROUP_LISTS = "http://www.shop-api.example/index.php/Home/ShopSale/group_lists";
    /**
     * Two goods: the first has a 7-day return period and is_grab "0"; the second has an empty
     * return period and is_grab "1". Together they cover both return texts and the hidden set
     * button.
     */
    private static final String GOODS = "{\"status\":200,\"result\":["
            + "{\"goods_id\":\"601\",\"name\":\"红富士苹果\",\"stock\":\"50\",\"price\":\"5.00\",\"return_period\":\"7\",\"is_grab\":\"0\",\"is_group\":\"0\"},"
            + "{\"goods_id\":\"602\",\"name\":\"香蕉\",\"stock\":\"20\",\"price\":\"3.00\",\"return_period\":\"\",\"is_grab\":\"1\",\"is_group\":\"0\"}]}";

    private GroupBuyingActivity openSales() throws Exception {
        loginAs(OWNER);
        reply(SALE_LISTS, GOODS);
        reply(GROUP_LISTS, "{\"status\":200,\"result\":[{\"user_group_id\":\"801\",\"name\":\"红富士苹果\",\"price\":\"4.50\",\"sum\":\"10\",\"is_take\":\"0\"}]}");
        return open(GroupBuyingActivity.class);
    }

    /**
     * All three fragments use the same list id, so the fragment class, not the view id, picks the
     * page; the test fails if no attached fragment has that class.
     */
    private static ListView page(GroupBuyingActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.fragment_mine_panic_buying_lv);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * Passing null as convertView forces a fresh row, so what is checked is the adapter's binding
     * for that position alone.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void ownerSetsUpAPanicSale() throws Exception {
        GroupBuyingActivity activity = openSales();
        ListView goods = page(activity, FragmentMinePanicBuying.class);
        View apple = row(goods, 0);
        // return_period "7" renders as a 7-day return text, while an empty value renders as
        // returns not supported.
        assertEquals("7天退货", Screens.text(apple, R.id.item_mine_panic_buying_return_tv));
        assertEquals("不支持退货", Screens.text(row(goods, 1), R.id.item_mine_panic_buying_return_tv));
        // The second item has is_grab "1" and its set button is hidden, so a product already on
        // panic sale offers no setup.
        assertEquals(View.GONE, row(goods, 1).findViewById(R.id.item_mine_panic_buying_set_btn).getVisibility());
        apple.findViewById(R.id.item_mine_panic_buying_set_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PanicSetActivity.class.getName(), next.getComponent().getClassName());
        // The goods_id of the clicked row ("601") is passed on, not its list position.
        assertEquals("601", next.getStringExtra("goods_id"));
    }

    @Test
    public void ownerSetsUpAGroupSale() throws Exception {
        GroupBuyingActivity activity = openSales();
        // Clicking the group tab must move the pager to index 1 and mark the tab selected; settle
        // lets the page change and the fragment load run.
        activity.findViewById(R.id.activity_group_buying_group_buying_fl).performClick();
        Screens.settle(activity);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.activity_group_buying_view_pager)).getCurrentItem());
        assertTrue(activity.findViewById(R.id.activity_group_buying_group_buying_fl).isSelected());
        View apple = row(page(activity, FragmentMineGroupBuying.class), 0);
        // The group page reuses the same row layout, and only the button text changes.
        assertEquals("设置团购", Screens.text(apple, R.id.item_mine_panic_buying_set_btn));
        apple.findViewById(R.id.item_mine_panic_buying_set_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupSetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("601", next.getStringExtra("goods_id"));
    }

    @Test
    public void pullingUpAfterAFailedFirstLoadShowsTheFirstPage() throws Exception {
        loginAs(OWNER);
        // No reply is registered before opening, so the first loads fail; the reply registered
        // afterwards serves the pull-up.
        GroupBuyingActivity activity = open(GroupBuyingActivity.class);
        reply(SALE_LISTS, GOODS);
        activity.findViewById(R.id.activity_group_buying_group_buying_fl).performClick();
        Screens.settle(activity);
        Screens.pullUp((View) page(activity, FragmentMineGroupBuying.class).getParent());
        Screens.settle(activity);
        // After the failed first load, pulling up still asks for page 1 rather than page 2, and
        // the result fills the empty list starting at row 0.
        assertEquals("1", sent(SALE_LISTS).fields.get("page"));
        assertEquals("红富士苹果", Screens.text(row(page(activity, FragmentMineGroupBuying.class), 0), R.id.item_mine_panic_buying_name_tv));
    }

    @Test
    public void groupOrderOpensForTaking() throws Exception {
        GroupBuyingActivity activity = openSales();
        activity.findViewById(R.id.activity_group_buying_orders_fl).performClick();
        Screens.settle(activity);
        // Opening the orders tab triggers its first load, which asks for page 1.
        assertEquals("1", sent(GROUP_LISTS).fields.get("page"));
        ListView orders = page(activity, FragmentMineOrders.class);
        // The order row shows the group's "sum" field as its count.
        assertEquals("10", Screens.text(row(orders, 0), R.id.item_group_mine_order_num_tv));
        orders.performItemClick(row(orders, 0), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupOrdersActivity.class.getName(), next.getComponent().getClassName());
        // The order click passes user_group_id and is_take from the row's data, not from its
        // position.
        assertEquals("801", next.getStringExtra("user_group_id"));
        assertEquals("0", next.getStringExtra("is_take"));
    }
}
