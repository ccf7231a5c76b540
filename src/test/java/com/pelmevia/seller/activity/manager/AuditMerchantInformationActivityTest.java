/*
 * Tests for the merchant-admission audit screen, opened with shopId and type extras. On create it
 * posts shop_id and user_id to V3_SHOPDETAILS and fills its fields from the reply. Agreeing posts
 * to V3_BUSINESSADMISSION, and rejecting opens a dialog whose reason goes to V3_TURNDOWN. Either
 * way the reply's msg is toasted, and the screen finishes only when the status is 200. Type "1"
 * shows the audit buttons and type "2" hides them.
 */
package com.pelmevia.seller.activity.manager;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 商家入驻的审核页：商家入驻审核（MerchantEntryActivity）列表点一条打开它，MerchantEntryFragment 只带
 * shopId 和 type，所以走 IdentityService（V3Shop）的接口。
 */
public class AuditMerchantInformationActivityTest extends JobTest {

    /**
     * Logs in as manager and registers the details reply before opening, so the request made
     * during create finds it; each test registers its own action reply before calling this.
     */
    private AuditMerchantInformationActivity openShop(String type) throws Exception {
        loginAs(MANAGER);
        // special_licence is left empty while the other image fields hold addresses, and the
        // screen is still expected to open and show its text.
        reply(HttpStatic.V3_SHOPDETAILS, "{\"status\":200,\"result\":{\"shop_id\":\"101\",\"name\":\"蜀香小馆\",\"shop_type\":\"2\",\"cate_name\":\"餐饮\","
                + "\"address\":\"东城区东四北大街\",\"address_info\":\"12号\",\"real_name\":\"王芳\",\"phone\":\"13800001234\","
                + "\"id_card\":\"110101199001011234\",\"manager_name\":\"李强\",\"manager_mobile\":\"13700003001\","
                + "\"hand_card_front\":\"http://www.seller.example/img/h.jpg\",\"card_front\":\"http://www.seller.example/img/f.jpg\","
                + "\"card_back\":\"http://www.seller.example/img/b.jpg\",\"business_licence\":\"http://www.seller.example/img/l.jpg\",\"special_licence\":\"\"}}");
        // shopId picks the shop to fetch and type picks whether audit buttons show; both come from
        // the extras, not from the login.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuditMerchantInformationActivity.class)
                .putExtra("shopId", "101").putExtra("type", type);
        return open(AuditMerchantInformationActivity.class, intent);
    }

    @Test
    public void showsTheShopAndAdmitsIt() throws Exception {
        reply(HttpStatic.V3_BUSINESSADMISSION, "{\"status\":200,\"msg\":\"已同意入驻\"}");
        AuditMerchantInformationActivity screen = openShop("1");
        assertEquals("101", sent(HttpStatic.V3_SHOPDETAILS).fields.get("shop_id"));
        assertEquals("9001", sent(HttpStatic.V3_SHOPDETAILS).fields.get("user_id"));
        // Screens.show gathers the visible text, and passing it as the assert message prints
        // everything on screen when a field is missing.
        String shown = Screens.show(screen);
        assertTrue(shown, shown.contains("蜀香小馆") && shown.contains("餐饮") && shown.contains("东城区东四北大街") && shown.contains("12号")
                && shown.contains("王芳") && shown.contains("13800001234") && shown.contains("110101199001011234") && shown.contains("李强"));

        screen.findViewById(R.id.activity_merchant_information_agree).performClick();
        Screens.settle(screen);
        assertEquals("101", sent(HttpStatic.V3_BUSINESSADMISSION).fields.get("shop_id"));
        assertEquals("9001", sent(HttpStatic.V3_BUSINESSADMISSION).fields.get("user_id"));
        assertEquals("已同意入驻", Screens.toast());
        // A status of 200 ends the screen after the toast.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rejectsWithAReason() throws Exception {
        reply(HttpStatic.V3_TURNDOWN, "{\"status\":200,\"msg\":\"已拒绝入驻\"}");
        AuditMerchantInformationActivity screen = openShop("1");
        screen.findViewById(R.id.activity_merchant_information_blocking).performClick();
        // The reject button opens a dialog; getLatestDialog fetches it so the reason can be typed
        // and confirmed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_blocking_reason)).setText("营业执照过期");
        dialog.findViewById(R.id.dialog_blocking_ok_btn).performClick();
        Screens.settle(screen);
        assertEquals("101", sent(HttpStatic.V3_TURNDOWN).fields.get("shop_id"));
        assertEquals("营业执照过期", sent(HttpStatic.V3_TURNDOWN).fields.get("reason"));
        assertEquals("已拒绝入驻", Screens.toast());
        // Confirming closes the dialog as well as finishing the screen.
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusedAdmissionKeepsTheScreen() throws Exception {
        // A status of 400 still toasts msg but keeps the screen open, unlike the 200 cases above.
        reply(HttpStatic.V3_BUSINESSADMISSION, "{\"status\":400,\"msg\":\"资料不全\"}");
        AuditMerchantInformationActivity screen = openShop("1");
        screen.findViewById(R.id.activity_merchant_information_agree).performClick();
        Screens.settle(screen);
        assertEquals("资料不全", Screens.toast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void auditedShopHasNoAuditButtons() throws Exception {
        AuditMerchantInformationActivity screen = openShop("2");
        // Type "2" hides the button bar, and the shown-text check proves the agree label is gone
        // too.
        assertEquals(View.GONE, screen.findViewById(R.id.activity_merchant_info_ok_btn).getVisibility());
        assertFalse(Screens.show(screen).contains("同意入驻"));
    }
}
