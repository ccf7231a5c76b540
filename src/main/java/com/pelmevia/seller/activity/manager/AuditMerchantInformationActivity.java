/*
 * Shows a shop's application details so a reviewer can approve or reject it. onCreate runs
 * initView, initData and initListener in that order. initData picks ManagerService or
 * IdentityService by the "identity" extra, fetches the shop, and lets setData fill the read-only
 * fields and images while background threads turn certificate URLs into File fields. Approving
 * calls agree() directly; rejecting shows a dialog, and the reason reaches blocking() through the
 * BoackingDialog event subscriber. A successful decision closes the screen and posts an empty
 * string under the tag "AuditMerchantInformationActivity"; image-picker and address results write
 * into the same File and address fields.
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
import com.pelmevia.seller.business.IdentityService;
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
 * 商家信息
 */

public class AuditMerchantInformationActivity extends BaseActivity implements View.OnClickListener {

    private ImageView title_back_img;
    /**
     * Row hidden by setData, together with activity_merchant_info_line, when the shop's type is
     * "1".
     */
    private RelativeLayout activity_merchant_info_yajin;
    private ImageView activity_merchant_info_scsfz_iv;
    private ImageView activity_merchant_info_idcard1_iv;
    private ImageView activity_merchant_info_idcard2_iv;
    private ImageView activity_merchant_info_yingye_iv;
    private ImageView activity_merchant_info_special_iv;
    private TextView title_center_text;
    private Button activity_merchant_information_blocking; //拒绝入驻
    private Button activity_merchant_information_agree; //同意入驻
    private LinearLayout activity_merchant_info_ok_btn; //上传按钮
    private EditText activity_merchant_info_name_edt; //店铺名
    private RelativeLayout activity_merchant_info_address_rl; //详细地址
    private TextView activity_merchant_info_address_tv;
    private EditText activity_merchant_infophone_edt; //手机号
    private EditText activity_merchant_info_door_edt; //门牌号
    private EditText activity_merchant_info_storekeeper_edt; //店主姓名
    private EditText activity_merchant_info_phone_edt; //店主电话号
    private EditText activity_merchant_info_idcard_edt; //店主身份证
    private EditText activity_merchant_info_manager_phone_edt; //管家联系电话
    private TextView activity_merchant_info_manager_tv; //管家姓名
    /**
     * The five constants are compared with img_type in updateIcon to choose the slot a picked file
     * fills; for example YINGYE stores the file in yingye and shows it in
     * activity_merchant_info_yingye_iv.
     */
    private final int ID_CARD1 = 1;
    private final int ID_CARD2 = 2;
    private final int YINGYE = 3;
    private final int SHOUCHI = 4;
    private final int SPECIAL = 5;
    /**
     * Read from the stored login info in initData and sent with the detail, reject and approve
     * requests.
     */
    private String user_id;
    private View activity_merchant_info_line;
    private TextView activity_merchant_info_point;
    private ImageView activity_merchant_info_scsfz_delete_iv;
    private ImageView activity_merchant_info_idcard1_delete_iv;
    private ImageView activity_merchant_info_idcard2_delete_iv;
    private ImageView activity_merchant_info_yingye_delete_iv;
    private ImageView activity_merchant_info_special_delete_iv;
    private RelativeLayout activity_merchant_info_type_rl;
    private TextView activity_merchant_info_type_tv;
    /**
     * Filled by getShopType; initTypes copies each name in order into optionsForType1Temps, so
     * both lists share indices.
     */
    private List<ShopTypeBean> shopTypeList;
    /**
     * initTypes appends to this list without clearing it, so names pile up if it runs more than
     * once.
     */
    private ArrayList<String> optionsForType1Temps = new ArrayList<>();
    private int typeChose = 0;
    /**
     * Set from the picker selection by matching the chosen index in shopTypeList.
     */
    private String shop_type_id;
    /**
     * Stays null until initTypes runs, yet the type-row click case calls show() on it.
     */
    private OptionsPickerView pvOptionsForType;
    /**
     * Taken from the "shopId" intent extra and sent with every detail, reject and approve request.
     */
    private String shopId;
    /**
     * From the "type" extra; the value "2" hides the upload button, and any other value, null
     * included, shows it.
     */
    private String type;
    /**
     * Null until a detail request returns status 200; the image click cases in onClick read it, so
     * they need that response first.
     */
    private ShopInfoBean.ShopBean data;
    private String status;
    /**
     * Built in initView; the reject button shows it and a successful rejection dismisses it.
     */
    private BoackingDialog boackingDialog;
    /**
     * From the "identity" extra; "manager" routes every request through ManagerService, and any
     * other value, null included, routes it through IdentityService.
     */
    private String identity;

    /**
     * The event bus calls this for events posted with the tag "BoackingDialog", passing the
     * rejection reason string on to blocking.
     */
    @Subscriber(tag = "BoackingDialog")
    public void BoackingDialog(String reason) {
        blocking(reason);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView has to run before initData and initListener, because both of them use the views
        // it looks up.
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens and pans the window rather than
        // resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_merchant_information);
        initView();
        initData();
        initListener();

    }

    /**
     * Makes this activity the click listener for the back arrow, both decision buttons and the
     * five certificate images.
     */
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

    /**
     * Reads the intent extras, sets the upload button's visibility, then starts the asynchronous
     * detail request; the fields stay empty until its callback runs setData.
     */
    private void initData() {
        shopId = getIntent().getStringExtra("shopId");
        type = getIntent().getStringExtra("type");
        status = getIntent().getStringExtra("status");
        identity = getIntent().getStringExtra("identity");
        if ("2".equals(type)) {
            activity_merchant_info_ok_btn.setVisibility(View.GONE);
        } else {
            activity_merchant_info_ok_btn.setVisibility(View.VISIBLE);
        }
        //设置店主和管家的个人信息
        user_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id();
        if ("manager".equals(identity)){
            // The manager branch passes shopId before user_id, while the other branch passes
            // user_id first.
            ManagerService.shopDetails(this, shopId,user_id, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // getInt throws JSONException when "status" is missing, and the catch
                        // below swallows it; only 200 fills data, so any other status leaves the
                        // screen blank.
                        int status = jsonObject.getInt("status");
                        if (status == 200) {
                            // Gson reads the "result" text as a ShopBean, and setData runs only
                            // after the field is assigned, since it reads every value from data.
                            data = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<ShopInfoBean.ShopBean>() {
                            }.getType());
                            setData();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A failed request does nothing, so data stays null and the fields keep their
                // layout defaults.
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                }
            });
        }else{
            IdentityService.shopDetails(this, user_id,shopId, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        int status = jsonObject.getInt("status");
                        if (status == 200) {
                            data = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<ShopInfoBean.ShopBean>() {
                            }.getType());
                            setData();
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
    }

    /**
     * Copies the shop fields into the views and makes five edit texts unfocusable so they can't be
     * typed into. It loads the image URLs for display and starts a background thread for each
     * certificate URL, which stores a File in id_card_1, id_card_2, shouchi, yingye or special.
     */
    private void setData() {
        activity_merchant_info_name_edt.setText(data.getName());
        activity_merchant_info_type_tv.setText(data.getCate_name());
        activity_merchant_info_address_tv.setText(data.getAddress());
        activity_merchant_info_door_edt.setText(data.getAddress_info());
        activity_merchant_info_storekeeper_edt.setText(data.getReal_name());
        activity_merchant_info_phone_edt.setText(data.getPhone());
        activity_merchant_info_idcard_edt.setText(data.getId_card());
        activity_merchant_info_manager_tv.setText(data.getManager_name());
        activity_merchant_info_manager_phone_edt.setText(data.getManager_mobile());
        // setFocusable(false) blocks focus and typing but keeps the text shown; the manager phone
        // field is not included.
        activity_merchant_info_name_edt.setFocusable(false);
        activity_merchant_info_door_edt.setFocusable(false);
        activity_merchant_info_storekeeper_edt.setFocusable(false);
        activity_merchant_info_phone_edt.setFocusable(false);
        activity_merchant_info_idcard_edt.setFocusable(false);
        //手持身份证
        ImageLoader.getInstance().displayImage(data.getHand_card_front(), activity_merchant_info_scsfz_iv);
        //身份证正面
        ImageLoader.getInstance().displayImage(data.getCard_front(), activity_merchant_info_idcard1_iv);
        //身份证反面
        ImageLoader.getInstance().displayImage(data.getCard_back(), activity_merchant_info_idcard2_iv);
        //身份证正面
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PicUtil.netUrl2File runs off the main thread, and its File is stored straight
                // into the field with no ordering against the other threads or against updateIcon.
                id_card_1 = PicUtil.netUrl2File(AuditMerchantInformationActivity.this, data.getCard_front());
            }
        }).start();
        //身份证反面
        new Thread(new Runnable() {
            @Override
            public void run() {
                id_card_2 = PicUtil.netUrl2File(AuditMerchantInformationActivity.this, data.getCard_back());
            }
        }).start();
        //手持身份证
        new Thread(new Runnable() {
            @Override
            public void run() {
                shouchi = PicUtil.netUrl2File(AuditMerchantInformationActivity.this, data.getHand_card_front());
            }
        }).start();
        // Copied into final locals so the anonymous runnables below can read them.
        final String business_licence = data.getBusiness_licence();
        final String special_licence = data.getSpecial_licence();
        // Only the value "1" changes these three views; any other type leaves them as the layout
        // defines them.
        if ("1".equals(data.getShop_type())) {
            //个人版
            activity_merchant_info_yajin.setVisibility(View.GONE);
            activity_merchant_info_line.setVisibility(View.GONE);
            activity_merchant_info_point.setVisibility(View.VISIBLE);
        }
        //营业执照
        if (business_licence != null) {
            // Only null is checked here, so an empty licence string still takes this branch; the
            // special licence check below also skips empty strings.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    yingye = PicUtil.netUrl2File(AuditMerchantInformationActivity.this, business_licence);
                }
            }).start();
            ImageLoader.getInstance().displayImage(business_licence, activity_merchant_info_yingye_iv);
        } else {
            activity_merchant_info_yingye_delete_iv.setVisibility(View.INVISIBLE);
        }
        //特殊资质证件
        if (special_licence != null && !"".equals(special_licence)) {
            // Runs only when the special licence URL is neither null nor empty; otherwise its
            // delete icon is hidden.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    special = PicUtil.netUrl2File(AuditMerchantInformationActivity.this, special_licence);
                }
            }).start();
            ImageLoader.getInstance().displayImage(special_licence, activity_merchant_info_special_iv);
        } else {
            activity_merchant_info_special_delete_iv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Looks up every view, sets the title, and shrinks five hints to size 14. getHint().toString()
     * needs each of those edit texts to have a hint in the layout.
     */
    private void initView() {
        boackingDialog = new BoackingDialog(this, 2);
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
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
        activity_merchant_info_door_edt = (EditText) findViewById(R.id.activity_merchant_info_door_edt);
        activity_merchant_info_storekeeper_edt = (EditText) findViewById(R.id.activity_merchant_info_storekeeper_edt);
        activity_merchant_info_manager_tv = (TextView) findViewById(R.id.activity_merchant_info_manager_tv);
        activity_merchant_info_manager_phone_edt = (EditText) findViewById(R.id.activity_merchant_info_manager_phone_edt);
        activity_merchant_info_phone_edt = (EditText) findViewById(R.id.activity_merchant_info_phone_edt);
        activity_merchant_info_idcard_edt = (EditText) findViewById(R.id.activity_merchant_info_idcard_edt);
        activity_merchant_info_line = (View) findViewById(R.id.activity_merchant_info_line);
        activity_merchant_info_point = (TextView) findViewById(R.id.activity_merchant_info_point);
        HintTextSize.setHintTextSize(activity_merchant_info_name_edt, activity_merchant_info_name_edt.getHint().toString(), 14);
        HintTextSize.setHintTextSize(activity_merchant_info_door_edt, activity_merchant_info_door_edt.getHint().toString(), 14);
        HintTextSize.setHintTextSize(activity_merchant_info_storekeeper_edt, activity_merchant_info_storekeeper_edt.getHint().toString(), 14);
        HintTextSize.setHintTextSize(activity_merchant_info_phone_edt, activity_merchant_info_phone_edt.getHint().toString(), 14);
        HintTextSize.setHintTextSize(activity_merchant_info_idcard_edt, activity_merchant_info_idcard_edt.getHint().toString(), 14);

    }

    /**
     * 获取请求数据：店铺类型
     */
    private void getShopType() {
        // A network failure only shows a toast. A success with status 200 parses the type list and
        // builds the picker, and the finally block dismisses the progress dialog on the success
        // path only.
        ShopService.get_shop_type(this, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.showShortToast(AuditMerchantInformationActivity.this, "网络连接失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    int status = jsonObject.optInt("status");
                    if (status == 200) {
                        shopTypeList = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<ShopTypeBean>>() {
                        }.getType());
                        initTypes();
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
     * Builds the single-column type picker from shopTypeList. Picking index 2, for example, shows
     * the third name and stores the third bean's shop_type_id.
     */
    private void initTypes() {
        for (int i = 0; i < shopTypeList.size(); i++) {
            optionsForType1Temps.add(shopTypeList.get(i).getName());
        }
        //条件选择器
        pvOptionsForType = new OptionsPickerView(this);
        pvOptionsForType.setPicker(optionsForType1Temps);
        pvOptionsForType.setTitle("店铺类型");
        pvOptionsForType.setCyclic(false);
        //默认选中第一个
        pvOptionsForType.setSelectOptions(0);
        pvOptionsForType.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //监听器返回其实是一个值(类型)
                activity_merchant_info_type_tv.setText(optionsForType1Temps.get(options1));
                // options1 indexes both lists, which stay aligned because initTypes builds the
                // names from shopTypeList in the same order.
                shop_type_id = shopTypeList.get(options1).getShop_type_id();
            }
        });

    }

    /**
     * Sets up the shared ImagePicker for single selection with a camera button and no cropping,
     * loading its thumbnails through GlideImageLoader.
     */
    private void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //是否允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setMultiMode(false);
    }

    /**
     * Each File field below is written either by a setData background thread or by updateIcon,
     * whichever runs last.
     */
    private ImagePicker imagePicker;
    /**
     * Compared against ID_CARD1 to SPECIAL in updateIcon; its default 0 matches no case, so the
     * file is compressed but shown nowhere.
     */
    private int img_type;
    private File id_card_1;
    private File id_card_2;
    private File yingye;
    private File shouchi;
    private File special;

    /**
     * Each certificate image opens ViewPagerActivity at position 0 with that image's URL as
     * "imgs". The delete cases restore the placeholder and hide the icon, but leave the matching
     * File field as it was.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.activity_merchant_info_ok_btn:
                start();
                break;
            case R.id.activity_merchant_information_agree:  //同意入驻
                agree();
                break;
            // The rejection request itself is sent from blocking, which the BoackingDialog
            // subscriber calls once a reason arrives.
            case R.id.activity_merchant_information_blocking:  //拒绝入住
                boackingDialog.show();
                break;
            case R.id.activity_merchant_info_type_rl: //店铺类型
                pvOptionsForType.show();
                break;
            case R.id.activity_merchant_info_address_rl:  //店铺详细地址
                // Request code 291 is matched in onActivityResult together with result code 345.
                startActivityForResult(new Intent(this, ChoseAddressActivity.class), 291);
                break;
            case R.id.activity_merchant_info_scsfz_iv: //手持身份证
                Intent intent = new Intent(this, ViewPagerActivity.class);
                intent.putExtra("position", 0);
                intent.putExtra("imgs", data.getHand_card_front());
                startActivity(intent);
                break;
            // Only resets the view; shouchi still holds whatever file it had.
            case R.id.activity_merchant_info_scsfz_delete_iv:
                activity_merchant_info_scsfz_iv.setImageResource(R.mipmap.icon_scsfz);
                activity_merchant_info_scsfz_delete_iv.setVisibility(View.INVISIBLE);
                break;
            case R.id.activity_merchant_info_idcard1_iv:    //身份证正面
                intent = new Intent(this, ViewPagerActivity.class);
                intent.putExtra("position", 0);
                intent.putExtra("imgs", data.getCard_front());
                startActivity(intent);
                break;
            case R.id.activity_merchant_info_idcard1_delete_iv:
                //身份证
                activity_merchant_info_idcard1_iv.setImageResource(R.mipmap.icon_idcard1);
                activity_merchant_info_idcard1_delete_iv.setVisibility(View.INVISIBLE);
                break;
            case R.id.activity_merchant_info_idcard2_iv: //身份证反面
                intent = new Intent(this, ViewPagerActivity.class);
                intent.putExtra("position", 0);
                intent.putExtra("imgs", data.getCard_back());
                startActivity(intent);
                break;
            case R.id.activity_merchant_info_idcard2_delete_iv:
                activity_merchant_info_idcard2_iv.setImageResource(R.mipmap.icon_idcard2);
                activity_merchant_info_idcard2_delete_iv.setVisibility(View.INVISIBLE);
                break;
            // Both licence images open the viewer only when their URL is non-empty, unlike the two
            // ID images, which always open it.
            case R.id.activity_merchant_info_yingye_iv:   //营业执照
                if (!TextUtils.isEmpty(data.getBusiness_licence())) {
                    intent = new Intent(this, ViewPagerActivity.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("imgs", data.getBusiness_licence());
                    startActivity(intent);
                }
                break;
            case R.id.activity_merchant_info_yingye_delete_iv:
                activity_merchant_info_yingye_iv.setImageResource(R.mipmap.icon_yingye);
                activity_merchant_info_yingye_delete_iv.setVisibility(View.INVISIBLE);
                break;
            case R.id.activity_merchant_info_special_iv: //特殊资质证件
                if (!TextUtils.isEmpty(data.getSpecial_licence())) {
                    intent = new Intent(this, ViewPagerActivity.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("imgs", data.getSpecial_licence());
                    startActivity(intent);
                }
                break;
            case R.id.activity_merchant_info_special_delete_iv:
                activity_merchant_info_special_iv.setImageResource(R.mipmap.icon_tsyyz);
                activity_merchant_info_special_delete_iv.setVisibility(View.INVISIBLE);
                break;
        }
    }


    /**
     * Shows a progress dialog, then sends the rejection with the reason through the service chosen
     * by identity. On status 200 it dismisses the reason dialog, finishes, and posts the
     * completion event. The failure path only shows a toast.
     */
    private void blocking(String reason) {
        showProgressDialog("加载中...");
        if ("manager".equals(identity)){
            ManagerService.turnDown(this, shopId, user_id, reason, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    ToastUtil.showShortToast(AuditMerchantInformationActivity.this, responseString);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // The server message is shown before the status check, so both success and
                        // refusal messages appear; a missing "msg" throws and skips the status
                        // check.
                        ToastUtil.showShortToast(AuditMerchantInformationActivity.this, jsonObject.getString("msg"));
                        int status = jsonObject.getInt("status");
                        if (status == 200) {
                            boackingDialog.dismiss();
                            finish();
                            // finish() only schedules the close, so this post still runs and
                            // reaches any subscriber of this tag.
                            EventBus.getDefault().post("", "AuditMerchantInformationActivity");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        dismissProgressDialog();
                    }
                }
            });
        }else{
            IdentityService.turnDown(this, shopId, user_id, reason, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    ToastUtil.showShortToast(AuditMerchantInformationActivity.this, responseString);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        ToastUtil.showShortToast(AuditMerchantInformationActivity.this, jsonObject.getString("msg"));
                        int status = jsonObject.getInt("status");
                        if (status == 200) {
                            boackingDialog.dismiss();
                            finish();
                            EventBus.getDefault().post("", "AuditMerchantInformationActivity");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        dismissProgressDialog();
                    }
                }
            });

        }

    }

    /**
     * Same flow as blocking but with no reason and no dialog to dismiss; a failed request does
     * nothing.
     */
    private void agree() {
        showProgressDialog("加载中...");
        if ("manager".equals(identity)){
            ManagerService.businessAdmission(this, shopId, user_id, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        ToastUtil.showShortToast(AuditMerchantInformationActivity.this, jsonObject.getString("msg"));
                        int status = jsonObject.getInt("status");
                        if (status == 200) {
                            finish();
                            EventBus.getDefault().post("", "AuditMerchantInformationActivity");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        dismissProgressDialog();
                    }
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                }
            });
        }else{
            IdentityService.businessAdmission(this, shopId, user_id, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        ToastUtil.showShortToast(AuditMerchantInformationActivity.this, jsonObject.getString("msg"));
                        int status = jsonObject.getInt("status");
                        if (status == 200) {
                            finish();
                            EventBus.getDefault().post("", "AuditMerchantInformationActivity");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        dismissProgressDialog();
                    }
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                }
            });

        }
    }

    /**
     * The address fields below are filled from the ChoseAddressActivity result in
     * onActivityResult.
     */
    private String address;     //详细地址
    private String city;
    private String district;
    private String city_id;
    private String latitude;
    private String longitude;

    private void start() {
    }

    /**
     * The Intent parameter shadows the data field here, so data inside this method means the
     * result intent. Result code 1004 with request code 1 and a non-null intent hands the picked
     * items to updateIcon. Any other request code, or a null intent, under 1004 shows a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1004) {
            if (data != null && requestCode == 1) {
                ArrayList<ImageItem> list = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                showProgressDialog("加载中，请稍后");
                updateIcon(list);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
        // A result for request code 291 also needs result code 345, and data is read without a
        // null check.
        if (resultCode == 345 && requestCode == 291) {
            address = data.getStringExtra("address");
            city = data.getStringExtra("city");
            district = data.getStringExtra("district");
            // Concatenation turns the double into text; for example 31.2 becomes "31.2", and a
            // missing extra becomes "0.0".
            latitude = data.getDoubleExtra("latitude", 0) + "";
            longitude = data.getDoubleExtra("longitude", 0) + "";
            activity_merchant_info_address_tv.setText(address);

        }
    }

    /**
     * Handles each picked image in turn. An empty path shows a toast, dismisses myDialog and
     * returns, skipping the remaining items. Otherwise it compresses the file, stores and shows it
     * in the slot chosen by img_type, and sends one handler message per item.
     */
    private void updateIcon(ArrayList<ImageItem> list) {
        for (int i = 0; i < list.size(); i++) {
            ImageItem imageItem = list.get(i);
            String path = imageItem.path;
            //判断获取图片路径是否正确
            if ("".equals(path)) {
                ToastUtil.showShortToast(this, "添加失败，请重试");
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                return;
            }
            //执行到这里说明路径是正确，调用压缩图片方法
            File file = null;
            try {
                file = PicUtil.zipImage(path);
            } catch (java.lang.NullPointerException e) {
                file = PicUtil.zipImage("file://" + path);
            }
            //根据请求状态信息设置不同的图片
            if (path.startsWith("file://")) {
                //内部判断：不同情况下应该有不同的显示动作
                switch (img_type) {
                    case ID_CARD1:
                        id_card_1 = file;
                        Picasso.with(this).load(id_card_1).into(activity_merchant_info_idcard1_iv);
                        activity_merchant_info_idcard1_delete_iv.setVisibility(View.VISIBLE);
                        break;
                    case ID_CARD2:
                        id_card_2 = file;
                        Picasso.with(this).load(id_card_2).into(activity_merchant_info_idcard2_iv);
                        activity_merchant_info_idcard2_delete_iv.setVisibility(View.VISIBLE);
                        break;
                    case YINGYE:
                        yingye = file;
                        Picasso.with(this).load(yingye).into(activity_merchant_info_yingye_iv);
                        activity_merchant_info_yingye_delete_iv.setVisibility(View.VISIBLE);
                        break;
                    case SHOUCHI:
                        shouchi = file;
                        Picasso.with(this).load(shouchi).into(activity_merchant_info_scsfz_iv);
                        activity_merchant_info_scsfz_delete_iv.setVisibility(View.VISIBLE);
                        break;
                    case SPECIAL:
                        special = file;
                        Picasso.with(this).load(special).into(activity_merchant_info_special_iv);
                        activity_merchant_info_special_delete_iv.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                //内部判断：不同情况下应该有不同的显示动作
                switch (img_type) {
                    case ID_CARD1:
                        id_card_1 = file;
                        Picasso.with(this).load(id_card_1).into(activity_merchant_info_idcard1_iv);
                        activity_merchant_info_idcard1_delete_iv.setVisibility(View.VISIBLE);
                        break;
                    case ID_CARD2:
                        id_card_2 = file;
                        Picasso.with(this).load(id_card_2).into(activity_merchant_info_idcard2_iv);
                        activity_merchant_info_idcard2_delete_iv.setVisibility(View.VISIBLE);
                        break;
                    case YINGYE:
                        yingye = file;
                        Picasso.with(this).load(yingye).into(activity_merchant_info_yingye_iv);
                        activity_merchant_info_yingye_delete_iv.setVisibility(View.VISIBLE);
                        break;
                    case SHOUCHI:
                        shouchi = file;
                        Picasso.with(this).load(shouchi).into(activity_merchant_info_scsfz_iv);
                        activity_merchant_info_scsfz_delete_iv.setVisibility(View.VISIBLE);
                        break;
                    case SPECIAL:
                        special = file;
                        Picasso.with(this).load(special).into(activity_merchant_info_special_iv);
                        activity_merchant_info_special_delete_iv.setVisibility(View.VISIBLE);
                        break;
                }
            }
            // Message 0 reaches the handler below, which dismisses myDialog on the handler's
            // thread.
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Created during construction with no Looper argument, so it is bound to the thread that
     * builds the activity. handleMessage dismisses myDialog whatever the message's what value is.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (myDialog != null) {
                myDialog.dismiss();
            }
        }
    };

}
