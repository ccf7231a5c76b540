/*
 * Collects a sub-account's phone number and eight opening-hours rows, then submits them to the
 * server. onCreate runs four steps in order: read the intent extras and views, build the rows and
 * their list adapter, build the hour picker, and attach listeners. Rows come either from built-in
 * defaults or, when a "business" extra is given, from that JSON, with the phone and name
 * prefilled. Tapping a row's label stores its position in currentPosition and opens the shared
 * picker, which writes the chosen range back to that row. Tapping a row's switch flips its on flag
 * and refreshes the list through the handler. Confirm checks the phone, then sends the rows as
 * JSON and closes the screen when the server returns status 200.
 */
package com.pelmevia.seller.activity.manager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.business.ManagerService;
import com.pelmevia.seller.business.UserService;
import com.pelmevia.seller.entitys.OpeningHoursBean;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.OptionsPickerView1;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 添加子账号
 */
public class AddSubAccountActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_center_text;
    private TextView title_right_text;
    private ImageView title_back_img;
    private EditText activity_child_account_relevance_edt;
    private RecyclerView activity_add_sub_account_rv;
    /**
     * Backs the adapter and is what save serializes. initData may replace it with a parsed list,
     * but only before the adapter is built, so the adapter and this field share one list object.
     */
    private ArrayList<OpeningHoursBean> openingHoursBeans = new ArrayList<>();
    private BaseQuickAdapter<OpeningHoursBean, BaseViewHolder> adapter;
    private String user_id;
    private String act_id;
    private String business;
    private String name;
    private String phone;
    /**
     * Set by the row-label click listener and read by the picker listener, so a chosen range lands
     * on the row that was tapped last.
     */
    private int currentPosition;
    /**
     * Twenty-four hour labels whose index equals the hour; for example, index 9 is "09:00". The
     * picker's option indices map straight back into this list.
     */
    private ArrayList<String> optionsForType1Temps = new ArrayList<>();
    private OptionsPickerView1 pvOptionsForType;
    private TextView activity_child_account_relevance_username;
    /**
     * Taken from the "type" intent extra and passed unchanged in the save request.
     */
    private String type1;

    /**
     * initView must run first because it reads the extras and finds the views that initData uses.
     * initListener runs last, so the phone that initData prefills does not fire the text watcher
     * and its username lookup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sub_account);
        initView();
        initData();
        initTime();
        initListener();
    }

    private void initTime() {
        optionsForType1Temps.add("00:00");
        optionsForType1Temps.add("01:00");
        optionsForType1Temps.add("02:00");
        optionsForType1Temps.add("03:00");
        optionsForType1Temps.add("04:00");
        optionsForType1Temps.add("05:00");
        optionsForType1Temps.add("06:00");
        optionsForType1Temps.add("07:00");
        optionsForType1Temps.add("08:00");
        optionsForType1Temps.add("09:00");
        optionsForType1Temps.add("10:00");
        optionsForType1Temps.add("11:00");
        optionsForType1Temps.add("12:00");
        optionsForType1Temps.add("13:00");
        optionsForType1Temps.add("14:00");
        optionsForType1Temps.add("15:00");
        optionsForType1Temps.add("16:00");
        optionsForType1Temps.add("17:00");
        optionsForType1Temps.add("18:00");
        optionsForType1Temps.add("19:00");
        optionsForType1Temps.add("20:00");
        optionsForType1Temps.add("21:00");
        optionsForType1Temps.add("22:00");
        optionsForType1Temps.add("23:00");
        pvOptionsForType = new OptionsPickerView1(this);
        // Both wheels draw from the same hour list: the first gives the start and the second gives
        // the end.
        pvOptionsForType.setPicker(optionsForType1Temps, optionsForType1Temps, false);
        //设置选择器的标题
        pvOptionsForType.setTitle("选择时间");
        //设置是否循环滚动
        pvOptionsForType.setCyclic(false);
        //设置默认选中项
        pvOptionsForType.setSelectOptions(0);
        //监听确定选择按钮
        pvOptionsForType.setOnoptionsSelectListener(new OptionsPickerView1.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, int v) {
                // The check is strict. Picking 09:00 and 22:00 gives indices 9 and 22, so the
                // range is stored. Picking 09:00 and 09:00, or 22:00 and 09:00, only shows the
                // toast and leaves the row unchanged. The latest possible end is 23:00.
                if (option2 > option1) {
                    openingHoursBeans.get(currentPosition).setStart(optionsForType1Temps.get(option1));
                    openingHoursBeans.get(currentPosition).setEnd(optionsForType1Temps.get(option2));
                    // Redraws so the tapped row's label shows the new range.
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showShortToast(AddSubAccountActivity.this, "结束时间必须大于开始时间");
                }
            }
        });
    }

    private void initData() {
        type1 = getIntent().getStringExtra("type");
        // business is filled from the intent in initView. When it is absent or empty, the default
        // rows below are used.
        if (TextUtils.isEmpty(business)) {
            // Builds eight rows for the keys "0" to "7", which convert labels as every day and
            // Monday to Sunday. The switch handler below indexes rows 0 to 7, so it needs at least
            // eight rows.
            openingHoursBeans.add(new OpeningHoursBean("0", "09:00", "22:00", "2"));
            openingHoursBeans.add(new OpeningHoursBean("1", "09:00", "22:00", "2"));
            openingHoursBeans.add(new OpeningHoursBean("2", "09:00", "22:00", "2"));
            openingHoursBeans.add(new OpeningHoursBean("3", "09:00", "22:00", "2"));
            openingHoursBeans.add(new OpeningHoursBean("4", "09:00", "22:00", "2"));
            openingHoursBeans.add(new OpeningHoursBean("5", "09:00", "22:00", "2"));
            openingHoursBeans.add(new OpeningHoursBean("6", "09:00", "22:00", "2"));
            openingHoursBeans.add(new OpeningHoursBean("7", "09:00", "22:00", "2"));
        } else {
            // Existing data prefills the phone and name, and the phone field is made
            // non-focusable.
            activity_child_account_relevance_edt.setText(phone);
            activity_child_account_relevance_edt.setFocusable(false);
            activity_child_account_relevance_username.setText(name);
            // This local variable is also named type1 and shadows the field; the field holding the
            // "type" extra is untouched and is still what save sends.
            Type type1 = new TypeToken<ArrayList<JsonObject>>() {
            }.getType();
            // The extra must be a JSON array of objects. Each object is converted into a row, and
            // the resulting list replaces the field.
            ArrayList<JsonObject> objectList = new Gson().fromJson(business, type1);
            openingHoursBeans = new ArrayList<>();
            for (JsonObject jsonObject : objectList) {
                openingHoursBeans.add(new Gson().fromJson(jsonObject, OpeningHoursBean.class));
            }
        }
        adapter = new BaseQuickAdapter<OpeningHoursBean, BaseViewHolder>(R.layout.item_time_set, openingHoursBeans) {
            @Override
            protected void convert(final BaseViewHolder helper, final OpeningHoursBean item) {
                String day = item.getDay();
                final String is_on = item.getIs_on();
                ImageView imageView = helper.getView(R.id.item_notice_set_cb);
                // Only "1" shows the open switch; any other value, including "2", shows it closed.
                if ("1".equals(is_on)) {
                    imageView.setImageResource(R.mipmap.icon_slide_open);
                } else {
                    imageView.setImageResource(R.mipmap.icon_slide_close);
                }
                // Registering the label as a child view routes its taps to the item-child click
                // listener set at the end of initData.
                helper.addOnClickListener(R.id.item_notice_set_name);
                // The label is the day name followed by the range, for example "周一  09:00 - 22:00"
                // for key "1".
                switch (day) {
                    case "0":
                        helper.setText(R.id.item_notice_set_name, "每天" + "  " + item.getStart() + " - " + item.getEnd());
                        break;
                    case "1":
                        helper.setText(R.id.item_notice_set_name, "周一" + "  " + item.getStart() + " - " + item.getEnd());
                        break;
                    case "2":
                        helper.setText(R.id.item_notice_set_name, "周二" + "  " + item.getStart() + " - " + item.getEnd());
                        break;
                    case "3":
                        helper.setText(R.id.item_notice_set_name, "周三" + "  " + item.getStart() + " - " + item.getEnd());
                        break;
                    case "4":
                        helper.setText(R.id.item_notice_set_name, "周四" + "  " + item.getStart() + " - " + item.getEnd());
                        break;
                    case "5":
                        helper.setText(R.id.item_notice_set_name, "周五" + "  " + item.getStart() + " - " + item.getEnd());
                        break;
                    case "6":
                        helper.setText(R.id.item_notice_set_name, "周六" + "  " + item.getStart() + " - " + item.getEnd());
                        break;
                    case "7":
                        helper.setText(R.id.item_notice_set_name, "周日" + "  " + item.getStart() + " - " + item.getEnd());
                        break;
                }
                // A new listener is set on each bind and captures this row's item, so a recycled
                // view toggles the row it currently shows.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tapped row flips between "1" and "2". Afterwards, whenever row 0
                        // (every day) is on, rows 1 to 7 are forced to "2". For example, with
                        // every day on, tapping Monday on sets it to "1" and then straight back to
                        // "2". Turning every day on switches all weekday rows off.
                        if (item.getIs_on().equals("1")) {
                            item.setIs_on("2");
                            if ("1".equals(openingHoursBeans.get(0).getIs_on())) {
                                for (int i = 1; i < 8; i++) {
                                    openingHoursBeans.get(i).setIs_on("2");
                                }
                            }
                        } else {
                            item.setIs_on("1");
                            if ("1".equals(openingHoursBeans.get(0).getIs_on())) {
                                for (int i = 1; i < 8; i++) {
                                    openingHoursBeans.get(i).setIs_on("2");
                                }
                            }
                        }
                        // The redraw is queued as message 1 on the handler instead of being done
                        // inside this click callback.
                        handler.sendEmptyMessage(1);
                    }
                });
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(this);
        activity_add_sub_account_rv.setLayoutManager(manager);
        activity_add_sub_account_rv.setAdapter(adapter);
        adapter.bindToRecyclerView(activity_add_sub_account_rv);
        // A label tap records the row position for the picker listener and then shows the picker.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                currentPosition = position;
                pvOptionsForType.show();
            }
        });
    }

    /**
     * Created as a field on the main thread, so it handles messages on that thread. It reacts only
     * to message 1, which redraws the whole list.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    private void initListener() {
        title_back_img.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        activity_child_account_relevance_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A lookup fires each time the text reaches exactly 11 characters. At any other
                // length, for example after deleting a digit or typing a twelfth, the shown
                // username is cleared.
                if (activity_child_account_relevance_edt.getText().toString().length() == 11) {
                    getUsername();
                } else {
                    activity_child_account_relevance_username.setText("");
                }
            }
        });
    }

    /**
     * 根据账号获取账号姓名
     */
    private void getUsername() {
        // Sends the current field text. Only a status-200 reply updates the label with
        // result.username; other statuses, parse errors and request failures leave the label as it
        // was.
        UserService.echo_username_byphone(this, activity_child_account_relevance_edt.getText().toString(), new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                try {
                    JSONObject jsonObject = new JSONObject(arg2);
                    if (jsonObject.getInt("status") == 200) {
                        JSONObject result = jsonObject.getJSONObject("result");
                        String username = result.getString("username");
                        if (username != null) {
                            activity_child_account_relevance_username.setText(username);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {

            }
        });
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("添加子账号");
        title_right_text.setText("确定");
        title_right_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        user_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id();
        act_id = getIntent().getStringExtra("act_id");
        business = getIntent().getStringExtra("business");
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
        activity_child_account_relevance_edt = findViewById(R.id.activity_child_account_relevance_edt);
        activity_child_account_relevance_username = findViewById(R.id.activity_child_account_relevance_username);
        activity_add_sub_account_rv = findViewById(R.id.activity_add_sub_account_rv);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_img://返回
                this.finish();
                break;
            case R.id.title_right_text://确认
                String phone = activity_child_account_relevance_edt.getText().toString();
                // An empty field only prompts for a number. Fewer than 11 characters shows an
                // error, and 11 or more go on to save.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShortToast(this, "请输入手机号");
                    return;
                }
                if (phone.toString().length() < 11) {
                    ToastUtil.showShortToast(context, "请填写正确的手机号");
                    return;
                }
                save();
                break;
            default:
                break;
        }
    }

    /**
     * 保存账号
     */
    private void save() {
        // The progress dialog shown here is dismissed in the success callback's finally block and
        // in the failure callback.
        showProgressDialog("请稍候...");
        // fastjson turns the current rows, including picker and switch edits, into JSON array
        // text.
        String business = JSON.toJSON(openingHoursBeans).toString().trim();
        String phone = activity_child_account_relevance_edt.getText().toString();
        ManagerService.accountNumber(this, user_id, phone, act_id, business, type1, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                try {
                    JSONObject jsonObject = new JSONObject(arg2);
                    // The server's msg is shown for every parsed reply, whatever its status.
                    ToastUtil.showShortToast(AddSubAccountActivity.this, jsonObject.getString("msg"));
                    if (jsonObject.getInt("status") == 200) {
                        // Only on status 200 does the screen close and an empty-string event
                        // tagged "AddSubAccountActivity" get posted on the default EventBus for
                        // subscribers to that tag.
                        AddSubAccountActivity.this.finish();
                        EventBus.getDefault().post("", "AddSubAccountActivity");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block dismisses the dialog even when the reply is not valid
                    // JSON.
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                // A failed request keeps the screen open so the user can retry.
                dismissProgressDialog();
                ToastUtil.showShortToast(AddSubAccountActivity.this, "网络请求失败，请稍后重试");
            }
        });
    }
}
