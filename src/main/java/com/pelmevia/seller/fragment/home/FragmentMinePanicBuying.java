/*
 * Shows the shop's goods of the "grab" sale type in a pull-to-refresh list, loading them page by
 * page through ShopSaleService.lists. onActivityCreated finds the views, wires refresh and
 * load-more, and asks for page 1. A replacing load parses a fresh shopSaleList and builds a new
 * adapter around it in initData, while a load-more response is appended to that same list and the
 * adapter is notified. The page field is shared by every path: refresh and
 * FragmentMinePanicBuyingData reset it to 1, load-more raises it before the request, and a non-200
 * or failed reply lowers it again.
 */
package com.pelmevia.seller.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.homepage.goodmanager.PanicSetActivity;
import com.pelmevia.seller.adapter.CommonAdapter;
import com.pelmevia.seller.adapter.ViewHolder;
import com.pelmevia.seller.business.ShopSaleService;
import com.pelmevia.seller.entitys.ShopSaleListBean;
import com.pelmevia.seller.fragment.base.BaseFragment;
import com.pelmevia.seller.utils.LoginUserInfoUtil;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMinePanicBuying extends BaseFragment {


    private SmartRefreshLayout fragment_mine_panic_buying_srl;
    private ListView fragment_mine_panic_buying_lv;

    private CommonAdapter commonAdapter;

    private List<ShopSaleListBean> shopSaleList;

    private View view;
    /**
     * 1-based page number sent as a string. Load-more raises it before asking, so if page 2 fails,
     * the reply handler brings it back to 1 and the next pull asks for page 2 again.
     */
    private int page = 1;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Holds the layout inflated by onCreateView, and initView looks up both views in it, so it
        // must be set before initView runs.
        view = getView();
        initView();       //控件
        initListener();   //监听
        // true means the reply replaces the list and rebuilds the adapter rather than appending.
        lists(true);      //网络数据
    }


    private void initView() {
        fragment_mine_panic_buying_srl = view.findViewById(R.id.fragment_mine_panic_buying_srl);
        fragment_mine_panic_buying_lv = view.findViewById(R.id.fragment_mine_panic_buying_lv);
    }
    /*
    加载数据
     */
    private void initData() {
        // Binds to the list instance just parsed. Load-more later adds to that same instance, so
        // notifyDataSetChanged is enough until the next replacing load builds another adapter.
        // convert reads rows from shopSaleList by position rather than from item.
        commonAdapter = new CommonAdapter(getActivity(), shopSaleList, R.layout.item_mine_panic_buying) {
            @Override
            public void convert(ViewHolder helper, int position, Object item) {

                helper.setImageByUrl(R.id.item_mine_panic_buying_pic_iv, shopSaleList.get(position).getImg());
                helper.setText(R.id.item_mine_panic_buying_name_tv, shopSaleList.get(position).getName());
                helper.setText(R.id.item_mine_panic_buying_num_tv, shopSaleList.get(position).getStock());
                helper.setText(R.id.item_mine_panic_buying_price_tv, "￥" + shopSaleList.get(position).getPrice());

                TextView return_tv = helper.getView(R.id.item_mine_panic_buying_return_tv);
                // Made visible on every bind so the row's state depends only on the current item,
                // not on what an earlier bind of the same view set.
                return_tv.setVisibility(View.VISIBLE);
                // An empty return_period shows the no-return text. A value such as "7" shows
                // "7天退货".
                if (shopSaleList.get(position).getReturn_period().equals("")) {
                    helper.setText(R.id.item_mine_panic_buying_return_tv, "不支持退货");
                } else {
                    helper.setText(R.id.item_mine_panic_buying_return_tv, shopSaleList.get(position).getReturn_period() + "天退货");
                }

                Button set_btn = helper.getView(R.id.item_mine_panic_buying_set_btn);
                // Reset first for the same reason as the return label, then hidden below when the
                // item's grab or group flag is "1".
                set_btn.setVisibility(View.VISIBLE);

                if (shopSaleList.get(position).getIs_grab().equals("1") || shopSaleList.get(position).getIs_group().equals("1")) {
                    set_btn.setVisibility(View.GONE);  //拼团进行中，抢购进行中的不展示此按钮
                }
                set_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The captured position is looked up in shopSaleList when the click
                        // happens, so the goods_id comes from whatever list is current at that
                        // moment.
                        startActivity(new Intent(getActivity(), PanicSetActivity.class)
                                .putExtra("goods_id", shopSaleList.get(position).getGoods_id()));  //跳转抢购设定页面
                    }
                });
            }
        };
        fragment_mine_panic_buying_lv.setAdapter(commonAdapter);
    }

    /*
    监听
     */
    private void initListener() {
        fragment_mine_panic_buying_srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh( RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts from the first page and replaces the rows.
                page = 1;
                lists(true);
            }
        });
        fragment_mine_panic_buying_srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request, so lists sends the new page and the reply handlers
                // undo it if it fails.
                page++;
                lists(false);
            }
        });
    }
    /*
    网络数据
     */
    private void lists(final boolean FLAG) {

        // Both ids are read from the stored login info on each request.
        String shopId = LoginUserInfoUtil.getLoginUserInfoBean(getActivity()).getShop_id();
        String userId = LoginUserInfoUtil.getLoginUserInfoBean(getActivity()).getUser().getUser_id();


        ShopSaleService.lists(getActivity(), shopId, userId, "grab", page + "", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // optInt gives 0 when status is missing, which takes the non-200 branch below.
                    int status =jsonObject.optInt("status");
                    if (status==200) {  // 请求成功
                        if (FLAG) {

                            // Replaces the field with a new list, which initData then wraps in a
                            // new adapter.
                            shopSaleList = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<ShopSaleListBean>>() {
                            }.getType()); //集合字符串转化为集合数据对象
                            initData();  //加载数据

                        } else if (shopSaleList == null) {
                            // The first page has not loaded yet, so load it instead of appending.
                            page = 1;
                            lists(true);
                        } else {
                            // optString gives "" when result is missing, and Gson turns an empty
                            // string into null, hence the null check before appending.
                            List<ShopSaleListBean> _shopSaleList = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<ShopSaleListBean>>() {
                            }.getType());
                            if (_shopSaleList != null) {
                                shopSaleList.addAll(_shopSaleList);
                            }
                            commonAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Undoes the load-more increment, e.g. page 3 goes back to 2. Page 1 is
                        // left as it is.
                        if (page != 1) {
                            page--;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // In finally so both indicators stop even when the reply is not valid JSON.
                    fragment_mine_panic_buying_srl.finishRefresh();
                    fragment_mine_panic_buying_srl.finishLoadMore();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Undoes the load-more increment so the next load-more asks for the same page.
                if (page != 1) {
                    page--;
                }
                // false marks the refresh and load-more as failed rather than finished.
                fragment_mine_panic_buying_srl.finishRefresh(false);
                fragment_mine_panic_buying_srl.finishLoadMore(false);
            }
        });

    }

    /*
    重新加载第一页数据
     */
    public void FragmentMinePanicBuyingData() {
        // Public way to reload from the first page, replacing the current rows.
        page = 1;
        lists(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, as a fragment view must be.
        return inflater.inflate(R.layout.fragment_mine_panic_buying, container, false);
    }

    @Override
    protected void onFirstUserVisible() {

    }
}
