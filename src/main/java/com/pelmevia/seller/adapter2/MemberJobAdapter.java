/*
 * Binds each circle of a post as a numbered row that shows the circle name, with a shop-list link
 * that opens the merchant list screen for that circle. The context passed in is used to start that
 * screen.
 */
package com.pelmevia.seller.adapter2;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.acyivity2.regional_manager.MerchantListActivity;
import com.pelmevia.seller.entitys2.PostInfo;

import java.util.List;

public class MemberJobAdapter extends BaseQuickAdapter<PostInfo.CircleBean, BaseViewHolder> {

    private Context mContext;

    public MemberJobAdapter(@Nullable List<PostInfo.CircleBean> data, Context context) {
        super(R.layout.item_member_job, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PostInfo.CircleBean item) {
        helper.setText(R.id.item_member_job_address_tv,item.getName());
        // The number is the layout position plus one, followed by an enumeration comma, so the
        // first row reads "1、".
        helper.setText(R.id.item_member_job_num_tv,(helper.getLayoutPosition() + 1) + "、");
        helper.getView(R.id.item_member_job_shop_list_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The circle_id extra tells MerchantListActivity which circle to list.
                mContext.startActivity(new Intent(mContext, MerchantListActivity.class).putExtra("circle_id",item.getCircle_id()));
            }
        });
    }
}
