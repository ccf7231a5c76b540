/*
 * Lists OwnCircleBean entries in item_change_area rows: the name, plus a checkbox that is visible
 * only when the item can be deleted and checked exactly when its edit flag is set. The checkbox
 * state comes only from the item, so a rebind resets any toggle made on screen back to the item's
 * edit flag.
 */
package com.pelmevia.seller.adapter2;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys2.OwnCircleBean;

import java.util.List;

public class ChangeAreaAdapter extends BaseQuickAdapter<OwnCircleBean, BaseViewHolder> {

    public ChangeAreaAdapter(@Nullable List<OwnCircleBean> data) {
        super(R.layout.item_change_area, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OwnCircleBean item) {
        helper.setText(R.id.item_change_area_address_tv, item.getName());
        CheckBox check = helper.getView(R.id.item_change_area_address_check);
        if (item.isCan_del()) {
            check.setVisibility(View.VISIBLE);
        } else {
            check.setVisibility(View.GONE);
        }

        if (item.isEdit()) {
            check.setChecked(true);
        } else {
            check.setChecked(false);
        }

    }
}
