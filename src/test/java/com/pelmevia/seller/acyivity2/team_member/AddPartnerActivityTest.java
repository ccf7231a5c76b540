/*
 * Opens the partner-linking screen for shop 501 as a manager. Typing a phone triggers a name
 * lookup whose result fills the nickname label. Confirm then checks the phone, then that a rate
 * was given, then that the rate is above zero, before ADDPARTNER is ever sent. Success closes the
 * screen; a server refusal shows its msg and keeps it open.
 */
package com.pelmevia.seller.acyivity2.team_member;

import android.content.Intent;
import android.widget.EditText;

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

/** 关联伙伴, from 伙伴管理. */
public class AddPartnerActivityTest extends JobTest {

    private AddPartnerActivity screen;

    @Before
    public void openScreen() throws Exception {
        loginAs("is_manager", "2001");
        screen = open(AddPartnerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddPartnerActivity.class).putExtra("shop_id", "501"));
    }

    /**
     * Settling after typing lets the lookup started by the text change run, and its reply land.
     */
    private void type(int id, String text) throws Exception {
        ((EditText) screen.findViewById(id)).setText(text);
        Screens.settle(screen);
    }

    private String confirm() throws Exception {
        screen.findViewById(R.id.add_partner_ok_btn).performClick();
        Screens.settle(screen);
        return Screens.toast();
    }

    @Test
    public void linksAPartnerByPhone() throws Exception {
        reply(HttpStatic.ECHO_USERNAME_BYPHONE, "{\"status\":200,\"result\":{\"username\":\"小林\"}}");
        // Entering the phone alone sends ECHO_USERNAME_BYPHONE, and the name found shows after the
        // 昵称： prefix.
        type(R.id.add_partner_account_edt, "13900000012");
        assertEquals("13900000012", sent(HttpStatic.ECHO_USERNAME_BYPHONE).fields.get("phone"));
        assertEquals("昵称：小林", Screens.text(screen, R.id.add_partner_nick_name_tv));
        type(R.id.add_partner_proportion_edt, "5.5");
        reply(HttpStatic.ADDPARTNER, "{\"status\":200}");
        assertEquals("伙伴关联成功", confirm());
        Map<String, String> fields = sent(HttpStatic.ADDPARTNER).fields;
        assertEquals("2001", fields.get("user_id"));
        assertEquals("501", fields.get("shop_id"));
        assertEquals("13900000012", fields.get("phone"));
        assertEquals("5.5", fields.get("percentage"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void phoneAndAPositiveRateAreNeeded() throws Exception {
        // With no phone, confirm stops at the first check and asks for the phone.
        assertEquals("请填写管理的手机号", confirm());
        reply(HttpStatic.ECHO_USERNAME_BYPHONE, "{\"status\":400,\"msg\":\"该用户不存在\"}");
        type(R.id.add_partner_account_edt, "13900000013");
        assertEquals("该用户不存在", Screens.toast());
        // An unknown phone shows the server msg and leaves only the label's prefix.
        assertEquals("昵称：", Screens.text(screen, R.id.add_partner_nick_name_tv));
        assertEquals("请填写提成比例", confirm());
        type(R.id.add_partner_proportion_edt, "0.00");
        // 0.00 is filled in but is zero in value, so it gets the non-zero message rather than the
        // empty-field one.
        assertEquals("请填写非0正数", confirm());
        assertFalse(wasSent(HttpStatic.ADDPARTNER));

        // Only once the local checks pass is ADDPARTNER sent. A refusal then shows the server msg
        // and the screen stays.
        type(R.id.add_partner_proportion_edt, "3");
        reply(HttpStatic.ADDPARTNER, "{\"status\":400,\"msg\":\"该用户已是伙伴\"}");
        assertEquals("该用户已是伙伴", confirm());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aLoneDecimalPointIsNoRate() throws Exception {
        reply(HttpStatic.ECHO_USERNAME_BYPHONE, "{\"status\":200,\"result\":{\"username\":\"小林\"}}");
        type(R.id.add_partner_account_edt, "13900000012");
        // A lone point is filled in but is no number, so it fails the same non-zero check as 0.00
        // and sends nothing.
        type(R.id.add_partner_proportion_edt, ".");
        assertEquals("请填写非0正数", confirm());
        assertFalse(wasSent(HttpStatic.ADDPARTNER));
    }
}
