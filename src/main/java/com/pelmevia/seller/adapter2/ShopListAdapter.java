/*
 * Lists shops in a plain RecyclerView with a rank number, name, turnover and address on each row,
 * and opens GoodManagerActivity for the shop that is tapped. The context both inflates rows and
 * starts that activity. The list given to the constructor is read directly on every bind and
 * count, so changes to it show only after the caller notifies the adapter.
 */
package com.pelmevia.seller.adapter2;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevia.common.entity.v3.business.ShopListBean;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.homepage.goodmanager.GoodManagerActivity;

import java.util.List;

public class ShopListAdapter extends RecyclerView.Adapter<ShopListAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<ShopListBean> mList;

    public ShopListAdapter(Context context, List<ShopListBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Passes a row click to the registered listener only when one is set, and the position is read
     * from the view's tag and cast to int, so that tag must hold an Integer.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null)
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int postion);
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    /**
     * Inflates with parent but attachToRoot false, so RecyclerView attaches the row itself while
     * the layout params still come from the parent.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_merchant_shop_sales, parent, false);
        //将创建的View注册点击事件
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Rank is one-based: position 0 shows 1, position 4 shows 5.
        holder.sales_no_tv.setText((position + 1) + "");
        holder.sales_name_tv.setText(mList.get(position).getName());
        holder.sales_money_tv.setText(mList.get(position).getTurnover());
        holder.sales_manager_tv.setText(mList.get(position).getAddress());
        // Set again on each bind, so a tap starts GoodManagerActivity with the shop_id extra of
        // the item at the position captured here.
        holder.itemView.setOnClickListener(v -> mContext.startActivity(new Intent(mContext,
                GoodManagerActivity.class).putExtra("shop_id", mList.get(position).getShop_id())));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the four TextViews once for each inflated row, so binding does not search the view
     * tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView sales_no_tv;
        private TextView sales_name_tv;
        private TextView sales_money_tv;
        private TextView sales_manager_tv;

        public ViewHolder(View view) {
            super(view);
            //找到TextView对象
            sales_no_tv = (TextView) view.findViewById(R.id.sales_no_tv);
            sales_name_tv = (TextView) view.findViewById(R.id.sales_name_tv);
            sales_money_tv = (TextView) view.findViewById(R.id.sales_money_tv);
            sales_manager_tv = (TextView) view.findViewById(R.id.sales_manager_tv);
        }
    }
}
