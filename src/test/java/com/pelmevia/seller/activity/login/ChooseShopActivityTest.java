/*
 * Drives the list of shops an owner sees after login. The screen requests SHOP_CHOICE with the
 * stored user_id and renders one row per shop. A tap on a row stores the chosen shop in the login
 * record. The "type" extra decides what comes next: with no extra it starts MainActivity carrying
 * shopId and name, and with "1" it posts an "updateUI" event to the main screen already underneath
 * and just finishes. A shop with is_check "1" shows a waiting mark and ignores taps.
 */
package com.pelmevia.seller.activity.login;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.MainActivity;
import com.pelmevia.seller.commons.HttpStatic;
import com.pelmevia.seller.entitys.UserBean;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The owner picks the shop to work in after logging in (or after switching identity). */
public class ChooseShopActivityTest extends JobTest {

    /**
     * Two shops of the same owner: 101 is approved (is_check "2") and has a banner, while 102 is
     * under review (is_check "1") and has none; add_time is in seconds.
     */
    private static final String SHOPS = "{\"status\":200,\"result\":["
            + "{\"shop_id\":\"101\",\"name\":\"蜀香小馆\",\"banner\":\"b.jpg\",\"address\":\"东城区\",\"address_info\":\"东四北大街12号\",\"add_time\":\"1735689600\",\"real_name\":\"王芳\",\"phone\":\"13800001234\",\"is_check\":\"2\"},"
            + "{\"shop_id\":\"102\",\"name\":\"川味小厨\",\"address\":\"朝阳区\",\"address_info\":\"建国路8号\",\"add_time\":\"1735689600\",\"real_name\":\"王芳\",\"phone\":\"13800001234\",\"is_check\":\"1\"}]}";

    /** Stands for the main screen underneath, which rebuilds itself on "updateUI". */
    public static class MainUnderneath {
        /**
         * Collects every payload the event bus delivers under the "updateUI" tag, so a test can
         * count the deliveries.
         */
        final List<String> updates = new ArrayList<>();

        @Subscriber(tag = "updateUI")
        public void updateUI(String all) {
            updates.add(all);
        }
    }

    @Test
    public void ownerChoosesTheShopToWorkIn() throws Exception {
        loginAs(OWNER);
        reply(HttpStatic.SHOP_CHOICE, SHOPS);
        ChooseShopActivity choose = open(ChooseShopActivity.class);
        assertEquals("1001", sent(HttpStatic.SHOP_CHOICE).fields.get("user_id"));
        String shown = Screens.show(choose);
        // A row shows the name, address and address_info joined without a separator, add_time
        // formatted as a calendar day, real_name and phone; the review mark comes before the
        // second shop's name.
        assertTrue(shown, shown.contains("蜀香小馆\n  东城区东四北大街12号\n  2025-01-01\n  王芳\n  13800001234"));
        assertTrue(shown, shown.contains("审核中\n  川味小厨"));

        Screens.clickRow((RecyclerView) choose.findViewById(R.id.activity_choose_shop_RecyclerView), 0);
        Intent main = shadowOf(choose).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("101", main.getStringExtra("shopId"));
        assertEquals("蜀香小馆", main.getStringExtra("name"));
        // Choosing rewrites the stored login: identity becomes "shop", and the shop's id, joined
        // address, phone and banner are copied in.
        UserBean stored = SharedPreferencesUtil.getLoginUserInfoBean(choose);
        assertEquals("shop", stored.getIdentity());
        assertEquals("101", stored.getShop_id());
        assertEquals("东城区东四北大街12号", stored.getShop_address());
        assertEquals("13800001234", stored.getShop_phone());
        assertEquals("b.jpg", stored.getShop_banner());
        assertTrue(choose.isFinishing());
    }

    @Test
    public void shopUnderReviewCannotBeChosen() throws Exception {
        loginAs(OWNER);
        reply(HttpStatic.SHOP_CHOICE, SHOPS);
        ChooseShopActivity choose = open(ChooseShopActivity.class);
        RecyclerView shops = choose.findViewById(R.id.activity_choose_shop_RecyclerView);
        // Tapping the row under review must neither start a screen nor finish this one.
        Screens.clickRow(shops, 1);
        assertNull(shadowOf(choose).getNextStartedActivity());
        assertFalse(choose.isFinishing());
        // The approved shop's row keeps its waiting mark hidden.
        assertEquals(View.GONE, Screens.row(shops, 0).findViewById(R.id.item_choose_shop_wait).getVisibility());
    }

    @Test
    public void choosingAfterAnIdentitySwitchGoesBackToTheMainScreen() throws Exception {
        loginAs(OWNER);
        reply(HttpStatic.SHOP_CHOICE, SHOPS);
        MainUnderneath main = new MainUnderneath();
        // Registered before the screen opens so the event posted on choosing is received; the
        // finally block unregisters it so later tests never see it.
        EventBus.getDefault().register(main);
        try {
            ChooseShopActivity choose = open(ChooseShopActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ChooseShopActivity.class).putExtra("type", "1"));
            Screens.clickRow((RecyclerView) choose.findViewById(R.id.activity_choose_shop_RecyclerView), 0);
            // With type "1" no new screen starts; the main screen is told through exactly one
            // updateUI event.
            assertNull(shadowOf(choose).getNextStartedActivity());
            assertEquals(1, main.updates.size());
            assertTrue(choose.isFinishing());
            assertEquals("101", SharedPreferencesUtil.getLoginUserInfoBean(choose).getShop_id());
        } finally {
            EventBus.getDefault().unregister(main);
        }
    }

    @Test
    public void refusedListKeepsWhatIsShown() throws Exception {
        loginAs(OWNER);
        reply(HttpStatic.SHOP_CHOICE, SHOPS);
        ChooseShopActivity choose = open(ChooseShopActivity.class);
        RecyclerView shops = choose.findViewById(R.id.activity_choose_shop_RecyclerView);
        // This second reply replaces the first for the refresh, and the 400 must leave the two
        // rows already shown.
        reply(HttpStatic.SHOP_CHOICE, "{\"status\":400,\"msg\":\"稍后再试\"}");
        Screens.pullDown(choose.findViewById(R.id.activity_choose_shop_srl));
        Screens.settle(choose);
        assertEquals(2, shops.getAdapter().getItemCount());
    }
}
