/*
 * Surcharge list adapter. getView reuses a tagged holder or inflates item_attach, maps the
 * surcharge type code to a label, and writes the price after a yuan sign. The list is read
 * directly, including in getCount, so it must not be null.
 */
package com.pelmevia.seller.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmevia.common.entity.v3.cart.Surcharge;
import com.pelmevia.seller.R;

import java.util.List;

/**
 * 订单详情-店铺附加费：每项一行，左边是费用名称（type "1" 餐盒费，"2" 包装费，"3" 安装费），右边是金额。
 */
public class AttachAdapter extends BaseAdapter {

    private Context mContext;
    private List<Surcharge> mList;

    public AttachAdapter(Context context, List<Surcharge> list) {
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
        // Any tagged recycled row is assumed to carry this adapter's own holder.
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_attach, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        Surcharge surcharge = mList.get(position);
        // The type is compared by calling equals on the literal, so a null type falls through to
        // the blank label instead of throwing.
        if ("1".equals(surcharge.getType())) {
            viewHolder.item_attach_name_tv.setText("餐盒费");
        } else if ("2".equals(surcharge.getType())) {
            viewHolder.item_attach_name_tv.setText("包装费");
        } else if ("3".equals(surcharge.getType())) {
            viewHolder.item_attach_name_tv.setText("安装费");
        } else {
            // The blank label is needed because rows are reused. Without it, a row with an unknown
            // type would keep the previous item's name.
            viewHolder.item_attach_name_tv.setText("");
        }
        // The price appears in whatever string form its value has, after the ￥ sign. No rounding
        // or currency formatting is done here.
        viewHolder.item_attach_price_tv.setText("￥" + surcharge.getPrice());
        return convertView;
    }

    private class ViewHolder {

        private TextView item_attach_name_tv;
        private TextView item_attach_price_tv;

        public ViewHolder(View convertView) {
            item_attach_name_tv = (TextView) convertView.findViewById(R.id.item_attach_name_tv);
            item_attach_price_tv = (TextView) convertView.findViewById(R.id.item_attach_price_tv);
        }
    }
}
