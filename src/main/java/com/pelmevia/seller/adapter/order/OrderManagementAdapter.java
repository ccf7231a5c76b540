/*
 * Binds a list of seller orders to RecyclerView rows. The adapter-wide type, not each order's own
 * status, picks which status texts, prompts and action buttons a row shows. Each row fills price,
 * image, name and quantity from its AllOrderInfoBean and nests a ShopListRVAdapter for the order's
 * goods. A tap on the row opens OrderDetailsActivity. The deliver and delete buttons first check
 * the stored login user's act string, then call operation. operation posts loading, update and
 * close events on the simple EventBus around a seller API request.
 */
package com.pelmevia.seller.adapter.order;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevia.common.entity.v3.Result;
import com.pelmevia.common.entity.v3.mine.AllOrderInfoBean;
import com.pelmevia.common.entity.v3.mine.ShopInfoBean;
import com.pelmevia.common.net.BaseSubscriber;
import com.pelmevia.common.net.ExceptionHandle;
import com.pelmevia.common.net.RestHelper;
import com.pelmevia.common.net.RetrofitClient;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.homepage.order.OrderDetailsActivity;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.PicUtil;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.Divider;

import io.reactivex.Flowable;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Also acts as the click listener for inflated rows, forwarding the clicked view and its Integer
 * tag to an optional OnRecyclerViewItemClickListener.
 */
public class OrderManagementAdapter extends RecyclerView.Adapter<OrderManagementAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Held by reference, not copied, so a caller that changes this list must notify the adapter
     * before getItemCount and bind see a consistent size.
     */
    private List<AllOrderInfoBean> mList;
    private Context mContext;
    /**
     * Stays null until setOnItemClickListener is called; onClick checks for null before
     * forwarding.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * Fixed for the adapter's lifetime; it selects the switch branch in conver, goes to the
     * details screen as the "type" extra, and is the payload of the update event after a
     * successful operation.
     */
    private int type;

    public OrderManagementAdapter(Context context, List<AllOrderInfoBean> orderGoodsLvBeen, int type) {
        this.mContext = context;
        this.mList = orderGoodsLvBeen;
        this.type = type;
    }

    /**
     * The cast unboxes v.getTag(), so the clicked view must carry an Integer tag; a view with no
     * tag throws NullPointerException here.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int posotion);
    }

    @Override
    public OrderManagementAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
        // adapter is set as the row's click listener.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_management, parent, false);
        view.setOnClickListener(this);
        OrderManagementAdapter.ViewHolder holder = new OrderManagementAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(OrderManagementAdapter.ViewHolder holder, int position) {
        // All field binding happens in conver; only root_view_ll gets the position tag afterwards.
        conver(holder, position);
        holder.root_view_ll.setTag(position);
    }

    /**
     * Holders are recycled, so the first steps reset shared visibility, color and prompt state
     * before the switch applies the type-specific layout.
     */
    private void conver(final OrderManagementAdapter.ViewHolder holder, final int position) {
        final AllOrderInfoBean orderInfoBean = mList.get(position);
        holder.del_order_tv.setVisibility(View.GONE);
        holder.go_evaluate_tv.setVisibility(View.GONE);
        holder.order_status_name.setVisibility(View.VISIBLE);
        holder.send_order_tv.setVisibility(View.GONE);
        holder.order_status_name.setTextColor(
                mContext.getResources().getColor(R.color.button_logout_color));
        // Both money fields show the same pay_price string, unformatted.
        holder.item_order_info_money.setText(orderInfoBean.getPay_price());
        holder.item_order_money.setText(orderInfoBean.getPay_price());
        PicUtil.displayImage(orderInfoBean.getImg(), holder.item_order_management_pic_iv);
        holder.item_order_management_goods_name_tv.setText(orderInfoBean.getName());
        holder.item_order_management_price_tv.setText(orderInfoBean.getSingle_price());
        // A number of "3" is shown as "x3".
        holder.item_order_management_number_tv.setText("x" + orderInfoBean.getNumber());
        holder.relativelayout_prompt.setVisibility(View.GONE);
        // Types outside 1 to 6 match no branch and keep the defaults set above. For example, type
        // 2 shows the toast text and the send button and hides the status name.
        switch (type) {
            case 1:
                holder.mToast.setVisibility(View.GONE);
                holder.item_order_management_order_status_tv.setText("待付款");
                // This overwrites the text set on the previous line, so for type 1 the status
                // field ends up showing the shop name.
                holder.item_order_management_order_status_tv.setText(orderInfoBean.getShop_name());
                holder.order_status_name.setText("等待买家付款");
                break;
            // This is the only branch that makes send_order_tv visible.
            case 2:
                holder.item_order_management_order_status_tv.setText("待送货");
                holder.del_order_tv.setVisibility(View.GONE);
                holder.mToast.setVisibility(View.VISIBLE);
                holder.order_status_name.setVisibility(View.GONE);
                holder.send_order_tv.setVisibility(View.VISIBLE);
                holder.item_order_management_kuaidi_ll.setVisibility(View.GONE);
                holder.item_order_management_info_ll.setVisibility(View.GONE);
                break;
            // Types 3 and 4 show the same status-name text and the prompt layout and differ only
            // in the status label.
            case 3:
                holder.mToast.setVisibility(View.GONE);
                holder.item_order_management_order_status_tv.setText("待自提");
                holder.del_order_tv.setVisibility(View.GONE);
                holder.order_status_name.setVisibility(View.VISIBLE);
                holder.send_order_tv.setVisibility(View.GONE);
                holder.item_order_management_kuaidi_ll.setVisibility(View.GONE);
                holder.item_order_management_info_ll.setVisibility(View.GONE);
                holder.order_status_name.setText("买家已付款，待确认收货后可到账");
                holder.relativelayout_prompt.setVisibility(View.VISIBLE);
                holder.order_status_name.setTextColor(
                        ContextCompat.getColor(mContext, R.color.button_logout_color));
                break;
            case 4:
                holder.mToast.setVisibility(View.GONE);
                holder.item_order_management_order_status_tv.setText("待收货");
                holder.del_order_tv.setVisibility(View.GONE);
                holder.order_status_name.setVisibility(View.VISIBLE);
                holder.send_order_tv.setVisibility(View.GONE);
                holder.item_order_management_kuaidi_ll.setVisibility(View.GONE);
                holder.item_order_management_info_ll.setVisibility(View.GONE);
                holder.order_status_name.setText("买家已付款，待确认收货后可到账");
                holder.order_status_name.setTextColor(
                        ContextCompat.getColor(mContext, R.color.button_logout_color));
                holder.relativelayout_prompt.setVisibility(View.VISIBLE);
                break;
            case 5:
                holder.mToast.setVisibility(View.GONE);
                holder.item_order_management_order_status_tv.setText("待评价");
                holder.del_order_tv.setVisibility(View.GONE);
                holder.order_status_name.setVisibility(View.VISIBLE);

                holder.item_order_management_kuaidi_ll.setVisibility(View.GONE);
                holder.item_order_management_info_ll.setVisibility(View.GONE);
                holder.send_order_tv.setVisibility(View.GONE);
                holder.order_status_name.setText("等待买家评价");
                holder.order_status_name.setTextColor(
                        ContextCompat.getColor(mContext, R.color.button_logout_color));
                break;
            // This is the only branch that makes del_order_tv visible and hides the status name.
            case 6:
                holder.mToast.setVisibility(View.GONE);
                holder.item_order_management_order_status_tv.setText("已完成");
                holder.del_order_tv.setVisibility(View.VISIBLE);
                holder.order_status_name.setVisibility(View.GONE);
                holder.send_order_tv.setVisibility(View.GONE);
                holder.item_order_management_kuaidi_ll.setVisibility(View.GONE);
                holder.item_order_management_info_ll.setVisibility(View.GONE);
                break;
        }
        // The nested list is hidden and its adapter removed first, so a recycled holder never
        // shows the previous order's goods.
        holder.goods_list_RecyclerView.setVisibility(View.GONE);
        holder.goods_list_RecyclerView.setAdapter(null);
        if (orderInfoBean.getLists_order() != null && orderInfoBean.getLists_order().size() > 0) {
            // Only the first lists_order element is inspected, and it must be a ShopInfoBean or
            // the cast throws. For example, one shop holding two items makes the nested list
            // visible, and the whole lists_order is handed to the nested adapter.
            if (((ShopInfoBean) orderInfoBean.getLists_order().get(0)).getLists() != null && ((ShopInfoBean) orderInfoBean.getLists_order().get(0)).getLists().size() > 0) {
                holder.goods_list_RecyclerView.setVisibility(View.VISIBLE);
                holder.goods_list_RecyclerView.setHasFixedSize(true);
                holder.goods_list_RecyclerView.setNestedScrollingEnabled(false);
                // is_status must be a decimal integer string; null or non-numeric text throws
                // NumberFormatException from parseInt during binding.
                ShopListRVAdapter mListRVAdapter = new ShopListRVAdapter(mContext, orderInfoBean.getLists_order(), Integer.parseInt(orderInfoBean.getIs_status()), orderInfoBean.getOrder_id());
                holder.goods_list_RecyclerView.setAdapter(mListRVAdapter);
            }
        }
        // This replaces the listener set on the same root view in onCreateViewHolder, so after
        // binding a row tap starts OrderDetailsActivity instead of reaching mOnItemClickListener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                intent.putExtra("from", "OrderManagementFragment");
                // The details screen receives the source tag, the order id and this adapter's
                // type.
                intent.putExtra("order_id", orderInfoBean.getOrder_id());
                intent.putExtra("type", type);
                mContext.startActivity(intent);

            }
        });
        // The listener below uses the position captured at bind time, not this tag.
        holder.send_order_tv.setTag(position);
        holder.send_order_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLoginUserInfoBean must return a non-null bean. Permission passes when act is
                // null, empty, or contains the character "4" anywhere. For example, "1,4" passes,
                // while "1,2" shows a short "no permission for now" toast.
                String act = SharedPreferencesUtil.getLoginUserInfoBean(mContext).getAct();
                if (act == null || act.equals("") || act.indexOf("4") != -1) {
                    // The order id is read from mList at click time, using the position from when
                    // the row was bound.
                    operation(mList.get(position).getOrder_id(), "delivery");
                } else {
                    ToastUtil.showShortToast(mContext, "您暂时没有该权限");
                }
            }
        });
        holder.del_order_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same permission rule as the send button, but it requests the "del" operation.
                String act = SharedPreferencesUtil.getLoginUserInfoBean(mContext).getAct();
                if (act == null || act.equals("") || act.indexOf("4") != -1) {
                    operation(mList.get(position).getOrder_id(), "del");
                } else {
                    ToastUtil.showShortToast(mContext, "您暂时没有该权限");
                }
            }
        });
    }

    //送货  删除订单
    private void operation(String order_id, final String operation) {
        // "delOrderLoading" is posted before any network work, so its subscribers react before the
        // request starts.
        EventBus.getDefault().post("", "delOrderLoading");
        // The user id comes from SharedPreferencesUtil and the shop id from LoginUserInfoUtil.
        // Both utilities must return a populated login bean, or this dereference throws.
        String userId = SharedPreferencesUtil.getLoginUserInfoBean(mContext).getUser().getUser_id();
        String curShopId = LoginUserInfoUtil.getLoginUserInfoBean(mContext).getShop_id();

        // The raw Flowable carries the operation string ("delivery" or "del") to the seller API
        // together with the user, shop and order ids.
        Flowable orderOperation = RetrofitClient.getInstance(mContext)
                .getSellerApiService().orderOperation(userId, curShopId, order_id, operation);

        RestHelper.getInstance().subscribe(orderOperation,new BaseSubscriber<Result>(mContext){
            @Override
            public void onSuccess(Result data, int code) {
                // On success the update event goes out first, carrying this adapter's type, then a
                // success toast, then the close event.
                EventBus.getDefault().post(type, "OrderManagementFragmentUpdata");
                ToastUtil.showShortToast(mContext, "操作成功");
                EventBus.getDefault().post("", "delOrderCloase");
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {

                // On error only a "request failed" toast is shown. The close event is still
                // posted, so subscribers receive "delOrderCloase" on both outcomes.
                ToastUtil.showShortToast(mContext, "请求失败");
                EventBus.getDefault().post("", "delOrderCloase");
            }
        });

    }

    @Override
    public int getItemCount() {
        // mList must not be null; an empty list yields zero rows.
        return mList.size();
    }

    /**
     * A non-static inner class, so its constructor can read the outer mContext when setting up the
     * nested list.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up without a cast; bind stores the row position in its tag.
         */
        private View root_view_ll;

        private TextView
                item_order_management_shop_name_tv,
                item_order_management_order_status_tv,
                item_order_info_money,
                send_order_tv,
                del_order_tv,
                go_evaluate_tv,
                order_status_name,
                item_order_money,
                item_order_management_info_tv,
                item_order_management_goods_name_tv,
                item_order_management_price_tv,
                item_order_management_number_tv;
        private ImageView item_order_management_pic_iv;


        private LinearLayout
                item_order_management_kuaidi_ll,
                item_order_management_info_ll;
        private RelativeLayout item_order_management_status_rl;
        private RecyclerView goods_list_RecyclerView;
        private RelativeLayout relativelayout_prompt;
        /**
         * Bound to the order_status_toast view; only type 2 makes it visible.
         */
        private TextView mToast;


        public ViewHolder(View view) {
            super(view);
            root_view_ll = view.findViewById(R.id.root_view_ll);
            item_order_management_shop_name_tv = (TextView) view.findViewById(R.id.item_order_management_shop_name_tv);
            item_order_management_order_status_tv = (TextView) view.findViewById(R.id.item_order_management_order_status_tv);
            item_order_management_pic_iv = (ImageView) view.findViewById(R.id.item_order_management_pic_iv);
            item_order_management_goods_name_tv = (TextView) view.findViewById(R.id.item_order_management_goods_name_tv);
            item_order_management_price_tv = (TextView) view.findViewById(R.id.item_order_management_price_tv);
            item_order_management_number_tv = (TextView) view.findViewById(R.id.item_order_management_number_tv);
            item_order_info_money = (TextView) view.findViewById(R.id.item_order_info_money);
            send_order_tv = (TextView) view.findViewById(R.id.send_order_tv);
            del_order_tv = (TextView) view.findViewById(R.id.del_order_tv);
            go_evaluate_tv = (TextView) view.findViewById(R.id.go_evaluate_tv);
            order_status_name = (TextView) view.findViewById(R.id.order_status_name);
            item_order_money = (TextView) view.findViewById(R.id.item_order_money);
            item_order_management_info_tv = (TextView) view.findViewById(R.id.item_order_management_info_tv);

            item_order_management_kuaidi_ll = (LinearLayout) view.findViewById(R.id.item_order_management_kuaidi_ll);
            item_order_management_info_ll = (LinearLayout) view.findViewById(R.id.item_order_management_info_ll);
            item_order_management_status_rl = (RelativeLayout) view.findViewById(R.id.item_order_management_status_rl);
            goods_list_RecyclerView = (RecyclerView) view.findViewById(R.id.goods_list_RecyclerView);
            // The divider is added once per holder here rather than in bind, so recycling never
            // stacks extra dividers on the nested list.
            goods_list_RecyclerView.addItemDecoration(new Divider(mContext, R.drawable.divider_post_recycler_1dp_line));
            // The layout manager is also set once per holder; conver then only swaps the nested
            // adapter.
            goods_list_RecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            relativelayout_prompt = (RelativeLayout) view.findViewById(R.id.relativelayout_prompt);
            mToast = (TextView) view.findViewById(R.id.order_status_toast);
        }
    }
}
