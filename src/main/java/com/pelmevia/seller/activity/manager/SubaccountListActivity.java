/*
 * Shows a paged list of sub-accounts for one act_id passed in by the previous screen. It opens
 * AddSubAccountActivity either to add an account (type "1") or for a tapped row (type "2"). The
 * page field is the shared state: pull-to-refresh and an event tagged AddSubAccountActivity reset
 * it to 1, load-more raises it before the request, and getList's callback lowers it again when the
 * request fails or the status is not 200. getList replaces the rows for page 1, appends them for
 * later pages, and stops the refresh and load-more indicators when its request ends.
 */
package com.pelmevia.seller.activity.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.business.ManagerService;
import com.pelmevia.seller.entitys.SubAccountListBean;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

public class SubaccountListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView title_back_img;
    private TextView title_center_text;
    private RecyclerView activity_subaccount_list_rv;
    private String name;
    private String act_id;
    private String user_id;
    /**
     * Same object the adapter renders, so it is only cleared and appended to, never reassigned.
     */
    private List<SubAccountListBean> subAccountListBeen = new ArrayList<>();
    private BaseQuickAdapter<SubAccountListBean, BaseViewHolder> adapter;
    private TextView title_right_text;
    private SmartRefreshLayout activity_subaccount_list_refresh;
    /**
     * A 1-based page number sent with each request; it decides whether a reply replaces the rows
     * (page 1) or extends them (pages above 1).
     */
    private int page = 1;

    /**
     * Called for events posted with the tag AddSubAccountActivity; it reloads from the first page
     * so the reply replaces the rows rather than appending to them.
     */
    @Subscriber(tag = "AddSubAccountActivity")
    public void AddSubAccountActivity(String tag) {
        page = 1;
        getList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subaccount_list);

        // initView must run before initData, which writes the title into title_center_text and
        // reaches the adapter through getList's callback.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        activity_subaccount_list_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the reply clear the list instead of appending to it.
                page = 1;
                getList();
            }
        });
        activity_subaccount_list_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request; if the request fails or returns another status,
                // getList's callback lowers it back so the same page is asked for next time.
                page++;
                getList();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The edit form gets type "2" and the tapped row's business, username and phone,
                // plus the act_id of this list.
                Intent intent = new Intent(SubaccountListActivity.this, AddSubAccountActivity.class);
                intent.putExtra("act_id", act_id);
                intent.putExtra("business", subAccountListBeen.get(position).getBusiness());
                intent.putExtra("name", subAccountListBeen.get(position).getUsername());
                intent.putExtra("phone", subAccountListBeen.get(position).getPhone());
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });
    }

    private void initData() {
        user_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id();
        // name and act_id come from the intent built in SubaccountAssociationActivity; either one
        // is null if that extra is absent.
        name = getIntent().getStringExtra("name");
        title_center_text.setText(name);
        act_id = getIntent().getStringExtra("act_id");
        getList();
    }

    private void getList() {
        // The page is sent as text, so page 3 becomes "3".
        ManagerService.summarizing(SubaccountListActivity.this, act_id, user_id, "" + page,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Undoes the load-more increment: if page 2 is raised to 3 and the request
                        // fails, it goes back to 2 and the next load-more asks for 3 again. Page 1
                        // is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        // Both indicators are closed because this callback does not know whether
                        // refresh or load-more started the request; false marks the attempt as
                        // failed.
                        activity_subaccount_list_refresh.finishRefresh(false);
                        activity_subaccount_list_refresh.finishLoadMore(false);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            if (jsonObject.getInt("status") == 200) {
                                List<SubAccountListBean> list = new Gson().fromJson(jsonObject.optString("result"),
                                        new TypeToken<List<SubAccountListBean>>() {
                                        }.getType());
                                // Page 1 replaces the rows, and later pages add theirs after the
                                // existing ones.
                                if (page == 1) {
                                    subAccountListBeen.clear();
                                }
                                if (list != null) {
                                    subAccountListBeen.addAll(list);
                                }
                                adapter.notifyDataSetChanged();
                            } else if (page > 1) {
                                // Same rollback as in onFailure, used when the server answers with
                                // a status other than 200.
                                page--;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // In finally so the indicators stop even when the body cannot be
                            // parsed.
                            activity_subaccount_list_refresh.finishRefresh();
                            activity_subaccount_list_refresh.finishLoadMore();
                        }
                    }
                });
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_right_text.setText("添加子账号");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);
        title_right_text.setVisibility(View.VISIBLE);

        activity_subaccount_list_refresh = (SmartRefreshLayout) findViewById(R.id.activity_subaccount_list_refresh);
        activity_subaccount_list_rv = (RecyclerView) findViewById(R.id.activity_subaccount_list_rv);
        adapter = new BaseQuickAdapter<SubAccountListBean, BaseViewHolder>(R.layout.item_sub_account, subAccountListBeen) {
            @Override
            protected void convert(BaseViewHolder holder, SubAccountListBean item) {
                holder.setText(R.id.item_sub_account_name, item.getUsername());
                holder.setText(R.id.item_sub_account_phone, item.getPhone());
                // Comparing against "1" first means a null duty flag counts as off duty. Both
                // branches set every text and color because row holders are reused; a holder that
                // last showed an on-duty row would otherwise keep its colors.
                if ("1".equals(item.getAre_they_on_duty())) {
                    holder.setText(R.id.item_sub_account_state, "正当班");
                    holder.setTextColor(R.id.item_sub_account_name, getResources().getColor(R.color.button_logout_color));
                    holder.setTextColor(R.id.item_sub_account_phone, getResources().getColor(R.color.button_logout_color));
                    holder.setTextColor(R.id.item_sub_account_state, getResources().getColor(R.color.button_logout_color));
                    holder.setTextColor(R.id.tv, getResources().getColor(R.color.button_logout_color));
                } else {
                    holder.setText(R.id.item_sub_account_state, "未当班");
                    holder.setTextColor(R.id.item_sub_account_name, getResources().getColor(R.color.system_set_text_color));
                    holder.setTextColor(R.id.item_sub_account_phone, getResources().getColor(R.color.system_set_text_color));
                    holder.setTextColor(R.id.item_sub_account_state, getResources().getColor(R.color.system_set_text_color));
                    holder.setTextColor(R.id.tv, getResources().getColor(R.color.system_set_text_color));
                }
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        activity_subaccount_list_rv.setLayoutManager(layoutManager);
        activity_subaccount_list_rv.setAdapter(adapter);
        adapter.bindToRecyclerView(activity_subaccount_list_rv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.title_right_text:
                // The add form gets only act_id and type "1", with no account fields.
                Intent intent = new Intent(this, AddSubAccountActivity.class);
                intent.putExtra("act_id", act_id);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
        }
    }
}
