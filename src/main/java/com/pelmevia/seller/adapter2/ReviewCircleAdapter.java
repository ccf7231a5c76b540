/*
 * Shows each AuditingInfo.CircleBean as a row of item_circle with only its name, reusing that
 * layout while hiding its nest image.
 */
package com.pelmevia.seller.adapter2;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys2.AuditingInfo;

import java.util.List;

public class ReviewCircleAdapter extends BaseQuickAdapter<AuditingInfo.CircleBean, BaseViewHolder> {
    public ReviewCircleAdapter(@Nullable List<AuditingInfo.CircleBean> data) {
        super(R.layout.item_circle, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AuditingInfo.CircleBean item) {
        helper.setText(R.id.item_circle_address_tv, item.getName());
        // Hidden on every bind rather than once at creation, so the image stays gone whatever
        // state a recycled row was in, and GONE also frees the space the image would take.
        helper.getView(R.id.item_circle_nest_iv).setVisibility(View.GONE);
    }
}
