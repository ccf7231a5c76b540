/*
 * Lists banner items for audit, of the type given in the fragment's arguments, loading them page
 * by page through ManagerService.bannerAudit into a RecyclerView. One informationBeen list is
 * created with the fragment and handed to AuditBannerAdapter, so every load changes it in place:
 * page 1 clears it, and every page appends. onActivityCreated runs initView first, because the
 * fetch and the listeners both use the views and the adapter it creates. Refresh and upData reset
 * page to 1, load-more raises it, and a non-200 or failed reply lowers it back while page is above
 * 1.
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
import com.pelmevia.seller.activity.manager.AuditHomePageAdvertisingActivity;
import com.pelmevia.seller.adapter.manager.AuditBannerAdapter;
import com.pelmevia.seller.business.ManagerService;
import com.pelmevia.seller.entitys.BannerBean;
import com.pelmevia.seller.fragment.base.BaseFragment;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuditBannerFragment extends BaseFragment {
    private SmartRefreshLayout fragment_not_processed_refresh;
    private RecyclerView fragment_not_processed_recycle;
    private String user_id;
    private int page = 1;
    /**
     * The same instance the adapter displays, so it is cleared and filled, never reassigned.
     */
    private List<BannerBean> informationBeen = new ArrayList<>();
    private AuditBannerAdapter adapter;
    /**
     * Read from the arguments with a default of 0. It is sent as a string both to the request and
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
        // initView must come first: it creates the adapter and views that initData's fetch and
        // initListener use.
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
                // Refresh restarts at page 1, and the reply handler clears the old rows before
                // adding new ones.
                page = 1;
                getList();
            }
        });
        fragment_not_processed_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore( RefreshLayout refreshlayout) {
                page++;
                getList();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), AuditHomePageAdvertisingActivity.class);
                // position indexes informationBeen directly, since that is the list the adapter
                // shows.
                intent.putExtra("id", informationBeen.get(position).getId());
                intent.putExtra("banner_id", informationBeen.get(position).getBanner_id());
                intent.putExtra("type", type + "");
                startActivity(intent);
            }
        });
    }

    private void getList() {
        ManagerService.bannerAudit(getContext(), type + "", user_id, page + "", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // getInt throws JSONException when status is missing, which the catch below
                    // handles.
                    int statusCode1 = jsonObject.getInt("status");
                    if (statusCode1 == 200) {
                        List<BannerBean> list = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<BannerBean>>() {
                        }.getType());
                        // Clearing happens only after a successful reply, so a failed refresh
                        // keeps the rows already shown.
                        if (page == 1) {
                            informationBeen.clear();
                        }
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
                    // In finally so both indicators stop even when parsing throws.
                    fragment_not_processed_refresh.finishRefresh();
                    fragment_not_processed_refresh.finishLoadMore();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The same rollback as for a non-200 status, applied when the request itself
                // fails.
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
        // getArguments() must be non-null here, so the fragment has to be created with arguments.
        type = getArguments().getInt("type", 0);
        name = getArguments().getString("name");
        adapter = new AuditBannerAdapter(informationBeen, type, name);
        fragment_not_processed_recycle.setLayoutManager(linearLayoutManager);
        fragment_not_processed_recycle.setAdapter(adapter);
        // Binding ties the adapter to this RecyclerView, which its item click listener depends on.
        adapter.bindToRecyclerView(fragment_not_processed_recycle);
    }

    @Override
    protected void onFirstUserVisible() {

    }


    /**
     * Public way to reload from the first page, e.g. after an item's audit state changes
     * elsewhere.
     */
    public void upData() {
        page = 1;
        getList();
    }
}
