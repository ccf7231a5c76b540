/*
 * Shows the shop's group-buying orders as a paged, pull-to-refresh list, and tapping a row opens
 * the order screen for that group. initView finds the views and immediately requests page 1
 * through groupLists, before initListener wires refresh, load-more and item taps. On a 200 status
 * the first page replaces the list and rebuilds the adapter, while later pages are appended. On
 * any other status, a non-empty list is cleared at page 1, or the page number is stepped back on
 * later pages. The page field is shared by the listeners and the response handler, which adjust it
 * around each request.
 */
package com.pelmevia.seller.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.homepage.home.GroupOrdersActivity;
import com.pelmevia.seller.adapter.CommonAdapter;
import com.pelmevia.seller.adapter.ViewHolder;
import com.pelmevia.seller.business.ShopSaleService;
import com.pelmevia.seller.entitys.ShopSaleGroupBean;
import com.pelmevia.seller.fragment.base.BaseFragment;
import com.pelmevia.seller.utils.LoginUserInfoUtil;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMineOrders extends BaseFragment {

    private View view;
    private SmartRefreshLayout fragment_mine_panic_buying_srl;
    private ListView fragment_mine_panic_buying_lv;

    private List<ShopSaleGroupBean> shopSaleGroupList;
    private CommonAdapter commonAdapter;
    /**
     * 1-based page sent as a string with each request; load-more increments it before the call,
     * and it is decremented again on a failed load-more or a rejected later page.
     */
    private int page = 1;

    /**
     * 当Activity完全创建完毕后
     * Fragment使用getView()，必须执行完Activity的onCreate方法才能获取到，否则回空
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        view = getView();
        initView();
        initListener();
    }

    /*
    *  布局中的 view，并加载第一页数据
    * */
    private void initView() {
        fragment_mine_panic_buying_srl = (SmartRefreshLayout) view.findViewById(R.id.fragment_mine_panic_buying_srl);
        fragment_mine_panic_buying_lv = (ListView) view.findViewById(R.id.fragment_mine_panic_buying_lv);
        // The request is asynchronous, so its callback runs after initListener has wired the list,
        // but the views must already be found because the callback uses them.
        groupLists(true);
    }

    /**
     * 列表数据绑定
     */
    private void initData() {
        // Rebuilt on every first-page load and bound to the newly parsed list.
        commonAdapter = new CommonAdapter(getActivity(), shopSaleGroupList, R.layout.item_group_mine_order) {
            @Override
            public void convert(ViewHolder holder, final int position, Object item) {
                holder.setImageByUrl(R.id.item_group_mine_order_pic_iv, shopSaleGroupList.get(position).getImg());
                holder.setText(R.id.item_group_mine_order_name_tv, shopSaleGroupList.get(position).getName());
                holder.setText(R.id.item_group_mine_order_price_tv, "￥" + shopSaleGroupList.get(position).getPrice());
                holder.setText(R.id.item_group_mine_order_num_tv, shopSaleGroupList.get(position).getSum());
            }
        };
        fragment_mine_panic_buying_lv.setAdapter(commonAdapter);
    }

    private void initListener() {
        fragment_mine_panic_buying_srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                groupLists(true);
            }
        });
        fragment_mine_panic_buying_srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                groupLists(false);
            }
        });


        fragment_mine_panic_buying_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the row's user_group_id and is_take to the order screen; position indexes
                // shopSaleGroupList directly.
                startActivity(new Intent(getActivity(), GroupOrdersActivity.class).putExtra("user_group_id", shopSaleGroupList.get(position).getUser_group_id()).putExtra("is_take", shopSaleGroupList.get(position).getIs_take()));
            }
        });
    }


    // 团购订单列表
    private void groupLists(final boolean flag) {
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(getActivity()).getUser().getUser_id();
        String shop_id = LoginUserInfoUtil.getLoginUserInfoBean(getActivity()).getShop_id();
        ShopSaleService.group_lists(getActivity(), shop_id, user_id, page + "", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                //                数据请求错误
                if (!flag) {
                    page--;
                }
                fragment_mine_panic_buying_srl.finishRefresh(false);
                fragment_mine_panic_buying_srl.finishLoadMore(false);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.optInt("status") == 200) {
                        if (flag) {
                            Gson gson = new Gson();
                            shopSaleGroupList = gson.fromJson(object.optString("result"), new TypeToken<List<ShopSaleGroupBean>>() {
                            }.getType());
                            initData();
                        } else if (shopSaleGroupList == null) {
                            // The first page has not loaded yet, so load it instead of appending.
                            page = 1;
                            groupLists(true);
                        } else {
                            Gson gson = new Gson();
                            List<ShopSaleGroupBean> list = gson.fromJson(object.optString("result"), new TypeToken<List<ShopSaleGroupBean>>() {
                            }.getType());

                            // A null parse result, such as from an empty result field, appends
                            // nothing, but the adapter is still notified.
                            if (list != null) {
                                shopSaleGroupList.addAll(list);
                            }
                            commonAdapter.notifyDataSetChanged();
                        }
                    } else if (shopSaleGroupList != null && shopSaleGroupList.size() != 0) {
                        // 没有拿到数据：第一页时清空列表，否则回退页码
                        if (page == 1) {

                            // Example: a refresh at page 1 gets a non-200 status while 5 rows are
                            // shown, so all 5 rows are removed.
                            shopSaleGroupList.clear();
                            commonAdapter.notifyDataSetChanged();
                        } else {
                            // A later page was rejected, so the page goes back by one, e.g. 3 to
                            // 2.
                            page--;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Both indicators are finished on every success path, including malformed JSON
                    // and rejected statuses.
                    fragment_mine_panic_buying_srl.finishRefresh();
                    fragment_mine_panic_buying_srl.finishLoadMore();
                }
            }
        });
    }

    /**
     * Public reload from page 1 that replaces the list, like pull-to-refresh.
     */
    public void FragmentMineOrdersUpData() {
        page = 1;
        groupLists(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the same layout and view ids as FragmentMineGroupBuying and skips the base
        // onCreateView, so no screen size is recorded here.
        return inflater.inflate(R.layout.fragment_mine_panic_buying, container, false);
    }

    /**
     * Empty body that satisfies the abstract hook.
     */
    @Override
    protected void onFirstUserVisible() {

    }
}
