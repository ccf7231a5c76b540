/*
 * Shows a paged list of goods with their platform deduction ratio for the logged-in seller's shop,
 * and lets the seller set one ratio for all goods at once. initView starts the first request,
 * goods_list(true), which on success replaces regionalGoodsList and builds a new adapter around
 * it; pull-to-refresh repeats that from page 1, while load-more advances page and appends to the
 * same list. The list, the adapter and page are shared by the listeners, the network callbacks and
 * the inner dialog. A successful batch update from the dialog reloads the list from page 1.
 */
package com.pelmevia.seller.activity.homepage.home;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.pelmevia.seller.adapter.manager.ManagerGoodsAdapter;
import com.pelmevia.seller.business.ManagerSevice;
import com.pelmevia.seller.business.ShopService;
import com.pelmevia.seller.entitys.ManagerGoodsBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * I 查看平台扣点比例
 */

public class ManagerGoodsActivity extends BaseActivity implements View.OnClickListener {


    private TextView title_center_text;
    private ImageView title_back_img;
    private RecyclerView activity_manager_goods_lv;
    private ManagerGoodsAdapter commonAdapter;

    private SmartRefreshLayout activity_manager_goods_srl;
    /**
     * One-based page number, sent as text; it is advanced before a load-more request and stepped
     * back when that request fails.
     */
    private int page = 1;
    /**
     * Null until a first load succeeds; a first load or refresh replaces it, and load-more appends
     * to it, so it is the same list the current adapter holds.
     */
    private List<ManagerGoodsBean> regionalGoodsList;
    /**
     * shop_id comes from the saved login info and is sent both with the list request and with the
     * batch ratio update.
     */
    private String shop_id, shop_id1;
    private String from;
    /**
     * Tapping this title view opens the batch ratio dialog; its text is not set here.
     */
    private TextView title_right_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_goods);
        initView();
        initListener();

    }

    private void initView() {
        // The shop id must be read before the first goods_list call at the end of initView, since
        // that request uses it.
        shop_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getShop_id();
        from = getIntent().getStringExtra("from");
        title_center_text =  findViewById(R.id.title_center_text);
        title_right_text = findViewById(R.id.title_right_text);
        title_back_img =  findViewById(R.id.title_back_img);
        title_center_text.setText("查看平台扣点比例");
        title_center_text.setVisibility(View.VISIBLE);

        title_back_img.setVisibility(View.VISIBLE);

        activity_manager_goods_srl = (SmartRefreshLayout) findViewById(R.id.activity_manager_goods_srl);
        activity_manager_goods_lv = findViewById(R.id.activity_manager_goods_lv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setSmoothScrollbarEnabled(true);
        activity_manager_goods_lv.setLayoutManager(layoutManager);
        activity_manager_goods_lv.setHasFixedSize(true);
        // The first page is requested here, while initView is still running and before
        // initListener attaches the refresh listeners.
        activity_manager_goods_lv.setNestedScrollingEnabled(false);
        //商品列表
        goods_list(true);
    }

    /**
     * Called after every successful first load, so a refresh swaps in a new adapter over the new
     * list rather than notifying the old one.
     */
    private void initData() {
        commonAdapter = new ManagerGoodsAdapter(regionalGoodsList);
        activity_manager_goods_lv.setAdapter(commonAdapter);

    }

    private void initListener() {
        title_back_img.setOnClickListener(this);

        title_right_text.setOnClickListener(this);
        //刷新加载
        activity_manager_goods_srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts from page 1 as a first load, which discards the
                // appended pages.
                page = 1;
                goods_list(true);
            }
        });
        activity_manager_goods_srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With no list yet, for example after a failed first load, load-more retries page
                // 1 as a first load so nothing is appended to a null list.
                if (regionalGoodsList == null) {
                    page = 1;
                    goods_list(true);
                    return;
                }
                // For example, with pages 1 and 2 shown, page becomes 3 for this request and
                // returns to 2 if it fails, so the next load-more asks for page 3 again.
                page += 1;
                goods_list(false);
            }
        });
    }

    /**
     * I 查看平台扣点比例列表
     *
     * @param isFirstLoad isFirstLoad
     */
    private void goods_list(final boolean isFirstLoad) {
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(ManagerGoodsActivity.this).getUser().getUser_id();
        ShopService.draftRatio(ManagerGoodsActivity.this, shop_id, user_id, page + "", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A first load never changed page, so only load-more attempts are rolled back.
                if (!isFirstLoad) {
                    page -= 1;
                }
                // Both indicators are ended, marked unsuccessful, because the handler does not
                // track which gesture started the request.
                activity_manager_goods_srl.finishRefresh(false);
                activity_manager_goods_srl.finishLoadMore(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseString);
                    int status = jsonObject.optInt("status");
                    if (status == 200) {
                        // A first load replaces the list and rebuilds the adapter; a later page is
                        // appended and the existing adapter is notified.
                        if (isFirstLoad) {
                            String result = jsonObject.optString("result");
                            Gson gson = new Gson();
                            regionalGoodsList = gson.fromJson(result, new TypeToken<List<ManagerGoodsBean>>() {
                            }.getType());
                            initData();
                        } else {
                            String result = jsonObject.optString("result");
                            Gson gson = new Gson();
                            List<ManagerGoodsBean> goods_data_more = gson.fromJson(result, new TypeToken<List<ManagerGoodsBean>>() {
                            }.getType());
                            // Gson returns null for an empty result string, so nothing is appended
                            // but the adapter is still notified.
                            if (goods_data_more != null) {
                                regionalGoodsList.addAll(goods_data_more);
                            }
                            commonAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // On a non-200 reply with items on screen, page 1 empties the list, and a
                        // later page only rolls page back; with no items nothing changes.
                        if (regionalGoodsList != null && regionalGoodsList.size() != 0) {
                            if (page == 1) {
                                regionalGoodsList.clear();
                                commonAdapter.notifyDataSetChanged();
                            } else {
                                page -= 1;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Ending the indicators in finally stops them even when the reply is not valid
                    // JSON.
                    activity_manager_goods_srl.finishRefresh();
                    activity_manager_goods_srl.finishLoadMore();
                }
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
                // A new dialog is built on each tap, with the grey dialog style.
                BatchProcessingDialog dialog = new BatchProcessingDialog(context, R.style.MyDialogGrey);
                dialog.show();
                break;
        }
    }

    /**
     * An inner class so it can read the activity's shop_id and page and call goods_list after a
     * successful update.
     */
    class BatchProcessingDialog extends Dialog implements View.OnClickListener {

        private EditText dialog_batch_processing_edt;
        private Button dialog_batch_processing_cancel_btn;
        private Button dialog_batch_processing_ok_btn;

        public BatchProcessingDialog(Context context) {
            super(context);
        }

        public BatchProcessingDialog(Context context, int theme) {
            super(context, theme);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_batch_processing);
            initView();
            initListener();
        }

        private void initView() {
            dialog_batch_processing_edt = findViewById(R.id.dialog_batch_processing_edt);
            dialog_batch_processing_cancel_btn = findViewById(R.id.dialog_batch_processing_cancel_btn);
            dialog_batch_processing_ok_btn = findViewById(R.id.dialog_batch_processing_ok_btn);
        }

        private void initListener() {
            dialog_batch_processing_cancel_btn.setOnClickListener(this);
            dialog_batch_processing_ok_btn.setOnClickListener(this);
        }

        /**
         * Validates the entered ratio and sends it. Empty input shows a prompt; text that is not
         * an integer counts as 0. Only 1 to 100 inclusive passes, so "15" is sent while "0", "101"
         * and "1.5" are rejected. The trimmed text is sent rather than the parsed number, so "015"
         * passes as 15 and is sent as "015".
         */
        private void batchCostProportion() {
            String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
            String drafr_ratio = dialog_batch_processing_edt.getText().toString().trim();
            if (drafr_ratio == null || drafr_ratio.equals("")) {
                ToastUtil.showShortToast(context, "请填写OK卖提成比例");
                return;
            }
            int ratio;
            try {
                ratio = Integer.parseInt(drafr_ratio);
            } catch (NumberFormatException e) {
                // Treating unparseable text as 0 lets the range check below reject it with the
                // same message.
                ratio = 0;
            }
            if (ratio <= 0 || ratio > 100) {
                ToastUtil.showShortToast(context, "费用比例请填写1-100之间的数值");
                return;
            }
            // 批量设置费率
            ManagerSevice.batch_cost_proportion(context, user_id, shop_id, drafr_ratio, new TextHttpResponseHandler() {

                // On a network failure the dialog stays open and no message is shown.
                @Override
                public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {

                }

                @Override
                public void onSuccess(int arg0, Header[] arg1, String arg2) {

                    JSONObject data;
                    try {
                        data = new JSONObject(arg2);
                        int status = data.optInt("status");
                        // After a successful update the list reloads from page 1 so the new ratios
                        // appear.
                        if (status == 200) {
                            page = 1;
                            goods_list(true);
                        }
                        // The dialog closes and the server's msg is shown for any status, provided
                        // the reply parses as JSON.
                        dismiss();
                        ToastUtil.showShortToast(context, data.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.dialog_batch_processing_cancel_btn:
                    dismiss();
                    break;
                case R.id.dialog_batch_processing_ok_btn:
                    batchCostProportion();
                    break;

            }
        }
    }
}
