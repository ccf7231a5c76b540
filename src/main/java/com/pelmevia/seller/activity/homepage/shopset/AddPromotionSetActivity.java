/*
 * Lets a seller create or edit a promotion, either as one of five rule rows (intentType 1 or 2) or
 * as a platform promotion with shop and goods scope (intentType 3). onCreate runs a fixed order:
 * initView builds widgets, row lists and list adapters; listeners and time pickers are wired;
 * initIntent reads extras and, in edit mode, preloads shops and goods; initLayout shows one form;
 * getCheckBox picks the default row; getData refills the fields. On save, getType copies the
 * checked choice into Fornt, After, Type_2 and the scope id lists, getPromotion validates, and
 * setData or setAgainData sends them through ShopSetService. The fields Fornt, After, Type_2,
 * TimeStart and TimeEnd are shared across these steps and are read when the request is built.
 */
package com.pelmevia.seller.activity.homepage.shopset;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.common.entity.v3.shopset.CouponResult;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.activity.homepage.home.CouponReleaseActivity;
import com.pelmevia.seller.adapter.shopset.GoodsListAdapter;
import com.pelmevia.seller.adapter.shopset.ShopListAdatper;
import com.pelmevia.seller.business.ShopSetService;
import com.pelmevia.seller.entitys.PromotionGoodsBean;
import com.pelmevia.seller.entitys.PromotionShopBean;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.TimeUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.CouponSharePopupWindow_new;
import com.pelmevia.seller.view.dialog.PromotionDialog;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

//促销设置添加活动页面
public class AddPromotionSetActivity extends BaseActivity implements View.OnClickListener {

    private ImageView title_back_img;
    private TextView title_center_text, title_right_text;
    /**
     * view1 holds the five-row rule form used when intentType is 1 or 2, view2 the platform form
     * used when it is 3; initLayout shows one and hides the other, and getPromotion uses that
     * visibility to choose its checks.
     */
    private LinearLayout activity_promotion_set_add_view1, activity_promotion_set_add_view2;
    /**
     * Row checkboxes 1 to 5. getCheckBox keeps at most one of them checked, and getType reads the
     * first checked one to set Type_2 to the matching digit.
     */
    private CheckBox activity_promotion_set_add_checkbox_1, activity_promotion_set_add_checkbox_2,
            activity_promotion_set_add_checkbox_3, activity_promotion_set_add_checkbox_4, activity_promotion_set_add_checkbox_5;
    /**
     * Row n is front_n paired with after_n. getType copies the checked row's front text into Fornt
     * and its after text into After.
     */
    private EditText activity_promotion_set_add_front_1, activity_promotion_set_add_front_2,
            activity_promotion_set_add_front_3, activity_promotion_set_add_front_4,
            activity_promotion_set_add_front_5, activity_promotion_set_add_after_1,
            activity_promotion_set_add_after_2, activity_promotion_set_add_after_3,
            activity_promotion_set_add_after_4, activity_promotion_set_add_after_5;
    /**
     * Each edList holds one row's [front, after] pair; mEdList index i belongs to row i + 1, which
     * is how setCheckBoxText styles and clears a row by number.
     */
    private ArrayList<EditText> edList1, edList2, edList3, edList4, edList5;
    private ArrayList<ArrayList<EditText>> mEdList;
    /**
     * Label groups per row, at the same index as mEdList. Rows 1 to 3 have four labels, row 4
     * three and row 5 two, so the inner lists differ in size.
     */
    private ArrayList<ArrayList<TextView>> mList;
    private TextView text1_1, text1_2, text1_3, text1_4, text2_1, text2_2, text2_3,
            text2_4, text3_1, text3_2, text3_3, text3_4, text4_1, text4_2, text4_3;
    /**
     * Filled in initView and then added to mList in the same order as the rows.
     */
    private ArrayList<TextView> list1, list2, list3, list4, list5;
    private TextView text5_1, text5_2;
    private View activity_promotion_set_add_platform_checkbox_business_view, mGoodsView;
    private TextView activity_promotion_set_add_start_time, activity_promotion_set_add_end_time;
    private View activity_promotion_set_coupon_view;
    /**
     * Platform mode choices for intentType 3: mode_1 stands for Type_2 "1" and reads two inputs,
     * mode_2 stands for "6" and reads only mMode_front_2.
     */
    private CheckBox mCheckBox_mode_1, mCheckBox_mode_2;
    private CheckBox mCheckBox_business_1, mCheckBox_business_2, mCheckBox_goods_1, mCheckBox_goods_2;
    /**
     * mMode_front_2 is the single input of mode "6"; its text is sent as After, not Fornt.
     */
    private EditText mMode_front_1, mMode_after_1, mMode_front_2;
    /**
     * Condition and discount strings sent to the server. They come from the CONDITION and
     * DISCONTENT extras in edit mode and are overwritten by getType on every save.
     */
    private String Fornt,After;
    /**
     * Intent extra keys read in initIntent; INTENT carries intentType and STATE carries state.
     */
    public static final String INTENT = "INTENT";
    public static final String STATE = "STATE";
    public static final String GOODSID = "GOODSID";
    public static final String SP_ID = "SP_ID";
    public static final String TYPE = "TYPE";
    public static final String SHOP_ID = "SHOP_ID";
    public static final String CONDITION = "CONDITION";
    public static final String DISCONTENT = "DISCONTENT";
    public static final String ADD_TIME = "ADD_TIME";
    public static final String END_TIME = "END_TIME";
    public static final String INDEX = "INDEX";
    public static final String SHOP_LIST = "SHOP_LIST";
    public static final String GOODS_LIST = "GOODS_LIST";
    /**
     * 1 means add and 2 means edit. With any other value the save button validates but neither
     * setData nor setAgainData runs, and getData is skipped.
     */
    private int state;

    private int index;//定义一个下标，用来标记选中了哪一个促销设置
    private String sp_id;//编辑的活动id

    /**
     * Chooses the form: 1 or 2 use view1, 3 uses view2. For any other value initLayout,
     * getCheckBox and getMyCheckBox leave the views as the layout set them.
     */
    private int intentType;

    //商家
    private List<String> mBusinessList = new ArrayList<>();
    /**
     * Backs the shop RecyclerView. Each change to this list is followed by notifyDataSetChanged on
     * shopListAdatper, and getType reads its ids when custom shops are chosen.
     */
    private List<PromotionShopBean> promotionShopBeanList = new ArrayList<>();
    //商品
    private List<String> mGoodsList = new ArrayList<>();
    /**
     * Backs the goods RecyclerView. The goods picker only opens when this page holds exactly one
     * shop, so several code paths clear this list when the shop list grows past one or becomes
     * empty.
     */
    private List<PromotionGoodsBean> promotionGoodsBeanList = new ArrayList<>();

    //获得商家或商品
    private List<String> mGetBusinessList = new ArrayList<>();
    /**
     * Rebuilt by getType on each save: it holds "-1" for the non-custom option or the ids of the
     * listed goods, and getPromotion rejects the save when it is empty.
     */
    private List<String> mGetGoodsList = new ArrayList<>();

    /**
     * "0" means no promotion type chosen, and onClick refuses to save in that case. "1" to "5"
     * name the rule rows and "6" names platform mode 2.
     */
    private String Type_2 = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: initIntent sets adapters on the RecyclerViews created in
        // initView, and getCheckBox reads intentType, which initIntent sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_set_add);
        initView();
        initOnClickListener();
        initStartTimes();
        initEndTimes();
        // Must run before initLayout and getCheckBox, which both branch on the intentType read
        // here.
        initIntent();

        // Shows one form and sets target. This must happen before getPromotion runs, because
        // getPromotion keys its checks off the visible form.
        initLayout();
        // Default selection: row 1 in the rule form, or mode_1 in the platform form. For the rule
        // form, setCheckBoxText(1) also empties the inputs of rows 2 to 5.
        getCheckBox("1");

        //如果state为2，则为编辑模式，用传入的数据设置默认值
        if (state == 2) {
            // Runs after the default selection so that the incoming values are written last and
            // the matching row ends up selected.
            getData();
        }
    }

    /**
     * Binds every widget, groups the row inputs and labels by index, and builds both list adapters
     * over the shared shop and goods lists.
     */
    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("促销编辑");
        title_right_text.setText("保存");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        title_right_text.setVisibility(View.VISIBLE);

        activity_promotion_set_add_view1 = (LinearLayout) findViewById(R.id.activity_promotion_set_add_view1);
        activity_promotion_set_add_view2 = (LinearLayout) findViewById(R.id.activity_promotion_set_add_view2);
        activity_promotion_set_coupon_view = findViewById(R.id.activity_promotion_set_coupon_view);
        activity_promotion_set_add_checkbox_1 = (CheckBox) findViewById(R.id.activity_promotion_set_add_checkbox_1);
        activity_promotion_set_add_checkbox_2 = (CheckBox) findViewById(R.id.activity_promotion_set_add_checkbox_2);
        activity_promotion_set_add_checkbox_3 = (CheckBox) findViewById(R.id.activity_promotion_set_add_checkbox_3);
        activity_promotion_set_add_checkbox_4 = (CheckBox) findViewById(R.id.activity_promotion_set_add_checkbox_4);
        activity_promotion_set_add_checkbox_5 = (CheckBox) findViewById(R.id.activity_promotion_set_add_checkbox_5);
        activity_promotion_set_add_front_1 = (EditText) findViewById(R.id.activity_promotion_set_add_front_1);
        activity_promotion_set_add_front_2 = (EditText) findViewById(R.id.activity_promotion_set_add_front_2);
        activity_promotion_set_add_front_3 = (EditText) findViewById(R.id.activity_promotion_set_add_front_3);
        activity_promotion_set_add_front_4 = (EditText) findViewById(R.id.activity_promotion_set_add_front_4);
        activity_promotion_set_add_front_5 = (EditText) findViewById(R.id.activity_promotion_set_add_front_5);
        activity_promotion_set_add_after_1 = (EditText) findViewById(R.id.activity_promotion_set_add_after_1);
        activity_promotion_set_add_after_2 = (EditText) findViewById(R.id.activity_promotion_set_add_after_2);
        activity_promotion_set_add_after_3 = (EditText) findViewById(R.id.activity_promotion_set_add_after_3);
        activity_promotion_set_add_after_4 = (EditText) findViewById(R.id.activity_promotion_set_add_after_4);
        activity_promotion_set_add_after_5 = (EditText) findViewById(R.id.activity_promotion_set_add_after_5);
        activity_promotion_set_add_start_time = (TextView) findViewById(R.id.activity_promotion_set_add_start_time);
        activity_promotion_set_add_end_time = (TextView) findViewById(R.id.activity_promotion_set_add_end_time);

        mCheckBox_mode_1 = (CheckBox) findViewById(R.id.activity_promotion_set_add_platform_mode_checkbox_1);
        mCheckBox_mode_2 = (CheckBox) findViewById(R.id.activity_promotion_set_add_platform_mode_checkbox_2);

        mCheckBox_business_1 = (CheckBox) findViewById(R.id.activity_promotion_set_add_platform_business_checkbox_1);
        mCheckBox_business_2 = (CheckBox) findViewById(R.id.activity_promotion_set_add_platform_checkbox_business_custom);
        mCheckBox_goods_1 = (CheckBox) findViewById(R.id.activity_promotion_set_add_platform_goods_checkbox_1);
        mCheckBox_goods_2 = (CheckBox) findViewById(R.id.activity_promotion_set_add_platform_checkbox_goods_custom);
        activity_promotion_set_add_platform_checkbox_business_view = findViewById(R.id.activity_promotion_set_add_platform_checkbox_business_view);
        mGoodsView = findViewById(R.id.activity_promotion_set_add_platform_checkbox_goods_view);

        mMode_front_1 = (EditText) findViewById(R.id.activity_promotion_set_add_platform_mode_front_1);
        mMode_after_1 = (EditText) findViewById(R.id.activity_promotion_set_add_platform_mode_after_1);
        mMode_front_2 = (EditText) findViewById(R.id.activity_promotion_set_add_platform_mode_front_2);


        // The rows are grouped so setCheckBoxText can loop over them by index instead of naming
        // each field.
        edList1 = new ArrayList<>();
        edList2 = new ArrayList<>();
        edList3 = new ArrayList<>();
        edList4 = new ArrayList<>();
        edList5 = new ArrayList<>();
        mEdList = new ArrayList<>();

        edList1.add(activity_promotion_set_add_front_1);
        edList1.add(activity_promotion_set_add_after_1);
        edList2.add(activity_promotion_set_add_front_2);
        edList2.add(activity_promotion_set_add_after_2);
        edList3.add(activity_promotion_set_add_front_3);
        edList3.add(activity_promotion_set_add_after_3);
        edList4.add(activity_promotion_set_add_front_4);
        edList4.add(activity_promotion_set_add_after_4);
        edList5.add(activity_promotion_set_add_front_5);
        edList5.add(activity_promotion_set_add_after_5);
        mEdList.add(edList1);
        mEdList.add(edList2);
        mEdList.add(edList3);
        mEdList.add(edList4);
        mEdList.add(edList5);

        text1_1 = (TextView) findViewById(R.id.text1_1);
        text1_2 = (TextView) findViewById(R.id.text1_2);
        text1_3 = (TextView) findViewById(R.id.text1_3);
        text1_4 = (TextView) findViewById(R.id.text1_4);
        list1 = new ArrayList<>();
        list1.add(text1_1);
        list1.add(text1_2);
        list1.add(text1_3);
        list1.add(text1_4);

        text2_1 = (TextView) findViewById(R.id.text2_1);
        text2_2 = (TextView) findViewById(R.id.text2_2);
        text2_3 = (TextView) findViewById(R.id.text2_3);
        text2_4 = (TextView) findViewById(R.id.text2_4);
        list2 = new ArrayList<>();
        list2.add(text2_1);
        list2.add(text2_2);
        list2.add(text2_3);
        list2.add(text2_4);

        text3_1 = (TextView) findViewById(R.id.text3_1);
        text3_2 = (TextView) findViewById(R.id.text3_2);
        text3_3 = (TextView) findViewById(R.id.text3_3);
        text3_4 = (TextView) findViewById(R.id.text3_4);
        list3 = new ArrayList<>();
        list3.add(text3_1);
        list3.add(text3_2);
        list3.add(text3_3);
        list3.add(text3_4);

        text4_1 = (TextView) findViewById(R.id.text4_1);
        text4_2 = (TextView) findViewById(R.id.text4_2);
        text4_3 = (TextView) findViewById(R.id.text4_3);
        list4 = new ArrayList<>();
        list4.add(text4_1);
        list4.add(text4_2);
        list4.add(text4_3);

        text5_1 = (TextView) findViewById(R.id.text5_1);
        text5_2 = (TextView) findViewById(R.id.text5_2);
        list5 = new ArrayList<>();
        list5.add(text5_1);
        list5.add(text5_2);

        // Index i of mList and of mEdList both belong to checkbox i + 1; adding a row means
        // extending both lists and getCheckBox together.
        mList = new ArrayList<>();
        mList.add(list1);
        mList.add(list2);
        mList.add(list3);
        mList.add(list4);
        mList.add(list5);


        //店铺
        recyclerview_shop_list = (RecyclerView) findViewById(R.id.recyclerview_shop_list);
        // Two-column grid; the goods list below uses the same layout.
        recyclerview_shop_list.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter is built on promotionShopBeanList itself, so the delete callback below edits
        // that list and then notifies the adapter.
        shopListAdatper = new ShopListAdatper(this, promotionShopBeanList, true);
        shopListAdatper.setOnClickExtendLister(new ShopListAdatper.onClickExtendListner() {
            @Override
            public void onDeleteClick(int position) {
                // Removing the last shop also clears any picked goods and resets goods scope to
                // non-custom, because custom goods belong to exactly one shop. For example, with
                // one shop and two goods, deleting the shop leaves both lists empty and goods_1
                // checked.
                promotionShopBeanList.remove(position);
                shopListAdatper.notifyDataSetChanged();

                if (promotionShopBeanList.size() <= 0) {
                    if (promotionGoodsBeanList.size() > 0) {
                        promotionGoodsBeanList.clear();
                        goodsListAdapter.notifyDataSetChanged();
                        mCheckBox_goods_1.setChecked(true);
                        mCheckBox_goods_2.setChecked(false);
                    }
                }

            }
        });
        // initIntent may later replace this adapter with a new one over the same list when
        // editing.
        recyclerview_shop_list.setAdapter(shopListAdatper);

        //商品
        recyclerview_good_list = (RecyclerView) findViewById(R.id.recyclerview_good_list);
        recyclerview_good_list.setLayoutManager(new GridLayoutManager(this, 2));
        goodsListAdapter = new GoodsListAdapter(this, promotionGoodsBeanList, true);
        // Deleting a goods item only edits the goods list; the shop list and checkboxes stay as
        // they are.
        goodsListAdapter.setOnClickExtendLister(new GoodsListAdapter.onClickExtendListner() {
            @Override
            public void onDeleteClick(int position) {
                promotionGoodsBeanList.remove(position);
                goodsListAdapter.notifyDataSetChanged();
            }
        });
        recyclerview_good_list.setAdapter(goodsListAdapter);


    }

    /**
     * Wires every clickable view to onClick, adds range limits to two inputs, and attaches one
     * text watcher per rule row.
     */
    private void initOnClickListener() {
        title_back_img.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        activity_promotion_set_add_checkbox_1.setOnClickListener(this);
        activity_promotion_set_add_checkbox_2.setOnClickListener(this);
        activity_promotion_set_add_checkbox_3.setOnClickListener(this);
        activity_promotion_set_add_checkbox_4.setOnClickListener(this);
        activity_promotion_set_add_checkbox_5.setOnClickListener(this);
        activity_promotion_set_add_start_time.setOnClickListener(this);
        activity_promotion_set_add_end_time.setOnClickListener(this);

        activity_promotion_set_coupon_view.setOnClickListener(this);
        activity_promotion_set_add_platform_checkbox_business_view.setOnClickListener(this);
        mGoodsView.setOnClickListener(this);
        mCheckBox_mode_1.setOnClickListener(this);
        mCheckBox_mode_2.setOnClickListener(this);
        mCheckBox_business_1.setOnClickListener(this);
        mCheckBox_business_2.setOnClickListener(this);
        mCheckBox_goods_1.setOnClickListener(this);
        mCheckBox_goods_2.setOnClickListener(this);

        // The after inputs of rows 2 and 3 are held to 1 to 9.99 by setRegion; the other inputs
        // get no range check here.
        setRegion(activity_promotion_set_add_after_2, 1, 9.99);
        setRegion(activity_promotion_set_add_after_3, 1, 9.99);

        /**
         * 文本监听
         */
        textWatcher1 = new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Fires for either field of row 1. Once both fields hold text, row 1 is selected,
                // which through setCheckBoxText empties the other rows. While either field is
                // empty it returns and leaves the selection as it is.
                if (activity_promotion_set_add_front_1.getText().length() != 0 && activity_promotion_set_add_after_1.getText().length() != 0) {
                    if (activity_promotion_set_add_front_1.getText().length() > 0 && activity_promotion_set_add_after_1.getText().length() > 0) {
                        getCheckBox("1");
                    } else {
                        getCheckBox("0");
                    }
                } else {
                    return;
                }
            }
        };
        // Same rule as textWatcher1, for row 2: typing into both of its fields selects row 2.
        textWatcher2 = new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (activity_promotion_set_add_front_2.getText().length() != 0 && activity_promotion_set_add_after_2.getText().length() != 0) {
                    if (activity_promotion_set_add_front_2.getText().length() > 0 && activity_promotion_set_add_after_2.getText().length() > 0) {
                        getCheckBox("2");
                    } else {
                        getCheckBox("0");
                    }
                } else {
                    return;
                }
            }
        };
        // Same rule for row 3. When another row is selected, this row's fields are emptied, this
        // watcher sees empty text and returns, so selection does not bounce between rows.
        textWatcher3 = new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (activity_promotion_set_add_front_3.getText().length() != 0 && activity_promotion_set_add_after_3.getText().length() != 0) {
                    if (activity_promotion_set_add_front_3.getText().length() > 0 && activity_promotion_set_add_after_3.getText().length() > 0) {
                        getCheckBox("3");
                    } else {
                        getCheckBox("0");
                    }
                } else {
                    return;
                }
            }
        };
        // Same rule for row 4.
        textWatcher4 = new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (activity_promotion_set_add_front_4.getText().length() != 0 && activity_promotion_set_add_after_4.getText().length() != 0) {
                    if (activity_promotion_set_add_front_4.getText().length() > 0 && activity_promotion_set_add_after_4.getText().length() > 0) {
                        getCheckBox("4");
                    } else {
                        getCheckBox("0");
                    }
                } else {
                    return;
                }
            }
        };
        // Same rule for row 5.
        textWatcher5 = new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (activity_promotion_set_add_front_5.getText().length() != 0 && activity_promotion_set_add_after_5.getText().length() != 0) {
                    if (activity_promotion_set_add_front_5.getText().length() > 0 && activity_promotion_set_add_after_5.getText().length() > 0) {
                        getCheckBox("5");
                    } else {
                        getCheckBox("0");
                    }
                } else {
                    return;
                }
            }
        };
        // One watcher is shared by both fields of a row, so typing into either field re-checks the
        // pair.
        activity_promotion_set_add_front_1.addTextChangedListener(textWatcher1);
        activity_promotion_set_add_after_1.addTextChangedListener(textWatcher1);
        activity_promotion_set_add_front_2.addTextChangedListener(textWatcher2);
        activity_promotion_set_add_after_2.addTextChangedListener(textWatcher2);
        activity_promotion_set_add_front_3.addTextChangedListener(textWatcher3);
        activity_promotion_set_add_after_3.addTextChangedListener(textWatcher3);
        activity_promotion_set_add_front_4.addTextChangedListener(textWatcher4);
        activity_promotion_set_add_after_4.addTextChangedListener(textWatcher4);
        activity_promotion_set_add_front_5.addTextChangedListener(textWatcher5);
        activity_promotion_set_add_after_5.addTextChangedListener(textWatcher5);
    }

    /**
     * Reads the launch extras into fields. In edit mode (state 2) it also restores the promotion
     * values and preloads the shop and goods lists with custom scope checked.
     */
    private void initIntent() {
        //State为1，则为添加
        //State为2，则为编辑
        Intent intent = getIntent();
        // A missing INTENT extra gives 0, which matches no form branch.
        intentType = intent.getIntExtra(INTENT, 0);
        state = intent.getIntExtra(STATE, 0);
        // In add mode the goods id is read only for intentType 2; in edit mode it is read for
        // every type below.
        if(intentType==2){
            goods_id = intent.getStringExtra(GOODSID);
        }
        // Everything inside runs only when editing, so Type_2, Fornt and After keep their defaults
        // when adding.
        if (state == 2) {
            sp_id = intent.getStringExtra(SP_ID);
            Type_2 = intent.getStringExtra(TYPE);
            shop_id = intent.getStringExtra(SHOP_ID);
            // CONDITION becomes Fornt and DISCONTENT becomes After, the same fields getType fills
            // on save.
            Fornt = intent.getStringExtra(CONDITION);
            After = intent.getStringExtra(DISCONTENT);
            String add_time = intent.getStringExtra(ADD_TIME);//开始时间
            String end_time = intent.getStringExtra(END_TIME);//结束时间
            // Converts the incoming "yyyy年MM月d日 HH:mm" text to the picker's "yyyy-MM-dd  HH:mm"
            // form (two spaces), which the time pickers later parse back. If parsing fails,
            // getStringToDate falls back to the current time, so the field shows the present
            // moment.
            TimeStart = getDateToString(getStringToDate(add_time, "yyyy年MM月d日 HH:mm"), "yyyy-MM-dd  HH:mm");
            TimeEnd = getDateToString(getStringToDate(end_time, "yyyy年MM月d日 HH:mm"), "yyyy-MM-dd  HH:mm");
            // Overwrites the goods id read above with the value from the GOODSID extra.
            goods_id = intent.getStringExtra(GOODSID);
            index = intent.getIntExtra(INDEX, 0);

            //促销商铺
            List<PromotionShopBean> shops = (List<PromotionShopBean>) intent.getSerializableExtra(SHOP_LIST);
            // A missing SHOP_LIST extra leaves the list empty, and the shop scope stays as the
            // layout set it.
            if (shops != null) {
                promotionShopBeanList.addAll(shops);
            }
            // When shops arrive, a new adapter with the same delete behaviour replaces the one
            // from initView, and shop scope switches to custom.
            if (promotionShopBeanList.size() > 0) {
                shopListAdatper = new ShopListAdatper(AddPromotionSetActivity.this, promotionShopBeanList, true);
                shopListAdatper.setOnClickExtendLister(new ShopListAdatper.onClickExtendListner() {
                    @Override
                    public void onDeleteClick(int position) {
                        promotionShopBeanList.remove(position);
                        shopListAdatper.notifyDataSetChanged();

                        if (promotionShopBeanList.size() <= 0) {
                            if (promotionGoodsBeanList.size() > 0) {
                                promotionGoodsBeanList.clear();
                                goodsListAdapter.notifyDataSetChanged();
                                mCheckBox_goods_1.setChecked(true);
                                mCheckBox_goods_2.setChecked(false);
                            }
                        }

                    }
                });
                recyclerview_shop_list.setAdapter(shopListAdatper);
                shopListAdatper.notifyDataSetChanged();
                // Custom shop scope is checked because the preloaded list holds specific shops.
                mCheckBox_business_1.setChecked(false);
                mCheckBox_business_2.setChecked(true);
            }
            //促销商品
            List<PromotionGoodsBean> goods = (List<PromotionGoodsBean>) intent.getSerializableExtra(GOODS_LIST);
            // A missing GOODS_LIST extra leaves goods scope as it was.
            if (goods != null) {
                promotionGoodsBeanList.addAll(goods);
            }
            // Same preload as for shops: a new adapter is set on the goods grid and goods scope
            // switches to custom.
            if (promotionGoodsBeanList.size() > 0) {
                goodsListAdapter = new GoodsListAdapter(AddPromotionSetActivity.this, promotionGoodsBeanList, true);
                goodsListAdapter.setOnClickExtendLister(new GoodsListAdapter.onClickExtendListner() {
                    @Override
                    public void onDeleteClick(int position) {
                        promotionGoodsBeanList.remove(position);
                        goodsListAdapter.notifyDataSetChanged();
                    }
                });
                recyclerview_good_list.setAdapter(goodsListAdapter);
                goodsListAdapter.notifyDataSetChanged();
                mCheckBox_goods_1.setChecked(false);
                mCheckBox_goods_2.setChecked(true);
            }
        }
    }

    /**
     * Writes the edit values back into the form and then selects the matching choice.
     */
    private void getData() {
        // The rule form uses rows "1" to "5"; any other Type_2 fills no row here.
        if (intentType == 1 || intentType == 2) {
            if (Type_2.equals("1")) {
                activity_promotion_set_add_front_1.setText(Fornt);
                activity_promotion_set_add_after_1.setText(After);
            } else if (Type_2.equals("2")) {
                activity_promotion_set_add_front_2.setText(Fornt);
                activity_promotion_set_add_after_2.setText(After);
            } else if (Type_2.equals("3")) {
                activity_promotion_set_add_front_3.setText(Fornt);
                activity_promotion_set_add_after_3.setText(After);
            } else if (Type_2.equals("4")) {
                activity_promotion_set_add_front_4.setText(Fornt);
                activity_promotion_set_add_after_4.setText(After);
            } else if (Type_2.equals("5")) {
                activity_promotion_set_add_front_5.setText(Fornt);
                activity_promotion_set_add_after_5.setText(After);
            }
        } else if (intentType == 3) {
            // The platform form knows only "1" and "6". For "6", After goes into mMode_front_2,
            // because getType sends that field as After and puts a single space in Fornt.
            if (Type_2.equals("1")) {
                mMode_front_1.setText(Fornt);
                mMode_after_1.setText(After);
            } else if (Type_2.equals("6")) {
                mMode_front_2.setText(After);
            }
        }

        // TimeStart and TimeEnd were already converted to the picker format in initIntent.
        activity_promotion_set_add_start_time.setText(TimeStart);
        activity_promotion_set_add_end_time.setText(TimeEnd);
        // Called after the fields are filled so the matching row keeps its text while every other
        // row is greyed and emptied.
        getCheckBox(Type_2);
    }

    /**
     * Picks the visible form and the target value that both save requests send.
     */
    private void initLayout() {
        if (intentType == 1 || intentType == 2) {
            activity_promotion_set_add_view1.setVisibility(View.VISIBLE);
            activity_promotion_set_add_view2.setVisibility(View.GONE);
            // The rule form sends an empty target; the platform form sends "3".
            target = "";
        } else if (intentType == 3) {
            activity_promotion_set_add_view1.setVisibility(View.GONE);
            activity_promotion_set_add_view2.setVisibility(View.VISIBLE);
            target = "3";
        }


    }

    /**
     * Routes every click: the title bar saves or leaves, rule and mode checkboxes change the
     * promotion type, scope checkboxes go to getMyCheckBox, and the scope views open the picker
     * dialogs.
     */
    @Override
    public void onClick(View view) {
        if (view == title_back_img) {
            finish();
        } else if (view == title_right_text) {
            // getType runs first so Type_2 and the scope id lists reflect the current checkboxes
            // before anything is checked. If no type box is checked, Type_2 keeps its earlier
            // value, which is "0" on a new promotion.
            getType();
            //判断输入是否正确
//            Type_2不为0，表示有所改动
            if (activity_promotion_set_add_start_time.getText().toString().equals("开始日期")) {
                ToastUtil.showLongToast(this, "请选择开始时间");
            } else if (activity_promotion_set_add_end_time.getText().toString().equals("结束日期")) {
                ToastUtil.showLongToast(this, "请选择结束时间");
            } else if (Type_2.equals("0")) {
                ToastUtil.showLongToast(this, "请选择一种促销类型");
            } else {
                //符合情况下，向服务器发送请求数据
                if (getPromotion()) {
                    // state picks the request: 1 creates a promotion and 2 updates the one named
                    // by sp_id.
                    if (state == 1) {
                        setData();
                    } else if (state == 2) {
                        setAgainData();
                    }
                }

            }

        } else if (view == activity_promotion_set_add_checkbox_1) {
            getCheckBox("1");
        } else if (view == activity_promotion_set_add_checkbox_2) {
            getCheckBox("2");
        } else if (view == activity_promotion_set_add_checkbox_3) {
            getCheckBox("3");
        } else if (view == activity_promotion_set_add_checkbox_4) {
            getCheckBox("4");
        } else if (view == activity_promotion_set_add_checkbox_5) {
            getCheckBox("5");
        } else if (view == activity_promotion_set_add_start_time) {
            // The picker's select callback checks the chosen start against any chosen end before
            // filling the field.
            pvStartTime.show();
        } else if (view == activity_promotion_set_add_end_time) {
            pvEndTime.show();
        } else if (view == activity_promotion_set_coupon_view) {
            // Opens the coupon page in preview mode, telling it whether the logged-in user is a
            // shop or a manager.
            Intent intent = new Intent(this, CouponReleaseActivity.class);
            String identity =
                    SharedPreferencesUtil.getLoginUserInfoBean(this).getIdentity();
            intent.putExtra("INTENT", "Previews");
            // Any identity other than "shop", null included, sends "manager".
            if ("shop".equals(identity)) {
                intent.putExtra("from", "shop");
            } else {
                intent.putExtra("from", "manager");
            }
            startActivity(intent);
            //平台模式
        } else if (view == mCheckBox_mode_1) {
            // Platform mode_1 shares Type_2 "1" with rule row 1, while mode_2 uses "6".
            getCheckBox("1");
        } else if (view == mCheckBox_mode_2) {
            getCheckBox("6");
        }
        //商家
        else if (view == mCheckBox_business_1) {
            // getMyCheckBox acts only for intentType 3, so in the rule form these clicks change
            // nothing here.
            getMyCheckBox(view);
        } else if (view == mCheckBox_business_2) {
            getMyCheckBox(view);
        }
        //商品
        else if (view == mCheckBox_goods_1) {
            getMyCheckBox(view);
        } else if (view == mCheckBox_goods_2) {
            getMyCheckBox(view);
        } else if (view == activity_promotion_set_add_platform_checkbox_business_view) {
            // A new dialog is built on each tap, so its title count starts at 0. The
            // fourth argument is "1" for shops and "2", with a shop id, for goods.
            promotionDialog = new PromotionDialog(this,
                    "已添加店铺 0", "请输入店铺名称", "1", "");
            // The listener is set right after show(); shop results arrive through doShopsOk.
            promotionDialog.show();
            promotionDialog.setClicklistener(new PromotionDialog.ClickListenerInterface() {
                @Override
                public void doShopsOk(List<PromotionShopBean> selectShops) {
                    // Selected shops are appended to those already listed without removing
                    // duplicates, then the grid is refreshed.
                    promotionShopBeanList.addAll(selectShops);
                    shopListAdatper.notifyDataSetChanged();

                    if (selectShops != null && selectShops.size() > 0) {
                        mBusinessList = new ArrayList<>();
                        for (int i = 0; i < selectShops.size(); i++) {
                            mBusinessList.add(selectShops.get(i).getId());
                        }
                    }

                    // Adding shops resets goods scope to non-custom and, if there are now several
                    // shops, clears the picked goods.
                    refreshCheckBox();
                    promotionDialog.dismiss();
                }

                @Override
                public void doGoodsOk(List<PromotionGoodsBean> promotionGoodsBean) {
                    // Goods returned here are appended and the goods grid is refreshed.
                    promotionGoodsBeanList.addAll(promotionGoodsBean);
                    goodsListAdapter.notifyDataSetChanged();

                    if (promotionGoodsBean != null && promotionGoodsBean.size() > 0) {
                        mGoodsList = new ArrayList<>();
                        for (int i = 0; i < promotionGoodsBean.size(); i++) {
                            mGoodsList.add(promotionGoodsBean.get(i).getId());
                        }
                    }

                    promotionDialog.dismiss();
                }

                @Override
                public void doCancel() {
                    promotionDialog.dismiss();
                }
            });


        } else if (view == mGoodsView) {
            // The goods picker needs exactly one shop: none gives one message, more than one gives
            // another.
            if (promotionShopBeanList.size() <= 0) {
                ToastUtil.showLongToast(this, "请先选择商家");
            } else if (promotionShopBeanList.size() > 1) {
                ToastUtil.showLongToast(this, "指定商品只能选择一个商家");
            } else {
                // The goods dialog is limited to the single listed shop, so its shop_id is passed
                // along.
                promotionDialog = new PromotionDialog(this,
                        "已添加商品 0", "请输入商品名称", "2", promotionShopBeanList.get(0).getShop_id());
                promotionDialog.show();
                promotionDialog.setClicklistener(new PromotionDialog.ClickListenerInterface() {
                    @Override
                    public void doShopsOk(List<PromotionShopBean> selectShops) {
                        // Same handling as in the shop dialog, in case this dialog returns shops.
                        promotionShopBeanList.addAll(selectShops);
                        shopListAdatper.notifyDataSetChanged();

                        if (selectShops != null && selectShops.size() > 0) {
                            mBusinessList = new ArrayList<>();
                            for (int i = 0; i < selectShops.size(); i++) {
                                mBusinessList.add(selectShops.get(i).getId());
                            }
                        }

                        refreshCheckBox();
                        promotionDialog.dismiss();
                    }

                    @Override
                    public void doCancel() {
                        promotionDialog.dismiss();
                    }

                    @Override
                    public void doGoodsOk(List<PromotionGoodsBean> promotionGoodsBean) {
                        // Goods picked for the single shop are appended to the goods grid.
                        promotionGoodsBeanList.addAll(promotionGoodsBean);
                        goodsListAdapter.notifyDataSetChanged();

                        if (promotionGoodsBean != null && promotionGoodsBean.size() > 0) {
                            mGoodsList = new ArrayList<>();
                            for (int i = 0; i < promotionGoodsBean.size(); i++) {
                                mGoodsList.add(promotionGoodsBean.get(i).getId());
                            }
                        }

                        promotionDialog.dismiss();
                    }
                });

            }
        }
    }

    private TextWatcher textWatcher1;
    private TextWatcher textWatcher2;
    private TextWatcher textWatcher3;
    private TextWatcher textWatcher4;
    private TextWatcher textWatcher5;

    /**
     * Holds the latest dialog so its callbacks can dismiss it.
     */
    private PromotionDialog promotionDialog;

    RecyclerView recyclerview_shop_list;//商家列表
    ShopListAdatper shopListAdatper;

    RecyclerView recyclerview_good_list;//商品列表
    GoodsListAdapter goodsListAdapter;

    //刷新商品类型选择
    private void refreshCheckBox() {
        // Called after shops are added. Goods scope is always reset to non-custom; picked goods
        // are also cleared once more than one shop is listed. For example, one shop with three
        // goods plus a newly added shop leaves two shops and no goods.
        if (promotionShopBeanList.size() > 1) {
            if (promotionGoodsBeanList.size() > 0) {
                promotionGoodsBeanList.clear();
                goodsListAdapter.notifyDataSetChanged();
            }
            mCheckBox_goods_1.setChecked(true);
            mCheckBox_goods_2.setChecked(false);
        } else {
            mCheckBox_goods_1.setChecked(true);
            mCheckBox_goods_2.setChecked(false);
        }

    }

    //优惠类型选择设置
    private void setCheckBoxText(int number) {
        // number 1 to 5 selects the row at index number − 1 and uses the selected colour and
        // underline; every other row gets the unselected colour and underline and is emptied.
        // number 0 matches no row, so all rows are greyed and emptied.
        for (int i = 0; i < mList.size(); i++) {
            if ((i + 1) == number) {
                for (TextView text : mList.get(i)) {
                    text.setTextColor(Color.parseColor("#31cdaa"));
                }
                for (EditText editText : mEdList.get(i)) {
                    editText.setBackgroundResource(R.drawable.et_underline_selected);
                }
            } else {
                for (TextView text : mList.get(i)) {
                    text.setTextColor(Color.parseColor("#b5b5b5"));
                }
                // Emptying a row fires its text watcher, which sees empty text and returns without
                // changing the selection.
                for (EditText editText : mEdList.get(i)) {
                    editText.setBackgroundResource(R.drawable.et_underline_unselected);
                    editText.setText("");
                }
            }
        }
    }

    /**
     * Applies a promotion type to the checkboxes of the visible form and clears the inputs of the
     * types not chosen.
     */
    private void getCheckBox(String type) {
        // In the rule form, any type other than "1" to "5" (such as "0" or "6") unchecks every row
        // and empties all inputs.
        if (intentType == 1 || intentType == 2) {
            if (type.equals("1")) {
                activity_promotion_set_add_checkbox_1.setChecked(true);
                activity_promotion_set_add_checkbox_2.setChecked(false);
                activity_promotion_set_add_checkbox_3.setChecked(false);
                activity_promotion_set_add_checkbox_4.setChecked(false);
                activity_promotion_set_add_checkbox_5.setChecked(false);
                setCheckBoxText(1);
            } else if (type.equals("2")) {
                activity_promotion_set_add_checkbox_1.setChecked(false);
                activity_promotion_set_add_checkbox_2.setChecked(true);
                activity_promotion_set_add_checkbox_3.setChecked(false);
                activity_promotion_set_add_checkbox_4.setChecked(false);
                activity_promotion_set_add_checkbox_5.setChecked(false);
                setCheckBoxText(2);
            } else if (type.equals("3")) {
                activity_promotion_set_add_checkbox_1.setChecked(false);
                activity_promotion_set_add_checkbox_2.setChecked(false);
                activity_promotion_set_add_checkbox_3.setChecked(true);
                activity_promotion_set_add_checkbox_4.setChecked(false);
                activity_promotion_set_add_checkbox_5.setChecked(false);
                setCheckBoxText(3);
            } else if (type.equals("4")) {
                activity_promotion_set_add_checkbox_1.setChecked(false);
                activity_promotion_set_add_checkbox_2.setChecked(false);
                activity_promotion_set_add_checkbox_3.setChecked(false);
                activity_promotion_set_add_checkbox_4.setChecked(true);
                activity_promotion_set_add_checkbox_5.setChecked(false);
                setCheckBoxText(4);
            } else if (type.equals("5")) {
                activity_promotion_set_add_checkbox_1.setChecked(false);
                activity_promotion_set_add_checkbox_2.setChecked(false);
                activity_promotion_set_add_checkbox_3.setChecked(false);
                activity_promotion_set_add_checkbox_4.setChecked(false);
                activity_promotion_set_add_checkbox_5.setChecked(true);
                setCheckBoxText(5);
            } else {
                activity_promotion_set_add_checkbox_1.setChecked(false);
                activity_promotion_set_add_checkbox_2.setChecked(false);
                activity_promotion_set_add_checkbox_3.setChecked(false);
                activity_promotion_set_add_checkbox_4.setChecked(false);
                activity_promotion_set_add_checkbox_5.setChecked(false);
                setCheckBoxText(0);
            }
        } else if (intentType == 3) {
            // In the platform form only "1" and "6" act; any other type leaves both mode boxes
            // unchanged.
            if (type.equals("1")) {
                mCheckBox_mode_1.setChecked(true);
                mCheckBox_mode_2.setChecked(false);
                // Choosing mode_1 empties mode_2's input, so a stale value cannot be read on save.
                mMode_front_2.setText("");
            } else if (type.equals("6")) {
                mCheckBox_mode_1.setChecked(false);
                mCheckBox_mode_2.setChecked(true);
                mMode_front_1.setText("");
                mMode_after_1.setText("");
            }
        }


    }

    /**
     * Keeps the shop and goods scope checkboxes consistent in the platform form; in other forms it
     * does nothing.
     */
    private void getMyCheckBox(View view) {
        if (intentType == 3) {
            // Choosing all shops drops both lists and forces non-custom goods, since custom goods
            // need one specific shop.
            if (view == mCheckBox_business_1) {
                if (promotionGoodsBeanList.size() > 0) {
                    promotionGoodsBeanList.clear();
                    goodsListAdapter.notifyDataSetChanged();
                }
                if (promotionShopBeanList.size() > 0) {
                    promotionShopBeanList.clear();
                    shopListAdatper.notifyDataSetChanged();
                }

                mCheckBox_business_1.setChecked(true);
                mCheckBox_business_2.setChecked(false);
                mCheckBox_goods_1.setChecked(true);
                mCheckBox_goods_2.setChecked(false);
            } else if (view == mCheckBox_business_2) {
                // Switching to custom shops keeps the listed shops but resets goods to non-custom.
                mCheckBox_business_1.setChecked(false);
                mCheckBox_business_2.setChecked(true);
                mCheckBox_goods_1.setChecked(true);
                mCheckBox_goods_2.setChecked(false);
            }


            // Only one of these scope checks applies per click, since the clicked view matches at
            // most one branch.
            if (view == mCheckBox_goods_1) {
                mCheckBox_goods_1.setChecked(true);
                mCheckBox_goods_2.setChecked(false);
            } else if (view == mCheckBox_goods_2) {
                // Custom goods are refused while all shops is checked or more than one shop is
                // listed. With custom shops and no shop listed it is allowed, but getPromotion
                // then rejects the empty goods list on save.
                if (mCheckBox_business_1.isChecked() || promotionShopBeanList.size() > 1) {
                    ToastUtil.showShortToast(this, "选中多个商家后无法选择自定义商品");
                    mCheckBox_goods_1.setChecked(true);
                    mCheckBox_goods_2.setChecked(false);
                } else {
                    mCheckBox_goods_1.setChecked(false);
                    mCheckBox_goods_2.setChecked(true);
                }


            }


        }
    }

    /*日期转时间戳*/
    public static String getTime(String dateTime) {
        // Parses text in the "yyyy年MM月dd号 HH:mm" form and returns the epoch time in whole seconds
        // as text, or null if parsing fails.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd号 HH:mm");
        String timeStr = null;
        try {
            long dt = sdf.parse(dateTime).getTime();
            String str = dt + "";
            // The first ten digits of a 13-digit millisecond value are its seconds, e.g.
            // 1700000000123 gives "1700000000".
            timeStr = str.substring(0, 10);
        } catch (ParseException e) {
        }
        return timeStr;
    }

    /*时间转时间戳*/
    public static long getStringToDate(String dateString, String dataType) {
        // The pattern is supplied by the caller; initIntent passes the format of the incoming
        // extras.
        SimpleDateFormat dateFormat = new SimpleDateFormat(dataType);
        Date date = new Date();
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // date starts as the current time, so a parse failure returns the present instant instead
        // of throwing.
        return date.getTime();
    }

    /*将时间戳转为时间*/
    public static String getDateToString(long timestamp, String dataType) {
        // Formatting uses the device's default time zone and locale, as SimpleDateFormat does
        // without arguments.
        Date d = new Date(timestamp);
        SimpleDateFormat sf = new SimpleDateFormat(dataType);
        return sf.format(d);
    }

    /*获得起始时间*/
    public static String getTime(Date date) {
        // Two spaces separate date and time; this text must match the "yyyy-MM-dd  HH:mm" pattern
        // the pickers pass to TimeUtil.getTime, or comparing the times fails.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
        return format.format(date);
    }

    private TimePickerView pvStartTime;
    private String TimeStart;
    private String TimeEnd;

    /**
     * Builds the start picker. It opens at the current time, does not wrap its wheels, and can
     * only be closed through its own buttons.
     */
    private void initStartTimes() {
        // Shows year, month, day, hour and minute.
        pvStartTime = new TimePickerView(this, TimePickerView.Type.ALL);
        //设置当前时间
        pvStartTime.setTime(new Date());
        //控制时间单位是否循环
        pvStartTime.setCyclic(false);
        //触摸外部可否关闭
        pvStartTime.setCancelable(false);
        pvStartTime.setTitle("开始日期");
        //时间选择后回调
        pvStartTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // The chosen date is formatted and converted by TimeUtil.getTime; the result is
                // parsed as a long so it can be compared with the end time.
                String result = getTime(date);
                String time1 = TimeUtil.getTime(result, "yyyy-MM-dd  HH:mm");
                TimeEnd = activity_promotion_set_add_end_time.getText().toString();
                // If an end time is already shown, the start is accepted only when it is strictly
                // earlier; equal times are rejected.
                if (!TimeEnd.equals("结束日期")) {
                    long end = Long.parseLong(TimeUtil.getTime(TimeEnd, "yyyy-MM-dd  HH:mm"));
                    long start = Long.parseLong(time1);
                    // On acceptance TimeStart and the field both take the formatted date, which
                    // the save requests send.
                    if (end > start) {
                        TimeStart = getTime(date);
                        activity_promotion_set_add_start_time.setText(TimeStart);
                    } else {
                        ToastUtil.showShortToast(AddPromotionSetActivity.this, "请重新选择日期");
                        // On rejection the picker returns to now and the field goes back to its
                        // initial label, which blocks saving until a valid start is picked.
                        pvStartTime.setTime(new Date());
                        activity_promotion_set_add_start_time.setText("开始日期");
                    }
                } else {
                    TimeStart = getTime(date);
                    activity_promotion_set_add_start_time.setText(TimeStart);

                }
            }
        });


    }

    private TimePickerView pvEndTime;

    private void initEndTimes() {
        // Built like the start picker, but its callback checks the chosen end against the start
        // shown on screen.
        pvEndTime = new TimePickerView(context, TimePickerView.Type.ALL);
        pvEndTime.setTime(new Date());
        pvEndTime.setCyclic(false);
        pvEndTime.setCancelable(false);
        pvEndTime.setTitle("结束日期");
        pvEndTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String result = getTime(date);
                String time1 = TimeUtil.getTime(result, "yyyy-MM-dd  HH:mm");
                // TimeStart is reloaded from the field, so it holds the label text when no start
                // has been picked.
                TimeStart = activity_promotion_set_add_start_time.getText().toString();
                if (!TimeStart.equals("开始日期")) {
                    String time2 = TimeUtil.getTime(TimeStart, "yyyy-MM-dd  HH:mm");
                    long end = Long.parseLong(time1);
                    long start = Long.parseLong(time2);
                    // The end must be strictly later than the start; otherwise it is reset exactly
                    // as the start picker resets the start.
                    if (end > start) {
                        TimeEnd = getTime(date);
                        activity_promotion_set_add_end_time.setText(TimeEnd);
                    } else {
                        ToastUtil.showShortToast(AddPromotionSetActivity.this, "请重新选择日期");
                        pvEndTime.setTime(new Date());
                        activity_promotion_set_add_end_time.setText("结束日期");
                    }
                } else {
                    TimeEnd = getTime(date);
                    activity_promotion_set_add_end_time.setText(TimeEnd);
                }

            }
        });

    }

    /**
     * Sent with both requests; cleared for intentType 1 when creating.
     */
    private String goods_id;
    /**
     * Set only from the SHOP_ID extra in edit mode and sent by setAgainData.
     */
    private String shop_id;
    private String target;//自定义商品类别

    /**
     * Separate from the lists that back the grids.
     */
    private List<PromotionShopBean> shopBeanList = new ArrayList<>();
    private List<PromotionGoodsBean> goodsBeanList = new ArrayList<>();

    /*判断选择的促销类型*/
    private void getType() {
        //  获取商品集合
        mGetBusinessList = new ArrayList<>();
        // Both id lists are recreated here, so ids from a previous save attempt are not carried
        // over.
        mGetGoodsList = new ArrayList<>();
        // The first checked rule row sets Fornt, After and Type_2. When no row is checked, these
        // keep their earlier values.
        if (activity_promotion_set_add_checkbox_1.isChecked()) {
            Fornt = activity_promotion_set_add_front_1.getText().toString();
            After = activity_promotion_set_add_after_1.getText().toString();
            Type_2 = "1";
        } else if (activity_promotion_set_add_checkbox_2.isChecked()) {
            Fornt = activity_promotion_set_add_front_2.getText().toString();
            After = activity_promotion_set_add_after_2.getText().toString();
            Type_2 = "2";
        } else if (activity_promotion_set_add_checkbox_3.isChecked()) {
            Fornt = activity_promotion_set_add_front_3.getText().toString();
            After = activity_promotion_set_add_after_3.getText().toString();
            Type_2 = "3";
        } else if (activity_promotion_set_add_checkbox_4.isChecked()) {
            Fornt = activity_promotion_set_add_front_4.getText().toString();
            After = activity_promotion_set_add_after_4.getText().toString();
            Type_2 = "4";
        } else if (activity_promotion_set_add_checkbox_5.isChecked()) {
            Fornt = activity_promotion_set_add_front_5.getText().toString();
            After = activity_promotion_set_add_after_5.getText().toString();
            Type_2 = "5";
        }

        //平台
        if (mCheckBox_mode_1.isChecked()) {
            Fornt = mMode_front_1.getText().toString();
            After = mMode_after_1.getText().toString();
            Type_2 = "1";
        } else if (mCheckBox_mode_2.isChecked()) {
            // Mode "6" has one input; its text is sent as After, and Fornt is a single space, so
            // it is never empty.
            Fornt = " ";
            After = mMode_front_2.getText().toString();
            Type_2 = "6";

        }
        //商家和商品
        if (mCheckBox_business_1.isChecked()) {
            // "-1" is sent when the non-custom shop option is checked. Otherwise the ids of the
            // listed shops are sent. Goods follow the same rule below.
            mGetBusinessList.add("-1");
        } else if (mCheckBox_business_2.isChecked()) {
            // Ids come from the listed shop beans in list order; an empty list gives an empty id
            // list, which getPromotion rejects.
            for (PromotionShopBean shop : promotionShopBeanList) {
                mGetBusinessList.add(shop.getId());
            }
        }
        // "-1" is sent for the non-custom goods option, otherwise the listed goods ids; with
        // neither box checked the list stays empty.
        if (mCheckBox_goods_1.isChecked()) {
            mGetGoodsList.add("-1");
        } else if (mCheckBox_goods_2.isChecked()) {
            for (PromotionGoodsBean goods : promotionGoodsBeanList) {
                mGetGoodsList.add(goods.getId());
            }
        }


    }

    /**
     * Returns true only when the inputs for the chosen type are filled and, in the platform form,
     * both scopes are set with at least one id each. Each failure shows a message.
     */
    private boolean getPromotion() {
        boolean b = false;
        // The rule form checks only that both inputs of the chosen row are non-empty; there is no
        // scope check here.
        if (activity_promotion_set_add_view1.getVisibility() == View.VISIBLE) {
            // A Type_2 outside "1" to "5" matches no branch, so the result stays false with no
            // message.
            if (Type_2.equals("1")) {
                if (activity_promotion_set_add_front_1.getText().toString().equals("")
                        || activity_promotion_set_add_after_1.getText().toString().equals("")) {
                    ToastUtil.showLongToast(AddPromotionSetActivity.this, "请输入满减金额");
                }
                else {
                    b =true;
                }
            } else if (Type_2.equals("2")) {
                if (activity_promotion_set_add_front_2.getText().toString().equals("")
                        || activity_promotion_set_add_after_2.getText().toString().equals("")) {
                    ToastUtil.showLongToast(AddPromotionSetActivity.this, "请输入满减金额");
                }
                else {
                    b =true;
                }
            } else if (Type_2.equals("3")) {
                if (activity_promotion_set_add_front_3.getText().toString().equals("")
                        || activity_promotion_set_add_after_3.getText().toString().equals("")) {
                    ToastUtil.showLongToast(AddPromotionSetActivity.this, "请输入满减金额");
                }
                else {
                    b =true;
                }
            } else if (Type_2.equals("4")) {
                if (activity_promotion_set_add_front_4.getText().toString().equals("")
                        || activity_promotion_set_add_after_4.getText().toString().equals("")) {
                    ToastUtil.showLongToast(AddPromotionSetActivity.this, "请输入满减金额");
                }
                else {
                    b =true;
                }
            } else if (Type_2.equals("5")) {
                if (activity_promotion_set_add_front_5.getText().toString().equals("")
                        || activity_promotion_set_add_after_5.getText().toString().equals("")) {
                    ToastUtil.showLongToast(AddPromotionSetActivity.this, "请输入满减金额");
                }
                else {
                    b =true;
                }
            } else if (Type_2.equals("5")) {
                if (activity_promotion_set_add_front_5.getText().toString().equals("")
                        || activity_promotion_set_add_after_5.getText().toString().equals("")) {
                    ToastUtil.showLongToast(AddPromotionSetActivity.this, "请输入满减金额");
                }
                else {
                    b =true;
                }
            }


        } else if (activity_promotion_set_add_view2.getVisibility() == View.VISIBLE) {
            // The platform form checks the mode inputs first, then shop scope, goods scope and the
            // two id lists, and returns at the first failure.
            if (Type_2.equals("1")) {
                if (mMode_front_1.getText().toString().equals("")
                        || mMode_after_1.getText().toString().equals("")) {
                    ToastUtil.showLongToast(AddPromotionSetActivity.this, "请输入满减金额");
                    return false;
                }
                else {
                    b =true;
                }

            } else if (Type_2.equals("6")) {
                if (mMode_front_2.getText().toString().equals("")) {
                    ToastUtil.showLongToast(AddPromotionSetActivity.this, "请输入满折扣");
                    return false;
                }
                else {
                    b =true;
                }
            }

            // At least one shop scope box must be checked.
            if (!mCheckBox_business_1.isChecked() && !mCheckBox_business_2.isChecked()) {
                ToastUtil.showLongToast(AddPromotionSetActivity.this, "请至少选择一种商家范围");
                return false;
            }
            else {
                b =true;
            }

            if (!mCheckBox_goods_1.isChecked() && !mCheckBox_goods_2.isChecked()) {
                ToastUtil.showLongToast(AddPromotionSetActivity.this, "请至少选择一种商品范围");
                return false;
            }
            else {
                b =true;
            }

            // This list is empty only when custom shops are checked with none listed, because the
            // non-custom option always adds "-1".
            if(mGetBusinessList.size() ==0){
                ToastUtil.showLongToast(AddPromotionSetActivity.this, "自定义商家范围时至少选择一个店铺");
                return false;
            }
            else {
                b =true;
            }

            // Likewise, empty only when custom goods are checked with none listed.
            if(mGetGoodsList.size() ==0){
                ToastUtil.showLongToast(AddPromotionSetActivity.this, "自定义商品范围时至少选择一个商品");
                return false;
            }
            else {
                b =true;
            }
        }

        // Reached with true only when every check above passed; if neither form is visible it
        // stays false.
        return b;
    }

    /**
     * Creates a new promotion from the values getType collected and, on status 200, opens a share
     * popup for the resulting coupon.
     */
    private void setData() {
        // The supplier id and company id both come from the stored login info.
        String supplier_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id();
        String company_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getShop_id();
        // intentType 1 sends no goods id and intentType 2 sends no company id; intentType 3 sends
        // both as they are.
        if (intentType == 1) {
            goods_id = "";
        } else if (intentType == 2) {
            company_id = "";
        }
        // The arguments are passed by position, so their order has to match the parameter order of
        // AddPromotion.
        ShopSetService.AddPromotion(this, supplier_id, company_id, goods_id, TimeStart, TimeEnd,
                Fornt, After, Type_2,target,mGetBusinessList,mGetGoodsList,new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // On failure the raw response body is shown as the message.
                        ToastUtils.showShort(responseString);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            // Every parsed response first shows its msg. Status 200 opens the
                            // share popup, 301 closes the page, and any other status leaves the
                            // page open for another try.
                            JSONObject jsonObject = new JSONObject(responseString);
                            ToastUtil.showShortToast(AddPromotionSetActivity.this, jsonObject.getString("msg"));

                            // A missing key raises JSONException, which is caught and logged, and
                            // the page stays open.
                            if (jsonObject.getInt("status") == 200) {
                                JSONObject result = jsonObject.getJSONObject("result");
                                CouponResult couponResult = new CouponResult();
                                couponResult.setImg(result.getString("img"));
                                couponResult.setLink(result.getString("link"));
                                couponResult.setTitle(result.getString("title"));

                                // Type_2 is a digit from "1" to "6" here because "0" was refused
                                // in onClick, so parseInt succeeds.
                                CouponSharePopupWindow_new sharePopupWindow = new CouponSharePopupWindow_new(
                                                context, couponResult,TimeStart,TimeEnd,Fornt,After,Integer.parseInt(Type_2)
                                        );
                                sharePopupWindow.showPopupWindow();
                            } else if (jsonObject.getInt("status") == 301) {
                                // The msg is shown a second time before the page closes.
                                ToastUtil.showShortToast(AddPromotionSetActivity.this, jsonObject.getString("msg"));
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });


    }

    /**
     * 编辑促销
     */
    private void setAgainData() {
        // Updates the promotion named by sp_id with the current form values; only status 200
        // closes the page.
        String supplier_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id();
        // shop_id and sp_id come from the edit-mode extras, and the other values from getType.
        ShopSetService.PromotionEdit(this, supplier_id, sp_id,Type_2, shop_id,
                Fornt, After, TimeStart, TimeEnd, goods_id,target,mGetBusinessList,
                mGetGoodsList, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        ToastUtils.showShort(responseString);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            ToastUtil.showShortToast(AddPromotionSetActivity.this, jsonObject.getString("msg"));

                            // Any other status leaves the page open after its message is shown.
                            if (jsonObject.getInt("status") == 200) {
                                finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    //判断输入框的数据范围
    public void setRegion(EditText edit, final double MIN_MARK, final double MAX_MARK) {
        // Keeps an input within MIN_MARK..MAX_MARK; passing -1 for either bound turns all checks
        // off.
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Runs only when the change starts at the third character or later. For example,
                // in "0.5" the '5' is inserted at start 2, 0.5 is below 1, so the field is cleared
                // with a message.
                if (start > 1 && MIN_MARK != -1 && MAX_MARK != -1) {
                    String editContent = s.toString();
                    // Typing "12." puts the '.' at start 2; "12." parses as 12.0, which is above
                    // 9.99, so the text becomes "9.99" with the cursor at its end.
                    double input = Double.parseDouble(editContent);
                    if (input > MAX_MARK) {
                        editContent = String.valueOf(MAX_MARK);
                        edit.setText(editContent);
                        edit.setSelection(editContent.length());
                    } else if (input < MIN_MARK) {
                        // The message spells out the 1 to 9.99 range, which matches the bounds
                        // passed in initOnClickListener.
                        ToastUtil.showShortToast(AddPromotionSetActivity.this, "请输入1-9.99的数值");
                        edit.setText("");
                        edit.setSelection(0);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The bounds set to -1 skip the check entirely.
                if (s == null || s.equals("") || MIN_MARK == -1 || MAX_MARK == -1) {
                    return;
                } else {
                    // Text that does not parse leaves input at 0, which is not above the maximum,
                    // so nothing happens.
                    double input = 0;
                    try {
                        input = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                    }
                    // This catches short values that onTextChanged skipped. For example, "10" is
                    // typed at starts 0 and 1, so only this check sees it; 10 is above 9.99, so
                    // the field is emptied with a message. A value clamped to "9.99" passes here
                    // unchanged.
                    if (input > MAX_MARK) {
                        ToastUtil.showShortToast(AddPromotionSetActivity.this, "请输入1-9.99的数值");
                        edit.setText("");
                        edit.setSelection(0);
                    }
                }
            }
        });
    }

    /**
     * An event posted with this tag closes the page, whatever string it carries.
     */
    @Subscriber(tag = "BackToPromotionSetActivity")
    public void BackToPromotionSetActivity(String target) {
        finish();
    }
}
