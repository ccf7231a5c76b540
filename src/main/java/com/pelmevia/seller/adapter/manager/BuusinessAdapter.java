/*
 * Binds BusinessBean.Business items to item_business_summary rows as a ranked sales list with
 * rank, shop name, sales volume in 万元, and address.
 */
package com.pelmevia.seller.adapter.manager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys.BusinessBean;

import java.util.List;

/**
 * 消费统计
 */

public class BuusinessAdapter extends BaseQuickAdapter<BusinessBean.Business, BaseViewHolder> {

    public BuusinessAdapter(List<BusinessBean.Business> data) {
        super(R.layout.item_business_summary, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessBean.Business item) {
        // The rank comes from the row's layout position, so the first row shows 1 and the tenth
        // shows 10; it follows list order, not any value in the item.
        helper.setText(R.id.item_business_summary_sort, (helper.getLayoutPosition() + 1) + "");
        helper.setText(R.id.item_business_summary_shop, item.getName());
        helper.setText(R.id.item_business_summary_money, item.getSales_volumes() + "万元");
        helper.setText(R.id.item_business_summary_address, item.getAddress());
    }

}
