/*
 * Tests for the one-shop commission editor. On open it searches shops with an empty keyword, takes
 * the first result and loads that shop's category ratios page by page from OBTAINBUSINESSRATIO.
 * The title's right text switches rows to edit mode, and save then sends only the changed rows as
 * a JSON data array to SETTINGUPMERCHANTRATIO. A unified value confirmed with the keyboard fills
 * every row and is saved through UNIFIEDSCALESET instead. Typing in the shop box searches again,
 * and picking from the popup reloads ratios from page 1.
 */
package com.pelmevia.seller.activity.manager;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 扣点比例 of one shop (CommissionRateMainActivity's "单个商家设置扣点"). */
public class CommissionRateActivityTest extends JobTest {

    /**
     * Two shops; the first, 301, is the one the screen picks on open.
     */
    private static final String SHOPS = "{\"status\":200,\"result\":[{\"shop_id\":\"301\",\"name\":\"城东面馆\"},{\"shop_id\":\"302\",\"name\":\"城西水果\"}]}";
    /**
     * Each category row carries scale_id and three values, zt_scale, ps_scale and jf_scale; the
     * reply always returns these same two rows, whatever page is asked.
     */
    private static final String RATIOS = "{\"status\":200,\"result\":["
            + "{\"scale_id\":\"11\",\"cate_name\":\"面食\",\"zt_scale\":\"3\",\"ps_scale\":\"4\",\"jf_scale\":\"1\"},"
            + "{\"scale_id\":\"12\",\"cate_name\":\"饮品\",\"zt_scale\":\"0\",\"ps_scale\":\"5\",\"jf_scale\":\"2\"}]}";

    /**
     * Both replies must be in place before open, since the shop search and the first ratio load
     * run while the screen is created.
     */
    @Before
    public void logIn() throws Exception {
        loginAs(MANAGER);
        reply(HttpStatic.GETSHOP, SHOPS);
        reply(HttpStatic.OBTAINBUSINESSRATIO, RATIOS);
    }

    @Test
    public void adjustsOneCategoryOfTheFirstShop() throws Exception {
        reply(HttpStatic.SETTINGUPMERCHANTRATIO, "{\"status\":200,\"msg\":\"修改成功\"}");
        CommissionRateActivity screen = open(CommissionRateActivity.class);
        assertEquals("", sent(HttpStatic.GETSHOP).fields.get("keyword"));
        assertEquals("城东面馆", Screens.text(screen, R.id.activity_commission_rate_auto));
        assertEquals("301", sent(HttpStatic.OBTAINBUSINESSRATIO).fields.get("shop_id"));
        assertEquals("1", sent(HttpStatic.OBTAINBUSINESSRATIO).fields.get("page"));
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.activity_commission_rate_recycle_view);
        // Row 1 is expected to show 5 in its first field.
        assertEquals("5", field(rows, 1, R.id.item_commission_et0).getText().toString());

        // Row fields can be changed only after the title's right text turns on edit mode.
        screen.findViewById(R.id.title_right_text).performClick();
        // Only row 0 changes, from 4 to 4.5 in its second field.
        field(rows, 0, R.id.item_commission_et1).setText("4.5");
        screen.findViewById(R.id.commission_rate_save_btn).performClick();
        Screens.settle(screen);
        // data is a JSON array string holding just the changed row; row 1 is left out, and the
        // row's other values go out as loaded.
        JsonArray data = JsonParser.parseString(sent(HttpStatic.SETTINGUPMERCHANTRATIO).fields.get("data")).getAsJsonArray();
        assertEquals(1, data.size());
        JsonObject row = data.get(0).getAsJsonObject();
        assertEquals("11", row.get("scale_id").getAsString());
        assertEquals("3", row.get("zt_scale").getAsString());
        assertEquals("4.5", row.get("ps_scale").getAsString());
        assertEquals("1", row.get("jf_scale").getAsString());
        assertEquals("修改成功", Screens.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unifiedRatioIsSetForTheChosenShop() throws Exception {
        reply(HttpStatic.UNIFIEDSCALESET, "{\"status\":200,\"msg\":\"设置成功\"}");
        CommissionRateActivity screen = open(CommissionRateActivity.class);
        ((EditText) screen.findViewById(R.id.activity_commission_rate_auto)).setText("城西");
        Screens.settle(screen);
        assertEquals("城西", sent(HttpStatic.GETSHOP).fields.get("keyword"));
        RecyclerView shops = (RecyclerView) Screens.popup().getContentView().findViewById(R.id.popwindow_shop);
        // Picking popup row 1 fills the box with that name and reloads ratios for shop 302.
        Screens.row(shops, 1).findViewById(R.id.auto).performClick();
        Screens.settle(screen);
        assertEquals("城西水果", Screens.text(screen, R.id.activity_commission_rate_auto));
        assertEquals("302", sent(HttpStatic.OBTAINBUSINESSRATIO).fields.get("shop_id"));

        EditText unified = (EditText) screen.findViewById(R.id.commission_rate_unified_edt);
        unified.setText("5");
        // IME_ACTION_DONE applies the unified value to the rows, where it shows as 5.0, while the
        // request below still sends 5 as typed.
        unified.onEditorAction(EditorInfo.IME_ACTION_DONE);
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.activity_commission_rate_recycle_view);
        assertEquals("5.0", field(rows, 0, R.id.item_commission_et0).getText().toString());
        // With a unified value set, save goes to UNIFIEDSCALESET with shop_id and scale, not to
        // the per-row address.
        screen.findViewById(R.id.commission_rate_save_btn).performClick();
        Screens.settle(screen);
        assertEquals("302", sent(HttpStatic.UNIFIEDSCALESET).fields.get("shop_id"));
        assertEquals("5", sent(HttpStatic.UNIFIEDSCALESET).fields.get("scale"));
        assertEquals("设置成功", Screens.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void incompleteOrUnchangedRatiosAreNotSent() throws Exception {
        CommissionRateActivity screen = open(CommissionRateActivity.class);
        // Save before edit mode, with no unified value, is refused.
        screen.findViewById(R.id.commission_rate_save_btn).performClick();
        assertEquals("请填写提成比例", Screens.toast());

        screen.findViewById(R.id.title_right_text).performClick();
        // In edit mode with nothing changed, save is refused as well.
        screen.findViewById(R.id.commission_rate_save_btn).performClick();
        assertEquals("您未做任何修改，请修改后再提交", Screens.toast());

        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.activity_commission_rate_recycle_view);
        EditText jf = field(rows, 1, R.id.item_commission_et2);
        // 1.2345 is rejected while typing and the field is cleared, while 4.5 earlier is accepted;
        // the empty field then blocks save with the OK卖 ratio prompt.
        jf.setText("1.2345");
        assertEquals("请重新输入比例", Screens.toast());
        assertEquals("", jf.getText().toString());
        screen.findViewById(R.id.commission_rate_save_btn).performClick();
        assertEquals("请输入OK卖提成比例", Screens.toast());
        // None of these refusals reaches either save address.
        assertFalse(wasSent(HttpStatic.SETTINGUPMERCHANTRATIO));
        assertFalse(wasSent(HttpStatic.UNIFIEDSCALESET));
    }

    @Test
    public void pickedShopStartsFromPageOneAfterLoadingMore() throws Exception {
        CommissionRateActivity screen = open(CommissionRateActivity.class);
        // Pulling up loads page 2 of the current shop.
        Screens.pullUp(screen.findViewById(R.id.activity_commission_rate_refresh));
        Screens.settle(screen);
        assertEquals("2", sent(HttpStatic.OBTAINBUSINESSRATIO).fields.get("page"));

        ((EditText) screen.findViewById(R.id.activity_commission_rate_auto)).setText("城西");
        Screens.settle(screen);
        RecyclerView shops = (RecyclerView) Screens.popup().getContentView().findViewById(R.id.popwindow_shop);
        Screens.row(shops, 1).findViewById(R.id.auto).performClick();
        Screens.settle(screen);
        assertEquals("302", sent(HttpStatic.OBTAINBUSINESSRATIO).fields.get("shop_id"));
        // A new shop resets paging to 1 and replaces the list rather than appending, so it holds
        // the 2 rows of one reply, not 4.
        assertEquals("1", sent(HttpStatic.OBTAINBUSINESSRATIO).fields.get("page"));
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.activity_commission_rate_recycle_view);
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    /**
     * Finds an EditText by id inside the row at position; used both to edit fields and to read
     * them back.
     */
    static EditText field(RecyclerView list, int position, int id) {
        return (EditText) Screens.row(list, position).findViewById(id);
    }
}
