/*
 * Lists InformationBean records for the logged-in user and the "type" integer from the fragment
 * arguments, fetched page by page through ManagerService.merchantEntry. Tapping a row opens
 * AuditMerchantInformationActivity for that row. onActivityCreated works in a fixed order.
 * initView reads the user id and type and builds the adapter over the shared informationBeen list.
 * Then the first page is requested, and only then are the refresh, load-more and click listeners
 * attached. Every fetch goes through getList. Its callback either replaces the list (page 1) or
 * appends to it, and always ends the refresh and load-more animations.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.manager.AuditMerchantInformationActivity;
import com.pelmevia.seller.adapter.manager.MerchantEntryAdapter;
import com.pelmevia.seller.business.ManagerService;
import com.pelmevia.seller.entitys.InformationBean;
import com.pelmevia.seller.fragment.base.BaseFragment;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺审批
 */

public class MerchantEntryFragment extends BaseFragment {

    private SmartRefreshLayout fragment_not_processed_refresh;
    private RecyclerView fragment_not_processed_recycle;
    private MerchantEntryAdapter adapter;
    /**
     * One-based page number sent with every request. Refresh and upData reset it to 1, load-more
     * raises it, and a failed request lowers it again when it is above 1.
     */
    private int page=1;
    /**
     * Backing list owned by this fragment and given to the adapter, so it is changed in place and
     * never reassigned. Positions in the click listener index into it.
     */
    private List<InformationBean>informationBeen=new ArrayList<>();
    private String user_id;
    /**
     * Read from the arguments in initView, defaulting to 0. It is sent both to the server and, as
     * a string, to the audit screen.
     */
    private int  type;
    /**
     * Public hook to reload from the first page. Like getList, it needs initView to have run
     * first, since it uses the adapter, the refresh layout and user_id.
     */
    public  void upData(){
        page=1;
        getList();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_not_processed,null);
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
        fragment_not_processed_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                getList();
            }
        });
        fragment_not_processed_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with pages 1 and 2 shown, this requests page 3. If that request fails,
                // onFailure sets page back to 2, so the next load-more asks for page 3 again.
                page++;
                getList();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(getContext(), AuditMerchantInformationActivity.class);
                // The position comes from the adapter, which wraps this same informationBeen list,
                // so it picks the bean shown in the tapped row.
                intent.putExtra("shopId",informationBeen.get(position).getShop_id());
                intent.putExtra("type",type+"");
                // status and identity are passed through from this fragment's own arguments
                // unchanged.
                intent.putExtra("status",getArguments().getString("status"));
                intent.putExtra("identity",getArguments().getString("identity"));
                startActivity(intent);
            }
        });
    }

    private void getList() {
        ManagerService.merchantEntry(getContext(), type + "", user_id, page + "", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 200) {
                        List<InformationBean> informationBeens = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<InformationBean>>() {
                        }.getType());
                        // Page 1 means a fresh load, so old rows are dropped before new ones are
                        // added. Any later page is appended after the rows already shown.
                        if (page==1){
                            MerchantEntryFragment.this.informationBeen.clear();
                        }
                        // optString gives an empty string when "result" is missing, and Gson
                        // returns null for empty input. This check then leaves the list as it is.
                        if (informationBeens != null) {
                            MerchantEntryFragment.this.informationBeen.addAll(informationBeens);
                        }
                        adapter.notifyDataSetChanged();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether parsing succeeded, the status was not 200, or a JSONException
                    // was thrown, so both animations end after every reply.
                    fragment_not_processed_refresh.finishRefresh();
                    fragment_not_processed_refresh.finishLoadMore();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Only a load-more step is rolled back, so page never drops below 1.
                if (page > 1) {
                    page--;
                }
                // Passing false ends both animations in their failed state.
                fragment_not_processed_refresh.finishRefresh(false);
                fragment_not_processed_refresh.finishLoadMore(false);
            }
        });
    }

    @Override
    protected void onFirstUserVisible() {

    }
    private void initView() {
         // Taken from the stored login info before any request, because every getList call sends
         // it.
         user_id = SharedPreferencesUtil.getLoginUserInfoBean(getContext()).getUser().getUser_id();
        fragment_not_processed_refresh = (SmartRefreshLayout) getView().findViewById(R.id.fragment_not_processed_refresh);
        fragment_not_processed_recycle = (RecyclerView) getView().findViewById(R.id.fragment_not_processed_recycle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        type=getArguments().getInt("type",0);
        adapter =new MerchantEntryAdapter(informationBeen,type);
        fragment_not_processed_recycle.setLayoutManager(linearLayoutManager);
        fragment_not_processed_recycle.setAdapter(adapter);
        adapter.bindToRecyclerView(fragment_not_processed_recycle);
    }
}
