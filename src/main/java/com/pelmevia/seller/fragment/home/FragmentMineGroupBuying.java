/*
 * Shows the shop's goods as a paged, pull-to-refresh list, and each row can open the group-buying
 * setup screen. After the activity is created, the fragment finds the views, wires refresh and
 * load-more, and requests page 1. lists sends the request through ShopSaleService with the "group"
 * type. On a 200 status it either replaces the list and rebuilds the adapter (first page) or
 * appends to it (later pages). The page field is the state shared by the listeners and the
 * response handler: it is moved before a request and moved back when a later-page request fails or
 * is rejected.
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
import com.pelmevia.seller.activity.homepage.goodmanager.GroupSetActivity;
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

public class FragmentMineGroupBuying extends BaseFragment {
    private View view;
    private SmartRefreshLayout fragment_mine_panic_buying_srl;
    private ListView fragment_mine_panic_buying_lv;

    private List<ShopSaleListBean> shopSaleList;
    private CommonAdapter commonAdapter;
    /**
     * 1-based page number sent as a string with each request; load-more increments it before
     * calling lists, so a failed or rejected response must step it back.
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
        // getView() returns the layout inflated in onCreateView, so initView has to run after this
        // assignment.
        view = getView();
        initView();
        initListener();
        // 初始化数据
        lists(true);
    }

    /*
    *  布局中的 view
    * */
    private void initView() {
        fragment_mine_panic_buying_srl = (SmartRefreshLayout) view.findViewById(R.id.fragment_mine_panic_buying_srl);
        fragment_mine_panic_buying_lv = (ListView) view.findViewById(R.id.fragment_mine_panic_buying_lv);
    }

    /**
     * 列表数据绑定
     */
    private void initData() {
        // A new adapter is built on every first-page load and bound to the list just parsed, so
        // the ListView shows the current shopSaleList object.
        commonAdapter = new CommonAdapter(getActivity(), shopSaleList, R.layout.item_mine_panic_buying) {
            @Override
            public void convert(ViewHolder holder, final int position, Object item) {
                holder.setImageByUrl(R.id.item_mine_panic_buying_pic_iv, shopSaleList.get(position).getImg());
                holder.setText(R.id.item_mine_panic_buying_name_tv, shopSaleList.get(position).getName());
                holder.setText(R.id.item_mine_panic_buying_num_tv, shopSaleList.get(position).getStock());
                holder.setText(R.id.item_mine_panic_buying_price_tv, "￥" + shopSaleList.get(position).getPrice());

                TextView like = (TextView) holder.getView(R.id.item_mine_panic_buying_return_tv);
                like.setVisibility(View.VISIBLE);
                // An empty return period means no returns are accepted; otherwise the value is
                // shown as a number of days, e.g. 7 becomes 7天退货.
                if (shopSaleList.get(position).getReturn_period().equals("")) {
                    holder.setText(R.id.item_mine_panic_buying_return_tv, "不支持退货");
                } else {
                    holder.setText(R.id.item_mine_panic_buying_return_tv, shopSaleList.get(position).getReturn_period() + "天退货");
                }

                // 设置团购
                Button button = (Button) holder.getView(R.id.item_mine_panic_buying_set_btn);
                // Reset to visible on every bind before the check, so the outcome depends only on
                // this item's flags: the button is hidden when is_grab or is_group is "1".
                button.setVisibility(View.VISIBLE);
                if (shopSaleList.get(position).getIs_grab().equals("1") || shopSaleList.get(position).getIs_group().equals("1")) {
                    button.setVisibility(View.GONE);
                }
                button.setText("设置团购");
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured as final, so the click opens the setup screen with
                        // the goods_id of the row that was bound.
                        startActivity(new Intent(getActivity(), GroupSetActivity.class).putExtra("goods_id", shopSaleList.get(position).getGoods_id()));

                    }
                });

            }
        };
        fragment_mine_panic_buying_lv.setAdapter(commonAdapter);
    }

    private void initListener() {
        fragment_mine_panic_buying_srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts at page 1, and the response replaces the whole list.
                page = 1;
                lists(true);
            }
        });
        fragment_mine_panic_buying_srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                lists(false);
            }
        });
    }


    // 我要团购- 商品列表
    private void lists(final boolean flag) {
        // Both ids are read from the stored login info on every request.
        String shop_id = LoginUserInfoUtil.getLoginUserInfoBean(getActivity()).getShop_id();
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(getActivity()).getUser().getUser_id();
        ShopSaleService.lists(getActivity(), shop_id, user_id, "group", page + "", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                //                数据请求错误
                fragment_mine_panic_buying_srl.finishRefresh(false);
                fragment_mine_panic_buying_srl.finishLoadMore(false);
                // Only a load-more rolls the page back, e.g. page 3 fails and becomes 2; a refresh
                // is already at page 1.
                if (!flag && page != 1) {
                    page--;
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.optInt("status") == 200) {
                        if (flag) {
                            Gson gson = new Gson();
                            shopSaleList = gson.fromJson(object.optString("result"), new TypeToken<List<ShopSaleListBean>>() {
                            }.getType());
                            initData();
                        } else if (shopSaleList == null) {
                            // The first page has not loaded yet, so load it instead of appending.
                            page = 1;
                            lists(true);
                        } else {
                            Gson gson = new Gson();
                            List<ShopSaleListBean> list = gson.fromJson(object.optString("result"), new TypeToken<List<ShopSaleListBean>>() {
                            }.getType());
                            // Gson gives null for an empty or missing result field, which appends
                            // nothing, but the adapter is still notified.
                            if (list != null) {
                                shopSaleList.addAll(list);
                            }
                            commonAdapter.notifyDataSetChanged();
                        }
                    } else {

                        // A non-200 status leaves the list untouched and steps a later page back,
                        // e.g. 2 back to 1.
                        if (page != 1) {
                            page--;
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON leaves the list as it was.
                    e.printStackTrace();
                } finally {
                    // Both finish calls run whichever action started the request, so the active
                    // refresh or load-more indicator always stops.
                    fragment_mine_panic_buying_srl.finishRefresh();
                    fragment_mine_panic_buying_srl.finishLoadMore();
                }
            }
        });
    }


    /**
     * Public reload that resets to page 1 and replaces the list, the same as a pull-to-refresh.
     */
    public void FragmentMineGroupBuyingData() {
        page = 1;
        lists(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without calling the base onCreateView, so the base screen-size capture does not
        // run for this fragment.
        View veiw = inflater.inflate(R.layout.fragment_mine_panic_buying, container, false);
        return veiw;
    }

    /**
     * Empty body that satisfies the abstract hook.
     */
    @Override
    protected void onFirstUserVisible() {

    }
}
