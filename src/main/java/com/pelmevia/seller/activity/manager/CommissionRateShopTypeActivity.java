/*
 * Loads a list of shop types, each with three editable commission values, lets the user edit them
 * in a list, and posts only the edited rows back. onCreate binds views, builds the adapter over
 * the shared commissionShopTypeBeans list, then fetches data; getData replaces that list's
 * contents in place so the adapter keeps seeing the same list object. Text watchers in each row
 * write edits straight into that row's bean and mark it edited. save checks every row and copies
 * the marked rows into updatebeans, and update serializes that list, closing the screen when the
 * server reports status 200.
 */
package com.pelmevia.seller.activity.manager;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelmevia.common.utils.CodeUtils;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.business.ManagerService;
import com.pelmevia.seller.entitys.CommissionShopTypeBean;
import com.pelmevia.seller.entitys.ShopTypePoint;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommissionRateShopTypeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView title_back_img;
    private TextView title_center_text;
    private RecyclerView activity_commission_rate_recycle_view;
    private SmartRefreshLayout activity_commission_rate_refresh;
    private Button commission_rate_save_btn2;
    private BaseQuickAdapter<CommissionShopTypeBean, BaseViewHolder> adapter;
    /**
     * Backing list handed to the adapter in initData; it is cleared and refilled rather than
     * replaced, because the adapter holds this exact reference.
     */
    List<CommissionShopTypeBean> commissionShopTypeBeans = new ArrayList<>();
    /**
     * Filled by save from the edited rows just before update serializes it.
     */
    List<ShopTypePoint> updatebeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_rate_shop_type);
        // initView must run first so the RecyclerView and refresh layout exist when initData wires
        // them up, and initData must precede getData so the adapter exists when the response calls
        // notifyDataSetChanged.
        initView();
        initData();
        getData();
    }

    private void getData() {
        showProgressDialog("加载中，请稍后");
        // onSuccess handles the parsed body, onFinish hides the progress dialog, and onFailure
        // does nothing, so a failed request leaves the list as it was.
        ManagerService.getShopByType(this, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject object = new JSONObject( responseString );
                    // Any status other than 200 keeps the current rows; the refresh indicators are
                    // still stopped in finally.
                    if (object.getInt( "status" ) == 200) {
                        // result is parsed with Gson as a JSON array of CommissionShopTypeBean.
                        List<CommissionShopTypeBean> shopTypeBeans = new Gson().fromJson( object.optString( "result" ), new TypeToken<List<CommissionShopTypeBean>>() {
                        }.getType() );
                        commissionShopTypeBeans.clear();
                        commissionShopTypeBeans.addAll( shopTypeBeans );
                        adapter.notifyDataSetChanged();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success whether or not parsing threw, so a pull-to-refresh animation
                    // is ended once a response arrives.
                    activity_commission_rate_refresh.finishRefresh();
                    activity_commission_rate_refresh.finishLoadMore();
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable
                    throwable) {

            }
        } );
    }

    private void initData() {
        adapter = new BaseQuickAdapter<CommissionShopTypeBean, BaseViewHolder>( R.layout.item_commission_shop_type,commissionShopTypeBeans ) {
            @Override
            protected void convert(BaseViewHolder helper, final CommissionShopTypeBean item) {
                // Each bind adds new TextWatchers to the row's EditTexts; keeping the holder out
                // of recycling stops a reused row from carrying watchers that still write into an
                // earlier item.
                helper.setIsRecyclable( false );
                // Values are set before the watchers are attached, so filling the fields from the
                // bean does not mark the item as edited.
                helper.setText( R.id.item_commission_cata,item.getName() );
                helper.setText( R.id.item_commission_et1,item.getMin_points() );
                helper.setText( R.id.item_commission_et2,item.getSend_points() );
                helper.setText( R.id.item_commission_et3,item.getNosend_points() );
                final EditText et1 = (EditText) helper.getView( R.id.item_commission_et1 );
                final EditText et2 = (EditText) helper.getView( R.id.item_commission_et2 );
                final EditText et3 = (EditText) helper.getView( R.id.item_commission_et3 );
                et1.addTextChangedListener( new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // When CheckCode rejects a non-empty entry, setText("") re-enters this
                        // watcher with an empty string, which skips the check, and both
                        // afterTextChanged calls then store "" into the bean with the edit flag
                        // set; save later refuses that row with the prompt to set the rate.
                        if (!TextUtils.isEmpty( s ) && !CodeUtils.CheckCode( s )) {
                            et1.setText( "" );
                            ToastUtil.showShortToast( context, "请重新输入比例" );
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every change, including clearing, is copied into the bean and marks it
                        // edited, so the beans hold the current field text rather than the loaded
                        // values.
                        item.setMin_points( et1.getText().toString() );
                        item.setEdit( true );

                    }
                } );
                et2.addTextChangedListener( new TextWatcher() {
                    // l and location take the text length and cursor position just before each
                    // change.
                    int l = 0;
                    int location = 0;

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        l = s.length();
                        location = et2.getSelectionStart();
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!TextUtils.isEmpty( s ) && !CodeUtils.CheckCode( s )) {
                            et2.setText( "" );
                            ToastUtil.showShortToast( context, "请重新输入比例" );
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        item.setSend_points( et2.getText().toString() );
                        item.setEdit( true );
                    }
                } );
                et3.addTextChangedListener( new TextWatcher() {
                    int l = 0;
                    int location = 0;

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        l = s.length();
                        location = et3.getSelectionStart();
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!TextUtils.isEmpty( s ) && !CodeUtils.CheckCode( s )) {
                            et3.setText( "" );
                            ToastUtil.showShortToast( context, "请重新输入比例" );
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        item.setNosend_points( et3.getText().toString() );
                        item.setEdit( true );
                    }
                } );
            }
        };
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager( this );
        activity_commission_rate_recycle_view.setLayoutManager( linearLayoutManager );
        activity_commission_rate_recycle_view.setAdapter( adapter );
        adapter.bindToRecyclerView( activity_commission_rate_recycle_view );
        // Pull-to-refresh reloads from the server; the indicators are also stopped right after the
        // request is started, and again in getData's finally.
        activity_commission_rate_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
                activity_commission_rate_refresh.finishRefresh();
                activity_commission_rate_refresh.finishLoadMore();

            }
        } );
        // Loading more fetches nothing; it only stops both indicators so the footer does not stay
        // in its loading state.
        activity_commission_rate_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                activity_commission_rate_refresh.finishRefresh();
                activity_commission_rate_refresh.finishLoadMore();


            }
        } );
    }

    private void initView() {
        title_back_img = findViewById( R.id.title_back_img );
        title_center_text = findViewById( R.id.title_center_text );
        title_back_img.setVisibility( View.VISIBLE );
        title_back_img.setOnClickListener( this );
        title_center_text.setText( "设置商家扣点" );
        activity_commission_rate_recycle_view = findViewById( R.id.activity_commission_rate_recycle_view );
        activity_commission_rate_refresh = findViewById( R.id.activity_commission_rate_refresh );
        commission_rate_save_btn2 = findViewById( R.id.commission_rate_save_btn2 );
        commission_rate_save_btn2.setOnClickListener( this );
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.commission_rate_save_btn2:
                save();
                break;
        }
    }

    private void save() {
        // Every row, edited or not, must have all three values; one null or empty value in any row
        // stops the save before anything is sent. Example: with three rows where the second has an
        // empty send value, the toast shows and the method returns with updatebeans untouched.
        for (int i = 0; i < commissionShopTypeBeans.size(); i++) {
            if (commissionShopTypeBeans.get( i ).getMin_points() == null||commissionShopTypeBeans.get( i ).getMin_points().equals( "" )||
                    commissionShopTypeBeans.get( i ).getSend_points() == null||commissionShopTypeBeans.get( i ).getSend_points().equals( "" )||
                    commissionShopTypeBeans.get( i ).getNosend_points() == null||commissionShopTypeBeans.get( i ).getNosend_points().equals( "" )) {
                ToastUtil.showShortToast( context, "请设置扣点比例" );
                return;
            }
        }
        // Rebuild the list so a repeated save does not send duplicates
        updatebeans.clear();
        for (int j = 0; j < commissionShopTypeBeans.size(); j++) {
            // Only rows whose edit flag is non-null are sent; setEdit(true) in the row watchers
            // sets it, so loaded rows nobody typed in are left out.
            if (commissionShopTypeBeans.get( j ).getEdit() != null) {
                updatebeans.add( new ShopTypePoint( commissionShopTypeBeans.get( j ).getShop_type_id(),
                        commissionShopTypeBeans.get( j ).getMin_points(),
                        commissionShopTypeBeans.get( j ).getSend_points(),
                        commissionShopTypeBeans.get( j ).getNosend_points() ) );
            }
        }
        // Retyping the same value still counts as an edit, since the flag records any text change
        // rather than a difference from the loaded value.
        if (updatebeans.size() == 0) {
            ToastUtil.showShortToast( this, "您没有任何操作，请设置后再保存" );
            return;
        }


        update();
    }

    private void update() {
        showProgressDialog("加载中，请稍后");
        // The edited rows go as one JSON array string built by fastjson from updatebeans; the
        // server message is shown whatever the status, and the screen closes only on 200.
        ManagerService.editShopPoint( this, JSON.toJSONString( updatebeans ), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject object = new JSONObject( responseString );
                    ToastUtil.showShortToast( CommissionRateShopTypeActivity.this, object.getString( "msg" ) );
                    if (object.getInt( "status" ) == 200) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }

            // Failure shows a generic retry message while onFinish still dismisses the dialog; the
            // next save rebuilds updatebeans from scratch.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable
                    throwable) {
                ToastUtil.showShortToast( CommissionRateShopTypeActivity.this, "保存失败，请稍后重试" );
            }
        } );
    }
}
