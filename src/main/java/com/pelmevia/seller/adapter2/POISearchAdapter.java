/*
 * Lists map points of interest from the Baidu map SDK. Each row first shows the POI's name, then
 * replaces it with a reverse-geocoded address when that lookup succeeds. Every bind starts its own
 * GeoCoder and tags the name view with the bound PoiInfo. The callback writes the address only if
 * the tag is still that item, so a row recycled in the meantime keeps its new content. A failed
 * lookup shows a short toast, and the shared fields hold the result of whichever lookup finished
 * last.
 */
package com.pelmevia.seller.adapter2;

import android.content.Context;
import android.support.annotation.Nullable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.utils.ToastUtil;

import java.util.List;

public class POISearchAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {

    /**
     * Holds the last address detail received by either listener and is overwritten by every
     * successful lookup.
     */
    private ReverseGeoCodeResult.AddressComponent addressComponent;//地址信息
    // 反地理位置编码(经纬度到地址坐标转换)
    private GeoCoder mSearch = null;//地址转换实例
    /**
     * Holds the last address string, shared across all rows.
     */
    private String address;
    private Context mContext;

    public POISearchAdapter(@Nullable List<PoiInfo> data, Context context) {
        super(R.layout.item_poi_search, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiInfo item) {

        // Each bind gets a new GeoCoder so that every row's lookup runs on its own. The callback
        // destroys the local copy, because mSearch may already point to a later row's instance.
        final GeoCoder search = GeoCoder.newInstance();
        mSearch = search;
        // The tag, keyed by the view's own id, records which item this view currently shows.
        helper.getView(R.id.item_poi_search_name_tv).setTag(R.id.item_poi_search_name_tv, item);
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // 地址编码回调
                if (result != null) {
                    if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                    }
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {// 反地址编码回调
                // The GeoCoder is destroyed as soon as its reply arrives, whether the lookup
                // succeeded or not.
                search.destroy();
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    addressComponent = result.getAddressDetail();
                    address = result.getAddress();//逆地址
                    // The comparison is by identity. If the row was rebound to another PoiInfo
                    // before the reply came, the tag differs and the old address is not written.
                    if (helper.getView(R.id.item_poi_search_name_tv).getTag(R.id.item_poi_search_name_tv) == item) {
                        helper.setText(R.id.item_poi_search_name_tv,address);
                    }
                } else {
                    ToastUtil.showShortToast(mContext, "抱歉，未找到结果");
                }
            }
        });
        LatLng latLng = item.location;
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));

        // The name is set right after the lookup starts, so the row shows the POI name until a
        // successful reply overwrites it.
        helper.setText(R.id.item_poi_search_name_tv,item.name);
    }

    /**
     * Reverse-geocodes one point through the shared listener, which stores only the address fields
     * and changes no row text.
     */
    private void getResult(LatLng latLng) {
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(listener);
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    //地址编码和反地址编码监听
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // 地址编码回调
            if (result != null) {
                if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                }
            }
        }

        //反地址编码回调
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // Only the shared fields are updated here; no row text changes.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                addressComponent = result.getAddressDetail();//地址详情信息
                address = result.getAddress();//逆地址
            } else {
                ToastUtil.showShortToast(mContext, "抱歉，未找到结果");
            }
        }
    };
}
