/*
 * Shows a seller's promotion settings screen. It reads an integer mode from the launching intent
 * and uses it to set up the header, the hint texts and the goods-only rows. On every onStart it
 * asks ShopSetService for the promotion and coupon lists and rebuilds two containers of swipeable
 * cards by hand. Tapping a card opens an edit screen, or a share popup in mode 4; its delete
 * button calls a delete endpoint whose success runs getData again, so the cards follow the server.
 * The mode, the goods fields and shop_id are shared state that click handlers read long after
 * onCreate set them.
 */
package com.pelmevia.seller.activity.homepage.shopset;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.pelmevia.common.entity.v3.shopset.CouponResult;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.activity.homepage.goodmanager.GroupSetActivity;
import com.pelmevia.seller.activity.homepage.goodmanager.PanicSetActivity;
import com.pelmevia.seller.activity.homepage.goodmanager.PriceAdjustmentActivity;
import com.pelmevia.seller.activity.homepage.home.CouponReleaseActivity;
import com.pelmevia.seller.adapter.shopset.GoodsListAdapter;
import com.pelmevia.seller.adapter.shopset.ShopListAdatper;
import com.pelmevia.seller.business.ShopSetService;
import com.pelmevia.seller.entitys.CouponBean;
import com.pelmevia.seller.entitys.PromotionBean;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.CouponSharePopupWindow;
import com.pelmevia.seller.view.CouponSharePopupWindow_new;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 促销设置
 */

public class PromotionSetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys used both to read the launching intent and to start AddPromotionSetActivity.
     * INTENT carries the integer mode; the GOODS* keys carry strings that are read only in mode 2.
     */
    public static final String INTENT = "INTENT";
    public static final String GOODSID = "GOODSID";
    public static final String GOODSGROUP = "GOODSGROUP";
    public static final String GOODSROB = "GOODSROB";
    public static final String GOODSIDS = "GOODSIDS";
    public static final String GOODSPRICE = "GOODSPRICE";

    private TextView title_center_text, title_right_text;
    private ImageView title_back_img;

    /**
     * Section containers and rows, all looked up in initView. Their visibility is set first by the
     * mode and then again by each getData response.
     */
    private View activity_promotion_set_toast_view, activity_promotion_set_goods_view;
    private TextView activity_promotion_set_toast_1, activity_promotion_set_toast_2;
    private LinearLayout activity_promotion_set_coupon_view, activity_promotion_set_promotion_view;
    private LinearLayout activity_promotion_set_coupon_ll, activity_promotion_set_promotion_ll;
    private View activity_promotion_set_robview, activity_promotion_set_groupview, activity_promotion_set_priceview;

    /**
     * Mode read once from the INTENT extra, 0 when the extra is absent. Values 1 to 4 change the
     * layout, the request parameters and the click behaviour as traced in the methods below; other
     * values keep the layout defaults.
     */
    private int intentType;
    /**
     * Each successful getData response replaces these lists outright rather than merging into
     * them. The card listeners capture the list handed to the render method, not these fields.
     */
    private ArrayList<PromotionBean> salesList = new ArrayList<>();
    private ArrayList<CouponBean> couponList = new ArrayList<>();
    /**
     * initLayout fills is_group, is_grab, price, ids and goods_id only in mode 2. getData sets
     * goods_id to an empty string in mode 1 and reloads shop_id on every call, so these values
     * depend on which methods have run.
     */
    private String user_id, shop_id, goods_id, is_group, is_grab, price, ids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_set);
        Intent intent = getIntent();
        intentType = intent.getIntExtra(INTENT, 0);
        // The login info chain is dereferenced without checks, so stored login data with a user
        // must exist before this screen opens.
        user_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id();
        // Order matters here. initView reads intentType, which is why it is assigned above, and
        // initListener and initLayout use the views that initView looks up.
        initView();
        initListener();
        initLayout(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here instead of in onCreate refetches both lists every time the screen becomes
        // visible again, for example on return from the add or edit screens. Changes made there
        // therefore show up without result callbacks.
        getData();
    }

    @SuppressLint("WrongViewCast")
    private void initView() {
        title_center_text = findViewById(R.id.title_center_text);
        title_right_text = findViewById(R.id.title_right_text);
        title_back_img = findViewById(R.id.title_back_img);
        title_center_text.setText("促销设置");
        title_right_text.setText("添加");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        // Mode 4 hides the add action. The same mode later refuses deletes and turns card taps
        // into share popups.
        if (intentType == 4) {
            title_right_text.setVisibility(View.GONE);
        } else {
            title_right_text.setVisibility(View.VISIBLE);
        }

        activity_promotion_set_toast_view = findViewById(R.id.activity_promotion_set_toast_view);
        activity_promotion_set_toast_1 = findViewById(R.id.activity_promotion_set_toast_1);
        activity_promotion_set_toast_2 = findViewById(R.id.activity_promotion_set_toast_2);
        activity_promotion_set_goods_view = findViewById(R.id.activity_promotion_set_goods_view);
        activity_promotion_set_coupon_view = findViewById(R.id.activity_promotion_set_coupon_view);
        activity_promotion_set_promotion_view = findViewById(R.id.activity_promotion_set_promotion_view);
        activity_promotion_set_robview = findViewById(R.id.activity_promotion_set_robview);
        activity_promotion_set_groupview = findViewById(R.id.activity_promotion_set_groupview);
        activity_promotion_set_priceview = findViewById(R.id.activity_promotion_set_priceview);

        activity_promotion_set_coupon_ll = findViewById(R.id.activity_promotion_set_coupon_ll);
        activity_promotion_set_promotion_ll = findViewById(R.id.activity_promotion_set_promotion_ll);

    }

    /**
     * Only the header and the three goods rows use this activity as listener. Each card gets its
     * own anonymous listeners while it is rendered.
     */
    private void initListener() {
        title_back_img.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        activity_promotion_set_robview.setOnClickListener(this);
        activity_promotion_set_groupview.setOnClickListener(this);
        activity_promotion_set_priceview.setOnClickListener(this);
    }

    private void initLayout(Intent intent) {
        // Mode 1 shows the store-wide hint and the coupon section and hides the goods rows. Mode 2
        // shows the goods rows, hides coupons and copies the goods extras into fields. Mode 3 only
        // hides the hint; mode 4 and any other value keep the layout defaults. A later getData
        // response can still show or hide the coupon section in any mode.
        if (intentType == 1) {
            activity_promotion_set_toast_view.setVisibility(View.VISIBLE);
            activity_promotion_set_goods_view.setVisibility(View.GONE);
            activity_promotion_set_coupon_view.setVisibility(View.VISIBLE);
            activity_promotion_set_toast_1.setText("该设置对本店所有商品有效");
            activity_promotion_set_toast_2.setText("若对个别商品促销，可在【商品管理】中设置");
        } else if (intentType == 2) {
            activity_promotion_set_toast_view.setVisibility(View.VISIBLE);
            activity_promotion_set_goods_view.setVisibility(View.VISIBLE);
            activity_promotion_set_coupon_view.setVisibility(View.GONE);
            activity_promotion_set_toast_1.setText("该设置仅对本商品有效");
            activity_promotion_set_toast_2.setText("若对所有商品促销，可在【本店促销设置】中设置。");

            // All of these are strings. The flags are compared with "1" and "2" in onClick; a
            // missing extra leaves the field null, so none of the rob or group branches match.
            is_grab = intent.getStringExtra(GOODSROB);
            is_group = intent.getStringExtra(GOODSGROUP);
            goods_id = intent.getStringExtra(GOODSID);
            price = intent.getStringExtra(GOODSPRICE);
            ids = intent.getStringExtra(GOODSIDS);

        } else if (intentType == 3) {
            activity_promotion_set_toast_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // One handler serves the header and the goods rows, and it tells them apart by comparing
        // references with the stored views.
        Intent intent = new Intent();
        if (view == title_back_img) {
            finish();
        } else if (view == title_right_text) {
            intent.setClass(this, AddPromotionSetActivity.class);
            String identity = SharedPreferencesUtil.getLoginUserInfoBean(this).getIdentity();
            // goods_id is sent whenever it is set. In mode 1 that is the empty string assigned by
            // getData; in mode 2 it is the value from the launching intent.
            if (goods_id != null) {
                intent.putExtra(GOODSID, goods_id);
            }
            // Only a "shop" identity passes the current mode through; any other identity,
            // including null, forces mode 3 in the add screen. STATE 1 asks for a new item, while
            // card taps send STATE 2 together with the existing item's data.
            if ("shop".equals(identity)) {
                intent.putExtra(INTENT, intentType);
            } else {
                intent.putExtra(INTENT, 3);
            }
            intent.putExtra("STATE", 1);
            startActivity(intent);
        } else if (view == activity_promotion_set_robview) {
            // PanicSetActivity opens only when both flags equal "2". If either flag is "1", a
            // toast says which one is already set; grab is checked first, so when both are "1"
            // only the grab message appears. Any other pair, such as "2" and null, does nothing.
            if ("2".equals(is_grab) && "2".equals(is_group)) {
                Intent intent1 = new Intent(this, PanicSetActivity.class);
                intent1.putExtra("goods_id", goods_id);
                startActivity(intent1);
            } else if ("1".equals(is_grab)) {
                ToastUtil.showShortToast(this, "您已经设置抢购了");
            } else if ("1".equals(is_group)) {
                ToastUtil.showShortToast(this, "您已经设置团购了");
            }
        } else if (view == activity_promotion_set_groupview) {
            // Same gate as the row above, but it leads to GroupSetActivity.
            if ("2".equals(is_grab) && "2".equals(is_group)) {
                Intent intent1 = new Intent(this, GroupSetActivity.class);
                intent1.putExtra("goods_id", goods_id);
                startActivity(intent1);
            } else if ("1".equals(is_grab)) {
                ToastUtil.showShortToast(this, "您已经设置抢购了");
            } else if ("1".equals(is_group)) {
                ToastUtil.showShortToast(this, "您已经设置团购了");
            }
        } else if (view == activity_promotion_set_priceview) {
            // Opens without any flag check. It passes ids under the "goods_id" key together with
            // the price string taken from the intent.
            Intent intent1 = new Intent(this, PriceAdjustmentActivity.class);
            intent1.putExtra("goods_id", ids);
            intent1.putExtra("price", price);
            startActivity(intent1);
        }
    }

    /**
     * Builds the request from the mode and renders both lists when the response status is 200.
     */
    private void getData() {
        // Mode 1 sends the shop id and an empty goods id. Mode 2 sends the goods id and an empty
        // shop id. Other modes send the stored shop id and whatever goods_id holds, which is null
        // unless set earlier. Changing goods_id here also changes what the add button sends later.
        shop_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getShop_id();
        if (intentType == 1) {
            goods_id = "";
        } else if (intentType == 2) {
            shop_id = "";
        }
        ShopSetService.getPromotionList(this, user_id, shop_id, goods_id, "", new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    JSONObject resultObject = new JSONObject(responseString);
                    // Only a body status of 200 changes anything. Any other status, or a JSON
                    // parse error, quietly leaves the previous cards on screen.
                    if (resultObject.getInt("status") == 200) {
                        JSONObject jsonResult = resultObject.getJSONObject("result");
                        // Gson builds an ArrayList for a List target, which is why the cast holds.
                        // optString returns an empty string for a missing key, and Gson turns
                        // empty input into null, which the null checks below handle.
                        salesList = (ArrayList<PromotionBean>) new Gson().fromJson(jsonResult.optString("Saleslist"), new TypeToken<List<PromotionBean>>() {
                        }.getType());
                        couponList = (ArrayList<CouponBean>) new Gson().fromJson(jsonResult.optString("coupon_list"), new TypeToken<List<CouponBean>>() {
                        }.getType());

                        // A null or empty promotion list hides its whole section. The coupon
                        // section, by contrast, keeps its current visibility when the list is null
                        // and is hidden only for an empty list.
                        if (salesList != null && salesList.size() > 0) {
                            getPromotion(activity_promotion_set_promotion_ll, salesList);
                            activity_promotion_set_promotion_view.setVisibility(View.VISIBLE);
                        } else {
                            activity_promotion_set_promotion_view.setVisibility(View.GONE);
                        }

                        if (couponList != null) {
                            if (couponList.size() > 0) {
                                getCouponView(activity_promotion_set_coupon_ll, couponList);
                                activity_promotion_set_coupon_view.setVisibility(View.VISIBLE);
                            } else {
                                activity_promotion_set_coupon_view.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A transport failure only shows the response text as a toast, and the existing
                // cards stay as they were.
                ToastUtils.showShort(responseString);
            }
        });
    }

    //满减
    private void getPromotion(LinearLayout parentLayout, final List<PromotionBean> mList) {
        // Clears the container and inflates one card per promotion, so repeated calls after each
        // refetch never duplicate cards.
        activity_promotion_set_promotion_view.setVisibility(View.VISIBLE);
        parentLayout.removeAllViews();
        for (int i = 0, size = mList.size(); i < size; i++) {
            // finalI copies the loop index so the anonymous listeners can look the item up at
            // click time. They index into mList, the list object passed in, which stays the same
            // even after getData replaces the field.
            final int finalI = i;
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_promotion, null);
            final SwipeMenuLayout item_promotion_swipemenulayout = itemView.findViewById(R.id.item_promotion_swipemenulayout);
            LinearLayout linearLayout_parent = itemView.findViewById(R.id.linearlayout_parent);
            Button delete = itemView.findViewById(R.id.item_promotion_delete);
            TextView front_1 = itemView.findViewById(R.id.item_promotion_front_1);
            TextView front_2 = itemView.findViewById(R.id.item_promotion_front_2);
            TextView after_1 = itemView.findViewById(R.id.item_promotion_after_1);
            TextView after_2 = itemView.findViewById(R.id.item_promotion_after_2);
            TextView front_unit = itemView.findViewById(R.id.item_promotion_front_unit);
            TextView after_unit = itemView.findViewById(R.id.item_promotion_after_unit);
            TextView time = itemView.findViewById(R.id.item_promotion_time);
            RecyclerView recyclerview_shop_list_view = itemView.findViewById(R.id.recyclerview_shop_list);
            // getShops and getGoods must return non-null lists. An empty list hides the matching
            // heading and grid; otherwise a two-column grid is bound to that list.
            if (mList.get(finalI).getShops().size() <= 0) {
                itemView.findViewById(R.id.textview_shop_list).setVisibility(View.GONE);
                recyclerview_shop_list_view.setVisibility(View.GONE);
            } else {
                itemView.findViewById(R.id.textview_shop_list).setVisibility(View.VISIBLE);
                recyclerview_shop_list_view.setVisibility(View.VISIBLE);
                recyclerview_shop_list_view.setLayoutManager(new GridLayoutManager(this, 2));
                recyclerview_shop_list_view.setAdapter(new ShopListAdatper(this, mList.get(finalI).getShops()));
            }
            RecyclerView recyclerview_shop_list = itemView.findViewById(R.id.recyclerview_good_list);
            if (mList.get(finalI).getGoods().size() <= 0) {
                itemView.findViewById(R.id.textview_good_list).setVisibility(View.GONE);
                recyclerview_shop_list.setVisibility(View.GONE);
            } else {
                itemView.findViewById(R.id.textview_good_list).setVisibility(View.VISIBLE);
                recyclerview_shop_list.setVisibility(View.VISIBLE);
                recyclerview_shop_list.setLayoutManager(new GridLayoutManager(this, 2));
                recyclerview_shop_list.setAdapter(new GoodsListAdapter(this, mList.get(finalI).getGoods()));
            }
            // Status "1" colours the rule texts red, makes the date line dark and fills in every
            // text. Status "2" only greys the colours and leaves the texts as inflated. Any other
            // status leaves colours and texts at the layout defaults.
            if (mList.get(finalI).getStatus().equals("1")) {
                front_1.setTextColor(getResources().getColor(R.color.red_color));
                front_2.setTextColor(getResources().getColor(R.color.red_color));
                front_unit.setTextColor(getResources().getColor(R.color.red_color));
                after_1.setTextColor(getResources().getColor(R.color.red_color));
                after_2.setTextColor(getResources().getColor(R.color.red_color));
                after_unit.setTextColor(getResources().getColor(R.color.red_color));
                time.setTextColor(getResources().getColor(R.color.Black_333333));

                front_2.setText(mList.get(finalI).getCondition());
                // The type picks the unit words around the condition and discount values. For type
                // "1" with condition 100 and discontent 20, the card reads 100 元 … 减 20 元. Type
                // "2" uses 元 with 打…折, type "3" uses 件 with 打…折, type "4" uses 元 with 送, and type
                // "5" uses 买 with 送; the last two hide the trailing unit.
                if (mList.get(finalI).getType().equals("1")) {
                    front_unit.setVisibility(View.VISIBLE);
                    after_unit.setVisibility(View.VISIBLE);
                    front_unit.setText("元");
                    after_1.setText("减");
                    after_unit.setText("元");
                } else if (mList.get(finalI).getType().equals("2")) {
                    front_unit.setVisibility(View.VISIBLE);
                    after_unit.setVisibility(View.VISIBLE);
                    front_unit.setText("元");
                    after_1.setText("打");
                    after_unit.setText("折");
                } else if (mList.get(finalI).getType().equals("3")) {
                    front_unit.setVisibility(View.VISIBLE);
                    after_unit.setVisibility(View.VISIBLE);
                    front_unit.setText("件");
                    after_1.setText("打");
                    after_unit.setText("折");
                } else if (mList.get(finalI).getType().equals("4")) {
                    front_unit.setVisibility(View.VISIBLE);
                    after_unit.setVisibility(View.GONE);
                    front_unit.setText("元");
                    after_1.setText("送");
                } else if (mList.get(finalI).getType().equals("5")) {
                    front_unit.setVisibility(View.VISIBLE);
                    after_unit.setVisibility(View.GONE);
                    front_unit.setText("买");
                    after_1.setText("送");
                }
                after_2.setText(mList.get(finalI).getDiscontent());
                // substring(0, 11) keeps the first 11 characters of each time string, so a value
                // shaped like yyyy-MM-dd HH:mm:ss keeps the date plus a trailing space. Both
                // strings must be at least 11 characters long.
                time.setText("有效期：" + mList.get(finalI).getAdd_time().substring(0, 11) + " - " + mList.get(finalI).getEnd_time().substring(0, 11));
            } else if (mList.get(finalI).getStatus().equals("2")) {
                front_1.setTextColor(getResources().getColor(R.color.input_send_name_text_hint_color));
                front_2.setTextColor(getResources().getColor(R.color.input_send_name_text_hint_color));
                front_unit.setTextColor(getResources().getColor(R.color.input_send_name_text_hint_color));
                after_1.setTextColor(getResources().getColor(R.color.input_send_name_text_hint_color));
                after_2.setTextColor(getResources().getColor(R.color.input_send_name_text_hint_color));
                after_unit.setTextColor(getResources().getColor(R.color.input_send_name_text_hint_color));
                time.setTextColor(getResources().getColor(R.color.input_send_name_text_hint_color));
            }
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Mode 4 refuses the delete. Otherwise the swipe menu closes first and the
                    // delete request is sent; the list refreshes only once the server confirms.
                    if (intentType == 4) {
                        ToastUtil.showShortToast(PromotionSetActivity.this, "您没有删除权限");
                    } else {
                        item_promotion_swipemenulayout.quickClose();
                        getDeletePromotion(mList.get(finalI).getSp_id());
                    }
                }
            });
            linearLayout_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In mode 4, a CouponResult is built from the promotion's title, link and
                    // image and the share popup opens; getType must parse as an integer there.
                    // Otherwise the edit screen opens with STATE 2 and every field of the item.
                    if (intentType == 4) {
                        CouponResult execution = new CouponResult();
                        execution.setTitle(mList.get(finalI).getTitle());
                        execution.setLink(mList.get(finalI).getLink());
                        execution.setImg(mList.get(finalI).getImg());
                        new CouponSharePopupWindow_new(context,
                                execution,
                                mList.get(finalI).getAdd_time(),
                                mList.get(finalI).getEnd_time(),
                                mList.get(finalI).getCondition(),
                                mList.get(finalI).getDiscontent(),
                                Integer.parseInt(mList.get(finalI).getType())).showPopupWindow();

                    } else {
                        Intent intent = new Intent();
                        PromotionBean mCoupon = mList.get(finalI);
                        intent.setClass(PromotionSetActivity.this, AddPromotionSetActivity.class);
                        // Literal keys are used here; "INTENT" and "GOODSID" match the constants
                        // above. The shop and goods lists are cast to Serializable, so the runtime
                        // list objects must be serializable.
                        intent.putExtra("INTENT", intentType);
                        intent.putExtra("STATE", 2);
                        intent.putExtra("SP_ID", mCoupon.getSp_id());
                        intent.putExtra("TYPE", mCoupon.getType());
                        intent.putExtra("SHOP_ID", mCoupon.getShop_id());
                        intent.putExtra("CONDITION", mCoupon.getCondition());
                        intent.putExtra("DISCONTENT", mCoupon.getDiscontent());
                        intent.putExtra("ADD_TIME", mCoupon.getAdd_time());
                        intent.putExtra("END_TIME", mCoupon.getEnd_time());
                        intent.putExtra("GOODSID", mCoupon.getGoods_id());
                        intent.putExtra("SHOP_LIST", (Serializable) mCoupon.getShops());
                        intent.putExtra("GOODS_LIST", (Serializable) mCoupon.getGoods());
                        startActivity(intent);
                    }
                }
            });
            // The card was inflated without a parent, so the attributes on its XML root are
            // dropped and the container applies its default layout params when adding it.
            parentLayout.addView(itemView);
        }
    }

    //优惠券
    private void getCouponView(LinearLayout parentLayout, final List<CouponBean> mList) {
        // Uses the same clear-and-rebuild approach as getPromotion, with one card per coupon.
        activity_promotion_set_coupon_view.setVisibility(View.VISIBLE);
        parentLayout.removeAllViews();

        // The bindings below use i and the listeners use finalI; both hold the same position.
        for (int i = 0; i < mList.size(); i++) {
            final int finalI = i;

            View itemView = LayoutInflater.from(this).inflate(R.layout.item_coupon, null);
            final SwipeMenuLayout swipeMenuLayout = itemView.findViewById(R.id.item_coupon_swipemenulayout);
            Button delete = itemView.findViewById(R.id.item_coupon_delete);
            LinearLayout linearLayout = itemView.findViewById(R.id.item_coupon_view);
            LinearLayout left = itemView.findViewById(R.id.item_coupon_left);
            LinearLayout right = itemView.findViewById(R.id.item_coupon_right);

            TextView shop_name_view = itemView.findViewById(R.id.item_coupon_shop_name);
            TextView flag = itemView.findViewById(R.id.item_coupon_flag);
            TextView price = itemView.findViewById(R.id.item_coupon_price);
            TextView faceValue = itemView.findViewById(R.id.item_coupon_face_value);
            TextView time = itemView.findViewById(R.id.item_coupon_time);
            TextView all_price = itemView.findViewById(R.id.item_coupon_all_price);
            TextView number = itemView.findViewById(R.id.item_coupon_number);

            // The condition is shown as 满<condition>可用. The stock line computes num minus
            // get_count, both parsed as integers, over num; for example num "50" and get_count
            // "12" give "38/50". Non-numeric strings make Integer.valueOf throw.
            faceValue.setText("满" + mList.get(i).getCondition() + "可用");
            time.setText("有效期：" + mList.get(i).getAdd_time() + "-" + mList.get(i).getValidity());
            // remaining / total
            number.setText(Integer.valueOf(mList.get(i).getNum()) - Integer.valueOf(mList.get(i).getGet_count()) + "/" + mList.get(i).getNum());

            // "fixed" coupons use mipmap backgrounds, a red flag and price, the money value and no
            // total line. "luck" coupons use drawable backgrounds, white text, the word 红包 in
            // place of an amount and a total-money line. Any other type keeps the layout defaults
            // apart from the texts set above.
            if (mList.get(i).getType().equals("fixed")) {
                // A null or empty shop name gives the network-wide label; any other name is shown
                // as 仅在<name>使用.
                if (mList.get(i).getShop_name() == null) {
                    shop_name_view.setText("全网通用");
                } else if (mList.get(i).getShop_name().equals("")) {
                    shop_name_view.setText("全网通用");
                } else {
                    shop_name_view.setText("仅在" + mList.get(i).getShop_name() + "使用");
                }
                left.setBackgroundResource(R.mipmap.bg_coupon_left);
                right.setBackgroundResource(R.mipmap.bg_coupon_right);
                flag.setTextColor(getResources().getColor(R.color.red));
                price.setTextColor(getResources().getColor(R.color.red));
                all_price.setVisibility(View.GONE);
                flag.setVisibility(View.VISIBLE);
                price.setText(mList.get(i).getMoney() + "");
            } else if (mList.get(i).getType().equals("luck")) {
                // For luck coupons, modes 1 and 2 use the purple backgrounds and every other mode
                // uses the red ones; the rest of the binding is the same.
                if (intentType == 1 || intentType == 2) {
                    if (mList.get(i).getShop_name() == null) {
                        shop_name_view.setText("全网通用");
                    } else if (mList.get(i).getShop_name().equals("")) {
                        shop_name_view.setText("全网通用");
                    } else {
                        shop_name_view.setText("仅在" + mList.get(i).getShop_name() + "使用");
                    }
                    left.setBackgroundResource(R.drawable.bg_coupon_purple_left);
                    right.setBackgroundResource(R.drawable.bg_coupon_purple_right);
                    flag.setTextColor(getResources().getColor(R.color.white_color));
                    price.setTextColor(getResources().getColor(R.color.white_color));
                    price.setText("红包");
                    flag.setVisibility(View.GONE);
                    all_price.setVisibility(View.VISIBLE);
                    all_price.setText("总金额" + mList.get(i).getTotal_money() + "元");
                } else {
                    if (mList.get(i).getShop_name() == null) {
                        shop_name_view.setText("全网通用");
                    } else if (mList.get(i).getShop_name().equals("")) {
                        shop_name_view.setText("全网通用");
                    } else {
                        shop_name_view.setText("仅在" + mList.get(i).getShop_name() + "使用");
                    }
                    price.setText(mList.get(i).getMoney() + "");
                    left.setBackgroundResource(R.drawable.bg_coupon_red_left);
                    right.setBackgroundResource(R.drawable.bg_coupon_red_right);
                    flag.setTextColor(getResources().getColor(R.color.white_color));
                    price.setTextColor(getResources().getColor(R.color.white_color));
                    price.setText("红包");
                    flag.setVisibility(View.GONE);
                    all_price.setVisibility(View.VISIBLE);
                    all_price.setText("总金额" + mList.get(i).getTotal_money() + "元");
                }
            }
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mode 4 opens the coupon share popup with the money as a string, the
                    // condition and the type. Otherwise the release screen opens in "Echo" mode
                    // with the coupon's fields.
                    if (intentType == 4) {
                        CouponResult execution = new CouponResult();
                        execution.setTitle(mList.get(finalI).getTitle());
                        execution.setLink(mList.get(finalI).getLink());
                        execution.setImg(mList.get(finalI).getImg());
                        new CouponSharePopupWindow(context,
                                execution,
                                String.valueOf(mList.get(finalI).getMoney()),
                                mList.get(finalI).getCondition(),
                                mList.get(finalI).getType()).showPopupWindow();
                    } else {
                        Intent intent = new Intent(PromotionSetActivity.this, CouponReleaseActivity.class);
                        intent.putExtra("INTENT", "Echo");
                        intent.putExtra("ID", mList.get(finalI).getCoupon_id());
                        intent.putExtra("TYPE", mList.get(finalI).getType());
                        // PRICE is total_money for luck coupons and money for any other type, both
                        // passed as strings.
                        if (mList.get(finalI).getType().equals("luck")) {
                            intent.putExtra("PRICE", String.valueOf(mList.get(finalI).getTotal_money()));
                        } else {
                            intent.putExtra("PRICE", String.valueOf(mList.get(finalI).getMoney()));
                        }
                        intent.putExtra("NUM", mList.get(finalI).getNum());
                        intent.putExtra("CONDITION", mList.get(finalI).getCondition());
                        intent.putExtra("TIME", mList.get(finalI).getValidity());
                        String identity = SharedPreferencesUtil.getLoginUserInfoBean(PromotionSetActivity.this).getIdentity();
                        // "from" is "shop" for a shop identity and "manager" for any other
                        // identity, including null.
                        if ("shop".equals(identity)) {
                            intent.putExtra("from", "shop");
                        } else {
                            intent.putExtra("from", "manager");
                        }
                        startActivity(intent);
                    }
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Mode 4 refuses the delete. Otherwise the request goes out with the coupon's
                    // own shop id and a fixed coupon_type of "2", and only then does the menu
                    // close, the reverse of the order used for promotion cards.
                    if (intentType == 4) {
                        ToastUtil.showShortToast(PromotionSetActivity.this, "您没有删除权限");
                    } else {
                        getDeleteCoupon(mList.get(finalI).getCoupon_id(), mList.get(finalI).getShop_id(), "2");
                        swipeMenuLayout.quickClose();
                    }
                }
            });
            parentLayout.addView(itemView);
        }
    }

    //删除满减
    private void getDeletePromotion(final String sp_id) {
        // Deletes by sp_id. A status of 200 calls getData, which rebuilds both sections; other
        // statuses and parse errors leave the cards unchanged, and transport failures show a
        // toast.
        ShopSetService.PromotionDelete(this, sp_id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject resultObject = new JSONObject(responseString);
                    if (resultObject.getInt("status") == 200) {
                        getData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.showShort(responseString);
            }
        });
    }

    //删除优惠券
    private void getDeleteCoupon(String coupon_id, String shop_id, String coupon_type) {
        // Follows the same pattern for coupons, passing the three ids straight to CouponDelete and
        // refetching everything on a status of 200.
        ShopSetService.CouponDelete(this, coupon_id, shop_id, coupon_type, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject resultObject = new JSONObject(responseString);
                    if (resultObject.getInt("status") == 200) {
                        getData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.showShort(responseString);
            }
        });
    }
}
