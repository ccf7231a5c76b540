/*
 * Lets the shop toggle notification settings held in two checkbox lists, five app reminders and
 * four phone reminders. The settings are saved as one comma-separated code string. onCreate runs
 * initView, initData, initListener, then getInfo; this order matters because getInfo's callback
 * reaches setData, which indexes into lists built by initData. setData marks rows from the stored
 * string, and checkbox changes flip each row's flag. save rebuilds the string from those flags,
 * sends it, and closes the screen when the server returns status 200.
 */
package com.pelmevia.seller.activity.homepage.shopset;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter.homepage.NoticeSetAdapter;
import com.pelmevia.seller.business.ShopSetService;
import com.pelmevia.seller.entitys.NoticeSetBean;
import com.pelmevia.seller.entitys.ShopInfoBean;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeSetActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView activity_notice_set_recycle, activity_notice_phone_set_recycle;
    /**
     * App reminder rows; positions 0 to 4 correspond to codes "0" to "4" in the notice string.
     */
    private List<NoticeSetBean> data;
    /**
     * Phone reminder rows; positions 0 to 3 correspond to codes "5" to "8".
     */
    private List<NoticeSetBean> phoneData;
    // 自定义适应器对象
    private NoticeSetAdapter noticeSetAdapter;
    private String shop_id;
    /**
     * Stays null until getInfo succeeds; the app-list adapter checks it to decide whether a bind
     * also writes preferences.
     */
    private ShopInfoBean shopInfoBean;
    private BaseQuickAdapter phoneNoticeAdapter;
    private BaseQuickAdapter noticeAdapter;
    private TextView title_center_text;
    private TextView title_right_text;
    private ImageView title_back_img;
    /**
     * Holds the string built by the last save; setData declares a local of the same name instead
     * of reading this field.
     */
    private String notice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_set);
        initView();
        initData();
        initListener();
        getInfo();
    }

    private void getInfo() {
        // Fetches shop info for shop_id. On status 200, Gson parses the "result" field into
        // shopInfoBean and setData applies it. Any other status, or an HTTP failure, leaves the
        // lists as initData built them; a JSONException is only printed.
        ShopSetService.getShopInfo(this, shop_id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        Gson gson = new Gson();
                        shopInfoBean = gson.fromJson(jsonObject.optString("result"), new TypeToken<ShopInfoBean>() {
                        }.getType());
                        setData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    private void setData() {
        if (shopInfoBean != null) {
            // Assumes getShop_ext() is non-null. An empty or null notice leaves all rows
            // unselected.
            String notice = shopInfoBean.getShop_ext().getNotice();
            if (notice != null && notice.length() > 0) {
                // Example: "0,3,6" splits into "0", "3" and "6", which select app rows 0 and 3 and
                // phone row 1. Codes outside "0" to "8" match no case and are ignored, and a
                // repeated code just sets the same flag again.
                String[] split = notice.split(",");
                for (int i = 0; i < split.length; i++) {
                    switch (split[i]) {
                        case "0":
                            data.get(0).setSelete(true);
                            break;
                        case "1":
                            data.get(1).setSelete(true);
                            break;
                        case "2":
                            data.get(2).setSelete(true);
                            break;
                        case "3":
                            data.get(3).setSelete(true);
                            break;
                        case "4":
                            data.get(4).setSelete(true);
                            break;
                        case "5":
                            phoneData.get(0).setSelete(true);
                            break;
                        case "6":
                            phoneData.get(1).setSelete(true);
                            break;
                        case "7":
                            phoneData.get(2).setSelete(true);
                            break;
                        case "8":
                            phoneData.get(3).setSelete(true);
                            break;


                    }
                }
            }
            // Both lists are rebound so their checkboxes reflect the new flags. For the app list,
            // this rebind also writes preferences, since shopInfoBean is now set.
            noticeAdapter.notifyDataSetChanged();
            phoneNoticeAdapter.notifyDataSetChanged();
        }

    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        title_right_text.setOnClickListener(this);

    }

    private void initData() {
        // The adapters keep these same list instances, so the rows added at the end of this method
        // appear in both lists without resetting the adapters.
        data = new ArrayList<>();
        phoneData = new ArrayList<>();
        phoneData.clear();
        data.clear();
        // shop_id comes from the stored login user and must be set before getInfo or save sends a
        // request.
        shop_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getShop_id();
        noticeAdapter = new BaseQuickAdapter<NoticeSetBean, BaseViewHolder>(R.layout
                .item_notice_set, data) {
            @Override
            protected void convert(BaseViewHolder helper, NoticeSetBean item) {
                final CheckBox checkBox = helper.getView(R.id.item_notice_set_cb);
                // The old listener is removed before setChecked because row views are recycled.
                // Otherwise setChecked would fire the previous row's listener and overwrite that
                // row's flag.
                checkBox.setOnCheckedChangeListener(null);
                helper.setText(R.id.item_notice_set_name, item.getName());
                if (item.isSelete()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                // Once server settings have loaded, each bind writes the row's current state to the
                // preference under its name, which the push receiver reads; only this list writes them.
                if (shopInfoBean != null) {
                    if (item.isSelete()) {
                        SharedPreferencesUtil.setNewOrderMessage(item.getName(), item.isSelete());//是否开启了订单消息提醒
                    } else {
                        SharedPreferencesUtil.setNewOrderMessage(item.getName(), item.isSelete());
                    }
                }
                // A user toggle updates the row flag and its preference at once; the server only
                // receives the change in save.
                checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
                    if (b) {
                        SharedPreferencesUtil.setNewOrderMessage(item.getName(), true);//是否开启了订单消息提醒
                        item.setSelete(true);
                    } else {
                        SharedPreferencesUtil.setNewOrderMessage(item.getName(), false);//是否开启了订单消息提醒
                        item.setSelete(false);
                    }
                });


            }
        };
        phoneNoticeAdapter = new BaseQuickAdapter<NoticeSetBean, BaseViewHolder>(R.layout
                .item_notice_set, phoneData) {
            @Override
            protected void convert(BaseViewHolder helper, NoticeSetBean item) {
                final CheckBox checkBox = helper.getView(R.id.item_notice_set_cb);
                // The listener is removed for the same recycling reason as in the app list.
                checkBox.setOnCheckedChangeListener(null);
                helper.setText(R.id.item_notice_set_name, item.getName());
                if (item.isSelete()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                // Phone rows keep their state only in the row flag; nothing here writes a
                // preference for them.
                checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
                    if (b) {
                        item.setSelete(true);
                    } else {
                        item.setSelete(false);
                    }
                });


            }
        };

        LinearLayoutManager manager = new LinearLayoutManager(this);
        activity_notice_set_recycle.setLayoutManager(manager);
        activity_notice_set_recycle.setAdapter(noticeAdapter);
        // bindToRecyclerView ties each adapter to the RecyclerView it was just set on.
        noticeAdapter.bindToRecyclerView(activity_notice_set_recycle);

        activity_notice_phone_set_recycle.setLayoutManager(new LinearLayoutManager(this));
        activity_notice_phone_set_recycle.setAdapter(phoneNoticeAdapter);
        phoneNoticeAdapter.bindToRecyclerView(activity_notice_phone_set_recycle);


        // The order of these adds fixes the codes: index i here is code i in the notice string, so
        // reordering changes what saved codes mean.
        data.add(new NoticeSetBean("订单提醒", false));//0
        data.add(new NoticeSetBean("缺货提醒", false));//1
        data.add(new NoticeSetBean("退货提醒", false));//2
        data.add(new NoticeSetBean("客服提醒", false));//3
        data.add(new NoticeSetBean("消息提醒", false));//4


        // Phone codes start at data.size(), which is 5 here, so adding an app row would shift
        // every phone code.
        phoneData.add(new NoticeSetBean("订单提醒", false));
        phoneData.add(new NoticeSetBean("退货提醒", false));
        phoneData.add(new NoticeSetBean("客服提醒", false));
        phoneData.add(new NoticeSetBean("非营业时间电话提醒", false));


    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("铃声设置");
        title_right_text.setText("确定");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        title_right_text.setVisibility(View.VISIBLE);

        activity_notice_set_recycle = (RecyclerView) findViewById(R.id.activity_notice_set_recycle);
        activity_notice_phone_set_recycle = (RecyclerView) findViewById(R.id.activity_notice_phone_set_recycle);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.title_right_text:
                save();
                break;
        }
    }

    private void save() {
        // 选中项的下标，电话提醒接在应用提醒之后编号
        StringBuilder builder = new StringBuilder();
        // Example: app rows 0 and 3 plus phone row 1 give "0,3,6,", which is trimmed to "0,3,6",
        // the same format setData parses.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelete()) {
                builder.append(i + ",");
            }
        }
        for (int i = 0; i < phoneData.size(); i++) {
            if (phoneData.get(i).isSelete()) {
                builder.append(data.size() + i + ",");
            }
        }
        // The trailing comma is dropped. If nothing is selected, notice becomes the empty string,
        // which setData treats as no selections.
        if (builder.length() > 0) {
            notice = builder.substring(0, builder.length() - 1);
        } else {
            notice = "";
        }

        // Only the notice argument carries a value; every other setting is passed as an empty
        // string.
        ShopSetService.shopMoreSetting(this, shop_id, "", notice, "", "", "", "", "",
                "", "", "", "", "", "", "",
                "", new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);

                            // The server message is shown whatever the status. Only status 200
                            // closes the screen, so the user stays on the page and can retry after
                            // any other result.
                            String msg = jsonObject.getString("msg");
                            ToastUtil.showShortToast(NoticeSetActivity.this, msg);
                            int status = jsonObject.getInt("status");
                            if (status == 200) {
                                finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                    }
                });
    }


}
