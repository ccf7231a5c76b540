/*
 * Exercises the withdrawal screen for the region account. It loads the withdrawable balance on
 * open, takes a card back from SelectCardActivity, and withdraws in two requests. The first OK
 * sends operation cost; the reply gives the fee, whether cashing is allowed, and the most that can
 * be taken. Confirming the resulting dialog sends operation cash with the amount and every card
 * field, then finishes on success. Local checks on amount, balance and card come before any
 * request, and without a balance no confirm request is sent.
 */
package com.pelmevia.seller.activity.homepage.businessstatistics.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.login.AboutUsActivity;
import com.pelmevia.seller.commons.HttpStatic;
import com.pelmevia.seller.entitys.BankInfoBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WithdrawCashActivityTest extends JobTest {

    /**
     * REGION is the stored login for a region manager with user_id 3001. The bank card tests reuse
     * it.
     */
    static final String REGION = "{\"identity\":\"is_region\",\"count\":\"0\",\"sub_account\":\"0\","
            + "\"user\":{\"user_id\":\"3001\",\"phone\":\"13700001234\"}}";
    /**
     * CARD is a card bean as the card list returns it. numbers holds the full card number and
     * number the masked one.
     */
    static final String CARD = "{\"bank\":\"ICBC\",\"bank_name\":\"工商银行\",\"bank_logo\":\"\",\"bank_type\":\"1\",\"name\":\"王区域\","
            + "\"number\":\"**** 1234\",\"numbers\":\"6222000012341234\",\"id_card\":\"11010519491231002X\"}";
    /**
     * BALANCE gives 500.00 withdrawable, the ceiling the amount checks compare against.
     */
    private static final String BALANCE = "{\"status\":200,\"result\":{\"royalty_amount\":\"500.00\"}}";

    /** As the team member's business summary opens it (提现). */
    private WithdrawCashActivity openWithdraw() throws Exception {
        loginAs(REGION);
        reply(HttpStatic.REGIONAL_STATISTICS, BALANCE);
        // The extras name the opening screen and the rules page key that the title link forwards.
        return open(WithdrawCashActivity.class, new Intent(RuntimeEnvironment.getApplication(), WithdrawCashActivity.class)
                .putExtra("from", "BusinessStatisticsActivity").putExtra("cash_declaration", "regional_cash_declaration"));
    }

    /** Picks a card on the card list the screen opens, as SelectCardActivity hands it back. */
    private static void chooseCard(WithdrawCashActivity cash) throws Exception {
        cash.findViewById(R.id.bank_card_info_rel).performClick();
        // Screens.answer supplies the card as the picker's result with code 326. The asserts check
        // that the picker was SelectCardActivity, started with request code 1875.
        ShadowActivity.IntentForResult select = Screens.answer(cash, 326, new Intent().putExtra("bankInfoBeen",
                new com.google.gson.Gson().fromJson(CARD, BankInfoBean.class)));
        assertEquals(SelectCardActivity.class.getName(), select.intent.getComponent().getClassName());
        assertEquals(1875, select.requestCode);
    }

    private static void amount(WithdrawCashActivity cash, String money) {
        ((EditText) cash.findViewById(R.id.activity_withdraw_cash_money_edt)).setText(money);
    }

    /**
     * dialogMessage reads the message view of the latest dialog and fails the test if that dialog
     * is not showing.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.dialog_cash_message_tv)).getText().toString();
    }

    @Test
    public void regionManagerWithdrawsToACard() throws Exception {
        WithdrawCashActivity cash = openWithdraw();
        assertEquals("3001", sent(HttpStatic.REGIONAL_STATISTICS).fields.get("user_id"));
        // The balance request sends user_id from the login and type 1.
        assertEquals("1", sent(HttpStatic.REGIONAL_STATISTICS).fields.get("type"));
        assertEquals("可提现余额￥500.00元，", Screens.text(cash, R.id.activity_withdraw_cash_ketixian_tv));
        chooseCard(cash);
        assertEquals(View.VISIBLE, cash.findViewById(R.id.bank_card_info_rel_rl).getVisibility());
        // After a card is picked, its hidden panel becomes visible and shows the full number, not
        // the masked one.
        assertEquals("6222000012341234", Screens.text(cash, R.id.bank_number_tv));

        // This cost reply allows cashing with a service fee of 2.0, so the dialog announces a 2.0
        // fee for the 100 requested.
        reply(HttpStatic.REGIONAL_CONFIRM_CASH, "{\"status\":200,\"msg\":\"\",\"result\":{\"is_cash\":true,\"service\":2.0,\"surplus\":498.0}}");
        amount(cash, "100");
        cash.findViewById(R.id.ok_btn).performClick();
        Screens.settle(cash);
        assertEquals("cost", sent(HttpStatic.REGIONAL_CONFIRM_CASH).fields.get("operation"));
        assertEquals("本次提现将扣手续费2.0元", dialogMessage());

        reply(HttpStatic.REGIONAL_CONFIRM_CASH, "{\"status\":200,\"msg\":\"提现申请已提交\"}");
        // Confirming the fee dialog sends the cash step. Bank, name, numbers, id_card and
        // bank_type all come from the card picked earlier.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cash_ok_btn).performClick();
        Screens.settle(cash);
        assertEquals("cash", sent(HttpStatic.REGIONAL_CONFIRM_CASH).fields.get("operation"));
        assertEquals("100", sent(HttpStatic.REGIONAL_CONFIRM_CASH).fields.get("amount"));
        assertEquals("3001", sent(HttpStatic.REGIONAL_CONFIRM_CASH).fields.get("user_id"));
        assertEquals("ICBC", sent(HttpStatic.REGIONAL_CONFIRM_CASH).fields.get("bank"));
        assertEquals("工商银行", sent(HttpStatic.REGIONAL_CONFIRM_CASH).fields.get("bank_name"));
        assertEquals("王区域", sent(HttpStatic.REGIONAL_CONFIRM_CASH).fields.get("name"));
        assertEquals("6222000012341234", sent(HttpStatic.REGIONAL_CONFIRM_CASH).fields.get("numbers"));
        assertEquals("11010519491231002X", sent(HttpStatic.REGIONAL_CONFIRM_CASH).fields.get("id_card"));
        assertEquals("1", sent(HttpStatic.REGIONAL_CONFIRM_CASH).fields.get("bank_type"));
        assertEquals("提现申请已提交", Screens.toast());
        assertTrue(cash.isFinishing());
    }

    @Test
    public void badAmountsAndMissingCardAreRefused() throws Exception {
        WithdrawCashActivity cash = openWithdraw();
        // Checks run in order: empty amount (toast), more than the 500.00 balance (600 gives a
        // dialog), missing card (toast), then zero (dialog). None reaches the confirm request.
        cash.findViewById(R.id.ok_btn).performClick();
        assertEquals("请填写提现金额", Screens.toast());
        amount(cash, "600");
        cash.findViewById(R.id.ok_btn).performClick();
        assertEquals("余额不足", dialogMessage());
        amount(cash, "100");
        cash.findViewById(R.id.ok_btn).performClick();
        assertEquals("请选择银行卡", Screens.toast());
        chooseCard(cash);
        amount(cash, "0.00");
        cash.findViewById(R.id.ok_btn).performClick();
        assertEquals("提现金额不能为0", dialogMessage());
        Screens.settle(cash);
        assertFalse(wasSent(HttpStatic.REGIONAL_CONFIRM_CASH));
    }

    @Test
    public void balanceThatDidNotArriveWithdrawsNothing() throws Exception {
        // No balance reply is registered, so the balance request goes out but nothing arrives. A
        // 100 withdrawal is then blocked before the confirm request, and the screen stays open.
        loginAs(REGION);
        WithdrawCashActivity cash = open(WithdrawCashActivity.class, new Intent(RuntimeEnvironment.getApplication(), WithdrawCashActivity.class)
                .putExtra("from", "BusinessStatisticsActivity").putExtra("cash_declaration", "regional_cash_declaration"));
        assertTrue(wasSent(HttpStatic.REGIONAL_STATISTICS));
        chooseCard(cash);
        amount(cash, "100");
        cash.findViewById(R.id.ok_btn).performClick();
        Screens.settle(cash);
        assertFalse(wasSent(HttpStatic.REGIONAL_CONFIRM_CASH));
        assertFalse(cash.isFinishing());
    }

    @Test
    public void refusedAmountOffersTheMostThatCanBeTaken() throws Exception {
        WithdrawCashActivity cash = openWithdraw();
        chooseCard(cash);
        // Status 301 with is_cash false and surplus 497.5 opens a dialog with the message and
        // 497.5 as the highest amount. Its OK copies 497.5 into the amount field.
        reply(HttpStatic.REGIONAL_CONFIRM_CASH, "{\"status\":301,\"msg\":\"余额不足扣费\",\"result\":{\"is_cash\":false,\"service\":2.0,\"surplus\":497.5}}");
        amount(cash, "500");
        cash.findViewById(R.id.ok_btn).performClick();
        Screens.settle(cash);
        assertEquals("余额不足扣费，最高提现￥", dialogMessage());
        assertEquals("497.5", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cash_money_tv)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cash_ok_btn).performClick();
        Screens.settle(cash);
        assertEquals("497.5", Screens.text(cash, R.id.activity_withdraw_cash_money_edt));

        // With surplus 0, the dialog shows only the message with no highest amount, and the screen
        // stays open.
        reply(HttpStatic.REGIONAL_CONFIRM_CASH, "{\"status\":301,\"msg\":\"余额不足\",\"result\":{\"is_cash\":false,\"service\":2.0,\"surplus\":0}}");
        cash.findViewById(R.id.ok_btn).performClick();
        Screens.settle(cash);
        assertEquals("余额不足", dialogMessage());
        assertFalse(cash.isFinishing());
    }

    @Test
    public void wholeBalanceAndTheWithdrawalRules() throws Exception {
        WithdrawCashActivity cash = openWithdraw();
        // The whole-balance link copies the loaded 500.00 into the amount field.
        cash.findViewById(R.id.activity_withdraw_cash_ketixian_all_tv).performClick();
        assertEquals("500.00", Screens.text(cash, R.id.activity_withdraw_cash_money_edt));
        // The field keeps at most two decimals, so typing 12.345 leaves 12.34.
        amount(cash, "12.345");
        assertEquals("12.34", Screens.text(cash, R.id.activity_withdraw_cash_money_edt));
        // The rules link opens AboutUsActivity, passing the cash_declaration extra on as from.
        cash.findViewById(R.id.title_right_text).performClick();
        Intent rules = shadowOf(cash).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("regional_cash_declaration", rules.getStringExtra("from"));
    }
}
