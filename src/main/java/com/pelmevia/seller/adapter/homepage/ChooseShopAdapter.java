/*
 * Lists shops the user can switch to, with logo, name, full address, creation date, contact name
 * and phone, plus a wait marker.
 */
package com.pelmevia.seller.adapter.homepage;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys.ChooseShop;
import com.pelmevia.seller.utils.GlideImageHelper;
import com.pelmevia.seller.utils.TimeUtil;

import java.util.List;

public class ChooseShopAdapter extends BaseQuickAdapter<ChooseShop, BaseViewHolder> {
    public ChooseShopAdapter(List<ChooseShop> data) {
        super(R.layout.item_choose_shop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseShop item) {

        // A null item leaves the holder unchanged, so a reused view keeps the previous shop's
        // content.
        if (item != null) {
            // The wait marker is shown only when is_check is exactly "1".
            if ("1".equals(item.getIs_check())) {
                helper.setGone(R.id.item_choose_shop_wait, true);
            } else {
                helper.setGone(R.id.item_choose_shop_wait, false);
            }
            helper.setText(R.id.item_choose_shop_name_tv, item.getName());
            // The two address parts are joined with no separator.
            helper.setText(R.id.item_choose_shop_address_tv, item.getAddress() + item.getAddress_info());
            // add_time is formatted with the yyyy-MM-dd pattern, so no time of day is shown.
            helper.setText(R.id.item_choose_shop_time_tv, TimeUtil.timeToStr(item.getAdd_time(), "yyyy-MM-dd"));
            helper.setText(R.id.item_choose_shop_username_tv, item.getReal_name());
            helper.setText(R.id.item_choose_shop_phone_tv, item.getPhone());

            GlideImageHelper.loadImageFromGlide(mContext, item.getLogo(), (ImageView) helper.getView(R.id.item_choose_shop_iv));
        }
    }
}
