/*
 * Tests the agent review screen opened for one applicant. On start the screen requests the
 * application details with type 1 and the applicant's agent id, and shows them. The agree and turn
 * down buttons post a decision carrying the same type and id. A successful decision toasts and
 * finishes the screen, while one the server refuses shows its message and leaves the review open.
 */
package com.pelmevia.seller.acyivity2.platform_administrator;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;
import com.pelmevia.seller.entitys2.AdminJoinAuditingBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 审核-金牌代理: the platform manager approves or rejects an agent's application. */
public class AgentReviewActivityTest extends JobTest {

    /**
     * Logs in as MANAGER and stubs the details before any screen opens, since openApplicant checks
     * that the request goes out at start.
     */
    @Before
    public void platformManager() throws Exception {
        loginAs(MANAGER);
        reply(HttpStatic.AUDITINGINFO, "{\"status\":200,\"result\":{\"agent_name\":\"张三\",\"agent_age\":\"35\",\"agent_card\":\"110101198901010011\","
                + "\"concat_name\":\"张三\",\"concat_mobile\":\"13700000001\",\"email\":\"zs@example.com\",\"scale\":\"0.05\","
                + "\"circle\":[{\"name\":\"王府井商圈\"}]}}");
    }

    /** Opens the review as JoinReviewActivity does for a 金牌代理 applicant. */
    private AgentReviewActivity openApplicant() throws Exception {
        // Only the ids and username are set. The agent id A1, not the manager id, is what both the
        // details request and the decision carry.
        AdminJoinAuditingBean applicant = new Gson().fromJson("{\"agent_id\":\"A1\",\"manager_id\":\"M1\",\"username\":\"张三\"}", AdminJoinAuditingBean.class);
        AgentReviewActivity review = open(AgentReviewActivity.class, new Intent(RuntimeEnvironment.getApplication(), AgentReviewActivity.class)
                .putExtra("AdminJoinAuditingBean", applicant).putExtra("name", "金牌代理"));
        // The details request is already recorded when open returns.
        Map<String, String> asked = sent(HttpStatic.AUDITINGINFO).fields;
        assertEquals("1", asked.get("type"));
        assertEquals("A1", asked.get("id"));
        return review;
    }

    @Test
    public void approveShownApplication() throws Exception {
        AgentReviewActivity review = openApplicant();
        assertEquals("审核-金牌代理", Screens.text(review, R.id.title_center_text));
        assertEquals("张三", Screens.text(review, R.id.agent_review_name_tv));
        assertEquals("110101198901010011", Screens.text(review, R.id.agent_review_id_num_tv));
        assertEquals("0.05", Screens.text(review, R.id.agent_review_percentage_tv));
        reply(HttpStatic.JOINAUDITING, "{\"status\":200}");
        review.findViewById(R.id.agent_review_agree_btn).performClick();
        Screens.settle(review);
        Map<String, String> decision = sent(HttpStatic.JOINAUDITING).fields;
        assertEquals("1", decision.get("type"));
        assertEquals("A1", decision.get("id"));
        // Agree sends status 1 with an empty remark, while rejecting sends status 2 with the typed
        // reason.
        assertEquals("1", decision.get("status"));
        assertEquals("", decision.get("remark"));
        assertEquals("审核已通过", Screens.toast());
        assertTrue(review.isFinishing());
    }

    @Test
    public void rejectWithAReason() throws Exception {
        AgentReviewActivity review = openApplicant();
        reply(HttpStatic.JOINAUDITING, "{\"status\":200}");
        review.findViewById(R.id.agent_review_turn_down_btn).performClick();
        // Turn down only shows a reason dialog; the decision is sent when its ok button is
        // clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_blocking_reason)).setText("资料不全");
        dialog.findViewById(R.id.dialog_blocking_ok_btn).performClick();
        Screens.settle(review);
        assertEquals("2", sent(HttpStatic.JOINAUDITING).fields.get("status"));
        assertEquals("资料不全", sent(HttpStatic.JOINAUDITING).fields.get("remark"));
        assertEquals("审核已拒绝", Screens.toast());
        assertTrue(review.isFinishing());
    }

    @Test
    public void refusedDecisionKeepsTheReviewOpen() throws Exception {
        AgentReviewActivity review = openApplicant();
        // The decision reply is refused here, so the screen must stay open with the server's msg
        // as the toast.
        reply(HttpStatic.JOINAUDITING, "{\"status\":400,\"msg\":\"该申请已处理\"}");
        review.findViewById(R.id.agent_review_agree_btn).performClick();
        Screens.settle(review);
        assertEquals("该申请已处理", Screens.toast());
        assertFalse(review.isFinishing());
    }
}
