/*
 * Tests the goods list screen. It loads the shop's categories and the first page of goods, and
 * offers row actions: shelving, a more menu, pinning and promotion. It also offers batch actions
 * on ticked rows through a popup and confirmation dialogs, plus category renaming, sorting, search
 * and paging. openList logs in and registers the category and goods replies before opening, so
 * every test starts from the same two goods. Screens and ShadowDialog reach the rows, popups and
 * dialogs, and sent reads the fields of the most recent request to an address. API, of, popupView
 * and confirm are shared with the other goods tests.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.homepage.advertising.HomePageConveyorAdvertisingActivity;
import com.pelmevia.seller.activity.homepage.shopset.PromotionSetActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodManagerActivityTest extends JobTest {

    /**
     * Common prefix of the goods addresses; each request appends its action name, as in API +
     * "getGoodsList".
     */
    static final String API = "http://www.shop-api.example/index.php/Home/V2Shop/";
    /**
     * Category 0 is the all entry with count 2. Category 8 has no goods, so the list is expected
     * to hide it, while the category picker still lists it.
     */
    static final String CATES = "{\"status\":200,\"result\":[{\"cate_id\":\"0\",\"cate_name\":\"全部\",\"count\":\"2\"},"
            + "{\"cate_id\":\"7\",\"cate_name\":\"饮料\",\"count\":\"2\"},{\"cate_id\":\"8\",\"cate_name\":\"零食\",\"count\":\"0\"}]}";
    /**
     * Two goods. Row id 31 is on sale with stock -1, shown as unlimited, and its parent_goods_id
     * 500 differs from its goods_id. Row id 32 is off sale with stock 20 and is_grab 1, which the
     * menu test expects to block a group buy.
     */
    static final String GOODS = "{\"status\":200,\"count\":\"2\",\"result\":["
            + "{\"id\":\"31\",\"goods_id\":\"501\",\"parent_goods_id\":\"500\",\"is_status\":\"1\",\"is_grab\":\"2\",\"is_group\":\"2\",\"brand\":\"农夫\",\"name\":\"矿泉水\",\"model\":\"550ml\",\"price\":\"2.00\",\"stock\":\"-1\",\"clicks\":\"12\",\"sales_volume\":\"3\",\"img\":[]},"
            + "{\"id\":\"32\",\"goods_id\":\"502\",\"parent_goods_id\":\"502\",\"is_status\":\"2\",\"is_grab\":\"1\",\"is_group\":\"2\",\"brand\":\"康师傅\",\"name\":\"冰红茶\",\"model\":\"500ml\",\"price\":\"3.00\",\"stock\":\"20\",\"clicks\":\"5\",\"sales_volume\":\"0\",\"img\":[]}]}";

    /**
     * Replies are registered before open because the screen requests both as it starts. A later
     * reply to the same address serves the requests that follow it.
     */
    private GoodManagerActivity openList(String user, Intent intent) throws Exception {
        loginAs(user);
        reply(API + "getGoodsCate", CATES);
        reply(API + "getGoodsList", GOODS);
        return open(GoodManagerActivity.class, intent);
    }

    private GoodManagerActivity openList() throws Exception {
        return openList(OWNER, new Intent(RuntimeEnvironment.getApplication(), GoodManagerActivity.class));
    }

    /**
     * Rows come from the goods RecyclerView, not the category strip above it.
     */
    private static View goods(Activity a, int position) {
        return Screens.row((RecyclerView) a.findViewById(R.id.activity_good_manager_list_rv), position);
    }

    /**
     * The popup must already be showing, opened by the click just before.
     */
    static View popupView(int id) {
        return Screens.popup().getContentView().findViewById(id);
    }

    /** Taps {@code entry} of the menu of goods row {@code position}; returns the screen it starts, or null. */
    private static Intent fromMenu(Activity a, int position, int entry) {
        goods(a, position).findViewById(R.id.item_good_manager_list_more).performClick();
        popupView(entry).performClick();
        // Reading the next started activity also removes it from Robolectric's queue, so each call
        // sees only the screen its own entry opened.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Taps a button of the dialog on top. */
    static void confirm(int id) {
        // Only the latest dialog is reached, so confirm must directly follow the click that opened
        // that dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
    }

    @Test
    public void listsCategoriesAndGoodsOfTheShop() throws Exception {
        GoodManagerActivity a = openList();
        assertEquals("101", sent(API + "getGoodsCate").fields.get("shop_id"));
        // The first load asks for category 0, page 1, the owner's shop 101 and the default
        // customize desc order.
        assertEquals("0 1 101 customize desc", of(sent(API + "getGoodsList").fields, "cate_id", "page", "shop_id", "field", "sort"));
        goods(a, 1);
        String shown = Screens.show(a);
        assertTrue(shown, shown.contains("全部 2\n  饮料 2\n"));
        assertFalse(shown, shown.contains("零食"));
        assertTrue(shown, shown.contains("农夫 矿泉水 550ml\n"));
        // Stock -1 shows as unlimited and 20 as the number itself. Each row's status label is
        // followed by the action that would flip it.
        assertTrue(shown, shown.contains("点击量:12\n  库存:无限\n  销量:3\n"));
        assertTrue(shown, shown.contains("库存:20\n"));
        assertTrue(shown, shown.contains("销售中\n  下架\n"));
        assertTrue(shown, shown.contains("已停售\n  上架\n"));
    }

    @Test
    public void switchesCategoryAndSearches() throws Exception {
        GoodManagerActivity a = openList();
        // Row 1 of the category strip is category 7, and choosing it reloads the goods with that
        // id.
        Screens.row((RecyclerView) a.findViewById(R.id.activity_good_manager_kind_rv), 1).findViewById(R.id.item_good_manager_kind_tv).performClick();
        Screens.settle(a);
        assertEquals("7", sent(API + "getGoodsList").fields.get("cate_id"));

        ((EditText) a.findViewById(R.id.fragment_home_page_search_edt)).setText("红茶");
        // Enter on the search field sends the keywords with category 0 and page 1.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Screens.settle(a);
        assertEquals("红茶 0 1", of(sent(API + "getGoodsList").fields, "keywords", "cate_id", "page"));
    }

    @Test
    public void sortsByPrice() throws Exception {
        GoodManagerActivity a = openList();
        CheckBox sort = a.findViewById(R.id.activity_good_manager_sort_way);
        sort.performClick();
        // Row 3 of the sort popup is expected to be price ascending, and the sort box takes that
        // row's label.
        Screens.clickRow((RecyclerView) popupView(R.id.popwindow_sort), 3);
        Screens.settle(a);
        assertEquals("price asc", of(sent(API + "getGoodsList").fields, "field", "sort"));
        assertEquals("价格从低到高", sort.getText().toString());
    }

    @Test
    public void takesGoodsOffTheShelf() throws Exception {
        GoodManagerActivity a = openList();
        reply(API + "batchShelves", "{\"status\":200,\"msg\":\"下架成功\"}");
        // The status button asks first. After confirming, row 31 is sent with is_status 2, and the
        // row shows the off-sale label without a reload.
        goods(a, 0).findViewById(R.id.item_good_manager_list_type).performClick();
        assertEquals("是否下架商品？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_receipt_message_tv)).getText().toString());
        confirm(R.id.dialog_confirm_receipt_ok_btn);
        Screens.settle(a);
        assertEquals("31 101 2", of(sent(API + "batchShelves").fields, "ids", "shop_id", "is_status"));
        assertEquals("下架成功", Screens.toast());
        assertEquals("已停售", Screens.text(goods(a, 0), R.id.item_good_manager_list_status));
    }

    @Test
    public void batchEditsStockOfSelectedGoods() throws Exception {
        GoodManagerActivity a = openList();
        // With nothing ticked, the batch button only toasts.
        a.findViewById(R.id.activity_good_manager_batch_tv).performClick();
        assertEquals("请选择您要批处理的商品..", Screens.toast());

        reply(API + "batchEditStock", "{\"status\":200,\"msg\":\"修改成功\"}");
        goods(a, 0).findViewById(R.id.item_good_manager_list_cb).performClick();
        goods(a, 1).findViewById(R.id.item_good_manager_list_cb).performClick();
        a.findViewById(R.id.activity_good_manager_batch_tv).performClick();
        popupView(R.id.popwindow_batching_num_tv).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_batchdit_stock_num)).setText("50");
        confirm(R.id.dialog_batchdit_stock_ok_btn);
        Screens.settle(a);
        assertEquals("31,32 101 50", of(sent(API + "batchEditStock").fields, "ids", "shop_id", "stock"));
        assertEquals("库存:50", Screens.text(goods(a, 0), R.id.item_good_manager_list_num));
        assertEquals("库存:50", Screens.text(goods(a, 1), R.id.item_good_manager_list_num));
    }

    @Test
    public void batchPutsSelectedGoodsOnTheShelf() throws Exception {
        GoodManagerActivity a = openList();
        reply(API + "batchShelves", "{\"status\":200,\"msg\":\"上架成功\"}");
        // Only row 1, id 32 and off sale, is ticked.
        goods(a, 1).findViewById(R.id.item_good_manager_list_cb).performClick();
        a.findViewById(R.id.activity_good_manager_batch_tv).performClick();
        popupView(R.id.popwindow_batching_up_tv).performClick();
        assertEquals("是否上架商品？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_receipt_message_tv)).getText().toString());
        // The reload after shelving is served a list with both goods on sale, so the row label
        // proves the list was fetched again.
        reply(API + "getGoodsList", GOODS.replace("\"is_status\":\"2\"", "\"is_status\":\"1\""));
        confirm(R.id.dialog_confirm_receipt_ok_btn);
        Screens.settle(a);
        assertEquals("32 1", of(sent(API + "batchShelves").fields, "ids", "is_status"));
        assertEquals("上架成功", Screens.toast());
        // The list is loaded again and shows both goods on sale.
        assertEquals("销售中", Screens.text(goods(a, 1), R.id.item_good_manager_list_status));
    }

    @Test
    public void deletesGoodsFromItsMenu() throws Exception {
        GoodManagerActivity a = openList();
        // A refusal leaves both rows in place. The later successful delete removes the row and
        // lowers the all count from 2 to 1. A delete from the menu sends parent_goods_id 500,
        // whereas the batch delete sends row ids.
        reply(API + "batchDel", "{\"status\":400,\"msg\":\"商品有未完成订单\"}");
        goods(a, 0).findViewById(R.id.item_good_manager_list_more).performClick();
        popupView(R.id.popwindow_more_del_tv).performClick();
        confirm(R.id.dialog_confirm_receipt_ok_btn);
        Screens.settle(a);
        assertEquals("商品有未完成订单", Screens.toast());
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.activity_good_manager_list_rv)).getAdapter().getItemCount());

        reply(API + "batchDel", "{\"status\":200,\"msg\":\"删除成功\"}");
        goods(a, 0).findViewById(R.id.item_good_manager_list_more).performClick();
        popupView(R.id.popwindow_more_del_tv).performClick();
        confirm(R.id.dialog_confirm_receipt_ok_btn);
        Screens.settle(a);
        assertEquals("500 101", of(sent(API + "batchDel").fields, "ids", "shop_id"));
        assertEquals("删除成功", Screens.toast());
        String shown = Screens.show(a);
        assertFalse(shown, shown.contains("矿泉水"));
        assertTrue(shown, shown.contains("全部 1\n"));
    }

    @Test
    public void batchDeletesTheTickedGoods() throws Exception {
        GoodManagerActivity a = openList();
        reply(API + "batchDel", "{\"status\":200,\"msg\":\"删除成功\"}");
        goods(a, 0).findViewById(R.id.item_good_manager_list_cb).performClick();
        goods(a, 1).findViewById(R.id.item_good_manager_list_cb).performClick();
        a.findViewById(R.id.activity_good_manager_batch_tv).performClick();
        popupView(R.id.popwindow_batching_del).performClick();
        confirm(R.id.dialog_confirm_receipt_ok_btn);
        Screens.settle(a);
        assertEquals("31,32 101", of(sent(API + "batchDel").fields, "ids", "shop_id"));
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.activity_good_manager_list_rv)).getAdapter().getItemCount());
    }

    @Test
    public void goodsMenuOpensPromotionAndCategoryScreens() throws Exception {
        GoodManagerActivity a = openList();
        // Each entry passes a different id. Flash sale and group buy take goods_id 501, full
        // reduction and price adjustment take id 31 (price also adds 2.00), and the category
        // picker takes cataId 0 with ids 31. The advertising screen takes type 6 with goods_id
        // 501.
        Intent next = fromMenu(a, 0, R.id.popwindow_more_set_panic_tv);
        assertEquals(PanicSetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("501", next.getStringExtra("goods_id"));
        next = fromMenu(a, 0, R.id.popwindow_more_set_group_tv);
        assertEquals(GroupSetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("501", next.getStringExtra("goods_id"));
        next = fromMenu(a, 0, R.id.popwindow_more_reduction_tv);
        assertEquals(SetFullReductionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("31", next.getStringExtra("goods_id"));
        next = fromMenu(a, 0, R.id.popwindow_more_price_tv);
        assertEquals(PriceAdjustmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("31 2.00", next.getStringExtra("goods_id") + " " + next.getStringExtra("price"));
        next = fromMenu(a, 0, R.id.popwindow_more_adjust_class_tv);
        assertEquals(AdjustClassificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0 31", next.getStringExtra("cataId") + " " + next.getStringExtra("ids"));
        next = fromMenu(a, 0, R.id.popwindow_more_put_tv);
        assertEquals(HomePageConveyorAdvertisingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6 501", next.getStringExtra("type") + " " + next.getStringExtra("goods_id"));

        // A goods already on a flash sale gets neither a flash sale nor a group buy.
        assertNull(fromMenu(a, 1, R.id.popwindow_more_set_group_tv));
        assertEquals("您已经设置抢购了", Screens.toast());
    }

    @Test
    public void goodsRowOpensEditingAndPromotionSetting() throws Exception {
        GoodManagerActivity a = openList();
        // A row tap opens the goods form for 501 with from set to GoodsRejectActivity. The
        // promotion button passes INTENT 2, then goods_id, id, is_grab, is_group and price as
        // strings.
        goods(a, 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ImportGoodsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("501 GoodsRejectActivity", next.getStringExtra("id") + " " + next.getStringExtra("from"));

        goods(a, 0).findViewById(R.id.item_good_manager_list_set_num).performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(PromotionSetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("INTENT", 0));
        assertEquals("501 31 2 2 2.00", next.getStringExtra("GOODSID") + " " + next.getStringExtra("GOODSIDS") + " "
                + next.getStringExtra("GOODSROB") + " " + next.getStringExtra("GOODSGROUP") + " " + next.getStringExtra("GOODSPRICE"));
    }

    @Test
    public void bottomButtonsOpenTheirScreens() throws Exception {
        GoodManagerActivity a = openList();
        a.findViewById(R.id.title_right_text).performClick();
        assertEquals(OperationRecordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.activity_good_manager_unsalable_good).performClick();
        assertEquals(UnsalableGoodActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.activity_good_manager_import_good).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ImportGoodsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("GoodManagerActivity", next.getStringExtra("from"));

        // without the camera and storage the scanner does not open
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.activity_good_manager_scan_tv).performClick();
        assertEquals("没有权限,请手动开启权限", Screens.toast());
        // A denied scan must not start the scanner. The queue is then drained, so the later check
        // sees only the attempt made with permissions granted.
        assertNotEquals(ScanCodeActivity.class.getName(), Screens.nextScreen(a));
        shadowOf(a).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.activity_good_manager_scan_tv).performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(ScanCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("GoodManagerActivity", next.getStringExtra("from"));
    }

    @Test
    public void clerkWithoutGoodsRightCannotChangeGoods() throws Exception {
        // The rights list "1,3" is expected to lack the goods right. Shelving and batch only
        // toast, and import starts nothing.
        GoodManagerActivity a = openList(clerk("1,3"),
                new Intent(RuntimeEnvironment.getApplication(), GoodManagerActivity.class));
        goods(a, 0).findViewById(R.id.item_good_manager_list_type).performClick();
        assertEquals("您暂时没有该权限", Screens.toast());
        goods(a, 0).findViewById(R.id.item_good_manager_list_cb).performClick();
        a.findViewById(R.id.activity_good_manager_batch_tv).performClick();
        assertEquals("您暂时没有该权限", Screens.toast());
        a.findViewById(R.id.activity_good_manager_import_good).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void salesListShowsAnotherShopReadOnly() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodManagerActivity.class)
                .putExtra("shop_id", "205").putExtra("from", "MerchanSalesFragmentAdapter");
        // A member viewing another shop: the list request uses the shop_id extra 205, editing
        // controls are hidden, and rows open nothing.
        GoodManagerActivity a = openList("{\"identity\":\"is_member\",\"user\":{\"user_id\":\"3001\"}}", intent);
        assertEquals("205", sent(API + "getGoodsList").fields.get("shop_id"));
        assertFalse(a.findViewById(R.id.activity_good_manager_batch_tv).isShown());
        assertFalse(a.findViewById(R.id.activity_good_manager_import_good).isShown());
        assertEquals(View.GONE, a.findViewById(R.id.title_right_text).getVisibility());
        goods(a, 0).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void renamesCategory() throws Exception {
        GoodManagerActivity a = openList();
        reply(API + "editGoodsCate", "{\"status\":200,\"msg\":\"ok\"}");
        TextView edit = a.findViewById(R.id.button_edit_category);
        // The edit button toggles between edit and done. The rename is sent only on the second
        // tap, with the new name among the category fields and the shop id.
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        ((EditText) Screens.row((RecyclerView) a.findViewById(R.id.activity_good_manager_kind_rv), 1).findViewById(R.id.edittext)).setText("饮品");
        edit.performClick();
        Screens.settle(a);
        String sentList = sent(API + "editGoodsCate").fields.toString();
        assertTrue(sentList, sentList.contains("饮品"));
        assertEquals("101", sent(API + "editGoodsCate").fields.get("shop_id"));
        assertEquals("修改成功", Screens.toast());
        assertEquals("编辑分类", edit.getText().toString());
    }

    @Test
    public void pinsGoodsToTheTop() throws Exception {
        GoodManagerActivity a = openList();
        // Pinning row 1 sends its goods_id 502 as topping and moves that goods to the top of the
        // list.
        goods(a, 1).findViewById(R.id.imagebutton_top).performClick();
        Screens.settle(a);
        assertEquals("502", sent(API + "GoodsItemSort").fields.get("topping"));
        assertEquals("康师傅 冰红茶 500ml", Screens.text(goods(a, 0), R.id.item_good_manager_list_title));
    }

    @Test
    public void stockDialogStepsAndNeedsANumber() throws Exception {
        GoodManagerActivity a = openList();
        goods(a, 0).findViewById(R.id.item_good_manager_list_cb).performClick();
        a.findViewById(R.id.activity_good_manager_batch_tv).performClick();
        popupView(R.id.popwindow_batching_num_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming an empty number toasts instead of sending. The steppers add or subtract one,
        // so 1 becomes 2, and three reductions go 2, 1, 0, with the third refused by a toast.
        confirm(R.id.dialog_batchdit_stock_ok_btn);
        assertEquals("请输入商品商量", Screens.toast());
        EditText number = dialog.findViewById(R.id.dialog_batchdit_stock_num);
        number.setText("1");
        dialog.findViewById(R.id.dialog_batchdit_stock_add).performClick();
        assertEquals("2", number.getText().toString());
        dialog.findViewById(R.id.dialog_batchdit_stock_reduce).performClick();
        dialog.findViewById(R.id.dialog_batchdit_stock_reduce).performClick();
        dialog.findViewById(R.id.dialog_batchdit_stock_reduce).performClick();
        assertEquals("不能再减了哦...", Screens.toast());
        assertEquals("0", number.getText().toString());
        // A decimal number is left as typed: neither stepper can count from it.
        number.setText("2.5");
        dialog.findViewById(R.id.dialog_batchdit_stock_add).performClick();
        dialog.findViewById(R.id.dialog_batchdit_stock_reduce).performClick();
        assertEquals("2.5", number.getText().toString());
        assertFalse(wasSent(API + "batchEditStock"));
    }

    @Test
    public void pullingUpLoadsTheNextPageAndPullingDownStartsAgain() throws Exception {
        GoodManagerActivity a = openList();
        View refresh = a.findViewById(R.id.activity_good_manager_refresh);
        // Page 2 is served one more goods and a total of 3, so pulling up appends it to make 3
        // rows. Pulling down reloads page 1 with that same one-goods reply, leaving 1 row.
        reply(API + "getGoodsList", "{\"status\":200,\"count\":\"3\",\"result\":[{\"id\":\"33\",\"goods_id\":\"503\",\"is_status\":\"1\",\"name\":\"可乐\",\"stock\":\"5\",\"img\":[]}]}");
        RecyclerView list = a.findViewById(R.id.activity_good_manager_list_rv);
        // The list is scrolled to its bottom before pulling up, and to its top before pulling
        // down.
        list.scrollBy(0, 10000);
        Screens.pullUp(refresh);
        Screens.settle(a);
        assertEquals("2", sent(API + "getGoodsList").fields.get("page"));
        assertEquals(3, list.getAdapter().getItemCount());

        list.scrollBy(0, -10000);
        Screens.pullDown(refresh);
        Screens.settle(a);
        assertEquals("1", sent(API + "getGoodsList").fields.get("page"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** The values of {@code keys} in a request's fields, joined by spaces. */
    static String of(Map<String, String> fields, String... keys) {
        // A missing key appears as null. Spaces go only between values, so a single key gives no
        // space at all.
        StringBuilder out = new StringBuilder();
        for (String key : keys) {
            out.append(out.length() > 0 ? " " : "").append(fields.get(key));
        }
        return out.toString();
    }
}
