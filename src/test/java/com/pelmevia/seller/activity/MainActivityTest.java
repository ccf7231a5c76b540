/*
 * Checks MainActivity for each identity by storing a login JSON, writing the replies the screen
 * will ask for, opening it and then comparing texts, tile labels, badges, the fields of the
 * requests it sent and the screens it starts with their extras. Tiles are found by their label:
 * tiles lays the grid out and collects the labels, and tap clicks the row at that label's index.
 * started takes each started intent off the list, so every check consumes one and a null means
 * nothing else was started. Some tests stand in for other screens by rewriting the stored login
 * and posting the screen's event, or by answering a screen started for a result.
 */
package com.pelmevia.seller.activity;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.homepage.advertising.AdvertisingActivity;
import com.pelmevia.seller.activity.homepage.exile.ExileManagementActivity;
import com.pelmevia.seller.activity.homepage.goodmanager.GoodManagerActivity;
import com.pelmevia.seller.activity.homepage.home.ChatManagerActivity;
import com.pelmevia.seller.activity.homepage.home.FeedBackActivity;
import com.pelmevia.seller.activity.homepage.home.IdentitySwitchActivity;
import com.pelmevia.seller.activity.homepage.home.InformationActivity;
import com.pelmevia.seller.activity.homepage.home.ManagerGoodsActivity;
import com.pelmevia.seller.activity.homepage.home.UserChatActivity;
import com.pelmevia.seller.activity.homepage.merchantinfo.MerchantInfoActivity;
import com.pelmevia.seller.activity.homepage.order.CooperativeManagementActivity;
import com.pelmevia.seller.activity.homepage.shopset.PromotionSetActivity;
import com.pelmevia.seller.activity.homepage.shopset.ShippingSetNewActivity;
import com.pelmevia.seller.activity.login.AboutUsActivity;
import com.pelmevia.seller.activity.login.TypeActivity;
import com.pelmevia.seller.activity.manager.AgentPercentActivity;
import com.pelmevia.seller.activity.manager.AuditMerchantActivity;
import com.pelmevia.seller.activity.manager.CommissionRateMainActivity;
import com.pelmevia.seller.activity.manager.ManagerNoticeActivity;
import com.pelmevia.seller.activity.setting.PrinterSettingActivity;
import com.pelmevia.seller.activity.user.UserInfoActivity;
import com.pelmevia.seller.acyivity2.identity_registration.IdentityRegistrationActivity;
import com.pelmevia.seller.acyivity2.partner.ReminderSettingsActivity;
import com.pelmevia.seller.acyivity2.platform_administrator.HRManageActivity;
import com.pelmevia.seller.acyivity2.platform_administrator.ManagerImportGoodsActivity;
import com.pelmevia.seller.acyivity2.team_member.BuckleRatioActivity;
import com.pelmevia.seller.acyivity2.team_member.BusinessSummary2Activity;
import com.pelmevia.seller.acyivity2.team_member.HRManagementActivity;
import com.pelmevia.seller.commons.HttpStatic;
import com.pelmevia.seller.entitys.UserBean;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: its tiles and rows per identity, where they lead, its counts and its shop picker. */
public class MainActivityTest extends JobTest {

    /**
     * is_author is "1" here; agentsAndRegionalRolesGetTheirTiles shows that with "0" the 设置商家扣点
     * tile is missing.
     */
    private static final String USER = "\"user\":{\"user_id\":\"1001\",\"username\":\"王芳\",\"phone\":\"13800001234\",\"is_author\":\"1\"}";
    /** A shop owner whose stored login carries the shop's address and phone, as the main screen shows them. */
    private static final String SHOP_OWNER = "{\"identity\":\"shop\",\"name\":\"蜀香小馆\",\"shop_id\":\"101\",\"shop_phone\":\"13800001234\","
            + "\"shop_address\":\"东四北大街12号\"," + USER + "}";
    /**
     * Two shops, the first with is_partner "1" and the second with "0"; where the screen takes the
     * first shop of a list, shop 201 is the one expected.
     */
    private static final String SHOPS = "[{\"shop_id\":\"201\",\"name\":\"川味小厨\",\"phone\":\"13900002222\",\"address\":\"朝阳区\",\"address_info\":\"建国路8号\",\"is_partner\":\"1\"},"
            + "{\"shop_id\":\"202\",\"name\":\"老北京面馆\",\"phone\":\"13900003333\",\"address\":\"海淀区\",\"address_info\":\"中关村1号\",\"is_partner\":\"0\"}]";

    /**
     * Set by openAs; opening again replaces it, while the earlier screen stays open until
     * teardown.
     */
    private MainActivity main;

    /** Opens the main screen for a stored login of {@code identity}, as LoginActivity or ChooseShopActivity do. */
    private MainActivity openAs(String userJson) throws Exception {
        // The login is stored before opening so that the screen opens with it.
        loginAs(userJson);
        main = open(MainActivity.class);
        return main;
    }

    private static String as(String identity) {
        // Only the identity and the user; no shop id or name, so as("manager") gives an identity
        // of manager with the user fragment.
        return "{\"identity\":\"" + identity + "\"," + USER + "}";
    }

    private RecyclerView grid() {
        return main.findViewById(R.id.activity_main_recy_view);
    }

    /** The tile labels in grid order. */
    private List<String> tiles() {
        List<String> labels = new ArrayList<>();
        // Labels come in adapter order; every call to row lays the grid out again.
        for (int i = 0; i < grid().getAdapter().getItemCount(); i++) {
            labels.add(Screens.text(Screens.row(grid(), i), R.id.item_home_menu_tv));
        }
        return labels;
    }

    private View tile(String label) {
        // A label that is not in the grid gives index -1, and row then fails with no view holder.
        return Screens.row(grid(), tiles().indexOf(label));
    }

    private void tap(String label) throws Exception {
        tile(label).performClick();
        // Settling after the click lets the requests the tap makes be answered before the test
        // checks where it led.
        Screens.settle(main);
    }

    private void tap(int id) throws Exception {
        main.findViewById(id).performClick();
        Screens.settle(main);
    }

    /** The screen the main screen started last, taken off the list. */
    private Intent started() {
        // Removes the intent it returns, so a second call without a new tap gives null.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Unlike Screens.show, this collects every TextView, hidden or empty ones included.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private String text(int id) {
        return Screens.text(main, id);
    }

    private boolean shown(int id) {
        // Both INVISIBLE and GONE count as not shown.
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void shopOwnerSeesTheirShopTilesAndCounts() throws Exception {
        // Written before openAs because the counts are requested while the screen opens.
        reply(HttpStatic.ORDER_QUANTITY_PROMPT, "{\"status\":200,\"result\":{\"waitForDelivery\":\"3\",\"pending\":\"0\",\"goodsToBeReceived\":\"1\",\"toBeEvaluated\":\"0\"}}");
        reply(HttpStatic.RETURN_ORDER_NUMBER, "{\"status\":200,\"result\":{\"toBeTreated\":\"2\",\"returnToReturn\":\"0\",\"arbitration\":\"0\",\"refunds\":\"0\"}}");
        reply(HttpStatic.SEND_COUNT, "{\"status\":200,\"result\":\"4\"}");
        reply(HttpStatic.GETUNREADCOUNT, "{\"status\":200,\"result\":{\"total_count\":\"6\"}}");
        openAs(SHOP_OWNER);

        assertEquals("蜀香小馆", text(R.id.activity_main_shop_name_tv));
        assertEquals("东四北大街12号", text(R.id.activity_main_shop_address_tv));
        assertEquals("联系电话：13800001234", text(R.id.activity_main_shop_phone_tv));
        assertEquals("蜀香小馆", text(R.id.activity_main_auto));
        assertEquals("王芳", text(R.id.activity_main_user_name));
        // Only the last four digits of the user's phone are shown.
        assertEquals("1234", text(R.id.activity_main_user_phone));
        assertEquals("商家", text(R.id.activity_main_identity_tv));
        assertEquals(Arrays.asList("商家信息", "商家设置", "商品管理", "业务统计", "活动广告", "抢购/团购", "本店促销设置",
                "评价管理", "店员管理", "本店客服", "平台扣点比例", "申请平台职位", "OK商学院"), tiles());
        assertTrue(shown(R.id.activity_main_order_ll) && shown(R.id.activity_main_return_ll) && shown(R.id.activity_main_ll1));

        // Order counts are asked for by shop id, return counts here by user id.
        assertEquals("101", sent(HttpStatic.ORDER_QUANTITY_PROMPT).fields.get("shop_id"));
        assertEquals("1001", sent(HttpStatic.RETURN_ORDER_NUMBER).fields.get("user_id"));
        // waitForDelivery 3 fills the first order cell and goodsToBeReceived 1 the third; pending,
        // being "0", leaves the second cell hidden.
        assertEquals("3", text(R.id.activity_main_order_1));
        assertFalse(shown(R.id.activity_main_order_2));
        assertEquals("1", text(R.id.activity_main_order_3));
        assertEquals("2", text(R.id.activity_main_return_1));
        assertFalse(shown(R.id.activity_main_return_2));
        // type 2 (the platform's service) is the badge of the service row, type 1 that of the shop's own service tile
        TextView rowBadge = main.findViewById(R.id.activity_main_xiupin_rl).findViewById(R.id.text1);
        assertEquals(View.VISIBLE, rowBadge.getVisibility());
        assertEquals("4", rowBadge.getText().toString());
        TextView serviceBadge = tile("本店客服").findViewById(R.id.text1);
        assertEquals(View.VISIBLE, serviceBadge.getVisibility());
        assertEquals("4", serviceBadge.getText().toString());
        // The title icon turns to the unread icon when total_count is 6.
        assertEquals(R.mipmap.icon_message_unread, shadowOf(((android.widget.ImageView) main.findViewById(R.id.title_right_im)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tilesLeadWhereTheIdentityWorks() throws Exception {
        openAs(SHOP_OWNER);
        tap("商品管理");
        assertEquals(GoodManagerActivity.class.getName(), started().getComponent().getClassName());
        tap("活动广告");
        Intent ads = started();
        assertEquals(AdvertisingActivity.class.getName(), ads.getComponent().getClassName());
        assertEquals("101", ads.getStringExtra("shopId"));
        tap("本店促销设置");
        Intent promotion = started();
        assertEquals(PromotionSetActivity.class.getName(), promotion.getComponent().getClassName());
        assertEquals(1, promotion.getIntExtra("INTENT", 0));
        tap("平台扣点比例");
        assertEquals(ManagerGoodsActivity.class.getName(), started().getComponent().getClassName());
        tap("本店客服");
        Intent service = started();
        assertEquals(ChatManagerActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("1", service.getStringExtra("userType"));

        // Opens a second main screen in the same test; main now points to it and tap and started
        // work on the new one.
        openAs(as("is_region"));
        tap("人事管理");
        Intent staff = started();
        assertEquals(HRManagementActivity.class.getName(), staff.getComponent().getClassName());
        assertEquals("is_region", staff.getStringExtra("identity"));
        tap("业务汇总");
        Intent summary = started();
        assertEquals(BusinessSummary2Activity.class.getName(), summary.getComponent().getClassName());
        assertEquals("is_region", summary.getStringExtra("identity"));
        tap("提醒设置");
        assertEquals(ReminderSettingsActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void merchantInfoTileDependsOnTheReview() throws Exception {
        openAs(SHOP_OWNER);
        // Written after opening, since this request is only made when the tile is tapped.
        reply(HttpStatic.SHOP_ISEXAMINE, "{\"status\":200,\"result\":{\"is_examine\":\"0\"}}");
        tap("商家信息");
        assertEquals("101", sent(HttpStatic.SHOP_ISEXAMINE).fields.get("shop_id"));
        Intent info = started();
        assertEquals(MerchantInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("101", info.getStringExtra("shopId"));

        // a shop whose changes are still under review sees the review screen
        reply(HttpStatic.SHOP_ISEXAMINE, "{\"status\":200,\"result\":{\"is_examine\":\"1\"}}");
        tap("商家信息");
        assertEquals(TypeActivity.class.getName(), started().getComponent().getClassName());

        // A status of 400 leads nowhere: nothing is started.
        reply(HttpStatic.SHOP_ISEXAMINE, "{\"status\":400,\"msg\":\"店铺不存在\"}");
        tap("商家信息");
        assertNull(started());
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        openAs(SHOP_OWNER);
        tap(R.id.activity_main_order_rl_2);
        Intent orders = started();
        assertEquals(CooperativeManagementActivity.class.getName(), orders.getComponent().getClassName());
        // Cell n opens tab n - 1: the second order cell gives current_position 1 and, below, the
        // fourth return cell gives 3.
        assertEquals(1, orders.getIntExtra("current_position", -1));
        tap(R.id.activity_main_return_rl_4);
        Intent returns = started();
        assertEquals(ExileManagementActivity.class.getName(), returns.getComponent().getClassName());
        assertEquals(3, returns.getIntExtra("current_position", -1));
        // This row opens the printer settings for shop 101, not an order list.
        tap(R.id.activity_main_order_rl);
        Intent printer = started();
        assertEquals(PrinterSettingActivity.class.getName(), printer.getComponent().getClassName());
        assertEquals("101", printer.getStringExtra("shopId"));
        tap(R.id.activity_main_about_rl);
        assertEquals(AboutUsActivity.class.getName(), started().getComponent().getClassName());
        tap(R.id.activity_main_feedback_rl);
        assertEquals(FeedBackActivity.class.getName(), started().getComponent().getClassName());
        tap(R.id.title_right_im);
        assertEquals(InformationActivity.class.getName(), started().getComponent().getClassName());
        tap(R.id.activity_main_user_name);
        assertEquals(UserInfoActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void platformServiceRowOpensTheChat() throws Exception {
        openAs(SHOP_OWNER);
        reply(HttpStatic.JIANQUN, "{\"status\":200,\"result\":{\"id\":\"g77\"}}");
        tap(R.id.activity_main_xiupin_rl);
        // Type "2" asks for the platform's service chat; the group id in the reply, g77, becomes
        // the chat's friend_user_id.
        assertEquals("2", sent(HttpStatic.JIANQUN).fields.get("type"));
        assertEquals("101", sent(HttpStatic.JIANQUN).fields.get("shop_id"));
        Intent chat = started();
        assertEquals(UserChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("g77", chat.getStringExtra("friend_user_id"));
        assertEquals("OK卖客服", chat.getStringExtra("user_name"));

        reply(HttpStatic.JIANQUN, "{\"status\":400,\"msg\":\"客服不在线\"}");
        tap(R.id.activity_main_xiupin_rl);
        // On a failed reply the msg becomes the toast and no chat is started.
        assertEquals("客服不在线", Screens.toast());
        assertNull(started());
    }

    @Test
    public void platformServiceThatCannotBeReachedLetsTheScreenGo() throws Exception {
        openAs(SHOP_OWNER);
        // No reply file is written for this request; the test expects it to go out, the latest
        // dialog to be gone and nothing started.
        tap(R.id.activity_main_xiupin_rl);
        assertTrue(wasSent(HttpStatic.JIANQUN));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(started());
    }

    @Test
    public void ownerPicksAnotherShopFromThePicker() throws Exception {
        openAs(SHOP_OWNER);
        // Written before tapping, as the shop list is requested by the picker icon.
        reply(HttpStatic.SHOP_SWITCH, "{\"status\":200,\"result\":" + SHOPS + "}");
        tap(R.id.activity_main_name_shop_iv);
        assertEquals("1001", sent(HttpStatic.SHOP_SWITCH).fields.get("user_id"));
        PopupWindow picker = Screens.popup();
        RecyclerView shops = picker.getContentView().findViewById(R.id.popwindow_shop);
        // Tapping the first row also lays out the popup's list, so the view holder of the second
        // row can be looked up next.
        Screens.clickRow(shops, 0);
        assertEquals("老北京面馆", Screens.text(shops.findViewHolderForAdapterPosition(1).itemView, R.id.auto));

        // The name view inside the row is what gets tapped to choose the shop.
        shops.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.auto).performClick();
        Screens.settle(main);
        assertFalse(picker.isShowing());
        assertEquals("老北京面馆", text(R.id.activity_main_shop_name_tv));
        // The address shown joins address and address_info of the chosen shop.
        assertEquals("海淀区中关村1号", text(R.id.activity_main_shop_address_tv));
        assertEquals("联系电话：13900003333", text(R.id.activity_main_shop_phone_tv));
        UserBean stored = SharedPreferencesUtil.getLoginUserInfoBean(main);
        assertEquals("202", stored.getShop_id());
        assertEquals("老北京面馆", stored.getName());
        // The counts are asked for again with the new shop's id.
        assertEquals("202", sent(HttpStatic.ORDER_QUANTITY_PROMPT).fields.get("shop_id"));
        assertEquals("202", sent(HttpStatic.RETURN_ORDER_NUMBER).fields.get("shop_id"));
    }

    @Test
    public void shopSearchWithNoMatchShowsThePlaceholder() throws Exception {
        openAs(SHOP_OWNER);
        reply(HttpStatic.SHOP_SWITCH, "{\"status\":200,\"result\":[]}");
        EditText search = main.findViewById(R.id.activity_main_auto);
        search.setText("火锅");
        // the first search key after coming back to the screen only closes the keyboard
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.settle(main);
        // The first search key sends nothing.
        assertFalse(wasSent(HttpStatic.SHOP_SWITCH));
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.settle(main);
        assertEquals("火锅", sent(HttpStatic.SHOP_SWITCH).fields.get("keyword"));
        PopupWindow picker = Screens.popup();
        RecyclerView shops = picker.getContentView().findViewById(R.id.popwindow_shop);
        // An empty result gives a single placeholder row at position 0.
        Screens.clickRow(shops, 0);
        TextView row = shops.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.auto);
        assertEquals("暂无搜索结果", row.getText().toString());
        // Tapping the placeholder keeps the picker open and leaves the stored shop as it was.
        row.performClick();
        assertTrue(picker.isShowing());
        assertEquals("101", SharedPreferencesUtil.getLoginUserInfoBean(main).getShop_id());
    }

    @Test
    public void shopWithoutDeliverySetupIsAskedToSetItFirst() throws Exception {
        // The shop info request has no constant and is given by its full URL, both here and when
        // looking it up.
        reply("https://www.seller-api.example/index.php/Home/V3Shop/getShopInfo",
                "{\"status\":200,\"result\":{\"shop_ext\":{\"is_platform_delivery\":\"0\",\"distribution\":[]}}}");
        openAs(SHOP_OWNER);
        assertEquals("101", sent("https://www.seller-api.example/index.php/Home/V3Shop/getShopInfo").fields.get("shop_id"));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Dismissed by the test; the next tile tap shows it again instead of opening the tile's
        // screen.
        prompt.dismiss();

        tap("商品管理");
        assertNull(started());
        assertTrue(prompt.isShowing());
        // goSetting opens the shipping settings and closes the prompt.
        prompt.findViewById(R.id.goSetting).performClick();
        assertEquals(ShippingSetNewActivity.class.getName(), started().getComponent().getClassName());
        assertFalse(prompt.isShowing());
    }

    @Test
    public void guestModeSendsToIdentityRegistration() throws Exception {
        // An empty identity is the guest mode.
        openAs(as(""));
        assertEquals("未选择", text(R.id.activity_main_identity_tv));
        assertEquals("主页-未选择", text(R.id.activity_main_title_tv));
        assertTrue(shown(R.id.activity_main_no_identity_ll));
        assertEquals(Arrays.asList("商品管理", "评价管理", "本店客服", "我要开店", "申请平台职位", "OK商学院"), tiles());

        tap("商品管理");
        Intent registration = started();
        assertEquals(IdentityRegistrationActivity.class.getName(), registration.getComponent().getClassName());
        // Tiles of a guest lead to identity registration, here with type "1".
        assertEquals("1", registration.getStringExtra("type"));
        tap(R.id.activity_main_order_rl_1);
        assertEquals(IdentityRegistrationActivity.class.getName(), started().getComponent().getClassName());
        tap(R.id.activity_main_user_name);
        assertEquals(UserInfoActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void identitySwitchRebuildsTheScreen() throws Exception {
        openAs(SHOP_OWNER);
        tap(R.id.activity_main_identity_switch_ll);
        // the switch screen stores the chosen identity and answers 200
        UserBean stored = SharedPreferencesUtil.getLoginUserInfoBean(main);
        stored.setIdentity("manager");
        SharedPreferencesUtil.saveLoginUserInfoBean(main, stored);
        // answer delivers result code 200, takes the switch screen off both started lists and
        // settles; its .intent is the intent that opened the switch screen.
        Intent switchScreen = Screens.answer(main, 200, null).intent;
        assertEquals(IdentitySwitchActivity.class.getName(), switchScreen.getComponent().getClassName());
        assertEquals("平台管理员", text(R.id.activity_main_identity_tv));
        assertFalse(shown(R.id.activity_main_order_ll));
        assertEquals("提醒设置", tiles().get(0));
    }

    @Test
    public void shopChosenAfterASwitchRebuildsTheScreen() throws Exception {
        openAs(SHOP_OWNER);
        UserBean stored = SharedPreferencesUtil.getLoginUserInfoBean(main);
        stored.setIdentity("is_sole");
        SharedPreferencesUtil.saveLoginUserInfoBean(main, stored);
        // the shop chooser opened from the identity switch tells the main screen so
        EventBus.getDefault().post("", "updateUI");
        Screens.settle(main);
        assertEquals("独家代理", text(R.id.activity_main_identity_tv));
        assertEquals("更改/新增区域", tiles().get(0));
    }

    @Test
    public void returnBadgesCountTheTabsTheirCellsOpen() throws Exception {
        // refunds 5 fills the third return cell and arbitration 1 the fourth; the cells showing
        // "0" are not checked.
        reply(HttpStatic.RETURN_ORDER_NUMBER, "{\"status\":200,\"result\":{\"toBeTreated\":\"0\",\"returnToReturn\":\"0\",\"arbitration\":\"1\",\"refunds\":\"5\"}}");
        openAs(SHOP_OWNER);
        // cell 3 opens the 待退款 tab, cell 4 the 仲裁 tab
        assertEquals("5", text(R.id.activity_main_return_3));
        assertEquals("1", text(R.id.activity_main_return_4));
    }

    @Test
    public void shopChosenAfterASwitchIsTheOneWorkedOn() throws Exception {
        openAs(SHOP_OWNER);
        // the shop chooser opened from the identity switch stores the chosen shop and tells the main screen so
        UserBean stored = SharedPreferencesUtil.getLoginUserInfoBean(main);
        // Only the stored shop changes; no new count reply is written, as the check is on the shop
        // id sent.
        stored.setShop_id("202");
        stored.setName("老北京面馆");
        SharedPreferencesUtil.saveLoginUserInfoBean(main, stored);
        EventBus.getDefault().post("", "updateUI");
        Screens.settle(main);
        assertEquals("202", sent(HttpStatic.ORDER_QUANTITY_PROMPT).fields.get("shop_id"));
        tap("活动广告");
        assertEquals("202", started().getStringExtra("shopId"));
    }

    @Test
    public void tilesStillWorkAfterAnApprovalPush() throws Exception {
        openAs(SHOP_OWNER);
        // A push broadcast with the approval title and message and an extra of type "1".
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        push.putExtra("cn.jpush.android.TITLE", "审核通过");
        push.putExtra("cn.jpush.android.MESSAGE", "您的店铺已通过审核");
        push.putExtra("cn.jpush.android.EXTRA", "{\"type\":\"1\"}");
        main.sendBroadcast(push);
        Screens.settle(main);
        tap("商品管理");
        // nextScreen only peeks, so the intent stays on the list.
        assertEquals(GoodManagerActivity.class.getName(), Screens.nextScreen(main));
    }

    /**
     * A text message to group g1 marked as a group chat, with the attributes the screen reads;
     * only the text and the sound attribute differ between calls.
     */
    private static EMMessage groupMessage(String text, String sound) {
        EMMessage message = EMMessage.createTxtSendMessage(text, "g1");
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setAttribute("type", "1");
        message.setAttribute("from", "{\"user_id\":\"2001\",\"username\":\"顾客\",\"avatar\":\"\"}");
        message.setAttribute("groupid", "g1");
        message.setAttribute("sound", sound);
        message.setAttribute("userId", "2001");
        message.setAttribute("p_sound", "1");
        return message;
    }

    @Test
    public void groupChatMessageRaisesANotification() throws Exception {
        openAs(SHOP_OWNER);
        NotificationManager notes = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The test expects a group message handed to the chat client's manager to raise a
        // notification once settled.
        EMClient.getInstance().chatManager().sendMessage(groupMessage("请问还有位子吗", "1"));
        Screens.settle(main);
        Notification note = shadowOf(notes).getAllNotifications().get(0);
        assertEquals("OK卖", note.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("请问还有位子吗", note.extras.getString(Notification.EXTRA_TEXT));
        // from Android 8 on, the sound is that of the app's channel
        assertEquals("1", note.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, notes.getNotificationChannel("1").getImportance());

        // each message gets a notification of its own
        EMClient.getInstance().chatManager().sendMessage(groupMessage("好的", "0"));
        // The second message, with sound "0", still raises a notification of its own.
        Screens.settle(main);
        assertEquals(2, shadowOf(notes).getAllNotifications().size());

        // a one-to-one message is not announced here
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("你好", "u1"));
        Screens.settle(main);
        assertEquals(2, shadowOf(notes).getAllNotifications().size());
    }

    @Test
    public void platformManagerSeesAuditCountAndManagerScreens() throws Exception {
        // The audit count "5" becomes the badge of the 审核管理 tile.
        reply(HttpStatic.QUANTITYTOBEAUDITED, "{\"status\":200,\"result\":\"5\"}");
        openAs(as("manager"));
        assertEquals("平台管理员", text(R.id.activity_main_title_tv));
        assertFalse(shown(R.id.activity_main_order_ll));
        assertFalse(shown(R.id.activity_main_shop_search_rl));
        assertEquals(Arrays.asList("提醒设置", "审核管理", "用户管理", "子账号管理", "分红管理", "费用设置", "平台促销设置", "平台扣点比例",
                "OK卖客服", "OK商学院", "意见反馈", "积分管理", "人事管理", "提成统一设置", "授权管理"), tiles());
        // A manager has no order area, so order counts are never asked for.
        assertFalse(wasSent(HttpStatic.ORDER_QUANTITY_PROMPT));
        assertEquals("1001", sent(HttpStatic.QUANTITYTOBEAUDITED).fields.get("user_id"));
        // The manager's unread count is asked for with type "3".
        assertEquals("3", sent(HttpStatic.SEND_COUNT).fields.get("type"));
        TextView auditBadge = tile("审核管理").findViewById(R.id.text1);
        assertEquals("5", auditBadge.getText().toString());
        assertEquals(View.VISIBLE, auditBadge.getVisibility());

        tap("提醒设置");
        assertEquals(ManagerNoticeActivity.class.getName(), started().getComponent().getClassName());
        tap("平台扣点比例");
        assertEquals(CommissionRateMainActivity.class.getName(), started().getComponent().getClassName());
        tap("人事管理");
        assertEquals(HRManageActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void shopAssistantGetsTheTilesOfTheirRights() throws Exception {
        // The shop list answers the clerk's shops and the rights list the act codes of the first
        // one.
        reply(HttpStatic.GETSUBSHOP, "{\"status\":200,\"result\":" + SHOPS + "}");
        reply(HttpStatic.GETACTLIST, "{\"status\":200,\"result\":{\"act_list\":\"3,7,9\"}}");
        openAs(as("sub_shop"));
        // the first of their shops is taken, and its rights make the tiles
        assertEquals("川味小厨", text(R.id.activity_main_shop_name_tv));
        // sub_type "1" asks for the rights of a shop clerk; a platform sub-account below sends
        // "2".
        assertEquals("1", sent(HttpStatic.GETACTLIST).fields.get("sub_type"));
        assertEquals("201", sent(HttpStatic.GETACTLIST).fields.get("shop_id"));
        assertEquals(Arrays.asList("评价管理", "本店客服", "业务统计", "提醒设置", "申请平台职位", "我要开店", "本店促销设置"), tiles());
        assertEquals("店员/合作伙伴", text(R.id.activity_main_identity_tv));
        assertTrue(shown(R.id.activity_main_order_ll));
        assertFalse(shown(R.id.activity_main_return_ll));
        assertEquals("201", sent(HttpStatic.ORDER_QUANTITY_PROMPT).fields.get("shop_id"));
        assertEquals("201", SharedPreferencesUtil.getLoginUserInfoBean(main).getShop_id());
        // The rights list is written back into the stored login as act.
        assertEquals("3,7,9", SharedPreferencesUtil.getLoginUserInfoBean(main).getAct());
    }

    @Test
    public void platformSubAccountGetsTheTilesOfTheirRights() throws Exception {
        reply(HttpStatic.GETACTLIST, "{\"status\":200,\"result\":{\"act_list\":\"13,11,17\"}}");
        openAs(as("sub_manager"));
        assertEquals("2", sent(HttpStatic.GETACTLIST).fields.get("sub_type"));
        assertEquals("平台子账号", text(R.id.activity_main_title_tv));
        // The act codes 13, 11 and 17 give exactly these three tiles in this order.
        assertEquals(Arrays.asList("OK卖客服", "商品录入", "审核管理"), tiles());
        tap("商品录入");
        assertEquals(ManagerImportGoodsActivity.class.getName(), started().getComponent().getClassName());
        tap("审核管理");
        assertEquals(AuditMerchantActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void teamMemberManagesTheFirstShopTheyServe() throws Exception {
        // The first shop served, 201, becomes the shop worked on and is passed as shop_id.
        reply(HttpStatic.GETUNDERSHOP, "{\"status\":200,\"result\":" + SHOPS + "}");
        openAs(as("is_member"));
        assertEquals("业务经理", text(R.id.activity_main_identity_tv));
        assertEquals("川味小厨", text(R.id.activity_main_shop_name_tv));
        assertTrue(shown(R.id.activity_main_xuanfu_ll));
        tap(R.id.mine_buckle_ratio_rl);
        Intent ratio = started();
        assertEquals(BuckleRatioActivity.class.getName(), ratio.getComponent().getClassName());
        assertEquals("201", ratio.getStringExtra("shop_id"));
    }

    @Test
    public void teamMemberWithoutShopsIsToldSo() throws Exception {
        reply(HttpStatic.GETUNDERSHOP, "{\"status\":200,\"result\":[]}");
        // An empty list shows the placeholder name, and the shop setting row only toasts it.
        openAs(as("is_manager"));
        assertEquals("暂无店铺", text(R.id.activity_main_shop_name_tv));
        tap(R.id.mine_shop_setting_rl);
        assertEquals("暂无店铺", Screens.toast());
        assertNull(started());
    }

    @Test
    public void agentsAndRegionalRolesGetTheirTiles() throws Exception {
        // Each row gives the identity, its expected label and its tiles joined by commas; the
        // identity is the assertion message, so a failure names the role.
        String[][] roles = {
                {"is_sole", "独家代理", "更改/新增区域,业务汇总,OK商学院,设置商家扣点"},
                {"is_gold", "金牌代理", "更改/新增区域,业务汇总,OK商学院,设置商家扣点"},
                {"is_region", "区域经理", "提醒设置,人事管理,业务汇总,更改/新增区域,审核管理,OK商学院"},
                {"is_director", "总监", "提醒设置,人事管理,业务汇总,更改/新增区域,审核管理,OK商学院"},
                {"is_ceo", "执行副总裁", "提醒设置,人事管理,业务汇总,更改/新增区域,审核管理,OK商学院"},
        };
        for (String[] role : roles) {
            // Each round opens a new main screen; the earlier ones stay open until teardown.
            openAs(as(role[0]));
            assertEquals(role[0], role[1], text(R.id.activity_main_identity_tv));
            assertEquals(role[0], Arrays.asList(role[2].split(",")), tiles());
        }
        // the last one opened is a vice president, whose audit tile is that of the team roles
        tap("审核管理");
        // The audit screen is checked by its class name as a string.
        assertEquals("com.pelmevia.seller.activity.manager.AuditManagementActivity", started().getComponent().getClassName());

        // With is_author "0" the agent loses the 设置商家扣点 tile; as() gives "1".
        openAs("{\"identity\":\"is_sole\",\"user\":{\"user_id\":\"1001\",\"is_author\":\"0\"}}");
        assertFalse(tiles().contains("设置商家扣点"));
        openAs(as("is_sole"));
        tap("设置商家扣点");
        assertEquals(AgentPercentActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void pullingDownReloadsTheCounts() throws Exception {
        openAs(SHOP_OWNER);
        // No count reply is written before opening, so the first order cell starts hidden.
        assertFalse(shown(R.id.activity_main_order_1));
        // Written only now, so the count appears only after the reload the drag asks for.
        reply(HttpStatic.ORDER_QUANTITY_PROMPT, "{\"status\":200,\"result\":{\"waitForDelivery\":\"5\",\"pending\":\"0\",\"goodsToBeReceived\":\"0\",\"toBeEvaluated\":\"0\"}}");
        Screens.pullDown(main.findViewById(R.id.refresh));
        Screens.settle(main);
        assertEquals("5", text(R.id.activity_main_order_1));
    }

    @Test
    public void backLeavesForTheHomeScreenWithoutClosing() throws Exception {
        openAs(SHOP_OWNER);
        // Back is handled (true) by starting the home screen, and the main screen is not
        // finishing.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Intent home = started();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    @Test
    public void systemNoticeShowsOnce() throws Exception {
        // An empty current_version and a sys_msg, which is shown in a dialog.
        reply(HttpStatic.SYSTEM_BASIC, "{\"status\":200,\"result\":{\"current_version\":\"\",\"sys_msg\":\"平台将于今晚维护\"}}");
        openAs(SHOP_OWNER);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertTrue(texts(notice.getWindow().getDecorView()).contains("平台将于今晚维护"));
        notice.dismiss();
        // A second main screen with the same login shows no notice again.
        openAs(SHOP_OWNER);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
