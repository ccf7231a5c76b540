/*
 * Lists the positions in one circle page by page and lets the user set their percentage, either
 * one value for all of them or one value per member. postList fetches the page held in the page
 * field for circle_id. The refresh layout's listeners and onRestart move page and call postList
 * again, and its callbacks roll page back when a load brings no rows or fails. The title's right
 * text switches type to "2" and puts every loaded row into edit mode. managerSet collects
 * per-member values posted under the "ManagerSet" event tag into managerList. The confirm button
 * sends either the typed value or that list through adjustPercentage, which closes the screen on
 * status 200. Tapping a row opens MemberJobActivity for that row's manager_id.
 */
package com.pelmevia.seller.acyivity2.regional_manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter2.MemberListAdapter;
import com.pelmevia.seller.business.IdentityService;
import com.pelmevia.seller.entitys2.ManagerSetBean;
import com.pelmevia.seller.entitys2.PostBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.TimeUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

public class MemberJobListActivity extends BaseActivity implements View.OnClickListener{

    private ImageView title_back_img;
    private TextView title_center_text;
    private RecyclerView member_job_list_rv;
    // "1": one percentage for all, "2": individual adjustments from managerList
    private String type = "1";
    /**
     * Circle whose positions are listed and adjusted; initView replaces it with the intent extra.
     */
    private String circle_id = "";
    /**
     * One-based page number sent with each list request. It is advanced before a load-more request
     * and restored by the callbacks when that request fails or returns no rows, so it tracks the
     * last page that delivered rows.
     */
    private int page = 1;
    /**
     * Rows accumulated from all loaded pages. The list is passed once to the adapter and only
     * changed in place.
     */
    private List<PostBean> postList = new ArrayList<>();
    private String identity;
    private MemberListAdapter memberListAdapter;
    private TextView title_right_text;
    private SmartRefreshLayout member_job_list_srl;
    private EditText member_job_list_setting_edt;
    private TextView member_job_list_time_tv;
    /**
     * Per-member percentages received through managerSet, with at most one entry per manager_id.
     * It is sent as JSON when type is "2".
     */
    private List<ManagerSetBean> managerList = new ArrayList<>();
    private Button member_job_list_ok_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_job_list);
        initView();
        initListener();
    }

    private void initView() {
        circle_id = getIntent().getStringExtra("circle_id");
        identity = getIntent().getStringExtra("identity");
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("岗位列表");
        title_right_text.setText("个别调整");
        title_right_text.setBackgroundResource(R.drawable.title_right_text_bg_shape);
        title_back_img.setVisibility(View.VISIBLE);
        title_right_text.setVisibility(View.VISIBLE);
        member_job_list_setting_edt = (EditText) findViewById(R.id.member_job_list_setting_edt);
        member_job_list_time_tv = (TextView) findViewById(R.id.member_job_list_time_tv);
        member_job_list_srl = (SmartRefreshLayout) findViewById(R.id.member_job_list_srl);
        member_job_list_rv = (RecyclerView) findViewById(R.id.member_job_list_rv);
        member_job_list_ok_btn = (Button) findViewById(R.id.member_job_list_ok_btn);
        member_job_list_rv.setLayoutManager(new LinearLayoutManager(this));
        memberListAdapter = new MemberListAdapter(postList);
        member_job_list_rv.setAdapter(memberListAdapter);
        // Shows today's date in year-month-day form after a fixed label.
        member_job_list_time_tv.setText("截至" + TimeUtil.timeToStr(TimeUtil.getTime(),"yyyy-MM-dd"));
        // The first page loads as soon as the views exist, while page is still 1.
        postList();
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        member_job_list_ok_btn.setOnClickListener(this);
        member_job_list_srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advanced before the request; the callbacks undo this if the page comes back
                // empty or the request fails.
                page++;
                postList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset to the first page; the success callback then clears postList before adding
                // the new rows.
                page = 1;
                postList();
            }
        });
        memberListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's manager_id is passed on as the "manager_id" extra that
                // MemberJobActivity reads.
                startActivity(new Intent(context,MemberJobActivity.class).putExtra("manager_id",postList.get(position).getManager_id()));
            }
        });
    }

    /**
     * Requests the page held in page. For example, after three pages page is 3; load more makes it
     * 4, and if page 4 comes back empty or fails, page returns to 3, so the next load more asks
     * for 4 again. On page 1 the existing rows are cleared before new ones are added, so a refresh
     * replaces the list.
     */
    private void postList() {
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        IdentityService.postList(
                context, user_id, circle_id, page+"",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Which spinner to stop depends on whether this was a refresh (page 1) or
                        // a load more.
                        if (page == 1) {
                            member_job_list_srl.finishRefresh();
                        } else {
                            member_job_list_srl.finishLoadMore();
                            page--;
                        }
                    }
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            if (jsonObject.optInt("status") == 200) {
                                // Parsed as a list of PostBean; the null checks below allow for a
                                // result that yields no list.
                                List<PostBean> bannerList = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<PostBean>>(){}.getType());
                                if (page == 1) {
                                    member_job_list_srl.finishRefresh();
                                    postList.clear();
                                } else {
                                    member_job_list_srl.finishLoadMore();
                                    // An empty later page means there is no more data. Rolling
                                    // page back keeps the next load more asking for the same page.
                                    if (bannerList == null || bannerList.size() ==0) {
                                        page--;
                                    }
                                }
                                if (bannerList != null) {
                                    postList.addAll(bannerList);
                                }
                                memberListAdapter.notifyDataSetChanged();
                            } else {
                                page--;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.member_job_list_ok_btn:
                adjustPercentage();
                break;
            case R.id.title_right_text:
                // Switches to per-member mode: from now on, confirm sends managerList instead of
                // the typed value. Each row already in postList is marked editable.
                type = "2";
                for (int i = 0; i < postList.size(); i++) {
                    postList.get(i).setEdit(true);
                }
                memberListAdapter.notifyDataSetChanged();
                break;
            case R.id.title_back_img:
                finish();
                break;
        }
    }

    /**
     * Builds the percentage argument from type. In mode "1" it is the trimmed text of the input
     * field, for example "15". In mode "2" it is managerList serialized by fastjson into a JSON
     * array string. Once type becomes "2", nothing in this class sets it back.
     */
    private void adjustPercentage() {
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        String percentage;
        if ("1".equals(type)) {
            percentage = member_job_list_setting_edt.getText().toString().trim();
        } else {
            percentage = JSON.toJSON(managerList).toString();
        }
        IdentityService.adjustPercentage(
                context, user_id, type, circle_id, percentage,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    }
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            if (jsonObject.optInt("status") == 200) {
                                // Success shows a fixed toast text instead of the server's msg,
                                // then closes the screen.
                                ToastUtil.showShortToast(context, "设置成功");
                                finish();
                            } else {
                                ToastUtil.showShortToast(context, jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    @Subscriber(tag = "ManagerSet")
    public void managerSet(ManagerSetBean managerSetBean){
        for (int i = 0; i < managerList.size(); i++) {
            if (managerList.get(i).getManager_id().equals(managerSetBean.getManager_id())) {
                managerList.get(i).setPercentage(managerSetBean.getPercentage());
                return;
            }
        }
        managerList.add(managerSetBean);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        page = 1;
        postList();
    }
}
