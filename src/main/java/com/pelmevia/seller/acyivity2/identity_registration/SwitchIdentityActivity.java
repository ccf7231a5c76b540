/*
 * Lets a logged-in user pick which of their roles the app should act as, and saves the choice as
 * the identity string in the stored login data. Most rows go through setIdentity, which writes the
 * string, returns result code 200 to the caller and closes the screen. The two salesperson rows
 * instead check the stored shop count, sub-account flag and shop review state. They then either
 * store "sub_shop" and open MainActivity, or send the user to open a shop, resubmit, pick a type
 * or choose a shop. All views are bound in onCreate before initView and initListener use them.
 */
package com.pelmevia.seller.acyivity2.identity_registration;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.MainActivity;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.activity.homepage.openshop.OpenShopActivity;
import com.pelmevia.seller.activity.login.ChooseShopActivity;
import com.pelmevia.seller.activity.login.SubmitAginActivity;
import com.pelmevia.seller.activity.login.TypeActivity;
import com.pelmevia.seller.entitys.UserBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

public class SwitchIdentityActivity extends BaseActivity implements View.OnClickListener {
    private ImageView title_back_img;
    private TextView title_center_text;
    private LinearLayout switch_identity_manager_ll;//店主
    private LinearLayout switch_identity_sub_manager_ll;//副店主
    private LinearLayout switch_identity_shop_ll;//营业员-店主
    private LinearLayout switch_identity_sub_shop_ll;//营业员-副店
    private LinearLayout switch_identity_proxy_service_ll;//直推-独家代理
    private LinearLayout switch_identity_team_member_ll;//直推-团队成员
    private LinearLayout switch_identity_deputy_vice_director_ll;//直推-执行副主任
    private LinearLayout switch_identity_director_ll;//直推-总监
    private LinearLayout switch_identity_regional_manager_ll;//直推-区域经理
    private LinearLayout switch_identity_business_manager_ll;//直推-市场总监

    /**
     * The row fields must be bound here, before initListener registers this activity as the click
     * listener on each of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_identity);
        switch_identity_manager_ll = (LinearLayout) findViewById(R.id.switch_identity_manager_ll);//店主
        switch_identity_sub_manager_ll = (LinearLayout) findViewById(R.id.switch_identity_sub_manager_ll);//副店主
        switch_identity_shop_ll = (LinearLayout) findViewById(R.id.switch_identity_shop_ll);//营业员-店主
        switch_identity_sub_shop_ll = (LinearLayout) findViewById(R.id.switch_identity_sub_shop_ll);//营业员-副店
        switch_identity_proxy_service_ll = (LinearLayout) findViewById(R.id.switch_identity_proxy_service_ll);//直推-独家代理
        switch_identity_team_member_ll = (LinearLayout) findViewById(R.id.switch_identity_team_member_ll);//直推-团队成员
        switch_identity_deputy_vice_director_ll = (LinearLayout) findViewById(R.id.switch_identity_deputy_vice_director_ll);//直推-执行副主任
        switch_identity_director_ll = (LinearLayout) findViewById(R.id.switch_identity_director_ll);//直推-总监
        switch_identity_regional_manager_ll = (LinearLayout) findViewById(R.id.switch_identity_regional_manager_ll);//直推-区域经理
        switch_identity_business_manager_ll = (LinearLayout) findViewById(R.id.switch_identity_business_manager_ll);//直推-市场总监
        initView();
        initListener();
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("选择身份");
        title_back_img.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        switch_identity_manager_ll.setOnClickListener(this);
        switch_identity_sub_manager_ll.setOnClickListener(this);
        switch_identity_shop_ll.setOnClickListener(this);
        switch_identity_sub_shop_ll.setOnClickListener(this);
        switch_identity_proxy_service_ll.setOnClickListener(this);
        switch_identity_team_member_ll.setOnClickListener(this);
        switch_identity_deputy_vice_director_ll.setOnClickListener(this);
        switch_identity_director_ll.setOnClickListener(this);
        switch_identity_regional_manager_ll.setOnClickListener(this);
        switch_identity_business_manager_ll.setOnClickListener(this);
    }

    //保存身份
    private void setIdentity(String identity) {
        UserBean userBean = SharedPreferencesUtil.getLoginUserInfoBean(this);
        userBean.setIdentity(identity);
        SharedPreferencesUtil.saveLoginUserInfoBean(this, userBean);
        setResult(200);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the two salesperson cases use this bean, and the other cases ignore it. A count
        // other than "0", "-1" or "1", including null, makes those rows do nothing.
        UserBean loginUserInfoBean = LoginUserInfoUtil.getLoginUserInfoBean(context);
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.switch_identity_manager_ll:
                setIdentity("manager");
                break;
            case R.id.switch_identity_sub_manager_ll:
                setIdentity("sub_manager");
                break;
            // The decision goes by count, then by review state. Count "0" opens OpenShopActivity
            // and "-1" opens SubmitAginActivity. Count "1" depends on is_check: "1" opens
            // TypeActivity, "2" opens ChooseShopActivity and closes this screen, and "3" opens
            // SubmitAginActivity. In every branch except is_check "2", a sub_account of "1"
            // overrides this and stores "sub_shop" instead.
            case R.id.switch_identity_shop_ll:
                if ("0".equals(loginUserInfoBean.getCount())) {//营业员 未开店
                    if ("1".equals(loginUserInfoBean.getSub_account())) {
                        // Writes through SharedPreferencesUtil directly rather than through
                        // setIdentity, so no result code is set. The screen closes after
                        // MainActivity has been started.
                        UserBean userBean1 = SharedPreferencesUtil.getLoginUserInfoBean(SwitchIdentityActivity.this);
                        userBean1.setIdentity("sub_shop");
                        SharedPreferencesUtil.saveLoginUserInfoBean(SwitchIdentityActivity.this, userBean1);
                        openActivity(MainActivity.class);
                        finish();
                    } else {
                        // This screen is not finished here, so backing out of OpenShopActivity
                        // returns to the role list.
                        openActivity(OpenShopActivity.class);
                    }
                } else if ("-1".equals(loginUserInfoBean.getCount())) {
                    if ("1".equals(loginUserInfoBean.getSub_account())) {
                        UserBean userBean1 = SharedPreferencesUtil.getLoginUserInfoBean(SwitchIdentityActivity.this);
                        userBean1.setIdentity("sub_shop");
                        SharedPreferencesUtil.saveLoginUserInfoBean(SwitchIdentityActivity.this, userBean1);
                        openActivity(MainActivity.class);
                        finish();
                    } else {
                        openActivity(SubmitAginActivity.class);
                    }
                } else if ("1".equals(loginUserInfoBean.getCount())) {
                    // getShop() is only consulted when count is "1". An is_check value other than
                    // "1", "2" or "3" leaves the user on this screen with nothing stored.
                    if ("1".equals(loginUserInfoBean.getShop().getIs_check())) {
                        if ("1".equals(loginUserInfoBean.getSub_account())) {
                            UserBean userBean1 = SharedPreferencesUtil.getLoginUserInfoBean(SwitchIdentityActivity.this);
                            userBean1.setIdentity("sub_shop");
                            SharedPreferencesUtil.saveLoginUserInfoBean(SwitchIdentityActivity.this, userBean1);
                            openActivity(MainActivity.class);
                            finish();
                        } else {
                            openActivity(TypeActivity.class);
                        }
                    } else if ("2".equals(loginUserInfoBean.getShop().getIs_check())) {
                        // Review state "2" skips the sub_account check, so sub-accounts are sent
                        // to ChooseShopActivity as well.
                        openActivity(ChooseShopActivity.class);
                        finish();
                    } else if ("3".equals(loginUserInfoBean.getShop().getIs_check())) {
                        if ("1".equals(loginUserInfoBean.getSub_account())) {
                            UserBean userBean1 = SharedPreferencesUtil.getLoginUserInfoBean(SwitchIdentityActivity.this);
                            userBean1.setIdentity("sub_shop");
                            SharedPreferencesUtil.saveLoginUserInfoBean(SwitchIdentityActivity.this, userBean1);
                            openActivity(MainActivity.class);
                            finish();
                        } else {
                            openActivity(SubmitAginActivity.class);
                        }
                    }
                }
                break;
            // Runs exactly the same checks as the 营业员-店主 row above and stores the same "sub_shop"
            // identity. A change to one of these branches has to be made in the other too, or the
            // two rows will start to behave differently.
            case R.id.switch_identity_sub_shop_ll:
                if ("0".equals(loginUserInfoBean.getCount())) {//营业员 未开店
                    if ("1".equals(loginUserInfoBean.getSub_account())) {
                        UserBean userBean1 = SharedPreferencesUtil.getLoginUserInfoBean(SwitchIdentityActivity.this);
                        userBean1.setIdentity("sub_shop");
                        SharedPreferencesUtil.saveLoginUserInfoBean(SwitchIdentityActivity.this, userBean1);
                        openActivity(MainActivity.class);
                        finish();
                    } else {
                        openActivity(OpenShopActivity.class);
                    }
                } else if ("-1".equals(loginUserInfoBean.getCount())) {
                    if ("1".equals(loginUserInfoBean.getSub_account())) {
                        UserBean userBean1 = SharedPreferencesUtil.getLoginUserInfoBean(SwitchIdentityActivity.this);
                        userBean1.setIdentity("sub_shop");
                        SharedPreferencesUtil.saveLoginUserInfoBean(SwitchIdentityActivity.this, userBean1);
                        openActivity(MainActivity.class);
                        finish();
                    } else {
                        openActivity(SubmitAginActivity.class);
                    }
                } else if ("1".equals(loginUserInfoBean.getCount())) {
                    if ("1".equals(loginUserInfoBean.getShop().getIs_check())) {
                        if ("1".equals(loginUserInfoBean.getSub_account())) {
                            UserBean userBean1 = SharedPreferencesUtil.getLoginUserInfoBean(SwitchIdentityActivity.this);
                            userBean1.setIdentity("sub_shop");
                            SharedPreferencesUtil.saveLoginUserInfoBean(SwitchIdentityActivity.this, userBean1);
                            openActivity(MainActivity.class);
                            finish();
                        } else {
                            openActivity(TypeActivity.class);
                        }
                    } else if ("2".equals(loginUserInfoBean.getShop().getIs_check())) {
                        openActivity(ChooseShopActivity.class);
                        finish();
                    } else if ("3".equals(loginUserInfoBean.getShop().getIs_check())) {
                        if ("1".equals(loginUserInfoBean.getSub_account())) {
                            UserBean userBean1 = SharedPreferencesUtil.getLoginUserInfoBean(SwitchIdentityActivity.this);
                            userBean1.setIdentity("sub_shop");
                            SharedPreferencesUtil.saveLoginUserInfoBean(SwitchIdentityActivity.this, userBean1);
                            openActivity(MainActivity.class);
                            finish();
                        } else {
                            openActivity(SubmitAginActivity.class);
                        }
                    }
                }
                break;
            // Each 直推 row maps to one fixed identity string, e.g. 执行副主任 saves "is_ceo" and 总监
            // saves "is_director". These exact strings are what ends up in the stored identity
            // field.
            case R.id.switch_identity_proxy_service_ll:
                setIdentity("is_sole");
                break;
            case R.id.switch_identity_team_member_ll:
                setIdentity("is_member");
                break;
            case R.id.switch_identity_deputy_vice_director_ll:
                setIdentity("is_ceo");
                break;
            case R.id.switch_identity_director_ll:
                setIdentity("is_director");
                break;
            case R.id.switch_identity_regional_manager_ll:
                setIdentity("is_region");
                break;
            case R.id.switch_identity_business_manager_ll:
                setIdentity("is_manager");
                break;
        }
    }
}
