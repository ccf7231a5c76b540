/*
 * Checks the chat list. It is opened with a userType extra and posts SHOPCHAT_LISTS with that type
 * as user_type, together with the login's shop id. Its title depends on the type. Clicking a row
 * starts the chat screen with the row's group_no as friend_user_id and its username as user_name.
 * A list of type 1 opens chats with userType 2, and a list of type 2 opens them with 3.
 */
package com.pelmevia.seller.activity.homepage.home;

import android.content.Intent;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 客服会话列表: the 本店客服 tile of MainActivity opens it with userType "1", the platform's OK卖客服 tile with "2". */
public class ChatManagerActivityTest extends JobTest {

    /**
     * A single conversation. Its group_no and username are what the chat screen receives.
     */
    private static final String CHATS = "{\"status\":200,\"result\":[{\"group_no\":\"G100\",\"username\":\"张三\",\"avatar\":\"\","
            + "\"content\":\"还有货吗\",\"update_time\":\"1700000000\",\"is_number\":\"2\"}]}";

    private ChatManagerActivity openChats(String login, String userType) throws Exception {
        loginAs(login);
        reply(HttpStatic.SHOPCHAT_LISTS, CHATS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatManagerActivity.class).putExtra("userType", userType);
        return open(ChatManagerActivity.class, intent);
    }

    @Test
    public void shopOwnerOpensACustomerChat() throws Exception {
        ChatManagerActivity activity = openChats(OWNER, "1");
        // With type 1 the title is the owner's shop name.
        assertEquals("鲜果店", Screens.text(activity, R.id.title_center_text));
        assertEquals("1", sent(HttpStatic.SHOPCHAT_LISTS).fields.get("user_type"));
        assertEquals("101", sent(HttpStatic.SHOPCHAT_LISTS).fields.get("shop_id"));
        String shown = Screens.show(activity);
        assertTrue(shown, shown.contains("张三"));
        assertTrue(shown, shown.contains("还有货吗"));
        Screens.clickRow(activity.findViewById(R.id.activity_chat_manager_rv), 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("G100", next.getStringExtra("friend_user_id"));
        // The chat screen gets userType 2 although this list was opened with 1.
        assertEquals("2", next.getStringExtra("userType"));
        assertEquals("张三", next.getStringExtra("user_name"));
    }

    @Test
    public void platformServiceListsWithoutAShop() throws Exception {
        // A manager login with type 2 shows the platform service title.
        ChatManagerActivity activity = openChats(MANAGER, "2");
        assertEquals("OK卖客服", Screens.text(activity, R.id.title_center_text));
        // A manager has no shop, so the shop_id field goes out empty.
        assertEquals("", sent(HttpStatic.SHOPCHAT_LISTS).fields.get("shop_id"));
        Screens.clickRow(activity.findViewById(R.id.activity_chat_manager_rv), 0);
        // A type-2 list starts chats with userType 3.
        assertEquals("3", shadowOf(activity).getNextStartedActivity().getStringExtra("userType"));
    }
}
