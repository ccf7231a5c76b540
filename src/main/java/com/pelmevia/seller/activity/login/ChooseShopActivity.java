/*
 * Shows the shops available to the stored login user and turns a tap on one into the active shop.
 * getList fetches the list with the stored user_id, refills chooseShop and notifies the adapter,
 * and pull-to-refresh calls it again. A tap on a shop whose is_check is not "1" copies that shop's
 * details into the stored login, posts an "updateUI" EventBus event, and then either opens
 * MainActivity or just closes, depending on the "type" extra.
 */
package com.pelmevia.seller.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.MainActivity;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter.homepage.ChooseShopAdapter;
import com.pelmevia.seller.business.UserService;
import com.pelmevia.seller.entitys.ChooseShop;
import com.pelmevia.seller.entitys.UserBean;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class ChooseShopActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_center_text;
    private ImageView title_back_img;
    private RecyclerView activity_choose_shop_recyclerView;
    private SmartRefreshLayout activity_choose_shop_srl;
    /**
     * Handed to the adapter in initView; getList clears and refills it in place, and item clicks
     * read from it by position.
     */
    private List<ChooseShop> chooseShop = new ArrayList<>();
    private ChooseShopAdapter adapter;
    /**
     * Taken from the stored login in getList; if none is stored it keeps its previous value,
     * initially null, and is still sent.
     */
    private String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_shop);
        // initView must run before initListener, because the item click listener is set on the
        // adapter that initView creates.
        initView();
        initData();
        initListener();
    }

    /*
    * 初始化监听
    * */
    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_choose_shop_srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {//刷新数据
                getList();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A shop whose is_check is "1" ignores the tap: nothing is saved and the screen
                // stays open.
                if(!"1".equals(chooseShop.get(position).getIs_check())){//可被选中
                    // The stored bean is loaded, edited and saved back, so its fields other than
                    // the shop ones set here are kept.
                    UserBean login = SharedPreferencesUtil.getLoginUserInfoBean(ChooseShopActivity.this);
                    login.setName(chooseShop.get(position).getName());
                    login.setShop_id(chooseShop.get(position).getShop_id());
                    login.setShop_phone(chooseShop.get(position).getPhone());
                    login.setShop_banner(chooseShop.get(position).getBanner());
                    // Plain concatenation with no separator; Java writes "null" for a missing
                    // part, so a null address_info gives the address followed by "null".
                    login.setShop_address(chooseShop.get(position).getAddress()+chooseShop.get(position).getAddress_info());
                    login.setIdentity("shop");
                    SharedPreferencesUtil.saveLoginUserInfoBean(ChooseShopActivity.this,login);
                    Intent intent = new Intent(ChooseShopActivity.this, MainActivity.class);
                    intent.putExtra("name", chooseShop.get(position).getName());
                    intent.putExtra("shopId", chooseShop.get(position).getShop_id());
                    // Without the extra, or with any value other than "1", MainActivity is started
                    // with the shop's name and id; with "1" only the event is posted and this
                    // screen finishes, returning to whatever is below it.
                    String type = getIntent().getStringExtra("type");
                    if(type == null || !type.equals("1")){
                        // Posted with an empty payload under the "updateUI" tag before
                        // startActivity; the other branch posts the same event.
                        EventBus.getDefault().post("", "updateUI");
                        startActivity(intent);
                    }else{
                        EventBus.getDefault().post("", "updateUI");
                    }
                    finish();
                }
            }
        });
    }

    /*
    * 获取初始化数据
    * */
    private void initData() {
        getList();
    }

    /*
    * 请求后台获取数据
    * */
    private void getList() {
        UserBean.User user = SharedPreferencesUtil.getLoginUserInfoBean(this).getUser();
        if (user != null) {
            user_id = user.getUser_id();
        }
        // Both callbacks end with finishRefresh so the pull-to-refresh spinner stops whatever the
        // outcome.
        UserService.shop_choice(this, user_id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The raw response body is shown as the toast text.
                ToastUtil.showShortToast(ChooseShopActivity.this, responseString);
                activity_choose_shop_srl.finishRefresh();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.e("time", responseString);
                try {
                    JSONObject json = new JSONObject(responseString);
                    // A status other than 200 leaves the current list as it is.
                    if (json.optInt("status") == 200) {
                        Gson gson = new Gson();
                        List<ChooseShop> list = gson.fromJson(json.optString("result"), new TypeToken<List<ChooseShop>>() {
                        }.getType());
                        // Cleared before adding, so a null or empty result leaves the list empty
                        // instead of keeping old shops.
                        chooseShop.clear();
                        if (list != null) {
                            chooseShop.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    activity_choose_shop_srl.finishRefresh();
                }
            }
        });
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("店铺选择");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);

        activity_choose_shop_recyclerView = (RecyclerView) findViewById(R.id.activity_choose_shop_RecyclerView);
        activity_choose_shop_srl = (SmartRefreshLayout) findViewById(R.id.activity_choose_shop_srl);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        activity_choose_shop_recyclerView.setLayoutManager(manager);
        adapter = new ChooseShopAdapter(chooseShop);
        activity_choose_shop_recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(activity_choose_shop_recyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            default:
                break;
        }
    }
}
