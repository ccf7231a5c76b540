/*
 * Lists a partner's sub staff with name, phone and percentage, showing the percentage with a
 * percent sign appended.
 */
package com.pelmevia.seller.adapter2;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys2.PartnerInfoBean;

import java.util.List;

public class OtherStaffAdapter extends BaseQuickAdapter<PartnerInfoBean.SubBean, BaseViewHolder> {
    public OtherStaffAdapter(@Nullable List<PartnerInfoBean.SubBean> data) {
        super(R.layout.item_other_staff, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartnerInfoBean.SubBean item) {
        helper.setText(R.id.item_other_staff_name_tv,item.getUsername());
        helper.setText(R.id.item_other_staff_phone_tv,item.getPhone());
        // A value of "15" shows as "15%"; the value itself is not scaled or formatted.
        helper.setText(R.id.item_other_staff_percentage_tv,item.getPercentage() + "%");
    }
}
