/*
 * A screen for creating a batch of coupons of one of two kinds: "fixed", where every coupon has
 * the same amount, or "luck", where a total amount is spread over a count of coupons. Each batch
 * has a usage condition and an end date. onCreate binds the views in initView, then attaches the
 * listeners and the end-date picker. When the INTENT extra is "Echo", getData then fills in the
 * form and locks parts of it. The fields type, validity, all and promotionShopBeanList hold state
 * shared between the input widgets and the submit button. The radio group, the picker, the scope
 * checkboxes and the shop dialog write that state, and submit reads it. Submit sends one of three
 * requests: add for a shop, add_coupon for a manager, or add_again_coupon to re-issue a coupon by
 * id. Each request opens a CouponSharePopupWindow when it succeeds.
 */
package com.pelmevia.seller.activity.homepage.home;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevia.common.entity.v3.shopset.CouponResult;
import com.pelmevia.common.net.BaseSubscriber;
import com.pelmevia.common.net.ExceptionHandle;
import com.pelmevia.common.net.RestHelper;
import com.pelmevia.common.net.RetrofitClient;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter.shopset.ShopListAdatper;
import com.pelmevia.seller.entitys.PromotionGoodsBean;
import com.pelmevia.seller.entitys.PromotionShopBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.TimeUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.CouponSharePopupWindow;
import com.pelmevia.seller.view.TimePickerView;
import com.pelmevia.seller.view.dialog.PromotionDialog;

import io.reactivex.Flowable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 优惠券发放
 */
public class CouponReleaseActivity extends BaseActivity implements View.OnClickListener {
    private ImageView title_back_img;
    private TextView title_center_text;
    private RelativeLayout activity_coupon_release_end_time_rl;
    private TextView activity_coupon_release_end_time_tv;
    private Button activity_coupon_release_ok_btn;
    /**
     * Total amount input for the luck type. Every submit path reads it as money when type is not
     * "fixed".
     */
    private EditText activity_coupon_release_fee_edt;
    /**
     * Count input for the luck type.
     */
    private EditText activity_coupon_release_num_edt;
    /**
     * Count input for the fixed type. Together with couponPrice it drives the total shown in
     * et_total_hint.
     */
    private EditText couponNumber;
    /**
     * Per-coupon amount for the fixed type. It is sent as money when type is "fixed".
     */
    private EditText couponPrice;
    private EditText couponTotal;
    private RadioGroup activity_coupon_release_type_rg;
    private RadioButton activity_coupon_release_fixed_rb;
    private RadioButton activity_coupon_release_luck_rb;
    /**
     * Usage condition. All three submit paths require it and send it as condition.
     */
    private EditText activity_coupon_release_full_edt;
    private CheckBox activity_promotion_set_add_platform_checkbox_business_custom;
    private CheckBox activity_promotion_set_add_platform_business_checkbox_1;
    private LinearLayout activity_promotion_set_add_platform_checkbox_business_view;
    private View luckLayout;
    private View fixedLayout;
    private LinearLayout layoutCustom;
    /**
     * Display of couponPrice times couponNumber. Both of their text watchers refresh it.
     */
    private TextView et_total_hint;
    /**
     * 全部选中
     */
    private boolean all = true;
    //店铺选择列表
    private List<PromotionShopBean> promotionShopBeanList = new ArrayList<>();
    /**
     * Adapter built on promotionShopBeanList. Its delete callback removes rows from that same
     * list, so the list and the grid stay in step.
     */
    private ShopListAdatper shopListAdatper;
    private RecyclerView recyclerview_shop_list;
    private LinearLayout activityAppointSeller;
    /**
     * Value of the INTENT extra. "Echo" switches both getData and the submit button into re-issue
     * mode.
     */
    private String intent;
    /**
     * Value of the "from" extra. "shop" sends submit to add and "manager" sends it to add_coupon.
     * Outside Echo mode, any other value makes the button do nothing.
     */
    private String from;
    /**
     * Id of the coupon being re-issued. It is only set in Echo mode and is sent by
     * add_again_coupon.
     */
    private String id;
    /**
     * Prefill values read from extras in Echo mode. price and num go into whichever input pair
     * matches type; condition and time go into the condition field and the date text.
     */
    private String price;
    private String num;
    private String condition;
    private String time;
    private TimePickerView pvEndTime;
    /**
     * Set to 1 once the picker confirms a date that is not before today.
     */
    private int endChose = 0;
    /**
     * End date in "yyyy-MM-dd" form, sent to the server. The picker sets it for new coupons.
     * add_again_coupon instead reads it back from the date text, so a prefilled date counts there.
     */
    private String validity;
    /**
     * Either "fixed" or "luck". It starts as "fixed" because initView checks the fixed radio
     * before the group listener exists, so that listener cannot set it at that point.
     */
    private String type = "fixed";
    private LinearLayout layoutLuckedTotal;
    private LinearLayout layoutFixedTotal;
    /**
     * Kept in a field so the dialog callbacks can dismiss it.
     */
    private PromotionDialog promotionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getData runs last for two reasons. In Echo mode, its hiding of the shop rows overrides
        // the visibility initListener set for managers. Its radio changes also reach the group
        // listener that initListener attached.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_release);
        initView();
        initListener();
        getData();
    }

    /**
     * In Echo mode, fills the form from extras and locks the amount and count inputs of the given
     * type. It locks them by making them non-focusable and gray, and hides the other type's radio
     * so the type cannot be switched. Outside Echo mode it does nothing.
     */
    private void getData() {
        if (intent.equals("Echo")) {
            id = getIntent().getStringExtra(ID);
            type = getIntent().getStringExtra(TYPE);
            price = getIntent().getStringExtra(PRICE);
            num = getIntent().getStringExtra(NUM);
            condition = getIntent().getStringExtra(CONDITION);
            time = getIntent().getStringExtra(TIME);
            // Echo mode hides the shop grid and the scope rows whatever the user's identity is.
            recyclerview_shop_list.setVisibility(View.GONE);
            activityAppointSeller.setVisibility(View.GONE);
            layoutCustom.setVisibility(View.GONE);
            if (type.equals("fixed")) {
                activity_coupon_release_fixed_rb.setChecked(true);
                activity_coupon_release_luck_rb.setChecked(false);
                activity_coupon_release_luck_rb.setVisibility(View.GONE);
                // Clearing both focus flags stops the field taking keyboard input while it still
                // shows the echoed value.
                couponNumber.setFocusable(false);
                couponNumber.setFocusableInTouchMode(false);
                couponNumber.setTextColor(context.getResources().getColor(R.color.colorGray2));
                couponPrice.setTextColor(context.getResources().getColor(R.color.colorGray2));
                couponPrice.setFocusable(false);
                couponPrice.setFocusableInTouchMode(false);
                couponPrice.setText(String.valueOf(price));
                couponNumber.setText("" + num);
            } else {
                activity_coupon_release_fixed_rb.setChecked(false);
                activity_coupon_release_fixed_rb.setVisibility(View.GONE);
                // Checking the luck radio fires the group listener, which sets type to "luck" and
                // shows the luck input and luck total layouts.
                activity_coupon_release_luck_rb.setChecked(true);
                activity_coupon_release_fee_edt.setTextColor(context.getResources().getColor(R.color.colorGray2));
                activity_coupon_release_num_edt.setTextColor(context.getResources().getColor(R.color.colorGray2));
                activity_coupon_release_fee_edt.setFocusable(false);
                activity_coupon_release_fee_edt.setFocusableInTouchMode(false);
                activity_coupon_release_num_edt.setFocusable(false);
                activity_coupon_release_num_edt.setFocusableInTouchMode(false);
                activity_coupon_release_fee_edt.setText(price);
                activity_coupon_release_num_edt.setText(num);
            }
            // The condition field and the end-date row stay editable, so the user can change them
            // before re-issuing.
            activity_coupon_release_full_edt.setText(condition);
            activity_coupon_release_end_time_tv.setText(time);
        }
    }


    /**
     * Reads the INTENT and "from" extras first, because getData and onClick depend on them. Then
     * it binds the views and starts with the fixed type and the all-shops scope checked.
     */
    private void initView() {
        intent = getIntent().getStringExtra(INTENT);
        from = getIntent().getStringExtra("from");
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("优惠券发放");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        activity_coupon_release_type_rg = (RadioGroup) findViewById(R.id.activity_coupon_release_type_rg);
        activity_coupon_release_fixed_rb = (RadioButton) findViewById(R.id.activity_coupon_release_fixed_rb);
        activity_coupon_release_luck_rb = (RadioButton) findViewById(R.id.activity_coupon_release_luck_rb);
        activity_coupon_release_fee_edt = (EditText) findViewById(R.id.activity_coupon_release_fee_edt);
        activity_coupon_release_num_edt = (EditText) findViewById(R.id.activity_coupon_release_num_edt);
        activity_coupon_release_full_edt = (EditText) findViewById(R.id.activity_coupon_release_full_edt);
        activity_coupon_release_end_time_rl = (RelativeLayout) findViewById(R.id.activity_coupon_release_end_time_rl);
        activity_coupon_release_end_time_tv = (TextView) findViewById(R.id.activity_coupon_release_end_time_tv);
        activity_coupon_release_ok_btn = (Button) findViewById(R.id.activity_coupon_release_ok_btn);
        activity_promotion_set_add_platform_checkbox_business_view = (LinearLayout) findViewById(R.id.activity_promotion_set_add_platform_checkbox_business_view);
        couponPrice = (EditText) findViewById(R.id.et_simple_price);
        couponNumber = (EditText) findViewById(R.id.et_coupon_num);
        couponTotal = (EditText) findViewById(R.id.et_coupon_total);
        recyclerview_shop_list = findViewById(R.id.recyclerview_shop_list);
        activityAppointSeller = findViewById(R.id.activity_appoint_seller);
        layoutCustom = findViewById(R.id.layout_custom);
        layoutLuckedTotal = findViewById(R.id.layout_lucked_total);
        layoutFixedTotal = findViewById(R.id.layout_fixed_total);
        et_total_hint = findViewById(R.id.et_total_hint);
        activity_promotion_set_add_platform_checkbox_business_custom = findViewById(R.id.activity_promotion_set_add_platform_checkbox_business_custom);
        activity_promotion_set_add_platform_business_checkbox_1 = findViewById(R.id.activity_promotion_set_add_platform_business_checkbox_1);
        luckLayout = findViewById(R.id.luck_layout);
        fixedLayout = findViewById(R.id.fixed_layout);
        activity_coupon_release_fixed_rb.setChecked(true);
        activity_promotion_set_add_platform_business_checkbox_1.setChecked(true);
        // The picker must exist before any click on the end-date row reaches onClick.
        initEndTimes();
    }


    /**
     * Attaches click handlers, watchers and the shop grid. Only a user whose stored identity is
     * "manager" sees the shop grid, the appoint-seller row and the custom-scope row.
     */
    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_coupon_release_end_time_rl.setOnClickListener(this);
        activity_coupon_release_ok_btn.setOnClickListener(this);
        activity_promotion_set_add_platform_checkbox_business_view.setOnClickListener(this);
        if ("manager".equals(SharedPreferencesUtil.getLoginUserInfoBean(context).getIdentity())) {
            recyclerview_shop_list.setVisibility(View.VISIBLE);
            activityAppointSeller.setVisibility(View.VISIBLE);
            layoutCustom.setVisibility(View.VISIBLE);
        } else {
            recyclerview_shop_list.setVisibility(View.GONE);
            activityAppointSeller.setVisibility(View.GONE);
            layoutCustom.setVisibility(View.GONE);
        }
        // Switching type swaps which input pair and which total row are visible. The hidden inputs
        // keep their text, but submit only reads the pair that matches type.
        activity_coupon_release_type_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.activity_coupon_release_fixed_rb:
                        type = "fixed";
                        fixedLayout.setVisibility(View.VISIBLE);
                        luckLayout.setVisibility(View.GONE);
                        layoutLuckedTotal.setVisibility(View.GONE);
                        layoutFixedTotal.setVisibility(View.VISIBLE);
                        break;
                    case R.id.activity_coupon_release_luck_rb:
                        type = "luck";
                        luckLayout.setVisibility(View.VISIBLE);
                        fixedLayout.setVisibility(View.GONE);
                        layoutLuckedTotal.setVisibility(View.VISIBLE);
                        layoutFixedTotal.setVisibility(View.GONE);
                        break;
                }
            }
        });
        // The two scope checkboxes behave like a radio pair: checking one unchecks the other and
        // sets all. Unchecking one by hand leaves all as it was, so the flag follows whichever box
        // was checked last.
        activity_promotion_set_add_platform_business_checkbox_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //全选
                    all = true;
                    activity_promotion_set_add_platform_checkbox_business_custom.setChecked(false);
                }
            }
        });
        activity_promotion_set_add_platform_checkbox_business_custom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //自定义
                    all = false;
                    activity_promotion_set_add_platform_business_checkbox_1.setChecked(false);
                }
            }
        });
        // Clears the field whenever its text begins with "." or "0". So "0", "05" and "0.5" are
        // all wiped as they are typed, and only values starting with 1 to 9 stay. setText
        // re-enters this watcher with empty text, which passes both checks.
        activity_coupon_release_fee_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (activity_coupon_release_fee_edt.getText().toString().startsWith(".")) {
                    activity_coupon_release_fee_edt.setText("");
                    return;
                }
                if (activity_coupon_release_fee_edt.getText().toString().startsWith("0")) {
                    activity_coupon_release_fee_edt.setText("");
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same leading "." or "0" rule as the luck total amount field.
        activity_coupon_release_num_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (activity_coupon_release_num_edt.getText().toString().startsWith(".")) {
                    activity_coupon_release_num_edt.setText("");
                    return;
                }
                if (activity_coupon_release_num_edt.getText().toString().startsWith("0")) {
                    activity_coupon_release_num_edt.setText("");
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same leading "." or "0" rule, applied to the usage condition.
        activity_coupon_release_full_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (activity_coupon_release_full_edt.getText().toString().startsWith(".")) {
                    activity_coupon_release_full_edt.setText("");
                    return;
                }
                if (activity_coupon_release_full_edt.getText().toString().startsWith("0")) {
                    activity_coupon_release_full_edt.setText("");
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        couponPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the fixed total as price times count. An empty or lone "." price, and
                // an empty count, become "0" so parsing does not throw. For example, price "2.5"
                // and count "4" give 10.0, shown in Float's string form.
                String price = s.toString();
                if (price.equals("") || price.equals(".")) {
                    price = "0";
                }
                String number = couponNumber.getText().toString();
                if (number.equals("")) {
                    number = "0";
                }
                Float totalPrice = Float.parseFloat(price) * Integer.parseInt(number);
                et_total_hint.setText(totalPrice + "");
            }
        });
        couponNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the price watcher, triggered by count edits, so the total is current
                // whichever field was edited last.
                String price = couponPrice.getText().toString();
                if (price.equals("") || price.equals(".")) {
                    price = "0";
                }
                String number = s.toString();
                if (number.equals("")) {
                    number = "0";
                }
                Float totalPrice = Float.parseFloat(price) * Integer.parseInt(number);
                et_total_hint.setText(totalPrice + "");
            }
        });
        // Two-column grid of the shops chosen for a custom scope.
        recyclerview_shop_list.setLayoutManager(new GridLayoutManager(this, 2));
        shopListAdatper = new ShopListAdatper(this, promotionShopBeanList, true);
        shopListAdatper.setOnClickExtendLister(new ShopListAdatper.onClickExtendListner() {
            @Override
            public void onDeleteClick(int position) {
                // position is the adapter row, which is the same index in promotionShopBeanList
                // because the adapter was built on that list.
                promotionShopBeanList.remove(position);
                shopListAdatper.notifyDataSetChanged();
            }
        });
        recyclerview_shop_list.setAdapter(shopListAdatper);
    }

    /**
     * Builds a date-only picker that opens on today. Scrolling to a value that compares below the
     * current time snaps the wheel back to today. A confirmed date is accepted only if it is not
     * before today.
     */
    private void initEndTimes() {
        pvEndTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
        pvEndTime.setTime(new Date());
        pvEndTime.setCyclic(false);
        pvEndTime.setCancelable(true);
        pvEndTime.setTitle("结束时间");
        pvEndTime.setOnItemSelectListener(new TimePickerView.OnItemSelectListener() {
            @Override
            public void onItemSelect(Date date) {
                //传进来 ，和现在时间对比
                String str = TimeUtil.getTime();
                // The scrolled date is turned into a "yyyy-MM-dd" string, converted by TimeUtil
                // and parsed as a long. It is compared numerically with TimeUtil.getTime() parsed
                // the same way.
                long date1 = Long.parseLong(TimeUtil.getTime(CouponReleaseActivity.getTime(date), "yyyy-MM-dd"));
                long date2 = Long.parseLong(str);
                if (date1 < date2) {
                    pvEndTime.setTime(new Date());
                }
            }
        });
        pvEndTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String s = TimeUtil.getTime(CouponReleaseActivity.getTime(new Date()), "yyyy-MM-dd");
                long date1 = Long.parseLong(TimeUtil.getTime(CouponReleaseActivity.getTime(date), "yyyy-MM-dd"));
                long date2 = Long.parseLong(s);
                // A past date shows the prompt text and leaves validity unchanged. Today's date
                // passes because the test is strict.
                if (date1 < date2) {
                    activity_coupon_release_end_time_tv.setText("请选择截止日期");
                } else {
                    // validity keeps the "yyyy-MM-dd" form both for the row and for the request.
                    validity = getTime(date);
                    activity_coupon_release_end_time_tv.setText(validity);
                    endChose = 1;
                }
            }
        });
    }

    /**
     * Formats a date as "yyyy-MM-dd" in the default time zone. A new SimpleDateFormat per call
     * avoids sharing one instance, since that class is not thread-safe.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * Submits a new coupon for the logged-in user's shop. For "fixed", money is the per-coupon
     * amount; for "luck", it is the total amount. Checks run in the order amount, count,
     * condition, validity. The first empty value shows a toast and returns before the progress
     * dialog, so no request is sent.
     */
    private void add() {
        String sellerId = LoginUserInfoUtil.getLoginUserInfoBean(context).getShop_id();
        String staffId = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        SharedPreferencesUtil.getLoginUserInfoBean(context).getIdentity();
        String money;
        String number;
        if (type.equals("fixed")) {
            money = couponPrice.getText().toString().trim();
            if (money == null || money.equals("")) {
                ToastUtil.showLongToast(context, "请填写单张金额");
                return;
            }
            number = couponNumber.getText().toString().trim();
            if (number == null || number.equals("")) {
                ToastUtil.showLongToast(context, "请填写数量");
                return;
            }
        } else {
            money = activity_coupon_release_fee_edt.getText().toString().trim();
            if (money == null || money.equals("")) {
                ToastUtil.showLongToast(context, "请填写总金额");
                return;
            }
            number = activity_coupon_release_num_edt.getText().toString().trim();
            if (number == null || number.equals("")) {
                ToastUtil.showLongToast(context, "请填写数量");
                return;
            }
        }
        String condition = activity_coupon_release_full_edt.getText().toString().trim();
        if (condition == null || condition.equals("")) {
            ToastUtil.showLongToast(context, "请填写使用条件");
            return;
        }

        // validity stays null until the picker confirms a valid date, so submission is blocked
        // until then.
        if (validity == null || validity.equals("")) {
            ToastUtil.showLongToast(context, "请选择有效期");
            return;
        }
        // The progress dialog is dismissed in both onSuccess and onError.
        showProgressDialog("");
        Flowable flowable = RetrofitClient.getInstance(context).getSellerApiService()
                .addShopCoupon(sellerId,staffId,type, money, number, condition, validity);
        // The money string as entered, the local condition and type are handed to the share popup
        // on success.
        String finalMoney = money;
        RestHelper.getInstance().subscribe(flowable,new BaseSubscriber<CouponResult>(context) {
            @Override
            public void onSuccess(CouponResult couponResult, int reqType) {
                dismissProgressDialog();
                new CouponSharePopupWindow(context,couponResult,finalMoney, condition,type).showPopupWindow();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                dismissProgressDialog();
                ToastUtil.showLongToast(context,responseThrowable.message);
            }
        });
    }

    /**
     * Manager variant of add. It runs the same checks and opens the same popup, but sends a list
     * of shop ids instead of a shop id.
     */
    private void add_coupon() {
        String staffId = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        String money;
        String number;
        if (type.equals("fixed")) {
            money = couponPrice.getText().toString().trim();
            if (money == null || money.equals("")) {
                ToastUtil.showLongToast(context, "请填写单张金额");
                return;
            }
            number = couponNumber.getText().toString().trim();
            if (number == null || number.equals("")) {
                ToastUtil.showLongToast(context, "请填写数量");
                return;
            }
        } else {
            money = activity_coupon_release_fee_edt.getText().toString().trim();
            if (money == null || money.equals("")) {
                ToastUtil.showLongToast(context, "请填写总金额");
                return;
            }
            number = activity_coupon_release_num_edt.getText().toString().trim();
            if (number == null || number.equals("")) {
                ToastUtil.showLongToast(context, "请填写数量");
                return;
            }
        }
        String condition = activity_coupon_release_full_edt.getText().toString().trim();
        if (condition == null || condition.equals("")) {
            ToastUtil.showLongToast(context, "请填写使用条件");
            return;
        }

        if (validity == null || validity.equals("")) {
            ToastUtil.showLongToast(context, "请选择有效期");
            return;
        }
        showProgressDialog("");
        List<String> list = new ArrayList<>();
        // When all is true the list stays empty. Otherwise it holds each listed shop_id, for
        // example shops A and C give [A, C]. A custom scope with no shops added also yields an
        // empty list.
        if (!all) {
            if (promotionShopBeanList.size() > 0) {
                for (PromotionShopBean promotionShopBean : promotionShopBeanList) {
                    list.add(promotionShopBean.getShop_id());
                }
            }
        }
        Flowable flowable = RetrofitClient.getInstance(context).getSellerApiService()
                .addMangerCoupon(list,  staffId, type, money, number, condition, validity);
        String finalMoney = money;
        RestHelper.getInstance().subscribe(flowable,new BaseSubscriber<CouponResult>(context) {
            @Override
            public void onSuccess(CouponResult couponResult, int reqType) {
                dismissProgressDialog();
                new CouponSharePopupWindow(context,couponResult,finalMoney, condition,type).showPopupWindow();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                dismissProgressDialog();
                ToastUtil.showLongToast(context,responseThrowable.message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles clicks. Submit calls add_again_coupon in Echo mode, and otherwise add or
        // add_coupon according to the "from" extra.
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.activity_coupon_release_end_time_rl:
                pvEndTime.show();
                break;
            case R.id.activity_coupon_release_ok_btn:
                if (intent.equals("Echo")) {
                    add_again_coupon();
                } else {
                    if (from.equals("shop")) {
                        add();
                    } else if (from.equals("manager")) {
                        add_coupon();
                    }
                }
                break;
            case R.id.activity_promotion_set_add_platform_checkbox_business_view:
                // Opens the shop search dialog. In doShopsOk, returned shops whose shop_id is
                // already listed are dropped, the scope switches to custom and the rest are
                // appended. For example, listed [A, B] and returned [B, C] leave [C] to append,
                // giving [A, B, C].
                promotionDialog = new PromotionDialog(this, "已添加店铺 0", "请输入店铺名称", "1", "");
                promotionDialog.show();
                promotionDialog.setClicklistener(new PromotionDialog.ClickListenerInterface() {
                    @Override
                    public void doShopsOk(List<PromotionShopBean> promotionShopBeans) {
                        //去重
                        Iterator<PromotionShopBean> iterator = promotionShopBeans.iterator();
                        while (iterator.hasNext()) {
                            PromotionShopBean beans = iterator.next();
                            for (PromotionShopBean item : promotionShopBeanList) {
                                if (beans.getShop_id().equals(item.getShop_id())) {
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                        all = false;
                        // Checking the custom box also fires its listener, which sets all to false
                        // and unchecks the all-shops box.
                        activity_promotion_set_add_platform_checkbox_business_custom.setChecked(true);
                        activity_promotion_set_add_platform_business_checkbox_1.setChecked(false);
                        promotionShopBeanList.addAll(promotionShopBeans);
                        shopListAdatper.notifyDataSetChanged();
                        promotionDialog.dismiss();
                    }

                    @Override
                    public void doGoodsOk(List<PromotionGoodsBean> list) {
                        // Goods results are not used on this screen; the dialog just closes.
                        promotionDialog.dismiss();
                    }

                    @Override
                    public void doCancel() {
                        promotionDialog.dismiss();
                    }
                });
                break;
        }
    }


    /**
     * Re-issues the coupon loaded in Echo mode, sending the shop id, the user id and the original
     * coupon id. Validity comes from the date text rather than the picker. So the prefilled TIME
     * value is accepted unless the row shows the prompt text.
     */
    private void add_again_coupon() {
        String shopId = LoginUserInfoUtil.getLoginUserInfoBean(context).getShop_id();
        String userId = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        String money;
        String number;
        if (type.equals("fixed")) {
            money = couponPrice.getText().toString().trim();
            if (money == null || money.equals("")) {
                ToastUtil.showLongToast(context, "请填写单张金额");
                return;
            }
            number = couponNumber.getText().toString().trim();
            if (number == null || number.equals("")) {
                ToastUtil.showLongToast(context, "请填写数量");
                return;
            }
        } else {
            money = activity_coupon_release_fee_edt.getText().toString().trim();
            if (money == null || money.equals("")) {
                ToastUtil.showLongToast(context, "请填写总金额");
                return;
            }
            number = activity_coupon_release_num_edt.getText().toString().trim();
            if (number == null || number.equals("")) {
                ToastUtil.showLongToast(context, "请填写数量");
                return;
            }
        }
        String condition = activity_coupon_release_full_edt.getText().toString().trim();
        if (condition == null || condition.equals("")) {
            ToastUtil.showLongToast(context, "请填写使用条件");
            return;
        }
        // Overwrites validity with the shown text: the prefilled TIME extra, a picked date, or the
        // prompt.
        validity = activity_coupon_release_end_time_tv.getText().toString();
        if (validity == null || validity.equals("") || validity.equals("请选择截止日期")) {
            ToastUtil.showLongToast(context, "请选择有效期");
            return;
        }
        List<String> list = new ArrayList<>();
        if(promotionShopBeanList.size()>0){
            for(PromotionShopBean promotionShopBean : promotionShopBeanList){
                list.add(promotionShopBean.getShop_id());
            }
        }
        // Shown only after every check passes, and dismissed by either callback.
        showProgressDialog("");
        Flowable flowable = RetrofitClient.getInstance(context).getSellerApiService()
                .addAgainCoupon(shopId,  userId, type, money, number, condition, id, validity);
        String finalMoney = money;
        RestHelper.getInstance().subscribe(flowable,new BaseSubscriber<CouponResult>(context) {
            @Override
            public void onSuccess(CouponResult couponResult, int reqType) {
                dismissProgressDialog();
                new CouponSharePopupWindow(context,couponResult,finalMoney, condition,type).showPopupWindow();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                dismissProgressDialog();
                ToastUtil.showLongToast(context,responseThrowable.message);
            }
        });
    }

    @Subscriber(tag = "closeCouponPage")
    public void closeCouponPage(String s) {
        finish();
        ToastUtil.showShortToast(context, "发放成功");
    }

    /**
     * Keys of the extras read in getData. A caller passes INTENT as "Echo" together with the
     * others to open the screen in re-issue mode.
     */
    public static final String TYPE = "TYPE";
    public static final String PRICE = "PRICE";
    public static final String NUM = "NUM";
    public static final String CONDITION = "CONDITION";
    public static final String TIME = "TIME";
    public static final String INTENT = "INTENT";
    public static final String ID = "ID";

}
