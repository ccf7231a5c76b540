/*
 * Lists the partners of one shop. A title-bar button switches to the edit page and a bottom button
 * opens the add page. initView reads "shop_id", builds the list and starts the first load, and
 * getPartner fetches the partners and refills partnerList in place. onRestart reloads whenever the
 * activity comes back after being stopped. Failures are silent: a failed request or a status other
 * than 200 leaves the previous list on screen.
 */
package com.pelmevia.seller.acyivity2.team_member;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter2.PartnerManagementAdapter;
import com.pelmevia.seller.business.IdentityService;
import com.pelmevia.seller.entitys2.PartnerBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 伙伴管理：列出店铺（"shop_id"）的合作伙伴。"编辑"换到 EditPartnerActivity（它的"完成"再打开本页），
 * "关联伙伴"打开 AddPartnerActivity，回到本页时重新加载。
 */
public class PartnerManagementActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private ImageView title_back_img;
    private TextView title_right_text;
    private RecyclerView partner_management_rv;
    private Button partner_management_add_btn;

    private PartnerManagementAdapter partnerManagementAdapter;
    /**
     * The adapter holds this list, so it is cleared and refilled in place.
     */
    private List<PartnerBean> partnerList = new ArrayList<>();
    private String shop_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_management);
        initView();
        initListener();
    }

    private void initView() {
        // Read first, because getPartner at the end of initView sends it; a missing extra makes it
        // null.
        shop_id = getIntent().getStringExtra("shop_id");
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("伙伴管理");
        title_right_text.setText("编辑");
        title_back_img.setVisibility(View.VISIBLE);
        title_right_text.setVisibility(View.VISIBLE);
        partner_management_rv = (RecyclerView) findViewById(R.id.partner_management_rv);
        partner_management_add_btn = (Button) findViewById(R.id.partner_management_add_btn);
        partner_management_rv.setLayoutManager(new LinearLayoutManager(context));
        partnerManagementAdapter = new PartnerManagementAdapter(partnerList);
        partner_management_rv.setAdapter(partnerManagementAdapter);
        // Loading starts before initListener runs, and the callback only touches the list and the
        // adapter.
        getPartner();
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        partner_management_add_btn.setOnClickListener(this);
    }

    private void getPartner() {
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        IdentityService.getPartner(context, user_id, shop_id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // Any other status leaves the list unchanged and shows no message.
                    if (jsonObject.optInt("status") == 200) {
                        // Gson can return null for an empty result string. The list is cleared
                        // before a possible null is skipped, so an empty result shows an empty
                        // list.
                        List<PartnerBean> partnerBeanList = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<PartnerBean>>() {
                        }.getType());
                        partnerList.clear();
                        if (partnerBeanList != null) {
                            partnerList.addAll(partnerBeanList);
                        }
                        partnerManagementAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; the list is not changed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    @Override
    protected void onRestart() {
        // This also fires after the screen was hidden by another app, so the list reloads then as
        // well.
        super.onRestart();
        // 从关联伙伴页回来时重新加载
        getPartner();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.title_right_text:
                // 编辑页的"完成"会重新打开本页，所以这里换页而不是叠上去
                startActivity(new Intent(context, EditPartnerActivity.class).putExtra("shop_id", shop_id));
                finish();
                break;
            case R.id.partner_management_add_btn:
                // Started on top of this page without finishing it, so coming back triggers
                // onRestart and a reload.
                startActivity(new Intent(context, AddPartnerActivity.class).putExtra("shop_id", shop_id));
                break;
        }
    }
}
