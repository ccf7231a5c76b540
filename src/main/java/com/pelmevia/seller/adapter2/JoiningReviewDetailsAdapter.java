/*
 * Lists the circle entries of a join record, one row each, with a number starting at 1 and the
 * circle's name shown in the address field.
 */
package com.pelmevia.seller.adapter2;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys2.JoinInfo;

import java.util.List;

public class JoiningReviewDetailsAdapter extends BaseQuickAdapter<JoinInfo.CircleBean, BaseViewHolder> {

    public JoiningReviewDetailsAdapter(@Nullable List<JoinInfo.CircleBean> data) {
        super(R.layout.item_joining_review_details, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JoinInfo.CircleBean item) {
        // Position 0 shows "1" and position 4 shows "5".
        helper.setText(R.id.item_joining_review_details_no_tv,"" + (helper.getLayoutPosition()+1));
        helper.setText(R.id.item_joining_review_details_address_tv,item.getName());
    }
}
