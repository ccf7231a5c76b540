/*
 * Shows a fixed list of notification settings and labels each row by its position rather than by
 * its string item.
 */
package com.pelmevia.seller.adapter.homepage;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;

import java.util.List;

public class NoticeSetAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public NoticeSetAdapter(List<String> mList) {
        super(R.layout.item_notice_set, mList);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Layout position counts from the top of the RecyclerView, so any header view would shift
        // the labels.
        int position=helper.getLayoutPosition();

        CheckBox item_notice_set_cb=helper.getView(R.id.item_notice_set_cb);

        // Positions 0 to 4 read order, out-of-stock, return, customer service and message
        // reminders. Later rows keep the layout's own text.
        switch (position){
            case 0:
                helper.setText(R.id.item_notice_set_name,"订单提醒");

                break;
            case 1:
                helper.setText(R.id.item_notice_set_name,"缺货提醒");

                break;
            case 2:
                helper.setText(R.id.item_notice_set_name,"退货提醒");

                break;
            case 3:
                helper.setText(R.id.item_notice_set_name,"客服提醒");

                break;
            case 4:
                helper.setText(R.id.item_notice_set_name,"消息提醒");

                break;
            default:
                break;
        }

    }
}
