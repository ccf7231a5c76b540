/*
 * Pages a list from the server into a RecyclerView, with hooks so that subclasses change only the
 * layout, the endpoint and the row type. onActivityCreated reads the user id and calls initView,
 * which must call show() to store the refresh layout, rows, row type and adapter. It then wires
 * the refresh listeners and loads page 1. getList calls request() and parses each page's result
 * with rowType into the shared rows list. Refresh resets page to 1, load-more increments it, and a
 * failed request steps it back.
 */
package com.pelmevia.seller.fragment.manager;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户管理-商家：商家消费统计（销售额），分页列出。CustomerFragment 只换布局、接口和条目。
 */
public class ShopFragment extends BaseFragment {
    private SmartRefreshLayout srl;
    /**
     * Wildcard-typed so that one field can hold any subclass's adapter; it is set only in show().
     */
    private BaseQuickAdapter<?, ?> adapter;
    /**
     * 交给 adapter 的同一个列表，只在原处清空和追加；每页按 rowType 解析。
     */
    private List<Object> rows;
    /**
     * The Gson type for one page, for example List<BusinessBean.Business>; it must match the
     * element type of both rows and the adapter.
     */
    private Type rowType;
    private String user_id;
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        user_id = SharedPreferencesUtil.getLoginUserInfoBean(getContext()).getUser().getUser_id();
        // initView must run before initListener and getList, because both use the srl, rows and
        // adapter that show() stores.
        initView();
        initListener();
        getList();
    }

    protected void initView() {
        List<BusinessBean.Business> businesses = new ArrayList<>();
        show(R.id.fragment_shop_srl, R.id.fragment_shop_rv, businesses, new TypeToken<List<BusinessBean.Business>>() {
        }.getType(), new BuusinessAdapter(businesses));
    }

    /**
     * The unchecked cast is needed because rows is stored as List<Object>. It holds only because
     * every element Gson adds is built from rowType, which callers of show() pass as the List<T>
     * type.
     */
    @SuppressWarnings("unchecked")
    protected <T> void show(@IdRes int srlId, @IdRes int rvId, List<T> rows, Type rowType, BaseQuickAdapter<T, ?> adapter) {
        srl = getView().findViewById(srlId);
        RecyclerView rv = getView().findViewById(rvId);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
        adapter.bindToRecyclerView(rv);
        this.rows = (List<Object>) rows;
        this.rowType = rowType;
        this.adapter = adapter;
    }

    /**
     * Subclasses override this to change the endpoint, and the handler parses the response the
     * same way either way.
     */
    protected void request(String user_id, String page, TextHttpResponseHandler handler) {
        ManagerService.business(getContext(), user_id, page, handler);
    }

    private void initListener() {
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getList();
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before requesting, and onFailure steps it back; for example, page 2
                // becomes 3 and then 2 again.
                page++;
                getList();
            }
        });
    }

    private void getList() {
        request(user_id, page + "", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 200) {
                        // Gson builds elements of rowType; a missing result parses to null and is
                        // skipped below.
                        List<Object> list = new Gson().fromJson(jsonObject.optString("result"), rowType);
                        // 第 1 页替换列表，之后的页追加。
                        if (page == 1) {
                            rows.clear();
                        }
                        if (list != null) {
                            rows.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Both indicators stop on every path through onSuccess, including a JSON
                    // error.
                    srl.finishRefresh();
                    srl.finishLoadMore();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Page 1 stays 1, so a failed refresh does not leave page at 0.
                if (page > 1) {
                    page--;
                }
                srl.finishRefresh();
                srl.finishLoadMore();
            }
        });
    }

    @Override
    protected void onFirstUserVisible() {

    }
}
