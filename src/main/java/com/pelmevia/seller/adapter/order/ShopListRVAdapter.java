/*
 * Shows one card per shop within a single order, each with a status label chosen by a type code
 * and a horizontal nested list of that shop's goods. The type and order id are fixed per adapter,
 * so every card shares them. Tapping a card opens OrderDetailsActivity for that order with the
 * type.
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
import android.widget.TextView;

import com.pelmevia.common.entity.v3.mine.ShopInfoBean;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.homepage.order.OrderDetailsActivity;
import com.pelmevia.seller.view.Divider;

import java.util.List;

/**
 * Describe: 订单管理
 */
public class ShopListRVAdapter extends RecyclerView.Adapter<ShopListRVAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<ShopInfoBean> mList;
    /**
     * Status code from 1 to 7 that picks the label; any other value leaves the label text unset.
     */
    private int type;
    private String order_id;

    /**
     * The intent argument is stored as type.
     */
    public ShopListRVAdapter(Context context, List<ShopInfoBean> list, int intent, String order_id) {
        this.mContext = context;
        this.mList = list;
        this.type = intent;
        this.order_id = order_id;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_order_shop_list, parent, false);
        //将创建的View注册点击事件
        view.setOnClickListener(this);
        ViewHolder holder = new ViewHolder(view);
        // Decoration, horizontal layout manager and scroll flags are set once per created holder,
        // so reusing the holder does not add extra dividers.
        holder.goods_list_RecyclerView.addItemDecoration(new Divider(mContext, R.drawable.divider_post_recycler_1dp_line));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.goods_list_RecyclerView.setLayoutManager(layoutManager);
        holder.goods_list_RecyclerView.setHasFixedSize(true);
        holder.goods_list_RecyclerView.setNestedScrollingEnabled(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ShopInfoBean bean = mList.get(position);
        holder.business_name_name.setText(bean.getShop_name());
        // The label is made visible and both service icons hidden before the switch; within the
        // switch, only case 6 hides the label again.
        holder.pay_status_name.setVisibility(View.VISIBLE);
        holder.imageview_service_finish.setVisibility(View.GONE);
        holder.imageview_service_delete.setVisibility(View.GONE);
        switch (type) {
            case 1:
                holder.pay_status_name.setText("待付款");
                break;
            case 2:
                holder.pay_status_name.setText("待送货");
                break;
            case 3:
                holder.pay_status_name.setText("待自提");
                break;
            case 4:
                holder.pay_status_name.setText("待收货");
                break;
            case 5:
                holder.pay_status_name.setText("待评价");
                break;
            case 6:
                holder.pay_status_name.setText("已完成");
                // Case 6 sets the completed text but then hides the label.
                holder.pay_status_name.setVisibility(View.GONE);
                break;
            case 7:
                holder.pay_status_name.setText("已取消");
                // Only the cancelled case changes the label colour, to grey.
                holder.pay_status_name.setTextColor(ContextCompat.getColor(mContext, R.color.grey_color));
                break;
        }
        // Each shop's goods list gets the shared order id and the OrderManagementFragment source
        // tag.
        GoodsListRVAdapter adapter = new GoodsListRVAdapter(mContext, bean.getLists(), type, order_id, "OrderManagementFragment");
        holder.goods_list_RecyclerView.setAdapter(adapter);
        //列表的监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到订单管理里的详情
                Intent intent = new Intent(mContext, OrderDetailsActivity.class)
                        .putExtra("from", "OrderManagementFragment")
                        .putExtra("order_id", order_id)
                        .putExtra("type", type);
                mContext.startActivity(intent);
            }
        });
        // Position tag read by onClick; the itemView listener set above at bind replaces the
        // adapter-wide one registered on that same view in onCreateViewHolder.
        holder.root_view_ll.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout root_view_ll;
        private TextView business_name_name;
        private TextView pay_status_name;
        private RecyclerView goods_list_RecyclerView;
        private ImageView imageview_service_delete;
        private ImageView imageview_service_finish;

        public ViewHolder(View view) {
            super(view);
            root_view_ll = (LinearLayout) view.findViewById(R.id.root_view_ll);
            business_name_name = (TextView) view.findViewById(R.id.business_name_name);
            pay_status_name = (TextView) view.findViewById(R.id.pay_status_name);
            goods_list_RecyclerView = (RecyclerView) view.findViewById(R.id.goods_list_RecyclerView);
            imageview_service_delete = (ImageView) view.findViewById(R.id.imageview_service_delete);
            imageview_service_finish = (ImageView) view.findViewById(R.id.imageview_service_finish);
        }
    }

    @Override
    public void onClick(View view) {
        // No-op until setOnItemClickListener is called; the position is the Integer tag on the
        // clicked view.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
