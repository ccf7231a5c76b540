/*
 * Lists chat conversations for the logged-in user one page at a time and opens a conversation when
 * a row is tapped. initView() builds the adapter over chatManagerListBeen. getList() then clears
 * or extends that same list and notifies the adapter, so the list field is the adapter's only data
 * source. userType from the launching Intent selects the title, the shop_id sent with each request
 * and the user type passed to the chat screen. onCreate must run initView() before initData() and
 * initListener(), because both use its views and adapter. An event-bus post tagged "ListChat"
 * reloads the list from page 1.
 */
package com.pelmevia.seller.activity.homepage.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter.homepage.ChatManagerAdapter;
import com.pelmevia.seller.business.ShopChatService;
import com.pelmevia.seller.entitys.ChatManagerListBean;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * 消息列表
 */

public class ChatManagerActivity extends BaseActivity implements View.OnClickListener {

    //返回按钮
    private ImageView title_back_img;
    //标题名称
    private TextView title_center_text;
    private SmartRefreshLayout activity_chat_manager_refresh;
    private RecyclerView activity_chat_manager_rv;
    private int page = 1;
    private String user_id;
    /**
     * Created once and handed to the adapter. It is never replaced, only cleared and appended to.
     */
    private List<ChatManagerListBean> chatManagerListBeen = new ArrayList<>();
    private ChatManagerAdapter adapter;
    private String shop_id;
    /**
     * Read from the launching Intent; the value "1" selects the shop view.
     */
    private String userType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_manager);
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_chat_manager_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getList();
            }
        });
        activity_chat_manager_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number is advanced before the request, and getList() rolls it back on a
                // network failure.
                page++;
                getList();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String chatUserType;
                // userType "1" opens the chat with type "2"; any other value, including null, uses
                // "3". The row's group number is passed as friend_user_id.
                if ("1".equals(userType)) {
                    chatUserType = "2";
                } else {
                    chatUserType = "3";
                }
                startActivity(new Intent(context, UserChatActivity.class)
                        .putExtra("friend_user_id", chatManagerListBeen.get(position).getGroup_no())
                        .putExtra("userType", chatUserType)
                        .putExtra("user_name", chatManagerListBeen.get(position).getUsername()));
            }
        });
    }

    private void initData() {
        userType = getIntent().getStringExtra("userType");
        user_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id();
        // userType "1" titles the page with the login info's name and sends its shop_id. Any other
        // value uses a fixed title and an empty shop_id.
        if ("1".equals(userType)) {
            title_center_text.setText(SharedPreferencesUtil.getLoginUserInfoBean(this).getName());
            shop_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getShop_id();
        } else {
            title_center_text.setText("OK卖客服");
            shop_id = "";
        }
        getList();
    }

    private void getList() {
        ShopChatService.lists(this, user_id, userType, shop_id, page + "", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // A network failure undoes the load-more's page++; for example, page 3 goes back
                // to 2. Page 1 is left unchanged.
                if (page > 1) {
                    page--;
                }
                activity_chat_manager_refresh.finishRefresh();
                activity_chat_manager_refresh.finishLoadMore();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    // getInt throws JSONException when status is missing or not numeric, and the
                    // catch below handles it.
                    if (jsonObject.getInt("status") == 200) {
                        List<ChatManagerListBean> chatManagerListBean =
                                new Gson().fromJson(jsonObject.optString("result"),
                                        new TypeToken<List<ChatManagerListBean>>() {
                                        }.getType());
                        // Page 1 clears the list first, so a refresh or an event-driven reload
                        // replaces the rows instead of appending them.
                        if (page == 1) {
                            chatManagerListBeen.clear();
                        }
                        if (chatManagerListBean != null) {
                            chatManagerListBeen.addAll(chatManagerListBean);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Both indicators are stopped in every case, including after a parse error.
                    activity_chat_manager_refresh.finishRefresh();
                    activity_chat_manager_refresh.finishLoadMore();
                }

            }
        });
    }

    private void initView() {
        //标题
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        //返回按钮
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);

        //刷新控件
        activity_chat_manager_refresh = (SmartRefreshLayout) findViewById(R.id.activity_chat_manager_refresh);
        activity_chat_manager_rv = (RecyclerView) findViewById(R.id.activity_chat_manager_rv);
        // The adapter holds this same list instance, which is why getList() only mutates
        // chatManagerListBeen and then calls notifyDataSetChanged().
        adapter = new ChatManagerAdapter(chatManagerListBeen);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        activity_chat_manager_rv.setLayoutManager(layoutManager);
        activity_chat_manager_rv.setAdapter(adapter);
        adapter.bindToRecyclerView(activity_chat_manager_rv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                this.finish();
                break;
        }
    }

    /**
     * Reloads from page 1 when an event tagged "ListChat" is posted. page is reset here because
     * initData() does not reset it. initData() also reads the Intent and login info again before
     * fetching.
     */
    @Subscriber(tag = "ListChat")
    public void ListChat(String tag) {
        page = 1;
        initData();
    }
}
