/*
 * Renders one shop's goods as rows of item_order_detail_shop_goods, with BaseQuickAdapter calling
 * convert once per goods item to fill image, name, option text, unit price and quantity.
 */
package com.pelmevia.seller.adapter.order;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.common.entity.v3.orderdetail.OrderDetailGoodsBean;
import com.pelmevia.seller.R;
import com.pelmevia.seller.utils.GlideImageHelper;
import com.pelmevia.seller.view.MoneyView;

import java.util.List;

/**
 * 订单详情商品adapter
 */
public class OrderDetailProductAdapter extends BaseQuickAdapter<OrderDetailGoodsBean, BaseViewHolder>{


    public OrderDetailProductAdapter(@Nullable List<OrderDetailGoodsBean> data) {
        super(R.layout.item_order_detail_shop_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailGoodsBean item) {
        ImageView productIv = helper.getView(R.id.order_detail_product_iv);
        TextView productName = helper.getView(R.id.order_detail_product_name);
        TextView productOption = helper.getView(R.id.order_detail_product_option);
        MoneyView productPrice = helper.getView(R.id.order_detail_product_price);
        TextView productNumber = helper.getView(R.id.order_detail_product_number);
        productOption.setText(item.getOption_text());
        GlideImageHelper.loadImageFromGlide(mContext, item.getImg(), productIv);
        productName.setText(item.getName());
        productPrice.setMoneyText(""+item.getSingle_price());
        productNumber.setText("x"+item.getNumber());
    }
}
