/*
 * Shows one option row per CouponOnlyBean. Each row's checkbox label comes from its type code 1 to
 * 4, with a note line for type 2 and a right arrow for types 2 to 4. A single selected position,
 * changed through setSelection, decides which row's checkbox and item view are marked selected.
 * Taps are reported to an OnDeliveryItemClickListener with the row view and its position.
 */
package com.pelmevia.seller.adapter2;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys2.CouponOnlyBean;
import com.pelmevia.seller.listeners.OnDeliveryItemClickListener;

import java.util.List;

public class CouponOnlyAdapter extends BaseQuickAdapter<CouponOnlyBean,BaseViewHolder> {
    private OnDeliveryItemClickListener mOnDeliveryItemClickListener;
    /**
     * Adapter position of the one selected row. It starts at 0, so the first row shows as selected
     * until setSelection is called.
     */
    private int selected = 0;

    public CouponOnlyAdapter(@Nullable List<CouponOnlyBean> data) {
        super(R.layout.item_coupon_only, data);
    }

    public void setOnItemClickListener(OnDeliveryItemClickListener mOnDeliveryItemClickListener) {
        this.mOnDeliveryItemClickListener = mOnDeliveryItemClickListener;
    }

    public void setSelection(int position) {
        this.selected = position;
        // A full refresh is used because both the previously selected row and the newly selected
        // row need redrawing.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, CouponOnlyBean item) {
        CheckBox checkbox = helper.getView(R.id.checkbox);
        TextView tv_title = helper.getView(R.id.tv_title);

        // A type outside 1 to 4 matches no branch, so the row keeps the label, note and arrow
        // visibility its view already had.
        if (item.getType() == 1){
            checkbox.setText("所有人");
            tv_title.setText("");
            helper.getView(R.id.iv_right).setVisibility(View.GONE);
        }else if (item.getType() == 2){
            checkbox.setText("指定顾客");
            tv_title.setText("(系统将发短信通知对方)");
            helper.getView(R.id.iv_right).setVisibility(View.VISIBLE);
        }else if (item.getType() == 3){
            checkbox.setText("微信好友、群");
            tv_title.setText("");
            helper.getView(R.id.iv_right).setVisibility(View.VISIBLE);
        }else if (item.getType() == 4){
            checkbox.setText("微信朋友圈公开发布");
            tv_title.setText("");
            helper.getView(R.id.iv_right).setVisibility(View.VISIBLE);
        }

        // The selection is compared with the holder's current adapter position, so it follows the
        // position rather than the item.
        if (selected == helper.getAdapterPosition()) {
            checkbox.setChecked(true);
            helper.itemView.setSelected(true);
        } else {
            checkbox.setChecked(false);
            helper.itemView.setSelected(false);
        }
        // The click handler is attached only if a listener was set before this row was bound.
        if (mOnDeliveryItemClickListener != null) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnDeliveryItemClickListener.onItemClick(helper.itemView,helper.getAdapterPosition());
                }
            });
        }
    }

}
