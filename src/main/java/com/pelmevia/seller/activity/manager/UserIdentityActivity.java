/*
 * Loads account-information entries for the logged-in user and a phone number taken from the
 * intent, and shows them through UserIdentityAdapter. onCreate runs initView first because it sets
 * user_id, phone, the refresh layout and the adapter that initData and initListener use.
 * Pull-to-refresh re-runs initData, which replaces the whole list, and load-more requests nothing.
 */
package com.pelmevia.seller.activity.manager;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter.manager.UserIdentityAdapter;
import com.pelmevia.seller.business.ManagerService;
import com.pelmevia.seller.entitys.UserIdentityBean;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserIdentityActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private ImageView title_back_img;
    /**
     * Handed to UserIdentityAdapter in initView, so it is refilled in place and then followed by
     * notifyDataSetChanged.
     */
    private List<UserIdentityBean> userIdentityBeen = new ArrayList<>();
    private UserIdentityAdapter adapter;
    private String user_id;
    private String phone;
    private RecyclerView activity_user_identity_recycle_view;
    private SmartRefreshLayout activity_user_identity_refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_identity);

        initView();
        initData();
        initListener();
    }

    private void initData() {
        // The first call comes from onCreate and later ones come from pull-to-refresh. phone is
        // null when the launching intent has no phone extra.
        ManagerService.accountInformation(UserIdentityActivity.this, user_id, phone,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Stops the refresh indicator so that a failed pull does not keep
                        // spinning.
                        activity_user_identity_refresh.finishRefresh();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        // Stopped before parsing so the indicator closes even when the body throws
                        // a JSONException.
                        activity_user_identity_refresh.finishRefresh();
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            // Only status 200 changes the rows; any other status keeps the
                            // previous list on screen.
                            if (jsonObject.getInt("status") == 200) {
                                List<UserIdentityBean> list = new Gson().fromJson(jsonObject.optString("result"),
                                        new TypeToken<List<UserIdentityBean>>() {
                                        }.getType());
                                // Each load replaces all rows, since no page number is sent.
                                userIdentityBeen.clear();
                                if (list != null) {
                                    userIdentityBeen.addAll(list);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_user_identity_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh issues the same request with the same user_id and phone.
                initData();
            }
        });
        activity_user_identity_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // No further page is fetched and the indicator is closed at once, so the list only
                // changes through refresh.
                refreshlayout.finishLoadMore();
            }
        });
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("用户管理");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);
        user_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id();
        // Read here so that initData can send it with the request.
        phone = getIntent().getStringExtra("phone");
        activity_user_identity_refresh =  (SmartRefreshLayout) findViewById(R.id.activity_user_identity_refresh);
        activity_user_identity_recycle_view = (RecyclerView) findViewById(R.id.activity_user_identity_recycle_view);
        // The adapter receives the shared list; how each row is drawn is decided inside
        // UserIdentityAdapter.
        adapter = new UserIdentityAdapter(userIdentityBeen);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        activity_user_identity_recycle_view.setAdapter(adapter);
        activity_user_identity_recycle_view.setLayoutManager(layoutManager);
        adapter.bindToRecyclerView(activity_user_identity_recycle_view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
        }
    }
}
