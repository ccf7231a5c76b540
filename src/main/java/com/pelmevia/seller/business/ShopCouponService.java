/*
 * Posts a new merchant coupon to the server. The single method shares the other service classes'
 * pattern: an offline check that toasts and returns without any callback, then one form built from
 * string arguments and sent through HttpUtil.post to the caller's handler.
 */
package com.pelmevia.seller.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelmevia.seller.R;
import com.pelmevia.seller.tools.NetWorkState;
import com.pelmevia.seller.utils.HttpUtil;
import com.pelmevia.seller.utils.ToastUtil;

/**
 * 商家优惠券业务实现类
 */

public class ShopCouponService {


    /**
     * 新增商家优惠券
     * @param context        上下文对象
     * @param shopId         商铺ID（*必需）
     * @param userId         用户ID（*必需）
     * @param couponType     优惠劵类型(*1-满减 2-减现 3-折扣)
     * @param couponMoney    面额(*)
     * @param couponNumber   发行数量(*)
     * @param couponCondition 使用条件(*)
     * @param couponValidityStage    有效期( 1天、3天 、 5天、 7天 、15天、 30天)(*)
     * @param responseHandler 回调接口
     */
    public static final void add(Context context, String shopId, String userId,
                                 String couponType, String couponMoney, String couponNumber,
                                 String couponCondition, String couponValidityStage, AsyncHttpResponseHandler responseHandler){
        // When offline, the method returns before posting and the handler is never called.
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("shop_id", shopId);
        requestParams.put("user_id", userId);
        // couponType per the doc is 1 for a threshold discount, 2 for cash off and 3 for a
        // percentage; it is passed through unchecked.
        requestParams.put("type", couponType);
        requestParams.put("money", couponMoney);
        requestParams.put("number", couponNumber);
        requestParams.put("condition", couponCondition);
        // couponValidityStage is sent as given; the doc lists 1, 3, 5, 7, 15 or 30 days, but no
        // check limits it to those.
        requestParams.put("validity", couponValidityStage);
        HttpUtil.post(context, "http://www.seller.example/index.php/Home/ShopCoupon/add", requestParams, responseHandler);
    }

}
