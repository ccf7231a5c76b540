/*
 * Tests the agent application form from first load to submission. openForm stubs GETPERCENTAGE
 * before opening because the form shows the gold-agent percentage on load and the sole-agent one
 * when that option is picked. fillPerson, pickPhotos and Forms.chooseArea supply the three groups
 * of input that the submit button checks in order, and submit clicks, settles and returns the
 * toast. Only a complete form sends APPLYAGENT, and only a status-200 reply closes the screen.
 */
package com.pelmevia.seller.acyivity2.identity_registration;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.acyivity2.partner.CooperationAgreementActivity;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Before;
import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ApplicationAgentActivityTest extends JobTest {

    /**
     * Opened fresh before each test by openForm.
     */
    private ApplicationAgentActivity screen;

    @Before
    public void openForm() throws Exception {
        loginAs("", "3001");
        // The gold_agent value 3 and the sole_agent value 5 differ, so a test can tell which one
        // the percentage field shows.
        reply(HttpStatic.GETPERCENTAGE, "{\"status\":200,\"result\":{\"gold_agent\":\"3\",\"sole_agent\":\"5\"}}");
        // as IdentityRegistrationActivity opens it
        screen = open(ApplicationAgentActivity.class);
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Fills the six text fields the form checks, all with valid values, so submission gets past
     * them to the later checks.
     */
    private void fillPerson() {
        type(R.id.application_agent_name_edt, "李四");
        type(R.id.application_agent_age_edt, "35");
        type(R.id.application_agent_id_num_edt, "110101198001010011");
        type(R.id.application_agent_concat_name_edt, "李母");
        type(R.id.application_agent_concat_mobile_edt, "13900000003");
        type(R.id.application_agent_email_edt, "li@example.com");
    }

    /**
     * Picks the ID card front, the back and the hand-held photo, one after another, each through
     * the picker from its own image view.
     */
    private void pickPhotos() throws Exception {
        Forms.pickPhoto(screen, screen.findViewById(R.id.application_agent_idcard1_iv), picture("front.png"));
        Forms.pickPhoto(screen, screen.findViewById(R.id.application_agent_idcard2_iv), picture("back.png"));
        Forms.pickPhoto(screen, screen.findViewById(R.id.application_agent_scsfz_iv), picture("hand.png"));
    }

    /**
     * Returns the latest toast, so each step can assert the message that stopped or completed the
     * submission.
     */
    private String submit() throws Exception {
        screen.findViewById(R.id.application_agent_submit_btn).performClick();
        Screens.settle(screen);
        return Screens.toast();
    }

    @Test
    public void appliesAsGoldAgent() throws Exception {
        assertEquals("3", Screens.text(screen, R.id.application_agent_percentage_tv));
        fillPerson();
        pickPhotos();
        Forms.chooseArea(screen, screen.findViewById(R.id.application_agent_add_circle_rl), "人民广场");
        reply(HttpStatic.APPLYAGENT, "{\"status\":200,\"msg\":\"ok\"}");
        // "申请成功" is the screen's own success text; the reply's msg is "ok".
        assertEquals("申请成功", submit());
        Map<String, String> fields = sent(HttpStatic.APPLYAGENT).fields;
        assertEquals("3001", fields.get("user_id"));
        // Gold agent is the starting choice and is sent as agent_level "1".
        assertEquals("1", fields.get("agent_level"));
        assertEquals("李四", fields.get("agent_name"));
        assertEquals("35", fields.get("agent_age"));
        assertEquals("110101198001010011", fields.get("agent_card"));
        assertEquals("李母", fields.get("concat_name"));
        assertEquals("13900000003", fields.get("concat_mobile"));
        assertEquals("li@example.com", fields.get("email"));
        // The photo fields refer to local files; the actual value is used as the failure message.
        assertTrue(fields.get("card_front"), fields.get("card_front").startsWith("file:"));
        assertTrue(fields.get("hand_card_front"), fields.get("hand_card_front").startsWith("file:"));
        // The chosen areas go as one JSON array string of area objects, here a single object whose
        // name is "人民广场".
        assertTrue(fields.get("circle"), fields.get("circle").matches("\\[\\{.*\"name\":\"人民广场\".*\\}\\]"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void incompleteFormIsRefusedBeforeSending() throws Exception {
        // Submission stops at the first failed check, in the order name, the other person fields
        // down to email, front photo, area and agreement, so the form is completed one group at a
        // time to reach each next message.
        assertEquals("请输入真实姓名", submit());
        fillPerson();
        type(R.id.application_agent_email_edt, "");
        assertEquals("请输入电子邮箱", submit());
        type(R.id.application_agent_email_edt, "li@example.com");
        assertEquals("请选择身份证正面照", submit());
        pickPhotos();
        assertEquals("请选择管理区域", submit());
        Forms.chooseArea(screen, screen.findViewById(R.id.application_agent_add_circle_rl), "人民广场");
        // One click on the box leads to the agreement refusal, so the box starts checked and this
        // click unchecks it.
        screen.findViewById(R.id.application_agent_agreement_check).performClick();
        assertEquals("请阅读并同意《OK卖平台代理协议》", submit());
        assertFalse(wasSent(HttpStatic.APPLYAGENT));
    }

    @Test
    public void switchingToSoleAgentDropsTheChosenAreas() throws Exception {
        Forms.chooseArea(screen, screen.findViewById(R.id.application_agent_add_circle_rl), "人民广场");
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.application_agent_address_rv)).getAdapter().getItemCount());
        // Picking sole agent switches the percentage to the sole_agent value 5 and clears the
        // areas already chosen.
        screen.findViewById(R.id.application_agent_exclusive_rb).performClick();
        assertEquals("5", Screens.text(screen, R.id.application_agent_percentage_tv));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.application_agent_address_rv)).getAdapter().getItemCount());
        screen.findViewById(R.id.application_agent_add_circle_rl).performClick();
        // After the switch, the area picker is started with type "2".
        assertEquals("2", shadowOf(screen).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void refusedApplicationShowsTheReasonAndStays() throws Exception {
        fillPerson();
        pickPhotos();
        Forms.chooseArea(screen, screen.findViewById(R.id.application_agent_add_circle_rl), "人民广场");
        reply(HttpStatic.APPLYAGENT, "{\"status\":400,\"msg\":\"该区域已有代理\"}");
        // The reply's msg is shown as the toast, and a status-400 reply leaves the form open.
        assertEquals("该区域已有代理", submit());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void agreementLinkShowsTheAgentAgreement() throws Exception {
        // The reply carries the agreement as HTML with one extra level of escaping, "&amp;nbsp;".
        reply(HttpStatic.AGENT, "{\"status\":200,\"result\":\"<p>代理协议正文&amp;nbsp;</p>\"}");
        screen.findViewById(R.id.application_agent_agency_agreement_tv).performClick();
        CooperationAgreementActivity agreement = (CooperationAgreementActivity) Screens.next(screen);
        assertEquals("代理协议", Screens.text(agreement, R.id.title_center_text));
        assertTrue(wasSent(HttpStatic.AGENT));
        String page = shadowOf((WebView) agreement.findViewById(R.id.cooperation_agreement_web)).getLastLoadDataWithBaseURL().data;
        // The loaded page holds "&nbsp;", so the reply's "&amp;nbsp;" is unescaped by one level
        // before the text goes to the WebView through loadDataWithBaseURL.
        assertTrue(page, page.contains("<p>代理协议正文&nbsp;</p>"));
    }
}
