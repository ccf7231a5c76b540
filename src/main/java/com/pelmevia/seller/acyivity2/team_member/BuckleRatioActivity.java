/*
 * Edits a shop's deduction ratios, one row per entry, and submits them either as one unified value
 * or as individual changes. getScale loads the rows for shop_id (from the "shop_id" extra or from
 * a shop picked in the dropdown popup) into scaleList. BuckleRatioAdapter displays scaleList and
 * changes its rows in place. The field type picks the submit mode. "1", the default, sends the
 * unified field's text. "2", set by the title-bar right text, puts every row into edit mode and
 * sends only the rows marked updated, as a JSON array. A successful submit closes the screen.
 */
package com.pelmevia.seller.acyivity2.team_member;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelmevia.common.utils.CodeUtils;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter.homepage.ShopAdapter;
import com.pelmevia.seller.adapter2.BuckleRatioAdapter;
import com.pelmevia.seller.business.CateScaleBean;
import com.pelmevia.seller.business.IdentityService;
import com.pelmevia.seller.entitys.ShopSwitchBean;
import com.pelmevia.seller.entitys.UserBean;
import com.pelmevia.seller.entitys2.ScaleBean;
import com.pelmevia.seller.utils.EditTextUtil;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BuckleRatioActivity extends BaseActivity implements View.OnClickListener {

    private ImageView title_back_img;
    private TextView title_center_text;
    private TextView title_right_text;
    private EditText buckle_ratio_unified_setting_edt;
    private TextView buckle_ratio_auto_search_edt;
    private RecyclerView buckle_ratio_recycle_view;
    private SmartRefreshLayout buckle_ratio_refresh;
    private Button buckle_ratio_submit_btn;
    private BuckleRatioAdapter buckleRatioAdapter;
    /**
     * The same list instance is given to the adapter, so reloads clear and refill it and then
     * notify. Assigning a new list would leave the adapter showing the old one.
     */
    private List<ScaleBean> scaleList = new ArrayList<> ();
    private String shop_id;
    /**
     * Backs the ShopAdapter that the popup constructor creates, with the same clear-and-refill
     * rule as scaleList.
     */
    private List<ShopSwitchBean> shopSwitchBeen = new ArrayList<ShopSwitchBean> ();
    private ShopPopupWindows shopPopupWindows;
    private ShopAdapter shopAdapter;
    /**
     * Rebuilt from scratch on every individual-mode submit, holding only the changed rows.
     */
    private List<CateScaleBean> cateScaleBean;
    /**
     * "1" submits the unified value and "2" submits individual row changes. The right title text
     * sets "2", and confirming the unified field with Done sets "1" again.
     */
    private String type = "1";
    /**
     * The request payload: the unified field's text in mode "1", or a JSON array of changed rows
     * in mode "2".
     */
    private String data = "0.00";
    private String agentPointText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_buckle_ratio);
        initView ();
        initListener ();
    }

    private void initView() {
        shop_id = getIntent ().getStringExtra ("shop_id");
        title_center_text = (TextView) findViewById (R.id.title_center_text);
        title_right_text = (TextView) findViewById (R.id.title_right_text);
        title_back_img = (ImageView) findViewById (R.id.title_back_img);
        title_center_text.setText ("扣点比例");
        title_right_text.setText ("个别调整");
        title_right_text.setBackgroundResource (R.drawable.title_right_text_bg_shape);
        title_back_img.setVisibility (View.VISIBLE);
        title_right_text.setVisibility (View.VISIBLE);
        buckle_ratio_unified_setting_edt = (EditText) findViewById (R.id.buckle_ratio_unified_setting_edt);
        buckle_ratio_auto_search_edt = (TextView) findViewById (R.id.buckle_ratio_auto_search_edt);
        buckle_ratio_refresh = (SmartRefreshLayout) findViewById (R.id.buckle_ratio_refresh);
        buckle_ratio_recycle_view = (RecyclerView) findViewById (R.id.buckle_ratio_recycle_view);
        buckle_ratio_submit_btn = (Button) findViewById (R.id.buckle_ratio_submit_btn);
        EditTextUtil.losePoint (context, buckle_ratio_unified_setting_edt);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager (this);
        buckle_ratio_recycle_view.setLayoutManager (linearLayoutManager);
        // Shows the shop name passed by the caller. Without it, the name stored in the logged-in
        // user info is shown.
        if (getIntent ().getStringExtra ("shop_name") != null) {
            buckle_ratio_auto_search_edt.setText ("" + getIntent ().getStringExtra ("shop_name"));
        } else {
            buckle_ratio_auto_search_edt.setText (LoginUserInfoUtil.getLoginUserInfoBean (context).getName ());
        }
        // The popup constructor assigns shopAdapter, so it must run before any search result tries
        // to notify that adapter.
        shopPopupWindows = new ShopPopupWindows (this);
        buckleRatioAdapter = new BuckleRatioAdapter (scaleList, this);
        buckle_ratio_recycle_view.setAdapter (buckleRatioAdapter);
        // Loads the rows as soon as the adapter is attached, using the shop_id read above.
        getScale ();

    }

    private void initListener() {
        title_back_img.setOnClickListener (this);
        title_right_text.setOnClickListener (this);
        buckle_ratio_submit_btn.setOnClickListener (this);

        buckle_ratio_unified_setting_edt.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                EditTextUtil.searchPoint (context, buckle_ratio_unified_setting_edt);
                String text = buckle_ratio_unified_setting_edt.getText ().toString ().trim ();
                if (!TextUtils.isEmpty (text)) {
                    buckle_ratio_unified_setting_edt.setSelection (text.length ());
                }
            }
        });
        buckle_ratio_unified_setting_edt.addTextChangedListener (new TextWatcher () {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // When CheckCode rejects the text, the field is cleared. That re-runs the watcher
                // with empty text, which skips the check here and returns early in
                // afterTextChanged, so the clearing does not loop.
                if (!TextUtils.isEmpty (s)) {
                    boolean b = CodeUtils.CheckCode (s);
                    if (!b) {
                        buckle_ratio_unified_setting_edt.setText ("");
                        ToastUtil.showShortToast (context, "请重新输入比例");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field leaves every row's xp_scale as it was, so clearing the field does
                // not reset the rows.
                if (s.length () == 0) {
                    return;
                }
                // Copies the raw typed text into each row's xp_scale while typing. The zt and ps
                // values change only when Done is pressed.
                for (int i = 0; i < scaleList.size (); i++) {
                    scaleList.get (i).setXp_scale (s.toString ());
                    buckleRatioAdapter.notifyDataSetChanged ();
                }
            }
        });

        buckle_ratio_unified_setting_edt.setOnEditorActionListener (new TextView.OnEditorActionListener () {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // A lone "." or an empty field is refused here with a toast.
                    if (buckle_ratio_unified_setting_edt.getText ().toString ().trim ().equals (".") || buckle_ratio_unified_setting_edt.getText ().toString ().trim ().isEmpty ()) {

                        ToastUtil.showShortToast (context, "请输入正确的扣点比例");
                        return false;
                    }
                    // The value goes through a double so it is written in a standard form: "5"
                    // becomes "5.0" and ".5" becomes "0.5".
                    double agent_point = Double.parseDouble (buckle_ratio_unified_setting_edt.getText ().toString ().trim ());

                    closeKeyWord ();
                    agentPointText = agent_point + "";
                    resetData (agentPointText);
                    type = "1";
                    // Returning true marks Done as handled. On invalid input the method returns
                    // false and leaves the default Done handling in place.
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Writes the same value into the zt and ps scales of every row; jf is left alone. Turning edit
     * off on every row also leaves individual-adjust mode, matching type being reset to "1".
     */
    private void resetData(String s) {
        for (ScaleBean scaleBean : scaleList) {
            scaleBean.setZt_scale (s);
            scaleBean.setPs_scale (s);
            scaleBean.setEdit (false);
        }
        buckleRatioAdapter.notifyDataSetChanged ();
    }

    /**
     * 获取扣点比例
     */
    private void getScale() {
        IdentityService.getScale (context, shop_id, new TextHttpResponseHandler () {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject (responseString);
                    int status = jsonObject.optInt ("status");
                    if (status == 200) {
                        Gson gson = new Gson ();
                        // A null result leaves the list empty. A non-200 status is ignored, so the
                        // previous rows have already been kept or cleared.
                        List<ScaleBean> list = gson.fromJson (jsonObject.optString ("result"), new TypeToken<List<ScaleBean>> () {
                        }.getType ());
                        scaleList.clear ();
                        if (list != null) {
                            scaleList.addAll (list);
                        }
                        buckleRatioAdapter.notifyDataSetChanged ();
                    }
                } catch (JSONException e) {
                    e.printStackTrace ();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * 确认提交
     */
    private void scaleSet() {
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean (context).getUser ().getUser_id ();
        // Mode "1" compares strings, so only exactly "0" or "" are refused. "0.0" or "00" pass.
        // The field text is sent as typed, so "5" goes out as "5" even after Done wrote "5.0" into
        // the rows.
        if ("1".equals (type)) {
            data = buckle_ratio_unified_setting_edt.getText ().toString ().trim ();
            if (data.equals ("0") || data.equals ("")) {
                ToastUtil.showShortToast (context, "请输入OK卖提成比例");
                return;
            }
        } else {
            cateScaleBean = new ArrayList<> ();
            // Every row must have non-empty zt, ps and jf values; the first empty one aborts the
            // whole submit. Only rows the adapter flagged as updated are collected. With three
            // rows and one edited, the array holds one CateScaleBean.
            for (int i = 0; i < scaleList.size (); i++) {
                if (scaleList.get (i).getZt_scale ().equals ("") || scaleList.get (i).getPs_scale ().equals ("") || scaleList.get (i).getJf_scale ().equals ("")) {
                    ToastUtil.showShortToast (context, "请输入OK卖提成比例");
                    return;
                }
                if (scaleList.get (i).isUpdate ()) {
                    cateScaleBean.add (new CateScaleBean (scaleList.get (i).getScale_id (), scaleList.get (i).getZt_scale (), scaleList.get (i).getJf_scale (), scaleList.get (i).getPs_scale ()));
                }
            }
            if (cateScaleBean.size () == 0) {
                ToastUtil.showShortToast (context, "您未做任何修改，请修改后再提交");
                return;
            }
            // fastjson turns the collected beans into the JSON array string sent as data.
            data = JSON.toJSON (cateScaleBean).toString ();

        }

        IdentityService.scaleSet (context, user_id, shop_id, type, data, new TextHttpResponseHandler () {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject (responseString);
                    // The server's "msg" is toasted for any status. If that key is absent,
                    // getString throws, and the status check below is not reached.
                    ToastUtil.showShortToast (context, "" + jsonObject.getString ("msg"));
                    int status = jsonObject.optInt ("status");
                    if (status == 200) {
                        ToastUtil.showShortToast (context, "设置成功");
                        finish ();
                    }
                } catch (JSONException e) {
                    e.printStackTrace ();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId ()) {
            case R.id.title_back_img:
                finish ();
                break;
            case R.id.buckle_ratio_submit_btn:
                scaleSet ();
                break;
            case R.id.title_right_text:
                // Switches to individual mode and unlocks every row for editing. The unified
                // field's text is kept but is not sent in this mode.
                type = "2";

                for (int i = 0; i < scaleList.size (); i++) {
                    scaleList.get (i).setEdit (true);
                }
                buckleRatioAdapter.notifyDataSetChanged ();
                break;
        }
    }

    /**
     * 模糊查询
     */
    private void getUnderShop(String shop_name) {
        // Looks up shops under the logged-in user by name and shows the matches in the dropdown
        // popup under the shop-name view.
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean (context).getUser ().getUser_id ();
        IdentityService.getUnderShop (this, user_id, shop_name, new TextHttpResponseHandler () {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject (responseString);
                    // getInt throws when "status" is missing, and the catch below then skips
                    // showing the popup.
                    int status = jsonObject.getInt ("status");
                    if (status == 200) {
                        Gson gson = new Gson ();
                        List<ShopSwitchBean> list = gson.fromJson (jsonObject.optString ("result"), new TypeToken<List<ShopSwitchBean>> () {
                        }.getType ());
                        shopSwitchBeen.clear ();
                        if (list != null) {
                            shopSwitchBeen.addAll (list);
                        }
                        if (shopSwitchBeen.size () == 0) {
                            // With no matches, one placeholder row with an empty shop id is shown.
                            // The item click handler ignores rows with an empty shop id.
                            shopSwitchBeen.add (new ShopSwitchBean ("", "暂无搜索结果"));
                        }
                        shopAdapter.notifyDataSetChanged ();
                        shopPopupWindows.showAsDropDown (findViewById (R.id.buckle_ratio_auto_search_edt), 0, 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace ();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });


    }

    /**
     * An inner (non-static) class, because it builds the outer activity's shopAdapter and changes
     * the outer shop_id and views.
     */
    class ShopPopupWindows extends PopupWindow {
        private View mView;

        public ShopPopupWindows(final Activity context) {
            super (context);
            mView = LayoutInflater.from (context).inflate (R.layout.popwindow_shop, null);
            mView.setLayoutParams (new LinearLayout.LayoutParams (
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            RecyclerView popwindow_shop = (RecyclerView) mView.findViewById (R.id.popwindow_shop);
            // Assigns the outer field, so getUnderShop can notify this adapter after refilling
            // shopSwitchBeen.
            shopAdapter = new ShopAdapter (shopSwitchBeen);
            popwindow_shop.setLayoutManager (new LinearLayoutManager (context));
            popwindow_shop.setAdapter (shopAdapter);
            shopAdapter.bindToRecyclerView (popwindow_shop);
            shopAdapter.setOnItemChildClickListener (new BaseQuickAdapter.OnItemChildClickListener () {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    ShopSwitchBean shopSwitchBean = shopSwitchBeen.get (position);
                    // Choosing a real shop saves it into the stored login user info as the current
                    // shop, switches shop_id, reloads the ratios for that shop and closes the
                    // popup.
                    if (!"".equals (shopSwitchBean.getShop_id ())) {
                        buckle_ratio_auto_search_edt.setText (shopSwitchBean.getName ());
                        UserBean userInfoBean = SharedPreferencesUtil.getLoginUserInfoBean (context);
                        userInfoBean.setName (shopSwitchBean.getName ());
                        userInfoBean.setShop_id (shopSwitchBean.getShop_id ());
                        userInfoBean.setShop_banner (shopSwitchBean.getBanner ());
                        userInfoBean.setShop_phone (shopSwitchBean.getPhone ());
                        // The address and address_info are joined with no separator.
                        userInfoBean.setShop_address (shopSwitchBean.getAddress () + shopSwitchBean.getAddress_info ());
                        SharedPreferencesUtil.saveLoginUserInfoBean (context, userInfoBean);
                        String identity = SharedPreferencesUtil.getLoginUserInfoBean (context).getIdentity ();
                        shop_id = shopSwitchBean.getShop_id ();
                        getScale ();
                        shopPopupWindows.dismiss ();
                    }

                }
            });
            int screenHeight = context.getWindowManager ().getDefaultDisplay ().getHeight ();
            this.setContentView (mView);
            this.setWidth (ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setHeight (ViewGroup.LayoutParams.WRAP_CONTENT);
            // The popup does not take focus, so the activity keeps input. Outside touches together
            // with the background drawable let a tap outside close it.
            this.setFocusable (false);
            this.setOutsideTouchable (true);
            this.setAnimationStyle (R.style.Animation);
            ColorDrawable dw = new ColorDrawable (0xb0000000);
            this.setBackgroundDrawable (dw);
        }
    }
}
