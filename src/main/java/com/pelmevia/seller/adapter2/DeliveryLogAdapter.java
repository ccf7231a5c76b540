/*
 * Renders each DeliverLog as one line in item_delivery_log that joins the update time, the name of
 * the person who made the change and their phone account, with fixed labels in between.
 */
package com.pelmevia.seller.adapter2;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.common.entity.v3.shopset.DeliverLog;
import com.pelmevia.seller.R;

import java.util.List;

public class DeliveryLogAdapter extends BaseQuickAdapter<DeliverLog,BaseViewHolder> {
    public DeliveryLogAdapter(@Nullable List<DeliverLog> data) {
        super(R.layout.item_delivery_log, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeliverLog item) {
        helper.setText(R.id.tv_delivery_log,"修改时间："+item.getUpdate_time()+"，修改人："+item.getName()+"，账号："+item.getPhone());
    }
}
