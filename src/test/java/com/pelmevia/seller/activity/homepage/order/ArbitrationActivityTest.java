/*
 * Drives the arbitration form through three outcomes: a complete submission posts the order, the
 * explanation and one picked voucher, then closes the screen; missing fields stop it before any
 * request; a server refusal keeps what was typed. Each test queues the arbitration reply before
 * opening the screen, so the answer is already in place when the submit button fires.
 * openArbitration logs in as the owner and passes order 7001 with type 1, and pickPicture adds one
 * voucher through the picture grid.
 */
package com.pelmevia.seller.activity.homepage.order;

import com.pelmevia.seller.JobTest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 仲裁: opened by the 仲裁 button of a pending return (ReturnsManagementAdapter) with order_id and type. */
public class ArbitrationActivityTest extends JobTest {

    private ArbitrationActivity openArbitration() throws Exception {
        // Logging in comes before opening, so the activity runs as the owner; the shop_id and
        // user_id checked later are not in this intent.
        loginAs(OWNER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArbitrationActivity.class)
                .putExtra("order_id", "7001").putExtra("type", 1);
        return open(ArbitrationActivity.class, intent);
    }

    /** Taps the add cell and answers the picker with one picture. */
    private void pickPicture(ArbitrationActivity activity) throws Exception {
        GridView grid = activity.findViewById(R.id.activity_arbitration_pingzheng_gv);
        // The add cell is the grid's last item. With no pictures yet the count is 1, so last is 0;
        // after one pick the count becomes 2.
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(last, null, grid), last, last);
        // Answers the picker with one file and checks that the tap started the image grid picker
        // rather than some other screen.
        Intent request = Screens.answerPictures(activity, picture("voucher.png")).intent;
        assertEquals(ImageGridActivity.class.getName(), request.getComponent().getClassName());
    }

    @Test
    public void ownerSubmitsArbitrationWithAVoucher() throws Exception {
        reply(HttpStatic.SHOPRETURN_ARBITRATION, "{\"status\":200,\"msg\":\"ok\"}");
        ArbitrationActivity activity = openArbitration();
        pickPicture(activity);
        GridView grid = activity.findViewById(R.id.activity_arbitration_pingzheng_gv);
        // One picked picture plus the trailing add cell gives 2.
        assertEquals(2, grid.getAdapter().getCount());
        ((EditText) activity.findViewById(R.id.activity_arbitration_shuoming_edt)).setText("买家未退回商品");
        activity.findViewById(R.id.activity_arbitration_submit_btn).performClick();
        // Lets the posted request and its callback finish before the sent fields, the toast and
        // the finishing state are read.
        Screens.settle(activity);
        assertEquals("7001", sent(HttpStatic.SHOPRETURN_ARBITRATION).fields.get("order_id"));
        assertEquals("买家未退回商品", sent(HttpStatic.SHOPRETURN_ARBITRATION).fields.get("explain"));
        assertEquals("101", sent(HttpStatic.SHOPRETURN_ARBITRATION).fields.get("shop_id"));
        assertEquals("1001", sent(HttpStatic.SHOPRETURN_ARBITRATION).fields.get("user_id"));
        // The voucher goes under the array-style name voucher[] as a file, so only its file:
        // prefix can be checked.
        assertTrue(sent(HttpStatic.SHOPRETURN_ARBITRATION).fields.get("voucher[]").startsWith("file:"));
        assertEquals("仲裁成功", Screens.toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void explanationAndVoucherAreRequired() throws Exception {
        reply(HttpStatic.SHOPRETURN_ARBITRATION, "{\"status\":200,\"msg\":\"ok\"}");
        ArbitrationActivity activity = openArbitration();
        // The empty explanation is reported first even though the voucher is also missing; the
        // voucher message appears only once text is entered.
        activity.findViewById(R.id.activity_arbitration_submit_btn).performClick();
        assertEquals("请填写仲裁说明", Screens.toast());
        ((EditText) activity.findViewById(R.id.activity_arbitration_shuoming_edt)).setText("买家未退回商品");
        activity.findViewById(R.id.activity_arbitration_submit_btn).performClick();
        Screens.settle(activity);
        assertEquals("请选择凭证", Screens.toast());
        // Neither failure sends the request, although a success reply was queued.
        assertFalse(wasSent(HttpStatic.SHOPRETURN_ARBITRATION));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusedArbitrationKeepsTheForm() throws Exception {
        // A status other than 200 with its own msg; the checks are only that the request went out,
        // the screen stayed open and the typed text survived.
        reply(HttpStatic.SHOPRETURN_ARBITRATION, "{\"status\":400,\"msg\":\"已仲裁\"}");
        ArbitrationActivity activity = openArbitration();
        pickPicture(activity);
        ((EditText) activity.findViewById(R.id.activity_arbitration_shuoming_edt)).setText("买家未退回商品");
        activity.findViewById(R.id.activity_arbitration_submit_btn).performClick();
        Screens.settle(activity);
        assertTrue(wasSent(HttpStatic.SHOPRETURN_ARBITRATION));
        assertFalse(activity.isFinishing());
        assertEquals("买家未退回商品", Screens.text(activity, R.id.activity_arbitration_shuoming_edt));
    }
}
