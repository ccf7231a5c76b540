/*
 * Shows one product's detail page. It reads goods_id and the buyer's coordinates from the
 * launching intent and requests the product through IndexInfosService. On a 200 status it fills
 * the title, price, delivery, shop-status and review sections, the image banner and the
 * description area, and builds a specification popup with delivery options, colours, materials,
 * sizes and a stock-bounded quantity. A second request to SystemService loads basic settings whose
 * return-policy HTML feeds a return-policy popup. Each popup stays null until its own request
 * succeeds, dims the window while open, and restores brightness through PoponDismissListener.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter.CommonAdapter;
import com.pelmevia.seller.adapter.ViewHolder;
import com.pelmevia.seller.business.IndexInfosService;
import com.pelmevia.seller.business.SystemService;
import com.pelmevia.seller.entitys.AtributeBean;
import com.pelmevia.seller.entitys.DeliveryBean1;
import com.pelmevia.seller.entitys.GoodsDetailsBean;
import com.pelmevia.seller.entitys.GoodsDetailsDeliver;
import com.pelmevia.seller.entitys.SystemBasicBean;
import com.pelmevia.seller.utils.PicUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.CircleImageView;
import com.pelmevia.seller.view.InnerGridView;
import com.pelmevia.seller.view.WebViewMod;
import com.pelmevia.seller.view.slidedetails.SlideDetailsLayout;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every clickable view registered in initListener reports to the single onClick switch below, so a
 * new click target needs both a setOnClickListener call there and a case here.
 */
public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private ImageView title_back_img;
    private RelativeLayout activity_goods_details_back_layout;
    private ConvenientBanner activity_goods_details_banner;
    private RelativeLayout activity_goods_details_shear_ll;
    private LinearLayout activity_goods_details_old_price_ll;
    private LinearLayout activity_goods_details_return_ll;
    private TextView activity_goods_details_name_tv;
    private TextView activity_goods_details_price_tv;
    private TextView activity_goods_details_old_price_tv;
    private TextView activity_goods_details_group_tv;
    private TextView activity_goods_details_discount_tv;
    private TextView activity_goods_details_return_tv;
    private TextView activity_goods_details_send_tv;
    private TextView activity_goods_details_service_tv;
    private TextView activity_goods_details_hours_tv;
    private TextView activity_goods_details_business_hours_tv;
    private LinearLayout activity_goods_details_business_status_ll;
    private TextView activity_goods_details_business_status_tv;
    private LinearLayout activity_goods_details_navigation_ll;
    private TextView activity_goods_details_distance_tv;
    private TextView activity_goods_details_address_tv;
    private RelativeLayout activity_goods_details_chose_rl;
    private TextView activity_goods_details_all_num_tv;
    private TextView activity_goods_details_good_num_tv;
    private TextView activity_goods_details_middle_num_tv;
    private TextView activity_goods_details_bad_num_tv;
    private CircleImageView activity_goods_details_user_head_iv;
    private TextView activity_goods_details_user_name_tv;
    private RatingBar activity_goods_details_rating;
    private TextView activity_goods_details_content_tv;
    private TextView activity_goods_details_evaluate_num_tv;
    private Button activity_goods_details_all_btn;
    private LinearLayout activity_goods_details_details_ll;
    private LinearLayout activity_goods_details_evaluate_ll;
    private RelativeLayout activity_goods_details_service_rl;
    private RelativeLayout activity_goods_details_store_rl;
    private Button activity_goods_details_add_cart_btn;
    private Button activity_goods_details_pay_btn;
    private SlideDetailsLayout activity_goods_details_sdl;
    /**
     * Longitude and latitude come from the intent as strings and go unchanged into the product
     * request. The shop distance shown on the page is computed from them elsewhere and returned in
     * the response.
     */
    private String longitude;
    private String latitude;
    /**
     * Identifies the product to load. getStringExtra gives null when the launcher did not supply
     * the key, and that null is passed into the request as is.
     */
    private String goods_id;
    /**
     * Null from creation until the product request returns status 200. Click handlers that read it
     * check for null first, because taps can arrive before the response.
     */
    private GoodsDetailsBean goodsDetails;
    /**
     * Quantity shared by the popup's minus button, plus button and text watcher. It starts at 1,
     * never drops below 1 through the minus button, and is clamped to the stock value in the
     * response's select section.
     */
    private int goodsNum = 1;
    private TextView activity_goods_details_working;
    private RecyclerView activity_goods_details_deliver_lv;
    /**
     * Delivery choices for the popup: the response's plain delivery entries, plus one synthetic
     * entry named "快递" (express) appended when custom courier options exist. The popup constructor
     * replaces the list with a new one each time it runs.
     */
    private List<GoodsDetailsDeliver> delivers = new ArrayList<>();
    /**
     * Four fixed text lines: tv1 shows the in-store pickup label, and tv2 to tv4 show up to three
     * courier options with freight, range and estimated hours.
     */
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView textView2;
    /**
     * Courier options copied from the response's select section. The popup's checkboxes mark at
     * most one of them selected per tap, and customDeliverPosition holds that index.
     */
    private List<GoodsDetailsDeliver> customDeliver = new ArrayList<>();
    /**
     * Colour, material and size choices, wrapped as AtributeBean so each can carry a selected
     * flag. The popup constructor rebuilds all three from the response's standard section.
     */
    private List<AtributeBean> colorList = new ArrayList<>();
    private List<AtributeBean> caizhiList = new ArrayList<>();
    private List<AtributeBean> sizeList = new ArrayList<>();
    /**
     * Adapter for the delivery-method chips on the main page. It is created in initData once the
     * delivery JSON has been parsed.
     */
    private BaseQuickAdapter deliverAdapter;
    /**
     * Parsed from the delivery JSON string in initData. The specification popup reuses the same
     * list for its own chips, so initData must parse it before building the popup.
     */
    private List<DeliveryBean1> deliveryBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initView, because every findViewById there depends on
        // the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details);
        // Views are looked up before listeners are attached, so initListener never sees a null
        // view.
        initView();
        initListener();
        // Both requests are asynchronous and run in parallel. initData and initPopuWindow run
        // later in their callbacks, so nothing after onCreate may assume the product or settings
        // are loaded.
        goodsDetails();
        base();
    }

    /**
     * Reads the three intent extras and binds every view field to its id in the layout. Nothing is
     * filled with content here; initData does that once the product data arrives.
     */
    private void initView() {
        longitude = getIntent().getStringExtra("longitude");
        latitude = getIntent().getStringExtra("latitude");
        goods_id = getIntent().getStringExtra("goods_id");
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        activity_goods_details_sdl = (SlideDetailsLayout) findViewById(
                R.id.activity_goods_details_sdl);
        activity_goods_details_back_layout = (RelativeLayout) findViewById(R.id.activity_goods_details_back_layout);
        activity_goods_details_banner = (ConvenientBanner) findViewById(R.id.activity_goods_details_banner);
        activity_goods_details_shear_ll = (RelativeLayout) findViewById(R.id.activity_goods_details_shear_ll);
        activity_goods_details_old_price_ll = (LinearLayout) findViewById(R.id.activity_goods_details_old_price_ll);
        activity_goods_details_return_ll = (LinearLayout) findViewById(R.id.activity_goods_details_return_ll);
        activity_goods_details_name_tv = (TextView) findViewById(R.id.activity_goods_details_name_tv);
        activity_goods_details_price_tv = (TextView) findViewById(R.id.activity_goods_details_price_tv);
        activity_goods_details_old_price_tv = (TextView) findViewById(R.id.activity_goods_details_old_price_tv);
        activity_goods_details_group_tv = (TextView) findViewById(R.id.activity_goods_details_group_tv);
        activity_goods_details_discount_tv = (TextView) findViewById(R.id.activity_goods_details_discount_tv);
        activity_goods_details_return_tv = (TextView) findViewById(R.id.activity_goods_details_return_tv);
        activity_goods_details_send_tv = (TextView) findViewById(R.id.activity_goods_details_send_tv);
        activity_goods_details_service_tv = (TextView) findViewById(R.id.activity_goods_details_service_tv);
        activity_goods_details_hours_tv = (TextView) findViewById(R.id.activity_goods_details_hours_tv);
        activity_goods_details_business_hours_tv = (TextView) findViewById(R.id.activity_goods_details_business_hours_tv);
        activity_goods_details_business_status_ll = (LinearLayout) findViewById(R.id.activity_goods_details_business_status_ll);
        activity_goods_details_business_status_tv = (TextView) findViewById(R.id.activity_goods_details_business_status_tv);
        activity_goods_details_navigation_ll = (LinearLayout) findViewById(R.id.activity_goods_details_navigation_ll);
        activity_goods_details_distance_tv = (TextView) findViewById(R.id.activity_goods_details_distance_tv);
        activity_goods_details_address_tv = (TextView) findViewById(R.id.activity_goods_details_address_tv);
        activity_goods_details_chose_rl = (RelativeLayout) findViewById(R.id.activity_goods_details_chose_rl);
        activity_goods_details_all_num_tv = (TextView) findViewById(R.id.activity_goods_details_all_num_tv);
        activity_goods_details_good_num_tv = (TextView) findViewById(R.id.activity_goods_details_good_num_tv);
        activity_goods_details_middle_num_tv = (TextView) findViewById(R.id.activity_goods_details_middle_num_tv);
        activity_goods_details_bad_num_tv = (TextView) findViewById(R.id.activity_goods_details_bad_num_tv);
        activity_goods_details_user_head_iv = (CircleImageView) findViewById(R.id.activity_goods_details_user_head_iv);
        activity_goods_details_user_name_tv = (TextView) findViewById(R.id.activity_goods_details_user_name_tv);
        activity_goods_details_rating = (RatingBar) findViewById(R.id.activity_goods_details_rating);
        activity_goods_details_content_tv = (TextView) findViewById(R.id.activity_goods_details_content_tv);
        activity_goods_details_evaluate_num_tv = (TextView) findViewById(R.id.activity_goods_details_evaluate_num_tv);
        activity_goods_details_all_btn = (Button) findViewById(R.id.activity_goods_details_all_btn);
        activity_goods_details_details_ll = (LinearLayout) findViewById(R.id.activity_goods_details_details_ll);
        activity_goods_details_evaluate_ll = (LinearLayout) findViewById(R.id.activity_goods_details_evaluate_ll);
        activity_goods_details_service_rl = (RelativeLayout) findViewById(R.id.activity_goods_details_service_rl);
        activity_goods_details_store_rl = (RelativeLayout) findViewById(R.id.activity_goods_details_store_rl);
        activity_goods_details_add_cart_btn = (Button) findViewById(R.id.activity_goods_details_add_cart_btn);
        activity_goods_details_pay_btn = (Button) findViewById(R.id.activity_goods_details_pay_btn);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        textView2 = (TextView) findViewById(R.id.textView2);
        activity_goods_details_working = (TextView) findViewById(R.id.activity_goods_details_working);

        //动态配送方式的控件
        activity_goods_details_deliver_lv = (RecyclerView) findViewById(R.id.activity_goods_details_deliver_lv);
        // Disables focus and nested scrolling so the delivery chips do not take focus or scroll on
        // their own inside the page's scrolling slide layout.
        activity_goods_details_deliver_lv.setFocusable(false);
        activity_goods_details_deliver_lv.setNestedScrollingEnabled(false);
    }

    /**
     * Fills the page from goodsDetails, so it must run only after a successful product response;
     * the callback in goodsDetails() guarantees this. It also builds the specification popup last,
     * because that popup reads goodsDetails and deliveryBean.
     */
    private void initData() {
        title_center_text.setText(goodsDetails.getGoods().getName());
        activity_goods_details_name_tv.setText(goodsDetails.getGoods().getName());
        activity_goods_details_price_tv.setText(goodsDetails.getGoods().getSale_price());
        // The comparison is on the exact string "0". A price of "0" hides the original-price row,
        // while "0.00" or "12" shows it, for example as "￥12".
        if (goodsDetails.getGoods().getPrice().equals("0")) {
            activity_goods_details_old_price_ll.setVisibility(View.GONE);
        } else {
            activity_goods_details_old_price_ll.setVisibility(View.VISIBLE);
            activity_goods_details_old_price_tv.setText("￥" + goodsDetails.getGoods().getPrice());
        }
        // Strikes through the original price text. This runs whether or not the row is visible, so
        // the style is already in place if the row is shown.
        activity_goods_details_old_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        activity_goods_details_discount_tv.setText(goodsDetails.getGoods().getSales_text());
        // A return period of "0" shows "returns not supported". Any other value is shown with a
        // "-day returns" suffix, so "7" becomes "7天退货".
        if (goodsDetails.getGoods().getReturn_period().equals("0")) {
            activity_goods_details_return_tv.setText("不支持退货");
        } else {
            activity_goods_details_return_tv.setText(goodsDetails.getGoods().getReturn_period() + "天退货");
        }
        activity_goods_details_send_tv.setText(goodsDetails.getGoods().getFree_delivery());
        activity_goods_details_service_tv.setText(goodsDetails.getGoods().getFree_time());
        //动态配送方式
        String deliver = goodsDetails.getGoods().getDeliver();//拿到可配送方式的列表
        Gson gsonn = new Gson();
        deliveryBean = gsonn.fromJson(deliver, new TypeToken<List<DeliveryBean1>>() {
        }.getType());
        // A horizontal flexbox wraps the chips onto new lines as needed and starts each line at
        // the left.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        activity_goods_details_deliver_lv.setLayoutManager(flexboxLayoutManager);

        deliverAdapter = new BaseQuickAdapter<DeliveryBean1, BaseViewHolder>(R.layout.item_delivery, deliveryBean) {
            @Override
            protected void convert(BaseViewHolder helper, DeliveryBean1 item) {
                helper.setText(R.id.item_delivery_tv, item.getName());

                TextView tv = helper.getView(R.id.item_delivery_tv);
                ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
                // Flex grow can only be set on flexbox layout parameters. The instanceof check
                // skips the change if the item was laid out with another parameter type, and a
                // grow of 1.0 lets the chips in one line share its leftover width.
                if (layoutParams instanceof FlexboxLayoutManager.LayoutParams) {
                    FlexboxLayoutManager.LayoutParams flexboxLp = (FlexboxLayoutManager.LayoutParams) layoutParams;
                    flexboxLp.setFlexGrow(1.0f);
                }
            }
        };
        activity_goods_details_deliver_lv.setAdapter(deliverAdapter);
        //将Adapter与RecyclerView绑定，之后的数据改变只要Adapter调用notifyDataSetChanged()即可刷新
        deliverAdapter.bindToRecyclerView(activity_goods_details_deliver_lv);

        // "grab" products show "抢购时间" (sale time) with the shop's hours, hide the add-to-cart
        // button, and hide textView2, the link to the full opening-time page.
        if (goodsDetails.getType().equals("grab")) {
            textView2.setVisibility(View.GONE);
            activity_goods_details_hours_tv.setText("抢购时间:");
            activity_goods_details_business_hours_tv.setText(goodsDetails.getShop().getBusiness_hours());
            activity_goods_details_business_status_ll.setVisibility(View.VISIBLE);
            activity_goods_details_business_status_tv.setText(goodsDetails.getShop().getBusiness_status());
            activity_goods_details_add_cart_btn.setVisibility(View.GONE);

        } else {
            textView2.setVisibility(View.VISIBLE);

            // Both flags are compared as "1".equals(...), so a null flag counts as not set instead
            // of throwing.
            String is_holiday_rest = goodsDetails.getShop().getIs_holiday_rest();
            String is_it_open = goodsDetails.getShop().getIs_it_open();
            // A holiday-rest flag of "1" wins over the open flag: the shop's reason text is shown,
            // and the hours label reads "暂停营业" (suspended) in red.
            if ("1".equals(is_holiday_rest)) {
                activity_goods_details_working.setVisibility(View.VISIBLE);
                activity_goods_details_working.setText(goodsDetails.getShop().getReason());
                activity_goods_details_business_hours_tv.setText("暂停营业");
                activity_goods_details_business_hours_tv.setTextColor(getResources().getColor(R.color.ff0000));
            } else {
                // Open shops show their business hours in the working label and "正在营业" (open now).
                // Otherwise the label reads "已打烊" (closed) and the working label keeps the
                // visibility it has in the layout.
                if ("1".equals(is_it_open)) {
                    activity_goods_details_working.setText(goodsDetails.getShop().getBusinessHours());
                    activity_goods_details_business_hours_tv.setText("正在营业");
                    activity_goods_details_business_hours_tv.setTextColor(getResources().getColor(R.color.button_logout_color));
                    activity_goods_details_working.setVisibility(View.VISIBLE);
                } else {
                    activity_goods_details_business_hours_tv.setText("已打烊");
                    activity_goods_details_business_hours_tv.setTextColor(getResources().getColor(R.color.system_set_text_color));
                }

            }
            activity_goods_details_hours_tv.setText("营业时间:");
            activity_goods_details_business_status_ll.setVisibility(View.VISIBLE);
            activity_goods_details_add_cart_btn.setVisibility(View.VISIBLE);
            activity_goods_details_business_status_tv.setText(goodsDetails.getShop().getBusiness_status());
        }
        activity_goods_details_distance_tv.setText(goodsDetails.getShop().getDistance() + "KM");
        activity_goods_details_address_tv.setText(goodsDetails.getShop().getAddress());
        // A review total of exactly "0" shows "暂无评价" (no reviews yet) and hides the review block.
        // Otherwise the totals per rating group and one review's avatar, name, stars and text are
        // filled in.
        if (goodsDetails.getComment().getAll_num().equals("0")) {
            activity_goods_details_evaluate_num_tv.setText("暂无评价");
            activity_goods_details_evaluate_ll.setVisibility(View.GONE);
        } else {
            activity_goods_details_evaluate_ll.setVisibility(View.VISIBLE);
            activity_goods_details_evaluate_num_tv.setText("宝贝评价(" + goodsDetails.getComment().getAll_num() + ")");
            activity_goods_details_all_num_tv.setText("全部(" + goodsDetails.getComment().getAll_num() + ")");
            activity_goods_details_good_num_tv.setText("好评(" + goodsDetails.getComment().getGood_num() + ")");
            activity_goods_details_middle_num_tv.setText("中评(" + goodsDetails.getComment().getMiddle_num() + ")");
            activity_goods_details_bad_num_tv.setText("差评(" + goodsDetails.getComment().getBad_num() + ")");
            PicUtil.displayImage(goodsDetails.getComment().getAvatar(), activity_goods_details_user_head_iv);
            activity_goods_details_user_name_tv.setText(goodsDetails.getComment().getUsername());
            // The star value must be an integer string. For example "4" gives four stars, while a
            // value such as "4.5" makes Integer.parseInt throw.
            activity_goods_details_rating.setRating(Integer.parseInt(goodsDetails.getComment().getStar()));
            activity_goods_details_content_tv.setText(goodsDetails.getComment().getContent());
        }
        // The banner needs the product's image list, so it can only be set up here, after the data
        // has loaded.
        initBanner();
        // The description text is added before the detail images, so it appears above them in the
        // details column.
        if (goodsDetails.getGoods().getDescribe() != null && !goodsDetails.getGoods().getDescribe().equals("")) {
            addText();
        }
        // Images are appended one by one in response order. Because addView appends and never
        // replaces, each run of initData adds another copy of the text and images.
        if (goodsDetails.getGoods().getDetails() != null && goodsDetails.getGoods().getDetails().size() != 0) {
            for (int i = 0; i < goodsDetails.getGoods().getDetails().size(); i++) {
                addImage(goodsDetails.getGoods().getDetails().get(i));
            }
        }
        // The specification popup is built once per product load, after every field it reads has
        // been set above. The dismiss listener restores full window brightness when the popup
        // closes.
        mFinishProjectPopupWindow = new FinishProjectPopupWindows(this);
        mFinishProjectPopupWindow.setOnDismissListener(new PoponDismissListener());
    }

    /**
     * Attaches this activity as the click listener to every tappable view. Only views with a case
     * in onClick have any effect when tapped.
     */
    private void initListener() {
        title_back_img.setOnClickListener(this);
        textView2.setOnClickListener(this);
        activity_goods_details_back_layout.setOnClickListener(this);
        activity_goods_details_chose_rl.setOnClickListener(this);
        activity_goods_details_navigation_ll.setOnClickListener(this);
        activity_goods_details_store_rl.setOnClickListener(this);
        activity_goods_details_group_tv.setOnClickListener(this);
        activity_goods_details_add_cart_btn.setOnClickListener(this);
        activity_goods_details_pay_btn.setOnClickListener(this);
        activity_goods_details_return_ll.setOnClickListener(this);
        activity_goods_details_service_rl.setOnClickListener(this);
        activity_goods_details_all_btn.setOnClickListener(this);
        activity_goods_details_shear_ll.setOnClickListener(this);
    }

    /**
     * Called only from the settings callback. ReturnPolicyPopupWindows reads systemBasicBean in
     * its constructor, so it must not be built before that field is assigned.
     */
    private void initPopuWindow() {
        returnPolicyPopupWindows = new ReturnPolicyPopupWindows(this);
        returnPolicyPopupWindows.setOnDismissListener(new PoponDismissListener());
    }

    /**
     * Each banner page gets a LocalImageHolderView that loads one image URL. The two mipmaps are
     * the inactive and active indicator dots, centred horizontally.
     */
    private void initBanner() {
        activity_goods_details_banner.setPages(
                new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, goodsDetails.getGoods().getImg())
                .setPageIndicator(new int[]{R.mipmap.icon_dot_gray, R
                        .mipmap.icon_dot_green})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    /**
     * Adds the product description as a plain text view that fills the width of the details column
     * and takes its own height.
     */
    private void addText() {
        TextView tv = new TextView(this);
        tv.setText(goodsDetails.getGoods().getDescribe());
        tv.setTextSize(16);
        tv.setTextColor(getResources().getColor(R.color.system_set_text_color));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        activity_goods_details_details_ll.addView(tv, params);
    }

    /**
     * FIT_XY stretches the picture to the view's bounds, and the view is as wide as the column.
     */
    private void addImage(String img) {
        //添加商品详情图片
        ImageView iv = new ImageView(this);
        PicUtil.displayImage(img, iv);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        activity_goods_details_details_ll.addView(iv, params);
    }

    /**
     * 弹出框变暗和恢复亮
     *
     * @param bgAlpha 窗口透明度，1 为恢复
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The changed attributes take effect only after they are written back to the window.
        getWindow().setAttributes(lp);
    }

    /**
     * Shared by both popups, so closing either one, whether by its button, the back key or an
     * outside touch, brings the page back to full brightness.
     */
    class PoponDismissListener implements PopupWindow.OnDismissListener {
        //监听退出事件

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Null until initData runs. The chooser row's click handler checks this before dimming the
     * window, so an early tap does nothing.
     */
    private FinishProjectPopupWindows mFinishProjectPopupWindow;

    /**
     * Specification chooser. Its constructor reads goodsDetails, deliveryBean and the outer lists,
     * and fills the outer list fields as it goes. It keeps one selected index per option group, so
     * a checked box replaces the earlier choice in that group.
     */
    class FinishProjectPopupWindows extends PopupWindow {
        private static final String TAG = "FinishProjectPopupWindows";
        private View mView;
        private Button goods_chose_popupwindow_ok_btn;
        private ImageView goods_chose_popupwindow_pic_iv;
        private TextView goods_chose_popupwindow_name_tv;
        private TextView goods_chose_popupwindow_price_tv;
        private RecyclerView goods_chose_popupwindow_send_gv;
        private BaseQuickAdapter sendCommadapter;
        private InnerGridView goods_chose_popupwindow_custom_deliver_gv;
        private CommonAdapter customDeliverCommadapter;
        private InnerGridView goods_chose_popupwindow_color_gv;
        private CommonAdapter colorCommadapter;
        private InnerGridView goods_chose_popupwindow_caizhi_gv;
        private CommonAdapter caizhiCommadapter;
        private InnerGridView goods_chose_popupwindow_size_gv;
        private CommonAdapter sizeCommadapter;
        private LinearLayout goods_chose_popupwindow_color_ll;
        private LinearLayout goods_chose_popupwindow_caizhi_ll;
        private LinearLayout goods_chose_popupwindow_size_ll;
        private EditText goods_chose_popupwindow_num_tv;
        private Button goods_chose_popupwindow_down_btn;
        private Button goods_chose_popupwindow_up_btn;
        private LinearLayout goods_chose_popupwindow_send_price_ll;
        private LinearLayout goods_chose_popupwindow_send_fanwei_ll;
        private LinearLayout goods_chose_popupwindow_send_time_ll;
        private TextView goods_chose_popupwindow_send_price_tv;
        private TextView goods_chose_popupwindow_send_fanwei_tv;
        private TextView goods_chose_popupwindow_send_time_tv;
        /**
         * Index of the currently selected item in each option group. All start at 0, so the first
         * item is the one unselected when the user first checks a box.
         */
        private int customDeliverPosition = 0;
        private int deliverPosition = 0;
        private int colorPosition = 0;
        private int caizhiPosition = 0;
        private int sizePosition = 0;
        private RelativeLayout goods_chose_popupwindow_num_rl;

        /**
         * Builds the whole popup at once from the product data. The quantity row, the three
         * courier-detail rows and the custom-courier grid start hidden, and the courier rows
         * become visible only when an option is selected.
         */
        public FinishProjectPopupWindows(Activity context) {
            super(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            mView = inflater.inflate(R.layout.goods_chose_popupwindow, null);
            goods_chose_popupwindow_ok_btn = (Button) mView.findViewById(R.id.goods_chose_popupwindow_ok_btn);
            goods_chose_popupwindow_pic_iv = (ImageView) mView.findViewById(R.id.goods_chose_popupwindow_pic_iv);
            goods_chose_popupwindow_name_tv = (TextView) mView.findViewById(R.id.goods_chose_popupwindow_name_tv);
            goods_chose_popupwindow_price_tv = (TextView) mView.findViewById(R.id.goods_chose_popupwindow_price_tv);
            goods_chose_popupwindow_send_gv = (RecyclerView) mView.findViewById(R.id.goods_chose_popupwindow_send_gv);
            goods_chose_popupwindow_custom_deliver_gv = (InnerGridView) mView.findViewById(R.id.goods_chose_popupwindow_custom_deliver_gv);
            goods_chose_popupwindow_color_gv = (InnerGridView) mView.findViewById(R.id.goods_chose_popupwindow_color_gv);
            goods_chose_popupwindow_caizhi_gv = (InnerGridView) mView.findViewById(R.id.goods_chose_popupwindow_caizhi_gv);
            goods_chose_popupwindow_size_gv = (InnerGridView) mView.findViewById(R.id.goods_chose_popupwindow_size_gv);
            goods_chose_popupwindow_color_ll = (LinearLayout) mView.findViewById(R.id.goods_chose_popupwindow_color_ll);
            goods_chose_popupwindow_caizhi_ll = (LinearLayout) mView.findViewById(R.id.goods_chose_popupwindow_caizhi_ll);
            goods_chose_popupwindow_size_ll = (LinearLayout) mView.findViewById(R.id.goods_chose_popupwindow_size_ll);
            goods_chose_popupwindow_send_price_ll = (LinearLayout) mView.findViewById(R.id.goods_chose_popupwindow_send_price_ll);
            goods_chose_popupwindow_send_fanwei_ll = (LinearLayout) mView.findViewById(R.id.goods_chose_popupwindow_send_fanwei_ll);
            goods_chose_popupwindow_send_time_ll = (LinearLayout) mView.findViewById(R.id.goods_chose_popupwindow_send_time_ll);
            goods_chose_popupwindow_send_price_tv = (TextView) mView.findViewById(R.id.goods_chose_popupwindow_send_price_tv);
            goods_chose_popupwindow_send_fanwei_tv = (TextView) mView.findViewById(R.id.goods_chose_popupwindow_send_fanwei_tv);
            goods_chose_popupwindow_send_time_tv = (TextView) mView.findViewById(R.id.goods_chose_popupwindow_send_time_tv);
            goods_chose_popupwindow_num_tv = (EditText) mView.findViewById(R.id.goods_chose_popupwindow_num_tv);
            goods_chose_popupwindow_down_btn = (Button) mView.findViewById(R.id.goods_chose_popupwindow_down_btn);
            goods_chose_popupwindow_up_btn = (Button) mView.findViewById(R.id.goods_chose_popupwindow_up_btn);
            goods_chose_popupwindow_num_rl = (RelativeLayout) mView.findViewById(R.id.goods_chose_popupwindow_num_rl);
            if (goodsDetails.getType().equals("grab")) {
                goods_chose_popupwindow_num_rl.setVisibility(View.GONE);
            } else {
                goods_chose_popupwindow_num_rl.setVisibility(View.GONE);
            }
            goods_chose_popupwindow_num_tv.setText(goodsNum + "");
            goods_chose_popupwindow_send_price_ll.setVisibility(View.GONE);
            goods_chose_popupwindow_send_fanwei_ll.setVisibility(View.GONE);
            goods_chose_popupwindow_send_time_ll.setVisibility(View.GONE);
            goods_chose_popupwindow_custom_deliver_gv.setVisibility(View.GONE);
            // Only the first product image is used as the thumbnail. An empty image list leaves
            // the view as defined in the layout.
            if (goodsDetails.getGoods().getImg().size() > 0) {
                PicUtil.displayImage(goodsDetails.getGoods().getImg().get(0), goods_chose_popupwindow_pic_iv);
            }
            goods_chose_popupwindow_name_tv.setText(goodsDetails.getGoods().getName());
            goods_chose_popupwindow_price_tv.setText(goodsDetails.getGoods().getSale_price());
            goods_chose_popupwindow_num_tv.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty field is allowed while typing and leaves goodsNum unchanged.
                    if (s == null || s.length() == 0) {
                        return;
                    }
                    String str = s.toString().trim();
                    // The text must be an integer; Integer.parseInt throws on anything else.
                    goodsNum = Integer.parseInt(str);
                    // The typed value is clamped to stock. For example, with stock "5", typing 8
                    // sets goodsNum to 5 and rewrites the field. That rewrite calls this watcher
                    // again with 5, which is not above 5, so it stops there.
                    if (goodsNum > Integer.parseInt(goodsDetails.getSelect().getStock())) {
                        goodsNum = Integer.parseInt(goodsDetails.getSelect().getStock());
                        goods_chose_popupwindow_num_tv.setText(goodsDetails.getSelect().getStock());
                    }
                }
            });
            goods_chose_popupwindow_down_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The minus button stops at 1. Each step writes the new value back into the
                    // field, which also runs the watcher's stock check.
                    if (goodsNum > 1) {
                        goodsNum--;
                        goods_chose_popupwindow_num_tv.setText(goodsNum + "");
                    }
                }
            });
            goods_chose_popupwindow_up_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The plus button steps up only while below stock. At stock it shows "该商品库存不足"
                    // (insufficient stock) instead of changing the count.
                    if (goodsNum < Integer.parseInt(goodsDetails.getSelect().getStock())) {
                        goodsNum++;
                        goods_chose_popupwindow_num_tv.setText(goodsNum + "");
                    } else {
                        ToastUtil.showShortToast(GoodsDetailsActivity.this, "该商品库存不足");
                    }
                }
            });
            // Fresh lists on every construction, so a rebuilt popup does not carry over items or
            // selected flags from an earlier one.
            delivers = new ArrayList<>();
            customDeliver = new ArrayList<>();
            caizhiList = new ArrayList<>();
            sizeList = new ArrayList<>();
            colorList = new ArrayList<>();
            if (goodsDetails.getSelect().getDeliver() != null && goodsDetails.getSelect().getDeliver().size() != 0) {
                delivers.addAll(goodsDetails.getSelect().getDeliver());
            }
            // Custom couriers are shown as a single "快递" (express) entry in delivers, while their
            // details are kept in customDeliver for the text lines and the courier grid.
            if (goodsDetails.getSelect().getCustom_deliver() != null && goodsDetails.getSelect().getCustom_deliver().size() != 0) {
                GoodsDetailsDeliver deliver = new GoodsDetailsDeliver();
                deliver.setName("快递");
                delivers.add(deliver);
                customDeliver.addAll(goodsDetails.getSelect().getCustom_deliver());
            }

            // With no delivery entries at all, the four text lines keep their layout visibility.
            if (delivers.size() != 0) {
                // A single entry named "快递" means the only delivery choice is courier, so tv2 to
                // tv4 list the courier details. A single entry with any other name shows only the
                // in-store pickup line in tv1.
                if (delivers.size() == 1) {
                    if (delivers.get(0).getName().equals("快递")) {
                        // Only the first three courier options fit the three fixed lines. For
                        // example, five options fill tv2, tv3 and tv4, and the last two are not
                        // listed.
                        for (int i = 0; i < customDeliver.size(); i++) {
                            if (i == 0) {
                                tv2.setVisibility(View.VISIBLE);
                                tv2.setText(customDeliver.get(i).getName() + "  运费:" + customDeliver.get(i).getDeliver_price() + "元" + "  范围:" + customDeliver.get(i).getDeliver_range() + "km" + "  预计时间:" + customDeliver.get(i).getDeliver_time() + "小时");
                            } else if (i == 1) {
                                tv3.setVisibility(View.VISIBLE);
                                tv3.setText(customDeliver.get(i).getName() + "  运费:" + customDeliver.get(i).getDeliver_price() + "元" + "  范围:" + customDeliver.get(i).getDeliver_range() + "km" + "  预计时间:" + customDeliver.get(i).getDeliver_time() + "小时");
                            } else if (i == 2) {
                                tv4.setVisibility(View.VISIBLE);
                                tv4.setText(customDeliver.get(i).getName() + "  运费:" + customDeliver.get(i).getDeliver_price() + "元" + "  范围:" + customDeliver.get(i).getDeliver_range() + "km" + "  预计时间:" + customDeliver.get(i).getDeliver_time() + "小时");
                            }
                        }
                    } else {
                        tv1.setVisibility(View.VISIBLE);
                        tv1.setText("到店自取");
                    }
                } else {
                    // With two or more entries, pickup is listed first in tv1 and the courier
                    // options follow in tv2 to tv4, as in the single-courier case.
                    tv1.setVisibility(View.VISIBLE);
                    tv1.setText("到店自取");

                    for (int i = 0; i < customDeliver.size(); i++) {
                        if (i == 0) {
                            tv2.setVisibility(View.VISIBLE);
                            tv2.setText(customDeliver.get(i).getName() + "  运费:" + customDeliver.get(i).getDeliver_price() + "元" + "  范围:" + customDeliver.get(i).getDeliver_range() + "km" + "  预计时间:" + customDeliver.get(i).getDeliver_time() + "小时");
                        } else if (i == 1) {
                            tv3.setVisibility(View.VISIBLE);
                            tv3.setText(customDeliver.get(i).getName() + "  运费:" + customDeliver.get(i).getDeliver_price() + "元" + "  范围:" + customDeliver.get(i).getDeliver_range() + "km" + "  预计时间:" + customDeliver.get(i).getDeliver_time() + "小时");
                        } else if (i == 2) {
                            tv4.setVisibility(View.VISIBLE);
                            tv4.setText(customDeliver.get(i).getName() + "  运费:" + customDeliver.get(i).getDeliver_price() + "元" + "  范围:" + customDeliver.get(i).getDeliver_range() + "km" + "  预计时间:" + customDeliver.get(i).getDeliver_time() + "小时");
                        }
                    }
                }
            }

            // Each courier whose delivery time parses to 0 is marked selected, and the detail rows
            // show its freight, range and hours. If several match, the last one's index and values
            // remain. Every delivery time must be numeric, because Double.parseDouble throws on
            // other text.
            if (customDeliver != null && customDeliver.size() != 0) {//有快递
                for (int i = 0; i < customDeliver.size(); i++) {
                    if (Double.parseDouble(customDeliver.get(i).getDeliver_time()) == 0) {
                        customDeliverPosition = i;
                        customDeliver.get(i).setSelect(true);
                        goods_chose_popupwindow_send_price_ll.setVisibility(View.VISIBLE);
                        goods_chose_popupwindow_send_fanwei_ll.setVisibility(View.VISIBLE);
                        goods_chose_popupwindow_send_time_ll.setVisibility(View.VISIBLE);
                        goods_chose_popupwindow_send_price_tv.setText(customDeliver.get(i).getDeliver_price() + "元");
                        goods_chose_popupwindow_send_fanwei_tv.setText(customDeliver.get(i).getDeliver_range() + "KM");
                        goods_chose_popupwindow_send_time_tv.setText(customDeliver.get(i).getDeliver_time() + "小时");
                    }
                }
                customDeliverCommadapter = new CommonAdapter(context, customDeliver,
                        R.layout.item_custom_deliver) {
                    @Override
                    public void convert(ViewHolder helper, final int position,
                                        Object item) {
                        final CheckBox itemCB = (CheckBox) helper.getView(R.id.item_goods_chose_check);
                        Log.i("WOLF", "adapter:" + customDeliver.get(position).getName());
                        itemCB.setText(customDeliver.get(position).getName());
                        // Each rebind sets the checkbox from the item's stored flag, so the grid
                        // reflects the model after every notifyDataSetChanged.
                        if (customDeliver.get(position).isSelect()) {
                            itemCB.setChecked(true);
                        } else {
                            itemCB.setChecked(false);
                        }
                        itemCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView,
                                                         boolean isChecked) {
                                // Checking a box clears the item at the stored index, records the
                                // new index, marks the new item selected and shows its freight,
                                // range and hours. Unchecking clears only that item and leaves the
                                // stored index in place.
                                if (isChecked) {
                                    customDeliver.get(customDeliverPosition).setSelect(false);
                                    customDeliverPosition = position;
                                    customDeliver.get(position).setSelect(true);
                                    goods_chose_popupwindow_send_price_ll.setVisibility(View.VISIBLE);
                                    goods_chose_popupwindow_send_fanwei_ll.setVisibility(View.VISIBLE);
                                    goods_chose_popupwindow_send_time_ll.setVisibility(View.VISIBLE);
                                    goods_chose_popupwindow_send_price_tv.setText(customDeliver.get(position).getDeliver_price() + "元");
                                    goods_chose_popupwindow_send_fanwei_tv.setText(customDeliver.get(position).getDeliver_range() + "KM");
                                    goods_chose_popupwindow_send_time_tv.setText(customDeliver.get(position).getDeliver_time() + "小时");
                                } else {
                                    customDeliver.get(position).setSelect(false);
                                }
                                // The redraw unchecks whichever box was selected before, so the
                                // visible grid follows the single-selection model.
                                customDeliverCommadapter.notifyDataSetChanged();
                            }
                        });
                    }
                };
            }
            // If there are no courier options, the adapter is still null here and the grid gets no
            // items.
            goods_chose_popupwindow_custom_deliver_gv.setAdapter(customDeliverCommadapter);
            // As on the main page, the chip list does not take focus or nested scrolling inside
            // the popup.
            goods_chose_popupwindow_send_gv.setFocusable(false);
            goods_chose_popupwindow_send_gv.setNestedScrollingEnabled(false);

            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(GoodsDetailsActivity.this);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            goods_chose_popupwindow_send_gv.setLayoutManager(flexboxLayoutManager);

            // The popup's chips use the same parsed list as the page's chips. When that list is
            // null or empty, no adapter is created and the chip list stays empty.
            if (deliveryBean != null && deliveryBean.size() != 0) {
                sendCommadapter = new BaseQuickAdapter<DeliveryBean1, BaseViewHolder>(R.layout.item_choose_delivery, deliveryBean) {
                    @Override
                    protected void convert(BaseViewHolder helper, DeliveryBean1 item) {
                        helper.setText(R.id.item_choose_delivery_tv, item.getName());
                        TextView tv = helper.getView(R.id.item_choose_delivery_tv);
                        ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
                        if (layoutParams instanceof FlexboxLayoutManager.LayoutParams) {
                            FlexboxLayoutManager.LayoutParams flexboxLp = (FlexboxLayoutManager.LayoutParams) layoutParams;
                            flexboxLp.setFlexGrow(1.0f);
                        }
                    }
                };
            }
            goods_chose_popupwindow_send_gv.setAdapter(sendCommadapter);
            // A missing or empty colour list hides the whole colour section. Otherwise each name
            // becomes an unselected AtributeBean in colorList.
            if (goodsDetails.getSelect().getStandard().getColor() == null || goodsDetails.getSelect().getStandard().getColor().size() == 0) {
                goods_chose_popupwindow_color_ll.setVisibility(View.GONE);
            } else {
                goods_chose_popupwindow_color_ll.setVisibility(View.VISIBLE);
                for (int i = 0; i < goodsDetails.getSelect().getStandard().getColor().size(); i++) {
                    AtributeBean atributeBean = new AtributeBean();
                    atributeBean.setName(goodsDetails.getSelect().getStandard().getColor().get(i));
                    colorList.add(atributeBean);
                }
                colorCommadapter = new CommonAdapter(context, colorList,
                        R.layout.item_goods_chose) {
                    @Override
                    public void convert(ViewHolder helper, final int position,
                                        Object item) {
                        final CheckBox itemCB = (CheckBox) helper.getView(R.id.item_goods_chose_check);
                        itemCB.setText(colorList.get(position).getName());
                        if (colorList.get(position).isSelect()) {
                            itemCB.setChecked(true);
                        } else {
                            itemCB.setChecked(false);
                        }
                        itemCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView,
                                                         boolean isChecked) {
                                // The same single-selection rule as the courier grid: a checked
                                // box replaces the previous choice, and an unchecked box just
                                // clears its own flag.
                                if (isChecked) {
                                    colorList.get(colorPosition).setSelect(false);
                                    colorPosition = position;
                                    colorList.get(position).setSelect(true);
                                } else {
                                    colorList.get(position).setSelect(false);
                                }
                                colorCommadapter.notifyDataSetChanged();
                            }
                        });
                    }
                };
            }
            goods_chose_popupwindow_color_gv.setAdapter(colorCommadapter);


            // Materials follow the same pattern as colours, using caizhiList and caizhiPosition.
            if (goodsDetails.getSelect().getStandard().getMaterial() == null || goodsDetails.getSelect().getStandard().getMaterial().size() == 0) {
                goods_chose_popupwindow_caizhi_ll.setVisibility(View.GONE);
            } else {
                goods_chose_popupwindow_caizhi_ll.setVisibility(View.VISIBLE);
                for (int i = 0; i < goodsDetails.getSelect().getStandard().getMaterial().size(); i++) {
                    AtributeBean atributeBean = new AtributeBean();
                    atributeBean.setName(goodsDetails.getSelect().getStandard().getMaterial().get(i));
                    caizhiList.add(atributeBean);
                }
                caizhiCommadapter = new CommonAdapter(context, caizhiList,
                        R.layout.item_goods_chose) {
                    @Override
                    public void convert(ViewHolder helper, final int position,
                                        Object item) {
                        final CheckBox itemCB = (CheckBox) helper.getView(R.id.item_goods_chose_check);
                        itemCB.setText(caizhiList.get(position).getName());
                        if (caizhiList.get(position).isSelect()) {
                            itemCB.setChecked(true);
                        } else {
                            itemCB.setChecked(false);
                        }
                        itemCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView,
                                                         boolean isChecked) {
                                // Single selection within materials, kept by caizhiPosition in the
                                // same way as the colour group.
                                if (isChecked) {

                                    caizhiList.get(caizhiPosition).setSelect(false);
                                    caizhiPosition = position;
                                    caizhiList.get(position).setSelect(true);
                                } else {
                                    caizhiList.get(position).setSelect(false);
                                }
                                caizhiCommadapter.notifyDataSetChanged();
                            }
                        });
                    }
                };
            }
            goods_chose_popupwindow_caizhi_gv.setAdapter(caizhiCommadapter);

            // Sizes follow the same pattern, using sizeList and sizePosition.
            if (goodsDetails.getSelect().getStandard().getSize() == null || goodsDetails.getSelect().getStandard().getSize().size() == 0) {
                goods_chose_popupwindow_size_ll.setVisibility(View.GONE);
            } else {
                goods_chose_popupwindow_size_ll.setVisibility(View.VISIBLE);
                for (int i = 0; i < goodsDetails.getSelect().getStandard().getSize().size(); i++) {
                    AtributeBean atributeBean = new AtributeBean();
                    atributeBean.setName(goodsDetails.getSelect().getStandard().getSize().get(i));
                    sizeList.add(atributeBean);
                }
                sizeCommadapter = new CommonAdapter(context, sizeList,
                        R.layout.item_goods_chose) {
                    @Override
                    public void convert(ViewHolder helper, final int position,
                                        Object item) {
                        final CheckBox itemCB = (CheckBox) helper.getView(R.id.item_goods_chose_check);
                        itemCB.setText(sizeList.get(position).getName());
                        if (sizeList.get(position).isSelect()) {
                            itemCB.setChecked(true);
                        } else {
                            itemCB.setChecked(false);
                        }
                        itemCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView,
                                                         boolean isChecked) {
                                // Single selection within sizes, kept by sizePosition.
                                if (isChecked) {
                                    sizeList.get(sizePosition).setSelect(false);
                                    sizePosition = position;
                                    sizeList.get(position).setSelect(true);
                                } else {
                                    sizeList.get(position).setSelect(false);
                                }
                                sizeCommadapter.notifyDataSetChanged();

                            }
                        });
                    }
                };
            }
            goods_chose_popupwindow_size_gv.setAdapter(sizeCommadapter);

            WindowManager wm = context.getWindowManager();
            wm.getDefaultDisplay().getWidth();
            // Uses the screen height to size the popup.
            int height = wm.getDefaultDisplay().getHeight();
            setContentView(mView);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // The height is divided by 3 before multiplying by 2, so integer division rounds down
            // first. For example, 1920 gives 640 * 2 = 1280, and 1000 gives 333 * 2 = 666.
            setHeight(height / 3 * 2);
            // Focus lets the quantity field take keyboard input and lets the back key close the
            // popup.
            setFocusable(true);

            setAnimationStyle(R.style.Animation);
            // A translucent black background is set. On older platform versions a PopupWindow
            // needs a background drawable to close on outside touches and the back key.
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            setBackgroundDrawable(dw);
        }
    }

    /**
     * Filled by the settings request. It must be set before ReturnPolicyPopupWindows is
     * constructed, because the constructor reads the return policy from it.
     */
    private SystemBasicBean systemBasicBean;
    private ReturnPolicyPopupWindows returnPolicyPopupWindows;

    /**
     * Requests the app's basic settings. Only a 200 status parses the result and builds the
     * return-policy popup. Any other status, a parse error or a network failure leaves the popup
     * null, and the return row then ignores taps.
     */
    private void base() {
        SystemService.basic(this, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == 200) {
                        Gson gson = new Gson();
                        systemBasicBean = gson.fromJson(jsonObject.optString("result"), new TypeToken<SystemBasicBean>() {
                        }.getType());
                        initPopuWindow();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
            }
        });
    }

    /**
     * Shows the return-policy HTML from the settings response in a web view, with an OK button
     * that dismisses it. It is sized and styled like the specification popup.
     */
    class ReturnPolicyPopupWindows extends PopupWindow {
        private View mView;
        private Button popupwindow_return_policy_ok_btn;
        private WebViewMod popupwindow_return_policy_web;

        public ReturnPolicyPopupWindows(final Activity context) {
            super(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            mView = inflater.inflate(R.layout.popupwindow_return_policy, null);
            mView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            popupwindow_return_policy_ok_btn = (Button) mView.findViewById(R.id.popupwindow_return_policy_ok_btn);
            popupwindow_return_policy_web = (WebViewMod) mView.findViewById(R.id.popupwindow_return_policy_web);
            // Some entity texts are turned back into characters before the HTML is loaded. For
            // example, "&lt;p&gt;" becomes "<p>", and "&nbsp;" becomes a space. replaceAll takes
            // regular expressions, but none of these patterns contains special characters.
            popupwindow_return_policy_web.loadDataWithBaseURL(null, systemBasicBean.getReturn_policy().replaceAll("&amp;", "").replaceAll("&quot;", "\"").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&nbsp;", " "), "text/html", "UTF-8", null);
            popupwindow_return_policy_ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            WindowManager wm = context.getWindowManager();
            int height = wm.getDefaultDisplay().getHeight();
            setContentView(mView);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // Two-thirds of the screen height, rounded down by integer division as in the
            // specification popup.
            setHeight(height / 3 * 2);
            setFocusable(true);
            setAnimationStyle(R.style.Animation);
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            setBackgroundDrawable(dw);
        }

    }

    /**
     * Shows a progress dialog and requests the product details. A status of 200 parses the result
     * and calls initData. Any other status shows "商品已下架" (item taken off sale) and closes the
     * page. The finally block removes the dialog after success, a non-200 status or a JSON error.
     */
    private void goodsDetails() {
        showProgressDialog("请稍后...");
        IndexInfosService.goods_details(GoodsDetailsActivity.this, goods_id, longitude, latitude, "", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == 200) {
                        Gson gson = new Gson();
                        goodsDetails = gson.fromJson(jsonObject.optString("result"), new TypeToken<GoodsDetailsBean>() {
                        }.getType());
                        initData();
                    } else {
                        ToastUtil.showShortToast(context, "商品已下架");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                // A network failure only removes the dialog. goodsDetails stays null and the page
                // keeps its unfilled layout.
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        //开始轮播
        super.onResume();
        // Auto-scroll restarts every time the page becomes visible, advancing every 3000 ms. The
        // isTurning check avoids starting a second cycle.
        if (!activity_goods_details_banner.isTurning()) {
            activity_goods_details_banner.startTurning(3000);
        }
    }

    @Override
    protected void onPause() {
        // 停止轮播
        super.onPause();
        // Scrolling stops while the page is hidden, and onResume starts it again.
        if (activity_goods_details_banner.isTurning()) {
            activity_goods_details_banner.stopTurning();
        }
    }

    /**
     * Banner page holder. createView makes the single ImageView that UpdateUI later fills, so the
     * banner must call createView before UpdateUI on each holder.
     */
    public class LocalImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // CENTER_CROP fills the page and crops overflow, so images of different proportions
            // show no empty bands.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            PicUtil.displayImage(data, imageView);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            // Opens the opening-times page with the shop's business data. The null check covers
            // taps before the product has loaded.
            case R.id.textView2:
                if (goodsDetails == null) {
                    break;
                }
                Intent intent = new Intent(this, LookOpenTimeActivity.class);
                intent.putExtra("business",goodsDetails.getShop().getBusiness());
                startActivity(intent);
                break;
            case R.id.activity_goods_details_back_layout:
                finish();
                break;
            // The popup is opened only after initData has built it. The window is dimmed first and
            // restored by the dismiss listener, and the popup is shown at the bottom of the root
            // view.
            case R.id.activity_goods_details_chose_rl:
                if (mFinishProjectPopupWindow == null) {
                    break;
                }
                backgroundAlpha(0.5f);
                mFinishProjectPopupWindow.showAtLocation((View) findViewById(R.id.activity_goods_details), Gravity.BOTTOM
                        | Gravity.CENTER, 0, 0);
                break;
            // The return-policy popup exists only after the settings request succeeds; until then
            // the tap is ignored.
            case R.id.activity_goods_details_return_ll:
                if (returnPolicyPopupWindows == null) {
                    break;
                }
                backgroundAlpha(0.5f);
                returnPolicyPopupWindows.showAtLocation((View) findViewById(R.id.activity_goods_details), Gravity.BOTTOM
                        | Gravity.CENTER, 0, 0);
                break;
            // Opens the full review list for the loaded product's id, taken from the response and
            // not from the intent extra.
            case R.id.activity_goods_details_all_btn:
                if (goodsDetails == null) {
                    break;
                }
                Intent commentIntent = new Intent(context, CommentListActivity.class);
                commentIntent.putExtra("goods_id", goodsDetails.getGoods().getGoods_id());
                startActivity(commentIntent);
                break;

            default:
                break;
        }
    }
}
