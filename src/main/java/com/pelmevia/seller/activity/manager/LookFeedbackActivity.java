/*
 * Shows feedback entries in pages from the server, with pull-to-refresh and load-more, and opens a
 * detail screen for a tapped entry. The page field is shared by every request: refresh sets it to
 * 1, load-more raises it before the request, and a failed or non-200 reply lowers it again. Page 1
 * replaces the list and later pages append to it. A tap passes the entry's id, user name, time and
 * content as extras.
 */
package com.pelmevia.seller.activity.manager;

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
import com.pelmevia.seller.adapter.manager.LookFeedbackAdapter;
import com.pelmevia.seller.business.ManagerService;
import com.pelmevia.seller.entitys.FeedBackBean;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LookFeedbackActivity extends BaseActivity implements View.OnClickListener {
    private String user_id;
    private RecyclerView activity_look_feedback_rv;
    private SmartRefreshLayout activity_look_feedback_refresh;
    private TextView title_center_text;
    private ImageView title_back_img;
    private LookFeedbackAdapter adapter;
    /**
     * Number of the last page requested, starting at 1 and sent to the server as a string.
     */
    private int page=1;
    /**
     * This list is also the adapter's data, so a click position indexes it directly.
     */
    private List<FeedBackBean> feedBackBeen=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_feedback);
        // initView comes first because it creates the adapter that the first getList reply
        // notifies and that initListener attaches the click listener to.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_look_feedback_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page=1;
                getList();
            }
        });
        activity_look_feedback_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request, so a failure must lower it: if page 2 fails it goes
                // back to 1, and the next load-more asks for 2 again.
                page++;
                getList();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes id, name, time and content as separate extras rather than the whole bean.
                Intent intent=new Intent(LookFeedbackActivity.this,FeedbackDetailActivity.class);
                intent.putExtra("id",feedBackBeen.get(position).getId());
                intent.putExtra("name",feedBackBeen.get(position).getUsername());
                intent.putExtra("time",feedBackBeen.get(position).getAdd_time());
                intent.putExtra("content",feedBackBeen.get(position).getContent());
                startActivity(intent);
            }
        });
    }



    private void initData() {
        user_id= SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id();
        getList();
    }

    private void getList() {
        // page+"" turns page 3 into "3".
        ManagerService.feedback(this, user_id, page+"", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                // false marks the request as failed; both indicators are finished here, and a
                // page advanced by load-more is stepped back.
                if(page > 1){
                    page--;
                }
                activity_look_feedback_refresh.finishRefresh(false);
                activity_look_feedback_refresh.finishLoadMore(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject=new JSONObject(responseString);
                    if(jsonObject.getInt("status") == 200){
                        List<FeedBackBean> feedBackBeens= new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<FeedBackBean>>() {}.getType());
                        // A page-1 reply replaces everything, so a refresh after loading three
                        // pages shows only the new first page.
                        if(page == 1){
                            feedBackBeen.clear();
                        }
                        feedBackBeen.addAll(feedBackBeens);
                        adapter.notifyDataSetChanged();
                    }else{
                        // A non-200 reply steps back a load-more page just as a failure does, and
                        // shows the server's msg.
                        if(page > 1){
                            page--;
                        }
                        ToastUtil.showShortToast(LookFeedbackActivity.this,jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    activity_look_feedback_refresh.finishRefresh();
                    activity_look_feedback_refresh.finishLoadMore();
                }
            }
        });
    }

    private void initView() {
        title_center_text=(TextView)findViewById(R.id.title_center_text);
        title_back_img=(ImageView)findViewById(R.id.title_back_img);
        title_center_text.setText("意见反馈");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);
        activity_look_feedback_refresh=(SmartRefreshLayout)this.findViewById(R.id.activity_look_feedback_refresh);
        activity_look_feedback_rv=(RecyclerView)this.findViewById(R.id.activity_look_feedback_rv);
        adapter=new LookFeedbackAdapter(feedBackBeen);
        LinearLayoutManager manager=new LinearLayoutManager(LookFeedbackActivity.this);
        activity_look_feedback_rv.setLayoutManager(manager);
        activity_look_feedback_rv.setAdapter(adapter);
        // Binds the adapter to the RecyclerView that setAdapter just received.
        adapter.bindToRecyclerView(activity_look_feedback_rv);
    }

    @Override
    public void onClick(View v) {
        int ID = v.getId();
        switch (ID) {
            case R.id.title_back_img:
                finish();
                break;
        }

    }
}
