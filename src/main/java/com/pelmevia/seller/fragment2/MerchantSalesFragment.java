/*
 * Lists the sales of each shop in one business circle, page by page. newInstance stores the circle
 * id in the arguments. onActivityCreated then runs initView, which reads the id and attaches the
 * adapter to shopList, then initListener, which ties pull-to-refresh and load-more to the page
 * counter, and then a first teamShopSales call. Each response is parsed with Gson and either
 * replaces shopList (page 1) or is appended to it, and then the adapter is notified. The refresh
 * and load-more spinners are ended on every outcome.
 */
package com.pelmevia.seller.fragment2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelmevia.common.entity.v3.business.ShopBean;
import com.pelmevia.seller.R;
import com.pelmevia.seller.adapter2.MerchanSalesFragmentAdapter;
import com.pelmevia.seller.business.IdentityService;
import com.pelmevia.seller.fragment.base.BaseFragment;
import com.pelmevia.seller.utils.LoginUserInfoUtil;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务明细-商家销量：一个商圈内各商家的销售额，分页列出。点商家看它的商品，点负责人看负责人的岗位详情
 * （都在 MerchanSalesFragmentAdapter 里）。
 */
public class MerchantSalesFragment extends BaseFragment {
    private SmartRefreshLayout fragment_merchant_sales_srl;
    private RecyclerView fragment_merchant_sales_rv;
    private MerchanSalesFragmentAdapter adapter;
    /**
     * Shared with the adapter and only changed in place, so the adapter sees each clear and
     * append.
     */
    private List<ShopBean> shopList = new ArrayList<>();
    /**
     * Empty until initView copies the "circle_id" argument in.
     */
    private String circle_id = "";
    /**
     * One-based number of the last requested page, sent as a string.
     */
    private int page = 1;

    /**
     * 两个值存在 "circle_id" 和 "identity" 下；列表按 circle_id 取，identity 只随参数保存
     * （标题和页签已由 BusinessDetailsActivity 按它选好）。
     */
    public static MerchantSalesFragment newInstance(String circle_id, String identity) {
        MerchantSalesFragment fragment = new MerchantSalesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("circle_id", circle_id);
        bundle.putString("identity", identity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false: the container supplies layout params, but the fragment
        // manager adds the view itself.
        return inflater.inflate(R.layout.fragment_merchant_sales, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
        teamShopSales();
    }

    private void initView() {
        // Read here, before the first teamShopSales call, which sends circle_id.
        circle_id = getArguments().getString("circle_id");
        fragment_merchant_sales_srl = (SmartRefreshLayout) getView().findViewById(R.id.fragment_merchant_sales_srl);
        fragment_merchant_sales_rv = (RecyclerView) getView().findViewById(R.id.fragment_merchant_sales_rv);
        fragment_merchant_sales_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MerchanSalesFragmentAdapter(getContext(), shopList);
        fragment_merchant_sales_rv.setAdapter(adapter);
    }

    private void initListener() {
        fragment_merchant_sales_srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request; the callbacks lower it again when the page brings
                // nothing or the call fails.
                page++;
                teamShopSales();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                teamShopSales();
            }
        });
    }

    private void teamShopSales() {
        // The user id is read from the stored login record at each call.
        String userId = LoginUserInfoUtil.getLoginUserInfoBean(getContext()).getUser().getUser_id();
        IdentityService.teamShopSales(getContext(), userId, circle_id, page + "", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optInt gives 0 when "status" is missing or not a number, so such a reply
                    // takes the else branch instead of throwing JSONException.
                    int status = jsonObject.optInt("status");
                    if (status == 200) {
                        Type type = new TypeToken<List<ShopBean>>() {
                        }.getType();
                        List<ShopBean> shopBeanList = new Gson().fromJson(jsonObject.optString("result"), type);
                        // 第 1 页替换列表，之后的页追加；后面的页是空的就退回一页，下次还取这一页。
                        if (page == 1) {
                            shopList.clear();
                        } else if (shopBeanList == null || shopBeanList.size() == 0) {
                            page--;
                        }
                        if (shopBeanList != null) {
                            shopList.addAll(shopBeanList);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // A non-200 reply moves the counter back like an empty page; a load-more
                        // to page 4 that gets status 500 returns page to 3.
                        page--;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Placed in finally so the indicators stop even when the JSON cannot be
                    // parsed.
                    fragment_merchant_sales_srl.finishRefresh();
                    fragment_merchant_sales_srl.finishLoadMore();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                // A failed refresh keeps page at 1, and a failed load-more undoes its increment.
                if (page != 1) {
                    page--;
                }
                fragment_merchant_sales_srl.finishRefresh();
                fragment_merchant_sales_srl.finishLoadMore();
            }
        });
    }

    @Override
    protected void onFirstUserVisible() {

    }
}
