/*
 * Covers the area's post list, opened for circle_id 11 with a two-manager first page already
 * loaded. The confirm button sends ADJUSTPERCENTAGE in one of two modes: type 1 with a single rate
 * for the whole area, or type 2 with a JSON array of every row's rate after the title toggle. The
 * tests check that per-row edits follow the manager id even when a refresh returns the list in
 * another order, and that a row tap opens that manager's post.
 */
package com.pelmevia.seller.acyivity2.regional_manager;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 岗位列表 of the business managers (业务经理) of an area, from 人事管理. */
public class MemberJobListActivityTest extends JobTest {

    /**
     * Reopened before each test, so no test sees another's edits.
     */
    private MemberJobListActivity screen;

    @Before
    public void openScreen() throws Exception {
        loginAs("is_region", "2001");
        reply(HttpStatic.POSTLIST, "{\"status\":200,\"result\":["
                + "{\"manager_id\":\"71\",\"username\":\"钱一\",\"turnover\":\"2000\",\"income\":\"60\",\"percentage\":\"3\"},"
                + "{\"manager_id\":\"72\",\"username\":\"孙二\",\"turnover\":\"1000\",\"income\":\"20\",\"percentage\":\"2\"}]}");
        // circle_id 11 scopes both the list request and the type 1 adjustment.
        screen = open(MemberJobListActivity.class, new Intent(RuntimeEnvironment.getApplication(), MemberJobListActivity.class)
                .putExtra("identity", "is_region").putExtra("circle_id", "11"));
    }

    /**
     * Looks the list up on each call, so it always returns the view the screen currently holds.
     */
    private RecyclerView rows() {
        return screen.findViewById(R.id.member_job_list_rv);
    }

    /**
     * Settling lets the ADJUSTPERCENTAGE reply land before the toast or the finishing state is
     * checked.
     */
    private void confirm() throws Exception {
        screen.findViewById(R.id.member_job_list_ok_btn).performClick();
        Screens.settle(screen);
    }

    @Test
    public void setsOneRateForAllManagers() throws Exception {
        Map<String, String> asked = sent(HttpStatic.POSTLIST).fields;
        assertEquals("2001", asked.get("user_id"));
        assertEquals("11", asked.get("circle_id"));
        // The first load always asks for page 1.
        assertEquals("1", asked.get("page"));
        // Rows show turnover and income with 元 and the rate to three decimals, so 3 shows as
        // 3.000.
        assertTrue(Screens.show(screen).contains("1\n  钱一\n  2000元\n  3.000\n  60元"));

        ((EditText) screen.findViewById(R.id.member_job_list_setting_edt)).setText("4");
        // Filling the top field without switching modes sends type 1, with the typed rate sent as
        // it was entered.
        reply(HttpStatic.ADJUSTPERCENTAGE, "{\"status\":200}");
        confirm();
        Map<String, String> fields = sent(HttpStatic.ADJUSTPERCENTAGE).fields;
        assertEquals("1", fields.get("type"));
        assertEquals("11", fields.get("circle_id"));
        assertEquals("4", fields.get("percentage"));
        assertEquals("设置成功", Screens.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void adjustsOneManagersRate() throws Exception {
        // The title's right text switches to per-row editing, which is sent as type 2.
        screen.findViewById(R.id.title_right_text).performClick();
        ((EditText) Screens.row(rows(), 1).findViewById(R.id.item_staff_percentage_edt)).setText("2.5");
        reply(HttpStatic.ADJUSTPERCENTAGE, "{\"status\":400,\"msg\":\"超出可分配比例\"}");
        confirm();
        assertEquals("超出可分配比例", Screens.toast());
        assertFalse(screen.isFinishing());
        Map<String, String> fields = sent(HttpStatic.ADJUSTPERCENTAGE).fields;
        assertEquals("2", fields.get("type"));
        // the rows' rates as shown, with the edited one
        JSONArray rates = new JSONArray(fields.get("percentage"));
        String edited = null;
        for (int i = 0; i < rates.length(); i++) {
            if ("72".equals(rates.getJSONObject(i).getString("manager_id"))) {
                edited = rates.getJSONObject(i).getString("percentage");
            }
        }
        assertEquals("2.5", edited);
    }

    @Test
    public void ratesStayWithTheirManagersAfterTheListComesBackReordered() throws Exception {
        // Row 1, manager 72, is built under the first order before the list is refreshed in the
        // reverse order.
        Screens.row(rows(), 1);
        reply(HttpStatic.POSTLIST, "{\"status\":200,\"result\":["
                + "{\"manager_id\":\"72\",\"username\":\"孙二\",\"turnover\":\"3000\",\"income\":\"60\",\"percentage\":\"2\"},"
                + "{\"manager_id\":\"71\",\"username\":\"钱一\",\"turnover\":\"2000\",\"income\":\"60\",\"percentage\":\"3\"}]}");
        // After the pull-to-refresh, manager 72 is row 0, so the edit below lands on him only if
        // rows are bound to the new data.
        Screens.pullDown(screen.findViewById(R.id.member_job_list_srl));
        Screens.settle(screen);
        screen.findViewById(R.id.title_right_text).performClick();
        ((EditText) Screens.row(rows(), 0).findViewById(R.id.item_staff_percentage_edt)).setText("2.5");
        reply(HttpStatic.ADJUSTPERCENTAGE, "{\"status\":200}");
        confirm();
        // Each rate must match its own id: 72 carries the edited 2.5, and 71 keeps his loaded 3,
        // shown as 3.000.
        JSONArray rates = new JSONArray(sent(HttpStatic.ADJUSTPERCENTAGE).fields.get("percentage"));
        for (int i = 0; i < rates.length(); i++) {
            String id = rates.getJSONObject(i).getString("manager_id");
            String rate = rates.getJSONObject(i).getString("percentage");
            // 孙二 was edited; 钱一 was not, so a rate sent for him is still his own
            assertEquals(rates.toString(), "72".equals(id) ? "2.5" : "3.000", rate);
        }
        // Without this, the loop above would also pass on an empty array.
        assertTrue(rates.toString(), rates.toString().contains("\"72\""));
    }

    @Test
    public void aRowOpensThatManagersPost() throws Exception {
        // In the first order row 0 is manager 71, so his id must reach the post screen.
        Screens.clickRow(rows(), 0);
        Intent post = shadowOf(screen).getNextStartedActivity();
        assertEquals(MemberJobActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("71", post.getStringExtra("manager_id"));
    }
}
