/*
 * Covers the unsalable goods screen, opened from the goods list. A query needs a start day, an end
 * day and a sales count, all taken from the popup. It sends unsalableGoodsList with page 1 and
 * limit 10, and shows the period and count in a header. The rows use the goods-list item views:
 * set-stock, more→delete and the shelf button send batchEditStock, batchDel and batchShelves, and
 * each one updates its row in place without reloading. The screen is kept in a field so that
 * query() can act on whichever instance a test opened.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.pelmevia.seller.activity.homepage.goodmanager.GoodManagerActivityTest.API;
import static com.pelmevia.seller.activity.homepage.goodmanager.GoodManagerActivityTest.confirm;
import static com.pelmevia.seller.activity.homepage.goodmanager.GoodManagerActivityTest.of;
import static com.pelmevia.seller.activity.homepage.goodmanager.GoodManagerActivityTest.popupView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UnsalableGoodActivityTest extends JobTest {

    /**
     * Two rows. The tests act on row 0 (id 31) and row 1 (id 32), so the ids they send depend on
     * this order.
     */
    private static final String GOODS = "{\"status\":200,\"result\":["
            + "{\"id\":\"31\",\"goods_id\":\"501\",\"cate_id\":\"7\",\"is_status\":\"1\",\"is_grab\":\"2\",\"is_group\":\"2\",\"brand\":\"农夫\",\"name\":\"矿泉水\",\"model\":\"550ml\",\"price\":\"2.00\",\"stock\":\"8\",\"img\":[]},"
            + "{\"id\":\"32\",\"goods_id\":\"502\",\"cate_id\":\"7\",\"is_status\":\"1\",\"is_grab\":\"2\",\"is_group\":\"2\",\"brand\":\"康师傅\",\"name\":\"冰红茶\",\"model\":\"500ml\",\"price\":\"3.00\",\"stock\":\"9\",\"img\":[]}]}";

    /**
     * Set either by queried() or directly by a test, and read by query().
     */
    private UnsalableGoodActivity screen;

    /**
     * Presses the popup's query button and settles, so any request it sends gets its reply applied
     * before the assertions.
     */
    private void query() throws Exception {
        screen.findViewById(R.id.popwindow_unsalable_good_btn).performClick();
        Screens.settle(screen);
    }

    /** Opens 滞销商品 from the goods list, which stays open beneath it, and runs a query. */
    private UnsalableGoodActivity queried() throws Exception {
        loginAs(OWNER);
        reply(API + "getGoodsCate", GoodManagerActivityTest.CATES);
        reply(API + "getGoodsList", GoodManagerActivityTest.GOODS);
        GoodManagerActivity goods = open(GoodManagerActivity.class);
        goods.findViewById(R.id.activity_good_manager_unsalable_good).performClick();
        // Queued before the query runs, because opening the screen alone sends no request; only
        // query() does.
        reply(API + "unsalableGoodsList", GOODS);
        screen = (UnsalableGoodActivity) Screens.next(goods);
        screen.findViewById(R.id.popwindow_unsalable_good_start_time).performClick();
        // Each pick keeps the picker's initial day, which the first test expects to be today for
        // both dates.
        Screens.pick();
        screen.findViewById(R.id.popwindow_unsalable_good_end_time).performClick();
        Screens.pick();
        ((EditText) screen.findViewById(R.id.popwindow_unsalable_good_num)).setText("5");
        query();
        return screen;
    }

    @Test
    public void findsGoodsSellingLessThanGivenInPeriod() throws Exception {
        UnsalableGoodActivity a = queried();
        String today = Screens.day(0);
        // shop_id 101 comes from the owner login. The page is 1 and the limit 10. Start and end
        // are both today, and sales is the 5 typed into the field.
        assertEquals("101 1 10 " + today + " " + today + " 5", of(sent(API + "unsalableGoodsList").fields, "shop_id", "page", "limit", "start", "end", "sales"));
        // This view is hidden once a query has returned rows.
        assertEquals(View.GONE, a.findViewById(R.id.activity_unsalable_good).getVisibility());
        assertEquals("滞销时间:" + today + "-" + today + "   销量少于5", Screens.text(a, R.id.activity_unsalable_good_tv));
        // Row 1 is fetched first so that both rows are bound before the shown text is read.
        Screens.row((RecyclerView) a.findViewById(R.id.activity_unsalable_good_recycle_view), 1);
        String shown = Screens.show(a);
        assertTrue(shown, shown.contains("农夫 矿泉水 550ml\n"));
        assertTrue(shown, shown.contains("康师傅 冰红茶 500ml\n"));
    }

    @Test
    public void queryNeedsPeriodAndSales() throws Exception {
        loginAs(OWNER);
        screen = open(UnsalableGoodActivity.class);
        query();
        assertEquals("请选择开始时间", Screens.toast());
        screen.findViewById(R.id.popwindow_unsalable_good_end_time).performClick();
        // Pressing the end-day field before a start day is chosen only shows the toast, so no pick
        // follows.
        assertEquals("请选择开始时间", Screens.toast());
        screen.findViewById(R.id.popwindow_unsalable_good_start_time).performClick();
        Screens.pick();
        query();
        assertEquals("请选择结束时间", Screens.toast());
        screen.findViewById(R.id.popwindow_unsalable_good_end_time).performClick();
        Screens.pick();
        // A sales count starting with 0 is wiped.
        ((EditText) screen.findViewById(R.id.popwindow_unsalable_good_num)).setText("0");
        query();
        assertEquals("请输入销量", Screens.toast());
        // None of the refused queries sent a request.
        assertFalse(wasSent(API + "unsalableGoodsList"));
    }

    @Test
    public void changesStockAndDeletesUnsalableGoods() throws Exception {
        UnsalableGoodActivity a = queried();
        RecyclerView list = a.findViewById(R.id.activity_unsalable_good_recycle_view);
        reply(API + "batchEditStock", "{\"status\":200,\"msg\":\"修改成功\"}");
        // Row 1 holds id 32, so this stock edit must go out with ids 32.
        Screens.row(list, 1).findViewById(R.id.item_good_manager_list_set_num).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_batchdit_stock_num)).setText("30");
        confirm(R.id.dialog_batchdit_stock_ok_btn);
        Screens.settle(a);
        assertEquals("32 101 30", of(sent(API + "batchEditStock").fields, "ids", "shop_id", "stock"));
        // The row's stock text changes to the new value straight away, without a reload.
        assertEquals("库存:30", Screens.text(Screens.row(list, 1), R.id.item_good_manager_list_num));

        reply(API + "batchDel", "{\"status\":200,\"msg\":\"删除成功\"}");
        // Row 0 holds id 31. After the delete the adapter drops it, leaving one row.
        Screens.row(list, 0).findViewById(R.id.item_good_manager_list_more).performClick();
        popupView(R.id.popwindow_more_del_tv).performClick();
        Screens.settle(a);
        assertEquals("31 101", of(sent(API + "batchDel").fields, "ids", "shop_id"));
        assertEquals("删除成功", Screens.toast());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void takesUnsalableGoodsOffTheShelf() throws Exception {
        UnsalableGoodActivity a = queried();
        RecyclerView list = a.findViewById(R.id.activity_unsalable_good_recycle_view);
        reply(API + "batchShelves", "{\"status\":200,\"msg\":\"下架成功\"}");
        Screens.row(list, 0).findViewById(R.id.item_good_manager_list_type).performClick();
        confirm(R.id.dialog_confirm_receipt_ok_btn);
        Screens.settle(a);
        // is_status goes out as 2, and the row's status label switches to the stopped-selling text
        // shown below.
        assertEquals("31 2", of(sent(API + "batchShelves").fields, "ids", "is_status"));
        assertEquals("下架成功", Screens.toast());
        assertEquals("已停售", Screens.text(Screens.row(list, 0), R.id.item_good_manager_list_status));
    }
}
