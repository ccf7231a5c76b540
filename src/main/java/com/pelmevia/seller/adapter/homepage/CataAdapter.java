/*
 * Shows category names as clickable labels.
 */
package com.pelmevia.seller.adapter.homepage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.common.entity.v3.good_manager.GoodManagerKindBean;
import com.pelmevia.seller.R;

import java.util.List;

public class CataAdapter extends BaseQuickAdapter<GoodManagerKindBean,BaseViewHolder> {

    public CataAdapter(List<GoodManagerKindBean> mList) {
        super(R.layout.item_aotu, mList);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodManagerKindBean item) {
        helper.setText(R.id.auto,item.getCate_name());
        // Taps on the label go to the adapter's item-child click listener, which the owning screen
        // must register to react to a chosen category.
        helper.addOnClickListener(R.id.auto);
    }
}
