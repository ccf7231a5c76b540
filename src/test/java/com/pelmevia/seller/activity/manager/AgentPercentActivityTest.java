/*
 * Exercises the agent commission-rate screen for a sole and a gold agent. Opening it posts to the
 * shop-points list with user_id, page "1" and a type taken from the identity: "2" for is_sole, "1"
 * for is_gold. Each row shows a shop's agent points and a seller total equal to platform plus
 * agent points. Saving sends either one unified value for every shop or only the shops that
 * changed. A 200 reply toasts "修改成功" and finishes; other statuses toast the message and stay.
 */
package com.pelmevia.seller.activity.manager;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.acyivity2.team_member.BuckleRatioActivity;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 扣点比例 of an authorised agent (the tile "设置商家扣点" of a sole or gold agent with is_author "1"). */
public class AgentPercentActivityTest extends JobTest {

    /**
     * Login payloads that differ only in identity, user id and the is_sole/is_gold flags; both
     * carry is_author "1".
     */
    private static final String SOLE = "{\"identity\":\"is_sole\",\"count\":\"0\",\"sub_account\":\"0\","
            + "\"user\":{\"user_id\":\"4401\",\"phone\":\"13700004401\",\"is_author\":\"1\",\"is_sole\":\"1\",\"is_gold\":\"0\"}}";
    private static final String GOLD = "{\"identity\":\"is_gold\",\"count\":\"0\",\"sub_account\":\"0\","
            + "\"user\":{\"user_id\":\"4402\",\"phone\":\"13700004402\",\"is_author\":\"1\",\"is_sole\":\"0\",\"is_gold\":\"1\"}}";
    /**
     * Both addresses are built on HttpStatic.GEN, so they follow whatever base that constant
     * holds.
     */
    private static final String STORES = HttpStatic.GEN + "Shop/get_shoptype_points";
    private static final String SAVE = HttpStatic.GEN + "Shop/edit_shop_points";
    /**
     * Max proportion 5 caps the unified value; shop 301 totals 2.5 + 1 = 3.5 and shop 302 totals 3
     * + 2 = 5.
     */
    private static final String PAGE = "{\"status\":200,\"result\":{\"max_proportion\":\"5\",\"unified_points\":\"\",\"shop_list\":["
            + "{\"shop_id\":\"301\",\"shop_name\":\"城东面馆\",\"plat_points\":\"2.5\",\"agent_points\":\"1\",\"max_proportion\":\"5\"},"
            + "{\"shop_id\":\"302\",\"shop_name\":\"城西水果\",\"plat_points\":\"3\",\"agent_points\":\"2\",\"max_proportion\":\"5\"}]}}";

    /**
     * Login comes before opening because the list request sent on opening carries the logged-in
     * user's id.
     */
    private AgentPercentActivity openAs(String user) throws Exception {
        loginAs(user);
        reply(STORES, PAGE);
        return open(AgentPercentActivity.class);
    }

    @Test
    public void unifiedPointsAreSetForAllShops() throws Exception {
        reply(SAVE, "{\"status\":200,\"msg\":\"ok\"}");
        AgentPercentActivity screen = openAs(SOLE);
        Map<String, String> asked = sent(STORES).fields;
        assertEquals("4401", asked.get("user_id"));
        assertEquals("2", asked.get("type"));
        assertEquals("1", asked.get("page"));
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.activity_commission_rate_recycle_view);
        assertEquals("3.5", Screens.text(Screens.row(rows, 0), R.id.et_seller_percent));

        EditText unified = (EditText) screen.findViewById(R.id.commission_rate_unified_edt);
        unified.setText("6");
        // The unified value is applied on the Done action, not while typing. 6 exceeds the maximum
        // of 5 and is refused. 4 is applied to every row and shown as the float text "4.0".
        unified.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("当前扣点比例超过最大扣点比例", Screens.toast());
        unified.setText("4");
        unified.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("4.0", Screens.text(Screens.row(rows, 1), R.id.et_agent_percent));

        screen.findViewById(R.id.tv_save).performClick();
        Screens.settle(screen);
        // With a unified value, the request carries it and an empty shop_list.
        assertEquals("4.0", sent(SAVE).fields.get("unified_points"));
        assertEquals("", sent(SAVE).fields.get("shop_list"));
        assertEquals("修改成功", Screens.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void oneShopIsAdjusted() throws Exception {
        reply(SAVE, "{\"status\":400,\"msg\":\"超出可设置范围\"}");
        AgentPercentActivity screen = openAs(GOLD);
        assertEquals("1", sent(STORES).fields.get("type"));
        screen.findViewById(R.id.tv_save).performClick();
        // Saving before any change is refused locally and sends nothing.
        assertEquals("扣点比例未检测到修改", Screens.toast());
        assertFalse(wasSent(SAVE));

        screen.findViewById(R.id.title_right_text).performClick();
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.activity_commission_rate_recycle_view);
        EditText agent = (EditText) Screens.row(rows, 1).findViewById(R.id.et_agent_percent);
        agent.setText("1.5");
        agent.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Shop 302's total becomes 3 + 1.5 = 4.5 once Done is pressed on its agent field.
        assertEquals("4.5", Screens.text(Screens.row(rows, 1), R.id.et_seller_percent));
        screen.findViewById(R.id.tv_save).performClick();
        Screens.settle(screen);
        JsonArray shops = JsonParser.parseString(sent(SAVE).fields.get("shop_list")).getAsJsonArray();
        // Only the edited shop is listed, with its new agent points, and unified_points is empty.
        assertEquals(1, shops.size());
        JsonObject shop = shops.get(0).getAsJsonObject();
        assertEquals("302", shop.get("shop_id").getAsString());
        assertEquals("1.5", shop.get("agent_points").getAsString());
        assertEquals("", sent(SAVE).fields.get("unified_points"));
        assertEquals("超出可设置范围", Screens.toast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void searchingByNameAndOpeningAShop() throws Exception {
        AgentPercentActivity screen = openAs(SOLE);
        EditText search = (EditText) screen.findViewById(R.id.activity_commission_rate_auto);
        // An empty search is refused with a toast before any request.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("请输入商家店铺名称", Screens.toast());

        search.setText("城西");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Screens.settle(screen);
        // A named search reuses the list address with shop_name added and the same type. The
        // canned page still answers, so row 0 is still shop 301.
        assertEquals("城西", sent(STORES).fields.get("shop_name"));
        assertEquals("2", sent(STORES).fields.get("type"));

        Screens.clickRow((RecyclerView) screen.findViewById(R.id.activity_commission_rate_recycle_view), 0);
        // Tapping a row opens BuckleRatioActivity with that shop's id and name as extras.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(BuckleRatioActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("301", intent.getStringExtra("shop_id"));
        assertEquals("城东面馆", intent.getStringExtra("shop_name"));
    }
}
