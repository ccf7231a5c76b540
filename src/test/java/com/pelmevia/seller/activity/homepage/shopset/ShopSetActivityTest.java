/*
 * Drives the shop settings screen as a logged-in owner or manager, with canned server replies for
 * the shop-info load and the save request. Each test opens the screen, which loads the shop info
 * straight away. It then edits the contact, the phone rows, the logo or the banner pictures and
 * taps save. Screens.settle then runs the queued work before the test reads the fields the save
 * sent, the toast and whether the screen finished. The pick helper hands a chosen picture back
 * after a tap has opened the picker, and the opens helper reports which screen a row tap started.
 */
package com.pelmevia.seller.activity.homepage.shopset;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import android.widget.GridView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopSetActivityTest extends JobTest {

    /**
     * Shop-info endpoint the screen loads on opening. Every test registers a reply for it before
     * open, because the name, contact, phone rows and banner grid are all filled from that reply.
     */
    static final String SHOP_INFO = "https://www.seller-api.example/index.php/Home/V3Shop/getShopInfo";
    private static final String SHOP_SETTING = "https://www.seller-api.example/index.php/Home/V2Shop/shopSetting";
    /**
     * Base shop-info reply with one phone and no banners. Tests build variants with replace. The
     * empty banner array is the only "[]" in the string, so replacing it inserts banner URLs, and
     * replacing the phone number with an empty string gives a shop without a phone.
     */
    private static final String INFO = "{\"status\":200,\"result\":{\"shop\":{\"shop_id\":\"101\",\"name\":\"一号店\"},"
            + "\"shop_ext\":{\"contact_people\":\"张三\",\"contact_phone\":\"13800001111\",\"banner\":[]}}}";

    @Test
    public void ownerEditsContactAndSaves() throws Exception {
        loginAs(OWNER);
        reply(SHOP_INFO, INFO);
        reply(SHOP_SETTING, "{\"status\":200,\"msg\":\"设置成功\"}");
        // Opening sends the info request and fills the fields, so the checks below can read the
        // name and contact without settling first.
        ShopSetActivity set = open(ShopSetActivity.class);
        assertEquals("101", sent(SHOP_INFO).fields.get("shop_id"));
        assertEquals("一号店", Screens.text(set, R.id.activity_shop_set_name));
        assertEquals("张三", Screens.text(set, R.id.activity_shop_set_contact));
        ((EditText) set.findViewById(R.id.activity_shop_set_contact)).setText("李四");
        // The tap only queues the save request. Settle lets the request and its reply handler run
        // before the sent fields and the toast are read.
        set.findViewById(R.id.activity_shop_set_btn).performClick();
        Screens.settle(set);
        assertEquals("101", sent(SHOP_SETTING).fields.get("shop_id"));
        // The phone was not touched, so the save resends the loaded number alongside the edited
        // contact.
        assertEquals("13800001111", sent(SHOP_SETTING).fields.get("contact_phone"));
        assertEquals("李四", sent(SHOP_SETTING).fields.get("contact_people"));
        assertEquals("设置成功", Screens.toast());
        assertTrue(set.isFinishing());
    }

    @Test
    public void phoneRowsAreLimitedAndShortNumbersRefused() throws Exception {
        loginAs(OWNER);
        reply(SHOP_INFO, INFO);
        ShopSetActivity set = open(ShopSetActivity.class);
        RecyclerView phones = set.findViewById(R.id.activity_shop_set_phone_recyclerview);
        // The screen starts with one phone row for the loaded number. Two add taps give 1 + 2 = 3
        // rows, and a third tap on row 2 is refused with a toast, so the count stays 3.
        Screens.row(phones, 0).findViewById(R.id.item_shop_set_phone_add).performClick();
        Screens.row(phones, 1).findViewById(R.id.item_shop_set_phone_add).performClick();
        assertEquals(3, phones.getAdapter().getItemCount());
        Screens.row(phones, 2).findViewById(R.id.item_shop_set_phone_add).performClick();
        assertEquals("最多为3个联系人电话", Screens.toast());
        assertEquals(3, phones.getAdapter().getItemCount());

        ((EditText) Screens.row(phones, 1).findViewById(R.id.item_shop_set_phone_et)).setText("1380");
        // A four-digit number in the middle row is refused when save is tapped: the toast shows
        // and no save request is sent.
        set.findViewById(R.id.activity_shop_set_btn).performClick();
        Screens.settle(set);
        assertEquals("请输入正确的联系电话", Screens.toast());
        assertFalse(wasSent(SHOP_SETTING));
    }

    @Test
    public void shopWithoutPhoneEntersItsFirst() throws Exception {
        loginAs(OWNER);
        // An empty phone in the reply still yields one row (count 1), so the owner has a field to
        // fill, and the typed number becomes contact_phone.
        reply(SHOP_INFO, INFO.replace("13800001111", ""));
        reply(SHOP_SETTING, "{\"status\":200,\"msg\":\"设置成功\"}");
        ShopSetActivity set = open(ShopSetActivity.class);
        RecyclerView phones = set.findViewById(R.id.activity_shop_set_phone_recyclerview);
        assertEquals(1, phones.getAdapter().getItemCount());
        ((EditText) Screens.row(phones, 0).findViewById(R.id.item_shop_set_phone_et)).setText("13800002222");
        set.findViewById(R.id.activity_shop_set_btn).performClick();
        Screens.settle(set);
        assertEquals("13800002222", sent(SHOP_SETTING).fields.get("contact_phone"));
    }

    @Test
    public void refusedOrFailedSaveKeepsTheScreen() throws Exception {
        loginAs(OWNER);
        reply(SHOP_INFO, INFO);
        ShopSetActivity set = open(ShopSetActivity.class);
        // No save reply is registered yet, so this first tap fails. The screen must show the
        // network-failure toast and close its progress dialog.
        set.findViewById(R.id.activity_shop_set_btn).performClick();
        Screens.settle(set);
        assertEquals("网络连接失败", Screens.toast());
        assertFalse(set.myDialog.isShowing());
        // A status 400 reply shows the server's msg and leaves the screen open, whereas a 200
        // closes it.
        reply(SHOP_SETTING, "{\"status\":400,\"msg\":\"联系电话已存在\"}");
        set.findViewById(R.id.activity_shop_set_btn).performClick();
        Screens.settle(set);
        assertEquals("联系电话已存在", Screens.toast());
        assertFalse(set.isFinishing());
    }

    /** Hands the picture picker's choice back to the screen, as the picker would. */
    private void pick(ShopSetActivity set, String name) throws Exception {
        // The answer carries the intent the screen started. Checking its target confirms that the
        // tap opened the picture grid and not some other screen.
        Intent picker = Screens.answerPictures(set, picture(name)).intent;
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
    }

    @Test
    public void ownerChangesTheLogoAndBanners() throws Exception {
        loginAs(OWNER);
        reply(SHOP_INFO, INFO);
        reply(SHOP_SETTING, "{\"status\":200,\"msg\":\"设置成功\"}");
        ShopSetActivity set = open(ShopSetActivity.class);
        // Tapping the logo row opens the picker, and the picked file becomes the logo field sent
        // on save.
        set.findViewById(R.id.activity_shop_set_logo_rl).performClick();
        pick(set, "logo.png");
        GridView banners = set.findViewById(R.id.activity_shop_set_img_gv);
        // With no banners the grid holds only the add tile, so the count is 1, and tapping
        // position 0 opens the picker.
        assertEquals(1, banners.getAdapter().getCount());
        banners.performItemClick(banners.getAdapter().getView(0, null, banners), 0, 0);
        pick(set, "banner1.png");
        // After one banner the add tile sits at position 1. A second pick gives two banners plus
        // the tile, a count of 3.
        banners.performItemClick(banners.getAdapter().getView(1, null, banners), 1, 1);
        pick(set, "banner2.png");
        assertEquals(3, banners.getAdapter().getCount());
        // Deleting position 0 leaves one banner and the tile, a count of 2, so only banner[0] is
        // sent.
        banners.getAdapter().getView(0, null, banners).findViewById(R.id.item_image_del_iv).performClick();
        assertEquals(2, banners.getAdapter().getCount());
        set.findViewById(R.id.activity_shop_set_btn).performClick();
        Screens.settle(set);
        assertNotNull(sent(SHOP_SETTING).fields.get("logo"));
        assertNotNull(sent(SHOP_SETTING).fields.get("banner[0]"));
        assertFalse(sent(SHOP_SETTING).fields.containsKey("banner[1]"));
        assertEquals("13800001111", sent(SHOP_SETTING).fields.get("contact_phone"));
        assertTrue(set.isFinishing());
    }

    @Test
    public void logoAndDeletionWhileBannersDownload() throws Exception {
        // Each picture request waits on this latch for up to ten seconds before answering three
        // bytes. This keeps both banner downloads in flight while the logo is tapped and the first
        // banner is deleted.
        CountDownLatch hold = new CountDownLatch(1);
        // Port 0 lets the system choose a free loopback port, which base reads back after start.
        HttpServer pictures = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pictures.setExecutor(Executors.newCachedThreadPool());
        pictures.createContext("/", exchange -> {
            try {
                hold.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write("img".getBytes());
            exchange.close();
        });
        pictures.start();
        try {
            String base = "http://127.0.0.1:" + pictures.getAddress().getPort();
            loginAs(OWNER);
            // Two banners, a.jpg and b.jpg, both served by the local server.
            reply(SHOP_INFO, INFO.replace("[]", "[\"" + base + "/a.jpg\",\"" + base + "/b.jpg\"]"));
            reply(SHOP_SETTING, "{\"status\":200,\"msg\":\"设置成功\"}");
            ShopSetActivity set = open(ShopSetActivity.class);
            set.findViewById(R.id.activity_shop_set_logo_rl).performClick();
            GridView banners = set.findViewById(R.id.activity_shop_set_img_gv);
            // Banner a.jpg is deleted while its download is still held. When the downloads finish
            // later they must not bring it back or move b.jpg.
            banners.getAdapter().getView(0, null, banners).findViewById(R.id.item_image_del_iv).performClick();
            // Release the downloads, then poll up to 100 times at 50 ms, about five seconds, until
            // the cache holds at least two files whose names start with net_.
            hold.countDown();
            for (int i = 0; i < 100 && set.getCacheDir().list((dir, name) -> name.startsWith("net_")).length < 2; i++) {
                Thread.sleep(50);
            }
            Screens.settle(set);
            pick(set, "logo.png");
            set.findViewById(R.id.activity_shop_set_btn).performClick();
            Screens.settle(set);
            assertNotNull(sent(SHOP_SETTING).fields.get("logo"));
            // The remaining banner is the cached copy of b.jpg. Its path ends with an underscore,
            // the hash code of b's full URL and .jpg.
            assertTrue(sent(SHOP_SETTING).fields.get("banner[0]").endsWith("_" + (base + "/b.jpg").hashCode() + ".jpg"));
            assertFalse(sent(SHOP_SETTING).fields.containsKey("banner[1]"));
        } finally {
            // Stops the server even when an assertion fails, so its threads and port are released
            // at once.
            pictures.stop(0);
        }
    }

    @Test
    public void bannerThatCannotBeFetchedStaysListed() throws Exception {
        loginAs(OWNER);
        reply(SHOP_INFO, INFO.replace("[]", "[\"https://www.seller-api.example/gone.jpg\"]"));
        ShopSetActivity set = open(ShopSetActivity.class);
        Screens.settle(set);
        // A banner URL that cannot be downloaded stays in the grid: one banner plus the add tile
        // gives a count of 2.
        assertEquals(2, ((GridView) set.findViewById(R.id.activity_shop_set_img_gv)).getAdapter().getCount());
    }

    private static String opens(ShopSetActivity set, int row) {
        set.findViewById(row).performClick();
        // Robolectric's getNextStartedActivity takes the intent off the started queue, so
        // successive calls see each tap's intent in turn.
        return shadowOf(set).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void ownerRowsOpenTheSettingScreens() throws Exception {
        loginAs(OWNER);
        reply(SHOP_INFO, INFO);
        ShopSetActivity set = open(ShopSetActivity.class);
        assertEquals(SuspensionOfBusinessActivity.class.getName(), opens(set, R.id.activity_shop_set_suspension_rl));
        assertEquals(NoticeSetActivity.class.getName(), opens(set, R.id.activity_shop_set_notice_rl));
        assertEquals(OpeningHoursActivity.class.getName(), opens(set, R.id.activity_shop_set_opening_rl));
        assertEquals(ReturnSetActivity.class.getName(), opens(set, R.id.activity_shop_set_return_rl));
        // An owner, whose identity is shop, sees the plain shipping row and not the manager's row.
        assertEquals(View.VISIBLE, set.findViewById(R.id.activity_shop_set_shipping_rl).getVisibility());
        assertEquals(View.GONE, set.findViewById(R.id.activity_manager_shop_set_shipping_rl).getVisibility());
        assertEquals(ShippingSetNewActivity.class.getName(), opens(set, R.id.activity_shop_set_shipping_rl));
    }

    @Test
    public void businessManagerGetsTheManagedShipping() throws Exception {
        // Changing the identity in the login JSON to is_manager swaps which shipping row is shown
        // and which screen it opens.
        loginAs(OWNER.replace("\"identity\":\"shop\"", "\"identity\":\"is_manager\""));
        reply(SHOP_INFO, INFO);
        ShopSetActivity set = open(ShopSetActivity.class);
        assertEquals(View.GONE, set.findViewById(R.id.activity_shop_set_shipping_rl).getVisibility());
        assertEquals(ShippingManagerSetNewActivity.class.getName(), opens(set, R.id.activity_manager_shop_set_shipping_rl));
    }
}
