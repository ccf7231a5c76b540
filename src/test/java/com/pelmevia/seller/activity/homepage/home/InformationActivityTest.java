/*
 * Drives the message panel of InformationActivity. A MESSAGEPANEL reply supplies unread counts per
 * kind and one latest message per type, and the activity builds four fixed rows from them. Row
 * clicks open SystemMessageActivity or MessageDetailsActivity. A swipe delete posts DELMESSAGE for
 * the row's kind and then shows the reloaded panel. panel() varies only order_count, so the reload
 * after a delete can be seen in the order badge.
 */
package com.pelmevia.seller.activity.homepage.home;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 消息: the message icon at the top of MainActivity opens it with a plain intent. */
public class InformationActivityTest extends JobTest {

    /**
     * stock_count "0" and the add_time "0" of the type 4 entry are the cases for a hidden badge
     * and an empty time.
     */
    private static String panel(String orderCount) {
        return "{\"status\":200,\"result\":{\"data\":{\"total_count\":\"3\",\"order_count\":\"" + orderCount + "\",\"stock_count\":\"0\",\"deliver_count\":\"0\",\"system_count\":\"1\"},"
                + "\"resData\":[{\"type\":\"1\",\"content\":\"您有新的订单\",\"add_time\":\"1700000000\"},{\"type\":\"2\",\"content\":\"苹果缺货\",\"add_time\":\"1700000000\"},"
                + "{\"type\":\"3\",\"content\":\"店铺审核通过\",\"add_time\":\"1700000000\"},{\"type\":\"4\",\"content\":\"骑手已接单\",\"add_time\":\"0\"}]}}";
    }

    private InformationActivity openPanel() throws Exception {
        loginAs(OWNER);
        reply(HttpStatic.MESSAGEPANEL, panel("2"));
        return open(InformationActivity.class);
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void panelShowsEachKindWithItsUnreadCount() throws Exception {
        InformationActivity activity = openPanel();
        assertEquals("1001", sent(HttpStatic.MESSAGEPANEL).fields.get("user_id"));
        ListView list = activity.findViewById(R.id.activity_information_lv);
        // Four rows always appear, in this order: system, orders, stock, riders.
        assertEquals(4, list.getAdapter().getCount());
        View system = row(list, 0);
        assertEquals("系统消息", Screens.text(system, R.id.item_information_name_tv));
        // The system row takes its content from the type "3" entry even though that entry is
        // listed third, so types map to rows as 3→0, 1→1, 2→2, 4→3.
        assertEquals("店铺审核通过", Screens.text(system, R.id.item_information_content_tv));
        // The badge text is the raw count: system_count "1" here and order_count "2" on the next
        // row.
        assertEquals("1", Screens.text(system, R.id.item_information_red_point_view));
        View orders = row(list, 1);
        assertEquals("订单消息", Screens.text(orders, R.id.item_information_name_tv));
        assertEquals("2", Screens.text(orders, R.id.item_information_red_point_view));
        // A count of "0" hides the badge instead of showing 0.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.item_information_red_point_view).getVisibility());
        View riders = row(list, 3);
        assertEquals("骑手消息", Screens.text(riders, R.id.item_information_name_tv));
        // add_time "0" renders as empty text rather than as a formatted time.
        assertEquals("", Screens.text(riders, R.id.item_information_time_tv));
    }

    @Test
    public void rowsOpenTheirMessageLists() throws Exception {
        InformationActivity activity = openPanel();
        ListView list = activity.findViewById(R.id.activity_information_lv);
        list.performItemClick(row(list, 0), 0, 0);
        assertEquals(SystemMessageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Row position 2, the stock row, is sent as int type 3; the orders and riders rows go to
        // the same screen.
        list.performItemClick(row(list, 2), 2, 2);
        Intent stock = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageDetailsActivity.class.getName(), stock.getComponent().getClassName());
        assertEquals(3, stock.getIntExtra("type", 0));
    }

    @Test
    public void swipeDeleteClearsOneKind() throws Exception {
        InformationActivity activity = openPanel();
        // Both the delete reply and a fresh panel with order_count "0" are queued before the tap,
        // because the accepted delete is followed by a reload.
        reply(HttpStatic.DELMESSAGE, "{\"status\":200,\"msg\":\"删除成功\"}");
        reply(HttpStatic.MESSAGEPANEL, panel("0"));
        ListView list = activity.findViewById(R.id.activity_information_lv);
        // The order row's swipe menu must contain a delete entry that can be tapped.
        assertTrue(Screens.tap(row(list, 1), "删除"));
        Screens.settle(activity);
        // The order row deletes with type "1", the same type its resData entry carries.
        assertEquals("1", sent(HttpStatic.DELMESSAGE).fields.get("type"));
        assertEquals("1001", sent(HttpStatic.DELMESSAGE).fields.get("user_id"));
        assertEquals("删除成功", Screens.toast());
        // After the reload the order badge is gone because order_count is now "0".
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.item_information_red_point_view).getVisibility());
    }

    @Test
    public void refusedDeleteKeepsThePanel() throws Exception {
        InformationActivity activity = openPanel();
        reply(HttpStatic.DELMESSAGE, "{\"status\":400,\"msg\":\"删除失败\"}");
        ListView list = activity.findViewById(R.id.activity_information_lv);
        assertTrue(Screens.tap(row(list, 0), "删除"));
        Screens.settle(activity);
        // The system row deletes with type "3", matching the entry its content came from.
        assertEquals("3", sent(HttpStatic.DELMESSAGE).fields.get("type"));
        assertEquals("删除失败", Screens.toast());
        // A refused delete shows the server's msg and leaves all four rows in place.
        assertTrue(list.getAdapter().getCount() == 4);
    }
}
