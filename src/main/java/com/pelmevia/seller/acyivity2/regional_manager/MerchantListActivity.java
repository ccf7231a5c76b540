package com.pelmevia.seller.acyivity2.regional_manager;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter2.MerchantListAdapter;
import com.pelmevia.seller.business.IdentityService;
import com.pelmevia.seller.entitys2.ShopBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家列表：一个商圈（"circle_id"）下的商家和销售额。
 */
public class MerchantListActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private ImageView title_back_img;
    private RecyclerView merchant_list_rv;
    private SmartRefreshLayout merchant_list_srl;

    private MerchantListAdapter merchantListAdapter;
    private List<ShopBean> shopList = new ArrayList<>();
    private String circle_id;
    /**
     * 从 1 开始的页码。刷新回到 1，加载更多先加一再请求。
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_list);
        initView();
        initListener();
    }

    private void initView() {
        circle_id = getIntent().getStringExtra("circle_id");
        title_center_text = findViewById(R.id.title_center_text);
        title_back_img = findViewById(R.id.title_back_img);
        title_center_text.setText("商家列表");
        title_back_img.setVisibility(View.VISIBLE);

        merchant_list_srl = findViewById(R.id.merchant_list_srl);
        merchant_list_rv = findViewById(R.id.merchant_list_rv);

        merchant_list_rv.setLayoutManager(new LinearLayoutManager(this));
        merchantListAdapter = new MerchantListAdapter(shopList);
        merchant_list_rv.setAdapter(merchantListAdapter);

        shopSales();
    }

    private void shopSales() {
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        IdentityService.shopSales(context, user_id, circle_id, page + "", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.optInt("status") == 200) {
                        List<ShopBean> list = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<ShopBean>>() {
                        }.getType());
                        // 第 1 页替换列表，之后的页接在后面；空页把页码退回去
                        if (page == 1) {
                            shopList.clear();
                        } else if (list == null || list.size() == 0) {
                            page--;
                        }
                        if (list != null) {
                            shopList.addAll(list);
                        }
                    } else {
                        if (page != 1) {
                            page--;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    merchant_list_srl.finishRefresh();
                    merchant_list_srl.finishLoadMore();
                    merchantListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                merchant_list_srl.finishRefresh();
                merchant_list_srl.finishLoadMore();
            }
        });
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        merchant_list_srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                shopSales();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                shopSales();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
        }
    }
}
