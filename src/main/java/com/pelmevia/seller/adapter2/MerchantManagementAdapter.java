/*
 * Binds each managed shop as a row with its logo, name, full address, the date it was added, the
 * owner's name and phone, and a second name and phone pair. Glide loads the logo and uses the app
 * logo as both the placeholder and the error image.
 */
package com.pelmevia.seller.adapter2;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys2.ShopManageBean;
import com.pelmevia.seller.utils.TimeUtil;

import java.util.List;

public class MerchantManagementAdapter extends BaseQuickAdapter<ShopManageBean, BaseViewHolder> {

    private Context mContext;

    public MerchantManagementAdapter(@Nullable List<ShopManageBean> data, Context context) {
        super(R.layout.item_merchant_management, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopManageBean item) {

        // The placeholder shows while loading and the error image if the load fails, so a recycled
        // row shows the app logo instead of the previous shop's picture while the new one loads.
        Glide.with(mContext).load(item.getLogo()).apply(new RequestOptions().placeholder(R.mipmap.logo).error(R.mipmap.logo)).into((ImageView) helper.getView(R.id.item_merchant_management_iv));

        helper.setText(R.id.item_merchant_management_name_tv, item.getName());
        helper.setText(R.id.item_merchant_management_address_tv, item.getAddress() + item.getAddress_info());
        // TimeUtil formats add_time with the pattern yyyy-MM-dd, which gives a date with no time
        // of day.
        helper.setText(R.id.item_merchant_management_time_tv, TimeUtil.timeToStr(item.getAdd_time(), "yyyy-MM-dd"));
        // The real name and the phone are separated by one space.
        helper.setText(R.id.item_merchant_management_username_tv, item.getReal_name() + " " + item.getPhone());
        // m_name and m_phone are joined with a space in the same way.
        helper.setText(R.id.item_merchant_management_audit_tv, item.getM_name() + " " + item.getM_phone());
    }
}
