/*
 * Shows a rider delivery area on a Baidu map: a circle of a given radius around a coordinate, plus
 * the address at that point. The caller supplies type, latitude, longitude, a text address and a
 * radius in metres through the intent. onCreate reads these before initListen uses them to centre
 * the map, draw the circle and start a reverse geocode, whose reply then replaces the passed-in
 * address text. Type 1 hides the radius row; any other type shows it read-only in kilometres.
 */
package com.pelmevia.seller.activity.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;

public class RangeActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener {


    private ImageView title_back_img;
    private TextView title_center_text;
    private BaiduMap mBaiduMap;
    private MapView mapView;
    private TextView addressTv;
    private GeoCoder Search;
    /**
     * 1 hides the radius row; anything else, including the default 0, shows it.
     */
    private int type;
    private Double latitude;    //纬度
    private Double longitude;   //经度
    private String range;   // 配送地址
    /**
     * In metres; overwritten from the intent, which also defaults to 5000.
     */
    private int radius = 5000;  // 半径
    private EditText et_range;  // 半径
    private LinearLayout range_setting; // 配送范围布局
    private String zone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_range);
        initView();
        // Extras must be read before initListen, which builds the map centre and circle from
        // latitude, longitude and radius; missing coordinates default to 0, 0.
        type = getIntent().getIntExtra("type", 0);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        range = getIntent().getStringExtra("range");
        radius = getIntent().getIntExtra("radius", 5000);
        if (type == 1) {
            range_setting.setVisibility(View.GONE);
        } else {
            // Integer division truncates: 5000 gives 5 and 2500 gives 2.
            int range_size = radius / 1000;
            et_range.setText(range_size + "");
            // Not focusable, so the radius is shown but cannot be edited here.
            et_range.setFocusable(false);
            range_setting.setVisibility(View.VISIBLE);
        }
        // String concatenation turns a missing range extra into the text null; the geocode reply
        // later overwrites this text.
        addressTv.setText(range+"");
        initListen();
    }

    private void initView() {
        mapView = (MapView) findViewById(R.id.agent_area_selection_map_view);
        addressTv = (TextView) findViewById(R.id.agent_area_selection_address_tv);
        et_range = (EditText) findViewById(R.id.et_range);
        range_setting = (LinearLayout) findViewById(R.id.range_setting);

        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_back_img.setVisibility(View.VISIBLE);
        title_back_img.setOnClickListener(this);
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        // This click reaches onClick but has no matching case there, so it does nothing.
        title_center_text.setOnClickListener(this);
        title_center_text.setText("骑手配送范围");

    }

    private void initListen() {
        mBaiduMap = mapView.getMap();
        LatLng sourceLatLng = new LatLng(latitude, longitude);
        Search = GeoCoder.newInstance();
        Search.setOnGetGeoCodeResultListener(this);
        // Asynchronous; the result arrives in onGetReverseGeoCodeResult through the listener set
        // on the line above.
        Search.reverseGeoCode(new ReverseGeoCodeOption()
                .location(sourceLatLng));  // 反地理编码查询

        // 定义地图状态
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(sourceLatLng, 13);
        // 改变地图状态
        mBaiduMap.animateMapStatus(mMapStatusUpdate);

        //绘制圆
        drawCircle(sourceLatLng);    // 画圆半径的代码

    }

    /**
     * Adds one filled circle overlay whose radius is in metres; the fill and the width-1 border
     * use the same colour.
     */
    private void drawCircle(LatLng sourceLatLng) {
        CircleOptions circle = new CircleOptions().fillColor(0x8031CDAA)//填充的颜色
                .center(sourceLatLng) // 圆心坐标
                .stroke(new Stroke(1, 0x8031CDAA)) //边框宽和边框颜色
                .radius(radius); // 半径
        mBaiduMap.addOverlay(circle);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map view along with the activity.
        mapView.onDestroy();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    /**
     * 反解析地理位置
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // Replaces the intent-supplied address with the geocoded address for the same point.
        addressTv.setText(reverseGeoCodeResult.getAddress());
    }


}
