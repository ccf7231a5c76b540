/*
 * Lets a seller view and change how a shop delivers: pickup and on-site options, a set of fee rule
 * rows, a quick-delivery cost split, courier details and a free-text special setting. onCreate
 * builds blank rule rows in two bean lists. getData then fetches the shop record, and setData maps
 * each stored distribution entry back onto a checkbox or, through getModelData, onto a filled row.
 * getListView draws the rows into two LinearLayouts; tapping one opens ShippingSetNewDialog, whose
 * results come back through getModelData, and the swipe delete button goes through ClearData.
 * Confirm runs save, which calls getShipping to turn checked rows and boxes into DistributionBean
 * lists and posts them with ShopSetService.
 */
package com.pelmevia.seller.activity.homepage.shopset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.pelmevia.common.entity.v3.shopset.DistributionBean;
import com.pelmevia.common.entity.v3.shopset.ExpressListInfoBean;
import com.pelmevia.common.entity.v3.shopset.ShipSettingBean;
import com.pelmevia.common.entity.v3.shopset.ShopExtBean;
import com.pelmevia.common.entity.v3.shopset.ShopInfoBean;
import com.pelmevia.common.entity.v3.shopset.SpecialDistributionBean;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.business.ShopSetService;
import com.pelmevia.seller.dialog.shopset.ShippingSetNewDialog;
import com.pelmevia.seller.entitys.ShippingSetNewBean;
import com.pelmevia.seller.utils.InputFilterMinMax;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.CityListActivity;
import com.pelmevia.seller.view.dialog.ShanSongDialog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view that initListener registers with this lands in onClick below, switched on view id.
 * Checkbox and text changes use their own anonymous listeners instead.
 */
public class ShippingSetNewActivity extends BaseActivity implements View.OnClickListener {
    private ImageView title_back_img;
    private TextView title_center_text, title_right_text;
    /**
     * getShipping turns each checked box here into its own DistributionBean, and setData ticks
     * them again from stored entries of types 1 and 2.
     */
    private CheckBox activity_delivery_cb1, activity_delivery_cb2, activity_delivery_cb3;//到店自取、到店消费、现场体验

    private ImageView activity_shipping_set_new_shansong_dount;
    private TextView activity_shipping_set_new_city;
    private View activity_shipping_set_new_city_view, activity_shipping_set_new_express_view;
    private View activity_shipping_set_new_shipping_button_more, activity_shipping_set_new_view;//展开

    /**
     * getShipping clears and refills both lists on every confirm, so they hold only the state at
     * the last save attempt. save hands them to ShipSettingBean when delivery is not included.
     */
    private List<SpecialDistributionBean> saveSpecialDistribution = new ArrayList<>();
    private List<DistributionBean> saveDistributionList = new ArrayList<>();
    /**
     * Holds at most one courier entry. save clears it and adds a single ExpressListInfoBean, built
     * from the three courier text fields, before each request.
     */
    private List<ExpressListInfoBean> express_list = new ArrayList<>();

    /**
     * checkbox_deliver_including decides isPlatformDelivery in save. When it is checked, the
     * request carries no distribution, quick-delivery or courier data at all, only the flag, shop
     * id, city and two empty shares.
     */
    private CheckBox
            checkbox_deliver_including,//是否包含快递费
            activity_shipping_set_new_shansong,//闪送
            activity_shipping_set_new_shipping_special,//特殊设置
            activity_shipping_set_new_shipping_no,//免物流
            activity_shipping_set_new_express_check;//物流
    /**
     * Enabled only while the quick-delivery box is checked. Its text drives et_platform_cost
     * through a TextWatcher, and save requires it to be non-empty when quick delivery is on and
     * delivery is not included.
     */
    private EditText et_seller_cost;//要求卖家承担费用比例
    /**
     * A TextView, not an input. Its text is overwritten with 100 minus the seller share whenever
     * et_seller_cost changes, and setData may then replace it with the server's stored value.
     */
    private TextView et_platform_cost;//平台承担费用
    private TextView tvDeliveryRule;//计费规则
    private EditText activity_shipping_set_new_shipping_special_edt,//特殊设置输入框
            activity_shipping_set_new_express_company_edt,  // 快递公司
            activity_shipping_set_new_express_name_edt,   //快递员姓名
            activity_shipping_set_new_express_phone_edt;  //快递手机
    private ImageView activity_shipping_set_new_shipping_flag;//展开

    private LinearLayout activity_shipping_set_new_shipping_ll_more, activity_shipping_set_new_shipping_list_more_parent;//除包邮以外的发货方式 展开后
    private LinearLayout activity_shipping_set_new_shipping_ll;//包邮的发货方式

    /**
     * Scratch lists shared by initData, getModelData and ClearData. Each builder assigns fresh
     * lists here, fills them and hands them to one bean, so a later builder never edits an earlier
     * row's lists. strings holds the HTML pieces shown in a row; DataList holds the raw value for
     * each blank.
     */
    private ArrayList<String> strings, DataList;
    /**
     * mShipinglist has 4 rows and mShipinglistMore has 7, each indexed by row position. That
     * position is what the dialog reports back as mType and what getShipping maps to a sub_type.
     * listALL is only a temporary concatenation made inside getShipping.
     */
    private ArrayList<ShippingSetNewBean> mShipinglist, mShipinglistMore, listALL;//除包邮以外的发货方式数据集合 展开后  包邮的发货方式数据集合
    /**
     * Shared by both row lists and replaced on every getListView call for either of them. Row
     * clicks read the field at click time, so they open the dialog from the most recent rebuild.
     */
    private ShippingSetNewDialog setDialog;
    private static final int REQUEST_CODE_PICK_CITY = 0;
    private ShopInfoBean shopInfoBean;
    /**
     * Sent as is_platform_delivery: "1" when the include box is checked and "0" otherwise. setData
     * seeds it from the shop record, but save recomputes it from the box.
     */
    private String shop_id, isPlatformDelivery = "0";
    /**
     * Set only from the city picker's result in onActivityResult and passed to shopMoreSettingV3.
     * The city name that setData writes into the TextView is not copied into this field.
     */
    private String city;

    /**
     * true while the extra rule list is hidden. Each tap on the expand button flips it, together
     * with the list visibility and the arrow icon.
     */
    private Boolean mBoolean = true;//更多发货方式展开与收起

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_set_new);
        // Order matters here. initData must fill both row lists before getData's response reaches
        // setData, because getModelData replaces rows by index with List.set, and that call needs
        // the row to exist already.
        initView();
        initListener();
        initData();
        // The request is asynchronous, so the screen first shows the blank templates and fills
        // them in when the shop record arrives.
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picker closed without a result gives no Intent, so there is no city to read.
        if (data == null) {
            return;
        }
        // 返回本地选择城市
        if (resultCode == 2) {
            // Only result code 2 is treated as a picked city, and the request code is not checked.
            // The chosen name is kept both in the field and on screen.
            city = data.getStringExtra("city");
            activity_shipping_set_new_city.setText(city);
        }
    }

    private void initView() {
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_center_text.setText(getResources().getString(R.string.deliver_way));
        title_right_text.setText(getResources().getString(R.string.confirm));
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        title_right_text.setVisibility(View.VISIBLE);

        activity_delivery_cb1 = (CheckBox) findViewById(R.id.activity_delivery_cb1);
        activity_delivery_cb2 = (CheckBox) findViewById(R.id.activity_delivery_cb2);
        activity_delivery_cb3 = (CheckBox) findViewById(R.id.activity_delivery_cb3);

        activity_shipping_set_new_view = findViewById(R.id.activity_shipping_set_new_view);
        activity_shipping_set_new_shipping_special = (CheckBox) findViewById(R.id.activity_shipping_set_new_shipping_special);
        activity_shipping_set_new_shansong = (CheckBox) findViewById(R.id.activity_shipping_set_new_shansong);
        activity_shipping_set_new_shipping_special_edt = (EditText) findViewById(R.id.activity_shipping_set_new_shipping_special_edt);

        activity_shipping_set_new_city_view = findViewById(R.id.activity_shipping_set_new_city_view);
        activity_shipping_set_new_city = (TextView) findViewById(R.id.activity_shipping_set_new_city);


        checkbox_deliver_including = findViewById(R.id.checkbox_deliver_including);
        activity_shipping_set_new_shipping_no = (CheckBox) findViewById(R.id.activity_shipping_set_new_shipping_no);

        activity_shipping_set_new_shipping_ll = (LinearLayout) findViewById(R.id.activity_shipping_set_new_shipping_list);
        activity_shipping_set_new_shipping_button_more = findViewById(R.id.activity_shipping_set_new_shipping_button_more);
        activity_shipping_set_new_shipping_flag = (ImageView) findViewById(R.id.activity_shipping_set_new_shipping_flag);
        activity_shipping_set_new_shipping_list_more_parent = (LinearLayout) findViewById(R.id.activity_shipping_set_new_shipping_list_more_parent);//除包邮以外的发货方式
        activity_shipping_set_new_shipping_ll_more = (LinearLayout) findViewById(R.id.activity_shipping_set_new_shipping_list_more);//除包邮以外的发货方式

        activity_shipping_set_new_shansong_dount = (ImageView) findViewById(R.id.activity_shipping_set_new_shansong_dount);

        activity_shipping_set_new_express_check = (CheckBox) findViewById(R.id.activity_shipping_set_new_express_check);
        activity_shipping_set_new_express_view = findViewById(R.id.activity_shipping_set_new_express_view);
        activity_shipping_set_new_express_company_edt = (EditText) findViewById(R.id.activity_shipping_set_new_express_company_edt);
        activity_shipping_set_new_express_name_edt = (EditText) findViewById(R.id.activity_shipping_set_new_express_name_edt);
        activity_shipping_set_new_express_phone_edt = (EditText) findViewById(R.id.activity_shipping_set_new_express_phone_edt);
        tvDeliveryRule = (TextView) findViewById(R.id.tv_delivery_rule);

        et_seller_cost = (EditText) findViewById(R.id.et_seller_cost);
        et_platform_cost = (TextView) findViewById(R.id.et_platform_cost);
        // InputFilterMinMax is given the bounds -1 and 100 for the seller share field.
        et_seller_cost.setFilters(new InputFilter[]{new InputFilterMinMax(-1, 100)});

    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        activity_shipping_set_new_city_view.setOnClickListener(this);
        activity_shipping_set_new_shipping_button_more.setOnClickListener(this);//展开
        activity_shipping_set_new_shansong_dount.setOnClickListener(this);//闪送计费规则
        tvDeliveryRule.setOnClickListener(this);//计费规则
        checkbox_deliver_including.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Including delivery hides the delivery settings block and stores false through
                // saveSendType; unchecking shows the block and stores true. setData can fire this
                // listener too, because it calls setChecked(true) after the listener is attached.
                if (isChecked) {
                    activity_shipping_set_new_view.setVisibility(View.GONE);
                    SharedPreferencesUtil.saveSendType(ShippingSetNewActivity.this, false);
                } else {
                    activity_shipping_set_new_view.setVisibility(View.VISIBLE);
                    SharedPreferencesUtil.saveSendType(ShippingSetNewActivity.this, true);
                }
            }
        });
        activity_shipping_set_new_shipping_special.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only recolours the special-setting text. getShipping decides whether to include
                // that text by this box's checked state.
                if (isChecked) {
                    activity_shipping_set_new_shipping_special_edt.setTextColor(getResources().getColor(R.color.title_background_color));
                } else {
                    activity_shipping_set_new_shipping_special_edt.setTextColor(getResources().getColor(R.color.system_set_text_color));
                }
            }
        });
        activity_shipping_set_new_shipping_special_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the box in step with the text: any text checks it, and clearing the text
                // unchecks it. A ticked box with empty text is still possible by ticking it by
                // hand afterwards.
                if (s.length() > 0) {
                    activity_shipping_set_new_shipping_special.setChecked(true);
                } else {
                    activity_shipping_set_new_shipping_special.setChecked(false);
                }
            }
        });
        activity_shipping_set_new_express_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The courier fields are shown only while the express box is checked. save
                // requires all three to be non-empty only in that case.
                if (isChecked) {
                    activity_shipping_set_new_express_view.setVisibility(View.VISIBLE);
                } else {
                    activity_shipping_set_new_express_view.setVisibility(View.GONE);
                }
            }
        });

        activity_shipping_set_new_shansong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The seller share can be edited only while quick delivery is on. setData also
                // sets the enabled state directly when it loads the record.
                if (isChecked) {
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
            public void afterTextChanged(Editable s) {
                // The platform share is the rest of 100. For example, seller text "30" gives 100 -
                // 30.0 = 70.0, shown as "70.0", and empty text counts as 0 and shows "100.0". The
                // values are floats, so "12.5" gives "87.5".
                float value = 100 - (s.toString().equals("") ? 0 : Float.parseFloat(s.toString()));
                et_platform_cost.setText(String.valueOf(value));
            }
        });
    }

    /**
     * Builds the row templates. strings holds HTML fragments with underlined &nbsp; blanks, and
     * DataList holds one raw value per position that getModelData and getShipping read. Every row
     * starts unselected with time 1 (minutes).
     */
    private void initData() {
        // shop_id comes from the stored login info and identifies the shop in both getData and the
        // save request.
        shop_id = SharedPreferencesUtil.getLoginUserInfoBean(context).getShop_id();
        mShipinglist = new ArrayList<>();
        // Row order is fixed and meaningful. getShipping maps positions 0 to 3 to sub_types 9, 10,
        // 11 and 12, and setData puts each of those sub_types back at the same position.
        for (int i = 0; i < 4; i++) {
            ShippingSetNewBean bean = new ShippingSetNewBean();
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
            // Every template starts unchecked, so getShipping skips it until a dialog result or a
            // stored entry marks the row selected.
            bean.setmBoolean(false);
            bean.setmList(strings);
            bean.setmDataList(DataList);
            bean.setTime(1);//时间 默认为分钟
            mShipinglist.add(bean);
        }
        // Draws the four rows now, before any server data, so the screen can be used while getData
        // is pending.
        getListView(activity_shipping_set_new_shipping_ll, mShipinglist);

        mShipinglistMore = new ArrayList<>();
        // Positions 0 to 6 here become listALL indices 4 to 10 in getShipping, which map to
        // sub_types 3, 4, 5, 6, 13, 7 and 8 in that order.
        for (int i = 0; i < 7; i++) {
            ShippingSetNewBean bean = new ShippingSetNewBean();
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
                // This row shows one blank but keeps two DataList entries. Only index 0 is read
                // when the row is saved.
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
            bean.setmBoolean(false);
            bean.setmList(strings);
            bean.setmDataList(DataList);
            bean.setTime(1);//时间 默认为分钟
            mShipinglistMore.add(bean);
        }
        getListView(activity_shipping_set_new_shipping_ll_more, mShipinglistMore);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img://返回
                finish();
                break;
            case R.id.title_right_text://确定
                save(this);
                break;
            case R.id.activity_shipping_set_new_city_view://商品所属城市
                Intent intent = new Intent(this, CityListActivity.class);
                intent.putExtra("city", city);
                // Passes the current city so the picker can show it. The answer comes back in
                // onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.activity_shipping_set_new_shipping_button_more://展开除包邮以外的发货方式
                // The list starts collapsed with mBoolean true. The first tap shows the parent and
                // the list and swaps the arrow icon; the next tap hides both again and swaps it
                // back.
                if (mBoolean) {
                    activity_shipping_set_new_shipping_list_more_parent.setVisibility(View.VISIBLE);
                    activity_shipping_set_new_shipping_ll_more.setVisibility(View.VISIBLE);
                    activity_shipping_set_new_shipping_flag.setBackgroundResource(R.drawable.icon_next_gray);
                    mBoolean = false;
                } else {
                    activity_shipping_set_new_shipping_list_more_parent.setVisibility(View.GONE);
                    activity_shipping_set_new_shipping_ll_more.setVisibility(View.GONE);
                    activity_shipping_set_new_shipping_flag.setBackgroundResource(R.drawable.icon_next_gray_up);
                    mBoolean = true;
                }
                break;
            case R.id.activity_shipping_set_new_shansong_dount://闪送计费规则
                // The quick-delivery info icon and the rule text both open the same
                // ShanSongDialog.
                new ShanSongDialog(this).show();
                break;
            case R.id.tv_delivery_rule://计费规则
                new ShanSongDialog(this).show();
                break;
            default:
                break;
        }
    }

    //获取商铺信息
    private void getData() {
        ShopSetService.getShopInfoV3(this, shop_id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jobj = new JSONObject(s);
                    int status = jobj.getInt("status");
                    // Only status 200 is applied. Other statuses and JSON parse errors leave the
                    // screen as initData built it.
                    if (status == 200) {
                        // Gson maps the result object onto ShopInfoBean, and setData then reads
                        // that bean.
                        shopInfoBean = new Gson().fromJson(jobj.optString("result"), new TypeToken<ShopInfoBean>() {
                        }.getType());
                        setData(shopInfoBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //设置商铺信息
    private void setData(ShopInfoBean shopInfoBean) {
        // Fills the screen from the shop record. Nothing changes when shop_ext is absent.
        ShopExtBean shopExtBean = shopInfoBean.getShop_ext();

        if (shopExtBean != null) {
            isPlatformDelivery = shopExtBean.getIs_platform_delivery();
            // Only the exact value "1" checks the include box, and through its listener that also
            // hides the delivery block.
            if (!TextUtils.isEmpty(isPlatformDelivery) && isPlatformDelivery.equals("1")) {
                checkbox_deliver_including.setChecked(true);
            }

            //闪送
            if (shopExtBean.getQuick_delivery().equals("1")) {
                // With quick delivery on, the box, the enabled state and both share fields are
                // restored from the record.
                activity_shipping_set_new_shansong.setChecked(true);
                et_seller_cost.setEnabled(true);
                et_seller_cost.setText(shopExtBean.getQuick_seller_percent());
                // This comes after the seller share on purpose. Setting the seller text fires its
                // watcher, which writes 100 minus that share here, and this line then replaces it
                // with the stored platform share.
                et_platform_cost.setText(shopExtBean.getQuick_platform_percent());
                // Moves the cursor to the end of the restored text.
                et_seller_cost.setSelection(et_seller_cost.getText().toString().length());
            } else {
                activity_shipping_set_new_shansong.setChecked(false);
                et_seller_cost.setEnabled(false);
            }

            // 设置所属城市
            if (!TextUtils.isEmpty(shopExtBean.getCity_name())) {
                activity_shipping_set_new_city.setText(shopExtBean.getCity_name());
            }

            List<DistributionBean> list = shopExtBean.getDistribution();
            // An empty list stops here, after the include box, quick delivery and city have
            // already been filled in.
            int lengh = list.size();
            if (lengh == 0) {
                return;
            }
            for (int i = 0; i < lengh; i++) {
                DistributionBean bean = list.get(i);
                // getShipping sends both 到店自取 and 到店消费 as type 1; the value tells them apart.
                if (bean.getType().equals("1")) {
                    if ("到店消费".equals(bean.getValue())) {
                        activity_delivery_cb2.setChecked(true);
                    } else {
                        activity_delivery_cb1.setChecked(true);
                    }
                } else if (bean.getType().equals("2")) {
                    activity_delivery_cb3.setChecked(true);
                } else if (bean.getType().equals("3")) {
                    // Type 3 is the no-logistics box and type 2 is on-site experience.
                    activity_shipping_set_new_shipping_no.setChecked(true);
                } else if (bean.getType().equals("5")) {

                    // Type 5 entries are fee rows, and sub_type picks the row. Each list is built
                    // in the same order that getShipping reads the values back. For sub_type 10,
                    // for example, the order is gratis_price, unit_distance, unit_price,
                    // max_distance and time.
                    if (bean.getSub_type().equals("9")) {//统一运费
                        ArrayList<String> mList = new ArrayList<>();
                        mList.add(bean.getBase_price());
                        mList.add(bean.getGratis_price());
                        // Each getModelData call replaces one row and redraws its whole list. A
                        // record with several fee entries therefore redraws the lists once per
                        // entry.
                        getModelData(mList, activity_shipping_set_new_shipping_ll, 0);
                    } else if (bean.getSub_type().equals("10")) {//范围计费固定起送
                        ArrayList<String> mList = new ArrayList<>();
                        mList.add(bean.getGratis_price());
                        mList.add(bean.getUnit_distance());
                        mList.add(bean.getUnit_price());
                        mList.add(bean.getMax_distance());
                        mList.add(bean.getTime());
                        getModelData(mList, activity_shipping_set_new_shipping_ll, 1);
                    } else if (bean.getSub_type().equals("11")) {//范围免费计费不起送
                        ArrayList<String> mList = new ArrayList<>();
                        mList.add(bean.getDistance());
                        mList.add(bean.getStep_distance());
                        mList.add(bean.getStep_price());
                        mList.add(bean.getMax_distance());
                        mList.add(bean.getTime());
                        getModelData(mList, activity_shipping_set_new_shipping_ll, 2);
                    } else if (bean.getSub_type().equals("12")) {//范围一口价计费不起送
                        ArrayList<String> mList = new ArrayList<>();
                        mList.add(bean.getDistance());
                        mList.add(bean.getBase_price());
                        mList.add(bean.getStep_distance());
                        mList.add(bean.getStep_price());
                        mList.add(bean.getMax_distance());
                        mList.add(bean.getTime());
                        getModelData(mList, activity_shipping_set_new_shipping_ll, 3);
                    } else if (bean.getSub_type().equals("3")) {//市内运费
                        ArrayList<String> mList = new ArrayList<>();
                        mList.add(bean.getBase_price());
                        mList.add(bean.getMin_price());
                        getModelData(mList, activity_shipping_set_new_shipping_ll_more, 0);
                    } else if (bean.getSub_type().equals("4")) {//市外运费
                        ArrayList<String> mList = new ArrayList<>();
                        mList.add(bean.getBase_price());
                        mList.add(bean.getMin_price());
                        getModelData(mList, activity_shipping_set_new_shipping_ll_more, 1);
                    } else if (bean.getSub_type().equals("5")) {//省内运费
                        ArrayList<String> mList = new ArrayList<>();
                        mList.add(bean.getBase_price());
                        mList.add(bean.getMin_price());
                        getModelData(mList, activity_shipping_set_new_shipping_ll_more, 2);
                    } else if (bean.getSub_type().equals("6")) {//省外运费
                        ArrayList<String> mList = new ArrayList<>();
                        mList.add(bean.getBase_price());
                        mList.add(bean.getMin_price());
                        getModelData(mList, activity_shipping_set_new_shipping_ll_more, 3);
                    } else if (bean.getSub_type().equals("13")) {//偏远山区运费
                        ArrayList<String> mList = new ArrayList<>();
                        mList.add(bean.getBase_price());
                        getModelData(mList, activity_shipping_set_new_shipping_ll_more, 4);
                    } else if (bean.getSub_type().equals("7")) {//国内运费
                        ArrayList<String> mList = new ArrayList<>();
                        mList.add(bean.getBase_price());
                        mList.add(bean.getMin_price());
                        getModelData(mList, activity_shipping_set_new_shipping_ll_more, 5);
                    } else if (bean.getSub_type().equals("8")) {//国外运费
                        ArrayList<String> mList = new ArrayList<>();
                        mList.add(bean.getBase_price());
                        mList.add(bean.getMin_price());
                        getModelData(mList, activity_shipping_set_new_shipping_ll_more, 6);
                    }
                }
                // This check is inside the loop. The special setting is therefore restored only
                // when the record has at least one distribution entry, and it is set again for
                // each entry. Only the first special entry is shown.
                if (shopExtBean.getSpecial_distribution().size() > 0) {
                    activity_shipping_set_new_shipping_special.setChecked(true);
                    activity_shipping_set_new_shipping_special_edt.setText(shopExtBean.getSpecial_distribution().get(0).getSpecial_distribution());
                }
            }
        }
    }

    //确定按钮逻辑
    private void save(Context mContext) {
        // Runs first so that the save lists match the boxes and rows as they are right now.
        getShipping();
        ShipSettingBean bean = new ShipSettingBean();
        bean.setShop_id(shop_id);
        // These stay empty unless quick delivery is on and delivery is not included. In every
        // other case the request carries empty strings for the two shares.
        String saveQuickSellerPercent = "";
        String saveQuickPlatformPercent = "";
        //商品包邮，不显示物流方式
        if (checkbox_deliver_including.isChecked()) {
            // With delivery included, none of the checks or lists below run. The request then
            // carries only shop_id, is_platform_delivery, city and the two empty shares.
            isPlatformDelivery = "1";
        } else {
            isPlatformDelivery = "0";
            if (activity_shipping_set_new_shansong.isChecked()) {
                saveQuickSellerPercent = et_seller_cost.getText().toString();
                // A seller share is required once quick delivery is on. The platform share is
                // taken as shown, so it is either the computed value or the one restored from the
                // record.
                if (TextUtils.isEmpty(saveQuickSellerPercent)) {
                    ToastUtil.showShortToast(mContext, "闪送商家承担运费比例不能为空");
                    return;
                }
                saveQuickPlatformPercent = et_platform_cost.getText().toString();
            }

            // 如果不包含快递费输入框所有都为空则提示不能保存
            if (isPlatformDelivery.equals("0") && saveDistributionList.size() <= 0 && saveQuickSellerPercent.equals("") && saveQuickPlatformPercent.equals("")) {
                ToastUtil.showLongToast(mContext, getResources().getString(R.string.plz_fulfill_deliverway_info));
                return;
            }

            // The courier details are checked in the order company, name, phone. The first empty
            // one stops the save with its own toast.
            if (activity_shipping_set_new_express_check.isChecked()) {
                if (activity_shipping_set_new_express_company_edt.getText().toString().equals("")) {
                    ToastUtil.showShortToast(this, "请输入快递公司");
                    return;
                }
                if (activity_shipping_set_new_express_name_edt.getText().toString().equals("")) {
                    ToastUtil.showShortToast(this, "请输入快递员姓名");
                    return;
                }
                if (activity_shipping_set_new_express_phone_edt.getText().toString().equals("")) {
                    ToastUtil.showShortToast(this, "请输入快递员手机号");
                    return;
                }

            }
            // express_type is sent as "1" whenever delivery is not included.
            bean.setExpress_type("1");

            if (activity_shipping_set_new_shansong.isChecked()) {
                bean.setQuick_delivery("1");
            } else {
                bean.setQuick_delivery("0");
            }

            bean.setDistribution(saveDistributionList);
            bean.setSpecial_distribution_list(saveSpecialDistribution);
            // The courier entry is built and attached whether or not the express box is checked,
            // using whatever the three fields hold.
            ExpressListInfoBean expressListInfoBean = new ExpressListInfoBean();
            expressListInfoBean.setCourier(activity_shipping_set_new_express_company_edt.getText().toString());
            expressListInfoBean.setExpress_name(activity_shipping_set_new_express_name_edt.getText().toString());
            expressListInfoBean.setExpress_mobile(activity_shipping_set_new_express_phone_edt.getText().toString());
            express_list.clear();
            express_list.add(expressListInfoBean);
            bean.setExpress_list(express_list);
        }
        // Set after both branches, so every request states whether delivery is included.
        bean.setIs_platform_delivery(isPlatformDelivery);

        // city is passed as the field holds it, which is null until the picker returns a city.
        ShopSetService.shopMoreSettingV3(mContext, bean, saveQuickSellerPercent, saveQuickPlatformPercent, city, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtil.showShortToast(ShippingSetNewActivity.this, getResources().getString(R.string.modified_failed));
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The server's msg is shown for every reply that parses, whether it reports
                    // success or not.
                    ToastUtil.showShortToast(ShippingSetNewActivity.this, jsonObject.getString("msg"));
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        // On success the send-type flag is stored as false and the screen closes.
                        // Any other status keeps the screen open for another try.
                        SharedPreferencesUtil.saveSendType(ShippingSetNewActivity.this, false);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //构建listview
    private void getListView(final LinearLayout mView, final List<ShippingSetNewBean> mList) {

        // Each call builds a fresh bottom dialog and stores it in setDialog. It then removes and
        // re-inflates every row from mList, so afterwards the views match the bean list one for
        // one.
        setDialog = new ShippingSetNewDialog(ShippingSetNewActivity.this, R.style.dialog_bottom_full);
        setDialog.setCanceledOnTouchOutside(true);
        setDialog.setCancelable(true);
        mView.removeAllViews();
        for (int i = 0; i < mList.size(); i++) {
            View view = LayoutInflater.from(ShippingSetNewActivity.this).inflate(R.layout.item_shipping_set_new, null);
            final SwipeMenuLayout mSwipeMenuLayout = (SwipeMenuLayout) view.findViewById(R.id.item_shipping_set_new_swipemenulayout);
            Button button = (Button) view.findViewById(R.id.item_shipping_set_new_delete);
            CheckBox mCheckBox = (CheckBox) view.findViewById(R.id.item_shipping_set_new_check);
            final TextView mText = (TextView) view.findViewById(R.id.item_shipping_set_new_text);
            final int finalI = i;
            // The checked state and colour are set before the checkbox listener is attached below,
            // so drawing a row never writes back into its bean.
            if (mList.get(i).getmBoolean()) {
                mCheckBox.setChecked(true);
                mText.setTextColor(getResources().getColor(R.color.title_background_color));
            } else {
                mCheckBox.setChecked(false);
                mText.setTextColor(getResources().getColor(R.color.goods_details_send_text_color));
            }
            List<String> list = new ArrayList<>();
            for (int n = 0; n < mList.get(i).getmList().size(); n++) {
                list.add(mList.get(i).getmList().get(n));
            }

            // The row text is the concatenation of its HTML pieces. It is rendered later with
            // Html.fromHtml so that the <u> blanks show underlined.
            StringBuffer content = new StringBuffer();
            for (int m = 0; m < list.size(); m++) {
                content.append((String) list.get(m));
            }
            mText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keeps the dialog that is on screen now. TimeClick rebuilds the list, which
                    // puts a new dialog into setDialog, and dismissing must still reach this one.
                    final ShippingSetNewDialog shownDialog = setDialog;
                    // Tells the dialog which row (finalI) it edits in a list of this size. That
                    // row index comes back as mType in okClick.
                    setDialog.setType(finalI, mList.size());
                    setDialog.show();
                    Window window = setDialog.getWindow();
                    window.setGravity(Gravity.BOTTOM);
                    window.setWindowAnimations(R.style.share_animation);
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);//设置窗体大小
                    // Set again on each click, which replaces the listener from an earlier row, so
                    // results go to the row that was tapped last.
                    setDialog.setOnButtonClickListener(new ShippingSetNewDialog.DialogClickListener() {
                        @Override
                        public void okClick(List<String> dataList, int mType) {
                            shownDialog.dismiss();
                            // Compares by reference to tell which list the row belongs to.
                            // getModelData already redraws this list, and the next line redraws it
                            // once more.
                            if (mView == activity_shipping_set_new_shipping_ll) {//首页页面
                                getModelData(dataList, activity_shipping_set_new_shipping_ll, mType);
                                getListView(activity_shipping_set_new_shipping_ll, mShipinglist);
                            } else if (mView == activity_shipping_set_new_shipping_ll_more) {//展开页面
                                getModelData(dataList, activity_shipping_set_new_shipping_ll_more, mType);
                                getListView(activity_shipping_set_new_shipping_ll_more, mShipinglistMore);
                            }
                        }

                        @Override
                        public void cancelClick() {
                            shownDialog.dismiss();
                        }

                        @Override
                        public void TimeClick(int time) {
                            // A time-unit choice is stored on the bean at once and the list is
                            // redrawn. getModelData reads this unit the next time values are
                            // confirmed for this row.
                            mList.get(finalI).setTime(time);
                            if (mView == activity_shipping_set_new_shipping_ll) {//首页页面
                                getListView(activity_shipping_set_new_shipping_ll, mShipinglist);
                            } else if (mView == activity_shipping_set_new_shipping_ll_more) {//展开页面
                                getListView(activity_shipping_set_new_shipping_ll_more, mShipinglistMore);
                            }
                        }
                    });

                }
            });

            // Ticking or unticking by hand flips the bean flag that getShipping reads; no values
            // change.
            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mText.setTextColor(getResources().getColor(R.color.title_background_color));
                        mList.get(finalI).setmBoolean(true);
                    } else {
                        mText.setTextColor(getResources().getColor(R.color.system_set_text_color));
                        mList.get(finalI).setmBoolean(false);
                    }
                }
            });
            // Done after the listener is attached, but setting text does not touch the checkbox,
            // so the bean keeps its flag.
            mText.setText(Html.fromHtml(content.toString()));

            button.setOnClickListener(new View.OnClickListener() {//清除界面
                @Override
                public void onClick(View v) {
                    // Closes the swipe menu before the row is reset and redrawn.
                    mSwipeMenuLayout.quickClose();
                    if (mView == activity_shipping_set_new_shipping_ll) {//首页页面
                        ClearData(finalI, activity_shipping_set_new_shipping_ll);
                    } else if (mView == activity_shipping_set_new_shipping_ll_more) {//展开页面
                        ClearData(finalI, activity_shipping_set_new_shipping_ll_more);
                    }
                }
            });
            mView.addView(view);
        }
    }

    //重新设置展示界面数据
    private void getModelData(List<String> dataList, LinearLayout mView, int mType) {
        // Rebuilds one row from confirmed values. mType is the row position, and dataList holds
        // one value per blank in display order. The row is checked unless every value is the
        // empty-blank placeholder. The new bean replaces the old one by index, and then the list
        // is redrawn.
        ShippingSetNewBean bean = new ShippingSetNewBean();
        if (mView == activity_shipping_set_new_shipping_ll) {//页面加展开
            strings = new ArrayList<>();
            DataList = new ArrayList<>();
            if (mType == 0) {//统一运费
                strings.add("统一运费<u>&nbsp;" + dataList.get(0) + "&nbsp;</u>元");
                strings.add("购满<u>&nbsp;" + dataList.get(1) + "&nbsp;</u>元免运费");
                DataList.add(dataList.get(0));
                DataList.add(dataList.get(1));
                bean.setmBoolean(getBoolean(dataList));
            } else if (mType == 1) {//范围计费固定起送
                strings.add("购满<u>&nbsp;" + dataList.get(0) + "&nbsp;</u>元起送，");
                strings.add("每<u>&nbsp;" + dataList.get(1) + "&nbsp;</u>km<u>&nbsp;" + dataList.get(2) + "&nbsp;</u>元，");
                strings.add("<br>超过<u>&nbsp;" + dataList.get(3) + "&nbsp;</u>km不配送，");
                // The unit comes from the row's current bean: 1 is minutes, 2 hours, 3 days, and
                // any other value adds no time line. For example, values 50, 3, 5, 10, 30 with
                // unit 2 give 购满 50 元起送, 每 3 km 5 元, 超过 10 km不配送 and 预计到达时间 30 小时送到.
                if (mShipinglist.get(mType).getTime() == 1) {
                    strings.add("<u>&nbsp;" + dataList.get(4) + "&nbsp;</u>分钟送到");
                } else if (mShipinglist.get(mType).getTime() == 2) {
                    // Only this row puts 预计到达时间 in front of the hour and day forms.
                    strings.add("预计到达时间<u>&nbsp;" + dataList.get(4) + "&nbsp;</u>小时送到");
                } else if (mShipinglist.get(mType).getTime() == 3) {
                    strings.add("预计到达时间<u>&nbsp;" + dataList.get(4) + "&nbsp;</u>天送到");
                }
                DataList.add(dataList.get(0));
                DataList.add(dataList.get(1));
                DataList.add(dataList.get(2));
                DataList.add(dataList.get(3));
                DataList.add(dataList.get(4));
                bean.setmBoolean(getBoolean(dataList));
            } else if (mType == 2) {//范围免费计费不起送
                strings.add("<u>&nbsp;" + dataList.get(0) + "&nbsp;</u>km内免运费，");
                strings.add("每超<u>&nbsp;" + dataList.get(1) + "&nbsp;</u>km<u>&nbsp;" + dataList.get(2) + "&nbsp;</u>元,");
                strings.add("<br>超过<u>&nbsp;" + dataList.get(3) + "&nbsp;</u>km不配送，");
                if (mShipinglist.get(mType).getTime() == 1) {
                    strings.add("<u>&nbsp;" + dataList.get(4) + "&nbsp;</u>分钟送到");
                } else if (mShipinglist.get(mType).getTime() == 2) {
                    strings.add("<u>&nbsp;" + dataList.get(4) + "&nbsp;</u>小时送到");
                } else if (mShipinglist.get(mType).getTime() == 3) {
                    strings.add("<u>&nbsp;" + dataList.get(4) + "&nbsp;</u>天送到");
                }
                DataList.add(dataList.get(0));
                DataList.add(dataList.get(1));
                DataList.add(dataList.get(2));
                DataList.add(dataList.get(3));
                DataList.add(dataList.get(4));
                bean.setmBoolean(getBoolean(dataList));
            } else if (mType == 3) {//范围一口价计费不起送

                strings.add("<u>&nbsp;" + dataList.get(0) + "&nbsp;</u>km内运费<u>&nbsp;" + dataList.get(1) + "&nbsp;</u>元，");
                strings.add("每超<u>&nbsp;" + dataList.get(2) + "&nbsp;</u>km<u>&nbsp;" + dataList.get(3) + "&nbsp;</u>元,");
                strings.add("<br>超过<u>&nbsp;" + dataList.get(4) + "&nbsp;</u>km不配送，");
                if (mShipinglist.get(mType).getTime() == 1) {
                    strings.add("<u>&nbsp;" + dataList.get(5) + "&nbsp;</u>分钟送到");
                } else if (mShipinglist.get(mType).getTime() == 2) {
                    strings.add("<u>&nbsp;" + dataList.get(5) + "&nbsp;</u>小时送到");
                } else if (mShipinglist.get(mType).getTime() == 3) {
                    strings.add("<u>&nbsp;" + dataList.get(5) + "&nbsp;</u>天送到");
                }
                DataList.add(dataList.get(0));
                DataList.add(dataList.get(1));
                DataList.add(dataList.get(2));
                DataList.add(dataList.get(3));
                DataList.add(dataList.get(4));
                DataList.add(dataList.get(5));
                bean.setmBoolean(getBoolean(dataList));
            }
            bean.setmList(strings);
            bean.setmDataList(DataList);
            // List.set needs the row to exist, and initData has created rows 0 to 3 before any
            // call reaches here.
            mShipinglist.set(mType, bean);
            getListView(activity_shipping_set_new_shipping_ll, mShipinglist);
        } else if (mView == activity_shipping_set_new_shipping_ll_more) {//展开页面
            strings = new ArrayList<>();
            DataList = new ArrayList<>();
            if (mType == 0) {//市内运费
                strings.add("市内运费<u>&nbsp;" + dataList.get(0) + "&nbsp;</u>元，");
                strings.add("购满<u>&nbsp;" + dataList.get(1) + "&nbsp;</u>元免运费");
                DataList.add(dataList.get(0));
                DataList.add(dataList.get(1));
                bean.setmBoolean(getBoolean(dataList));
            } else if (mType == 1) {//市外运费
                strings.add("市外运费<u>&nbsp;" + dataList.get(0) + "&nbsp;</u>元，");
                strings.add("购满<u>&nbsp;" + dataList.get(1) + "&nbsp;</u>元免运费，偏远山区除外");
                DataList.add(dataList.get(0));
                DataList.add(dataList.get(1));
                bean.setmBoolean(getBoolean(dataList));
            } else if (mType == 2) {//省内运费
                strings.add("省内运费<u>&nbsp;" + dataList.get(0) + "&nbsp;</u>元，");
                strings.add("购满<u>&nbsp;" + dataList.get(1) + "&nbsp;</u>元免运费，偏远山区除外");
                DataList.add(dataList.get(0));
                DataList.add(dataList.get(1));
                bean.setmBoolean(getBoolean(dataList));
            } else if (mType == 3) {//省外运费
                strings.add("省外运费<u>&nbsp;" + dataList.get(0) + "&nbsp;</u>元，");
                strings.add("购满<u>&nbsp;" + dataList.get(1) + "&nbsp;</u>元免运费，偏远山区除外");
                DataList.add(dataList.get(0));
                DataList.add(dataList.get(1));
                bean.setmBoolean(getBoolean(dataList));
            } else if (mType == 4) {//偏远山区运费
                strings.add("偏远山区运费<u>&nbsp;" + dataList.get(0) + "&nbsp;</u>元");
                DataList.add(dataList.get(0));
                bean.setmBoolean(getBoolean(dataList));
            } else if (mType == 5) {//国内运费
                strings.add("国内运费<u>&nbsp;" + dataList.get(0) + "&nbsp;</u>元，");
                strings.add("购满<u>&nbsp;" + dataList.get(1) + "&nbsp;</u>元免运费，偏远山区除外");
                DataList.add(dataList.get(0));
                DataList.add(dataList.get(1));
                bean.setmBoolean(getBoolean(dataList));
            } else if (mType == 6) {//国外运费
                strings.add("国外运费<u>&nbsp;" + dataList.get(0) + "&nbsp;</u>元，");
                strings.add("购满<u>&nbsp;" + dataList.get(1) + "&nbsp;</u>元免运费");
                DataList.add(dataList.get(0));
                DataList.add(dataList.get(1));
                bean.setmBoolean(getBoolean(dataList));
            }
            bean.setmList(strings);
            bean.setmDataList(DataList);
            // Positions 0 to 6 exist from initData, so the replacement keeps the list at seven
            // rows.
            mShipinglistMore.set(mType, bean);
            getListView(activity_shipping_set_new_shipping_ll_more, mShipinglistMore);
        }
    }

    //点击后的判断是否变色
    private Boolean getBoolean(List<String> dataList) {
        // Counts the entries equal to the eight-&nbsp; placeholder, and the row is unselected only
        // when all of them match. For example, 5 plus the placeholder gives m = 1 of 2, so true,
        // while two placeholders give m = 2 of 2, so false. An empty list also gives false.
        int m = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                m++;
            }
        }
        if (m == dataList.size()) {
            return false;
        }
        return true;
    }

    //汇总选中的发货方式，生成保存用的配送数据
    private void getShipping() {
        // Builds a fresh combined list on each call: indices 0 to 3 come from mShipinglist and 4
        // to 10 from mShipinglistMore. For example, index 8 is extra row 4, sent as sub_type 13.
        listALL = new ArrayList<>();
        listALL.addAll(mShipinglist);
        listALL.addAll(mShipinglistMore);
        saveDistributionList.clear();
        saveSpecialDistribution.clear();
        for (int i = 0; i < listALL.size(); i++) {
            // Only rows with their flag set become type 5 entries. A row that holds values but has
            // its box unticked is left out.
            if (listALL.get(i).getmBoolean()) {
                DistributionBean bean = new DistributionBean();
                bean.setType("5");
                // A field still holding the eight-&nbsp; blank placeholder is sent as "0", and
                // every server field this sub_type does not use is fixed to "0". The value text is
                // built from the raw entries.
                if (i == 0) {
                    bean.setSub_type("9");//统一运费
                    // value is a readable summary. The numeric fields below are the ones the
                    // server reads back into setData.
                    bean.setValue("统一运费" + listALL.get(i).getmDataList().get(0) + "元,购满" + listALL.get(i).getmDataList().get(1) + "元免运费");
                    bean.setStep_distance("0");
                    bean.setMax_distance("0");
                    bean.setMin_price("0");
                    bean.setStep_price("0");
                    bean.setTime("0");
                    bean.setUnit_price("0");
                    bean.setUnit_distance("0");
                    bean.setDistance("0");
                    if (!listALL.get(i).getmDataList().get(0).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        bean.setBase_price(listALL.get(i).getmDataList().get(0));
                    } else {
                        bean.setBase_price("0");
                    }
                    if (!listALL.get(i).getmDataList().get(1).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        bean.setGratis_price(listALL.get(i).getmDataList().get(1));
                    } else {
                        bean.setGratis_price("0");
                    }
                } else if (i == 1) {
                    // The field order for sub_type 10 matches setData: value 0 is gratis_price, 1
                    // unit_distance, 2 unit_price, 3 max_distance, 4 time.
                    bean.setSub_type("10");//范围计费固定起送
                    bean.setValue("购满" + listALL.get(i).getmDataList().get(0) + "元起送每" + listALL.get(i).getmDataList().get(1) + "km" + listALL.get(i).getmDataList().get(2) + "元，超过" + listALL.get(i).getmDataList().get(3) + "km不配送" + listALL.get(i).getmDataList().get(4) + "分钟送到");
                    bean.setStep_distance("0");
                    bean.setMin_price("0");
                    bean.setStep_price("0");
                    bean.setUnit_distance("0");
                    bean.setDistance("0");
                    bean.setBase_price("0");
                    if (!listALL.get(i).getmDataList().get(3).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        bean.setMax_distance(listALL.get(i).getmDataList().get(3));
                    } else {
                        bean.setMax_distance("0");
                    }
                    if (!listALL.get(i).getmDataList().get(4).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        bean.setTime(listALL.get(i).getmDataList().get(4));
                    } else {
                        bean.setTime("0");
                    }
                    if (!listALL.get(i).getmDataList().get(1).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        bean.setUnit_distance(listALL.get(i).getmDataList().get(1));
                    } else {
                        bean.setUnit_distance("0");
                    }
                    if (!listALL.get(i).getmDataList().get(2).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        bean.setUnit_price(listALL.get(i).getmDataList().get(2));
                    } else {
                        bean.setUnit_price("0");
                    }
                    if (!listALL.get(i).getmDataList().get(0).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        bean.setGratis_price(listALL.get(i).getmDataList().get(0));
                    } else {
                        bean.setGratis_price("0");
                    }

                } else if (i == 2) {
                    // For sub_type 11: value 0 is distance, 1 step_distance, 2 step_price, 3
                    // max_distance, 4 time.
                    bean.setSub_type("11");//范围免费计费不起送
                    bean.setValue(listALL.get(i).getmDataList().get(0) + "km内免运费，每超过" + listALL.get(i).getmDataList().get(1) + "km" + listALL.get(i).getmDataList().get(2) + "元，超过" + listALL.get(i).getmDataList().get(3) + "km不配送," + listALL.get(i).getmDataList().get(4) + "分钟送到");
                    bean.setMin_price("0");
                    bean.setGratis_price("0");
                    bean.setUnit_price("0");
                    bean.setUnit_distance("0");
                    bean.setBase_price("0");
                    if (!listALL.get(i).getmDataList().get(0).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        bean.setDistance(listALL.get(i).getmDataList().get(0));
                    } else {
                        bean.setDistance("0");
                    }
                    if (!listALL.get(i).getmDataList().get(3).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        bean.setMax_distance(listALL.get(i).getmDataList().get(3));
                    } else {
                        bean.setMax_distance("0");
                    }
                    if (!listALL.get(i).getmDataList().get(4).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        bean.setTime(listALL.get(i).getmDataList().get(4));
                    } else {
                        bean.setTime("0");
                    }
                    if (!listALL.get(i).getmDataList().get(2).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        bean.setStep_price(listALL.get(i).getmDataList().get(2));
                    } else {
                        bean.setStep_price("0");
                    }
                    if (!listALL.get(i).getmDataList().get(1).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        bean.setStep_distance(listALL.get(i).getmDataList().get(1));
                    } else {
                        bean.setStep_distance("0");
                    }

                } else if (i == 3) {
                    // Sub_type 12 has six values: 0 distance, 1 base_price, 2 step_distance, 3
                    // step_price, 4 max_distance, 5 time.
                    bean.setSub_type("12");//范围一口价计费不起送
                    bean.setValue(listALL.get(i).getmDataList().get(0) + "km内运费" + listALL.get(i).getmDataList().get(1) + "元，每超过" + listALL.get(i).getmDataList().get(2) + "km" + listALL.get(i).getmDataList().get(3) + "元，超过" + listALL.get(i).getmDataList().get(4) + "km不配送，" + listALL.get(i).getmDataList().get(5) + "分钟送到");
                    bean.setMin_price("0");
                    bean.setGratis_price("0");
                    bean.setUnit_price("0");
                    bean.setUnit_distance("0");
                    if (!listALL.get(i).getmDataList().get(0).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        bean.setDistance(listALL.get(i).getmDataList().get(0));
                    } else {
                        bean.setDistance("0");
                    }
                    if (!listALL.get(i).getmDataList().get(1).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        bean.setBase_price(listALL.get(i).getmDataList().get(1));
                    } else {
                        bean.setBase_price("0");
                    }
                    if (!listALL.get(i).getmDataList().get(4).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        bean.setMax_distance(listALL.get(i).getmDataList().get(4));
                    } else {
                        bean.setMax_distance("0");
                    }
                    if (!listALL.get(i).getmDataList().get(5).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        bean.setTime(listALL.get(i).getmDataList().get(5));
                    } else {
                        bean.setTime("0");
                    }
                    if (!listALL.get(i).getmDataList().get(3).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        bean.setStep_price(listALL.get(i).getmDataList().get(3));
                    } else {
                        bean.setStep_price("0");
                    }
                    if (!listALL.get(i).getmDataList().get(2).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        bean.setStep_distance(listALL.get(i).getmDataList().get(2));
                    } else {
                        bean.setStep_distance("0");
                    }

                } else if (i == 4) {
                    // From here on, the rows use base_price for the fee and min_price for the 购满
                    // amount, which setData reads back into the same positions.
                    bean.setSub_type("3");//市内运费
                    bean.setValue("市内运费" + listALL.get(i).getmDataList().get(0) + "元，购满" + listALL.get(i).getmDataList().get(1) + "元免运费");
                    bean.setStep_distance("0");
                    bean.setMax_distance("0");
                    bean.setGratis_price("0");
                    bean.setStep_price("0");
                    bean.setTime("0");
                    bean.setUnit_price("0");
                    bean.setUnit_distance("0");
                    bean.setDistance("0");
                    if (!listALL.get(i).getmDataList().get(0).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        bean.setBase_price(listALL.get(i).getmDataList().get(0));
                    } else {
                        bean.setBase_price("0");
                    }
                    if (!listALL.get(i).getmDataList().get(1).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        bean.setMin_price(listALL.get(i).getmDataList().get(1));
                    } else {
                        bean.setMin_price("0");
                    }

                } else if (i == 5) {
                    bean.setSub_type("4");//市外运费
                    bean.setValue("市外运费" + listALL.get(i).getmDataList().get(0) + "元，购满" + listALL.get(i).getmDataList().get(1) + "元免运费，偏远山区除外");
                    bean.setStep_distance("0");
                    bean.setMax_distance("0");
                    bean.setGratis_price("0");
                    bean.setStep_price("0");
                    bean.setTime("0");
                    bean.setUnit_price("0");
                    bean.setUnit_distance("0");
                    bean.setDistance("0");
                    if (!listALL.get(i).getmDataList().get(0).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        bean.setBase_price(listALL.get(i).getmDataList().get(0));
                    } else {
                        bean.setBase_price("0");
                    }
                    if (!listALL.get(i).getmDataList().get(1).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        bean.setMin_price(listALL.get(i).getmDataList().get(1));
                    } else {
                        bean.setMin_price("0");
                    }
                } else if (i == 6) {
                    bean.setSub_type("5");//省内运费
                    bean.setValue("省内运费" + listALL.get(i).getmDataList().get(0) + "元，购满" + listALL.get(i).getmDataList().get(1) + "元免运费，偏远山区除外");
                    bean.setStep_distance("0");
                    bean.setMax_distance("0");
                    bean.setGratis_price("0");
                    bean.setStep_price("0");
                    bean.setTime("0");
                    bean.setUnit_price("0");
                    bean.setUnit_distance("0");
                    bean.setDistance("0");
                    if (!listALL.get(i).getmDataList().get(0).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        bean.setBase_price(listALL.get(i).getmDataList().get(0));
                    } else {
                        bean.setBase_price("0");
                    }
                    if (!listALL.get(i).getmDataList().get(1).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        bean.setMin_price(listALL.get(i).getmDataList().get(1));
                    } else {
                        bean.setMin_price("0");
                    }
                } else if (i == 7) {
                    bean.setSub_type("6");//省外运费
                    bean.setValue("省外运费" + listALL.get(i).getmDataList().get(0) + "元，购满" + listALL.get(i).getmDataList().get(1) + "元免运费，偏远山区除外");
                    bean.setStep_distance("0");
                    bean.setMax_distance("0");
                    bean.setGratis_price("0");
                    bean.setStep_price("0");
                    bean.setTime("0");
                    bean.setUnit_price("0");
                    bean.setUnit_distance("0");
                    bean.setDistance("0");
                    if (!listALL.get(i).getmDataList().get(0).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        bean.setBase_price(listALL.get(i).getmDataList().get(0));
                    } else {
                        bean.setBase_price("0");
                    }
                    if (!listALL.get(i).getmDataList().get(1).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        bean.setMin_price(listALL.get(i).getmDataList().get(1));
                    } else {
                        bean.setMin_price("0");
                    }
                } else if (i == 8) {
                    // A single value, so only base_price is taken from the row.
                    bean.setSub_type("13");//偏远山区运费
                    bean.setValue("偏远山区运费" + listALL.get(i).getmDataList().get(0) + "元");
                    bean.setStep_distance("0");
                    bean.setMax_distance("0");
                    bean.setMin_price("0");
                    bean.setGratis_price("0");
                    bean.setStep_price("0");
                    bean.setTime("0");
                    bean.setUnit_price("0");
                    bean.setUnit_distance("0");
                    bean.setDistance("0");
                    if (!listALL.get(i).getmDataList().get(0).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        bean.setBase_price(listALL.get(i).getmDataList().get(0));
                    } else {
                        bean.setBase_price("0");
                    }
                } else if (i == 9) {
                    bean.setSub_type("7");//国内运费
                    bean.setValue("国内运费" + listALL.get(i).getmDataList().get(0) + "元，购满" + listALL.get(i).getmDataList().get(1) + "元免运费，偏远山区除外");
                    bean.setStep_distance("0");
                    bean.setMax_distance("0");
                    bean.setGratis_price("0");
                    bean.setStep_price("0");
                    bean.setTime("0");
                    bean.setUnit_price("0");
                    bean.setUnit_distance("0");
                    bean.setDistance("0");
                    if (!listALL.get(i).getmDataList().get(0).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        bean.setBase_price(listALL.get(i).getmDataList().get(0));
                    } else {
                        bean.setBase_price("0");
                    }
                    if (!listALL.get(i).getmDataList().get(1).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        bean.setMin_price(listALL.get(i).getmDataList().get(1));
                    } else {
                        bean.setMin_price("0");
                    }
                } else if (i == 10) {
                    bean.setSub_type("8");//国外运费
                    bean.setValue("国外运费" + listALL.get(i).getmDataList().get(0) + "元，购满" + listALL.get(i).getmDataList().get(1) + "元免运费");
                    bean.setStep_distance("0");
                    bean.setMax_distance("0");
                    bean.setGratis_price("0");
                    bean.setStep_price("0");
                    bean.setTime("0");
                    bean.setUnit_price("0");
                    bean.setUnit_distance("0");
                    bean.setDistance("0");
                    if (!listALL.get(i).getmDataList().get(0).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        bean.setBase_price(listALL.get(i).getmDataList().get(0));
                    } else {
                        bean.setBase_price("0");
                    }
                    if (!listALL.get(i).getmDataList().get(1).equals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")) {
                        bean.setMin_price(listALL.get(i).getmDataList().get(1));
                    } else {
                        bean.setMin_price("0");
                    }
                }
                saveDistributionList.add(bean);
            }
        }
        // 到店自取 and 到店消费 are both sent as type 1, and 现场体验 as type 2. On load, setData tells
        // the two type-1 entries apart by their value.
        if (activity_delivery_cb1.isChecked()) {//到店自取
            // The fixed entries carry sub_type 0 and zero in every numeric field; only type and
            // value differ between them.
            DistributionBean bean = new DistributionBean();
            bean.setType("1");
            bean.setValue("到店自取");
            bean.setStep_distance("0");
            bean.setSub_type("0");
            bean.setMax_distance("0");
            bean.setMin_price("0");
            bean.setGratis_price("0");
            bean.setStep_price("0");
            bean.setTime("0");
            bean.setUnit_price("0");
            bean.setUnit_distance("0");
            bean.setDistance("0");
            bean.setBase_price("0");
            saveDistributionList.add(bean);
        }
        if (activity_delivery_cb2.isChecked()) {//到店消费
            DistributionBean bean = new DistributionBean();
            bean.setType("1");
            bean.setValue("到店消费");
            bean.setStep_distance("0");
            bean.setSub_type("0");
            bean.setMax_distance("0");
            bean.setMin_price("0");
            bean.setGratis_price("0");
            bean.setStep_price("0");
            bean.setTime("0");
            bean.setUnit_price("0");
            bean.setUnit_distance("0");
            bean.setDistance("0");
            bean.setBase_price("0");
            saveDistributionList.add(bean);
        }
        if (activity_delivery_cb3.isChecked()) {//现场体验
            DistributionBean bean = new DistributionBean();
            bean.setType("2");
            bean.setValue("现场体验");
            bean.setStep_distance("0");
            bean.setSub_type("0");
            bean.setMax_distance("0");
            bean.setMin_price("0");
            bean.setGratis_price("0");
            bean.setStep_price("0");
            bean.setTime("0");
            bean.setUnit_price("0");
            bean.setUnit_distance("0");
            bean.setDistance("0");
            bean.setBase_price("0");
            saveDistributionList.add(bean);
        }
        // The no-logistics box is sent as type 3 with the value 免运费, which setData matches by type
        // alone.
        if (activity_shipping_set_new_shipping_no.isChecked()) {//免物流
            DistributionBean bean = new DistributionBean();
            bean.setType("3");
            bean.setValue("免运费");
            bean.setStep_distance("0");
            bean.setSub_type("0");
            bean.setMax_distance("0");
            bean.setMin_price("0");
            bean.setGratis_price("0");
            bean.setStep_price("0");
            bean.setTime("0");
            bean.setUnit_price("0");
            bean.setUnit_distance("0");
            bean.setDistance("0");
            bean.setBase_price("0");
            saveDistributionList.add(bean);
        }

        // The special text is sent as typed, even when empty, whenever the box is checked.
        if (activity_shipping_set_new_shipping_special.isChecked()) {//特殊设置
            SpecialDistributionBean s = new SpecialDistributionBean();
            s.setSpecial_distribution(activity_shipping_set_new_shipping_special_edt.getText().toString());
            saveSpecialDistribution.add(s);
        }

    }

    //弹框UI界面清除后的数据处理
    private void ClearData(int position, View mView) {

        // Resets one row to the same blank template that initData built, unchecked and with the
        // minutes unit, then redraws that list. The other list is not touched.
        if (mView == activity_shipping_set_new_shipping_ll) {//页面加展开

            ShippingSetNewBean bean = new ShippingSetNewBean();
            strings = new ArrayList<>();
            DataList = new ArrayList<>();
            if (position == 0) {//统一运费
                strings.add("统一运费<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元，");
                strings.add("购满<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元免运费");
                DataList.add("");
                DataList.add("");
            } else if (position == 1) {//范围计费固定起送
                strings.add("购满<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元起送，");
                strings.add("每<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>km<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元，");
                strings.add("<br>超过<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>km不配送，");
                strings.add("<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>分钟送到");
                DataList.add("");
                DataList.add("");
                DataList.add("");
                DataList.add("");
                DataList.add("");
            } else if (position == 2) {//范围免费计费不起送
                strings.add("<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>km内免运费，");
                strings.add("每超<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>km<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元,");
                strings.add("<br>超过<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>km不配送，");
                strings.add("<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>分钟送到");
                DataList.add("");
                DataList.add("");
                DataList.add("");
                DataList.add("");
                DataList.add("");
            } else if (position == 3) {//范围一口价计费不起送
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
            bean.setmBoolean(false);
            bean.setmList(strings);
            bean.setmDataList(DataList);
            bean.setTime(1);//时间 默认为分钟
            // Replaces rather than removes, so row positions and their sub_type mapping in
            // getShipping stay the same.
            mShipinglist.set(position, bean);
            getListView(activity_shipping_set_new_shipping_ll, mShipinglist);
        } else if (mView == activity_shipping_set_new_shipping_ll_more) {//展开页面
            ShippingSetNewBean bean = new ShippingSetNewBean();
            strings = new ArrayList<>();
            DataList = new ArrayList<>();
            if (position == 0) {//市内运费
                strings.add("市内运费<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元，");
                strings.add("购满<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元免运费");
                DataList.add("");
                DataList.add("");
            } else if (position == 1) {//市外运费
                strings.add("市外运费<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元，");
                strings.add("购满<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元免运费，偏远山区除外");
                DataList.add("");
                DataList.add("");
            } else if (position == 2) {//省内运费
                strings.add("省内运费<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元，");
                strings.add("购满<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元免运费，偏远山区除外");
                DataList.add("");
                DataList.add("");
            } else if (position == 3) {//省外运费
                strings.add("省外运费<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元，");
                strings.add("购满<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元免运费，偏远山区除外");
                DataList.add("");
                DataList.add("");
            } else if (position == 4) {//偏远山区运费
                strings.add("偏远山区运费<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元");
                DataList.add("");
                DataList.add("");
            } else if (position == 5) {//国内运费
                strings.add("国内运费<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元，");
                strings.add("购满<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元免运费，偏远山区除外");
                DataList.add("");
                DataList.add("");
            } else if (position == 6) {//国外运费
                strings.add("国外运费<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元，");
                strings.add("购满<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>元免运费");
                DataList.add("");
                DataList.add("");
            }
            bean.setmBoolean(false);
            bean.setmList(strings);
            bean.setmDataList(DataList);
            bean.setTime(1);//时间 默认为分钟
            mShipinglistMore.set(position, bean);
            getListView(activity_shipping_set_new_shipping_ll_more, mShipinglistMore);
        }
    }
}
