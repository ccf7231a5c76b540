/*
 * Checks the add-bank-card form's local validation and how it reports a server refusal, logged in
 * as the shared REGION account. type writes text into a field, and save taps the save button,
 * settles, and returns the latest toast. Every rejected save is followed by filling in the next
 * field, so the checks surface in their fixed order.
 */
package com.pelmevia.seller.activity.homepage.businessstatistics.wallet;

import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;

import static com.pelmevia.seller.activity.homepage.businessstatistics.wallet.WithdrawCashActivityTest.REGION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class MyBankCardActivityTest extends JobTest {

    private static void type(MyBankCardActivity add, int id, String text) {
        ((EditText) add.findViewById(id)).setText(text);
    }

    private String save(MyBankCardActivity add) throws Exception {
        add.findViewById(R.id.save_btn).performClick();
        Screens.settle(add);
        return Screens.toast();
    }

    @Test
    public void incompleteCardIsRefused() throws Exception {
        loginAs(REGION);
        MyBankCardActivity add = open(MyBankCardActivity.class);
        // Spaces alone count as an empty name. The checks run as name, card number, ID number,
        // then ID format, and each stops at the first failure. None of them sends the add request.
        type(add, R.id.activity_my_bank_card_name_edt, "  ");
        assertEquals("请输入持卡人姓名", save(add));
        type(add, R.id.activity_my_bank_card_name_edt, "王区域");
        assertEquals("请输入卡号", save(add));
        type(add, R.id.activity_my_bank_card_number_tv, "6222000056785678");
        assertEquals("请输入身份证号", save(add));
        type(add, R.id.activity_my_bank_id_card_tv, "110101199003071234");
        assertEquals("请填写正确的身份证号", save(add));
        assertFalse(wasSent(HttpStatic.USER_ADD_BANK_CARD));
    }

    @Test
    public void cardWithItsBranchAndARefusal() throws Exception {
        loginAs(REGION);
        reply(HttpStatic.USER_ADD_BANK_CARD, "{\"status\":400,\"msg\":\"卡号与姓名不符\"}");
        MyBankCardActivity add = open(MyBankCardActivity.class);
        type(add, R.id.activity_my_bank_card_name_edt, "王区域");
        type(add, R.id.activity_my_bank_card_number_tv, "6222000056785678");
        type(add, R.id.activity_my_bank_id_card_tv, "1101");
        // The second radio button relabels the third field as the branch and clears it, so the ID
        // typed before is dropped and an empty branch is refused.
        add.findViewById(R.id.activity_my_bank_card_rb2).performClick();
        assertEquals("开户网点", Screens.text(add, R.id.activity_my_bank_card_type_tv));
        assertEquals("", Screens.text(add, R.id.activity_my_bank_id_card_tv));
        assertEquals("请输入开户网点", save(add));
        type(add, R.id.activity_my_bank_id_card_tv, "工商银行建国路支行");
        assertEquals("卡号与姓名不符", save(add));
        // With the branch type, the request sends type 2 and carries the branch text in the
        // id_card field. A 400 reply toasts the server message and keeps the form open.
        assertEquals("2", sent(HttpStatic.USER_ADD_BANK_CARD).fields.get("type"));
        assertEquals("工商银行建国路支行", sent(HttpStatic.USER_ADD_BANK_CARD).fields.get("id_card"));
        assertFalse(add.isFinishing());
    }
}
