/*
 * Fills each item_hr_management row from a PersonnelBean.Person with the name, last_in, now_in and
 * now_out values, shown as given. The now_in value goes into the view whose id is
 * item_hr_management_out_in_tv.
 */
package com.pelmevia.seller.adapter2;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys2.PersonnelBean;

import java.util.List;

public class HRManagementAdapter extends BaseQuickAdapter<PersonnelBean.Person, BaseViewHolder> {

    public HRManagementAdapter(@Nullable List<PersonnelBean.Person> data) {
        super(R.layout.item_hr_management, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonnelBean.Person item) {
        helper.setText(R.id.item_hr_management_name_tv,item.getName());
        helper.setText(R.id.item_hr_management_last_in_tv,item.getLast_in());
        helper.setText(R.id.item_hr_management_out_in_tv,item.getNow_in());
        helper.setText(R.id.item_hr_management_now_out_tv,item.getNow_out());
    }
}
