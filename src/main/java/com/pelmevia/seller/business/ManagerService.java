/*
 * Turns each platform-management request into one static call that packs its String arguments into
 * a loopj RequestParams form and passes it, with the caller's handler, to HttpUtil.post for a
 * fixed HttpStatic endpoint. The class has no fields and is never instantiated, so calls share no
 * state and can run in any order from any screen that holds a Context. Nothing is returned, and
 * the caller's handler is the only way a result comes back. List methods take page as a String the
 * caller formats. Several approve and reject methods form pairs that send the same id key, and
 * only the endpoint constant and any extra text key tell them apart.
 */
package com.pelmevia.seller.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelmevia.seller.R;
import com.pelmevia.seller.commons.HttpStatic;
import com.pelmevia.seller.tools.NetWorkState;
import com.pelmevia.seller.utils.HttpUtil;
import com.pelmevia.seller.utils.ToastUtil;

/**
 * Platform manager (auditing and settings) endpoints. ManagerSevice, a separate class, holds
 * the Manager/ controller calls.
 *
 * Every method first checks the network; when offline it shows a toast and returns without
 * posting, so the handler gets no callback at all. Each argument goes out under its parameter
 * name, to the HttpStatic endpoint named after the method.
 */
public class ManagerService {
    /**
     * Sends nothing but user_id, so the reply can depend only on that value and on the endpoint.
     */
    public static void accessToCost(Context context, String user_id, AsyncHttpResponseHandler handler) {
        // The guard runs before any RequestParams is built, so an offline call allocates nothing
        // and never reaches HttpUtil; every method below repeats this same guard.
        if (!NetWorkState.isNetworkConnected(context)) {
            // The message is looked up through the Context that was passed in, so the context must
            // still be able to reach app resources when the call is made.
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        // HttpUtil.post gets the same context the guard checked, and the handler is passed on
        // untouched, so any per-request state belongs to the handler object the caller created.
        HttpUtil.post(context, HttpStatic.ACCESSTOCOST, params, handler);
    }

    /**
     * Both values go out exactly as given, so a phone with spaces or a country prefix reaches the
     * server in that same form.
     */
    public static void accountInformation(Context context, String user_id, String phone,
                                          AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("phone", phone);
        HttpUtil.post(context, HttpStatic.ACCOUNTINFORMATION, params, handler);
    }

    /**
     * After context, the five values come in the order user_id, phone, act_id, business, type.
     * Because all of them are Strings, a swapped pair still compiles but sends each value under
     * the other's key.
     */
    public static void accountNumber(Context context, String user_id, String phone, String act_id, String business,
                                     String type, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("phone", phone);
        params.put("act_id", act_id);
        params.put("business", business);
        params.put("type", type);
        HttpUtil.post(context, HttpStatic.ACCOUNTNUMBER, params, handler);
    }

    /**
     * The first of several paged lists shaped type, user_id, page. page is text, so the caller
     * asking for the second page passes "2", and each new page is a fresh post because nothing is
     * cached here.
     */
    public static void activityAudit(Context context, String type, String user_id, String page, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("user_id", user_id);
        params.put("page", page);
        HttpUtil.post(context, HttpStatic.ACTIVITYAUDIT, params, handler);
    }

    /**
     * The free text here goes under info, while other review endpoints use reason, reasons, notes
     * or content. The server reads each of these by name, so they must stay as they are and not be
     * made uniform.
     */
    public static void activityAuditThrough(Context context, String status, String activity_id, String user_id,
                                            String info, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("status", status);
        params.put("activity_id", activity_id);
        params.put("user_id", user_id);
        params.put("info", info);
        HttpUtil.post(context, HttpStatic.ACTIVITYAUDITTHROUGH, params, handler);
    }

    /**
     * The value goes under the bare key id, while activityAuditThrough uses activity_id; the two
     * keys are not interchangeable.
     */
    public static void activityInfo(Context context, String id, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("id", id);
        HttpUtil.post(context, HttpStatic.ACTIVITYINFO, params, handler);
    }

    /**
     * Under V2Auditing (approves a headline), not the System agreement text.
     */
    public static void agreement(Context context, String headline_id, String user_id,
                                 AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        // headline_id is also the key overrule sends, and overrule adds a content text; this call
        // sends no text at all.
        RequestParams params = new RequestParams();
        params.put("headline_id", headline_id);
        params.put("user_id", user_id);
        HttpUtil.post(context, HttpStatic.AGREEMENT, params, handler);
    }

    /**
     * Same type, user_id, page shape as activityAudit; only the HttpStatic constant differs.
     */
    public static void bannerAudit(Context context, String type, String user_id, String page,
                                   AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("user_id", user_id);
        params.put("page", page);
        HttpUtil.post(context, HttpStatic.BANNERAUDIT, params, handler);
    }

    public static void bannerAuditAdopt(Context context, String banner_id, String user_id,
                                        AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        // Shares banner_id and user_id with bannerReject; only the reject call adds a reason.
        RequestParams params = new RequestParams();
        params.put("banner_id", banner_id);
        params.put("user_id", user_id);
        HttpUtil.post(context, HttpStatic.BANNERAUDITADOPT, params, handler);
    }

    public static void bannerReject(Context context, String banner_id, String user_id, String reason,
                                    AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("banner_id", banner_id);
        params.put("user_id", user_id);
        params.put("reason", reason);
        // The text key here is reason, singular, matching turnDown and dismissalOfAuditData but
        // not dismiss, which uses reasons.
        HttpUtil.post(context, HttpStatic.BANNERREJECT, params, handler);
    }

    /**
     * Takes user_id then page with no type value, so this list, like consumer and feedback, is not
     * filtered by anything the client sends beyond the page.
     */
    public static void business(Context context, String user_id, String page, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("page", page);
        HttpUtil.post(context, HttpStatic.BUSINESS, params, handler);
    }

    /**
     * Under V2Auditing; IdentityService.businessAdmission posts the same fields to V3Shop.
     */
    public static void businessAdmission(Context context, String shop_id, String user_id,
                                         AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        // Sends the same two keys, shop_id then user_id, as checkTheAuditData, lookThrough and
        // shopDetails. The constant alone tells these four apart, so copying one method to make
        // another means changing just that constant.
        RequestParams params = new RequestParams();
        params.put("shop_id", shop_id);
        params.put("user_id", user_id);
        HttpUtil.post(context, HttpStatic.BUSINESSADMISSION, params, handler);
    }

    public static void checkTheAuditData(Context context, String shop_id, String user_id,
                                         AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("shop_id", shop_id);
        params.put("user_id", user_id);
        HttpUtil.post(context, HttpStatic.CHECKTHEAUDITDATA, params, handler);
    }

    /**
     * The text for this goods action goes under notes; examineAndVerif sends the same goods_id and
     * user_id with no text.
     */
    public static void commodityAuditFreeze(Context context, String goods_id, String user_id, String notes,
                                            AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("goods_id", goods_id);
        params.put("user_id", user_id);
        params.put("notes", notes);
        HttpUtil.post(context, HttpStatic.COMMODITYAUDITFREEZE, params, handler);
    }

    /**
     * Another type, user_id, page list, with its keys in the same order as activityAudit and
     * bannerAudit.
     */
    public static void commodityReview(Context context, String type, String user_id, String page,
                                       AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("user_id", user_id);
        params.put("page", page);
        HttpUtil.post(context, HttpStatic.COMMODITYREVIEW, params, handler);
    }

    /**
     * Paged like business, with user_id then page and no type.
     */
    public static void consumer(Context context, String user_id, String page, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("page", page);
        HttpUtil.post(context, HttpStatic.CONSUMER, params, handler);
    }

    /**
     * The six keys are the ones accessToCost returns in its result.
     */
    public static void costSetting(Context context, String user_id, String advertising_local, String advertisement,
                                   String advertActivity_local, String advertActivity_country,
                                   String goods_recommend_local, String goods_recommend_country,
                                   AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        // Every call puts all seven keys, so changing one cost still means passing the current
        // values of the other five.
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("advertising_local", advertising_local);
        params.put("advertisement", advertisement);
        params.put("advertActivity_local", advertActivity_local);
        params.put("advertActivity_country", advertActivity_country);
        params.put("goods_recommend_local", goods_recommend_local);
        params.put("goods_recommend_country", goods_recommend_country);
        HttpUtil.post(context, HttpStatic.COSTSETTING, params, handler);
    }

    /**
     * Same paged type, user_id, page shape as the other review lists.
     */
    public static void dataReview(Context context, String type, String user_id, String page,
                                  AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("user_id", user_id);
        params.put("page", page);
        HttpUtil.post(context, HttpStatic.DATAREVIEW, params, handler);
    }

    /**
     * Sends the same id, user_id and type as reviewAndReview and adds reasons, plural, unlike the
     * reason key of bannerReject and turnDown.
     */
    public static void dismiss(Context context, String id, String user_id, String type, String reasons,
                               AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("user_id", user_id);
        params.put("type", type);
        params.put("reasons", reasons);
        HttpUtil.post(context, HttpStatic.DISMISS, params, handler);
    }

    /**
     * Sends exactly the keys of turnDown, which are shop_id, user_id and reason, but to
     * DISMISSALOFAUDITDATA, so the two calls differ only in endpoint.
     */
    public static void dismissalOfAuditData(Context context, String shop_id, String user_id, String reason,
                                            AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("shop_id", shop_id);
        params.put("user_id", user_id);
        params.put("reason", reason);
        HttpUtil.post(context, HttpStatic.DISMISSALOFAUDITDATA, params, handler);
    }

    /**
     * data is the caller's JSON array of edited rows, sent as it is.
     */
    public static void editShopPoint(Context context, String data, AsyncHttpResponseHandler handler) {
        // The only write in this class with no user_id: the form carries the data string alone.
        // Nothing here checks data, so an empty array string still posts.
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("data", data);
        HttpUtil.post(context, HttpStatic.EDITSHOPPOINT, params, handler);
    }

    /**
     * Carries goods_id and user_id only; commodityAuditFreeze adds notes to the same pair.
     */
    public static void examineAndVerif(Context context, String goods_id, String user_id,
                                       AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("goods_id", goods_id);
        params.put("user_id", user_id);
        HttpUtil.post(context, HttpStatic.EXAMINEANDVERIF, params, handler);
    }

    /**
     * Reads the feedback list under V2Platform; SystemService.feedback posts new feedback to
     * System.
     */
    public static void feedback(Context context, String user_id, String page, AsyncHttpResponseHandler handler) {
        // Paged with user_id then page, and no type.
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("page", page);
        HttpUtil.post(context, HttpStatic.FEEDBACK, params, handler);
    }

    /**
     * keyword is the typed shop name, empty for all shops.
     */
    public static void getShop(Context context, String user_id, String keyword, AsyncHttpResponseHandler handler) {
        // Takes user_id before keyword; both are Strings, so swapping them compiles and searches
        // with the user id as the text.
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("keyword", keyword);
        HttpUtil.post(context, HttpStatic.GETSHOP, params, handler);
    }

    /**
     * The only method that posts an empty RequestParams. It still runs the network guard and still
     * posts, and since no user_id is sent, nothing from the client can make the reply vary.
     */
    public static void getShopByType(Context context, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        HttpUtil.post(context, HttpStatic.GETSHOPBYTYPE, params, handler);
    }

    /**
     * Sends goods_id and user_id, the same two keys as examineAndVerif; only the endpoint constant
     * separates this read from that action.
     */
    public static void goodsDetails(Context context, String goods_id, String user_id,
                                    AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("goods_id", goods_id);
        params.put("user_id", user_id);
        HttpUtil.post(context, HttpStatic.GOODSDETAILS, params, handler);
    }

    /**
     * Keys and argument order match checkTheAuditData and shopDetails.
     */
    public static void lookThrough(Context context, String shop_id, String user_id, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("shop_id", shop_id);
        params.put("user_id", user_id);
        HttpUtil.post(context, HttpStatic.LOOKTHROUGH, params, handler);
    }

    /**
     * Under V2Auditing, not the V3Shop merchantEntry path.
     */
    public static void merchantEntry(Context context, String type, String user_id, String page,
                                     AsyncHttpResponseHandler handler) {
        // Same paged type, user_id, page shape as the other audit lists.
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("user_id", user_id);
        params.put("page", page);
        HttpUtil.post(context, HttpStatic.MERCHANTENTRY, params, handler);
    }

    /**
     * user_id is the only key, as in permissionsList, quantitativeHint, quantityToBeAudited and
     * remindingSwitch.
     */
    public static void numberOfActivities(Context context, String user_id, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        HttpUtil.post(context, HttpStatic.NUMBEROFACTIVITIES, params, handler);
    }

    /**
     * Takes user_id before shop_id, the reverse of lookThrough and shopDetails. With all-String
     * parameters, a caller who copies the argument order from those methods swaps the two ids with
     * no compile error.
     */
    public static void obtainBusinessRatio(Context context, String user_id, String shop_id, String page,
                                           AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("shop_id", shop_id);
        params.put("page", page);
        HttpUtil.post(context, HttpStatic.OBTAINBUSINESSRATIO, params, handler);
    }

    /**
     * Shares headline_id and user_id with agreement; this call adds the text under content, a key
     * no other method here uses.
     */
    public static void overrule(Context context, String headline_id, String user_id, String content,
                                AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("headline_id", headline_id);
        params.put("user_id", user_id);
        params.put("content", content);
        HttpUtil.post(context, HttpStatic.OVERRULE, params, handler);
    }

    /**
     * Sends user_id alone; the reply's form is decided entirely by the handler the caller
     * supplies.
     */
    public static void permissionsList(Context context, String user_id, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        HttpUtil.post(context, HttpStatic.PERMISSIONSLIST, params, handler);
    }

    /**
     * Puts user_id before type, unlike activityAudit and the other paged reviews whose signatures
     * start with type. The keys are fixed by name, so only the caller's argument order is at risk.
     */
    public static void presentAuditReview(Context context, String user_id, String type, String page,
                                          AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("type", type);
        params.put("page", page);
        HttpUtil.post(context, HttpStatic.PRESENTAUDITREVIEW, params, handler);
    }

    /**
     * Under V2Auditing, not the V3Shop quantitativeHint path.
     */
    public static void quantitativeHint(Context context, String user_id, AsyncHttpResponseHandler handler) {
        // Sends the single user_id key to QUANTITATIVEHINT.
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        HttpUtil.post(context, HttpStatic.QUANTITATIVEHINT, params, handler);
    }

    /**
     * Same single user_id key as quantitativeHint; the two differ only in endpoint.
     */
    public static void quantityToBeAudited(Context context, String user_id, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        HttpUtil.post(context, HttpStatic.QUANTITYTOBEAUDITED, params, handler);
    }

    /**
     * Takes eleven String values after context, none checked here. Every call puts all ten switch
     * keys, so changing one switch still means passing the current values of the other nine.
     */
    public static void reminderSettings(Context context, String user_id, String order_remind, String out_remind,
                                        String returned_purchase, String custom_service, String call_attention_to,
                                        String opinion_reminding, String business, String changing, String set_up,
                                        String active_ad, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("order_remind", order_remind);
        params.put("out_remind", out_remind);
        params.put("returned_purchase", returned_purchase);
        params.put("custom_service", custom_service);
        params.put("call_attention_to", call_attention_to);
        params.put("opinion_reminding", opinion_reminding);
        // business is also a key in accountNumber; the two go to different endpoints, so sharing
        // the name links nothing between them.
        params.put("business", business);
        params.put("changing", changing);
        params.put("set_up", set_up);
        params.put("active_ad", active_ad);
        HttpUtil.post(context, HttpStatic.REMINDERSETTINGS, params, handler);
    }

    /**
     * Sends only user_id, unlike reminderSettings, which sends all ten switch keys.
     */
    public static void remindingSwitch(Context context, String user_id, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        HttpUtil.post(context, HttpStatic.REMINDINGSWITCH, params, handler);
    }

    /**
     * Same id, user_id and type as dismiss, without any reasons text.
     */
    public static void reviewAndReview(Context context, String id, String user_id, String type,
                                       AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("user_id", user_id);
        params.put("type", type);
        HttpUtil.post(context, HttpStatic.REVIEWANDREVIEW, params, handler);
    }

    /**
     * data is the caller's JSON array of changed ratios, sent as it is.
     */
    public static void settingUpMerchantRatio(Context context, String user_id, String data,
                                              AsyncHttpResponseHandler handler) {
        // Unlike editShopPoint, this write also carries user_id beside the data string.
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("data", data);
        HttpUtil.post(context, HttpStatic.SETTINGUPMERCHANTRATIO, params, handler);
    }

    /**
     * Under V2Auditing; IdentityService.shopDetails posts to V3Shop.
     */
    public static void shopDetails(Context context, String shop_id, String user_id, AsyncHttpResponseHandler handler) {
        // Keys and order match lookThrough and checkTheAuditData.
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("shop_id", shop_id);
        params.put("user_id", user_id);
        HttpUtil.post(context, HttpStatic.SHOPDETAILS, params, handler);
    }

    /**
     * A paged type, user_id, page list; agreement and overrule then act on a single entry through
     * headline_id.
     */
    public static void showHeadline(Context context, String type, String user_id, String page,
                                    AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("user_id", user_id);
        params.put("page", page);
        HttpUtil.post(context, HttpStatic.SHOWHEADLINE, params, handler);
    }

    /**
     * Pages by act_id, the key accountNumber also sends, where the other paged lists use type.
     */
    public static void summarizing(Context context, String act_id, String user_id, String page,
                                   AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("act_id", act_id);
        params.put("user_id", user_id);
        params.put("page", page);
        HttpUtil.post(context, HttpStatic.SUMMARIZING, params, handler);
    }

    /**
     * Under V2Auditing; IdentityService.turnDown posts the same fields to V3Shop.
     */
    public static void turnDown(Context context, String shop_id, String user_id, String reason,
                                AsyncHttpResponseHandler handler) {
        // Sends the same keys in the same order as dismissalOfAuditData; a caller choosing between
        // them is choosing only the endpoint.
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("shop_id", shop_id);
        params.put("user_id", user_id);
        params.put("reason", reason);
        HttpUtil.post(context, HttpStatic.TURNDOWN, params, handler);
    }
}
