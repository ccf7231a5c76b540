/*
 * Lists chat conversations with avatar, user name, last update time, latest message and an
 * unread-count badge.
 */
package com.pelmevia.seller.adapter.homepage;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys.ChatManagerListBean;
import com.pelmevia.seller.utils.PicUtil;
import com.pelmevia.seller.utils.TimeUtil;

import java.util.List;

public class ChatManagerAdapter extends BaseQuickAdapter<ChatManagerListBean, BaseViewHolder> {

    public ChatManagerAdapter(List<ChatManagerListBean> mList) {
        super(R.layout.item_chat_manager, mList);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatManagerListBean item) {

        PicUtil.displayImage(item.getAvatar(), (ImageView) helper.getView(R.id.item_chat_manager_iv));
        helper.setText(R.id.item_chat_manager_name, item.getUsername());
        // update_time must be a numeric string; anything else makes parseLong throw
        // NumberFormatException.
        helper.setText(R.id.item_chat_manager_time, TimeUtil.timefromStr(Long.parseLong(item.getUpdate_time())));
        helper.setText(R.id.item_chat_manager_content, item.getContent());
        // Exactly "0" hides the badge; any other value, including an empty string, is shown as the
        // badge text. The constant goes first so a null count does not throw.
        if ("0".equals(item.getIs_number())) {
            helper.setGone(R.id.item_chat_manager_num, false);
        } else {
            helper.setText(R.id.item_chat_manager_num, item.getIs_number());
            helper.setGone(R.id.item_chat_manager_num, true);
        }
    }
}
