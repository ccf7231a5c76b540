/*
 * Lists product categories as chips and highlights the one whose category id equals the stored
 * selection string. The selection is set through the constructor or setThisPosition. The setter
 * does not refresh rows, so the caller must notify the adapter to redraw them.
 */
package com.pelmevia.seller.adapter.homepage;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.common.entity.v3.good_manager.GoodManagerKindBean;
import com.pelmevia.seller.R;

import java.util.List;

public class AdjustClassAdapter extends BaseQuickAdapter<GoodManagerKindBean, BaseViewHolder> {
    /**
     * Holds a category id compared with getCate_id, not a list index; null means no chip is
     * highlighted.
     */
    private String thisPosition;

    public String getthisPosition() {
        return thisPosition;
    }

    public void setThisPosition(String thisPosition) {
        this.thisPosition = thisPosition;
    }

    public AdjustClassAdapter(List<GoodManagerKindBean> list, String thisPosition) {
        super(R.layout.item_adjust_class, list);
        this.thisPosition = thisPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodManagerKindBean item) {
        helper.setText(R.id.item_adjust_class_tv, item.getCate_name());
        if (getthisPosition() != null) {
            if (getthisPosition().equals(item.getCate_id())) {
                // The selected chip gets a filled background with white text; the others get the
                // price_shape background and the normal text color.
                helper.setBackgroundRes(R.id.item_adjust_class_tv, R.drawable.login_or_register_button_shape);
                helper.setTextColor(R.id.item_adjust_class_tv, ContextCompat.getColor(mContext, R.color.white_color));
            } else {
                helper.setBackgroundRes(R.id.item_adjust_class_tv, R.drawable.price_shape);
                helper.setTextColor(R.id.item_adjust_class_tv, ContextCompat.getColor(mContext, R.color.login_text_color));
            }
        } else {
            helper.setBackgroundRes(R.id.item_adjust_class_tv, R.drawable.price_shape);
            helper.setTextColor(R.id.item_adjust_class_tv, ContextCompat.getColor(mContext, R.color.login_text_color));
        }
    }
}
