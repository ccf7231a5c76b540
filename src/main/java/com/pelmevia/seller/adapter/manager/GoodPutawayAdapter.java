/*
 * Fills item_good_putaway rows for goods listing review with the first image, the product name,
 * the shop name and the address. The type from the constructor sets the mode for all rows. Type 1
 * shows the blocking and agree views and hides rl1 and rl2. Any other type hides those two views
 * and shows the reviewer's name, phone and review time.
 */
package com.pelmevia.seller.adapter.manager;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys.GoodPutawayBean;
import com.pelmevia.seller.utils.PicUtil;
import com.pelmevia.seller.utils.TimeUtil;

import java.util.List;

/**
 * 商品上架审核
 */

public class GoodPutawayAdapter extends BaseQuickAdapter<GoodPutawayBean, BaseViewHolder> {

    private int mType;

    public GoodPutawayAdapter(List<GoodPutawayBean> data, int type) {
        super(R.layout.item_good_putaway, data);
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodPutawayBean item) {
        // Uses the first image when the list is non-null and non-empty; otherwise the row shows
        // the logo resource.
        if(item.getImg()!=null&&item.getImg().size()>0){
            PicUtil.displayImage(item.getImg().get(0), (ImageView) helper.getView(R.id.item_choose_shop_iv));
        }else {
            helper.setImageResource(R.id.item_choose_shop_iv, R.mipmap.logo);
        }
        helper.setText(R.id.item_good_putaway_name_tv, item.getName());
        helper.setText(R.id.item_good_putaway_shop_tv, item.getShop_name());
        // The address and address_info are joined with no separator.
        helper.setText(R.id.item_bussiness_information_time_tv, item.getAddress() + item.getAddress_info());
        if (mType == 1) {
            helper.setGone(R.id.item_good_putaway_blocking, true);
            helper.setGone(R.id.item_good_putaway_agree, true);
            helper.setGone(R.id.item_good_putaway_rl1, false);
            helper.setGone(R.id.item_good_putaway_rl2, false);
            // addOnClickListener sends taps on these two views to the adapter's item-child click
            // listener, so the caller tells the two views apart by view id.
            helper.addOnClickListener(R.id.item_good_putaway_blocking);
            helper.addOnClickListener(R.id.item_good_putaway_agree);
        } else {
            helper.setGone(R.id.item_good_putaway_blocking, false);
            helper.setGone(R.id.item_good_putaway_agree, false);
            helper.setGone(R.id.item_good_putaway_rl1, true);
            helper.setGone(R.id.item_good_putaway_rl2, true);
            helper.setText(R.id.item_good_putaway_username_tv, item.getAdmin_name() + "  " + item.getAdmin_phone());
            // admin_time must be a decimal string, because Long.parseLong throws otherwise.
            helper.setText(R.id.item_good_putaway_audit_time, TimeUtil.timefromStr(Long.parseLong(item.getAdmin_time())));
        }
    }
}
