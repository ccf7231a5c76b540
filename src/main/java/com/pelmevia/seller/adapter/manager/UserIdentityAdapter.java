/*
 * Binds each UserIdentityBean into an item_user_identity row, showing the phone and username on
 * one line, joined by two spaces, and the identity text on another.
 */
package com.pelmevia.seller.adapter.manager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys.UserIdentityBean;

import java.util.List;

/**
 * @Class UserIdentityAdapter
 * @Description 店员查看
 */

public class UserIdentityAdapter extends BaseQuickAdapter<UserIdentityBean, BaseViewHolder> {

    public UserIdentityAdapter(List<UserIdentityBean> data) {
        super(R.layout.item_user_identity, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserIdentityBean item) {
        helper.setText(R.id.item_user_identity_phone, item.getPhone() + "  " + item.getUsername());
        // Identity is shown exactly as the bean stores it, with no mapping.
        helper.setText(R.id.item_user_identity_tv, item.getIdentity());
    }
}
