/*
 * Drives the system-message list through three messages and checks where tapping each one leads.
 * openMessages logs in, answers the message-list request and opens the screen, so each test
 * registers any detail reply it needs before calling it. A goods message fetches the goods detail
 * by its id and opens GoodsRejectActivity, and a banner message fetches the banner record. A goods
 * message whose record is already handled, or whose fetch fails, only shows a toast. A message
 * with an empty ext opens nothing.
 */
package com.pelmevia.seller.activity.homepage.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 系统消息: the first row of InformationActivity opens it with a plain intent. */
public class SystemMessageActivityTest extends JobTest {

    /**
     * Each message's ext is itself a JSON string inside the JSON, hence the doubled escaping: the
     * first carries type 3 and id 88, the second type 6, id 55 and pid 5, and the third an empty
     * ext.
     */
    private static final String MESSAGES = "{\"status\":200,\"result\":["
            + "{\"title\":\"商品冻结\",\"content\":\"图片不清晰\",\"add_time\":\"1700000000\",\"ext\":\"{\\\"type\\\":\\\"3\\\",\\\"id\\\":\\\"88\\\"}\"},"
            + "{\"title\":\"广告驳回\",\"content\":\"尺寸不符\",\"add_time\":\"1700000000\",\"ext\":\"{\\\"type\\\":\\\"6\\\",\\\"id\\\":\\\"55\\\",\\\"pid\\\":\\\"5\\\"}\"},"
            + "{\"title\":\"公告\",\"content\":\"春节放假\",\"add_time\":\"1700000000\",\"ext\":\"\"}]}";

    private SystemMessageActivity openMessages() throws Exception {
        loginAs(OWNER);
        reply(HttpStatic.MESSAGELIST, MESSAGES);
        return open(SystemMessageActivity.class);
    }

    @Test
    public void frozenProductMessageOpensTheRejection() throws Exception {
        // is_check 3 lets the tap open the rejection screen; the handled-message test replies with
        // 2 and gets a toast instead.
        reply(HttpStatic.GOODSDETAILS, "{\"status\":200,\"result\":{\"name\":\"红富士苹果\",\"cate_name\":\"水果\",\"is_check\":\"3\"}}");
        SystemMessageActivity activity = openMessages();
        assertEquals("3", sent(HttpStatic.MESSAGELIST).fields.get("type"));
        // The message with an empty ext is still listed, even though tapping it leads nowhere.
        assertTrue(Screens.show(activity).contains("春节放假"));
        Screens.clickRow(activity.findViewById(R.id.activity_system_message_rv), 0);
        Screens.settle(activity);
        // Tapping row 0 looks the goods up by the ext id, so goods_id is 88.
        assertEquals("88", sent(HttpStatic.GOODSDETAILS).fields.get("goods_id"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The started intent mixes two sources: id, type and reason come from the message (reason
        // is its content), while name and cate come from the goods reply.
        assertEquals(GoodsRejectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("88", next.getStringExtra("id"));
        assertEquals("3", next.getStringExtra("type"));
        assertEquals("红富士苹果", next.getStringExtra("name"));
        assertEquals("水果", next.getStringExtra("cate"));
        assertEquals("图片不清晰", next.getStringExtra("reason"));
    }

    @Test
    public void bannerMessageOpensTheFetchedRecord() throws Exception {
        reply("http://www.seller.example/index.php/Home/V2Shop/getBannerInfo", "{\"status\":200,\"result\":{\"id\":\"77\",\"title\":\"首页广告\",\"status\":\"3\"}}");
        SystemMessageActivity activity = openMessages();
        Screens.clickRow(activity.findViewById(R.id.activity_system_message_rv), 1);
        Screens.settle(activity);
        // The record is requested with the message's ext id 55, but the intent carries the fetched
        // record's id 77, so the next screen works on the returned record.
        assertEquals("55", sent("http://www.seller.example/index.php/Home/V2Shop/getBannerInfo").fields.get("id"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("77", next.getStringExtra("id"));
        assertEquals("6", next.getStringExtra("type"));
        assertEquals("首页广告", next.getStringExtra("name"));
    }

    @Test
    public void handledFailedOrPlainMessagesOpenNothing() throws Exception {
        // is_check 2 here, against 3 in the first test, makes the tap end in the already-handled
        // toast instead of a new screen.
        reply(HttpStatic.GOODSDETAILS, "{\"status\":200,\"result\":{\"name\":\"红富士苹果\",\"is_check\":\"2\"}}");
        SystemMessageActivity activity = openMessages();
        RecyclerView list = activity.findViewById(R.id.activity_system_message_rv);
        Screens.clickRow(list, 0);
        Screens.settle(activity);
        assertEquals("该消息已被处理", Screens.toast());

        // A non-200 status shows the server's msg; the same row is tapped again and uses this
        // newer reply.
        reply(HttpStatic.GOODSDETAILS, "{\"status\":400,\"msg\":\"商品不存在\"}");
        Screens.clickRow(list, 0);
        Screens.settle(activity);
        assertEquals("商品不存在", Screens.toast());

        // Row 2 has an empty ext, so no screen starts and no audit request goes out.
        Screens.clickRow(list, 2);
        Screens.settle(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(wasSent(HttpStatic.CHECKTHEAUDITDATA));
    }
}
