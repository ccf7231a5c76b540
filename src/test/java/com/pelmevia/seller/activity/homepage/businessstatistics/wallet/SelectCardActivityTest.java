/*
 * Checks the card picker. It loads the logged-in user's cards, hands the tapped card back to its
 * caller, and reloads after a card is added through MyBankCardActivity. CARD and REGION are shared
 * with WithdrawCashActivityTest. CARD_2 is derived from CARD, so the two rows differ only in their
 * numbers.
 */
package com.pelmevia.seller.activity.homepage.businessstatistics.wallet;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;
import com.pelmevia.seller.entitys.BankInfoBean;

import org.junit.Test;

import static com.pelmevia.seller.activity.homepage.businessstatistics.wallet.WithdrawCashActivityTest.CARD;
import static com.pelmevia.seller.activity.homepage.businessstatistics.wallet.WithdrawCashActivityTest.REGION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SelectCardActivityTest extends JobTest {

    /**
     * Replacing both the masked and the full number yields a second card ending in 5678 without
     * repeating the JSON.
     */
    private static final String CARD_2 = CARD.replace("**** 1234", "**** 5678").replace("6222000012341234", "6222000056785678");

    /**
     * row returns row i of the card list.
     */
    private static View row(SelectCardActivity select, int i) {
        return Screens.row((RecyclerView) select.findViewById(R.id.bank_list_RecyclerView), i);
    }

    @Test
    public void regionManagerPicksACard() throws Exception {
        loginAs(REGION);
        reply(HttpStatic.USER_BANK_CARD_LISTS, "{\"status\":200,\"result\":[" + CARD + "," + CARD_2 + "]}");
        SelectCardActivity select = open(SelectCardActivity.class);
        // The list request sends user_id 3001 from the REGION login.
        assertEquals("3001", sent(HttpStatic.USER_BANK_CARD_LISTS).fields.get("user_id"));
        // The row shows the masked number, while the returned bean carries the full one.
        assertEquals("**** 5678", Screens.text(row(select, 1), R.id.bank_number_tv));
        row(select, 1).performClick();
        // Tapping a row sets result code 326, puts the card under the bankInfoBeen extra, and
        // finishes. WithdrawCashActivityTest answers its picker with the same code and extra.
        assertEquals(326, shadowOf(select).getResultCode());
        BankInfoBean card = (BankInfoBean) shadowOf(select).getResultIntent().getSerializableExtra("bankInfoBeen");
        assertEquals("6222000056785678", card.getNumbers());
        assertTrue(select.isFinishing());
    }

    @Test
    public void aNewCardShowsUpInTheList() throws Exception {
        loginAs(REGION);
        reply(HttpStatic.USER_BANK_CARD_LISTS, "{\"status\":200,\"result\":[" + CARD + "]}");
        reply(HttpStatic.USER_ADD_BANK_CARD, "{\"status\":200,\"msg\":\"添加成功\"}");
        SelectCardActivity select = open(SelectCardActivity.class);
        // The title's right icon opens the add-card form as the next started activity.
        select.findViewById(R.id.title_right_im).performClick();
        Activity add = Screens.next(select);
        assertTrue(add instanceof MyBankCardActivity);
        ((EditText) add.findViewById(R.id.activity_my_bank_card_name_edt)).setText("王区域");
        ((EditText) add.findViewById(R.id.activity_my_bank_card_number_tv)).setText("6222000056785678");
        ((EditText) add.findViewById(R.id.activity_my_bank_id_card_tv)).setText("110101199003071233");
        // The list reply is replaced before saving, so the reload after the form closes returns
        // both cards.
        reply(HttpStatic.USER_BANK_CARD_LISTS, "{\"status\":200,\"result\":[" + CARD + "," + CARD_2 + "]}");
        add.findViewById(R.id.save_btn).performClick();
        Screens.settle(add);
        assertEquals("3001", sent(HttpStatic.USER_ADD_BANK_CARD).fields.get("user_id"));
        assertEquals("王区域", sent(HttpStatic.USER_ADD_BANK_CARD).fields.get("true_name"));
        assertEquals("6222000056785678", sent(HttpStatic.USER_ADD_BANK_CARD).fields.get("bank_card"));
        assertEquals("110101199003071233", sent(HttpStatic.USER_ADD_BANK_CARD).fields.get("id_card"));
        // A card saved without touching the radio buttons goes out as type 1, with the ID number
        // in id_card.
        assertEquals("1", sent(HttpStatic.USER_ADD_BANK_CARD).fields.get("type"));
        assertTrue(add.isFinishing());
        // Once the form has finished, settling the picker shows two rows, so it refreshes its list
        // on return.
        Screens.settle(select);
        assertEquals(2, ((RecyclerView) select.findViewById(R.id.bank_list_RecyclerView)).getAdapter().getItemCount());
    }
}
