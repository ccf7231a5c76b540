/*
 * Shows a list of merchant study items fetched from the server. onCreate sets up the title bar and
 * a vertical RecyclerView with a 1dp divider. It then requests the list through the seller API's
 * study() call, subscribed via RestHelper. On success the items are appended to mList, the same
 * list the adapter was built with, and the adapter is notified; on error only the progress dialog
 * is closed.
 */
package com.pelmevia.seller.activity.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevia.common.entity.v3.MerchantCollegeBean.MerchantCollegeBean;
import com.pelmevia.common.net.BaseSubscriber;
import com.pelmevia.common.net.ExceptionHandle;
import com.pelmevia.common.net.RestHelper;
import com.pelmevia.common.net.RetrofitClient;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter.MerchantCollegeAdapter;
import com.pelmevia.seller.view.Divider;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class MerchantCollegeActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private ImageView title_back_img;
    private RecyclerView recycler_view;
    /**
     * Shared with the adapter; it is only ever appended to, so the adapter sees new items after
     * notifyDataSetChanged.
     */
    private List<MerchantCollegeBean> mList;
    private MerchantCollegeAdapter merchantCollegeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_college);

        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_center_text.setText("OK商学院");
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_back_img.setVisibility(View.VISIBLE);
        title_back_img.setOnClickListener(this);

        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
        layoutManager1.setSmoothScrollbarEnabled(true);
        recycler_view.addItemDecoration(new Divider(context, R.drawable.divider_post_recycler_1dp_line));
        recycler_view.setLayoutManager(layoutManager1);
        mList = new ArrayList<>();
        // The success callback uses merchantCollegeAdapter, so it must not run before the adapter
        // is assigned two lines below.
        requestData();
        merchantCollegeAdapter = new MerchantCollegeAdapter(MerchantCollegeActivity.this,mList);
        recycler_view.setAdapter(merchantCollegeAdapter);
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

    private void requestData() {
        // Shown with an empty message; both callbacks dismiss it.
        showProgressDialog("");
        RetrofitClient mRetrofitClient = RetrofitClient.getInstance(context);
        Flowable flowable = mRetrofitClient.getSellerApiService().study();

        RestHelper restHelper = RestHelper.getInstance();
        restHelper.subscribe(flowable, new BaseSubscriber<List<MerchantCollegeBean>>(context) {
            @Override
            public void onSuccess(List<MerchantCollegeBean> merchantCollegeBean, int code) {
                dismissProgressDialog();
                // Items are appended, not replaced; this is safe because requestData is only
                // called once, from onCreate.
                mList.addAll(merchantCollegeBean);
                merchantCollegeAdapter.notifyDataSetChanged();
            }
            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                // On error the list stays empty.
                dismissProgressDialog();
            }
        });
    }

}
