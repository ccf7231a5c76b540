/*
 * Reuses the item_business_summary row layout for customer spending under a shop. The rank goes in
 * the first slot, the customer phone in the shop slot, and the expenditure and the bonus, each
 * with 元, in the money and address slots.
 */
package com.pelmevia.seller.adapter.manager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys.CustomerBean;

import java.util.List;

/**
 * 商家下消费统计
 */

public class CustomerAdapter extends BaseQuickAdapter<CustomerBean.Customer, BaseViewHolder> {

    public CustomerAdapter(List<CustomerBean.Customer> data) {
        super(R.layout.item_business_summary, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerBean.Customer item) {
        // The rank is the layout position plus one; for example, position 0 shows 1.
        helper.setText(R.id.item_business_summary_sort, (helper.getLayoutPosition() + 1) + "");
        helper.setText(R.id.item_business_summary_shop, item.getPhone());
        helper.setText(R.id.item_business_summary_money, item.getExpenditure() + "元");
        helper.setText(R.id.item_business_summary_address, item.getBonus() + "元");
    }


}
