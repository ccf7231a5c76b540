/*
 * RecyclerView adapter for the goods of one order. Each bound row shows the image, name, unit
 * price and quantity. A tap on any row starts OrderDetailsActivity with the adapter's own
 * order_id, type and from values. Every row therefore opens the same order, and the goods list
 * only decides what is drawn.
 */
package com.pelmevia.seller.adapter.order;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevia.common.entity.v3.mine.OrderGoodsBean;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.homepage.order.OrderDetailsActivity;
import com.pelmevia.seller.utils.PicUtil;

import java.util.List;

/**
 * Describe: 订单里的商品列表（订单管理、退货管理的一行里嵌着用）。点商品打开这张订单的详情，
 * from 告诉详情页是哪个列表打开的（"OrderManagementFragment" 或 "ReturnsManagementFragment"）。
 */
public class GoodsListRVAdapter extends RecyclerView.Adapter<GoodsListRVAdapter.ViewHolder> {
    private Context mContext;
    private List<OrderGoodsBean> mList;
    /**
     * This value is passed as an int extra under "type", so the details screen must read it with
     * getIntExtra.
     */
    private int type;
    private String order_id;
    private String from;

    /**
     * type 是所在列表的状态，原样交给详情页；order_id 是这些商品所属的订单，每一行都打开这一张订单。
     */
    public GoodsListRVAdapter(Context context, List<OrderGoodsBean> list, int type, String order_id, String from) {
        this.mContext = context;
        this.mList = list;
        this.type = type;
        this.order_id = order_id;
        this.from = from;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderGoodsBean bean = mList.get(position);
        PicUtil.displayImage(bean.getImg(), holder.item_goods_list_pic_iv);
        holder.item_goods_list_name_tv.setText(bean.getName());
        holder.item_goods_list_price_tv.setText(bean.getSingle_price());
        // The quantity is prefixed with x, so a number of 3 shows as x3.
        holder.item_goods_list_number_tv.setText("x" + bean.getNumber());
        // The listener reads only adapter fields, not the bean or the position, so every row
        // builds the same intent. Setting it on each bind also replaces any listener the recycled
        // row already held.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, OrderDetailsActivity.class)
                        .putExtra("from", from)
                        .putExtra("order_id", order_id)
                        .putExtra("type", type);
                // The activity is started from mContext. From a non-Activity context, Android
                // requires FLAG_ACTIVITY_NEW_TASK, which is not set here, so the context should be
                // an Activity.
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so onBindViewHolder never reads from it.
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView item_goods_list_pic_iv;
        private TextView item_goods_list_name_tv;
        private TextView item_goods_list_price_tv;
        private TextView item_goods_list_number_tv;

        public ViewHolder(View view) {
            super(view);
            item_goods_list_pic_iv = (ImageView) view.findViewById(R.id.item_goods_list_pic_iv);
            item_goods_list_name_tv = (TextView) view.findViewById(R.id.item_goods_list_name_tv);
            item_goods_list_price_tv = (TextView) view.findViewById(R.id.item_goods_list_price_tv);
            item_goods_list_number_tv = (TextView) view.findViewById(R.id.item_goods_list_number_tv);
        }
    }
}
