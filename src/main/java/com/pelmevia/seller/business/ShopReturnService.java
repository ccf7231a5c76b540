/*
 * Covers the seller side of returns: listing return requests, applying an operation to one
 * returned item, and submitting an arbitration with voucher pictures. Each method checks
 * connectivity first. When offline it only shows the no-connection toast, and the handler is never
 * called. Otherwise it posts form fields, plus indexed file parts for vouchers, through HttpUtil,
 * and the result reaches the caller through the handler.
 */
package com.pelmevia.seller.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelmevia.seller.R;
import com.pelmevia.seller.tools.NetWorkState;
import com.pelmevia.seller.utils.HttpUtil;
import com.pelmevia.seller.utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class ShopReturnService {
    /*退货链接*/
    public static void lists(Context mContext, String shop_id, String user_id, String is_process, String page, AsyncHttpResponseHandler mhandler) {
        // is_process filters the list. No limit is sent, so the page size is left to the server.
        boolean isConnected = NetWorkState.isNetworkConnected(mContext);
        if (!isConnected) {
//            显示提示信息
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.no_net_connnected));
        } else {
            String address = "http://www.shop-api.example/index.php/Home/ShopReturn/lists";
            RequestParams params = new RequestParams();
            params.put("shop_id", shop_id);
            params.put("user_id", user_id);
            params.put("is_process", is_process);
            params.put("page", page);
            HttpUtil.post(mContext, address, params, mhandler);
        }
    }

    /*执行操作*/
    public static void operation(Context mContext, String shop_id, String user_id, String order_goods_id, String operation, AsyncHttpResponseHandler mhandler) {
        // Unlike the order operation, this sends shop_id as well as user_id along with
        // order_goods_id and the operation.
        boolean isConnected = NetWorkState.isNetworkConnected(mContext);
        if (!isConnected) {
//            显示提示信息
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.no_net_connnected));
        } else {
            String address = "http://www.shop-api.example/index.php/Home/ShopReturn/operation";
            RequestParams params = new RequestParams();
            params.put("shop_id", shop_id);
            params.put("user_id", user_id);
            params.put("order_goods_id", order_goods_id);
            params.put("operation", operation);
            HttpUtil.post(mContext, address, params, mhandler);
        }
    }

    /*仲裁提交*/
    public static void arbitration(Context mContext, String shop_id, String user_id, String order_goods_id, String explain, List<File> voucher, AsyncHttpResponseHandler mhandler) {
        // voucher must be non-null because its size is read unchecked, though it may be empty;
        // explain is sent as plain text.
        boolean isConnected = NetWorkState.isNetworkConnected(mContext);
        if (!isConnected) {
//            显示提示信息
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.no_net_connnected));
        } else {
            String address = "http://www.shop-api.example/index.php/Home/ShopReturn/arbitration";
            RequestParams params = new RequestParams();
            params.put("shop_id", shop_id);
            params.put("user_id", user_id);
            params.put("order_goods_id", order_goods_id);
            params.put("explain", explain);

            // One try covers the whole loop, so the first voucher that cannot be opened ends it.
            // Earlier vouchers are kept, later ones are dropped, and the arbitration is posted
            // anyway.
            try {
                for (int j = 0; j < voucher.size(); j++) {
                    // Each picture gets an indexed key, voucher[0], voucher[1] and so on, so its
                    // position in the list is carried by the index.
                    params.put("voucher[" + j + "]", voucher.get(j));
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            HttpUtil.post(mContext, address, params, mhandler);
        }
    }
}
