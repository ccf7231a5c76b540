/*
 * Shows withdrawal records in a RecyclerView, one item_withdrawals_info row per
 * WithdrawalsBean.DetailedBean, with its time, amount and bank name. The adapter itself is the
 * click listener of every row view. onBindViewHolder stores the row position as a tag. onClick
 * passes the clicked view and its integer tag to the OnRecyclerViewItemClickListener set through
 * setOnItemClickListener.
 */
package com.pelmevia.seller.adapter.homepage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys.WithdrawalsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: WithdrawalsListRVAdapter.java
 * @Package com.pelmevia.seller.adapter.homepage
 * @Description: 提现记录列表 适配器
 */

public class WithdrawalsListRVAdapter extends RecyclerView.Adapter<WithdrawalsListRVAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * The constructor replaces this list with the caller's list, so the adapter reads that same
     * list on every bind; it must not be null, because getItemCount calls size() on it.
     */
    private List<WithdrawalsBean.DetailedBean> withdrawalsBeens = new ArrayList();

    public WithdrawalsListRVAdapter(Context context, List<WithdrawalsBean.DetailedBean> withdrawalsBeens) {
        this.mContext = context;
        this.withdrawalsBeens = withdrawalsBeens;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdrawals_info, parent, false);
        // A single listener instance, this adapter, serves all rows, so the row is told apart
        // later by its tag and not by its listener.
        v.setOnClickListener(this);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        conver(holder, position);
        // The tag is set again on every bind, so a recycled holder carries the position of the
        // item it shows now.
        holder.root_view_ll.setTag(position);
    }

    private void conver(ViewHolder holder, int position) {
        holder.item_withdrawals_info_time_tv.setText(withdrawalsBeens.get(position).getAdd_time());
        // Amounts are shown as outgoing with a leading minus; for example, a money value of 100
        // displays as -100.
        holder.item_withdrawals_info_money_tv.setText("-" + withdrawalsBeens.get(position).getMoney());
        holder.item_withdrawals_info_bank_tv.setText(withdrawalsBeens.get(position).getBank_name());
    }

    @Override
    public int getItemCount() {
        return withdrawalsBeens.size();
    }

    @Override
    public void onClick(View v) {
        // Clicks that happen before a listener is registered are ignored.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private View root_view_ll; // 根view
        private TextView item_withdrawals_info_time_tv; // 时间
        private TextView item_withdrawals_info_money_tv; // 提现金额
        private TextView item_withdrawals_info_bank_tv; // 银行

        ViewHolder(View itemView) {
            super(itemView);
            root_view_ll = itemView.findViewById(R.id.root_view_ll);
            item_withdrawals_info_time_tv = (TextView) itemView.findViewById(R.id.item_withdrawals_info_time_tv);
            item_withdrawals_info_money_tv = (TextView) itemView.findViewById(R.id.item_withdrawals_info_money_tv);
            item_withdrawals_info_bank_tv = (TextView) itemView.findViewById(R.id.item_withdrawals_info_bank_tv);
        }
    }


    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //define interface
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
