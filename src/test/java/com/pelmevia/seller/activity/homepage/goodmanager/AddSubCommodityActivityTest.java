/*
 * Drives AddSubCommodityActivity, the screen for one sub-goods of the goods form. Every test opens
 * ImportGoodsActivity first, because a confirmed sub-goods lands in that form's mSubCommodityList,
 * which the tests read. Confirming checks the fields in a set order and shows a toast for the
 * first one missing; the screen finishes only when all checks pass. Loaded goods come from a
 * HttpStatic.GOODSDETAILS reply written before the form opens. Edits reach the server only when
 * the form itself is confirmed, which posts to FRESH_SALE.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;
import com.pelmevia.seller.entitys.ImageBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.pelmevia.seller.activity.homepage.goodmanager.GoodManagerActivityTest.API;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Entering and changing one sub-goods (price, unit, stock, weight, spec values) of the goods form. */
public class AddSubCommodityActivityTest extends JobTest {

    /**
     * Endpoint the goods form posts to when it saves goods that were loaded by id.
     */
    private static final String FRESH_SALE = "http://www.shop-api.example/index.php/Home/V3Shop/freshSaleNew";

    /**
     * Logs in the owner and writes one category (7, 饮料) before opening, so the form's category
     * request finds a reply.
     */
    private ImportGoodsActivity openForm(Intent intent) throws Exception {
        loginAs(OWNER);
        reply(API + "getGoodsCate", "{\"status\":200,\"result\":[{\"cate_id\":\"7\",\"cate_name\":\"饮料\",\"count\":\"1\"}]}");
        return open(ImportGoodsActivity.class, intent);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void subGoodsFormIsChecked() throws Exception {
        ImportGoodsActivity goods = openForm(new Intent(RuntimeEnvironment.getApplication(), ImportGoodsActivity.class));
        // Choosing the preset at position 1 gives the sub-goods screen one option row, 颜色, that
        // must be filled in.
        goods.findViewById(R.id.activity_import_goods_spec_rl).performClick();
        GoodsAttributeActivity attributes = (GoodsAttributeActivity) Screens.next(goods);
        ((GridView) attributes.findViewById(R.id.activity_import_goods_attribute_my_girdview)).performItemClick(null, 1, 1);
        attributes.findViewById(R.id.title_back_img).performClick();

        AddSubCommodityActivity a = open(AddSubCommodityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddSubCommodityActivity.class).putExtra("AddSubCommodityActivity", 9999));
        String shown = Screens.show(a);
        assertTrue(shown, shown.contains("添加子商品\n  0/5\n  颜色\n"));
        // Checks run in this order: option value, price, unit, stock, weight. Each tap stops at
        // the first missing field.
        a.findViewById(R.id.activity_add_sub_commondity_ok_btn).performClick();
        assertEquals("必填项不能为空", Screens.toast());
        ViewGroup options = a.findViewById(R.id.activity_add_sub_commondity_ll);
        ((EditText) options.getChildAt(0).findViewById(R.id.item_add_sub_commodity_type_content)).setText("蓝色");
        a.findViewById(R.id.activity_add_sub_commondity_ok_btn).performClick();
        assertEquals("请输入商品价格", Screens.toast());
        type(a, R.id.activity_add_sub_commondity_price_edt, "3");
        a.findViewById(R.id.activity_add_sub_commondity_ok_btn).performClick();
        assertEquals("请输入单位", Screens.toast());
        type(a, R.id.activity_add_sub_commondity_unit_edt, "瓶");
        // The infinite-stock box starts checked; tapping it clears the box, which makes a stock
        // number required.
        a.findViewById(R.id.activitu_add_sub_commodity_infinite).performClick();
        a.findViewById(R.id.activity_add_sub_commondity_ok_btn).performClick();
        assertEquals("请输入库存", Screens.toast());
        type(a, R.id.activitu_add_sub_commodity_stock_edt, "20");
        a.findViewById(R.id.activity_add_sub_commondity_ok_btn).performClick();
        assertEquals("请输入重量", Screens.toast());
        type(a, R.id.activity_add_sub_commondity_g_edt, "800");
        // Typing kilograms clears the grams field, so only one weight unit is kept.
        type(a, R.id.activity_add_sub_commondity_kg_edt, "1.5");
        assertEquals("grams and kilograms exclude each other", "", Screens.text(a, R.id.activity_add_sub_commondity_g_edt));
        assertFalse(a.isFinishing());
        // Nothing reaches the form's list while any check fails.
        assertEquals(0, goods.mSubCommodityList.size());

        a.findViewById(R.id.activity_add_sub_commondity_ok_btn).performClick();
        assertTrue(a.isFinishing());
        assertEquals(1, goods.mSubCommodityList.size());
        // The kilograms are kept as grams: 1.5 × 1000 = 1500.0.
        assertEquals("20 1500.0 蓝色", goods.mSubCommodityList.get(0).getStock() + " " + goods.mSubCommodityList.get(0).getWeight()
                + " " + goods.mSubCommodityList.get(0).getOption().get(0).getValue());
    }

    @Test
    public void changesAndRemovesLoadedSubGoods() throws Exception {
        // One loaded sub-goods with stock 30, weight 550 and a surcharge of type 2 priced 0.5; the
        // screen shows that surcharge in its packing field.
        reply(HttpStatic.GOODSDETAILS, "{\"status\":200,\"result\":{\"goods_id\":\"501\",\"parent_goods_id\":\"500\",\"cate_id\":\"7\",\"cate_name\":\"饮料\","
                + "\"name\":\"矿泉水\",\"brand\":\"农夫\",\"keywords\":\"\",\"return_period\":\"7\",\"option\":[],"
                + "\"subgoods\":[{\"goods_id\":\"501\",\"bar_code\":\"6901\",\"price\":\"2.00\",\"unit\":\"瓶\",\"stock\":\"30\",\"weight\":\"550\",\"subimg\":[\"http://img.example/s.jpg\"],"
                + "\"surcharges\":[{\"type\":\"2\",\"price\":\"0.5\"}],\"option\":[]}],"
                + "\"img\":[\"http://img.example/a.jpg\"],\"details\":[]}}");
        ImportGoodsActivity goods = openForm(new Intent(RuntimeEnvironment.getApplication(), ImportGoodsActivity.class).putExtra("id", "501"));
        ListView subs = goods.findViewById(R.id.activity_import_goods_listview);
        // Tapping the row's view opens the sub-goods screen for that row.
        subs.getChildAt(0).findViewById(R.id.item_import_goods_view).performClick();
        AddSubCommodityActivity a = (AddSubCommodityActivity) Screens.next(goods);
        // Pausing and stopping the form mirrors it going to the background. The restart and resume
        // below make it redraw with the changed sub-goods.
        Screens.controller(goods).pause().stop();
        assertEquals("2.00", Screens.text(a, R.id.activity_add_sub_commondity_price_edt));
        assertEquals("30", Screens.text(a, R.id.activitu_add_sub_commodity_stock_edt));
        // Because a stock number was loaded, the infinite box stays unchecked.
        assertFalse(((CheckBox) a.findViewById(R.id.activitu_add_sub_commodity_infinite)).isChecked());
        // The loaded weight of 550 fills the grams field.
        assertEquals("550", Screens.text(a, R.id.activity_add_sub_commondity_g_edt));
        assertEquals("0.5", Screens.text(a, R.id.activity_add_sub_commondity_packing_edt));
        type(a, R.id.activity_add_sub_commondity_price_edt, "2.50");
        a.findViewById(R.id.activity_add_sub_commondity_ok_btn).performClick();
        assertTrue(a.isFinishing());
        Screens.controller(goods).restart().resume();
        Screens.settle(goods);
        String shown = Screens.show(goods);
        // The form's row now shows the changed price, 2.50.
        assertTrue(shown, shown.contains("条码 6901\n  2.50元/瓶     今日库存 30\n"));

        // Removing the only sub-goods leaves the form with none, so confirming fails at the
        // sub-goods check.
        subs.getChildAt(0).findViewById(R.id.item_import_goods_delete).performClick();
        assertEquals(0, subs.getAdapter().getCount());
        goods.findViewById(R.id.activity_import_goods_ok_btn).performClick();
        assertEquals("请去设置子属性", Screens.toast());
    }

    @Test
    public void keepsPurchasePriceAndStockAlertOfSubGoods() throws Exception {
        reply(HttpStatic.GOODSDETAILS, "{\"status\":200,\"result\":{\"goods_id\":\"501\",\"parent_goods_id\":\"500\",\"cate_id\":\"7\",\"cate_name\":\"饮料\","
                + "\"name\":\"矿泉水\",\"brand\":\"农夫\",\"keywords\":\"\",\"return_period\":\"7\",\"option\":[],"
                + "\"subgoods\":[{\"goods_id\":\"501\",\"bar_code\":\"6901\",\"price\":\"2.00\",\"cost\":\"1.20\",\"unit\":\"瓶\",\"stock\":\"30\",\"stock_alert\":\"5\","
                + "\"weight\":\"550\",\"subimg\":[\"http://img.example/s.jpg\"],\"surcharges\":[],\"option\":[]}],"
                + "\"img\":[\"http://img.example/a.jpg\"],\"details\":[]}}");
        ImportGoodsActivity goods = openForm(new Intent(RuntimeEnvironment.getApplication(), ImportGoodsActivity.class).putExtra("id", "501"));
        ((ListView) goods.findViewById(R.id.activity_import_goods_listview)).getChildAt(0).findViewById(R.id.item_import_goods_view).performClick();
        AddSubCommodityActivity a = (AddSubCommodityActivity) Screens.next(goods);
        // The loaded stock_alert of 5 is shown in the oos field.
        assertEquals("5", Screens.text(a, R.id.activity_add_sub_commondity_oos_edt));
        type(a, R.id.activity_add_sub_commondity_purchase_price_edt, "1.50");
        type(a, R.id.activity_add_sub_commondity_oos_edt, "8");
        // Confirms the sub-goods first; this tap posts nothing by itself.
        a.findViewById(R.id.activity_add_sub_commondity_ok_btn).performClick();
        // Written after the sub-goods is confirmed but before the form's button, which is the only
        // tap that posts.
        reply(FRESH_SALE, "{\"status\":200,\"msg\":\"修改成功\"}");
        goods.findViewById(R.id.activity_import_goods_ok_btn).performClick();
        Screens.settle(goods);
        // of joins the named fields with spaces, so the posted cost and stock_alert read as the
        // edited values.
        assertEquals("1.50 8", GoodManagerActivityTest.of(sent(FRESH_SALE).fields, "cost", "stock_alert"));
    }

    @Test
    public void keepsCompressedPicturesAndRemovesTheTappedOne() throws Exception {
        // No attribute is chosen on this form, so the sub-goods screen has no option row to fill.
        ImportGoodsActivity goods = openForm(new Intent(RuntimeEnvironment.getApplication(), ImportGoodsActivity.class));
        AddSubCommodityActivity a = open(AddSubCommodityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddSubCommodityActivity.class).putExtra("AddSubCommodityActivity", 9999));
        GridView grid = a.findViewById(R.id.activity_add_sub_commondity_gv);
        // With no pictures yet, the add cell is at position 0.
        grid.performItemClick(null, 0, 0);
        // c.png is the large noise picture, which the compressor rewrites.
        Screens.answerPictures(a, picture("a.png"), picture("b.png"), bigPicture("c.png"));
        // Deleting position 1 drops b.png, leaving a.png, c.png and the add cell at position 2.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.item_image_del_iv).performClick();
        grid.performItemClick(null, 2, 0);
        Screens.answerPictures(a, picture("d.png"));
        // Deletes d.png again, so only a.png and c.png stay.
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.item_image_del_iv).performClick();
        type(a, R.id.activity_add_sub_commondity_price_edt, "3");
        type(a, R.id.activity_add_sub_commondity_unit_edt, "瓶");
        type(a, R.id.activity_add_sub_commondity_g_edt, "500");
        a.findViewById(R.id.activity_add_sub_commondity_ok_btn).performClick();
        List<ImageBean> kept = goods.mSubCommodityList.get(0).getFileList();
        assertEquals(2, kept.size());
        assertTrue(kept.get(0).getImgPath().endsWith("a.png") && kept.get(1).getImgPath().endsWith("c.png"));
        // c's path still ends in c.png, but its file is the compressed .jpg, so both the original
        // path and the new file are kept.
        assertTrue("the compressed file is kept", kept.get(1).getImgFile().getName().endsWith(".jpg"));
    }
}
