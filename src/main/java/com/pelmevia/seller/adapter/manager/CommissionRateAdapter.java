/*
 * Binds CommissionRateBean items to rows inflated from item_commission; BaseQuickAdapter takes the
 * list and the layout in the constructor and calls convert for each bound row.
 */
package com.pelmevia.seller.adapter.manager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys.CommissionRateBean;

import java.util.List;

public class CommissionRateAdapter extends BaseQuickAdapter<CommissionRateBean, BaseViewHolder> {


    public CommissionRateAdapter(List<CommissionRateBean> data) {
        super(R.layout.item_commission, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommissionRateBean item) {

    }
}
