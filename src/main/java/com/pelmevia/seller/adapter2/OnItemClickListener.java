package com.pelmevia.seller.adapter2;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Row click listener for the adapters of this package. It is BaseQuickAdapter's own listener, so
 * it can be passed to setOnItemClickListener of any BaseQuickAdapter.
 */
public interface OnItemClickListener extends BaseQuickAdapter.OnItemClickListener {
}
