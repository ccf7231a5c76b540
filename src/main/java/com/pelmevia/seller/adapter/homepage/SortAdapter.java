/*
 * Shows each string of a list as text in an item_sort row, one row per entry, with no click
 * handling of its own.
 */
package com.pelmevia.seller.adapter.homepage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;

import java.util.List;

public class SortAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SortAdapter(List<String> list) {
        super(R.layout.item_sort, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // A null entry throws here, because toString is called on it.
        helper.setText(R.id.item_sort_tv,item.toString());
    }
}
