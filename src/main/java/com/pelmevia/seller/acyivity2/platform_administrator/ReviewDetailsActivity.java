/*
 * Shows one applicant's join request to a platform administrator and lets the reviewer approve or
 * reject it. onCreate binds the views, reads the applicant bean and role name from the Intent, and
 * maps the role name to a type code and an applicant id. Those two values and the logged-in
 * user_id are shared fields: the detail request uses them, and so does the later approve or reject
 * request. When the detail request returns status 200, the response is parsed into auditingInfo
 * and written into the views by setData. Reject opens a dialog that collects a reason, approve
 * sends status "1" at once, and a successful decision closes the screen.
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

public class ReviewDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private ImageView title_back_img;
    /**
     * user_id, type and id start empty and are filled during initView and auditingInfo.
     * joinAuditing sends whatever they hold, so it depends on auditingInfo having run first, which
     * onCreate ensures.
     */
    private String user_id = "";
    private String name = "";
    private String type = "";
    private String id = "";

    /**
     * Applicant record passed in by the caller; only its agent id or manager id is read, depending
     * on the role.
     */
    private AdminJoinAuditingBean adminJoinAuditingBean;

    //职业
    private TextView review_details_job_tv;
    //领导
    private TextView review_details_leader_tv;
    //领导账号
    private TextView review_details_leader_account_tv;
    //团队名称
    private TextView review_details_team_name_tv;
    //姓名
    private TextView review_details_name_tv;
    //年龄
    private TextView review_details_age_tv;
    //身份证号
    private TextView review_details_id_card_tv;
    //联系人姓名
    private TextView review_details_concat_name_tv;
    //联系电话
    private TextView review_details_concat_mobile_tv;
    //电子邮件
    private TextView review_details_email_tv;
    //政治面貌
    private TextView review_details_politics_tv;
    //婚姻状况
    private TextView review_details_marriage_tv;
    //文化程度
    private TextView review_details_education_tv;
    //毕业院校
    private TextView review_details_college_tv;
    //所学专业
    private TextView review_details_word_tv;
    //地址列表
    private RecyclerView review_details_address_rv;
    //初始费用
    private TextView review_details_initial_fee_tv;
    //比例
    private TextView review_details_proportion_tv;
    //手持身份证
    private ImageView review_details_scsfz_iv;
    //身份证正面
    private ImageView review_details_idcard1_iv;
    //身份证反面
    private ImageView review_details_idcard2_iv;
    //拒绝
    private Button review_details_turn_down_btn;
    //同意
    private Button review_details_agree_btn;

    /**
     * Null until the detail request succeeds; setData is called only after it is assigned.
     */
    private AuditingInfo auditingInfo;
    /**
     * Both dialog and message are replaced each time the reject dialog is built, so the OK
     * listener reads the reason field of the dialog being shown.
     */
    private AlertDialog dialog;

    private EditText message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_details);
        // initView must run before initListener because the listeners attach to views that
        // initView binds.
        initView();
        initListener();
    }

    private void initView() {
        // Both extras are required. If the role matches a case in auditingInfo, a missing bean
        // makes the id lookup throw a NullPointerException.
        adminJoinAuditingBean = (AdminJoinAuditingBean) getIntent().getSerializableExtra("AdminJoinAuditingBean");
        name = getIntent().getStringExtra("name");
        title_center_text = findViewById(R.id.title_center_text);
        title_back_img = findViewById(R.id.title_back_img);
        title_center_text.setText("审核-区域经理");
        title_back_img.setVisibility(View.VISIBLE);
        review_details_job_tv = findViewById(R.id.review_details_job_tv);
        review_details_leader_tv = findViewById(R.id.review_details_leader_tv);
        review_details_leader_account_tv = findViewById(R.id.review_details_leader_account_tv);
        review_details_team_name_tv = findViewById(R.id.review_details_team_name_tv);
        review_details_name_tv = findViewById(R.id.review_details_name_tv);
        review_details_age_tv = findViewById(R.id.review_details_age_tv);
        review_details_id_card_tv = findViewById(R.id.review_details_id_card_tv);
        review_details_concat_name_tv = findViewById(R.id.review_details_concat_name_tv);
        review_details_concat_mobile_tv = findViewById(R.id.review_details_concat_mobile_tv);
        review_details_email_tv = findViewById(R.id.review_details_email_tv);
        review_details_politics_tv = findViewById(R.id.review_details_politics_tv);
        review_details_marriage_tv = findViewById(R.id.review_details_marriage_tv);
        review_details_education_tv = findViewById(R.id.review_details_education_tv);
        review_details_college_tv = findViewById(R.id.review_details_college_tv);
        review_details_word_tv = findViewById(R.id.review_details_word_tv);
        review_details_address_rv = findViewById(R.id.review_details_address_rv);
        review_details_initial_fee_tv = findViewById(R.id.review_details_initial_fee_tv);
        review_details_proportion_tv = findViewById(R.id.review_details_proportion_tv);
        review_details_scsfz_iv = findViewById(R.id.review_details_scsfz_iv);
        review_details_idcard1_iv = findViewById(R.id.review_details_idcard1_iv);
        review_details_idcard2_iv = findViewById(R.id.review_details_idcard2_iv);
        review_details_turn_down_btn = findViewById(R.id.review_details_turn_down_btn);
        review_details_agree_btn = findViewById(R.id.review_details_agree_btn);
        // Overwrites the fixed title set above, so the shown title is "审核-" plus the role name,
        // e.g. "审核-总监".
        title_center_text.setText("审核-" + name);
        review_details_address_rv.setLayoutManager(new LinearLayoutManager(this));
        // The logged-in user's id is read before auditingInfo() so the detail request can send it.
        user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        // The detail request is issued last, after every view it fills is bound, because setData
        // writes to those views from the response callback.
        auditingInfo();
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        review_details_turn_down_btn.setOnClickListener(this);
        review_details_agree_btn.setOnClickListener(this);
    }

    /**
     * Turns the role label into the type code the server expects, picks the matching applicant id,
     * then requests the applicant's details.
     */
    private void auditingInfo() {
        // A switch on a null String throws a NullPointerException, so the name extra must be
        // present. Agent roles (codes 1 and 2) use the bean's agent id, and the four manager roles
        // (codes 3 to 6) use its manager id; for example "区域经理" gives type "4" and the manager id.
        // A label matching no case leaves type and id as they were, and the request is still sent.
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

        IdentityService.auditingInfo(context, user_id, type, id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only status 200 fills the screen; any other status is ignored and the views
                    // stay as laid out.
                    if (jsonObject.optInt("status") == 200) {
                        // Gson maps the "result" JSON string onto AuditingInfo, and the anonymous
                        // TypeToken subclass supplies the target type.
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
     * Copies the parsed details into the views. The job field shows the role label, and the two
     * leader fields show fixed text instead of response data.
     */
    private void setData() {
        review_details_job_tv.setText(name);
        review_details_leader_tv.setText("示例集团");
        review_details_leader_account_tv.setText("OK平台");
        review_details_team_name_tv.setText(auditingInfo.getM_name());
        review_details_name_tv.setText(auditingInfo.getM_username());
        review_details_age_tv.setText(auditingInfo.getM_age());
        review_details_id_card_tv.setText(auditingInfo.getM_card());
        review_details_concat_name_tv.setText(auditingInfo.getConcat_name());
        review_details_concat_mobile_tv.setText(auditingInfo.getConcat_mobile());
        review_details_email_tv.setText(auditingInfo.getEmail());
        review_details_politics_tv.setText(auditingInfo.getPolitics());
        review_details_marriage_tv.setText(auditingInfo.getMarriage());
        review_details_education_tv.setText(auditingInfo.getEducation());
        review_details_college_tv.setText(auditingInfo.getCollege());
        review_details_word_tv.setText(auditingInfo.getWord());
        review_details_proportion_tv.setText(auditingInfo.getScale());
        review_details_proportion_tv.setText(auditingInfo.getScale());
        // The circle list from the response backs the address RecyclerView, which initView gave a
        // LinearLayoutManager.
        ReviewCircleAdapter reviewCircleAdapter = new ReviewCircleAdapter(auditingInfo.getCircle());
        review_details_address_rv.setAdapter(reviewCircleAdapter);
        // Each ID photo is loaded from its URL through Glide, which shows icon_addpic while
        // loading and again if the load fails.
        Glide.with(context).load(auditingInfo.getHand_card_front()).apply(new RequestOptions().placeholder(R.mipmap.icon_addpic).error(R.mipmap.icon_addpic)).into(review_details_scsfz_iv);
        Glide.with(context).load(auditingInfo.getCard_front()).apply(new RequestOptions().placeholder(R.mipmap.icon_addpic).error(R.mipmap.icon_addpic)).into(review_details_idcard1_iv);
        Glide.with(context).load(auditingInfo.getCard_back()).apply(new RequestOptions().placeholder(R.mipmap.icon_addpic).error(R.mipmap.icon_addpic)).into(review_details_idcard2_iv);
    }

    @Override
    public void onClick(View view) {
        // Back closes the screen, reject goes through the reason dialog, and approve sends status
        // "1" with an empty reason straight away.
        switch (view.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.review_details_turn_down_btn:
                showLogoutDialog();
                break;
            case R.id.review_details_agree_btn:
                joinAuditing("1", "");
                break;
        }
    }

    /**
     * Sends the decision for the current type and id. Status "1" is approval and "2" is rejection,
     * and the caller supplies the reason.
     */
    private void joinAuditing(final String status, String reason) {
        // The progress dialog is dismissed in onFailure and, through finally, after every success
        // response.
        showProgressDialog("请稍后...");
        IdentityService.joinAuditing(context, user_id, type, id, status, reason, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optInt("status") == 200) {
                        // Any status other than "1" is reported as a rejection, and both outcomes
                        // close the screen.
                        if ("1".equals(status)) {
                            ToastUtil.showShortToast(context, "审核已通过");
                            finish();
                        } else {
                            ToastUtil.showShortToast(context, "审核已拒绝");
                            finish();
                        }
                    } else {
                        // On a non-200 status the server's msg is shown and the screen stays open,
                        // so the reviewer can try again.
                        ToastUtil.showShortToast(context, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * Builds a new reason dialog from dialog_blocking on every call, replacing the previous
     * message and dialog fields.
     */
    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_blocking, null);
        builder.setView(view);
        builder.setCancelable(true);
        message = view.findViewById(R.id.dialog_blocking_reason);
        Button btnCancel = view.findViewById(R.id.dialog_blocking_cancel_btn);
        Button btnOk = view.findViewById(R.id.dialog_blocking_ok_btn);
        btnOk.setText("确定");
        dialog = builder.create();
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reason is trimmed and sent even when empty. The dialog closes as soon as the
                // request starts, without waiting for the reply.
                String message_str = message.getText().toString().trim();
                joinAuditing("2", message_str);
                dialog.cancel();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();
    }
}
