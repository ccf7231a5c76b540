/*
 * Lists CouponBookBean contacts in item_auto_book rows. Selected items get colorPrimary text and a
 * ticked checkbox; the others get black text and an unticked box. Row taps go to a
 * SystemPhoneListener together with the item and its current position.
 */
package com.pelmevia.seller.adapter2;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.common.entity.v3.shopset.CouponBookBean;
import com.pelmevia.seller.R;

import java.util.List;

public class AutoPhoneAdapter extends BaseQuickAdapter<CouponBookBean,BaseViewHolder>{
    private SystemPhoneListener mSystemPhoneListener;

    public AutoPhoneAdapter(@Nullable List<CouponBookBean> data) {
        super(R.layout.item_auto_book, data);
    }

    /**
     * Overloads the base adapter's method name with this file's listener type. Rows bound before
     * the call get no click handler until they are rebound.
     */
    public void setOnItemClickListener(SystemPhoneListener mSystemPhoneListener) {
        this.mSystemPhoneListener = mSystemPhoneListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CouponBookBean item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_phone = helper.getView(R.id.tv_phone);
        CheckBox cb_select = helper.getView(R.id.cb_select);

        if (item.isSelected()){
            tv_name.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            tv_phone.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            cb_select.setChecked(true);
        }else {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_phone.setTextColor(mContext.getResources().getColor(R.color.black));
            cb_select.setChecked(false);
        }

        tv_name.setText(item.getUsername());
        // Numbering starts at 1. For example, adapter position 0 shows "1、 " followed by the phone
        // number.
        tv_phone.setText((helper.getAdapterPosition()+1)+"、 "+item.getPhone());

        if (mSystemPhoneListener != null) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is tapped, not when it was bound, so it
                    // stays correct after rows are inserted or removed.
                    mSystemPhoneListener.onItemClick(item,helper.getAdapterPosition());
                }
            });
        }
    }

    public interface SystemPhoneListener {
        void onItemClick(CouponBookBean data,int pos);
    }
}
