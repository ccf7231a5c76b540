/*
 * Shows shop sales statistics as rows with a number starting at 1, the shop name, the user with
 * the phone in parentheses, the turnover and the full address.
 */
package com.pelmevia.seller.adapter2;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys2.ShopSalesBean;

import java.util.List;

/**
 * 商铺销售统计adapter
 */
public class MerchantSalesAdapter extends BaseQuickAdapter<ShopSalesBean, BaseViewHolder> {
    public MerchantSalesAdapter(@Nullable List<ShopSalesBean> data) {
        super(R.layout.item_merchant_sales, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopSalesBean item) {
        helper.setText(R.id.item_merchant_sales_no_tv, "" + (helper.getLayoutPosition()+1));
        helper.setText(R.id.item_merchant_sales_name_tv, item.getName());
        // A username "A" with phone "123" is shown as "A(123)".
        helper.setText(R.id.item_merchant_sales_user_tv, item.getUsername() + "(" + item.getPhone() + ")");
        helper.setText(R.id.item_merchant_sales_turnover_tv, item.getTurnover());
        // address and address_info are joined with no separator.
        helper.setText(R.id.item_merchant_sales_address_tv, item.getAddress() + item.getAddress_info());
    }
}
