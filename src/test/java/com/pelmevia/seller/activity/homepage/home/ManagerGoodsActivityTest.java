/*
 * Checks the platform ratio list of ManagerGoodsActivity. It is loaded from DRAFTRATIO with the
 * owner's shop_id when the screen opens and again on pull-down. Each category shows its two
 * percentage fields with a % sign added, and a refresh answered with a non-200 status empties the
 * list rather than keeping the old rows.
 */
package com.pelmevia.seller.activity.homepage.home;

import android.support.v7.widget.RecyclerView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 查看平台扣点比例: the shop owner's 平台扣点比例 tile of MainActivity opens it with a plain intent. */
public class ManagerGoodsActivityTest extends JobTest {

    @Test
    public void ownerSeesTheRatioOfEachCategory() throws Exception {
        loginAs(OWNER);
        reply(HttpStatic.DRAFTRATIO, "{\"status\":200,\"result\":[{\"cate_name\":\"水果\",\"ps_scale\":\"5\",\"jf_scale\":\"3\"}]}");
        ManagerGoodsActivity activity = open(ManagerGoodsActivity.class);
        assertEquals("101", sent(HttpStatic.DRAFTRATIO).fields.get("shop_id"));
        String shown = Screens.show(activity);
        // ps_scale and jf_scale arrive as bare numbers and are shown in that order after the
        // category name, each with "%" appended.
        assertTrue(shown, shown.contains("水果\n  5%\n  3%"));
    }

    @Test
    public void refusedRefreshEmptiesTheList() throws Exception {
        loginAs(OWNER);
        reply(HttpStatic.DRAFTRATIO, "{\"status\":200,\"result\":[{\"cate_name\":\"水果\",\"ps_scale\":\"5\",\"jf_scale\":\"3\"}]}");
        ManagerGoodsActivity activity = open(ManagerGoodsActivity.class);
        RecyclerView list = activity.findViewById(R.id.activity_manager_goods_lv);
        assertEquals(1, list.getAdapter().getItemCount());
        reply(HttpStatic.DRAFTRATIO, "{\"status\":400,\"msg\":\"暂无数据\"}");
        Screens.pullDown(activity.findViewById(R.id.activity_manager_goods_srl));
        Screens.settle(activity);
        // Pull-down reloads from page 1.
        assertEquals("1", sent(HttpStatic.DRAFTRATIO).fields.get("page"));
        // The refused refresh clears the adapter, so rows from the earlier load do not survive a
        // failed reload.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
