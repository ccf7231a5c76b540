/*
 * Lists banners under review in item_audit_release_activity rows, with the title, the formatted
 * add time and the fixed type label passed in. The type given at construction sets the mode for
 * all rows. Type 1 shows the look view and hides the result view. Any other type hides look and
 * shows the result: 通过 for status 2 and 驳回 for status 3.
 */
package com.pelmevia.seller.adapter.manager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys.BannerBean;
import com.pelmevia.seller.utils.TimeUtil;

import java.util.List;

/**
 * banner审核
 */

public class AuditBannerAdapter extends BaseQuickAdapter<BannerBean, BaseViewHolder> {

    private int mType;
    private String mName;

    public AuditBannerAdapter(List<BannerBean> data,int type,String name) {
        super(R.layout.item_audit_release_activity, data);
        this.mType = type;
        this.mName = name;
    }

    @Override
    protected void convert(BaseViewHolder helper, BannerBean item) {
        helper.setText(R.id.item_audit_release_activity_name,item.getTitle());
        // add_time must be a decimal string, because Long.parseLong throws on null or non-numeric
        // input before TimeUtil formats the value.
        helper.setText(R.id.item_audit_release_activity_time, TimeUtil.timefromStr(Long.parseLong(item.getAdd_time())));
        helper.setText(R.id.item_audit_release_activity_type, mName);
        if (mType == 1){
            helper.setGone(R.id.item_audit_release_activity_look,true);
            helper.setGone(R.id.item_audit_release_activity_is,false);
        }else {
            helper.setGone(R.id.item_audit_release_activity_is,true);
            helper.setGone(R.id.item_audit_release_activity_look,false);
            if ("2".equals(item.getStatus())){
                helper.setText(R.id.item_audit_release_activity_is,"通过");

            }else if ("3".equals(item.getStatus())){
                helper.setText(R.id.item_audit_release_activity_is,"驳回");

            }
        }
    }
}
