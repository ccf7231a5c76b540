/*
 * Shows the shops of one circle in a paged, pull-to-refresh list fetched through the Retrofit
 * seller API. onCreate builds the views and the refresh listeners, then reads circle_id and the
 * logged-in user id, then calls requestDates for page 1. Each request subscribes through
 * RestHelper. onSuccess replaces or appends rows in mList, which the adapter holds, and onError
 * rolls back the page number and toasts the message. page is shared by the listeners and both
 * callbacks.
 */
package com.pelmevia.seller.acyivity2.regional_manager;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevia.common.entity.v3.business.ShopListBean;
import com.pelmevia.common.net.BaseSubscriber;
import com.pelmevia.common.net.ExceptionHandle;
import com.pelmevia.common.net.RestHelper;
import com.pelmevia.common.net.RetrofitClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter2.ShopListAdapter;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺列表：一个商圈（"circle_id"）下的店铺和营业额。点一行由 ShopListAdapter 打开该店的商品管理。
 */
public class ShopListActivity extends BaseActivity {

    private TextView title_center_text;
    private ImageView title_back_img;
    private RecyclerView shop_list_rv;
    private SmartRefreshLayout shop_list_srl;

    private ShopListAdapter adapter;
    /**
     * 适配器持有这个列表本身，只能就地清空和追加。
     */
    private List<ShopListBean> mList = new ArrayList<>();
    /**
     * Overwritten from the intent in onCreate; a missing extra leaves it null there.
     */
    private String circle_id = "";
    private String userId = "";
    /**
     * 从 1 开始的页码。刷新回到 1，加载更多先加一再请求。
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list);
        initView();

        circle_id = getIntent().getStringExtra("circle_id");
        // Assumes a stored logged-in user. It must be read before requestDates, which sends
        // userId.
        userId = SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id();

        requestDates();
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("店铺列表");
        title_back_img.setVisibility(View.VISIBLE);
        title_back_img.setOnClickListener(v -> finish());

        shop_list_srl = (SmartRefreshLayout) findViewById(R.id.shop_list_srl);
        shop_list_rv = (RecyclerView) findViewById(R.id.shop_list_rv);
        shop_list_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ShopListAdapter(this, mList);
        shop_list_rv.setAdapter(adapter);

        shop_list_srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, and the callbacks undo it when the page
                // fails or comes back empty.
                page++;
                requestDates();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestDates();
            }
        });
    }

    private void requestDates() {
        // The page goes to the API as an int together with the user and circle ids.
        Flowable flowable = RetrofitClient.getInstance(context).getSellerApiService()
                .shopList(userId, circle_id, page);

        // BaseSubscriber passes the parsed List<ShopListBean> to onSuccess and failures to
        // onError.
        RestHelper.getInstance().subscribe(flowable, new BaseSubscriber<List<ShopListBean>>(context) {

            @Override
            public void onSuccess(List<ShopListBean> list, int dataSize) {
                // 第 1 页替换列表，之后的页接在后面；空页把页码退回去
                if (page == 1) {
                    mList.clear();
                } else if (list == null || list.size() == 0) {
                    // Example: a load-more made page 4 and the list arrived empty. Page drops to
                    // 3, so the next load-more asks for 4 again.
                    page--;
                }
                if (list != null) {
                    mList.addAll(list);
                }
                adapter.notifyDataSetChanged();
                shop_list_srl.finishRefresh();
                shop_list_srl.finishLoadMore();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                // On page 1 the page stays 1 and the old rows remain. The toast shows e.message.
                if (page != 1) {
                    page--;
                }
                shop_list_srl.finishRefresh();
                shop_list_srl.finishLoadMore();
                ToastUtil.showShortToast(context, e.message);
            }
        });
    }
}
