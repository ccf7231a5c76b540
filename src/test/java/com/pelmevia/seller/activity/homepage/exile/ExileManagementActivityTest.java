/*
 * Covers the return management screen, which shows one ReturnsManagementFragment page per return
 * state and opens at the page chosen by the current_position extra. openTab logs in, registers the
 * list and operation replies, and opens the screen. row then finds the page whose type argument
 * matches and returns one row of its RecyclerView. Tests click a row's buttons and check the
 * operation request fields and the refusal toast shown to a clerk. They also check the screens
 * started from the voucher grid and the goods list, and how each state page lays out the same
 * return.
 */
package com.pelmevia.seller.activity.homepage.exile;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.homepage.order.ArbitrationActivity;
import com.pelmevia.seller.activity.homepage.order.OrderDetailsActivity;
import com.pelmevia.seller.activity.homepage.order.ViewPagerActivity;
import com.pelmevia.seller.commons.HttpStatic;
import com.pelmevia.seller.fragment.order.ReturnsManagementFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 退货管理: reached from the return strip of MainActivity (rows 1 to 5 pass current_position 0 to 4). */
public class ExileManagementActivityTest extends JobTest {

    /**
     * Address the pages load their returns from. The is_process field of the last request to it
     * shows which state was loaded.
     */
    static final String LISTS = "http://www.shop-api.example/index.php/Home/ShopReturn/lists";
    /**
     * One return, order 7001, with two voucher images and one goods line. Every page is served
     * this same list, so each page's own layout alone decides which buttons and texts appear.
     */
    static final String RETURNS = "{\"status\":200,\"result\":[{\"order_id\":\"7001\",\"shop_name\":\"鲜果店\",\"name\":\"红富士苹果\","
            + "\"single_price\":\"5.00\",\"number\":\"1\",\"pay_price\":\"5.00\",\"cancel_reason\":\"坏果\",\"return_method\":\"顺丰\",\"return_no\":\"SF100\","
            + "\"return_voucher\":[\"http://img.example/a.jpg\",\"http://img.example/b.jpg\"],"
            + "\"return_person\":\"张三\",\"return_time\":\"1700000000\",\"refundable_person\":\"李四\",\"tk_time\":\"1700003600\","
            + "\"lists\":[{\"name\":\"红富士苹果\",\"single_price\":\"5.00\",\"number\":\"1\"}]}]}";

    private ExileManagementActivity openTab(String login, int position) throws Exception {
        loginAs(login);
        // Both replies are registered before opening, so the first page load and any later
        // operation find them whatever position is opened.
        reply(LISTS, RETURNS);
        reply(HttpStatic.SHOPRETURN_OPERATION, "{\"status\":200,\"msg\":\"ok\"}");
        // The tests pair positions with types: position 0 gives the type 1 page and position 1 the
        // type 2 page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExileManagementActivity.class).putExtra("current_position", position);
        return open(ExileManagementActivity.class, intent);
    }

    /** Row {@code position} of the page whose return state is {@code type} (1 待处理 ... 5 已处理). */
    private static View row(ExileManagementActivity activity, int type, int position) {
        // Pages are matched by their type argument rather than by their order in the fragment
        // manager. A type with no page fails the test with that type named.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ReturnsManagementFragment && fragment.getArguments().getInt("type") == type) {
                return Screens.row((RecyclerView) fragment.getView().findViewById(R.id.fragment_returns_management_rv), position);
            }
        }
        throw new AssertionError("no page for type " + type);
    }

    @Test
    public void ownerAgreesToRefundAPendingReturn() throws Exception {
        ExileManagementActivity activity = openTab(OWNER, 0);
        View row = row(activity, 1, 0);
        // The cancel reason of the pending return must be visible somewhere on the first page's
        // text.
        assertTrue(Screens.show(activity).contains("坏果"));
        row.findViewById(R.id.agreement_return_tv).performClick();
        Screens.settle(activity);
        // Agreeing sends operation agree_refund with order 7001 and the owner's shop 101, and the
        // success toast follows once the reply settles.
        assertEquals("agree_refund", sent(HttpStatic.SHOPRETURN_OPERATION).fields.get("operation"));
        assertEquals("7001", sent(HttpStatic.SHOPRETURN_OPERATION).fields.get("order_id"));
        assertEquals("101", sent(HttpStatic.SHOPRETURN_OPERATION).fields.get("shop_id"));
        assertEquals("操作成功", Screens.toast());
    }

    @Test
    public void ownerTakesAPendingReturnToArbitration() throws Exception {
        ExileManagementActivity activity = openTab(OWNER, 0);
        // On a pending return the second button is labelled for arbitration. It starts
        // ArbitrationActivity with the order id and type 1 instead of sending a request.
        View arbitrate = row(activity, 1, 0).findViewById(R.id.not_agreement_return_tv);
        assertEquals("仲裁", Screens.text(row(activity, 1, 0), R.id.not_agreement_return_tv));
        arbitrate.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArbitrationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7001", next.getStringExtra("order_id"));
        assertEquals(1, next.getIntExtra("type", 0));
    }

    @Test
    public void clerkWithoutTheReturnRightIsRefused() throws Exception {
        // This clerk's rights list "3,5" is expected to lack the return right. Agreeing only
        // toasts, arbitration starts no screen, and no operation request is ever sent.
        ExileManagementActivity activity = openTab(clerk("3,5"), 0);
        View row = row(activity, 1, 0);
        row.findViewById(R.id.agreement_return_tv).performClick();
        assertEquals("您暂时没有该权限", Screens.toast());
        row.findViewById(R.id.not_agreement_return_tv).performClick();
        Screens.settle(activity);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertFalse(wasSent(HttpStatic.SHOPRETURN_OPERATION));
    }

    @Test
    public void voucherAndGoodsOpenTheirScreens() throws Exception {
        ExileManagementActivity activity = openTab(OWNER, 0);
        View row = row(activity, 1, 0);
        GridView vouchers = row.findViewById(R.id.item_return_management_img_gv);
        // Clicking voucher index 1 must start the image pager at position 1. Its imgs extra joins
        // every voucher address with a comma after each one, the last included.
        vouchers.performItemClick(vouchers.getAdapter().getView(1, null, vouchers), 1, 1);
        Intent images = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(1, images.getIntExtra("position", 0));
        assertEquals("http://img.example/a.jpg,http://img.example/b.jpg,", images.getStringExtra("imgs"));

        RecyclerView goods = row.findViewById(R.id.goods_list_RecyclerView);
        // A goods line opens the order details, tagged as coming from the returns page and
        // carrying order id 7001.
        Screens.row(goods, 0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("ReturnsManagementFragment", details.getStringExtra("from"));
        assertEquals("7001", details.getStringExtra("order_id"));
    }

    @Test
    public void pagesShowTheirStage() throws Exception {
        // Position 1 opens the type 2 page. Its row prefixes the return carrier with a colon and
        // hides the arbitration button.
        ExileManagementActivity activity = openTab(OWNER, 1);
        View waiting = row(activity, 2, 0);
        assertEquals("顺丰:", Screens.text(waiting, R.id.item_return_management_kuaidi_name_tv));
        assertEquals(View.GONE, waiting.findViewById(R.id.not_agreement_return_tv).getVisibility());

        // The finish tab loads the type 5 page, and its request carries is_process 5. Its row
        // hides the agree and refuse buttons, shows the success label, and starts two lines with
        // the returner and the refunder, each followed by two spaces.
        activity.findViewById(R.id.activity_exile_management_finish_fl).performClick();
        Screens.settle(activity);
        assertEquals("5", sent(LISTS).fields.get("is_process"));
        View done = row(activity, 5, 0);
        assertEquals(View.GONE, done.findViewById(R.id.is_agreement_return_ll).getVisibility());
        assertEquals(View.VISIBLE, done.findViewById(R.id.return_success_tv).getVisibility());
        assertTrue(Screens.text(done, R.id.text1).startsWith("张三  "));
        assertTrue(Screens.text(done, R.id.text2).startsWith("李四  "));
    }
}
