/*
 * Renders a chat conversation in which each UserChatBean becomes one row of a single layout that
 * holds an incoming bubble, an outgoing bubble and a product card. The parts a message does not
 * need are hidden. Rows of type "4" show only the product card, and tapping it opens WebActivity
 * on a share page for the goods id. Other rows pick the outgoing or the incoming bubble by
 * comparing the message's user id with the logged-in user's id, then show text for type "1" or an
 * image for type "2". Tapping either image bubble opens ViewPagerActivity showing that one image.
 */
package com.pelmevia.seller.adapter.homepage;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.library.bubbleview.BubbleTextVew;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.homepage.order.ViewPagerActivity;
import com.pelmevia.seller.activity.web.WebActivity;
import com.pelmevia.seller.entitys.UserChatBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.PicUtil;
import com.pelmevia.seller.view.BubbleImageView;
import com.pelmevia.seller.view.CircleImageView;

import java.util.List;

public class UserChatAdapter extends BaseAdapter {
    private Context mContext;
    private List<UserChatBean> mList;
    private String mFriend_user_id;

    public UserChatAdapter(Context mContext, List<UserChatBean> mList, String mFriend_user_id) {
        this.mContext = mContext;
        this.mList = mList;
        this.mFriend_user_id = mFriend_user_id;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views without a holder tag are re-inflated, so the cast below is only applied to tags
        // this adapter set.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_user_chat, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getType must be non-null for every bean, because equals is called on it directly.
        if(mList.get(position).getType().equals("4")){
            //商品
            viewHolder.item_user_chat_from_ll.setVisibility(View.GONE);
            viewHolder.item_user_chat_me_ll.setVisibility(View.GONE);
            viewHolder.product_layout.setVisibility(View.VISIBLE);
            viewHolder.send_link.setVisibility(View.GONE);
            viewHolder.product_line.setVisibility(View.GONE);
            PicUtil.displayImage(mList.get(position).getImg(), viewHolder.product_image);
            viewHolder.product_title.setText(mList.get(position).getName());
            // The price is shown with a yuan sign in front, so a price of "12.5" appears as
            // "￥12.5".
            viewHolder.product_price.setText("￥"+mList.get(position).getPrice());
            viewHolder.product_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent1 = new Intent(mContext, WebActivity.class);
                    // The goods id is appended to the share page address as its goods_id query
                    // parameter. The position used is the one captured when the row was bound.
                    intent1.putExtra("WebActivity", "http://www.seller-shop.example/goods_share.html?goods_id="+mList.get(position).getGoods_id());
                    mContext.startActivity(intent1);
                }
            });
        }else {
            viewHolder.item_user_chat_send_time_tv.setText(mList.get(position).getAdd_time());
            // Only "0" and "1" are handled. Any other value leaves the visibility the recycled row
            // already had.
            if ("0".equals(mList.get(position).getTime_show())) {
                viewHolder.item_user_chat_send_time_tv.setVisibility(View.GONE);
            } else if ("1".equals(mList.get(position).getTime_show())) {
                viewHolder.item_user_chat_send_time_tv.setVisibility(View.VISIBLE);
            }

            // This is read from the stored login info on every bind. The check below calls equals
            // on the bean's user id, so that id must be non-null.
            String user_id = LoginUserInfoUtil.getLoginUserInfoBean(mContext).getUser().getUser_id();
            //如果当前用户和列表中的用户id相同则显示自己
            if (mList.get(position).getUser_id().equals(user_id)) {
                viewHolder.item_user_chat_from_ll.setVisibility(View.GONE);
                viewHolder.item_user_chat_me_ll.setVisibility(View.VISIBLE);
                PicUtil.displayImage(mList.get(position).getAvatar(), viewHolder.item_user_chat_me_head_img_iv);
                // Types other than "1" and "2" change neither child's visibility, so a recycled
                // row keeps whatever the previous message showed.
                if ("1".equals(mList.get(position).getType())) {
                    //type 1：文字 2：图片
                    viewHolder.item_user_chat_me_text_tv.setVisibility(View.VISIBLE);
                    viewHolder.item_user_chat_me_pic_iv.setVisibility(View.GONE);
                    viewHolder.item_user_chat_me_text_tv.setText(mList.get(position).getContent());
                } else if ("2".equals(mList.get(position).getType())) {
                    viewHolder.item_user_chat_me_text_tv.setVisibility(View.GONE);
                    viewHolder.item_user_chat_me_pic_iv.setVisibility(View.VISIBLE);
                    PicUtil.displayImage(mList.get(position).getUrl(), viewHolder.item_user_chat_me_pic_iv);
                }

            } else {
                viewHolder.item_user_chat_from_ll.setVisibility(View.VISIBLE);
                viewHolder.item_user_chat_me_ll.setVisibility(View.GONE);
                PicUtil.displayImage(mList.get(position).getAvatar(), viewHolder.item_user_chat_from_head_img_iv);
                if ("1".equals(mList.get(position).getType())) {
                    //type 1：文字 2：图片
                    viewHolder.item_user_chat_from_text_tv.setVisibility(View.VISIBLE);
                    viewHolder.item_user_chat_from_pic_iv.setVisibility(View.GONE);
                    viewHolder.item_user_chat_from_text_tv.setText(mList.get(position).getContent());
                } else if ("2".equals(mList.get(position).getType())) {
                    viewHolder.item_user_chat_from_text_tv.setVisibility(View.GONE);
                    viewHolder.item_user_chat_from_pic_iv.setVisibility(View.VISIBLE);
                    PicUtil.displayImage(mList.get(position).getUrl(), viewHolder.item_user_chat_from_pic_iv);
                }
            }
            // The product card is hidden here because a recycled row may have shown one for an
            // earlier type "4" message.
            viewHolder.product_layout.setVisibility(View.GONE);
            //查看大图
            viewHolder.item_user_chat_from_pic_iv.setTag(position);
            viewHolder.item_user_chat_from_pic_iv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    int index = (int) view.getTag();
                    UserChatBean userChatBean = mList.get(index);
                    Intent intent1 = new Intent(mContext, ViewPagerActivity.class);
                    intent1.putExtra("position", 0);
                    // Builds a comma-terminated list holding one URL, for example "a.jpg,", and
                    // opens the viewer at index 0, so the viewer receives only this image.
                    StringBuffer sb = new StringBuffer();
                    sb.append(userChatBean.getUrl() + ",");
                    intent1.putExtra("imgs", sb.toString());
                    mContext.startActivity(intent1);
                }
            });
            // Both image bubbles get listeners whichever side the message is on, but only the
            // visible bubble can be tapped.
            viewHolder.item_user_chat_me_pic_iv.setTag(position);
            viewHolder.item_user_chat_me_pic_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = (int) view.getTag();
                    UserChatBean userChatBean = mList.get(index);
                    Intent intent1 = new Intent(mContext, ViewPagerActivity.class);
                    intent1.putExtra("position", 0);
                    StringBuffer sb = new StringBuffer();
                    sb.append(userChatBean.getUrl() + ",");

                    intent1.putExtra("imgs", sb.toString());

                    mContext.startActivity(intent1);
                }
            });
        }
        return convertView;
    }

    /**
     * Holds every view of item_user_chat, so getView can switch parts of the row on and off
     * without looking them up again on each bind.
     */
    private class ViewHolder {
        private TextView item_user_chat_send_time_tv, product_title,product_price,send_link;
        private LinearLayout item_user_chat_from_ll, item_user_chat_me_ll,product_layout;
        private CircleImageView item_user_chat_from_head_img_iv;
        private BubbleImageView item_user_chat_from_pic_iv;
        private BubbleTextVew item_user_chat_from_text_tv;
        private CircleImageView item_user_chat_me_head_img_iv;
        private BubbleImageView item_user_chat_me_pic_iv;
        private BubbleTextVew item_user_chat_me_text_tv;
        private ImageView product_image;
        private View product_line;

        public ViewHolder(View view) {

            item_user_chat_send_time_tv = (TextView) view.findViewById(R.id.item_user_chat_send_time_tv);
            item_user_chat_from_ll = (LinearLayout) view.findViewById(R.id.item_user_chat_from_ll);
            item_user_chat_from_head_img_iv = (CircleImageView) view.findViewById(R.id.item_user_chat_from_head_img_iv);
            item_user_chat_from_pic_iv = (BubbleImageView) view.findViewById(R.id.item_user_chat_from_pic_iv);
            item_user_chat_from_text_tv = (BubbleTextVew) view.findViewById(R.id.item_user_chat_from_text_tv);
            item_user_chat_me_ll = (LinearLayout) view.findViewById(R.id.item_user_chat_me_ll);
            item_user_chat_me_head_img_iv = (CircleImageView) view.findViewById(R.id.item_user_chat_me_head_img_iv);
            item_user_chat_me_pic_iv = (BubbleImageView) view.findViewById(R.id.item_user_chat_me_pic_iv);
            item_user_chat_me_text_tv = (BubbleTextVew) view.findViewById(R.id.item_user_chat_me_text_tv);
            product_layout = view.findViewById(R.id.product_layout);
            product_title = view.findViewById(R.id.product_title);
            product_price = view.findViewById(R.id.product_price);
            send_link = view.findViewById(R.id.send_link);
            product_image = view.findViewById(R.id.product_image);
            product_line = view.findViewById(R.id.product_line);

        }
    }
}
