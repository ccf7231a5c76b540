package com.pelmevia.seller.adapter.openshop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.poi.PoiAddrInfo;
import com.pelmevia.seller.R;

import java.util.List;

/**
 * 地图选址里按地址搜到的结果：每条一行，显示名称和地址，与 POIAdapter 用同一种行。
 */
public class POIAddressAdapter extends BaseAdapter {

    private Context mContext;
    private List<PoiAddrInfo> mList;

    public POIAddressAdapter(Context context, List<PoiAddrInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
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
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_poi, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        PoiAddrInfo poiAddrInfo = mList.get(position);
        viewHolder.item_poi_name_tv.setText(poiAddrInfo.name);
        viewHolder.item_poi_address_tv.setText(poiAddrInfo.address);
        return convertView;
    }

    private class ViewHolder {

        private TextView item_poi_name_tv;
        private TextView item_poi_address_tv;

        public ViewHolder(View convertView) {
            item_poi_name_tv = (TextView) convertView.findViewById(R.id.item_poi_name_tv);
            item_poi_address_tv = (TextView) convertView.findViewById(R.id.item_poi_address_tv);
        }
    }
}
