/*
 * Shows one order's details in a RecyclerView and drives a single action button whose label and
 * effect depend on the launching screen and the order's state. The from extra picks the data
 * source: the MyService details call for OrderFragment and ReturnGoodsAndCustomerServiceActivity,
 * or the Retrofit getShopDetailV3 call for OrderManagementFragment and ReturnsManagementFragment.
 * Both paths end in initData, which builds the list and labels the button. A tap first checks the
 * stored act permission string. It then shows ConfirmReceiptDialog, whose outcome returns as an
 * EventBus event handled here, or calls the server directly and posts a refresh event.
 */
package com.pelmevia.seller.activity.homepage.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.common.entity.v3.Result;
import com.pelmevia.common.entity.v3.order.OrderDetailsBean;
import com.pelmevia.common.entity.v3.orderdetail.OrderDetailBean;
import com.pelmevia.common.net.BaseSubscriber;
import com.pelmevia.common.net.ExceptionHandle;
import com.pelmevia.common.net.RestHelper;
import com.pelmevia.common.net.RetrofitClient;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter.order.OrderDetailAdapter;
import com.pelmevia.seller.business.MyService;
import com.pelmevia.seller.dialog.ConfirmReceiptDialog;
import com.pelmevia.seller.utils.ItemUtils;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.DividerDecoration;

import cz.msebera.android.httpclient.Header;

import io.reactivex.Flowable;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 订单详情
 *
 */
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_center_text;
    private ImageView title_back_img;
    private RecyclerView recyclerView;
    private OrderDetailAdapter adapter;
    /**
     * Loaded detail, null until a response arrives; the OrderManagementFragment click path checks
     * it.
     */
    private OrderDetailBean orderDetail;
    /**
     * Name of the launching screen; it selects both the loading request and the button logic, and
     * any other value loads nothing.
     */
    private String from;
    private String order_goods_id;
    private String order_id;
    private Button btnOk;
    /**
     * Order state code from the intent, 0 if absent. It sets the button only for OrderFragment and
     * is the value posted in refresh events.
     */
    private int type;
    private int position;
    /**
     * Passed to the adapter's transport section: "1" by default and for order management, "2" for
     * returns and after-sales.
     */
    private String status="1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findView must bind the views first, because initView's requests end in initData, which
        // uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        findView();
        initView();
    }

    private void findView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("订单详情");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) findViewById(R.id.order_detail_recycler);
        btnOk = (Button) findViewById(R.id.activity_order_details_ok_btn);
        title_back_img.setOnClickListener(this);
        btnOk.setOnClickListener(this);

    }

    private void initView() {
        from = getIntent().getStringExtra("from");
        order_goods_id = getIntent().getStringExtra("order_goods_id");
        order_id = getIntent().getStringExtra("order_id");
        type = getIntent().getIntExtra("type", 0);
        position = getIntent().getIntExtra("position", 0);
        // In the after-sales branch, status is assigned after the request starts. That still
        // happens before initData, which runs from the response callback.
        if ("OrderFragment".equals(from)) {
            operation("details", "");
        } else if ("OrderManagementFragment".equals(from)) {
            getShopDetail(order_id);
            status="1";
        } else if ("ReturnsManagementFragment".equals(from)) {
            getShopDetail(order_id);
            status="2";
            // Returns screens show details only, so the action button is hidden.
            btnOk.setVisibility(View.GONE);

        } else if ("ReturnGoodsAndCustomerServiceActivity".equals(from)) {
            operation("details", "");
            status="2";
            btnOk.setVisibility(View.GONE);

        }
    }

    /**
     * 获取订单详情
     */
    private void getShopDetail(String order_id) {
        // The order id is sent together with the shop id from the saved login info. Errors are
        // ignored and leave the list empty.
        String shop_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getShop_id();
        Flowable<Result<OrderDetailBean>> shopDetailV3 = RetrofitClient.getInstance(context).getSellerApiService().getShopDetailV3(order_id, shop_id);
        RestHelper.getInstance().subscribe(shopDetailV3, new BaseSubscriber<OrderDetailBean>(context) {
            @Override
            public void onSuccess(OrderDetailBean data, int total) {
                initData(data);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable t) {

            }
        });
    }

    /**
     * 初始化订单详情数据
     */
    private void initData(OrderDetailBean orderDetails) {
        // Stores the detail for later taps. The adapter gets the transport section (with status),
        // then the log, then the shop items.
        this.orderDetail = orderDetails;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The divider is 8dp converted to pixels, and setDrawLastItem(false) leaves the last item
        // without one.
        DividerDecoration dividerDecoration = new DividerDecoration(context.getResources().getColor(R.color.color_f5f5f5), ItemUtils.dip2px(this, 8), 0, 0);//分割线
        dividerDecoration.setDrawLastItem(false);
        recyclerView.addItemDecoration(dividerDecoration);
        adapter = new OrderDetailAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOrderTransport(orderDetail,status);
        adapter.setOrderLog(orderDetail);
        adapter.addData(orderDetail.getShops());

        // OrderFragment labels come from the intent's type; codes other than 2 to 6 keep the
        // layout's label. A non-clickable button, as for type 2, ignores taps.
        if ("OrderFragment".equals(from)) {
            switch (type) {
                case 2://等待卖家送货
                    btnOk.setText("等待卖家送货");
                    btnOk.setClickable(false);
                    break;
                case 3://待提货
                    btnOk.setText("确认提货");
                    btnOk.setClickable(true);
                    break;
                case 4://已发货
                    btnOk.setText("确认收货");
                    btnOk.setClickable(true);

                    break;
                case 5://已收货
                    btnOk.setText("评价");
                    btnOk.setClickable(true);
                    break;
                case 6://已评价
                    btnOk.setText("删除订单");
                    btnOk.setClickable(true);

                    break;
            }
        } else if ("OrderManagementFragment".equals(from)) {
            // Order management labels come from the server's is_status, which must parse as an
            // integer. ReturnsManagementFragment and after-sales match neither branch, so the
            // button keeps its layout text.
            switch (Integer.parseInt(orderDetail.getIs_status())) {
                case 2:
                    btnOk.setText("确认送货");
                    btnOk.setClickable(true);
                    break;
                case 3:
                    btnOk.setText("等待买家提货");
                    btnOk.setClickable(false);
                    break;
                case 4:
                    btnOk.setText("等待买家收货");
                    btnOk.setClickable(false);

                    break;
                case 5:
                    btnOk.setText("待评价");
                    btnOk.setClickable(false);

                    break;
                case 6:
                    btnOk.setText("删除订单");
                    btnOk.setClickable(true);

                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img://返回
                finish();
                break;
            case R.id.activity_order_details_ok_btn://确认按钮
                // Permission string of the logged-in user. Each guarded action runs when act is
                // null or empty, or contains "4": "1,4" passes, while "1,2" gets the no-permission
                // toast.
                String act = SharedPreferencesUtil.getLoginUserInfoBean(this).getAct();

                if ("OrderFragment".equals(from)) {
                    switch (type) {
                        case 3://待提货
                            if (act!=null&&!act.equals("")){
                                if (act.indexOf("4")==-1)
                                {
                                    ToastUtil.showShortToast(this,"您暂时没有该权限");
                                    return;
                                }else {
                                    // The dialog is built with code 3. The take request itself is
                                    // sent by OperationTakeAc when that event arrives.
                                    new ConfirmReceiptDialog(context, 3, 0).show();
                                }
                            }else {
                                new ConfirmReceiptDialog(context, 3, 0).show();
                            }
                            break;
                        case 4://已发货
                            if (act!=null&&!act.equals("")){
                                if (act.indexOf("4")==-1)
                                {
                                    ToastUtil.showShortToast(this,"您暂时没有该权限");
                                    return;
                                }else {
                                    // The dialog is built with code 4. The receipt request is sent
                                    // by OperationReceiptAc.
                                    new ConfirmReceiptDialog(context, 4, 0).show();
                                }
                            }else {
                                new ConfirmReceiptDialog(context, 4, 0).show();
                            }
                            break;
                        case 5://已收货
                                // No permission check here; this opens the evaluation screen for
                                // the same order_goods_id.
                                Intent intent1 = new Intent(context, EvaluationCommodityActivity.class);
                                intent1.putExtra("order_goods_id", order_goods_id);
                                startActivity(intent1);
                            break;
                        case 6://已评价
                            if (act!=null&&!act.equals("")){
                                if (act.indexOf("4")==-1)
                                {
                                    ToastUtil.showShortToast(this,"您暂时没有该权限");
                                    return;
                                }else {
                                    // Deletes through operation, which closes this screen on
                                    // status 200.
                                    operation("del", "");
                                }
                            }else {
                                operation("del", "");
                            }
                            break;
                    }
                } else if ("OrderManagementFragment".equals(from)) {
                    // Taps before the detail has loaded do nothing.
                    if (orderDetail == null) {
                        return;
                    }
                    Log.e("time", "xxxxxx" + orderDetail.getIs_status());
                    // Only state 2 (delivery) and state 6 (delete) act here; initData makes the
                    // other labels non-clickable.
                    switch (Integer.parseInt(orderDetail.getIs_status())) {
                        case 2:
                            if (act!=null&&!act.equals("")){
                                if (act.indexOf("4")==-1)
                                {
                                    ToastUtil.showShortToast(this,"您暂时没有该权限");
                                    return;
                                }else {
                                    shopOperation("delivery");
                                }
                            }else {
                                shopOperation("delivery");
                            }
                            break;
                        case 6:
                            if (act!=null&&!act.equals("")){
                                if (act.indexOf("4")==-1)
                                {
                                    ToastUtil.showShortToast(this,"您暂时没有该权限");
                                    return;
                                }else {
                                    shopOperation("del");
                                }
                            }else {
                                shopOperation("del");
                            }

                            break;
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * 确认提货
     */
    @Subscriber(tag = "OperationTakeAc")
    public void OperationTakeAc(int messageEvent) {
        // The type check means the event acts only when this screen was opened for a type 3 order.
        if (type == 3) {
            operation("take", "");
        }
    }

    /**
     * 确认收货
     */
    @Subscriber(tag = "OperationReceiptAc")
    public void OperationReceiptAc(int messageEvent) {
        // Acts only when this screen was opened for a type 4 order.
        if (type == 4) {
            operation("receipt", "");
        }
    }

    /**
     * 订单列表操作
     */
    private void operation(final String operation, String act) {
        // "details" parses result and builds the list. Any other action with status 200 posts type
        // to OrderFragmentUpdata and closes the screen. Non-200 answers, JSON errors and failures
        // end silently, with no dialog shown.
        MyService.operation(context, order_goods_id, operation, act, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject json = new JSONObject(responseString);
                    int status = json.optInt("status");
                    if (status == 200) {
                        if (operation.equals("details")) {
                            OrderDetailBean orderDetailBean = new Gson().fromJson(json.optString("result"), new TypeToken<OrderDetailBean>() {
                            }.getType());
                            initData(orderDetailBean);
                        } else {
                            EventBus.getDefault().post(type, "OrderFragmentUpdata");
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * 商家操作
     */
    private void shopOperation(String delivery) {
        // The action string ("delivery" or "del") is sent with order_id, the user id from
        // SharedPreferencesUtil and the shop id from LoginUserInfoUtil.
        showProgressDialog("");
        String user_id = SharedPreferencesUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        String shopId = LoginUserInfoUtil.getLoginUserInfoBean(context).getShop_id();
        Flowable<Result> flowable = RetrofitClient.getInstance(context).getSellerApiService().orderOperation(user_id, shopId, order_id, delivery);
        RestHelper.getInstance().subscribe(flowable, new BaseSubscriber<Result>(context) {
            @Override
            public void onSuccess(Result data, int total) {
                dismissProgressDialog();
                // On success the screen stays open: it only posts type to
                // OrderManagementFragmentUpdata, and the button label is left unchanged.
                EventBus.getDefault().post(type, "OrderManagementFragmentUpdata");
                ToastUtil.showShortToast(context, "操作成功");
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable t) {
                dismissProgressDialog();
                ToastUtil.showShortToast(context, "请求失败");
            }
        });
    }

}
