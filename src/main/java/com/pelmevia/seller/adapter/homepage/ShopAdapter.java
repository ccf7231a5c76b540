/*
 * Shows each shop's name in the R.id.auto view and registers that view for child clicks, so taps
 * on it reach the adapter's item-child-click listener.
 */
package com.pelmevia.seller.adapter.homepage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys.ShopSwitchBean;

import java.util.List;

public class ShopAdapter extends BaseQuickAdapter<ShopSwitchBean,BaseViewHolder> {

    public ShopAdapter( List<ShopSwitchBean> mList) {
        super(R.layout.item_aotu, mList);

    }

    @Override
    protected void convert(BaseViewHolder helper, ShopSwitchBean item) {

        helper.setText(R.id.auto,item.getName());
        helper.addOnClickListener(R.id.auto);

    }

}
