/*
 * Runs the seller's form for publishing a shop event, or for editing one when an "id" extra is
 * passed. onCreate builds the views, seeds the image grid and, in edit mode, fetches the event and
 * fills the form through setData. Two date pickers, linked through startChose and startDate, keep
 * the start no earlier than today and the end no earlier than the start, each within three months,
 * and compute the day count shown. The grid list, the picker result handler, the delete event and
 * add() all keep one rule: real images come first, followed by one empty placeholder while fewer
 * than three are held. add() checks the fields in a fixed order and posts everything through
 * ShopActivityService.
 */
package com.pelmevia.seller.activity.homepage.advertising;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.activity.homepage.openshop.ChoseAddressActivity;
import com.pelmevia.seller.activity.login.TypeActivity;
import com.pelmevia.seller.adapter.homepage.ImageAdapter;
import com.pelmevia.seller.business.ManagerService;
import com.pelmevia.seller.business.ShopActivityService;
import com.pelmevia.seller.entitys.ActivityReleaseBean;
import com.pelmevia.seller.entitys.ImageBean;
import com.pelmevia.seller.myinterface.GlideImageLoader;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.PicUtil;
import com.pelmevia.seller.utils.TimeUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.InnerGridView;
import com.pelmevia.seller.view.TimePickerView;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * 活动发布
 */

public class ActivityReleaseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled from the server response in edit mode; setData and its image-loading thread both read
     * it.
     */
    private ActivityReleaseBean activityReleaseBean;
    private TextView title_center_text;
    private ImageView title_back_img;
    private EditText activity_release_name_edt;
    private RelativeLayout activity_release_address_rl;
    private CheckBox activity_release_start_time;
    private CheckBox activity_release_end_time;
    private EditText activity_release_details_edt;
    private Button activity_release_ok_btn;
    private TimePickerView pvStartTime;
    private TimePickerView pvEndTime;
    /**
     * Serves as the request code for the grid's picker and also as an imgType value in updateIcon;
     * onActivityResult accepts picker items only for this request code.
     */
    private final int IMG = 1;
    /**
     * imgType value for grid images, set before the picker is launched and inside setData's
     * loader.
     */
    private final int DETAILS = 2;
    private File picture;
    /**
     * Read by updateIcon to route each picked image: IMG goes to the single picture, DETAILS goes
     * to the grid list.
     */
    private int imgType;
    private InnerGridView activity_release_details_img_gv;
    private ImageView activity_release_img_iv;
    /**
     * Becomes 1 once a start date exists, whether picked or loaded; the end checkbox opens its
     * picker only then, so startDate is set before the end picker reads it.
     */
    private int startChose = 0;
    private int endChose = 0;
    /**
     * Lower bound for the end picker, base of its three-month cap, and first operand of the day
     * count.
     */
    private Date startDate;
    private ImageAdapter detailsImgAdapter;
    /**
     * Backing list shared with detailsImgAdapter. It holds real images followed by one empty
     * ImageBean while fewer than three images are held; a full list of three has no placeholder.
     */
    private List<ImageBean> detailsImgList = new ArrayList<>();
    private ImagePicker imagePicker;
    private ImagePicker imagePickerDetails;
    /**
     * Taken from the "id" extra; when it is non-null, an existing event is fetched. It is sent
     * back as activity_id only when a "from" extra is also present.
     */
    private String id;
    private String name;
    private String address;
    private String longitude;
    private String latitude;
    private String business_end;
    private String business_start;
    private String intro;
    private TextView activity_release_day;
    /**
     * Inclusive day count shown as "共N天".
     */
    private int day;
    private TextView activity_release_address_tv;
    private String address_tv;
    private EditText activity_release_address_edt;
    private TextView activity_release_note_tv;
    private String activity_id;
    private String from;

    /**
     * Event-bus hook that unchecks both date checkboxes, so that checking one again fires
     * onCheckedChanged(true) and reopens its picker.
     */
    @Subscriber(tag = "setfalse")
    public void setfalse(String msg) {
        activity_release_end_time.setChecked(false);
        activity_release_start_time.setChecked(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release);
        // initView must run first, because initData notifies the adapter that initView creates and
        // initListener attaches to its views.
        initView();
        initData();
        initListener();
    }

    /**
     * An "id" extra means an existing activity is loaded for editing. The grid starts with only
     * the placeholder, which stays when that load fails.
     */
    private void initData() {
        id = getIntent().getStringExtra("id");
        from = getIntent().getStringExtra("from");
        detailsImgList.add(new ImageBean());
        detailsImgAdapter.notifyDataSetChanged();
        if (id != null) {
            getInfo();
        }
    }

    /**
     * Fetches an existing event. On status 200 the progress dialog is left open for setData, whose
     * handler message closes it once the images are loaded; any other status shows the server's
     * msg.
     */
    private void getInfo() {
        showProgressDialog("请稍候...");
        ManagerService.activityInfo(this, id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissProgressDialog();
                ToastUtil.showShortToast(ActivityReleaseActivity.this, "网络连接失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // getInt throws JSONException when status is missing or not numeric, which
                    // lands in the catch below.
                    if (jsonObject.getInt("status") == 200) {
                        activityReleaseBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<ActivityReleaseBean>() {
                        }.getType());
                        setData();
                    } else {
                        dismissProgressDialog();
                        ToastUtil.showShortToast(ActivityReleaseActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies the loaded event into the fields and views, then rebuilds the grid from the event's
     * image URLs; a null bean changes nothing.
     */
    private void setData() {
        if (activityReleaseBean != null) {
            // start and end arrive as numeric strings of seconds, as differentDaysByMillisecond1's
            // 86400 divisor below assumes.
            long time = Long.parseLong(activityReleaseBean.getStart().toString());
            long time2 = Long.parseLong(activityReleaseBean.getEnd().toString());
            business_start = TimeUtil.timefromStr(time);
            business_end = TimeUtil.timefromStr(time2);
            // An existing activity already has a start date, so this lets the end picker open
            // without picking the start again; the end picker counts from its midnight.
            startChose = 1;
            startDate = new Date(Long.parseLong(TimeUtil.getTime(business_start, "yyyy-MM-dd")) * 1000);
            activity_release_address_tv.setText(activityReleaseBean.getAddress());
            activity_release_address_edt.setText(activityReleaseBean.getAddress_info());
            activity_release_start_time.setText(business_start);
            activity_release_end_time.setText(business_end);
            activity_release_name_edt.setText(activityReleaseBean.getName());
            activity_release_details_edt.setText(activityReleaseBean.getIntro());
            // Example: start 1700000000 and end 1700259200 differ by 259200 s, which is 3 days, so
            // day becomes 4 and the text reads 共4天.
            day = differentDaysByMillisecond1(Long.parseLong(activityReleaseBean.getStart()), Long.parseLong(activityReleaseBean.getEnd())) + 1;
            activity_release_day.setText("共" + day + "天");
            activity_release_day.setVisibility(View.VISIBLE);
            // Keeping the loaded address and coordinates lets add() pass its address check without
            // reopening the address chooser.
            address = activityReleaseBean.getAddress();
            longitude = activityReleaseBean.getLongitude();
            latitude = activityReleaseBean.getLatitude();
            // The image files are built on a worker thread. The grid's list is replaced on the UI
            // thread, and the adapter refresh and dialog dismissal are passed to the handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final List<ImageBean> loaded = new ArrayList<>();
                    // imgType is set to DETAILS here as well, so a later picker result is routed
                    // to the grid.
                    for (int i = 0; i < activityReleaseBean.getImg().size(); i++) {
                        imgType = 2;
                        File imgFile = PicUtil.netUrl2File(ActivityReleaseActivity.this, activityReleaseBean.getImg().get(i));
                        ImageBean imageBean = new ImageBean();
                        imageBean.setImgFile(imgFile);
                        imageBean.setImgPath(imgFile.getPath());
                        loaded.add(imageBean);
                    }
                    // Example: two loaded images give [img, img, placeholder]; three give no
                    // placeholder, matching the grid rule.
                    if (activityReleaseBean.getImg().size() < 3) {
                        loaded.add(new ImageBean());
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing first drops the placeholder that initData seeded, so it
                            // does not appear twice.
                            detailsImgList.clear();
                            detailsImgList.addAll(loaded);
                            handler.sendEmptyMessage(0);
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Both pickers are built here, before any listener can fire, because the start picker's
     * confirm callback also resets pvEndTime.
     */
    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("发布活动");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        activity_release_name_edt = (EditText) findViewById(R.id.activity_release_name_edt);
        activity_release_address_rl = (RelativeLayout) findViewById(R.id.activity_release_address_rl);
        activity_release_address_tv = (TextView) findViewById(R.id.activity_release_address_tv);
        activity_release_start_time = (CheckBox) findViewById(R.id.activity_release_start_time);
        activity_release_day = (TextView) findViewById(R.id.activity_release_day);
        activity_release_end_time = (CheckBox) findViewById(R.id.activity_release_end_time);
        activity_release_details_img_gv = (InnerGridView) findViewById(R.id.activity_release_details_img_gv);
        activity_release_details_edt = (EditText) findViewById(R.id.activity_release_details_edt);
        activity_release_address_edt = (EditText) findViewById(R.id.activity_release_address_edt);
        activity_release_ok_btn = (Button) findViewById(R.id.activity_release_ok_btn);
        detailsImgAdapter = new ImageAdapter(this, detailsImgList, 4);
        activity_release_details_img_gv.setAdapter(detailsImgAdapter);
        //初始化时间选择器
        initStartTimes();
        initEndTimes();
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_release_end_time.setOnClickListener(this);
        activity_release_start_time.setOnClickListener(this);
        // Only a change to checked opens the picker; unchecking, for example through setfalse,
        // does nothing here.
        activity_release_start_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pvStartTime.show();
                }
            }
        });
        activity_release_end_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without a start date, the toast appears on any state change, whether checked or
                // unchecked.
                if (startChose == 1) {
                    if (isChecked) {
                        pvEndTime.show();
                    }
                } else {
                    ToastUtil.showLongToast(ActivityReleaseActivity.this, "请选择开始时间");
                }
            }
        });
        activity_release_address_rl.setOnClickListener(this);
        activity_release_ok_btn.setOnClickListener(this);
        activity_release_details_img_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                imgType = DETAILS;
                // Only a tap on the trailing empty placeholder opens the picker; taps on real
                // images are ignored here.
                if (position == (detailsImgList.size() - 1) && detailsImgList.get(detailsImgList.size() - 1).isEmpty()) {
                    initImagePickerDetails();
                    // Narrows the pick to the free slots. With one image the list is [img,
                    // placeholder], size 2, so 3 - 1 = 2 more may be chosen. This overrides the
                    // limit of 3 set in initImagePickerDetails.
                    imagePickerDetails.setSelectLimit(3 - (detailsImgList.size() - 1));
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    startActivityForResult(intent, IMG);
                }
            }
        });
    }

    /**
     * Shared final step for setData's loader and updateIcon: it refreshes the grid and closes the
     * progress dialog. It is created on the main thread, so it runs there even when sent from
     * elsewhere.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            detailsImgAdapter.notifyDataSetChanged();
            if (myDialog != null) {
                myDialog.dismiss();
            }
        }
    };

    /**
     * Start-date picker, where today is the earliest allowed day and today plus three months the
     * latest.
     */
    private void initStartTimes() {// 时间选择器初始化
        // 控件
        pvStartTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
        // 初始化时间
        Calendar calendar = Calendar.getInstance();
        pvStartTime.setTime(new Date());
        pvStartTime.setTitle("开始时间");
        pvStartTime.setCyclic(false);
        pvStartTime.setCancelable(false);
        //滚轮转完
        pvStartTime.setOnItemSelectListener(new TimePickerView.OnItemSelectListener() {
            @Override
            public void onItemSelect(Date date) {
                String nowStr = TimeUtil.getTime();
                long now = Long.parseLong(nowStr);
                // The selected day is reduced to yyyy-MM-dd and then to a number through TimeUtil,
                // so the comparisons work on whole days.
                String tomorrowStr = TimeUtil.getTime(ActivityReleaseActivity.getTime(date), "yyyy-MM-dd");
                long tomorrow = Long.parseLong(tomorrowStr);
                Date oneDate = new Date();
                Date twoDate = new Date();
                // 设置时间为当前时间
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(oneDate);
                // 加三个月
                calendar.add(Calendar.MONTH, 3);
                // 结果
                twoDate = calendar.getTime();
                String threeDate = ActivityReleaseActivity.getTime(twoDate);
                String PosttomorrowStr = TimeUtil.getTime(threeDate, "yyyy-MM-dd");
                long posttomorrow = Long.parseLong(PosttomorrowStr);
                // A scroll to today or earlier snaps back to today. A scroll past the cap, such as
                // four months ahead, snaps to exactly three months ahead.
                if (tomorrow > now) {//判断选的时间是否大于当前系统时间
                    if (tomorrow > posttomorrow) {
                        pvStartTime.setTime(twoDate);
                    }
                } else {
                    pvStartTime.setTime(new Date());//初始默认显示当前时间
                }
            }
        });
        pvStartTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Both sides go through the same yyyy-MM-dd round trip, so picking today is
                // accepted even though part of the day has passed.
                String nowStr = TimeUtil.getTime(ActivityReleaseActivity.getTime(new Date()), "yyyy-MM-dd");
                String tomorrowStr = TimeUtil.getTime(ActivityReleaseActivity.getTime(date), "yyyy-MM-dd");
                long now = Long.parseLong(nowStr);
                long tomorrow = Long.parseLong(tomorrowStr);
                if (tomorrow > now || tomorrow == now) {//判断选的时间是否不早于当前系统时间
                    business_start =
                            getTime(date);
                    activity_release_start_time.setText(business_start);
                    // A new start invalidates the end: the end text, business_end and the day
                    // count are cleared, so add() asks for a new end date.
                    activity_release_end_time.setText("结束日期");
                    startChose = 1;
                    // Keeps the picked Date itself, which the end picker then uses for its bounds
                    // and for the day count.
                    startDate = date;
                    pvEndTime.setTime(new Date());//初始默认显示当前时间
                    activity_release_day.setVisibility(View.INVISIBLE);
                    business_end = null;
                } else {
                    ToastUtil.showShortToast(ActivityReleaseActivity.this, "请重新选择日期");
                    pvStartTime.setTime(new Date());//初始默认显示当前时间
                    activity_release_start_time.setText("开始日期");
                }
            }
        });
    }

    /**
     * End-date picker, bounded below by startDate's day and above by startDate plus three months.
     * It needs startDate to be non-null, which the startChose check ensures before the picker is
     * shown.
     */
    private void initEndTimes() {// 时间选择器初始化
        // 控件
        pvEndTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
        // 初始化时间
        Calendar calendar = Calendar.getInstance();
        pvEndTime.setTime(new Date());
        pvEndTime.setCyclic(false);
        pvEndTime.setCancelable(false);
        pvEndTime.setTitle("结束时间");
        pvEndTime.setOnItemSelectListener(new TimePickerView.OnItemSelectListener() {
            @Override
            public void onItemSelect(Date date) {//滚轮转完监听
                // Uses the same day-level numbers as the start picker, but measured from startDate
                // instead of today.
                String nowStr = TimeUtil.getTime(ActivityReleaseActivity.getTime(startDate), "yyyy-MM-dd");
                long now = Long.parseLong(nowStr);
                String tomorrowStr = TimeUtil.getTime(ActivityReleaseActivity.getTime(date), "yyyy-MM-dd");
                long tomorrow = Long.parseLong(tomorrowStr);
                Date oneDate = new Date();
                Date twoDate = new Date();
                // 设置时间为开始日期
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startDate);
                // 加三个月
                calendar.add(Calendar.MONTH, 3);
                // 结果
                twoDate = calendar.getTime();
                String threeDate = ActivityReleaseActivity.getTime(twoDate);
                String PosttomorrowStr = TimeUtil.getTime(threeDate, "yyyy-MM-dd");
                long posttomorrow = Long.parseLong(PosttomorrowStr);
                if (tomorrow > now) {//判断选的时间是否大于开始日期
                    if (tomorrow > posttomorrow) {
                        pvEndTime.setTime(twoDate);
                    }
                } else {
                    // A scroll before the start day snaps back to the start date.
                    pvEndTime.setTime(startDate);//显示开始日期
                }
            }
        });
        pvEndTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String nowStr = TimeUtil.getTime(ActivityReleaseActivity.getTime(startDate), "yyyy-MM-dd");
                String tomorrowStr = TimeUtil.getTime(ActivityReleaseActivity.getTime(date), "yyyy-MM-dd");
                long now = Long.parseLong(nowStr);
                long tomorrow = Long.parseLong(tomorrowStr);
                if (tomorrow > now || tomorrow == now) {//判断选的时间是否不早于开始日期
                    // Inclusive count: a start and end on the same day give 0 + 1 = 1 day, and an
                    // end two days later gives 2 + 1 = 3.
                    day = differentDaysByMillisecond(startDate, date) + 1;

                    business_end = getTime(date);
                    activity_release_end_time.setText(business_end);
                    endChose = 1;

                    activity_release_day.setText("共" + day + "天");
                    activity_release_day.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showShortToast(ActivityReleaseActivity.this, "请重新选择日期");
                    pvEndTime.setTime(new Date());//初始默认显示当前时间
                    activity_release_end_time.setText("结束日期");
                }
            }
        });
    }

    /**
     * Formats as yyyy-MM-dd for the date texts and business_start or business_end, and as input to
     * TimeUtil.getTime for day-level comparisons; each call makes its own SimpleDateFormat.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setMultiMode(false);
    }

    /**
     * ImagePicker.getInstance returns the library's shared picker, so these settings apply to the
     * next ImageGridActivity launch; the click handler then narrows the select limit.
     */
    private void initImagePickerDetails() {
        //设置详情图片选择器
        imagePickerDetails = ImagePicker.getInstance();
        imagePickerDetails.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePickerDetails.setShowCamera(true);                      //显示拍照按钮
        imagePickerDetails.setCrop(false);                           //允许裁剪（单选才有效）
        imagePickerDetails.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePickerDetails.setMultiMode(true);
        imagePickerDetails.setSelectLimit(3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker items with data for the grid's request code reach updateIcon; any other
        // picker result, including a null intent, shows a no-data toast.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == IMG) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                showProgressDialog("加载中，请稍后");
                updateIcon(images);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
        // 291 and 345 are the address chooser round trip started from onClick.
        if (resultCode == 345 && requestCode == 291) {
            address = data.getStringExtra("address");
            // Coordinates arrive as doubles and are stored as strings for the upload, so 31.2
            // becomes "31.2".
            latitude = data.getDoubleExtra("latitude", 0) + "";
            longitude = data.getDoubleExtra("longitude", 0) + "";
            activity_release_address_tv.setText(address);
        }
    }

    /**
     * Adds the picked images in order. An empty path stops the loop, keeps the images already
     * added, and closes the dialog itself because the final handler message is then skipped.
     */
    private void updateIcon(ArrayList<ImageItem> images) {//添加选中的图片
        for (int i = 0; i < images.size(); i++) {
            String imagePath = images.get(i).path;  //获取图片路径
            if ("".equals(imagePath)) {
                ToastUtil.showShortToast(context, "添加失败，请重试");
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                return;
            }
            File file;
            try {
                file = PicUtil.zipImage(imagePath);
            } catch (NullPointerException e) {
                file = PicUtil.zipImage("file://" + imagePath);
            }
            switch (imgType) {
                case IMG:
                    if (imagePath.startsWith("file://")) {
                        ImageLoader.getInstance().displayImage(imagePath, activity_release_img_iv);
                    } else {
                        ImageLoader.getInstance().displayImage("file://" + imagePath, activity_release_img_iv);
                    }
                    picture = file;
                    break;
                case DETAILS:
                    ImageBean imageBean = new ImageBean();
                    imageBean.setImgFile(file);
                    imageBean.setImgPath(imagePath);
                    // The trailing placeholder is removed before appending and added back only
                    // while under three. Example: [A, placeholder] with B then C picked gives [A,
                    // B, placeholder], then [A, B, C].
                    if (detailsImgList.get(detailsImgList.size() - 1).isEmpty()) {
                        detailsImgList.remove(detailsImgList.size() - 1);
                    }
                    detailsImgList.add(imageBean);
                    if (detailsImgList.size() < 3) {
                        detailsImgList.add(new ImageBean());
                    }
                    detailsImgAdapter.notifyDataSetChanged();
                    break;
            }
        }
        // The grid refresh and dialog dismissal happen once, after all images are added.
        handler.sendEmptyMessage(0);
    }


    @Subscriber(tag = "ActivityReleaseImageUpData")
    public void ActivityReleaseImageUpData(int position) {
        detailsImgList.remove(position);
        if (!detailsImgList.get(detailsImgList.size() - 1).isEmpty()) {
            detailsImgList.add(new ImageBean());
        }
        detailsImgAdapter.notifyDataSetChanged();
    }

    /**
     * Checks the name, the chosen address with coordinates, the detailed address, start, end,
     * intro and images in that order, stopping at the first failure with a toast. Only when all
     * pass does it upload.
     */
    private void add() {
        // Reads the logged-in shop and user ids that are sent with the upload.
        String shop_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getShop_id();
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        // The loaded id is sent only when a "from" extra exists; otherwise activity_id is empty.
        if (from != null) {
            activity_id = id;
        } else {
            activity_id = "";
        }
        name = activity_release_name_edt.getText().toString().trim();
        address_tv = activity_release_address_edt.getText().toString().trim();
        if (name == null || name.equals("")) {
            ToastUtil.showLongToast(context, "请填写活动名称");
            return;
        }
        // address, longitude and latitude come from the address chooser or, in edit mode, from
        // setData.
        if (address == null || address.equals("") || longitude == null || longitude.equals("") || latitude == null || latitude.equals("")) {
            ToastUtil.showLongToast(context, "请选择活动地址");
            return;
        }
        if (address_tv == null || address_tv.equals("")) {
            ToastUtil.showLongToast(context, "请填写具体地址");
            return;
        }
        if (business_start == null || business_start.equals("")) {
            ToastUtil.showLongToast(context, "请选择活动开始时间");
            return;
        }
        if (business_end == null || business_end.equals("")) {
            ToastUtil.showLongToast(context, "请选择活动结束时间");
            return;
        }
        intro = activity_release_details_edt.getText().toString().trim();
        if (intro == null || intro.equals("")) {
            ToastUtil.showLongToast(context, "请填写活动介绍或插入活动链接");
            return;
        }
        List<File> picList = new ArrayList<>();
        // The placeholder is dropped so that only real files go into picList. It is restored below
        // before the image check, so the grid looks the same whether or not validation passes.
        if (detailsImgList.get(detailsImgList.size() - 1).isEmpty()) {
            detailsImgList.remove(detailsImgList.size() - 1);
        }
        for (int i = 0; i < detailsImgList.size(); i++) {
            picList.add(detailsImgList.get(i).getImgFile());
        }
        if (detailsImgList.size() < 3) {
            detailsImgList.add(new ImageBean());
            detailsImgAdapter.notifyDataSetChanged();
        }
        // An empty grid, holding only the placeholder, leaves picList empty and stops here.
        if (picList == null || picList.size() == 0) {
            ToastUtil.showLongToast(context, "请选择活动大图");
            return;
        }
        showProgressDialog("请稍等");
        ShopActivityService.add(context, shop_id, user_id, name, address, longitude, latitude, business_start, business_end, picList, intro, address_tv, activity_id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissProgressDialog();
                ToastUtil.showShortToast(context, "网络连接失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // Status 200 opens TypeActivity and finishes this screen; the server's msg is
                    // shown as a toast for any status.
                    if (jsonObject.optInt("status") == 200) {
                        openActivity(TypeActivity.class);
                        finish();
                    }
                    ToastUtil.showLongToast(context, jsonObject.optString("msg"));
                    dismissProgressDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.activity_release_address_rl:
                // The request code 291 is matched in onActivityResult together with result code
                // 345.
                startActivityForResult(new Intent(this, ChoseAddressActivity.class), 291);
                break;
            case R.id.activity_release_ok_btn:
                add();
                break;
        }
    }

    //两个日期相差的天数
    public static int differentDaysByMillisecond(Date date1, Date date2) {
        // Integer division drops partial days, so 2.5 days of milliseconds gives 2. The divisor
        // 1000*3600*24 = 86400000 fits in an int.
        int days = (int) ((date2.getTime() - date1.getTime()) / (1000 * 3600 * 24));
        return days;
    }

    //两个秒级时间戳相差的天数
    public static int differentDaysByMillisecond1(long date1, long date2) {
        // Seconds variant for the server's timestamps, with 86400 s per day; for example, a
        // difference of 172800 gives 2.
        int days = (int) ((date2 - date1) / (3600 * 24));
        return days;
    }
}
