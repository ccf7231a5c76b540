/*
 * Drives the sub-account screen as a logged-in manager, in a new-account mode and an edit-existing
 * mode chosen by intent extras. Type "1" with only act_id starts a blank form. Type "2" with name,
 * phone and a business string prefills it. Each save posts to ACCOUNTNUMBER, whose business field
 * is a JSON array of eight day objects: index 0 is the every-day row and 1 to 7 are Monday onward.
 * Each object carries day, start, end and is_on, where "1" means on and "2" off. Status 200 toasts
 * the message and finishes; any other status toasts it and stays.
 */
package com.pelmevia.seller.activity.manager;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 添加子账号: a new sub account (list's "添加子账号") or an existing one (a row of the list). */
public class AddSubAccountActivityTest extends JobTest {

    /**
     * Runs before every test so each save carries the manager's user_id, which the first test
     * expects to be 9001.
     */
    @Before
    public void logIn() {
        loginAs(MANAGER);
    }

    /**
     * Extras for a fresh account; no business extra is given, so the screen builds its default
     * week itself.
     */
    private Intent newAccount() {
        return new Intent(RuntimeEnvironment.getApplication(), AddSubAccountActivity.class).putExtra("act_id", "4").putExtra("type", "1");
    }

    @Test
    public void addsAnAccountWithItsHours() throws Exception {
        // Both canned replies are registered up front, since the name lookup fires while typing
        // and the save fires on the title's right text.
        reply(HttpStatic.ECHO_USERNAME_BYPHONE, "{\"status\":200,\"result\":{\"username\":\"小赵\"}}");
        reply(HttpStatic.ACCOUNTNUMBER, "{\"status\":200,\"msg\":\"添加成功\"}");
        AddSubAccountActivity screen = open(AddSubAccountActivity.class, newAccount());
        ((EditText) screen.findViewById(R.id.activity_child_account_relevance_edt)).setText("13600007003");
        // Typing alone sends the lookup; after settling, the request carries the typed phone and
        // the returned username fills the name field.
        Screens.settle(screen);
        assertEquals("13600007003", sent(HttpStatic.ECHO_USERNAME_BYPHONE).fields.get("phone"));
        assertEquals("小赵", Screens.text(screen, R.id.activity_child_account_relevance_username));

        RecyclerView days = (RecyclerView) screen.findViewById(R.id.activity_add_sub_account_rv);
        // Row 1 is Monday: ticking its box turns the day on, and tapping its name opens the hour
        // picker that pick(8, 18) answers, giving 08:00 - 18:00.
        Screens.row(days, 1).findViewById(R.id.item_notice_set_cb).performClick();
        Screens.row(days, 1).findViewById(R.id.item_notice_set_name).performClick();
        Screens.pick(8, 18);
        Screens.settle(screen);
        assertTrue(Screens.show(screen).contains("周一  08:00 - 18:00"));

        screen.findViewById(R.id.title_right_text).performClick();
        Screens.settle(screen);
        Map<String, String> fields = sent(HttpStatic.ACCOUNTNUMBER).fields;
        assertEquals("9001", fields.get("user_id"));
        assertEquals("13600007003", fields.get("phone"));
        assertEquals("4", fields.get("act_id"));
        assertEquals("1", fields.get("type"));
        JsonArray business = JsonParser.parseString(fields.get("business")).getAsJsonArray();
        // Eight entries: the every-day row plus seven weekdays. Monday at index 1 keeps the picked
        // hours and is_on "1", while Tuesday at index 2, never ticked, is sent as "2".
        assertEquals(8, business.size());
        JsonObject monday = business.get(1).getAsJsonObject();
        assertEquals("1", monday.get("day").getAsString());
        assertEquals("08:00", monday.get("start").getAsString());
        assertEquals("18:00", monday.get("end").getAsString());
        assertEquals("1", monday.get("is_on").getAsString());
        assertEquals("2", business.get(2).getAsJsonObject().get("is_on").getAsString());
        assertEquals("添加成功", Screens.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void editsAnExistingAccount() throws Exception {
        // Status 400 is the failure path, so the message is toasted and the screen must stay open.
        reply(HttpStatic.ACCOUNTNUMBER, "{\"status\":400,\"msg\":\"该账号已被关联\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddSubAccountActivity.class).putExtra("act_id", "4")
                .putExtra("business", SubaccountListActivityTest.BUSINESS).putExtra("name", "小李").putExtra("phone", "13600007002").putExtra("type", "2");
        AddSubAccountActivity screen = open(AddSubAccountActivity.class, intent);
        assertEquals("13600007002", Screens.text(screen, R.id.activity_child_account_relevance_edt));
        // An existing account's phone is shown but not focusable, so only its hours can change;
        // the name comes from the name extra, not from a lookup.
        assertFalse(screen.findViewById(R.id.activity_child_account_relevance_edt).isFocusable());
        assertEquals("小李", Screens.text(screen, R.id.activity_child_account_relevance_username));
        // The every-day row shows the hours from SubaccountListActivityTest.BUSINESS, and the same
        // 08:00 start is sent back unchanged.
        assertTrue(Screens.show(screen).contains("每天  08:00 - 20:00"));

        screen.findViewById(R.id.title_right_text).performClick();
        Screens.settle(screen);
        Map<String, String> fields = sent(HttpStatic.ACCOUNTNUMBER).fields;
        assertEquals("2", fields.get("type"));
        assertEquals("13600007002", fields.get("phone"));
        assertEquals("08:00", JsonParser.parseString(fields.get("business")).getAsJsonArray().get(0).getAsJsonObject().get("start").getAsString());
        assertEquals("该账号已被关联", Screens.toast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void phoneAndHoursAreChecked() throws Exception {
        AddSubAccountActivity screen = open(AddSubAccountActivity.class, newAccount());
        // An empty phone stops at the first message and seven digits fail the format check;
        // neither tap posts anything.
        screen.findViewById(R.id.title_right_text).performClick();
        assertEquals("请输入手机号", Screens.toast());
        ((EditText) screen.findViewById(R.id.activity_child_account_relevance_edt)).setText("1360000");
        screen.findViewById(R.id.title_right_text).performClick();
        assertEquals("请填写正确的手机号", Screens.toast());
        assertFalse(wasSent(HttpStatic.ACCOUNTNUMBER));

        RecyclerView days = (RecyclerView) screen.findViewById(R.id.activity_add_sub_account_rv);
        // Tuesday starts at the default 09:00 - 22:00. Picking 18 to 18 is refused because the end
        // must be strictly later than the start, and the row keeps its old hours.
        Screens.row(days, 2).findViewById(R.id.item_notice_set_name).performClick();
        Screens.pick(18, 18);
        assertEquals("结束时间必须大于开始时间", Screens.toast());
        assertTrue(Screens.show(screen).contains("周二  09:00 - 22:00"));
    }

    @Test
    public void everyDaySwitchKeepsWeekdaysOff() throws Exception {
        AddSubAccountActivity screen = open(AddSubAccountActivity.class, newAccount());
        RecyclerView days = (RecyclerView) screen.findViewById(R.id.activity_add_sub_account_rv);
        // Monday is switched on first so the test can prove that turning on the every-day row at
        // index 0 clears it again.
        View monday = Screens.row(days, 1).findViewById(R.id.item_notice_set_cb);
        monday.performClick();
        Screens.row(days, 0).findViewById(R.id.item_notice_set_cb).performClick();
        Screens.settle(screen);
        // Wednesday, tapped while every day is on, still ends up off, as the loop below checks for
        // all seven days.
        Screens.row(days, 3).findViewById(R.id.item_notice_set_cb).performClick();
        Screens.settle(screen);

        reply(HttpStatic.ACCOUNTNUMBER, "{\"status\":400,\"msg\":\"x\"}");
        ((EditText) screen.findViewById(R.id.activity_child_account_relevance_edt)).setText("13600007003");
        screen.findViewById(R.id.title_right_text).performClick();
        Screens.settle(screen);
        JsonArray business = JsonParser.parseString(sent(HttpStatic.ACCOUNTNUMBER).fields.get("business")).getAsJsonArray();
        assertEquals("1", business.get(0).getAsJsonObject().get("is_on").getAsString());
        for (int day = 1; day < 8; day++) {
            assertEquals("2", business.get(day).getAsJsonObject().get("is_on").getAsString());
        }
    }
}
