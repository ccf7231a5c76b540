/*
 * Shows one submitted activity read-only so a manager can audit it, then sends the approve or
 * reject decision. onCreate binds the views, then getData reads activity_id and type from the
 * launching intent, loads the record through ManagerService.activityInfo and, on a 200 status,
 * setData fills the name, address, dates, day count, intro and picture grid. The agree button
 * sends status "1". The reject button opens BoackingDialog, whose text comes back through the
 * "BoackingDialog" subscriber and is sent as status "2". A 200 reply to either decision posts an
 * "AuditActivityReleaseActivity" event and closes the screen, and tapping a picture opens
 * ViewPagerActivity over the loaded list.
 */
package com.pelmevia.seller.activity.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.activity.homepage.openshop.ChoseAddressActivity;
import com.pelmevia.seller.activity.homepage.order.ViewPagerActivity;
import com.pelmevia.seller.adapter.homepage.ImgAdapter;
import com.pelmevia.seller.business.ManagerService;
import com.pelmevia.seller.dialog.BoackingDialog;
import com.pelmevia.seller.entitys.ActivityReleaseBean;
import com.pelmevia.seller.entitys.ImageBean;
import com.pelmevia.seller.myinterface.GlideImageLoader;
import com.pelmevia.seller.utils.PicUtil;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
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
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * One onClick dispatches on the clicked view's id for the back, reject and agree buttons
 * registered in initListener.
 */
public class AuditActivityReleaseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code checked in onActivityResult, and the imgType value that sends a picked file to
     * activity_release_img_iv and picture.
     */
    private final int IMG = 1;


    /**
     * imgType value that sends picked files into detailsImgList instead of the single image.
     */
    private final int DETAILS = 2;


    private ImagePicker imagePicker;
    private ImagePicker imagePickerDetails;


    private EditText activity_release_name_edt, activity_release_details_edt;
    private EditText activity_release_address_edt;
    private CheckBox activity_release_start_time, activity_release_end_time;
    private TextView title_center_text, activity_release_address_tv;
    private ImageView title_back_img;
    private TextView activity_release_day;
    private TimePickerView pvStartTime, pvEndTime;
    private TextView activity_release_note_tv;
    /**
     * business_start holds a start date formatted by getTime as yyyy-MM-dd. business_end is
     * cleared whenever a new start is accepted.
     */
    private String business_start, business_end;
    /**
     * Coordinates returned by ChoseAddressActivity, kept as strings. A missing extra defaults to 0
     * and becomes "0.0".
     */
    private String longitude, latitude;
    private String address;
    private String address_tv;
    private String name;
    private String intro;
    /**
     * startChose becomes 1 when onTimeSelect accepts a start date.
     */
    private int startChose = 0,
            endChose = 0;
    private BoackingDialog boackingDialog;
    private Button activity_audit_release_blocking, activity_audit_release_agree;
    private ImageView activity_release_img_iv;
    private File picture;
    private Date startDate;
    private ImgAdapter detailsImgAdapter;
    /**
     * Backs the picture grid. setData fills it with URL-only beans. The picker path adds file
     * beans and keeps one trailing empty bean as an add slot while fewer than three entries exist.
     */
    private List<ImageBean> detailsImgList = new ArrayList<>();
    private InnerGridView activity_release_details_img_gv;
    /**
     * Compared against IMG and DETAILS in updateIcon to choose where picked files go.
     */
    private int imgType;
    private LinearLayout activity_goods_information_ok_btn;
    private String user_id;

    /**
     * Receives the reason typed in BoackingDialog when it is posted under this tag, and submits it
     * as a rejection with status "2".
     */
    @Subscriber(tag = "BoackingDialog")

    public void BoackingDialog(String boackingText) {
        agree("2", boackingText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_release);
        // initView must run before getData, because getData changes the visibility of
        // activity_goods_information_ok_btn and its callback writes into the bound views.
        initView();
        getData();
        initListener();
    }

    private String activity_id;
    private String type;
    private ActivityReleaseBean activityReleaseBean;

    /**
     * Reads the launch extras, then requests the activity record asynchronously. The form is
     * filled only later, from the response callback.
     */
    private void getData() {
        activity_id = getIntent().getStringExtra("activity_id");
        type = getIntent().getStringExtra("type");
        // Type "2" hides the audit button row. Any other value, including a missing extra (null),
        // shows it.
        if ("2".equals(type)) {
            activity_goods_information_ok_btn.setVisibility(View.GONE);
        } else {
            activity_goods_information_ok_btn.setVisibility(View.VISIBLE);
        }
        // The logged-in manager's id from stored login info. agree sends it with every decision.
        user_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id();
        ManagerService.activityInfo(this, activity_id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only a 200 status parses result into the bean. Other statuses, and bodies
                    // that fail JSON parsing, leave the form as initView left it.
                    if (jsonObject.getInt("status") == 200) {
                        Gson gson = new Gson();
                        activityReleaseBean = gson.fromJson(jsonObject.optString("result"),
                                new TypeToken<ActivityReleaseBean>() {
                                }.getType());
                        setData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies the loaded bean into the read-only views and builds the picture grid. It does nothing
     * when the bean is null.
     */
    private void setData() {
        if (activityReleaseBean != null) {
            activity_release_name_edt.setText(activityReleaseBean.getName());
            activity_release_address_tv.setText(activityReleaseBean.getAddress());
            // start and end must hold decimal second timestamps, since they are parsed with
            // Long.parseLong.
            String time = TimeUtil.timefromStr(Long.parseLong(activityReleaseBean.getStart()));
            String time1 = TimeUtil.timefromStr(Long.parseLong(activityReleaseBean.getEnd()));
            activity_release_start_time.setText(time);
            activity_release_end_time.setText(time1);
            activity_release_address_edt.setText(activityReleaseBean.getAddress_info());
            activity_release_details_edt.setText(activityReleaseBean.getIntro());

            activity_release_day.setVisibility(View.VISIBLE);
            // Seconds are scaled to milliseconds before taking the difference. The division
            // truncates, so an end 1.5 days after start gives 1 and the label shows "共2天".
            int day = differentDaysByMillisecond(Long.parseLong(activityReleaseBean.getStart()) * 1000, Long.parseLong(activityReleaseBean.getEnd()) * 1000);
            // The count is inclusive: an end 172,800 s (2 days) after start gives day = 2 and
            // shows "共3天".
            activity_release_day.setText("共" + (day + 1) + "天");

            // Wraps each image URL in an ImageBean, so the grid adapter and the viewer click
            // handler read the same list.
            List<String> img = activityReleaseBean.getImg();
            for (int i = 0; i < img.size(); i++) {
                ImageBean imageBean = new ImageBean();
                imageBean.setImgUrl(img.get(i));
                detailsImgList.add(imageBean);
            }
            detailsImgAdapter = new ImgAdapter(this, detailsImgList, 4);
            activity_release_details_img_gv.setAdapter(detailsImgAdapter);
        }


    }

    private Button activity_release_ok_btn;

    /**
     * Binds every view by id and sets the title. No listeners are attached here; initListener does
     * that.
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
        activity_audit_release_blocking = (Button) findViewById(R.id.activity_audit_release_blocking);
        activity_audit_release_agree = (Button) findViewById(R.id.activity_audit_release_agree);
        activity_goods_information_ok_btn = (LinearLayout) findViewById(R.id.activity_goods_information_ok_btn);

        // Each input is made non-focusable, so the manager sees the submission without editing it.
        activity_release_start_time.setFocusable(false);
        activity_release_end_time.setFocusable(false);
        activity_release_address_edt.setFocusable(false);
        activity_release_details_edt.setFocusable(false);
        activity_release_name_edt.setFocusable(false);
        activity_release_details_img_gv.setFocusable(false);
        // Built once and reused for every reject tap. agree dismisses it after a successful
        // decision.
        boackingDialog = new BoackingDialog(this, 3);

    }


    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_audit_release_blocking.setOnClickListener(this);
        activity_audit_release_agree.setOnClickListener(this);
        // The date check boxes also lose clickability, so taps do not toggle them on this screen.
        activity_release_start_time.setFocusable(false);
        activity_release_start_time.setClickable(false);
        activity_release_end_time.setFocusable(false);
        activity_release_end_time.setClickable(false);
        activity_release_details_img_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(AuditActivityReleaseActivity.this, ViewPagerActivity.class);
                intent.putExtra("position", position);
                // Joins every image URL followed by a comma, so two URLs a and b give "a,b,". The
                // tapped position is also passed, so the viewer opens on that picture.
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < detailsImgList.size(); i++) {
                    stringBuffer.append(detailsImgList.get(i).getImgUrl() + ",");
                }
                intent.putExtra("imgs", stringBuffer.toString());
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a date-only, non-cyclic start-date picker that opens on the current date.
     */
    private void initStartTimes() {

        pvStartTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar selectedDate = Calendar.getInstance();
        pvStartTime.setTime(new Date());
        pvStartTime.setTitle("开始时间");
        pvStartTime.setCyclic(false);
        pvStartTime.setCancelable(false);
        pvStartTime.setOnItemSelectListener(new TimePickerView.OnItemSelectListener() {

            @Override
            public void onItemSelect(Date date) {


                String time = TimeUtil.getTime();
                String time1 = TimeUtil.getTime(getTime(date), "yyyy-MM-dd");
                Date day = null;
                Date date1 = new Date();
                try {
                    day = new Date();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(day);
                // The comparison bound is three months after now.
                calendar.add(Calendar.MONTH, 3);
                day = calendar.getTime();
                String time2 = TimeUtil.getTime(getTime(day), "yyyy-MM-dd");

                // If the picked value is above today's and also above the three-months-ahead
                // value, the wheel is set to the three-month date. If it is not above today's, the
                // wheel resets to now.
                if (Long.parseLong(time1) > Long.parseLong(time)) {
                    if (Long.parseLong(time1) > Long.parseLong(time2)) {
                        pvStartTime.setTime(day);
                    }
                } else {
                    pvStartTime.setTime(new Date());
                }


            }
        });
        pvStartTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {

                String time = TimeUtil.getTime(getTime(new Date()), "yyyy-MM-dd");
                String time1 = TimeUtil.getTime(getTime(date), "yyyy-MM-dd");
                // Accepts a pick whose value is at least today's. An earlier one shows a toast and
                // resets both the wheel and the label.
                if (Long.parseLong(time1) > Long.parseLong(time) || Long.parseLong(time1) == Long.parseLong(time)) {
                    // A new start invalidates any end. The end label returns to its placeholder,
                    // business_end is cleared and the day count is hidden.
                    business_start = getTime(date);
                    activity_release_start_time.setText(business_start);
                    activity_release_end_time.setText("结束日期");
                    startChose = 1;
                    startDate = date;
                    pvEndTime.setTime(new Date());
                    activity_release_day.setVisibility(View.INVISIBLE);
                    business_end = null;
                } else {
                    ToastUtil.showShortToast(AuditActivityReleaseActivity.this, "请重新选择日期");
                    pvStartTime.setTime(new Date());
                    activity_release_start_time.setText("开始日期");
                }


            }
        });
    }


    //给时间转型的方法
    public static String getTime(Date date) {
        // Uses a fresh formatter per call, with the default time zone, so the time of day is
        // dropped from the result.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 初始化配置
     */
    private void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        // Single-select mode, so at most one item comes back per pick.
        imagePicker.setMultiMode(false);
    }

    private void initImagePickerDetails() {
        imagePickerDetails = ImagePicker.getInstance();
        imagePickerDetails.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePickerDetails.setShowCamera(true);                      //显示拍照按钮
        imagePickerDetails.setCrop(false);                           //允许裁剪（单选才有效）
        imagePickerDetails.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePickerDetails.setMultiMode(true);
        // Multi-select capped at three pictures, matching the three-entry limit kept in
        // detailsImgList by updateIcon.
        imagePickerDetails.setSelectLimit(3);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result reaches updateIcon only with request code IMG and non-null data. Any
        // other picker result just shows a "no data" toast.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == IMG) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // The progress dialog opened here is closed by handler after updateIcon finishes,
                // or by updateIcon itself when it meets an empty path.
                showProgressDialog("加载中，请稍后");
                updateIcon(images);

            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
        // 291 is the request code used when onClick opens ChoseAddressActivity. 345 is the result
        // code that comes back with the address, latitude and longitude extras.
        if (resultCode == 345 && requestCode == 291) {
            address = data.getStringExtra("address");
            latitude = data.getDoubleExtra("latitude", 0) + "";
            longitude = data.getDoubleExtra("longitude", 0) + "";
            activity_release_address_tv.setText(address);

        }

    }

    /**
     * Compresses each picked image and routes it by imgType, then signals handler to close the
     * progress dialog.
     */
    private void updateIcon(ArrayList<ImageItem> images) {
        for (int i = 0; i < images.size(); i++) {
            String path = images.get(i).path;
            // An empty path stops the whole batch. Later images are skipped and the handler
            // message is never sent, so the dialog is dismissed here instead.
            if ("".equals(path)) {
                ToastUtil.showShortToast(context, "添加失败，请重试");
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                return;
            }
            File zipImage;
            try {
                zipImage = PicUtil.zipImage(path);
            } catch (NullPointerException b) {
                // 压缩图片
                zipImage = PicUtil.zipImage("file://" + path);
            }

            switch (imgType) {
                case IMG:
                    if (path.startsWith("file://")) {
                        ImageLoader.getInstance().displayImage(path, activity_release_img_iv);
                    } else {
                        ImageLoader.getInstance().displayImage("file://" + path, activity_release_img_iv);
                    }
                    picture = zipImage;
                    break;
                case DETAILS:
                    ImageBean imageBean = new ImageBean();
                    imageBean.setImgFile(zipImage);
                    imageBean.setImgPath(path);

                    // Drops the trailing empty add slot before appending, then restores one while
                    // the list holds fewer than three entries. So [A, empty] becomes [A, B,
                    // empty], and [A, B, empty] becomes [A, B, C] with no slot.
                    if (detailsImgList.get(detailsImgList.size() - 1).isEmpty()) {
                        detailsImgList.remove(detailsImgList.size() - 1);
                    }
                    detailsImgList.add(imageBean);
                    if (detailsImgList.size() < 3) {
                        ImageBean imageBean2 = new ImageBean();
                        detailsImgList.add(imageBean2);
                    }
                    detailsImgAdapter.notifyDataSetChanged();
                    break;
            }
        }
        // Dialog dismissal goes through handler as message 0 rather than being done inline.
        handler.sendEmptyMessage(0);

    }

    private RelativeLayout activity_release_address_rl;

    // 图片处理完毕后关闭加载弹窗
    private Handler handler = new Handler() {
        // Any message closes myDialog if it exists. The message content is not read.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (myDialog != null) {
                myDialog.dismiss();
            }

        }
    };


    @Subscriber(tag = "ActivityReleaseImageUpData")

    public void ActivityReleaseImageUpData(int postion) {
        detailsImgList.remove(postion);
        if (!detailsImgList.get(detailsImgList.size() - 1).isEmpty()) {
            detailsImgList.add(new ImageBean());
        }
        detailsImgAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.activity_audit_release_blocking:
                boackingDialog.show();
                break;
            case R.id.activity_audit_release_agree:
                // Approval sends status "1" with an empty reason.
                agree("1", "");
                break;
            case R.id.activity_release_ok_btn:
                add();
                break;
            case R.id.activity_release_address_rl:
                // Opens the address picker with request code 291, whose result onActivityResult
                // handles.
                Intent intent = new Intent(this, ChoseAddressActivity.class);
                startActivityForResult(intent, 291);
                break;
        }
    }

    /**
     * Sends the decision along with user_id. The server's msg is toasted for any JSON reply, but
     * only a 200 status posts the event, closes the reject dialog and finishes the screen.
     */
    private void agree(String status, String info) {
        ManagerService.activityAuditThrough(this, status, activity_id, user_id, info, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    ToastUtil.showShortToast(AuditActivityReleaseActivity.this, jsonObject.getString("msg"));
                    if (jsonObject.getInt("status") == 200) {
                        // Posts an empty string under the "AuditActivityReleaseActivity" tag, so
                        // subscribers to that tag are told that a decision was accepted.
                        EventBus.getDefault().post("", "AuditActivityReleaseActivity");
                        boackingDialog.dismiss();
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //计算日期差

    public static int differentDaysByMillisecond(long date1, long date2) {
        // Integer-divides the millisecond gap by 86,400,000, truncating toward zero. So 0 and
        // 259,200,000 give 3, and an end before the start gives a negative count.
        int days = (int) ((date2 - date1) / (1000 * 60 * 60 * 24));
        return days;
    }

    private void add() {
    }

    private void blocking() {

    }

}
