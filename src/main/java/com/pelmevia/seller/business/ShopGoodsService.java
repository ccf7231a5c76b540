/*
 * Builds and sends the seller app's goods requests: creating and editing goods, listing and
 * searching them, shelving, pricing, stock, categories and sort order. Every method is a static,
 * stateless wrapper that first asks NetWorkState whether a connection exists. When offline it
 * shows the no-connection toast and returns, so the supplied handler is never called. When online
 * it fills a RequestParams with plain form fields, indexed file parts for pictures and
 * Gson-encoded JSON strings for list arguments, then hands it to HttpUtil.post. The outcome
 * reaches the caller only through the AsyncHttpResponseHandler, and because no state is kept
 * between calls, the methods may be called in any order.
 */
package com.pelmevia.seller.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelmevia.common.entity.v3.cart.Surcharge;
import com.pelmevia.common.entity.v3.good_manager.GoodManagerKindBean;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys.GoodsAttributeBean;
import com.pelmevia.seller.entitys.SubGoodsBean;
import com.pelmevia.seller.tools.NetWorkState;
import com.pelmevia.seller.utils.HttpUtil;
import com.pelmevia.seller.utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;

public class ShopGoodsService {
    /**
     * Sends only shop_id; whatever the server answers is delivered to mhandler, and nothing is
     * returned to the caller.
     */
    public static void remember(Context mContext, String shop_id, AsyncHttpResponseHandler mhandler) {
        // Connectivity is checked once at the start of the call. A connection lost after this
        // point is not detected by this method.
        boolean isConnected = NetWorkState.isNetworkConnected(mContext);
        if (!isConnected) {
//            显示提示信息
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.no_net_connnected));
        } else {
            String address = "http://www.shop-api.example/index.php/Home/ShopGoods/remember";
            RequestParams params = new RequestParams();
            params.put("shop_id", shop_id);
            // Sending is always the last step. Success and failure are both reported through
            // mhandler, never through a return value or an exception.
            HttpUtil.post(mContext, address, params, mhandler);
        }
    }

    /**
     * Creates a goods entry from text fields plus picture files. img_arr must be non-null because
     * its size is read without a check, while details_arr may be null or empty and then adds no
     * parts.
     */
    public static void add(Context mContext, String shop_id, String user_id, List<File> img_arr, String name, String cost, String price, String sales, String brand, String standard, String stock, String deliver, String keywords, String stock_alert, String return_period, String return_method, String describes, List<File> details_arr, AsyncHttpResponseHandler mhandler) {
        boolean isConnected = NetWorkState.isNetworkConnected(mContext);
        if (!isConnected) {
//            显示提示信息
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.no_net_connnected));
        } else {
            String address = "http://www.shop-api.example/index.php/Home/ShopGoods/add";
            RequestParams params = new RequestParams();
            params.put("shop_id", shop_id);
            params.put("user_id", user_id);


            // One try block wraps both file loops, so the first file that cannot be opened ends
            // every remaining upload. For example, with three images where the second fails,
            // img[0] is kept, img[1], img[2] and all details parts are dropped, the stack trace is
            // printed, and the request is still posted.
            try {
                for (int i = 0; i < img_arr.size(); i++) {
                    // Each file gets its own bracketed key, img[0], img[1] and so on, so its
                    // position in the list travels with it as the index.
                    params.put("img[" + i + "]", img_arr.get(i));
                }
                // Null and empty are treated the same, so callers may leave detail pictures out
                // entirely.
                if (details_arr != null && details_arr.size() != 0) {
                    for (int j = 0; j < details_arr.size(); j++) {
                        params.put("details[" + j + "]", details_arr.get(j));
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // Prices, counts and periods are received and sent as strings. No parsing or range
            // check happens here, so their format is the caller's responsibility.
            params.put("name", name);
            params.put("cost", cost);
            params.put("price", price);
            params.put("sales", sales);
            params.put("brand", brand);
            params.put("standard", standard);
            params.put("stock", stock);
            params.put("deliver", deliver);
            params.put("keywords", keywords);
            params.put("stock_alert", stock_alert);
            params.put("return_period", return_period);
            params.put("return_method", return_method);
            // The describes argument goes out under the singular key describe.
            params.put("describe", describes);

            HttpUtil.post(mContext, address, params, mhandler);
        }
    }


    /**
     * Submits a goods entry together with its attribute options and sub-goods variants, sending
     * both cate_id and cate_name. img_arr and subimage_arr are read without null checks and must
     * be non-null, though they may be empty; details_arr may be null.
     */
    public static void goodsInput(Context mContext, String shop_id, String user_id, String cate_id, String name, String brand, String keywords, String return_period, String cate_name, List<GoodsAttributeBean> option, List<SubGoodsBean> subgoods, List<File> img_arr, List<File> details_arr, List<File> subimage_arr, AsyncHttpResponseHandler mhandler) {
        boolean isConnected = NetWorkState.isNetworkConnected(mContext);
        if (!isConnected) {
//            显示提示信息
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.no_net_connnected));
        } else {
            String address = "http://www.shop-api.example/index.php/Home/V3Shop/V3goodsInput";
            RequestParams params = new RequestParams();
            params.put("shop_id", shop_id);
            params.put("user_id", user_id);
            params.put("cate_id", cate_id);


            // As in add, one try covers all three file loops. A main image that cannot be opened
            // therefore also prevents every details and subimage part from being added, yet the
            // request still goes out.
            try {
                for (int i = 0; i < img_arr.size(); i++) {
                    params.put("img[" + i + "]", img_arr.get(i));
                }
                if (details_arr != null && details_arr.size() != 0) {
                    for (int j = 0; j < details_arr.size(); j++) {
                        params.put("details[" + j + "]", details_arr.get(j));
                    }
                }
                // Sub-goods images use their own index sequence starting again at subimage[0],
                // independent of the img and details counters.
                for (int m = 0; m < subimage_arr.size(); m++) {
                    params.put("subimage[" + m + "]", subimage_arr.get(m));
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // A new Gson with default settings is created for each call; nothing is cached between
            // requests.
            Gson gson = new Gson();
            params.put("name", name);
            params.put("brand", brand);
            params.put("keywords", keywords);
            params.put("return_period", return_period);
            params.put("cate_name", cate_name);
            // Both lists are turned into JSON text and sent as single string fields rather than as
            // nested form keys. An empty list becomes [] and a null list becomes the text null.
            params.put("option", gson.toJson(option));
            params.put("subgoods", gson.toJson(subgoods));

            // The whole parameter set is logged at error level on every call before sending, not
            // only when something fails.
            Log.e("TAG", params + "");

            HttpUtil.post(mContext, address, params, mhandler);
        }
    }

    /**
     * Sends a full goods record in one request: new picture files, lists of pictures to delete,
     * lists of picture URLs, options, surcharges and sub-goods. img, details and subimage must be
     * non-null because their sizes are read unchecked. The JSON-encoded lists may be null and are
     * then sent as the text null.
     */
    public static void freshSale(Context mContext, String shop_id, String user_id, String cate_id, String bar_code, String name, String cost, String price, String unit, String brand, String stock, String keywords, String stock_alert, String return_period, String describes, String cate_name, String stock_update, String weight,
                                 List<SubGoodsBean.OptionBean> option, List<Surcharge> surcharges,
                                 List<File> img, List<File> details, List<File> subimage,
                                 List<String> delete_img, List<String> delete_details, List<String> delete_subimage,
                                 List<SubGoodsBean> subgoods, String parent_goods_id,
                                 List<String> img_url, List<String> subimg_url, List<String> details_url, AsyncHttpResponseHandler mhandler) {
        boolean isConnected = NetWorkState.isNetworkConnected(mContext);
        if (!isConnected) {
//            显示提示信息
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.no_net_connnected));
        } else {
            String address = "http://www.shop-api.example/index.php/Home/V3Shop/freshSaleNew";

            RequestParams params = new RequestParams();
            params.put("shop_id", shop_id);
            params.put("user_id", user_id);
            params.put("cate_id", cate_id);
            params.put("bar_code", bar_code);


            // All main images share one try, so the first unreadable image stops the rest of img.
            // The details and subimage loops below guard each file separately.
            try {
                for (int i = 0; i < img.size(); i++) {
                    params.put("img[" + i + "]", img.get(i));
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Each details file has its own try, so an unreadable file is skipped and the loop
            // continues. Its index is not reused, which leaves a gap: with files 0, 1 and 2 where
            // 1 fails, only details[0] and details[2] are sent.
            for (int j = 0; j < details.size(); j++) {
                try {
                    params.put("details[" + j + "]", details.get(j));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // Subimage uploads follow the same per-file rule as details, so their keys can have
            // gaps as well.
            for (int k = 0; k < subimage.size(); k++) {
                try {
                    params.put("subimage[" + k + "]", subimage.get(k));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            Gson gson = new Gson();
            params.put("name", name);
            params.put("cost", cost);
            params.put("price", price);
            params.put("unit", unit);
            params.put("brand", brand);
            params.put("stock", stock);
            params.put("keywords", keywords);
            params.put("stock_alert", stock_alert);
            params.put("return_period", return_period);
            params.put("cate_name", cate_name);
            params.put("stock_update", stock_update);
            params.put("weight", weight);

            // option holds SubGoodsBean.OptionBean items and surcharges holds Surcharge items.
            // Each is sent as one JSON array string, for example [] when empty.
            params.put("option", gson.toJson(option));

            params.put("surcharges", gson.toJson(surcharges));

            // The three delete lists and the three URL lists are string lists, each sent as one
            // JSON array field; a list holding "a" and "b" becomes ["a","b"]. They are separate
            // fields from the uploaded file parts, so new files and these string lists can be sent
            // together.
            params.put("delete_img", gson.toJson(delete_img));
            params.put("delete_details", gson.toJson(delete_details));
            params.put("delete_subimage", gson.toJson(delete_subimage));
            params.put("subgoods", gson.toJson(subgoods));
            params.put("parent_goods_id", parent_goods_id);
            params.put("img_url", gson.toJson(img_url));
            params.put("subimg_url", gson.toJson(subimg_url));
            params.put("details_url", gson.toJson(details_url));

            HttpUtil.post(mContext, address, params, mhandler);
        }
    }

    /**
     * Looks up a product by bar code alone; neither a shop id nor a user id is sent.
     */
    public static void scanCode(Context mContext, String bar_code, AsyncHttpResponseHandler mhandler) {
        boolean isConnected = NetWorkState.isNetworkConnected(mContext);
        if (!isConnected) {
//            显示提示信息
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.no_net_connnected));
        } else {
            String address = "http://www.shop-api.example/index.php/Home/V2Shop/scanCode";
            RequestParams params = new RequestParams();
            params.put("bar_code", bar_code);
            HttpUtil.post(mContext, address, params, mhandler);
        }
    }

    /**
     * goods_ids is a single string, so several ids must already be joined by the caller. type is
     * passed through unchanged.
     */
    public static void up_and_down(Context mContext, String shop_id, String user_id, String goods_ids, String type, AsyncHttpResponseHandler mhandler) {
        boolean isConnected = NetWorkState.isNetworkConnected(mContext);
        if (!isConnected) {
//            显示提示信息
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.no_net_connnected));
        } else {
            String address = "http://www.shop-api.example/index.php/Home/ShopGoods/up_and_down";
            RequestParams params = new RequestParams();
            params.put("shop_id", shop_id);
            params.put("user_id", user_id);
            params.put("goods_ids", goods_ids);
            params.put("type", type);
            HttpUtil.post(mContext, address, params, mhandler);
        }
    }


    /**
     * Paged listing in which page is a string. No limit is sent, unlike getGoodsList, so the page
     * size is left to the server.
     */
    public static void lists(Context mContext, String shop_id, String user_id, String type, String page, AsyncHttpResponseHandler mhandler) {
        boolean isConnected = NetWorkState.isNetworkConnected(mContext);
        if (!isConnected) {
//            显示提示信息
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.no_net_connnected));
        } else {
            String address = "http://www.shop-api.example/index.php/Home/ShopGoods/lists";
            RequestParams params = new RequestParams();
            params.put("shop_id", shop_id);
            params.put("user_id", user_id);
            params.put("type", type);
            params.put("page", page);
            HttpUtil.post(mContext, address, params, mhandler);
        }
    }

    /**
     * edit is one string field, so any structured data must be serialized by the caller before
     * this call.
     */
    public static void edit(Context mContext, String shop_id, String user_id, String edit, AsyncHttpResponseHandler mhandler) {
        boolean isConnected = NetWorkState.isNetworkConnected(mContext);
        if (!isConnected) {
//            显示提示信息
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.no_net_connnected));
        } else {
            String address = "http://www.shop-api.example/index.php/Home/ShopGoods/edit";
            RequestParams params = new RequestParams();
            params.put("shop_id", shop_id);
            params.put("user_id", user_id);
            params.put("edit", edit);
            HttpUtil.post(mContext, address, params, mhandler);
        }
    }

    /**
     * Fetches the shop's goods categories using shop_id only.
     */
    public static void getgoodscate(Context mContext, String shop_id, AsyncHttpResponseHandler mhandler) {
        boolean isConnected = NetWorkState.isNetworkConnected(mContext);
        if (!isConnected) {
            //            显示提示信息
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.no_net_connnected));
        } else {
            String address = "http://www.shop-api.example/index.php/Home/V2Shop/getGoodsCate";
            RequestParams params = new RequestParams();
            params.put("shop_id", shop_id);
            HttpUtil.post(mContext, address, params, mhandler);
        }
    }

    /**
     * Requests one page of a category's goods, filtered by keywords and ordered by field and sort,
     * which are all passed as given.
     */
    public static void getGoodsList(Context mContext, String cate_id, String page, String shop_id, String field, String sort, String keywords, AsyncHttpResponseHandler mhandler) {
        boolean isConnected = NetWorkState.isNetworkConnected(mContext);
        if (!isConnected) {
            //            显示提示信息
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.no_net_connnected));
        } else {
            String address = "http://www.shop-api.example/index.php/Home/V2Shop/getGoodsList";
            RequestParams params = new RequestParams();
            params.put("cate_id", cate_id);
            params.put("page", page);
            // The page size is fixed at 10 and callers cannot change it. Paging with the same
            // filters therefore advances ten items per page.
            params.put("limit", 10);
            params.put("shop_id", shop_id);
            params.put("field", field);
            params.put("sort", sort);
            params.put("keywords", keywords);
            HttpUtil.post(mContext, address, params, mhandler);
        }
    }

    /**
     * Changes the shelf status of several goods at once. ids is one pre-joined string, and
     * is_status is sent exactly as the caller supplies it.
     */
    public static void batchSheves(Context mContext, String ids, String shop_id, String is_status, AsyncHttpResponseHandler mhandler) {
        boolean isConnected = NetWorkState.isNetworkConnected(mContext);
        if (!isConnected) {
            //            显示提示信息
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.no_net_connnected));
        } else {
            String address = "http://www.shop-api.example/index.php/Home/V2Shop/batchShelves";
            RequestParams params = new RequestParams();
            params.put("ids", ids);
            params.put("shop_id", shop_id);
            params.put("is_status", is_status);
            HttpUtil.post(mContext, address, params, mhandler);
        }
    }

    /**
     * Applies one stock value to every goods id contained in ids.
     */
    public static void batcheditstock(Context mContext, String ids, String shop_id, String stock, AsyncHttpResponseHandler mhandler) {
        boolean isConnected = NetWorkState.isNetworkConnected(mContext);
        if (!isConnected) {
            //            显示提示信息
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.no_net_connnected));
        } else {
            String address = "http://www.shop-api.example/index.php/Home/V2Shop/batchEditStock";
            RequestParams params = new RequestParams();
            params.put("ids", ids);
            params.put("shop_id", shop_id);
            params.put("stock", stock);
            HttpUtil.post(mContext, address, params, mhandler);
        }
    }

    /**
     * Sets a sales rule on one goods item. condition and discount are passed as strings without
     * any check.
     */
    public static void setSales(Context mContext, String id, String shop_id, String condition, String discount, AsyncHttpResponseHandler mhandler) {
        boolean isConnected = NetWorkState.isNetworkConnected(mContext);
        if (!isConnected) {
            //            显示提示信息
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.no_net_connnected));
        } else {
            String address = "http://www.shop-api.example/index.php/Home/V2Shop/setSales";
            RequestParams params = new RequestParams();
            params.put("id", id);
            params.put("shop_id", shop_id);
            params.put("condition", condition);
            params.put("discount", discount);
            HttpUtil.post(mContext, address, params, mhandler);
        }
    }

    /**
     * Changes the price of a single goods item identified by id within shop_id.
     */
    public static void editGoodsPrice(Context mContext, String id, String shop_id, String price, AsyncHttpResponseHandler mhandler) {
        boolean isConnected = NetWorkState.isNetworkConnected(mContext);
        if (!isConnected) {
            //            显示提示信息
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.no_net_connnected));
        } else {
            String address = "http://www.shop-api.example/index.php/Home/V2Shop/editGoodsPrice";
            RequestParams params = new RequestParams();
            params.put("id", id);
            params.put("shop_id", shop_id);
            params.put("price", price);
            HttpUtil.post(mContext, address, params, mhandler);
        }
    }

    /**
     * Moves every goods id in ids into the category cate_id in one request.
     */
    public static void batchSwitchCate(Context mContext, String ids, String shop_id, String cate_id, AsyncHttpResponseHandler mhandler) {
        boolean isConnected = NetWorkState.isNetworkConnected(mContext);
        if (!isConnected) {
            //            显示提示信息
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.no_net_connnected));
        } else {
            String address = "http://www.shop-api.example/index.php/Home/V2Shop/batchSwitchCate";
            RequestParams params = new RequestParams();
            params.put("ids", ids);
            params.put("shop_id", shop_id);
            params.put("cate_id", cate_id);
            HttpUtil.post(mContext, address, params, mhandler);
        }
    }

    /**
     * Deletes all goods listed in ids in one request; this method has no confirmation step of its
     * own.
     */
    public static void batchDel(Context mContext, String ids, String shop_id, AsyncHttpResponseHandler mhandler) {
        boolean isConnected = NetWorkState.isNetworkConnected(mContext);
        if (!isConnected) {
            //            显示提示信息
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.no_net_connnected));
        } else {
            String address = "http://www.shop-api.example/index.php/Home/V2Shop/batchDel";
            RequestParams params = new RequestParams();
            params.put("ids", ids);
            params.put("shop_id", shop_id);
            HttpUtil.post(mContext, address, params, mhandler);
        }
    }

    /**
     * Requests one page of the shop's operation history, at most ten entries per page because the
     * limit is fixed.
     */
    public static void operationRecord(Context mContext, String shop_id, String page, AsyncHttpResponseHandler mhandler) {
        boolean isConnected = NetWorkState.isNetworkConnected(mContext);
        if (!isConnected) {
            //            显示提示信息
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.no_net_connnected));
        } else {
            String address = "http://www.shop-api.example/index.php/Home/V2Shop/operationRecord";
            RequestParams params = new RequestParams();
            params.put("shop_id", shop_id);
            params.put("page", page);
            params.put("limit", 10);
            HttpUtil.post(mContext, address, params, mhandler);
        }
    }

    /**
     * Paged list filtered by start, end and sales, all sent as strings, with the same fixed limit
     * of 10.
     */
    public static void unsalableGoodsList(Context mContext, String shop_id, String page, String start, String end, String sales, AsyncHttpResponseHandler mhandler) {
        boolean isConnected = NetWorkState.isNetworkConnected(mContext);
        if (!isConnected) {
            //            显示提示信息
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.no_net_connnected));
        } else {
            String address = "http://www.shop-api.example/index.php/Home/V2Shop/unsalableGoodsList";
            RequestParams params = new RequestParams();
            params.put("shop_id", shop_id);
            params.put("page", page);
            params.put("limit", 10);
            params.put("start", start);
            params.put("end", end);
            params.put("sales", sales);
            HttpUtil.post(mContext, address, params, mhandler);
        }
    }

    /**
     * Sends a reorder request built from topping and two maps.
     */
    public static void goodItemSort(Context mContext, String topping, HashMap<String, String> move_goods, HashMap<String, String> moved_goods, AsyncHttpResponseHandler mhandler) {
        boolean isConnected = NetWorkState.isNetworkConnected(mContext);
        if (!isConnected) {
            //            显示提示信息
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.no_net_connnected));
        } else {
            String address = "http://www.shop-api.example/index.php/Home/V2Shop/GoodsItemSort";
            RequestParams params = new RequestParams();
            params.put("topping", topping);
            // Unlike the list arguments elsewhere in this class, these maps are handed to
            // RequestParams directly instead of being encoded with Gson, so RequestParams decides
            // their form encoding.
            params.put("move_goods", move_goods);
            params.put("moved_goods", moved_goods);
            HttpUtil.post(mContext, address, params, mhandler);
        }
    }

    /**
     * Saves the shop's full category list in one request.
     */
    public static void editGoodsCate(Context mContext, String shop_id, List<GoodManagerKindBean> list, AsyncHttpResponseHandler mhandler) {
        boolean isConnected = NetWorkState.isNetworkConnected(mContext);
        if (!isConnected) {
            //            显示提示信息
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.no_net_connnected));
        } else {
            String address = "http://www.shop-api.example/index.php/Home/V2Shop/editGoodsCate";
            RequestParams params = new RequestParams();
            params.put("shop_id", shop_id);
            Gson gson = new Gson();
            // The list is written to JSON text and parsed back into a JsonArray, so the parameter
            // is a Gson tree object rather than a string. An empty list becomes an empty
            // JsonArray.
            String listString = gson.toJson(list);
            // list must be non-null. A null list serializes to the text null, which parses to a
            // JSON null, and getAsJsonArray then throws IllegalStateException before anything is
            // posted.
            JsonArray jsonList = new JsonParser().parse(listString).getAsJsonArray();
            params.put("list", jsonList);
            HttpUtil.post(mContext, address, params, mhandler);
        }
    }
}
