/*
 * Lets the user pick a shop location on a Baidu map and returns it to the screen that opened this
 * one. The map starts on the latitude and longitude extras when both are present; once coarse
 * location permission is granted, the device locator also runs, and its first fix re-centres the
 * map if no extras were given. Each time the map stops moving, its centre is reverse-geocoded and
 * the nearby points of interest fill one list, while a keyword search within the current city
 * fills a second list. Tapping an entry in either list reverse-geocodes that point with poiSerarch
 * set, and addressHandler then packs the address, coordinates, city and district into the result
 * and finishes.
 */
package com.pelmevia.seller.activity.homepage.openshop;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiAddrInfo;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.blankj.utilcode.util.KeyboardUtils;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter.openshop.POIAdapter;
import com.pelmevia.seller.adapter.openshop.POIAddressAdapter;
import com.pelmevia.seller.commons.NetUtils;
import com.pelmevia.seller.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:地图位置选择
 */
public class ChoseAddressActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener {

    private MapView activity_chose_address_map;
    private BaiduMap mBaiduMap;
    /**
     * Stays true until the map has been centred once, either from the starting coordinates or from
     * the first locator fix, so later fixes only update the location data and never move the map
     * while the user pans it.
     */
    private boolean isFirstIn = true;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private BitmapDescriptor mCurrentMarker;
    private static final int accuracyCircleFillColor = 0;
    private static final int accuracyCircleStrokeColor = 0;
    private PoiSearch mPoiSearch;
    private RelativeLayout activity_chose_address_map_rl, activity_post_search_cancel_rl;
    private ListView activity_chose_address_lv;
    private ListView activity_chose_address_search_lv;
    private EditText activity_chose_address_key_word_edt;
    private POIAdapter poiAdapter;
    private POIAddressAdapter poiAddressAdapter;
    /**
     * Backs both list views: keyword results and nearby results both write into it, so a tap in
     * either list indexes whichever results arrived last.
     */
    private List<PoiInfo> poiInfoList = new ArrayList<>();
    private List<PoiAddrInfo> poiAddrInfoList = new ArrayList<>();
    /**
     * Strings from the starting intent; both must be non-null for initLocation to pre-position the
     * map, and each must parse as a double there.
     */
    private String latitude, longitude;
    /**
     * Decides what the next reverse-geocode result means: while true it stores the address and
     * posts to addressHandler, which ends the screen; while false it only refreshes the nearby
     * list. Each finished map move sets it back to false.
     */
    private boolean poiSerarch = false;
    private GeoCoder Search;
    private LatLng ll;
    private LatLng location;
    private String address, city, district;
    private ReverseGeoCodeResult.AddressComponent addressComponent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_address);
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        // initView must run first because initListener attaches to the views and map it looks up,
        // and the initLocation path reached from showContacts uses mBaiduMap.
        initView();
        initListener();
        showContacts();
    }

    /**
     * Starts locating only when coarse location is already granted; otherwise it requests it, and
     * onRequestPermissionsResult calls initLocation if the request with code
     * BAIDU_READ_PHONE_STATE is granted.
     */
    private void showContacts() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "没有权限,请手动开启权限", Toast.LENGTH_SHORT).show();
            // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                    .ACCESS_COARSE_LOCATION}, BAIDU_READ_PHONE_STATE);
        } else {
            // 有权限，直接获取百度定位位置
            initLocation();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == BAIDU_READ_PHONE_STATE) {
            // Only the first entry is checked because exactly one permission was requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 如果被授权
                initLocation();
            } else {
                // 没有被授权
                Toast.makeText(getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();

            }
        }

    }


    private void initView() {
        activity_post_search_cancel_rl = (RelativeLayout) findViewById(R.id.activity_post_search_cancel_rl);
        activity_chose_address_key_word_edt = (EditText) findViewById(R.id.activity_chose_address_key_word_edt);
        activity_chose_address_lv = (ListView) findViewById(R.id.activity_chose_address_lv);
        activity_chose_address_search_lv = (ListView) findViewById(R.id.activity_chose_address_search_lv);
        activity_chose_address_map_rl = (RelativeLayout) findViewById(R.id.activity_chose_address_map_rl);
        activity_chose_address_map = (MapView) findViewById(R.id.activity_chose_address_map);
        mBaiduMap = activity_chose_address_map.getMap();
        // Zoom 17 is the default view; initLocation replaces it with zoom 16 when starting
        // coordinates were passed in.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(17f);
        mBaiduMap.setMapStatus(mapStatusUpdate);
        mPoiSearch = PoiSearch.newInstance();
        // Keyword search results arrive later at poiListener, not as a return value of
        // searchInCity.
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
        NetUtils.show_dialog(context, this, "无法获取位置，请检查网络或定位权限是否打开");

    }


    private void initListener() {
        activity_post_search_cancel_rl.setOnClickListener(this);
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            /**
             * 地图状态变化开始时的回调函数
             *
             * @param mapStatus 地图状态改变开始时的地图状态
             */
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            /**
             * 地图状态发生变化
             */
            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            /**
             * 地图状态变化结束时回调函数
             *
             * @param mapStatus 地图状态改变结束后的地图状态
             */
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // A finished pan or zoom means no pick is pending, so the reverse-geocode result
                // for the new centre only refreshes the nearby list.
                poiSerarch = false;
                updateMapState(mapStatus);
            }

            /**
             * 地图状态开始改变。
             *
             * @param status 地图状态改变开始时的地图状态
             * @param reason 地图状态改变的原因
             */
            @Override
            public void onMapStatusChangeStart(MapStatus status, int reason) {

            }
        });
        activity_chose_address_key_word_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Fires on the keyboard's search action or an Enter key event; returning true in
                // that case keeps the editor from handling the key again.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode
                        () == KeyEvent.KEYCODE_ENTER)) {
                    KeyboardUtils.hideSoftInput(ChoseAddressActivity.this);
                    String key = activity_chose_address_key_word_edt.getText().toString().trim();
                    // An empty or whitespace-only keyword shows a prompt instead of searching.
                    if (key != null && !key.equals("")) {
                        // The search is scoped to city, which holds the latest value from a
                        // locator fix or a reverse-geocode result.
                        mPoiSearch.searchInCity((new PoiCitySearchOption()).city(city).keyword
                                (key));
                        poiSerarch = true;
                    } else {
                        ToastUtil.showShortToast(context, "请填写关键字");
                    }
                    return true;
                }
                return false;
            }
        });
        // Draws a fixed pin over the map centre; because onMapStatusChangeFinish reverse-geocodes
        // status.target, the pin marks the point being looked up.
        CenterIcon icon = new CenterIcon(context, activity_chose_address_map);
        activity_chose_address_map_rl.addView(icon, new RelativeLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity_chose_address_search_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                poiSerarch = true;
                location = poiInfoList.get(position).location;
                // addressHandler reads mPosition from the message queue only after this listener
                // returns, so setting it after getResult still takes effect.
                getResult(poiInfoList.get(position).location);
                mPosition = position;
            }
        });
        activity_chose_address_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                poiSerarch = true;
                getResult(poiInfoList.get(position).location);
                mPosition = position;
            }
        });

    }

    /**
     * Index into poiInfoList of the last tapped entry in either list; addressHandler takes the
     * returned coordinates and city from that entry.
     */
    private int mPosition;


    /**
     * 经纬度解析详细地址
     * @param status
     */
    protected void updateMapState(MapStatus status) {
        // A new GeoCoder is made for each map move, with this activity as listener, so the answer
        // reaches onGetReverseGeoCodeResult just like the lookups made by getResult.
        Search = GeoCoder.newInstance();
        Search.setOnGetGeoCodeResultListener(this);
        Search.reverseGeoCode(new ReverseGeoCodeOption()
                .location(status.target));
    }

    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult result) {
            // On failure both result lists are emptied, each only if it has entries, so the list
            // views stop showing results from an earlier search.
            if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtil.showShortToast(context, "未搜到结果");
                if (poiInfoList != null && poiInfoList.size() != 0) {
                    poiInfoList.clear();
                    poiAdapter.notifyDataSetChanged();
                }
                if (poiAddrInfoList != null && poiAddrInfoList.size() != 0) {
                    poiAddrInfoList.clear();
                    poiAddressAdapter.notifyDataSetChanged();
                }
            } else {
                // Results go into poiInfoList, which the nearby list also uses, and a fresh
                // adapter on the search list view shows them and makes that view visible.
                if (result.getAllPoi() != null) {
                    poiInfoList.clear();
                    poiInfoList.addAll(result.getAllPoi());
                    poiAdapter = new POIAdapter(context, poiInfoList, 2);
                    activity_chose_address_search_lv.setAdapter(poiAdapter);
                    activity_chose_address_search_lv.setVisibility(View.VISIBLE);
                    poiAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        }
    };


    private void initLocation() {
        // With both starting coordinates, the map is centred on them at zoom 16 and isFirstIn is
        // cleared so the first locator fix will not move it; poiSerarch is still false, so the
        // getResult lookup only fills the nearby list.
        if (latitude != null && longitude != null) {
            LatLng p = new LatLng(Double.parseDouble(latitude), Double.parseDouble
                    (longitude));
            MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                    .target(p).zoom(16).build());
            mBaiduMap.setMapStatus(u);
            isFirstIn = false;
            getResult(p);
        }
        // The locator starts whether or not starting coordinates were given, and its fixes feed
        // MyLocationListener.
        mLocationClient = new LocationClient(this);
        // 注册定位监听函数
        mLocationClient.registerLocationListener(listener);
        LocationClientOption option = new
                LocationClientOption();                      // 设置定位参数
        // Fixes come back as Baidu bd09ll latitude and longitude, the same coordinates the map's
        // LatLng values use.
        option.setCoorType("bd09ll");                          // 设置返回值的坐标类型。
        option.setIsNeedAddress(true);                        // 设置地址
        // With a span of 1000 ms the locator keeps reporting about once a second until onDestroy
        // stops it.
        option.setScanSpan(1000);                            // 设置扫描间隔，单位毫秒，大等于1000
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * Same reverse-geocode lookup as updateMapState but through mSearch; what the answer does
     * depends on poiSerarch at the moment it arrives, not when the lookup was sent.
     */
    private void getResult(LatLng latLng) {
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        //解析经纬度获取详细地址信息
    }


    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null or failed answer only shows a toast, leaving poiSerarch and both lists as they
        // were.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.showShortToast(this, "抱歉，未找到结果");
            return;
        } else {
            // mLocationClient is null only while initLocation has never run, so this retry starts
            // locating at most once from here.
            if (result.getPoiList() == null && mLocationClient == null)
                initLocation(); // 没call成功，重新定位
            // A pending pick: the address parts are stored first because addressHandler builds the
            // result from these fields.
            if (poiSerarch) {
                addressComponent = result.getAddressDetail();
                address = result.getAddress();
                city = result.getAddressDetail().city;
                district = result.getAddressDetail().district;
                addressHandler.sendEmptyMessage(0);
            }
            // Except for a user pick, the nearby POIs replace poiInfoList with a new list and a new
            // adapter on the nearby list view.
            if (!poiSerarch && result.getPoiList() != null) {
                poiInfoList = new ArrayList<>();
                poiInfoList.addAll(result.getPoiList());
                poiAdapter = new POIAdapter(context, poiInfoList, 2);
                activity_chose_address_lv.setAdapter(poiAdapter);
                poiAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Runs on the main thread from the message queue. Coordinates and city come from the
     * poiInfoList entry at mPosition, while address and district come from the reverse-geocode
     * answer; the caller receives them under result code 345.
     */
    Handler addressHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            double longitude = poiInfoList.get(mPosition).location.longitude;
            double latitude = poiInfoList.get(mPosition).location.latitude;
            Intent intent = new Intent();
            intent.putExtra("address", address);
            intent.putExtra("longitude", longitude);
            intent.putExtra("latitude", latitude);
            intent.putExtra("city", poiInfoList.get(mPosition).city);
            intent.putExtra("district", district);
            setResult(345, intent);
            finish();
        }
    };

    /**
     * Recomputes w and h on each draw from the map size, centring the bitmap horizontally with its
     * bottom edge on the vertical centre; a 1080x1600 map and a 60x80 bitmap give w = 540 - 30 =
     * 510 and h = 800 - 80 = 720.
     */
    class CenterIcon extends View {
        public Bitmap mBitmap;
        public int w, h;
        public MapView mMapView;

        public CenterIcon(Context context, MapView mMapView) {
            super(context);
            mBitmap = BitmapFactory.decodeResource
                    (getResources(), R.mipmap.icon_map_position);
            this.mMapView = mMapView;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            w = mMapView.getWidth() / 2 - mBitmap.getWidth() / 2;
            h = mMapView.getHeight() / 2 - mBitmap.getHeight();
            canvas.drawBitmap(mBitmap, w, h, null);
        }
    }

    @Override
    protected void onPause() {
        // activityMap管理
        activity_chose_address_map.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // activity 管理
        activity_chose_address_map.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the map, the POI search and the locator; the null check covers the case where
        // permission was refused and initLocation never ran.
        activity_chose_address_map.onDestroy();
        mPoiSearch.destroy();
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(listener);
            mLocationClient.stop();
        }
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        activity_chose_address_map = null;
        super.onDestroy();
    }

    /**
     * Null until initLocation runs; onDestroy and onGetReverseGeoCodeResult test it to tell
     * whether locating has started.
     */
    private LocationClient mLocationClient = null;
    private BDLocationListener listener = new MyLocationListener();
    private LocationClientOption option;
    private BitmapDescriptor mIconLoaction;
    /**
     * Request code shared by the permission request in showContacts and the check in
     * onRequestPermissionsResult.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;

    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            // Each fix updates the location data and refreshes city and district, which scope the
            // keyword search; only the first fix, and only when no starting coordinates were
            // given, moves the map.
            if (location == null)
                return;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            if (location.getCity() != null)
                city = location.getCity().toString();
            if (location.getDistrict() != null)
                district = location.getDistrict().toString();

            if (isFirstIn) {
                // 设置显示的中心点
                ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(msu);
                isFirstIn = false;
            }
        }

    }

    private GeoCoder mSearch;

    @Override
    public void onClick(View v) {
        // Only the cancel area is registered with this listener; it finishes without setResult, so
        // the caller gets the default canceled result.
        switch (v.getId()) {
            case R.id.activity_post_search_cancel_rl:
                finish();
                break;
        }
    }

}
