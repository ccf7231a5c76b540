/*
 * Binds each InformationBean into an item_merchant_entry row with the logo, name, add time,
 * address and contact. The type given at construction chooses which parts of the row are visible.
 * Type 1 shows the audit block and hides ll1 and ll2. Any other type does the reverse and also
 * fills in the admin's name, phone and time.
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

public class MerchantEntryAdapter extends BaseQuickAdapter<InformationBean, BaseViewHolder> {
    /**
     * Fixed for the adapter's life. Only the value 1 is tested, and every other value takes the
     * else branch.
     */
    private int mType;
    public MerchantEntryAdapter(List<InformationBean> data,int type) {
        super(R.layout.item_merchant_entry, data);
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationBean item) {
        PicUtil.displayImage(item.getLogo(), (ImageView) helper.getView(R.id.item_choose_shop_iv));
        helper.setText(R.id.item_bussiness_information_name_tv,item.getName());
        // add_time must be a numeric string, because Long.parseLong throws on null or non-digits
        // and fails the whole bind; admin_time below is handled the same way.
        helper.setText(R.id.item_bussiness_information_time_tv,TimeUtil.timefromStr(Long.parseLong(item.getAdd_time())));
        // Address and address_info are joined with no separator.
        helper.setText(R.id.item_bussiness_information_address_tv,item.getAddress()+item.getAddress_info());
        helper.setText(R.id.item_bussiness_information_username_tv,item.getReal_name()+ "  " +item.getPhone());
        if(mType==1){
            helper.setGone(R.id.item_bussiness_information_audit,true);
            helper.setGone(R.id.item_bussiness_information_ll1,false);
            helper.setGone(R.id.item_bussiness_information_ll2,false);
        }else {
            helper.setGone(R.id.item_bussiness_information_audit,false);
            helper.setGone(R.id.item_bussiness_information_ll1,true);
            helper.setGone(R.id.item_bussiness_information_ll2,true);
            helper.setText(R.id.item_bussiness_information_audit_tv,item.getAdmin_name()+"  "+item.getAdmin_phone());
            helper.setText(R.id.item_bussiness_information_audit_time,TimeUtil.timefromStr(Long.parseLong(item.getAdmin_time())));
        }
    }
}
