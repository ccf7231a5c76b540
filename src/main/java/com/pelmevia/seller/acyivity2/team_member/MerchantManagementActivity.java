/*
 * Shows the logged-in user's managed shops in a paged list with pull-to-refresh and load-more. The
 * page field is shared state: refresh resets it to 1 and load-more increments it before calling
 * shopManage. The response handler replaces the list on page 1 and appends on later pages. When a
 * later page comes back empty, returns a non-200 status or fails, page is stepped back so the next
 * load-more asks for the same page again. Both refresh and load-more indicators are stopped after
 * every reply or failure.
 */
package com.pelmevia.seller.acyivity2.team_member;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter2.MerchantManagementAdapter;
import com.pelmevia.seller.business.IdentityService;
import com.pelmevia.seller.entitys2.ShopManageBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家管理
 */
public class MerchantManagementActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private ImageView title_back_img;
    private RecyclerView merchant_management_rv;
    private SmartRefreshLayout merchant_management_srl;

    private MerchantManagementAdapter managementAdapter;
    /**
     * Shared with MerchantManagementAdapter by reference, so it is cleared and appended in place,
     * never reassigned.
     */
    private List<ShopManageBean> shopManageList = new ArrayList<>();
    /**
     * Page numbers start at 1 and are sent as a string. Page 1 means a full reload, and any higher
     * page means an append.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_management);
        initView();
        initListener();
    }

    private void initView() {
        title_center_text = findViewById(R.id.title_center_text);
        title_back_img = findViewById(R.id.title_back_img);
        title_center_text.setText("商家管理");
        title_back_img.setVisibility(View.VISIBLE);

        merchant_management_srl = findViewById(R.id.merchant_management_srl);
        merchant_management_rv = findViewById(R.id.merchant_management_rv);

        merchant_management_rv.setLayoutManager(new LinearLayoutManager(this));
        managementAdapter = new MerchantManagementAdapter(shopManageList, this);
        merchant_management_rv.setAdapter(managementAdapter);

        // The first load uses the initial page of 1, so the list is replaced rather than appended.
        shopManage();
    }

    private void shopManage() {
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        IdentityService.shopManage(context, user_id, page + "", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    int status = jsonObject.optInt("status");
                    if (status == 200) {
                        // optString returns "" when "result" is missing, and Gson parses that to
                        // null, which the branches below treat like an empty page.
                        List<ShopManageBean> list = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<ShopManageBean>>() {
                        }.getType());
                        // Worked case: load-more moves page from 2 to 3. If page 3 returns an
                        // empty list, page goes back to 2 and nothing is appended, so the next
                        // load-more requests page 3 again.
                        if (page == 1) {
                            shopManageList.clear();
                        } else if (list == null || list.size() == 0) {
                            page--;
                        }
                        if (list != null) {
                            shopManageList.addAll(list);
                        }
                        managementAdapter.notifyDataSetChanged();
                    } else {
                        // A non-200 status on a later page rolls page back the same way. On page 1
                        // there is nothing to roll back to.
                        if (page != 1) {
                            page--;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    merchant_management_srl.finishRefresh();
                    merchant_management_srl.finishLoadMore();
                    managementAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On network failure the list is left untouched and page is restored, except on
                // page 1, which stays 1.
                if (page != 1) {
                    page--;
                }
                merchant_management_srl.finishRefresh();
                merchant_management_srl.finishLoadMore();
                ToastUtil.showShortToast(context, "网络请求失败");
            }
        });
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);

        merchant_management_srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is incremented before the request, so the handler sees the requested page
                // and rolls it back itself if that page yields nothing.
                page++;
                shopManage();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1, which makes the handler clear the list before
                // adding the fresh results.
                page = 1;
                shopManage();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
        }
    }
}
