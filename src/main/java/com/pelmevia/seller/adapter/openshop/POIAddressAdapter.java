/*
 * Subclass that only fixes POIAdapter's type argument at 2. Rows, count and item lookup are all
 * inherited unchanged.
 */
package com.pelmevia.seller.adapter.openshop;

import android.content.Context;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * 地图选址里按地址搜到的结果列表。ChoseAddressActivity 只声明它、清空结果时刷新它，从不创建它；
 * 行与 POIAdapter 相同（名称、地址）。
 */
public class POIAddressAdapter extends POIAdapter {

    public POIAddressAdapter(Context context, List<PoiInfo> list) {
        super(context, list, 2);
    }
}
