/*
 * Backs a list of return methods in which each row shows the method name and a check box that
 * mirrors the bean's isCheck flag. Rows are recycled through a ViewHolder stored as the view's
 * tag. The check box only displays state, and nothing here changes the beans.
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
import com.pelmevia.seller.entitys.ReturnMethodBean;

import java.util.List;

public class ReturnMethodAdapter extends BaseAdapter{
    private List<ReturnMethodBean> mList;
    private Context mContext;

    public ReturnMethodAdapter(Context mContext, List<ReturnMethodBean> mList) {
        this.mList = mList;
        this.mContext = mContext;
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
        ViewHolder holder;
        // A convertView is reused only when it carries a holder. Otherwise a new row is inflated
        // and its holder is attached as the tag.
        if(null!=convertView&&null!=convertView.getTag()){
            holder = (ViewHolder) convertView.getTag();
        }else{

            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_return_method,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.item_return_method_tv.setText(mList.get(position).getMethod());

        // The check state is set on every bind, so a recycled row never keeps the previous row's
        // tick.
        holder.item_return_method_check.setChecked(false);
        if(mList.get(position).isCheck()){
            holder.item_return_method_check.setChecked(true);
        }else{
            holder.item_return_method_check.setChecked(false);
        }

        return convertView;
    }

    private class ViewHolder{
        private TextView item_return_method_tv;
        private CheckBox item_return_method_check;

        public ViewHolder(View view){
            item_return_method_tv=view.findViewById(R.id.item_return_method_tv);
            item_return_method_check=view.findViewById(R.id.item_return_method_check);
        }

    }
}
