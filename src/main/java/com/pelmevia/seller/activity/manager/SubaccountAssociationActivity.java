/*
 * Shows the logged-in user's permission entries in a list and opens the sub-account list for a
 * tapped entry. onCreate calls initView, initData and initListener in that order. initView reads
 * the user id, binds the views and builds an adapter over the permissionsBeen list. initData
 * requests the entries with that user id and refills the same list when the reply arrives, and
 * initListener wires clicks onto the views and adapter created earlier. The list object is shared
 * with the adapter, so it is changed in place and then followed by notifyDataSetChanged.
 */
package com.pelmevia.seller.activity.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.business.ManagerService;
import com.pelmevia.seller.entitys.PermissionsBean;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubaccountAssociationActivity extends BaseActivity implements View.OnClickListener {

    private ImageView title_back_img;
    private TextView title_center_text;
    private RecyclerView activity_subaccount_association_rv;
    private String user_id;
    /**
     * The adapter is given this exact list object in initView, so the list must be cleared and
     * refilled rather than replaced; a new list would leave the adapter showing the old one.
     */
    private List<PermissionsBean> permissionsBeen = new ArrayList<>();
    private BaseQuickAdapter<PermissionsBean, BaseViewHolder> adapter;
    private RelativeLayout activity_subaccount_association_rl1;
    private RelativeLayout activity_subaccount_association_rl2;
    private RelativeLayout activity_subaccount_association_rl3;
    private RelativeLayout activity_subaccount_association_rl4;
    private RelativeLayout activity_subaccount_association_rl5;
    private RelativeLayout activity_subaccount_association_rl6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there looks up views
        // inside it.
        setContentView(R.layout.activity_subaccount_association);

        // initView has to come first: initData needs the user_id and adapter it sets, and
        // initListener needs the views it finds.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        // The request is asynchronous, so the list stays empty until onSuccess fills it and the
        // screen first shows no rows.
        ManagerService.permissionsList(SubaccountAssociationActivity.this, user_id,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            // Only a body whose status field is 200 replaces the list, and any
                            // other status leaves the current rows as they are. A body that is not
                            // JSON or lacks a status throws a JSONException, which is caught
                            // below.
                            if (jsonObject.getInt("status") == 200) {
                                // Gson turns the result text into a list of PermissionsBean; it
                                // can yield null, which is why the addAll below is guarded.
                                List<PermissionsBean> list = new Gson().fromJson(jsonObject.optString("result"),
                                        new TypeToken<List<PermissionsBean>>() {
                                        }.getType());
                                // Clearing first makes each successful load replace the rows
                                // instead of adding to them.
                                permissionsBeen.clear();
                                if (list != null) {
                                    permissionsBeen.addAll(list);
                                }
                                // Needed because the list was changed without the adapter knowing;
                                // without this call the rows would not redraw.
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
        activity_subaccount_association_rl1.setOnClickListener(this);
        activity_subaccount_association_rl2.setOnClickListener(this);
        activity_subaccount_association_rl3.setOnClickListener(this);
        activity_subaccount_association_rl4.setOnClickListener(this);
        activity_subaccount_association_rl5.setOnClickListener(this);
        activity_subaccount_association_rl6.setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes permissionsBeen because the adapter renders that same list, so
                // a tap on row 2 reads permissionsBeen.get(2).
                Intent intent = new Intent(SubaccountAssociationActivity.this, SubaccountListActivity.class);
                // SubaccountListActivity reads these two extras: name becomes its title, and
                // act_id is sent with its list request.
                intent.putExtra("name", permissionsBeen.get(position).getAct_name());
                intent.putExtra("act_id", permissionsBeen.get(position).getAct_id());
                startActivity(intent);
            }
        });
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("子账号关联");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);
        // Set here rather than in initData because initData runs right after and passes it to the
        // request.
        user_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id();

        activity_subaccount_association_rl1 = (RelativeLayout)findViewById(R.id.activity_subaccount_association_rl1);
        activity_subaccount_association_rl2 = (RelativeLayout)findViewById(R.id.activity_subaccount_association_rl2);
        activity_subaccount_association_rl3 = (RelativeLayout)findViewById(R.id.activity_subaccount_association_rl3);
        activity_subaccount_association_rl4 = (RelativeLayout)findViewById(R.id.activity_subaccount_association_rl4);
        activity_subaccount_association_rl5 = (RelativeLayout)findViewById(R.id.activity_subaccount_association_rl5);
        activity_subaccount_association_rl6 = (RelativeLayout)findViewById(R.id.activity_subaccount_association_rl6);
        activity_subaccount_association_rv = (RecyclerView) findViewById(R.id.activity_subaccount_association_rv);
        adapter = new BaseQuickAdapter<PermissionsBean, BaseViewHolder>(R.layout.item_permissions, permissionsBeen) {
            @Override
            protected void convert(BaseViewHolder holder, PermissionsBean item) {
                // Each row shows only the entry's act name.
                holder.setText(R.id.item_permissions_tv, item.getAct_name());
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        activity_subaccount_association_rv.setLayoutManager(layoutManager);
        activity_subaccount_association_rv.setAdapter(adapter);
        adapter.bindToRecyclerView(activity_subaccount_association_rv);
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen, and the sixth row opens PresentationAuditActivity through
        // BaseActivity's openActivity.
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.activity_subaccount_association_rl6:
                openActivity(PresentationAuditActivity.class);
                break;
        }
    }
}
