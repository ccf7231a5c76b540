/*
 * Lets a shop edit its weekly opening hours: it loads the shop's current schedule, lets the user
 * change times and on/off switches, and sends the list back to the server. onCreate binds the
 * title bar and list, starts an asynchronous shop-info request, builds the time picker and wires
 * the buttons. When the request returns status 200, the "business" JSON in shop_ext becomes
 * openingHoursBeans, which backs the RecyclerView. Tapping a row's text opens the picker for that
 * row (tracked in currentPosition), and tapping its switch image flips is_on. The confirm button
 * serializes the same list and closes the screen on a 200 reply.
 */
package com.pelmevia.seller.activity.homepage.shopset;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.business.ShopSetService;
import com.pelmevia.seller.entitys.OpeningHoursBean;
import com.pelmevia.seller.entitys.ShopInfoBean;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.OptionsPickerView1;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *营业时间设置
 */
public class OpeningHoursActivity extends BaseActivity implements View.OnClickListener{
    private TextView title_center_text;
    private TextView title_right_text;
    private ImageView title_back_img;

    private RecyclerView activity_opening_hours_recycleview;//时间set集合

    private BaseQuickAdapter<OpeningHoursBean,BaseViewHolder> adapter;//适配器对象

    private String shop_id;//店铺id
    private ShopInfoBean shopInfoBean;//店铺信息对象
    private OptionsPickerView1 pvOptionsForType;//时间选择器
    private ArrayList<String> optionsForType1Temps = new ArrayList<>();
    private ArrayList<String> optionsForType2Temps = new ArrayList<>();
    /**
     * Index of the row whose text was last tapped; the picker's select callback writes the chosen
     * start and end into this row.
     */
    private int currentPosition;

    /**
     * Null until jsonToArrayList runs. The adapter, the picker callback, the switch toggles and
     * save() all read and change this one list.
     */
    private ArrayList<OpeningHoursBean> openingHoursBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opening_hours);

        initView();
        // getData only starts the request; the list and adapter are created later, in its success
        // callback.
        getData();
        initTime();
        initListener();

    }


    /**
     * Fills hours "00" to "23" and minutes "00" to "59", then sets up a four-wheel picker: start
     * hour, start minute, end hour, end minute.
     */
    private void initTime() {
        optionsForType1Temps.add("00");
        optionsForType1Temps.add("01");
        optionsForType1Temps.add("02");
        optionsForType1Temps.add("03");
        optionsForType1Temps.add("04");
        optionsForType1Temps.add("05");
        optionsForType1Temps.add("06");
        optionsForType1Temps.add("07");
        optionsForType1Temps.add("08");
        optionsForType1Temps.add("09");
        optionsForType1Temps.add("10");
        optionsForType1Temps.add("11");
        optionsForType1Temps.add("12");
        optionsForType1Temps.add("13");
        optionsForType1Temps.add("14");
        optionsForType1Temps.add("15");
        optionsForType1Temps.add("16");
        optionsForType1Temps.add("17");
        optionsForType1Temps.add("18");
        optionsForType1Temps.add("19");
        optionsForType1Temps.add("20");
        optionsForType1Temps.add("21");
        optionsForType1Temps.add("22");
        optionsForType1Temps.add("23");

        // Pads single digits so every minute has two characters, e.g. 5 becomes "05" and 42 stays
        // "42".
        for (int i = 0;i<60;i++){
            if (i< 10 ){
                optionsForType2Temps.add("0"+i);
            }else{
                optionsForType2Temps.add(i+"");
            }
        }

        pvOptionsForType = new OptionsPickerView1(OpeningHoursActivity.this);
        // The same hour and minute lists serve the start and end wheels, so a wheel index equals
        // its numeric value and indexes can be compared directly below.
        pvOptionsForType.setPicker(optionsForType1Temps, optionsForType2Temps,optionsForType1Temps,optionsForType2Temps,false);
        pvOptionsForType.setTitle("选择时间");
        pvOptionsForType.setCyclic(false);
        pvOptionsForType.setSelectOptions(0);
        pvOptionsForType.setOnoptionsSelectListener(new OptionsPickerView1.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2,int option3,int option4) {
                String tx1 = optionsForType1Temps.get(options1);
                String tx2 = optionsForType2Temps.get(option2);
                String tx3 = optionsForType1Temps.get(option3);
                String tx4 = optionsForType2Temps.get(option4);

               // Accepts the range only if the end is not before the start. A later end hour
               // always passes; with equal hours the end minute must be at least the start minute,
               // so 09:30-09:30 is accepted while 10:15-09:50 only shows a toast.
               if (option3>options1){
                   // Times are stored as "HH:mm", e.g. wheel indexes 8 and 30 give "08:30".
                   openingHoursBeans.get(currentPosition).setStart(optionsForType1Temps.get(options1) + ":" + optionsForType2Temps.get(option2));
                   openingHoursBeans.get(currentPosition).setEnd(optionsForType1Temps.get(option3)+":"+optionsForType2Temps.get(option4));
                   // Redraws so the row label shows the new range.
                   adapter.notifyDataSetChanged();
               }else if (option3==options1){
                   if (option4>=option2){
                       openingHoursBeans.get(currentPosition).setStart(optionsForType1Temps.get(options1) + ":" + optionsForType2Temps.get(option2));
                       openingHoursBeans.get(currentPosition).setEnd(optionsForType1Temps.get(option3)+":"+optionsForType2Temps.get(option4));
                       adapter.notifyDataSetChanged();
                   }else{
                       ToastUtil.showShortToast(OpeningHoursActivity.this,"结束时间必须大于开始时间");
                   }

               }else{
                   ToastUtil.showShortToast(OpeningHoursActivity.this,"结束时间必须大于开始时间");
               }
            }
        });

    }

    /**
     * 初始化数据
     */
    private void getData() {
        //获取用户信息
        shop_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getShop_id();

        //获取网络数据
        ShopSetService.getShopInfo(this, shop_id, new TextHttpResponseHandler() {
            // A failed request is ignored, so the list stays empty and save() returns early.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String body) {
                try {
                    // The reply is expected as {status, result}. A missing or non-numeric status
                    // throws a JSONException, which is only printed. Any status other than 200
                    // leaves the list unbuilt.
                    JSONObject stringObject = new JSONObject(body);
                    int status = stringObject.getInt("status");
                    if(status == 200){
                        String result = stringObject.optString("result");
                        Gson gson = new Gson();
                        // The result string is parsed into the shop info object, which setData
                        // then reads.
                        shopInfoBean = gson.fromJson(result,new TypeToken<ShopInfoBean>(){}.getType());
                        setData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * setData
     */
    private void setData() {

        // If the shop info or its shop_ext part is missing, no list or adapter is built.
        ShopInfoBean.ShopExtBean shop_ext = shopInfoBean != null ? shopInfoBean.getShop_ext() : null;
        if (shopInfoBean!=null && shop_ext!=null){
            //解析网络请求的json
            String business = shop_ext.getBusiness();
            jsonToArrayList(business);
        }
    }


    /**
     * json解析
     */
    private void jsonToArrayList(String business) {
        Type type = new TypeToken<ArrayList<JsonObject>>() {}.getType();
        Gson gson = new Gson();
        // business holds a JSON array string. Each element is read as a JsonObject first and then
        // mapped to an OpeningHoursBean, keeping the server's order.
        ArrayList<JsonObject> jsonObjects = gson.fromJson(business, type);

        openingHoursBeans = new ArrayList<>();
        for (JsonObject jsonObject : jsonObjects) {
            OpeningHoursBean openingHoursBean = new Gson().fromJson(jsonObject, OpeningHoursBean.class);
            openingHoursBeans.add(openingHoursBean);
        }

        // Each row uses item_time_set: a label with the day and range, and an image acting as an
        // on/off switch.
        adapter = new BaseQuickAdapter<OpeningHoursBean, BaseViewHolder>(R.layout.item_time_set,openingHoursBeans) {
            @Override
            protected void convert(final BaseViewHolder helper, final OpeningHoursBean item) {
                String day = item.getDay();
                String is_on = item.getIs_on();
                final ImageView checkbox = helper.getView(R.id.item_notice_set_cb);
                // Only "1" shows the open image; any other value, including null, shows the closed
                // one.
                if("1".equals(is_on)){
                    checkbox.setImageResource(R.mipmap.icon_slide_open);
                }else{
                    checkbox.setImageResource(R.mipmap.icon_slide_close);
                }

                // Registers the label as a child-click target, so tapping it reaches
                // onItemChildClick with the row position.
                helper.addOnClickListener(R.id.item_notice_set_name);
                // Day "0" is labelled as every day, and "1" to "7" as Monday to Sunday, e.g. "周一
                // 08:30 - 22:00". Any other value sets no label text.
                switch (day){
                    case "0":
                        helper.setText(R.id.item_notice_set_name,"每天"+"  "+item.getStart()+" - "+item.getEnd());
                        break;
                    case "1":
                        helper.setText(R.id.item_notice_set_name,"周一"+"  "+item.getStart()+" - "+item.getEnd());
                        break;
                    case "2":
                        helper.setText(R.id.item_notice_set_name,"周二"+"  "+item.getStart()+" - "+item.getEnd());
                        break;
                    case "3":
                        helper.setText(R.id.item_notice_set_name,"周三"+"  "+item.getStart()+" - "+item.getEnd());
                        break;
                    case "4":
                        helper.setText(R.id.item_notice_set_name,"周四"+"  "+item.getStart()+" - "+item.getEnd());
                        break;
                    case "5":
                        helper.setText(R.id.item_notice_set_name,"周五"+"  "+item.getStart()+" - "+item.getEnd());
                        break;
                    case "6":
                        helper.setText(R.id.item_notice_set_name,"周六"+"  "+item.getStart()+" - "+item.getEnd());
                        break;
                    case "7":
                        helper.setText(R.id.item_notice_set_name,"周日"+"  "+item.getStart()+" - "+item.getEnd());
                        break;
                }

                checkbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips this row's is_on. Afterwards, if row 0 (every day) is on, rows 1
                        // to 7 are forced off, so the daily entry and single days are never on
                        // together. For example, switching row 0 on turns all seven days off, and
                        // switching Monday on while row 0 is on turns Monday straight back off.
                        // This needs at least eight rows.
                        if(item.getIs_on().equals("1")){//is_on  1 开 0 关
                            item.setIs_on("0");

                            //第0条数据为1时 其他天全部关闭
                            if("1".equals(openingHoursBeans.get(0).getIs_on())){
                                for (int i = 1; i < 8; i++) {
                                    openingHoursBeans.get(i).setIs_on("0");
                                }
                            }
                        }else {
                            item.setIs_on("1");

                            //第0条数据为1时 其他天全部关闭
                            if("1".equals(openingHoursBeans.get(0).getIs_on())){
                                for (int i = 1; i < 8; i++) {
                                    openingHoursBeans.get(i).setIs_on("0");
                                }
                            }
                        }
                        // Sends message 1 rather than refreshing here; the handler below turns it
                        // into a full list refresh.
                        handler.sendEmptyMessage(1);
                    }
                });

            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(OpeningHoursActivity.this);
        activity_opening_hours_recycleview.setLayoutManager(layoutManager);
        activity_opening_hours_recycleview.setAdapter(adapter);
        // Ties the adapter to this RecyclerView, so child-click positions resolve against it.
        adapter.bindToRecyclerView(activity_opening_hours_recycleview);

        /**
         * 设置item点击事件
         */
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps the tapped row for the picker's select callback, then shows the picker.
                currentPosition = position;
                pvOptionsForType.show();

            }
        });

    }

    /**
     * Created as a field during construction, so it runs on the main thread's looper. Only message
     * 1 is acted on, and it redraws every row, since toggling one row can change rows 1 to 7.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                adapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Only the back image and the confirm text use the activity's onClick; the list rows have
     * their own listeners.
     */
    private void initListener() {
        title_back_img.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
    }

    /**
     * 初始化布局控件
     */
    private void initView() {
        // The title bar views come from the shared layout and are made visible, since the back
        // image, title and confirm text are all needed here.
        title_center_text = findViewById(R.id.title_center_text);
        title_right_text = findViewById(R.id.title_right_text);
        title_back_img = findViewById(R.id.title_back_img);

        title_center_text.setText("营业时间设置");
        title_right_text.setText("确定");

        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        title_right_text.setVisibility(View.VISIBLE);

        activity_opening_hours_recycleview = findViewById(R.id.activity_opening_hours_recycleview);
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen without saving, and confirm sends the edited hours.
        switch (v.getId()){
            case R.id.title_back_img:
                finish();
                break;
            case R.id.title_right_text:
                save();
                break;
        }
    }

    /**
     * 保存设置的营业时间
     */
    private void save() {
        /**
         *	营业时间设置支持星期和精确时间
         */
        if (openingHoursBeans == null) {
            return;
        }
        // Serializes the whole edited list, including is_on flags and "HH:mm" times, into one JSON
        // array string.
        String json = JSON.toJSON(openingHoursBeans).toString().trim();
        // The hours JSON is the seventh argument, after shop_id; the other positional arguments
        // are passed as fixed strings.
        ShopSetService.shopMoreSetting(this,shop_id,"","#","","",json,"","","","","","","","","","",new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure the raw response text is shown as a toast.
                ToastUtils.showShort(responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject stringObject = new JSONObject(responseString);
                    // The server's msg is shown whatever the status; the screen closes only when
                    // status is 200, so the user can retry otherwise.
                    ToastUtil.showShortToast(OpeningHoursActivity.this,stringObject.getString("msg"));
                    int status = stringObject.getInt("status");
                    if(status == 200){
                        OpeningHoursActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
