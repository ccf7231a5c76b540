/*
 * Shows the position details of one member, identified by the manager_id extra. initView binds the
 * views, attaches an adapter over circleList, and then calls postInfo. postInfo sends the
 * logged-in user's id with manager_id and, on status 200, parses the "result" field into a
 * PostInfo and hands it to setData. setData fills the text views and refills circleList.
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
import com.pelmevia.seller.adapter2.MemberJobAdapter;
import com.pelmevia.seller.business.IdentityService;
import com.pelmevia.seller.entitys2.PostInfo;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.StringUtils;
import com.pelmevia.seller.utils.TimeUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberJobActivity extends BaseActivity implements View.OnClickListener{

    private ImageView title_back_img;
    private TextView title_center_text;
    private RecyclerView member_job_rv;
    /**
     * Member id from the launching intent. It is set in initView before postInfo reads it.
     */
    private String manager_id;
    private MemberJobAdapter memberJobAdapter;
    /**
     * The one list instance given to the adapter; setData empties and refills it in place.
     */
    private List<PostInfo.CircleBean> circleList = new ArrayList<>();
    private PostInfo postInfo;
    private TextView member_job_name_tv;
    private TextView member_job_join_time_tv;
    private TextView member_job_phone_tv;
    private TextView member_job_start_time;
    private TextView member_job_end_time;
    private TextView member_job_percentage_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_job);
        initView();
        initListener();
    }

    private void initView() {
        manager_id = getIntent().getStringExtra("manager_id");
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("岗位详情");
        title_back_img.setVisibility(View.VISIBLE);
        member_job_name_tv = (TextView) findViewById(R.id.member_job_name_tv);
        member_job_join_time_tv = (TextView) findViewById(R.id.member_job_join_time_tv);
        member_job_phone_tv = (TextView) findViewById(R.id.member_job_phone_tv);
        member_job_start_time = (TextView) findViewById(R.id.member_job_start_time);
        member_job_end_time = (TextView) findViewById(R.id.member_job_end_time);
        member_job_rv = (RecyclerView) findViewById(R.id.member_job_rv);
        member_job_percentage_tv = (TextView) findViewById(R.id.member_job_percentage_tv);
        member_job_rv.setLayoutManager(new LinearLayoutManager(this));
        memberJobAdapter = new MemberJobAdapter(circleList,this);
        member_job_rv.setAdapter(memberJobAdapter);
        // Called last so that every view setData uses is already bound when the asynchronous
        // response arrives.
        postInfo();
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
    }

    private void postInfo() {
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        IdentityService.postInfo(
                context, user_id, manager_id,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    }
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            // Only status 200 updates the screen; no message is shown for any
                            // other status here.
                            if (jsonObject.optInt("status") == 200) {
                                postInfo = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<PostInfo>(){}.getType());
                                setData();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    private void setData() {
        // Cleared before any field is set, so a repeated response replaces the rows rather than
        // adding to them.
        circleList.clear();
        member_job_name_tv.setText(postInfo.getUsername());
        member_job_join_time_tv.setText(TimeUtil.timeToStr(postInfo.getCreated_time(),"yyyy-MM-dd"));
        member_job_phone_tv.setText(postInfo.getPhone());
        // The percentage arrives as a string. It is parsed to a double, formatted by
        // StringUtils.floadFormatStrThreePoint, and then given a percent sign.
        member_job_percentage_tv.setText(StringUtils.floadFormatStrThreePoint(Double.parseDouble(postInfo.getPercentage()))+"%");
        // The period start reuses created_time, the same value shown as the join date above.
        member_job_start_time.setText(TimeUtil.timeToStr(postInfo.getCreated_time(),"yyyy-MM-dd"));
        // The period end is the current time from TimeUtil.getTime, so it shows today's date each
        // time the data is set.
        member_job_end_time.setText(TimeUtil.timeToStr(TimeUtil.getTime(),"yyyy-MM-dd"));
        circleList.addAll(postInfo.getCircle());
        memberJobAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener.
        switch (v.getId()){
            case R.id.title_back_img:
                finish();
                break;
        }
    }
}
