/*
 * Checks the commission-rate screen that sets points by shop type. The setup logs in as manager
 * and stubs a two-row shop-type list. Each test then types into EditTexts inside the RecyclerView
 * rows and clicks save. Only rows whose points changed go into the JSON "data" array posted to
 * EDITSHOPPOINT. A form with no edits, or with a blanked field, is refused with a toast before any
 * request goes out. A 200 reply finishes the screen, while a 400 reply toasts its msg and keeps
 * the screen open.
 */
package com.pelmevia.seller.activity.manager;

import android.support.v7.widget.RecyclerView;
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

/** 设置商家扣点 by shop type (CommissionRateMainActivity's "按商家类型设置扣点"). */
public class CommissionRateShopTypeActivityTest extends JobTest {

    @Before
    public void logIn() throws Exception {
        loginAs(MANAGER);
        // Row 0 is shop type 1 and row 1 is shop type 2. The first test expects min_points "1" and
        // nosend_points "2" for row 1 because these loaded values are sent back unchanged.
        reply(HttpStatic.GETSHOPBYTYPE, "{\"status\":200,\"result\":["
                + "{\"shop_type_id\":\"1\",\"name\":\"餐饮\",\"min_points\":\"2\",\"send_points\":\"5\",\"nosend_points\":\"3\"},"
                + "{\"shop_type_id\":\"2\",\"name\":\"生鲜\",\"min_points\":\"1\",\"send_points\":\"4\",\"nosend_points\":\"2\"}]}");
    }

    @Test
    public void sendsOnlyTheEditedShopType() throws Exception {
        reply(HttpStatic.EDITSHOPPOINT, "{\"status\":200,\"msg\":\"保存成功\"}");
        CommissionRateShopTypeActivity screen = open(CommissionRateShopTypeActivity.class);
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.activity_commission_rate_recycle_view);
        // field() is borrowed from CommissionRateActivityTest. Position 1 is the second shop type,
        // whose loaded send_points is "4".
        assertEquals("4", CommissionRateActivityTest.field(rows, 1, R.id.item_commission_et2).getText().toString());

        CommissionRateActivityTest.field(rows, 1, R.id.item_commission_et2).setText("4.5");
        screen.findViewById(R.id.commission_rate_save_btn2).performClick();
        Screens.settle(screen);
        // The edited rows are sent as a JSON string in the form field "data", so it is parsed back
        // into an array. A size of 1 proves that row 0, left as loaded, was not sent.
        JsonArray data = JsonParser.parseString(sent(HttpStatic.EDITSHOPPOINT).fields.get("data")).getAsJsonArray();
        assertEquals(1, data.size());
        JsonObject row = data.get(0).getAsJsonObject();
        assertEquals("2", row.get("shop_type_id").getAsString());
        assertEquals("1", row.get("min_points").getAsString());
        assertEquals("4.5", row.get("send_points").getAsString());
        assertEquals("2", row.get("nosend_points").getAsString());
        assertEquals("保存成功", Screens.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void blankOrUnchangedPointsAreNotSent() throws Exception {
        CommissionRateShopTypeActivity screen = open(CommissionRateShopTypeActivity.class);
        // Saving with nothing edited only toasts; no request is made.
        screen.findViewById(R.id.commission_rate_save_btn2).performClick();
        assertEquals("您没有任何操作，请设置后再保存", Screens.toast());

        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.activity_commission_rate_recycle_view);
        EditText min = CommissionRateActivityTest.field(rows, 0, R.id.item_commission_et1);
        // "01" is rejected as soon as it is typed: the screen toasts and clears the field, so the
        // field ends up blank rather than holding the loaded "2".
        min.setText("01");
        assertEquals("请重新输入比例", Screens.toast());
        assertEquals("", min.getText().toString());
        // A blank field blocks saving with a different toast, and EDITSHOPPOINT has still not been
        // requested.
        screen.findViewById(R.id.commission_rate_save_btn2).performClick();
        assertEquals("请设置扣点比例", Screens.toast());
        assertFalse(wasSent(HttpStatic.EDITSHOPPOINT));

        reply(HttpStatic.EDITSHOPPOINT, "{\"status\":400,\"msg\":\"保存失败\"}");
        // Typing a valid value again lets the save go out. The 400 reply's msg is toasted and the
        // screen stays open.
        min.setText("2");
        screen.findViewById(R.id.commission_rate_save_btn2).performClick();
        Screens.settle(screen);
        assertEquals("保存失败", Screens.toast());
        assertFalse(screen.isFinishing());
    }
}
