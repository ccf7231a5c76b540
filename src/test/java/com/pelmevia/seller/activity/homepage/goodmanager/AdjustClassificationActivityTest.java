/*
 * Tests the category picker in its two uses. From the goods list's batch menu or a goods row's
 * menu, it moves goods by sending their ids, the shop and the chosen category to batchSwitchCate.
 * It closes on success and the list then reloads its categories; on a refusal it stays open and
 * toasts the server message. From the goods form it only hands back the chosen category and sends
 * nothing.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.pelmevia.seller.activity.homepage.goodmanager.GoodManagerActivityTest.API;
import static com.pelmevia.seller.activity.homepage.goodmanager.GoodManagerActivityTest.of;
import static com.pelmevia.seller.activity.homepage.goodmanager.GoodManagerActivityTest.popupView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AdjustClassificationActivityTest extends JobTest {

    /**
     * Category 0 is the all entry. The picker must leave it out and list the real categories in
     * order, so picker row 1 is category 8.
     */
    private static final String CATES = "{\"status\":200,\"result\":[{\"cate_id\":\"0\",\"cate_name\":\"全部\",\"count\":\"2\"},"
            + "{\"cate_id\":\"7\",\"cate_name\":\"饮料\",\"count\":\"2\"},{\"cate_id\":\"8\",\"cate_name\":\"零食\",\"count\":\"0\"}]}";
    private static final String GOODS = "{\"status\":200,\"count\":\"2\",\"result\":["
            + "{\"id\":\"31\",\"goods_id\":\"501\",\"is_status\":\"1\",\"name\":\"矿泉水\",\"stock\":\"-1\",\"img\":[]},"
            + "{\"id\":\"32\",\"goods_id\":\"502\",\"is_status\":\"1\",\"name\":\"冰红茶\",\"stock\":\"-1\",\"img\":[]}]}";

    @Test
    public void movesSelectedGoodsToAnotherCategory() throws Exception {
        loginAs(OWNER);
        // The list is opened with both goods so both can be ticked. Their row ids 31 and 32, not
        // their goods_id values, are what the move sends.
        reply(API + "getGoodsCate", CATES);
        reply(API + "getGoodsList", GOODS);
        GoodManagerActivity list = open(GoodManagerActivity.class);
        RecyclerView goods = list.findViewById(R.id.activity_good_manager_list_rv);
        Screens.row(goods, 0).findViewById(R.id.item_good_manager_list_cb).performClick();
        Screens.row(goods, 1).findViewById(R.id.item_good_manager_list_cb).performClick();
        list.findViewById(R.id.activity_good_manager_batch_tv).performClick();
        popupView(R.id.popwindow_batching_class).performClick();
        AdjustClassificationActivity a = (AdjustClassificationActivity) Screens.next(list);
        String shown = Screens.show(a);
        assertTrue(shown, shown.contains("饮料\n  零食\n"));
        assertFalse(shown, shown.contains("全部"));

        // Row 1 is category 8, because the all entry is skipped.
        Screens.clickRow((RecyclerView) a.findViewById(R.id.activity_adjust_classification_rv), 1);
        reply(API + "batchSwitchCate", "{\"status\":200,\"msg\":\"修改成功\"}");
        // Both replies are registered before confirming. The category reload reports two goods in
        // category 8, which is how the list's refresh becomes visible.
        reply(API + "getGoodsCate", CATES.replace("\"count\":\"0\"", "\"count\":\"2\""));
        a.findViewById(R.id.title_right_text).performClick();
        Screens.settle(a);
        assertEquals("31,32 101 8", of(sent(API + "batchSwitchCate").fields, "ids", "shop_id", "cate_id"));
        assertEquals("修改成功", Screens.toast());
        assertTrue(a.isFinishing());
        // The goods list reloads its categories.
        Screens.settle(list);
        shown = Screens.show(list);
        assertTrue(shown, shown.contains("零食 2\n"));
    }

    @Test
    public void refusedMoveKeepsTheScreen() throws Exception {
        loginAs(OWNER);
        reply(API + "getGoodsCate", CATES);
        reply(API + "batchSwitchCate", "{\"status\":400,\"msg\":\"分类不存在\"}");
        // Opened directly with the cataId and ids extras that a goods row's menu passes. With no
        // row picked, the preselected category 7 is what gets sent.
        AdjustClassificationActivity a = open(AdjustClassificationActivity.class, new Intent(RuntimeEnvironment.getApplication(), AdjustClassificationActivity.class)
                .putExtra("cataId", "7").putExtra("ids", "31"));
        a.findViewById(R.id.title_right_text).performClick();
        Screens.settle(a);
        assertEquals("31 7", of(sent(API + "batchSwitchCate").fields, "ids", "cate_id"));
        assertEquals("分类不存在", Screens.toast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void goodsFormTakesTheChosenCategory() throws Exception {
        loginAs(OWNER);
        reply(API + "getGoodsCate", CATES);
        ImportGoodsActivity form = open(ImportGoodsActivity.class);
        form.findViewById(R.id.activity_import_goods_class_ll).performClick();
        AdjustClassificationActivity a = (AdjustClassificationActivity) Screens.next(form);
        // With no cataId extra and no row picked, confirming is refused and the screen stays.
        a.findViewById(R.id.title_right_text).performClick();
        assertEquals("请选择商品类别", Screens.toast());
        Screens.clickRow((RecyclerView) a.findViewById(R.id.activity_adjust_classification_rv), 1);
        a.findViewById(R.id.title_right_text).performClick();
        assertTrue(a.isFinishing());
        assertFalse(wasSent(API + "batchSwitchCate"));
        // The result is delivered to the goods form by hand. The form shows the chosen category's
        // name, and no move request is sent.
        Screens.returnResult(a, form);
        assertEquals("零食", Screens.text(form, R.id.autocomplete_tv_category_input));
    }
}
