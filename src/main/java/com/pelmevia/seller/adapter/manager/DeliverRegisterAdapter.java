/*
 * Fills item_deliver_register rows for DeliverRegisterBean items: an avatar loaded by Glide, name,
 * sex, age, application time, area, auditor, audit time and a colored status. The type given at
 * construction sets the mode for all rows by choosing which control groups and whether the status
 * label are shown. Each text field is written only when its value is non-empty. An empty value
 * leaves the view's current text in place.
 */
package com.pelmevia.seller.adapter.manager;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.common.entity.v3.deliver.DeliverRegisterBean;
import com.pelmevia.seller.R;

import java.util.List;

public class DeliverRegisterAdapter extends BaseQuickAdapter<DeliverRegisterBean, BaseViewHolder> {

    private int mtype;

    public DeliverRegisterAdapter(List<DeliverRegisterBean> data, int type) {
        super(R.layout.item_deliver_register, data);
        this.mtype = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeliverRegisterBean item) {
        // Type 1 shows control1, control2 and the status label and hides control3; any other type
        // does the reverse.
        if (mtype == 1) {
            helper.setGone(R.id.item_type_control1, true);
            helper.setGone(R.id.item_type_control2, true);
            helper.setGone(R.id.item_type_control3, false);
            helper.setGone(R.id.item_deliver_register_status, true);
        } else {
            helper.setGone(R.id.item_type_control1, false);
            helper.setGone(R.id.item_type_control2, false);
            helper.setGone(R.id.item_type_control3, true);
            helper.setGone(R.id.item_deliver_register_status, false);
        }
        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.item_deliver_register_name, item.getName());
        }
        if (!TextUtils.isEmpty(item.getSex())) {
            helper.setText(R.id.item_deliver_register_sex, item.getSex());
        }
        if (!TextUtils.isEmpty(item.getAge())) {
            // Age gets the 岁 suffix; for example, 25 shows as 25岁.
            helper.setText(R.id.item_deliver_register_age, item.getAge() + "岁");
        }
        if(!TextUtils.isEmpty(item.getHead())){
            // mContext is the context held by BaseQuickAdapter. If loading fails, Glide shows
            // photo_default instead.
            Glide.with(mContext).load(item.getHead()).
                    apply(new RequestOptions().error(R.mipmap.photo_default)).
                    into((ImageView)helper.getView(R.id.img));
        }
        if (!TextUtils.isEmpty(item.getAdd_time())) {
            helper.setText(R.id.item_deliver_register_applicationTime, item.getAdd_time());
        }
        if (!TextUtils.isEmpty(item.getArea_name())) {
            helper.setText(R.id.item_deliver_register_distributionArea, item.getArea_name());
        }
        if (!TextUtils.isEmpty(item.getAudit_name())) {
            // The auditor's name and phone are joined with four spaces; only the name is checked
            // for emptiness.
            helper.setText(R.id.item_deliver_register_auditor, item.getAudit_name() + "    " + item.getAudit_phone());
        }
        if (!TextUtils.isEmpty(item.getAudit_time())) {
            helper.setText(R.id.auditor_auditTime, item.getAudit_time());
        }

        // status must be non-null because equals is called on it. Status 1 shows 已通过 in green and
        // status 2 shows 被驳回 in red. Other values change neither the text nor the color.
        if (item.getStatus().equals("1")) {
            helper.setText(R.id.item_deliver_register_status, "已通过");
            helper.setTextColor(R.id.item_deliver_register_status, mContext.getResources().getColor(R.color.green));
        } else if (item.getStatus().equals("2")) {
            helper.setText(R.id.item_deliver_register_status, "被驳回");
            helper.setTextColor(R.id.item_deliver_register_status, mContext.getResources().getColor(R.color.red));
        }
    }
}
