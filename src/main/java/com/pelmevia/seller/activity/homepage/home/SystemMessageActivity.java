/*
 * Shows a paged, pull-to-refresh list of system messages for the logged-in user and, when a tapped
 * message points at a record, opens a rejection-detail screen if the server still reports that
 * record with the status the code checks for. onCreate builds the views, loads page 1 and posts an
 * EventBus event, then wires the listeners; refresh and load-more share the page counter and the
 * systemMessageBeen list that the adapter draws from. A tap parses the row's ext JSON into
 * messageTypeBean and keeps its content as reason, and openActicity dispatches on type "1" to "6"
 * to one request method per type. Each request method shows a progress dialog, fetches the record
 * for the id field and either starts GoodsRejectActivity or shows a toast. The id, messageTypeBean
 * and reason fields are shared between the tap handler and those response callbacks, so a callback
 * reads whatever the most recent tap stored.
 */
package com.pelmevia.seller.activity.homepage.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.pelmevia.seller.adapter.homepage.SystemMessageAdapter;
import com.pelmevia.seller.business.ManagerService;
import com.pelmevia.seller.business.MessageService;
import com.pelmevia.seller.business.ShopActivityService;
import com.pelmevia.seller.entitys.ActivityReleaseBean;
import com.pelmevia.seller.entitys.GoodsInformation;
import com.pelmevia.seller.entitys.HeadlineRecordBean;
import com.pelmevia.seller.entitys.HomePageRecordBean;
import com.pelmevia.seller.entitys.MessageTypeBean;
import com.pelmevia.seller.entitys.ShopInfoBean;
import com.pelmevia.seller.entitys.SystemMessageBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Implements View.OnClickListener only for the title bar's back arrow; every other listener is an
 * anonymous class set up in initListener.
 */
public class SystemMessageActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private ImageView title_back_img;
    private SmartRefreshLayout activity_system_message_refresh;
    private RecyclerView activity_system_message_rv;
    /**
     * One-based page number sent to the message list request: refresh sets it to 1, load-more adds
     * 1 before requesting, and a failed request for a later page steps it back.
     */
    private int page = 1;
    private SystemMessageAdapter adapter;
    private String user_id;
    /**
     * getList clears and appends to this one instance and then calls notifyDataSetChanged, and the
     * tap handler looks up the row by the clicked position in it, so it must keep the same order
     * as the displayed rows.
     */
    private List<SystemMessageBean> systemMessageBeen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        // initView must run first because getList's callbacks and initListener both use adapter
        // and the refresh layout, which would still be null otherwise; the request started in
        // initData completes asynchronously, after initListener has run.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_system_message_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes getList's success callback clear the list before adding, so
                // a refresh replaces the rows instead of appending to them.
                page = 1;
                getList();
            }
        });
        activity_system_message_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request: after pages 1 and 2 are loaded, page becomes 3,
                // and if that request fails onFailure puts it back to 2 so the next load-more asks
                // for 3 again.
                page += 1;
                getList();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
             // TextUtils.isEmpty is true for both null and "", so a message without ext data is
             // not clickable in effect and nothing is opened.
             String ext=systemMessageBeen.get(position).getExt();
             if (!TextUtils.isEmpty(ext)){
                  messageTypeBean=new Gson().fromJson(ext, new TypeToken<MessageTypeBean>() {
                  }.getType());
                  // The message text itself is forwarded to the detail screen as the "reason"
                  // extra by every request method.
                  reason=systemMessageBeen.get(position).getContent();
                  openActicity();
             }
            }
        });
    }
    /**
     * Copied from messageTypeBean in openActicity and sent as the record id by all six request
     * methods.
     */
    private String id;
    private MessageTypeBean messageTypeBean;
    //跳转相应页面
    private void openActicity() {
        // Nothing happens when the parsed bean is null or its type is none of "1" to "6".
        if (messageTypeBean!=null){
            id=messageTypeBean.getId();
            if ("1".equals(messageTypeBean.getType())){
              shopDetails();
            }else   if ("2".equals(messageTypeBean.getType())){
              checkTheAuditData();
            }else if ("3".equals(messageTypeBean.getType())){
               goodsDetails();
            }else if ("4".equals(messageTypeBean.getType())){
              activityInfo();
            }else if ("5".equals(messageTypeBean.getType())){
               // Types 5 and 6 only go ahead when pid is non-null, but the request they start is
               // sent with the id field, not with pid.
               String pid=messageTypeBean.getPid();
               if (pid!=null){
                   getInfo(pid);
               }
            }else if ("6".equals(messageTypeBean.getType())){
                String pid=messageTypeBean.getPid();
                if (pid!=null){
                    getInfoBanner(pid);
                }
             }
        }
    }



   /**
     * 获取banner申请驳回详情
     */
    private void getInfoBanner(String  pid) {
        // The dialog is dismissed both in onFailure and in the finally block of onSuccess, so
        // every response path closes it, including a parse error.
        showProgressDialog("请稍候...");
        ShopActivityService.get_banner_info(this,id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissProgressDialog();
                ToastUtil.showShortToast(SystemMessageActivity.this,"请求失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject=new JSONObject(responseString);
                    // getInt throws JSONException when "status" is missing; it is caught below,
                    // the dialog is closed and no toast is shown.
                    if (jsonObject.getInt("status")==200){
                   HomePageRecordBean homePageRecordBean=new Gson().fromJson(jsonObject.optString("result"),new TypeToken<HomePageRecordBean>(){}.getType());
                        // For banner records the status compared is "3"; the headline path below
                        // compares "2" instead.
                        if ("3".equals(homePageRecordBean.getStatus())){//驳回
                            Intent intent=new Intent(SystemMessageActivity.this,GoodsRejectActivity.class);
                            intent.putExtra("id",homePageRecordBean.getId());
                            // At this point the type extra is the tapped message's type, which is
                            // "6" on this path.
                            intent.putExtra("type", messageTypeBean.getType()); //1申请 2审核 3商品
                            intent.putExtra("name",homePageRecordBean.getTitle());
                            // Banner records supply no separate category, so the title is sent as
                            // both name and cate.
                            intent.putExtra("cate",homePageRecordBean.getTitle());
                            intent.putExtra("reason",reason);
                            startActivity(intent);
                        }else {
                        // Any other status means the record no longer needs action, and the user
                        // is only told so by a toast.
                        ToastUtil.showShortToast(SystemMessageActivity.this.context,"该消息已被处理");
                        }
                    }else {
                        // A non-200 status shows the server's msg; if "msg" is absent getString
                        // throws and the catch handles it silently.
                        ToastUtil.showShortToast(SystemMessageActivity.this,jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    dismissProgressDialog();
                }
            }
        });
    }


    /**
     * The content of the last tapped message, set in the tap handler before openActicity runs and
     * read later by the response callbacks.
     */
    private String reason;
    /**
     * 获取头条申请驳回详情
     */
    private void getInfo(String  pid) {
        showProgressDialog("请稍候...");
        // Uses the id field; the pid argument was only used by openActicity to decide whether to
        // call this method.
        ShopActivityService.get_headline_info(this,id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissProgressDialog();
                ToastUtil.showShortToast(SystemMessageActivity.this,"请求失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
             try {
                JSONObject jsonObject=new JSONObject(responseString);
                if (jsonObject.getInt("status")==200){
               HeadlineRecordBean headlineRecordBean=new Gson().fromJson(jsonObject.optString("result"),new TypeToken<HeadlineRecordBean>(){}.getType());
               // Headline records count as rejected at status "2", and title again fills both name
               // and cate.
               if ("2".equals(headlineRecordBean.getStatus())){//驳回
                   Intent intent=new Intent(SystemMessageActivity.this,GoodsRejectActivity.class);
                   intent.putExtra("id",headlineRecordBean.getId());
                   intent.putExtra("type", messageTypeBean.getType()); //1申请 2审核 3商品
                   intent.putExtra("name",headlineRecordBean.getTitle());
                   intent.putExtra("cate",headlineRecordBean.getTitle());
                   intent.putExtra("reason",reason);
                   startActivity(intent);
               }else {
               ToastUtil.showShortToast(SystemMessageActivity.this.context,"该消息已被处理");
               }
                }else {
                    ToastUtil.showShortToast(SystemMessageActivity.this,jsonObject.getString("msg"));
                }
              } catch (JSONException e) {
                e.printStackTrace();
              } finally {
                 dismissProgressDialog();
               }
            }
        });
    }



    /**
     * 获取活动申请驳回详情
     */
    private void activityInfo() {
        showProgressDialog("请稍候...");
        // Unlike the goods, audit and shop requests, this call sends no user_id.
        ManagerService.activityInfo(this, id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissProgressDialog();
                ToastUtil.showShortToast(SystemMessageActivity.this,"请求失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject=new JSONObject(responseString);
                    if (jsonObject.getInt("status")==200){
                ActivityReleaseBean activityReleaseBean=new Gson().fromJson(jsonObject.optString("result"),new TypeToken<ActivityReleaseBean>(){}.getType());
                // Activity records are checked on admin_status, and the id extra comes from the
                // message's ext data rather than from the fetched record.
                if ("2".equals(activityReleaseBean.getAdmin_status())){//驳回
                    Intent intent=new Intent(SystemMessageActivity.this,GoodsRejectActivity.class);
                    intent.putExtra("id", messageTypeBean.getId());
                    intent.putExtra("type", messageTypeBean.getType()); //1申请 2审核 3商品 4活动
                    intent.putExtra("name",activityReleaseBean.getName());
                    intent.putExtra("cate",activityReleaseBean.getName());
                    intent.putExtra("reason",reason);
                    startActivity(intent);
                }else {
                ToastUtil.showShortToast(SystemMessageActivity.this.context,"该消息已被处理");
                 }
                }else {
                  ToastUtil.showShortToast(SystemMessageActivity.this,jsonObject.getString("msg"));
                  }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    dismissProgressDialog();
                }
            }
        });
    }


    /**
     * 获取商品驳回详情
     */
    private void goodsDetails() {
        showProgressDialog("请稍候...");
        // Sends user_id with the id; a network failure here only closes the dialog, with no toast,
        // as with the audit and shop requests.
        ManagerService.goodsDetails(this,id,user_id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject=new JSONObject(responseString);
                    if (jsonObject.getInt("status")==200){

                    GoodsInformation goodsInformation=new Gson().fromJson(jsonObject.optString("result"),new TypeToken<GoodsInformation>(){}.getType());
                    // Goods records count as rejected at is_check "3", and cate carries the goods
                    // category name rather than repeating the name.
                    if ("3".equals(goodsInformation.getIs_check())){//驳回
                     Intent intent=new Intent(SystemMessageActivity.this,GoodsRejectActivity.class);
                     intent.putExtra("id", messageTypeBean.getId());
                     intent.putExtra("type", messageTypeBean.getType()); //1申请 2审核 3商品
                     intent.putExtra("name",goodsInformation.getName());
                     intent.putExtra("cate",goodsInformation.getCate_name());
                     intent.putExtra("reason",reason);
                     startActivity(intent);
                    }else {
                        ToastUtil.showShortToast(SystemMessageActivity.this.context,"该消息已被处理");
                       }

                    }else {
                        ToastUtil.showShortToast(SystemMessageActivity.this,jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * 审核申请驳回详情
     */
    private void checkTheAuditData() {
        showProgressDialog("请稍候...");
        // Parses the same ShopInfoBean.ShopBean shape as shopDetails and applies the same is_check
        // "3" test, but starts the detail screen without the shopType extra.
        ManagerService.checkTheAuditData(this,id,user_id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                  JSONObject jsonObject=new JSONObject(responseString);
                    if (jsonObject.getInt("status")==200){

                        ShopInfoBean.ShopBean shopBean=new Gson().fromJson(jsonObject.optString("result"),new TypeToken<ShopInfoBean.ShopBean>(){}.getType());
                        if ("3".equals(shopBean.getIs_check())) {//驳回
                            Intent intent=new Intent(SystemMessageActivity.this,GoodsRejectActivity.class);
                            intent.putExtra("id", messageTypeBean.getId()); //申请id
                            intent.putExtra("type", messageTypeBean.getType()); //1申请 2审核 3商品
                            intent.putExtra("name",shopBean.getName());
                            intent.putExtra("cate",shopBean.getCate_name());
                            intent.putExtra("reason",reason);
                            startActivity(intent);
                        }else {
                            ToastUtil.showShortToast(SystemMessageActivity.this.context,"该消息已被处理");
                        }
                    }else {
                        ToastUtil.showShortToast(SystemMessageActivity.this,jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * 检测店铺信息
     */
    private void shopDetails() {
      showProgressDialog("请稍候...");
        // The only request that also passes the shop's type to the detail screen, under the
        // "shopType" extra.
        ManagerService.shopDetails(this,id,user_id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject=new JSONObject(responseString);
                   if (jsonObject.getInt("status")==200){

                       ShopInfoBean.ShopBean shopBean=new Gson().fromJson(jsonObject.optString("result"),new TypeToken<ShopInfoBean.ShopBean>(){}.getType());
                       if ("3".equals(shopBean.getIs_check())){
                        Intent intent=new Intent(SystemMessageActivity.this,GoodsRejectActivity.class);
                        intent.putExtra("id", messageTypeBean.getId()); //申请id
                        intent.putExtra("shopType", shopBean.getShop_type()); //商铺类型
                        intent.putExtra("type", messageTypeBean.getType()); //1申请 2审核 3商品
                        intent.putExtra("name",shopBean.getName());
                        intent.putExtra("cate",shopBean.getCate_name());
                        intent.putExtra("reason",reason);
                        startActivity(intent);
                        }else {
                           ToastUtil.showShortToast(SystemMessageActivity.this.context,"该消息已被处理");
                       }
                   }else {
                       ToastUtil.showShortToast(SystemMessageActivity.this,jsonObject.getString("msg"));
                   }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    dismissProgressDialog();
                }
            }
        });
    }

    private void initData() {
       // user_id must be set before getList runs, because the list request and the goods, audit
       // and shop requests all send it.
       user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
       getList();

        //刷新代办通知
        EventBus.getDefault().post("tag", "InformationActivityUpData");
    }

    private void getList() {
        // The "3" argument is a fixed message-type value for this screen, and the page number is
        // sent as a string.
        MessageService.messageList(this, user_id, "3", "" + page, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure both indicators are stopped, a load-more page is stepped back, and the
                // loaded rows are left as they are.
                if (page > 1) {
                    page -= 1;
                }
                activity_system_message_refresh.finishRefresh(false);
                activity_system_message_refresh.finishLoadMore(false);
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // optInt returns 0 when "status" is missing, so a missing or non-200 status
                    // leaves the rows untouched, shows no message, and still stops the indicators
                    // in finally.
                    if (jsonObject.optInt("status") == 200) {
                        List<SystemMessageBean> systemMessageBeens = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<SystemMessageBean>>() {
                        }.getType());
                        // Page 1 replaces the rows and later pages append: with 10 rows shown, a
                        // page 2 reply of 10 items leaves 20 rows.
                        if (page == 1) {
                            systemMessageBeen.clear();
                        }
                        // If "result" is absent, optString returns "" and Gson returns null for
                        // empty input, so this guard keeps addAll from receiving null.
                        if (systemMessageBeens != null) {
                            systemMessageBeen.addAll(systemMessageBeens);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Both indicators are finished whichever one started the request; finishing
                    // the idle one is a no-op for the user.
                    activity_system_message_refresh.finishRefresh();
                    activity_system_message_refresh.finishLoadMore();
                }
            }
        });
    }

    private void initView() {
        title_center_text = findViewById(R.id.title_center_text);
        title_back_img = findViewById(R.id.title_back_img);
        title_center_text.setText("系统消息");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);

        activity_system_message_refresh = findViewById(R.id.activity_system_message_refresh);
        activity_system_message_rv = findViewById(R.id.activity_system_message_rv);

        // The adapter is built over the same list that getList fills, which is why
        // notifyDataSetChanged alone refreshes the display.
        adapter = new SystemMessageAdapter(systemMessageBeen);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        activity_system_message_rv.setLayoutManager(linearLayoutManager);
        activity_system_message_rv.setAdapter(adapter);
        // Binds the quick adapter to the RecyclerView after setAdapter has attached it.
        adapter.bindToRecyclerView(activity_system_message_rv);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, and tapping it closes the screen.
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
        }
    }
}
