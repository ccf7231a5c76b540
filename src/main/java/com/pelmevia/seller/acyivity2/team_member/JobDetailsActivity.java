/*
 * Shows one team member's job details. initView reads sub_id from the launching intent and
 * requests partner info for the logged-in user and that sub_id. When the reply's status is 200,
 * the "result" field is parsed into a PartnerInfoBean and setData fills the text views and the
 * staff list. The staff adapter is bound to subList once, so later rows are appended into that
 * same list and announced with notifyDataSetChanged rather than swapping adapters.
 */
package com.pelmevia.seller.acyivity2.team_member;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter2.OtherStaffAdapter;
import com.pelmevia.seller.business.IdentityService;
import com.pelmevia.seller.entitys2.PartnerInfoBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.TimeUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 岗位详情
 */
public class JobDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private ImageView title_back_img;
    private TextView job_details_name_tv;
    private TextView job_details_time_tv;
    private TextView job_details_phone_tv;
    private RecyclerView job_details_staff_rv;
    private TextView job_details_turnover_tv;
    private TextView job_details_income_tv;

    /**
     * Handed to OtherStaffAdapter by reference in initView, so setData must mutate this list (not
     * reassign it) for the RecyclerView to show the rows.
     */
    private List<PartnerInfoBean.SubBean> subList = new ArrayList<>();
    private OtherStaffAdapter otherStaffAdapter;
    /**
     * Taken from the "sub_id" intent extra and passed unchanged to the request; it is null when
     * the extra is absent.
     */
    private String sub_id;
    /**
     * Assigned only inside the success callback, and setData reads it, so setData may only run
     * after that assignment.
     */
    private PartnerInfoBean partnerInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_details);
        initView();
        initListener();
    }

    private void initView() {
        sub_id = getIntent().getStringExtra("sub_id");

        title_center_text = findViewById(R.id.title_center_text);
        title_back_img = findViewById(R.id.title_back_img);
        title_center_text.setText("岗位详情");
        title_back_img.setVisibility(View.VISIBLE);

        job_details_name_tv = findViewById(R.id.job_details_name_tv);
        job_details_time_tv = findViewById(R.id.job_details_time_tv);
        job_details_phone_tv = findViewById(R.id.job_details_phone_tv);
        job_details_staff_rv = findViewById(R.id.job_details_staff_rv);
        job_details_turnover_tv = findViewById(R.id.job_details_turnover_tv);
        job_details_income_tv = findViewById(R.id.job_details_income_tv);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        job_details_staff_rv.setLayoutManager(manager);
        otherStaffAdapter = new OtherStaffAdapter(subList);
        job_details_staff_rv.setAdapter(otherStaffAdapter);

        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();

        // The request is asynchronous: initView returns at once, and the views keep their layout
        // defaults until a status-200 reply arrives.
        IdentityService.partnerInfo(context, user_id, sub_id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // optInt yields 0 when "status" is missing, so such a reply is treated like
                    // any non-200 status and leaves the screen unfilled.
                    int status = jsonObject.optInt("status");
                    if (status == 200) {
                        partnerInfo = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<PartnerInfoBean>() {
                        }.getType());
                        setData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
    }

    private void setData() {
        job_details_name_tv.setText(partnerInfo.getUsername());
        // Formats the update time as a date only, for example a time on some day shows as
        // "yyyy-MM-dd" of that day with no clock part.
        job_details_time_tv.setText(TimeUtil.timeToStr(partnerInfo.getUpdate_time(), "yyyy-MM-dd"));
        job_details_phone_tv.setText(partnerInfo.getPhone());
        // The amount is string-concatenated with the yuan suffix, so whatever getTurnover returns
        // is shown as is followed by "元".
        job_details_turnover_tv.setText(partnerInfo.getTurnover() + "元");
        job_details_income_tv.setText(partnerInfo.getIncome() + "元");
        // The sub list may be absent in the reply; when it is, the staff list stays empty. addAll
        // appends without clearing, which works here because the request runs once from initView
        // and subList starts empty.
        if (partnerInfo.getSub() != null) {
            subList.addAll(partnerInfo.getSub());
            otherStaffAdapter.notifyDataSetChanged();
        }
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
