/*
 * Lists the shop's sub-accounts in a RecyclerView and lets the user delete selected ones in an
 * edit mode. getList fetches the list for the "shopId" intent extra and refills childAccounts in
 * place. That list is the same instance the adapter holds, so the adapter only needs to be
 * notified. The title's right text switches between normal and edit mode. Edit mode hides the add
 * button, shows the select-all/delete bar and sets the static isShow flag. The list reloads when
 * an EventBus event tagged "getListData" arrives, which ChildAccountRelevanceActivity posts after
 * a successful link.
 */
package com.pelmevia.seller.activity.homepage.childaccount;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter.childaccount.ChildAccountManagermentAdapter;
import com.pelmevia.seller.business.ShopService;
import com.pelmevia.seller.entitys.ChildAccount;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

public class ChildAccountManagementActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text, title_right_text;
    private ImageView title_back_img;
    private RecyclerView activity_child_account_management_recycleview;
    private Button activity_child_account_management_add_btn;
    private RelativeLayout activity_child_account_management_rl;
    private CheckBox activity_child_account_management_all;
    private TextView activity_child_account_management_del;
    /**
     * When true, unchecking the select-all box keeps the per-row selections instead of clearing
     * them. all() sets it, and the next check of the box resets it.
     */
    private boolean suppressDeselectAll;
    private ChildAccountManagermentAdapter adapter;
    /**
     * Handed to the adapter in initView, so it must only be cleared and refilled, never replaced.
     */
    private List<ChildAccount> childAccounts = new ArrayList<>();
    /**
     * True while edit mode is on. Being static, it outlives this activity instance, which is why
     * initData resets it.
     */
    public static boolean isShow;
    private String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first because initData and initListener use the views and the adapter
        // it creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_account_management);
        initView();

        initData();

        initListener();
    }

    /**
     * Runs when an EventBus event with this tag is posted. The string payload is ignored, and the
     * list is simply reloaded.
     */
    @Subscriber(tag = "getListData")
    public void getListData(String s) {
        getList();
    }

    private void initListener() {
        activity_child_account_management_add_btn.setOnClickListener(this);
        title_back_img.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        activity_child_account_management_del.setOnClickListener(this);
        activity_child_account_management_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking the box marks every row selected. For 3 rows, all 3 become selected and
                // the adapter redraws.
                if (b) {
                    suppressDeselectAll = false;
                    for (int i = 0; i < childAccounts.size(); i++) {
                        childAccounts.get(i).setSeletct(true);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A user uncheck clears every row. An uncheck from all() skips this, so the
                    // other rows keep their selection.
                    if (!suppressDeselectAll) {
                        for (int i = 0; i < childAccounts.size(); i++) {
                            childAccounts.get(i).setSeletct(false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void initData() {
        shopId = getIntent().getStringExtra("shopId");
        title_right_text.setText("编辑");
        activity_child_account_management_rl.setVisibility(View.GONE);
        activity_child_account_management_add_btn.setVisibility(View.VISIBLE);
        // Resets the shared static flag left over from any earlier instance.
        isShow = false;
        getList();
    }

    public void refresh() {
        getList();
    }

    /**
     * Raising the flag before setChecked(false) matters because the change listener runs
     * synchronously. With rows A, B, C all selected and C deselected, A and B stay selected while
     * the box unchecks.
     */
    public void all() {
        suppressDeselectAll = true;
        activity_child_account_management_all.setChecked(false);
    }

    /**
     * The local flag really means "some row is unselected". The box is checked only when every row
     * is selected. On an empty list the loop finds nothing, so the box gets checked.
     */
    public void cancel() {
        boolean isSeletct = false;
        for (int i = 0; i < childAccounts.size(); i++) {
            if (!childAccounts.get(i).isSeletct()) {
                isSeletct = true;
            }
        }
        if (!isSeletct) {
            activity_child_account_management_all.setChecked(true);
        }
    }

    /**
     * A failed request is ignored and the current list stays. A non-200 status or a JSON error
     * also leaves the list unchanged.
     */
    private void getList() {
        ShopService.subaccount_list(this,  shopId, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject j = new JSONObject(s);
                    int status = j.getInt("status");
                    if (status == 200) {
                        Gson gson = new Gson();
                        // A missing "result" gives an empty string, and Gson returns null for it,
                        // which the null check below covers.
                        List<ChildAccount> listdata = gson.fromJson(j.optString("result"), new TypeToken<List<ChildAccount>>() {
                        }.getType());
                        // Clear and refill in place so the adapter's reference stays valid. A null
                        // result leaves the list empty.
                        childAccounts.clear();
                        if (listdata != null) {
                            childAccounts.addAll(listdata);
                        }
                        // With no rows left there is nothing to edit, so edit mode is forced off.
                        // This matters for example after deleting every account.
                        if (childAccounts.size() == 0) {
                            title_right_text.setText("编辑");
                            activity_child_account_management_rl.setVisibility(View.GONE);
                            activity_child_account_management_add_btn.setVisibility(View.VISIBLE);
                            isShow = false;
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        // The title depends on the logged-in user's identity string; "shop" gets a different
        // title.
        if("shop".equals(SharedPreferencesUtil.getLoginUserInfoBean(context).getIdentity())){
            title_center_text.setText("店员管理");
        }else {
            title_center_text.setText("子账号管理");
        }
        title_right_text.setText("编辑");
        title_right_text.setTextSize(15);
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        title_right_text.setVisibility(View.VISIBLE);
        activity_child_account_management_recycleview = (RecyclerView) findViewById(R.id.activity_child_account_management_recycleview);
        activity_child_account_management_add_btn = (Button) findViewById(R.id.activity_child_account_management_add_btn);
        activity_child_account_management_rl = (RelativeLayout) findViewById(R.id.activity_child_account_management_rl);
        activity_child_account_management_all = (CheckBox) findViewById(R.id.activity_child_account_management_all);
        activity_child_account_management_del = (TextView) findViewById(R.id.activity_child_account_management_del);
        adapter = new ChildAccountManagermentAdapter(childAccounts, this);
        LinearLayoutManager l = new LinearLayoutManager(this);
        activity_child_account_management_recycleview.setLayoutManager(l);
        activity_child_account_management_recycleview.setAdapter(adapter);
        adapter.bindToRecyclerView(activity_child_account_management_recycleview);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_child_account_management_add_btn:
                Intent intent = new Intent(this, ChildAccountRelevanceActivity.class);
                intent.putExtra("shopId", shopId);
                startActivity(intent);
                break;
            case R.id.title_back_img:
                finish();
                break;
            case R.id.title_right_text:
                // The button's current text is the mode state, so the texts set here and in
                // initData/getList must match this comparison.
                if ("编辑".equals(title_right_text.getText().toString())) {
                    title_right_text.setText("完成");
                    activity_child_account_management_add_btn.setVisibility(View.GONE);
                    activity_child_account_management_rl.setVisibility(View.VISIBLE);
                    isShow = true;
                    adapter.notifyDataSetChanged();
                } else {
                    title_right_text.setText("编辑");
                    activity_child_account_management_rl.setVisibility(View.GONE);
                    activity_child_account_management_add_btn.setVisibility(View.VISIBLE);
                    isShow = false;
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.activity_child_account_management_del:
                delete();
                break;
        }
    }

    /**
     * Joins the sub_id of each selected row with commas. For example, selected ids 5 and 9 give
     * "5,9" once the trailing comma is dropped.
     */
    private void delete() {
        StringBuilder builder = new StringBuilder();
        builder.delete(0, builder.length());
        for (int i = 0; i < childAccounts.size(); i++) {
            if (childAccounts.get(i).isSeletct()) {
                builder.append(childAccounts.get(i).getSub_id() + ",");
            }
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        // With nothing selected, the user gets a toast and no request is sent.
        if (TextUtils.isEmpty(builder.toString())) {
            ToastUtil.showShortToast(this, "请选择要删除的子账号");
            return;
        }
        showProgressDialog("加载中");
        ShopService.subaccount_del(this,  shopId, builder.toString(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject j = new JSONObject(s);
                    int status = j.getInt("status");
                    // Only status 200 reloads the list. The server's msg is toasted for any
                    // status.
                    if (status == 200) {
                        getList();
                    }
                    ToastUtil.showShortToast(ChildAccountManagementActivity.this,j.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // finally dismisses the dialog even if "status" or "msg" is missing and a
                    // JSONException is thrown.
                    dismissProgressDialog();
                }
            }
        });
    }
}
