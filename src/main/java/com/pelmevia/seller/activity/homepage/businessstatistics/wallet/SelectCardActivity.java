/*
 * Lists the logged-in user's bank cards and returns the tapped one to the caller. onCreate sets up
 * the list layout, requests the cards and wires the title buttons. When the response arrives,
 * bankCardLists replaces bankInfoBeens and getBankList builds a fresh adapter over it. The add
 * icon opens MyBankCardActivity, and a "SelectCardActivityUpData" event received afterward reruns
 * bankCardLists so a newly added card appears.
 */
package com.pelmevia.seller.activity.homepage.businessstatistics.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter.homepage.BankListRVAdapter;
import com.pelmevia.seller.business.UserService;
import com.pelmevia.seller.entitys.BankInfoBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.view.Divider;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

//选择银行卡页面
public class SelectCardActivity extends BaseActivity implements View.OnClickListener {

    private ImageView title_back_img;
    private TextView title_center_text;
    private ImageView title_right_im;
    private BankListRVAdapter bankListRVAdapter;
    private RecyclerView bank_list_RecyclerView;
    /**
     * Each successful response replaces this list wholesale rather than refilling it, which is why
     * getBankList creates a new adapter instead of notifying the old one.
     */
    private ArrayList<BankInfoBean> bankInfoBeens = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_card);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_center_text.setText("选择银行卡");
        title_center_text.setVisibility(View.VISIBLE);
        title_right_im = (ImageView) findViewById(R.id.title_right_im);
        title_right_im.setImageResource(R.mipmap.icon_add);
        title_right_im.setVisibility(View.VISIBLE);
        bank_list_RecyclerView = (RecyclerView) findViewById(R.id.bank_list_RecyclerView);
    }

    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setSmoothScrollbarEnabled(true);
        bank_list_RecyclerView.addItemDecoration(new Divider(context, R.drawable.divider_post_recycler_10dp));
        bank_list_RecyclerView.setLayoutManager(layoutManager);
        bank_list_RecyclerView.setHasFixedSize(true);
        bank_list_RecyclerView.setNestedScrollingEnabled(false);
        bankCardLists();
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        title_right_im.setOnClickListener(this);
    }


    private void bankCardLists() {
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        UserService.bank_card_lists(context, user_id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optInt("status") == 200) {
                        // Gson parses the "result" JSON array into a new list; non-200 statuses
                        // leave the previous list and adapter untouched.
                        bankInfoBeens = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<ArrayList<BankInfoBean>>() {
                        }.getType());
                        getBankList();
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
     * Called only after a successful load; it rebuilds the adapter and the click listener so both
     * point at the latest list.
     */
    private void getBankList() {
        bankListRVAdapter = new BankListRVAdapter(context, bankInfoBeens);
        bank_list_RecyclerView.setAdapter(bankListRVAdapter);
        bankListRVAdapter.setOnItemClickListener(new BankListRVAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reuses the intent that started this activity and attaches the chosen card as a
                // Serializable extra under "bankInfoBeen".
                Intent intent = getIntent();
                intent.putExtra("bankInfoBeen", (Serializable) bankInfoBeens.get(position));
                // The caller must check for result code 326 when handling the result; finishing
                // immediately hands the card back.
                setResult(326, intent);
                finish();
            }
        });
    }

    /**
     * This tag must match the one MyBankCardActivity posts after a successful save.
     */
    @Subscriber(tag = "SelectCardActivityUpData")
    public void SelectCardActivityUpData(String str) {
        //刷新数据
        bankCardLists();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.title_right_im:
                // Starts a plain activity, not one for result; the new card shows up through the
                // event subscription instead.
                startActivity(new Intent(context, MyBankCardActivity.class));
                break;
        }
    }
}
