/*
 * Shows attribute names as tags in a ListView, reusing row views through a ViewHolder stored in
 * each view's tag. With Type 1 the tags use a read-only style and the delete icon is hidden. Any
 * other Type shows the icon, and tapping it only calls ClickListener.onRemove with the row
 * position. Changing the list is left to that listener.
 */
package com.pelmevia.seller.adapter.homepage;

import android.content.Context;
import android.os.Build.VERSION_CODES;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys.GoodsAttributeBean;

import java.util.List;

public class GoodsAttributeAdapter extends BaseAdapter {
    private Context mContext;

    private List<GoodsAttributeBean> mList;

    /**
     * A value of 1 gives the read-only style; any other value makes the tags removable.
     */
    private int Type;

    public GoodsAttributeAdapter(Context context, List<GoodsAttributeBean> list, int type) {
        mContext = context;
        mList = list;
        Type = type;
    }


    /**
     * This must be set before a delete icon is tapped while Type is not 1.
     */
    private ClickListener listener;

    public void setClickListener(ClickListener listener){
        this.listener =listener;
    }

    public interface ClickListener {
        //删除
        void onRemove(int position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // This returns the position itself, not the bean at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @RequiresApi(api = VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View v, ViewGroup parent) {

        ViewHolder holder;

        if (v == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.item_goods_attribute, null);
            holder.mText = (TextView) v.findViewById(R.id.item_goods_attribute_text);
            holder.mImage = (ImageView) v.findViewById(R.id.item_goods_attribute_image);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // Both branches set the icon visibility, text colour and background. A recycled view
        // therefore never keeps the previous row's style.
        if (Type == 1) {
            holder.mImage.setVisibility(View.GONE);
            holder.mText.setTextColor(mContext.getResources().getColor(R.color.hui));
            holder.mText.setBackgroundResource(R.drawable.text_bg_goods_attribute);
        } else {
            holder.mImage.setVisibility(View.VISIBLE);
            holder.mText.setTextColor(mContext.getResources().getColor(R.color.title_background_color));
            holder.mText.setBackgroundResource(R.drawable.edittext_specifications_add_shape);
        }

        holder.mText.setText(mList.get(position).getName());

        // The listener is reattached on each bind, so a recycled view reports the position it now
        // shows.
        holder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Type != 1){
                    listener.onRemove(position);
                }
            }
        });

        return v;
    }

    private class ViewHolder {
        private ImageView mImage;
        private TextView mText;

    }
}
