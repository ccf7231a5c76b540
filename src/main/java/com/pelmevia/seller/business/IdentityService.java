/*
 * Static request builders for partner, agent, team, circle and shop-audit endpoints. Every method
 * is independent: it checks connectivity, creates a new RequestParams, and adds its fields in
 * argument order. For the two application calls it also adds image files. It then hands everything
 * to HttpUtil.post with a fixed endpoint constant. Nothing is parsed, validated or cached here,
 * and each method returns void, so the outcome reaches the caller only through its handler.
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

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Every method first checks the network; when offline it shows a toast and returns without
 * posting, so the handler gets no callback at all. Each argument goes out under its parameter
 * name, to the HttpStatic endpoint named after the method.
 */
public class IdentityService {
    /**
     * Posts user_id, shop_id, phone and percentage to ADDPARTNER. percentage is the caller's text
     * and is never parsed, so a value such as 12.5 or 12.5% reaches the server unchanged.
     */
    public static void addPartner(Context context, String user_id, String shop_id, String phone, String percentage,
                                  AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        // A new RequestParams is built for each call, as in every method here, so concurrent
        // requests never share fields.
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("shop_id", shop_id);
        params.put("phone", phone);
        params.put("percentage", percentage);
        // The endpoint is fixed per method. Because the method returns void, the handler's
        // callbacks are the only way the caller learns the result.
        HttpUtil.post(context, HttpStatic.ADDPARTNER, params, handler);
    }

    /**
     * Keyed by type and circle_id rather than shop_id, unlike addPartner. All four Strings go out
     * as given, so type and circle_id must be the second and third arguments, not swapped.
     */
    public static void adjustPercentage(Context context, String user_id, String type, String circle_id,
                                        String percentage, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("type", type);
        params.put("circle_id", circle_id);
        params.put("percentage", percentage);
        HttpUtil.post(context, HttpStatic.ADJUSTPERCENTAGE, params, handler);
    }

    /**
     * Sends only user_id and type, with no page field, unlike joinList, postList or shopManage.
     */
    public static void adminJoinAuditingList(Context context, String user_id, String type,
                                             AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("type", type);
        HttpUtil.post(context, HttpStatic.ADMINJOINAUDITINGLIST, params, handler);
    }

    /**
     * The only field is user_id. personnel and teamPersonnel also send circle_id.
     */
    public static void adminPersonnel(Context context, String user_id, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        HttpUtil.post(context, HttpStatic.ADMINPERSONNEL, params, handler);
    }

    /**
     * Sends no fields; System/agent answers with the agreement text.
     */
    public static void agent(Context context, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        // An empty RequestParams is passed rather than none, the same as in cooperate and
        // getPercentage.
        RequestParams params = new RequestParams();
        HttpUtil.post(context, HttpStatic.AGENT, params, handler);
    }

    /**
     * Sends the same two fields as joinInfo and postInfo: user_id and manager_id. Only the
     * endpoint differs, so calling the wrong one of the three is not caught before the server.
     */
    public static void agreeJoin(Context context, String user_id, String manager_id, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("manager_id", manager_id);
        HttpUtil.post(context, HttpStatic.AGREEJOIN, params, handler);
    }

    /**
     * Mixes text fields and three identity image files in one request. Fields are added in the
     * order listed, with circle and email put after the files.
     */
    public static void applyAgent(Context context, String user_id, String agent_level, String agent_name,
                                  String agent_age, String agent_card, String concat_name, String concat_mobile,
                                  File card_front, File card_back, File hand_card_front, String circle, String email,
                                  AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("agent_level", agent_level);
        params.put("agent_name", agent_name);
        params.put("agent_age", agent_age);
        params.put("agent_card", agent_card);
        params.put("concat_name", concat_name);
        params.put("concat_mobile", concat_mobile);
        // Each file is added in its own try block, so a missing card_front still lets card_back
        // and hand_card_front be attached. The failing field is left out, and the request is
        // posted anyway.
        try {
            params.put("card_front", card_front);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            params.put("card_back", card_back);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            params.put("hand_card_front", hand_card_front);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        params.put("circle", circle);
        params.put("email", email);
        HttpUtil.post(context, HttpStatic.APPLYAGENT, params, handler);
    }

    /**
     * Takes type before user_id, unlike most methods here. With twenty String and File arguments,
     * a misplaced one still compiles and only shows up as a wrong field on the server side.
     */
    public static void applyPlatformMember(Context context, String type, String user_id, String parent_id,
                                           String m_name, String m_username, String m_age, String m_card,
                                           String concat_name, String concat_mobile, String email, String politics,
                                           String marriage, String education, String college, String word,
                                           File card_front, File card_back, File hand_card_front, String circle,
                                           AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("user_id", user_id);
        params.put("parent_id", parent_id);
        params.put("m_name", m_name);
        params.put("m_username", m_username);
        params.put("m_age", m_age);
        params.put("m_card", m_card);
        params.put("concat_name", concat_name);
        params.put("concat_mobile", concat_mobile);
        params.put("email", email);
        params.put("politics", politics);
        params.put("marriage", marriage);
        params.put("education", education);
        params.put("college", college);
        params.put("word", word);
        // Same pattern as applyAgent: a FileNotFoundException is printed and that field skipped.
        // The handler still receives the server's answer to the request without that image.
        try {
            params.put("card_front", card_front);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            params.put("card_back", card_back);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            params.put("hand_card_front", hand_card_front);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        params.put("circle", circle);
        HttpUtil.post(context, HttpStatic.APPLYPLATFORMMEMBER, params, handler);
    }

    /**
     * Posts user_id, type and id. joinAuditing starts with the same three fields and adds status
     * and remark.
     */
    public static void auditingInfo(Context context, String user_id, String type, String id,
                                    AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("type", type);
        params.put("id", id);
        HttpUtil.post(context, HttpStatic.AUDITINGINFO, params, handler);
    }

    /**
     * Under V3Shop; ManagerService.businessAdmission posts the same fields to the V2Auditing path.
     */
    public static void businessAdmission(Context context, String shop_id, String user_id,
                                         AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        // shop_id is put before user_id here, while shopDetails puts user_id first. The order of
        // put calls does not change the field names that are sent.
        params.put("shop_id", shop_id);
        params.put("user_id", user_id);
        HttpUtil.post(context, HttpStatic.V3_BUSINESSADMISSION, params, handler);
    }

    /**
     * Sends no fields at all, so the reply can depend only on the endpoint and the request itself.
     */
    public static void cooperate(Context context, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        HttpUtil.post(context, HttpStatic.COOPERATE, params, handler);
    }

    /**
     * circle_ids is a single string holding whatever id list the caller built. It is not split,
     * trimmed or checked here, so its separator and format are the caller's choice.
     */
    public static void delOwnCircle(Context context, String user_id, String type, String circle_ids,
                                    AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("type", type);
        params.put("circle_ids", circle_ids);
        HttpUtil.post(context, HttpStatic.DELOWNCIRCLE, params, handler);
    }

    /**
     * ids is likewise one pre-joined string, as in delOwnCircle, sent together with the user_id
     * and shop_id pair.
     */
    public static void delPartner(Context context, String user_id, String shop_id, String ids,
                                  AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("shop_id", shop_id);
        params.put("ids", ids);
        HttpUtil.post(context, HttpStatic.DELPARTNER, params, handler);
    }

    /**
     * Coordinates travel as strings in the order longitude, then latitude, as in getManager.
     * Swapping them still compiles and posts the values under each other's field names. circle_id
     * goes last.
     */
    public static void editOwnCircle(Context context, String type, String user_id, String longitude, String latitude,
                                     String name, String circle_id, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("user_id", user_id);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("name", name);
        params.put("circle_id", circle_id);
        HttpUtil.post(context, HttpStatic.EDITOWNCIRCLE, params, handler);
    }

    /**
     * No user_id is sent. The lookup fields are phone plus a longitude and latitude string pair.
     */
    public static void getManager(Context context, String phone, String longitude, String latitude,
                                  AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        HttpUtil.post(context, HttpStatic.GETMANAGER, params, handler);
    }

    /**
     * Sends the same user_id and type pair that editOwnCircle and delOwnCircle send with their
     * circle fields.
     */
    public static void getOwnCircle(Context context, String user_id, String type, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("type", type);
        HttpUtil.post(context, HttpStatic.GETOWNCIRCLE, params, handler);
    }

    /**
     * Sends the user_id and shop_id pair that addPartner and delPartner also carry, without phone,
     * percentage or ids.
     */
    public static void getPartner(Context context, String user_id, String shop_id, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("shop_id", shop_id);
        HttpUtil.post(context, HttpStatic.GETPARTNER, params, handler);
    }

    /**
     * Sends no fields, while setPercentage sends user_id with its data.
     */
    public static void getPercentage(Context context, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        HttpUtil.post(context, HttpStatic.GETPERCENTAGE, params, handler);
    }

    /**
     * Only shop_id is sent, whereas scaleSet and unifiedScaleSet add user_id.
     */
    public static void getScale(Context context, String shop_id, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("shop_id", shop_id);
        HttpUtil.post(context, HttpStatic.GETSCALE, params, handler);
    }

    /**
     * Keyed by phone alone, like getManager but without the coordinate pair.
     */
    public static void getTeam(Context context, String phone, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        HttpUtil.post(context, HttpStatic.GETTEAM, params, handler);
    }

    /**
     * shop_name is sent exactly as typed, with no trimming. It is the same field name that
     * HomeService.getSubShop uses.
     */
    public static void getUnderShop(Context context, String user_id, String shop_name,
                                    AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("shop_name", shop_name);
        HttpUtil.post(context, HttpStatic.GETUNDERSHOP, params, handler);
    }

    /**
     * status and remark are separate free strings. This method does not tie one to the other, so a
     * remark is sent whatever status holds.
     */
    public static void joinAuditing(Context context, String user_id, String type, String id, String status,
                                    String remark, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("type", type);
        params.put("id", id);
        params.put("status", status);
        params.put("remark", remark);
        HttpUtil.post(context, HttpStatic.JOINAUDITING, params, handler);
    }

    /**
     * Same fields as agreeJoin and postInfo. The endpoint constant alone decides which action the
     * server takes.
     */
    public static void joinInfo(Context context, String user_id, String manager_id, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("manager_id", manager_id);
        HttpUtil.post(context, HttpStatic.JOININFO, params, handler);
    }

    /**
     * page is a String, so callers convert their page counter themselves. This method neither
     * starts nor advances paging.
     */
    public static void joinList(Context context, String user_id, String page, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("page", page);
        HttpUtil.post(context, HttpStatic.JOINLIST, params, handler);
    }

    /**
     * start and end are passed as given, with no date parsing or range check. Their format, and
     * keeping start before end, is up to the caller.
     */
    public static void memberBusinessSummary(Context context, String user_id, String start, String end, String type,
                                             String circle_id, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("start", start);
        params.put("end", end);
        params.put("type", type);
        params.put("circle_id", circle_id);
        HttpUtil.post(context, HttpStatic.MEMBERBUSINESSSUMMARY, params, handler);
    }

    /**
     * sub_id, not a circle or shop id, is the second field, sent alongside user_id.
     */
    public static void partnerInfo(Context context, String user_id, String sub_id, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("sub_id", sub_id);
        HttpUtil.post(context, HttpStatic.PARTNERINFO, params, handler);
    }

    /**
     * Sends the same user_id and circle_id pair as teamPartnerList, personnel and teamPersonnel.
     * Only the endpoint separates these calls.
     */
    public static void partnerList(Context context, String user_id, String circle_id,
                                   AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("circle_id", circle_id);
        HttpUtil.post(context, HttpStatic.PARTNERLIST, params, handler);
    }

    /**
     * data is an opaque string posted under the data field, as in scaleSet and setPercentage. Its
     * encoding is built by the caller, not here.
     */
    public static void partnerSet(Context context, String user_id, String type, String circle_id, String data,
                                  AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("type", type);
        params.put("circle_id", circle_id);
        params.put("data", data);
        HttpUtil.post(context, HttpStatic.PARTNERSET, params, handler);
    }

    /**
     * Uses the user_id and circle_id pair, like teamPersonnel. adminPersonnel sends user_id alone,
     * so choosing among them chooses both the endpoint and the fields.
     */
    public static void personnel(Context context, String user_id, String circle_id, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("circle_id", circle_id);
        HttpUtil.post(context, HttpStatic.PERSONNEL, params, handler);
    }

    /**
     * Posts exactly the same two fields as agreeJoin. The endpoint alone separates them, so
     * nothing local catches a call to the wrong one.
     */
    public static void postInfo(Context context, String user_id, String manager_id, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("manager_id", manager_id);
        HttpUtil.post(context, HttpStatic.POSTINFO, params, handler);
    }

    /**
     * Paged like joinList but also scoped by circle_id. page is the last field.
     */
    public static void postList(Context context, String user_id, String circle_id, String page,
                                AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("circle_id", circle_id);
        params.put("page", page);
        HttpUtil.post(context, HttpStatic.POSTLIST, params, handler);
    }

    /**
     * type and data travel as two separate fields, and neither is checked against the other here.
     */
    public static void scaleSet(Context context, String user_id, String shop_id, String type, String data,
                                AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("shop_id", shop_id);
        params.put("type", type);
        params.put("data", data);
        HttpUtil.post(context, HttpStatic.SCALESET, params, handler);
    }

    /**
     * data is the caller's JSON string, sent as it is.
     */
    public static void setPercentage(Context context, String user_id, String data, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("data", data);
        HttpUtil.post(context, HttpStatic.SETPERCENTAGE, params, handler);
    }

    /**
     * Under V3Shop and takes user_id first; ManagerService.shopDetails takes shop_id first and
     * posts to V2Auditing.
     */
    public static void shopDetails(Context context, String user_id, String shop_id, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("shop_id", shop_id);
        HttpUtil.post(context, HttpStatic.V3_SHOPDETAILS, params, handler);
    }

    /**
     * Paged by user_id alone, with no circle_id, unlike shopSales and teamShopSales.
     */
    public static void shopManage(Context context, String user_id, String page, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("page", page);
        HttpUtil.post(context, HttpStatic.SHOPMANAGE, params, handler);
    }

    /**
     * Takes the same three fields, in the same order, as teamShopSales. Only the endpoint differs,
     * so choosing the method chooses the result set.
     */
    public static void shopSales(Context context, String user_id, String circle_id, String page,
                                 AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("circle_id", circle_id);
        params.put("page", page);
        HttpUtil.post(context, HttpStatic.SHOPSALES, params, handler);
    }

    /**
     * Uses the same date pair as memberBusinessSummary but without type. start and end are again
     * sent as plain strings.
     */
    public static void teamBusinessSummary(Context context, String user_id, String start, String end, String circle_id,
                                           AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("start", start);
        params.put("end", end);
        params.put("circle_id", circle_id);
        HttpUtil.post(context, HttpStatic.TEAMBUSINESSSUMMARY, params, handler);
    }

    /**
     * page comes first in the argument list, before user_id, unlike joinList and postList.
     * Argument order does not affect the field names sent.
     */
    public static void teamMember(Context context, String page, String user_id, String start, String end,
                                  String circle_id, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("user_id", user_id);
        params.put("start", start);
        params.put("end", end);
        params.put("circle_id", circle_id);
        HttpUtil.post(context, HttpStatic.TEAMMEMBER, params, handler);
    }

    /**
     * Mirrors partnerList field for field, so switching between the two changes only the endpoint.
     */
    public static void teamPartnerList(Context context, String user_id, String circle_id,
                                       AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("circle_id", circle_id);
        HttpUtil.post(context, HttpStatic.TEAMPARTNERLIST, params, handler);
    }

    public static void teamPersonnel(Context context, String user_id, String circle_id,
                                     AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("circle_id", circle_id);
        HttpUtil.post(context, HttpStatic.TEAMPERSONNEL, params, handler);
    }

    /**
     * page is the last field here, as in shopSales and postList, and it is sent as the caller's
     * string.
     */
    public static void teamShopSales(Context context, String user_id, String circle_id, String page,
                                     AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("circle_id", circle_id);
        params.put("page", page);
        HttpUtil.post(context, HttpStatic.TEAMSHOPSALES, params, handler);
    }

    /**
     * Under V3Shop; ManagerService.turnDown posts the same fields to V2Auditing.
     */
    public static void turnDown(Context context, String shop_id, String user_id, String reason,
                                AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("shop_id", shop_id);
        params.put("user_id", user_id);
        // reason is sent as typed, with no trimming or length limit applied here.
        params.put("reason", reason);
        HttpUtil.post(context, HttpStatic.V3_TURNDOWN, params, handler);
    }

    /**
     * Sends one scale string for the whole shop, where scaleSet sends type and data. The value is
     * not parsed, so 10 and 10% go out as different strings.
     */
    public static void unifiedScaleSet(Context context, String user_id, String shop_id, String scale,
                                       AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("shop_id", shop_id);
        params.put("scale", scale);
        HttpUtil.post(context, HttpStatic.UNIFIEDSCALESET, params, handler);
    }

    /**
     * Takes identity_type first, then ten more Strings. amount is not parsed, rounded or compared
     * with any balance here, so those checks fall to the caller and the server.
     */
    public static void withdraw(Context context, String identity_type, String user_id, String bank, String bank_name,
                                String name, String numbers, String id_card, String amount, String operation,
                                String bank_type, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("identity_type", identity_type);
        params.put("user_id", user_id);
        params.put("bank", bank);
        params.put("bank_name", bank_name);
        params.put("name", name);
        params.put("numbers", numbers);
        params.put("id_card", id_card);
        params.put("amount", amount);
        params.put("operation", operation);
        params.put("bank_type", bank_type);
        HttpUtil.post(context, HttpStatic.WITHDRAW, params, handler);
    }
}
