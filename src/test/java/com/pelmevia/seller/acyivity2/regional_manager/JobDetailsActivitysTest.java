/*
 * Tests of the job-details screen opened with a manager_id extra. The screen posts the user id and
 * manager id to the jobDetails endpoint. It shows the manager's name and phone and a numbered area
 * list, where each area's shop-list link opens ShopListActivity for that area. The sales period's
 * end defaults to today. An end earlier than the start is refused with a toast and leaves the end
 * unchanged, while an end on the start day is accepted. A refused details reply leaves the name
 * empty.
 */
package com.pelmevia.seller.acyivity2.regional_manager;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 岗位详情 of the manager responsible for a shop, from the merchant sales of 业务明细. */
public class JobDetailsActivitysTest extends JobTest {

    /**
     * The endpoint is built from HttpStatic.GEN, like the other requests.
     */
    private static final String JOB_DETAILS = HttpStatic.GEN + "V3Shop/jobDetails";

    private JobDetailsActivitys openFor(String managerId) throws Exception {
        loginAs("is_region", "2001");
        return open(JobDetailsActivitys.class,
                new Intent(RuntimeEnvironment.getApplication(), JobDetailsActivitys.class).putExtra("manager_id", managerId));
    }

    @Test
    public void showsTheManagerAndOpensTheShopsOfAnArea() throws Exception {
        reply(JOB_DETAILS, "{\"status\":200,\"result\":{\"username\":\"钱一\",\"created_time\":\"1714521600\",\"phone\":\"13900000031\","
                + "\"circle\":[{\"circle_id\":\"11\",\"name\":\"人民广场\"},{\"circle_id\":\"12\",\"name\":\"徐家汇\"}]}}");
        JobDetailsActivitys screen = openFor("71");
        assertEquals("2001", sent(JOB_DETAILS).fields.get("user_id"));
        assertEquals("71", sent(JOB_DETAILS).fields.get("manager_id"));
        assertEquals("钱一", Screens.text(screen, R.id.member_job_name_tv));
        assertEquals("13900000031", Screens.text(screen, R.id.member_job_phone_tv));
        // Areas are numbered with "、", and each has a shop-list link.
        assertTrue(Screens.show(screen).contains("2、 徐家汇\n  店铺列表"));

        RecyclerView areas = screen.findViewById(R.id.member_job_rv);
        Screens.clickRow(areas, 1);
        Screens.row(areas, 1).findViewById(R.id.shop_list).performClick();
        Intent shops = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShopListActivity.class.getName(), shops.getComponent().getClassName());
        // The shop list is opened for the second area's circle_id.
        assertEquals("12", shops.getStringExtra("circle_id"));
    }

    @Test
    public void salesPeriodEndsNoEarlierThanItStarts() throws Exception {
        // A refused reply; the screen must still open with empty details.
        reply(JOB_DETAILS, "{\"status\":400,\"msg\":\"无此岗位\"}");
        JobDetailsActivitys screen = openFor("79");
        assertEquals("", Screens.text(screen, R.id.member_job_name_tv));
        // The end date starts as today.
        assertEquals(Screens.day(0), Screens.text(screen, R.id.sales_end_time));

        screen.findViewById(R.id.sales_start_time).performClick();
        Screens.pickDay(-5);
        assertEquals(Screens.day(-5), Screens.text(screen, R.id.sales_start_time));
        screen.findViewById(R.id.sales_end_time).performClick();
        // A day earlier than the chosen start is refused, and the end keeps its old value.
        Screens.pickDay(-7);
        assertEquals("请重新选择日期", Screens.toast());
        assertEquals(Screens.day(0), Screens.text(screen, R.id.sales_end_time));
        screen.findViewById(R.id.sales_end_time).performClick();
        // An end equal to the start is accepted.
        Screens.pickDay(-5);
        assertEquals(Screens.day(-5), Screens.text(screen, R.id.sales_end_time));
    }
}
