/*
 * Shows one pending join application and lets the current user approve it. The manager_id extra
 * read in initView keys both requests, and each request also sends the logged-in user's id.
 * joinInfo fetches the applicant's details when the screen is created, and setData copies them
 * into the text views and into circleList, which backs the list's adapter. agreeJoin sends the
 * approval when the agreement button is tapped and closes the screen once the server answers with
 * status 200.
 */
package com.pelmevia.seller.acyivity2.regional_manager;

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
import com.pelmevia.seller.adapter2.JoiningReviewDetailsAdapter;
import com.pelmevia.seller.business.IdentityService;
import com.pelmevia.seller.entitys2.JoinInfo;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.TimeUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JoiningReviewDetailsActivity extends BaseActivity implements View.OnClickListener{

    private ImageView title_back_img;
    private TextView title_center_text;
    private RecyclerView joining_review_details_rv;
    private TextView joining_review_details_name_tv;
    private TextView joining_review_details_phone_tv;
    /**
     * Id of the applicant, taken from the launching intent and sent unchanged with both the detail
     * request and the approval request.
     */
    private String manager_id;
    private TextView joining_review_details_time_tv;
    private TextView joining_review_details_percentage_tv;
    private JoiningReviewDetailsAdapter joiningReviewDetailsAdapter;
    /**
     * The one list instance passed to the adapter. setData clears and refills it in place instead
     * of assigning a new list, then notifies the adapter.
     */
    private List<JoinInfo.CircleBean> circleList = new ArrayList<>();
    /**
     * Last parsed application. It stays null until joinInfo's first successful response, and only
     * setData reads it.
     */
    private JoinInfo joinInfo;
    private TextView joining_review_details_agreement_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joining_review_details);
        initView();
        initListener();
    }

    private void initView() {
        // manager_id must be set before joinInfo() runs at the end of this method, because the
        // request reads it.
        manager_id = getIntent().getStringExtra("manager_id");
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("加盟审核");
        title_back_img.setVisibility(View.VISIBLE);
        joining_review_details_rv = (RecyclerView) findViewById(R.id.joining_review_details_rv);
        joining_review_details_name_tv = (TextView) findViewById(R.id.joining_review_details_name_tv);
        joining_review_details_phone_tv = (TextView) findViewById(R.id.joining_review_details_phone_tv);
        joining_review_details_time_tv = (TextView) findViewById(R.id.joining_review_details_time_tv);
        joining_review_details_percentage_tv = (TextView) findViewById(R.id.joining_review_details_percentage_tv);
        joining_review_details_agreement_btn = (TextView) findViewById(R.id.joining_review_details_agreement_btn);
        joining_review_details_rv.setLayoutManager(new LinearLayoutManager(this));
        joiningReviewDetailsAdapter = new JoiningReviewDetailsAdapter(circleList);
        joining_review_details_rv.setAdapter(joiningReviewDetailsAdapter);
        // The request runs asynchronously, so the views are filled after onCreate returns. The
        // adapter is attached above so that setData can notify it.
        joinInfo();
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        joining_review_details_agreement_btn.setOnClickListener(this);
    }

    /**
     * Fetches the application. optInt yields 0 when "status" is absent, so a missing status takes
     * the else branch and shows "msg" as a toast. A body that is not JSON throws JSONException in
     * the JSONObject constructor, and that exception is only printed.
     */
    private void joinInfo() {
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        IdentityService.joinInfo(
                context, user_id, manager_id,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    }
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            if (jsonObject.optInt("status") == 200) {
                                // "result" is read back as a string and parsed a second time, by
                                // Gson, into a JoinInfo.
                                joinInfo = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<JoinInfo>(){}.getType());
                                setData();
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

    private void setData() {
        joining_review_details_name_tv.setText(joinInfo.getUsername());
        joining_review_details_phone_tv.setText(joinInfo.getPhone());
        // created_time is shown as a date only, in year-month-day form, through TimeUtil.
        joining_review_details_time_tv.setText(TimeUtil.timeToStr(joinInfo.getCreated_time(),"yyyy-MM-dd"));
        // The percentage is shown as received with a percent sign appended; a value of 12.5
        // displays as 12.5%.
        joining_review_details_percentage_tv.setText(joinInfo.getPercentage()+"%");
        // Clearing first means a repeated response replaces the rows instead of appending
        // duplicates.
        circleList.clear();
        circleList.addAll(joinInfo.getCircle());
        joiningReviewDetailsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Approval needs only manager_id, so it does not wait for the details to load.
            case R.id.joining_review_details_agreement_btn:
                agreeJoin();
                break;
            case R.id.title_back_img:
                finish();
                break;
        }
    }

    /**
     * Sends the approval. On status 200 the server's "msg" is toasted and the screen finishes.
     * Otherwise "msg" is toasted and the user stays on this screen and can tap again.
     */
    private void agreeJoin() {
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        IdentityService.agreeJoin(
                context, user_id, manager_id,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    }
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            if (jsonObject.optInt("status") == 200) {
                                ToastUtil.showShortToast(context, jsonObject.optString("msg"));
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
}
