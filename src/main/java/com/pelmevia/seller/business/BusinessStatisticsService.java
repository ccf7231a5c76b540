/*
 * Builds POST requests for two statistics endpoints and sends them through HttpUtil, passing the
 * reply to the caller's AsyncHttpResponseHandler. Both methods check connectivity first. When
 * offline they show a short toast and return, so the handler gets no callback and callers must not
 * wait for one. Page size is fixed at 10 in both.
 */
package com.pelmevia.seller.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelmevia.seller.R;
import com.pelmevia.seller.tools.NetWorkState;
import com.pelmevia.seller.utils.HttpUtil;
import com.pelmevia.seller.utils.ToastUtil;

public class BusinessStatisticsService {

    /**
     * 销售统计
     */
    public static void businessStatistics(
            Context context,
            String user_id,         //会员id
            String shop_id,         //店铺id
            String cate_id,         //模块id
            String time_frame,      //时间段
            String sort,            //排序
            String page,
            String type,            //类型
            AsyncHttpResponseHandler responseHandler) {
        // Offline exit: no request is queued or retried.
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context,
                    context.getString(R.string.no_net_connnected));
            return;
        }

        // 将参数放进去
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("shop_id", shop_id);
        params.put("cate_id", cate_id);
        params.put("time_frame", time_frame);
        params.put("sort", sort);
        params.put("page", page);
        // Fixed page size, so callers only choose the page number.
        params.put("limit", 10);
        params.put("type", type);

        HttpUtil.post(
                context,
                "https://www.seller-api.example/index.php/Home/V2Shop2/businessStatistics",
                params, responseHandler);
    }

    /**
     * 经营汇总
     */
    public static void businessSummary(
            Context context,
            String user_id,         //会员id
            String cate_id,         //模块id
            String time_frame,      //时间段
            String sort,            //排序
            String page,
            AsyncHttpResponseHandler responseHandler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context,
                    context.getString(R.string.no_net_connnected));
            return;
        }

        // 将参数放进去
        RequestParams params = new RequestParams();
        // Sends the same parameters as businessStatistics except shop_id and type, which this call
        // does not take.
        params.put("user_id", user_id);
        params.put("cate_id", cate_id);
        params.put("time_frame", time_frame);
        params.put("sort", sort);
        params.put("page", page);
        params.put("limit", 10);

        HttpUtil.post(
                context,
                "https://www.seller-api.example/index.php/Home/V2Shop2/businessSummary",
                params, responseHandler);
    }
}
