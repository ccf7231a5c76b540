/*
 * Covers the order details screen for order 5001, loaded from V3_SHOPDETAILS. It checks what the
 * screen renders, how the bottom button depends on status and caller, the log screen behind the
 * logistics row, the courier notice and copying the order number. detail builds one reply in which
 * only the status and the courier latitude vary. openOrder queues that reply and a successful
 * operation reply before opening, then reaches the first row of the details list so content is
 * bound before anything is read.
 */
package com.pelmevia.seller.activity.homepage.order;

import com.pelmevia.seller.JobTest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmevia.common.entity.v3.orderdetail.OrderDetailLog;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 订单详情: opened by a row of the order or return lists with from, order_id and type. */
public class OrderDetailsActivityTest extends JobTest {

    /**
     * An empty latitude is used where the logistics row should show; a filled one is used where
     * the courier notice should replace it.
     */
    private static String detail(String status, String latitude) {
        return "{\"status\":200,\"result\":{\"is_status\":\"" + status + "\",\"order_no\":\"202401020304\",\"order_time\":\"2024-01-02 03:04\","
                + "\"pay_way\":\"微信支付\",\"pay_time\":\"2024-01-02 03:05\",\"pay_total\":\"10.00\",\"platform_coupon_price\":\"0.00\",\"platform_full_price\":\"0.00\","
                + "\"address\":{\"phone\":\"13900002222\",\"consignee\":\"李四\",\"address\":\"幸福路\",\"addre_num\":\"8号\"},"
                + "\"order_log\":[{\"msg\":\"订单已提交\",\"add_time\":\"2024-01-02 03:04\"},{\"msg\":\"商家已接单\",\"add_time\":\"2024-01-02 03:10\"}],"
                + "\"shops\":[{\"shop_name\":\"鲜果店\",\"subtotal\":\"10.00\",\"shop_coupon_price\":\"0.00\",\"full_cut\":\"0.00\",\"remark\":\"\",\"surcharge\":[],"
                + "\"distribution\":{\"value\":\"商家配送\"},\"deliver_info\":{\"latitude\":\"" + latitude + "\",\"longitude\":\"116.40\",\"status\":\"2\","
                + "\"name\":\"王师傅\",\"tel\":\"13700003333\",\"time\":\"10分钟\"},"
                + "\"goods_lists\":[{\"name\":\"红富士苹果\",\"single_price\":\"5.00\",\"number\":\"2\",\"option_text\":\"1kg\"}]}]}}";
    }

    private OrderDetailsActivity openOrder(String from, String status, String latitude) throws Exception {
        loginAs(OWNER);
        reply(HttpStatic.V3_SHOPDETAILS, detail(status, latitude));
        reply(HttpStatic.SHOPORDER_OPERATION, "{\"status\":200,\"msg\":\"ok\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class)
                .putExtra("from", from).putExtra("order_id", "5001").putExtra("type", 2);
        OrderDetailsActivity activity = open(OrderDetailsActivity.class, intent);
        RecyclerView list = activity.findViewById(R.id.order_detail_recycler);
        // Called only to reach the first list row before returning, so the details are bound when
        // tests read the screen.
        Screens.row(list, 0);
        return activity;
    }

    @Test
    public void ownerConfirmsDeliveryFromTheDetails() throws Exception {
        OrderDetailsActivity activity = openOrder("OrderManagementFragment", "2", "");
        assertEquals("5001", sent(HttpStatic.V3_SHOPDETAILS).fields.get("order_id"));
        assertEquals("101", sent(HttpStatic.V3_SHOPDETAILS).fields.get("shop_id"));
        String shown = Screens.show(activity);
        assertTrue(shown, shown.contains("商家已接单"));
        // The address is shown as address and addre_num joined with no space between them.
        assertTrue(shown, shown.contains("收货地址：幸福路8号"));
        assertTrue(shown, shown.contains("鲜果店"));
        // order_no is displayed in groups of four digits, while copying keeps it unbroken.
        assertTrue(shown, shown.contains("2024 0102 0304"));
        // Status 2 gives the confirm-delivery label, whose click sends operation delivery.
        assertEquals("确认送货", Screens.text(activity, R.id.activity_order_details_ok_btn));
        activity.findViewById(R.id.activity_order_details_ok_btn).performClick();
        Screens.settle(activity);
        assertEquals("delivery", sent(HttpStatic.SHOPORDER_OPERATION).fields.get("operation"));
        assertEquals("5001", sent(HttpStatic.SHOPORDER_OPERATION).fields.get("order_id"));
        assertEquals("操作成功", Screens.toast());
    }

    @Test
    public void buttonFollowsTheOrderStatus() throws Exception {
        OrderDetailsActivity waiting = openOrder("OrderManagementFragment", "4", "");
        assertEquals("等待买家收货", Screens.text(waiting, R.id.activity_order_details_ok_btn));
        waiting.findViewById(R.id.activity_order_details_ok_btn).performClick();
        Screens.settle(waiting);
        // Status 4 turns the button into a waiting label whose click sends nothing.
        assertFalse(wasSent(HttpStatic.SHOPORDER_OPERATION));

        OrderDetailsActivity done = openOrder("OrderManagementFragment", "6", "");
        // Status 6 from the order list turns it into delete, which sends operation del.
        assertEquals("删除订单", Screens.text(done, R.id.activity_order_details_ok_btn));
        done.findViewById(R.id.activity_order_details_ok_btn).performClick();
        Screens.settle(done);
        assertEquals("del", sent(HttpStatic.SHOPORDER_OPERATION).fields.get("operation"));

        OrderDetailsActivity returned = openOrder("ReturnsManagementFragment", "6", "");
        // Reached from the returns list, the same status 6 hides the button, so from overrides the
        // status.
        assertEquals(View.GONE, returned.findViewById(R.id.activity_order_details_ok_btn).getVisibility());
    }

    @Test
    public void logisticsRowOpensTheOrderLog() throws Exception {
        OrderDetailsActivity activity = openOrder("OrderManagementFragment", "2", "");
        activity.findViewById(R.id.layout_order_transport).performClick();
        // peek does not consume the started intent, which Screens.next below still needs in order
        // to open it.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        assertEquals(TransportActivity.class.getName(), intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<OrderDetailLog> log = (List<OrderDetailLog>) intent.getSerializableExtra("order_log");
        // Both order_log entries travel as one serializable list.
        assertEquals(2, log.size());
        Activity transport = Screens.next(activity);
        RecyclerView list = transport.findViewById(R.id.recycler_view);
        Screens.row(list, 0);
        String shown = Screens.show(transport);
        // The log screen shows a heading before the entries.
        assertTrue(shown, shown.contains("订单信息"));
        assertTrue(shown, shown.contains("订单已提交"));
        assertTrue(shown, shown.contains("商家已接单"));
    }

    @Test
    public void courierOnTheWayIsShownInsteadOfTheLog() throws Exception {
        OrderDetailsActivity activity = openOrder("OrderManagementFragment", "4", "39.90");
        // With a latitude given, and status 4 here, the logistics row is gone. A courier line
        // built from the name and tel of deliver_info takes its place.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_order_transport).getVisibility());
        String shown = Screens.show(activity);
        assertTrue(shown, shown.contains("您的订单正在配送途中（配送员：王师傅，电话：13700003333）"));
        assertTrue(shown, shown.contains("王师傅"));
    }

    @Test
    public void orderNumberIsCopied() throws Exception {
        OrderDetailsActivity activity = openOrder("OrderManagementFragment", "2", "");
        activity.findViewById(R.id.btn_copy).performClick();
        assertEquals("复制成功", Screens.toast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard receives the raw order_no, without the display spacing.
        assertEquals("202401020304", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
