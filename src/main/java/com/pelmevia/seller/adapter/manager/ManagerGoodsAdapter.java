/*
 * Binds each ManagerGoodsBean into an item_manager_goods row, showing the category name and its
 * two scales as percentages.
 */
package com.pelmevia.seller.adapter.manager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys.ManagerGoodsBean;

import java.util.List;

/**
 * @Class ManagerGoodsAdapter
 * @Description 经营范围适配器
 */

public class ManagerGoodsAdapter extends BaseQuickAdapter<ManagerGoodsBean, BaseViewHolder> {

    public ManagerGoodsAdapter(List<ManagerGoodsBean> data) {
        super(R.layout.item_manager_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ManagerGoodsBean item) {
        helper.setText(R.id.item_manager_goods_name, item.getCate_name());
        // A "%" is appended to each scale as it stands, so a ps_scale of 5 shows as "5%". No
        // scaling or rounding is done.
        helper.setText(R.id.item_manager_goods_xp_scale, item.getPs_scale() + "%");
        helper.setText(R.id.item_manager_goods_jf_scale, item.getJf_scale() + "%");
    }
}
