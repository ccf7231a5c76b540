/*
 * Pages through headline items for audit, of the type passed in the arguments, via
 * ManagerService.showHeadline and shows them in a RecyclerView. The fragment owns one
 * informationBeen list that AuditHeadlineAdapter displays, so replies modify it rather than
 * replacing it: a page-1 reply empties it first, and every reply appends. Setup order matters
 * because initView builds the adapter and views that the first fetch and the listeners depend on.
 * Tapping a row opens AuditXiuPinHeadlineActivity with the row's id, headline_id and the type as a
 * string.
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
import com.pelmevia.seller.activity.manager.AuditXiuPinHeadlineActivity;
import com.pelmevia.seller.adapter.manager.AuditHeadlineAdapter;
import com.pelmevia.seller.business.ManagerService;
import com.pelmevia.seller.entitys.HeadlineBean;
import com.pelmevia.seller.fragment.base.BaseFragment;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuditHeadlineFragment extends BaseFragment {
    private SmartRefreshLayout fragment_not_processed_refresh;
    private RecyclerView fragment_not_processed_recycle;
    private String user_id;
    private int page = 1;
    /**
     * The adapter keeps a reference to this exact list, so changes must be made in place.
     */
    private List<HeadlineBean> informationBeen = new ArrayList<>();
    private AuditHeadlineAdapter adapter;
    /**
     * Taken from the "type" argument, 0 when it is absent, and sent as a string to the request and
     * to the audit screen.
     */
    private int type;
    private String name;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audit_relesase, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before initData and initListener, which need the views and adapter it sets up.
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
                // Resets paging so the next successful reply clears the list first.
                page = 1;
                getList();
            }
        });
        fragment_not_processed_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before fetching, and rolled back by the reply handlers if the fetch does
                // not succeed.
                page++;
                getList();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), AuditXiuPinHeadlineActivity.class);
                // Rows are read straight from informationBeen by position, matching what the
                // adapter shows.
                intent.putExtra("id", informationBeen.get(position).getId());
                intent.putExtra("headline_id", informationBeen.get(position).getHeadline_id());
                intent.putExtra("type", type + "");
                startActivity(intent);
            }
        });
    }

    private void getList() {
        ManagerService.showHeadline(getContext(), type + "", user_id, page + "", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // getInt throws if status is absent, and that case lands in the catch below.
                    int statusCode1 = jsonObject.getInt("status");
                    if (statusCode1 == 200) {
                        List<HeadlineBean> list = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<HeadlineBean>>() {
                        }.getType());
                        // The old rows are dropped only once a good reply arrives, so a failed
                        // refresh leaves them on screen.
                        if (page == 1) {
                            informationBeen.clear();
                        }
                        // Gson gives null for the "" that optString returns when result is absent.
                        if (list != null) {
                            informationBeen.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                    } else if (page > 1) {
                        page--;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // finally stops both indicators even when the body is not valid JSON.
                    fragment_not_processed_refresh.finishRefresh();
                    fragment_not_processed_refresh.finishLoadMore();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A network failure rolls page back the same way as a non-200 status.
                if (page > 1) {
                    page--;
                }
                fragment_not_processed_refresh.finishRefresh();
                fragment_not_processed_refresh.finishLoadMore();
            }
        });
    }

    private void initView() {
        user_id = SharedPreferencesUtil.getLoginUserInfoBean(getContext()).getUser().getUser_id();
        fragment_not_processed_refresh = getView().findViewById(R.id.fragment_not_processed_refresh);
        fragment_not_processed_recycle = getView().findViewById(R.id.fragment_not_processed_recycle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Requires arguments to be set on the fragment, otherwise getArguments() returns null
        // here.
        type = getArguments().getInt("type", 0);
        name = getArguments().getString("name");
        adapter = new AuditHeadlineAdapter(informationBeen, type, name);
        fragment_not_processed_recycle.setLayoutManager(linearLayoutManager);
        fragment_not_processed_recycle.setAdapter(adapter);
        // Ties the adapter to this RecyclerView, which its click handling depends on.
        adapter.bindToRecyclerView(fragment_not_processed_recycle);
    }

    @Override
    protected void onFirstUserVisible() {

    }


    /**
     * Lets the host reload from page 1, which replaces the rows when it succeeds.
     */
    public void upData() {
        page = 1;
        getList();
    }
}
