/*
 * Exercises the promotion editor in two roles: the owner's reduction and discount rows when INTENT
 * is 1, and the manager's platform promotion with shop and goods targets when INTENT is 3. Each is
 * either added (STATE 1, posted to ADD) or edited (STATE 2, posted to EDIT with the stored values
 * passed as extras). Tests fill fields with type, choose dates with pick, and press the title's
 * right text through save, which settles and returns the resulting toast. SEARCH answers the
 * shop-picker dialog, whose chosen shops join the list on the form.
 */
package com.pelmevia.seller.activity.homepage.shopset;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.entitys.PromotionGoodsBean;
import com.pelmevia.seller.entitys.PromotionShopBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddPromotionSetActivityTest extends JobTest {

    /**
     * reply, sent and wasSent match on these exact addresses.
     */
    private static final String ADD = "https://www.seller-api.example/index.php/Home/V3Index/promotion_Settings";
    private static final String EDIT = "https://www.seller-api.example/index.php/Home/V3Index/saveSales";
    private static final String SEARCH = "https://www.seller-api.example/index.php/Home/IndexInfo/getBykeywords";

    /** The intent PromotionSetActivity's add button gives (mode 1 after its list has loaded). */
    private static Intent adding(int mode) {
        // STATE 1 selects adding; INTENT chooses the owner form (1) or the platform form (3).
        return new Intent(RuntimeEnvironment.getApplication(), AddPromotionSetActivity.class)
                .putExtra("INTENT", mode).putExtra("STATE", 1).putExtra("GOODSID", "");
    }

    /** Taps a date label and picks the day {@code days} from today on its picker. */
    private static void pick(AddPromotionSetActivity add, int label, int days) {
        // The picker opens from the label's click, so pickDay must follow it. days may be negative
        // to choose a past day.
        add.findViewById(label).performClick();
        Screens.pickDay(days);
    }

    private static void type(AddPromotionSetActivity add, int id, String text) {
        ((EditText) add.findViewById(id)).setText(text);
    }

    private String save(AddPromotionSetActivity add) throws Exception {
        add.findViewById(R.id.title_right_text).performClick();
        // Lets the request answer before the toast is read. When validation fails no request is
        // made, and the toast is the validation message.
        Screens.settle(add);
        return Screens.toast();
    }

    @Test
    public void ownerAddsAShopWidePromotion() throws Exception {
        loginAs(OWNER);
        reply(ADD, "{\"status\":200,\"msg\":\"添加成功\",\"result\":{\"img\":\"\",\"link\":\"https://m.example/p/8\",\"title\":\"满100减20\"}}");
        AddPromotionSetActivity add = open(AddPromotionSetActivity.class, adding(1));
        assertEquals(View.VISIBLE, add.findViewById(R.id.activity_promotion_set_add_view1).getVisibility());
        // Row 1 is full reduction: front is the threshold sent as condition, and after is the
        // amount sent as discontent.
        type(add, R.id.activity_promotion_set_add_front_1, "100");
        type(add, R.id.activity_promotion_set_add_after_1, "20");
        pick(add, R.id.activity_promotion_set_add_start_time, 0);
        pick(add, R.id.activity_promotion_set_add_end_time, 365);
        assertEquals("添加成功", save(add));
        assertEquals("1001", sent(ADD).fields.get("user_id"));
        assertEquals("101", sent(ADD).fields.get("shop_id"));
        assertEquals("1", sent(ADD).fields.get("type"));
        assertEquals("100", sent(ADD).fields.get("condition"));
        assertEquals("20", sent(ADD).fields.get("discontent"));
        // Dates are sent in the same text the labels show, so they are compared with the labels
        // rather than with fixed strings.
        assertEquals(Screens.text(add, R.id.activity_promotion_set_add_start_time), sent(ADD).fields.get("add_time"));
        assertEquals(Screens.text(add, R.id.activity_promotion_set_add_end_time), sent(ADD).fields.get("end_time"));
        // An owner's shop-wide promotion sends neither goods_id nor target; both come only from
        // the platform form.
        assertFalse(sent(ADD).fields.containsKey("goods_id"));
        assertFalse(sent(ADD).fields.containsKey("target"));
        Screens.popup();
    }

    @Test
    public void incompletePromotionIsRefused() throws Exception {
        loginAs(OWNER);
        AddPromotionSetActivity add = open(AddPromotionSetActivity.class, adding(1));
        // Checks run in order: start time, end time, then amounts. Each correction reveals the
        // next message.
        assertEquals("请选择开始时间", save(add));
        pick(add, R.id.activity_promotion_set_add_start_time, 365);
        assertEquals("请选择结束时间", save(add));
        // An end a year before the chosen start is rejected at pick time. The toast appears and
        // the label keeps its placeholder.
        pick(add, R.id.activity_promotion_set_add_end_time, -365);
        assertEquals("请重新选择日期", Screens.toast());
        assertEquals("结束日期", Screens.text(add, R.id.activity_promotion_set_add_end_time));
        // 730 days ahead lies after the start picked at 365, so this end is accepted.
        pick(add, R.id.activity_promotion_set_add_end_time, 730);
        type(add, R.id.activity_promotion_set_add_front_1, "100");
        // A threshold without an amount is still incomplete.
        assertEquals("请输入满减金额", save(add));
        assertFalse(wasSent(ADD));
    }

    @Test
    public void typingARowSelectsItsType() throws Exception {
        loginAs(OWNER);
        reply(ADD, "{\"status\":301,\"msg\":\"已有进行中的促销\"}");
        AddPromotionSetActivity add = open(AddPromotionSetActivity.class, adding(1));
        // Typing in row 3 checks its box, unchecks row 1 and clears row 1's text, so the 100 typed
        // here reads empty afterwards and only row 3's values are sent.
        type(add, R.id.activity_promotion_set_add_front_1, "100");
        type(add, R.id.activity_promotion_set_add_front_3, "3");
        type(add, R.id.activity_promotion_set_add_after_3, "8.5");
        assertTrue(((android.widget.CheckBox) add.findViewById(R.id.activity_promotion_set_add_checkbox_3)).isChecked());
        assertFalse(((android.widget.CheckBox) add.findViewById(R.id.activity_promotion_set_add_checkbox_1)).isChecked());
        assertEquals("", Screens.text(add, R.id.activity_promotion_set_add_front_1));
        pick(add, R.id.activity_promotion_set_add_start_time, 0);
        pick(add, R.id.activity_promotion_set_add_end_time, 365);
        // A 301 answer still shows its msg and, as asserted below, closes the screen just as a
        // success does.
        assertEquals("已有进行中的促销", save(add));
        assertEquals("3", sent(ADD).fields.get("type"));
        assertEquals("3", sent(ADD).fields.get("condition"));
        assertEquals("8.5", sent(ADD).fields.get("discontent"));
        assertTrue(add.isFinishing());
    }

    @Test
    public void ownerEditsAPromotion() throws Exception {
        loginAs(OWNER);
        reply(EDIT, "{\"status\":200,\"msg\":\"修改成功\"}");
        // Edit mode reads the stored promotion from extras. Its dates arrive in year, month and
        // day character format and are shown and sent dash-separated, with two spaces before the
        // time.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPromotionSetActivity.class)
                .putExtra("INTENT", 1).putExtra("STATE", 2).putExtra("SP_ID", "7").putExtra("TYPE", "1")
                .putExtra("SHOP_ID", "101").putExtra("CONDITION", "100").putExtra("DISCONTENT", "20")
                .putExtra("ADD_TIME", "2024年05月01日 10:00").putExtra("END_TIME", "2024年05月31日 22:00")
                .putExtra("GOODSID", "").putExtra("SHOP_LIST", new ArrayList<PromotionShopBean>())
                .putExtra("GOODS_LIST", new ArrayList<PromotionGoodsBean>());
        AddPromotionSetActivity add = open(AddPromotionSetActivity.class, intent);
        assertEquals("100", Screens.text(add, R.id.activity_promotion_set_add_front_1));
        assertEquals("20", Screens.text(add, R.id.activity_promotion_set_add_after_1));
        assertEquals("2024-05-01  10:00", Screens.text(add, R.id.activity_promotion_set_add_start_time));
        // Only the amount changes, to 30; the other fields are sent again as loaded, with sp_id
        // naming the promotion.
        type(add, R.id.activity_promotion_set_add_after_1, "30");
        assertEquals("修改成功", save(add));
        assertEquals("7", sent(EDIT).fields.get("sp_id"));
        assertEquals("101", sent(EDIT).fields.get("shop_id"));
        assertEquals("1", sent(EDIT).fields.get("type"));
        assertEquals("100", sent(EDIT).fields.get("condition"));
        assertEquals("30", sent(EDIT).fields.get("discontent"));
        assertEquals("2024-05-01  10:00", sent(EDIT).fields.get("add_time"));
        assertEquals("2024-05-31  22:00", sent(EDIT).fields.get("end_time"));
        assertTrue(add.isFinishing());
    }

    @Test
    public void platformDiscountForChosenShops() throws Exception {
        // The platform form is used with the manager login.
        loginAs(MANAGER);
        reply(SEARCH, "{\"status\":200,\"result\":{\"shop\":[{\"id\":\"301\",\"shop_id\":\"101\",\"name\":\"一号店\",\"address\":\"建国路1号\"},"
                + "{\"id\":\"302\",\"shop_id\":\"102\",\"name\":\"二号店\",\"address\":\"建国路2号\"}]}}");
        reply(ADD, "{\"status\":200,\"msg\":\"添加成功\",\"result\":{\"img\":\"\",\"link\":\"\",\"title\":\"折扣\"}}");
        AddPromotionSetActivity add = open(AddPromotionSetActivity.class, adding(3));
        // INTENT 3 shows the platform section, view2, instead of the owner rows.
        assertEquals(View.VISIBLE, add.findViewById(R.id.activity_promotion_set_add_view2).getVisibility());
        // Choosing platform mode 2 uses its front field for the 8.5 discount and sends type 6.
        add.findViewById(R.id.activity_promotion_set_add_platform_mode_checkbox_2).performClick();
        type(add, R.id.activity_promotion_set_add_platform_mode_front_2, "8.5");
        // Custom shops are chosen and goods option 1 is checked; that option later sends -1 as
        // goods_id[0].
        add.findViewById(R.id.activity_promotion_set_add_platform_checkbox_business_custom).performClick();
        add.findViewById(R.id.activity_promotion_set_add_platform_goods_checkbox_1).performClick();

        // Opens the shop-picker dialog. Typing a keyword sends a SEARCH with keywords and type 1.
        add.findViewById(R.id.activity_promotion_set_add_platform_checkbox_business_view).performClick();
        Dialog shops = ShadowDialog.getLatestDialog();
        ((EditText) shops.findViewById(R.id.dialog_platform_promotion_search)).setText("店");
        // Lets the search reply fill the dialog's result list.
        Screens.settle(add);
        assertEquals("店", sent(SEARCH).fields.get("keywords"));
        assertEquals("1", sent(SEARCH).fields.get("type"));
        ((LinearLayout) shops.findViewById(R.id.dialog_platform_promotion_ll)).getChildAt(1).performClick();
        assertEquals("已添加店铺1", ((TextView) shops.findViewById(R.id.dialog_platform_promotion_shop_num)).getText().toString());
        shops.findViewById(R.id.dialog_platform_promotion_ok).performClick();
        // Confirming closes the dialog and keeps the choice for saving.
        assertFalse(shops.isShowing());

        pick(add, R.id.activity_promotion_set_add_start_time, 0);
        pick(add, R.id.activity_promotion_set_add_end_time, 365);
        assertEquals("添加成功", save(add));
        assertEquals("6", sent(ADD).fields.get("type"));
        assertEquals("8.5", sent(ADD).fields.get("discontent"));
        // target 3 goes with custom shops. The chosen shop's id 302, not its shop_id 102, is sent
        // as shop_id[0].
        assertEquals("3", sent(ADD).fields.get("target"));
        assertEquals("302", sent(ADD).fields.get("shop_id[0]"));
        assertEquals("-1", sent(ADD).fields.get("goods_id[0]"));
    }

    @Test
    public void managerAddsAShopWhenEditing() throws Exception {
        loginAs(MANAGER);
        reply(SEARCH, "{\"status\":200,\"result\":{\"shop\":[{\"id\":\"302\",\"shop_id\":\"102\",\"name\":\"二号店\",\"address\":\"建国路2号\"}]}}");
        ArrayList<PromotionShopBean> shops = new ArrayList<>();
        // The existing target list arrives as an extra holding shop 301.
        shops.add(new Gson().fromJson("{\"id\":\"301\",\"shop_id\":\"101\",\"name\":\"一号店\",\"address\":\"建国路1号\"}", PromotionShopBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPromotionSetActivity.class)
                .putExtra("INTENT", 3).putExtra("STATE", 2).putExtra("SP_ID", "9").putExtra("TYPE", "6")
                .putExtra("SHOP_ID", "").putExtra("CONDITION", " ").putExtra("DISCONTENT", "8.5")
                .putExtra("ADD_TIME", "2024年05月01日 10:00").putExtra("END_TIME", "2024年05月31日 22:00")
                .putExtra("GOODSID", "").putExtra("SHOP_LIST", shops).putExtra("GOODS_LIST", new ArrayList<PromotionGoodsBean>());
        AddPromotionSetActivity add = open(AddPromotionSetActivity.class, intent);
        add.findViewById(R.id.activity_promotion_set_add_platform_checkbox_business_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_platform_promotion_search)).setText("店");
        Screens.settle(add);
        ((LinearLayout) dialog.findViewById(R.id.dialog_platform_promotion_ll)).getChildAt(0).performClick();
        dialog.findViewById(R.id.dialog_platform_promotion_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, ((RecyclerView) add.findViewById(R.id.recyclerview_shop_list)).getAdapter().getItemCount());
    }

    @Test
    public void platformGoodsNeedExactlyOneShop() throws Exception {
        loginAs(MANAGER);
        AddPromotionSetActivity add = open(AddPromotionSetActivity.class, adding(3));
        // Goods cannot be chosen before any shop is.
        add.findViewById(R.id.activity_promotion_set_add_platform_checkbox_goods_view).performClick();
        assertEquals("请先选择商家", Screens.toast());
        // With business option 1 checked, custom goods are refused by the toast below; goods
        // option 1 stays checked and the custom box stays unchecked.
        add.findViewById(R.id.activity_promotion_set_add_platform_business_checkbox_1).performClick();
        add.findViewById(R.id.activity_promotion_set_add_platform_checkbox_goods_custom).performClick();
        assertEquals("选中多个商家后无法选择自定义商品", Screens.toast());
        assertTrue(((android.widget.CheckBox) add.findViewById(R.id.activity_promotion_set_add_platform_goods_checkbox_1)).isChecked());
        assertFalse(((android.widget.CheckBox) add.findViewById(R.id.activity_promotion_set_add_platform_checkbox_goods_custom)).isChecked());
    }

    @Test
    public void ownerPreviewsTheCoupons() throws Exception {
        loginAs(OWNER);
        AddPromotionSetActivity add = open(AddPromotionSetActivity.class, adding(1));
        // The coupon view starts the coupon screen in preview mode, with INTENT Previews and from
        // shop.
        add.findViewById(R.id.activity_promotion_set_coupon_view).performClick();
        Intent coupons = shadowOf(add).getNextStartedActivity();
        assertEquals(com.pelmevia.seller.activity.homepage.home.CouponReleaseActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals("Previews", coupons.getStringExtra("INTENT"));
        assertEquals("shop", coupons.getStringExtra("from"));
    }
}
