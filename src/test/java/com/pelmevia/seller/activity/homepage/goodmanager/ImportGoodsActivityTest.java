/*
 * Drives the goods form ImportGoodsActivity as a shop owner. Pictures come back from the picker,
 * the attribute comes back from GoodsAttributeActivity, and each sub-goods is entered on
 * AddSubCommodityActivity while the form is stopped; the form lists it once it resumes. A new form
 * posts to V3goodsInput. A form opened with an id first loads the goods from
 * HttpStatic.GOODSDETAILS and posts changes to freshSaleNew. The category reply must exist before
 * the form opens, and a posting reply before the tap that sends.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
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

import java.io.File;
import java.util.Map;

import static com.pelmevia.seller.activity.homepage.goodmanager.GoodManagerActivityTest.API;
import static com.pelmevia.seller.activity.homepage.goodmanager.GoodManagerActivityTest.of;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ImportGoodsActivityTest extends JobTest {

    /**
     * Two categories. A name typed into the category box is matched against this list, so 饮料 posts
     * cate_id 7.
     */
    private static final String CATES = "{\"status\":200,\"result\":[{\"cate_id\":\"0\",\"cate_name\":\"全部\",\"count\":\"2\"},"
            + "{\"cate_id\":\"7\",\"cate_name\":\"饮料\",\"count\":\"2\"}]}";
    /**
     * Common base of both posting endpoints.
     */
    private static final String V3 = "http://www.shop-api.example/index.php/Home/V3Shop/";

    private ImportGoodsActivity openForm(Intent intent) throws Exception {
        loginAs(OWNER);
        // Written before opening, so the form's category request finds a reply.
        reply(API + "getGoodsCate", CATES);
        return open(ImportGoodsActivity.class, intent);
    }

    private ImportGoodsActivity openNewForm() throws Exception {
        // New entries are opened with from set to GoodManagerActivity and no id.
        return openForm(new Intent(RuntimeEnvironment.getApplication(), ImportGoodsActivity.class).putExtra("from", "GoodManagerActivity"));
    }

    /** Taps the grid's add cell and picks one picture in the picker. */
    private void pickPicture(Activity a, int gridId) throws Exception {
        GridView grid = a.findViewById(gridId);
        // The add cell is the grid's last one, after the pictures already picked.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        Screens.answerPictures(a, picture("goods.png"));
    }

    /** Opens the sub-goods screen the form asks for, fills it and confirms; the form comes back to the front. */
    private void addSubGoods(ImportGoodsActivity a, String option, String price) throws Exception {
        a.findViewById(R.id.activity_import_goods_sub_add).performClick();
        AddSubCommodityActivity sub = (AddSubCommodityActivity) Screens.next(a);
        // Stopping the form while the sub-goods screen runs mirrors the platform's order. The
        // restart and resume below make the form show the new row.
        Screens.controller(a).pause().stop();
        // A null option skips the option row, for a form that has no attribute chosen.
        if (option != null) {
            ViewGroup options = sub.findViewById(R.id.activity_add_sub_commondity_ll);
            ((EditText) options.getChildAt(0).findViewById(R.id.item_add_sub_commodity_type_content)).setText(option);
        }
        ((EditText) sub.findViewById(R.id.activity_add_sub_commondity_price_edt)).setText(price);
        ((EditText) sub.findViewById(R.id.activity_add_sub_commondity_unit_edt)).setText("瓶");
        ((EditText) sub.findViewById(R.id.activity_add_sub_commondity_g_edt)).setText("500");
        // Weight is 500 grams and stock is left alone, so the infinite box stays as it starts.
        sub.findViewById(R.id.activity_add_sub_commondity_ok_btn).performClick();
        // The screen finishes only when every check passed.
        assertTrue(sub.isFinishing());
        Screens.controller(a).restart().resume();
        Screens.settle(a);
    }

    private void chooseAttribute(ImportGoodsActivity a, int preset) throws Exception {
        a.findViewById(R.id.activity_import_goods_spec_rl).performClick();
        GoodsAttributeActivity attributes = (GoodsAttributeActivity) Screens.next(a);
        GridView presets = attributes.findViewById(R.id.activity_import_goods_attribute_my_girdview);
        // Presets are picked by grid position; position 1 is shown as 颜色 in these tests.
        presets.performItemClick(null, preset, preset);
        attributes.findViewById(R.id.title_back_img).performClick();
        // Hands the attribute screen's result to the form, which then shows the chosen attribute.
        Screens.returnResult(attributes, a);
    }

    @Test
    public void entersNewGoodsWithPictureAttributeAndSubGoods() throws Exception {
        ImportGoodsActivity a = openNewForm();
        // This hint is shown while no attribute is chosen.
        assertEquals("不选规格属性，则只能录入一个商品", Screens.text(a, R.id.activity_import_goods_attribute));
        pickPicture(a, R.id.activity_import_goods_img_gv);
        chooseAttribute(a, 1);
        assertEquals("颜色", Screens.text(a, R.id.activity_import_goods_attribute));
        addSubGoods(a, "红色", "12.5");
        String shown = Screens.show(a);
        // A sub-goods left with the infinite box checked shows its stock as 无限.
        assertTrue(shown, shown.contains("颜色 红色     12.5元/瓶     今日库存 无限"));

        ((EditText) a.findViewById(R.id.activity_import_goods_name_edt)).setText("矿泉水");
        ((EditText) a.findViewById(R.id.activity_import_goods_brand_edt)).setText("农夫");
        ((EditText) a.findViewById(R.id.autocomplete_tv_category_input)).setText("饮料");
        ((EditText) a.findViewById(R.id.activity_import_goods_term_edt)).setText("7");
        reply(V3 + "V3goodsInput", "{\"status\":200,\"msg\":\"录入成功\"}");
        a.findViewById(R.id.activity_import_goods_ok_btn).performClick();
        Screens.settle(a);
        Map<String, String> fields = sent(V3 + "V3goodsInput").fields;
        // cate_id 7 is matched from the typed name 饮料 against CATES. shop_id and user_id come from
        // the owner's login.
        assertEquals("101 1001 7 饮料 矿泉水 农夫 7", of(fields, "shop_id", "user_id", "cate_id", "cate_name", "name", "brand", "return_period"));
        // The attribute is posted as a JSON array holding only the attribute names.
        assertEquals("[{\"name\":\"颜色\"}]", fields.get("option"));
        String subgoods = fields.get("subgoods");
        // The posted subgoods JSON must hold each part; the stock shown as 无限 is posted as -1.
        for (String part : new String[]{"\"price\":\"12.5\"", "\"unit\":\"瓶\"", "\"stock\":\"-1\"", "\"weight\":\"500\"", "\"name\":\"颜色\",\"value\":\"红色\""}) {
            assertTrue(subgoods, subgoods.contains(part));
        }
        assertTrue(fields.toString(), fields.containsKey("img[0]"));
        assertEquals("录入成功", Screens.toast());
        // After a 200 reply, the form closes.
        assertTrue(a.isFinishing());
    }

    @Test
    public void formIsCheckedBeforeSending() throws Exception {
        ImportGoodsActivity a = openNewForm();
        // Adding a sub-goods needs a main picture first.
        a.findViewById(R.id.activity_import_goods_sub_add).performClick();
        assertEquals("请先选择商品头图", Screens.toast());
        // Confirming stops at the first missing part: name, then picture, then sub-goods.
        a.findViewById(R.id.activity_import_goods_ok_btn).performClick();
        assertEquals("请输入商品名称", Screens.toast());
        ((EditText) a.findViewById(R.id.activity_import_goods_name_edt)).setText("矿泉水");
        ((EditText) a.findViewById(R.id.autocomplete_tv_category_input)).setText("饮料");
        a.findViewById(R.id.activity_import_goods_ok_btn).performClick();
        assertEquals("请选择商品图片", Screens.toast());
        pickPicture(a, R.id.activity_import_goods_img_gv);
        a.findViewById(R.id.activity_import_goods_ok_btn).performClick();
        assertEquals("请去设置子属性", Screens.toast());

        // Without attributes only one sub-goods may be entered.
        addSubGoods(a, null, "2");
        // Without an attribute, a second sub-goods is refused.
        a.findViewById(R.id.activity_import_goods_sub_add).performClick();
        assertEquals("不选规格属性，则只能录入一个商品", Screens.toast());
        // An attribute chosen after the sub-goods was entered makes them differ.
        chooseAttribute(a, 2);
        a.findViewById(R.id.activity_import_goods_ok_btn).performClick();
        // The mismatch is reported by the sub-goods' position, counting from 1.
        assertEquals("第1个商品的规格型号与其他不一致，应改为一致", Screens.toast());
        assertFalse(wasSent(V3 + "V3goodsInput"));
    }

    @Test
    public void editsGoodsLoadedFromTheServer() throws Exception {
        // Goods 501 under parent 500, with one sub-goods and one main picture given as a URL.
        reply(HttpStatic.GOODSDETAILS, "{\"status\":200,\"result\":{\"goods_id\":\"501\",\"parent_goods_id\":\"500\",\"cate_id\":\"7\",\"cate_name\":\"饮料\","
                + "\"name\":\"矿泉水\",\"brand\":\"农夫\",\"keywords\":\"水\",\"return_period\":\"7\",\"option\":[],"
                + "\"subgoods\":[{\"goods_id\":\"501\",\"bar_code\":\"6901\",\"price\":\"2.00\",\"unit\":\"瓶\",\"stock\":\"30\",\"weight\":\"550\",\"subimg\":[\"http://img.example/s.jpg\"],\"surcharges\":[],\"option\":[]}],"
                + "\"img\":[\"http://img.example/a.jpg\"],\"details\":[]}}");
        // The id makes the form load the goods, and from names the rejected-goods screen as the
        // caller.
        ImportGoodsActivity a = openForm(new Intent(RuntimeEnvironment.getApplication(), ImportGoodsActivity.class)
                .putExtra("id", "501").putExtra("from", "GoodsRejectActivity"));
        // The load request sends the goods id and the logged-in user's id, 1001.
        assertEquals("501 1001", of(sent(HttpStatic.GOODSDETAILS).fields, "goods_id", "user_id"));
        assertEquals("矿泉水", Screens.text(a, R.id.activity_import_goods_name_edt));
        assertEquals("饮料", Screens.text(a, R.id.autocomplete_tv_category_input));
        assertEquals(1, ((ListView) a.findViewById(R.id.activity_import_goods_listview)).getAdapter().getCount());

        ((EditText) a.findViewById(R.id.activity_import_goods_name_edt)).setText("天然矿泉水");
        GridView details = a.findViewById(R.id.activity_import_goods_details_img_gv);
        // The details grid is empty, so position 0 is its add cell.
        details.performItemClick(null, 0, 0);
        Screens.answerPictures(a, picture("x.png"), picture("y.png"));
        // Deleting position 0 drops x.png, leaving y.png.
        details.getAdapter().getView(0, null, details).findViewById(R.id.item_image_del_iv).performClick();
        reply(V3 + "freshSaleNew", "{\"status\":200,\"msg\":\"修改成功\"}");
        a.findViewById(R.id.activity_import_goods_ok_btn).performClick();
        Screens.settle(a);
        Map<String, String> fields = sent(V3 + "freshSaleNew").fields;
        // Editing posts parent_goods_id 500, with the single sub-goods' bar code, price and stock
        // sent as top-level fields.
        assertEquals("101 7 天然矿泉水 500 6901 2.00 30", of(fields, "shop_id", "cate_id", "name", "parent_goods_id", "bar_code", "price", "stock"));
        // The loaded main picture is sent back as its URL in img_url, not as a file.
        assertEquals("[\"http://img.example/a.jpg\"]", fields.get("img_url"));
        // Only one details file is posted, so details[1] is absent and reads as null.
        assertEquals("file:y.png null", fields.get("details[0]") + " " + fields.get("details[1]"));
        assertEquals("修改成功", Screens.toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void failedGoodsLoadClosesTheDialogAndSaysSo() throws Exception {
        // No GOODSDETAILS reply is written, so the load fails.
        ImportGoodsActivity a = openForm(new Intent(RuntimeEnvironment.getApplication(), ImportGoodsActivity.class)
                .putExtra("id", "501").putExtra("from", "GoodsRejectActivity"));
        assertFalse(a.myDialog.isShowing());
        assertEquals("加载失败，请重试", Screens.toast());
    }

    @Test
    public void formOpensForAShopWithoutCategories() throws Exception {
        // Opens without id or from and with an empty category list; the form must still come up
        // and show its hint.
        loginAs(OWNER);
        reply(API + "getGoodsCate", "{\"status\":200,\"result\":[]}");
        ImportGoodsActivity a = open(ImportGoodsActivity.class);
        assertEquals("不选规格属性，则只能录入一个商品", Screens.text(a, R.id.activity_import_goods_attribute));
    }

    private static String picked(GridView grid, int position) {
        // Compares file names only, since the picked files live in the test's temporary folder.
        return new File(((ImageBean) grid.getAdapter().getItem(position)).getImgPath()).getName();
    }

    @Test
    public void keepsCompressedPicturesAndRemovesTheTappedOne() throws Exception {
        ImportGoodsActivity a = openNewForm();
        GridView main = a.findViewById(R.id.activity_import_goods_img_gv);
        main.performItemClick(null, 0, 0);
        // a.png is the large noise picture, which the compressor rewrites.
        Screens.answerPictures(a, bigPicture("a.png"), picture("b.png"), picture("c.png"));
        // Deleting position 1 drops b.png, leaving a.png, c.png and the add cell.
        main.getAdapter().getView(1, null, main).findViewById(R.id.item_image_del_iv).performClick();
        // Adds goods.png at position 2, and the next line removes it again.
        pickPicture(a, R.id.activity_import_goods_img_gv);
        main.getAdapter().getView(2, null, main).findViewById(R.id.item_image_del_iv).performClick();
        // Two pictures plus the add cell make a count of 3.
        assertEquals("a.png c.png 3", picked(main, 0) + " " + picked(main, 1) + " " + main.getAdapter().getCount());
        // The .jpg name means a's file was replaced by its compressed copy, while its path still
        // ends in a.png.
        assertTrue("the compressed file is kept", ((ImageBean) main.getAdapter().getItem(0)).getImgFile().getName().endsWith(".jpg"));

        GridView details = a.findViewById(R.id.activity_import_goods_details_img_gv);
        details.performItemClick(null, 0, 0);
        Screens.answerPictures(a, picture("x.png"), picture("y.png"));
        // Deleting position 1 drops y.png; x.png plus the add cell make a count of 2.
        details.getAdapter().getView(1, null, details).findViewById(R.id.item_image_del_iv).performClick();
        assertEquals("x.png 2", picked(details, 0) + " " + details.getAdapter().getCount());
    }
}
