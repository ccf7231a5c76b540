/*
 * Fills each item_hr_manage row from an AdminPersonnelBean.DataBean with four text fields: name,
 * last_in, now_in and now_out. The values are shown exactly as given, with no formatting, parsing
 * or click handling.
 */
package com.pelmevia.seller.adapter2;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys2.AdminPersonnelBean;

import java.util.List;

public class HRManageAdapter extends BaseQuickAdapter<AdminPersonnelBean.DataBean, BaseViewHolder> {

    public HRManageAdapter(@Nullable List<AdminPersonnelBean.DataBean> data) {
        super(R.layout.item_hr_manage, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdminPersonnelBean.DataBean item) {
        helper.setText(R.id.item_hr_manage_name_tv,item.getName());
        helper.setText(R.id.item_hr_manage_last_in_tv,item.getLast_in());
        helper.setText(R.id.item_hr_manage_now_in_tv,item.getNow_in());
        helper.setText(R.id.item_hr_manage_now_out_tv,item.getNow_out());
    }
}
