/*
 * Exercises the goods-entry form of a platform sub-account, from the main-screen tile that opens
 * it to the request that submits it. Each test logs in as a sub-account and gets a canned category
 * list. The form is then filled through its picture grid, the attribute screen and the sub-goods
 * screen, which hand their results back to the form before it is submitted. Each OK tap checks the
 * parts in a fixed order and stops at the first missing one with a toast, so nothing is sent until
 * every part is present.
 */
package com.pelmevia.seller.acyivity2.platform_administrator;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.MainActivity;
import com.pelmevia.seller.activity.homepage.goodmanager.AddSubCommodityActivity;
import com.pelmevia.seller.activity.homepage.goodmanager.GoodsAttributeActivity;
import com.pelmevia.seller.commons.HttpStatic;
import com.pelmevia.seller.entitys.ImageBean;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 商品录入 of a platform sub-account whose act codes include 17. */
public class ManagerImportGoodsActivityTest extends JobTest {

    /**
     * Category list the form loads on opening. The reply offers an all entry with id 0 and one
     * real category.
     */
    private static final String CATES = "http://www.shop-api.example/index.php/Home/V2Shop/getGoodsCate";
    /**
     * Goods-entry endpoint. Only the full entry test registers a reply for it, and the validation
     * test checks that it was never called.
     */
    private static final String INPUT = "http://www.shop-api.example/index.php/Home/V3Shop/V3goodsInput";

    @Before
    public void platformSubAccount() throws Exception {
        loginAs("sub_manager", "12");
        reply(CATES, "{\"status\":200,\"result\":[{\"cate_id\":\"0\",\"cate_name\":\"全部\"},{\"cate_id\":\"3\",\"cate_name\":\"水果\"}]}");
    }

    /** Taps the add tile of the main picture grid and picks one picture. */
    private void addPicture(ManagerImportGoodsActivity form) throws Exception {
        GridView grid = form.findViewById(R.id.activity_import_goods_img_gv);
        // The add tile is the grid's last position. With no pictures the count is 1, so last is 0.
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(last, null, grid), last, 0);
        // The picked picture is delivered as the picker's result for the tap just made.
        Screens.answerPictures(form, picture("goods.png"));
    }

    @Test
    public void subAccountsGoodsEntryTileOpensTheForm() throws Exception {
        // With 17 as the only act code, the goods-entry tile is expected at row 0 of the main
        // list.
        reply(HttpStatic.GETACTLIST, "{\"status\":200,\"result\":{\"act_list\":\"17\"}}");
        MainActivity main = open(MainActivity.class);
        assertEquals("2", sent(HttpStatic.GETACTLIST).fields.get("sub_type"));
        Screens.clickRow((RecyclerView) main.findViewById(R.id.activity_main_recy_view), 0);
        assertEquals(ManagerImportGoodsActivity.class.getName(), Screens.nextScreen(main));
    }

    @Test
    public void entryIsCheckedBeforeSending() throws Exception {
        ManagerImportGoodsActivity form = open(ManagerImportGoodsActivity.class);
        assertEquals("不选规格属性，则只能录入一个商品", Screens.text(form, R.id.activity_import_goods_attribute));
        // The taps stop at the name, then the category, then the picture, then the sub-attributes,
        // each with its own toast.
        form.findViewById(R.id.activity_import_goods_ok_btn).performClick();
        assertEquals("请输入商品名称", Screens.toast());
        ((EditText) form.findViewById(R.id.activity_import_goods_name_edt)).setText("红富士苹果");
        form.findViewById(R.id.activity_import_goods_ok_btn).performClick();
        assertEquals("请选择商品类别", Screens.toast());
        ((EditText) form.findViewById(R.id.autocomplete_tv_category_input)).setText("水果");
        form.findViewById(R.id.activity_import_goods_ok_btn).performClick();
        assertEquals("请选择商品图片", Screens.toast());
        addPicture(form);
        form.findViewById(R.id.activity_import_goods_ok_btn).performClick();
        assertEquals("请去设置子属性", Screens.toast());
        // None of the four refused taps reached the server.
        assertFalse(wasSent(INPUT));
    }

    @Test
    public void deletingAPickedPictureKeepsTheOthers() throws Exception {
        ManagerImportGoodsActivity form = open(ManagerImportGoodsActivity.class);
        GridView grid = form.findViewById(R.id.activity_import_goods_img_gv);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // Three pictures fill positions 0 to 2, with the add tile at 3, a count of 4.
        Screens.answerPictures(form, picture("a.png"), picture("b.png"), picture("c.png"));
        // Deleting a.png at position 0 leaves b, c and the add tile, a count of 3. Position 1 is
        // now c.png, so the remaining pictures move up in order.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_image_del_iv).performClick();
        assertEquals(3, grid.getAdapter().getCount());
        assertTrue(((ImageBean) grid.getAdapter().getItem(1)).getImgPath().endsWith("c.png"));
    }

    @Test
    public void subGoodsNeedThePictureFirst() throws Exception {
        ManagerImportGoodsActivity form = open(ManagerImportGoodsActivity.class);
        // Adding sub-goods before any main picture is refused. Once a picture is picked, the same
        // tap opens the sub-goods screen.
        form.findViewById(R.id.activity_import_goods_sub_add).performClick();
        assertEquals("请先选择商品头图", Screens.toast());
        addPicture(form);
        form.findViewById(R.id.activity_import_goods_sub_add).performClick();
        Intent sub = shadowOf(form).getNextStartedActivity();
        assertEquals(AddSubCommodityActivity.class.getName(), sub.getComponent().getClassName());
        // The value is read with a default of 0, so 9999 proves the extra was set under the key
        // named after the sub-goods screen.
        assertEquals(9999, sub.getIntExtra("AddSubCommodityActivity", 0));
    }

    @Test
    public void entersNewGoodsWithAttributeAndSubGoods() throws Exception {
        ManagerImportGoodsActivity form = open(ManagerImportGoodsActivity.class);
        addPicture(form);
        form.findViewById(R.id.activity_import_goods_spec_rl).performClick();
        GoodsAttributeActivity attributes = (GoodsAttributeActivity) Screens.next(form);
        ((GridView) attributes.findViewById(R.id.activity_import_goods_attribute_my_girdview)).performItemClick(null, 1, 1);
        attributes.findViewById(R.id.title_back_img).performClick();
        Screens.returnResult(attributes, form);
        // The chosen attribute name replaces the hint in the attribute row.
        assertEquals("颜色", Screens.text(form, R.id.activity_import_goods_attribute));

        form.findViewById(R.id.activity_import_goods_sub_add).performClick();
        AddSubCommodityActivity sub = (AddSubCommodityActivity) Screens.next(form);
        // Row 0 of the option list takes the value for the chosen attribute.
        ViewGroup options = sub.findViewById(R.id.activity_add_sub_commondity_ll);
        ((EditText) options.getChildAt(0).findViewById(R.id.item_add_sub_commodity_type_content)).setText("红色");
        ((EditText) sub.findViewById(R.id.activity_add_sub_commondity_price_edt)).setText("6.5");
        ((EditText) sub.findViewById(R.id.activity_add_sub_commondity_unit_edt)).setText("斤");
        ((EditText) sub.findViewById(R.id.activity_add_sub_commondity_g_edt)).setText("500");
        // OK stores the sub-goods item on the form. The name and category are filled only
        // afterwards, so their order relative to the sub-goods does not matter.
        sub.findViewById(R.id.activity_add_sub_commondity_ok_btn).performClick();

        ((EditText) form.findViewById(R.id.activity_import_goods_name_edt)).setText("红富士苹果");
        ((EditText) form.findViewById(R.id.autocomplete_tv_category_input)).setText("水果");
        reply(INPUT, "{\"status\":200,\"msg\":\"录入成功\"}");
        form.findViewById(R.id.activity_import_goods_ok_btn).performClick();
        Screens.settle(form);
        // option is a JSON array of the chosen attributes. subgoods carries the price and each
        // attribute name paired with its value.
        assertEquals("[{\"name\":\"颜色\"}]", sent(INPUT).fields.get("option"));
        String subgoods = sent(INPUT).fields.get("subgoods");
        // The sent JSON is the failure message, so a mismatch shows what was actually sent.
        assertTrue(subgoods, subgoods.contains("\"price\":\"6.5\"") && subgoods.contains("\"name\":\"颜色\",\"value\":\"红色\""));
    }

    @Test
    public void formOpensForAShopWithoutCategories() throws Exception {
        // Replaces the @Before category reply with an empty list. The form still opens and shows
        // its default attribute hint.
        reply(CATES, "{\"status\":200,\"result\":[]}");
        ManagerImportGoodsActivity form = open(ManagerImportGoodsActivity.class);
        assertEquals("不选规格属性，则只能录入一个商品", Screens.text(form, R.id.activity_import_goods_attribute));
    }
}
