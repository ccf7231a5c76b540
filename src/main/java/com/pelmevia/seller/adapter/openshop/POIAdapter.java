/*
 * List adapter for Baidu PoiInfo results. getView reuses the holder tagged on a recycled row or
 * inflates item_poi, then writes the place's name and address into the row's two text views. The
 * list is held by reference, so changes made to it show after notifyDataSetChanged.
 */
package com.pelmevia.seller.adapter.openshop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.pelmevia.seller.R;

import java.util.List;

/**
 * 地图选址的地点列表（附近的地点和搜索结果）：每个地点一行，显示名称和地址。
 */
public class POIAdapter extends BaseAdapter {

    private Context mContext;
    private List<PoiInfo> mList;

    /**
     * type 为调用方传入的列表种类（ChoseAddressActivity 两处都传 2），不影响显示。
     */
    public POIAdapter(Context context, List<PoiInfo> list, int type) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView and getItem are never asked for a position.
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
        // Any tagged row is taken to carry this adapter's holder, so a row tagged with some other
        // type would fail the cast.
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_poi, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        PoiInfo poiInfo = mList.get(position);
        // Both fields are set on every bind so that a reused row never keeps the previous place's
        // text.
        viewHolder.item_poi_name_tv.setText(poiInfo.name);
        viewHolder.item_poi_address_tv.setText(poiInfo.address);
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
