/*
 * Shows each ShopBean as a numbered row with its name, sales volume and full address.
 */
package com.pelmevia.seller.adapter2;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys2.ShopBean;

import java.util.List;

public class MerchantListAdapter extends BaseQuickAdapter<ShopBean, BaseViewHolder> {

    public MerchantListAdapter(@Nullable List<ShopBean> data) {
        super(R.layout.item_merchant_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopBean item) {
        // The number comes from the layout position plus one, so the first row shows "1".
        helper.setText(R.id.item_merchant_list_no_tv, "" + (helper.getLayoutPosition()+1));
        helper.setText(R.id.item_merchant_list_name_tv, item.getName());
        helper.setText(R.id.item_merchant_list_sales_volume_tv, item.getSales_volume());
        // address and address_info are joined with no separator.
        helper.setText(R.id.item_merchant_list_address_tv, item.getAddress() + item.getAddress_info());
    }
}
