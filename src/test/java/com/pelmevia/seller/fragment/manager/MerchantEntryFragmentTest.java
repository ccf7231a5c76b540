/*
 * Checks the merchant entry review screen as manager. One stubbed MERCHANTENTRY reply fills both
 * the pending page (type 1) and the reviewed page (type 2). Pending rows open
 * AuditMerchantInformationActivity with type 1 and reviewed rows open it with type 2, both keyed
 * by shop_id.
 */
package com.pelmevia.seller.fragment.manager;

import android.content.Intent;
import android.view.View;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.manager.AuditMerchantInformationActivity;
import com.pelmevia.seller.activity.manager.MerchantEntryActivity;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The two lists of 商家入驻审核 (MerchantEntryActivity, from 审核管理's second row). */
public class MerchantEntryFragmentTest extends JobTest {

    @Test
    public void applicationsOpenTheirReview() throws Exception {
        loginAs(MANAGER);
        reply(HttpStatic.MERCHANTENTRY, "{\"status\":200,\"result\":[{\"shop_id\":\"302\",\"name\":\"城西水果\",\"add_time\":\"1714564800\","
                + "\"address\":\"西大街\",\"address_info\":\"2号\",\"real_name\":\"赵六\",\"phone\":\"13700002222\","
                + "\"admin_name\":\"管理员乙\",\"admin_phone\":\"13900009002\",\"admin_time\":\"1714651200\"}]}");
        // The launch intent carries identity manager and a string type extra of 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantEntryActivity.class).putExtra("identity", "manager").putExtra("type", "0");
        MerchantEntryActivity screen = open(MerchantEntryActivity.class, intent);
        // The entry fetch must carry user_id 9001.
        assertEquals("9001", sent(HttpStatic.MERCHANTENTRY).fields.get("user_id"));
        View row = Screens.row(InformationNotAuditFragmentTest.list(screen, 1), 0);
        // The address cell joins address and address_info with nothing between them.
        assertEquals("西大街2号", Screens.text(row, R.id.item_bussiness_information_address_tv));
        row.performClick();
        Intent review = shadowOf(screen).getNextStartedActivity();
        assertEquals(AuditMerchantInformationActivity.class.getName(), review.getComponent().getClassName());
        // shop_id is passed as shopId here, whereas the data change screen passes info_id.
        assertEquals("302", review.getStringExtra("shopId"));
        assertEquals("1", review.getStringExtra("type"));

        // The shared tab click target switches to the reviewed page, which reads the same stubbed
        // reply.
        screen.findViewById(R.id.activity_businesses_information_is_fl).performClick();
        View done = Screens.row(InformationNotAuditFragmentTest.list(screen, 2), 0);
        // The reviewed row joins admin_name and admin_phone with two spaces.
        assertEquals("管理员乙  13900009002", Screens.text(done, R.id.item_bussiness_information_audit_tv));
        done.performClick();
        assertEquals("2", shadowOf(screen).getNextStartedActivity().getStringExtra("type"));
    }
}
