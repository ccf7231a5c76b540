/*
 * Shows each string in the list as an image in a RoundAngleImageView inside item_picture, loaded
 * through PicUtil. Rows are recycled with a holder kept in the view's tag.
 */
package com.pelmevia.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmevia.seller.R;
import com.pelmevia.seller.utils.PicUtil;
import com.pelmevia.seller.view.RoundAngleImageView;

import java.util.List;

public class PictureAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;

    public PictureAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A convertView is reused only when it carries a holder tag; otherwise a fresh row is
        // inflated and tagged, so the cast never meets a null tag.
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_picture, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // Runs on every call, so a recycled image view is repointed at the current position's
        // image.
        PicUtil.displayImage(mList.get(position), viewHolder.item_picture_iv);
        return convertView;
    }

    private class ViewHolder {

        private RoundAngleImageView item_picture_iv;

        public ViewHolder(View convertView) {
            item_picture_iv = (RoundAngleImageView) convertView.findViewById(R.id.item_picture_iv);
        }
    }
}
