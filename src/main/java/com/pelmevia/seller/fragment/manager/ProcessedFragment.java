/*
 * Shows already-handled review items in a list with no item actions. The items are fetched page by
 * page through ManagerService.presentAuditReview with the flag "2" for the logged-in user.
 * onActivityCreated must run initView first, because initData and initListener use the refresh
 * layout, the adapter and user_id that it sets up. Pull-to-refresh resets page to 1 and reloads,
 * while load-more advances page. Each reply either replaces the shared processedBeen list (page 1)
 * or appends to it before the adapter is told to redraw.
 */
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
import com.pelmevia.seller.adapter.manager.ProcessedAdapter;
import com.pelmevia.seller.business.ManagerService;
import com.pelmevia.seller.entitys.ProcessedBean;
import com.pelmevia.seller.fragment.base.BaseFragment;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.view.Divider;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已处理  表单审批
 */

public class ProcessedFragment extends BaseFragment {

    private SmartRefreshLayout fragment_not_processed_refresh;
    private RecyclerView fragment_not_processed_recycle;
    private ProcessedAdapter processedAdapter;
    /**
     * One-based page number sent with each request. It is rolled back after a failed or rejected
     * load-more, so it never drops below 1.
     */
    private int page=1;
    /**
     * Backing list shared with processedAdapter and only changed in place, so the adapter always
     * sees current rows.
     */
    private List<ProcessedBean>processedBeen=new ArrayList<>();
    private String user_id;


    /**
     * Public reload from the first page; it needs initView to have run.
     */
    public  void updata(){
        page=1;
        initData();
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

    private void initListener() {
        fragment_not_processed_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                initData();
            }
        });
        fragment_not_processed_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after page 2, this asks for page 3. A failure or a status other than
                // 200 returns page to 2.
                page++;
                initData();
            }
        });

    }

    private void initData() {
        // The literal "2" selects this list, while NotProcessedFragment sends "1" through the same
        // call.
        ManagerService.presentAuditReview(getContext(), user_id, "2", page + "", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Only load-more steps are undone, so a failed first page keeps page at 1.
                if (page > 1) {
                    page--;
                }
                fragment_not_processed_refresh.finishRefresh(false);
                fragment_not_processed_refresh.finishLoadMore(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 200) {
                        List<ProcessedBean> processedBeen1 = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<ProcessedBean>>() {
                        }.getType());
                        // Page 1 clears the old rows; later pages are appended.
                        if (page==1){
                            processedBeen.clear();
                        }
                        // An empty or missing "result" makes Gson return null, and the list then
                        // stays as it was.
                        if (processedBeen1 != null) {
                            processedBeen.addAll(processedBeen1);
                        }
                        processedAdapter.notifyDataSetChanged();


                    } else if (page > 1) {
                        // A reply with a status other than 200 also undoes a load-more step, so
                        // the same page is requested next time. The animations still end in the
                        // finally block.
                        page--;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs after success, a rejected status or a JSONException, so the spinners
                    // always stop once a reply arrives.
                    fragment_not_processed_refresh.finishRefresh();
                    fragment_not_processed_refresh.finishLoadMore();
                }

            }
        });

    }

    @Override
    protected void onFirstUserVisible() {

    }

    private void initView() {
        user_id = SharedPreferencesUtil.getLoginUserInfoBean(getContext()).getUser().getUser_id();
        fragment_not_processed_refresh = (SmartRefreshLayout) getView().findViewById(R.id.fragment_not_processed_refresh);
        fragment_not_processed_recycle = (RecyclerView) getView().findViewById(R.id.fragment_not_processed_recycle);
        // The "2" given to the adapter matches the request flag used in initData.
        processedAdapter = new ProcessedAdapter(processedBeen, "2");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Adds the same 10dp divider drawable that NotProcessedFragment uses between rows.
        fragment_not_processed_recycle.addItemDecoration(new Divider(getContext(),R.drawable.divider_post_recycler_10dp));
        fragment_not_processed_recycle.setLayoutManager(linearLayoutManager);
        fragment_not_processed_recycle.setAdapter(processedAdapter);
        processedAdapter.bindToRecyclerView(fragment_not_processed_recycle);

    }
}
