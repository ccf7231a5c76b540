/*
 * Opens the personnel screen under different identities and checks which requests it makes and
 * what it shows. openAs logs in as user 2001 and passes the identity as an extra; the screen then
 * fetches the user's areas and a personnel summary. A member or manager is served by PERSONNEL, a
 * team identity such as is_region by TEAMPERSONNEL. The two differ in the GETOWNCIRCLE type and in
 * which of the new-person count and the join-review button is visible. Summary rows open post
 * lists that carry the identity and the current circle.
 */
package com.pelmevia.seller.acyivity2.team_member;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.acyivity2.regional_manager.JoiningReviewActivity;
import com.pelmevia.seller.acyivity2.regional_manager.MemberJobListActivity;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 人事管理, the tile of every team identity on the main screen. */
public class HRManagementActivityTest extends JobTest {

    /**
     * Two areas; picking index 1 later selects circle 12.
     */
    private static final String CIRCLES = "{\"status\":200,\"result\":[{\"circle_id\":\"11\",\"name\":\"人民广场\"},{\"circle_id\":\"12\",\"name\":\"徐家汇\"}]}";
    /**
     * A new_person count plus one row per post; each row shows last_in, now_in and now_out in that
     * order, which the shown-text check relies on.
     */
    private static final String PEOPLE = "{\"status\":200,\"result\":{\"new_person\":\"6\",\"list\":["
            + "{\"name\":\"合作伙伴\",\"last_in\":\"3\",\"now_in\":\"2\",\"now_out\":\"1\"},"
            + "{\"name\":\"业务经理\",\"last_in\":\"5\",\"now_in\":\"4\",\"now_out\":\"0\"}]}}";

    /** As MainActivity opens it: the stored identity goes along. */
    private HRManagementActivity openAs(String identity) throws Exception {
        loginAs(identity, "2001");
        return open(HRManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HRManagementActivity.class).putExtra("identity", identity));
    }

    @Test
    public void memberSeesPeopleOfTheChosenArea() throws Exception {
        reply(HttpStatic.GETOWNCIRCLE, CIRCLES);
        reply(HttpStatic.PERSONNEL, PEOPLE);
        HRManagementActivity screen = openAs("is_member");
        assertEquals("7", sent(HttpStatic.GETOWNCIRCLE).fields.get("type"));
        assertEquals("2001", sent(HttpStatic.PERSONNEL).fields.get("user_id"));
        // Before any area is picked the summary is requested with an empty circle_id, and rows
        // opened at that point carry the same empty value.
        assertEquals("", sent(HttpStatic.PERSONNEL).fields.get("circle_id"));
        // The count is shown with 人 appended: 6 becomes 6人.
        assertEquals("6人", Screens.text(screen, R.id.hr_management_new_person_tv));
        assertEquals(View.GONE, screen.findViewById(R.id.hr_management_joining_review_btn).getVisibility());
        String shown = Screens.show(screen);
        assertTrue(shown, shown.contains("合作伙伴\n  3\n  2\n  1"));

        screen.findViewById(R.id.hr_management_address_tv).performClick();
        // Choosing the second area puts its name in the address field and requests the summary
        // again with circle 12.
        Screens.pick(1);
        Screens.settle(screen);
        assertEquals("徐家汇", Screens.text(screen, R.id.hr_management_address_tv));
        assertEquals("12", sent(HttpStatic.PERSONNEL).fields.get("circle_id"));
    }

    @Test
    public void rowsOpenThePostListsOfTheArea() throws Exception {
        reply(HttpStatic.GETOWNCIRCLE, CIRCLES);
        reply(HttpStatic.PERSONNEL, PEOPLE);
        HRManagementActivity screen = openAs("is_manager");
        RecyclerView rows = screen.findViewById(R.id.hr_management_rv);
        // Row 0 opens JobListActivity with the identity and the still-empty circle_id, while row 1
        // opens MemberJobListActivity, so the target depends on the row position.
        Screens.clickRow(rows, 0);
        Intent partners = shadowOf(screen).getNextStartedActivity();
        assertEquals(JobListActivity.class.getName(), partners.getComponent().getClassName());
        assertEquals("is_manager", partners.getStringExtra("identity"));
        assertEquals("", partners.getStringExtra("circle_id"));
        Screens.clickRow(rows, 1);
        assertEquals(MemberJobListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void teamLeaderSeesTeamAndReviewsJoins() throws Exception {
        reply(HttpStatic.GETOWNCIRCLE, CIRCLES);
        reply(HttpStatic.TEAMPERSONNEL, PEOPLE);
        HRManagementActivity screen = openAs("is_region");
        // A team identity asks for areas with type 4 rather than the member's 7 and gets its
        // summary from TEAMPERSONNEL. The new-person count is hidden, and the join-review button
        // leads to JoiningReviewActivity.
        assertEquals("4", sent(HttpStatic.GETOWNCIRCLE).fields.get("type"));
        assertEquals("2001", sent(HttpStatic.TEAMPERSONNEL).fields.get("user_id"));
        assertEquals(View.GONE, screen.findViewById(R.id.hr_management_new_person_tv).getVisibility());
        screen.findViewById(R.id.hr_management_joining_review_btn).performClick();
        assertEquals(JoiningReviewActivity.class.getName(), Screens.nextScreen(screen));
    }
}
