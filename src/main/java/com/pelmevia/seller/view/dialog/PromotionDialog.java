/*
 * Dialog that lets the user search shops (type "1") or goods (type "2") and collect a list of
 * picks, which it returns through ClickListenerInterface. onCreate first builds the layout and the
 * collected-list state, then attaches the search watcher. Each non-empty search text calls
 * ShopSetService.PlatformData, and the JSON reply is parsed with Gson and drawn as tappable rows
 * in ll. Tapping a row appends it to ALLshopList or ALLgoodsList and switches to Myll, which lists
 * the picks with delete buttons; only one of the two containers is visible at a time. OK hands the
 * collected list to the listener.
 */
package com.pelmevia.seller.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.business.ShopSetService;
import com.pelmevia.seller.entitys.PromotionGoodsBean;
import com.pelmevia.seller.entitys.PromotionShopBean;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionDialog extends Dialog {

    private Context context;
    private TextView num;
    private String Number, SearchHint;
    private LinearLayout ll, Myll;
    private EditText mSearch;
    /**
     * The ALL lists hold the user's picks and outlive each search. shopList and goodsList hold
     * only the latest search result.
     */
    private List<PromotionShopBean> ALLshopList, shopList;
    private List<PromotionGoodsBean> ALLgoodsList, goodsList;
    /**
     * Compared with equals throughout, so it must be non-null. Any value other than "1" or "2"
     * still sends search requests, but nothing is drawn and OK calls no callback.
     */
    private String type;
    private ClickListenerInterface clickListenerInterface;
    private String shop_id;


    /**
     * number fills the count label until the first pick replaces it, searchHint becomes the
     * search-box hint, and shop_id is sent with every search.
     */
    public PromotionDialog(Context context, String number, String searchHint, String type, String shop_id) {
        super(context, R.style.MyDialog);
        this.context = context;
        Number = number;
        SearchHint = searchHint;
        this.type = type;
        this.shop_id = shop_id;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run first, because it creates mSearch, which initOnClickListener attaches the
        // watcher to.
        init();
        initOnClickListener();
    }

    /**
     * doShopsOk and doGoodsOk receive the very list object the dialog keeps editing, not a copy
     * made here.
     */
    public interface ClickListenerInterface {

        public void doShopsOk(List<PromotionShopBean> mshopList);

        public void doGoodsOk(List<PromotionGoodsBean> mgoodsList);

        public void doCancel();
    }

    ;

    public void init() {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_platform_promotion, null);
        setContentView(view);
        num = (TextView) view.findViewById(R.id.dialog_platform_promotion_shop_num);
        TextView cancle = (TextView) view.findViewById(R.id.dialog_platform_promotion_cancel);
        TextView ok = (TextView) view.findViewById(R.id.dialog_platform_promotion_ok);
        mSearch = (EditText) view.findViewById(R.id.dialog_platform_promotion_search);
        mSearch.setHint(SearchHint);
        ll = (LinearLayout) view.findViewById(R.id.dialog_platform_promotion_ll);
        Myll = (LinearLayout) view.findViewById(R.id.dialog_platform_promotion_myll);
        num.setText(Number);

        clickListener clickListener = new clickListener();
        cancle.setOnClickListener(clickListener);
        ok.setOnClickListener(clickListener);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //3.设置窗口宽度
        // Width is 80% of the screen width; for example, a 1080 px wide screen gives 864 px.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setAttributes(lp);


        // On first show both collected lists are null, so this only creates the empty list for the
        // current type.
        getData();


    }


    private void getData() {

        // A non-empty collected list is drawn with the search-results layout in ll, not in Myll.
        if (type.equals("1")) {
            if (ALLshopList != null && ALLshopList.size() > 0) {
                getShopView(ll, ALLshopList);
            } else {
                ALLshopList = new ArrayList<PromotionShopBean>();
            }
        } else if (type.equals("2")) {
            if (ALLgoodsList != null && ALLgoodsList.size() > 0) {
                getGoodsView(ll, ALLgoodsList);
            } else {
                ALLgoodsList = new ArrayList<PromotionGoodsBean>();
            }
        }
    }

    private void initOnClickListener() {

        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box sends no request and leaves the last results on screen. Every
                // other edit sends one request per change.
                if (s.length() > 0) {
                    getData(s.toString(), type, shop_id);
                }
            }
        });


    }

    private void getData(String s, final String type, String shopid) {

        // The search text and shopid go to the service, and the type decides which key of result
        // is parsed.
        ShopSetService.PlatformData(context, s, type, shopid, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The raw failure body is shown as the toast text.
                ToastUtils.showShort(responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject json = new JSONObject(responseString);
                    // Any status other than 200 is dropped without any message.
                    if (json.getInt("status") == 200) {
                        JSONObject obj = json.getJSONObject("result");
                        if (type.equals("2")) {
                            //goods
                            Gson gson = new Gson();
                            // A missing goods key makes optString return an empty string, which
                            // Gson turns into null. The null and size checks below then leave the
                            // current rows untouched, so an empty result does not clear older
                            // results.
                            goodsList = gson.fromJson(obj.optString("goods"), new TypeToken<List<PromotionGoodsBean>>() {
                            }.getType());
                            if (goodsList != null && goodsList.size() > 0) {
                                getGoodsView(ll, goodsList);
                            }
                        } else if (type.equals("1")) {
                            //shop
                            Gson gson = new Gson();
                            shopList = gson.fromJson(obj.optString("shop"), new TypeToken<List<PromotionShopBean>>() {
                            }.getType());
                            if (shopList != null && shopList.size() > 0) {
                                getShopView(ll, shopList);
                            }
                        }

                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, and the screen keeps its previous state.
                    e.printStackTrace();
                }
            }
        });

    }

    //未添加
    private void getShopView(LinearLayout mll, final List<PromotionShopBean> mList) {

        ll.setVisibility(View.VISIBLE);
        Myll.setVisibility(View.GONE);
        mll.removeAllViews();
        int length = mList.size();
        for (int i = 0; i < length; i++) {

            final int temp = i;
            View v1 = LayoutInflater.from(context).inflate(R.layout.item_dialog_promotion, null);
            TextView name = (TextView) v1.findViewById(R.id.item_dialog_promotion_name);
            TextView address = (TextView) v1.findViewById(R.id.item_dialog_promotion_address);
            ImageView del = (ImageView) v1.findViewById(R.id.item_dialog_promotion_del);
            del.setVisibility(View.GONE);
            name.setText(mList.get(temp).getName());
            address.setText(mList.get(temp).getAddress());
            v1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("time", "====" + temp);
                    // There is no duplicate check: tapping the same shop twice adds it twice and
                    // counts it twice.
                    ALLshopList.add(mList.get(temp));
                    getMyShopView(Myll, ALLshopList);
                }
            });
            mll.addView(v1);
        }
    }

    //已添加
    private void getMyShopView(LinearLayout mll, final List<PromotionShopBean> mList) {
        ll.setVisibility(View.GONE);
        Myll.setVisibility(View.VISIBLE);
        num.setText("已添加店铺" + mList.size());
        mll.removeAllViews();
        int length = mList.size();
        for (int i = 0; i < length; i++) {

            final int temp = i;
            View v1 = LayoutInflater.from(context).inflate(R.layout.item_dialog_promotion, null);
            TextView name = (TextView) v1.findViewById(R.id.item_dialog_promotion_name);
            TextView address = (TextView) v1.findViewById(R.id.item_dialog_promotion_address);
            ImageView del = (ImageView) v1.findViewById(R.id.item_dialog_promotion_del);
            name.setText(mList.get(temp).getName());
            address.setText(mList.get(temp).getAddress());
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing and then redrawing keeps the indices valid: with [A, B, C],
                    // deleting B removes index 1, and the redraw gives C index 1.
                    mList.remove(temp);
                    getMyShopView(Myll, ALLshopList);
                }
            });
            mll.addView(v1);
        }
    }


    //未添加
    private void getGoodsView(LinearLayout mll, final List<PromotionGoodsBean> mList) {
        ll.setVisibility(View.VISIBLE);
        Myll.setVisibility(View.GONE);
        mll.removeAllViews();
        int length = mList.size();
        for (int i = 0; i < length; i++) {

            final int temp = i;
            View v1 = LayoutInflater.from(context).inflate(R.layout.item_dialog_promotion, null);
            TextView name = (TextView) v1.findViewById(R.id.item_dialog_promotion_name);
            TextView address = (TextView) v1.findViewById(R.id.item_dialog_promotion_address);
            ImageView del = (ImageView) v1.findViewById(R.id.item_dialog_promotion_del);
            del.setVisibility(View.GONE);
            address.setVisibility(View.GONE);
            name.setText(mList.get(temp).getName());
            v1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ALLgoodsList.add(mList.get(temp));
                    getMyGoodsView(Myll, ALLgoodsList);
                }
            });
            mll.addView(v1);
        }
    }

    //已添加
    private void getMyGoodsView(LinearLayout mll, final List<PromotionGoodsBean> mList) {
        ll.setVisibility(View.GONE);
        Myll.setVisibility(View.VISIBLE);
        num.setText("已添加商品" + mList.size());
        mll.removeAllViews();
        int length = mList.size();
        for (int i = 0; i < length; i++) {
            final int temp = i;
            View v1 = LayoutInflater.from(context).inflate(R.layout.item_dialog_promotion, null);
            TextView name = (TextView) v1.findViewById(R.id.item_dialog_promotion_name);
            TextView address = (TextView) v1.findViewById(R.id.item_dialog_promotion_address);
            ImageView del = (ImageView) v1.findViewById(R.id.item_dialog_promotion_del);
            name.setText(mList.get(temp).getName());
            address.setVisibility(View.GONE);
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mList.remove(temp);
                    getMyGoodsView(Myll, ALLgoodsList);
                }
            });
            mll.addView(v1);
        }
    }


    /**
     * With no listener set, OK and cancel do nothing, and these handlers never dismiss the dialog
     * themselves.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }


    /**
     * One instance serves both the cancel and OK buttons, telling them apart by view id.
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_platform_promotion_cancel:
                    if (clickListenerInterface != null) {
                        clickListenerInterface.doCancel();
                    }
                    break;
                case R.id.dialog_platform_promotion_ok:

                    // Passes the collected list that matches type, which is empty if nothing was
                    // picked.
                    if (type.equals("1")) {

                        if (clickListenerInterface != null) {
                            clickListenerInterface.doShopsOk(ALLshopList);
                        }
                    } else if (type.equals("2")) {

                        if (clickListenerInterface != null) {

                            clickListenerInterface.doGoodsOk(ALLgoodsList);
                        }
                    }

                    break;
            }


        }
    }

}
