/*
 * Lists a circle's posts (shops, each with staff entries and their percentages) and lets members
 * and managers set commission rates. The "identity" extra picks the mode: "is_member" or
 * "is_manager" load partnerList and show the uniform-rate input, the confirm button and the
 * individual-adjust title action, while any other value loads teamPartnerList and shows only a
 * cutoff time. Both loaders parse into partnerListBean and pass through setData, which appends
 * into partnerList, the list shared with JobListAdapter. Tapping the title's right text sets type
 * to "2" and puts every row in edit mode. StaffEdit events then update percentages, and the
 * confirm button calls partnerSet to send either the typed uniform value or JSON built from
 * partnerList. onRestart clears both lists and reloads.
 */
package com.pelmevia.seller.acyivity2.team_member;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter2.JobListAdapter;
import com.pelmevia.seller.business.IdentityService;
import com.pelmevia.seller.entitys2.PartnerListBean;
import com.pelmevia.seller.entitys2.PartnerSetBean;
import com.pelmevia.seller.entitys2.StaffEditBean;
import com.pelmevia.seller.entitys2.SubBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.TimeUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * 圈子岗位列表
 */
public class JobListActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private TextView title_right_text;
    private ImageView title_back_img;

    private LinearLayout job_list_member_ll;
    private EditText job_list_setting_edt;
    private TextView job_list_time_tv;
    private RecyclerView job_list_rv;
    private Button job_list_ok_btn;
    private TextView job_list_manager_time_tv;
    private RelativeLayout job_list_manager_time_ll;

    /**
     * Shared with JobListAdapter by reference. The loaders only append to it, so onRestart clears
     * it before reloading to avoid duplicated rows.
     */
    private List<PartnerListBean.DataBean> partnerList = new ArrayList<>();
    /**
     * Filled by staffEdit, grouped by shop_id with each sub_id kept at most once per shop. It is
     * cleared in onRestart.
     */
    private List<PartnerSetBean> partnerSetList = new ArrayList<>();
    private JobListAdapter jobListAdapter;
    private PartnerListBean partnerListBean;
    private String circle_id = "";
    /**
     * "1" means one uniform rate from the edit text, and "2" means per-staff rates. Only the
     * title-right tap changes it, to "2"; nothing in this class sets it back to "1".
     */
    private String type = "1";
    /**
     * Holds the payload that partnerSet last built for the request.
     */
    private String data = "";
    /**
     * Compared as "literal".equals(identity), so a missing extra (null) falls into the non-member
     * branch instead of throwing.
     */
    private String identity = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_list);
        initView();
        initListener();
    }

    private void initView() {
        circle_id = getIntent().getStringExtra("circle_id");
        identity = getIntent().getStringExtra("identity");

        title_center_text = findViewById(R.id.title_center_text);
        title_right_text = findViewById(R.id.title_right_text);
        title_back_img = findViewById(R.id.title_back_img);
        title_center_text.setText("岗位列表");
        title_right_text.setText("个别调整");
        title_right_text.setBackgroundResource(R.drawable.title_right_text_bg_shape);
        title_back_img.setVisibility(View.VISIBLE);
        title_right_text.setVisibility(View.VISIBLE);

        job_list_member_ll = findViewById(R.id.job_list_member_ll);
        job_list_manager_time_ll = findViewById(R.id.job_list_manager_time_ll);
        job_list_setting_edt = findViewById(R.id.job_list_setting_edt);
        job_list_time_tv = findViewById(R.id.job_list_time_tv);
        job_list_manager_time_tv = findViewById(R.id.job_list_manager_time_tv);
        job_list_rv = findViewById(R.id.job_list_rv);
        job_list_ok_btn = findViewById(R.id.job_list_ok_btn);

        job_list_rv.setLayoutManager(new LinearLayoutManager(this));
        jobListAdapter = new JobListAdapter(partnerList, context);
        job_list_rv.setAdapter(jobListAdapter);

        // The branch here must match the one in setData and onRestart, since all three choose the
        // loader and the visible sections by the same two identity values.
        if ("is_member".equals(identity) || "is_manager".equals(identity)) {
            job_list_member_ll.setVisibility(View.VISIBLE);
            job_list_manager_time_ll.setVisibility(View.GONE);
            partnerList();

        } else {
            teamPartnerList();
            job_list_member_ll.setVisibility(View.GONE);
            job_list_manager_time_ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Both lists are cleared and the adapter is notified before the new request is sent, so
        // stale rows disappear at once and setData's addAll starts from an empty list.
        partnerSetList.clear();
        partnerList.clear();
        jobListAdapter.notifyDataSetChanged();

        if ("is_member".equals(identity) || "is_manager".equals(identity)) {
            partnerList();
        } else {
            teamPartnerList();
        }
    }

    /**
     * 查看圈子岗位列表（成员、管理员）
     */
    private void partnerList() {
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        // Member/manager endpoint. Its success handling is the same as teamPartnerList; only the
        // service call differs.
        IdentityService.partnerList(context, user_id, circle_id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    int status = jsonObject.optInt("status");
                    // setData runs only for status 200. optInt returns 0 for a missing status, so
                    // that reply, JSON errors and network failures all leave the list as it was.
                    if (status == 200) {
                        partnerListBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<PartnerListBean>() {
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

    /**
     * 查看前身份下的个人设置的岗位
     */
    private void teamPartnerList() {
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        // Endpoint for other identities. The parsed result feeds the same setData, whose else
        // branch hides the editing controls.
        IdentityService.teamPartnerList(context, user_id, circle_id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    int status = jsonObject.optInt("status");
                    if (status == 200) {
                        partnerListBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<PartnerListBean>() {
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
        title_right_text.setOnClickListener(this);
        job_list_ok_btn.setOnClickListener(this);
    }

    //设置岗位
    private void partnerSet() {
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        // Uniform mode sends the trimmed input text, for example "  10 " becomes "10".
        if ("1".equals(type)) {
            data = job_list_setting_edt.getText().toString().trim();
        } else {
            // Per-staff mode rebuilds the whole set from partnerList, not from partnerSetList.
            // Each shop becomes a PartnerSetBean with shop_id, name and every sub's sub_id and
            // current percentage. For example, two shops with two and one staff give a JSON array
            // of two objects holding two and one sub entries.
            List<PartnerSetBean> list = new ArrayList<>();
            for (int i = 0; i < partnerList.size(); i++) {
                PartnerSetBean partnerSetBean = new PartnerSetBean();
                partnerSetBean.setShop_id(partnerList.get(i).getShop_id());
                partnerSetBean.setName(partnerList.get(i).getName());
                for (int j = 0; j < partnerList.get(i).getSub().size(); j++) {
                    SubBean subBean = new SubBean();
                    subBean.setSub_id(partnerList.get(i).getSub().get(j).getSub_id());
                    subBean.setPercentage(partnerList.get(i).getSub().get(j).getPercentage());
                    partnerSetBean.getSub().add(subBean);
                }
                list.add(partnerSetBean);
            }
            data = JSON.toJSON(list).toString();
        }

        // In per-staff mode an empty partnerList still serialises to "[]", which passes this
        // check, so the prompt to fill in the uniform rate only fires for empty input in uniform
        // mode.
        if (data == null || data.equals("")) {
            ToastUtil.showShortToast(context, "请填写统一提成比例");
            return;
        }

        IdentityService.partnerSet(context, user_id, type, circle_id, data, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    int status = jsonObject.optInt("status");
                    // On status 200 the screen closes after a toast. Any other status shows the
                    // server's "msg" text and keeps the screen open for another try.
                    if (status == 200) {
                        ToastUtil.showShortToast(context, "设置成功");
                        finish();
                    } else {
                        String msg = jsonObject.optString("msg");
                        ToastUtil.showShortToast(context, msg);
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

    /**
     * 接收编辑的信息，更新partnerList中相同sub_id的percentage，
     * 再把修改记录到partnerSetList对应shop_id的子item中
     */
    @Subscriber(tag = "StaffEdit")
    public void staffEdit(StaffEditBean staffEditBean) {

        // getParentPosition must be a valid index into partnerList, and the shop at that index
        // decides which partnerSetList group is updated below.
        String shop_id = partnerList.get(staffEditBean.getParentPosition()).getShop_id();

        //遍历JobList设置百分比
        for (int i = 0; i < partnerList.size(); i++) {
            for (int j = 0; j < partnerList.get(i).getSub().size(); j++) {
                if (partnerList.get(i).getSub().get(j).getSub_id().equals(staffEditBean.getSub_id())) {
                    partnerList.get(i).getSub().get(j).setPercentage(staffEditBean.getPercentage());
                }
            }
        }

        SubBean subBean = new SubBean();
        subBean.setSub_id(staffEditBean.getSub_id());
        subBean.setPercentage(staffEditBean.getPercentage());

        /**
         * 遍历判断shop_id是否在partnerSetList中，如果有，则更新或添加子item
         * */
        for (int i = 0; i < partnerSetList.size(); i++) {
            if (shop_id.equals(partnerSetList.get(i).getShop_id())) {
                for (int j = 0; j < partnerSetList.get(i).getSub().size(); j++) {
                    if (partnerSetList.get(i).getSub().get(j).getSub_id().equals(staffEditBean.getSub_id())) {
                        partnerSetList.get(i).getSub().get(j).setPercentage(staffEditBean.getPercentage());
                        return;
                    }
                }
                //添加子item
                partnerSetList.get(i).getSub().add(subBean);
                return;
            }
        }

        PartnerSetBean setBean = new PartnerSetBean();
        // Uses the same parentPosition entry as shop_id above, so the new group's shop_id matches
        // the one searched for.
        setBean.setShop_id(partnerList.get(staffEditBean.getParentPosition()).getShop_id());
        setBean.setName(partnerList.get(staffEditBean.getParentPosition()).getName());
        setBean.getSub().add(subBean);
        partnerSetList.add(setBean);
    }

    private void setData() {
        // Visibility is applied again after each load, so the confirm button and the title action
        // appear only for members and managers, even though initView already set part of the
        // layout.
        if ("is_member".equals(identity) || "is_manager".equals(identity)) {
            job_list_member_ll.setVisibility(View.VISIBLE);
            job_list_ok_btn.setVisibility(View.VISIBLE);
            title_right_text.setVisibility(View.VISIBLE);
            job_list_manager_time_tv.setVisibility(View.GONE);
            job_list_time_tv.setText(partnerListBean.getTime());
        } else {
            job_list_member_ll.setVisibility(View.GONE);
            job_list_ok_btn.setVisibility(View.GONE);
            title_right_text.setVisibility(View.GONE);
            job_list_manager_time_tv.setVisibility(View.VISIBLE);
            // When the reply has no time, the cutoff falls back to the current time formatted as
            // yyyy-MM-dd, shown after the "截止 " prefix.
            if (partnerListBean.getTime() != null) {
                job_list_manager_time_tv.setText("截止 " + partnerListBean.getTime());
            } else {
                job_list_manager_time_tv.setText("截止 " + TimeUtil.timeToStr(TimeUtil.getTime(), "yyyy-MM-dd"));
            }
        }
        // Rows are appended only when data is non-empty. A null or empty result leaves partnerList
        // as it was, which is empty after onRestart's clear.
        if (partnerListBean.getData() != null && partnerListBean.getData().size() != 0) {
            partnerList.addAll(partnerListBean.getData());
            jobListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.title_right_text:
                // Switching to per-staff mode flags each loaded row as editable and redraws. Rows
                // loaded later by onRestart carry whatever edit flag the parsed beans have.
                type = "2";
                //进入个别调整编辑状态
                for (int i = 0; i < partnerList.size(); i++) {
                    partnerList.get(i).setEdit(true);
                }
                jobListAdapter.notifyDataSetChanged();
                break;
            case R.id.job_list_ok_btn://确认设置
                partnerSet();
                break;
        }
    }
}
