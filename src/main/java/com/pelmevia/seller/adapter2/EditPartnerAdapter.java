/*
 * Lists PartnerBean entries in item_edit_partner rows showing the phone and username, with a
 * checkbox copied from the item's select flag on each bind. Nothing here writes the flag back, so
 * an on-screen toggle is replaced by the item's value when the row is rebound.
 */
package com.pelmevia.seller.adapter2;

import android.support.annotation.Nullable;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys2.PartnerBean;

import java.util.List;

public class EditPartnerAdapter extends BaseQuickAdapter<PartnerBean, BaseViewHolder> {

    public EditPartnerAdapter(@Nullable List<PartnerBean> data) {
        super(R.layout.item_edit_partner, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartnerBean item) {
        helper.setText(R.id.item_edit_partner_phone_tv, item.getPhone());
        helper.setText(R.id.item_edit_partner_name_tv, item.getUsername());
        CheckBox check = helper.getView(R.id.item_edit_partner_check);
        if (item.isSelect()) {
            check.setChecked(true);
        } else {
            check.setChecked(false);
        }
    }
}
