/*
 * A plain RecyclerView adapter over a list of JobDetailsBean circles that shows each circle as a
 * numbered name with a shop-list view. Whole-row taps reach an OnRecyclerViewItemClickListener
 * with the position stored as the row's tag at bind time. Tapping the shop-list view starts
 * ShopListActivity with that circle's circle_id passed as the "circle_id" extra.
 */
package com.pelmevia.seller.adapter2;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevia.common.entity.v3.business.JobDetailsBean;
import com.pelmevia.seller.R;
import com.pelmevia.seller.acyivity2.regional_manager.ShopListActivity;

import java.util.List;

public class JobDetailsListAdapter extends RecyclerView.Adapter<JobDetailsListAdapter.ViewHolder> implements View.OnClickListener{

    private Context mContext;
    private List<JobDetailsBean.CircleBean> mList;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView area;
        private TextView shopList;
        public ViewHolder(View view){
            super(view);
            area = (TextView)view.findViewById(R.id.area);
            shopList = (TextView)view.findViewById(R.id.shop_list);

        }
    }

    public JobDetailsListAdapter(Context context, List<JobDetailsBean.CircleBean> list){
        this.mContext = context;
        // The list is kept by reference, so changes made to it appear after the caller notifies
        // the adapter.
        this.mList = list;
    }


    @Override
    public void onClick(View v) {
        // The adapter is the click listener for every row. The position comes from the tag written
        // in onBindViewHolder and is unboxed to int.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }

    //define interface
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view , int position);
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.job_details_list_item_layout,parent,false);
        // One listener serves all rows, and onClick tells them apart by their tag.
        view.setOnClickListener(this);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag is rewritten on every bind, so a reused view reports its new position.
        holder.itemView.setTag(position);

        // Numbering starts at 1. For example, position 2 shows "3、 " followed by the circle name.
        holder.area.setText(position+1 + "、 " + mList.get(position).getName());
        // The lambda captures the bind-time position and uses it to look up the circle when the
        // view is tapped.
        holder.shopList.setOnClickListener(binding -> {
            mContext.startActivity(new Intent(mContext, ShopListActivity.class).putExtra("circle_id",mList.get(position).getCircle_id()));
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
