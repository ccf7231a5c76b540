/*
 * Shows the shop's home-page carousel advertising records as a paged list with pull-to-refresh and
 * load-more. After building the views it reads the logged-in ids, loads page 1, and then attaches
 * the refresh and load-more listeners. getList asks get_banner_list for the current page. A
 * successful response with status 200 replaces the shared list when page is 1, or extends it
 * otherwise, and the adapter is notified. The refresh and load-more indicators are stopped after
 * every response.
 */
package com.pelmevia.seller.activity.homepage.advertising;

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
import com.scwang.smartrefresh.layout.api.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter.homepage.HomePageRecordAdapter;
import com.pelmevia.seller.business.ShopActivityService;
import com.pelmevia.seller.entitys.HomePageRecordBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.RecycleViewDivider;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告记录
 */

public class HomepageAdvertisingRecordActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_center_text;//中心文字
    private ImageView title_back_img;//返回按钮
    private RecyclerView activity_record_recycleview;
    private SmartRefreshLayout activity_record_refresh;
    private HomePageRecordAdapter activityRecordAdapter;
    /**
     * Shared with the adapter from initView onward; it is only cleared and appended to, never
     * reassigned, so notifyDataSetChanged reflects the changes.
     */
    private List<HomePageRecordBean> shopActivityListsBeen = new ArrayList<>();
    /**
     * Page for the next request, starting at 1; refresh resets it, load-more adds one first, and
     * failure can take that step back.
     */
    private int page = 1;
    private String shop_id, user_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        // Must precede initData, since the callbacks of the first request touch the adapter and
        // refresh layout set up here.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_record_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the response replace the list instead of extending it.
                page = 1;
                getList();
            }
        });
        activity_record_refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before loading, so page 3 is requested after page 2 was shown.
                page++;
                getList();
            }
        });
    }


    private void initData() {
        //取出登录用户的店铺id和用户id
        shop_id = LoginUserInfoUtil.getLoginUserInfoBean(this).getShop_id();
        // Only shop_id and page are passed to get_banner_list here.
        user_id = LoginUserInfoUtil.getLoginUserInfoBean(this).getUser().getUser_id();
        getList();

    }

    private void getList() {
        // Carousel ad records for this shop; the page is turned into text, e.g. 3 becomes "3".
        ShopActivityService.get_banner_list(this, shop_id, page + "", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // A failed load-more keeps its page so the next attempt asks for it again.
                if (page > 1) {
                    // E.g. a failed request for page 4 sets page to 3, and page 1 stays 1.
                    page--;
                }
                // Both indicators are stopped because this handler serves refresh and load-more
                // alike.
                activity_record_refresh.finishRefresh();
                activity_record_refresh.finishLoadMore();
            }

            @Override
            public void onSuccess(int mStatusCode, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Rows change only for status 200; other statuses leave them but still reach
                    // finally.
                    if (jsonObject.optInt("status") == 200) {
                        // The result field is read as a JSON array of home-page record beans.
                        List<HomePageRecordBean> shopActivityListsBeens = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<HomePageRecordBean>>() {
                        }.getType());
                        // Page 1 clears the old rows so the list starts over.
                        if(page==1){
                            shopActivityListsBeen.clear();
                        }
                        // Gson yields null when there is nothing to parse, and no rows are added
                        // then.
                        if (shopActivityListsBeens != null) {
                            shopActivityListsBeen.addAll(shopActivityListsBeens);
                        }
                        activityRecordAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // An unparsable body is only printed; the rows shown stay as they were.
                    e.printStackTrace();
                }finally {
                    // Runs after a parse failure too, so a bad body still closes the animation.
                    activity_record_refresh.finishRefresh();
                    activity_record_refresh.finishLoadMore();
                }
            }
        });

    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("广告记录");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        activity_record_recycleview = (RecyclerView) findViewById(R.id.activity_record_recycleview);
        activity_record_refresh = (SmartRefreshLayout) findViewById(R.id.activity_record_refresh);
        activityRecordAdapter = new HomePageRecordAdapter(shopActivityListsBeen);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        activity_record_recycleview.setLayoutManager(layoutManager);
        activity_record_recycleview.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.cart_goods_divider_shape));
        activity_record_recycleview.setAdapter(activityRecordAdapter);
        activityRecordAdapter.bindToRecyclerView(activity_record_recycleview);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if onCreate stopped before initView; otherwise the adapter's timers are
        // cancelled when the screen goes away.
        if (activityRecordAdapter != null) {
            activityRecordAdapter.cancelAllTimers();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_img:
                finish();
                break;
        }
    }

}
