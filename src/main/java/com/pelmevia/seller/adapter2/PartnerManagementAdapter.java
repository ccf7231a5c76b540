/*
 * Binds each PartnerBean in the list to one row inflated from item_partner_management, showing its
 * phone and user name, while BaseQuickAdapter handles the list itself and row recycling.
 */
package com.pelmevia.seller.adapter2;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys2.PartnerBean;

import java.util.List;

public class PartnerManagementAdapter extends BaseQuickAdapter<PartnerBean, BaseViewHolder> {
    public PartnerManagementAdapter(@Nullable List<PartnerBean> data) {
        super(R.layout.item_partner_management, data);
    }

    /**
     * Runs for each row whenever it is bound or rebound, and both texts are set every time, so a
     * recycled row never keeps the previous partner's values.
     */
    @Override
    protected void convert(BaseViewHolder helper, PartnerBean item) {
        helper.setText(R.id.item_partner_management_phone_tv, item.getPhone());
        helper.setText(R.id.item_partner_management_name_tv, item.getUsername());
    }
}
