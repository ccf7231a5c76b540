/*
 * Checks the partner detail screen, which is opened with a sub_id and asks PARTNERINFO for that
 * partner as user 2001. A successful reply fills name, phone, turnover and income and lists the
 * other staff; a refused reply leaves the fields blank.
 */
package com.pelmevia.seller.acyivity2.team_member;

import android.content.Intent;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 岗位详情 of one partner, from a staff row of the post list. */
public class JobDetailsActivityTest extends JobTest {

    private JobDetailsActivity openFor(String subId) throws Exception {
        loginAs("is_member", "2001");
        return open(JobDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JobDetailsActivity.class).putExtra("sub_id", subId));
    }

    @Test
    public void showsThePartnerAndTheOtherStaff() throws Exception {
        // Money fields get 元 appended on screen and each staff percentage gets %: turnover 1000
        // shows as 1000元, and percentage 5 as 5%.
        reply(HttpStatic.PARTNERINFO, "{\"status\":200,\"result\":{\"username\":\"小陈\",\"update_time\":\"1714521600\",\"phone\":\"13900000009\","
                + "\"turnover\":\"1000\",\"income\":\"50\",\"sub\":[{\"username\":\"小林\",\"phone\":\"13900000010\",\"percentage\":\"5\"}]}}");
        JobDetailsActivity screen = openFor("901");
        assertEquals("2001", sent(HttpStatic.PARTNERINFO).fields.get("user_id"));
        assertEquals("901", sent(HttpStatic.PARTNERINFO).fields.get("sub_id"));
        assertEquals("小陈", Screens.text(screen, R.id.job_details_name_tv));
        assertEquals("13900000009", Screens.text(screen, R.id.job_details_phone_tv));
        assertEquals("1000元", Screens.text(screen, R.id.job_details_turnover_tv));
        assertEquals("50元", Screens.text(screen, R.id.job_details_income_tv));
        String shown = Screens.show(screen);
        assertTrue(shown, shown.contains("小林\n  13900000010\n  5%"));
    }

    @Test
    public void refusedDetailsLeaveTheScreenEmpty() throws Exception {
        // A non-200 status fills nothing, so the text views keep their empty starting text; the
        // msg is not asserted here.
        reply(HttpStatic.PARTNERINFO, "{\"status\":400,\"msg\":\"无权查看\"}");
        JobDetailsActivity screen = openFor("901");
        assertEquals("", Screens.text(screen, R.id.job_details_name_tv));
        assertEquals("", Screens.text(screen, R.id.job_details_turnover_tv));
    }
}
