/*
 * Lets the seller pick one goods category from a four-column grid and then either hands the choice
 * back to the caller or applies it to several goods on the server. The categories load for the
 * logged-in user's shop, and a tap stores the chosen category id and name. The confirm button then
 * checks the "import" extra. With it set, the choice returns as result code 291. Without it,
 * batchSwitchCate moves the goods in "ids" to the category and posts "adjustClass" on success.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.common.entity.v3.good_manager.GoodManagerKindBean;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter.homepage.AdjustClassAdapter;
import com.pelmevia.seller.business.ShopGoodsService;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.Divider;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 更改分类
 */
public class AdjustClassificationActivity extends BaseActivity implements View.OnClickListener {
    private ImageView title_back_img;
    private TextView title_center_text;
    private TextView title_right_text;
    private RecyclerView activity_adjust_classification_rv;
    private AdjustClassAdapter adjustClassAdapter;
    private List<GoodManagerKindBean> goodManagerKindBean = new ArrayList<>();
    /**
     * cataId starts as the intent's value and is overwritten by each tap. ids passes through
     * unchanged to batchSwitchCate. shop_id is filled in by getGoodKind.
     */
    private String cataId, ids, shop_id,cate_name;
    /**
     * Holds the "import" extra. True means confirming returns the choice to the caller without a
     * server call.
     */
    private boolean save;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust_classification);
        initView();
        getGoodKind();
        initListener();
    }

    /**
     * 商品分类
     */
    private void getGoodKind() {
        // save() reuses this shop_id, which is why onCreate runs getGoodKind before the confirm
        // button can be used.
        shop_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getShop_id();
        ShopGoodsService.getgoodscate(this, shop_id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 200) {
                        Gson gson = new Gson();
                        List<GoodManagerKindBean> data1 = gson.fromJson(jsonObject.optString("result"), new TypeToken<List<GoodManagerKindBean>>() {
                        }.getType());
                        // A leading entry whose cate_id is "0" is not offered as a choice. Any
                        // later entry with that id stays in the list.
                        if (data1 != null && !data1.isEmpty() && data1.get(0).getCate_id().equals("0")) {
                            data1.remove(0);
                        }
                        // The list object handed to AdjustClassAdapter in initView is refilled in
                        // place rather than replaced. A null result leaves it empty.
                        goodManagerKindBean.clear();
                        if (data1 != null) {
                            goodManagerKindBean.addAll(data1);
                        }
                        adjustClassAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        adjustClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row supplies both the id that is sent or returned and the name that
                // is returned in import mode.
                cataId = goodManagerKindBean.get(position).getCate_id();
                cate_name=goodManagerKindBean.get(position).getCate_name();
                // The adapter is given the category id, not the row position, to mark the chosen
                // cell.
                adjustClassAdapter.setThisPosition(cataId);
                adjustClassAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        // A category id passed in preselects that cell when the adapter is built below.
        cataId = getIntent().getStringExtra("cataId");
        ids = getIntent().getStringExtra("ids");
        save = getIntent().getBooleanExtra("import", false);
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("更改商品分类");
        title_right_text.setText("确定");
        title_back_img.setVisibility(View.VISIBLE);
        title_right_text.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        activity_adjust_classification_rv = (RecyclerView) findViewById(R.id.activity_adjust_classification_rv);
        adjustClassAdapter = new AdjustClassAdapter(goodManagerKindBean, cataId);
        // Four cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        activity_adjust_classification_rv.addItemDecoration(new Divider(this, R.drawable.divider_post_recycler_10dp));
        activity_adjust_classification_rv.setLayoutManager(layoutManager);
        activity_adjust_classification_rv.setAdapter(adjustClassAdapter);
        adjustClassAdapter.bindToRecyclerView(activity_adjust_classification_rv);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.title_right_text:
                if (save) {
                    // cataId is null only when the intent gave none and nothing was tapped. With a
                    // preset id and no tap, the id goes back but cate_name stays null.
                    if (cataId == null) {
                        ToastUtil.showShortToast(this, "请选择商品类别");
                        return;
                    }
                    Intent intent = getIntent();
                    intent.putExtra("cate_name",cate_name);
                    intent.putExtra("cataId", cataId);
                    // The launching intent is reused, so its other extras ("cataId", "ids",
                    // "import") travel back with the result too.
                    setResult(291, intent);
                    finish();
                } else {
                    save();
                }
                break;
        }
    }

    private void save() {
        // Sends the ids from the intent, the shop from getGoodKind and the currently chosen
        // category.
        ShopGoodsService.batchSwitchCate(this, ids, shop_id, cataId, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 200) {
                        // Listeners on "adjustClass" receive an empty string as the payload. The
                        // server's "msg" is shown as a toast whether or not the status was 200.
                        EventBus.getDefault().post("", "adjustClass");
                        finish();
                    }
                    ToastUtil.showShortToast(AdjustClassificationActivity.this, jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }
}
