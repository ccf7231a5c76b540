/*
 * Fills one join-review row for each AdminJoinAuditingBean with a sequence number starting at 1,
 * the username and the phone number.
 */
package com.pelmevia.seller.adapter2;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys2.AdminJoinAuditingBean;

import java.util.List;

public class JoinReviewAdapter extends BaseQuickAdapter<AdminJoinAuditingBean, BaseViewHolder> {

    private Context mContext;
    private String mName;

    public JoinReviewAdapter(@Nullable List<AdminJoinAuditingBean> data, Context context, String name) {
        super(R.layout.item_join_review, data);
        mContext = context;
        mName = name;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdminJoinAuditingBean item) {
        // The number is the layout position plus one, so the first row shows "1". The empty-string
        // prefix turns the int into text.
        helper.setText(R.id.item_join_review_no_tv, "" + (helper.getLayoutPosition()+1));
        helper.setText(R.id.item_join_review_name_tv, item.getUsername());
        // The view with the check id receives the phone number.
        helper.setText(R.id.item_join_review_check_tv, item.getPhone());
    }
}
