/*
 * Static helpers that send a shop's settings, delivery options, sub-account actions, promotions
 * and coupon deletions to the seller server as form POSTs. Each method first checks connectivity;
 * when offline it shows a short toast and returns without ever calling the supplied handler, so
 * callers must not wait on a callback in that case. Otherwise it builds a fresh RequestParams from
 * its arguments and hands it to HttpUtil.post, so the server's reply is only seen through the
 * handler. No state is shared between calls, and the methods can be called in any order.
 */
package com.pelmevia.seller.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelmevia.common.entity.v3.shopset.ShipSettingBean;
import com.pelmevia.seller.R;
import com.pelmevia.seller.tools.NetWorkState;
import com.pelmevia.seller.utils.HttpUtil;
import com.pelmevia.seller.utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class ShopSetService {
    /**
     * Uploads the shop's name, business hours, holiday-rest flag and logo file. If logoFile does
     * not exist, the FileNotFoundException from put is printed and the request still goes out
     * without a "logo" part. is_holiday_rest is added after the try block, so it is sent either
     * way.
     */
    public static void baseLogo(Context context, String shop_id, String user_id, String name, File logoFile, String business_start, String
            business_end, String is_holiday_rest, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context,context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("shop_id", shop_id);
        params.put("user_id", user_id);
        params.put("name", name);
        params.put("business_start", business_start);
        params.put("business_end", business_end);
        // Only the file put can throw here, so the text fields above are already set when it
        // fails.
        try {
            params.put("logo", logoFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        params.put("is_holiday_rest", is_holiday_rest);

        HttpUtil.post(context, "https://www.seller-api.example/index.php/Home/ShopSet/base", params, handler);
    }


    /**
     * Uploads banner images to the same endpoint as baseLogo, sending the name with the ids but no
     * logo or business hours. bannerFiles must be non-null, since size() is called on it directly.
     */
    public static void baseBanner(Context context, String shop_id,String user_id, String name, List<File> bannerFiles, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context,context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("shop_id", shop_id);
        params.put("user_id", user_id);
        params.put("name", name);
        try {
            // Banner keys are indexed in list order: banner[0], banner[1] and so on. The catch
            // sits outside the loop, so with files [a, missing, c] only banner[0]=a is sent and
            // the rest are dropped.
            for (int i = 0; i < bannerFiles.size(); i++) {
                params.put("banner[" + i + "]", bannerFiles.get(i));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        HttpUtil.post(context, "https://www.seller-api.example/index.php/Home/ShopSet/base", params, handler);
    }


    /**
     * Saves the shop's own delivery terms (range, price, time, the is_since flag and free text),
     * with every value passed through as given.
     */
    public static void deliver(Context context, String shop_id, String user_id, String is_deliver, String deliver_range, String deliver_price,
                               String deliver_time, String is_since, String other, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context,context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("shop_id", shop_id);
        params.put("user_id", user_id);
        params.put("is_deliver", is_deliver);
        params.put("deliver_range", deliver_range);
        params.put("deliver_price", deliver_price);
        params.put("deliver_time", deliver_time);
        params.put("is_since", is_since);
        params.put("other", other);
        HttpUtil.post(context, "https://www.seller-api.example/index.php/Home/ShopSet/deliver", params, handler);
    }

    /**
     * Posts only the shop and user ids to the same endpoint as deliver, with none of its delivery
     * fields.
     */
    public static void get_deliver(Context context, String shop_id, String user_id, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context,context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("shop_id", shop_id);
        params.put("user_id", user_id);
        HttpUtil.post(context, "https://www.seller-api.example/index.php/Home/ShopSet/deliver", params, handler);
    }

    /**
     * Requests the list of sub-accounts for the shop, identified by shop_id and user_id.
     */
    public static void son_lists(Context context, String shop_id, String user_id, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context,context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("shop_id", shop_id);
        params.put("user_id", user_id);
        HttpUtil.post(context, "https://www.seller-api.example/index.php/Home/ShopSet/son_lists", params, handler);
    }

    /**
     * Removes sub-accounts; user_ids is sent as one string, in whatever format the caller built
     * it.
     */
    public static void del_son(Context context, String shop_id, String user_id, String user_ids, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context,context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("shop_id", shop_id);
        params.put("user_id", user_id);
        params.put("user_ids", user_ids);
        HttpUtil.post(context, "https://www.seller-api.example/index.php/Home/ShopSet/del_son", params, handler);
    }

    /**
     * Sends a phone number for the shop, keyed by shop_id and user_id.
     */
    public static void relation(Context context, String shop_id, String user_id, String phone, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context,context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("shop_id", shop_id);
        params.put("user_id", user_id);
        params.put("phone", phone);
        HttpUtil.post(context, "https://www.seller-api.example/index.php/Home/ShopSet/relation", params, handler);
    }

    /**
     * Sends contact details, banner files and a logo in one request. bannerPageList must be
     * non-null.
     */
    public static void shopSetting(Context context, String shop_id, String contact_phone, String contact_people,
                                   List<File> bannerPageList, File logo, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context,context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("shop_id", shop_id);
        params.put("contact_phone", contact_phone);
        params.put("contact_people", contact_people);
        // A missing banner file aborts this whole block, so the later banners and the logo are
        // skipped, while the contact fields above are still sent.
        try {
            for (int i = 0; i < bannerPageList.size(); i++) {
                params.put("banner[" + i + "]", bannerPageList.get(i));
            }
            params.put("logo",logo);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        HttpUtil.post(context, "https://www.seller-api.example/index.php/Home/V2Shop/shopSetting", params, handler);
    }

    /**
     * Fetches shop details by shop_id alone; this posts to the same endpoint as getShopInfoV3.
     */
    public static void getShopInfo(Context context, String shop_id, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context,context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("shop_id", shop_id);
        HttpUtil.post(context, "https://www.seller-api.example/index.php/Home/V3Shop/getShopInfo", params, handler);
    }

    /**
     * Sends the extended shop settings as plain strings. Null arguments are passed to put
     * unchanged, and return_method is added last.
     */
    public static void shopMoreSetting(Context context, String shop_id,String return_method,String notice, String is_holiday_rest,
                                       String reason, String business, String distribution, String express_type, String express_list,
                                       String consignee, String consignee_phone, String c_address, String c_lat, String c_lng, String c_door,
                                       String c_notice, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context,context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("shop_id", shop_id);
        params.put("notice", notice);                   // 公告
        params.put("is_holiday_rest", is_holiday_rest);
        params.put("reason", reason);
        params.put("business", business);
        params.put("distribution", distribution);       // 配送设置
        params.put("express_type", express_type);       // 快递类型
        params.put("express_list", express_list);       // 快递公司列表
        params.put("consignee", consignee);
        params.put("consignee_phone", consignee_phone);
        params.put("c_address", c_address);
        params.put("c_lat", c_lat);
        params.put("c_lng", c_lng);
        params.put("c_door", c_door);
        params.put("c_notice", c_notice);
        params.put("return_method", return_method);
        // Writes the whole parameter set to the log at error level under the tag "TAG".
        Log.e("TAG", params.toString());
        HttpUtil.post(context, "https://www.seller-api.example/index.php/Home/V3Shop/shopMoreSetting", params, handler);
    }

    /**
     * Builds the V3 shipping settings from a ShipSettingBean. It posts to the same endpoint as
     * shopMoreSetting, but with a different field set.
     */
    public static void shopMoreSettingV3(Context context, ShipSettingBean bean,
                                         String quickSellerPercent, String quickPlatformPercent, String city_name,
                                         AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context,context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("shop_id", bean.getShop_id());
        // The Gson instance turns the bean's nested delivery objects and lists into JSON strings,
        // because form parameters can only carry text.
        Gson gson = new Gson();
            // With platform delivery the shop's own delivery settings are sent empty
            if(bean.getIs_platform_delivery().equals("1")){
                // getIs_platform_delivery() must be non-null because equals is called on it. When
                // it is "1", quick_delivery is forced to "0", the delivery, special and express
                // fields and both percentages are blank, and only city_name keeps a real value.
                params.put("distribution", "");
                params.put("special_distribution", "");
                params.put("express_type", "1");
                params.put("express_list", "");
                params.put("quick_delivery", "0");
                params.put("quick_seller_percent", "");
                params.put("quick_platform_percent", "");
                params.put("city_name", city_name);
            }else{
                // For shop-run delivery, distribution, special_distribution and express_list
                // become JSON, and the two quick-delivery percentages come from the arguments
                // rather than the bean.
                params.put("distribution", gson.toJson(bean.getDistribution())); // 配送设置
                params.put("special_distribution", gson.toJson(bean.getSpecial_distribution_list()));
                params.put("express_type", "1");                                 // 快递类型
                params.put("express_list", gson.toJson(bean.getExpress_list())); // 快递公司列表
                params.put("quick_delivery", bean.getQuick_delivery());
                params.put("quick_seller_percent", quickSellerPercent);
                params.put("quick_platform_percent", quickPlatformPercent);
                params.put("city_name", city_name);
            }
            // The flag is echoed back in both branches, so the server can tell which set of fields
            // to expect.
            params.put("is_platform_delivery", bean.getIs_platform_delivery());
        HttpUtil.post(context, "https://www.seller-api.example/index.php/Home/V3Shop/shopMoreSetting", params, handler);
    }

    /**
     * Fetches shop details by shop_id.
     */
    public static void getShopInfoV3(Context context, String shop_id, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context,context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("shop_id", shop_id);
        HttpUtil.post(context, "https://www.seller-api.example/index.php/Home/V3Shop/getShopInfo", params, handler);
    }

    /**
     * Lists promotions for the user, optionally narrowed by shop, goods or target.
     */
    public static void getPromotionList(Context context, String user_id, String shop_id,String goods_id,String target, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context,context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        // Empty or null shop_id and goods_id are left out of the request rather than sent blank.
        // target has no null check, so it must be non-null; "" means no filter.
        if(shop_id != null && !shop_id.equals("")){
            params.put("shop_id", shop_id);
        }
        if(goods_id != null && !goods_id.equals("")){
            params.put("goods_id", goods_id);
        }
        if(!target.equals("")){
            params.put("target", target);
        }
        // user_id is always sent, even when every filter above was left out.
        params.put("user_id", user_id);
        HttpUtil.post(context, "https://www.seller-api.example/index.php/Home/V3Index/getSales", params, handler);
    }

    /**
     * Creates a promotion with its time window, condition, discount value and type, scoped by
     * single ids or by id lists. shop_id, goods_id and target follow the same empty and null rules
     * as getPromotionList.
     */
    public static void AddPromotion(Context context,String user_id, String shop_id,String goods_id, String add_time, String end_time,
                                    String condition, String discontent, String type, String target,
                                    List<String> shopIds, List<String> goodsIds, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context,context.getString(R.string.no_net_connnected));
            return;
        }
        Gson gson = new Gson();
        RequestParams params = new RequestParams();
        if(shop_id != null && !shop_id.equals("")){
            params.put("shop_id", shop_id);
        }
        if(goods_id != null && !goods_id.equals("")){
            params.put("goods_id", goods_id);
        }
        if(!target.equals("")){
            params.put("target", target);
        }
        // When a non-empty list is given, it is put as a List object under the same key as the
        // single id above.
        if(shopIds != null && shopIds.size() > 0){
            params.put("shop_id", shopIds);
        }
        if(goodsIds != null && goodsIds.size() > 0){
            params.put("goods_id", goodsIds);
        }
        params.put("user_id", user_id);
        params.put("add_time", add_time);
        params.put("end_time", end_time);
        params.put("condition", condition);
        params.put("discontent", discontent);
        params.put("type", type);
        Log.e("TAG", params.toString());
        HttpUtil.post(context, "https://www.seller-api.example/index.php/Home/V3Index/promotion_Settings", params, handler);
    }

    /**
     * Deletes a promotion identified by sp_id.
     */
    public static void PromotionDelete(Context context, String sp_id,
                                       AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context,context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("sp_id", sp_id);

        HttpUtil.post(context, "https://www.seller-api.example/index.php/Home/V3Index/delSales", params, handler);
    }

    /**
     * Edits the promotion sp_id. shop_id, goods_id and target must be non-null here, since equals
     * is called on them without a null check.
     */
    public static void PromotionEdit(Context context, String user_id, String sp_id,String type, String shop_id,
                                     String condition,String discontent, String add_time,String end_time,
                                     String goods_id, String target,List<String> shopIds, List<String> goodsIds,
                                     AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context,context.getString(R.string.no_net_connnected));
            return;
        }
        Gson gson = new Gson();
        RequestParams params = new RequestParams();
        if(!shop_id.equals("")){
            params.put("shop_id",shop_id);
        }
        if(!goods_id.equals("")){
            params.put("goods_id",goods_id);
        }
        if(!target.equals("")){
            params.put("target",target);
        }
        // A non-empty list is sent as a JSON array string and replaces any single id put above
        // under the same key. For example, shopIds ["3","7"] sends shop_id=["3","7"].
        if(shopIds != null && shopIds.size() > 0){
            params.put("shop_id", gson.toJson(shopIds));
        }
        if(goodsIds != null && goodsIds.size() > 0){
            params.put("goods_id", gson.toJson(goodsIds));
        }
            params.put("user_id",user_id);
            params.put("sp_id",sp_id);
            params.put("type",type);
            params.put("condition",condition);
            params.put("discontent",discontent);
            params.put("add_time",add_time);
            params.put("end_time",end_time);
        Log.e("TAG", params.toString());
        HttpUtil.post(context, "https://www.seller-api.example/index.php/Home/V3Index/saveSales", params, handler);
    }


    /**
     * Deletes coupon coupon_id. ad_type must be non-null.
     */
    public static void CouponDelete(Context context, String coupon_id,String shop_id,String ad_type,
                                    AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context,context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("coupon_id",coupon_id);  //优惠券id
        // shop_id is sent only when ad_type is "2"; for any other type it is omitted even if the
        // caller supplied it.
        if(ad_type.equals("2")){
            params.put("shop_id",shop_id);
        }
        params.put("ad_type",ad_type);

        HttpUtil.post(context, "https://www.seller-api.example/index.php/Home/V3Index/delcoupon", params, handler);
    }

    /**
     * Searches by keywords within a type and shop, with all three values sent unconditionally.
     */
    public static void PlatformData(Context context, String keywords,
                                  String type,String shop_id,AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context,context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("keywords",keywords);
        params.put("type",type);
        params.put("shop_id",shop_id);

        HttpUtil.post(context, "https://www.seller-api.example/index.php/Home/IndexInfo/getBykeywords", params, handler);
    }

}
