/*
 * Lets an administrator view and change the commission ratios for each role, for merchant
 * deduction and for sharing. initView binds eleven input fields and requests the current values;
 * on a status-200 reply they are parsed into a PercentageBean and written into the fields. The
 * submit button runs setPercentage, which reads the fields in a fixed order and stops at the first
 * empty one with a prompt. Otherwise it packs all eleven values into a SetPercentageInfo,
 * serialises it to JSON and sends it with the logged-in user's id. A status-200 reply to the save
 * closes the screen.
 */
package com.pelmevia.seller.acyivity2.platform_administrator;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.business.IdentityService;
import com.pelmevia.seller.entitys2.PercentageBean;
import com.pelmevia.seller.entitys2.SetPercentageInfo;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.StringUtils;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class UnifiedSettingActivity extends BaseActivity implements View.OnClickListener {

    //标题
    private TextView title_center_text;
    //返回键
    private ImageView title_back_img;
    //执行副总裁
    private EditText unified_setting_ceo_edt;
    //总监
    private EditText unified_setting_director_edt;
    //区域经理
    private EditText unified_setting_region_edt;
    //业务经理
    private EditText unified_setting_manager_edt;
    //合作伙伴
    private EditText unified_setting_partner_edt;
    //业务经理最低
    private EditText unified_setting_member_edt;
    //独家代理
    private EditText unified_setting_sole_agent_edt;
    //金牌代理
    private EditText unified_setting_gold_agent_edt;
    //商家扣点
    private EditText unified_setting_shop_edt;
    //商家扣点最低值
    private EditText unified_setting_shop_min_edt;
    //提交
    private Button unified_setting_submit_btn;
    //分享赚钱
    private EditText unified_setting_share_member_edt;

    //执行副总裁
    private String ceo = "";
    //区域经理
    private String region = "";
    //总监
    private String director = "";
    //业务经理
    private String manager = "";
    //合作伙伴
    private String partner = "";
    //业务经理最低
    private String member = "";
    //独家代理
    private String sole_agent = "";
    //金牌代理
    private String gold_agent = "";
    //商家扣点
    private String shop = "";
    //商家扣点最低值
    private String shop_min = "";
    //分享赚钱
    private String share_earn = "";

    /**
     * Current ratios from the server; null until getPercentage succeeds, and only setAllPercentage
     * reads it.
     */
    private PercentageBean percentage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unified_setting);
        // initView must run before initListener because the listeners attach to the back image and
        // submit button that initView binds.
        initView();
        initListener();
    }

    private void initView() {
        title_center_text = findViewById(R.id.title_center_text);
        title_back_img = findViewById(R.id.title_back_img);
        title_center_text.setText("提成统一设置");
        title_back_img.setVisibility(View.VISIBLE);
        unified_setting_ceo_edt = findViewById(R.id.unified_setting_ceo_edt);
        unified_setting_director_edt = findViewById(R.id.unified_setting_director_edt);
        unified_setting_region_edt = findViewById(R.id.unified_setting_region_edt);
        unified_setting_manager_edt = findViewById(R.id.unified_setting_manager_edt);
        unified_setting_partner_edt = findViewById(R.id.unified_setting_partner_edt);
        unified_setting_member_edt = findViewById(R.id.unified_setting_member_edt);
        unified_setting_sole_agent_edt = findViewById(R.id.unified_setting_sole_agent_edt);
        unified_setting_gold_agent_edt = findViewById(R.id.unified_setting_gold_agent_edt);
        unified_setting_shop_edt = findViewById(R.id.unified_setting_shop_edt);
        unified_setting_shop_min_edt = findViewById(R.id.unified_setting_shop_min_edt);
        unified_setting_submit_btn = findViewById(R.id.unified_setting_submit_btn);
        unified_setting_share_member_edt = findViewById(R.id.unified_setting_share_member_edt);

        // The fields start empty and are filled only when this request returns status 200. After a
        // failure or any other status they stay blank, and the administrator must type every ratio
        // before submitting.
        IdentityService.getPercentage(this, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                try {
                    JSONObject jsonObject = new JSONObject(s);

                    if (jsonObject.optInt("status") == 200) {
                        // Gson maps the "result" JSON string onto PercentageBean, and the
                        // anonymous TypeToken subclass supplies the target type.
                        percentage = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<PercentageBean>() {
                        }.getType());
                        setAllPercentage();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each server value is formatted with StringUtils.floadFormatStrThreePoint before display. The
     * share field is filled from the bean's share_goods value, the same property that
     * setPercentage later writes.
     */
    private void setAllPercentage() {
        unified_setting_ceo_edt.setText(StringUtils.floadFormatStrThreePoint(percentage.getCeo()));
        unified_setting_director_edt.setText(StringUtils.floadFormatStrThreePoint(percentage.getDirector()));
        unified_setting_region_edt.setText(StringUtils.floadFormatStrThreePoint(percentage.getRegion()));
        unified_setting_manager_edt.setText(StringUtils.floadFormatStrThreePoint(percentage.getManager()));
        unified_setting_partner_edt.setText(StringUtils.floadFormatStrThreePoint(percentage.getPartner()));
        unified_setting_member_edt.setText(StringUtils.floadFormatStrThreePoint(percentage.getMember()));
        unified_setting_sole_agent_edt.setText(StringUtils.floadFormatStrThreePoint(percentage.getSole_agent()));
        unified_setting_gold_agent_edt.setText(StringUtils.floadFormatStrThreePoint(percentage.getGold_agent()));
        unified_setting_shop_edt.setText(StringUtils.floadFormatStrThreePoint(percentage.getShop()));
        unified_setting_shop_min_edt.setText(StringUtils.floadFormatStrThreePoint(percentage.getShop_min()));
        unified_setting_share_member_edt.setText(StringUtils.floadFormatStrThreePoint(percentage.getShare_goods()));
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        unified_setting_submit_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Back closes without saving, and submit validates and sends the form.
        switch (view.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.unified_setting_submit_btn:
                setPercentage();
                break;
        }
    }

    /**
     * Validation and sending happen in one pass. Each field is trimmed, stored in its String field
     * and checked in screen order, from the vice president ratio down to the share ratio. Only
     * emptiness is checked, so the text is sent as typed. For example, if director is blank, the
     * toast asks for the director ratio and no later field is read.
     */
    private void setPercentage() {
        // The user id is read first but is only used in the request at the end.
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        SetPercentageInfo setPercentageInfo = new SetPercentageInfo();
        ceo = unified_setting_ceo_edt.getText().toString().trim();
        if (ceo == null || ceo.equals("")) {
            ToastUtil.showShortToast(context, "请填写执行副总裁提成比例");
            return;
        }
        director = unified_setting_director_edt.getText().toString().trim();
        if (director == null || director.equals("")) {
            ToastUtil.showShortToast(context, "请填写总监提成比例");
            return;
        }
        region = unified_setting_region_edt.getText().toString().trim();
        if (region == null || region.equals("")) {
            ToastUtil.showShortToast(context, "请填写区域经理提成比例");
            return;
        }
        manager = unified_setting_manager_edt.getText().toString().trim();
        if (manager == null || manager.equals("")) {
            ToastUtil.showShortToast(context, "请填写业务经理提成比例");
            return;
        }
        partner = unified_setting_partner_edt.getText().toString().trim();
        if (partner == null || partner.equals("")) {
            ToastUtil.showShortToast(context, "请填写合作伙伴提成比例");
            return;
        }
        member = unified_setting_member_edt.getText().toString().trim();
        if (member == null || member.equals("")) {
            ToastUtil.showShortToast(context, "请填写业务经理最低提成比例");
            return;
        }
        sole_agent = unified_setting_sole_agent_edt.getText().toString().trim();
        if (sole_agent == null || sole_agent.equals("")) {
            ToastUtil.showShortToast(context, "请填写独家代理商提成比例");
            return;
        }
        gold_agent = unified_setting_gold_agent_edt.getText().toString().trim();
        if (gold_agent == null || gold_agent.equals("")) {
            ToastUtil.showShortToast(context, "请填写金牌代理商提成比例");
            return;
        }
        shop = unified_setting_shop_edt.getText().toString().trim();
        if (shop == null || shop.equals("")) {
            ToastUtil.showShortToast(context, "请填写商家扣点比例默认值");
            return;
        }
        shop_min = unified_setting_shop_min_edt.getText().toString().trim();
        if (shop_min == null || shop_min.equals("")) {
            ToastUtil.showShortToast(context, "请填写最低值");
            return;
        }
        share_earn = unified_setting_share_member_edt.getText().toString().trim();
        if (share_earn == null || share_earn.equals("")) {
            ToastUtil.showShortToast(context, "请填写分享赚钱比例");
            return;
        }
        // The setters run in a different order from the checks, but each validated value goes into
        // its matching property. share_earn is stored as share_goods, matching how
        // setAllPercentage fills the form.
        setPercentageInfo.setCeo(ceo);
        setPercentageInfo.setDirector(director);
        setPercentageInfo.setGold_agent(gold_agent);
        setPercentageInfo.setManager(manager);
        setPercentageInfo.setMember(member);
        setPercentageInfo.setPartner(partner);
        setPercentageInfo.setRegion(region);
        setPercentageInfo.setShop(shop);
        setPercentageInfo.setShop_min(shop_min);
        setPercentageInfo.setSole_agent(sole_agent);
        setPercentageInfo.setShare_goods(share_earn);
        // fastjson turns the bean into a JSON object, and its string form is sent as one request
        // parameter with user_id.
        String jsonStr = JSON.toJSON(setPercentageInfo).toString();
        IdentityService.setPercentage(context, user_id, jsonStr, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only status 200 confirms and closes the screen; any other status leaves the
                    // form open with no message.
                    if (jsonObject.optInt("status") == 200) {
                        ToastUtil.showShortToast(context, "设置成功");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
