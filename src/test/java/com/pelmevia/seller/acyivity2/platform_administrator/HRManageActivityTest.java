/*
 * Tests the platform manager's human resources screen. A main screen tile leads to it, and it
 * loads per-role counts for the logged-in user and lists them. Tapping a role opens the join
 * review with that role's bean. ROLES is shared with JoinReviewActivityTest, so both screens work
 * from the same two roles.
 */
package com.pelmevia.seller.acyivity2.platform_administrator;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.MainActivity;
import com.pelmevia.seller.commons.HttpStatic;
import com.pelmevia.seller.entitys2.AdminPersonnelBean;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 人事管理 of the platform manager: joins and leaves per role, each role opening its join review. */
public class HRManageActivityTest extends JobTest {

    /**
     * Two roles, each with last_in, now_in and now_out counts. The field is package-visible so the
     * join review test builds its beans from the same list.
     */
    static final String ROLES = "[{\"name\":\"金牌代理\",\"last_in\":\"5\",\"now_in\":\"2\",\"now_out\":\"1\"},"
            + "{\"name\":\"业务经理\",\"last_in\":\"8\",\"now_in\":\"4\",\"now_out\":\"0\"}]";

    @Before
    public void platformManager() {
        loginAs(MANAGER);
    }

    @Test
    public void managersTileOpensHumanResources() throws Exception {
        MainActivity main = open(MainActivity.class);
        // The manager's 13th tile is 人事管理.
        Screens.clickRow((RecyclerView) main.findViewById(R.id.activity_main_recy_view), 12);
        assertEquals(HRManageActivity.class.getName(), Screens.nextScreen(main));
    }

    @Test
    public void rolesAreListedAndOneOpensItsJoinReview() throws Exception {
        // new_person 6 is shown as 6人.
        reply(HttpStatic.ADMINPERSONNEL, "{\"status\":200,\"result\":{\"new_person\":\"6\",\"list\":" + ROLES + "}}");
        HRManageActivity hr = open(HRManageActivity.class);
        // The request uses the logged-in manager's id.
        assertEquals("9001", sent(HttpStatic.ADMINPERSONNEL).fields.get("user_id"));
        assertEquals("6人", Screens.text(hr, R.id.hr_manage_new_person_tv));
        RecyclerView roles = hr.findViewById(R.id.hr_manage_rv);
        // Index 1 is the second role, so its bean is the one passed on. The shown list prints each
        // role's name followed by its three counts.
        Screens.clickRow(roles, 1);
        String shown = Screens.show(hr);
        assertTrue(shown, shown.contains("金牌代理\n  5\n  2\n  1\n  业务经理\n  8\n  4\n  0\n"));
        Intent review = shadowOf(hr).getNextStartedActivity();
        assertEquals(JoinReviewActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("业务经理", ((AdminPersonnelBean.DataBean) review.getSerializableExtra("DataBean")).getName());
    }
}
