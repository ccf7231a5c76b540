/*
 * Lists a shop's sub-accounts and deletes the ones the user ticks. onCreate wires the views and
 * listeners and then calls son_lists, which fetches the list for the logged-in shop and user,
 * parses the "result" array with Gson and hands it to SonAccountAdapter. The delete button appears
 * only after that load returns status 200. Tapping a row flips that entry's is_check flag in the
 * shared sonLists. delSon then sends the user ids of all flagged entries as one JSON array and
 * closes the screen when the server answers 200.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.activity.login.AboutUsActivity;
import com.pelmevia.seller.adapter.homepage.SonAccountAdapter;
import com.pelmevia.seller.business.ShopSetService;
import com.pelmevia.seller.entitys.SonListsBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.InnerListView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号管理
 */
public class ManageAccountActivity extends BaseActivity implements View.OnClickListener{

    private TextView title_center_text;
    private ImageView title_back_img;
    private TextView title_right_text;
    private InnerListView activity_manage_account_lv;
    private Button activity_manage_account_del_btn;

    /**
     * Filled only by a son_lists response with status 200. The row click handler and delSon both
     * read and change these same objects, and the adapter is built over this list.
     */
    private List<SonListsBean> sonLists;
    private SonAccountAdapter sonAccountAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_account);
        initView();
        initListener();
        son_lists();
    }

    private void initView() {
        title_center_text= (TextView) findViewById(R.id.title_center_text);
        title_right_text= (TextView) findViewById(R.id.title_right_text);
        title_back_img= (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("子账号管理");
        title_right_text.setText("账号管理说明");
        title_center_text.setVisibility(View.VISIBLE);
        // The explanation link is hidden, although its click is still wired to open
        // AboutUsActivity.
        title_right_text.setVisibility(View.GONE);
        title_back_img.setVisibility(View.VISIBLE);

        activity_manage_account_lv= (InnerListView) findViewById(R.id.activity_manage_account_lv);
        activity_manage_account_del_btn= (Button) findViewById(R.id.activity_manage_account_del_btn);

        // Hidden until son_lists succeeds, so delSon can only be reached after sonLists has been
        // set.
        activity_manage_account_del_btn.setVisibility(View.GONE);
    }
    private void initListener() {
        title_back_img.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        activity_manage_account_del_btn.setOnClickListener(this);
        activity_manage_account_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Ignores taps made before the list has loaded or when the list is empty.
                if(sonLists==null || sonLists.size()==0){
                    return;
                }
                // Toggles the selection flag on the tapped entry. Position i indexes sonLists
                // directly because the adapter is built over that list.
                if(sonLists.get(i).is_check()){
                    sonLists.get(i).setIs_check(false);
                }else{
                    sonLists.get(i).setIs_check(true);
                }
                // Redraws the rows so that the changed check state becomes visible.
                sonAccountAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 子账号列表
     */
    private void son_lists(){
        String shop_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getShop_id();
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(this).getUser().getUser_id();
        ShopSetService.son_lists(this, shop_id, user_id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if(jsonObject.optInt("status")==200){
                        // Each call replaces both the list and the adapter, and any status other
                        // than 200 keeps the delete button hidden.
                        sonLists = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<SonListsBean>>() {}.getType());
                        sonAccountAdapter = new SonAccountAdapter(context,sonLists);
                        activity_manage_account_lv.setAdapter(sonAccountAdapter);
                        activity_manage_account_del_btn.setVisibility(View.VISIBLE);
                    }else{
                        activity_manage_account_del_btn.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request leaves the screen as it is and shows no message.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * 删除子账号
     */
    private void delSon(){
        // Here the shop id is read from the bean's shop object, while son_lists uses the bean's
        // own getShop_id().
        String shop_id = LoginUserInfoUtil.getLoginUserInfoBean(this).getShop().getShop_id();
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(this).getUser().getUser_id();
        List<String> sonId = new ArrayList<>();
        // Collects the user ids of the ticked entries in list order. If none are ticked, the user
        // gets a toast and no request is sent.
        for(int i=0;i<sonLists.size();i++){
            if(sonLists.get(i).is_check()){
                sonId.add(sonLists.get(i).getUser_id());
            }
        }
        if(sonId.size()==0){
            ToastUtil.showLongToast(this,"请至少选择一个子账号");
            return;
        }
        // fastjson turns the id list into a JSON array string, so ids "a" and "b" become
        // ["a","b"], which is sent as a single parameter.
        ShopSetService.del_son(this, shop_id, user_id, JSON.toJSON(sonId).toString().trim(), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // On 200 the screen closes and the message is still toasted. getString throws
                    // when "msg" is missing, which lands in the catch and skips the toast.
                    if(jsonObject.optInt("status")==200){
                        finish();
                    }
                    ToastUtil.showLongToast(context,jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_back_img:
                finish();
                break;
            case R.id.activity_manage_account_del_btn:
                delSon();
                break;
            case R.id.title_right_text:
                // Opens AboutUsActivity with the extra "from" set to "account_management".
                startActivity(new Intent(context,AboutUsActivity.class).putExtra("from","account_management"));
                break;
        }
    }
}
