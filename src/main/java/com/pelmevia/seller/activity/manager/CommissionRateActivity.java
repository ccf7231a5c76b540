/*
 * Shows and edits the commission rates of one shop, category by category, for the logged-in user.
 * At startup it fetches the user's shops with an empty search, selects the first one and loads
 * page 1 of its rates into a pull-to-refresh list. Typing in the shop field fetches filtered shops
 * into a popup, and choosing one reloads the rates. The commissionRateBeen list backs the row
 * adapter and is written both by row text watchers and by resetData. The type field picks the save
 * path: "1" sends one rate for the whole shop, and "2" sends only the rows that were edited.
 */
package com.pelmevia.seller.activity.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelmevia.common.utils.CodeUtils;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter.homepage.ShopAdapter;
import com.pelmevia.seller.business.CateScaleBean;
import com.pelmevia.seller.business.IdentityService;
import com.pelmevia.seller.business.ManagerService;
import com.pelmevia.seller.entitys.CommissionRateBean;
import com.pelmevia.seller.entitys.ShopSwitchBean;
import com.pelmevia.seller.utils.EditTextUtil;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扣点比例
 */
public class CommissionRateActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_center_text, title_right_text;
    private ImageView title_back_img;
    private BaseQuickAdapter<CommissionRateBean, BaseViewHolder> adapter;
    private Button commission_rate_save_btn;
    private EditText commission_rate_unified_edt;
    /**
     * Rebuilt on every save() call and holds one entry per changed row, ready to be serialized as
     * the request body.
     */
    private List<CateScaleBean> cateScaleBean;
    private ShopPopupWindows shopPopupWindows;
    /**
     * Created inside the ShopPopupWindows constructor, so it only exists once initView has built
     * the popup.
     */
    private ShopAdapter shopAdapter;
    private EditText activity_commission_rate_auto;
    private RecyclerView activity_commission_rate_recycle_view;
    private SmartRefreshLayout activity_commission_rate_refresh;
    /**
     * The shop whose rates are shown; set from the first search result at startup or from a popup
     * choice, and sent by both rate requests.
     */
    private String shopId;
    private String user_id;
    /**
     * When true, the next text change in the shop field is treated as programmatic and does not
     * start a search; it is cleared after that one change.
     */
    private boolean first = true;
    /**
     * Shared with shopAdapter, so getAllShop refills this same instance instead of replacing it.
     */
    private List<ShopSwitchBean> shopSwitchBeen = new ArrayList<>();
    /**
     * One-based page of rates; load-more raises it and a failed request lowers it again.
     */
    private int page = 1;
    /**
     * The rows shown by the adapter; page 1 replaces its contents and later pages append.
     */
    private List<CommissionRateBean> commissionRateBeen = new ArrayList<>();
    private String agentPointText = "";
    /**
     * Stays "1" until the title's right text is tapped, and goes back to "1" when Done is pressed
     * on the unified field.
     */
    private String type = "1"; //1.统一设置 2.单独设置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because the listeners and the network callbacks use the views
        // and adapter it creates.
        setContentView(R.layout.activity_commission_rate);
        initView();
        // Passing true makes the response select the first shop and load its rates rather than
        // open the popup.
        getAllShop("", true);
        initListener();
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);

        title_right_text.setOnClickListener(this);

        commission_rate_save_btn.setOnClickListener(this);

        activity_commission_rate_auto.setOnClickListener(this);
        activity_commission_rate_auto.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The flag starts true, so the startup setText from getAllShop is skipped; after
                // that, typing "a" searches shops with "a".
                if (!first) {
                    getAllShop(charSequence.toString(), false);
                }
                first = false;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        activity_commission_rate_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the success handler clear the list instead of
                // appending to it.
                page = 1;
                obtainBusinessRatio();
            }
        });
        activity_commission_rate_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // If this request fails, onFailure steps page back so the next load-more asks for
                // the same page again.
                page++;
                obtainBusinessRatio();
            }
        });
        commission_rate_unified_edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTextUtil.searchPoint(context, commission_rate_unified_edt);
                // Puts the cursor after the current text; for "12.5" the selection becomes 4.
                String trim = commission_rate_unified_edt.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    commission_rate_unified_edt.setSelection(trim.length());
                }
            }
        });
        activity_commission_rate_auto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap makes the shop field focusable so it can take the typed search text.
                activity_commission_rate_auto.setFocusable(true);
            }
        });
    }

    /**
     * 获取全部店铺
     */
    private void getAllShop(String pi, final boolean in) {
        // pi is the search text and in picks the outcome: true selects the first shop and loads
        // its rates, false refreshes the popup list and shows it. A failed request is ignored.
        ManagerService.getShop(this, user_id, pi, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // Any status other than 200 leaves the shop list and the popup unchanged.
                    if (jsonObject.getInt("status") == 200) {
                        Gson gson = new Gson();
                        List<ShopSwitchBean> shop = gson.fromJson(jsonObject.optString("result"), new TypeToken<List<ShopSwitchBean>>() {
                        }.getType());
                        shopSwitchBeen.clear();
                        shopSwitchBeen.addAll(shop);
                        // With no shops found, a single placeholder with an empty shop id is
                        // shown; the popup's click handler ignores entries with an empty id.
                        if (shopSwitchBeen.size() == 0) {
                            shopSwitchBeen.add(new ShopSwitchBean("", "暂无搜索结果"));
                        }
                        if (in) {
                            // Setting the flag first stops the setText below from starting another
                            // search.
                            first = true;
                            activity_commission_rate_auto.setText(shopSwitchBeen.get(0).getName());
                            // If the search found nothing, this is the placeholder's empty id.
                            shopId = shopSwitchBeen.get(0).getShop_id();
                            // Uses the current page, which is still 1 at startup.
                            obtainBusinessRatio();
                        }else{
                            shopAdapter.notifyDataSetChanged();
                            // Anchors the popup directly below the shop field with no offset.
                            shopPopupWindows.showAsDropDown(findViewById(R.id.activity_commission_rate_auto), 0, 0);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Every request in this screen sends this user id, read from the stored login data.
        user_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id();
        title_center_text = findViewById(R.id.title_center_text);
        title_right_text = findViewById(R.id.title_right_text);
        title_back_img = findViewById(R.id.title_back_img);
        title_center_text.setText("扣点比例");
        title_right_text.setText("个别调整");
        title_right_text.setBackgroundResource(R.drawable.title_right_text_bg_shape);
        title_right_text.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);
        activity_commission_rate_auto = findViewById(R.id.activity_commission_rate_auto);
        commission_rate_unified_edt = findViewById(R.id.commission_rate_unified_edt);
        EditTextUtil.losePoint(context, commission_rate_unified_edt);
        commission_rate_unified_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // When CodeUtils.CheckCode rejects the text, the field is cleared. That
                // setText("") calls back here with empty text, which the isEmpty check skips, so
                // it does not recurse.
                if (!TextUtils.isEmpty(charSequence)) {
                    if (!CodeUtils.CheckCode(charSequence)) {
                        commission_rate_unified_edt.setText("");
                        ToastUtil.showShortToast(context, "请重新输入比例");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        commission_rate_unified_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's Done action applies the unified rate; any other action is
                // passed on by returning false.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String input = commission_rate_unified_edt.getText().toString().trim();
                    // A lone "." is rejected along with empty text, since Double.parseDouble would
                    // throw on either.
                    if (input.isEmpty() || input.equals(".")) {
                        ToastUtil.showShortToast(context, "请输入正确的扣点比例");
                        return false;
                    }
                    double s = Double.parseDouble(commission_rate_unified_edt.getText().toString().trim());
                    closeKeyWord();
                    // Goes through a double, so an input of "5" becomes "5.0" before it is applied
                    // to the rows.
                    agentPointText = s + "";
                    // Writes the value into every loaded row and locks them, and type "1" makes
                    // the save button send the unified rate.
                    resetData(agentPointText);
                    type = "1";
                    return true;
                }
                return false;
            }
        });
        commission_rate_save_btn = findViewById(R.id.commission_rate_save_btn);
        activity_commission_rate_recycle_view = findViewById(R.id.activity_commission_rate_recycle_view);
        activity_commission_rate_refresh = findViewById(R.id.activity_commission_rate_refresh);
        shopPopupWindows = new ShopPopupWindows(this);
        // Each row holds three editable rates: et0 maps to zt_scale, et1 to ps_scale and et2 to
        // jf_scale.
        adapter = new BaseQuickAdapter<CommissionRateBean, BaseViewHolder>(R.layout.item_commission, commissionRateBeen) {
            @Override
            protected void convert(final BaseViewHolder helper, final CommissionRateBean item) {
                // Keeping the holder out of the recycling pool means the watchers added below keep
                // writing to the item they were bound with.
                helper.setIsRecyclable(false);
                helper.setText(R.id.item_commission_cata,item.getCate_name());
                // A missing or "0" zt_scale falls back to ps_scale and is stored in the item, so a
                // later save sends it. For example, zt "0" and ps "3" show 3 and set zt to "3".
                if (item.getZt_scale() == null || item.getZt_scale().equals("0")) {
                    item.setZt_scale(item.getPs_scale());
                    helper.setText(R.id.item_commission_et0,item.getPs_scale());
                }else{
                    helper.setText(R.id.item_commission_et0,item.getZt_scale());
                }
                helper.setText(R.id.item_commission_et1,item.getPs_scale());
                helper.setText(R.id.item_commission_et2,item.getJf_scale());
                final EditText item_commission_et0 = helper.getView(R.id.item_commission_et0);
                final EditText item_commission_et1 = helper.getView(R.id.item_commission_et1);
                final EditText item_commission_et2 = helper.getView(R.id.item_commission_et2);
                // Rows are editable only after the "individual adjust" tap sets isEdit; they then
                // get the commission_shape background.
                if (item.isEdit()){
                    item_commission_et1.setFocusable(true);
                    item_commission_et1.setCursorVisible(true);
                    item_commission_et1.setFocusableInTouchMode(true);
                    item_commission_et0.setFocusable(true);
                    item_commission_et0.setCursorVisible(true);
                    item_commission_et0.setFocusableInTouchMode(true);
                    item_commission_et2.setFocusable(true);
                    item_commission_et2.setCursorVisible(true);
                    item_commission_et2.setFocusableInTouchMode(true);
                    Drawable background = mContext.getResources().getDrawable(R.drawable.commission_shape);
                    // View.setBackground exists from API 16 (JELLY_BEAN); older devices take the
                    // drawable by resource id instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        item_commission_et0.setBackground(background);
                        item_commission_et1.setBackground(background);
                        item_commission_et2.setBackground(background);
                    } else {
                        item_commission_et0.setBackgroundResource(R.drawable.commission_shape);
                        item_commission_et1.setBackgroundResource(R.drawable.commission_shape);
                        item_commission_et2.setBackgroundResource(R.drawable.commission_shape);
                    }
                }else{
                    item_commission_et1.setCursorVisible(false);
                    item_commission_et1.setFocusable(false);
                    item_commission_et0.setFocusableInTouchMode(false);
                    item_commission_et0.setCursorVisible(false);
                    item_commission_et0.setFocusable(false);
                    item_commission_et0.setFocusableInTouchMode(false);
                    item_commission_et2.setCursorVisible(false);
                    item_commission_et2.setFocusable(false);
                    item_commission_et2.setFocusableInTouchMode(false);
                }
                // After any change, the field's text is copied into the item and the item is
                // marked as updated, which is what makes save() include the row.
                item_commission_et0.addTextChangedListener(new TextWatcher() {
                    int l = 0;
                    int location = 0;
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        l = charSequence.length();
                        location = item_commission_et0.getSelectionStart();
                    }
                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        if (!TextUtils.isEmpty(charSequence)) {
                            // Uses the same rejection rule as the unified field: invalid text is
                            // cleared and a toast asks for a new value.
                            if (!CodeUtils.CheckCode(charSequence)) {
                                item_commission_et0.setText("");
                                ToastUtil.showShortToast(context, "请重新输入比例");
                            }
                        }
                    }
                    @Override
                    public void afterTextChanged(Editable editable) {
                        item.setZt_scale(item_commission_et0.getText().toString());
                        item.setUpdate(true);
                    }
                });
                item_commission_et1.addTextChangedListener(new TextWatcher() {
                    int l = 0;
                    int location = 0;
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        l = charSequence.length();
                        location = item_commission_et1.getSelectionStart();
                    }
                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        if (!TextUtils.isEmpty(charSequence)) {
                            if (!CodeUtils.CheckCode(charSequence)) {
                                item_commission_et1.setText("");
                                ToastUtil.showShortToast(context, "请重新输入比例");
                            }
                        }
                    }
                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Same pattern for the middle field, which feeds ps_scale.
                        item.setPs_scale(item_commission_et1.getText().toString());
                        item.setUpdate(true);
                    }
                });
                item_commission_et2.addTextChangedListener(new TextWatcher() {
                    int l = 0;
                    int location = 0;
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        l = charSequence.length();
                        location = item_commission_et2.getSelectionStart();
                    }
                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        if (!TextUtils.isEmpty(charSequence)) {
                            if (!CodeUtils.CheckCode(charSequence)) {
                                item_commission_et2.setText("");
                                ToastUtil.showShortToast(context, "请重新输入比例");
                            }
                        }
                    }
                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Same pattern for the last field, which feeds jf_scale.
                        item.setJf_scale(item_commission_et2.getText().toString());
                        item.setUpdate(true);
                    }
                });
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        activity_commission_rate_recycle_view.setLayoutManager(layoutManager);
        activity_commission_rate_recycle_view.setAdapter(adapter);
        adapter.bindToRecyclerView(activity_commission_rate_recycle_view);
    }

    /**
     * Sets zt_scale and ps_scale of every loaded row to data, leaves jf_scale alone and makes the
     * rows read-only. With "5.0", the first two fields of every row show 5.0.
     */
    private void resetData(String data) {
        for (CommissionRateBean bean : commissionRateBeen) {
            bean.setZt_scale(data);
            bean.setPs_scale(data);
            bean.setEdit(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.title_right_text:
                // Switches saving to per-row mode and unlocks every loaded row for editing.
                type = "2";
                for (int i = 0; i < commissionRateBeen.size(); i++) {
                    commissionRateBeen.get(i).setEdit(true);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.commission_rate_save_btn:
                // type decides which request the save button sends; with any other value it does
                // nothing.
                if ("1".equals(type)) {
                    unifiedScaleSet();
                } else if ("2".equals(type)) {
                    save();
                }
                break;
            case R.id.activity_commission_rate_auto:
                getAllShop(activity_commission_rate_auto.getText().toString(), false);
                break;
            default:
                break;
        }
    }

    /**
     * 修改请求
     */
    private void save() {
        // Only rows from pages already loaded are checked and sent.
        cateScaleBean = new ArrayList<>();
        for (int i = 0; i < commissionRateBeen.size(); i++) {
            // Every loaded row, changed or not, needs all three rates non-empty; otherwise a toast
            // is shown and no request is sent.
            if (commissionRateBeen.get(i).getZt_scale() == null || commissionRateBeen.get(i).getZt_scale().equals("") ||
                    commissionRateBeen.get(i).getPs_scale() == null || commissionRateBeen.get(i).getPs_scale().equals("") ||
                    commissionRateBeen.get(i).getJf_scale() == null || commissionRateBeen.get(i).getJf_scale().equals("")) {
                ToastUtil.showShortToast(context, "请输入OK卖提成比例");
                cateScaleBean.clear();
                return;
            }
            // Rows that were never edited are left out of the request.
            if (commissionRateBeen.get(i).isUpdate()){
                cateScaleBean.add(new CateScaleBean(commissionRateBeen.get(i).getScale_id(), commissionRateBeen.get(i).getZt_scale(), commissionRateBeen.get(i).getJf_scale(), commissionRateBeen.get(i).getPs_scale()));
            }
        }
        // When no row was changed, no request is sent.
        if (cateScaleBean.size() == 0) {
            ToastUtil.showShortToast(context, "您未做任何修改，请修改后再提交");
            return;
        }
        // fastjson turns the list into a JSON array string, which is sent as a single parameter.
        String s = JSON.toJSON(cateScaleBean).toString();
        ManagerService.settingUpMerchantRatio(this, user_id, s, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.showShortToast(CommissionRateActivity.this, "保存失败，请检查网络后重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    ToastUtil.showShortToast(CommissionRateActivity.this, jsonObject.getString("msg"));
                    // The server's message is shown either way, but the screen closes only on
                    // status 200.
                    if (jsonObject.getInt("status") == 200) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 统一设置
     */
    private void unifiedScaleSet() {
        // Sends the field's trimmed text as typed, so "5" goes out as "5" rather than the "5.0"
        // kept in agentPointText, along with the current shopId.
        String s = commission_rate_unified_edt.getText().toString().trim();
        if (s == null || s.equals("")) {
            ToastUtil.showShortToast(context, "请填写提成比例");
            return;
        }
        IdentityService.unifiedScaleSet(context, user_id, shopId, s, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.showShortToast(CommissionRateActivity.this, "保存失败，请检查网络后重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);

                    ToastUtil.showShortToast(CommissionRateActivity.this, jsonObject.getString("msg"));
                    if (jsonObject.getInt("status") == 200) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 店铺扣点比例
     */
    private void obtainBusinessRatio() {
        // Requests the current page of rates for shopId; the same handler serves startup, shop
        // change, refresh and load-more.
        ManagerService.obtainBusinessRatio(this, user_id, shopId, page + "", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Undoes the load-more increment so the failed page is asked for again; page 1
                // stays at 1.
                if (page > 1) {
                    page--;
                }
                // Both indicators are finished because it is unknown whether a refresh or a
                // load-more started the request.
                activity_commission_rate_refresh.finishRefresh();
                activity_commission_rate_refresh.finishLoadMore();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 200) {
                        Gson gson = new Gson();
                        List<CommissionRateBean> commissionRateBeans = gson.fromJson(jsonObject.optString("result"), new TypeToken<List<CommissionRateBean>>() {
                        }.getType());
                        // Page 1 replaces the list and later pages append. For example, page 2
                        // adds its rows after the rows of page 1.
                        if (page == 1) {
                            commissionRateBeen.clear();
                        }
                        commissionRateBeen.addAll(commissionRateBeans);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    activity_commission_rate_refresh.finishRefresh();
                    activity_commission_rate_refresh.finishLoadMore();
                }
            }
        });

    }

    /**
     * 选择店铺Window
     */
    class ShopPopupWindows extends PopupWindow {
        /**
         * Popup listing the shops from shopSwitchBeen. Its constructor creates shopAdapter, so it
         * has to be built before any search result is shown.
         */
        private View mView;

        public ShopPopupWindows(Activity context) {
            super(context);
            mView = LayoutInflater.from(context).inflate(R.layout.popwindow_cata, null);
            mView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            RecyclerView popwindow_shop = (RecyclerView) mView.findViewById(R.id.popwindow_shop);
            shopAdapter = new ShopAdapter(shopSwitchBeen);
            popwindow_shop.setLayoutManager(new LinearLayoutManager(CommissionRateActivity.this));
            popwindow_shop.setAdapter(shopAdapter);
            shopAdapter.bindToRecyclerView(popwindow_shop);
            shopAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    ShopSwitchBean shopSwitchBean = shopSwitchBeen.get(position);
                    // The empty-id placeholder from getAllShop cannot be chosen.
                    if (!"".equals(shopSwitchBean.getShop_id())) {
                        // Setting the flag keeps the setText below from starting a new shop
                        // search.
                        first = true;
                        activity_commission_rate_auto.setText(shopSwitchBean.getName());
                        shopId = shopSwitchBean.getShop_id();
                        shopPopupWindows.dismiss();
                        // Resetting to page 1 makes the new shop's rates replace the old rows
                        // instead of being appended.
                        page = 1;
                        obtainBusinessRatio();
                        hintKeyboard();
                    }
                }
            });

            context.getWindowManager().getDefaultDisplay().getHeight();
            // 设置弹出窗体的View
            this.setContentView(mView);
            // 设置弹出窗体的宽
            this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置弹出窗体的高
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 弹出窗体不获取焦点，点击外部可关闭
            this.setFocusable(false);
            this.setOutsideTouchable(true);
            this.setAnimationStyle(R.style.Animation);
            // 设置弹出窗体的半透明背景
            this.setBackgroundDrawable(new ColorDrawable(0xB0000000));

        }
    }

    /**
     * Hides the soft keyboard of whatever view has focus; it is called after a shop is picked from
     * the popup and does nothing when no view has focus.
     */
    private void hintKeyboard() {
        // 拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null) {
            // 拿到view的token 不为空
            if (getCurrentFocus().getWindowToken() != null) {
                // 表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
