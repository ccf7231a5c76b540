/*
 * Lets a seller view and edit the shop's delivery options: store pickup, in-store use, on-site
 * experience, free shipping, eleven priced merchant-delivery rules, a special delivery range, an
 * express courier, a quick-delivery cost split and a city. onCreate loads the shop's settings
 * through getData, and setData builds the rule rows with initData and getListView, then fills them
 * through getModelData, which the row dialog also uses. The rules live in mShipinglist (4 rows)
 * and mShipinglistMore (7 rows) as ShippingSetNewBean objects holding HTML text, raw values, a
 * checked flag and a time unit. The confirm button runs save, which calls getShipping to turn the
 * checked rows and boxes into DistributionBean lists, serializes them with Gson and posts them.
 * When the loaded shop is not on platform delivery, isClick is cleared before the rows are built,
 * so the screen becomes read-only and the confirm button is hidden.
 */
package com.pelmevia.seller.activity.homepage.shopset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.pelmevia.common.entity.v3.Result;
import com.pelmevia.common.entity.v3.shopset.DistributionBean;
import com.pelmevia.common.entity.v3.shopset.ExpressListInfoBean;
import com.pelmevia.common.entity.v3.shopset.ShipSettingBean;
import com.pelmevia.common.entity.v3.shopset.ShopExtBean;
import com.pelmevia.common.entity.v3.shopset.ShopInfoBean;
import com.pelmevia.common.entity.v3.shopset.SpecialDistributionBean;
import com.pelmevia.common.net.BaseSubscriber;
import com.pelmevia.common.net.ExceptionHandle;
import com.pelmevia.common.net.RestHelper;
import com.pelmevia.common.net.RetrofitClient;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter2.DeliveryLogAdapter;
import com.pelmevia.seller.dialog.shopset.ShippingSetNewDialog;
import com.pelmevia.seller.entitys.ShippingSetNewBean;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.CityListActivity;
import com.pelmevia.seller.view.dialog.ShanSongDialog;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送方式
 */
public class ShippingManagerSetNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The first two boxes each become a type "1" DistributionBean in getShipping (values 到店自取 and
     * 到店消费), and the third becomes type "2"; setData checks them again from the loaded list.
     */
    private CheckBox activity_delivery_cb1,//到店自取
            activity_delivery_cb2,//到店消费
            activity_delivery_cb3;//现场体验
    /**
     * The special box is ticked and unticked by the special range text watcher. The shansong box
     * enables the seller cost field. The express box shows the express area. The free-shipping box
     * becomes a type "3" bean.
     */
    private CheckBox activity_shipping_set_new_shipping_special,// 设置特殊配送范围

            activity_shipping_set_new_shansong,// 闪送

            activity_shipping_set_new_express_check,//设置快递
            activity_shipping_set_new_shipping_no;//免运费
    /**
     * The special range text is saved as the single SpecialDistributionBean. The three express
     * fields are checked for emptiness in save only when the express box is ticked, and are then
     * packed into express_list.
     */
    private EditText activity_shipping_set_new_shipping_special_edt,//配送范围
            activity_shipping_set_new_express_company_edt,//快递公司
            activity_shipping_set_new_express_name_edt,//快递员姓名
            activity_shipping_set_new_express_phone_edt;//快递员手机号
    /**
     * The express area is shown or hidden by the express box listener. The more-button area
     * toggles the "more" rule list through onClick.
     */
    private View activity_shipping_set_new_view,//特殊配送范围区域
            activity_shipping_set_new_express_view, //快递区域
            activity_shipping_set_new_shipping_button_more;//更多模式按钮区域
    private ImageView activity_shipping_set_new_shipping_flag,//更多模式箭头
            activity_shipping_set_new_shansong_dount;//闪送问号

    private ImageView title_back_img;//标头
    private TextView title_center_text, title_right_text;

    /**
     * ll holds the views for mShipinglist and ll_more holds those for mShipinglistMore.
     * getModelData, ClearData and the dialog callbacks compare a view against these two fields by
     * identity to decide which list and which row index they update.
     */
    private LinearLayout activity_shipping_set_new_shipping_ll,//配送模式
            activity_shipping_set_new_shipping_ll_more,//更多配送模式
            activity_shipping_set_new_shipping_list_more_parent;//更多布局
    //城市选项
    private TextView activity_shipping_set_new_city;
    private View activity_shipping_set_new_city_view;
    /**
     * Disabled in initListener, so only setData changes it. Its checked state chooses which branch
     * save takes and the is_platform_delivery value it sends.
     */
    private CheckBox checkbox_deliver_including;
    //闪送商家承担比例
    private EditText et_seller_cost;
    private TextView et_platform_cost;


    /**
     * Replaced with a new dialog on every getListView call, so it always belongs to the most
     * recent rebuild of the row views.
     */
    private ShippingSetNewDialog setDialog;
    /**
     * The position in each list is the row index that getModelData, ClearData and getShipping map
     * to a sub_type, so rows must never be reordered or removed, only replaced with set.
     */
    private ArrayList<ShippingSetNewBean> mShipinglist;
    private ArrayList<ShippingSetNewBean> mShipinglistMore;
    /**
     * true while the "more" list is collapsed. Each click on the more button flips the visibility
     * and this flag together.
     */
    private Boolean mBoolean = true;

    /**
     * Scratch lists. Every row builder assigns fresh lists here before filling them and handing
     * them to a bean, so no two beans share a list.
     */
    private ArrayList<String> strings;
    private ArrayList<String> DataList;
    /**
     * Rebuilt by getShipping as the 4 main rows followed by the 7 "more" rows, giving the indices
     * 0 to 10 that its branches test.
     */
    private ArrayList<ShippingSetNewBean> listALL;
    /**
     * These three lists are cleared and refilled on each save, so they only hold the current
     * screen state.
     */
    private List<SpecialDistributionBean> saveSpecialDistribution = new ArrayList<>();
    private List<DistributionBean> saveDistributionList = new ArrayList<>();
    private List<ExpressListInfoBean> express_list = new ArrayList<>();
    /**
     * Set from the loaded shop_ext in setData, and overwritten in save from the deliver-including
     * box before it is sent.
     */
    private String isPlatformDelivery = "0"; //是否平台快递 0否 1是
    private ShopInfoBean shopInfoBean;
    private static final int REQUEST_CODE_PICK_CITY = 0;
    /**
     * Filled only by a result from CityListActivity. setData writes the loaded city name to the
     * TextView without storing it here, and save sends this field as the city.
     */
    private String city;
    /**
     * Read once in onCreate and used both as the load key in getData and as the owner field of the
     * saved settings.
     */
    private String shop_id;
    //将标识设置为fase主要是为了解决如果编辑为未勾选平台快递，设置界面禁用而不是隐藏
    private boolean isClick = true;
    private RecyclerView deliveryLogRv;
    private DeliveryLogAdapter deliveryLogAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_manger_set_new);
        // shop_id must be read before getData, which sends it. initView must run before
        // initListener and getData, because both dereference the view fields it assigns.
        shop_id = SharedPreferencesUtil.getLoginUserInfoBean(context).getShop_id();
        initView();
        initListener();
        getData();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Keys on result code 2 and ignores the request code; the city picker is started with
        // request code 1 in onClick.
        if (data != null && resultCode == 2) {
            city = data.getStringExtra("city");
            activity_shipping_set_new_city.setText(city);
        }
    }

    /**
     * Only looks up and labels views; no listeners or data are attached here, so initListener must
     * follow.
     */
    private void initView() {
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_center_text.setText(getResources().getString(R.string.deliver_way));
        title_right_text.setText(getResources().getString(R.string.confirm));
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        title_right_text.setVisibility(View.VISIBLE);
        activity_delivery_cb1 = findViewById(R.id.activity_delivery_cb1);
        activity_delivery_cb2 = findViewById(R.id.activity_delivery_cb2);
        activity_delivery_cb3 = findViewById(R.id.activity_delivery_cb3);
        activity_shipping_set_new_view = findViewById(R.id.activity_shipping_set_new_view);
        activity_shipping_set_new_shipping_special = findViewById(R.id.activity_shipping_set_new_shipping_special);
        activity_shipping_set_new_shansong = findViewById(R.id.activity_shipping_set_new_shansong);
        activity_shipping_set_new_shipping_special_edt = findViewById(R.id.activity_shipping_set_new_shipping_special_edt);
        activity_shipping_set_new_city_view = findViewById(R.id.activity_shipping_set_new_city_view);
        activity_shipping_set_new_city = findViewById(R.id.activity_shipping_set_new_city);
        checkbox_deliver_including = findViewById(R.id.checkbox_deliver_including);

        activity_shipping_set_new_shipping_no = findViewById(R.id.activity_shipping_set_new_shipping_no);
        activity_shipping_set_new_shipping_ll = (LinearLayout) findViewById(R.id.activity_shipping_set_new_shipping_list);
        activity_shipping_set_new_shipping_button_more = findViewById(R.id.activity_shipping_set_new_shipping_button_more);
        activity_shipping_set_new_shipping_flag = findViewById(R.id.activity_shipping_set_new_shipping_flag);
        activity_shipping_set_new_shipping_list_more_parent = findViewById(R.id.activity_shipping_set_new_shipping_list_more_parent);
        activity_shipping_set_new_shipping_ll_more = (LinearLayout) findViewById(R.id.activity_shipping_set_new_shipping_list_more);
        activity_shipping_set_new_shansong_dount = findViewById(R.id.activity_shipping_set_new_shansong_dount);
        activity_shipping_set_new_express_check = findViewById(R.id.activity_shipping_set_new_express_check);
        activity_shipping_set_new_express_view = findViewById(R.id.activity_shipping_set_new_express_view);
        activity_shipping_set_new_express_company_edt = findViewById(R.id.activity_shipping_set_new_express_company_edt);
        activity_shipping_set_new_express_name_edt = findViewById(R.id.activity_shipping_set_new_express_name_edt);
        activity_shipping_set_new_express_phone_edt = findViewById(R.id.activity_shipping_set_new_express_phone_edt);
        et_seller_cost = findViewById(R.id.et_seller_cost);
        et_platform_cost = findViewById(R.id.et_platform_cost);
        deliveryLogRv = findViewById(R.id.delivery_log_rv);
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        activity_shipping_set_new_city_view.setOnClickListener(this);
        activity_shipping_set_new_shipping_button_more.setOnClickListener(this);
        activity_shipping_set_new_shansong_dount.setOnClickListener(this);
        // The user can never toggle this box, so its state only reflects what setData loaded.
        checkbox_deliver_including.setEnabled(false);
        checkbox_deliver_including.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    activity_shipping_set_new_view.setVisibility(View.VISIBLE);
                } else {
                    activity_shipping_set_new_view.setVisibility(View.VISIBLE);
                }
            }
        });
        activity_shipping_set_new_shipping_special.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the text colour changes; getShipping reads the box state to decide whether
                // to save the range text.
                if (isChecked) {
                    activity_shipping_set_new_shipping_special_edt.setTextColor(getResources().getColor(R.color.title_background_color));
                } else {
                    activity_shipping_set_new_shipping_special_edt.setTextColor(getResources().getColor(R.color.system_set_text_color));
                }
            }
        });
        activity_shipping_set_new_shipping_special_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the special box in step with the text, so any non-empty range ticks it and
                // clearing the text unticks it. setData's setText therefore ticks the box through
                // this watcher as well.
                if (editable.length() > 0) {
                    activity_shipping_set_new_shipping_special.setChecked(true);
                } else {
                    activity_shipping_set_new_shipping_special.setChecked(false);
                }
            }
        });
        activity_shipping_set_new_express_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Hiding uses GONE, so the express fields take no layout space while the box is
                // unticked.
                if (isChecked) {
                    activity_shipping_set_new_express_view.setVisibility(View.VISIBLE);
                } else {
                    activity_shipping_set_new_express_view.setVisibility(View.GONE);
                }
            }
        });
        activity_shipping_set_new_shansong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The seller share can only be edited while quick delivery is ticked. setData and
                // setIsClick also change this enabled state directly.
                if (b) {
                    et_seller_cost.setEnabled(true);
                } else {
                    et_seller_cost.setEnabled(false);
                }
            }
        });
        et_seller_cost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field counts as 0, and values are clamped to 0..100 before the
                // complement is shown. For example, "30" shows "70.0" and "150" is clamped to 100,
                // which shows "0.0". Only the platform field is written; the seller text itself is
                // left as typed.
                float numA;
                if (editable.toString().equals("")) {
                    numA = 0;
                } else {
                    numA = Float.parseFloat(editable.toString());
                }
                if (numA < 0) {
                    numA = 0;
                } else if (numA > 100) {
                    numA = 100;
                }
                float numB = 100 - numA;
                et_platform_cost.setText(String.valueOf(numB));
            }
        });
    }

    /**
     * Builds the blank templates: 4 main rows and 7 "more" rows, whose positions map to sub_types
     * in getShipping and setData. Each blank is an underlined run of eight &nbsp;. DataList holds
     * one entry per value getShipping reads for the row: 2, 5, 5 and 6 for the main rows. Rows
     * start unchecked with time unit 1.
     */
    private void initData() {
        mShipinglist = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            ShippingSetNewBean shipingSet = new ShippingSetNewBean();
            strings = new ArrayList<>();
            DataList = new ArrayList<>();
            if (i == 0) {
                strings.add("统一运费<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元，");
                strings.add("购满<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元免运费");
                DataList.add("");
                DataList.add("");
            } else if (i == 1) {
                strings.add("购满<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元起送，");
                strings.add("每<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>km<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元，");
                strings.add("<br>超过<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>km不配送，");
                strings.add("<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>分钟送到");
                DataList.add("");
                DataList.add("");
                DataList.add("");
                DataList.add("");
                DataList.add("");
            } else if (i == 2) {
                strings.add("<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>km内免运费，");
                strings.add("每超<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>km<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元,");
                strings.add("<br>超过<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>km不配送，");
                strings.add("<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>分钟送到");
                DataList.add("");
                DataList.add("");
                DataList.add("");
                DataList.add("");
                DataList.add("");
            } else if (i == 3) {
                strings.add("<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>km内运费<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元，");
                strings.add("每超<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>km<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元,");
                strings.add("<br>超过<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>km不配送，");
                strings.add("<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>分钟送到");
                DataList.add("");
                DataList.add("");
                DataList.add("");
                DataList.add("");
                DataList.add("");
                DataList.add("");
            }
            // Rows start unchecked, so getShipping skips them until a checkbox or a filled dialog
            // sets mBoolean.
            shipingSet.setmBoolean(false);
            shipingSet.setmList(strings);
            shipingSet.setmDataList(DataList);
            shipingSet.setTime(1);
            mShipinglist.add(shipingSet);
        }
        // Renders the main rows now; the "more" rows are built and rendered the same way below.
        getListView(activity_shipping_set_new_shipping_ll, mShipinglist);
        //初始化更多布局
        mShipinglistMore = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            ShippingSetNewBean shipingSet = new ShippingSetNewBean();
            strings = new ArrayList<>();
            DataList = new ArrayList<>();
            if (i == 0) {
                strings.add("市内运费<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元，");
                strings.add("购满<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元免运费");
                DataList.add("");
                DataList.add("");
            } else if (i == 1) {
                strings.add("市外运费<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元，");
                strings.add("购满<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元免运费，偏远山区除外");
                DataList.add("");
                DataList.add("");
            } else if (i == 2) {
                strings.add("省内运费<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元，");
                strings.add("购满<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元免运费，偏远山区除外");
                DataList.add("");
                DataList.add("");
            } else if (i == 3) {
                strings.add("省外运费<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元，");
                strings.add("购满<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元免运费，偏远山区除外");
                DataList.add("");
                DataList.add("");
            } else if (i == 4) {
                strings.add("偏远山区运费<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元");
                DataList.add("");
                DataList.add("");
            } else if (i == 5) {
                strings.add("国内运费<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元，");
                strings.add("购满<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元免运费，偏远山区除外");
                DataList.add("");
                DataList.add("");
            } else if (i == 6) {
                strings.add("国外运费<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元，");
                strings.add("购满<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元免运费");
                DataList.add("");
                DataList.add("");
            }
            shipingSet.setmBoolean(false);
            shipingSet.setmList(strings);
            shipingSet.setmDataList(DataList);
            shipingSet.setTime(1);
            mShipinglistMore.add(shipingSet);
        }
        // The "more" views are filled even while collapsed, so toggling them in onClick only
        // changes visibility.
        getListView(activity_shipping_set_new_shipping_ll_more, mShipinglistMore);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img://点击返回
                finish();
                break;
            case R.id.title_right_text://点击确定
                // save passes the activity context, which it uses both for the toasts and for the
                // network subscriber.
                save(context);
                break;
            case R.id.activity_shipping_set_new_city_view://配送范围选择城市
                Intent cityIntent = new Intent(this, CityListActivity.class);
                cityIntent.putExtra("city", city);
                // The current city is passed so the picker can show it; the reply arrives in
                // onActivityResult.
                startActivityForResult(cityIntent, 1);
                break;
            case R.id.activity_shipping_set_new_shipping_button_more://更多模式的按钮
                if (mBoolean) {
                    activity_shipping_set_new_shipping_list_more_parent.setVisibility(View.VISIBLE);
                    activity_shipping_set_new_shipping_ll_more.setVisibility(View.VISIBLE);
                    // The arrow drawable is swapped with each toggle so it matches whether the
                    // list is open.
                    activity_shipping_set_new_shipping_flag.setBackgroundResource(R.drawable.icon_next_gray);
                    mBoolean = false;
                } else {
                    activity_shipping_set_new_shipping_list_more_parent.setVisibility(View.GONE);
                    activity_shipping_set_new_shipping_ll_more.setVisibility(View.GONE);
                    activity_shipping_set_new_shipping_flag.setBackgroundResource(R.drawable.icon_next_gray_up);
                    mBoolean = true;
                }
                break;
            case R.id.activity_shipping_set_new_shansong_dount://闪送个帮助界面
                // Shown for the question-mark icon beside quick delivery; setIsClick disables the
                // icon in read-only mode.
                ShanSongDialog shanSongDialog = new ShanSongDialog(context);
                shanSongDialog.show();
                break;
        }
    }

    private void getData() {
        // The progress dialog is dismissed in both callbacks. On error, setData never runs, so the
        // row lists stay null and save returns at once.
        showProgressDialog("");
        Flowable shopDeliveryInfo = RetrofitClient.getInstance(context).getSellerApiService().getShopDeliveryInfo(
                shop_id, "1");
        RestHelper.getInstance().subscribe(shopDeliveryInfo, new BaseSubscriber<ShopInfoBean>(context) {
            @Override
            public void onSuccess(ShopInfoBean bean, int stateCode) {
                dismissProgressDialog();
                // Kept in a field after loading; setData receives the same object.
                shopInfoBean = bean;
                setData(bean);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                dismissProgressDialog();
            }
        });
    }

    private void setData(ShopInfoBean shopInfoBean) {
        // Nothing is built when shop_ext is null, which leaves both row lists null, and save then
        // does nothing.
        ShopExtBean shop_ext = shopInfoBean.getShop_ext();
        if (shop_ext != null) {
            //平台快递
            isPlatformDelivery = shop_ext.getIs_platform_delivery();
            // For "0", isClick and the disabled controls are set before initData, so getListView
            // builds the rows already locked and without delete buttons.
            if (!TextUtils.isEmpty(isPlatformDelivery)) {
                if (isPlatformDelivery.equals("0")) {
                    checkbox_deliver_including.setChecked(false);
                    isClick = false;
                    title_right_text.setVisibility(View.GONE);
                    setIsClick();
                }
            }
            // Creates the blank row lists; every getModelData call below replaces one of these
            // rows, so this call must come before the distribution loop.
            initData();
            if (!TextUtils.isEmpty(isPlatformDelivery)) {
                if (isPlatformDelivery.equals("1")) {
                    // For "1" the box is ticked after the rows exist, and save will take the
                    // platform branch.
                    checkbox_deliver_including.setChecked(true);
                }
            }
            //闪送数据
            if (shop_ext.getQuick_delivery().equals("1")) {
                activity_shipping_set_new_shansong.setChecked(true);
                //敞开
                et_seller_cost.setEnabled(true);
                et_seller_cost.setText(shop_ext.getQuick_seller_percent());
                et_platform_cost.setText(shop_ext.getQuick_platform_percent());
                //设置光标在最后
                et_seller_cost.setSelection(et_seller_cost.getText().toString().length());
            } else {
                activity_shipping_set_new_shansong.setChecked(false);
                //禁用
                et_seller_cost.setEnabled(false);
            }
            //城市
            if (!TextUtils.isEmpty(shop_ext.getCity_name())) {
                activity_shipping_set_new_city.setText(shop_ext.getCity_name());
            }
            // Each loaded bean is routed by type and, for type "5", by sub_type to one row index.
            // This is the reverse of the mapping that getShipping uses when saving.
            List<DistributionBean> distribution = shop_ext.getDistribution();
            if (distribution.size() != 0) {
                for (int i = 0, num = distribution.size(); i < num; i++) {
                    DistributionBean distributionBean = distribution.get(i);
                    // save writes both 到店自取 and 到店消费 as type "1" with sub_type "0"; the value
                    // tells them apart.
                    if (distributionBean.getType().equals("1")) {
                        if ("到店消费".equals(distributionBean.getValue())) {
                            activity_delivery_cb2.setChecked(true);
                        } else {
                            activity_delivery_cb1.setChecked(true);
                        }
                    } else if (distributionBean.getType().equals("2")) {
                        activity_delivery_cb3.setChecked(true);
                    } else if (distributionBean.getType().equals("3")) {
                        activity_shipping_set_new_shipping_no.setChecked(true);
                    } else if (distributionBean.getType().equals("5")) {
                        //5商家配送
                        if (distributionBean.getSub_type().equals("9")) {
                            //9统一运费
                            ArrayList<String> mList = new ArrayList<>();
                            // The values are added in the order that getModelData expects for the
                            // row. For example, sub_type "9" with base 8 and gratis 99 fills main
                            // row 0 as [8, 99].
                            mList.add(distributionBean.getBase_price());
                            mList.add(distributionBean.getGratis_price());
                            getModelData(mList, activity_shipping_set_new_shipping_ll, 0);
                        } else if (distributionBean.getSub_type().equals("10")) {
                            //10XX元起送，每x公里x元，超过配送距离不配送
                            ArrayList<String> mList = new ArrayList<>();
                            // For sub_type "10" the order is min order, unit distance, unit price,
                            // max distance and time. For example, [50, 1, 2, 5, 30] fills main row
                            // 1.
                            mList.add(distributionBean.getGratis_price());
                            mList.add(distributionBean.getUnit_distance());
                            mList.add(distributionBean.getUnit_price());
                            mList.add(distributionBean.getMax_distance());
                            mList.add(distributionBean.getTime());
                            getModelData(mList, activity_shipping_set_new_shipping_ll, 1);
                        } else if (distributionBean.getSub_type().equals("11")) {
                            //11X公里内免运费，每超过x公里x元，超过配送距离不配送
                            ArrayList<String> mList = new ArrayList<>();
                            mList.add(distributionBean.getDistance());
                            mList.add(distributionBean.getStep_distance());
                            mList.add(distributionBean.getStep_price());
                            mList.add(distributionBean.getMax_distance());
                            mList.add(distributionBean.getTime());
                            getModelData(mList, activity_shipping_set_new_shipping_ll, 2);
                        } else if (distributionBean.getSub_type().equals("12")) {
                            //12X公里X元，每超过x公里x元，超过配送距离不配送
                            ArrayList<String> mList = new ArrayList<>();
                            mList.add(distributionBean.getDistance());
                            mList.add(distributionBean.getBase_price());
                            mList.add(distributionBean.getStep_distance());
                            mList.add(distributionBean.getStep_price());
                            mList.add(distributionBean.getMax_distance());
                            mList.add(distributionBean.getTime());

                            getModelData(mList, activity_shipping_set_new_shipping_ll, 3);
                        } else if (distributionBean.getSub_type().equals("3")) {
                            //更多配送方式;市内
                            ArrayList<String> mList = new ArrayList<>();
                            // The "more" rows read base and min price, matching getShipping, which
                            // writes the second value of these rows into min_price.
                            mList.add(distributionBean.getBase_price());
                            mList.add(distributionBean.getMin_price());
                            getModelData(mList, activity_shipping_set_new_shipping_ll_more, 0);
                        } else if (distributionBean.getSub_type().equals("4")) {
                            //更多配送方式;市外
                            ArrayList<String> mList = new ArrayList<>();
                            mList.add(distributionBean.getBase_price());
                            mList.add(distributionBean.getMin_price());
                            getModelData(mList, activity_shipping_set_new_shipping_ll_more, 1);
                        } else if (distributionBean.getSub_type().equals("5")) {
                            //省内
                            ArrayList<String> mList = new ArrayList<>();
                            mList.add(distributionBean.getBase_price());
                            mList.add(distributionBean.getMin_price());
                            getModelData(mList, activity_shipping_set_new_shipping_ll_more, 2);
                        } else if (distributionBean.getSub_type().equals("6")) {
                            //省外
                            ArrayList<String> mList = new ArrayList<>();
                            mList.add(distributionBean.getBase_price());
                            mList.add(distributionBean.getMin_price());
                            getModelData(mList, activity_shipping_set_new_shipping_ll_more, 3);
                        }else if (distributionBean.getSub_type().equals("13")) {//偏远山区运费
                            ArrayList<String> mList = new ArrayList<>();
                            mList.add(distributionBean.getBase_price());
                            // The remote-area row takes a single value, so getModelData reads only
                            // index 0 for row 4.
                            getModelData(mList, activity_shipping_set_new_shipping_ll_more, 4);
                        }else if (distributionBean.getSub_type().equals("7")) {//国内
                            ArrayList<String> mList = new ArrayList<>();
                            mList.add(distributionBean.getBase_price());
                            mList.add(distributionBean.getMin_price());
                            getModelData(mList, activity_shipping_set_new_shipping_ll_more, 5);
                        }else if (distributionBean.getSub_type().equals("8")) {//国外
                            ArrayList<String> mList = new ArrayList<>();
                            mList.add(distributionBean.getBase_price());
                            mList.add(distributionBean.getMin_price());
                            getModelData(mList, activity_shipping_set_new_shipping_ll_more, 6);
                        }
                    }
                    // The special range is read inside the distribution loop, so it is only
                    // applied when the distribution list is non-empty, and the first entry is
                    // used.
                    List<SpecialDistributionBean> distribution1 = shop_ext.getSpecial_distribution();

                    if (distribution1.size() > 0) {
                        activity_shipping_set_new_shipping_special.setChecked(true);
                        activity_shipping_set_new_shipping_special_edt.setText(distribution1.get(0).getSpecial_distribution());
                    }
                }
            }
            // The delivery log list is built from shop_ext each load. Nested scrolling is turned
            // off so the list scrolls with the page instead of by itself.
            deliveryLogAdapter = new DeliveryLogAdapter(shop_ext.getDeliver_logs());
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            deliveryLogRv.setLayoutManager(layoutManager);
            deliveryLogRv.setItemAnimator(new DefaultItemAnimator());
            /*------------禁用rv自己的滑动----*/
            deliveryLogRv.setNestedScrollingEnabled(false);
            deliveryLogRv.setAdapter(deliveryLogAdapter);
        }

    }

    /**
     * 保存数据
     */
    private void save(Context context) {
        // Nothing was loaded (the load failed or gave no shop_ext), so there is nothing to save.
        if (mShipinglist == null || mShipinglistMore == null) {
            return;
        }
        // Must run first: it rebuilds saveDistributionList and saveSpecialDistribution from the
        // current rows and boxes, and the bean below takes both lists.
        getShipping();//获取数据
        ShipSettingBean shipSettingBean = new ShipSettingBean();
        shipSettingBean.setShop_id(shop_id);
        // When platform delivery is not ticked, only is_platform_delivery "0" is set on the bean,
        // and the distribution, special and express fields are left as the bean holds them by
        // default.
        if (!checkbox_deliver_including.isChecked()) {
            isPlatformDelivery = "0";
        } else {
            isPlatformDelivery = "1";
            if (isPlatformDelivery.equals("0") && saveDistributionList.size() <= 0) {
                ToastUtil.showLongToast(context, getResources().getString(R.string.plz_fulfill_deliverway_info));
                return;
            }
            // The three express fields are required only when the express box is ticked, and each
            // missing field stops the save with its own toast.
            if (activity_shipping_set_new_express_check.isChecked()) {
                if (activity_shipping_set_new_express_company_edt.getText().toString().equals("")) {
                    ToastUtil.showShortToast(context, "请输入快递公司");
                    return;
                }
                if (activity_shipping_set_new_express_name_edt.getText().toString().equals("")) {
                    ToastUtil.showShortToast(context, "请输入快递员姓名");
                    return;
                }
                if (activity_shipping_set_new_express_phone_edt.getText().toString().equals("")) {
                    ToastUtil.showShortToast(context, "请输入快递员手机号");
                    return;
                }
            }
            // Fixed at "1" in the platform branch; the request below also passes "1" in two
            // places, independently of this field.
            shipSettingBean.setExpress_type("1");

            if (activity_shipping_set_new_shansong.isChecked()) {
                shipSettingBean.setQuick_delivery("1");
            } else {
                shipSettingBean.setQuick_delivery("0");
            }
            // Both lists are the same objects that getShipping filled.
            shipSettingBean.setDistribution(saveDistributionList);
            shipSettingBean.setSpecial_distribution_list(saveSpecialDistribution);
            // In this branch the express list is rebuilt on each save with one entry built from the
            // three fields, whether or not the express box is checked.
            express_list.clear();
            ExpressListInfoBean expressListInfoBean = new ExpressListInfoBean();
            expressListInfoBean.setCourier(activity_shipping_set_new_express_company_edt.getText().toString());
            expressListInfoBean.setExpress_name(activity_shipping_set_new_express_name_edt.getText().toString());
            expressListInfoBean.setExpress_mobile(activity_shipping_set_new_express_phone_edt.getText().toString());
            express_list.add(expressListInfoBean);
            shipSettingBean.setExpress_list(express_list);
        }
        shipSettingBean.setIs_platform_delivery(isPlatformDelivery);
        Gson gson = new Gson();
        // Each list is sent as a JSON string parameter rather than as a nested object.
        String distributionStr = gson.toJson(shipSettingBean.getDistribution());
        String specialStr = gson.toJson(shipSettingBean.getSpecial_distribution_list());
        String expressStr = gson.toJson(shipSettingBean.getExpress_list());
        String quick_delivery = shipSettingBean.getQuick_delivery();
        // The logged-in user's id travels with the request alongside shop_id.
        String mUserId = SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id();

        String et_seller_cost_str = "";
        String et_platform_cost_str = "";
        // The cost split is only sent when quick delivery is ticked, and an empty seller share
        // blocks the save. Otherwise both share strings go out empty.
        if (activity_shipping_set_new_shansong.isChecked()) {
            et_seller_cost_str = et_seller_cost.getText().toString();
            if (TextUtils.isEmpty(et_seller_cost_str)) {
                ToastUtil.showShortToast(context, "闪送商家承担运费比例不能为空");
                return;
            } else {
                et_platform_cost_str = et_platform_cost.getText().toString();
            }
        }
        // Sends the serialized lists, the quick delivery flag, the platform flag, the user id,
        // both shares and the picked city in one request.
        Flowable shopDelivery = RetrofitClient.getInstance(context).getSellerApiService().setShopDelivery(shop_id, distributionStr,
                specialStr, "1", expressStr, quick_delivery, shipSettingBean.getIs_platform_delivery(), "1", mUserId, et_seller_cost_str,
                et_platform_cost_str, city);
        RestHelper.getInstance().subscribe(shopDelivery, new BaseSubscriber<Result>(context) {
            @Override
            public void onSuccess(Result bean, int stateCode) {
                // The activity closes only after the server accepts the settings; on error it
                // stays open and shows the error message.
                ToastUtil.showShortToast(context, "设置成功");
                finish();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(context, e.message);
            }
        });
    }

    /**
     * Rebuilds every row view of mView from mList, and each rebuild gives the rows a new dialog.
     * Every edit, delete and time change ends by calling this again, so the views always mirror
     * the beans.
     */
    private void getListView(LinearLayout mView, final List<ShippingSetNewBean> mList) {
        // 先初始化dialog
        setDialog = new ShippingSetNewDialog(this, R.style.dialog_bottom_full);
        setDialog.setCanceledOnTouchOutside(true);
        setDialog.setCancelable(true);

        // Old row views are removed first, so each rebuild yields exactly one view per bean.
        mView.removeAllViews();
        for (int i = 0; i < mList.size(); i++) {
            final View view = LayoutInflater.from(this).inflate(R.layout.item_shipping_set_new, null);
            final SwipeMenuLayout mSwipeMenuLayout = (SwipeMenuLayout) view.findViewById(R.id.item_shipping_set_new_swipemenulayout);
            final Button mDelete = (Button) view.findViewById(R.id.item_shipping_set_new_delete);
            final CheckBox mCheck = (CheckBox) view.findViewById(R.id.item_shipping_set_new_check);
            final TextView mText = (TextView) view.findViewById(R.id.item_shipping_set_new_text);

            // The checkbox and text colour are taken from mBoolean, which getShipping reads to
            // decide whether the row is saved.
            if (mList.get(i).getmBoolean()) {
                mCheck.setChecked(true);
                mText.setTextColor(getResources().getColor(R.color.title_background_color));
            } else {
                mCheck.setChecked(false);
                mText.setTextColor(getResources().getColor(R.color.goods_details_send_text_color));
            }
            // The HTML parts are joined in order, and fromHtml later renders the underlined blanks
            // or values and the <br> breaks.
            final List<String> list = new ArrayList<>();
            for (int m = 0; m < mList.get(i).getmList().size(); m++) {
                list.add(mList.get(i).getmList().get(m));
            }
            //设置文字
            StringBuffer buffer = new StringBuffer();
            for (int m = 0; m < list.size(); m++) {
                buffer.append(list.get(m));
            }

            // In read-only mode the text gets no click handler, so the edit dialog cannot open.
            if (!isClick) {
                mText.setEnabled(false);
            } else {

                final int finalI = i;
                mText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog shown is captured in a local variable, because a later
                        // rebuild replaces setDialog; the callbacks then dismiss the dialog that
                        // is actually on screen.
                        final ShippingSetNewDialog shownDialog = setDialog;
                        // The row index and row count tell the dialog which rule form to show. It
                        // hands the index back as type in okClick.
                        setDialog.setType(finalI, mList.size());
                        setDialog.show();
                        Window dialogWindow = setDialog.getWindow();
                        dialogWindow.setGravity(Gravity.BOTTOM);
                        dialogWindow.setWindowAnimations(R.style.share_animation);
                        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        setDialog.setOnButtonClickListener(new ShippingSetNewDialog.DialogClickListener() {
                            @Override
                            public void okClick(List<String> list, int type) {
                                shownDialog.dismiss();
                                // getModelData replaces the row and already rebuilds the views;
                                // the call after it rebuilds them once more from the same list.
                                if (mView == activity_shipping_set_new_shipping_ll) {//配送模式
                                    getModelData(list, activity_shipping_set_new_shipping_ll, type);
                                    getListView(activity_shipping_set_new_shipping_ll, mShipinglist);
                                } else if (mView == activity_shipping_set_new_shipping_ll_more) {
                                    getModelData(list, activity_shipping_set_new_shipping_ll_more, type);
                                    getListView(activity_shipping_set_new_shipping_ll_more, mShipinglistMore);
                                }
                            }

                            @Override
                            public void cancelClick() {
                                shownDialog.dismiss();
                            }

                            @Override
                            public void TimeClick(int position) {
                                // Stores the time unit on the row (1 minutes, 2 hours, 3 days, as
                                // getModelData words it). The row text only shows the new unit
                                // after getModelData rebuilds that row.
                                mList.get(finalI).setTime(position);
                                if (mView == activity_shipping_set_new_shipping_ll) {
                                    getListView(activity_shipping_set_new_shipping_ll, mShipinglist);
                                } else if (mView == activity_shipping_set_new_shipping_ll_more) {
                                    getListView(activity_shipping_set_new_shipping_ll_more, mShipinglistMore);
                                }
                            }
                        });
                    }
                });
            }

            // In read-only mode the checkbox is disabled and gets no listener; it still shows the
            // loaded mBoolean.
            if (!isClick) {
                mCheck.setEnabled(false);
            } else {
                final int finalI = i;
                mCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Writing mBoolean back is what makes a manual tick count in getShipping.
                        // Unticking keeps the values but drops the row from the saved list.
                        if (isChecked) {
                            mText.setTextColor(getResources().getColor(R.color.title_background_color));
                            mList.get(finalI).setmBoolean(true);
                        } else {
                            mText.setTextColor(getResources().getColor(R.color.system_set_text_color));
                            mList.get(finalI).setmBoolean(false);
                        }
                    }
                });
            }

            mText.setText(Html.fromHtml(buffer.toString()));
            // The delete button, which is revealed by swiping the row, only exists while editing
            // is allowed.
            if (isClick) {
                mDelete.setVisibility(View.VISIBLE);
            } else {
                mDelete.setVisibility(View.GONE);
            }
            final int finalI1 = i;
            // Closes the swipe menu, then resets the row to its blank template through ClearData,
            // which also rebuilds the list.
            mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSwipeMenuLayout.quickClose();
                    if (mView == activity_shipping_set_new_shipping_ll) {
                        ClearData(finalI1, activity_shipping_set_new_shipping_ll);
                    } else if (mView == activity_shipping_set_new_shipping_ll_more) {
                        ClearData(finalI1, activity_shipping_set_new_shipping_ll_more);
                    }
                }
            });
            mView.addView(view);
        }
    }

    /**
     * 设置数据
     */
    private void getModelData(List<String> mModelList, LinearLayout mView, int model) {

        // Builds a new bean for row model from the given values, in the same order that setData
        // and the dialog produce. The time unit is read from the row's current bean before set
        // replaces it; this new bean gets no setTime call here.
        ShippingSetNewBean mModel = new ShippingSetNewBean();

        if (mView == activity_shipping_set_new_shipping_ll) {
            strings = new ArrayList<>();
            DataList = new ArrayList<>();
            if (model == 0) {
                // Each value is wrapped in underlined single &nbsp; padding. For example, ["8",
                // "99"] renders as 统一运费 8 元 and 购满 99 元免运费, stores DataList [8, 99] and marks the
                // row checked through getBoolean.
                strings.add("统一运费<u>&nbsp;" + mModelList.get(0) + "&nbsp;</u>元");
                strings.add("购满<u>&nbsp;" + mModelList.get(1) + "&nbsp;</u>元免运费");
                DataList.add(mModelList.get(0));
                DataList.add(mModelList.get(1));
                mModel.setmBoolean(getBoolean(mModelList));
            } else if (model == 1) {
                strings.add("购满<u>&nbsp;" + mModelList.get(0) + "&nbsp;</u>元起送，");
                strings.add("每<u>&nbsp;" + mModelList.get(1) + "&nbsp;</u>km<u>&nbsp;" + mModelList.get(2) + "&nbsp;</u>元，");
                strings.add("<br>超过<u>&nbsp;" + mModelList.get(3) + "&nbsp;</u>km不配送，");
                // The fifth value's unit follows the row's time setting. Row 1 adds a 预计到达时间
                // prefix for hours and days, while rows 2 and 3 do not.
                if (mShipinglist.get(model).getTime() == 1) {
                    strings.add("<u>&nbsp;" + mModelList.get(4) + "&nbsp;</u>分钟送到");
                } else if (mShipinglist.get(model).getTime() == 2) {
                    strings.add("预计到达时间<u>&nbsp;" + mModelList.get(4) + "&nbsp;</u>小时送到");
                } else if (mShipinglist.get(model).getTime() == 3) {
                    strings.add("预计到达时间<u>&nbsp;" + mModelList.get(4) + "&nbsp;</u>天送到");
                }
                DataList.add(mModelList.get(0));
                DataList.add(mModelList.get(1));
                DataList.add(mModelList.get(2));
                DataList.add(mModelList.get(3));
                DataList.add(mModelList.get(4));
                mModel.setmBoolean(getBoolean(mModelList));
            } else if (model == 2) {
                strings.add("<u>&nbsp;" + mModelList.get(0) + "&nbsp;</u>km内免运费，");
                strings.add("每超<u>&nbsp;" + mModelList.get(1) + "&nbsp;</u>km<u>&nbsp;" + mModelList.get(2) + "&nbsp;</u>元,");
                strings.add("<br>超过<u>&nbsp;" + mModelList.get(3) + "&nbsp;</u>km不配送，");
                if (mShipinglist.get(model).getTime() == 1) {
                    strings.add("<u>&nbsp;" + mModelList.get(4) + "&nbsp;</u>分钟送到");
                } else if (mShipinglist.get(model).getTime() == 2) {
                    strings.add("<u>&nbsp;" + mModelList.get(4) + "&nbsp;</u>小时送到");
                } else if (mShipinglist.get(model).getTime() == 3) {
                    strings.add("<u>&nbsp;" + mModelList.get(4) + "&nbsp;</u>天送到");
                }
                DataList.add(mModelList.get(0));
                DataList.add(mModelList.get(1));
                DataList.add(mModelList.get(2));
                DataList.add(mModelList.get(3));
                DataList.add(mModelList.get(4));
                mModel.setmBoolean(getBoolean(mModelList));
            } else if (model == 3) {
                // Row 3 takes six values, so time is read from index 5, while rows 1 and 2 read it
                // from index 4.
                strings.add("<u>&nbsp;" + mModelList.get(0) + "&nbsp;</u>km内运费<u>&nbsp;" + mModelList.get(1) + "&nbsp;</u>元，");
                strings.add("每超<u>&nbsp;" + mModelList.get(2) + "&nbsp;</u>km<u>&nbsp;" + mModelList.get(3) + "&nbsp;</u>元,");
                strings.add("<br>超过<u>&nbsp;" + mModelList.get(4) + "&nbsp;</u>km不配送，");
                if (mShipinglist.get(model).getTime() == 1) {
                    strings.add("<u>&nbsp;" + mModelList.get(5) + "&nbsp;</u>分钟送到");
                } else if (mShipinglist.get(model).getTime() == 2) {
                    strings.add("<u>&nbsp;" + mModelList.get(5) + "&nbsp;</u>小时送到");
                } else if (mShipinglist.get(model).getTime() == 3) {
                    strings.add("<u>&nbsp;" + mModelList.get(5) + "&nbsp;</u>天送到");
                }
                DataList.add(mModelList.get(0));
                DataList.add(mModelList.get(1));
                DataList.add(mModelList.get(2));
                DataList.add(mModelList.get(3));
                DataList.add(mModelList.get(4));
                DataList.add(mModelList.get(5));
                mModel.setmBoolean(getBoolean(mModelList));
            }
            mModel.setmList(strings);
            mModel.setmDataList(DataList);
            // set keeps the row position, so the index-to-sub_type mapping in getShipping stays
            // valid.
            mShipinglist.set(model, mModel);
            getListView(activity_shipping_set_new_shipping_ll, mShipinglist);
        } else if (mView == activity_shipping_set_new_shipping_ll_more) {
            strings = new ArrayList<>();
            DataList = new ArrayList<>();
            // The "more" rows use the same index order as initData: 0 市内, 1 市外, 2 省内, 3 省外, 4
            // 偏远山区, 5 国内, 6 国外.
            if (model == 0) {
                strings.add("市内运费<u>&nbsp;" + mModelList.get(0) + "&nbsp;</u>元，");
                strings.add("购满<u>&nbsp;" + mModelList.get(1) + "&nbsp;</u>元免运费");
                DataList.add(mModelList.get(0));
                DataList.add(mModelList.get(1));
                mModel.setmBoolean(getBoolean(mModelList));
            } else if (model == 1) {
                strings.add("市外运费<u>&nbsp;" + mModelList.get(0) + "&nbsp;</u>元，");
                strings.add("购满<u>&nbsp;" + mModelList.get(1) + "&nbsp;</u>元免运费，偏远山区除外");
                DataList.add(mModelList.get(0));
                DataList.add(mModelList.get(1));
                mModel.setmBoolean(getBoolean(mModelList));
            } else if (model == 2) {
                strings.add("省内运费<u>&nbsp;" + mModelList.get(0) + "&nbsp;</u>元，");
                strings.add("购满<u>&nbsp;" + mModelList.get(1) + "&nbsp;</u>元免运费，偏远山区除外");
                DataList.add(mModelList.get(0));
                DataList.add(mModelList.get(1));
                mModel.setmBoolean(getBoolean(mModelList));
            } else if (model == 3) {
                strings.add("省外运费<u>&nbsp;" + mModelList.get(0) + "&nbsp;</u>元，");
                strings.add("购满<u>&nbsp;" + mModelList.get(1) + "&nbsp;</u>元免运费，偏远山区除外");
                DataList.add(mModelList.get(0));
                DataList.add(mModelList.get(1));
                mModel.setmBoolean(getBoolean(mModelList));
            } else if (model == 4) {//偏远山区
                // This row has a single value, so its DataList gets one entry here, while initData
                // and ClearData give the blank row two.
                strings.add("偏远山区运费<u>&nbsp;" + mModelList.get(0) + "&nbsp;</u>元");
                DataList.add(mModelList.get(0));
                mModel.setmBoolean(getBoolean(mModelList));
            } else if (model == 5) {//国内运费
                strings.add("国内运费<u>&nbsp;" + mModelList.get(0) + "&nbsp;</u>元，");
                strings.add("购满<u>&nbsp;" + mModelList.get(1) + "&nbsp;</u>元免运费，偏远山区除外");
                DataList.add(mModelList.get(0));
                DataList.add(mModelList.get(1));
                mModel.setmBoolean(getBoolean(mModelList));
            } else if (model == 6) {//国外运费
                strings.add("国外运费<u>&nbsp;" + mModelList.get(0) + "&nbsp;</u>元，");
                strings.add("购满<u>&nbsp;" + mModelList.get(1) + "&nbsp;</u>元免运费");
                DataList.add(mModelList.get(0));
                DataList.add(mModelList.get(1));
                mModel.setmBoolean(getBoolean(mModelList));
            }
            mModel.setmList(strings);
            mModel.setmDataList(DataList);
            mShipinglistMore.set(model, mModel);
            getListView(activity_shipping_set_new_shipping_ll_more, mShipinglistMore);
        }
    }

    /**
     * Returns false only when every value equals the eight-&nbsp; blank string, so a row counts as
     * filled once any field has content. For example, a blank plus "5" gives true. An empty list
     * gives false, because 0 blanks equals size 0. The local counter shadows the isClick field,
     * which this method does not touch.
     */
    private Boolean getBoolean(List<String> mModelList) {
        Boolean isCheck = false;
        int isClick = 0;
        for (int i = 0; i < mModelList.size(); i++) {
            if (mModelList.get(i).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                isClick = isClick + 1;
            }
        }
        if (isClick == mModelList.size()) {
            isCheck = false;
        } else {
            isCheck = true;
        }
        return isCheck;
    }

    private void getShipping() {
        // The combined list gives indices 0 to 3 for the main rows (sub_types 9 to 12) and 4 to 10
        // for the "more" rows (sub_types 3, 4, 5, 6, 13, 7, 8).
        listALL = new ArrayList<>();
        listALL.addAll(mShipinglist);
        listALL.addAll(mShipinglistMore);
        // Cleared on every call, so a repeated save rebuilds these lists from the current screen.
        saveDistributionList.clear();
        saveSpecialDistribution.clear();
        // In every branch, each field the sub_type does not use is sent as "0". A used value equal
        // to the eight-&nbsp; blank string is also replaced by "0".
        for (int i = 0; i < listALL.size(); i++) {
            // Only rows with mBoolean set produce a bean, and every bean from these rows is type
            // "5".
            if (listALL.get(i).getmBoolean()) {
                DistributionBean distributionBean = new DistributionBean();
                distributionBean.setType("5");
                if (i == 0) {
                    distributionBean.setSub_type("9");
                    // The value text is built from the raw DataList entries. For example, [8, 99]
                    // gives 统一运费8元,购满99元免运费 with base_price 8 and gratis_price 99.
                    distributionBean.setValue("统一运费" + listALL.get(i).getmDataList().get(0) + "元,购满" + listALL.get(i).getmDataList().get(1) +
                            "元免运费");
                    distributionBean.setStep_distance("0");
                    distributionBean.setMax_distance("0");
                    distributionBean.setMin_price("0");
                    distributionBean.setStep_price("0");
                    distributionBean.setTime("0");
                    distributionBean.setUnit_price("0");
                    distributionBean.setUnit_distance("0");
                    distributionBean.setDistance("0");
                    if (!listALL.get(i).getmDataList().get(0).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        distributionBean.setBase_price(listALL.get(i).getmDataList().get(0));
                    } else {
                        distributionBean.setBase_price("0");
                    }
                    if (!listALL.get(i).getmDataList().get(1).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        distributionBean.setGratis_price(listALL.get(i).getmDataList().get(1));
                    } else {
                        distributionBean.setGratis_price("0");
                    }
                } else if (i == 1) {
                    distributionBean.setSub_type("10");
                    // For sub_type "10", index 0 goes to gratis_price, 1 and 2 to unit_distance
                    // and unit_price, 3 to max_distance and 4 to time, matching the order that
                    // setData restores.
                    distributionBean.setValue("购满" + listALL.get(i).getmDataList().get(0) + "元起送每" + listALL.get(i).getmDataList().get(1) +
                            "km" + listALL.get(i).getmDataList().get(2) + "元，超过" + listALL.get(i).getmDataList().get(3) + "不配送" +
                            listALL.get(i).getmDataList().get(4) + "分钟送到");
                    distributionBean.setStep_distance("0");
                    distributionBean.setMin_price("0");
                    distributionBean.setStep_price("0");
                    distributionBean.setUnit_distance("0");
                    distributionBean.setDistance("0");
                    distributionBean.setBase_price("0");
                    if (!listALL.get(i).getmDataList().get(3).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        distributionBean.setMax_distance(listALL.get(i).getmDataList().get(3));
                    } else {
                        distributionBean.setMax_distance("0");
                    }
                    if (!listALL.get(i).getmDataList().get(4).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        distributionBean.setTime(listALL.get(i).getmDataList().get(4));
                    } else {
                        distributionBean.setTime("0");
                    }
                    if (!listALL.get(i).getmDataList().get(1).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        distributionBean.setUnit_distance(listALL.get(i).getmDataList().get(1));
                    } else {
                        distributionBean.setUnit_distance("0");
                    }
                    if (!listALL.get(i).getmDataList().get(2).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        distributionBean.setUnit_price(listALL.get(i).getmDataList().get(2));
                    } else {
                        distributionBean.setUnit_price("0");
                    }
                    if (!listALL.get(i).getmDataList().get(0).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        distributionBean.setGratis_price(listALL.get(i).getmDataList().get(0));
                    } else {
                        distributionBean.setGratis_price("0");
                    }
                } else if (i == 2) {
                    distributionBean.setSub_type("11");
                    // For sub_type "11", indices 0 to 4 map to distance, step_distance,
                    // step_price, max_distance and time.
                    distributionBean.setValue(listALL.get(i).getmDataList().get(0) + "km内免运费，每超过" + listALL.get(i).getmDataList().get
                            (1) + "km" + listALL.get(i).getmDataList().get(2) + "元，超过" + listALL.get(i).getmDataList().get
                            (3) + "km不配送," + listALL.get(i).getmDataList().get(4) + "分钟送到");
                    distributionBean.setMin_price("0");
                    distributionBean.setGratis_price("0");
                    distributionBean.setUnit_price("0");
                    distributionBean.setUnit_distance("0");
                    distributionBean.setBase_price("0");

                    if (!listALL.get(i).getmDataList().get(0).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        distributionBean.setDistance(listALL.get(i).getmDataList().get(0));
                    } else {
                        distributionBean.setDistance("0");
                    }
                    if (!listALL.get(i).getmDataList().get(3).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        distributionBean.setMax_distance(listALL.get(i).getmDataList().get(3));
                    } else {
                        distributionBean.setMax_distance("0");
                    }
                    if (!listALL.get(i).getmDataList().get(4).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        distributionBean.setTime(listALL.get(i).getmDataList().get(4));
                    } else {
                        distributionBean.setTime("0");
                    }
                    if (!listALL.get(i).getmDataList().get(2).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        distributionBean.setStep_price(listALL.get(i).getmDataList().get(2));
                    } else {
                        distributionBean.setStep_price("0");
                    }
                    if (!listALL.get(i).getmDataList().get(1).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        distributionBean.setStep_distance(listALL.get(i).getmDataList().get(1));
                    } else {
                        distributionBean.setStep_distance("0");
                    }
                } else if (i == 3) {
                    distributionBean.setSub_type("12");
                    // For sub_type "12", indices 0 to 5 map to distance, base_price,
                    // step_distance, step_price, max_distance and time.
                    distributionBean.setValue(listALL.get(i).getmDataList().get(0) + "km内运费" + listALL.get(i).getmDataList().get(1) +
                            "元，每超过" + listALL.get(i).getmDataList().get(2) + "km" + listALL.get(i).getmDataList().get(3) + "元，超过" +
                            listALL.get(i).getmDataList().get(4) + "km不配送，" + listALL.get(i).getmDataList().get(5) + "分钟送到");
                    distributionBean.setMin_price("0");
                    distributionBean.setGratis_price("0");
                    distributionBean.setUnit_price("0");
                    distributionBean.setUnit_distance("0");

                    if (!listALL.get(i).getmDataList().get(0).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        distributionBean.setDistance(listALL.get(i).getmDataList().get(0));
                    } else {
                        distributionBean.setDistance("0");
                    }
                    if (!listALL.get(i).getmDataList().get(1).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        distributionBean.setBase_price(listALL.get(i).getmDataList().get(1));
                    } else {
                        distributionBean.setBase_price("0");
                    }
                    if (!listALL.get(i).getmDataList().get(4).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        distributionBean.setMax_distance(listALL.get(i).getmDataList().get(4));
                    } else {
                        distributionBean.setMax_distance("0");
                    }
                    if (!listALL.get(i).getmDataList().get(5).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        distributionBean.setTime(listALL.get(i).getmDataList().get(5));
                    } else {
                        distributionBean.setTime("0");
                    }
                    if (!listALL.get(i).getmDataList().get(3).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        distributionBean.setStep_price(listALL.get(i).getmDataList().get(3));
                    } else {
                        distributionBean.setStep_price("0");
                    }
                    if (!listALL.get(i).getmDataList().get(2).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        distributionBean.setStep_distance(listALL.get(i).getmDataList().get(2));
                    } else {
                        distributionBean.setStep_distance("0");
                    }
                } else if (i == 4) {
                    // The "more" rows send their first value as base_price and their second as
                    // min_price; setData reads the same two fields back.
                    distributionBean.setSub_type("3");
                    distributionBean.setValue("市内运费" + listALL.get(i).getmDataList().get(0) + "元，购满" + listALL.get(i).getmDataList().get
                            (1) + "元免运费");
                    distributionBean.setStep_distance("0");
                    distributionBean.setMax_distance("0");
                    distributionBean.setGratis_price("0");
                    distributionBean.setStep_price("0");
                    distributionBean.setTime("0");
                    distributionBean.setUnit_price("0");
                    distributionBean.setUnit_distance("0");
                    distributionBean.setDistance("0");
                    if (!listALL.get(i).getmDataList().get(0).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        distributionBean.setBase_price(listALL.get(i).getmDataList().get(0));
                    } else {
                        distributionBean.setBase_price("0");
                    }
                    if (!listALL.get(i).getmDataList().get(1).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        distributionBean.setMin_price(listALL.get(i).getmDataList().get(1));
                    } else {
                        distributionBean.setMin_price("0");
                    }
                } else if (i == 5) {
                    distributionBean.setSub_type("4");
                    distributionBean.setValue("市外运费" + listALL.get(i).getmDataList().get(0) + "元，购满" + listALL.get(i).getmDataList().get
                            (1) + "元免运费，偏远山区除外");
                    distributionBean.setStep_distance("0");
                    distributionBean.setMax_distance("0");
                    distributionBean.setGratis_price("0");
                    distributionBean.setStep_price("0");
                    distributionBean.setTime("0");
                    distributionBean.setUnit_price("0");
                    distributionBean.setUnit_distance("0");
                    distributionBean.setDistance("0");
                    if (!listALL.get(i).getmDataList().get(0).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        distributionBean.setBase_price(listALL.get(i).getmDataList().get(0));
                    } else {
                        distributionBean.setBase_price("0");
                    }
                    if (!listALL.get(i).getmDataList().get(1).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        distributionBean.setMin_price(listALL.get(i).getmDataList().get(1));
                    } else {
                        distributionBean.setMin_price("0");
                    }
                } else if (i == 6) {
                    distributionBean.setSub_type("5");
                    distributionBean.setValue("省内运费" + listALL.get(i).getmDataList().get(0) + "元，购满" + listALL.get(i).getmDataList().get
                            (1) + "元免运费，偏远山区除外");
                    distributionBean.setStep_distance("0");
                    distributionBean.setMax_distance("0");
                    distributionBean.setGratis_price("0");
                    distributionBean.setStep_price("0");
                    distributionBean.setTime("0");
                    distributionBean.setUnit_price("0");
                    distributionBean.setUnit_distance("0");
                    distributionBean.setDistance("0");
                    if (!listALL.get(i).getmDataList().get(0).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        distributionBean.setBase_price(listALL.get(i).getmDataList().get(0));
                    } else {
                        distributionBean.setBase_price("0");
                    }
                    if (!listALL.get(i).getmDataList().get(1).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        distributionBean.setMin_price(listALL.get(i).getmDataList().get(1));
                    } else {
                        distributionBean.setMin_price("0");
                    }
                } else if (i == 7) {
                    distributionBean.setSub_type("6");
                    distributionBean.setValue("省外运费" + listALL.get(i).getmDataList().get(0) + "元，购满" + listALL.get(i).getmDataList().get
                            (1) + "元免运费，偏远山区除外");
                    distributionBean.setStep_distance("0");
                    distributionBean.setMax_distance("0");
                    distributionBean.setGratis_price("0");
                    distributionBean.setStep_price("0");
                    distributionBean.setTime("0");
                    distributionBean.setUnit_price("0");
                    distributionBean.setUnit_distance("0");
                    distributionBean.setDistance("0");
                    if (!listALL.get(i).getmDataList().get(0).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        distributionBean.setBase_price(listALL.get(i).getmDataList().get(0));
                    } else {
                        distributionBean.setBase_price("0");
                    }
                    if (!listALL.get(i).getmDataList().get(1).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;") ) {
                        distributionBean.setMin_price(listALL.get(i).getmDataList().get(1));
                    } else {
                        distributionBean.setMin_price("0");
                    }
                }else if (i == 8) {//偏远山区
                    // The remote-area row reads only its first value, as base_price.
                    distributionBean.setSub_type("13");
                    distributionBean.setValue("偏远山区运费" + listALL.get(i).getmDataList().get(0) + "元");
                    distributionBean.setStep_distance("0");
                    distributionBean.setMax_distance("0");
                    distributionBean.setMin_price("0");
                    distributionBean.setGratis_price("0");
                    distributionBean.setStep_price("0");
                    distributionBean.setTime("0");
                    distributionBean.setUnit_price("0");
                    distributionBean.setUnit_distance("0");
                    distributionBean.setDistance("0");
                    if (!listALL.get(i).getmDataList().get(0).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        distributionBean.setBase_price(listALL.get(i).getmDataList().get(0));
                    } else {
                        distributionBean.setBase_price("0");
                    }
                }else if (i == 9) {//国内
                    distributionBean.setSub_type("7");
                    distributionBean.setValue("国内运费" + listALL.get(i).getmDataList().get(0) + "元，购满" + listALL.get(i).getmDataList().get
                            (1) + "元免运费，偏远山区除外");
                    distributionBean.setStep_distance("0");
                    distributionBean.setMax_distance("0");
                    distributionBean.setGratis_price("0");
                    distributionBean.setStep_price("0");
                    distributionBean.setTime("0");
                    distributionBean.setUnit_price("0");
                    distributionBean.setUnit_distance("0");
                    distributionBean.setDistance("0");
                    if (!listALL.get(i).getmDataList().get(0).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        distributionBean.setBase_price(listALL.get(i).getmDataList().get(0));
                    } else {
                        distributionBean.setBase_price("0");
                    }
                    if (!listALL.get(i).getmDataList().get(1).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        distributionBean.setMin_price(listALL.get(i).getmDataList().get(1));
                    } else {
                        distributionBean.setMin_price("0");
                    }
                }else if (i == 10) {//国外
                    distributionBean.setSub_type("8");
                    distributionBean.setValue("国外运费" + listALL.get(i).getmDataList().get(0) + "元，购满" + listALL.get(i).getmDataList().get
                            (1) + "元免运费");
                    distributionBean.setStep_distance("0");
                    distributionBean.setMax_distance("0");
                    distributionBean.setGratis_price("0");
                    distributionBean.setStep_price("0");
                    distributionBean.setTime("0");
                    distributionBean.setUnit_price("0");
                    distributionBean.setUnit_distance("0");
                    distributionBean.setDistance("0");
                    if (!listALL.get(i).getmDataList().get(0).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        distributionBean.setBase_price(listALL.get(i).getmDataList().get(0));
                    } else {
                        distributionBean.setBase_price("0");
                    }
                    if (!listALL.get(i).getmDataList().get(1).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        distributionBean.setMin_price(listALL.get(i).getmDataList().get(1));
                    } else {
                        distributionBean.setMin_price("0");
                    }
                }
                saveDistributionList.add(distributionBean);
            }
        }

        // The fixed options are appended after the rule rows, each with sub_type "0" and every
        // numeric field "0". The value text is all that separates the two type "1" entries.
        if (activity_delivery_cb1.isChecked()) {
            DistributionBean distributionBean = new DistributionBean();
            distributionBean.setType("1");
            distributionBean.setValue("到店自取");
            distributionBean.setStep_distance("0");
            distributionBean.setSub_type("0");
            distributionBean.setMax_distance("0");
            distributionBean.setMin_price("0");
            distributionBean.setGratis_price("0");
            distributionBean.setStep_price("0");
            distributionBean.setTime("0");
            distributionBean.setUnit_price("0");
            distributionBean.setUnit_distance("0");
            distributionBean.setDistance("0");
            distributionBean.setBase_price("0");
            saveDistributionList.add(distributionBean);
        }
        if (activity_delivery_cb2.isChecked()) {
            DistributionBean distributionBean = new DistributionBean();
            distributionBean.setType("1");
            distributionBean.setValue("到店消费");
            distributionBean.setStep_distance("0");
            distributionBean.setSub_type("0");
            distributionBean.setMax_distance("0");
            distributionBean.setMin_price("0");
            distributionBean.setGratis_price("0");
            distributionBean.setStep_price("0");
            distributionBean.setTime("0");
            distributionBean.setUnit_price("0");
            distributionBean.setUnit_distance("0");
            distributionBean.setDistance("0");
            distributionBean.setBase_price("0");
            saveDistributionList.add(distributionBean);
        }
        if (activity_delivery_cb3.isChecked()) {
            DistributionBean distributionBean = new DistributionBean();
            distributionBean.setType("2");
            distributionBean.setValue("现场体验");
            distributionBean.setStep_distance("0");
            distributionBean.setSub_type("0");
            distributionBean.setMax_distance("0");
            distributionBean.setMin_price("0");
            distributionBean.setGratis_price("0");
            distributionBean.setStep_price("0");
            distributionBean.setTime("0");
            distributionBean.setUnit_price("0");
            distributionBean.setUnit_distance("0");
            distributionBean.setDistance("0");
            distributionBean.setBase_price("0");
            saveDistributionList.add(distributionBean);

        }
        if (activity_shipping_set_new_shipping_no.isChecked()) {
            DistributionBean distributionBean = new DistributionBean();
            distributionBean.setType("3");
            distributionBean.setValue("免运费");
            distributionBean.setStep_distance("0");
            distributionBean.setSub_type("0");
            distributionBean.setMax_distance("0");
            distributionBean.setMin_price("0");
            distributionBean.setGratis_price("0");
            distributionBean.setStep_price("0");
            distributionBean.setTime("0");
            distributionBean.setUnit_price("0");
            distributionBean.setUnit_distance("0");
            distributionBean.setDistance("0");
            distributionBean.setBase_price("0");
            saveDistributionList.add(distributionBean);
        }
        // At most one special range is saved, taken from the edit text as typed.
        if (activity_shipping_set_new_shipping_special.isChecked()) {
            SpecialDistributionBean specialDistributionBean = new SpecialDistributionBean();
            specialDistributionBean.setSpecial_distribution(activity_shipping_set_new_shipping_special_edt.getText().toString());
            saveSpecialDistribution.add(specialDistributionBean);
        }

    }

    /**
     * Restores one row to the same blank template that initData builds, unchecked with time unit
     * 1, so getShipping skips it until it is filled again.
     */
    private void ClearData(int type, View view) {
        if (view == activity_shipping_set_new_shipping_ll) {
            ShippingSetNewBean mModel = new ShippingSetNewBean();
            strings = new ArrayList<>();
            DataList = new ArrayList<>();
            if (type == 0) {
                strings.add("统一运费<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元，");
                strings.add("购满<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元免运费");
                DataList.add("");
                DataList.add("");
            } else if (type == 1) {
                strings.add("购满<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元起送，");
                strings.add("每<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>km<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元，");
                strings.add("<br>超过<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>km不配送，");
                strings.add("<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>分钟送到");
                DataList.add("");
                DataList.add("");
                DataList.add("");
                DataList.add("");
                DataList.add("");
            } else if (type == 2) {
                strings.add("<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>km内免运费，");
                strings.add("每超<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>km<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元,");
                strings.add("<br>超过<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>km不配送，");
                strings.add("<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>分钟送到");
                DataList.add("");
                DataList.add("");
                DataList.add("");
                DataList.add("");
                DataList.add("");
            } else if (type == 3) {
                strings.add("<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>km内运费<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元，");
                strings.add("每超<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>km<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元,");
                strings.add("<br>超过<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>km不配送，");
                strings.add("<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>分钟送到");
                DataList.add("");
                DataList.add("");
                DataList.add("");
                DataList.add("");
                DataList.add("");
                DataList.add("");
            }
            mModel.setmBoolean(false);
            mModel.setmList(strings);
            mModel.setmDataList(DataList);
            mModel.setTime(1);
            // set keeps the position, and the rebuild drops the old row's values from the screen.
            mShipinglist.set(type, mModel);
            getListView(activity_shipping_set_new_shipping_ll, mShipinglist);
        } else if (view == activity_shipping_set_new_shipping_ll_more) {
            ShippingSetNewBean mModel = new ShippingSetNewBean();
            strings = new ArrayList<>();
            DataList = new ArrayList<>();
            if (type == 0) {
                strings.add("市内运费<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元，");
                strings.add("购满<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元免运费");
                DataList.add("");
                DataList.add("");
            } else if (type == 1) {
                strings.add("市外运费<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元，");
                strings.add("购满<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元免运费，偏远山区除外");
                DataList.add("");
                DataList.add("");
            } else if (type == 2) {
                strings.add("省内运费<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元，");
                strings.add("购满<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元免运费，偏远山区除外");
                DataList.add("");
                DataList.add("");
            } else if (type == 3) {
                strings.add("省外运费<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元，");
                strings.add("购满<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元免运费，偏远山区除外");
                DataList.add("");
                DataList.add("");
            }else if (type == 4) {//偏远山区
                strings.add("偏远山区运费<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元");

                DataList.add("");
                DataList.add("");
            }else if (type == 5) {//国内
                strings.add("国内运费<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元，");
                strings.add("购满<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元免运费，偏远山区除外");
                DataList.add("");
                DataList.add("");
            }else if (type == 6) {//国外
                strings.add("国外运费<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元，");
                strings.add("购满<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元免运费");
                DataList.add("");
                DataList.add("");
            }
            mModel.setmBoolean(false);
            mModel.setmList(strings);
            mModel.setmDataList(DataList);
            mModel.setTime(1);
            mShipinglistMore.set(type, mModel);
            getListView(activity_shipping_set_new_shipping_ll_more, mShipinglistMore);
        }
    }

    /**
     * Puts the screen in read-only mode for shops without platform delivery. Edit texts lose
     * focusability as well as being disabled, so they cannot take input, and the rule rows are
     * locked separately through isClick.
     */
    private void setIsClick() {
        activity_delivery_cb1.setEnabled(false);
        activity_delivery_cb2.setEnabled(false);
        activity_delivery_cb3.setEnabled(false);
        activity_shipping_set_new_city_view.setEnabled(false);
        activity_shipping_set_new_shansong.setEnabled(false);
        activity_shipping_set_new_shansong_dount.setEnabled(false);
        activity_shipping_set_new_shipping_no.setEnabled(false);
        activity_shipping_set_new_shipping_special.setEnabled(false);
        activity_shipping_set_new_shipping_special_edt.setFocusable(false);
        activity_shipping_set_new_shipping_special_edt.setEnabled(false);
        activity_shipping_set_new_shipping_special_edt.setFocusableInTouchMode(false);
        activity_shipping_set_new_express_check.setEnabled(false);
        activity_shipping_set_new_express_company_edt.setFocusable(false);
        activity_shipping_set_new_express_company_edt.setEnabled(false);
        activity_shipping_set_new_express_company_edt.setFocusableInTouchMode(false);
        activity_shipping_set_new_express_name_edt.setFocusable(false);
        activity_shipping_set_new_express_name_edt.setEnabled(false);
        activity_shipping_set_new_express_name_edt.setFocusableInTouchMode(false);
        activity_shipping_set_new_express_phone_edt.setFocusable(false);
        activity_shipping_set_new_express_phone_edt.setEnabled(false);
        activity_shipping_set_new_express_phone_edt.setFocusableInTouchMode(false);
        et_seller_cost.setEnabled(false);
    }

}
