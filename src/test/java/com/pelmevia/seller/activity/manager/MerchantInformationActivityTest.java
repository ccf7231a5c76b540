/*
 * Tests the screen for a pending change to a shop's data. It is opened either from a row of
 * BusinessesInformationActivity's list at index 1, or with fromList's Intent carrying shopId and
 * type. It loads CHECKTHEAUDITDATA for that shop_id and shows the data in non-focusable fields.
 * Approving posts shop_id and user_id to LOOKTHROUGH. Rejecting needs a reason in a dialog and
 * posts it to DISMISSALOFAUDITDATA. A 200 reply finishes the screen and the list fetches
 * DATAREVIEW again. With type "2" the ok button block is GONE.
 */
package com.pelmevia.seller.activity.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;
import com.pelmevia.seller.fragment.manager.InformationNotAuditFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 商家信息: a pending change of a shop's data (a row of BusinessesInformationActivity), approved or rejected. */
public class MerchantInformationActivityTest extends JobTest {

    /**
     * Stubbed in the setup for every test. cate_name is the text that the shop-type field shows.
     */
    private static final String DATA = "{\"status\":200,\"result\":{\"name\":\"城东面馆\",\"cate_name\":\"餐饮\",\"address\":\"东大街1号\","
            + "\"address_info\":\"101室\",\"real_name\":\"王五\",\"phone\":\"13700001111\",\"id_card\":\"110101199001011234\",\"shop_type\":\"1\"}}";

    @Before
    public void logIn() throws Exception {
        loginAs(MANAGER);
        reply(HttpStatic.CHECKTHEAUDITDATA, DATA);
    }

    /**
     * Builds the Intent the list would send for shop 5301. With type "1" the approve and reject
     * buttons work; with type "2" they are hidden, as the last test checks.
     */
    private Intent fromList(String type) {
        return new Intent(RuntimeEnvironment.getApplication(), MerchantInformationActivity.class).putExtra("shopId", "5301").putExtra("type", type);
    }

    @Test
    public void approvingTheChangeRefreshesTheList() throws Exception {
        // CHANGES and fromAuditManagement() come from InformationNotAuditFragmentTest. The first
        // row of list index 1 leads to shop 5301, as the shop_id assertion below confirms.
        reply(HttpStatic.DATAREVIEW, InformationNotAuditFragmentTest.CHANGES);
        BusinessesInformationActivity list = open(BusinessesInformationActivity.class,
                InformationNotAuditFragmentTest.fromAuditManagement());
        Screens.clickRow(InformationNotAuditFragmentTest.list(list, 1), 0);
        Activity screen = Screens.next(list);
        assertEquals("5301", sent(HttpStatic.CHECKTHEAUDITDATA).fields.get("shop_id"));
        assertEquals("城东面馆", Screens.text(screen, R.id.activity_merchant_info_name_edt));
        assertEquals("餐饮", Screens.text(screen, R.id.activity_merchant_info_type_tv));
        assertEquals("110101199001011234", Screens.text(screen, R.id.activity_merchant_info_idcard_edt));
        // The fields show the data but are not focusable, so they cannot be edited.
        assertFalse(screen.findViewById(R.id.activity_merchant_info_name_edt).isFocusable());

        reply(HttpStatic.LOOKTHROUGH, "{\"status\":200,\"msg\":\"审核通过\"}");
        // The list is stubbed empty before approving, so a later item count of 0 proves the list
        // was fetched again.
        reply(HttpStatic.DATAREVIEW, "{\"status\":200,\"result\":[]}");
        screen.findViewById(R.id.activity_merchant_information_agree).performClick();
        Screens.settle(screen);
        assertEquals("5301", sent(HttpStatic.LOOKTHROUGH).fields.get("shop_id"));
        assertEquals("9001", sent(HttpStatic.LOOKTHROUGH).fields.get("user_id"));
        assertEquals("审核通过", Screens.toast());
        assertTrue(screen.isFinishing());
        Screens.settle(list);
        assertEquals(0, InformationNotAuditFragmentTest.list(list, 1).getAdapter().getItemCount());
    }

    @Test
    public void rejectingNeedsAReason() throws Exception {
        MerchantInformationActivity screen = open(MerchantInformationActivity.class, fromList("1"));
        screen.findViewById(R.id.activity_merchant_information_blocking).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty reason only toasts, and DISMISSALOFAUDITDATA is not requested.
        dialog.findViewById(R.id.dialog_blocking_ok_btn).performClick();
        assertEquals("请填写驳回理由", Screens.toast());
        assertFalse(wasSent(HttpStatic.DISMISSALOFAUDITDATA));

        reply(HttpStatic.DISMISSALOFAUDITDATA, "{\"status\":200,\"msg\":\"已驳回\"}");
        ((EditText) dialog.findViewById(R.id.dialog_blocking_reason)).setText("地址与执照不符");
        dialog.findViewById(R.id.dialog_blocking_ok_btn).performClick();
        Screens.settle(screen);
        assertEquals("5301", sent(HttpStatic.DISMISSALOFAUDITDATA).fields.get("shop_id"));
        assertEquals("地址与执照不符", sent(HttpStatic.DISMISSALOFAUDITDATA).fields.get("reason"));
        assertEquals("已驳回", Screens.toast());
        // On a 200 reply the dialog is dismissed and the screen finishes.
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusedApprovalKeepsTheScreenAndReviewedDataHasNoButtons() throws Exception {
        reply(HttpStatic.LOOKTHROUGH, "{\"status\":400,\"msg\":\"资料已被处理\"}");
        MerchantInformationActivity screen = open(MerchantInformationActivity.class, fromList("1"));
        screen.findViewById(R.id.activity_merchant_information_agree).performClick();
        Screens.settle(screen);
        assertEquals("资料已被处理", Screens.toast());
        assertFalse(screen.isFinishing());

        MerchantInformationActivity reviewed = open(MerchantInformationActivity.class, fromList("2"));
        // Reviewed data, type "2", hides activity_merchant_info_ok_btn entirely.
        assertEquals(View.GONE, reviewed.findViewById(R.id.activity_merchant_info_ok_btn).getVisibility());
    }
}
