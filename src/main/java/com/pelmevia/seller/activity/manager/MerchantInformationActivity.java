/*
 * Shows a shop's submitted audit data so a manager can approve or reject it. onCreate binds the
 * views, reads the "shopId" and "type" extras, and requests the audit record through
 * ManagerService.checkTheAuditData; a status-200 reply is parsed into the shared field data, and
 * setData copies it into text fields and image views. Approving calls ManagerService.lookThrough
 * directly. Rejecting opens BoackingDialog, and a string event on tag "BoackingDialog" triggers
 * ManagerService.dismissalOfAuditData. Either success toasts the server message, finishes the
 * screen and posts an empty event on tag "MerchantInformationActivity". onActivityResult also
 * accepts image-picker results, which updateIcon compresses into per-slot File fields, and
 * address-picker results, which fill the location fields.
 */
package com.pelmevia.seller.activity.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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
import com.squareup.picasso.Picasso;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.activity.homepage.openshop.ChoseAddressActivity;
import com.pelmevia.seller.activity.homepage.order.ViewPagerActivity;
import com.pelmevia.seller.business.ManagerService;
import com.pelmevia.seller.business.ShopService;
import com.pelmevia.seller.dialog.BoackingDialog;
import com.pelmevia.seller.entitys.ShopInfoBean;
import com.pelmevia.seller.entitys.ShopTypeBean;
import com.pelmevia.seller.myinterface.GlideImageLoader;
import com.pelmevia.seller.utils.HintTextSize;
import com.pelmevia.seller.utils.PicUtil;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.OptionsPickerView;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * One onClick switch keyed on view id serves every view that initListener registers with this
 * activity.
 */
public class MerchantInformationActivity extends BaseActivity implements View.OnClickListener {
    private Button activity_merchant_information_agree;
    private Button activity_merchant_information_blocking;
    private ImageView title_back_img;
    private TextView title_center_text;
    private RelativeLayout activity_merchant_info_type_rl, activity_merchant_info_address_rl, activity_merchant_info_yajin;
    private TextView activity_merchant_info_type_tv, activity_merchant_info_address_tv, activity_merchant_info_point, activity_merchant_info_manager_tv;
    private EditText activity_merchant_info_name_edt, activity_merchant_info_door_edt, activity_merchant_info_storekeeper_edt,
            activity_merchant_info_phone_edt, activity_merchant_info_idcard_edt, activity_merchant_info_manager_phone_edt, activity_merchant_infophone_edt;
    /**
     * Both come from the launching Intent; a type of "2" hides the confirm button bar, and shopId
     * identifies the record in every ManagerService request.
     */
    private String shopId, type;
    private LinearLayout activity_merchant_info_ok_btn;
    private ImageView activity_merchant_info_idcard1_iv, activity_merchant_info_idcard2_iv, activity_merchant_info_yingye_iv, activity_merchant_info_special_iv, activity_merchant_info_scsfz_iv;
    private ImageView activity_merchant_info_idcard1_delete_iv, activity_merchant_info_idcard2_delete_iv, activity_merchant_info_yingye_delete_iv, activity_merchant_info_special_delete_iv, activity_merchant_info_scsfz_delete_iv;
    private View activity_merchant_info_line;
    private String user_id;
    /**
     * Stays null until the audit request returns status 200; setData and the image-preview clicks
     * read from it.
     */
    private ShopInfoBean.ShopBean data;
    /**
     * The address fields below are filled in onActivityResult from the address picker's extras,
     * and latitude and longitude are kept as strings.
     */
    private String address;
    private String city;
    private String district;
    private String latitude;
    private String longitude;
    private String city_id;
    /**
     * Built once in initView and reused; the reject button shows it and a successful rejection
     * dismisses it.
     */
    private BoackingDialog boackingDialog;
    /**
     * Parsed from the shop-type reply; optionsForType1Temps holds their names in the same order,
     * so a picker index selects both the name and the type id.
     */
    private List<ShopTypeBean> shopTypeList;
    private OptionsPickerView pvOptionsForType;
    private ArrayList<String> optionsForType1Temps = new ArrayList<>();
    /**
     * Default index 0, matching the picker's preselected first option.
     */
    private int typeChose = 0;
    private String shop_type_id;
    /**
     * Compressed image files, one per upload slot, assigned by updateIcon according to img_type.
     */
    private File id_card_1, id_card_2,yingye,shouchi,special;
    private ImagePicker imagePicker;
    /**
     * Compared in updateIcon against the constants ID_CARD1 to SPECIAL (1 to 5); any other value
     * leaves every slot unchanged.
     */
    private int img_type;


    /**
     * EventBus subscriber on tag "BoackingDialog"; the posted string is passed on to blocking,
     * which sends it with the rejection request.
     */
    @Subscriber(tag = "BoackingDialog") public void BoackingDialog(String str) {
        blocking(str);
    }


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden on entry and pans the window instead of resizing it when
        // the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_merchant_information);
        // Order matters: initView binds the fields that initData, its asynchronous setData
        // callback and initListener all dereference.
        initView();
        initData();
        initListener();

    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_merchant_information_blocking.setOnClickListener(this);
        activity_merchant_information_agree.setOnClickListener(this);
        activity_merchant_info_scsfz_iv.setOnClickListener(this);
        activity_merchant_info_idcard1_iv.setOnClickListener(this);
        activity_merchant_info_idcard2_iv.setOnClickListener(this);
        activity_merchant_info_yingye_iv.setOnClickListener(this);
        activity_merchant_info_special_iv.setOnClickListener(this);
    }

    private void initData() {

        // Either extra may be absent, giving null; the null-safe comparison below treats that as
        // "not 2".
        shopId = getIntent().getStringExtra("shopId");
        type = getIntent().getStringExtra("type");

        // "2" hides the confirm bar; any other value, including a missing extra, shows it.
        if ("2".equals(type)) {
            activity_merchant_info_ok_btn.setVisibility(View.GONE);
        } else {
            activity_merchant_info_ok_btn.setVisibility(View.VISIBLE);
        }
        // The logged-in user's id, read from stored login info, is sent with every ManagerService
        // call on this screen.
        user_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id();
        // Asynchronous request; a failed request leaves the form empty and data null.
        ManagerService.checkTheAuditData(this, shopId, user_id, new TextHttpResponseHandler() {
            @Override public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // getInt throws JSONException when "status" is missing, which the catch below
                    // only logs, so nothing is shown.
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        // Gson maps the "result" object onto ShopBean; optString yields an empty
                        // string when the key is absent.
                        data = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<ShopInfoBean.ShopBean>() {}.getType());
                        setData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Precondition: data is non-null, which holds because it runs only from the status-200 branch.
     */
    private void setData() {
        activity_merchant_info_name_edt.setText(data.getName());
        activity_merchant_info_type_tv.setText(data.getCate_name());
        activity_merchant_info_address_tv.setText(data.getAddress());
        activity_merchant_info_door_edt.setText(data.getAddress_info());
        activity_merchant_info_storekeeper_edt.setText(data.getReal_name());
        activity_merchant_info_phone_edt.setText(data.getPhone());
        activity_merchant_info_idcard_edt.setText(data.getId_card());
        activity_merchant_info_idcard_edt.setText(data.getId_card());
        activity_merchant_info_idcard_edt.setText(data.getId_card());
        // Turning focus off makes these three fields display-only, so the reviewer cannot edit
        // them.
        activity_merchant_info_name_edt.setFocusable(false);
        activity_merchant_info_door_edt.setFocusable(false);
        activity_merchant_info_storekeeper_edt.setFocusable(false);
        activity_merchant_info_manager_tv.setText(data.getManager_name());
        activity_merchant_info_manager_phone_edt.setText(data.getManager_mobile());
        // ImageLoader loads each URL asynchronously into its view.
        ImageLoader.getInstance().displayImage(data.getHand_card_front(), activity_merchant_info_scsfz_iv);
        ImageLoader.getInstance().displayImage(data.getCard_front(), activity_merchant_info_idcard1_iv);
        ImageLoader.getInstance().displayImage(data.getCard_back(), activity_merchant_info_idcard2_iv);
        String business_licence = data.getBusiness_licence();
        String special_licence = data.getSpecial_licence();

        // For shop type "1" the deposit row and its divider line are hidden and the point text is
        // shown; other types keep the layout's defaults.
        if ("1".equals(data.getShop_type())){
            activity_merchant_info_yajin.setVisibility(View.GONE);
            activity_merchant_info_line.setVisibility(View.GONE);
            activity_merchant_info_point.setVisibility(View.VISIBLE);
        }
        // A null licence URL hides the delete icon; an empty string still reaches displayImage,
        // unlike the special licence check below, which rejects both null and empty.
        if (business_licence != null) {
            ImageLoader.getInstance().displayImage(business_licence, activity_merchant_info_yingye_iv);
        } else {
            activity_merchant_info_yingye_delete_iv.setVisibility(View.INVISIBLE);
        }
        if (special_licence!=null&&!"".equals(special_licence)){
            ImageLoader.getInstance().displayImage(special_licence, activity_merchant_info_special_iv);
        }else {
            activity_merchant_info_special_delete_iv.setVisibility(View.INVISIBLE);
        }
    }

    private void initView() {
        // The second argument 1 is passed as the dialog's constructor option.
        boackingDialog = new BoackingDialog(this, 1);
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        // Sets the title bar text and makes the back arrow and the title visible.
        title_center_text.setText("商家信息");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        activity_merchant_info_yajin = (RelativeLayout) findViewById(R.id.activity_merchant_info_yajin);
        activity_merchant_info_type_rl = (RelativeLayout) findViewById(R.id.activity_merchant_info_type_rl);
        activity_merchant_info_type_tv = (TextView) findViewById(R.id.activity_merchant_info_type_tv);
        activity_merchant_info_address_tv = (TextView) findViewById(R.id.activity_merchant_info_address_tv);
        activity_merchant_info_address_rl = (RelativeLayout) findViewById(R.id.activity_merchant_info_address_rl);
        activity_merchant_info_scsfz_iv = (ImageView) findViewById(R.id.activity_merchant_info_scsfz_iv);
        activity_merchant_info_idcard1_iv = (ImageView) findViewById(R.id.activity_merchant_info_idcard1_iv);
        activity_merchant_info_idcard2_iv = (ImageView) findViewById(R.id.activity_merchant_info_idcard2_iv);
        activity_merchant_info_yingye_iv = (ImageView) findViewById(R.id.activity_merchant_info_yingye_iv);
        activity_merchant_info_special_iv = (ImageView) findViewById(R.id.activity_merchant_info_special_iv);
        activity_merchant_info_scsfz_delete_iv = (ImageView) findViewById(R.id.activity_merchant_info_scsfz_delete_iv);
        activity_merchant_info_idcard1_delete_iv = (ImageView) findViewById(R.id.activity_merchant_info_idcard1_delete_iv);
        activity_merchant_info_idcard2_delete_iv = (ImageView) findViewById(R.id.activity_merchant_info_idcard2_delete_iv);
        activity_merchant_info_yingye_delete_iv = (ImageView) findViewById(R.id.activity_merchant_info_yingye_delete_iv);
        activity_merchant_info_special_delete_iv = (ImageView) findViewById(R.id.activity_merchant_info_special_delete_iv);
        activity_merchant_info_ok_btn = (LinearLayout) findViewById(R.id.activity_merchant_info_ok_btn);
        activity_merchant_information_blocking = (Button) findViewById(R.id.activity_merchant_information_blocking);
        activity_merchant_information_agree = (Button) findViewById(R.id.activity_merchant_information_agree);
        activity_merchant_info_name_edt = (EditText) findViewById(R.id.activity_merchant_info_name_edt);
        activity_merchant_info_manager_phone_edt = (EditText) findViewById(R.id.activity_merchant_info_manager_phone_edt);
        activity_merchant_info_door_edt = (EditText) findViewById(R.id.activity_merchant_info_door_edt);
        activity_merchant_info_storekeeper_edt = (EditText) findViewById(R.id.activity_merchant_info_storekeeper_edt);
        activity_merchant_info_phone_edt = (EditText) findViewById(R.id.activity_merchant_info_phone_edt);
        activity_merchant_info_idcard_edt = (EditText) findViewById(R.id.activity_merchant_info_idcard_edt);
        activity_merchant_info_line = findViewById(R.id.activity_merchant_info_line);
        activity_merchant_info_point = (TextView) findViewById(R.id.activity_merchant_info_point);
        activity_merchant_info_manager_tv = (TextView) findViewById(R.id.activity_merchant_info_manager_tv);
        // Sets the hint text of each of these five fields to size 14, reusing the hint string
        // already defined in the layout.
        HintTextSize.setHintTextSize(activity_merchant_info_name_edt, activity_merchant_info_name_edt.getHint().toString(), 14);
        HintTextSize.setHintTextSize(activity_merchant_info_door_edt, activity_merchant_info_door_edt.getHint().toString(), 14);
        HintTextSize.setHintTextSize(activity_merchant_info_storekeeper_edt, activity_merchant_info_storekeeper_edt.getHint().toString(), 14);
        HintTextSize.setHintTextSize(activity_merchant_info_phone_edt, activity_merchant_info_phone_edt.getHint().toString(), 14);
        HintTextSize.setHintTextSize(activity_merchant_info_idcard_edt, activity_merchant_info_idcard_edt.getHint().toString(), 14);


    }

    /**
     * Fetches the shop-type list and builds the picker from it; network failure only shows a
     * toast.
     */
    private void getShopType() {

        ShopService.get_shop_type(this, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.showShortToast(MerchantInformationActivity.this, "网络连接失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // optInt returns 0 for a missing key, so a malformed reply skips the branch
                    // without throwing, unlike the getInt calls in the other callbacks.
                    int status = jsonObject.optInt("status");
                    if (status == 200) {
                        shopTypeList = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<ShopTypeBean>>() {}.getType());
                        initTypes();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether or not parsing succeeded, so the progress dialog is always
                    // closed after a reply arrives.
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * Appends one name per type in list order, keeping index i of optionsForType1Temps aligned
     * with index i of shopTypeList.
     */
    private void initTypes() {
        for (int i = 0; i < shopTypeList.size(); i++) {
            optionsForType1Temps.add(shopTypeList.get(i).getName());
        }

        // 条件选择器初始化
        pvOptionsForType = new OptionsPickerView(this);
        // The picker shows one wheel of type names; only options1 is used in the callback.
        pvOptionsForType.setPicker(optionsForType1Temps);
        //设置标题
        pvOptionsForType.setTitle("店铺类型");
        //是否重复循环
        pvOptionsForType.setCyclic(false);
        //默认选中第一项
        pvOptionsForType.setSelectOptions(0);
        //监听确定选择按钮
        pvOptionsForType.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Example: with types [A, B], choosing index 1 shows B's name and stores B's
                // shop_type_id.
                activity_merchant_info_type_tv.setText(optionsForType1Temps.get(options1));
                shop_type_id = shopTypeList.get(options1).getShop_type_id();
            }
        });
    }

    /**
     * Configures the shared ImagePicker instance: camera entry shown, no cropping, rectangular
     * save, single selection.
     */
    private void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setMultiMode(false);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.activity_merchant_info_type_rl:
                // The picker exists only after initTypes has run on a successful shop-type reply.
                pvOptionsForType.show();
                break;
            case R.id.activity_merchant_info_address_rl:
                //选择地址
                startActivityForResult(new Intent(this, ChoseAddressActivity.class), 291);
                break;
            // Each delete icon restores its slot's placeholder image and hides itself; the
            // matching File field keeps whatever it held.
            case R.id.activity_merchant_info_idcard1_delete_iv:
                activity_merchant_info_idcard1_iv.setImageResource(R.mipmap.icon_idcard1);
                activity_merchant_info_idcard1_delete_iv.setVisibility(View.INVISIBLE);
                break;
            case R.id.activity_merchant_info_idcard2_delete_iv:
                activity_merchant_info_idcard2_iv.setImageResource(R.mipmap.icon_idcard2);
                activity_merchant_info_idcard2_delete_iv.setVisibility(View.INVISIBLE);
                break;
            case R.id.activity_merchant_info_yingye_delete_iv:
                activity_merchant_info_yingye_iv.setImageResource(R.mipmap.icon_yingye);
                activity_merchant_info_yingye_delete_iv.setVisibility(View.INVISIBLE);
                break;
            case R.id.activity_merchant_info_special_delete_iv:
                activity_merchant_info_special_iv.setImageResource(R.mipmap.icon_tsyyz);
                activity_merchant_info_special_delete_iv.setVisibility(View.INVISIBLE);
                break;
            case R.id.activity_merchant_info_scsfz_delete_iv:
                activity_merchant_info_scsfz_iv.setImageResource(R.mipmap.icon_scsfz);
                activity_merchant_info_scsfz_delete_iv.setVisibility(View.INVISIBLE);
                break;
            // Only opens the dialog; the rejection request is sent when the "BoackingDialog" event
            // reaches the subscriber above.
            case R.id.activity_merchant_information_blocking:
                boackingDialog.show();
                break;
            case R.id.activity_merchant_information_agree:
                agree();
                break;
            case R.id.activity_merchant_info_ok_btn:
                start();
                break;
            // Each preview opens ViewPagerActivity with a single URL string as "imgs" and position
            // 0.
            case R.id.activity_merchant_info_scsfz_iv:
                Intent intent = new Intent(MerchantInformationActivity.this, ViewPagerActivity.class);
                intent.putExtra("position",0);
                intent.putExtra("imgs",data.getHand_card_front());
                startActivity(intent);
                break;
            case R.id.activity_merchant_info_idcard1_iv:
                Intent intent2 = new Intent(MerchantInformationActivity.this, ViewPagerActivity.class);
                intent2.putExtra("position",0);
                intent2.putExtra("imgs",data.getCard_front());
                startActivity(intent2);
                break;
            case R.id.activity_merchant_info_idcard2_iv:
                Intent intent3 = new Intent(MerchantInformationActivity.this, ViewPagerActivity.class);
                intent3.putExtra("position",0);
                intent3.putExtra("imgs",data.getCard_back());
                startActivity(intent3);
                break;
            case R.id.activity_merchant_info_yingye_iv:
                // The two licence previews are guarded by isEmpty, so tapping a slot without an
                // uploaded licence does nothing; the three identity images open without that
                // check.
                if (!TextUtils.isEmpty(data.getBusiness_licence())){
                    Intent intent4 = new Intent(MerchantInformationActivity.this, ViewPagerActivity.class);
                    intent4.putExtra("position",0);
                    intent4.putExtra("imgs",data.getBusiness_licence());
                    startActivity(intent4);
                }
                break;
            case R.id.activity_merchant_info_special_iv:
                if (!TextUtils.isEmpty(data.getSpecial_licence())){
                    Intent intent5 = new Intent(MerchantInformationActivity.this, ViewPagerActivity.class);
                    intent5.putExtra("position",0);
                    intent5.putExtra("imgs",data.getSpecial_licence());
                    startActivity(intent5);
                }
                break;
        }
    }

    /**
     * Sends the rejection with its reason and closes the screen once the server confirms.
     */
    private void blocking(String str) {
        showProgressDialog("加载中...");
        ManagerService.dismissalOfAuditData(this, shopId, user_id, str, new TextHttpResponseHandler() {
            @Override public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // The server's "msg" is toasted before the status check, so failure messages
                    // are shown too; if "msg" is missing, getString throws, the status is never
                    // read and the screen stays open.
                    ToastUtil.showShortToast(MerchantInformationActivity.this, jsonObject.getString("msg"));
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        // Status 200 dismisses the reason dialog, finishes the activity and posts
                        // an empty event on tag "MerchantInformationActivity" for subscribers to
                        // react to the finished review.
                        boackingDialog.dismiss();
                        finish();
                        EventBus.getDefault().post("", "MerchantInformationActivity");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every success callback, including parse errors, so the progress
                    // dialog never lingers after a reply.
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * Approves the audit with the same handling as blocking but without a reason or dialog to
     * dismiss.
     */
    private void agree() {
        showProgressDialog("加载中...");
        ManagerService.lookThrough(this, shopId, user_id, new TextHttpResponseHandler() {
            @Override public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    ToastUtil.showShortToast(MerchantInformationActivity.this, jsonObject.getString("msg"));

                    int status = jsonObject.getInt("status");
                    // Only status 200 closes the screen and posts the completion event; any other
                    // status leaves the reviewer here with the toast.
                    if (status == 200) {
                        finish();
                        EventBus.getDefault().post("", "MerchantInformationActivity");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * Created on the main thread during field initialisation, so its messages run there; any
     * message dismisses myDialog when it exists.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (myDialog!=null){
                myDialog.dismiss();
            }
        }
    };
    private void start() {
    }

    /**
     * The two checks below are independent: one for image-picker results, one for the address
     * picker.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent dataR) {
        super.onActivityResult(requestCode, resultCode, dataR);
        //图片选择器
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Only request code 1 with a data Intent is processed; the same result code with
            // another request code or no data shows the "no data" toast.
            if (dataR != null && requestCode == 1) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) dataR.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // The progress dialog opened here is closed through the handler message that
                // updateIcon sends per image, or directly when a path is empty.
                showProgressDialog("加载中，请稍后");
                updateIcon(images);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
        //选择地址
        if (resultCode == 345 && requestCode == 291) {
            // This branch reads from dataR without a null check, relying on the address picker
            // always returning an Intent with result code 345.
            address = dataR.getStringExtra("address");
            city = dataR.getStringExtra("city");
            district = dataR.getStringExtra("district");
            // The extra defaults to 0 when missing, and string concatenation turns it into "0.0";
            // a value of 31.23 becomes "31.23".
            latitude = "" + dataR.getDoubleExtra("latitude", 0);
            longitude = "" + dataR.getDoubleExtra("longitude", 0);
            activity_merchant_info_address_tv.setText(address);
        }
    }


    /**
     * Compresses each picked image, stores it in the File field selected by img_type and shows it
     * with its delete icon.
     */
    private void updateIcon(ArrayList<ImageItem> pathList) {
        File file = null;
        for (int i = 0; i < pathList.size(); i++) {
            String path = pathList.get(i).path;
            // An empty path aborts the whole batch: toast, close the dialog and return without
            // touching later items.
            if ("".equals(path)) {
                ToastUtil.showShortToast(this, "添加失败，请重试");
                if (myDialog!=null){
                    myDialog.dismiss();
                }
                return;
            }
            try {
                file = PicUtil.zipImage(path);
            } catch (NullPointerException e) {
                file = PicUtil.zipImage("file://" + path);
            }
            // Both branches perform the same assignment and display for each img_type; the path
            // prefix does not change the outcome.
            if (path.startsWith("file://")) {
                switch (img_type) {
                    case ID_CARD1:
                        id_card_1 = file;
                        // Picasso loads the compressed file asynchronously into the slot's image
                        // view.
                        Picasso.with(this).load(file).into(activity_merchant_info_idcard1_iv);
                        activity_merchant_info_idcard1_delete_iv.setVisibility(View.VISIBLE);
                        break;
                    case ID_CARD2:
                        id_card_2 = file;
                        Picasso.with(this).load(file).into(activity_merchant_info_idcard2_iv);
                        activity_merchant_info_idcard2_delete_iv.setVisibility(View.VISIBLE);
                        break;
                    case YINGYE:
                        yingye = file;
                        Picasso.with(this).load(file).into(activity_merchant_info_yingye_iv);
                        activity_merchant_info_yingye_delete_iv.setVisibility(View.VISIBLE);
                        break;
                    case SHOUCHI:
                        shouchi = file;
                        Picasso.with(this).load(file).into(activity_merchant_info_scsfz_iv);
                        activity_merchant_info_scsfz_delete_iv.setVisibility(View.VISIBLE);
                        break;
                    case SPECIAL:
                        special = file;
                        Picasso.with(this).load(file).into(activity_merchant_info_special_iv);
                        activity_merchant_info_special_delete_iv.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                switch (img_type) {
                    case ID_CARD1:
                        id_card_1 = file;
                        Picasso.with(this).load(file).into(activity_merchant_info_idcard1_iv);
                        activity_merchant_info_idcard1_delete_iv.setVisibility(View.VISIBLE);
                        break;
                    case ID_CARD2:
                        id_card_2 = file;
                        Picasso.with(this).load(file).into(activity_merchant_info_idcard2_iv);
                        activity_merchant_info_idcard2_delete_iv.setVisibility(View.VISIBLE);
                        break;
                    case YINGYE:
                        yingye = file;
                        Picasso.with(this).load(file).into(activity_merchant_info_yingye_iv);
                        activity_merchant_info_yingye_delete_iv.setVisibility(View.VISIBLE);
                        break;
                    case SHOUCHI:
                        shouchi = file;
                        Picasso.with(this).load(file).into(activity_merchant_info_scsfz_iv);
                        activity_merchant_info_scsfz_delete_iv.setVisibility(View.VISIBLE);
                        break;
                    case SPECIAL:
                        special = file;
                        Picasso.with(this).load(file).into(activity_merchant_info_special_iv);
                        activity_merchant_info_special_delete_iv.setVisibility(View.VISIBLE);
                        break;
                }
            }
            // One empty message per image is queued to the handler, which closes the progress
            // dialog after the current work on the main thread finishes.
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Slot codes compared against img_type in updateIcon: 1 and 2 the two identity-card sides, 3
     * the business licence, 4 the hand-held identity photo, 5 the special licence.
     */
    private final int ID_CARD1 = 1;
    private final int ID_CARD2 = 2;
    private final int YINGYE = 3;
    private final int SHOUCHI = 4;
    private final int SPECIAL = 5;
}
