/*
 * Tests the paged list of MessageDetailsActivity. The int "type" extra picks the title and the
 * type sent to MESSAGELIST, the first page loads when the screen opens, and each pull-up asks for
 * the next page and appends it. page() builds a page holding one message, so the row count equals
 * the number of pages loaded.
 */
package com.pelmevia.seller.activity.homepage.home;

import android.content.Intent;
import android.widget.ListView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 订单/缺货/骑手消息: rows 1 to 3 of InformationActivity open it with type 2 to 4. */
public class MessageDetailsActivityTest extends JobTest {

    private static String page(String title) {
        return "{\"status\":200,\"result\":[{\"title\":\"" + title + "\",\"content\":\"订单5001已支付\",\"add_time\":\"1700000000\"}]}";
    }

    private MessageDetailsActivity openList(int type) throws Exception {
        loginAs(OWNER);
        reply(HttpStatic.MESSAGELIST, page("新订单"));
        // type travels as an int extra, the same way InformationActivity sends it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailsActivity.class).putExtra("type", type);
        return open(MessageDetailsActivity.class, intent);
    }

    @Test
    public void orderMessagesAreListed() throws Exception {
        MessageDetailsActivity activity = openList(2);
        assertEquals("订单消息", Screens.text(activity, R.id.title_center_text));
        // Intent type 2 is sent as "1", while type 4 below is sent unchanged as "4", so the
        // request type is chosen per type rather than by a fixed offset.
        assertEquals("1", sent(HttpStatic.MESSAGELIST).fields.get("type"));
        assertEquals("1", sent(HttpStatic.MESSAGELIST).fields.get("page"));
        String shown = Screens.show(activity);
        assertTrue(shown, shown.contains("新订单"));
        assertTrue(shown, shown.contains("订单5001已支付"));
    }

    @Test
    public void pullingUpAppendsTheNextPageAndRetriesAFailedOne() throws Exception {
        MessageDetailsActivity activity = openList(4);
        assertEquals("骑手消息", Screens.text(activity, R.id.title_center_text));
        assertEquals("4", sent(HttpStatic.MESSAGELIST).fields.get("type"));
        ListView list = activity.findViewById(R.id.activity_message_details_lv);
        reply(HttpStatic.MESSAGELIST, page("骑手已取货"));
        Screens.pullUp(activity.findViewById(R.id.activity_message_details_srl));
        Screens.settle(activity);
        assertEquals("2", sent(HttpStatic.MESSAGELIST).fields.get("page"));
        // The second page is appended, so the list holds one message from each page.
        assertEquals(2, list.getAdapter().getCount());

        reply(HttpStatic.MESSAGELIST, "{\"status\":400,\"msg\":\"没有更多\"}");
        Screens.pullUp(activity.findViewById(R.id.activity_message_details_srl));
        Screens.settle(activity);
        // The failed page-3 request adds nothing to the list.
        assertEquals("3", sent(HttpStatic.MESSAGELIST).fields.get("page"));
        Screens.pullUp(activity.findViewById(R.id.activity_message_details_srl));
        Screens.settle(activity);
        // The retry asks for page 3 again, so the failed request did not advance the page counter;
        // the list still has 2 rows.
        assertEquals("3", sent(HttpStatic.MESSAGELIST).fields.get("page"));
        assertEquals(2, list.getAdapter().getCount());
    }
}
