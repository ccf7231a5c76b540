/*
 * Tests the applicant list for one role. The screen receives the role bean as DataBean and
 * requests the applicants with a type that depends on the role. A tapped row opens the review that
 * fits the role, carrying that applicant. Agent rows go to the agent review, and business manager
 * rows go to the full review with the role name.
 */
package com.pelmevia.seller.acyivity2.platform_administrator;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;
import com.pelmevia.seller.entitys2.AdminJoinAuditingBean;
import com.pelmevia.seller.entitys2.AdminPersonnelBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 加盟审核: the applicants for one role; an agent opens the agent review, a manager the full review. */
public class JoinReviewActivityTest extends JobTest {

    /**
     * Two applicants, each with agent and manager ids; which id the next screen reads depends on
     * the role.
     */
    private static final String APPLICANTS = "{\"status\":200,\"result\":[{\"agent_id\":\"A1\",\"manager_id\":\"M1\",\"username\":\"张三\",\"phone\":\"13700000001\"},"
            + "{\"agent_id\":\"A2\",\"manager_id\":\"M2\",\"username\":\"李四\",\"phone\":\"13700000002\"}]}";

    @Before
    public void platformManager() throws Exception {
        loginAs(MANAGER);
        reply(HttpStatic.ADMINJOINAUDITINGLIST, APPLICANTS);
    }

    /** Opens the review of role {@code index} of HRManageActivityTest.ROLES, as HRManageActivity does. */
    private JoinReviewActivity openRole(int index) throws Exception {
        // Parses ROLES into the bean class HRManageActivity passes, so index 0 is the agent role
        // and index 1 the business manager role.
        AdminPersonnelBean roles = new Gson().fromJson("{\"list\":" + HRManageActivityTest.ROLES + "}", AdminPersonnelBean.class);
        return open(JoinReviewActivity.class, new Intent(RuntimeEnvironment.getApplication(), JoinReviewActivity.class)
                .putExtra("DataBean", roles.getList().get(index)));
    }

    @Test
    public void agentApplicantsOpenTheAgentReview() throws Exception {
        JoinReviewActivity review = openRole(0);
        // The agent role asks with type 1 and the logged-in user id 9001.
        assertEquals("1", sent(HttpStatic.ADMINJOINAUDITINGLIST).fields.get("type"));
        assertEquals("9001", sent(HttpStatic.ADMINJOINAUDITINGLIST).fields.get("user_id"));
        Screens.clickRow((RecyclerView) review.findViewById(R.id.join_review_rv), 1);
        String shown = Screens.show(review);
        assertTrue(shown, shown.contains("金牌代理"));
        // Each row shows a position number, the name and the phone.
        assertTrue(shown, shown.contains("1\n  张三\n  13700000001\n  2\n  李四\n  13700000002\n"));
        Intent next = shadowOf(review).getNextStartedActivity();
        assertEquals(AgentReviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("金牌代理", next.getStringExtra("name"));
        // Row 1 passes the second applicant, whose agent id is A2.
        assertEquals("A2", ((AdminJoinAuditingBean) next.getSerializableExtra("AdminJoinAuditingBean")).getAgent_id());
    }

    @Test
    public void managerApplicantsOpenTheFullReview() throws Exception {
        JoinReviewActivity review = openRole(1);
        // The business manager role asks with type 3.
        assertEquals("3", sent(HttpStatic.ADMINJOINAUDITINGLIST).fields.get("type"));
        Screens.clickRow((RecyclerView) review.findViewById(R.id.join_review_rv), 0);
        Intent next = shadowOf(review).getNextStartedActivity();
        assertEquals(ReviewDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("业务经理", next.getStringExtra("name"));
        // The full review is handed the applicant whose manager id is M1, since row 0 was clicked.
        assertEquals("M1", ((AdminJoinAuditingBean) next.getSerializableExtra("AdminJoinAuditingBean")).getManager_id());
    }
}
