/*
 * Shows a paged list of delivery registration records fetched through a Retrofit Flowable and
 * opens a tapped record in a detail screen. onActivityCreated sets up the views, loads page 1 and
 * then attaches the listeners. The page field and the informationBean list are shared by the first
 * load, pull-to-refresh, load-more and the public update(). Each request sends the fragment's type
 * argument and the current page; a page-1 result replaces the rows, while later pages are
 * appended.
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
import com.pelmevia.common.entity.v3.deliver.DeliverRegisterBean;
import com.pelmevia.common.net.BaseSubscriber;
import com.pelmevia.common.net.ExceptionHandle;
import com.pelmevia.common.net.RestHelper;
import com.pelmevia.common.net.RetrofitClient;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.manager.DeliverRegisterDetailActivity;
import com.pelmevia.seller.adapter.manager.DeliverRegisterAdapter;
import com.pelmevia.seller.fragment.base.BaseFragment;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class DeliverRegisterFragment extends BaseFragment {

    private DeliverRegisterAdapter adapter;
    /**
     * Backing rows for the adapter. Item clicks read this list by position, so its order must
     * match what the adapter shows.
     */
    private List<DeliverRegisterBean> informationBean = new ArrayList<>();


    private RecyclerView fragment_not_processed_recycle;
    private SmartRefreshLayout fragment_not_processed_refresh;
    /**
     * Read from the "type" argument, default 0. It is sent with every list request and passed to
     * both the adapter and the detail screen.
     */
    private int type;
    /**
     * One-based number of the page the next request asks for. Refresh and update() reset it to 1,
     * and load-more raises it.
     */
    private int page = 1;

    private String user_id;

    public DeliverRegisterFragment() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_not_processed, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first because it finds the views and builds the adapter that
        // initData's callback and initListener use; getView() is available only after
        // onCreateView.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        user_id=SharedPreferencesUtil.getLoginUserInfoBean(getContext()).getUser().getUser_id();

        fragment_not_processed_refresh =getView().findViewById(R.id.fragment_not_processed_refresh);
        fragment_not_processed_recycle = getView().findViewById(R.id.fragment_not_processed_recycle);
        LinearLayoutManager layout =new LinearLayoutManager(getContext());

        // Fails if the fragment was created without an arguments bundle; a missing "type" key
        // yields 0.
        type=getArguments().getInt("type",0);
        adapter = new DeliverRegisterAdapter(informationBean,type);
        fragment_not_processed_recycle.setLayoutManager(layout);
        fragment_not_processed_recycle.setAdapter(adapter);
        adapter.bindToRecyclerView(fragment_not_processed_recycle);
    }

    private void initData() {
        getList();
    }

    private void getList() {

        // Both type and page are sent as strings, e.g. type 2 on page 3 sends "2" and "3".
        Flowable<List<DeliverRegisterBean>> flowable = RetrofitClient.getInstance(getContext()).getSellerApiService().getDeliverRegAudits(
                String.valueOf(type), String.valueOf(page));
       RestHelper.getInstance().subscribe(flowable, new BaseSubscriber<List<DeliverRegisterBean>>(getContext()) {
           @Override
           public void onSuccess(List<DeliverRegisterBean> beanList, int type) {
               fragment_not_processed_refresh.finishLoadMore();
               fragment_not_processed_refresh.finishRefresh();
               if (beanList != null) {
                   // Page 1 means a fresh load, so old rows are dropped before the new ones are
                   // added; later pages only append.
                   if (page ==1){
                       informationBean.clear();
                       adapter.getData().clear();
                   }
                   adapter.addData(beanList);
                   adapter.notifyDataSetChanged();
               }
           }

           @Override
           public void onError(ExceptionHandle.ResponseThrowable e) {
           }
       });
    }

    private void initListener() {
        fragment_not_processed_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                getList();
                // Closes the indicator as soon as the request is sent rather than when it returns;
                // onSuccess closes it again when data arrives.
                fragment_not_processed_refresh.finishRefresh();
            }
        });

        fragment_not_processed_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // Raised before the request, so the call asks for the next page, e.g. 1 becomes 2.
                page++;
                getList();
                fragment_not_processed_refresh.finishLoadMore();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(getActivity(), DeliverRegisterDetailActivity.class);
                intent.putExtra("type",type);
                // The row position indexes informationBean directly, which relies on that list
                // matching the adapter's order.
                intent.putExtra("userId", informationBean.get(position).getUser_id());
                startActivity(intent);

            }
        });
    }

    /**
     * Lets a host reload from the first page, which replaces all shown rows.
     */
    public void update(){
        page=1;
        getList();
    }
}
