/*
 * Opens one business manager's post screen for manager_id 71 and checks the request, the shown
 * fields and the area rows. It then checks that an area's merchant-list link starts
 * MerchantListActivity for that area's circle_id.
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

/** 岗位详情 of one business manager, from the post list or a team member row; its areas lead to their merchants. */
public class MemberJobActivityTest extends JobTest {

    @Test
    public void showsThePostAndOpensTheMerchantsOfAnArea() throws Exception {
        loginAs("is_region", "2001");
        reply(HttpStatic.POSTINFO, "{\"status\":200,\"result\":{\"username\":\"钱一\",\"created_time\":\"1714521600\",\"phone\":\"13900000031\","
                + "\"percentage\":\"3.25\",\"circle\":[{\"circle_id\":\"11\",\"name\":\"人民广场\"},{\"circle_id\":\"12\",\"name\":\"徐家汇\"}]}}");
        MemberJobActivity screen = open(MemberJobActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberJobActivity.class).putExtra("manager_id", "71"));
        assertEquals("71", sent(HttpStatic.POSTINFO).fields.get("manager_id"));
        assertEquals("钱一", Screens.text(screen, R.id.member_job_name_tv));
        assertEquals("13900000031", Screens.text(screen, R.id.member_job_phone_tv));
        // This screen formats the rate to three decimals, so 3.25 shows as 3.250%, unlike the join
        // screen's 12.5%.
        assertEquals("3.250%", Screens.text(screen, R.id.member_job_percentage_tv));
        // Area rows are numbered with a trailing 、 and each carries a 商家列表 link.
        assertTrue(Screens.show(screen).contains("2、\n  徐家汇\n  商家列表"));

        RecyclerView areas = screen.findViewById(R.id.member_job_rv);
        Screens.clickRow(areas, 1);
        // The started Intent must come from the second area and carry its circle_id 12, not the
        // manager id.
        Screens.row(areas, 1).findViewById(R.id.item_member_job_shop_list_tv).performClick();
        Intent merchants = shadowOf(screen).getNextStartedActivity();
        assertEquals(MerchantListActivity.class.getName(), merchants.getComponent().getClassName());
        assertEquals("12", merchants.getStringExtra("circle_id"));
    }
}
