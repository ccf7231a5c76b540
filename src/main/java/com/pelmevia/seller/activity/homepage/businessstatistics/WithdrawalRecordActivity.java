/*
 * Shows the logged-in seller's withdrawal records as a paged list with pull-to-refresh and
 * load-more. onCreate builds the views, then initData reads the user and shop ids and requests
 * page 1 through getList. Later, the refresh and load-more listeners reset or advance
 * currentPageNumber before calling getList again. Each successful response either replaces (page
 * 1) or extends the shared withdrawalsBean list. The adapter holds that list by reference, so
 * notifying the adapter is enough to redraw it.
 */
package com.pelmevia.seller.activity.homepage.businessstatistics;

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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter.homepage.WithdrawalsListRVAdapter;
import com.pelmevia.seller.business.ShopCashService;
import com.pelmevia.seller.entitys.WithdrawalsBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.view.Divider;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//提现记录页面
public class WithdrawalRecordActivity extends BaseActivity implements View.OnClickListener {

    private ImageView title_back_img;
    private TextView title_center_text;
    private SmartRefreshLayout activity_withdrawal_record_refresh;
    private RecyclerView activity_withdrawal_record_rv;
    private String user_id;
    private String shop_id;
    /**
     * Page that the next getList call requests; it starts at 1, is reset to 1 on pull-to-refresh
     * and is incremented before each load-more.
     */
    private int currentPageNumber = 1;
    private WithdrawalsListRVAdapter withdrawalsListRVAdapter;
    /**
     * Backing list handed to the adapter once in initView; it is changed in place rather than
     * replaced so the adapter keeps seeing the same object.
     */
    private List<WithdrawalsBean.DetailedBean> withdrawalsBean = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_record);
        initView();
        // initView must run before initData, because getList's callbacks use the refresh layout
        // and adapter that initView creates.
        initData();
        initListener();
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);

        title_center_text.setText("提现记录");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);

        activity_withdrawal_record_refresh = (SmartRefreshLayout) findViewById(R.id.activity_withdrawal_record_refresh);
        activity_withdrawal_record_rv = (RecyclerView) findViewById(R.id.activity_withdrawal_record_rv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setSmoothScrollbarEnabled(true);
        withdrawalsListRVAdapter = new WithdrawalsListRVAdapter(context, withdrawalsBean);

        activity_withdrawal_record_rv.addItemDecoration(new Divider(context, R.drawable.divider_post_recycler_1dp_line));
        activity_withdrawal_record_rv.setLayoutManager(layoutManager);
        activity_withdrawal_record_rv.setHasFixedSize(true);
        activity_withdrawal_record_rv.setNestedScrollingEnabled(false);
        activity_withdrawal_record_rv.setAdapter(withdrawalsListRVAdapter);
    }

    private void initData() {
        // Ids are read once here and reused for every page request, including later refreshes and
        // load-mores.
        user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        shop_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getShop_id();
        getList();
    }

    private void getList() {
        // The page number is sent as a string, and the reply arrives on this handler's callbacks
        // rather than as a return value.
        ShopCashService.lists(this, shop_id, user_id, currentPageNumber + "", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Both finish calls are made because the request may have come from either
                // gesture; passing false marks the gesture as failed.
                activity_withdrawal_record_refresh.finishRefresh(false);
                activity_withdrawal_record_refresh.finishLoadMore(false);
                // Undo the load-more increment so the next pull-up retries the same page; for
                // example, page 3 failing leaves currentPageNumber at 2, and the next load-more
                // asks for 3 again. Page 1 is never lowered.
                if (currentPageNumber > 1) {
                    currentPageNumber--;
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only status 200 changes the list; any other status leaves the shown rows as
                    // they were.
                    if (jsonObject.optInt("status") == 200) {
                        WithdrawalsBean bean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<WithdrawalsBean>() {
                        }.getType());
                        // Page 1 replaces the list and later pages append to it, so a refresh
                        // after loading pages 1 to 3 clears all rows before adding the new first
                        // page.
                        if (currentPageNumber == 1) {
                            withdrawalsBean.clear();
                        }
                        // A null result or null list still reaches notifyDataSetChanged, so a
                        // cleared page 1 with no rows shows as empty.
                        if (bean != null && bean.getLists() != null) {
                            withdrawalsBean.addAll(bean.getLists());
                        }
                        withdrawalsListRVAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether parsing succeeded or threw, so the refresh or load-more spinner
                    // stops on every received response.
                    activity_withdrawal_record_refresh.finishRefresh();
                    activity_withdrawal_record_refresh.finishLoadMore();
                }
            }
        });
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_withdrawal_record_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the response clear and replace the list instead of
                // appending to it.
                currentPageNumber = 1;
                getList();
            }
        });
        activity_withdrawal_record_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                currentPageNumber++;
                getList();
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
