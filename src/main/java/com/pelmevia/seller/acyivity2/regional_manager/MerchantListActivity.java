/*
 * Shows a paged, pull-to-refresh list of server rows for one circle, parsed with Gson, and serves
 * as the template its subclass reuses. onCreate reads "circle_id". initView picks the layout and
 * calls show, which binds the views and stores the row list, its element type and the adapter.
 * initListener then wires the back button and the refresh layout, and shopSales fetches page 1.
 * That order matters, because title_back_img and srl exist only after show has run. Subclasses
 * override initView and request, and the paging logic in shopSales stays shared.
 */
package com.pelmevia.seller.acyivity2.regional_manager;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter2.MerchantListAdapter;
import com.pelmevia.seller.business.IdentityService;
import com.pelmevia.seller.entitys2.ShopBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家列表：一个商圈（"circle_id"）下的商家和销售额。MerchantSalesActivity 只换布局、标题、接口和条目。
 */
public class MerchantListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView title_back_img;
    private SmartRefreshLayout srl;
    /**
     * Wildcard types let show take any row type; this class only ever calls notifyDataSetChanged
     * on it.
     */
    private BaseQuickAdapter<?, ?> adapter;
    /**
     * 交给 adapter 的同一个列表，只在原处清空和追加；每页按 rowType 解析。
     */
    private List<Object> rows;
    /**
     * Gson element type for one page, such as List<ShopBean>. It must describe what rows and the
     * adapter hold, because parsed pages are added straight into rows.
     */
    private Type rowType;
    private String circle_id;
    /**
     * 从 1 开始的页码。刷新回到 1，加载更多先加一再请求。
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        circle_id = getIntent().getStringExtra("circle_id");
        initView();
        initListener();
        shopSales();
    }

    protected void initView() {
        setContentView(R.layout.activity_merchant_list);
        List<ShopBean> shopList = new ArrayList<>();
        // The same shopList instance goes both to show and to the adapter, so filling rows later
        // fills the adapter's data.
        show("商家列表", R.id.merchant_list_srl, R.id.merchant_list_rv, shopList, new TypeToken<List<ShopBean>>() {
        }.getType(), new MerchantListAdapter(shopList));
    }

    @SuppressWarnings("unchecked")
    protected <T> void show(String title, @IdRes int srlId, @IdRes int rvId, List<T> rows, Type rowType, BaseQuickAdapter<T, ?> adapter) {
        ((TextView) findViewById(R.id.title_center_text)).setText(title);
        title_back_img = findViewById(R.id.title_back_img);
        title_back_img.setVisibility(View.VISIBLE);
        srl = findViewById(srlId);
        RecyclerView rv = findViewById(rvId);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // The unchecked cast holds only because the caller passes rowType and adapter with the
        // same T. A mismatched type would put the wrong objects into the adapter's list.
        this.rows = (List<Object>) rows;
        this.rowType = rowType;
        this.adapter = adapter;
    }

    /**
     * Subclasses override this hook to call another endpoint with the same arguments; the page
     * number arrives as a decimal string.
     */
    protected void request(String user_id, String circle_id, String page, TextHttpResponseHandler handler) {
        IdentityService.shopSales(context, user_id, circle_id, page, handler);
    }

    private void shopSales() {
        // Assumes a logged-in user; the login info is read again for every request.
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        request(user_id, circle_id, page + "", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.optInt("status") == 200) {
                        // Gson returns null for an empty result string, so a null list is handled
                        // below.
                        List<Object> list = new Gson().fromJson(jsonObject.optString("result"), rowType);
                        // 第 1 页替换列表，之后的页接在后面；空页把页码退回去
                        if (page == 1) {
                            rows.clear();
                        } else if (list == null || list.size() == 0) {
                            // Example: a load-more raised page to 3 and the server returns an
                            // empty page. Page drops back to 2, so the next load-more asks for 3
                            // again.
                            page--;
                        }
                        if (list != null) {
                            rows.addAll(list);
                        }
                    } else {
                        // A status other than 200 also undoes the load-more increment. On page 1
                        // nothing changes, and the old rows stay.
                        if (page != 1) {
                            page--;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // finally runs even after a parse error, so both spinners always stop and the
                    // list is redrawn.
                    srl.finishRefresh();
                    srl.finishLoadMore();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On a network failure only the spinners stop and the page rolls back; the list is
                // not redrawn.
                if (page != 1) {
                    page--;
                }
                srl.finishRefresh();
                srl.finishLoadMore();
            }
        });
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request, so the callbacks must undo it when the
                // page fails or comes back empty.
                page++;
                shopSales();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                shopSales();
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
