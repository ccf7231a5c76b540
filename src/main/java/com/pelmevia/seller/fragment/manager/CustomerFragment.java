/*
 * Reuses ShopFragment's paging by overriding two hooks. initView hands show() this fragment's
 * layout ids, a fresh customer list, the Gson list type and an adapter over that same list.
 * request sends the page to the consumer endpoint instead of the business one.
 */
package com.pelmevia.seller.fragment.manager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.adapter.manager.CustomerAdapter;
import com.pelmevia.seller.business.ManagerService;
import com.pelmevia.seller.entitys.CustomerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户管理-客户：客户消费统计，分页列出。分页和刷新与商家页相同。
 */
public class CustomerFragment extends ShopFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_customer, null);
    }

    @Override
    protected void initView() {
        // The same list goes to show() and to the adapter, so rows the parent adds appear in the
        // adapter.
        List<CustomerBean.Customer> customers = new ArrayList<>();
        show(R.id.fragment_customer_srl, R.id.fragment_customer_rv, customers, new TypeToken<List<CustomerBean.Customer>>() {
        }.getType(), new CustomerAdapter(customers));
    }

    @Override
    protected void request(String user_id, String page, TextHttpResponseHandler handler) {
        ManagerService.consumer(getContext(), user_id, page, handler);
    }
}
