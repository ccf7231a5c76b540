/*
 * Drives the platform-post application screen for each of the three posts. Each test opens the
 * screen with a post name extra, fills the person fields and ID photo slots through the shared
 * Forms helpers, and submits. The percentage reply is stubbed before the screen opens, and the
 * average assertions show the screen reads it while starting. Every submit clicks the button,
 * settles pending work and returns the last toast. That toast is either a local validation message
 * or the server's reply, and the posted fields are read back from the recorded request.
 */
package com.pelmevia.seller.acyivity2.identity_registration;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Applying for a platform post (区域经理, 市场总监, 执行副总裁), from the identity choice. */
public class DirectPlatformActivityTest extends JobTest {

    /**
     * Set by openAs, and every helper below reads it, so openAs must run first in each test.
     */
    private DirectPlatformActivity screen;

    /**
     * Logs in as user 3001, stubs the rates of all three posts and opens the screen with the post
     * in the name extra. The average shown then depends on the post: 区域经理 shows 1.5 and 市场总监 shows
     * 1.2.
     */
    private void openAs(String post) throws Exception {
        loginAs("", "3001");
        reply(HttpStatic.GETPERCENTAGE, "{\"status\":200,\"result\":{\"region\":\"1.5\",\"director\":\"1.2\",\"ceo\":\"0.8\"}}");
        screen = open(DirectPlatformActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DirectPlatformActivity.class).putExtra("name", post));
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Fills every person text field with valid values; a test may clear one afterwards to reach a
     * specific validation message.
     */
    private void fillPerson() {
        type(R.id.fragment_direct_platform_team_name_edt, "浦东团队");
        type(R.id.fragment_direct_platform_name_edt, "赵六");
        type(R.id.fragment_direct_platform_age_edt, "40");
        type(R.id.fragment_direct_platform_id_card_edt, "110101197001010033");
        type(R.id.fragment_direct_platform_concat_name_edt, "赵妻");
        type(R.id.fragment_direct_platform_concat_mobile_edt, "13900000005");
    }

    private void pickPhotos() throws Exception {
        Forms.pickPhoto(screen, screen.findViewById(R.id.fragment_direct_platform_idcard1_iv), picture("front.png"));
        Forms.pickPhoto(screen, screen.findViewById(R.id.fragment_direct_platform_idcard2_iv), picture("back.png"));
        Forms.pickPhoto(screen, screen.findViewById(R.id.fragment_direct_platform_scsfz_iv), picture("hand.png"));
    }

    /**
     * Settling before reading the toast lets any stubbed request complete, so the returned text is
     * the last message shown, whether from validation or from the server.
     */
    private String submit() throws Exception {
        screen.findViewById(R.id.fragment_direct_platform_submit_btn).performClick();
        Screens.settle(screen);
        return Screens.toast();
    }

    @Test
    public void appliesAsRegionalManager() throws Exception {
        openAs("区域经理");
        assertEquals("简历-区域经理", Screens.text(screen, R.id.title_center_text));
        assertEquals("区域经理", Screens.text(screen, R.id.fragment_direct_platform_type_tv));
        assertEquals("1.5", Screens.text(screen, R.id.fragment_direct_platform_average_tv));
        fillPerson();
        screen.findViewById(R.id.fragment_direct_platform_bachelor_rb).performClick();
        pickPhotos();
        screen.findViewById(R.id.fragment_direct_platform_add_circle_rl).performClick();
        // The first tap only records the launch, so its type extra is checked here, on the
        // recorded intent, rather than on a running screen.
        assertEquals("4", shadowOf(screen).getNextStartedActivity().getStringExtra("type"));
        // Consumes the recorded launch so that Screens.next in chooseArea finds the screen opened
        // by its own tap.
        shadowOf(screen).getNextStartedActivityForResult();
        Forms.chooseArea(screen, screen.findViewById(R.id.fragment_direct_platform_add_circle_rl), "世纪公园");
        screen.findViewById(R.id.fragment_direct_platform_agreement_check).performClick();
        // Stubbed only once every field is valid, so this submit is the one that reaches the
        // server.
        reply(HttpStatic.APPLYPLATFORMMEMBER, "{\"status\":200}");
        assertEquals("申请成功", submit());
        Map<String, String> fields = sent(HttpStatic.APPLYPLATFORMMEMBER).fields;
        // The regional post is sent as type 2, and the director post as 3 in the next test. The
        // bachelor radio maps to education 2, and politics stays 0 because no political option was
        // clicked.
        assertEquals("2", fields.get("type"));
        assertEquals("3001", fields.get("user_id"));
        assertEquals("0", fields.get("parent_id"));
        assertEquals("浦东团队", fields.get("m_name"));
        assertEquals("赵六", fields.get("m_username"));
        assertEquals("2", fields.get("education"));
        assertEquals("0", fields.get("politics"));
        // Picked photos travel as file: URIs, and circle is a JSON text that holds the chosen
        // place's name.
        assertTrue(fields.get("hand_card_front").startsWith("file:"));
        assertTrue(fields.get("circle"), fields.get("circle").contains("\"name\":\"世纪公园\""));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void directorApplicationNeedsTeamNameAndAgreement() throws Exception {
        openAs("市场总监");
        assertEquals("1.2", Screens.text(screen, R.id.fragment_direct_platform_average_tv));
        fillPerson();
        // Emptied after fillPerson so the first check to fail is the team name. Each following
        // submit clears one more check in this order: team name, front photo, area, agreement.
        type(R.id.fragment_direct_platform_team_name_edt, "");
        assertEquals("请输入团队名称", submit());
        type(R.id.fragment_direct_platform_team_name_edt, "浦东团队");
        assertEquals("请选择身份证正面照", submit());
        pickPhotos();
        assertEquals("请选择管理区域", submit());
        Forms.chooseArea(screen, screen.findViewById(R.id.fragment_direct_platform_add_circle_rl), "世纪公园");
        assertEquals("请阅读并同意《合作协议》", submit());
        // None of the failed validations made a request.
        assertFalse(wasSent(HttpStatic.APPLYPLATFORMMEMBER));

        screen.findViewById(R.id.fragment_direct_platform_agreement_check).performClick();
        // A refused reply shows the server's msg as the toast and leaves the screen open.
        reply(HttpStatic.APPLYPLATFORMMEMBER, "{\"status\":400,\"msg\":\"团队名称已存在\"}");
        assertEquals("团队名称已存在", submit());
        assertEquals("3", sent(HttpStatic.APPLYPLATFORMMEMBER).fields.get("type"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void agreementLinkShowsTheCooperationAgreement() throws Exception {
        openAs("执行副总裁");
        assertEquals("执行副总裁", Screens.text(screen, R.id.fragment_direct_platform_type_tv));
        // Stubbed before the click, because the agreement screen requests its text when it opens.
        reply(HttpStatic.COOPERATE, "{\"status\":200,\"result\":\"<p>合作协议正文</p>\"}");
        screen.findViewById(R.id.fragment_direct_platform_cooperation_agreement_tv).performClick();
        Activity agreement = Screens.next(screen);
        assertEquals("合作协议", Screens.text(agreement, R.id.title_center_text));
        assertTrue(wasSent(HttpStatic.COOPERATE));
        // The HTML result is loaded as data into the web view, so the last loadDataWithBaseURL
        // call holds the agreement text.
        String page = shadowOf((WebView) agreement.findViewById(R.id.cooperation_agreement_web)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("合作协议正文"));
    }
}
