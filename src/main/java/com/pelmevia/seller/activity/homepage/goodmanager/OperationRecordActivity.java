/*
 * Shows the logged-in user's shop operation records as a paged list with pull-to-refresh and
 * load-more. onCreate builds the views, requests the first page, then attaches listeners. Refresh
 * resets the shared page counter to 1 and load-more increments it, and both call initData.
 * initData fetches that page and either replaces the shared list (page 1) or appends to it, and
 * the adapter reads that list. A failed load-more rolls the counter back so the same page is asked
 * for again, and both loading indicators are stopped after any response.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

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
import com.pelmevia.seller.adapter.homepage.OperationRecordAdapter;
import com.pelmevia.seller.business.ShopGoodsService;
import com.pelmevia.seller.entitys.OperationRecordBean;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页-操作记录
 */
public class OperationRecordActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private ImageView title_back_img;//返回


    private OperationRecordAdapter operationRecordAdapter;
    /**
     * The adapter gets this list in initView, and it is only ever changed in place, never
     * reassigned, so the adapter always shows its current contents.
     */
    private List<OperationRecordBean> operationRecordBeen = new ArrayList<>();
    private RecyclerView activity_operation_record_rv;
    /**
     * One-based page number shared by the two refresh listeners and initData; it is sent to the
     * server as a string.
     */
    private int page = 1;
    private SmartRefreshLayout activity_operation_record_refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation_record);
        // initView must run before initData, because the response callback uses the adapter and
        // the refresh layout that initView assigns.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);

        activity_operation_record_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 makes the response clear the list before adding, so a
                // refresh replaces the contents instead of appending.
                page = 1;
                initData();
            }
        });

        activity_operation_record_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request, so after pages 1 and 2 have loaded the next
                // load-more asks for page 3. onFailure undoes this if the request fails.
                page++;
                initData();
            }
        });

    }

    private void initData() {
        // The shop id is read again from stored login info on every request, not cached in a
        // field.
        String shop_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getShop_id();

        ShopGoodsService.operationRecord(this, shop_id, page + "", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject object = new JSONObject(responseString);
                    // getInt throws if "status" is absent, which ends up in the catch below. A
                    // status other than 200 leaves the list and page counter as they are.
                    if (object.getInt("status") == 200) {
                        // If "result" is missing, optString gives an empty string, and Gson
                        // returns null for empty input; the null check below handles that.
                        List<OperationRecordBean> operationRecordList = new Gson().fromJson(object.optString("result"), new TypeToken<List<OperationRecordBean>>() {
                        }.getType());
                        // Only the first page clears old rows, so a refresh replaces the list
                        // while later pages add to the end.
                        if (page == 1) {
                            operationRecordBeen.clear();
                        }
                        if (operationRecordList != null) {
                            operationRecordBeen.addAll(operationRecordList);
                        }
                        operationRecordAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The same callback serves both refresh and load-more, so both indicators are
                    // stopped in finally, even after a parse error.
                    activity_operation_record_refresh.finishRefresh();
                    activity_operation_record_refresh.finishLoadMore();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Rolls back the increment from load-more. For example, if page 3 fails the
                // counter returns to 2 and the next load-more asks for 3 again. Page 1 is never
                // lowered below 1.
                if (page > 1) {
                    page--;
                }
                activity_operation_record_refresh.finishRefresh();
                activity_operation_record_refresh.finishLoadMore();

            }
        });
    }

    private void initView() {
        title_center_text = findViewById(R.id.title_center_text);
        title_back_img = findViewById(R.id.title_back_img);
        title_center_text.setText("操作记录");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);

        activity_operation_record_rv = findViewById(R.id.activity_operation_record_rv);
        activity_operation_record_refresh = findViewById(R.id.activity_operation_record_refresh);
        operationRecordAdapter = new OperationRecordAdapter(operationRecordBeen);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        activity_operation_record_rv.setLayoutManager(layoutManager);
        activity_operation_record_rv.setAdapter(operationRecordAdapter);
        operationRecordAdapter.bindToRecyclerView(activity_operation_record_rv);
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
        }
    }
}
