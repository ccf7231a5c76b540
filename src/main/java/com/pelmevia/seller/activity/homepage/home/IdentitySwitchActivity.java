package com.pelmevia.seller.activity.homepage.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.MainActivity;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.activity.homepage.openshop.OpenShopActivity;
import com.pelmevia.seller.activity.login.ChooseShopActivity;
import com.pelmevia.seller.activity.login.SubmitAginActivity;
import com.pelmevia.seller.activity.login.TypeActivity;
import com.pelmevia.seller.business.HomeService;
import com.pelmevia.seller.business.UserService;
import com.pelmevia.seller.entitys.IdentityBean;
import com.pelmevia.seller.entitys.IdentitySwitchBean;
import com.pelmevia.seller.entitys.UserBean;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * Lists the roles the server marks with "1" for the logged-in user. Choosing "shop" routes into
 * the store flow. Choosing any other role saves it as the current identity and closes this screen.
 * When the "type" extra is "1", the back button is hidden and the screen moves on by itself
 * instead of returning a result.
 */
public class IdentitySwitchActivity extends BaseActivity implements View.OnClickListener{

    private RecyclerView activity_identity_switch_recycle_view;
    private BaseQuickAdapter<IdentityBean, BaseViewHolder> adapter;
    private List<IdentityBean> lists=new ArrayList<>();
    private ImageView title_back_img;  //回退
    private TextView title_center_text; //标题
    private String user_id;
    private String  identity;

    private UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_switch);

        initView();
        initData();
        initListener();
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
    }

    /**
     * User id and current identity come from the saved login info. The list is only filled inside
     * the async callback, so the screen first shows an empty list.
     */
    private void initData() {
        user_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id();
        identity = SharedPreferencesUtil.getLoginUserInfoBean(this).getIdentity();
        HomeService.switchIdentity(this, user_id,identity, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // getInt throws when "status" is absent; the catch below then leaves the list
                    // empty.
                    if (object.getInt("status")==200){
                        Gson gson=new Gson();
                        IdentitySwitchBean identitySwitchBean = gson.fromJson(object.optString("result"), new TypeToken<IdentitySwitchBean>() {
                        }.getType());

                        // Only the exact string "1" adds a row. The order of these checks is the
                        // order the rows appear, and the first argument is the key later saved as
                        // the identity.
                        if (identitySwitchBean.getManager().equals("1")){
                           lists.add(new IdentityBean("manager","平台管理员"));
                        }
                        if (identitySwitchBean.getSub_manager().equals("1")){
                            lists.add(new IdentityBean("sub_manager","平台子账号"));
                        }
                        if (identitySwitchBean.getShop().equals("1")){
                            lists.add(new IdentityBean("shop","商家"));
                        }
                        if (identitySwitchBean.getSub_shop().equals("1")){
                            lists.add(new IdentityBean("sub_shop","店员"));
                        }

                        if (identitySwitchBean.getIs_gold().equals("1")){
                            lists.add(new IdentityBean("is_gold","金牌代理商"));


                        }
                        if (identitySwitchBean.getIs_sole().equals("1")){
                            lists.add(new IdentityBean("is_sole","独家代理"));
                        }
                        if (identitySwitchBean.getIs_member().equals("1")){
                            lists.add(new IdentityBean("is_member","合伙人业务经理"));
                        }
                        if (identitySwitchBean.getIs_ceo().equals("1")){
                            lists.add(new IdentityBean("is_ceo","执行副总裁"));
                        }
                        if (identitySwitchBean.getIs_director().equals("1")){
                            lists.add(new IdentityBean("is_director","总监"));
                        }
                        if (identitySwitchBean.getIs_region().equals("1")){
                            lists.add(new IdentityBean("is_region","区域经理"));
                        }
                        if (identitySwitchBean.getIs_manager().equals("1")){
                            lists.add(new IdentityBean("is_manager","业务经理"));
                        }

                        // The adapter holds this same list instance, so notifying is enough.
                        // Nothing clears the list first, so it is meant to be filled once per
                        // screen.
                        adapter.notifyDataSetChanged();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // On failure nothing is shown and the list stays empty.
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }

    private void initView() {
        title_center_text = ((TextView) findViewById(R.id.title_center_text));
        title_back_img = ((ImageView) findViewById(R.id.title_back_img));

        title_center_text.setText("切换身份");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);

        // "type" equal to "1" hides the back arrow. The same value later decides whether a choice
        // finishes into the next screen or returns a result.
        String type = getIntent().getStringExtra("type");
        if (type!=null) {
            if (type.equals("1")) {
                title_back_img.setVisibility(View.GONE);
            }
        }

        activity_identity_switch_recycle_view = ((RecyclerView) findViewById(R.id.activity_identity_switch_recycle_view));

        // The adapter renders the shared list directly; rows show only the display name.
        adapter = new BaseQuickAdapter<IdentityBean, BaseViewHolder>(R.layout.item_identity_switch,lists) {
            @Override
            protected void convert(BaseViewHolder helper, IdentityBean item) {
                helper.setText(R.id.item_identity_switch_name,item.getName());
            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        activity_identity_switch_recycle_view.setLayoutManager(layoutManager);
        activity_identity_switch_recycle_view.setAdapter(adapter);
        adapter.bindToRecyclerView(activity_identity_switch_recycle_view);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A shop choice fetches fresh user info and routes by its "count" and the shop's
                // "is_check" instead of saving an identity here.
                if ("shop".equals(lists.get(position).getType())) {
                    showProgressDialog("加载中...");
                    UserService.get_info(context, user_id, new TextHttpResponseHandler() {

                        @Override
                        public void onSuccess(int i, Header[] headers, String s) {
                            try {
                                JSONObject object = new JSONObject(s);
                                if (object.optInt("status") == 200) {
                                    Gson gson = new Gson();
                                    userBean = gson.fromJson(object.optString("result"), new TypeToken<UserBean>() {}.getType());
                                    if (userBean != null) {
                                        // count "0" opens shop setup and "-1" the resubmit screen.
                                        // "1" branches on is_check; any other count, including
                                        // none, goes to shop selection.
                                        if ("0".equals(userBean.getCount())) {
                                            openActivity(OpenShopActivity.class);
                                        } else if ("-1".equals(userBean.getCount())) {
                                            openActivity(SubmitAginActivity.class);
                                        } else if ("1".equals(userBean.getCount())) {
                                            // is_check "1", "2" and "3" each have a target. Any
                                            // other value opens nothing, but the dialog is still
                                            // dismissed in finally.
                                            if ("1".equals(userBean.getShop().getIs_check())) {
                                                openActivity(TypeActivity.class);
                                            } else if ("2".equals(userBean.getShop().getIs_check())) {
                                                // With "type" "1", this screen is closed behind the
                                                // shop chooser. Otherwise the chooser gets "type"
                                                // "1" and this screen stays underneath.
                                                String type = getIntent().getStringExtra("type");
                                                if (type != null && type.equals("1")) {
                                                    openActivity(ChooseShopActivity.class);
                                                    finish();
                                                } else {
                                                    Intent intent = new Intent(context, ChooseShopActivity.class);
                                                    intent.putExtra("type", "1");
                                                    startActivity(intent);
                                                }
                                            } else if ("3".equals(userBean.getShop().getIs_check())) {
                                                openActivity(SubmitAginActivity.class);
                                            }
                                        } else {
                                            openActivity(ChooseShopActivity.class);
                                        }

                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                // Runs after both a parsed response and a JSON error, so those
                                // paths never leave the dialog up.
                                dismissProgressDialog();
                            }
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                            dismissProgressDialog();
                        }
                    });
                } else {
                    // Both branches save the chosen key as identity and reset "act" to an empty
                    // string before leaving.
                    String type = getIntent().getStringExtra("type");
                    if (type != null && type.equals("1")) {
                        UserBean loginUser = SharedPreferencesUtil.getLoginUserInfoBean(IdentitySwitchActivity.this);
                        loginUser.setIdentity(lists.get(position).getType());
                        loginUser.setAct("");
                        SharedPreferencesUtil.saveLoginUserInfoBean(IdentitySwitchActivity.this, loginUser);
                        openActivity(MainActivity.class);
                        finish();
                    } else {
                        UserBean loginUser = SharedPreferencesUtil.getLoginUserInfoBean(IdentitySwitchActivity.this);
                        loginUser.setIdentity(lists.get(position).getType());
                        loginUser.setAct("");
                        SharedPreferencesUtil.saveLoginUserInfoBean(IdentitySwitchActivity.this, loginUser);
                        Intent intent = new Intent();
                        // Callers receive result code 200 after the new identity is already saved.
                        setResult(200, intent);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.title_back_img){
            finish();
        }
    }

    /**
     * Any event posted with tag "updateUI" closes this screen; the payload is ignored.
     */
    @Subscriber(tag = "updateUI")
    public void updateUI(String object){
        finish();
    }

}
