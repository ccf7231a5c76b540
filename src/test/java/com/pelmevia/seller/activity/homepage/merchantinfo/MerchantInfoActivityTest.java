/*
 * Covers the screen where a shop owner reviews and edits the shop's registration and submits it
 * for review. openFromMain logs in, answers the shop-info and manager lookups, and opens the
 * screen with shopId 101. It fills the shared screen field that text and submit read, so it must
 * run first. When the intent carries from GoodsRejectActivity, the record comes from the audit
 * request and its info_id is sent back; otherwise info_id goes out empty. A successful submit
 * opens TypeActivity and finishes, while a missing picture, an unchecked agreement or a server
 * refusal keeps the screen open.
 */
package com.pelmevia.seller.activity.homepage.merchantinfo;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.homepage.openshop.ChoseAddressActivity;
import com.pelmevia.seller.activity.login.AboutUsActivity;
import com.pelmevia.seller.activity.login.TypeActivity;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop owner's "商家信息" tile: the shop's registration details, edited and sent for review. */
public class MerchantInfoActivityTest extends JobTest {

    /**
     * Shop record shared by the tests. Every picture field is empty and there is no manager_id, so
     * a test can add one by string replacement.
     */
    private static final String SHOP = "{\"shop_id\":\"101\",\"info_id\":\"9\",\"name\":\"蜀香小馆\",\"shop_type\":\"1\",\"shop_type_id\":\"7\",\"cate_name\":\"餐饮\","
            + "\"city_id\":\"110101\",\"address\":\"北京市东城区东四北大街\",\"address_info\":\"12号\",\"longitude\":\"116.41\",\"latitude\":\"39.93\","
            + "\"real_name\":\"王芳\",\"phone\":\"13800001234\",\"id_card\":\"110101199001011234\",\"manager_name\":\"李经理\",\"manager_mobile\":\"13700007777\","
            + "\"card_front\":\"\",\"card_back\":\"\",\"hand_card_front\":\"\",\"business_licence\":\"\"}";
    /**
     * The edit request's address is built from HttpStatic.GEN, so it is kept in its own constant.
     */
    private static final String EDIT = HttpStatic.GEN + "V2Shop/editShopInfo";

    private MerchantInfoActivity screen;

    private void openFromMain() throws Exception {
        loginAs(OWNER);
        reply(HttpStatic.GET_SHOP_INFO, "{\"status\":200,\"result\":{\"shop\":" + SHOP + "}}");
        reply(HttpStatic.GETMANAGER, "{\"status\":200,\"result\":{\"manager_id\":\"55\",\"username\":\"李经理\"}}");
        screen = open(MerchantInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), MerchantInfoActivity.class).putExtra("shopId", "101"));
    }

    private String text(int id) {
        return Screens.text(screen, id);
    }

    /**
     * Taps submit, then settles so the request and its reply are handled before any assertion.
     */
    private void submit() throws Exception {
        screen.findViewById(R.id.activity_merchant_info_ok_btn).performClick();
        Screens.settle(screen);
    }

    @Test
    public void ownerCorrectsTheShopAndSendsItForReview() throws Exception {
        openFromMain();
        assertEquals("101", sent(HttpStatic.GET_SHOP_INFO).fields.get("shop_id"));
        assertEquals("蜀香小馆", text(R.id.activity_merchant_info_name_edt));
        assertEquals("餐饮", text(R.id.activity_merchant_info_type_tv));
        assertEquals("北京市东城区东四北大街", text(R.id.activity_merchant_info_address_tv));
        assertEquals("12号", text(R.id.activity_merchant_info_door_edt));
        assertEquals("法人实名", text(R.id.fragment_open_shop_text1));
        assertEquals("李经理", text(R.id.activity_merchant_info_manager_tv));
        // a shop that has its manager keeps them
        assertFalse(screen.findViewById(R.id.activity_merchant_info_manager_phone_edt).isEnabled());
        // The manager is looked up by the record's manager_mobile, and the reply's username fills
        // the manager row.
        assertEquals("13700007777", sent(HttpStatic.GETMANAGER).fields.get("phone"));

        ((EditText) screen.findViewById(R.id.activity_merchant_info_name_edt)).setText("蜀香小馆(东四店)");
        ((CheckBox) screen.findViewById(R.id.activity_register_user_agreement_check)).setChecked(true);
        reply(EDIT, "{\"status\":200,\"msg\":\"提交成功\"}");
        submit();
        // Only the name was edited. City, type id and door number go out unchanged from the
        // record, and manager_id 55 comes from the manager lookup, not the record.
        Map<String, String> fields = sent(EDIT).fields;
        assertEquals("101", fields.get("shop_id"));
        assertEquals("蜀香小馆(东四店)", fields.get("name"));
        assertEquals("110101", fields.get("city_id"));
        assertEquals("7", fields.get("shop_type_id"));
        assertEquals("12号", fields.get("address_info"));
        assertEquals("55", fields.get("manager_id"));
        // Opened from the main screen, info_id is sent empty even though the record holds 9.
        // card_front, empty in the record and never picked, is left out rather than sent.
        assertEquals("", fields.get("info_id"));
        assertFalse(fields.containsKey("card_front"));
        assertEquals(TypeActivity.class.getName(), Screens.nextScreen(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shopWithItsManagerIsSentWithThatManager() throws Exception {
        loginAs(OWNER);
        // SHOP has a single closing brace, at its end, so replace appends manager_id 55 to the
        // record. No manager lookup is answered, so the submitted manager_id must come from the
        // record itself.
        reply(HttpStatic.GET_SHOP_INFO, "{\"status\":200,\"result\":{\"shop\":" + SHOP.replace("}", ",\"manager_id\":\"55\"}") + "}}");
        reply(EDIT, "{\"status\":200,\"msg\":\"提交成功\"}");
        screen = open(MerchantInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), MerchantInfoActivity.class).putExtra("shopId", "101"));
        ((CheckBox) screen.findViewById(R.id.activity_register_user_agreement_check)).setChecked(true);
        submit();
        assertEquals("55", sent(EDIT).fields.get("manager_id"));
        // With nothing edited, the name goes out as loaded.
        assertEquals("蜀香小馆", sent(EDIT).fields.get("name"));
    }

    @Test
    public void deletedPictureAndAgreementAreRequired() throws Exception {
        openFromMain();
        // Deleting the front ID picture hides its delete icon, and submit then names that missing
        // picture, so pictures are checked before the agreement.
        screen.findViewById(R.id.activity_merchant_info_idcard1_delete_iv).performClick();
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.activity_merchant_info_idcard1_delete_iv).getVisibility());
        submit();
        assertEquals("请选择身份证正面照", Screens.toast());

        // A fresh screen restores the pictures, so this submit stops at the unchecked agreement
        // and sends nothing.
        openFromMain();
        submit();
        assertEquals("请同意《服务协议》", Screens.toast());
        assertFalse(wasSent(EDIT));

        ((CheckBox) screen.findViewById(R.id.activity_register_user_agreement_check)).setChecked(true);
        // A refusal shows the server's msg, and the screen stays open for correction.
        reply(EDIT, "{\"status\":400,\"msg\":\"店铺名称已存在\"}");
        submit();
        assertEquals("店铺名称已存在", Screens.toast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void refusedReviewIsCorrectedFromTheAuditRecord() throws Exception {
        loginAs(OWNER);
        // The audit reply holds the shop fields directly in result, not under shop, and is
        // requested with the owner's user_id.
        reply(HttpStatic.CHECKTHEAUDITDATA, "{\"status\":200,\"result\":" + SHOP + "}");
        reply(HttpStatic.GETMANAGER, "{\"status\":200,\"result\":{\"manager_id\":\"55\",\"username\":\"李经理\"}}");
        screen = open(MerchantInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), MerchantInfoActivity.class)
                .putExtra("shopId", "101").putExtra("from", "GoodsRejectActivity"));
        assertEquals("1001", sent(HttpStatic.CHECKTHEAUDITDATA).fields.get("user_id"));
        assertEquals("蜀香小馆", text(R.id.activity_merchant_info_name_edt));
        ((EditText) screen.findViewById(R.id.activity_merchant_info_manager_phone_edt)).setText("13700007777");
        Screens.settle(screen);
        ((CheckBox) screen.findViewById(R.id.activity_register_user_agreement_check)).setChecked(true);
        reply(HttpStatic.GEN + "V2Shop/editShopInfo", "{\"status\":200,\"msg\":\"提交成功\"}");
        submit();
        // Sent from the audit record, info_id carries the record's 9.
        assertEquals("9", sent(EDIT).fields.get("info_id"));
        assertEquals(TypeActivity.class.getName(), Screens.nextScreen(screen));
    }

    @Test
    public void refusedReviewIsSentAgainWithoutRetypingTheManager() throws Exception {
        // No manager lookup is answered here, yet submit still succeeds with the record's own
        // fields.
        loginAs(OWNER);
        reply(HttpStatic.CHECKTHEAUDITDATA, "{\"status\":200,\"result\":" + SHOP + "}");
        screen = open(MerchantInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), MerchantInfoActivity.class)
                .putExtra("shopId", "101").putExtra("from", "GoodsRejectActivity"));
        ((CheckBox) screen.findViewById(R.id.activity_register_user_agreement_check)).setChecked(true);
        reply(EDIT, "{\"status\":200,\"msg\":\"提交成功\"}");
        submit();
        assertEquals("9", sent(EDIT).fields.get("info_id"));
        assertEquals("蜀香小馆", sent(EDIT).fields.get("name"));
        assertEquals(TypeActivity.class.getName(), Screens.nextScreen(screen));
    }

    @Test
    public void addressAndAgreementLinksOpenTheirScreens() throws Exception {
        openFromMain();
        screen.findViewById(R.id.activity_merchant_info_address_rl).performClick();
        // The map screen receives the shop's current latitude as a string extra.
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChoseAddressActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("39.93", map.getStringExtra("latitude"));
        screen.findViewById(R.id.activity_register_user_agreement_tv).performClick();
        Intent agreement = shadowOf(screen).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement link opens AboutUsActivity, tagged with this screen's name in from.
        assertEquals("MerchantInfoActivity", agreement.getStringExtra("from"));
    }
}
