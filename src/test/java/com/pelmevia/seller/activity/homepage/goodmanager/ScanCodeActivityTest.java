/*
 * Drives the barcode scanner screen by calling its analyze callback directly with a code, which
 * stands in for the camera, and then settles pending work. When the scanner is opened from the
 * goods list, a found code sends a scanCode lookup and hands the result to a prefilled import
 * form. A code the server does not find leads to a failure screen that offers manual entry. When
 * it is opened from the import form with a name and brand, a found code must be confirmed in a
 * dialog before the sub-goods screen opens. When the sub-goods screen starts it, the code comes
 * back as an activity result and no lookup is made.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.pelmevia.seller.activity.homepage.goodmanager.GoodManagerActivityTest.API;
import static com.pelmevia.seller.activity.homepage.goodmanager.GoodManagerActivityTest.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The barcode scanner: the camera's decoding is played by calling the screen's analyze callback. */
public class ScanCodeActivityTest extends JobTest {

    /**
     * Canned lookup answer. Its name, brand, cate_name and keywords are the values the prefilled
     * form must show, and its bar_code equals the code the tests decode.
     */
    private static final String FOUND = "{\"status\":200,\"result\":{\"cate_id\":\"7\",\"cate_name\":\"饮料\",\"name\":\"矿泉水\",\"brand\":\"农夫\","
            + "\"bar_code\":\"6901234567890\",\"keywords\":\"水\",\"img\":[],\"details\":[]}}";

    /**
     * Logs in as the owner and queues a category answer before opening, so a getGoodsCate request
     * made by the scanner or the screens it starts gets a reply.
     */
    private ScanCodeActivity openScanner(Intent intent) throws Exception {
        loginAs(OWNER);
        reply(API + "getGoodsCate", "{\"status\":200,\"result\":[{\"cate_id\":\"7\",\"cate_name\":\"饮料\",\"count\":\"1\"}]}");
        return open(ScanCodeActivity.class, intent);
    }

    private static Intent scan() {
        return new Intent(RuntimeEnvironment.getApplication(), ScanCodeActivity.class);
    }

    /**
     * The first callback argument is passed as null because only the decoded text is used here.
     * Settling afterwards lets the lookup reply arrive and any screen start before the test makes
     * its assertions.
     */
    private static void decode(ScanCodeActivity a, String code) throws Exception {
        a.analyzeCallback.onAnalyzeSuccess(null, code);
        Screens.settle(a);
    }

    @Test
    public void knownCodeOpensPrefilledGoodsForm() throws Exception {
        // The "from" extra picks the path; "GoodManagerActivity" leads to the import form.
        ScanCodeActivity a = openScanner(scan().putExtra("from", "GoodManagerActivity"));
        reply(API + "scanCode", FOUND);
        decode(a, "6901234567890");
        // The decoded text goes out unchanged as the bar_code field.
        assertEquals("6901234567890", sent(API + "scanCode").fields.get("bar_code"));
        // The scanner finishes as soon as it has started the form, so it does not stay under it.
        assertTrue(a.isFinishing());
        ImportGoodsActivity form = (ImportGoodsActivity) Screens.next(a);
        assertEquals("矿泉水", Screens.text(form, R.id.activity_import_goods_name_edt));
        assertEquals("农夫", Screens.text(form, R.id.activity_import_goods_brand_edt));
        // The category field is filled with cate_name from the reply, not with cate_id.
        assertEquals("饮料", Screens.text(form, R.id.autocomplete_tv_category_input));
        assertEquals("水", Screens.text(form, R.id.activity_import_goods_keyword_edt));
    }

    @Test
    public void unknownCodeOffersManualEntry() throws Exception {
        ScanCodeActivity a = openScanner(scan().putExtra("from", "GoodManagerActivity"));
        // A status other than 200 counts as not found, whatever message it carries.
        reply(API + "scanCode", "{\"status\":400,\"msg\":\"未找到商品\"}");
        decode(a, "123");
        ScanCodeFailActivity fail = (ScanCodeFailActivity) Screens.next(a);
        fail.findViewById(R.id.activity_scan_code_fail_btn).performClick();
        assertEquals(ImportGoodsActivity.class.getName(), Screens.nextScreen(fail));
        assertTrue(fail.isFinishing());
        assertTrue("the scanner underneath closes too", a.isFinishing());
    }

    @Test
    public void codeOfOtherGoodsIsConfirmedBeforeAddingSubGoods() throws Exception {
        // Here the name extra differs from the name in FOUND while the brand matches, and a
        // confirmation dialog is expected before anything opens.
        ScanCodeActivity a = openScanner(scan().putExtra("from", "ImportGoodsActivity").putExtra("name", "可乐").putExtra("brand", "农夫"));
        // An import form is also opened, so one is running while the scanner handles the code.
        open(ImportGoodsActivity.class);
        reply(API + "scanCode", FOUND);
        decode(a, "6901234567890");
        assertEquals("请确认录入商品名称是否一致",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cash_message_tv)).getText().toString());
        confirm(R.id.dialog_cash_ok_btn);
        assertTrue(a.isFinishing());
        AddSubCommodityActivity sub = (AddSubCommodityActivity) Screens.next(a);
        assertEquals("6901234567890", Screens.text(sub, R.id.activity_add_sub_commondity_goods_code_edt));
        // The sub-goods screen starts with the infinite checkbox ticked, and the scanned code is
        // already in its code field.
        assertTrue(((CheckBox) sub.findViewById(R.id.activitu_add_sub_commodity_infinite)).isChecked());
    }

    @Test
    public void subGoodsTakesScannedBarcode() throws Exception {
        loginAs(OWNER);
        reply(API + "getGoodsCate", "{\"status\":200,\"result\":[{\"cate_id\":\"7\",\"cate_name\":\"饮料\",\"count\":\"1\"}]}");
        open(ImportGoodsActivity.class);
        // The sub-goods screen gets an extra keyed by its own class name, and the scan button on
        // that screen starts the scanner.
        AddSubCommodityActivity sub = open(AddSubCommodityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddSubCommodityActivity.class).putExtra("AddSubCommodityActivity", 9999));
        sub.findViewById(R.id.activity_add_sub_commondity_scan_code_btn).performClick();
        ScanCodeActivity a = (ScanCodeActivity) Screens.next(sub);
        decode(a, "6902");
        assertTrue(a.isFinishing());
        // On this path the scanner only hands the code back, so no scanCode lookup is ever sent.
        assertFalse(wasSent(API + "scanCode"));
        // The scanner's result is delivered to the sub-goods screen, which writes the code into
        // its code field.
        Screens.returnResult(a, sub);
        assertEquals("6902", Screens.text(sub, R.id.activity_add_sub_commondity_goods_code_edt));
    }
}
