/*
 * Shows each JoinBean as a row with an index starting at 1, the username and the phone number,
 * using only the bound item and its position.
 */
package com.pelmevia.seller.adapter2;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys2.JoinBean;

import java.util.List;

public class JoiningReviewAdapter extends BaseQuickAdapter<JoinBean, BaseViewHolder> {

    public JoiningReviewAdapter(@Nullable List<JoinBean> data) {
        super(R.layout.item_joining_review, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JoinBean item) {
        // Adding one to the layout position makes the count start at 1, and joining it with ""
        // turns the int into the String that setText takes.
        helper.setText(R.id.item_joining_review_no_tv, "" + (helper.getLayoutPosition()+1));
        helper.setText(R.id.item_joining_review_name_tv, item.getUsername());
        helper.setText(R.id.item_joining_review_phone_tv, item.getPhone());
    }
}
