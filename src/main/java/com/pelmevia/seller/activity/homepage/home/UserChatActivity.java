/*
 * Runs a chat screen between the logged-in seller and one peer whose id comes from the intent, and
 * uses it as a group id when filtering incoming messages. History is fetched in pages through
 * ShopChatService into invertedUserChatList, which is kept oldest-first. Text and picture sends
 * append local copies only after the server answers with status 200. Group messages from EMClient
 * reach the screen through an EventBus post to updateSingleChatActivityInsert. A quick-reply panel
 * reads, deletes and sends replies kept as one comma-joined preference string. onCreate must run
 * initView before setData, initListener and initCostom, because initView reads the intent extras
 * and binds the views they use.
 */
package com.pelmevia.seller.activity.homepage.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter.homepage.UserChatAdapter;
import com.pelmevia.seller.business.ShopChatService;
import com.pelmevia.seller.entitys.UserChatBean;
import com.pelmevia.seller.myinterface.GlideImageLoader;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.PicUtil;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.TimeUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.Divider;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class UserChatActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private ImageView title_back_img;
    private CheckBox activity_user_chat_send_text_cb;
    private ImageView activity_user_chat_send_pic_iv;
    private EditText activity_user_chat_send_text_edit;
    private Button activity_user_chat_send_text_btn;
    private ListView activity_user_chat_lv;
    /**
     * Read from the "userType" intent extra and passed unchanged to both send_text and send_img.
     */
    private String userType;
    /**
     * Used as the peer id in every ShopChatService call and compared with each incoming message's
     * group_no.
     */
    private String friend_user_id;   // 好友 ID
    private String user_name;       // 好友的名字
    /**
     * Each server page is reversed before it is stored, so index 0 holds the oldest loaded message
     * and local sends go at the end; that is why setSelection(size - 1) scrolls to the newest.
     */
    private List<UserChatBean> invertedUserChatList = new ArrayList<>(); //反转了的list集合
    private String url;
    private UserChatAdapter userChatAdapter;
    /**
     * Never reassigned here; older history is requested by moving small_id rather than by changing
     * this page number.
     */
    private int page = 1;
    /**
     * Cursor sent with each history request: "0" for the first load, then the id of the oldest
     * loaded message on pull-to-refresh.
     */
    private String small_id = "0";
    private SmartRefreshLayout activity_user_chat_srl;
    private ImagePicker imagePicker;
    /**
     * Written by ListScrollListener with the first visible row whenever scrolling stops.
     */
    private int mPosition;
    /**
     * Used by hideKeyboard, so it must be assigned in onCreate before initListener attaches the
     * checkbox listener that calls it.
     */
    private InputMethodManager manager;
    private LinearLayout bottom_bar;
    private LinearLayout activity_user_chat_add;

    /**
     * Any EventBus post tagged "custom" rebuilds the quick-reply list and adapter; the string
     * payload is ignored.
     */
    @Subscriber(tag = "custom")
    public void custom(String info) {
        initCostom();
    }

    // 快捷回复内容集合
    List<String> customStrings = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> customStringsAdapter;
    private RecyclerView activity_user_chat_quick_rv;
    private LinearLayout activity_user_chat_quick_text_ll;

    /**
     * Rebuilds customStrings from the comma-joined preference. An empty preference leaves the list
     * empty. A comma inside a reply is stored as CustomReplyActivity.COMMA and turned back here.
     * The list is cleared in place so any adapter holding it sees the new contents.
     */
    private void getCustom() {
        customStrings.clear();
        String customStrings1 = SharedPreferencesUtil.getCustomString();
        if (!customStrings1.isEmpty()) {
            // For example, "hi,ok" gives ["hi", "ok"]. String.split drops trailing empty parts,
            // but "a,,b" keeps an empty middle entry, which onItemClick answers with a toast
            // instead of sending.
            String[] customString = customStrings1.split(",");
            for (int i = 0; i < customString.length; i++) {
                customStrings.add(customString[i].replace(CustomReplyActivity.COMMA, ','));
            }
        }
    }

    public ListView getListView() {
        return activity_user_chat_lv;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens, so the message list is visible first.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_user_chat);
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The order matters: setData needs friend_user_id and the list view from initView,
        // initListener needs the bound views, and initCostom needs activity_user_chat_quick_rv.
        initView();
        setData();
        initListener();
        initCostom();
    }

    /**
     * Builds the quick-reply RecyclerView. It runs from onCreate and again on every "custom"
     * event, and each call makes a new adapter over the same customStrings list.
     */
    private void initCostom() {
        getCustom();
        LinearLayoutManager costomStringsLinearLayoutManager = new LinearLayoutManager(this);
        costomStringsLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        activity_user_chat_quick_rv.setLayoutManager(costomStringsLinearLayoutManager);
        activity_user_chat_quick_rv.addItemDecoration(new Divider(this, R.drawable.divider_post_recycler_1dp_line));
        // Each row shows its reply text and gets a delete icon whose click rewrites the stored
        // preference.
        customStringsAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_costom, customStrings) {
            @Override
            protected void convert(BaseViewHolder helper, final String item) {
                helper.setText(R.id.item_costom_tv, item);
                helper.getView(R.id.item_costom_delete_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The stored string is read again rather than customStrings. Decoded
                        // entries are compared with the row's text, but the others are kept in
                        // their raw encoded form, so COMMA markers survive the rewrite. Every
                        // entry equal to the item is dropped, so "a,b,a" with "a" deleted becomes
                        // "b".
                        String customStrings1 = SharedPreferencesUtil.getCustomString();
                        List<String> costomString = new ArrayList<String>();
                        costomString.clear();
                        if (!customStrings1.isEmpty()) {
                            String[] customString = customStrings1.split(",");
                            for (int i = 0; i < customString.length; i++) {
                                if (!TextUtils.equals(item,customString[i].replace(CustomReplyActivity.COMMA, ','))) {
                                    costomString.add(customString[i]);
                                }
                            }
                        }
                        // Each kept entry gets a leading comma, and substring(1) then strips the
                        // first one: ["b","c"] builds ",b,c" and stores "b,c". An empty list
                        // leaves the buffer empty, and "" is stored.
                        searchString = new StringBuffer();
                        for (int i = 0; i < costomString.size(); i++) {
                            searchString.append("," + costomString.get(i));
                        }
                        if (TextUtils.isEmpty(searchString)) {
                            SharedPreferencesUtil.setCustomhString("");
                        } else {
                            SharedPreferencesUtil.setCustomhString(searchString.toString().substring(1));

                        }
                        // Reloads the shared list from the rewritten preference and redraws this
                        // adapter so the deleted row disappears.
                        getCustom();
                        notifyDataSetChanged();
                    }

                    // A field of the anonymous click listener; it is replaced with a fresh buffer
                    // on every delete click.
                    private StringBuffer searchString;
                });
            }
        };
        activity_user_chat_quick_rv.setAdapter(customStringsAdapter);
        //点击响应事件
        customStringsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (TextUtils.isEmpty(customStrings.get(position))) {
                    ToastUtil.showShortToast(UserChatActivity.this, "设置自定义消息");
                } else {
                    chat_text(customStrings.get(position));
                }
            }
        });

    }

    private void initView() {
        // The three extras are read once here. user_name becomes the title and friend_user_id keys
        // every later request and filter.
        friend_user_id = getIntent().getStringExtra("friend_user_id");
        user_name = getIntent().getStringExtra("user_name");
        userType = getIntent().getStringExtra("userType");

        title_center_text = ((TextView) findViewById(R.id.title_center_text));
        title_back_img = ((ImageView) findViewById(R.id.title_back_img));
        title_center_text.setText(user_name);
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);

        //信息监听说明函数不要调用两次，可以在初始化的时候调用一次
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        // Removing before adding keeps msgListener registered at most once; onDestroy removes it
        // again.
        EMClient.getInstance().chatManager().addMessageListener(msgListener);

        activity_user_chat_send_pic_iv = ((ImageView) findViewById(R.id.activity_user_chat_send_pic_iv));
        activity_user_chat_send_text_cb = ((CheckBox) findViewById(R.id.activity_user_chat_send_text_cb));
        activity_user_chat_send_text_btn = ((Button) findViewById(R.id.activity_user_chat_send_text_btn));
        activity_user_chat_send_text_edit = ((EditText) findViewById(R.id.activity_user_chat_send_text_edit));
        activity_user_chat_srl = ((SmartRefreshLayout) findViewById(R.id.activity_user_chat_srl));
        activity_user_chat_lv = ((ListView) findViewById(R.id.activity_user_chat_lv));
        bottom_bar = ((LinearLayout) findViewById(R.id.bottom_bar));
        activity_user_chat_quick_text_ll = ((LinearLayout) findViewById(R.id.activity_user_chat_quick_text_ll));
        activity_user_chat_quick_rv = ((RecyclerView) findViewById(R.id.activity_user_chat_quick_rv));
        activity_user_chat_add = ((LinearLayout) findViewById(R.id.activity_user_chat_add));
        // Only pull-down refresh is enabled; older history is loaded by pulling down, not by
        // scrolling to the bottom.
        activity_user_chat_srl.setEnableLoadMore(false);

        // The send bar is shown when the act string contains "10" or "11" anywhere as a substring,
        // so "5,110" matches too. When act is null or empty the layout's own visibility is left
        // unchanged.
        String act = SharedPreferencesUtil.getLoginUserInfoBean(this).getAct();
        if (act != null && !act.equals("")) {
            int indexOf = act.indexOf("10");
            int indexOf2 = act.indexOf("11");
            if (indexOf != -1 || indexOf2 != -1) {
                bottom_bar.setVisibility(View.VISIBLE);
            } else {
                bottom_bar.setVisibility(View.GONE);
            }
        }

        // The shared ImagePicker instance is configured once here, before selectPicture can open
        // the grid.
        initImagePicker();
    }

    private void setData() {
        // Starts with an adapter over the empty list. The first successful clearing load replaces
        // both the list object and this adapter.
        userChatAdapter = new UserChatAdapter(this, invertedUserChatList, friend_user_id);
        activity_user_chat_lv.setAdapter(userChatAdapter);
        // First load: isclear true clears and replaces the list, small_id is still "0", and the
        // empty readStatus lets the response be applied.
        get_message(page, true, "");
    }

    private void initListener() {
        // Touching the input unchecks the quick-reply box, whose listener then hides the panel.
        // Returning false lets the EditText still take focus and place the cursor.
        activity_user_chat_send_text_edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    activity_user_chat_send_text_cb.setChecked(false);
                }
                return false;
            }
        });

        title_back_img.setOnClickListener(this);
        activity_user_chat_send_text_btn.setOnClickListener(this);
        activity_user_chat_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(UserChatActivity.this, CustomReplyActivity.class));
            }
        });
        // Checking the box closes the keyboard before showing the quick-reply panel, so the two
        // never cover the screen together.
        activity_user_chat_send_text_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    UserChatActivity.this.hideKeyboard();
                    activity_user_chat_quick_text_ll.setVisibility(View.VISIBLE);
                } else {
                    activity_user_chat_quick_text_ll.setVisibility(View.GONE);
                }
            }
        });
        activity_user_chat_send_pic_iv.setOnClickListener(this);
        activity_user_chat_send_text_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text swaps the picture and quick-reply controls for the send button, and
                // clearing the text swaps them back. chat_text clears the input on success, which
                // restores the controls.
                if (!TextUtils.isEmpty(s)) {
                    activity_user_chat_send_pic_iv.setVisibility(View.GONE);
                    activity_user_chat_send_text_cb.setVisibility(View.GONE);
                    activity_user_chat_send_text_btn.setVisibility(View.VISIBLE);
                } else {
                    activity_user_chat_send_pic_iv.setVisibility(View.VISIBLE);
                    activity_user_chat_send_text_cb.setVisibility(View.VISIBLE);
                    activity_user_chat_send_text_btn.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // With messages loaded, the oldest one's id becomes the cursor and the older page is
        // prepended. With none loaded, a clearing reload runs with whatever small_id holds.
        activity_user_chat_srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (invertedUserChatList.size() > 0) {
                    small_id = invertedUserChatList.get(0).getId();
                    get_message(page, false, "");
                } else {
                    get_message(page, true, "");
                }
            }
        });
    }

    //获取聊天
    private void get_message(int ppage, final boolean isclear, final String readStatus) {

        // Sends the user id, peer id, page and small_id cursor. What the callback does depends on
        // isclear and readStatus.
        ShopChatService.get_chat(UserChatActivity.this,
                LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id(),
                friend_user_id, page + "", small_id, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        // A failure only stops the refresh spinner and marks it as failed; the
                        // list is left unchanged.
                        activity_user_chat_srl.finishRefresh(false);
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        Log.e("time",s);
                        // A non-empty readStatus, as onDestroy passes, skips parsing and the
                        // finishRefresh call, so the response never touches the list.
                        if ("".equals(readStatus)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                Log.e("UserChatActivity", s);
                                // Only status 200 changes the list. Other statuses and JSON errors
                                // leave it as it is, while the finally block still ends the
                                // refresh.
                                if (jsonObject.optInt("status") == 200) {
                                    if (isclear) {
                                        invertedUserChatList.clear();

                                        // Gson returns null for an empty "result", which optString
                                        // gives when the key is missing, so the null check turns
                                        // that into an empty list.
                                        invertedUserChatList =
                                                new Gson().fromJson(jsonObject.optString("result")
                                                        , new TypeToken<List<UserChatBean>>() {
                                                        }.getType());
                                        if (invertedUserChatList == null) {
                                            invertedUserChatList = new ArrayList<>();
                                        }
                                        Collections.reverse(invertedUserChatList);
                                        // A new adapter is needed because the field now points at
                                        // a new list object while the old adapter still holds the
                                        // previous one. Selecting the last row then shows the
                                        // newest message.
                                        userChatAdapter = new UserChatAdapter(context, invertedUserChatList, friend_user_id);
                                        activity_user_chat_lv.setAdapter(userChatAdapter);
                                        activity_user_chat_lv.setSelection(invertedUserChatList.size() - 1);
                                    } else {
                                        // An older page is reversed and inserted at the front. For
                                        // example, existing [m5, m6] and a page of [m4, m3] give
                                        // [m3, m4, m5, m6]. The selection is not moved.
                                        ArrayList<UserChatBean> userChatDbList =
                                                new Gson().fromJson(jsonObject.optString("result")
                                                        , new TypeToken<List<UserChatBean>>() {
                                                        }.getType());
                                        if (userChatDbList != null) {
                                            Collections.reverse(userChatDbList);
                                            invertedUserChatList.addAll(0, userChatDbList);
                                        }
                                        userChatAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                activity_user_chat_srl.finishRefresh();
                            }
                        }
                    }
                });
    }

    //发送文本聊天
    private void chat_text(final String contentString) {
        // The dialog is dismissed on failure, or in finally on success, whatever the status.
        showProgressDialog("请稍后");
        ShopChatService.send_text(UserChatActivity.this,
                LoginUserInfoUtil.getLoginUserInfoBean(UserChatActivity.this).getUser().getUser_id(),
                friend_user_id, contentString, userType, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        dismissProgressDialog();
                        ToastUtil.showShortToast(context, "发送失败，请重试！");
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.optInt("status") == 200) {
                                // Only on status 200 is the input cleared and a local type "1"
                                // bean appended, with the current user's id and avatar and the
                                // present time formatted "MM-dd HH:mm". The bean has no server id.
                                activity_user_chat_send_text_edit.setText("");
                                UserChatBean userChatBean = new UserChatBean();
                                userChatBean.setUser_id(LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id());
                                userChatBean.setContent(contentString);
                                userChatBean.setType("1");
                                userChatBean.setAdd_time(TimeUtil.timeToStr(TimeUtil.getTime(), "MM-dd HH:mm"));
                                userChatBean.setAvatar(LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getAvatar());
                                invertedUserChatList.add(userChatBean);
                                userChatAdapter.notifyDataSetChanged();
                                activity_user_chat_lv.setSelection(invertedUserChatList.size() - 1);
                            } else {
                                // A non-200 reply shows the server's msg text and keeps the typed
                                // text in place for a retry.
                                ToastUtil.showShortToast(context, jsonObject.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            dismissProgressDialog();
                        }
                    }
                });
    }

    private void initImagePicker() {
        // Single-select mode with no cropping, so onActivityResult only reads the first returned
        // item.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //不允许裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setMultiMode(false);               //设置为单选模式
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with ImagePicker.RESULT_CODE_ITEMS are handled. Request code 1 matches
        // selectPicture, and with single-select the first item is the chosen image.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 1) {
                ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                chat_img(items.get(0).path);
            } else {
                // Shown when the picker returned its result code without data or for a request
                // code other than 1.
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void selectPicture() {
        // Request code 1 is the value onActivityResult checks for before sending the picked image.
        startActivityForResult(new Intent(this, ImageGridActivity.class), 1);
    }

    //发送图片聊天
    private void chat_img(String imgPath) {
        File file;
        // A missing file stops the send before compression, before the dialog and before any
        // upload.
        if (!new File(imgPath).exists()) {
            ToastUtil.showShortToast(context, "发送失败，图片不存在！");
            return;
        }

        try {
            file = PicUtil.zipImage(imgPath, 3 * 1024);
            url = imgPath;
        } catch (NullPointerException ne) {
            file = PicUtil.zipImage("file://" + imgPath, 3 * 1024);
            url = "file://" + imgPath;
        }

        // A null compression result ends the send with a toast; no dialog is shown and no request
        // is made.
        if (file == null) {
            ToastUtil.showShortToast(context, "发送失败，请重试！");
            return;
        }

        // On status 200 a type "2" bean is appended with "[图片]" as content and url set to the
        // local path, so the picture is shown from the device until the history is reloaded.
        showProgressDialog("请稍后");
        ShopChatService.send_img(UserChatActivity.this,
                LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id(),
                friend_user_id, userType, file, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        dismissProgressDialog();
                        ToastUtil.showShortToast(context, "发送失败，请重试！");
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.optInt("status") == 200) {
                                UserChatBean userChatBean = new UserChatBean();
                                userChatBean.setUser_id(LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id());
                                userChatBean.setContent("[图片]");
                                userChatBean.setUrl(url);
                                userChatBean.setType("2");
                                userChatBean.setAdd_time(TimeUtil.timeToStr(TimeUtil.getTime(), "MM-dd HH:mm"));
                                userChatBean.setAvatar(LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getAvatar());
                                invertedUserChatList.add(userChatBean);
                                userChatAdapter.notifyDataSetChanged();
                                activity_user_chat_lv.setSelection(invertedUserChatList.size() - 1);
                            } else {
                                ToastUtil.showShortToast(context, jsonObject.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            dismissProgressDialog();
                        }
                    }
                });
    }


    /**
     * Appends only messages from other users whose group_no equals friend_user_id. The user's own
     * messages are skipped because chat_text and chat_img already append local copies, so adding
     * them would show each one twice.
     */
    @Subscriber(tag = "updateSingleChatActivityInsert")
    private void updateSingleChatActivityInsert(UserChatBean newUserChat) {
        if (!newUserChat.getUser_id().equals(LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id())
                && newUserChat.getGroup_no().equals(friend_user_id)) {
            invertedUserChatList.add(newUserChat);
            userChatAdapter.notifyDataSetChanged();
            activity_user_chat_lv.setSelection(invertedUserChatList.size() - 1);
        }

    }

    /**
     * Registered in initView and removed in onDestroy. Only onMessageReceived does any work; the
     * other callbacks are left empty.
     */
    EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
            for (EMMessage message : messages) {
                try {
                    // Only group-chat messages are handled. The "from" attribute holds a JSON
                    // string with user_id, username and avatar, and "type" selects text ("1") or
                    // picture ("2").
                    if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                        String type = message.getStringAttribute("type");
                        String from = message.getStringAttribute("from");
                        String groupId = message.getStringAttribute("groupid");

                        JSONObject jsonObject = new JSONObject(from);
                        String userId = jsonObject.optString("user_id");
                        String username = jsonObject.optString("username");
                        String avatar = jsonObject.optString("avatar");


                        EMMessageBody body = message.getBody();
                        // Converts milliseconds to whole seconds before formatting, for example
                        // 12,345 ms becomes 12.
                        long msgTime = message.getMsgTime() / 1000;
                        LoginUserInfoUtil.getLoginUserInfoBean(context);


                        UserChatBean userChat = new UserChatBean();
                        if (type.equals("1")) {
                            userChat.setUsername(username);
                            userChat.setUser_id(userId);
                            userChat.setAvatar(avatar);
                            // The body's toString output is wrapped in braces and parsed as JSON
                            // to read its "txt" field as the content.
                            String[] split = {"{" + body.toString() + "}"};
                            JSONObject jsonBody = new JSONObject(split[0]);
                            String content = jsonBody.optString("txt");
                            userChat.setContent(content);
                            userChat.setType("1");
                            userChat.setAdd_time(TimeUtil.timeToStr(msgTime + "", "MM-dd HH:mm"));
                            userChat.setGroup_no(groupId);
                        } else if (type.equals("2")) {
                            // Picture messages carry their image location in the "url" attribute
                            // and otherwise fill the same fields as text messages.
                            String url = message.getStringAttribute("url");
                            userChat.setUsername(username);
                            userChat.setUser_id(userId);
                            userChat.setAvatar(avatar);
                            String[] split = {"{" + body.toString() + "}"};
                            JSONObject jsonBody = new JSONObject(split[0]);
                            String content = jsonBody.optString("txt");
                            userChat.setContent(content);
                            userChat.setUrl(url);
                            userChat.setType("2");
                            userChat.setAdd_time(TimeUtil.timeToStr(msgTime + "", "MM-dd HH:mm"));
                            userChat.setGroup_no(groupId);
                        }
                        // The bean goes to this activity's own subscriber, and an empty "ListChat"
                        // post notifies other subscribers of the new message.
                        EventBus.getDefault().post(userChat, "updateSingleChatActivityInsert");
                        EventBus.getDefault().post("", "ListChat");
                    }
                } catch (Exception e) {
                    // An exception in one message shows its text in a toast and ends only that
                    // message; the loop then continues with the rest.
                    ToastUtil.showShortToast(context,e.toString());
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            //收到已读回执
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            //收到已送达回执
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
        }
    };


    // 滚动停止时记录第一条可见的item的位置
    private class ListScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) { // 滚动停止时
                // 获取当前界面第一条可见item的位置
                mPosition = activity_user_chat_lv.getFirstVisiblePosition();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }

    }

    @Override
    protected void onDestroy() {
        // The listener is removed first so no further messages are posted toward this closing
        // screen.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        EventBus.getDefault().post("", "ListChat");
        // Sent with readStatus "isRead", so its callback skips updating the list and the refresh
        // layout.
        get_message(1, true, "isRead");
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Handles the three views registered with this listener in initListener: back, pick
        // picture and send text.
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;

            case R.id.activity_user_chat_send_pic_iv:
                selectPicture();
                break;
            case R.id.activity_user_chat_send_text_btn:
                // Empty input only shows a prompt. Otherwise chat_text sends it, and it clears the
                // box only on success, so failed text stays for a retry.
                String chatText = activity_user_chat_send_text_edit.getText().toString().toString();
                if (TextUtils.isEmpty(chatText)) {
                    ToastUtil.showShortToast(this, "请输入消息！");
                    return;
                }

                chat_text(chatText);
                break;
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // onCreate sets SOFT_INPUT_STATE_ALWAYS_HIDDEN, which differs from
        // SOFT_INPUT_STATE_HIDDEN, so this check only blocks when the mode equals
        // SOFT_INPUT_STATE_HIDDEN exactly. A focused view is required because
        // hideSoftInputFromWindow needs its window token.
        int flags = getWindow().getAttributes().softInputMode;
        if (flags != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            View view = getCurrentFocus();
            if (view != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
