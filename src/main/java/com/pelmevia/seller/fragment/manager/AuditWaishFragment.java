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
import com.pelmevia.seller.activity.manager.AuditHomePageWaishActivity;
import com.pelmevia.seller.adapter.manager.AuditWaishAdapter;
import com.pelmevia.seller.fragment.base.BaseFragment;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * 审核首页腰条广告（广告类型 "5"）：按 "status" 参数（1 待审核，2 已审核）分页列出，点一条打开腰条广告审核页。
 */
public class AuditWaishFragment extends BaseFragment {
    private SmartRefreshLayout fragment_audit_waish_srl;
    private RecyclerView fragment_audit_waish_rv;
    private int page = 1;
    private List<AdvertWaishBean> advertWaishBeans = new ArrayList<>();
    private AuditWaishAdapter adapter;
    private int status;
    private String name;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audit_waish, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void initData() {
        getList();
    }

    private void initListener() {
        fragment_audit_waish_srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getList();
            }
        });
        fragment_audit_waish_srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                getList();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), AuditHomePageWaishActivity.class);
                intent.putExtra("id", advertWaishBeans.get(position).getId());
                intent.putExtra("banner_id", advertWaishBeans.get(position).getBanner_id());
                // 审核页按字符串读 type："2"（已审核）时不显示审核按钮。
                intent.putExtra("type", status + "");
                startActivity(intent);
            }
        });
    }

    private void getList() {
        // 腰条广告是类型 "5"，每页 20 条。
        Flowable flowable = RetrofitClient.getInstance(getContext()).getSellerApiService().getAdverts("5", status, page, 20);
        RestHelper.getInstance().subscribe(flowable, new BaseSubscriber<List<AdvertWaishBean>>(getContext()) {
            @Override
            public void onSuccess(List<AdvertWaishBean> result, int currentPage) {
                // 第 1 页替换列表，之后的页追加。
                if (page == 1) {
                    advertWaishBeans.clear();
                }
                advertWaishBeans.addAll(result);
                adapter.notifyDataSetChanged();
                fragment_audit_waish_srl.finishRefresh();
                fragment_audit_waish_srl.finishLoadMore();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                fragment_audit_waish_srl.finishRefresh();
                fragment_audit_waish_srl.finishLoadMore();
            }
        });
    }

    private void initView() {
        fragment_audit_waish_srl = getView().findViewById(R.id.fragment_audit_waish_srl);
        fragment_audit_waish_rv = getView().findViewById(R.id.fragment_audit_waish_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        name = getArguments().getString("name");
        status = getArguments().getInt("status", 0);
        adapter = new AuditWaishAdapter(advertWaishBeans, status, name);
        fragment_audit_waish_rv.setLayoutManager(linearLayoutManager);
        fragment_audit_waish_rv.setAdapter(adapter);
        adapter.bindToRecyclerView(fragment_audit_waish_rv);
    }

    @Override
    protected void onFirstUserVisible() {

    }

    /**
     * 审核结果发出后由 AuditWaishActivity 调用：回到第 1 页重新加载。
     */
    public void upData() {
        page = 1;
        getList();
    }
}
