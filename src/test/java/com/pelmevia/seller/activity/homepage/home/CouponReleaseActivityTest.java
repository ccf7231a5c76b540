/*
 * Covers the coupon release form. Opened with INTENT "Previews", it is a fresh form. A fixed
 * coupon takes a unit price and a count, and their product is shown as the total hint. A lucky
 * coupon takes a total amount and a count. Both kinds need a usage threshold and an end date that
 * is not in the past; the fields are checked in order, with one toast per missing field. Shop mode
 * posts ShopCoupon/add with the owner's ids, while manager mode adds a shop chooser and posts
 * Manager/add_coupon with shop_id[]. A success opens a share popup whose SMS entry appears only
 * for managers, and closing the popup shows the success toast and finishes. INTENT "Echo" prefills
 * an issued coupon, locks its price and kind, and posts editcoupon.
 */
package com.pelmevia.seller.activity.homepage.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 优惠券发放: AddPromotionSetActivity opens it with INTENT "Previews" and from "shop" or "manager";
 * PromotionSetActivity reopens an issued coupon with INTENT "Echo" and its values.
 */
public class CouponReleaseActivityTest extends JobTest {

    private static final String SHOP_ADD = HttpStatic.GEN + "ShopCoupon/add";
    private static final String MANAGER_ADD = HttpStatic.GEN + "Manager/add_coupon";
    private static final String EDIT = HttpStatic.GEN + "V3Index/editcoupon";
    /**
     * The shop search uses its own fixed address rather than one built from HttpStatic.GEN.
     */
    private static final String SEARCH = "https://www.seller-api.example/index.php/Home/IndexInfo/getBykeywords";
    /**
     * Issue answer. Its title, link and image are what the share popup receives.
     */
    private static final String ISSUED = "{\"status\":200,\"result\":{\"title\":\"鲜果店优惠券\",\"link\":\"http://share.example/c/1\",\"img\":\"\"}}";

    /**
     * "Previews" makes a fresh form, and "from" chooses shop or manager mode.
     */
    private CouponReleaseActivity openRelease(String login, String from) throws Exception {
        loginAs(login);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponReleaseActivity.class)
                .putExtra("INTENT", "Previews").putExtra("from", from);
        return open(CouponReleaseActivity.class, intent);
    }

    private static void type(CouponReleaseActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens the end-date picker and picks the day {@code days} from today. */
    private static void pickEndDate(CouponReleaseActivity activity, int days) {
        activity.findViewById(R.id.activity_coupon_release_end_time_rl).performClick();
        Screens.pickDay(days);
    }

    @Test
    public void unitPriceTypedFromItsPointCountsAsNothingYet() throws Exception {
        CouponReleaseActivity activity = openRelease(OWNER, "shop");
        type(activity, R.id.et_coupon_num, "10");
        // A lone point counts as zero, so 10 × 0 gives 0.0. Then ".5" is read as 0.5, so 10 × 0.5
        // gives 5.0.
        type(activity, R.id.et_simple_price, ".");
        assertEquals("0.0", Screens.text(activity, R.id.et_total_hint));
        type(activity, R.id.et_simple_price, ".5");
        assertEquals("5.0", Screens.text(activity, R.id.et_total_hint));
    }

    @Test
    public void shopReleasesAFixedCouponAndClosesTheShare() throws Exception {
        reply(SHOP_ADD, ISSUED);
        CouponReleaseActivity activity = openRelease(OWNER, "shop");
        assertEquals(View.GONE, activity.findViewById(R.id.activity_appoint_seller).getVisibility());
        type(activity, R.id.et_simple_price, "5");
        type(activity, R.id.et_coupon_num, "10");
        // 5 × 10 is shown as 50.0 with one decimal, while money is still sent as the typed "5".
        assertEquals("50.0", Screens.text(activity, R.id.et_total_hint));
        type(activity, R.id.activity_coupon_release_full_edt, "50");
        pickEndDate(activity, 0);
        String today = Screens.day(0);
        assertEquals(today, Screens.text(activity, R.id.activity_coupon_release_end_time_tv));
        activity.findViewById(R.id.activity_coupon_release_ok_btn).performClick();
        Screens.settle(activity);
        java.util.Map<String, String> sent = sent(SHOP_ADD).fields;
        assertEquals("101", sent.get("shop_id"));
        // user_id 1001 and shop_id 101 come from the owner login.
        assertEquals("1001", sent.get("user_id"));
        assertEquals("fixed", sent.get("type"));
        assertEquals("5", sent.get("money"));
        assertEquals("10", sent.get("number"));
        assertEquals("50", sent.get("condition"));
        // validity is the picked day, in the same form as Screens.day.
        assertEquals(today, sent.get("validity"));

        View share = Screens.popup().getContentView();
        assertEquals("5", Screens.text(share, R.id.coupon_price));
        // The popup builds its limit text from the threshold typed earlier.
        assertEquals("满50可用", Screens.text(share, R.id.coupon_limit));
        assertEquals(View.GONE, share.findViewById(R.id.share_sms_layout).getVisibility());
        // The success toast and the finishing come only when the share popup is closed, not when
        // the reply arrives.
        share.findViewById(R.id.btn_cancel).performClick();
        assertEquals("发放成功", Screens.toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void luckyCouponIsCheckedFieldByFieldAndARefusalIsShown() throws Exception {
        reply(SHOP_ADD, "{\"status\":400,\"msg\":\"余额不足\"}");
        CouponReleaseActivity activity = openRelease(OWNER, "shop");
        // Choosing lucky swaps the fixed fields for the lucky ones.
        activity.findViewById(R.id.activity_coupon_release_luck_rb).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.luck_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fixed_layout).getVisibility());
        View ok = activity.findViewById(R.id.activity_coupon_release_ok_btn);
        ok.performClick();
        // The checks stop at the first empty field, so each toast names one field at a time.
        assertEquals("请填写总金额", Screens.toast());
        type(activity, R.id.activity_coupon_release_fee_edt, "100");
        // Typing 0 as the count clears the field, so the count check still fails.
        type(activity, R.id.activity_coupon_release_num_edt, "0");
        assertEquals("", Screens.text(activity, R.id.activity_coupon_release_num_edt));
        ok.performClick();
        assertEquals("请填写数量", Screens.toast());
        type(activity, R.id.activity_coupon_release_num_edt, "10");
        ok.performClick();
        assertEquals("请填写使用条件", Screens.toast());
        type(activity, R.id.activity_coupon_release_full_edt, "200");
        // A day a year back is refused on picking and the label goes back to its prompt, so the
        // date check fails too.
        pickEndDate(activity, -365);
        assertEquals("请选择截止日期", Screens.text(activity, R.id.activity_coupon_release_end_time_tv));
        ok.performClick();
        assertEquals("请选择有效期", Screens.toast());
        assertFalse(wasSent(SHOP_ADD));

        pickEndDate(activity, 365);
        ok.performClick();
        Screens.settle(activity);
        assertEquals("luck", sent(SHOP_ADD).fields.get("type"));
        // For a lucky coupon, money carries the total amount.
        assertEquals("100", sent(SHOP_ADD).fields.get("money"));
        assertEquals("余额不足", Screens.toast());
        // A refusal shows the server message and keeps the form open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void managerReleasesToChosenShopsAndOpensTheSmsList() throws Exception {
        reply(MANAGER_ADD, ISSUED);
        reply(SEARCH, "{\"status\":200,\"result\":{\"shop\":[{\"shop_id\":\"101\",\"name\":\"鲜果店\",\"address\":\"幸福路8号\"}]}}");
        CouponReleaseActivity activity = openRelease(MANAGER, "manager");
        // The appointed-shops section is shown only in manager mode.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_appoint_seller).getVisibility());
        activity.findViewById(R.id.activity_promotion_set_add_platform_checkbox_business_view).performClick();
        Dialog shops = ShadowDialog.getLatestDialog();
        ((EditText) shops.findViewById(R.id.dialog_platform_promotion_search)).setText("鲜果");
        Screens.settle(activity);
        assertEquals("鲜果", sent(SEARCH).fields.get("keywords"));
        assertEquals("1", sent(SEARCH).fields.get("type"));
        ((ViewGroup) shops.findViewById(R.id.dialog_platform_promotion_ll)).getChildAt(0).performClick();
        shops.findViewById(R.id.dialog_platform_promotion_ok).performClick();
        assertTrue(((CheckBox) activity.findViewById(R.id.activity_promotion_set_add_platform_checkbox_business_custom)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.activity_promotion_set_add_platform_business_checkbox_1)).isChecked());

        type(activity, R.id.et_simple_price, "3");
        type(activity, R.id.et_coupon_num, "20");
        type(activity, R.id.activity_coupon_release_full_edt, "30");
        pickEndDate(activity, 365);
        activity.findViewById(R.id.activity_coupon_release_ok_btn).performClick();
        Screens.settle(activity);
        // The chosen shop's id goes as shop_id[], and user_id 9001 comes from the manager login.
        assertEquals("101", sent(MANAGER_ADD).fields.get("shop_id[]"));
        assertEquals("9001", sent(MANAGER_ADD).fields.get("user_id"));
        assertEquals("3", sent(MANAGER_ADD).fields.get("money"));

        View sms = Screens.popup().getContentView().findViewById(R.id.share_sms_layout);
        assertEquals(View.VISIBLE, sms.getVisibility());
        // The SMS entry starts the recipient picker.
        sms.performClick();
        assertEquals(CouponBookActivity.class.getName(), Screens.nextScreen(activity));
    }

    @Test
    public void issuedCouponIsResubmittedWithItsValues() throws Exception {
        reply(EDIT, ISSUED);
        loginAs(OWNER);
        // The "Echo" extras carry the coupon's id, kind, price, count, threshold and end date, and
        // the form is prefilled from them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponReleaseActivity.class)
                .putExtra("INTENT", "Echo").putExtra("ID", "55").putExtra("TYPE", "fixed").putExtra("PRICE", "5")
                .putExtra("NUM", "10").putExtra("CONDITION", "50").putExtra("TIME", "2030-01-01");
        CouponReleaseActivity activity = open(CouponReleaseActivity.class, intent);
        assertEquals("5", Screens.text(activity, R.id.et_simple_price));
        // The price field cannot take focus and the lucky choice is hidden, so neither price nor
        // kind can change.
        assertFalse(activity.findViewById(R.id.et_simple_price).isFocusable());
        assertEquals(View.GONE, activity.findViewById(R.id.activity_coupon_release_luck_rb).getVisibility());
        type(activity, R.id.activity_coupon_release_full_edt, "60");
        activity.findViewById(R.id.activity_coupon_release_ok_btn).performClick();
        Screens.settle(activity);
        // coupon_id comes from ID. validity stays the TIME extra because no day was picked. Only
        // condition takes the edited 60, and number stays at NUM.
        assertEquals("55", sent(EDIT).fields.get("coupon_id"));
        assertEquals("2030-01-01", sent(EDIT).fields.get("validity"));
        assertEquals("60", sent(EDIT).fields.get("condition"));
        assertEquals("10", sent(EDIT).fields.get("number"));
    }
}
