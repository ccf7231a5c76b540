/*
 * Drives the 发布活动 form as a shop owner through its widgets. Text is set on the fields, while the
 * address and pictures come back as answers to the screens the form starts. The submit button
 * posts to ADD. Each test writes the server's reply with reply() before the tap that needs it,
 * then reads what was posted through sent() or wasSent(); when no reply is written, the app shows
 * 网络连接失败. An intent carrying an id makes the form load the activity from HttpStatic.ACTIVITYINFO
 * before the test touches it.
 */
package com.pelmevia.seller.activity.homepage.advertising;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.homepage.home.GoodsRejectActivity;
import com.pelmevia.seller.activity.homepage.openshop.ChoseAddressActivity;
import com.pelmevia.seller.activity.login.TypeActivity;
import com.pelmevia.seller.commons.HttpStatic;
import com.pelmevia.seller.utils.TimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 发布活动: a shop owner publishes a shop activity, or mends one the platform rejected. */
public class ActivityReleaseActivityTest extends JobTest {

    /**
     * Endpoint used both for new activities and for mended ones. The tests tell the two apart by
     * the posted activity_id field, which is empty for a new activity.
     */
    private static final String ADD = "http://www.seller.example/index.php/Home/ShopActivity/add";

    @Before
    public void shopOwner() throws Exception {
        // Runs before every test, so the form reads shop 101 and user 1001 from the stored login;
        // publishNewActivity later finds both in the posted fields.
        loginAs(OWNER);
    }

    /**
     * Sets the text directly, without key events, so every field is filled the same way regardless
     * of the keyboard.
     */
    private static void type(ActivityReleaseActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static void submit(ActivityReleaseActivity form) throws Exception {
        // Settling after the click lets the request and the handling of its reply finish, so the
        // toast and the next screen can be read right after.
        form.findViewById(R.id.activity_release_ok_btn).performClick();
        Screens.settle(form);
    }

    /** Taps the address row and answers the map screen with a place. */
    private static void chooseAddress(ActivityReleaseActivity form) throws Exception {
        form.findViewById(R.id.activity_release_address_rl).performClick();
        // Answers request code 345 with the place the map screen would hand back. answer() also
        // returns the intent the form started, which is checked on the next line.
        Intent request = Screens.answer(form, 345, new Intent().putExtra("address", "北京市东城区王府井大街1号")
                .putExtra("latitude", 39.915).putExtra("longitude", 116.404)).intent;
        assertEquals(ChoseAddressActivity.class.getName(), request.getComponent().getClassName());
    }

    /** Fills in every field but the pictures, for a one-day activity starting today. */
    private static void fillIn(ActivityReleaseActivity form) throws Exception {
        type(form, R.id.activity_release_name_edt, "周年庆");
        chooseAddress(form);
        type(form, R.id.activity_release_address_edt, "一层大厅");
        // Offset 0 for both dates makes a one-day activity, so the day count never blocks the
        // remaining checks.
        Forms.pickDate(form, R.id.activity_release_start_time, 0);
        Forms.pickDate(form, R.id.activity_release_end_time, 0);
        type(form, R.id.activity_release_details_edt, "满100减20");
    }

    /** Taps the add tile of the picture grid and picks a picture. */
    private void addPicture(ActivityReleaseActivity form) throws Exception {
        GridView grid = form.findViewById(R.id.activity_release_details_img_gv);
        // The add tile is the grid's last cell, after any pictures already picked, so with none
        // picked it is cell 0.
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(last, null, grid), last, 0);
        Screens.answerPictures(form, picture("poster.png"));
    }

    @Test
    public void publishNewActivity() throws Exception {
        ActivityReleaseActivity form = open(ActivityReleaseActivity.class);
        type(form, R.id.activity_release_name_edt, "周年庆");
        chooseAddress(form);
        assertEquals("北京市东城区王府井大街1号", Screens.text(form, R.id.activity_release_address_tv));
        type(form, R.id.activity_release_address_edt, "一层大厅");
        Forms.pickDate(form, R.id.activity_release_start_time, 0);
        // Start today and end six days later, with both ends counted: 6 + 1 gives the 共7天 asserted
        // next.
        Forms.pickDate(form, R.id.activity_release_end_time, 6);
        assertEquals("共7天", Screens.text(form, R.id.activity_release_day));
        type(form, R.id.activity_release_details_edt, "满100减20");
        addPicture(form);
        reply(ADD, "{\"status\":200,\"msg\":\"发布成功，等待审核\"}");
        submit(form);

        Map<String, String> fields = sent(ADD).fields;
        assertEquals("101", fields.get("shop_id"));
        assertEquals("1001", fields.get("user_id"));
        assertEquals("周年庆", fields.get("name"));
        assertEquals("北京市东城区王府井大街1号", fields.get("address"));
        // The coordinates arrive as doubles in the map answer but are posted in their plain string
        // form.
        assertEquals("39.915", fields.get("latitude"));
        assertEquals("116.404", fields.get("longitude"));
        assertEquals("一层大厅", fields.get("address_info"));
        assertEquals(Screens.day(0), fields.get("start"));
        assertEquals(Screens.day(6), fields.get("end"));
        assertEquals("满100减20", fields.get("intro"));
        // A new activity posts an empty activity_id rather than leaving the field out.
        assertEquals("", fields.get("activity_id"));
        // The picture is posted as a file, which shows here as a field value with a file: prefix.
        assertTrue(fields.get("img[0]").startsWith("file:"));
        assertEquals("发布成功，等待审核", Screens.toast());
        // After a 200 reply, the form starts TypeActivity.
        assertEquals(TypeActivity.class.getName(), Screens.nextScreen(form));
    }

    @Test
    public void eachMissingFieldIsNamedInFormOrder() throws Exception {
        ActivityReleaseActivity form = open(ActivityReleaseActivity.class);
        submit(form);
        assertEquals("请填写活动名称", Screens.toast());
        type(form, R.id.activity_release_name_edt, "周年庆");
        submit(form);
        assertEquals("请选择活动地址", Screens.toast());
        chooseAddress(form);
        submit(form);
        assertEquals("请填写具体地址", Screens.toast());
        type(form, R.id.activity_release_address_edt, "一层大厅");
        submit(form);
        assertEquals("请选择活动开始时间", Screens.toast());
        Forms.pickDate(form, R.id.activity_release_start_time, 0);
        submit(form);
        assertEquals("请选择活动结束时间", Screens.toast());
        Forms.pickDate(form, R.id.activity_release_end_time, 0);
        submit(form);
        assertEquals("请填写活动介绍或插入活动链接", Screens.toast());
        type(form, R.id.activity_release_details_edt, "满100减20");
        submit(form);
        assertEquals("请选择活动大图", Screens.toast());
        // No check passed, so nothing was ever posted to ADD.
        assertFalse(wasSent(ADD));
    }

    @Test
    public void refusedPublicationStaysOnTheForm() throws Exception {
        ActivityReleaseActivity form = open(ActivityReleaseActivity.class);
        fillIn(form);
        addPicture(form);
        submit(form);
        // No reply is written yet, so this first submit fails as a network error.
        assertEquals("网络连接失败", Screens.toast());
        reply(ADD, "{\"status\":400,\"msg\":\"活动名称重复\"}");
        submit(form);
        assertEquals("活动名称重复", Screens.toast());
        // A status other than 200 shows the server's msg, starts nothing and keeps the form open.
        assertNull(Screens.nextScreen(form));
        assertFalse(form.isFinishing());
    }

    @Test
    public void mendingARejectedActivityResubmitsItWithItsPictures() throws Exception {
        // The activity to mend has its picture as a URL, and its end lies 172800 seconds (two
        // days) after its start, so the form counts 共3天.
        reply(HttpStatic.ACTIVITYINFO, "{\"status\":200,\"result\":{\"name\":\"周年庆\",\"address\":\"王府井大街1号\",\"address_info\":\"一层\","
                + "\"longitude\":\"116.404\",\"latitude\":\"39.915\",\"start\":\"1700000000\",\"end\":\"1700172800\",\"intro\":\"满100减20\","
                + "\"img\":[\"http://www.seller.example/upload/poster1\"]}}");
        // Serves the picture URL as well, so the form can fetch it and resubmit it as a file.
        reply("http://www.seller.example/upload/poster1", "picture");
        // The id extra makes the form load the activity, and the from extra names the
        // rejected-goods screen as the caller.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityReleaseActivity.class)
                .putExtra("id", "66").putExtra("from", GoodsRejectActivity.class.getSimpleName());
        ActivityReleaseActivity form = open(ActivityReleaseActivity.class, intent);
        assertEquals("66", sent(HttpStatic.ACTIVITYINFO).fields.get("id"));
        assertEquals("周年庆", Screens.text(form, R.id.activity_release_name_edt));
        assertEquals("共3天", Screens.text(form, R.id.activity_release_day));
        reply(ADD, "{\"status\":200,\"msg\":\"已重新提交\"}");
        submit(form);
        Map<String, String> fields = sent(ADD).fields;
        // Mending posts the loaded id as activity_id, which marks the request as a resubmission.
        assertEquals("66", fields.get("activity_id"));
        // The start goes back as TimeUtil's formatting of the loaded value, not as the raw number.
        assertEquals(TimeUtil.timefromStr(1700000000L), fields.get("start"));
        assertEquals("一层", fields.get("address_info"));
        assertTrue(fields.get("img[0]").startsWith("file:"));
    }

    @Test
    public void unknownActivityShowsTheServerMessage() throws Exception {
        reply(HttpStatic.ACTIVITYINFO, "{\"status\":400,\"msg\":\"活动不存在\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityReleaseActivity.class).putExtra("id", "66");
        ActivityReleaseActivity form = open(ActivityReleaseActivity.class, intent);
        // A status other than 200 on load shows msg and leaves every field empty.
        assertEquals("活动不存在", Screens.toast());
        assertEquals("", Screens.text(form, R.id.activity_release_name_edt));
        assertFalse(form.myDialog.isShowing());
        // the form can still be filled in and submitted
        fillIn(form);
        submit(form);
        // The picture check comes last, so this toast shows that all other fields passed.
        assertEquals("请选择活动大图", Screens.toast());
    }

    @Test
    public void failedActivityLoadClosesTheDialogAndSaysSo() throws Exception {
        // No ACTIVITYINFO reply is written, so the load fails.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityReleaseActivity.class).putExtra("id", "66");
        ActivityReleaseActivity form = open(ActivityReleaseActivity.class, intent);
        assertFalse(form.myDialog.isShowing());
        assertEquals("网络连接失败", Screens.toast());
    }

    @Test
    public void editedActivityTakesANewEndDateCountedFromItsStartDay() throws Exception {
        // The start is today's value from TimeUtil.getTime plus 10 * 3600, so it lies inside today
        // rather than at its first moment; the end equals the start.
        long start = Long.parseLong(TimeUtil.getTime(Screens.day(0), "yyyy-MM-dd")) + 10 * 3600;
        reply(HttpStatic.ACTIVITYINFO, "{\"status\":200,\"result\":{\"name\":\"周年庆\",\"start\":\"" + start + "\",\"end\":\"" + start + "\",\"img\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityReleaseActivity.class).putExtra("id", "66");
        ActivityReleaseActivity form = open(ActivityReleaseActivity.class, intent);
        // Picking today + 6 counts from the start day, not the exact start: 6 + 1 gives 共7天.
        Forms.pickDate(form, R.id.activity_release_end_time, 6);
        assertEquals(Screens.day(6), Screens.text(form, R.id.activity_release_end_time));
        assertEquals("共7天", Screens.text(form, R.id.activity_release_day));
    }
}
