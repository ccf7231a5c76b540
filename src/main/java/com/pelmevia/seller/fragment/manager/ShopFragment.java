package com.pelmevia.seller.fragment.manager;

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
import com.pelmevia.seller.R;
import com.pelmevia.seller.adapter.manager.BuusinessAdapter;
import com.pelmevia.seller.business.ManagerService;
import com.pelmevia.seller.entitys.BusinessBean;
import com.pelmevia.seller.fragment.base.BaseFragment;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户管理-商家：商家消费统计（销售额），分页列出。
 */
public class ShopFragment extends BaseFragment {
    private SmartRefreshLayout fragment_shop_srl;
    private RecyclerView fragment_shop_rv;
    private BuusinessAdapter adapter;
    private List<BusinessBean.Business> businesses = new ArrayList<>();
    private String user_id;
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        user_id = SharedPreferencesUtil.getLoginUserInfoBean(getContext()).getUser().getUser_id();
        fragment_shop_srl = getView().findViewById(R.id.fragment_shop_srl);
        fragment_shop_rv = getView().findViewById(R.id.fragment_shop_rv);
        fragment_shop_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BuusinessAdapter(businesses);
        fragment_shop_rv.setAdapter(adapter);
        adapter.bindToRecyclerView(fragment_shop_rv);
    }

    private void initData() {
        getList();
    }

    private void initListener() {
        fragment_shop_srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getList();
            }
        });
        fragment_shop_srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                getList();
            }
        });
    }

    private void getList() {
        ManagerService.business(getContext(), user_id, page + "", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 200) {
                        List<BusinessBean.Business> list = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<BusinessBean.Business>>() {
                        }.getType());
                        // 第 1 页替换列表，之后的页追加。
                        if (page == 1) {
                            businesses.clear();
                        }
                        businesses.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    fragment_shop_srl.finishRefresh();
                    fragment_shop_srl.finishLoadMore();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                fragment_shop_srl.finishRefresh();
                fragment_shop_srl.finishLoadMore();
            }
        });
    }

    @Override
    protected void onFirstUserVisible() {

    }
}
