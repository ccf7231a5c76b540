/*
 * Lists promotion shops by name in a RecyclerView, using item_name rows with a green outline and
 * colorPrimary text. The caller's list is held by reference and read on every count and bind. In
 * delete mode, chosen by the three-argument constructor, each row's delete icon calls
 * onDeleteClick with that row's position on the listener registered through
 * setOnClickExtendLister; otherwise the icon is gone and no click listener is set.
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
import com.pelmevia.seller.entitys.PromotionShopBean;

import java.util.List;

public class ShopListAdatper extends RecyclerView.Adapter<ShopListAdatper.ViewHolder> {
    private List<PromotionShopBean> mList;
    private Context mContext;
    private boolean isCanDelete = false;
    public ShopListAdatper(Context context, List<PromotionShopBean> list) {
        mContext = context;
        mList = list;
    }

    public ShopListAdatper(Context context, List<PromotionShopBean> list, boolean isDelete) {
        mContext = context;
        mList = list;
        isCanDelete = isDelete;
    }

    /**
     * Null until registered; a delete tap with no listener does nothing.
     */
    onClickExtendListner onClickExtendListner;
    public void setOnClickExtendLister(onClickExtendListner clickListener) {
        this.onClickExtendListner = clickListener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_name, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull ViewHolder holder, final int position) {
        holder.setName(mList.get(position).getName());
        if(isCanDelete){
            holder.imageview_delete.setVisibility(View.VISIBLE);
            // Rebinding replaces the row's click listener, so a tap reports the position given to
            // the latest bind of that row.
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
      * Inner rather than static because the constructor reads mContext for colorPrimary; the
      * background and text colour are set once per created row, not per bind.
      */
     public  class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textview_name;
        private ImageView imageview_delete;
        private RelativeLayout relativelayout;


        public ViewHolder(final View itemView) {
            super(itemView);
            relativelayout = itemView.findViewById(R.id.relativelayout);
            relativelayout.setBackgroundResource(R.drawable.round_retangle_green_unfill);
            textview_name = itemView.findViewById(R.id.textview_name);
            textview_name.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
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
