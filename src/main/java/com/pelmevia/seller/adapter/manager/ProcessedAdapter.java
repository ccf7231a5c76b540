/*
 * Binds each ProcessedBean into an item_processed row showing the name, cardholder, bank, account
 * number, add time and amount in 元. The type string from the constructor sets the row's mode. "1"
 * shows the agree and blocking buttons and registers them as child clicks for BaseQuickAdapter's
 * item-child click listener. Any other value shows the auditor and audit time instead.
 */
package com.pelmevia.seller.adapter.manager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys.ProcessedBean;
import com.pelmevia.seller.utils.TimeUtil;

import java.util.List;

/**
 * @Class ProcessedAdapter
 * @Description 资金管理
 */

public class ProcessedAdapter extends BaseQuickAdapter<ProcessedBean, BaseViewHolder> {

    private String mType;

    public ProcessedAdapter(List<ProcessedBean> data, String type) {
        super(R.layout.item_processed, data);
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProcessedBean item) {
        helper.setText(R.id.item_processed_name, item.getName());
        helper.setText(R.id.item_processed_cardholder, item.getCardholder());
        helper.setText(R.id.item_processed_bank_name, item.getBank_name());
        helper.setText(R.id.item_processed_bank_number, item.getNumber());
        // add_time and admin_time are parsed with Long.parseLong, so null or non-numeric values
        // throw.
        helper.setText(R.id.item_processed_add_time, TimeUtil.timefromStr(Long.parseLong(item.getAdd_time())));
        helper.setText(R.id.item_processed_money, item.getMoney() + "元");
        // The constant is on the left, so a null type goes to the else branch instead of throwing.
        if ("1".equals(mType)) {
            helper.setGone(R.id.item_processed_type_rl, true);
            helper.setGone(R.id.item_processed_type_ll, false);
            helper.addOnClickListener(R.id.item_processed_agree);
            helper.addOnClickListener(R.id.item_processed_blocking);
        } else {
            helper.setGone(R.id.item_processed_type_rl, false);
            helper.setGone(R.id.item_processed_type_ll, true);
            helper.setText(R.id.item_processed_auditor_time, TimeUtil.timefromStr(Long.parseLong(item.getAdmin_time())));
            helper.setText(R.id.item_processed_auditor, item.getAuditor());
        }
    }
}
