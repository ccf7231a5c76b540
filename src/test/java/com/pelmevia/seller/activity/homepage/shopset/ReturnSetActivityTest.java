/*
 * Exercises the return-address screen, which fills its form from the shop and shop_ext parts of
 * the shop-info reply and saves every field back through the more-setting request. Each save call
 * returns the toast, so it yields either a local validation message or the server's msg. The
 * address and the return method come back from other screens as activity results, and the address
 * picker first needs coarse location permission.
 */
package com.pelmevia.seller.activity.homepage.shopset;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.homepage.goodmanager.ReturnMethodActivity;
import com.pelmevia.seller.activity.homepage.openshop.ChoseAddressActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.pelmevia.seller.activity.homepage.shopset.ShopSetActivityTest.SHOP_INFO;
import static com.pelmevia.seller.activity.homepage.shopset.SuspensionOfBusinessActivityTest.MORE_SETTING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReturnSetActivityTest extends JobTest {

    private static void type(ReturnSetActivity set, int id, String text) {
        ((EditText) set.findViewById(id)).setText(text);
    }

    /**
     * Settling before reading the toast lets a reply to the save request arrive, so its msg is the
     * one returned.
     */
    private String save(ReturnSetActivity set) throws Exception {
        set.findViewById(R.id.title_right_text).performClick();
        Screens.settle(set);
        return Screens.toast();
    }

    @Test
    public void ownerUpdatesTheReturnAddress() throws Exception {
        loginAs(OWNER);
        reply(SHOP_INFO, "{\"status\":200,\"result\":{\"shop\":{\"shop_id\":\"101\",\"return_method\":\"快递到卖家\"},"
                + "\"shop_ext\":{\"consignee\":\"王五\",\"consignee_phone\":\"13800002222\",\"c_address\":\"北京市朝阳区建国路\","
                + "\"c_lat\":\"39.9\",\"c_lng\":\"116.4\",\"c_door\":\"3号\",\"c_notice\":\"请先联系\"}}}");
        reply(MORE_SETTING, "{\"status\":200,\"msg\":\"设置成功\"}");
        ReturnSetActivity set = open(ReturnSetActivity.class);
        assertEquals("王五", Screens.text(set, R.id.activity_return_set_name_edt));
        assertEquals("北京市朝阳区建国路", Screens.text(set, R.id.activity_return_set_address_tv));
        // The return method shown is read from shop, not from shop_ext like the address fields.
        assertEquals("快递到卖家", Screens.text(set, R.id.activity_return_set_name_tv));
        type(set, R.id.activity_return_set_door_edt, "5号");
        // Only the door changes. Every other field is sent exactly as loaded, including the
        // latitude and longitude strings.
        assertEquals("设置成功", save(set));
        assertEquals("101", sent(MORE_SETTING).fields.get("shop_id"));
        assertEquals("快递到卖家", sent(MORE_SETTING).fields.get("return_method"));
        assertEquals("王五", sent(MORE_SETTING).fields.get("consignee"));
        assertEquals("13800002222", sent(MORE_SETTING).fields.get("consignee_phone"));
        assertEquals("北京市朝阳区建国路", sent(MORE_SETTING).fields.get("c_address"));
        assertEquals("39.9", sent(MORE_SETTING).fields.get("c_lat"));
        assertEquals("116.4", sent(MORE_SETTING).fields.get("c_lng"));
        assertEquals("5号", sent(MORE_SETTING).fields.get("c_door"));
        assertEquals("请先联系", sent(MORE_SETTING).fields.get("c_notice"));
        assertTrue(set.isFinishing());
    }

    @Test
    public void incompleteFormIsRefusedBeforeSending() throws Exception {
        loginAs(OWNER);
        reply(SHOP_INFO, "{\"status\":200,\"result\":{\"shop\":{\"shop_id\":\"101\"}}}");
        ReturnSetActivity set = open(ReturnSetActivity.class);
        // Checks run in a fixed order and stop at the first problem: consignee, phone, phone
        // format, then address. Each one is fixed before the next message can appear.
        assertEquals("请输入收货人", save(set));
        type(set, R.id.activity_return_set_name_edt, "王五");
        assertEquals("请输入收货人电话", save(set));
        type(set, R.id.activity_return_set_phone_edt, "1380000222");
        // Ten digits are refused as a phone number; the eleven-digit value that follows passes on
        // to the address check.
        assertEquals("请输入正确的收货人电话", save(set));
        type(set, R.id.activity_return_set_phone_edt, "13800002222");
        assertEquals("请您设置收货地址", save(set));
        // None of the refused saves sent the request.
        assertFalse(wasSent(MORE_SETTING));
    }

    @Test
    public void ownerPicksAddressAndReturnMethod() throws Exception {
        loginAs(OWNER);
        reply(SHOP_INFO, "{\"status\":200,\"result\":{\"shop\":{\"shop_id\":\"101\"}}}");
        reply(MORE_SETTING, "{\"status\":200,\"msg\":\"设置成功\"}");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ReturnSetActivity set = open(ReturnSetActivity.class);
        set.findViewById(R.id.activity_return_set_address_rl).performClick();
        // With the permission denied, the tap only toasts and asks the system, so the address
        // picker does not open.
        assertEquals("没有权限,请手动开启权限", Screens.toast());
        shadowOf(set).getNextStartedActivity(); // the system's permission request, which this test doesn't answer
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        set.findViewById(R.id.activity_return_set_address_rl).performClick();
        // Answers the started picker under request code 345 with the given extras. Latitude and
        // longitude are doubles here and are sent as their text, 31.23 and 121.5.
        Intent address = Screens.answer(set, 345, new Intent().putExtra("address", "上海市浦东新区世纪大道")
                .putExtra("latitude", 31.23).putExtra("longitude", 121.5)).intent;
        assertEquals(ChoseAddressActivity.class.getName(), address.getComponent().getClassName());
        assertEquals("上海市浦东新区世纪大道", Screens.text(set, R.id.activity_return_set_address_tv));

        set.findViewById(R.id.activity_return_set_name_rl).performClick();
        // The return-method screen answers under request code 327 with both a JSON array and a
        // show text. Both the label and the sent return_method use the show text.
        Intent method = Screens.answer(set, 327, new Intent().putExtra("return_method", "[\"快递到卖家\",\"买家送货到店\"]")
                .putExtra("show", "快递到卖家,买家送货到店")).intent;
        assertEquals(ReturnMethodActivity.class.getName(), method.getComponent().getClassName());
        assertEquals("快递到卖家,买家送货到店", Screens.text(set, R.id.activity_return_set_name_tv));

        type(set, R.id.activity_return_set_name_edt, "王五");
        type(set, R.id.activity_return_set_phone_edt, "13800002222");
        type(set, R.id.activity_return_set_door_edt, "8号");
        assertEquals("设置成功", save(set));
        assertEquals("上海市浦东新区世纪大道", sent(MORE_SETTING).fields.get("c_address"));
        assertEquals("31.23", sent(MORE_SETTING).fields.get("c_lat"));
        assertEquals("121.5", sent(MORE_SETTING).fields.get("c_lng"));
        assertEquals("快递到卖家,买家送货到店", sent(MORE_SETTING).fields.get("return_method"));
    }
}
