/*
 * Shows one pending applicant's submitted details to an administrator and sends an approve or
 * reject decision for them. The launching screen passes the applicant record and a role label.
 * auditingInfo maps that label to a type code and an id, then sends them with the logged-in user
 * id to fetch the details that setData fills into the views. joinAuditing reuses the same type and
 * id, so auditingInfo must have run before either button submits. Approval posts status "1" at
 * once; rejection opens a dialog that collects a reason and posts status "2"; a successful reply
 * closes the screen.
 */
package com.pelmevia.seller.acyivity2.platform_administrator;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter2.ReviewCircleAdapter;
import com.pelmevia.seller.business.IdentityService;
import com.pelmevia.seller.entitys2.AdminJoinAuditingBean;
import com.pelmevia.seller.entitys2.AuditingInfo;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Name：代理审核界面
 */
public class AgentReviewActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_center_text;
    private ImageView title_back_img;
    private TextView agent_review_type_tv;
    private TextView agent_review_name_tv;
    private TextView agent_review_age_tv;
    private TextView agent_review_id_num_tv;
    private TextView agent_review_concat_name_tv;
    private TextView agent_review_concat_mobile_tv;
    private TextView agent_review_email_tv;
    private RecyclerView agent_review_address_rv;
    private TextView agent_review_percentage_tv;
    private ImageView agent_review_scsfz_iv;
    private ImageView agent_review_idcard1_iv;
    private ImageView agent_review_idcard2_iv;
    private Button agent_review_turn_down_btn;
    private Button agent_review_agree_btn;

    /**
     * These start empty. initView sets user_id and auditingInfo sets type and id; joinAuditing
     * sends all three. If the label matches no case, type and id keep their empty values.
     */
    private String user_id = "";
    private String name = "";
    private String type = "";
    private String id = "";
    /**
     * Stays null until the details request succeeds. Only setData reads it, and setData is called
     * only after it is assigned.
     */
    private AuditingInfo auditingInfo;
    private AdminJoinAuditingBean adminJoinAuditingBean;

    /**
     * Both fields are replaced each time the reject dialog is built. The confirm listener reads
     * whichever dialog and field were created last.
     */
    private AlertDialog dialog;
    private EditText message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_review);
        initView();
        initListener();
    }

    private void initView() {
        // The record and the label come from the extras put by JoinReviewActivity when an agent
        // row is tapped. The keys here must match those extras exactly.
        adminJoinAuditingBean = (AdminJoinAuditingBean) getIntent().getSerializableExtra("AdminJoinAuditingBean");
        name = getIntent().getStringExtra("name");
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        // This fixed title is overwritten further down by one built from the passed role label.
        title_center_text.setText("审核-区域经理");
        title_back_img.setVisibility(View.VISIBLE);
        agent_review_type_tv = (TextView) findViewById(R.id.agent_review_type_tv);
        agent_review_name_tv = (TextView) findViewById(R.id.agent_review_name_tv);
        agent_review_age_tv = (TextView) findViewById(R.id.agent_review_age_tv);
        agent_review_id_num_tv = (TextView) findViewById(R.id.agent_review_id_num_tv);
        agent_review_concat_name_tv = (TextView) findViewById(R.id.agent_review_concat_name_tv);
        agent_review_concat_mobile_tv = (TextView) findViewById(R.id.agent_review_concat_mobile_tv);
        agent_review_email_tv = (TextView) findViewById(R.id.agent_review_email_tv);
        agent_review_address_rv = (RecyclerView) findViewById(R.id.agent_review_address_rv);
        agent_review_percentage_tv = (TextView) findViewById(R.id.agent_review_percentage_tv);
        agent_review_scsfz_iv = (ImageView) findViewById(R.id.agent_review_scsfz_iv);
        agent_review_idcard1_iv = (ImageView) findViewById(R.id.agent_review_idcard1_iv);
        agent_review_idcard2_iv = (ImageView) findViewById(R.id.agent_review_idcard2_iv);
        agent_review_turn_down_btn = (Button) findViewById(R.id.agent_review_turn_down_btn);
        agent_review_agree_btn = (Button) findViewById(R.id.agent_review_agree_btn);

        title_center_text.setText("审核-" + name);
        // A RecyclerView draws no rows without a layout manager. It is set here and the adapter is
        // attached later in setData.
        agent_review_address_rv.setLayoutManager(new LinearLayoutManager(this));

        // The current user's id is read from stored login info. It goes with both the details
        // request and the decision request.
        user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();

        auditingInfo();
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        agent_review_turn_down_btn.setOnClickListener(this);
        agent_review_agree_btn.setOnClickListener(this);
    }

    /**
     * Maps the role label to type codes "1" to "6". The first two labels take the id from
     * getAgent_id and the other four from getManager_id. For example, the label under type "3"
     * sends type "3" with the record's manager id. It then requests the applicant's details
     * asynchronously.
     */
    private void auditingInfo() {
        switch (name) {
            case "金牌代理":
                type = "1";
                id = adminJoinAuditingBean.getAgent_id();
                break;
            case "独家代理":
                type = "2";
                id = adminJoinAuditingBean.getAgent_id();
                break;
            case "业务经理":
                type = "3";
                id = adminJoinAuditingBean.getManager_id();
                break;
            case "区域经理":
                type = "4";
                id = adminJoinAuditingBean.getManager_id();
                break;
            case "总监":
                type = "5";
                id = adminJoinAuditingBean.getManager_id();
                break;
            case "执行副总裁":
                type = "6";
                id = adminJoinAuditingBean.getManager_id();
                break;
        }

        // The request is asynchronous, so the views stay empty until onSuccess runs. The failure
        // callback does nothing.
        IdentityService.auditingInfo(context, user_id, type, id, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    JSONObject jsonObject = new JSONObject(responseString);

                    // Only a body whose "status" is 200 is parsed. Any other status leaves the
                    // screen unfilled.
                    if (jsonObject.optInt("status") == 200) {
                        // The "result" value is read as a string and converted by Gson into
                        // AuditingInfo. The field must be assigned before setData runs, because
                        // setData reads it.
                        auditingInfo = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<AuditingInfo>() {
                        }.getType());
                        setData();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Copies the fetched fields into the views. The type row shows the passed role label, not
     * server data. The three ID photos load through Glide with the add-picture icon as both
     * placeholder and error image, so a missing or failing URL shows that icon.
     */
    private void setData() {
        agent_review_type_tv.setText(name);
        agent_review_name_tv.setText(auditingInfo.getAgent_name());
        agent_review_age_tv.setText(auditingInfo.getAgent_age());
        agent_review_id_num_tv.setText(auditingInfo.getAgent_id());
        agent_review_id_num_tv.setText(auditingInfo.getAgent_card());
        agent_review_concat_name_tv.setText(auditingInfo.getConcat_name());
        agent_review_concat_mobile_tv.setText(auditingInfo.getConcat_mobile());
        agent_review_email_tv.setText(auditingInfo.getEmail());
        agent_review_percentage_tv.setText(auditingInfo.getScale());

        // A new adapter is built from the circle list on each call, and each entry becomes one
        // row.
        ReviewCircleAdapter reviewCircleAdapter = new ReviewCircleAdapter(auditingInfo.getCircle());
        agent_review_address_rv.setAdapter(reviewCircleAdapter);

        // 手持身份证
        Glide.with(context).load(auditingInfo.getHand_card_front())
                .apply(new RequestOptions().placeholder(R.mipmap.icon_addpic).error(R.mipmap.icon_addpic))
                .into(agent_review_scsfz_iv);
        // 身份证正面
        Glide.with(context).load(auditingInfo.getCard_front())
                .apply(new RequestOptions().placeholder(R.mipmap.icon_addpic).error(R.mipmap.icon_addpic))
                .into(agent_review_idcard1_iv);
        // 身份证反面
        Glide.with(context).load(auditingInfo.getCard_back())
                .apply(new RequestOptions().placeholder(R.mipmap.icon_addpic).error(R.mipmap.icon_addpic))
                .into(agent_review_idcard2_iv);
    }

    // 审核加盟商
    private void joinAuditing(String status, String remark) {

        // Submits a decision for the applicant chosen by type and id. The callers pass status "1"
        // with an empty remark to approve, or status "2" with the typed reason to reject.
        IdentityService.joinAuditing(context, user_id, type, id, status, remark, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);

                    // With status 200 the screen shows a toast and finishes, so the list screen
                    // reloads on return. Otherwise it shows the server's "msg" and stays open for
                    // another try.
                    if (jsonObject.optInt("status") == 200) {
                        // Only "1" counts as approval. Any other status value shows the rejection
                        // toast.
                        if ("1".equals(status)) { // 通过
                            ToastUtil.showShortToast(context, "审核已通过");
                            finish();
                        } else {  // 拒绝
                            ToastUtil.showShortToast(context, "审核已拒绝");
                            finish();
                        }
                    } else {
                        ToastUtil.showShortToast(context, jsonObject.optString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.agent_review_turn_down_btn:
                showLogoutDialog();
                break;
            case R.id.agent_review_agree_btn:
                // Approval asks for no confirmation and sends an empty remark.
                joinAuditing("1", "");
                break;
        }
    }

    /**
     * Builds and shows the rejection dialog. It is cancelable by the back key or the cancel
     * button, and its confirm button submits the typed reason.
     */
    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialog);
        // The layout is inflated with no parent because the dialog supplies its own container
        // through setView.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_blocking, null);

        builder.setView(dialogView);
        builder.setCancelable(true);
        message = (EditText) dialogView.findViewById(R.id.dialog_blocking_reason);
        Button cancel_btn = (Button) dialogView.findViewById(R.id.dialog_blocking_cancel_btn);
        Button ok_btn = (Button) dialogView.findViewById(R.id.dialog_blocking_ok_btn);
        // The button label is set in code, which overrides any text in the dialog layout.
        ok_btn.setText("确定");

        dialog = builder.create();

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reason is trimmed before sending. An empty reason is still submitted.
                String trim = message.getText().toString().trim();
                joinAuditing("2", trim);
                // The dialog closes right after the request starts, before any reply arrives. A
                // failure reply therefore shows only as a toast.
                dialog.cancel();
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        dialog.show();
    }
}
