package com.pelmevia.seller.activity.homepage.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.common.utils.DensityUtil;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter.CommonAdapter;
import com.pelmevia.seller.adapter.ViewHolder;
import com.pelmevia.seller.business.MessageService;
import com.pelmevia.seller.entitys.MessagePanalBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.TimeUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.InnerSwipeMenuListView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * 消息
 *
 */
public class InformationActivity extends BaseActivity implements View.OnClickListener {

    private InnerSwipeMenuListView activity_information_lv;
    private ImageView title_back_img;  //回退
    private TextView title_center_text; //标题

    private List<MessagePanalBean.ResDataBean> messageList;
    private MessagePanalBean messageListsBean;
    private CommonAdapter commonAdapter;

    /**
     * The list and adapter do not exist until the first messagePanel response arrives. initData is
     * reached only from that callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);

        initView();
        initCreator();
        initListener();
        lists();
    }

    private void initView() {
        title_center_text = ((TextView) findViewById(R.id.title_center_text));
        title_back_img = ((ImageView) findViewById(R.id.title_back_img));

        title_center_text.setText("消息");

        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);

        activity_information_lv = ((InnerSwipeMenuListView) findViewById(R.id.activity_information_lv));
    }

    /**
     * Requires at least four resData entries. Rows are reordered so row 0 = resData[2], row 1 =
     * resData[0], row 2 = resData[1] and row 3 = resData[3]. The adapter is rebuilt on every
     * refresh.
     */
    private void initData() {
        messageList = new ArrayList<>();

        messageList.add(messageListsBean.getResData().get(2));
        messageList.add(messageListsBean.getResData().get(0));
        messageList.add(messageListsBean.getResData().get(1));
        messageList.add(messageListsBean.getResData().get(3));
        commonAdapter = new CommonAdapter<MessagePanalBean.ResDataBean>(this, messageList, R.layout.item_information) {
            @Override
            public void convert(ViewHolder holder, int position, MessagePanalBean.ResDataBean resDataBean) {
                // Hidden first because row views are reused. A row then shows the point only when
                // its count is not "0".
                final View view = holder.getView(R.id.item_information_red_point_view);
                view.setVisibility(View.GONE);

                String add_time = messageList.get(position).getAdd_time();
                // add_time "0" leaves the time blank instead of formatting the epoch.
                if ("0".equals(add_time)) {
                    holder.setText(R.id.item_information_time_tv, "");
                } else {
                    holder.setText(R.id.item_information_time_tv, TimeUtil.timeToStr(add_time, "yyyy-MM-dd"));
                }

                // The label and the count shown per position must match the reordering in
                // initData. The count strings are compared to "0", not parsed.
                switch (position) {
                    case 0:
                        holder.setImageResource(R.id.item_information_iv, R.mipmap.icon_message_system);
                        holder.setText(R.id.item_information_name_tv, "系统消息");
                        if (!messageListsBean.getData().getSystem_count().equals("0")) {
                            view.setVisibility(View.VISIBLE);
                            holder.setText(R.id.item_information_red_point_view, messageListsBean.getData().getSystem_count() + "");
                        } else {
                            view.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        holder.setImageResource(R.id.item_information_iv, R.mipmap.icon_message_order);
                        holder.setText(R.id.item_information_name_tv, "订单消息");
                        if (!messageListsBean.getData().getOrder_count().equals("0")) {
                            view.setVisibility(View.VISIBLE);
                            holder.setText(R.id.item_information_red_point_view, messageListsBean.getData().getOrder_count() + "");
                        } else {
                            view.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        holder.setImageResource(R.id.item_information_iv, R.mipmap.icon_message_goods);
                        holder.setText(R.id.item_information_name_tv, "缺货信息");
                        if (!messageListsBean.getData().getStock_count().equals("0")) {
                            view.setVisibility(View.VISIBLE);
                            holder.setText(R.id.item_information_red_point_view, messageListsBean.getData().getStock_count() + "");
                        } else {
                            view.setVisibility(View.GONE);
                        }
                        break;
                    case 3:
                        holder.setImageResource(R.id.item_information_iv, R.mipmap.icon_message_goods);
                        holder.setText(R.id.item_information_name_tv, "骑手消息");
                        if (!messageListsBean.getData().getDeliver_count().equals("0")) {
                            view.setVisibility(View.VISIBLE);
                            holder.setText(R.id.item_information_red_point_view, messageListsBean.getData().getDeliver_count() + "");
                        } else {
                            view.setVisibility(View.GONE);
                        }
                        break;
                }

                holder.setText(R.id.item_information_content_tv, messageList.get(position).getContent());
            }
        };

        activity_information_lv.setAdapter(commonAdapter);

    }

    private void initListener() {
        title_back_img.setOnClickListener(this);

        activity_information_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 opens the system screen. Rows 1, 2 and 3 pass "type" 2, 3 and 4 as an int.
                if (position == 0) {
                    openActivity(SystemMessageActivity.class);
                } else {
                    startActivity(new Intent(context, MessageDetailsActivity.class).putExtra("type", position + 1));
                }
            }
        });

        activity_information_lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only menu item, the delete button added in initCreator.
                if (index == 0) {

                    del(position);
                }
                return true;
            }
        });

    }

    private void del(int position) {
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        String type = null;
        // The server type per row is 0→"3", 1→"1", 2→"2", 3→"4", which differs from the
        // detail-screen mapping. Any other position leaves type null.
        switch (position) {
            case 0:
                type = "3";
                break;
            case 1:
                type = "1";
                break;
            case 2:
                type = "2";
                break;
            case 3:
                type = "4";
                break;
        }

        MessageService.delMessage(this, user_id, type, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // The panel is reloaded only on 200. The server "msg" is toasted either way;
                    // if "msg" is absent, getString throws and no toast appears.
                    if (object.optInt("status") == 200) {
                        lists();
                    }
                    ToastUtil.showShortToast(InformationActivity.this, object.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }


    private void initCreator() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);

                deleteItem.setBackground(R.color.activity_list_del_color);
                // 80 dp converted to pixels for the current screen density.
                deleteItem.setWidth(DensityUtil.dip2px(context, 80));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        activity_information_lv.setMenuCreator(creator);
    }

    /**
     * Fetches the panel for the saved user. On 200 it replaces the bean and rebuilds the list;
     * failures and other statuses change nothing.
     */
    private void lists() {

        MessageService.messagePanel(this, LoginUserInfoUtil.getLoginUserInfoBean(this).getUser().getUser_id(), new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.optInt("status") == 200) {
                        messageListsBean = new Gson().fromJson(object.optString("result"), new TypeToken<MessagePanalBean>() {
                        }.getType());
                        initData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }

    /**
     * Posting this tag from elsewhere reloads the panel; the payload is unused.
     */
    @Subscriber(tag = "InformationActivityUpData")
    public void InformationActivityUpData(String object) {
        lists();
    }

    /**
     * Reloads on return from another screen so the unread counts reflect messages read there.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        lists();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_back_img) {
            finish();
        }
    }
}
