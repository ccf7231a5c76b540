/*
 * Drives the notice-settings screen against stubbed shop-info and more-setting replies. It checks
 * how the stored comma list of reminder codes becomes ticked rows in the app and phone lists, and
 * how ticking boxes and tapping the title's right text turn them back into one list sent with the
 * shop id. Screens.settle runs after saving so the reply and its toast have arrived before the
 * asserts.
 */
package com.pelmevia.seller.activity.homepage.shopset;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import org.junit.Test;

import static com.pelmevia.seller.activity.homepage.shopset.ShopSetActivityTest.SHOP_INFO;
import static com.pelmevia.seller.activity.homepage.shopset.SuspensionOfBusinessActivityTest.MORE_SETTING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NoticeSetActivityTest extends JobTest {

    /**
     * Both lists use the same item layout, so one checkbox id serves app rows and phone rows
     * alike.
     */
    private static CheckBox box(RecyclerView list, int i) {
        return Screens.row(list, i).findViewById(R.id.item_notice_set_cb);
    }

    @Test
    public void ownerChoosesAppAndPhoneReminders() throws Exception {
        loginAs(OWNER);
        // The stored "0,6" must show as app row 0 and phone row 1 ticked, so phone rows are not
        // numbered by their position alone.
        reply(SHOP_INFO, "{\"status\":200,\"result\":{\"shop\":{\"shop_id\":\"101\"},\"shop_ext\":{\"notice\":\"0,6\"}}}");
        reply(MORE_SETTING, "{\"status\":200,\"msg\":\"设置成功\"}");
        NoticeSetActivity notice = open(NoticeSetActivity.class);
        RecyclerView app = notice.findViewById(R.id.activity_notice_set_recycle);
        RecyclerView phone = notice.findViewById(R.id.activity_notice_phone_set_recycle);
        assertTrue(box(app, 0).isChecked());
        assertFalse(box(app, 2).isChecked());
        assertEquals("退货提醒", Screens.text(Screens.row(phone, 1), R.id.item_notice_set_name));
        assertTrue(box(phone, 1).isChecked());

        box(app, 2).performClick();
        box(phone, 1).performClick();
        box(phone, 3).performClick();
        notice.findViewById(R.id.title_right_text).performClick();
        Screens.settle(notice);
        assertEquals("101", sent(MORE_SETTING).fields.get("shop_id"));
        // Starting from "0,6", ticking app row 2, unticking phone row 1 and ticking phone row 3
        // must give "0,2,8". App row 2 is code 2, phone rows 1 and 3 are codes 6 and 8, and the
        // list goes out in ascending order.
        assertEquals("0,2,8", sent(MORE_SETTING).fields.get("notice"));
        assertEquals("设置成功", Screens.toast());
        assertTrue(notice.isFinishing());
    }

    @Test
    public void appRemindersTurnOnTheVoiceThatPhoneRowsLeaveAlone() throws Exception {
        loginAs(OWNER);
        reply(SHOP_INFO, "{\"status\":200,\"result\":{\"shop\":{\"shop_id\":\"101\"},\"shop_ext\":{\"notice\":\"0,2\"}}}");
        NoticeSetActivity notice = open(NoticeSetActivity.class);
        assertTrue(box(notice.findViewById(R.id.activity_notice_set_recycle), 0).isChecked());
        assertFalse(box(notice.findViewById(R.id.activity_notice_phone_set_recycle), 0).isChecked());
        // Only loading "0,2" happens here, with no save tapped, yet the stored voice flag under
        // both reminder names is expected to be on.
        assertTrue(SharedPreferencesUtil.getNewOrderMessage("订单提醒"));
        assertTrue(SharedPreferencesUtil.getNewOrderMessage("退货提醒"));
    }

    @Test
    public void noReminderSendsEmptyAndRefusalKeepsScreen() throws Exception {
        loginAs(OWNER);
        reply(SHOP_INFO, "{\"status\":200,\"result\":{\"shop\":{\"shop_id\":\"101\"},\"shop_ext\":{\"notice\":\"\"}}}");
        reply(MORE_SETTING, "{\"status\":400,\"msg\":\"设置失败\"}");
        NoticeSetActivity notice = open(NoticeSetActivity.class);
        notice.findViewById(R.id.title_right_text).performClick();
        Screens.settle(notice);
        // With no code stored and none ticked, the notice field is still sent as an empty string
        // rather than left out. A status 400 reply shows its msg, and the screen stays open.
        assertEquals("", sent(MORE_SETTING).fields.get("notice"));
        assertEquals("设置失败", Screens.toast());
        assertFalse(notice.isFinishing());
    }
}
