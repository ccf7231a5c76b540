/*
 * Walks the open-shop form on both of its pages, each an OpenShopFragment inside the screen's
 * ViewPager: page 0 for a personal shop and page 1 for a business shop. openPage logs in as a
 * person without a shop, answers the shop-type request, opens the screen and sets the shared form
 * view. The type, tap and fill helpers all work on that view, so openPage must run before them. A
 * personal application is sent and goes to review, while a business one receives an order number,
 * shows a payment popup, and goes to review only if payment succeeds. Validation runs field by
 * field in a fixed order, one toast per submit, and a refused application reopens filled with its
 * stored values.
 */
package com.pelmevia.seller.activity.homepage.openshop;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.login.AboutUsActivity;
import com.pelmevia.seller.activity.login.TypeActivity;
import com.pelmevia.seller.commons.HttpStatic;
import com.pelmevia.seller.fragment.openshop.OpenShopFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening a shop ("我要开店" on the main screen, or after logging in without a shop). */
public class OpenShopActivityTest extends JobTest {

    /** A person without a shop yet, as 我要开店 finds them. */
    private static final String WITHOUT_SHOP = "{\"identity\":\"\",\"count\":\"0\",\"user\":{\"user_id\":\"1001\",\"phone\":\"13800001234\"}}";

    /**
     * Both fields are set by openPage, or directly by the refused-application test, and shared by
     * every helper.
     */
    private OpenShopActivity screen;
    private View form;

    private void openPage(int page) throws Exception {
        loginAs(WITHOUT_SHOP);
        reply(HttpStatic.SHOP_GET_SHOP_TYPE, "{\"status\":200,\"result\":[{\"shop_type_id\":\"7\",\"name\":\"餐饮\"},{\"shop_type_id\":\"8\",\"name\":\"超市\"}]}");
        screen = open(OpenShopActivity.class);
        // Page 0 is shown first; page 1 is reached through the business radio button.
        if (page == 1) {
            screen.findViewById(R.id.activity_open_shop_business_rb).performClick();
        }
        form = page(page).getView();
    }

    private Fragment page(int page) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Pages are told apart by their type argument, page + 1 as a string: page 0 is type 1
            // and page 1 is type 2, matching the shop_type each one sends.
            if (f instanceof OpenShopFragment && String.valueOf(page + 1).equals(f.getArguments().getString("type"))) {
                return f;
            }
        }
        throw new AssertionError("no page " + page);
    }

    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * Settles after every click so dialogs, requests and started screens are handled before the
     * next step.
     */
    private void tap(int id) throws Exception {
        form.findViewById(id).performClick();
        Screens.settle(screen);
    }

    /** Picks the second shop type on the wheel and confirms. */
    private void pickShopType() throws Exception {
        tap(R.id.activity_open_store_type_rl);
        // The wheel lists the two types from the shop-type reply, so index 1 chooses type id 8.
        Screens.pick(1);
    }

    private void chooseAddress() throws Exception {
        tap(R.id.activity_open_store_address_rl);
        assertEquals(ChoseAddressActivity.class.getName(), Screens.nextScreen(screen));
        // Answers with result code 345 and the extras ChoseAddressActivity returns; latitude and
        // longitude are given as doubles.
        Screens.answer(screen, 345, new Intent().putExtra("address", "北京市东城区东四北大街12号").putExtra("city", "北京市")
                .putExtra("district", "东城区").putExtra("latitude", 39.93).putExtra("longitude", 116.41));
    }

    private void pickPicture(int id) throws Exception {
        tap(id);
        // The file name includes the view id, so every picture slot gets a distinct file.
        Screens.answerPictures(screen, picture("p" + id + ".png"));
    }

    /** Everything a person fills in, up to (not including) the pictures. */
    private void fillText() throws Exception {
        type(R.id.activity_open_store_name_edt, "蜀香小馆");
        pickShopType();
        chooseAddress();
        type(R.id.activity_open_store_door_edt, "12号");
        type(R.id.activity_open_store_storekeeper_edt, "王芳");
        type(R.id.activity_open_store_phone_edt, "13800001234");
        type(R.id.activity_open_store_idcard_edt, "110101199001011234");
    }

    private void fillPictures(boolean licence) throws Exception {
        pickPicture(R.id.activity_open_store_scsfz_iv);
        pickPicture(R.id.activity_open_store_idcard1_iv);
        pickPicture(R.id.activity_open_store_idcard2_iv);
        if (licence) {
            pickPicture(R.id.activity_open_store_yingye_iv);
        }
    }

    @Test
    public void personalShopIsAppliedForAndGoesToReview() throws Exception {
        openPage(0);
        // The deposit section is hidden on the personal page.
        assertEquals(View.GONE, form.findViewById(R.id.fragment_open_shop_yajin).getVisibility());
        fillText();
        assertEquals("超市", Screens.text(form, R.id.activity_open_store_type_tv));
        assertEquals("北京市东城区东四北大街12号", Screens.text(form, R.id.activity_open_store_address_tv));
        reply(HttpStatic.GETMANAGER, "{\"status\":200,\"result\":{\"manager_id\":\"55\",\"username\":\"李经理\"}}");
        // With an address already chosen, typing the manager phone sends the lookup with that
        // phone and the chosen longitude; the reply's username fills the manager row.
        type(R.id.activity_open_store_manager_phone_edt, "13700007777");
        Screens.settle(screen);
        assertEquals("13700007777", sent(HttpStatic.GETMANAGER).fields.get("phone"));
        assertEquals("116.41", sent(HttpStatic.GETMANAGER).fields.get("longitude"));
        assertEquals("李经理", Screens.text(form, R.id.activity_open_store_business_manager_tv));
        // The personal page also requires the licence picture.
        fillPictures(true);

        reply(HttpStatic.SHOP_APPLY, "{\"status\":200,\"msg\":\"提交成功，请等待审核\"}");
        tap(R.id.activity_open_store_ok_btn);
        Map<String, String> fields = sent(HttpStatic.SHOP_APPLY).fields;
        assertEquals("1001", fields.get("user_id"));
        assertEquals("蜀香小馆", fields.get("name"));
        // shop_type 1 is the page's type, and shop_type_id 8 is the second wheel entry.
        assertEquals("1", fields.get("shop_type"));
        assertEquals("8", fields.get("shop_type_id"));
        assertEquals("北京市东城区东四北大街12号", fields.get("address"));
        assertEquals("12号", fields.get("door_no"));
        assertEquals("王芳", fields.get("storekeeper"));
        assertEquals("110101199001011234", fields.get("id_card"));
        // district joins the returned city and district with a comma. latitude, answered as the
        // double 39.93, goes out as its string form.
        assertEquals("北京市,东城区", fields.get("district"));
        assertEquals("39.93", fields.get("latitude"));
        assertEquals("55", fields.get("manager_id"));
        // A new application sends an empty shop_id.
        assertEquals("", fields.get("shop_id"));
        // Each of the four pictures goes out as a file: URI. The field name is the assertion
        // message, so a failure names the field.
        for (String picture : new String[]{"id_card_1", "id_card_2", "shouchi", "yingye"}) {
            assertTrue(picture, fields.get(picture).startsWith("file:"));
        }
        // No special field is sent for this personal application.
        assertFalse(fields.containsKey("special"));
        assertEquals("提交成功，请等待审核", Screens.toast());
        assertEquals(TypeActivity.class.getName(), Screens.nextScreen(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void businessShopMustPayTheDepositAndUnpaidStays() throws Exception {
        openPage(1);
        assertTrue(((RadioButton) screen.findViewById(R.id.activity_open_shop_business_rb)).isChecked());
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.activity_open_shop_viewpager)).getCurrentItem());
        fillText();
        fillPictures(false);
        // Instead of a msg, a business application gets an order number, which opens the payment
        // popup.
        reply(HttpStatic.SHOP_APPLY, "{\"status\":200,\"result\":{\"order_sn\":\"SN2025001\"}}");
        tap(R.id.activity_open_store_ok_btn);
        assertEquals("2", sent(HttpStatic.SHOP_APPLY).fields.get("shop_type"));
        PopupWindow pay = Screens.popup();

        // The payment-creation reply carries a sign string for the payment SDK.
        reply(HttpStatic.PAY_SHOP_CREATE, "{\"status\":200,\"result\":{\"sign\":\"alipay_sdk=1&sign=abc\"}}");
        pay.getContentView().findViewById(R.id.popupwindow_pay_way_ok_btn).performClick();
        Screens.settle(screen);
        assertEquals("SN2025001", sent(HttpStatic.PAY_SHOP_CREATE).fields.get("order_sn"));
        // Confirming the popup, with no way picked in the test, sends way 1 with the order number,
        // and the popup closes.
        assertEquals("1", sent(HttpStatic.PAY_SHOP_CREATE).fields.get("way"));
        assertFalse(pay.isShowing());
        // With no payment result set, the payment ends as failed: a toast appears, no next screen
        // starts, and the form stays open.
        assertEquals("支付失败", Screens.toast());
        assertEquals(null, Screens.nextScreen(screen));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void paidDepositGoesToReview() throws Exception {
        openPage(1);
        fillText();
        fillPictures(false);
        reply(HttpStatic.SHOP_APPLY, "{\"status\":200,\"result\":{\"order_sn\":\"SN2025002\"}}");
        reply(HttpStatic.PAY_SHOP_CREATE, "{\"status\":200,\"result\":{\"sign\":\"alipay_sdk=1&sign=abc\"}}");
        tap(R.id.activity_open_store_ok_btn);
        PopupWindow pay = Screens.popup();
        // The result map set here makes the payment end as successful. finally clears it so other
        // tests get the failed outcome again.
        PayTask.setResultForTest(Collections.singletonMap("resultStatus", "9000"));
        try {
            pay.getContentView().findViewById(R.id.popupwindow_pay_way_ok_btn).performClick();
            Screens.settle(screen);
        } finally {
            PayTask.setResultForTest(null);
        }
        assertEquals("支付成功", Screens.toast());
        assertEquals(TypeActivity.class.getName(), Screens.nextScreen(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void formIsCheckedInOrderBeforeSending() throws Exception {
        openPage(0);
        // Submitting an empty form names only the first missing item, the shop name.
        tap(R.id.activity_open_store_ok_btn);
        assertEquals("请填写店铺名称", Screens.toast());
        type(R.id.activity_open_store_name_edt, "蜀香小馆");
        tap(R.id.activity_open_store_ok_btn);
        assertEquals("请选择店铺类型", Screens.toast());
        pickShopType();
        tap(R.id.activity_open_store_ok_btn);
        assertEquals("请选择店铺地址", Screens.toast());
        // the manager is looked up near the shop, so not before an address is chosen
        type(R.id.activity_open_store_manager_phone_edt, "13700007777");
        assertEquals("请先选择店铺地址", Screens.toast());
        chooseAddress();
        // Each step holds a view id as a string, the value to type, and the toast expected while
        // that field is empty.
        String[][] steps = {
                {"" + R.id.activity_open_store_door_edt, "12号", "请填写门牌号"},
                {"" + R.id.activity_open_store_storekeeper_edt, "王芳", "请填写店主实名"},
                {"" + R.id.activity_open_store_phone_edt, "13800001234", "请填写手机"},
                {"" + R.id.activity_open_store_idcard_edt, "110101199001011234", "请填写身份证号码"},
        };
        // Each pass submits, checks that the next missing field is named, then fills it, so the
        // row order must match the order of the checks.
        for (String[] step : steps) {
            tap(R.id.activity_open_store_ok_btn);
            assertEquals(step[2], Screens.toast());
            type(Integer.parseInt(step[0]), step[1]);
        }
        // Pictures are checked in this order, not the order fillPictures picks them, and each
        // submit names the next missing one.
        int[] pictures = {R.id.activity_open_store_idcard1_iv, R.id.activity_open_store_idcard2_iv, R.id.activity_open_store_yingye_iv, R.id.activity_open_store_scsfz_iv};
        String[] missing = {"请选择身份证正面照", "请选择身份证反面照", "请选择营业执照", "请选择手持身份证照"};
        for (int i = 0; i < pictures.length; i++) {
            tap(R.id.activity_open_store_ok_btn);
            assertEquals(missing[i], Screens.toast());
            pickPicture(pictures[i]);
        }
        // Nothing is sent until every check passes.
        assertFalse(wasSent(HttpStatic.SHOP_APPLY));

        // A server refusal shows its msg and leaves the form open.
        reply(HttpStatic.SHOP_APPLY, "{\"status\":400,\"msg\":\"该身份证已开过店\"}");
        tap(R.id.activity_open_store_ok_btn);
        assertEquals("该身份证已开过店", Screens.toast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void explanationLinkOpensTheShopRentText() throws Exception {
        openPage(0);
        tap(R.id.activity_open_store_explain_ll);
        Intent explain = shadowOf(screen).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), explain.getComponent().getClassName());
        // The explanation link opens AboutUsActivity, tagged with the fragment's name in from.
        assertEquals("OpenShopFragment", explain.getStringExtra("from"));
    }

    @Test
    public void refusedApplicationIsFilledInAgain() throws Exception {
        loginAs(WITHOUT_SHOP);
        // Opened with shopId, shopType 2 and from GoodsRejectActivity, the screen loads the stored
        // application by shop_id and shows the business page filled with it.
        reply(HttpStatic.SHOPDETAILS, "{\"status\":200,\"result\":{\"shop_id\":\"101\",\"name\":\"蜀香小馆\",\"shop_type\":\"2\",\"shop_type_id\":\"7\",\"cate_name\":\"餐饮\","
                + "\"address\":\"北京市东城区东四北大街\",\"address_info\":\"12号\",\"city_id\":\"110101\",\"longitude\":\"116.41\",\"latitude\":\"39.93\",\"real_name\":\"王芳\","
                + "\"phone\":\"13800001234\",\"id_card\":\"110101199001011234\",\"manager_name\":\"李经理\"}}");
        screen = open(OpenShopActivity.class, new Intent(RuntimeEnvironment.getApplication(), OpenShopActivity.class)
                .putExtra("shopId", "101").putExtra("shopType", "2").putExtra("from", "GoodsRejectActivity"));
        assertEquals("101", sent(HttpStatic.SHOPDETAILS).fields.get("shop_id"));
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.activity_open_shop_viewpager)).getCurrentItem());
        // openPage is not used here, so form is set to page 1's view before it is read.
        form = page(1).getView();
        assertEquals("蜀香小馆", Screens.text(form, R.id.activity_open_store_name_edt));
        assertEquals("餐饮", Screens.text(form, R.id.activity_open_store_type_tv));
        assertEquals("12号", Screens.text(form, R.id.activity_open_store_door_edt));
        assertEquals("李经理", Screens.text(form, R.id.activity_open_store_business_manager_tv));
    }
}
