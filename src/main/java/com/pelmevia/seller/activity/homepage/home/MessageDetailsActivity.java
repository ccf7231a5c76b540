/*
 * Shows one category of messages for the logged-in user, chosen by the int intent extra "type", in
 * a ListView with pull-to-refresh and load-more. onCreate builds the views, attaches the listeners
 * and then loads page 1. Each successful first load replaces messageDetailsList and builds a new
 * adapter, while load-more appends and notifies the existing adapter. Opening the screen also
 * posts an EventBus event with the tag "InformationActivityUpData".
 */
package com.pelmevia.seller.activity.homepage.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter.CommonAdapter;
import com.pelmevia.seller.adapter.ViewHolder;
import com.pelmevia.seller.business.MessageService;
import com.pelmevia.seller.entitys.MessageDetailsBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.TimeUtil;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 消息模块中的4大部分列表  即订单消息，骑手消息，系统消息等等列表
 */
public class MessageDetailsActivity extends BaseActivity implements View.OnClickListener {


    private TextView title_center_text;
    private ImageView title_back_img;

    private SmartRefreshLayout activity_message_details_srl;
    private ListView activity_message_details_lv;


    private CommonAdapter commonAdapter;
    /**
     * One-based page number, advanced before a load-more request and stepped back when a later
     * page fails.
     */
    private int page = 1;
    /**
     * Recomputed from type at the start of every request.
     */
    private String messageType;
    private List<MessageDetailsBean> messageDetailsList;
    /**
     * Read once from the intent; only the values 1 to 4 select a category in detailsLists.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        initView();
        initListener();
        detailsLists(true);
    }

    private void initView() {
        // A missing extra gives 0, which matches no case in detailsLists.
        type = getIntent().getIntExtra("type", 0);

        title_center_text = findViewById(R.id.title_center_text);
        title_back_img = findViewById(R.id.title_back_img);

        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);

        activity_message_details_srl = (SmartRefreshLayout) findViewById(R.id.activity_message_details_srl);
        activity_message_details_lv = (ListView) findViewById(R.id.activity_message_details_lv);

        /**
         * 通知消息页 InformationActivity 更新
         */
        EventBus.getDefault().post("tag", "InformationActivityUpData");
    }

    private void initData() {
        // convert reads rows from messageDetailsList by position; this works because initData
        // builds a new adapter whenever that field is replaced, so both refer to the same list.
        commonAdapter = new CommonAdapter(MessageDetailsActivity.this, messageDetailsList, R.layout.item_message_details) {
            @Override
            public void convert(ViewHolder holder, int position, Object o) {
                /*添加时间*/
                String addTime = messageDetailsList.get(position).getAdd_time();

                // An add_time of "0" leaves the time blank, and any other value is formatted as
                // yyyy-MM-dd HH:mm.
                if (("0").equals(addTime)) {
                    holder.setText(R.id.item_message_details_time_tv, "");
                } else {
                    holder.setText(R.id.item_message_details_time_tv, TimeUtil.timeToStr(addTime, "yyyy-MM-dd HH:mm"));
                }
                /*标题与内容*/
                holder.setText(R.id.item_message_details_title_tv, messageDetailsList.get(position).getTitle());
                holder.setText(R.id.item_message_details_content_tv, messageDetailsList.get(position).getContent());

            }
        };
        activity_message_details_lv.setAdapter(commonAdapter);

    }

    private void initListener() {
        title_back_img.setOnClickListener(this);

        activity_message_details_srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                detailsLists(true);
            }
        });
        activity_message_details_srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With no list yet, load-more retries page 1 as a first load so nothing is
                // appended to a null list.
                if (messageDetailsList == null) {
                    page = 1;
                    detailsLists(true);
                    return;
                }
                page += 1;
                detailsLists(false);
            }
        });

    }


    /**
     * 消息-列表 获取  订单，骑手等消息列表
     *
     * @param isFirstLoad isFirstLoad
     */
    private void detailsLists(final boolean isFirstLoad) {
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        // Type 1 sends "3" with the system messages title, 2 sends "1" (order), 3 sends "2" (out
        // of stock) and 4 sends "4" (rider). For any other type neither value is set, so
        // messageType stays null and the text "null" is sent.
        switch (type) {
            case 1:
                messageType = "3";
                title_center_text.setText("系统消息");
                break;
            case 2:
                messageType = "1";
                title_center_text.setText("订单消息");
                break;
            case 3:
                messageType = "2";
                title_center_text.setText("缺货消息");
                break;
            case 4:
                messageType = "4";
                title_center_text.setText("骑手消息");
                break;
        }
        MessageService.messageList(this, user_id, messageType + "", page + "", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The rollback depends on the page number, not on isFirstLoad: a failed page 3
                // returns page to 2, while a failed refresh stays at 1.
                activity_message_details_srl.finishRefresh(false);
                activity_message_details_srl.finishLoadMore(false);
                if (page != 1) {
                    page -= 1;
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(responseString);
                    int status = jsonObject.optInt("status");
                    if (status == 200) {
                        // A first load replaces the list and rebuilds the adapter; a later page is
                        // appended to the existing list.
                        if (isFirstLoad) {
                            String result = jsonObject.optString("result");
                            Gson gson = new Gson();
                            messageDetailsList = gson.fromJson(result, new TypeToken<List<MessageDetailsBean>>() {
                            }.getType());
                            initData();
                        } else {
                            String result = jsonObject.optString("result");
                            Gson gson = new Gson();
                            List<MessageDetailsBean> detailsData = gson.fromJson(result, new TypeToken<List<MessageDetailsBean>>() {
                            }.getType());
                            // Gson returns null for an empty result string, so nothing is appended
                            // but the adapter is still notified.
                            if (detailsData != null) {
                                messageDetailsList.addAll(detailsData);
                            }
                            commonAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-200 reply leaves the shown messages untouched and only rolls back
                        // a page above 1.
                        if (page != 1) {
                            page -= 1;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Ending the indicators in finally stops them even when the reply is not valid
                    // JSON.
                    activity_message_details_srl.finishRefresh();
                    activity_message_details_srl.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            default:
                break;
        }
    }
}
