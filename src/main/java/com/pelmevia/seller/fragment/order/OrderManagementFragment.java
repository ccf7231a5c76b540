/*
 * Lists a shop's orders for one status, page by page, with pull-to-refresh reloading page 1 and
 * load-more fetching the next page. onActivityCreated reads the "type" argument, then initView
 * wires the adapter through show, then initListener attaches the refresh callbacks, and then
 * getList makes the first request. That order matters because the listeners need srl, which show
 * sets. getList reads the logged-in user and shop ids, calls the overridable request hook, and
 * merges the parsed result into orderList, which the adapter shares. Subclasses swap in their own
 * layout, adapter and endpoint by overriding initView and request.
 */
package com.pelmevia.seller.fragment.order;

import android.os.Bundle;
import android.support.annotation.IdRes;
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
import com.pelmevia.seller.adapter.order.OrderManagementAdapter;
import com.pelmevia.seller.business.ShopOrderService;
import com.pelmevia.seller.fragment.base.BaseFragment;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单管理的一页：按 "type" 参数（订单状态 2 待送货 … 6 已完成）分页列出店铺的订单。
 */
public class OrderManagementFragment extends BaseFragment {
    /**
     * Set by show; initListener and the response callbacks use it, so show must run before either
     * of them.
     */
    private SmartRefreshLayout srl;
    /**
     * Kept only to call notifyDataSetChanged after orderList changes; it is typed loosely so
     * subclasses can pass any adapter.
     */
    private RecyclerView.Adapter<?> adapter;
    /**
     * 交给 adapter 的同一个列表，只在原处清空和追加。
     */
    protected List<AllOrderInfoBean> orderList = new ArrayList<>();
    /**
     * Order status from the "type" argument, 0 when the argument is absent; it is passed to the
     * adapter and sent with every request.
     */
    protected int type;
    /**
     * One-based number of the last requested page. Refresh and updata reset it to 1, and load-more
     * raises it before requesting.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the root of the layout are not applied.
        return inflater.inflate(R.layout.fragment_order_management, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read before initView because the adapter constructor takes type.
        type = getArguments().getInt("type", 0);
        initView();
        initListener();
        getList();
    }

    /**
     * 挂上列表的 adapter。ReturnsManagementFragment 换成自己的布局和退货的 adapter。
     */
    protected void initView() {
        show(R.id.fragment_order_management_srl, R.id.fragment_order_management_rv, new OrderManagementAdapter(getContext(), orderList, type));
    }

    protected void show(@IdRes int srlId, @IdRes int rvId, RecyclerView.Adapter<?> adapter) {
        // getView is only non-null after onCreateView has returned, which is why this runs from
        // onActivityCreated.
        srl = getView().findViewById(srlId);
        RecyclerView rv = getView().findViewById(rvId);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        this.adapter = adapter;
        rv.setAdapter(adapter);
    }

    /**
     * 取一页订单。ReturnsManagementFragment 换成退货的接口。
     */
    protected void request(String shop_id, String user_id, String page, TextHttpResponseHandler handler) {
        // type and page travel as strings; status 2 on page 3 sends "2" and "3".
        ShopOrderService.lists(getContext(), shop_id, user_id, type + "", page, handler);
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
                // The page is raised before the request; onFailure lowers it again, so a retry
                // asks for the same page.
                page++;
                getList();
            }
        });
    }

    private void getList() {
        // Both ids are read from the stored login record on every request, so a change of login
        // takes effect on the next load.
        String user_id = SharedPreferencesUtil.getLoginUserInfoBean(getContext()).getUser().getUser_id();
        String shop_id = SharedPreferencesUtil.getLoginUserInfoBean(getContext()).getShop_id();
        request(shop_id, user_id, page + "", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // Any other status leaves orderList and page untouched, and a missing "status"
                    // throws JSONException; in both cases the finally block still ends the
                    // spinners.
                    if (jsonObject.getInt("status") == 200) {
                        // A missing "result" makes optString return an empty string, which Gson
                        // turns into null; the null check below handles that.
                        List<AllOrderInfoBean> list = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<AllOrderInfoBean>>() {
                        }.getType());
                        // 第 1 页替换列表，之后的页追加。
                        if (page == 1) {
                            orderList.clear();
                        }
                        if (list != null) {
                            orderList.addAll(list);
                        }
                        // Whole-list notification, since a clear followed by an append gives no
                        // item ranges to report.
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Both finish calls run whichever gesture started the load, so no indicator
                    // keeps spinning after a success, a bad status or unparsable JSON.
                    srl.finishRefresh();
                    srl.finishLoadMore();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Page 1 is never lowered, so a failed refresh retries page 1. If a load-more that
                // raised the page from 2 to 3 fails, page goes back to 2 and the next load-more
                // asks for 3 again.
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

    /**
     * 切到这一页或订单有变动（"OrderManagementFragmentUpdata"、"ReturnsManagementFragmentUpdata"）时由
     * CooperativeManagementActivity、ExileManagementActivity 调用：回到第 1 页重新加载。
     */
    public void updata() {
        // Resetting to page 1 makes the success callback clear the list before it adds the fresh
        // results.
        page = 1;
        getList();
    }
}
