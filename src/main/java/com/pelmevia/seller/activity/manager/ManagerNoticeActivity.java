/*
 * Shows ten reminder switches as a checkbox list, loads their saved on/off state from the server
 * and submits the edited state back. onCreate binds the views, builds the list with every switch
 * off, wires the title buttons and then requests the saved settings. The reply is mapped onto the
 * list by fixed index and the adapter is redrawn. The checkboxes write straight into the shared
 * list, and tapping the title's right-hand text turns that list into ten string values and posts
 * them. The index order of the list is the contract shared by initData, setData and save.
 */
package com.pelmevia.seller.activity.manager;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.pelmevia.seller.business.ManagerNoticeBean;
import com.pelmevia.seller.business.ManagerService;
import com.pelmevia.seller.entitys.NoticeSetBean;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 铃声提醒设置
 */

public class ManagerNoticeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView title_back_img;
    private TextView title_center_text;
    private TextView title_right_text;
    private RecyclerView activity_notice_set_recycle;
    /**
     * Holds ten rows, filled once in initData; position n means the same switch in setData and
     * save, e.g. 0 is order reminders and 9 is activity/ad review.
     */
    private List<NoticeSetBean> data;
    /**
     * Same object that is attached to the recycler; setData calls notifyDataSetChanged on it after
     * changing the list.
     */
    private BaseQuickAdapter noticeAdapter;
    private NoticeSetAdapter noticeSetAdapter;
    private String user_id; // 用户id
    /**
     * These ten string fields are only assigned in save, from the list, just before they are sent.
     */
    private String order_remind; // 订单提醒 1开启,2 关闭
    private String out_remind;   // 缺货提醒 1开启,2 关闭
    private String returned_purchase;   // 退货提醒 1开启,2 关闭
    private String custom_service;  // 客服提醒 1开启,2 关闭
    private String call_attention_to;   // 消息提醒 1开启,2 关闭
    private String changing;    // 商家资料变更审核
    private String set_up;      // 商家没设置OK卖提成
    private String opinion_reminding;   // 意见提醒 1开启,2 关闭
    private String business;    // 新商家入驻提醒 1开启,2 关闭
    private String active_ad;   // 活动/广告审核提醒 1开启,2 关闭
    /**
     * Null until getInfo gets a status-200 reply; setData does nothing while it is null.
     */
    private ManagerNoticeBean managerNoticeBean;  // 提醒开关详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_set);
        // Order matters: initView finds the recycler that initData attaches to, initData sets
        // user_id and the ten rows that the reply indexes, and getInfo runs last because its reply
        // can arrive at any later time.
        initView();
        initData();
        initListener();
        getInfo();
    }

    /**
     * 获取铃声提醒详情
     */
    private void getInfo() {
        // Asynchronous; until the reply arrives the list shows every switch off, and a failed
        // request leaves it that way.
        ManagerService.remindingSwitch(this, user_id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    // Only status 200 updates the screen; a body that is not JSON or has no status
                    // throws JSONException, which is printed and otherwise ignored.
                    if (json.getInt("status") == 200) {
                        managerNoticeBean = new Gson().fromJson(json.optString("result"), new TypeToken<ManagerNoticeBean>() {
                        }.getType());
                        setData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 数据填充
     */
    private void setData() {
        // Each server field maps to one row: exactly "1" checks it, and any other value, null
        // included, clears it. The list order differs from the field order: opinion is index 5,
        // new merchant 6, profile change 7, commission 8, activity/ad 9.
        if (managerNoticeBean != null) {
            if ("1".equals(managerNoticeBean.getOrder_remind())) {
                data.get(0).setSelete(true);
            } else {
                data.get(0).setSelete(false);
            }
            if ("1".equals(managerNoticeBean.getOut_remind())) {
                data.get(1).setSelete(true);
            } else {
                data.get(1).setSelete(false);
            }
            if ("1".equals(managerNoticeBean.getReturned_purchase())) {
                data.get(2).setSelete(true);
            } else {
                data.get(2).setSelete(false);
            }
            if ("1".equals(managerNoticeBean.getCustom_service())) {
                data.get(3).setSelete(true);
            } else {
                data.get(3).setSelete(false);
            }
            if ("1".equals(managerNoticeBean.getCall_attention_to())) {
                data.get(4).setSelete(true);
            } else {
                data.get(4).setSelete(false);
            }
            if ("1".equals(managerNoticeBean.getOpinion_reminding())) {
                data.get(5).setSelete(true);
            } else {
                data.get(5).setSelete(false);
            }
            if ("1".equals(managerNoticeBean.getBusiness())) {
                data.get(6).setSelete(true);
            } else {
                data.get(6).setSelete(false);
            }if ("1".equals(managerNoticeBean.getChanging())) {
                data.get(7).setSelete(true);
            } else {
                data.get(7).setSelete(false);
            }if ("1".equals(managerNoticeBean.getSet_up())) {
                data.get(8).setSelete(true);
            } else {
                data.get(8).setSelete(false);
            }if ("1".equals(managerNoticeBean.getActive_ad())) {
                data.get(9).setSelete(true);
            } else {
                data.get(9).setSelete(false);
            }
            // Rebinds every row so convert pushes the new flags into the checkboxes.
            noticeAdapter.notifyDataSetChanged();
        }
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
    }

    private void initData() {
        data = new ArrayList<>();
        data.clear();
        // Taken from the stored login and sent with both the load request and the save request.
        user_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id();
        noticeAdapter = new BaseQuickAdapter<NoticeSetBean, BaseViewHolder>(R.layout.item_notice_set, data) {
            @Override
            protected void convert(BaseViewHolder helper, final NoticeSetBean item) {
                CheckBox item_notice_set_cb = helper.getView(R.id.item_notice_set_cb);
                helper.setText(R.id.item_notice_set_name, item.getName());
                // The listener is attached before setChecked below, so the programmatic check
                // fires this item's listener and writes the same value back, not a listener left
                // over from an item previously bound to a recycled holder.
                item_notice_set_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            item.setSelete(true);


                        } else {
                            item.setSelete(false);

                        }
                    }
                });
                // Restores the checkbox from the model, which keeps the state while rows scroll
                // out of view and back.
                if (item.isSelete()) {
                    item_notice_set_cb.setChecked(true);
                } else {
                    item_notice_set_cb.setChecked(false);
                }

            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(this);
        activity_notice_set_recycle.setLayoutManager(manager);
        activity_notice_set_recycle.setAdapter(noticeAdapter);
        noticeAdapter.bindToRecyclerView(activity_notice_set_recycle);

        // Add order fixes the indices that setData and save rely on; every row starts unchecked.
        data.add(new NoticeSetBean("订单提醒", false));
        data.add(new NoticeSetBean("缺货提醒", false));
        data.add(new NoticeSetBean("退货提醒", false));
        data.add(new NoticeSetBean("客服提醒", false));
        data.add(new NoticeSetBean("消息提醒", false));
        data.add(new NoticeSetBean("意见提醒", false));
        data.add(new NoticeSetBean("新商家入驻提醒", false));
        data.add(new NoticeSetBean("商家资料变更审核", false));
        data.add(new NoticeSetBean("商家没设置OK卖提成", false));
        data.add(new NoticeSetBean("活动/广告审核", false));
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("铃声提醒设置");
        title_right_text.setText("确定");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        title_right_text.setVisibility(View.VISIBLE);
        activity_notice_set_recycle = (RecyclerView) findViewById(R.id.activity_notice_set_recycle);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.title_right_text:
                // Submits whatever is currently checked; the request is built from the list, not
                // from managerNoticeBean, so it runs even if the load never succeeded.
                save();
                break;
        }
    }

    /**
     * 铃声提醒修改提交
     */
    private void save() {
        // Each row becomes "1" when checked and "2" when not; e.g. only rows 0 and 2 checked gives
        // order_remind "1", returned_purchase "1" and "2" for the other eight.
        if (data.get(0).isSelete()) {
            order_remind = "1";
        } else {
            order_remind = "2";
        }

        if (data.get(1).isSelete()) {
            out_remind = "1";
        } else {
            out_remind = "2";
        }

        if (data.get(2).isSelete()) {
            returned_purchase = "1";
        } else {
            returned_purchase = "2";
        }

        if (data.get(3).isSelete()) {
            custom_service = "1";
        } else {
            custom_service = "2";
        }
        if (data.get(4).isSelete()) {
            call_attention_to = "1";
        } else {
            call_attention_to = "2";
        }
        if (data.get(5).isSelete()) {
            opinion_reminding = "1";
        } else {
            opinion_reminding = "2";
        }

        if (data.get(6).isSelete()) {
            business = "1";
        } else {
            business = "2";
        }

        if (data.get(7).isSelete()) {
            changing = "1";
        } else {
            changing = "2";
        }
        if (data.get(8).isSelete()) {
            set_up = "1";
        } else {
            set_up = "2";
        }
        if (data.get(9).isSelete()) {
            active_ad = "1";
        } else {
            active_ad = "2";
        }
        // The argument order here follows the list order (opinion, business, changing, set_up,
        // active_ad), not the order the fields are declared in.
        ManagerService.reminderSettings(this, user_id, order_remind, out_remind, returned_purchase, custom_service, call_attention_to, opinion_reminding, business, changing, set_up, active_ad, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    // The server's msg is toasted for any status, but only 200 closes the screen;
                    // a reply without msg or status throws before finish, so the screen stays
                    // open.
                    ToastUtil.showShortToast(ManagerNoticeActivity.this, json.getString("msg"));
                    if (json.getInt("status") == 200) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
