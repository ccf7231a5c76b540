/*
 * Shows a ranked list of shops with name, sales total and address.
 */
package com.pelmevia.seller.adapter.homepage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys.BusinessSummaryBean;

import java.util.List;

public class BuusinessSummaryAdapter extends BaseQuickAdapter<BusinessSummaryBean.ListBean, BaseViewHolder> {

    public BuusinessSummaryAdapter(List<BusinessSummaryBean.ListBean> mList) {
        super(R.layout.item_business_summary, mList);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessSummaryBean.ListBean item) {
        // The rank is the layout position plus one, so the first row shows "1"; concatenating with
        // "" makes it a String, since an int argument would be read as a string resource id.
        helper.setText(R.id.item_business_summary_sort, "" + (helper.getLayoutPosition() + 1));
        helper.setText(R.id.item_business_summary_shop, item.getName());
        helper.setText(R.id.item_business_summary_money, item.getSales_volume());
        helper.setText(R.id.item_business_summary_address, item.getAddress());
    }
}
