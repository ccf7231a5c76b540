/*
 * Shows a shop's weekly opening hours as a read-only list. initData uses Gson to parse the
 * "business" intent extra, a JSON array, into OpenTimeBean objects and keeps only the entries
 * whose is_on is "1". It then binds them to the RecyclerView through an inline BaseQuickAdapter
 * that labels each row with its weekday and start-end range. initView must run before initData,
 * because the adapter is attached to the RecyclerView that initView finds. The back arrow is the
 * only control.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.entitys.OpenTimeBean;

import java.util.ArrayList;
import java.util.List;

public class LookOpenTimeActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private ImageView title_back_img;
    private RecyclerView activity_look_open_time_rv;
    /**
     * Holds every parsed entry, whether switched on or off; the adapter gets a filtered copy
     * instead.
     */
    private List<OpenTimeBean> openTimeBeen;
    private BaseQuickAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_open_time);
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        String business = intent.getStringExtra("business");
        List<OpenTimeBean> mOpenTimeBeen = new ArrayList<>();
        mOpenTimeBeen.clear();
        // An empty extra skips parsing and leaves the list empty, so the screen shows no rows.
        if (!business.equals("")) {
            Gson gson = new Gson();
            openTimeBeen = gson.fromJson(business, new
                    TypeToken<List<OpenTimeBean>>() {
                    }.getType());
            if (openTimeBeen.size() > 0) {
                for (int i = 0; i < openTimeBeen.size(); i++) {
                    // Only entries whose is_on is exactly "1" are copied, so "0", null or any
                    // other value keeps that day off the screen.
                    if ("1".equals(openTimeBeen.get(i).getIs_on())) {
                        mOpenTimeBeen.add(openTimeBeen.get(i));
                    }
                }
            }

        }
        // Rows are drawn from mOpenTimeBeen, the filtered list, not from the openTimeBeen field.
        adapter = new BaseQuickAdapter<OpenTimeBean, BaseViewHolder>(R.layout.item_open_time,mOpenTimeBeen) {
            @Override
            protected void convert(BaseViewHolder helper, OpenTimeBean item) {
                if ("1".equals(item.getIs_on())) {// 开启相关的选项
                    // 根据开启的天显示内容
                    switch (item.getDay()) {
                        case "1":
                            helper.setText(R.id.item_open_time_tv, "周一"+"  "+ item.getStart() + " - " + item.getEnd());
                            break;
                        case "2":
                            helper.setText(R.id.item_open_time_tv, "周二"+"  "+ item.getStart() + " - " + item.getEnd());
                            break;
                        case "3":
                            helper.setText(R.id.item_open_time_tv, "周三"+"  "+ item.getStart() + " - " + item.getEnd());
                            break;
                        case "4":
                            helper.setText(R.id.item_open_time_tv, "周四"+"  "+ item.getStart() + " - " + item.getEnd());
                            break;
                        case "5":
                            helper.setText(R.id.item_open_time_tv, "周五"+"  "+ item.getStart() + " - " + item.getEnd());
                            break;
                        case "6":
                            helper.setText(R.id.item_open_time_tv, "周六"+"  "+ item.getStart() + " - " + item.getEnd());
                            break;
                        case "7":
                            helper.setText(R.id.item_open_time_tv, "周日"+"  "+ item.getStart() + " - " + item.getEnd());
                            break;
                        case "0":
                            helper.setText(R.id.item_open_time_tv, "每天"+"  "+ item.getStart() + " - " + item.getEnd());
                            break;
                    }
                }
            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // A default LinearLayoutManager gives a vertical list, one row per open entry.
        activity_look_open_time_rv.setLayoutManager(layoutManager);
        activity_look_open_time_rv.setAdapter(adapter);
        adapter.bindToRecyclerView(activity_look_open_time_rv);
    }

    private void initView() {
        title_center_text= (TextView) findViewById(R.id.title_center_text);
        title_back_img= (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("营业时间");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        activity_look_open_time_rv= (RecyclerView) findViewById(R.id.activity_look_open_time_rv);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_back_img:
                finish();
                break;
        }
    }
}
