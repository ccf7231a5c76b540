/*
 * Shows the audit menu for a logged-in staff user, with a number badge on each audit category.
 * onCreate reads the login identity, then finds the views, attaches click handling and requests
 * the counts. The identity hides two menu rows for anyone but "manager" and also picks the extras
 * that the merchant-entry screen receives. Counts arrive later from
 * ManagerService.quantitativeHint, are parsed into a ManagerNumBean and are pushed into the badge
 * TextViews by setData. Each row tap opens the matching review screen.
 */
package com.pelmevia.seller.activity.manager;

import android.content.Intent;
import android.os.Bundle;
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
import com.pelmevia.seller.entitys.ManagerNumBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class AuditManagementActivity extends BaseActivity implements View.OnClickListener {
    private ImageView title_back_img;
    private TextView title_center_text;
    private RelativeLayout activity_audit_management_rl1;
    private RelativeLayout activity_audit_management_rl2;
    private RelativeLayout activity_audit_management_rl3;
    private RelativeLayout activity_audit_management_rl4;
    private RelativeLayout activity_audit_management_rl5;
    private RelativeLayout activity_audit_management_rl6;
    /**
     * Holds the last parsed counts. It stays null until a response succeeds, and setData does
     * nothing while it is null.
     */
    private ManagerNumBean managerNumBean;
    //资料审核
    private TextView text1;
    //商家入驻
    private TextView text2;
    //商品上架
    private TextView text3;
    //活动广告
    private TextView text4;
    //配送员审核
    private TextView text5;
    /**
     * Set in initView from the stored login info and sent as the request parameter in initData, so
     * initView must run before initData.
     */
    private String user_id;
    /**
     * Read once in onCreate. It decides row visibility in initView and the extras passed when a
     * row is tapped.
     */
    private String identity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_management);
        // This must come before initView, whose visibility check reads identity. The order
        // initView, initListener, initData also makes sure the views and user_id exist before the
        // request callback uses them.
        identity= LoginUserInfoUtil.getLoginUserInfoBean(context).getIdentity();
        initView();
        initListener();
        initData();
    }

    /**
     * Counts are requested only from onCreate, so coming back to this screen keeps the badges from
     * that single request.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        // The request is asynchronous, so the handler runs after onCreate has returned.
        ManagerService.quantitativeHint(this, user_id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    JSONObject j=new JSONObject(response);
                    // Only status 200 updates the badges. Any other status, and a failed request
                    // (onFailure is empty), leaves the badges as they were.
                    if(j.getInt("status")==200){
                        Gson gson=new Gson();
                        // optString gives an empty string when "result" is missing. Gson returns
                        // null for empty input, and setData's null check then skips the update.
                        managerNumBean=gson.fromJson(j.optString("result"),
                                new TypeToken<ManagerNumBean>() {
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
     * Copies each ManagerNumBean count to its badge, comparing it as a string. The value "0" hides
     * the badge with GONE so it takes no space. Any other value, for example "7", is shown as it
     * is and made visible.
     */
    private void setData() {
        if(managerNumBean!=null){
            if(!managerNumBean.getData_review().equals("0")){
                text1.setText(managerNumBean.getData_review());
                text1.setVisibility(View.VISIBLE);
            }else{
                text1.setVisibility(View.GONE);
            }
            if(!managerNumBean.getMerchant_entry().equals("0")){
                text2.setText(managerNumBean.getMerchant_entry());
                text2.setVisibility(View.VISIBLE);
            }else{
                text2.setVisibility(View.GONE);
            }
            if(!managerNumBean.getCommodity_shelves().equals("0")){
                text3.setText(managerNumBean.getCommodity_shelves());
                text3.setVisibility(View.VISIBLE);
            }else{
                text3.setVisibility(View.GONE);
            }
            if(!managerNumBean.getActive_advertising().equals("0")){
                text4.setText(managerNumBean.getActive_advertising());
                text4.setVisibility(View.VISIBLE);
            }else{
                text4.setVisibility(View.GONE);
            }
            if(!managerNumBean.getUser_deliver().equals("0")){
                text5.setText(managerNumBean.getUser_deliver());
                text5.setVisibility(View.VISIBLE);
            }else{
                text5.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The back arrow and every audit row send their taps to this activity's onClick, which tells
     * them apart by view id.
     */
    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_audit_management_rl1.setOnClickListener(this);
        activity_audit_management_rl2.setOnClickListener(this);
        activity_audit_management_rl3.setOnClickListener(this);
        activity_audit_management_rl4.setOnClickListener(this);
        activity_audit_management_rl5.setOnClickListener(this);
        activity_audit_management_rl6.setOnClickListener(this);
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("审核管理");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);
        user_id= SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id();
        activity_audit_management_rl1 = (RelativeLayout) findViewById(R.id.activity_audit_management_rl1);
        activity_audit_management_rl2 = (RelativeLayout) findViewById(R.id.activity_audit_management_rl2);
        activity_audit_management_rl3 = (RelativeLayout) findViewById(R.id.activity_audit_management_rl3);
        activity_audit_management_rl4 = (RelativeLayout) findViewById(R.id.activity_audit_management_rl4);
        activity_audit_management_rl5 = (RelativeLayout) findViewById(R.id.activity_audit_management_rl5);
        activity_audit_management_rl6 = (RelativeLayout) findViewById(R.id.activity_audit_management_rl6);
         text1 =(TextView)findViewById(R.id.text1);
         text2 =(TextView)findViewById(R.id.text2);
         text3 =(TextView)findViewById(R.id.text3);
         text4 =(TextView)findViewById(R.id.text4);
         text5 =(TextView)findViewById(R.id.text5);
         //根据用户身份设置是否有管理商品上下架和审核活动
        if("manager".equals(identity)){
            activity_audit_management_rl4.setVisibility(View.VISIBLE);
            activity_audit_management_rl5.setVisibility(View.VISIBLE);
        }else {
            activity_audit_management_rl4.setVisibility(View.GONE);
            activity_audit_management_rl5.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // The back arrow finishes this screen and returns to the previous one on the stack.
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.activity_audit_management_rl1: //企业资料
                // The identity is passed along unchanged as an extra.
                startActivity(new Intent(this,BusinessesInformationActivity.class).putExtra("identity",identity));
                break;
            case R.id.activity_audit_management_rl2: //商家入驻审核
                // The "type" extra depends on identity: "is_member" or "is_manager" give "1",
                // "is_region", "is_director" or "is_ceo" give "2", and any other value, null
                // included, gives "0". For example, identity "is_ceo" opens MerchantEntryActivity
                // with type "2".
                if("is_member".equals(identity)||"is_manager".equals(identity)){
                    startActivity(new Intent(this,MerchantEntryActivity.class)
                            .putExtra("identity",identity)
                            .putExtra("type","1"));
                }else if("is_region".equals(identity)||"is_director".equals(identity)||"is_ceo".equals(identity)){
                    startActivity(new Intent(this,MerchantEntryActivity.class)
                            .putExtra("identity",identity)
                            .putExtra("type","2"));
                }else{
                    startActivity(new Intent(this,MerchantEntryActivity.class)
                            .putExtra("identity",identity)
                            .putExtra("type","0"));
                }
                break;
            case R.id.activity_audit_management_rl4:
                // These rows open their screens through BaseActivity.openActivity and pass no
                // extras.
                openActivity(GoodPutawayActivity.class);//商品上下架
                break;
            case R.id.activity_audit_management_rl5:
                openActivity(AuditMerchantActivity.class);//活动管理
                break;
            case R.id.activity_audit_management_rl6:
                openActivity(DeliverRegisterActivity.class);//外卖配送员审核
                break;
        }
    }
}
