/*
 * Shows a shop's return orders by reusing the whole paging and refresh flow of
 * OrderManagementFragment, changing only the layout, the adapter and the endpoint. The parent's
 * onActivityCreated calls the overridden initView and request, so the returns list is loaded the
 * same way and lands in the inherited orderList.
 */
package com.pelmevia.seller.fragment.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.adapter.order.ReturnsManagementAdapter;
import com.pelmevia.seller.business.ShopReturnService;

/**
 * 退货管理的一页：按 "type" 参数（1 待处理 … 5 已处理）分页列出店铺的退货订单。分页和刷新与订单管理的一页相同。
 */
public class ReturnsManagementFragment extends OrderManagementFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This layout's ids must match the ones initView passes to show, or findViewById returns
        // null.
        return inflater.inflate(R.layout.fragment_returns_management, null);
    }

    @Override
    protected void initView() {
        // 这里是店铺自己的退货，不是区域模式，所以退货信息栏照常显示。
        show(R.id.fragment_returns_management_srl, R.id.fragment_returns_management_rv, new ReturnsManagementAdapter(getContext(), orderList, type, false));
    }

    @Override
    protected void request(String shop_id, String user_id, String page, TextHttpResponseHandler handler) {
        // Takes the same arguments as the order request; only the service differs.
        ShopReturnService.lists(getContext(), shop_id, user_id, type + "", page, handler);
    }
}
