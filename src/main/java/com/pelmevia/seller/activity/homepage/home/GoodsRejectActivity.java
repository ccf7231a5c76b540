/*
 * Shows why one of six kinds of seller submission was rejected or frozen, and opens the screen
 * that edits it. onCreate looks up the views, then initData reads six intent extras and uses the
 * "type" extra ("1" to "6") to choose the title, the three row labels and the three row values.
 * initListener then wires the back image and the OK button. onClick reads the same type and id to
 * pick the edit screen, forwards the id, and closes this screen. initView has to run before
 * initData, because initData writes into the fields that initView fills.
 */
package com.pelmevia.seller.activity.homepage.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.activity.homepage.advertising.ActivityReleaseActivity;
import com.pelmevia.seller.activity.homepage.advertising.HeadlineActivity;
import com.pelmevia.seller.activity.homepage.advertising.HomePageAdvertisingActivity;
import com.pelmevia.seller.activity.homepage.goodmanager.ImportGoodsActivity;
import com.pelmevia.seller.activity.homepage.merchantinfo.MerchantInfoActivity;
import com.pelmevia.seller.activity.homepage.openshop.OpenShopActivity;

public class GoodsRejectActivity extends BaseActivity implements View.OnClickListener{

    private TextView title_center_text;
    private ImageView title_back_img;
    private TextView activity_goods_reject_name;
    private TextView activity_goods_reject_cate;
    private TextView activity_goods_reject_reason;

    private TextView activity_goods_reject_name_tv;
    private TextView activity_goods_reject_cate_tv;
    private TextView activity_goods_reject_reason_tv;

    private TextView activity_goods_reject_ok;

    /**
     * Key of the rejected item. For types 1 and 2 it is forwarded as "shopId", and for the other
     * types as "id".
     */
    private String id;
    /**
     * Chooses both what is displayed and which edit screen opens. With null or any value outside
     * "1" to "6", no labels are set and the OK button only closes the screen.
     */
    private String type;
    /**
     * Only type 1 uses this; it is passed on to OpenShopActivity unchanged.
     */
    private String shopType;
    private String name;
    private String cate;
    private String reason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_reject);

        // Must come first: every setText in initData and every listener in initListener uses a
        // field assigned here, so a different order would hit null fields.
        initView();

        initData();

        initListener();
    }

    private void initData() {
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        shopType = getIntent().getStringExtra("shopType");
        name = getIntent().getStringExtra("name");
        cate = getIntent().getStringExtra("cate");
        reason = getIntent().getStringExtra("reason");

        // The constant goes first in "1".equals(type), so a missing "type" extra (null) falls
        // through every branch instead of throwing.
        if ("1".equals(type)){ //店铺审核驳回
            title_center_text.setText("店铺审核驳回");

            activity_goods_reject_name.setText("店铺名称");
            activity_goods_reject_cate.setText("店铺类型");
            activity_goods_reject_reason.setText("驳回原因");

            // If name, cate or reason was not sent, getStringExtra returns null, and TextView
            // shows null as empty text.
            activity_goods_reject_name_tv.setText(name);
            activity_goods_reject_cate_tv.setText(cate);
            activity_goods_reject_reason_tv.setText(reason);

        }else if ("2".equals(type)){ //资料审核驳回
            // Type 2 uses the same labels and values as type 1; only the title is different.
            title_center_text.setText("资料审核");

            activity_goods_reject_name.setText("店铺名称");
            activity_goods_reject_cate.setText("店铺类型");
            activity_goods_reject_reason.setText("驳回原因");

            activity_goods_reject_name_tv.setText(name);
            activity_goods_reject_cate_tv.setText(cate);
            activity_goods_reject_reason_tv.setText(reason);

        }else if ("3".equals(type)){ //商品冻结
            title_center_text.setText("商品冻结");

            activity_goods_reject_name.setText("商品名称");
            activity_goods_reject_cate.setText("商品类型");
            activity_goods_reject_reason.setText("冻结原因");

            activity_goods_reject_name_tv.setText(name);
            activity_goods_reject_cate_tv.setText(cate);
            activity_goods_reject_reason_tv.setText(reason);

        }else if ("4".equals(type)){ //活动审核驳回
            title_center_text.setText("活动审核驳回");

            activity_goods_reject_name.setText("活动名称");
            activity_goods_reject_cate.setText("活动类型");
            activity_goods_reject_reason.setText("驳回原因");

            activity_goods_reject_name_tv.setText(name);
            // Types 4, 5 and 6 show a fixed word in the category row, so the "cate" extra is read
            // but not shown for them.
            activity_goods_reject_cate_tv.setText("活动");
            activity_goods_reject_reason_tv.setText(reason);

        }else if ("5".equals(type)){ //头条审核驳回
            title_center_text.setText("头条审核驳回");

            activity_goods_reject_name.setText("头条名称");
            activity_goods_reject_cate.setText("头条类型");
            activity_goods_reject_reason.setText("驳回原因");

            activity_goods_reject_name_tv.setText(name);
            activity_goods_reject_cate_tv.setText("头条");
            activity_goods_reject_reason_tv.setText(reason);

        }else if ("6".equals(type)){ //首页广告审核
            title_center_text.setText("首页广告审核");

            activity_goods_reject_name.setText("广告名称");
            activity_goods_reject_cate.setText("广告类型");
            activity_goods_reject_reason.setText("驳回原因");

            activity_goods_reject_name_tv.setText(name);
            activity_goods_reject_cate_tv.setText("广告");
            activity_goods_reject_reason_tv.setText(reason);

        }

    }

    private void initListener() {
        title_back_img.setOnClickListener(GoodsRejectActivity.this);
        activity_goods_reject_ok.setOnClickListener(GoodsRejectActivity.this);
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);

        // Both header views are shown here, because the title text and the back image are both
        // used on this screen.
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);

        activity_goods_reject_name = (TextView) findViewById(R.id.activity_goods_reject_name);
        activity_goods_reject_cate = (TextView) findViewById(R.id.activity_goods_reject_cate);
        activity_goods_reject_reason = (TextView) findViewById(R.id.activity_goods_reject_reason);

        activity_goods_reject_name_tv = (TextView) findViewById(R.id.activity_goods_reject_name_tv);
        activity_goods_reject_cate_tv = (TextView) findViewById(R.id.activity_goods_reject_cate_tv);
        activity_goods_reject_reason_tv = (TextView) findViewById(R.id.activity_goods_reject_reason_tv);

        activity_goods_reject_ok = (TextView) findViewById(R.id.activity_goods_reject_ok);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back_img: //返回按钮
                finish();
                break;
            case R.id.activity_goods_reject_ok:
                // The edit screen is chosen with the same type codes that initData used, so a type
                // added there needs a matching branch here.
                if ("1".equals(type)){ //修改店铺信息
                    Intent openShopActivity1 = new Intent(GoodsRejectActivity.this,OpenShopActivity.class);
                    // Types 1 and 2 send the key as "shopId", while types 3 to 6 send it as "id";
                    // each target screen reads the key it expects.
                    openShopActivity1.putExtra("shopId", id);
                    openShopActivity1.putExtra("shopType", shopType);
                    // Each target is given this class's name under "from", so it can tell it was
                    // opened from a rejection notice.
                    openShopActivity1.putExtra("from","GoodsRejectActivity");
                    startActivity(openShopActivity1);
                }else if ("2".equals(type)){ //修改资料
                    Intent openShopActivity2 = new Intent(GoodsRejectActivity.this,MerchantInfoActivity.class);
                    openShopActivity2.putExtra("shopId", id);
                    openShopActivity2.putExtra("from","GoodsRejectActivity");
                    startActivity(openShopActivity2);
                }else if ("3".equals(type)){ //修改商品信息
                    Intent importGoodsActivity = new Intent(GoodsRejectActivity.this,ImportGoodsActivity.class);
                    importGoodsActivity.putExtra("id", id);
                    importGoodsActivity.putExtra("from","GoodsRejectActivity");
                    startActivity(importGoodsActivity);
                }else if ("4".equals(type)){ //修改活动信息
                    Intent actReleaseActivity = new Intent(GoodsRejectActivity.this,ActivityReleaseActivity.class);
                    actReleaseActivity.putExtra("id", id);
                    actReleaseActivity.putExtra("from","GoodsRejectActivity");
                    startActivity(actReleaseActivity);
                }else if ("5".equals(type)){ //修改头条
                    Intent headlineActivity = new Intent(GoodsRejectActivity.this,HeadlineActivity.class);
                    headlineActivity.putExtra("id", id);
                    headlineActivity.putExtra("from","GoodsRejectActivity");
                    startActivity(headlineActivity);
                }else if ("6".equals(type)){ //修改首页广告
                    Intent advertisingActivity = new Intent(GoodsRejectActivity.this,HomePageAdvertisingActivity.class);
                    advertisingActivity.putExtra("id", id);
                    advertisingActivity.putExtra("from","GoodsRejectActivity");
                    startActivity(advertisingActivity);
                }
                // Runs after every branch, even when no edit screen was started. The notice is
                // therefore removed from the back stack, and back from the edit screen skips it.
                finish();
                break;
        }
    }

}
