/*
 * Lists pending join applications for one role category and opens the matching detail screen for a
 * tapped row. The category record passed from HRManageActivity supplies the role label. That label
 * is shown, handed to the adapter, and mapped to a type code from "1" to "6" for the list request.
 * Agent labels open AgentReviewActivity and manager-level labels open ReviewDetailsActivity, each
 * receiving the tapped record and the label. onRestart reloads the list, so a decision made on a
 * detail screen shows on return.
 */
package com.pelmevia.seller.acyivity2.platform_administrator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter2.JoinReviewAdapter;
import com.pelmevia.seller.business.IdentityService;
import com.pelmevia.seller.entitys2.AdminJoinAuditingBean;
import com.pelmevia.seller.entitys2.AdminPersonnelBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.TimeUtil;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Name：加盟审核界面
 */
public class JoinReviewActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_center_text;
    private ImageView title_back_img;
    private TextView join_review_job_tv;
    private TextView join_review_time_tv;
    private RecyclerView join_review_rv;

    /**
     * The adapter shares this list instance. The request callback fills it in place and then
     * notifies the adapter.
     */
    private List<AdminJoinAuditingBean> adminJoinAuditingList;

    private JoinReviewAdapter joinReviewAdapter;

    private AdminPersonnelBean.DataBean dataBean;

    /**
     * Set by the label switch on each load. If the label matches no case, it keeps its previous
     * value, starting from empty.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_review);
        initView();
        initListener();
    }

    private void initView() {
        adminJoinAuditingList = new ArrayList<>();
        // The "DataBean" extra is required, because its getName drives the title row, the adapter,
        // the type code and the tap routing.
        dataBean = (AdminPersonnelBean.DataBean) getIntent().getSerializableExtra("DataBean");
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("加盟审核");
        title_back_img.setVisibility(View.VISIBLE);
        join_review_job_tv = (TextView) findViewById(R.id.join_review_job_tv);
        join_review_time_tv = (TextView) findViewById(R.id.join_review_time_tv);
        join_review_rv = (RecyclerView) findViewById(R.id.join_review_rv);

        join_review_rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter also receives the role label, so it can render rows for this category.
        joinReviewAdapter = new JoinReviewAdapter(adminJoinAuditingList, this, dataBean.getName());
        join_review_rv.setAdapter(joinReviewAdapter);

        join_review_time_tv.setText(TimeUtil.timeToStr(TimeUtil.getTime(), "yyyy-MM-dd"));

        adminJoinAuditingList();
    }

    /**
     * Clears the list and notifies the adapter first, so old rows disappear while the new request
     * runs. It then maps the label to a type code; for example, the label under case "4" sends
     * type "4". Finally it requests the pending applications for the current user.
     */
    private void adminJoinAuditingList() {
        adminJoinAuditingList.clear();
        joinReviewAdapter.notifyDataSetChanged();
        join_review_job_tv.setText(dataBean.getName());
        switch (dataBean.getName()) {
            case "金牌代理":
                type = "1";
                break;
            case "独家代理":
                type = "2";
                break;
            case "业务经理":
                type = "3";
                break;
            case "区域经理":
                type = "4";
                break;
            case "总监":
                type = "5";
                break;
            case "执行副总裁":
                type = "6";
                break;
        }

        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        IdentityService.adminJoinAuditingList(context, user_id, type, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.optInt("status") == 200) {

                        List<AdminJoinAuditingBean> adminJoinAuditingListBeans =
                                new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<AdminJoinAuditingBean>>() {
                                }.getType());
                        // Gson returns null when "result" is empty or absent, so the null check
                        // skips addAll in that case.
                        if (adminJoinAuditingListBeans != null) {
                            adminJoinAuditingList.addAll(adminJoinAuditingListBeans);
                        }
                        // The adapter is notified even when nothing was added, so an emptied list
                        // shows as empty.
                        joinReviewAdapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        joinReviewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Agent labels go to AgentReviewActivity and manager-level labels go to
                // ReviewDetailsActivity. Both get the tapped record and the label under keys they
                // read back. A label matching no case opens nothing.
                switch (dataBean.getName()) {
                    case "金牌代理":
                    case "独家代理":
                        startActivity(new Intent(context, AgentReviewActivity.class)
                                .putExtra("AdminJoinAuditingBean", (Serializable) adminJoinAuditingList.get(position))
                                .putExtra("name", dataBean.getName()));
                        break;
                    case "业务经理":
                    case "区域经理":
                    case "总监":
                    case "执行副总裁":
                        startActivity(new Intent(context, ReviewDetailsActivity.class)
                                .putExtra("AdminJoinAuditingBean", (Serializable) adminJoinAuditingList.get(position))
                                .putExtra("name", dataBean.getName()));
                        break;
                }

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads on return, so an application that was approved or rejected on a detail screen
        // drops off the list if the server no longer lists it.
        adminJoinAuditingList();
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
