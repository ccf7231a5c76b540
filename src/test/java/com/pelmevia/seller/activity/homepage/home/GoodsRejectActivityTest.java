/*
 * Opens GoodsRejectActivity with a fixed set of extras and checks how the "type" extra picks the
 * title, the labels and the target of the confirm button. Type "3" is a frozen product that leads
 * to ImportGoodsActivity, and type "1" is a rejected shop that leads to OpenShopActivity. Type "4"
 * replaces the category text. The "id" extra is passed on under a different key for each
 * destination.
 */
package com.pelmevia.seller.activity.homepage.home;

import android.content.Intent;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.homepage.goodmanager.ImportGoodsActivity;
import com.pelmevia.seller.activity.homepage.openshop.OpenShopActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 驳回详情: opened by a rejected system message (SystemMessageActivity) or a frozen product (GoodManagerActivity). */
public class GoodsRejectActivityTest extends JobTest {

    /**
     * Every call sends the same extras and only type differs, so any change on screen comes from
     * type alone.
     */
    private GoodsRejectActivity openReject(String type) throws Exception {
        loginAs(OWNER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsRejectActivity.class)
                .putExtra("id", "88").putExtra("type", type).putExtra("shopType", "2")
                .putExtra("name", "红富士苹果").putExtra("cate", "水果").putExtra("reason", "图片不清晰");
        return open(GoodsRejectActivity.class, intent);
    }

    @Test
    public void frozenProductIsShownAndOpenedForEditing() throws Exception {
        // With type "3" the title reads as a product freeze, the first label as product name, and
        // name, category and reason come straight from the extras.
        GoodsRejectActivity activity = openReject("3");
        assertEquals("商品冻结", Screens.text(activity, R.id.title_center_text));
        assertEquals("商品名称", Screens.text(activity, R.id.activity_goods_reject_name));
        assertEquals("红富士苹果", Screens.text(activity, R.id.activity_goods_reject_name_tv));
        assertEquals("水果", Screens.text(activity, R.id.activity_goods_reject_cate_tv));
        assertEquals("图片不清晰", Screens.text(activity, R.id.activity_goods_reject_reason_tv));
        activity.findViewById(R.id.activity_goods_reject_ok).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImportGoodsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("88", next.getStringExtra("id"));
        // "from" is set to the simple class name of this screen, while id "88" is forwarded under
        // the same key "id".
        assertEquals("GoodsRejectActivity", next.getStringExtra("from"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rejectedShopOpensShopSetupWithItsType() throws Exception {
        GoodsRejectActivity activity = openReject("1");
        assertEquals("店铺审核驳回", Screens.text(activity, R.id.title_center_text));
        activity.findViewById(R.id.activity_goods_reject_ok).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenShopActivity.class.getName(), next.getComponent().getClassName());
        // For a shop the same id is forwarded under "shopId" instead, and shopType "2" is passed
        // through unchanged.
        assertEquals("88", next.getStringExtra("shopId"));
        assertEquals("2", next.getStringExtra("shopType"));

        // Type "4" shows a fixed category text in place of the "cate" extra ("水果").
        GoodsRejectActivity activityType = openReject("4");
        assertEquals("活动", Screens.text(activityType, R.id.activity_goods_reject_cate_tv));
    }
}
