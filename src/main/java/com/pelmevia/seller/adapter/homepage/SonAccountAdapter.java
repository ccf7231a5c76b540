/*
 * Lists sub-account beans, showing each one's phone number and a checkbox that mirrors its
 * is_check flag. Rows are recycled through a ViewHolder kept in the view tag. No listener is
 * attached here, so a tap on the checkbox is not written back to the bean by this adapter.
 */
package com.pelmevia.seller.adapter.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys.SonListsBean;

import java.util.List;

public class SonAccountAdapter extends BaseAdapter {
    private Context mContext;
    private List<SonListsBean> mList;

    public SonAccountAdapter(Context mContext, List<SonListsBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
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
        // A convertView without a tag is treated like a missing one and re-inflated, so the cast
        // below only meets views this adapter has tagged.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_son_account_edit, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.item_son_account_account_tv.setText(mList.get(position).getPhone());
        // Both branches set the state explicitly, because a recycled row keeps the checked state
        // of the bean it showed before.
        if(mList.get(position).is_check()){
            viewHolder.item_son_account_check.setChecked(true);
        }else{
            viewHolder.item_son_account_check.setChecked(false);
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView item_son_account_account_tv;
        private CheckBox item_son_account_check;

        /**
         * Looks up both child views once per inflated row; getView then only sets their values.
         */
        public ViewHolder(View view){
            item_son_account_account_tv  = (TextView) view.findViewById(R.id.item_son_account_account_tv);
            item_son_account_check  = (CheckBox) view.findViewById(R.id.item_son_account_check);
        }
    }
}
