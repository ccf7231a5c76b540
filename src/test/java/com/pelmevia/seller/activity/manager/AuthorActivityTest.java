/*
 * Tests for the agent commission screen. Typing an account posts it to getAgentInfo, and the reply
 * fills the agent name and platform point. OK checks the found agent, the platform point and the
 * agent point in that order, toasting the first that is missing, and only then posts user_id,
 * platform_point and max_proportion to setAgentPoint. The agent's user_id comes from the last
 * successful lookup, and a failed lookup drops it, so a later set cannot go to the earlier agent.
 * Success toasts 设置成功 and finishes; a refusal toasts msg and stays.
 */
package com.pelmevia.seller.activity.manager;

import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 授权代理商设置扣点, the platform manager's tile "授权管理". */
public class AuthorActivityTest extends JobTest {

    /**
     * Both addresses are joined from HttpStatic.GEN, so they follow the same base the app posts
     * to.
     */
    private static final String AGENT_INFO = HttpStatic.GEN + "V3Shop/getAgentInfo";
    private static final String SET_POINT = HttpStatic.GEN + "V3Shop/setAgentPoint";

    /**
     * Every test needs the manager login before any screen opens.
     */
    @Before
    public void logIn() {
        loginAs(MANAGER);
    }

    @Test
    public void findsAgentByAccountAndSetsPoints() throws Exception {
        reply(AGENT_INFO, "{\"status\":200,\"result\":{\"user_id\":\"5501\",\"agent_name\":\"城东代理\",\"platform_point\":\"3\",\"max_proportion\":\"8\"}}");
        reply(SET_POINT, "{\"status\":200,\"msg\":\"ok\"}");
        AuthorActivity screen = open(AuthorActivity.class);
        ((EditText) screen.findViewById(R.id.et_author_account)).setText("13700005501");
        Screens.settle(screen);
        assertEquals("13700005501", sent(AGENT_INFO).fields.get("account"));
        assertEquals("城东代理", Screens.text(screen, R.id.et_author_name));
        assertEquals("3", Screens.text(screen, R.id.et_platform_percent));

        ((EditText) screen.findViewById(R.id.et_author_percent)).setText("6.5");
        screen.findViewById(R.id.tv_btn_ok).performClick();
        Screens.settle(screen);
        assertEquals("5501", sent(SET_POINT).fields.get("user_id"));
        assertEquals("3", sent(SET_POINT).fields.get("platform_point"));
        assertEquals("6.5", sent(SET_POINT).fields.get("max_proportion"));
        // The success toast is fixed text, not the reply's msg "ok".
        assertEquals("设置成功", Screens.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unknownAccountCannotBeSet() throws Exception {
        // A failed lookup toasts msg; the points are then filled by hand to show they can't stand
        // in for a found agent.
        reply(AGENT_INFO, "{\"status\":400,\"msg\":\"该账号不是代理商\"}");
        AuthorActivity screen = open(AuthorActivity.class);
        ((EditText) screen.findViewById(R.id.et_author_account)).setText("13700000000");
        Screens.settle(screen);
        assertEquals("该账号不是代理商", Screens.toast());
        ((EditText) screen.findViewById(R.id.et_platform_percent)).setText("3");
        ((EditText) screen.findViewById(R.id.et_author_percent)).setText("5");
        screen.findViewById(R.id.tv_btn_ok).performClick();
        // The account field has text, yet OK asks for an account, because the check is on the
        // found agent, not on the field.
        assertEquals("请输入代理商账号", Screens.toast());
        assertFalse(wasSent(SET_POINT));
    }

    @Test
    public void bothPointsAreRequiredAndARefusalIsShown() throws Exception {
        // Empty points from the reply leave both fields blank, so OK reports the platform point
        // first and then the agent point.
        reply(AGENT_INFO, "{\"status\":200,\"result\":{\"user_id\":\"5501\",\"agent_name\":\"城东代理\",\"platform_point\":\"\",\"max_proportion\":\"\"}}");
        AuthorActivity screen = open(AuthorActivity.class);
        ((EditText) screen.findViewById(R.id.et_author_account)).setText("13700005501");
        Screens.settle(screen);
        screen.findViewById(R.id.tv_btn_ok).performClick();
        assertEquals("请输入平台扣点比例", Screens.toast());
        ((EditText) screen.findViewById(R.id.et_platform_percent)).setText("3");
        screen.findViewById(R.id.tv_btn_ok).performClick();
        assertEquals("请输入代理商扣点比例", Screens.toast());
        assertFalse(wasSent(SET_POINT));

        // Once both points are set, OK posts; the server refuses 99 and its msg is toasted.
        reply(SET_POINT, "{\"status\":400,\"msg\":\"比例超出范围\"}");
        ((EditText) screen.findViewById(R.id.et_author_percent)).setText("99");
        screen.findViewById(R.id.tv_btn_ok).performClick();
        Screens.settle(screen);
        assertEquals("比例超出范围", Screens.toast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anotherAccountNotFoundDropsTheEarlierAgent() throws Exception {
        reply(AGENT_INFO, "{\"status\":200,\"result\":{\"user_id\":\"5501\",\"agent_name\":\"城东代理\",\"platform_point\":\"3\",\"max_proportion\":\"8\"}}");
        AuthorActivity screen = open(AuthorActivity.class);
        ((EditText) screen.findViewById(R.id.et_author_account)).setText("13700005501");
        Screens.settle(screen);
        assertEquals("城东代理", Screens.text(screen, R.id.et_author_name));

        reply(AGENT_INFO, "{\"status\":400,\"msg\":\"该账号不是代理商\"}");
        ((EditText) screen.findViewById(R.id.et_author_account)).setText("13700006602");
        Screens.settle(screen);
        // A second lookup that fails clears the name left from the first one.
        assertEquals("", Screens.text(screen, R.id.et_author_name));
        screen.findViewById(R.id.tv_btn_ok).performClick();
        assertEquals("请输入代理商账号", Screens.toast());
        assertFalse(wasSent(SET_POINT));
    }
}
