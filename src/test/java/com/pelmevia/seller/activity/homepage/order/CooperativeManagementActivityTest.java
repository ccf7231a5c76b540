/*
 * Exercises the order-management screen, a pager of OrderManagementFragment pages, one per order
 * status, opened at the tab given by current_position. Tests queue the list reply and the order
 * operation reply, open a tab, find the page through list by its type argument, and act on its
 * first row: confirming delivery, deleting, checking a clerk's right, switching tabs, refreshing
 * and opening details. Tab index and status type differ: index 0 holds type 2, index 4 holds type
 * 6, and selecting index 3 requests is_status 5.
 */
package com.pelmevia.seller.activity.homepage.order;

import com.pelmevia.seller.JobTest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;
import com.pelmevia.seller.fragment.order.OrderManagementFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 订单管理: reached from the order strip of MainActivity (rows 1 to 5 pass current_position 0 to 4). */
public class CooperativeManagementActivityTest extends JobTest {

    static final String LISTS = "http://www.shop-api.example/index.php/Home/ShopOrder/lists";
    /**
     * One order in status 2 with a single goods line. The nested lists array fills the row's goods
     * list, and the refresh test replaces it with an empty array.
     */
    static final String ORDERS = "{\"status\":200,\"result\":[{\"order_id\":\"5001\",\"is_status\":\"2\",\"shop_name\":\"鲜果店\","
            + "\"name\":\"红富士苹果\",\"single_price\":\"5.00\",\"number\":\"2\",\"pay_price\":\"10.00\","
            + "\"lists_order\":[{\"shop_name\":\"鲜果店\",\"lists\":[{\"name\":\"红富士苹果\",\"single_price\":\"5.00\",\"number\":\"2\"}]}]}]}";

    private CooperativeManagementActivity openTab(int position) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CooperativeManagementActivity.class);
        intent.putExtra("current_position", position);
        return open(CooperativeManagementActivity.class, intent);
    }

    /** The list of the page whose order status is {@code type} (2 待送货 ... 6 已完成). */
    static RecyclerView list(CooperativeManagementActivity activity, int type) {
        // Searches every attached fragment by its type argument rather than by pager index. For
        // example, openTab(0) followed by list(activity, 2) finds the page of orders waiting for
        // delivery.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderManagementFragment && fragment.getArguments().getInt("type") == type) {
                return fragment.getView().findViewById(R.id.fragment_order_management_rv);
            }
        }
        // Reaching here means no page for that status was ever created.
        throw new AssertionError("no page for type " + type);
    }

    @Test
    public void ownerConfirmsDeliveryOfAWaitingOrder() throws Exception {
        loginAs(OWNER);
        reply(LISTS, ORDERS);
        reply(HttpStatic.SHOPORDER_OPERATION, "{\"status\":200,\"msg\":\"ok\"}");
        CooperativeManagementActivity activity = openTab(0);
        View order = Screens.row(list(activity, 2), 0);
        assertTrue(Screens.show(activity).contains("红富士苹果"));
        order.findViewById(R.id.send_order_tv).performClick();
        Screens.settle(activity);
        assertEquals("delivery", sent(HttpStatic.SHOPORDER_OPERATION).fields.get("operation"));
        assertEquals("5001", sent(HttpStatic.SHOPORDER_OPERATION).fields.get("order_id"));
        // shop_id and user_id are absent from ORDERS, so the activity adds them itself rather than
        // taking them from the row.
        assertEquals("101", sent(HttpStatic.SHOPORDER_OPERATION).fields.get("shop_id"));
        assertEquals("1001", sent(HttpStatic.SHOPORDER_OPERATION).fields.get("user_id"));
        assertEquals("操作成功", Screens.toast());
    }

    @Test
    public void ownerDeletesACompletedOrder() throws Exception {
        loginAs(OWNER);
        reply(LISTS, ORDERS);
        reply(HttpStatic.SHOPORDER_OPERATION, "{\"status\":200,\"msg\":\"ok\"}");
        CooperativeManagementActivity activity = openTab(4);
        View order = Screens.row(list(activity, 6), 0);
        // A completed order hides the delivery button, leaving only delete.
        assertEquals(View.GONE, order.findViewById(R.id.send_order_tv).getVisibility());
        order.findViewById(R.id.del_order_tv).performClick();
        Screens.settle(activity);
        assertEquals("del", sent(HttpStatic.SHOPORDER_OPERATION).fields.get("operation"));
        assertEquals("操作成功", Screens.toast());
    }

    @Test
    public void deliveryNeedsTheOrderRightAndReportsAFailedRequest() throws Exception {
        loginAs(clerk("1,3")); // a clerk whose act codes lack 4 (order handling)
        reply(LISTS, ORDERS);
        reply(HttpStatic.SHOPORDER_OPERATION, "{\"status\":400,\"msg\":\"订单状态已变更\"}");
        CooperativeManagementActivity activity = openTab(0);
        // The same row view is clicked again after the second login, so the right is checked at
        // click time, not when the row was bound.
        View send = Screens.row(list(activity, 2), 0).findViewById(R.id.send_order_tv);
        send.performClick();
        Screens.settle(activity);
        assertEquals("您暂时没有该权限", Screens.toast());
        assertFalse(wasSent(HttpStatic.SHOPORDER_OPERATION));

        // With 4 among the codes the click sends the request. The queued 400 reply then shows the
        // generic failure toast, not the server's msg.
        loginAs(clerk("1,4"));
        send.performClick();
        Screens.settle(activity);
        assertTrue(wasSent(HttpStatic.SHOPORDER_OPERATION));
        assertEquals("请求失败", Screens.toast());
    }

    @Test
    public void tabsSwitchPagesAndReloadThem() throws Exception {
        loginAs(OWNER);
        reply(LISTS, ORDERS);
        CooperativeManagementActivity activity = openTab(1);
        ViewPager pager = activity.findViewById(R.id.activity_cooperative_management_view_pager);
        assertEquals(1, pager.getCurrentItem());
        // Opening at index 1 also marks that tab's label as selected.
        assertTrue(activity.findViewById(R.id.activity_cooperative_management_ziti_fl).isSelected());
        activity.findViewById(R.id.activity_cooperative_management_pingjia_fl).performClick();
        Screens.settle(activity);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.activity_cooperative_management_pingjia_fl).isSelected());
        assertFalse(activity.findViewById(R.id.activity_cooperative_management_ziti_fl).isSelected());
        // Switching tabs reloads the new page from page 1, here with status 5.
        assertEquals("5", sent(LISTS).fields.get("is_status"));
        assertEquals("1", sent(LISTS).fields.get("page"));
    }

    @Test
    public void aRefreshedOrderWithoutGoodsShowsNoGoodsOfTheOrderBefore() throws Exception {
        loginAs(OWNER);
        reply(LISTS, ORDERS);
        CooperativeManagementActivity activity = openTab(0);
        RecyclerView orders = list(activity, 2);
        assertEquals(View.VISIBLE, Screens.row(orders, 0).findViewById(R.id.goods_list_RecyclerView).getVisibility());
        // Changes the id to 5002 and empties the goods array. The refreshed row must then rebind
        // its id and hide the goods list that the 5001 binding had shown.
        reply(LISTS, ORDERS.replace("5001", "5002").replace("\"lists\":[{\"name\":\"红富士苹果\",\"single_price\":\"5.00\",\"number\":\"2\"}]", "\"lists\":[]"));
        // The pull is done on the list's parent, the refresh container.
        Screens.pullDown((View) orders.getParent());
        Screens.settle(activity);
        View order = Screens.row(orders, 0);
        assertEquals(View.GONE, order.findViewById(R.id.goods_list_RecyclerView).getVisibility());
        order.performClick();
        // The click must open details for 5002, proving that the row's listener reads the
        // refreshed item.
        assertEquals("5002", shadowOf(activity).getNextStartedActivity().getStringExtra("order_id"));
    }

    @Test
    public void tappingAnOrderOpensItsDetails() throws Exception {
        loginAs(OWNER);
        reply(LISTS, ORDERS);
        CooperativeManagementActivity activity = openTab(0);
        Screens.row(list(activity, 2), 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        // from names the caller; the details screen uses it together with the status to decide its
        // button, as its own test shows with the returns caller.
        assertEquals("OrderManagementFragment", next.getStringExtra("from"));
        assertEquals("5001", next.getStringExtra("order_id"));
        // The page's status 2 is passed on; 0 is only the fallback if the extra were missing.
        assertEquals(2, next.getIntExtra("type", 0));
    }
}
