/*
 * Shows the shop's customer reviews in a paged list and lets the seller reply to one review at a
 * time. lists() fetches a page from ShopCommentService. A refresh replaces shopCommentList and
 * rebuilds the adapter through initData(), while load-more appends to the list. A row's reply
 * button stores its index in commentPosition and opens the shared reply panel. The send button or
 * the keyboard send action then checks the text, stores it in reply and calls reply(), which looks
 * up the comment id at that index. initView() must run before initListener() because the listeners
 * are attached to the views it looks up.
 */
package com.pelmevia.seller.activity.homepage.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.activity.homepage.order.ViewPagerActivity;
import com.pelmevia.seller.adapter.CommonAdapter;
import com.pelmevia.seller.adapter.PictureAdapter;
import com.pelmevia.seller.adapter.ViewHolder;
import com.pelmevia.seller.business.ShopCommentService;
import com.pelmevia.seller.entitys.ShopCommentBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.InnerGridView;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价管理页面
 */
public class AppraisalManagementActivity extends BaseActivity implements View.OnClickListener {

    //返回按钮
    private ImageView title_back_img;
    //标题名称
    private TextView title_center_text;
    //刷新控件
    private SmartRefreshLayout activity_appraisal_management_srl;
    //评价ListView
    private ListView activity_appraisal_management_lv;
    //回复布局
    private RelativeLayout activity_appraisal_management_reply_rl;
    //回复内容
    private EditText activity_appraisal_management_reply_edt;
    //发送按钮
    private TextView activity_appraisal_management_send_tv;
    //适配器
    private CommonAdapter commonAdapter;
    //用户身份标识
    private String act;
    //页数
    private int page = 1;
    //评价数据源
    private List<ShopCommentBean> shopCommentList;
    //记录回复信息的位置，以便取得评论id
    private int commentPosition;
    //评论id
    private String comment_id;
    //回复内容
    private String reply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraisal_management);
        initView();
        // initView() has already started the first-page request; its response arrives
        // asynchronously, so the adapter is only built once that request succeeds.
        initListener();
    }

    private void initView() {
        //标题
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        //返回按钮
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("评价管理");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        //刷新控件
        activity_appraisal_management_srl = (SmartRefreshLayout) findViewById(R.id.activity_appraisal_management_srl);
        //评价ListView
        activity_appraisal_management_lv = (ListView) findViewById(R.id.activity_appraisal_management_lv);
        //回复布局
        activity_appraisal_management_reply_rl = (RelativeLayout) findViewById(R.id.activity_appraisal_management_reply_rl);
        //回复内容
        activity_appraisal_management_reply_edt = (EditText) findViewById(R.id.activity_appraisal_management_reply_edt);
        //发送按钮
        activity_appraisal_management_send_tv = (TextView) findViewById(R.id.activity_appraisal_management_send_tv);
        // The reply panel stays hidden until a row's reply button is tapped.
        activity_appraisal_management_reply_rl.setVisibility(View.GONE);
        //获取评价列表
        lists(true);
    }

    /**
     * Runs after every successful refresh, so it reads act again and builds a new adapter over the
     * freshly parsed list each time. The row callbacks read shopCommentList by position rather
     * than using the object argument.
     */
    private void initData() {
        //用户标识
        act = SharedPreferencesUtil.getLoginUserInfoBean(this).getAct();
        commonAdapter = new CommonAdapter<ShopCommentBean>(this, shopCommentList, R.layout.item_appraisal_management) {
            @Override
            public void convert(ViewHolder holder, int position, ShopCommentBean object) {
                //评论用户头像
                holder.setImageByUrl(R.id.item_appraisal_management_head_img_iv, shopCommentList.get(position).getAvatar());
                //评论用户名称
                holder.setText(R.id.item_appraisal_management_user_name_tv, shopCommentList.get(position).getUsername());
                //评论时间
                holder.setText(R.id.item_appraisal_management_time_tv, shopCommentList.get(position).getAdd_time());
                //评论内容
                holder.setText(R.id.item_appraisal_management_appraisal_tv, shopCommentList.get(position).getContent());
                //商品名称
                holder.setText(R.id.item_appraisal_management_goods_name_tv, shopCommentList.get(position).getGoods_name());
                //回复依附
                final LinearLayout shop_name_ll = (LinearLayout) holder.getView(R.id.item_appraisal_management_shop_name_ll);
                // Hidden by default; only the branches below that find a non-empty reply make it
                // visible.
                shop_name_ll.setVisibility(View.GONE);
                Button item_appraisal_management_replay_btn = (Button) holder.getView(R.id.item_appraisal_management_replay_btn);
                //判断用户标识，显示回复内容或回复按钮
                if ((act != null) && (!act.equals(""))) {
                    // When act has no "8", the reply button is hidden and the reply layout stays
                    // hidden, so existing replies are not shown either.
                    if (act.indexOf("8") == -1) {
                        item_appraisal_management_replay_btn.setVisibility(View.GONE);
                    } else {
                        // A review that already has reply text shows that text and hides the
                        // button; only reviews with a null or empty reply offer the button.
                        if ((shopCommentList.get(position).getReply() != null) && (!shopCommentList.get(position).getReply().equals(""))) {
                            //回复信息
                            holder.setText(R.id.item_appraisal_management_shop_name_tv, shopCommentList.get(position).getReply());
                            shop_name_ll.setVisibility(View.VISIBLE);
                            item_appraisal_management_replay_btn.setVisibility(View.GONE);
                        } else {
                            shop_name_ll.setVisibility(View.GONE);
                            //回复按钮显示
                            item_appraisal_management_replay_btn.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Same reply-or-button choice as above, applied when act is null or empty.
                    if ((shopCommentList.get(position).getReply() != null) && (!shopCommentList.get(position).getReply().equals(""))) {
                        //回复信息
                        holder.setText(R.id.item_appraisal_management_shop_name_tv, shopCommentList.get(position).getReply());
                        shop_name_ll.setVisibility(View.VISIBLE);
                        item_appraisal_management_replay_btn.setVisibility(View.GONE);
                    } else {
                        shop_name_ll.setVisibility(View.GONE);
                        //回复按钮显示
                        item_appraisal_management_replay_btn.setVisibility(View.VISIBLE);
                    }
                }
                //图片列表
                InnerGridView innerGridView = (InnerGridView) holder.getView(R.id.item_appraisal_management_appraisal_gv);
                // Each row gets its own PictureAdapter over that review's image list.
                PictureAdapter pictureAdapter = new PictureAdapter(mContext, shopCommentList.get(position).getImg());
                innerGridView.setAdapter(pictureAdapter);
                innerGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int posi, long id) {
                        // posi is the index of the tapped image and is passed on as the start
                        // position.
                        Intent intent = new Intent(context, ViewPagerActivity.class);
                        intent.putExtra("position", posi);
                        // Joins all of the review's image URLs with a comma after each one. For
                        // example, two images a and b give "a,b," with a trailing comma.
                        StringBuffer img = new StringBuffer();
                        for (int i = 0; i < shopCommentList.get(position).getImg().size(); i++) {
                            img.append(shopCommentList.get(position).getImg().get(i) + ",");
                        }
                        intent.putExtra("imgs", img.toString());
                        context.startActivity(intent);
                    }
                });
                //点击回复按钮
                item_appraisal_management_replay_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears text left over from an earlier reply before the panel opens.
                        activity_appraisal_management_reply_edt.getEditableText().clear();
                        // Remembers which review the panel is for; reply() reads the comment id at
                        // this index when sending.
                        commentPosition = position;
                        activity_appraisal_management_reply_rl.setVisibility(View.VISIBLE);
                    }
                });
            }
        };
        activity_appraisal_management_lv.setAdapter(commonAdapter);
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_appraisal_management_send_tv.setOnClickListener(this);
        //刷新加载监听
        activity_appraisal_management_srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh always restarts at page 1 and replaces the whole list.
                page = 1;
                lists(true);
            }
        });
        activity_appraisal_management_srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // If no page has loaded yet, because the first request failed or returned a
                // non-200 status, load-more falls back to a full first-page load. There is no list
                // to append to in that case.
                if (shopCommentList == null) {
                    page = 1;
                    lists(true);
                    return;
                }
                // The page number is advanced before the request, and lists() rolls it back if
                // that page fails.
                page++;
                lists(false);
            }
        });
        //回复内容监听
        activity_appraisal_management_reply_edt.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int action, KeyEvent event) {
                // Handles both the IME send action and a hardware Enter key. Returning true
                // consumes the event; returning false lets other editor actions pass through.
                if (action == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    KeyboardUtils.hideSoftInput(AppraisalManagementActivity.this);
                    //发送回复信息
                    String edt = activity_appraisal_management_reply_edt.getText().toString().trim();
                    // Blank input is rejected with a toast and no request is sent. Because of the
                    // trim above, input made only of spaces counts as blank.
                    if ((edt == null) || (edt.equals(""))) {
                        ToastUtil.showShortToast(context, "请输入回复内容");
                        return true;
                    }
                    // The field reply carries the text into reply(), which takes no parameters.
                    reply = edt;
                    //回复评价
                    reply();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 回复接口
     */
    private void reply() {
        // Shop and user ids are read from the stored login info on each call.
        String shop_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getShop_id();
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        // comment_id is taken from the list as it stands at send time, using the index saved by
        // the row's reply button.
        comment_id = shopCommentList.get(commentPosition).getComment_id();
        ShopCommentService.reply(context, shop_id, user_id, comment_id, reply, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // On a network failure the panel closes without a toast, and the typed text stays
                // in the field until the next reply tap clears it.
                activity_appraisal_management_reply_rl.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A 200 status closes the whole screen. The server's msg is shown as a toast
                    // whether or not the status is 200.
                    if (jsonObject.optInt("status") == 200) {
                        //回复成功，退出页面
                        finish();
                    }
                    ToastUtil.showShortToast(context, jsonObject.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The panel is hidden whether the response parsed or not.
                    activity_appraisal_management_reply_rl.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 评论列表数据
     *
     * @param isRefresh true 执行刷新操作   false  执行加载更多操作
     */
    private void lists(final boolean isRefresh) {
        String shop_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getShop_id();
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        // The page is sent as a decimal string; for example, page 3 becomes "3".
        ShopCommentService.lists(context, shop_id, user_id, page + "", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Both indicators are finished as failed, whichever gesture started the request.
                activity_appraisal_management_srl.finishRefresh(false);
                activity_appraisal_management_srl.finishLoadMore(false);
                // Only a failed load-more undoes its page++. For example, if page 2 fails, page
                // returns to 1 and the next load-more asks for page 2 again. A failed refresh
                // leaves page at 1.
                if (!isRefresh && page != 1) {
                    page--;
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optInt("status") == 200) {
                        if (isRefresh) {
                            // A refresh replaces the list object and rebuilds the adapter, because
                            // the old adapter was built over the previous list.
                            shopCommentList = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<ShopCommentBean>>() {
                            }.getType());
                            initData();
                        } else {
                            List<ShopCommentBean> shopCommentBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<ShopCommentBean>>() {
                            }.getType());
                            // A null parse result appends nothing.
                            if (shopCommentBean != null) {
                                shopCommentList.addAll(shopCommentBean);
                            }
                            // Redraws the rows after the new page has been appended.
                            commonAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-200 status undoes the page++ of a load-more. At page 1 nothing
                        // changes, so a refresh keeps page at 1.
                        if (page != 1) {
                            page--;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Both indicators are stopped in every case, including when the JSON fails to
                    // parse.
                    activity_appraisal_management_srl.finishRefresh();
                    activity_appraisal_management_srl.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                this.finish();
                break;
            // The send button applies the same blank check and hand-off to reply() as the keyboard
            // send action.
            case R.id.activity_appraisal_management_send_tv:
                KeyboardUtils.hideSoftInput(AppraisalManagementActivity.this);
                //发送回复信息
                String edt = activity_appraisal_management_reply_edt.getText().toString().trim();
                if ((edt == null) || (edt.equals(""))) {
                    ToastUtil.showShortToast(context, "请输入回复内容");
                    return;
                }
                reply = edt;
                //回复评价
                reply();
                break;
        }
    }
}
