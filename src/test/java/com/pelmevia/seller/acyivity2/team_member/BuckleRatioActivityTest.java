/*
 * Opens the buckle-ratio screen for shop 501, with two categories loaded from GETSCALE. In unified
 * mode, one ratio applied with IME done fills every row, and submit sends SCALESET type 1 with
 * that single value as data. After the title toggle, rows become editable and submit sends type 2
 * with a JSON array of only the changed categories. The unified field is checked in stages:
 * malformed input as it is typed, on done, and on submit. The server's upper limit and the "no
 * change" case are covered too.
 */
package com.pelmevia.seller.acyivity2.team_member;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 扣点比例 of one shop, from the main screen's buckle-ratio entry of a regional manager. */
public class BuckleRatioActivityTest extends JobTest {

    private BuckleRatioActivity screen;

    @Before
    public void openScreen() throws Exception {
        // This login uses a full JSON record, and its name is what the screen's search field is
        // expected to show. Its user_id 2001 is sent in SCALESET.
        loginAs("{\"identity\":\"is_region\",\"name\":\"饺子馆\",\"user\":{\"user_id\":\"2001\"}}");
        // The second category has zt_scale 0, which tests how the first field falls back.
        reply(HttpStatic.GETSCALE, "{\"status\":200,\"result\":["
                + "{\"scale_id\":\"61\",\"cate_name\":\"生鲜\",\"zt_scale\":\"2\",\"ps_scale\":\"3\",\"jf_scale\":\"1\"},"
                + "{\"scale_id\":\"62\",\"cate_name\":\"熟食\",\"zt_scale\":\"0\",\"ps_scale\":\"4\",\"jf_scale\":\"1\"}]}");
        screen = open(BuckleRatioActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuckleRatioActivity.class).putExtra("shop_id", "501"));
    }

    /**
     * Returns one field of one category row. et0 shows zt_scale, falling back to ps_scale when
     * zt_scale is 0, which is why row 1 shows 4. et1 and et2 hold the other ratios.
     */
    private EditText field(int row, int id) {
        RecyclerView rows = screen.findViewById(R.id.buckle_ratio_recycle_view);
        return Screens.row(rows, row).findViewById(id);
    }

    /**
     * Returns the toast after submitting, so each test can compare it with the expected validation
     * or server message.
     */
    private String submit() throws Exception {
        screen.findViewById(R.id.buckle_ratio_submit_btn).performClick();
        Screens.settle(screen);
        return Screens.toast();
    }

    @Test
    public void setsOneRatioForAllCategories() throws Exception {
        assertEquals("501", sent(HttpStatic.GETSCALE).fields.get("shop_id"));
        assertEquals("饺子馆", Screens.text(screen, R.id.buckle_ratio_auto_search_edt));
        assertEquals("4", field(1, R.id.item_commission_et0).getText().toString()); // no own ratio: the delivery one
        EditText unified = screen.findViewById(R.id.buckle_ratio_unified_setting_edt);
        unified.setText("3.5");
        // The unified value reaches the rows only on IME done, and then every field shows it, for
        // example 3.5 in row 0's et0 and in row 1's et1.
        unified.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("3.5", field(0, R.id.item_commission_et0).getText().toString());
        assertEquals("3.5", field(1, R.id.item_commission_et1).getText().toString());
        reply(HttpStatic.SCALESET, "{\"status\":200,\"msg\":\"保存成功\"}");
        // The toast is the screen's own success text, not the server msg.
        assertEquals("设置成功", submit());
        Map<String, String> fields = sent(HttpStatic.SCALESET).fields;
        assertEquals("2001", fields.get("user_id"));
        assertEquals("501", fields.get("shop_id"));
        assertEquals("1", fields.get("type"));
        // In type 1 the data field is the bare ratio 3.5, not a JSON array.
        assertEquals("3.5", fields.get("data"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void ratioMustBeGivenAndWellFormed() throws Exception {
        // Submitting empty and submitting 0 both get the same asking message.
        assertEquals("请输入OK卖提成比例", submit());
        EditText unified = screen.findViewById(R.id.buckle_ratio_unified_setting_edt);
        unified.setText("0");
        assertEquals("请输入OK卖提成比例", submit());
        // 1.2345 is rejected while it is typed, with no done needed: a toast appears and the field
        // is cleared.
        unified.setText("1.2345");
        assertEquals("请重新输入比例", Screens.toast());
        assertEquals("", unified.getText().toString());
        unified.setText(".");
        // A lone point on done is refused. .5 on done is accepted and shows in the rows as 0.5.
        unified.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("请输入正确的扣点比例", Screens.toast());
        unified.setText(".5");
        unified.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("0.5", field(0, R.id.item_commission_et0).getText().toString());
        assertFalse(wasSent(HttpStatic.SCALESET));

        // 60 passes every local check, so only the server's msg stops it, and the screen stays
        // open.
        unified.setText("60");
        reply(HttpStatic.SCALESET, "{\"status\":400,\"msg\":\"比例不能超过50\"}");
        assertEquals("比例不能超过50", submit());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void adjustsOneCategory() throws Exception {
        screen.findViewById(R.id.title_right_text).performClick();
        EditText pickUp = field(0, R.id.item_commission_et0);
        // Switching to per-category mode makes the row fields focusable.
        assertTrue(pickUp.isFocusable());
        pickUp.setText("2.5");
        reply(HttpStatic.SCALESET, "{\"status\":200,\"msg\":\"保存成功\"}");
        assertEquals("设置成功", submit());
        assertEquals("2", sent(HttpStatic.SCALESET).fields.get("type"));
        JSONArray data = new JSONArray(sent(HttpStatic.SCALESET).fields.get("data"));
        // Only the changed category 61 is sent. It carries zt_scale 2.5, with ps_scale and
        // jf_scale as loaded.
        assertEquals(1, data.length());
        JSONObject changed = data.getJSONObject(0);
        assertEquals("61", changed.getString("scale_id"));
        assertEquals("2.5", changed.getString("zt_scale"));
        assertEquals("3", changed.getString("ps_scale"));
        assertEquals("1", changed.getString("jf_scale"));
    }

    @Test
    public void individualModeNeedsAChangeAndNoEmptyField() throws Exception {
        screen.findViewById(R.id.title_right_text).performClick();
        // Row 0 is built but nothing is edited, so submitting reports that nothing changed.
        field(0, R.id.item_commission_et0);
        assertEquals("您未做任何修改，请修改后再提交", submit());
        // Clearing any one field blocks the submission with the asking message, before any request
        // is sent.
        field(1, R.id.item_commission_et2).setText("");
        assertEquals("请输入OK卖提成比例", submit());
        assertFalse(wasSent(HttpStatic.SCALESET));
    }

    @Test
    public void doneOnAnEmptyRatioAsksForOne() throws Exception {
        EditText unified = screen.findViewById(R.id.buckle_ratio_unified_setting_edt);
        // Done on an empty field warns and leaves the rows untouched, so row 0 still shows its
        // loaded 2.
        unified.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("请输入正确的扣点比例", Screens.toast());
        assertEquals("2", field(0, R.id.item_commission_et0).getText().toString());
    }
}
