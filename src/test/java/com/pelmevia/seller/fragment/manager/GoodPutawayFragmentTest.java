/*
 * Exercises the goods listing review screen as manager. Its pending page (type 1) offers agree and
 * freeze buttons on each row, and its reviewed page (type 2) shows the reviewer. Agreeing posts to
 * EXAMINEANDVERIF and then refetches COMMODITYREVIEW, so the test stubs both before the click and
 * expects the list to empty. Freezing opens a dialog that refuses an empty reason without any
 * request; otherwise it posts goods_id and the reason as notes to COMMODITYAUDITFREEZE and closes
 * on success.
 */
package com.pelmevia.seller.fragment.manager;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.manager.GoodPutawayActivity;
import com.pelmevia.seller.activity.manager.GoodsInformationActivity;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lists of 商品上架审核 (GoodPutawayActivity, 审核管理's goods row, shown to the platform manager). */
public class GoodPutawayFragmentTest extends JobTest {

    /**
     * One goods row with an empty image list and reviewer fields; package-visible for reuse, and
     * the shop name, goods_id and reviewer asserted below all come from it.
     */
    static final String GOODS = "{\"status\":200,\"result\":[{\"goods_id\":\"6001\",\"name\":\"手工水饺\",\"img\":[],\"shop_name\":\"城东面馆\","
            + "\"address\":\"东大街\",\"address_info\":\"1号\",\"admin_name\":\"管理员甲\",\"admin_phone\":\"13900009001\",\"admin_time\":\"1714651200\"}]}";

    @Before
    public void logIn() throws Exception {
        loginAs(MANAGER);
        reply(HttpStatic.COMMODITYREVIEW, GOODS);
    }

    @Test
    public void approvingGoodsRefreshesTheList() throws Exception {
        GoodPutawayActivity screen = open(GoodPutawayActivity.class);
        // On this screen the pending list is page type 1, unlike the rider screen, whose pending
        // page is type 0.
        RecyclerView rows = InformationNotAuditFragmentTest.list(screen, 1);
        assertEquals("城东面馆", Screens.text(Screens.row(rows, 0), R.id.item_good_putaway_shop_tv));

        // The approval reply and an empty refetch are both stubbed before the click, so the
        // refreshed list has no rows.
        reply(HttpStatic.EXAMINEANDVERIF, "{\"status\":200,\"msg\":\"已上架\"}");
        reply(HttpStatic.COMMODITYREVIEW, "{\"status\":200,\"result\":[]}");
        Screens.row(rows, 0).findViewById(R.id.item_good_putaway_agree).performClick();
        Screens.settle(screen);
        assertEquals("6001", sent(HttpStatic.EXAMINEANDVERIF).fields.get("goods_id"));
        assertEquals("9001", sent(HttpStatic.EXAMINEANDVERIF).fields.get("user_id"));
        assertEquals("已上架", Screens.toast());
        // Zero rows shows the list was refetched after approval rather than left as it was.
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void freezingNeedsAReason() throws Exception {
        GoodPutawayActivity screen = open(GoodPutawayActivity.class);
        RecyclerView rows = InformationNotAuditFragmentTest.list(screen, 1);
        Screens.row(rows, 0).findViewById(R.id.item_good_putaway_blocking).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with the reason field still empty only shows the prompt toast.
        dialog.findViewById(R.id.dialog_blocking_ok_btn).performClick();
        assertEquals("请填写驳回理由", Screens.toast());
        // No freeze request goes out for an empty reason.
        assertFalse(wasSent(HttpStatic.COMMODITYAUDITFREEZE));

        // The freeze stub is set only after the empty-reason check has shown that nothing was
        // sent.
        reply(HttpStatic.COMMODITYAUDITFREEZE, "{\"status\":200,\"msg\":\"已冻结\"}");
        ((EditText) dialog.findViewById(R.id.dialog_blocking_reason)).setText("图片不符");
        dialog.findViewById(R.id.dialog_blocking_ok_btn).performClick();
        Screens.settle(screen);
        assertEquals("6001", sent(HttpStatic.COMMODITYAUDITFREEZE).fields.get("goods_id"));
        assertEquals("图片不符", sent(HttpStatic.COMMODITYAUDITFREEZE).fields.get("notes"));
        assertEquals("已冻结", Screens.toast());
        // A successful freeze closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rowsOpenTheGoodsAndReviewedOnesShowTheReviewer() throws Exception {
        GoodPutawayActivity screen = open(GoodPutawayActivity.class);
        // Tapping the row body opens the goods details, passing goods_id.
        Screens.clickRow(InformationNotAuditFragmentTest.list(screen, 1), 0);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodsInformationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("6001", intent.getStringExtra("goods_id"));

        screen.findViewById(R.id.activity_businesses_information_is_fl).performClick();
        // After the tab switch, the reviewed page (type 2) shows the same stubbed row.
        View done = Screens.row(InformationNotAuditFragmentTest.list(screen, 2), 0);
        // Reviewer name and phone are joined with two spaces, and reviewed rows hide the agree
        // button.
        assertEquals("管理员甲  13900009001", Screens.text(done, R.id.item_good_putaway_username_tv));
        assertEquals(View.GONE, done.findViewById(R.id.item_good_putaway_agree).getVisibility());
        // The formatted admin_time day is checked against the whole screen's text rather than one
        // cell.
        assertTrue(Screens.show(screen).contains("2024-05-02"));
    }
}
