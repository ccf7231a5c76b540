/*
 * Shows the logged-in seller's profile (avatar, username, phone) and sends each tap to an edit
 * screen, password change, a logout-account dialog or a full sign-out. onCreate binds the views,
 * uses the stored identity to decide whether the logout-account row is shown, and then makes this
 * activity the single click handler for every tappable view. onResume refills the profile fields
 * from stored preferences each time the screen comes back. Sign-out removes the push alias, ends
 * the chat session and clears stored preferences before opening the login screen on a fresh task.
 */
package com.pelmevia.seller.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.chat.EMClient;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.activity.login.ChangePasswordActivity;
import com.pelmevia.seller.activity.login.LoginActivity;
import com.pelmevia.seller.dialog.LogoutDialog;
import com.pelmevia.seller.entitys.UserBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.UserPicUtils;
import com.pelmevia.seller.view.CircleImageView;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout activity_user_info_midify_password_address_rl,activity_user_info_nickname_rl,activity_user_data_head_img_rl,
            activity_user_info_account_rl,activity_user_info_logout_account;
    private CircleImageView activity_user_info_head_img_iv;
    private TextView activity_user_info_nickname_tv,activity_user_info_account_tv,title_center_text;
    private Button activity_user_data_exit_btn;
    private ImageView title_back_img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run after setContentView and before initData and initListener, because
        // both use the view fields it fills; calling them earlier would throw a
        // NullPointerException.
        setContentView(R.layout.activity_user_info);
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        activity_user_info_midify_password_address_rl.setOnClickListener(this);
        activity_user_info_account_rl.setOnClickListener(this);
        activity_user_info_nickname_rl.setOnClickListener(this);
        activity_user_info_logout_account.setOnClickListener(this);
        activity_user_data_head_img_rl.setOnClickListener(this);
        activity_user_data_exit_btn.setOnClickListener(this);
        title_back_img.setOnClickListener(this);
    }

    private void initData() {
        // The identity comes from LoginUserInfoUtil here, while onResume reads the user from
        // SharedPreferencesUtil; the row is shown only for "shop", "sub_shop" or an empty string
        // and hidden for null or any other value.
        String role = LoginUserInfoUtil.getLoginUserInfoBean(context).getIdentity();
        if ("shop".equals(role) || "sub_shop".equals(role) || "".equals(role)) {
            activity_user_info_logout_account.setVisibility(View.VISIBLE);
        } else {
            activity_user_info_logout_account.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume rather than once in onCreate, so the fields show whatever user
        // is stored when the user returns from the edit screens opened below; if no user is
        // stored, the previous texts are left as they were.
        UserBean.User userBean = SharedPreferencesUtil.getLoginUserInfoBean(this).getUser();
        if (userBean != null) {
            String headUrl = userBean.getAvatar();
            UserPicUtils.displayImage(headUrl, activity_user_info_head_img_iv);
            activity_user_info_nickname_tv.setText(userBean.getUsername());
            activity_user_info_account_tv.setText(userBean.getPhone());
        }

    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("个人资料");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        activity_user_info_midify_password_address_rl = (RelativeLayout) findViewById(R.id.activity_user_info_midify_password_address_rl);
        activity_user_info_nickname_rl = (RelativeLayout) findViewById(R.id.activity_user_info_nickname_rl);
        activity_user_info_account_rl = (RelativeLayout) findViewById(R.id.activity_user_info_account_rl);
        activity_user_data_head_img_rl = (RelativeLayout) findViewById(R.id.activity_user_data_head_img_rl);
        activity_user_info_logout_account = (RelativeLayout) findViewById(R.id.activity_user_info_logout_account);
        activity_user_info_head_img_iv = (CircleImageView) findViewById(R.id.activity_user_info_head_img_iv);
        activity_user_info_nickname_tv = (TextView) findViewById(R.id.activity_user_info_nickname_tv);
        activity_user_info_account_tv = (TextView) findViewById(R.id.activity_user_info_account_tv);
        activity_user_data_exit_btn = (Button) findViewById(R.id.activity_user_data_exit_btn);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Every view registered in initListener shares this one handler, so each needs its own
        // case here; a click on an id without a case does nothing.
        switch (v.getId()){
            case R.id.activity_user_info_midify_password_address_rl:
                intent=new Intent(this, ChangePasswordActivity.class);
                // The value "modify" is passed under the key "type" for ChangePasswordActivity to
                // read.
                intent.putExtra("type","modify");
                startActivity(intent);
                break;
            case R.id.activity_user_info_nickname_rl:
                openActivity(ModifyNickNameActivity.class);
                break;
            case R.id.activity_user_info_account_rl:
                    openActivity(ModifyAccountActivity.class);
                break;
            case R.id.activity_user_info_logout_account:
                LogoutDialog logoutDialog = new LogoutDialog(this);
                logoutDialog.show();
                break;
            case R.id.activity_user_data_head_img_rl:
                openActivity(LookBigHeadActivity.class);
                break;
            case R.id.activity_user_data_exit_btn:

                // Sign-out order: remove the push alias (1 is the sequence number JPush returns in
                // its alias callback), log out of the chat client with device-token unbinding,
                // then clear stored preferences, which also hold the user that onResume displays.
                JPushInterface.deleteAlias(this.context, 1);
                //环信退出登录
                EMClient.getInstance().logout(true);
                //清除sharedPreferences
                SharedPreferencesUtil.clear(this.context);

                Intent intent1 = new Intent(this, LoginActivity.class);
                // CLEAR_TASK together with NEW_TASK removes every activity already in the task, so
                // Back from the login screen cannot return to this or any other signed-in screen;
                // finish() below also ends this one explicitly.
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                finish();
                break;
            case R.id.title_back_img:
                finish();
                break;
        }
    }

}
