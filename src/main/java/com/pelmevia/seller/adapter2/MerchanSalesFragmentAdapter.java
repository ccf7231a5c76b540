/*
 * A plain RecyclerView adapter for shop sales statistics that shows each ShopBean's index, name,
 * turnover and manager name. Tapping the manager name opens the manager details screen only when
 * the shop has a usable manager id. Tapping the row opens the goods manager screen for the shop,
 * with a "from" extra naming this adapter. The list passed in is held by reference, and
 * getItemCount reads it on every call.
 */
package com.pelmevia.seller.adapter2;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevia.common.entity.v3.business.ShopBean;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.homepage.goodmanager.GoodManagerActivity;
import com.pelmevia.seller.acyivity2.regional_manager.JobDetailsActivitys;

import java.util.List;

/**
 * 商铺销售统计tab fragment Item
 */
public class MerchanSalesFragmentAdapter extends RecyclerView.Adapter<MerchanSalesFragmentAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<ShopBean> mList;
    /**
     * Optional external listener that only onClick calls.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public MerchanSalesFragmentAdapter(Context context, List<ShopBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Forwards a click to the registered listener with a position read from the view's tag. The
     * tag must be an Integer, because it is cast and unboxed.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * 设置点击事件
     *
     * @param listener
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_merchant_shop_sales, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Evaluation goes left to right, so position + 1 is added before the string join: position
        // 2 shows "3", not "21".
        holder.sales_no_tv.setText(position + 1 +"");
        holder.sales_name_tv.setText(mList.get(position).getName());
        holder.sales_money_tv.setText(mList.get(position).getTurnover());
        holder.sales_manager_tv.setText(mList.get(position).getUsername());
        holder.sales_manager_tv.setOnClickListener(v -> {
            // The link acts only when manager_id is non-empty and not "0". An id of "12", for
            // example, opens JobDetailsActivitys with manager_id "12", while "" or "0" ignores the
            // tap.
            if (!TextUtils.isEmpty(mList.get(position).getManager_id()) && !mList.get(position).getManager_id().equals("0")) {
                mContext.startActivity(new Intent(mContext, JobDetailsActivitys.class).putExtra("manager_id",mList.get(position).getManager_id()));
            }
        });
        // Setting this listener on itemView replaces the adapter that was set as the row's click
        // listener at creation, so a row tap opens GoodManagerActivity with the shop_id and the
        // "from" marker.
        holder.itemView.setOnClickListener(v -> {
            mContext.startActivity(new Intent(mContext, GoodManagerActivity.class).putExtra("shop_id", mList.get(position).getShop_id()).putExtra("from", "MerchanSalesFragmentAdapter"));
        });
    }

    @Override
    public int getItemCount() {
        // mList must not be null, since its size is read directly.
        return mList.size();
    }

    /**
     * Caches the four text views once per holder so that binding does not look them up again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView sales_no_tv;
        private TextView sales_name_tv;
        private TextView sales_money_tv;
        private TextView sales_manager_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            sales_no_tv = itemView.findViewById(R.id.sales_no_tv);
            sales_name_tv = itemView.findViewById(R.id.sales_name_tv);
            sales_money_tv = itemView.findViewById(R.id.sales_money_tv);
            sales_manager_tv = itemView.findViewById(R.id.sales_manager_tv);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
