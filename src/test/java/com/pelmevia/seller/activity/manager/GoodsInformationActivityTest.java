/*
 * Checks the goods review screen, opened with a goods_id extra. It loads the details for that id,
 * fills the name, brand and category fields, and then either approves the goods or opens a freeze
 * dialog whose reason is sent. Every test logs in as a manager and gets the canned details reply
 * from the @Before method. Registering a new reply for the freeze endpoint between two taps
 * changes the answer the next tap receives.
 */
package com.pelmevia.seller.activity.manager;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** One goods item under review (a row of GoodPutawayActivity's lists): approve or freeze. */
public class GoodsInformationActivityTest extends JobTest {

    @Before
    public void logIn() throws Exception {
        loginAs(MANAGER);
        reply(HttpStatic.GOODSDETAILS, "{\"status\":200,\"result\":{\"goods_id\":\"6001\",\"cate_id\":\"12\",\"cate_name\":\"速冻食品\","
                + "\"name\":\"手工水饺\",\"brand\":\"老王\",\"keywords\":\"水饺\",\"img\":[],\"details\":[]}}");
    }

    private GoodsInformationActivity openGoods() throws Exception {
        // The screen reads the goods id from this extra, and the details request then carries it.
        return open(GoodsInformationActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsInformationActivity.class).putExtra("goods_id", "6001"));
    }

    @Test
    public void showsTheGoodsAndApprovesThem() throws Exception {
        reply(HttpStatic.EXAMINEANDVERIF, "{\"status\":200,\"msg\":\"已上架\"}");
        GoodsInformationActivity screen = openGoods();
        assertEquals("6001", sent(HttpStatic.GOODSDETAILS).fields.get("goods_id"));
        assertEquals("手工水饺", Screens.text(screen, R.id.activity_import_goods_name_edt));
        assertEquals("老王", Screens.text(screen, R.id.activity_import_goods_brand_edt));
        assertEquals("速冻食品", Screens.text(screen, R.id.autocomplete_tv_category_input));

        // Approving sends the same id, shows the server's msg and closes the screen.
        screen.findViewById(R.id.activity_goods_information_agree).performClick();
        Screens.settle(screen);
        assertEquals("6001", sent(HttpStatic.EXAMINEANDVERIF).fields.get("goods_id"));
        assertEquals("已上架", Screens.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failedLoadSaysSo() throws Exception {
        URI details = URI.create(HttpStatic.GOODSDETAILS);
        // Deletes the file named after the details URL's host and path under the test folder. The
        // load then gets no reply, and the screen shows its load-failed toast.
        new File(folder.getRoot(), details.getHost() + details.getPath() + ".json").delete();
        openGoods();
        assertEquals("加载失败，请重试", Screens.toast());
    }

    @Test
    public void freezingSendsTheReason() throws Exception {
        GoodsInformationActivity screen = openGoods();
        screen.findViewById(R.id.activity_goods_information_blocking).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The 400 reply is registered after the dialog opens. It only has to come before the OK
        // tap.
        reply(HttpStatic.COMMODITYAUDITFREEZE, "{\"status\":400,\"msg\":\"商品已下架\"}");
        ((EditText) dialog.findViewById(R.id.dialog_blocking_reason)).setText("描述不实");
        dialog.findViewById(R.id.dialog_blocking_ok_btn).performClick();
        Screens.settle(screen);
        assertEquals("商品已下架", Screens.toast());
        // A refused freeze leaves the screen open. The same dialog's OK button is tapped again
        // below, with the reason still filled in.
        assertFalse(screen.isFinishing());

        reply(HttpStatic.COMMODITYAUDITFREEZE, "{\"status\":200,\"msg\":\"已冻结\"}");
        dialog.findViewById(R.id.dialog_blocking_ok_btn).performClick();
        Screens.settle(screen);
        assertEquals("描述不实", sent(HttpStatic.COMMODITYAUDITFREEZE).fields.get("notes"));
        assertEquals("6001", sent(HttpStatic.COMMODITYAUDITFREEZE).fields.get("goods_id"));
        // A successful freeze dismisses the dialog and closes the screen.
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
    }
}
