/*
 * Lists PostBean team members as rows of item_team_member, each showing a one-based rank, user
 * name, turnover and phone.
 */
package com.pelmevia.seller.adapter2;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys2.PostBean;

import java.util.List;

public class TeamMemberAdapter extends BaseQuickAdapter<PostBean, BaseViewHolder> {
    public TeamMemberAdapter(@Nullable List<PostBean> data) {
        super(R.layout.item_team_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostBean item) {
        // Rank comes from the layout position, so the first row shows 1, and it follows the row's
        // place in the list rather than any field of the item.
        helper.setText(R.id.item_team_member_no_tv, (helper.getLayoutPosition() + 1) + "");
        helper.setText(R.id.item_team_member_name_tv, item.getUsername());
        helper.setText(R.id.item_team_member_money_tv, item.getTurnover());
        helper.setText(R.id.item_team_member_phone_tv, item.getPhone());
    }
}
