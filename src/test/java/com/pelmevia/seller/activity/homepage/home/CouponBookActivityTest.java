/*
 * Checks the SMS recipient picker for coupons. It loads customers from getSystemUser and shows
 * them numbered. The manager can tick rows and add typed phone numbers, and the title's right text
 * posts sendCouponMsg. With no limit, ticked customers go out as a JSON list of ids in system and
 * typed numbers go as manual[]. Once a limit is entered every customer counts as chosen, and
 * system then carries the rows the manager unticked. The sort box switches between asc and desc
 * and reloads from page 1, and a removal survives the reload.
 */
package com.pelmevia.seller.activity.homepage.home;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 选择指定顾客: the SMS entry of the coupon share popup (manager only) opens it with a plain intent. */
public class CouponBookActivityTest extends JobTest {

    private static final String USERS = HttpStatic.GEN + "V3Shop/getSystemUser";
    private static final String SEND = HttpStatic.GEN + "V3Shop/sendCouponMsg";

    /**
     * Both answers are queued up front. The send reply's own message is not what gets shown,
     * because the screen shows its own success text.
     */
    private CouponBookActivity openBook() throws Exception {
        loginAs(MANAGER);
        reply(USERS, "{\"status\":200,\"result\":[{\"id\":11,\"username\":\"张三\",\"phone\":\"13900001111\"},"
                + "{\"id\":12,\"username\":\"李四\",\"phone\":\"13900002222\"}]}");
        reply(SEND, "{\"status\":200,\"msg\":\"ok\"}");
        return open(CouponBookActivity.class);
    }

    private static void addNumber(CouponBookActivity activity, String number) {
        ((EditText) activity.findViewById(R.id.et_phone_number)).setText(number);
        activity.findViewById(R.id.btn_sure).performClick();
    }

    @Test
    public void managerTextsTickedCustomersAndTypedNumbers() throws Exception {
        CouponBookActivity activity = openBook();
        // The first load asks with limit -1, while a send made without a typed limit carries an
        // empty limit.
        assertEquals("-1", sent(USERS).fields.get("limit"));
        assertTrue(Screens.show(activity).contains("1、 13900001111"));
        // A seven-digit number is refused as invalid and is not added.
        addNumber(activity, "1390000");
        assertEquals("该手机号不合法", Screens.toast());
        addNumber(activity, "13700003333");
        // Adding the same number a second time is refused with its own toast.
        addNumber(activity, "13700003333");
        assertEquals("该手机号已经被选择", Screens.toast());
        // Ticking row 0 chooses customer 11, who is the only id in the system list below.
        Screens.clickRow(activity.findViewById(R.id.auto_phone_rv), 0);
        activity.findViewById(R.id.title_right_text).performClick();
        Screens.settle(activity);
        assertEquals("", sent(SEND).fields.get("limit"));
        assertEquals("asc", sent(SEND).fields.get("sort"));
        assertEquals("[{\"id\":\"11\"}]", sent(SEND).fields.get("system"));
        assertEquals("13700003333", sent(SEND).fields.get("manual[]"));
        assertEquals("发送成功", Screens.toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLimitSelectsEveryoneAndSendsTheRemovals() throws Exception {
        CouponBookActivity activity = openBook();
        EditText limit = activity.findViewById(R.id.et_limit);
        limit.setText("5");
        // The keyboard done action on the limit field reloads with that limit and marks every
        // customer as chosen.
        limit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Screens.settle(activity);
        assertEquals("5", sent(USERS).fields.get("limit"));
        // Under a limit, clicking row 1 unticks customer 12, so the system list names 12 as a
        // removal instead of a choice.
        Screens.clickRow(activity.findViewById(R.id.auto_phone_rv), 1);
        activity.findViewById(R.id.title_right_text).performClick();
        Screens.settle(activity);
        assertEquals("5", sent(SEND).fields.get("limit"));
        assertEquals("[{\"id\":\"12\"}]", sent(SEND).fields.get("system"));
    }

    @Test
    public void aRemovalStaysShownAfterSortingAndCanBeUndone() throws Exception {
        CouponBookActivity activity = openBook();
        EditText limit = activity.findViewById(R.id.et_limit);
        limit.setText("5");
        limit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Screens.settle(activity);
        RecyclerView list = activity.findViewById(R.id.auto_phone_rv);
        Screens.clickRow(list, 1);
        activity.findViewById(R.id.checkbox_type).performClick();
        Screens.settle(activity);
        assertEquals("desc", sent(USERS).fields.get("sort"));
        // After the desc reload, row 1 still shows unticked, so the removal is kept across
        // sorting.
        assertFalse(((CheckBox) Screens.row(list, 1).findViewById(R.id.cb_select)).isChecked());
        // Clicking it again undoes the removal, which leaves the system list empty.
        Screens.clickRow(list, 1);
        activity.findViewById(R.id.title_right_text).performClick();
        Screens.settle(activity);
        assertEquals("[]", sent(SEND).fields.get("system"));
    }

    @Test
    public void nothingChosenIsNotSentAndSortingReloads() throws Exception {
        CouponBookActivity activity = openBook();
        activity.findViewById(R.id.title_right_text).performClick();
        // With nothing ticked, no typed number and no limit, sending is refused and no request
        // goes out.
        assertEquals("请选择短信发送人", Screens.toast());
        assertFalse(wasSent(SEND));
        activity.findViewById(R.id.checkbox_type).performClick();
        Screens.settle(activity);
        assertEquals("desc", sent(USERS).fields.get("sort"));
        // Sorting always reloads from page 1.
        assertEquals("1", sent(USERS).fields.get("page"));
    }
}
