/*
 * Lists adverts for audit through the Retrofit seller API's getAdverts, 20 per page, filtered by
 * advertType and by the status passed in the arguments. RestHelper subscribes a BaseSubscriber,
 * whose onSuccess receives the parsed list. A page-1 result clears the shared informationBeen
 * first, and every result is appended before the adapter is notified. The advert type, the
 * activity opened on tap and the two view ids are protected fields read when views are bound, data
 * fetched and a row clicked, so a subclass can change all three behaviours by setting them.
 */
package com.pelmevia.seller.fragment.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelmevia.common.entity.v3.advertising.AdvertWaishBean;
import com.pelmevia.common.net.BaseSubscriber;
import com.pelmevia.common.net.ExceptionHandle;
import com.pelmevia.common.net.RestHelper;
import com.pelmevia.common.net.RetrofitClient;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.manager.AuditHomePageRecommendActivity;
import com.pelmevia.seller.adapter.manager.AuditWaishAdapter;
import com.pelmevia.seller.fragment.base.BaseFragment;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class AuditRecommendFragment extends BaseFragment {
    private SmartRefreshLayout fragment_not_processed_refresh;
    private RecyclerView fragment_not_processed_recycle;
    private String user_id;
    private int page = 1;
    /**
     * The single list shown by AuditWaishAdapter, so it is changed in place.
     */
    private List<AdvertWaishBean> informationBeen = new ArrayList<>();
    private AuditWaishAdapter adapter;
    /**
     * Read from the "status" argument, default 0. It is sent as the filter and passed to the audit
     * screen as the "type" extra.
     */
    private int status;
    private String name;
    // 广告类型、点一条打开的审核页和列表控件：AuditWaishFragment（腰条广告）换成自己的
    protected String advertType = "6";
    protected Class<?> auditActivity = AuditHomePageRecommendActivity.class;
    protected int refreshId = R.id.fragment_not_processed_refresh, recycleId = R.id.fragment_not_processed_recycle;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audit_relesase, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView comes first because getList and initListener use the views and adapter it
        // creates.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        getList();
    }

    private void initListener() {
        fragment_not_processed_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Back to page 1 so the next successful result clears the old rows.
                page = 1;
                getList();
            }
        });
        fragment_not_processed_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request so getList asks for the next page.
                page++;
                getList();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // auditActivity decides which screen opens, with the clicked row read from
                // informationBeen by position.
                Intent intent = new Intent(getContext(), auditActivity);
                intent.putExtra("id", informationBeen.get(position).getId());
                intent.putExtra("banner_id", informationBeen.get(position).getBanner_id());
                intent.putExtra("type", status + "");
                startActivity(intent);
            }
        });
    }

    private void getList() {
        // Arguments are, in order, the advert type, the status filter, the 1-based page and a page
        // size of 20.
        Flowable flowable = RetrofitClient.getInstance(getContext()).getSellerApiService().getAdverts(advertType, status, page, 20);
        RestHelper.getInstance().subscribe(flowable, new BaseSubscriber<List<AdvertWaishBean>>(getContext()) {
            @Override
            public void onSuccess(List<AdvertWaishBean> result, int currentPage) {
                // Clearing waits for a successful result, so a failed refresh keeps the current
                // rows.
                if (page == 1) {
                    informationBeen.clear();
                }
                informationBeen.addAll(result);
                adapter.notifyDataSetChanged();
                fragment_not_processed_refresh.finishRefresh();
                fragment_not_processed_refresh.finishLoadMore();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                // Only stops the indicators, whether the error came from a refresh or a load-more.
                fragment_not_processed_refresh.finishRefresh();
                fragment_not_processed_refresh.finishLoadMore();
            }
        });
    }

    private void initView() {
        user_id = SharedPreferencesUtil.getLoginUserInfoBean(getContext()).getUser().getUser_id();
        // Uses the overridable ids, so a subclass layout can supply its own refresh and list
        // views.
        fragment_not_processed_refresh = getView().findViewById(refreshId);
        fragment_not_processed_recycle = getView().findViewById(recycleId);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        name = getArguments().getString("name");
        // Needs non-null arguments, and the value must be read before the adapter is built with
        // it.
        status = getArguments().getInt("status", 0);
        adapter = new AuditWaishAdapter(informationBeen, status, name);
        fragment_not_processed_recycle.setLayoutManager(linearLayoutManager);
        fragment_not_processed_recycle.setAdapter(adapter);
        adapter.bindToRecyclerView(fragment_not_processed_recycle);
    }

    @Override
    protected void onFirstUserVisible() {

    }


    /**
     * Public reload from the first page, replacing the rows when it succeeds.
     */
    public void upData() {
        page = 1;
        getList();
    }
}
