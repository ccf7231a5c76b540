/*
 * Binds system messages, showing each one's title, formatted add time and content. When a message
 * carries a non-empty ext string, Gson parses it into a MessageTypeBean, and that bean's type
 * decides whether the iv indicator is shown.
 */
package com.pelmevia.seller.adapter.homepage;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys.MessageTypeBean;
import com.pelmevia.seller.entitys.SystemMessageBean;
import com.pelmevia.seller.utils.TimeUtil;

import java.util.List;

/**
 * 系统消息
 */
public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageBean, BaseViewHolder> {


    /**
     * Overwritten on every bind that has an ext, so it holds only the bean of the row bound most
     * recently.
     */
    private MessageTypeBean messageTypeBean;

    public SystemMessageAdapter(List<SystemMessageBean> list) {
        super(R.layout.item_system_message, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageBean item) {
        helper.setText(R.id.item_system_message_type, item.getTitle());
        // add_time must be a decimal number string, because Long.parseLong throws
        // NumberFormatException for anything else, including null.
        helper.setText(R.id.item_system_message_time, TimeUtil.timefromStr(Long.parseLong(item.getAdd_time())));
        helper.setText(R.id.item_system_message_content, item.getContent());
        String ext = item.getExt();
        // Rows with no ext hide iv, so a recycled row does not keep the visibility set by its
        // previous item.
        if (!TextUtils.isEmpty(ext)) {
            Gson gson = new Gson();
            messageTypeBean = gson.fromJson(ext, new TypeToken<MessageTypeBean>() {
            }.getType());
            String type = messageTypeBean.getType();
            // types 1 to 6 show the jump indicator
            int jumpUser = 0;
            if ("1".equals(type)) {
                jumpUser = 1;
            } else if ("2".equals(type)) {
                jumpUser = 1;
            }
            else if ("3".equals(type)) {
                jumpUser = 1;
            }
            else if ("4".equals(type)) {
                jumpUser = 1;
            }
            else if ("5".equals(type)) {
                jumpUser = 1;
            }

            else if ("6".equals(type)) {
                jumpUser = 1;
            }


            // In this BaseViewHolder, setGone(id, true) makes the view visible and false makes it
            // gone. Example: an ext of {"type":"3"} shows iv, while type "7" or a missing type
            // hides it.
            if (jumpUser == 1) {
                helper.setGone(R.id.iv, true);
            } else {
                helper.setGone(R.id.iv, false);
            }


        } else {
            helper.setGone(R.id.iv, false);
        }

    }
}
