/*
 * Binds each FeedBackBean into an item_look_feedback row for BaseQuickAdapter, showing the user
 * name, the add time and the feedback text.
 */
package com.pelmevia.seller.adapter.manager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys.FeedBackBean;

import java.util.List;

/**
 * @Class LookFeedbackAdapter
 * @Description 查看反馈适配器
 */
public class LookFeedbackAdapter extends BaseQuickAdapter<FeedBackBean, BaseViewHolder> {


    public LookFeedbackAdapter(List<FeedBackBean> data) {
        super(R.layout.item_look_feedback, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedBackBean item) {
        helper.setText(R.id.item_look_feedback_name,item.getUsername());
        // add_time is shown as the raw string the bean holds, with no date formatting.
        helper.setText(R.id.item_look_feedback_time,item.getAdd_time());
        helper.setText(R.id.item_look_feedback_content,item.getContent());
    }
}
