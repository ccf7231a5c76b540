/*
 * Checks the full-reduction form for the goods whose id arrives as the goods_id extra. Both
 * amounts are typed and the button is pressed. setSales is sent only when both amounts are filled
 * and the reduction is not larger than the threshold. On success the server message is shown as a
 * toast and the screen closes; on a refusal the message is shown and the screen stays open.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

import android.content.Intent;
import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.pelmevia.seller.activity.homepage.goodmanager.GoodManagerActivityTest.API;
import static com.pelmevia.seller.activity.homepage.goodmanager.GoodManagerActivityTest.of;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SetFullReductionActivityTest extends JobTest {

    private SetFullReductionActivity openForm() throws Exception {
        loginAs(OWNER);
        return open(SetFullReductionActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetFullReductionActivity.class).putExtra("goods_id", "31"));
    }

    /**
     * The local checks run on the click itself, so their toasts can be read straight after this
     * call without settling.
     */
    private void enter(SetFullReductionActivity a, String full, String reduce) {
        ((EditText) a.findViewById(R.id.activity_set_full_et)).setText(full);
        ((EditText) a.findViewById(R.id.activity_set_reduce_et)).setText(reduce);
        a.findViewById(R.id.activity_set_full_reduction_btn).performClick();
    }

    @Test
    public void setsFullReduction() throws Exception {
        SetFullReductionActivity a = openForm();
        reply(API + "setSales", "{\"status\":200,\"msg\":\"设置成功\"}");
        enter(a, "100", "20");
        Screens.settle(a);
        // The id comes from the goods_id extra and shop_id 101 from the owner login. condition is
        // the threshold and discount is the reduction.
        assertEquals("31 101 100 20", of(sent(API + "setSales").fields, "id", "shop_id", "condition", "discount"));
        assertEquals("设置成功", Screens.toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void amountsAreCheckedAndRefusalsShown() throws Exception {
        SetFullReductionActivity a = openForm();
        enter(a, "100", "");
        assertEquals("请输入金额", Screens.toast());
        // A reduction of 120 against a threshold of 100 is refused before any request is sent.
        enter(a, "100", "120");
        assertEquals("不能减的金额大于满的金额", Screens.toast());
        assertFalse(wasSent(API + "setSales"));
        reply(API + "setSales", "{\"status\":400,\"msg\":\"已有满减活动\"}");
        // Equal amounts pass the local check, because 100 is not greater than 100. The request
        // goes out and only the server refuses it.
        enter(a, "100", "100");
        Screens.settle(a);
        assertEquals("已有满减活动", Screens.toast());
        assertFalse(a.isFinishing());
    }
}
