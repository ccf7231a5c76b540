/*
 * Lists promotion goods by name in a RecyclerView, each row inflated from item_name and styled
 * with a yellow outline and sandybrown text. The adapter keeps the caller's list by reference, so
 * counts and binding follow later changes to it once the caller notifies the adapter. When built
 * with the delete flag, each row shows a delete icon whose tap reports that row's position to the
 * listener set through setOnClickExtendLister; otherwise the icon is hidden.
 */
package com.pelmevia.seller.adapter.shopset;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys.PromotionGoodsBean;

import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.ViewHolder> {
    private List<PromotionGoodsBean> mList;
    private Context mContext;
    /**
     * Fixed at construction; only the three-argument constructor can turn it on.
     */
    private boolean isCanDelete = false;
    public GoodsListAdapter(Context context, List<PromotionGoodsBean> list) {
        mContext = context;
        mList = list;
    }

    public GoodsListAdapter(Context context, List<PromotionGoodsBean> list, boolean isDelete) {
        mContext = context;
        mList = list;
        isCanDelete = isDelete;
    }

    /**
     * May stay null, in which case taps on the delete icon are ignored.
     */
    onClickExtendListner onClickExtendListner;
    public void setOnClickExtendLister(onClickExtendListner clickListener) {
        this.onClickExtendListner = clickListener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take the parent's layout params
        // while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_name, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull ViewHolder holder, final int position) {
        holder.setName(mList.get(position).getName());
        if(isCanDelete){
            holder.imageview_delete.setVisibility(View.VISIBLE);
            // A new listener is set on every bind, replacing the one left from the row's previous
            // item; it reports the position captured when this row was bound.
            holder.imageview_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickExtendListner != null) {
                        onClickExtendListner.onDeleteClick(position);
                    }
                }
            });
        }else{
            holder.imageview_delete.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }



     /**
      * Non-static so its constructor can read the adapter's mContext for the text colour; styling
      * happens once per created row, not on each bind.
      */
     public  class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textview_name;
        private ImageView imageview_delete;
        private RelativeLayout relativelayout;



        public ViewHolder(View itemView) {
            super(itemView);
            relativelayout = itemView.findViewById(R.id.relativelayout);
            relativelayout.setBackgroundResource(R.drawable.round_retangle_yellow_unfill);
            textview_name = itemView.findViewById(R.id.textview_name);
            textview_name.setTextColor(mContext.getResources().getColor(R.color.sandybrown));
            imageview_delete = itemView.findViewById(R.id.imageview_delete);

        }

        /**
         * Skips the update when the layout had no textview_name view.
         */
        public void setName(String name) {
            if (textview_name == null) {
                return;
            }
            textview_name.setText(name);
        }

    }

    public interface onClickExtendListner{
        void onDeleteClick(int position);
    }
}
