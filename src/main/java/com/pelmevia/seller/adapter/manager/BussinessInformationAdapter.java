/*
 * Fills item_bussiness_information rows for shop information review: the logo through PicUtil, the
 * name, the formatted add time, the address, and the contact name and phone joined by two spaces.
 * The type from the constructor sets the mode for every row. Type 1 shows the audit view and hides
 * ll1 and ll2. Any other type hides the audit view and fills ll1 and ll2 with the reviewer's name,
 * phone and review time.
 */
package com.pelmevia.seller.adapter.manager;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys.InformationBean;
import com.pelmevia.seller.utils.PicUtil;
import com.pelmevia.seller.utils.TimeUtil;

import java.util.List;

/**
 * 商家信息审核
 */

public class BussinessInformationAdapter extends BaseQuickAdapter<InformationBean, BaseViewHolder> {

    private int mType;

    public BussinessInformationAdapter(List<InformationBean> data, int type) {
        super(R.layout.item_bussiness_information, data);
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationBean item) {
        PicUtil.displayImage(item.getLogo(), (ImageView) helper.getView(R.id.item_choose_shop_iv));
        helper.setText(R.id.item_bussiness_information_name_tv, item.getName());
        // add_time, and admin_time in the mode other than 1, must be decimal strings, because
        // Long.parseLong throws otherwise.
        helper.setText(R.id.item_bussiness_information_time_tv, TimeUtil.timefromStr(Long.parseLong(item.getAdd_time())));
        helper.setText(R.id.item_bussiness_information_address_tv, item.getAddress());
        helper.setText(R.id.item_bussiness_information_username_tv, item.getReal_name() + "  " + item.getPhone());
        if (mType == 1) {
            // In BaseViewHolder.setGone, true makes the view visible and false sets it to GONE.
            helper.setGone(R.id.item_bussiness_information_audit, true);
            helper.setGone(R.id.item_bussiness_information_ll1, false);
            helper.setGone(R.id.item_bussiness_information_ll2, false);
        } else {
            helper.setGone(R.id.item_bussiness_information_audit, false);
            helper.setGone(R.id.item_bussiness_information_ll1, true);
            helper.setGone(R.id.item_bussiness_information_ll2, true);
            helper.setText(R.id.item_bussiness_information_audit_tv, item.getAdmin_name() + "  " + item.getAdmin_phone());
            helper.setText(R.id.item_bussiness_information_audit_time, TimeUtil.timefromStr(Long.parseLong(item.getAdmin_time())));
        }
    }
}
