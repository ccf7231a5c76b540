/*
 * Exercises the post list of one area, opened with an identity and circle 11. Members and managers
 * load PARTNERLIST and set rates through PARTNERSET in one of two ways. One rate for every partner
 * goes out as type 1 with the plain number as data. After the title's right text makes the rows
 * editable, rates go per partner as type 2 with a JSON array of shops and their sub rates. Team
 * identities load TEAMPARTNERLIST and get a read-only view. confirm clicks ok and settles, so a
 * queued PARTNERSET reply is consumed before the asserts.
 */
package com.pelmevia.seller.acyivity2.team_member;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 岗位列表 of the partners (合作伙伴) of an area, from 人事管理. */
public class JobListActivityTest extends JobTest {

    /**
     * One shop with two partners. The reply's time becomes the list's cut-off line, and each
     * partner row shows turnover and income with 元.
     */
    private static final String POSTS = "{\"status\":200,\"result\":{\"time\":\"2024-05-01\",\"data\":["
            + "{\"shop_id\":\"501\",\"name\":\"饺子馆\",\"address\":\"长江路\",\"address_info\":\"8号\",\"sub\":["
            + "{\"sub_id\":\"901\",\"username\":\"小陈\",\"turnover\":\"1000\",\"income\":\"50\",\"percentage\":\"5\"},"
            + "{\"sub_id\":\"902\",\"username\":\"小林\",\"turnover\":\"800\",\"income\":\"40\",\"percentage\":\"5\"}]}]}}";

    /** As HRManagementActivity opens it. */
    private JobListActivity openAs(String identity) throws Exception {
        loginAs(identity, "2001");
        return open(JobListActivity.class, new Intent(RuntimeEnvironment.getApplication(), JobListActivity.class)
                .putExtra("identity", identity).putExtra("circle_id", "11"));
    }

    /** The staff list of the first shop, laid out. */
    private RecyclerView staff(JobListActivity screen) {
        // Lays out the first shop row and returns its nested staff list; the first test calls it
        // only for this layout, before reading the shown text.
        return Screens.row((RecyclerView) screen.findViewById(R.id.job_list_rv), 0).findViewById(R.id.item_job_list_rv);
    }

    /**
     * Clicking ok and then settling makes the toast and the finishing state readable right after
     * this returns.
     */
    private void confirm(JobListActivity screen) throws Exception {
        screen.findViewById(R.id.job_list_ok_btn).performClick();
        Screens.settle(screen);
    }

    @Test
    public void memberSetsOneRateForAllPartners() throws Exception {
        reply(HttpStatic.PARTNERLIST, POSTS);
        JobListActivity screen = openAs("is_member");
        assertEquals("2001", sent(HttpStatic.PARTNERLIST).fields.get("user_id"));
        assertEquals("11", sent(HttpStatic.PARTNERLIST).fields.get("circle_id"));
        staff(screen);
        String shown = Screens.show(screen);
        assertTrue(shown, shown.contains("2024-05-01"));
        // The address line joins address and address_info with no separator after the 地址： label.
        assertTrue(shown, shown.contains("饺子馆\n  地址：长江路8号"));
        assertTrue(shown, shown.contains("小陈\n  1000元\n  5\n  50元"));

        reply(HttpStatic.PARTNERSET, "{\"status\":200}");
        ((EditText) screen.findViewById(R.id.job_list_setting_edt)).setText("8");
        confirm(screen);
        Map<String, String> fields = sent(HttpStatic.PARTNERSET).fields;
        assertEquals("2001", fields.get("user_id"));
        // A single rate goes out as type 1 with the bare number as data, limited to the area's
        // circle_id.
        assertEquals("1", fields.get("type"));
        assertEquals("11", fields.get("circle_id"));
        assertEquals("8", fields.get("data"));
        assertEquals("设置成功", Screens.toast());
        // A success toast is followed by the screen finishing.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rateIsNeededAndRefusalsAreShown() throws Exception {
        reply(HttpStatic.PARTNERLIST, POSTS);
        JobListActivity screen = openAs("is_manager");
        // With the rate field empty the button only shows a toast and sends nothing.
        confirm(screen);
        assertEquals("请填写统一提成比例", Screens.toast());
        assertFalse(wasSent(HttpStatic.PARTNERSET));
        reply(HttpStatic.PARTNERSET, "{\"status\":400,\"msg\":\"比例超出上限\"}");
        ((EditText) screen.findViewById(R.id.job_list_setting_edt)).setText("80");
        confirm(screen);
        // A refused PARTNERSET shows the server's msg and keeps the screen open, so the rate can
        // be changed and sent again.
        assertEquals("比例超出上限", Screens.toast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void memberAdjustsOnePartnersRate() throws Exception {
        reply(HttpStatic.PARTNERLIST, POSTS);
        JobListActivity screen = openAs("is_member");
        // The right title text switches the staff rate fields into editable mode.
        screen.findViewById(R.id.title_right_text).performClick();
        RecyclerView staff = staff(screen);
        EditText rate = Screens.row(staff, 1).findViewById(R.id.item_staff_percentage_edt);
        assertTrue(rate.isFocusable());
        rate.setText("7.5");
        reply(HttpStatic.PARTNERSET, "{\"status\":200}");
        confirm(screen);
        Map<String, String> fields = sent(HttpStatic.PARTNERSET).fields;
        assertEquals("2", fields.get("type"));
        // Type 2 data carries every partner of the shop, edited or not, in list order: 901 keeps
        // its loaded 5, while 902 goes out as the typed 7.5.
        JSONObject shop = new JSONArray(fields.get("data")).getJSONObject(0);
        assertEquals("501", shop.getString("shop_id"));
        assertEquals("901", shop.getJSONArray("sub").getJSONObject(0).getString("sub_id"));
        assertEquals("5", shop.getJSONArray("sub").getJSONObject(0).getString("percentage"));
        assertEquals("902", shop.getJSONArray("sub").getJSONObject(1).getString("sub_id"));
        assertEquals("7.5", shop.getJSONArray("sub").getJSONObject(1).getString("percentage"));
    }

    @Test
    public void partnerRowOpensItsDetails() throws Exception {
        reply(HttpStatic.PARTNERLIST, POSTS);
        JobListActivity screen = openAs("is_member");
        Screens.row(staff(screen), 0).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(JobDetailsActivity.class.getName(), details.getComponent().getClassName());
        // A staff row opens the details screen with that partner's sub_id.
        assertEquals("901", details.getStringExtra("sub_id"));
    }

    @Test
    public void teamLeaderOnlyReadsTheList() throws Exception {
        reply(HttpStatic.TEAMPARTNERLIST, POSTS);
        // is_director reads TEAMPARTNERLIST with the same circle_id, and the reply has the same
        // shape as the member's.
        JobListActivity screen = openAs("is_director");
        assertEquals("11", sent(HttpStatic.TEAMPARTNERLIST).fields.get("circle_id"));
        // The cut-off line puts 截止 and a space before the reply's time.
        assertEquals("截止 2024-05-01", Screens.text(screen, R.id.job_list_manager_time_tv));
        assertEquals(View.GONE, screen.findViewById(R.id.job_list_ok_btn).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.title_right_text).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.job_list_member_ll).getVisibility());
        // Rate fields are not focusable here, so nothing can be edited even though the rows show
        // the same data.
        assertFalse(((EditText) Screens.row(staff(screen), 0).findViewById(R.id.item_staff_percentage_edt)).isFocusable());
    }
}
