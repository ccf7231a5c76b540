/*
 * Shows each unit string of a list as text in an item_unit row, writing it into the view whose id
 * is item_sort_tv.
 */
package com.pelmevia.seller.adapter.homepage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;

import java.util.List;

public class UnitAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public UnitAdapter(List<String> list) {
        super(R.layout.item_unit, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // A null entry throws here, because toString is called on it.
        helper.setText(R.id.item_sort_tv,item.toString());
    }
}
