/*
 * Lets the user pick an area by searching for places by keyword in the city the phone is located
 * in, then hands the chosen place back to the caller. onCreate reads the caller's extras, sets up
 * the list and the place search, and checks the coarse location permission. Once the permission is
 * granted, initLocation starts the location client, and MyLocationListener stores the city and
 * stops locating. search refuses to run until city is set. Its results land in poiListener, which
 * refills poiInfoList in place. A tapped row goes to choose, which rejects duplicate names or else
 * returns a CircleBean and finishes.
 */
package com.pelmevia.seller.acyivity2.identity_registration;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter2.POISearchAdapter;
import com.pelmevia.seller.entitys2.CircleBean;
import com.pelmevia.seller.entitys2.OwnCircleBean;
import com.pelmevia.seller.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择管理区域：在定位所在城市里按关键字搜索地点，点一个地点即选定。
 * 选定的区域以 "circleBean"（CircleBean）和结果码 1110 交回。
 * 调用方带来已选的区域（"circleList"，或改区域时的 "ownCircleList"），已选过的不能再选；
 * 编辑某一项时带 "position" 和该项 "circleBean"，这一项本身不算重复。
 */
public class AgentAreaSelectionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the permission dialog; onRequestPermissionsResult acts only when it gets
     * this code back.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;
    /**
     * 调用方认的结果码
     */
    private static final int RESULT_AREA = 1110;

    private TextView title_center_text;
    private ImageView title_back_img;
    private EditText agent_area_selection_key_word_edt;
    private RecyclerView agent_area_selection_rv;

    private POISearchAdapter poiSearchAdapter;
    /**
     * The adapter holds this same list, so it is only cleared and refilled, never replaced.
     */
    private List<PoiInfo> poiInfoList = new ArrayList<>();
    private PoiSearch mPoiSearch;
    private LocationClient mLocationClient;
    private BDLocationListener listener = new MyLocationListener();
    /**
     * Stays null until a location carrying a city name arrives, and search refuses to run while it
     * is null.
     */
    private String city;

    /**
     * Index of the entry being edited, or -1 when adding. choose skips this index in both lists,
     * so an entry never clashes with its own old name.
     */
    private int position = -1;
    private CircleBean circleBean;
    private List<CircleBean> circleList;
    private List<OwnCircleBean> ownCircleList;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_area_selection);
        position = getIntent().getIntExtra("position", -1);
        // Any of these Serializable extras may be absent and so null; initView and choose check
        // for that.
        circleBean = (CircleBean) getIntent().getSerializableExtra("circleBean");
        circleList = (List<CircleBean>) getIntent().getSerializableExtra("circleList");
        ownCircleList = (List<OwnCircleBean>) getIntent().getSerializableExtra("ownCircleList");
        initView();
        initListener();
        showContacts();
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("选择区域");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        agent_area_selection_key_word_edt = (EditText) findViewById(R.id.agent_area_selection_key_word_edt);
        agent_area_selection_rv = (RecyclerView) findViewById(R.id.agent_area_selection_rv);
        agent_area_selection_rv.setLayoutManager(new LinearLayoutManager(context));
        poiSearchAdapter = new POISearchAdapter(poiInfoList, context);
        agent_area_selection_rv.setAdapter(poiSearchAdapter);
        // 编辑已有区域时先显示它的名字
        if (circleBean != null) {
            agent_area_selection_key_word_edt.setText(circleBean.getName());
        }
        mPoiSearch = PoiSearch.newInstance();
        // The listener is set before any search can start, because search is only reachable
        // through the keyboard action wired in initListener.
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        agent_area_selection_key_word_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Accepts the soft keyboard's search action or a hardware Enter key. event is null
                // for soft keyboard actions, hence the null check. Returning true consumes the
                // action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search();
                    return true;
                }
                return false;
            }
        });
        poiSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // i is the adapter position, which indexes poiInfoList directly because the
                // adapter was built on that same list.
                choose(poiInfoList.get(i));
            }
        });
    }

    /**
     * 在定位到的城市里搜关键字。
     */
    private void search() {
        // Input made only of whitespace trims to "" and is rejected with a toast.
        String key = agent_area_selection_key_word_edt.getText().toString().trim();
        if (key.equals("")) {
            ToastUtil.showShortToast(context, "请填写关键字");
            return;
        }
        if (city == null) {
            ToastUtil.showShortToast(context, "正在定位，请稍后");
            return;
        }
        // The answer arrives later in poiListener.onGetPoiResult, not as a return value here.
        mPoiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(key));
    }

    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult result) {
            // Old rows are cleared first, so a failed search leaves an empty list instead of stale
            // results. The redraw below runs in both branches.
            poiInfoList.clear();
            // Any error code, or a null place list, is treated as no results.
            if (result.error != SearchResult.ERRORNO.NO_ERROR || result.getAllPoi() == null) {
                ToastUtil.showShortToast(context, "未搜到结果");
            } else {
                poiInfoList.addAll(result.getAllPoi());
            }
            poiSearchAdapter.notifyDataSetChanged();
        }

        // Detail and indoor searches are never issued from this screen, so these callbacks stay
        // empty.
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

    /**
     * 选定一个地点：已选过的（名字相同，正在编辑的那一项除外）提示后不交回。
     */
    private void choose(PoiInfo poiInfo) {
        if (circleList != null) {
            for (int i = 0; i < circleList.size(); i++) {
                // Names must match exactly. Example: circleList holds "A" at 0 and "B" at 1, and
                // position is 1. Picking "B" passes because it is the entry being edited, while
                // picking "A" is refused.
                if (i != position && poiInfo.name.equals(circleList.get(i).getName())) {
                    ToastUtil.showShortToast(context, "该区域已选择");
                    return;
                }
            }
        }
        if (ownCircleList != null) {
            for (int i = 0; i < ownCircleList.size(); i++) {
                if (i != position && poiInfo.name.equals(ownCircleList.get(i).getName())) {
                    ToastUtil.showShortToast(context, "该区域已选择");
                    return;
                }
            }
        }
        CircleBean bean = new CircleBean();
        bean.setName(poiInfo.name);
        // Longitude and latitude are stored as the decimal strings of the place's coordinate
        // doubles.
        bean.setLongitude(String.valueOf(poiInfo.location.longitude));
        bean.setLatitude(String.valueOf(poiInfo.location.latitude));
        // The caller reads result code 1110 and the "circleBean" key; changing either breaks the
        // hand-back.
        setResult(RESULT_AREA, new Intent().putExtra("circleBean", bean));
        finish();
    }

    //获取定位权限
    private void showContacts() {
        // When the permission is missing, a toast is shown and the system dialog is requested. In
        // that case location only starts from onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "没有权限,请手动开启权限", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, BAIDU_READ_PHONE_STATE);
        } else {
            initLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == BAIDU_READ_PHONE_STATE) {
            // An empty grantResults means the dialog was cancelled. It is treated like a denial,
            // location never starts, and search keeps answering that it is still locating.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initLocation();
            } else {
                Toast.makeText(getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initLocation() {
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(listener);
        LocationClientOption option = new LocationClientOption();
        // Asks for bd09ll coordinates with address data. Without setIsNeedAddress(true), getCity
        // would stay null and the listener would keep requesting.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * 只要城市名，拿到后停止定位。
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location is ignored, and the client keeps running.
            if (location == null) {
                return;
            }
            if (location.getCity() == null) {
                // A fix without a city name triggers another request instead of giving up.
                // Locating stops only once a city is stored.
                mLocationClient.requestLocation();
                return;
            }
            city = location.getCity();
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
        }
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
        mPoiSearch.destroy();
        // mLocationClient is null when the permission was never granted, hence the guard;
        // mPoiSearch is always created in initView.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(listener);
            mLocationClient.stop();
        }
        super.onDestroy();
    }
}
