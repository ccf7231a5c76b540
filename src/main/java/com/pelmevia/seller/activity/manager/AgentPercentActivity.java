/*
 * Shows a paged list of shops with their point ratios and lets the user set one unified ratio for
 * all of them, edit single shops, search by store name, and save the changes. The list is shared
 * with the adapter, so every load or edit changes it in place and then calls notifyDataSetChanged.
 * Loading goes through getRequestData for the full list or searchAgentStore when storeName is set,
 * and both use the shared page counter. submit sends only rows flagged as edited, plus the unified
 * value if one was confirmed.
 */
package com.pelmevia.seller.activity.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelmevia.common.entity.v3.Result;
import com.pelmevia.common.entity.v3.agent.AgentPointBean;
import com.pelmevia.common.entity.v3.agent.AgentShopBean;
import com.pelmevia.common.net.BaseSubscriber;
import com.pelmevia.common.net.ExceptionHandle;
import com.pelmevia.common.net.RestHelper;
import com.pelmevia.common.net.RetrofitClient;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.acyivity2.team_member.BuckleRatioActivity;
import com.pelmevia.seller.adapter2.AgentPercentAdapter;
import com.pelmevia.seller.entitys.UserBean;
import com.pelmevia.seller.utils.EditTextUtil;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 经理扣点比例页面
 */
public class AgentPercentActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleCenterText, titleRightText;
    private ImageView titleBackImg;
    private EditText activityCommissionRateAuto, commissionRateUnifiedEdit;
    private RecyclerView activityCommissionRateRecycleView;
    /**
     * The same list object is handed to the adapter, so rows must be changed in this list and
     * never replaced by a new one.
     */
    private List<AgentShopBean> list = new ArrayList<>();
    private AgentPercentAdapter adapter;
    private TextView tvSave;
    private SmartRefreshLayout activityCommissionRateRefresh;
    /**
     * Page number for the next request. It is reset to 1 on refresh or a new search and rolled
     * back when a load fails.
     */
    private int page = 1;
    /**
     * Shop category sent with every request. It is set in getRequestData and otherwise keeps its
     * last value, starting at 0.
     */
    private int type = 0;
    /**
     * Upper limit for the unified ratio. It is read from max_proportion only when page 1 loads.
     */
    private Double maxPoint = 0.0;
    /**
     * Unified ratio confirmed with Done. An empty value means no unified change is sent in submit.
     */
    private String agentPointText = "";
    /**
     * Store name last searched for. When empty, loads use the full-list endpoint instead of the
     * search endpoint.
     */
    private String storeName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_percent);
        findView();
        initView();
    }

    private void findView() {
        titleCenterText = findViewById(R.id.title_center_text);
        titleRightText = findViewById(R.id.title_right_text);
        titleBackImg = findViewById(R.id.title_back_img);
        titleCenterText.setText("扣点比例");
        titleRightText.setText("个别调整");
        titleRightText.setBackgroundResource(R.drawable.title_right_text_bg_shape);
        titleRightText.setVisibility(View.VISIBLE);
        titleCenterText.setVisibility(View.VISIBLE);
        titleBackImg.setVisibility(View.VISIBLE);
        activityCommissionRateAuto = findViewById(R.id.activity_commission_rate_auto);
        commissionRateUnifiedEdit = findViewById(R.id.commission_rate_unified_edt);
        activityCommissionRateRecycleView = findViewById(R.id.activity_commission_rate_recycle_view);
        activityCommissionRateRefresh = findViewById(R.id.activity_commission_rate_refresh);
        tvSave = findViewById(R.id.tv_save);
    }

    private void initView() {
        titleBackImg.setOnClickListener(this);
        titleRightText.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        EditTextUtil.losePoint(context, activityCommissionRateAuto);
        EditTextUtil.losePoint(context, commissionRateUnifiedEdit);
        adapter = new AgentPercentAdapter(list, this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Opens the per-shop ratio screen for the tapped row. It takes id and name from
                // list by position, which matches the adapter because both use the same list.
                Intent intent = new Intent(AgentPercentActivity.this, BuckleRatioActivity.class);
                intent.putExtra("shop_id", list.get(i).getShop_id());
                intent.putExtra("shop_name", list.get(i).getShop_name());
                startActivity(intent);
            }
        });
        activityCommissionRateRecycleView.setLayoutManager(new LinearLayoutManager(context));
        activityCommissionRateRecycleView.setAdapter(adapter);
        activityCommissionRateAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTextUtil.searchPoint(context, activityCommissionRateAuto);
            }
        });
        commissionRateUnifiedEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTextUtil.searchPoint(context, commissionRateUnifiedEdit);
                String s = commissionRateUnifiedEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(s)) {
                    // Moves the cursor to the end of the existing text so typing appends rather
                    // than inserting at the tap point.
                    commissionRateUnifiedEdit.setSelection(s.length());
                }
            }
        });
        activityCommissionRateRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh starts over at page 1 and keeps any active search. Page 1 clears
                // the list in the success handlers.
                page = 1;
                if (TextUtils.isEmpty(storeName))
                    getRequestData();
                else
                    searchAgentStore();
            }
        });
        activityCommissionRateRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances the page before the request. If the request fails, onError steps it
                // back, so a failed page 3 is asked for again on the next pull.
                page++;
                if (TextUtils.isEmpty(storeName))
                    getRequestData();
                else
                    searchAgentStore();
            }
        });
        commissionRateUnifiedEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // A lone "." or an empty field is rejected before parsing. Returning false
                    // reports the action as not handled.
                    if (commissionRateUnifiedEdit.getText().toString().trim().equals(".")
                            || TextUtils.isEmpty(commissionRateUnifiedEdit.getText().toString().trim())) {
                        ToastUtil.showShortToast(context, "请输入正确的扣点比例");
                        return false;
                    }
                    double price = Double.parseDouble(commissionRateUnifiedEdit.getText().toString().trim());
                    // Values above the server limit are refused. For example, with maxPoint 5.0,
                    // entering 6 shows the error, while 3 is accepted.
                    if (price > maxPoint) {
                        ToastUtil.showShortToast(context, "当前扣点比例超过最大扣点比例");
                        return false;
                    }
                    closeKeyWord();
                    // The parsed double is stored as text, so an entry of 3 becomes "3.0" in
                    // agentPointText and in every row.
                    agentPointText = price + "";
                    resetData(agentPointText);
                    return true;
                }
                return false;
            }
        });
        activityCommissionRateAuto.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // An empty field is refused only if no search is active. Clearing the field
                    // after searching "abc" sets storeName to "" and loads the full list again.
                    if (activityCommissionRateAuto.getText().toString().trim().equals("") && storeName.equals("")) {
                        ToastUtil.showShortToast(context, "请输入商家店铺名称");
                        return false;
                    }
                    page = 1;
                    storeName = activityCommissionRateAuto.getText().toString().trim();
                    closeKeyWord();
                    if (TextUtils.isEmpty(storeName)) {
                        showProgressDialog("");
                        getRequestData();
                    } else {
                        showProgressDialog("");
                        searchAgentStore();
                    }
                    return true;
                }
                return false;
            }
        });
        // The first load runs here, which also sets type before any search can use it.
        showProgressDialog("");
        getRequestData();
    }

    private void getRequestData() {
        UserBean.User user = getUser_2();
        // A user with is_gold "1" ends with type 1 even if is_sole is also "1", because that check
        // runs second.
        if (user.getIs_sole().equals("1")) {
            type = 2;
        }
        if (user.getIs_gold().equals("1")) {
            type = 1;
        }
        Flowable flowable = RetrofitClient.getInstance(context).getSellerApiService()
                .getAgentAllStore(user.getUser_id(), type, page);
        RestHelper.getInstance().subscribe(flowable, new BaseSubscriber<AgentPointBean>(context) {
            @Override
            public void onSuccess(AgentPointBean bean, int code) {
                dismissProgressDialog();
                // Page 1 replaces the list and refreshes maxPoint, while later pages only append.
                // The unified field is overwritten with the server value on every success, which
                // discards any unconfirmed text.
                if (page == 1) {
                    list.clear();
                    maxPoint = Double.parseDouble(bean.getMax_proportion());
                }
                list.addAll(bean.getShop_list());
                adapter.notifyDataSetChanged();
                commissionRateUnifiedEdit.setText(bean.getUnified_points());
                activityCommissionRateRefresh.finishRefresh();
                activityCommissionRateRefresh.finishLoadMore();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {
                dismissProgressDialog();
                activityCommissionRateRefresh.finishRefresh();
                activityCommissionRateRefresh.finishLoadMore();
                // Undoes the increment from load-more so the failed page is requested again. It
                // never goes below 1.
                if (page > 1) page--;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.title_right_text:
                // Sets the click flag on every loaded row and redraws, so the adapter can show the
                // row state for that flag.
                for (AgentShopBean bean : list) {
                    bean.setClick(true);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_save:
                submit();
                break;
            default:
                break;
        }
    }

    private UserBean.User getUser_2() {
        // User data is read from stored login info on each call rather than kept in a field.
        UserBean userBean = SharedPreferencesUtil.getLoginUserInfoBean(context);
        return userBean.getUser();
    }

    private void resetData(String d) {
        for (AgentShopBean bean : list) {
            // Applying the unified value clears each row's edit flag. Rows edited before the
            // unified change are therefore not sent by submit unless edited again.
            bean.setEdit(false);
            bean.setAgent_points(d);
        }
        adapter.notifyDataSetChanged();
    }

    private void submit() {
        List<AgentShopBean> shopList = new ArrayList<>();
        for (AgentShopBean bean : list) {
            // Only rows whose edit flag is set are sent.
            if (bean.isEdit()) {
                shopList.add(bean);
            }
        }
        // Nothing is sent when there are no edited rows and no unified value.
        if (shopList.size() == 0 && agentPointText.equals("")) {
            ToastUtil.showShortToast(context, "扣点比例未检测到修改");
            return;
        }
        String shop_str = "";
        if (shopList.size() > 0) {
            // Edited rows are sent as a JSON array. Without edited rows an empty string is sent
            // and only the unified value applies.
            shop_str = JSON.toJSONString(shopList);
        }
        Flowable flowable = RetrofitClient.getInstance(context).getSellerApiService()
                .modifyAgentStore(getUser_2().getUser_id(), shop_str, agentPointText);
        RestHelper.getInstance().subscribe(flowable, new BaseSubscriber<Result>(context) {
            @Override
            public void onSuccess(Result result, int code) {
                ToastUtil.showShortToast(context, "修改成功");
                // The screen closes only after the server accepts the change. On error it stays
                // open and shows the message.
                finish();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {
                ToastUtil.showShortToast(context, throwable.message);
            }
        });
    }

    /**
     * Event bus handler for the "dismissKeyword" tag. It takes the EditText sent with the event,
     * calls losePoint on it and closes the keyboard.
     */
    @Subscriber(tag = "dismissKeyword")
    public void dismissKeyword(EditText e) {
        EditTextUtil.losePoint(context, e);
        closeKeyWord();
    }


    private void searchAgentStore() {
        // Same paging and result handling as getRequestData, with storeName added and type reused
        // from the last full load.
        Flowable flowable = RetrofitClient.getInstance(context).getSellerApiService()
                .searchAgentStore(getUser_2().getUser_id(), type, page, storeName);
        RestHelper.getInstance().subscribe(flowable, new BaseSubscriber<AgentPointBean>(context) {
            @Override
            public void onSuccess(AgentPointBean bean, int code) {
                dismissProgressDialog();
                if (page == 1) {
                    list.clear();
                    maxPoint = Double.parseDouble(bean.getMax_proportion());
                }
                list.addAll(bean.getShop_list());
                adapter.notifyDataSetChanged();
                commissionRateUnifiedEdit.setText(bean.getUnified_points());
                activityCommissionRateRefresh.finishRefresh();
                activityCommissionRateRefresh.finishLoadMore();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {
                dismissProgressDialog();
                activityCommissionRateRefresh.finishRefresh();
                activityCommissionRateRefresh.finishLoadMore();
                if (page > 1) page--;
            }
        });
    }
}
