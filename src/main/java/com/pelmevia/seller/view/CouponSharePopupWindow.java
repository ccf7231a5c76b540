/*
 * Shows a share popup for a coupon, filling a coupon card from strings the caller passes and
 * sending the coupon's title, link and image to WeChat through ShareSDK. Each constructor stores
 * its inputs, then calls initView to look up the views and register this class as their click
 * listener, then calls an initData overload to fill them, so the views exist before any text is
 * set. The State field records which constructor ran, and it decides which EventBus events are
 * posted when the popup is closed by the cancel button or the back key. The SMS entry opens
 * CouponBookActivity and is visible only to manager users.
 */
package com.pelmevia.seller.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.pelmevia.common.entity.v3.shopset.CouponResult;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.homepage.home.CouponBookActivity;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import java.util.HashMap;

import org.simple.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class CouponSharePopupWindow extends BasePopupWindow implements View.OnClickListener {
    private TextView btnCancel, couponPrice, couponLimit, tvSymbol, coupon_title;
    private LinearLayout itemCouponLayout;
    private View friendLayout, momentLayout, smsLayout;
    private CouponResult couponResult;
    private String price, limitPrice, type;
    /**
     * State is 1 after the string-type constructor and 2 after the int-type one; at 2, closing
     * also posts BackToPromotionSetActivity.
     */
    private int State;

    /**
     * Used for plain coupons: Type picks the card style in initData(), where "fixed" shows the
     * symbol and the numeric price and any other value shows the red-packet label. Price must be
     * non-null, because its length picks the background.
     */
    public CouponSharePopupWindow(Context context, CouponResult couponRes, String Price, String LimitPrice, String Type) {
        super(context);
        setDismissWhenTouchOutside(false);
        couponResult = couponRes;
        price = Price;
        limitPrice = LimitPrice;
        type = Type;
        State = 1;
        initView();
        initData();
    }

    /**
     * Used for promotion coupons: it hard-codes type to "coupon", does not store Price or
     * LimitPrice in the fields, and passes them straight to initData(int, ...), where JULEI picks
     * the wording.
     */
    public CouponSharePopupWindow(Context context, CouponResult couponRes, String Price, String LimitPrice, int JULEI) {
        super(context);
        setDismissWhenTouchOutside(false);
        couponResult = couponRes;
        type = "coupon";
        State = 2;
        initView();
        initData(JULEI, Price, LimitPrice);
    }

    /**
     * Must run before either initData overload, which writes into these fields; all four click
     * targets route to onClick.
     */
    private void initView() {
        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        friendLayout = findViewById(R.id.share_wechat_friend_layout);
        momentLayout = findViewById(R.id.share_wechat_moment_layout);
        smsLayout = findViewById(R.id.share_sms_layout);
        coupon_title = (TextView) findViewById(R.id.coupon_title);
        itemCouponLayout = (LinearLayout) findViewById(R.id.item_coupon_layout);
        couponPrice = (TextView) findViewById(R.id.coupon_price);
        couponLimit = (TextView) findViewById(R.id.coupon_limit);
        tvSymbol = (TextView) findViewById(R.id.tv_symbol);
        btnCancel.setOnClickListener(this);
        friendLayout.setOnClickListener(this);
        momentLayout.setOnClickListener(this);
        smsLayout.setOnClickListener(this);
    }

    @Override
    protected Animation initShowAnimation() {
        return new AnimationSet(false);
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.coupon_share_pupop_layout);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }

    /**
     * Cancel dismisses first and then posts events with an empty string as payload under the tag
     * closeCouponPage, plus BackToPromotionSetActivity when State is 2. The SMS entry starts
     * CouponBookActivity from the popup's context.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                if (State == 1) {
                    EventBus.getDefault().post("", "closeCouponPage");
                } else {
                    EventBus.getDefault().post("", "closeCouponPage");
                    EventBus.getDefault().post("", "BackToPromotionSetActivity");
                }
                break;
            case R.id.share_wechat_friend_layout:
                shareToWechat(Wechat.NAME);
                break;
            case R.id.share_wechat_moment_layout:
                shareToWechat(WechatMoments.NAME);
                break;
            case R.id.share_sms_layout:
                Intent intent = new Intent(getContext(), CouponBookActivity.class);
                getContext().startActivity(intent);
                break;
        }
    }

    /**
     * Hides the SMS entry unless the logged-in identity is exactly "manager"; getIdentity must not
     * return null, since equals is called on its result.
     */
    private void initData() {
        String identity = SharedPreferencesUtil.getLoginUserInfoBean(getContext()).getIdentity();
        if (!identity.equals("manager")) {
            smsLayout.setVisibility(View.GONE);
        } else {
            smsLayout.setVisibility(View.VISIBLE);
        }
        // The background depends on price length: "50" has 2 characters and gets the short
        // background, while "100" has 3 and gets the long one.
        if (price.length() > 2) {
            Drawable btnDrawable = getContext().getResources().getDrawable(R.mipmap.icon_coupon_bg_length);
            itemCouponLayout.setBackgroundDrawable(btnDrawable);
        } else {
            Drawable btnDrawable = getContext().getResources().getDrawable(R.mipmap.icon_coupon_bg_short);
            itemCouponLayout.setBackgroundDrawable(btnDrawable);
        }
        // type must be non-null, because a switch on a null String throws NullPointerException;
        // any value other than "fixed" falls to the red-packet label.
        switch (type) {
            case "fixed": {                          //为满减
                tvSymbol.setVisibility(View.VISIBLE);
                couponPrice.setText(price);
                couponLimit.setText(String.format("满%s可用", limitPrice));
                break;
            }
            default: {                          //为红包 返利到余额
                tvSymbol.setVisibility(View.GONE);
                couponPrice.setText("红包");
                couponLimit.setText(String.format("满%s可用", limitPrice));
                break;
            }
        }
    }

    /**
     * 促销优惠券分享弹窗
     */
    private void initData(int JULEI, String Price, String LimitPrice) {
        String identity = SharedPreferencesUtil.getLoginUserInfoBean(getContext()).getIdentity();
        if (!identity.equals("manager")) {
            smsLayout.setVisibility(View.GONE);
        } else {
            smsLayout.setVisibility(View.VISIBLE);
        }
        // Promotion cards always get the long background, whatever the length of Price.
        Drawable btnDrawable = getContext().getResources().getDrawable(R.mipmap.icon_coupon_bg_length);
        itemCouponLayout.setBackgroundDrawable(btnDrawable);
        // This overload runs only from the second constructor, which sets type to "coupon", so the
        // coupon branch is the one taken.
        switch (type) {
            case "fixed": {                          //为满减
                tvSymbol.setVisibility(View.VISIBLE);
                couponPrice.setText(price);
                couponLimit.setText(String.format("满%s可用", limitPrice));
                break;
            }
            case "coupon": {
                tvSymbol.setVisibility(View.GONE);
                couponPrice.setText("促销");
                // JULEI selects the title and limit wording, and String.format inserts Price and
                // LimitPrice into it. Case 3 counts the limit in 件 rather than 元, and case 5 uses
                // 买 instead of 满. Any value outside 1 to 5 leaves coupon_title and couponLimit as
                // the layout set them.
                switch (JULEI) {
                    case 1:
                        coupon_title.setText(String.format("立减%s元", Price));
                        couponLimit.setText(String.format("满%s元可用", LimitPrice));
                        break;
                    case 2:
                        coupon_title.setText(String.format("立享%s折", Price));
                        couponLimit.setText(String.format("满%s元可用", LimitPrice));
                        break;
                    case 3:
                        coupon_title.setText(String.format("立享%s元", Price));
                        couponLimit.setText(String.format("满%s件可用", LimitPrice));
                        break;
                    case 4:
                        coupon_title.setText(String.format("送%s", Price));
                        couponLimit.setText(String.format("满%s元可用", LimitPrice));
                        break;
                    case 5:
                        coupon_title.setText(String.format("送%s", Price));
                        couponLimit.setText(String.format("买%s可用", LimitPrice));
                        break;
                    default:
                        break;
                }
                break;
            }
            default: {                          //为红包 返利到余额
                tvSymbol.setVisibility(View.GONE);
                couponPrice.setText("红包");
                couponLimit.setText(String.format("满%s可用", limitPrice));
                break;
            }
        }
    }

    /**
     * Builds share parameters from couponResult, using its title as both title and text along with
     * its link and image URL. It then shares them to the ShareSDK platform named by type, either
     * Wechat.NAME or WechatMoments.NAME. All three listener callbacks are empty, so success, error
     * and cancel leave the popup unchanged.
     */
    private void shareToWechat(String type) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_TEXT);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(couponResult.getTitle());
        sp.setText(couponResult.getTitle());
        sp.setUrl(couponResult.getLink());
        sp.setImageUrl(couponResult.getImg());
        Platform wechat = ShareSDK.getPlatform(type);

        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        wechat.share(sp);
    }

    /**
     * Posts the same closing events as the cancel button, then returns the base class's result.
     */
    @Override
    public boolean onBackPressed() {
        dismiss();
        if (State == 1) {
            EventBus.getDefault().post("", "closeCouponPage");
        } else {
            EventBus.getDefault().post("", "closeCouponPage");
            EventBus.getDefault().post("", "BackToPromotionSetActivity");
        }
        return super.onBackPressed();
    }
}
