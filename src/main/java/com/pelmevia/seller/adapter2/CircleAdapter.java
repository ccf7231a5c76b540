/*
 * Renders each CircleBean as an item_circle row showing only its name. No click handling or other
 * state is bound here.
 */
package com.pelmevia.seller.adapter2;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys2.CircleBean;

import java.util.List;

public class CircleAdapter extends BaseQuickAdapter<CircleBean, BaseViewHolder> {

    public CircleAdapter(@Nullable List<CircleBean> data) {
        super(R.layout.item_circle, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleBean item) {
        helper.setText(R.id.item_circle_address_tv,item.getName());
    }
}
