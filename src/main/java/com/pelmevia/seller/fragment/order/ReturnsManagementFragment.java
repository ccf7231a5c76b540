package com.pelmevia.seller.fragment.order;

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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelmevia.common.entity.v3.mine.AllOrderInfoBean;
import com.pelmevia.seller.R;
import com.pelmevia.seller.adapter.order.ReturnsManagementAdapter;
import com.pelmevia.seller.business.ShopReturnService;
import com.pelmevia.seller.fragment.base.BaseFragment;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退货管理的一页：按 "type" 参数（1 待处理 … 5 已处理）分页列出店铺的退货订单。
 */
public class ReturnsManagementFragment extends BaseFragment {
    private SmartRefreshLayout fragment_returns_management_srl;
    private RecyclerView fragment_returns_management_rv;
    private ReturnsManagementAdapter adapter;
    /**
     * 交给 adapter 的同一个列表，只在原处清空和追加。
     */
    private List<AllOrderInfoBean> orderList = new ArrayList<>();
    private int type;
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_returns_management, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
        getList();
    }

    private void initView() {
        type = getArguments().getInt("type", 0);
        fragment_returns_management_srl = getView().findViewById(R.id.fragment_returns_management_srl);
        fragment_returns_management_rv = getView().findViewById(R.id.fragment_returns_management_rv);
        fragment_returns_management_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // 这里是店铺自己的退货，不是区域模式，所以退货信息栏照常显示。
        adapter = new ReturnsManagementAdapter(getContext(), orderList, type, false);
        fragment_returns_management_rv.setAdapter(adapter);
    }

    private void initListener() {
        fragment_returns_management_srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getList();
            }
        });
        fragment_returns_management_srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                getList();
            }
        });
    }

    private void getList() {
        String user_id = SharedPreferencesUtil.getLoginUserInfoBean(getContext()).getUser().getUser_id();
        String shop_id = SharedPreferencesUtil.getLoginUserInfoBean(getContext()).getShop_id();
        ShopReturnService.lists(getContext(), shop_id, user_id, type + "", page + "", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 200) {
                        List<AllOrderInfoBean> list = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<AllOrderInfoBean>>() {
                        }.getType());
                        // 第 1 页替换列表，之后的页追加。
                        if (page == 1) {
                            orderList.clear();
                        }
                        orderList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    fragment_returns_management_srl.finishRefresh();
                    fragment_returns_management_srl.finishLoadMore();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                fragment_returns_management_srl.finishRefresh();
                fragment_returns_management_srl.finishLoadMore();
            }
        });
    }

    @Override
    protected void onFirstUserVisible() {

    }

    /**
     * 切到这一页或订单有变动（"ReturnsManagementFragmentUpdata"）时由 ExileManagementActivity 调用：
     * 回到第 1 页重新加载。
     */
    public void updata() {
        page = 1;
        getList();
    }
}
