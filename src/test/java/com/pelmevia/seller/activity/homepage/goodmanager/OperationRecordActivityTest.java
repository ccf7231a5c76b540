/*
 * Opens the operation record screen and checks that it requests the first page of ten records for
 * the shop. The stubbed record's goods name, phone and user name must then appear in the rendered
 * screen.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.Screens;

import org.junit.Test;

import static com.pelmevia.seller.activity.homepage.goodmanager.GoodManagerActivityTest.API;
import static com.pelmevia.seller.activity.homepage.goodmanager.GoodManagerActivityTest.of;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OperationRecordActivityTest extends JobTest {

    @Test
    public void listsWhoChangedWhichGoods() throws Exception {
        loginAs(OWNER);
        reply(API + "operationRecord", "{\"status\":200,\"result\":[{\"name\":\"矿泉水\",\"price\":\"2.00\",\"unit\":\"1\","
                + "\"phone\":\"13800001234\",\"username\":\"张三\",\"add_time\":\"1700000000\",\"img\":[]}]}");
        OperationRecordActivity a = open(OperationRecordActivity.class);
        // The first load asks for page 1 with ten records per page.
        assertEquals("101 1 10", of(sent(API + "operationRecord").fields, "shop_id", "page", "limit"));
        String shown = Screens.show(a);
        // The screen title is followed by the record's goods name.
        assertTrue(shown, shown.contains("操作记录\n  矿泉水\n"));
        // Phone and user name are shown together, followed by more text, so only a prefix is
        // matched.
        assertTrue(shown, shown.contains("13800001234 张三 "));
    }
}
