/*
 * Tests of the screen where the platform manager approves or rejects a team-role application.
 * Setup logs in as MANAGER and registers an application-details reply. openApplicant builds the
 * intent with an applicant bean parsed from JSON and a role name. The role name selects the type
 * code that is sent both with the details request and with the decision. Approval sends status
 * "1", shows a toast and finishes the screen. Rejection goes through a reason dialog, sends status
 * "2" with the reason as remark, and after a refused reply shows the server message and keeps the
 * screen open.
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

/** 审核-业务经理 (and the other team roles): the platform manager approves or rejects an application. */
public class ReviewDetailsActivityTest extends JobTest {

    @Before
    public void platformManager() throws Exception {
        loginAs(MANAGER);
        // An application with an empty circle list, which is enough for the fields asserted below.
        reply(HttpStatic.AUDITINGINFO, "{\"status\":200,\"result\":{\"m_name\":\"东城一队\",\"m_username\":\"李四\",\"m_age\":\"30\","
                + "\"m_card\":\"110101199401010022\",\"concat_mobile\":\"13700000002\",\"education\":\"本科\",\"scale\":\"0.1\",\"circle\":[]}}");
    }

    /** Opens the review as JoinReviewActivity does for an applicant of role {@code name}. */
    private ReviewDetailsActivity openApplicant(String name) throws Exception {
        // Only agent_id, manager_id and username are set; the screen sends manager_id as the id,
        // as the assertions show.
        AdminJoinAuditingBean applicant = new Gson().fromJson("{\"agent_id\":\"A2\",\"manager_id\":\"M2\",\"username\":\"李四\"}", AdminJoinAuditingBean.class);
        return open(ReviewDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReviewDetailsActivity.class)
                .putExtra("AdminJoinAuditingBean", applicant).putExtra("name", name));
    }

    @Test
    public void approveShownApplication() throws Exception {
        ReviewDetailsActivity review = openApplicant("业务经理");
        Map<String, String> asked = sent(HttpStatic.AUDITINGINFO).fields;
        // Role name 业务经理 maps to type "3", and the id is the applicant's manager_id.
        assertEquals("3", asked.get("type"));
        assertEquals("M2", asked.get("id"));
        // The title is "审核-" followed by the role name passed in.
        assertEquals("审核-业务经理", Screens.text(review, R.id.title_center_text));
        assertEquals("东城一队", Screens.text(review, R.id.review_details_team_name_tv));
        assertEquals("李四", Screens.text(review, R.id.review_details_name_tv));
        assertEquals("本科", Screens.text(review, R.id.review_details_education_tv));
        // Registered before the agree click so the decision request gets this reply.
        reply(HttpStatic.JOINAUDITING, "{\"status\":200}");
        review.findViewById(R.id.review_details_agree_btn).performClick();
        Screens.settle(review);
        Map<String, String> decision = sent(HttpStatic.JOINAUDITING).fields;
        // The decision repeats the type and id of the details request, with status "1" for
        // approval.
        assertEquals("3", decision.get("type"));
        assertEquals("M2", decision.get("id"));
        assertEquals("1", decision.get("status"));
        assertEquals("审核已通过", Screens.toast());
        // A successful approval closes the review.
        assertTrue(review.isFinishing());
    }

    @Test
    public void rejectWithAReasonAndARefusalKeepsTheReviewOpen() throws Exception {
        ReviewDetailsActivity review = openApplicant("执行副总裁");
        // Role name 执行副总裁 maps to type "6".
        assertEquals("6", sent(HttpStatic.AUDITINGINFO).fields.get("type"));
        // A refusal with status 400; its msg is what the toast must show.
        reply(HttpStatic.JOINAUDITING, "{\"status\":400,\"msg\":\"名额已满\"}");
        review.findViewById(R.id.review_details_turn_down_btn).performClick();
        // Turning down opens the reason dialog, which is the latest dialog at this point.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_blocking_reason)).setText("名额已满");
        dialog.findViewById(R.id.dialog_blocking_ok_btn).performClick();
        Screens.settle(review);
        // Rejection sends status "2", with the typed reason as remark.
        assertEquals("2", sent(HttpStatic.JOINAUDITING).fields.get("status"));
        assertEquals("名额已满", sent(HttpStatic.JOINAUDITING).fields.get("remark"));
        assertEquals("名额已满", Screens.toast());
        // After a refused decision the review stays open so it can be tried again.
        assertFalse(review.isFinishing());
    }
}
