/*
 * Shows the menu for reviewing promotions that merchants publish, with five rows that each carry a
 * count badge. onCreate finds the views, then sets row visibility from the stored identity and act
 * values, then attaches click handling. initData also stores user_id. Each onResume requests the
 * counts again through ManagerService.numberOfActivities and parses them into an ActivityBean, and
 * setNum writes them into the badges, so they refresh whenever the screen comes back to the front.
 * Each row opens its own review screen.
 */
package com.pelmevia.seller.activity.manager;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.business.ManagerService;
import com.pelmevia.seller.entitys.ActivityBean;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class AuditMerchantActivity extends BaseActivity implements View.OnClickListener {
    private ImageView title_back_img;
    private TextView title_center_text;
    private RelativeLayout activity_audit_merchant_rl1;
    private RelativeLayout activity_audit_merchant_rl2;
    private RelativeLayout activity_audit_merchant_rl3;
    private RelativeLayout activity_audit_merchant_rl4;
    private RelativeLayout activity_audit_merchant_rl5;
    /**
     * Filled in initData during onCreate. setData reads it on every onResume, which always comes
     * after onCreate.
     */
    private String user_id;
    /**
     * Holds the latest parsed counts. It is null until a response succeeds, and setNum ignores
     * null.
     */
    private ActivityBean activityBean;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private TextView text5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_merchant);
        // initView must run first, because initData changes the visibility of the views it finds.
        initView();
        initData();
        initListener();
    }

    private void initData() {
            user_id=  SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id();
          // identity and act come from the same stored login info. A null value for either is
          // handled: identity is compared constant-first, and act is null-checked before use.
          String identity= SharedPreferencesUtil.getLoginUserInfoBean(this).getIdentity();
          String act=SharedPreferencesUtil.getLoginUserInfoBean(this).getAct();
            //如果身份是管理员就显示所有活动标签
            if("manager".equals(identity)){
                activity_audit_merchant_rl1.setVisibility(View.VISIBLE);
                activity_audit_merchant_rl3.setVisibility(View.VISIBLE);
                activity_audit_merchant_rl4.setVisibility(View.VISIBLE);
                activity_audit_merchant_rl5.setVisibility(View.VISIBLE);
            }else{
                //否则根据act字段显示活动
                if((act!=null)&&(!act.equals(""))){
                    setAct(act);
                }else{
                    activity_audit_merchant_rl1.setVisibility(View.VISIBLE);
                    activity_audit_merchant_rl3.setVisibility(View.VISIBLE);
                    activity_audit_merchant_rl4.setVisibility(View.VISIBLE);
                    activity_audit_merchant_rl5.setVisibility(View.VISIBLE);

                }
            }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the counts each time the user comes back
        // from a review screen.
        setData();
    }

    private void setData() {
        ManagerService.numberOfActivities(this, user_id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // Logs the raw response body at error level under the tag "time".
                Log.e("time",response);
                try {
                    JSONObject j=new JSONObject(response);
                    // Only status 200 updates the counts. Other statuses, request failures
                    // (onFailure is empty) and JSON errors all leave the badges unchanged.
                    if(j.getInt("status")==200){
                        Gson gson=new Gson();
                        // A missing "result" gives an empty string, for which Gson returns null,
                        // so setNum then does nothing.
                        activityBean=gson.fromJson(j.optString("result"),
                                new TypeToken<ActivityBean>() {
                                }.getType());
                        setNum();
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
     * Uses plain substring tests on act: "13" controls row 1 and "15" controls row 3. Each row is
     * shown when its code is present and hidden with GONE otherwise. For act "13,15" both rows
     * show, and for "14" both are hidden. Rows 4 and 5 keep whatever visibility they had before.
     */
    private void setAct(String act){
        if(act.indexOf("13")!=-1){
            activity_audit_merchant_rl1.setVisibility(View.VISIBLE);
        }else{
            activity_audit_merchant_rl1.setVisibility(View.GONE);
        }
        if(act.indexOf("15")!=-1){
            activity_audit_merchant_rl3.setVisibility(View.VISIBLE);
        }else{
            activity_audit_merchant_rl3.setVisibility(View.GONE);
        }
        
    }

    /**
     * Applies one rule to all five counts: the string "0" hides its badge, and any other value,
     * for example "12", is shown as text. The activity, headline, banner, waist and recommend
     * counts go to text1 through text5 in that order.
     */
    private void setNum() {
        if(activityBean!=null){
            if(!activityBean.getActivity().equals("0")){
                text1.setText(activityBean.getActivity());
                text1.setVisibility(View.VISIBLE);
            }else{
                text1.setVisibility(View.GONE);
            }
            if(!activityBean.getHeadline().equals("0")){
                text2.setText(activityBean.getHeadline());
                text2.setVisibility(View.VISIBLE);
            }else{
                text2.setVisibility(View.GONE);
            }
            if(!activityBean.getBanner().equals("0")){
                text3.setText(activityBean.getBanner());
                text3.setVisibility(View.VISIBLE);
            }else{
                text3.setVisibility(View.GONE);
            }
            if(!activityBean.getWaist().equals("0")){
                text4.setText(activityBean.getWaist());
                text4.setVisibility(View.VISIBLE);
            }else{
                text4.setVisibility(View.GONE);
            }
            if(!activityBean.getRecommend().equals("0")){
                text5.setText(activityBean.getRecommend());
                text5.setVisibility(View.VISIBLE);
            }else{
                text5.setVisibility(View.GONE);
            }

        }
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_audit_merchant_rl1.setOnClickListener(this);
        activity_audit_merchant_rl2.setOnClickListener(this);
        activity_audit_merchant_rl3.setOnClickListener(this);
        activity_audit_merchant_rl4.setOnClickListener(this);
        activity_audit_merchant_rl5.setOnClickListener(this);
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("审核商家发布的活动");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);
        activity_audit_merchant_rl1 = (RelativeLayout) findViewById(R.id.activity_audit_merchant_rl1);
        activity_audit_merchant_rl2 = (RelativeLayout) findViewById(R.id.activity_audit_merchant_rl2);
        activity_audit_merchant_rl3 = (RelativeLayout) findViewById(R.id.activity_audit_merchant_rl3);
        activity_audit_merchant_rl4 = (RelativeLayout) findViewById(R.id.activity_audit_merchant_rl4);
        activity_audit_merchant_rl5 = (RelativeLayout) findViewById(R.id.activity_audit_merchant_rl5);
        text1 =(TextView)findViewById(R.id.text1);
        text2 =(TextView)findViewById(R.id.text2);
        text3 =(TextView)findViewById(R.id.text3);
        text4 =(TextView)findViewById(R.id.text4);
        text5 =(TextView)findViewById(R.id.text5);
    }

    @Override
    public void onClick(View v) {
        // Each row opens one review screen with no extras. The back arrow just finishes this
        // screen.
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.activity_audit_merchant_rl1:
                openActivity(AuditReleaseActivityActivity.class);
                break;
            case R.id.activity_audit_merchant_rl2:
                openActivity(AuditHeadlineActivity.class);
                break;
            case R.id.activity_audit_merchant_rl3:
                openActivity(AuditBannerActivity.class);
                break;
            case R.id.activity_audit_merchant_rl4:
                openActivity(AuditWaishActivity.class);
                break;
            case R.id.activity_audit_merchant_rl5:
                openActivity(AuditRecommendActivity.class);
                break;
        }
    }
}
