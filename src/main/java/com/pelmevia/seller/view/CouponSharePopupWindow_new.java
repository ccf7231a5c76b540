/*
 * Shows a share popup for a promotion, choosing between a one-line and a two-line coupon card from
 * the promotion type and the lengths of its two value strings. The share entries send the coupon's
 * title, link and image to WeChat through ShareSDK. The constructor trims both date strings, then
 * initView binds the views and click listener before initData fills them. Exactly one card is made
 * visible, the validity-period text goes into that card, and the other card's period text is
 * cleared. The SMS entry opens CouponBookActivity and is visible only to manager users.
 */
package com.pelmevia.seller.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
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

public class CouponSharePopupWindow_new extends BasePopupWindow implements View.OnClickListener {


    /**
     * The _0 views form the one-line card (tv_0_1 to tv_0_4) and the _1 views form the two-line
     * card (tv_1_1 to tv_1_5); the last text view of each holds the validity period.
     */
    private View item_coupon_layout_0, item_coupon_layout_1;
    private TextView tv_0_1, tv_0_2, tv_0_3, tv_0_4, tv_1_1, tv_1_2, tv_1_3, tv_1_4, tv_1_5, btnCancel;
    private View friendLayout, momentLayout, smsLayout;
    private CouponResult couponResult;
    private String first_str, secend_str, timeStart, timeEnd;
    /**
     * State is set to 1 by the constructor and not changed in this class. type is the int
     * promotion code listed on the constructor.
     */
    private int State, type;

    /**
     * @param Type 优惠类型：1满元减 2满元打折 3满件打折 4满元赠送，其他为买件赠送
     */
    public CouponSharePopupWindow_new(Context context, CouponResult couponRes, String startdate, String enddate, String first_str, String secend_str, int Type) {
        super(context);
        setDismissWhenTouchOutside(false);
        couponResult = couponRes;
        this.first_str = first_str;
        this.secend_str = secend_str;
        type = Type;
        // Both date strings need at least 10 characters, or substring throws
        // StringIndexOutOfBoundsException; a 19-character timestamp keeps only its first 10
        // characters.
        timeStart = startdate.substring(0, 10);
        timeEnd = enddate.substring(0, 10);
        State = 1;
        initView();
        initData();
    }


    /**
     * Must run before initData, which writes into these fields; all four click targets route to
     * onClick.
     */
    private void initView() {
        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        friendLayout = findViewById(R.id.share_wechat_friend_layout);
        momentLayout = findViewById(R.id.share_wechat_moment_layout);
        smsLayout = findViewById(R.id.share_sms_layout);
        item_coupon_layout_0 = findViewById(R.id.item_coupon_layout_0);
        item_coupon_layout_1 = findViewById(R.id.item_coupon_layout_1);
        tv_0_1 = (TextView) findViewById(R.id.tv_0_1);
        tv_0_2 = (TextView) findViewById(R.id.tv_0_2);
        tv_0_3 = (TextView) findViewById(R.id.tv_0_3);
        tv_0_4 = (TextView) findViewById(R.id.tv_0_4);
        tv_1_1 = (TextView) findViewById(R.id.tv_1_1);
        tv_1_2 = (TextView) findViewById(R.id.tv_1_2);
        tv_1_3 = (TextView) findViewById(R.id.tv_1_3);
        tv_1_4 = (TextView) findViewById(R.id.tv_1_4);
        tv_1_5 = (TextView) findViewById(R.id.tv_1_5);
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
        return createPopupById(R.layout.coupon_share_pupop_layout_new);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }

    /**
     * Cancel dismisses and then posts closeCouponPage with an empty payload; with State at 1,
     * BackToPromotionSetActivity is not posted.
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
     * getIdentity must be non-null, since equals is called on it; only "manager" keeps the SMS
     * entry visible.
     */
    private void initData() {
        String identity = SharedPreferencesUtil.getLoginUserInfoBean(getContext()).getIdentity();
        if (!identity.equals("manager")) {
            smsLayout.setVisibility(View.GONE);
        } else {
            smsLayout.setVisibility(View.VISIBLE);
        }
        // Types 1 to 3 use the one-line card whatever the string lengths. first_str sits inside
        // the lead text, secend_str is the large value and tv_0_3 holds the unit. For type 1 with
        // "100" and "20", the card reads 满100元减, then 20, then 元.
        if (type == 1 || type == 2 || type == 3) {
            item_coupon_layout_0.setVisibility(View.VISIBLE);
            item_coupon_layout_1.setVisibility(View.GONE);
            tv_0_4.setText("有效期：" + timeStart + "~" + timeEnd);
            tv_1_5.setText("");
            switch (type) {
                case 1:
                    tv_0_1.setText("满" + first_str + "元减");
                    tv_0_2.setText(secend_str);
                    tv_0_3.setText("元");
                    break;
                case 2:
                    tv_0_1.setText("满" + first_str + "元打");
                    tv_0_2.setText(secend_str);
                    tv_0_3.setText("折");
                    break;
                case 3:
                    tv_0_1.setText("满" + first_str + "件打");
                    tv_0_2.setText(secend_str);
                    tv_0_3.setText("折");
                    break;
                default:
                    break;
            }
        } else {
            // 两段文字都较短时用单行样式，否则用两行样式
            if (type == 4) {
                // Both strings must be under 3 characters for the one-line card: "50" and "10"
                // fit, while "100" and "10" switch to the two-line card. That card puts 满, the
                // amount with 元, 送 and the gift in separate views.
                if ((first_str.length() < 3 && secend_str.length() < 3)) {
                    item_coupon_layout_0.setVisibility(View.VISIBLE);
                    item_coupon_layout_1.setVisibility(View.GONE);
                    tv_0_4.setText("有效期：" + timeStart + "~" + timeEnd);
                    tv_1_5.setText("");
                    tv_0_1.setText("满" + first_str + "元");
                    tv_0_2.setText("送");
                    tv_0_3.setText(secend_str);
                } else {
                    item_coupon_layout_1.setVisibility(View.VISIBLE);
                    item_coupon_layout_0.setVisibility(View.GONE);
                    // The hidden card's period text is cleared so that only the visible card shows
                    // the validity range.
                    tv_0_4.setText("");
                    tv_1_5.setText("有效期：" + timeStart + "~" + timeEnd);
                    tv_1_1.setText("满");
                    tv_1_2.setText(first_str + "元");
                    tv_1_3.setText("送");
                    tv_1_4.setText(secend_str);
                }

            } else {
                // Any type other than 1 to 4 lands here. Both forms use 买 and show both texts bare.
                if ((first_str.length() < 3 && secend_str.length() < 3)) {
                    // Uses the same length rule as type 4, with the one-line card chosen only when
                    // both strings are under 3 characters.
                    item_coupon_layout_0.setVisibility(View.VISIBLE);
                    item_coupon_layout_1.setVisibility(View.GONE);
                    tv_0_4.setText("有效期：" + timeStart + "~" + timeEnd);
                    tv_1_5.setText("");
                    tv_0_1.setText("买" + first_str);
                    tv_0_2.setText("送");
                    tv_0_3.setText(secend_str);
                } else {
                    item_coupon_layout_1.setVisibility(View.VISIBLE);
                    item_coupon_layout_0.setVisibility(View.GONE);
                    tv_0_4.setText("");
                    tv_1_5.setText("有效期：" + timeStart + "~" + timeEnd);
                    tv_1_1.setText("买");
                    tv_1_2.setText(first_str);
                    tv_1_3.setText("送");
                    tv_1_4.setText(secend_str);
                }


            }

        }


    }

    /**
     * Builds share parameters from couponResult, using its title as both title and text along with
     * its link and image URL. It then shares them to the platform named by type, Wechat.NAME or
     * WechatMoments.NAME. The empty callbacks mean the popup ignores the outcome.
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
     * Posts the same closing event as cancel, then returns the base class's result.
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
