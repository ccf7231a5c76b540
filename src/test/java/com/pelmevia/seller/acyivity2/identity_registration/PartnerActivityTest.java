/*
 * Tests the business manager application, whose own step is choosing a superior. Typing an account
 * looks up the team, and a dialog lets the user confirm it or reject it. A no-leader button falls
 * back to the platform instead. The confirmed team's manager id and type then drive the area
 * selection launch, and the team also sets the parent_id and m_name of the submitted request.
 * openForm logs in, stubs the percentage and opens the form before every test.
 */
package com.pelmevia.seller.acyivity2.identity_registration;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Applying as a business manager (业务经理), from the identity choice. */
public class PartnerActivityTest extends JobTest {

    /**
     * The team lookup reply. manager_id 77 becomes both parent_id and the area screen's id extra.
     * m_name fills the team name, username fills the superior, and type 3 leads to the area type 5
     * asserted below.
     */
    private static final String TEAM = "{\"status\":200,\"result\":{\"manager_id\":\"77\",\"username\":\"张总\",\"m_name\":\"东区团队\",\"type\":\"3\"}}";

    /**
     * Opened fresh by openForm for every test.
     */
    private PartnerActivity screen;

    @Before
    public void openForm() throws Exception {
        loginAs("", "3001");
        reply(HttpStatic.GETPERCENTAGE, "{\"status\":200,\"result\":{\"member\":\"2.5\"}}");
        screen = open(PartnerActivity.class);
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Typing the account is enough to start the lookup. Settling lets the stubbed reply arrive,
     * and the newest dialog is then returned; after a successful lookup that is the team dialog.
     */
    private Dialog lookUpSuperior(String account) throws Exception {
        type(R.id.partner_superior_account_edt, account);
        Screens.settle(screen);
        return ShadowDialog.getLatestDialog();
    }

    private void fillPerson() {
        type(R.id.partner_name_edt, "王五");
        type(R.id.partner_age_edt, "28");
        type(R.id.partner_id_card_edt, "110101199001010022");
        type(R.id.partner_concat_name_edt, "王父");
        type(R.id.partner_concat_mobile_edt, "13900000004");
    }

    private void pickPhotos() throws Exception {
        Forms.pickPhoto(screen, screen.findViewById(R.id.partner_idcard1_iv), picture("front.png"));
        Forms.pickPhoto(screen, screen.findViewById(R.id.partner_idcard2_iv), picture("back.png"));
        Forms.pickPhoto(screen, screen.findViewById(R.id.partner_scsfz_iv), picture("hand.png"));
    }

    private String submit() throws Exception {
        screen.findViewById(R.id.partner_submit_btn).performClick();
        Screens.settle(screen);
        return Screens.toast();
    }

    @Test
    public void appliesUnderAConfirmedSuperior() throws Exception {
        assertEquals("2.5", Screens.text(screen, R.id.partner_average_tv));
        reply(HttpStatic.GETTEAM, TEAM);
        // The typed account is sent as phone.
        Dialog team = lookUpSuperior("13800007777");
        assertEquals("13800007777", sent(HttpStatic.GETTEAM).fields.get("phone"));
        assertTrue(team.isShowing());
        assertEquals("张总", ((TextView) team.findViewById(R.id.dialog_show_team_leader_tv)).getText().toString());
        // Only the sure button adopts the team; the modify button, in the last test, clears it
        // instead.
        team.findViewById(R.id.dialog_show_team_sure_btn).performClick();
        assertEquals("东区团队", Screens.text(screen, R.id.partner_team_name_tv));
        assertEquals("张总", Screens.text(screen, R.id.partner_superiors_tv));

        fillPerson();
        // The member, married and college radios become politics 1, marriage 2 and education 3 in
        // the request, and the school text is sent as college.
        screen.findViewById(R.id.partner_member_rb).performClick();
        screen.findViewById(R.id.partner_married_rb).performClick();
        screen.findViewById(R.id.partner_college_rb).performClick();
        type(R.id.partner_school_edt, "城市学院");
        pickPhotos();
        screen.findViewById(R.id.partner_add_circle_rl).performClick();
        // a type-3 team's members choose areas of level 5
        assertEquals("5", shadowOf(screen).peekNextStartedActivity().getStringExtra("type"));
        assertEquals("77", shadowOf(screen).peekNextStartedActivity().getStringExtra("id"));
        // Peeking leaves the launch queued so both extras can be read; these two calls then clear
        // it before chooseArea taps again.
        shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).getNextStartedActivityForResult();
        Forms.chooseArea(screen, screen.findViewById(R.id.partner_add_circle_rl), "五角场");

        // Stubbed before the first submit, yet that submit stops at the unchecked agreement and
        // sends nothing; only the second one reaches the server.
        reply(HttpStatic.APPLYPLATFORMMEMBER, "{\"status\":200}");
        assertEquals("请阅读并同意《合作协议》", submit());
        screen.findViewById(R.id.partner_agreement_check).performClick();
        assertEquals("申请成功", submit());
        Map<String, String> fields = sent(HttpStatic.APPLYPLATFORMMEMBER).fields;
        assertEquals("5", fields.get("type"));
        assertEquals("3001", fields.get("user_id"));
        assertEquals("77", fields.get("parent_id"));
        assertEquals("东区团队", fields.get("m_name"));
        assertEquals("王五", fields.get("m_username"));
        assertEquals("1", fields.get("politics"));
        assertEquals("2", fields.get("marriage"));
        assertEquals("3", fields.get("education"));
        assertEquals("城市学院", fields.get("college"));
        assertTrue(fields.get("card_back").startsWith("file:"));
        assertTrue(fields.get("circle"), fields.get("circle").contains("\"name\":\"五角场\""));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutSuperiorTheFormAsksForOne() throws Exception {
        // Without a superior the area tap is refused with a toast and no screen opens.
        screen.findViewById(R.id.partner_add_circle_rl).performClick();
        assertEquals("请选择上级领导", Screens.toast());
        assertEquals(null, Screens.nextScreen(screen));
        fillPerson();
        // With no team chosen the team name is empty, so submit stops at that check before any
        // request.
        assertEquals("请输入团队名称", submit());
        assertFalse(wasSent(HttpStatic.APPLYPLATFORMMEMBER));
    }

    @Test
    public void noSuperiorAppliesToThePlatform() throws Exception {
        // No-leader fills the team and superior with the platform values. The area launch then
        // uses type 4, and the request carries parent_id 0.
        screen.findViewById(R.id.btn_no_leader).performClick();
        assertEquals("OK平台", Screens.text(screen, R.id.partner_team_name_tv));
        assertEquals("平台管理员", Screens.text(screen, R.id.partner_superiors_tv));
        fillPerson();
        pickPhotos();
        screen.findViewById(R.id.partner_add_circle_rl).performClick();
        assertEquals("4", shadowOf(screen).peekNextStartedActivity().getStringExtra("type"));
        shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).getNextStartedActivityForResult();
        Forms.chooseArea(screen, screen.findViewById(R.id.partner_add_circle_rl), "陆家嘴");
        screen.findViewById(R.id.partner_agreement_check).performClick();
        // A refused reply shows its msg and leaves the form open.
        reply(HttpStatic.APPLYPLATFORMMEMBER, "{\"status\":400,\"msg\":\"已提交过申请\"}");
        assertEquals("已提交过申请", submit());
        assertEquals("0", sent(HttpStatic.APPLYPLATFORMMEMBER).fields.get("parent_id"));
        assertEquals("OK平台", sent(HttpStatic.APPLYPLATFORMMEMBER).fields.get("m_name"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void unknownOrRejectedSuperiorIsNotAdopted() throws Exception {
        // A failed lookup toasts the server's message.
        reply(HttpStatic.GETTEAM, "{\"status\":400,\"msg\":\"该账号不是团队负责人\"}");
        lookUpSuperior("13800008888");
        assertEquals("该账号不是团队负责人", Screens.toast());

        reply(HttpStatic.GETTEAM, TEAM);
        Dialog team = lookUpSuperior("13800007777");
        // Modify closes the dialog and empties the account and team name, so the missing-superior
        // check applies again.
        team.findViewById(R.id.dialog_show_team_modify_btn).performClick();
        assertFalse(team.isShowing());
        assertEquals("", Screens.text(screen, R.id.partner_superior_account_edt));
        assertEquals("", Screens.text(screen, R.id.partner_team_name_tv));
        screen.findViewById(R.id.partner_add_circle_rl).performClick();
        assertEquals("请选择上级领导", Screens.toast());
    }
}
