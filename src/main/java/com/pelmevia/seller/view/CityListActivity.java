/*
 * Lets the user pick a city and hands the name back to the calling screen. onCreate sets up the
 * views, then the listeners, then starts the city request; the listeners need cityAdapter, which
 * initView creates, so that order must stay. The response is sorted and copied into cityList, the
 * list the adapter was built on, so notifying the adapter is enough to show it. Taps in the
 * current-city grid and in the full list both end in chooseCity, which sets the result and closes
 * the screen.
 */
package com.pelmevia.seller.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter.HotCityGridAdapter;
import com.pelmevia.seller.business.SystemService;
import com.pelmevia.seller.entitys.CityModel;
import com.pelmevia.seller.view.citylist.adapter.MyGridView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择城市：上面是调用方传来的当前城市（"city"），下面是按首字母排好的全部城市。
 * 选中的城市名以 "city" 和结果码 2 交回。
 */
public class CityListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 调用方认的结果码
     */
    private static final int RESULT_CITY = 2;

    private TextView title_center_text;
    private ImageView title_back_img;
    private MyGridView activity_city_list_current_gv;
    private RecyclerView activity_city_list_rv;
    /**
     * Holds at most one entry, the city passed in. It is shared with the grid adapter, so grid
     * positions match its indices.
     */
    private List<String> currentCity = new ArrayList<>();
    /**
     * The adapter's own backing list. It is cleared and refilled in place, never replaced, so the
     * adapter keeps seeing it.
     */
    private List<CityModel> cityList = new ArrayList<>();
    private BaseQuickAdapter<CityModel, BaseViewHolder> cityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        initView();
        initListener();
        getCity();
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("选择城市");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        activity_city_list_current_gv = (MyGridView) findViewById(R.id.activity_city_list_current_gv);
        activity_city_list_rv = (RecyclerView) findViewById(R.id.activity_city_list_rv);

        // A missing or empty extra leaves the grid empty.
        String city = getIntent().getStringExtra("city");
        if (city != null && !city.equals("")) {
            currentCity.add(city);
        }
        activity_city_list_current_gv.setAdapter(new HotCityGridAdapter(context, currentCity));

        cityAdapter = new BaseQuickAdapter<CityModel, BaseViewHolder>(R.layout.item_city_list, cityList) {
            @Override
            protected void convert(BaseViewHolder helper, CityModel item) {
                // 首字母只在每组第一个城市上显示
                int position = helper.getLayoutPosition();
                // String.valueOf lets a null nameSort compare as "null" without throwing. With
                // letters A, A, B at positions 0 to 2, only rows 0 and 2 show their letter.
                boolean first = position == 0 || !String.valueOf(cityList.get(position - 1).getNameSort()).equals(String.valueOf(item.getNameSort()));
                helper.setText(R.id.item_city_list_sort_tv, item.getNameSort());
                helper.setGone(R.id.item_city_list_sort_tv, first);
                helper.setText(R.id.item_city_list_name_tv, item.getCityName());
            }
        };
        activity_city_list_rv.setLayoutManager(new LinearLayoutManager(context));
        activity_city_list_rv.setAdapter(cityAdapter);
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_city_list_current_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseCity(currentCity.get(position));
            }
        });
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                chooseCity(cityList.get(position).getCityName());
            }
        });
    }

    /**
     * 取全部城市，按首字母排序。
     */
    private void getCity() {
        SystemService.accessToTheCity(context, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // The check reads the status field in the body, not the HTTP code. Any other
                    // value leaves the list unchanged.
                    if (jsonObject.optInt("status") == 200) {
                        List<CityModel> list = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<CityModel>>() {
                        }.getType());
                        cityList.clear();
                        if (list != null) {
                            // Sorting before the copy keeps each letter group in one run, which
                            // the header test in convert relies on. Collections.sort is stable, so
                            // cities with the same letter keep the server's order.
                            Collections.sort(list, new Comparator<CityModel>() {
                                @Override
                                public int compare(CityModel o1, CityModel o2) {
                                    // Uses the same String.valueOf as convert, so a null letter
                                    // sorts and groups the same way in both places.
                                    return String.valueOf(o1.getNameSort()).compareTo(String.valueOf(o2.getNameSort()));
                                }
                            });
                            cityList.addAll(list);
                        }
                        cityAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    private void chooseCity(String city) {
        // The name goes back under the same "city" key that brought the current city in.
        setResult(RESULT_CITY, new Intent().putExtra("city", city));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                // Finishing without setResult gives the caller the default cancelled result
                // instead of 2.
                finish();
                break;
        }
    }
}
