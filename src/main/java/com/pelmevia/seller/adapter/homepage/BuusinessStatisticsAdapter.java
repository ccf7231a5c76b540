/*
 * Binds one product's sales statistics row: the first image, click count, brand-name-model title,
 * total sales and units sold.
 */
package com.pelmevia.seller.adapter.homepage;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys.BusinessStatisticsBean;
import com.pelmevia.seller.utils.PicUtil;

import java.util.List;

public class BuusinessStatisticsAdapter extends BaseQuickAdapter<BusinessStatisticsBean.ListBean, BaseViewHolder> {

    public BuusinessStatisticsAdapter(List<BusinessStatisticsBean.ListBean> list) {
        super(R.layout.item_business_statistics, list);
    }

    /**
     * Expects getImg() to be non-null, because its size is read before any image is loaded.
     */
    @Override
    protected void convert(BaseViewHolder helper, BusinessStatisticsBean.ListBean item) {

        // Only the first image is shown. An empty image list clears the view and drops a load still
        // running for the recycled holder.
        if (item.getImg().size() > 0) {
            PicUtil.displayImage(item.getImg().get(0), (ImageView) helper.getView(R.id.item_business_statistics_iv));
        } else {
            PicUtil.displayImage(null, (ImageView) helper.getView(R.id.item_business_statistics_iv));
        }

        // Values are joined into fixed Chinese labels with their units, so 12 clicks shows as
        // "点击量: 12次"; a null value prints as "null".
        helper.setText(R.id.item_business_statistics_click, "点击量: " + item.getClicks() + "次");
        // Brand, name and model are joined with single spaces.
        helper.setText(R.id.item_business_statistics_name, item.getBrand() + " " + item.getName() + " " + item.getModel());
        helper.setText(R.id.item_business_statistics_deal, "交易总额: " + item.getSales_volume() + "元");
        helper.setText(R.id.item_business_statistics_sell, "销售数量: " + item.getOrder_number() + "件");
    }
}
