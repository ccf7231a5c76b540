/*
 * Lists released activities for review page by page and opens the review screen for a tapped row.
 * onActivityCreated runs initView, which reads the user id and the "type" and "name" arguments and
 * builds the adapter over releaseBeans. It then runs initData to load page 1 and initListener to
 * wire refresh, load-more and taps. Every response either replaces or extends the shared list
 * before the adapter redraws, and page is state shared by these callbacks and upData.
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
import com.pelmevia.seller.activity.manager.AuditActivityReleaseActivity;
import com.pelmevia.seller.adapter.manager.AuditReleaseAdapter;
import com.pelmevia.seller.business.ManagerService;
import com.pelmevia.seller.entitys.ReleaseBean;
import com.pelmevia.seller.fragment.base.BaseFragment;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审核发布活动：按 "type" 参数（1 待审核，2 已审核）分页列出发布的活动，点一条打开活动审核页。
 */
public class AuditReleaseActivityFragment extends BaseFragment {
    private SmartRefreshLayout fragment_audit_release_activity_srl;
    private RecyclerView fragment_audit_release_activity_rv;
    private String user_id;
    /**
     * The page number sent to the server. It is bumped before a load-more request and stepped back
     * when the network request fails.
     */
    private int page = 1;
    /**
     * 交给 adapter 的同一个列表，只在原处清空和追加。
     */
    private List<ReleaseBean> releaseBeans = new ArrayList<>();
    private AuditReleaseAdapter adapter;
    /**
     * Read from the "type" argument, defaulting to 0 when absent; it is sent as text both to the
     * list request and to the review screen.
     */
    private int type;
    private String name;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes are not applied from a
        // container.
        return inflater.inflate(R.layout.fragment_audit_release_activity, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first: it creates the adapter and finds the refresh layout that both
        // the load callback and initListener use.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        getList();
    }

    private void initListener() {
        fragment_audit_release_activity_srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getList();
            }
        });
        fragment_audit_release_activity_srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request, and onFailure steps it back so a retried
                // load-more asks for the same page; for example, a failed load-more from page 2
                // makes page 3 and then 2 again.
                page++;
                getList();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), AuditActivityReleaseActivity.class);
                // position indexes releaseBeans directly, which works because the adapter was
                // built over this same list.
                intent.putExtra("activity_id", releaseBeans.get(position).getActivity_id());
                // 审核页按字符串读 type："2"（已审核）时不显示审核按钮。
                intent.putExtra("type", type + "");
                startActivity(intent);
            }
        });
    }

    private void getList() {
        // type and page go out as decimal text; for example, type 1 on page 3 sends "1" and "3".
        ManagerService.activityAudit(getContext(), type + "", user_id, page + "", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // Any other status leaves the list unchanged, and the finally block still ends
                    // both the refresh and the load-more indicators.
                    if (jsonObject.getInt("status") == 200) {
                        List<ReleaseBean> list = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<ReleaseBean>>() {
                        }.getType());
                        // 第 1 页替换列表，之后的页追加。
                        if (page == 1) {
                            releaseBeans.clear();
                        }
                        // A missing result becomes an empty string, which Gson parses to null, so
                        // nothing is added; an empty page 1 therefore shows an empty list.
                        if (list != null) {
                            releaseBeans.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Both are called whichever gesture started the request, so the indicator that
                    // is running always stops.
                    fragment_audit_release_activity_srl.finishRefresh();
                    fragment_audit_release_activity_srl.finishLoadMore();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Page 1 is never stepped back to 0, so a failed refresh keeps page 1.
                if (page > 1) {
                    page--;
                }
                fragment_audit_release_activity_srl.finishRefresh();
                fragment_audit_release_activity_srl.finishLoadMore();
            }
        });
    }

    private void initView() {
        user_id = SharedPreferencesUtil.getLoginUserInfoBean(getContext()).getUser().getUser_id();
        fragment_audit_release_activity_srl = getView().findViewById(R.id.fragment_audit_release_activity_srl);
        fragment_audit_release_activity_rv = getView().findViewById(R.id.fragment_audit_release_activity_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Read before the adapter is built, because the adapter takes type and name;
        // getArguments() must not be null, so the fragment needs arguments when it is created.
        type = getArguments().getInt("type", 0);
        name = getArguments().getString("name");
        adapter = new AuditReleaseAdapter(releaseBeans, type, name);
        fragment_audit_release_activity_rv.setLayoutManager(linearLayoutManager);
        fragment_audit_release_activity_rv.setAdapter(adapter);
        adapter.bindToRecyclerView(fragment_audit_release_activity_rv);
    }

    @Override
    protected void onFirstUserVisible() {

    }

    /**
     * 审核结果发出后由 AuditReleaseActivityActivity 调用：回到第 1 页重新加载。
     */
    public void upData() {
        // Resetting to the first page makes the reload replace the list instead of appending to
        // it.
        page = 1;
        getList();
    }
}
