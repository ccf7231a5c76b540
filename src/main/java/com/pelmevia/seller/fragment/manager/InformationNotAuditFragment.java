/*
 * Shows a paged list of merchant information records under review for the fragment's type and
 * opens a record's detail screen when it is tapped. onActivityCreated builds the views and the
 * adapter, loads page 1 and then attaches the refresh, load-more and click listeners. The page
 * field and the informationBeen list are shared by every load. Page 1 replaces the rows and later
 * pages append to them. A failed load-more steps page back so the same page can be tried again.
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
import com.pelmevia.seller.activity.manager.MerchantInformationActivity;
import com.pelmevia.seller.adapter.manager.BussinessInformationAdapter;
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
 * A simple {@link Fragment} subclass.
 */
public class InformationNotAuditFragment extends BaseFragment {

    private BussinessInformationAdapter adapter;
    /**
     * The same list object is handed to the adapter, so filling it and calling
     * notifyDataSetChanged updates the screen. Clicks index it by row position.
     */
    private List<InformationBean> informationBeen = new ArrayList<>();
    private RecyclerView fragment_not_processed_recycle;
    private SmartRefreshLayout fragment_not_processed_refresh;
    private int type;
    /**
     * One-based page of the next request.
     */
    private int page = 1;

    private  String user_id;

    public InformationNotAuditFragment() {

    }

    /**
     * Public reload from the first page, which replaces all rows.
     */
    public void upData() {
        page = 1;
        getList();
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_not_processed, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first because initData's callback and initListener use the refresh
        // layout and the adapter it creates.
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

                // For example, page 1 becomes 2 before the request; onFailure lowers it again if
                // the request fails.
                page++;
                getList();

            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(getContext(),MerchantInformationActivity.class);
                // The record's info id is sent under the "shopId" key.
                intent.putExtra("shopId",informationBeen.get(position).getInfo_id());
                // type is sent as a String here, so the receiver must read it with getStringExtra
                // rather than getIntExtra.
                intent.putExtra("type",type+"");
                startActivity(intent);
            }
        });
    }

    private void getList() {

        // Sends type, user id and page as strings, e.g. type 0 on page 1 sends "0" and "1".
        ManagerService.dataReview(getContext(), type + "", user_id, page + "", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    JSONObject object = new JSONObject(responseString);
                    // Any status other than 200 leaves the list as it is, but the finally block
                    // still stops the indicators.
                    if (object.getInt("status") == 200) {
                        // "result" is parsed as a JSON array of InformationBean. A missing field
                        // gives an empty string, which Gson parses to null; that is why the check
                        // below is needed.
                        List<InformationBean> piBeen = new Gson().fromJson(object.optString("result"), new TypeToken<List<InformationBean>>() {
                        }.getType());
                        // Page 1 clears the old rows first, so a refresh replaces them rather than
                        // duplicating them.
                        if (page==1){
                            informationBeen.clear();
                        }
                        if (piBeen != null) {
                            informationBeen.addAll(piBeen);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    fragment_not_processed_refresh.finishRefresh();
                    fragment_not_processed_refresh.finishLoadMore();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Undoes the load-more increment so the same page is tried again; page 1 is left
                // as it is.
                if (page > 1) {
                    page--;
                }
                // Passing false ends both indicators in their failed state instead of marking them
                // as successful.
                fragment_not_processed_refresh.finishRefresh(false);
                fragment_not_processed_refresh.finishLoadMore(false);
            }
        });
    }

    private void initView() {
        user_id=SharedPreferencesUtil.getLoginUserInfoBean(getContext()).getUser().getUser_id();

        fragment_not_processed_refresh =getView().findViewById(R.id.fragment_not_processed_refresh);
        fragment_not_processed_recycle = getView().findViewById(R.id.fragment_not_processed_recycle);
        LinearLayoutManager layout =new LinearLayoutManager(getContext());

        // Needs an arguments bundle. A missing "type" falls back to 0, which is sent with each
        // request and handed to the adapter.
        type=getArguments().getInt("type",0);
        adapter = new BussinessInformationAdapter(informationBeen,type);
        fragment_not_processed_recycle.setLayoutManager(layout);
        fragment_not_processed_recycle.setAdapter(adapter);
        adapter.bindToRecyclerView(fragment_not_processed_recycle);
    }

    @Override
    protected void onFirstUserVisible() {

    }
}
