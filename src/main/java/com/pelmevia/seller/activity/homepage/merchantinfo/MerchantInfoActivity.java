/*
 * Lets a seller review and edit their shop's registration details, then submit them as one
 * multipart request. On start it loads the current shop record from one of two endpoints, chosen
 * by whether the intent carries a "from" extra, and copies the values into the form and into id
 * and coordinate fields. The user can pick a shop type from a server-loaded list, pick an address
 * in another screen, look up a manager by an 11-digit phone number, and replace or delete five
 * document photos. Chosen photos are resized and compressed before they are stored in per-slot
 * File fields. start() reads all of this shared state, validates it, and sends it through
 * Retrofit.
 */
package com.pelmevia.seller.activity.homepage.merchantinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.squareup.picasso.Picasso;
import com.pelmevia.common.entity.v3.Result;
import com.pelmevia.common.net.BaseSubscriber;
import com.pelmevia.common.net.ExceptionHandle;
import com.pelmevia.common.net.RestHelper;
import com.pelmevia.common.net.RetrofitClient;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.activity.homepage.openshop.ChoseAddressActivity;
import com.pelmevia.seller.activity.login.AboutUsActivity;
import com.pelmevia.seller.activity.login.TypeActivity;
import com.pelmevia.seller.business.IdentityService;
import com.pelmevia.seller.business.ManagerService;
import com.pelmevia.seller.business.ShopService;
import com.pelmevia.seller.entitys.ShopInfoBean;
import com.pelmevia.seller.entitys.ShopTypeBean;
import com.pelmevia.seller.entitys2.ManagerBean;
import com.pelmevia.seller.myinterface.GlideImageLoader;
import com.pelmevia.seller.utils.GlideImageHelper;
import com.pelmevia.seller.utils.HintTextSize;
import com.pelmevia.seller.utils.PicUtil;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.OptionsPickerView;

import cz.msebera.android.httpclient.Header;

import io.reactivex.Flowable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Every piece of form state lives in instance fields. The load callbacks, the picker and address
 * results, the manager lookup and start() all read and overwrite these same fields, so the last
 * writer wins. For example, a manager chosen by phone replaces the manager_id that setData()
 * loaded.
 */
public class MerchantInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_center_text;
    private ImageView title_back_img;
    private ImageView activity_merchant_info_yingye_iv, activity_merchant_info_special_iv;
    private ImageView activity_merchant_info_scsfz_iv, activity_merchant_info_idcard1_iv, activity_merchant_info_idcard2_iv;
    private TextView activity_merchant_info_type_tv;
    private TextView activity_merchant_info_address_tv;
    private Button activity_merchant_info_ok_btn;
    private EditText activity_merchant_info_name_edt;
    private EditText activity_merchant_info_door_edt;
    private EditText activity_merchant_info_storekeeper_edt;
    private EditText activity_merchant_info_phone_edt;
    private EditText activity_merchant_info_idcard_edt;
    private RelativeLayout activity_merchant_info_address_rl;
    private ImageView activity_merchant_info_scsfz_delete_iv;
    private ImageView activity_merchant_info_idcard1_delete_iv;
    private ImageView activity_merchant_info_idcard2_delete_iv;
    private ImageView activity_merchant_info_yingye_delete_iv;
    private ImageView activity_merchant_info_special_delete_iv;
    /**
     * Entry i holds the name of shopTypeList entry i. Because the two lists share positions, a
     * picker position maps straight back to a shop type id.
     */
    private ArrayList<String> optionsForType1Temps = new ArrayList<>();
    private RelativeLayout activity_merchant_info_type_rl;
    private TextView activity_merchant_info_manager_tv;
    private EditText activity_merchant_info_manager_phone_edt;
    private EditText activity_merchant_infophone_edt;
    private List<ShopTypeBean> shopTypeList;
    private CheckBox activity_register_user_agreement_check;
    private TextView activity_register_user_agreement_tv;
    private TextView fragment_open_shop_text1;
    private TextView fragment_open_shop_text2;
    private TextView fragment_open_shop_text3;
    private RelativeLayout activity_merchant_info_yajin;//押金
    private TextView activity_merchant_info_point;//点
    private View activity_merchant_info_line;
    private TextView text;
    /**
     * This stays null until the shop type list has loaded, so onClick checks for null before
     * showing it.
     */
    private OptionsPickerView pvOptionsForType;
    /**
     * This field and the id and coordinate fields below are kept as strings because start() sends
     * each one as a plain-text part. The load callbacks, the address result and the type picker
     * all overwrite them.
     */
    private String city_id;
    private String shop_type_id;
    private String longitude, latitude;

    /**
     * Records which photo slot the next picker result fills. It is set when a photo is tapped and
     * read later in uploadFile(), after compression finishes. Compression is asynchronous, so a
     * second tap before it completes changes the slot the first image lands in.
     */
    private int img_type;
    private int typeChose = 0;
    /**
     * These hold the compressed local images chosen on this screen. Null means there is no new
     * image to send for that slot.
     */
    private File id_card_1, id_card_2, shouchi, yingye, special;
    private ImagePicker imagePicker;
    /**
     * These slot codes are the values img_type takes and the cases that uploadFile() switches on.
     */
    private final int ID_CARD1 = 1;
    private final int ID_CARD2 = 2;
    private final int YINGYE = 3;
    private final int SHOUCHI = 4;
    private final int SPECIAL = 5;
    private String user_id, shopId;
    /**
     * Filled only on the get_shop_info path. shopBean below is filled only on the audit path, so
     * at most one of the two is set.
     */
    private ShopInfoBean data;
    private String address;
    private String city;
    private String from;
    private ShopInfoBean.ShopBean shopBean;
    private String info_id;
    /**
     * Each flag becomes true once the matching photo is deleted or replaced. start() pairs the
     * flag with a null File to catch a deleted image that was never replaced. For example,
     * deleting the ID front gives frontCard=true and id_card_1=null, so submission stops with a
     * toast. The special licence has no flag, so it can be removed without blocking submission.
     */
    private boolean handCart = false;
    private boolean frontCard = false;
    private boolean backCard = false;
    private boolean openCard = false;
    /**
     * Starts empty, so it is sent as an empty value unless an address is picked. After an address
     * pick it becomes "city,district".
     */
    private String district = "";
    private String shop_id;
    private String manager_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden when the screen opens, and the window pans rather than resizes
        // when the keyboard appears.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_merchant_info);
        // initView() must run before initData(), because the load callbacks write into the views
        // it binds. Listeners are attached last, once every view exists.
        initView();
        initData();
        initListener();
    }

    /**
     * Sends every tappable view to onClick(), which tells them apart by view id.
     */
    private void initListener() {
        activity_register_user_agreement_tv.setOnClickListener(this);
        activity_merchant_info_type_rl.setOnClickListener(this);
        title_back_img.setOnClickListener(this);
        activity_merchant_info_address_rl.setOnClickListener(this);
        activity_merchant_info_scsfz_iv.setOnClickListener(this);
        activity_merchant_info_idcard1_iv.setOnClickListener(this);
        activity_merchant_info_idcard2_iv.setOnClickListener(this);
        activity_merchant_info_yingye_iv.setOnClickListener(this);
        activity_merchant_info_special_iv.setOnClickListener(this);
        activity_merchant_info_ok_btn.setOnClickListener(this);
        activity_merchant_info_scsfz_delete_iv.setOnClickListener(this);
        activity_merchant_info_idcard1_delete_iv.setOnClickListener(this);
        activity_merchant_info_idcard2_delete_iv.setOnClickListener(this);
        activity_merchant_info_yingye_delete_iv.setOnClickListener(this);
        activity_merchant_info_special_delete_iv.setOnClickListener(this);

    }

    /**
     * The user id comes from the saved login. Any non-null "from" extra selects the audit-data
     * endpoint, which fills shopBean; otherwise the shop-info endpoint fills data. Network
     * failures are ignored in both branches, so the form simply stays unfilled.
     */
    private void initData() {
        user_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id();
        shopId = getIntent().getStringExtra("shopId");
        from = getIntent().getStringExtra("from");
        if (from != null) {
            // On this path the request is keyed by both the shop id and the user id.
            ManagerService.checkTheAuditData(this, shopId, user_id, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int arg0, Header[] arg1, String responseString, Throwable arg3) {
                }

                @Override
                public void onSuccess(int arg0, Header[] arg1, String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getInt throws JSONException when "status" is missing, and the catch
                        // below absorbs it. Only status 200 fills the form.
                        if (jsonObject.getInt("status") == 200) {
                            // Here "result" is parsed directly as a ShopBean, while the other
                            // branch parses a whole ShopInfoBean and takes its shop.
                            shopBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<ShopInfoBean.ShopBean>() {
                            }.getType());
                            setData(shopBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {

            // On this path the request is keyed by the shop id alone.
            ShopService.get_shop_info(this, shopId, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int arg0, Header[] arg1, String responseString, Throwable arg3) {
                }

                @Override
                public void onSuccess(int arg0, Header[] arg1, String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getInt("status") == 200) {
                            // "result" is a ShopInfoBean wrapping the shop. setData() unwraps it
                            // with getShop().
                            data = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<ShopInfoBean>() {
                            }.getType());
                            setData();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Copies the loaded shop into the id fields and the form. Unlike the audit-path overload, it
     * also stores manager_id, shows the manager's name and phone, and rewrites the labels for the
     * shop type. Existing images are loaded from their URLs into the photo slots, but the File
     * fields stay null, so an untouched image is not sent again.
     */
    private void setData() {
        ShopInfoBean.ShopBean shop = data.getShop();
        city_id = shop.getCity_id();
        shop_type_id = shop.getShop_type_id();
        address = shop.getAddress();
        longitude = shop.getLongitude();
        latitude = shop.getLatitude();
        manager_id = shop.getManager_id();
        activity_merchant_info_name_edt.setText(shop.getName());
        activity_merchant_info_type_tv.setText(shop.getCate_name());
        activity_merchant_info_address_tv.setText(shop.getAddress());
        activity_merchant_info_door_edt.setText(shop.getAddress_info());
        activity_merchant_info_storekeeper_edt.setText(shop.getReal_name());
        activity_merchant_info_phone_edt.setText(shop.getPhone());
        activity_merchant_info_idcard_edt.setText(shop.getId_card());
        activity_merchant_info_manager_tv.setText(shop.getManager_name());
        activity_merchant_info_manager_phone_edt.setText(shop.getManager_mobile());
        // 已有负责人手机号时不允许再修改
        if (TextUtils.isEmpty(shop.getManager_mobile())) {
            activity_merchant_info_manager_phone_edt.setEnabled(true);
            activity_merchant_info_manager_phone_edt.setFocusable(true);
        } else {
            activity_merchant_info_manager_phone_edt.setEnabled(false);
            activity_merchant_info_manager_phone_edt.setFocusable(false);
        }
        // The two licence image URLs are reused below, both to load previews and to decide whether
        // each delete icon is shown.
        String yinyezizhi = shop.getBusiness_licence();
        String teshu = shop.getSpecial_licence();
        GlideImageHelper.loadImageFromGlide(context, shop.getCard_front(), activity_merchant_info_idcard1_iv);
        GlideImageHelper.loadImageFromGlide(context, shop.getCard_back(), activity_merchant_info_idcard2_iv);
        GlideImageHelper.loadImageFromGlide(context, shop.getHand_card_front(), activity_merchant_info_scsfz_iv);
        GlideImageHelper.loadImageFromGlide(context, yinyezizhi, activity_merchant_info_yingye_iv);
        GlideImageHelper.loadImageFromGlide(context, teshu, activity_merchant_info_special_iv);
        // Shop type "1" hides the deposit row and its divider, shows the point label, and switches
        // the three labels and the hint to legal-representative wording. Any other value,
        // including null, gets shop-owner wording and leaves the deposit row as it was.
        if ("1".equals(shop.getShop_type())) {
            activity_merchant_info_yajin.setVisibility(View.GONE);
            activity_merchant_info_line.setVisibility(View.GONE);
            activity_merchant_info_point.setVisibility(View.VISIBLE);
            fragment_open_shop_text1.setText("法人实名");
            fragment_open_shop_text2.setText("法人手持身份证正面近照");
            fragment_open_shop_text3.setText("法人身份证");
            text.setText("* 请上传法人正面近照，拍照时请保持五官清晰可见！");
        } else {
            fragment_open_shop_text1.setText("店主实名");
            fragment_open_shop_text2.setText("店主手持身份证正面近照");
            fragment_open_shop_text3.setText("店主身份证");
            text.setText("* 请上传店主正面近照，拍照时请保持五官清晰可见！");
        }
        // The business licence delete icon is shown for any non-null URL, even an empty one. The
        // special licence below also requires a non-empty value, so an empty string "" hides its
        // icon.
        if (yinyezizhi != null) {
            activity_merchant_info_yingye_delete_iv.setVisibility(View.VISIBLE);
        } else {
            activity_merchant_info_yingye_delete_iv.setVisibility(View.INVISIBLE);
        }

        if (teshu != null && !"".equals(teshu)) {
            activity_merchant_info_special_delete_iv.setVisibility(View.VISIBLE);
        } else {
            activity_merchant_info_special_delete_iv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The audit-path version of setData(). It fills the same ids, text fields and images, but
     * leaves manager_id, the manager views, the labels and the manager phone field's editability
     * untouched. With shop type "1" it only hides the deposit row and divider and shows the point
     * label.
     */
    private void setData(ShopInfoBean.ShopBean shop) {
        city_id = shop.getCity_id();
        shop_type_id = shop.getShop_type_id();
        address = shop.getAddress();
        longitude = shop.getLongitude();
        latitude = shop.getLatitude();
        activity_merchant_info_name_edt.setText(shop.getName());
        activity_merchant_info_type_tv.setText(shop.getCate_name());
        activity_merchant_info_address_tv.setText(shop.getAddress());
        activity_merchant_info_door_edt.setText(shop.getAddress_info());
        activity_merchant_info_storekeeper_edt.setText(shop.getReal_name());
        activity_merchant_info_phone_edt.setText(shop.getPhone());
        activity_merchant_info_idcard_edt.setText(shop.getId_card());


        String yinyezizhi = shop.getBusiness_licence();
        String teshu = shop.getSpecial_licence();
        GlideImageHelper.loadImageFromGlide(context, shop.getCard_front(), activity_merchant_info_idcard1_iv);
        GlideImageHelper.loadImageFromGlide(context, shop.getCard_back(), activity_merchant_info_idcard2_iv);
        GlideImageHelper.loadImageFromGlide(context, shop.getHand_card_front(), activity_merchant_info_scsfz_iv);
        GlideImageHelper.loadImageFromGlide(context, yinyezizhi, activity_merchant_info_yingye_iv);
        GlideImageHelper.loadImageFromGlide(context, teshu, activity_merchant_info_special_iv);
        // Any value other than "1" changes nothing here, so the deposit row keeps its layout
        // visibility.
        if ("1".equals(shop.getShop_type())) {
            activity_merchant_info_yajin.setVisibility(View.GONE);
            activity_merchant_info_line.setVisibility(View.GONE);
            activity_merchant_info_point.setVisibility(View.VISIBLE);
        }

        if (yinyezizhi != null) {
            activity_merchant_info_yingye_delete_iv.setVisibility(View.VISIBLE);
        } else {
            activity_merchant_info_yingye_delete_iv.setVisibility(View.INVISIBLE);
        }

        if (teshu != null && !"".equals(teshu)) {
            activity_merchant_info_special_delete_iv.setVisibility(View.VISIBLE);
        } else {
            activity_merchant_info_special_delete_iv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Binds the views, sets the title, shrinks five hints to size 14, configures the image picker,
     * and starts the shop type request. That request is sent before initData() sends its own.
     */
    private void initView() {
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
        activity_merchant_info_ok_btn = (Button) findViewById(R.id.activity_merchant_info_ok_btn);
        activity_merchant_info_name_edt = (EditText) findViewById(R.id.activity_merchant_info_name_edt);
        activity_merchant_info_door_edt = (EditText) findViewById(R.id.activity_merchant_info_door_edt);
        activity_merchant_info_storekeeper_edt = (EditText) findViewById(R.id.activity_merchant_info_storekeeper_edt);
        activity_merchant_info_phone_edt = (EditText) findViewById(R.id.activity_merchant_info_phone_edt);
        activity_merchant_info_idcard_edt = (EditText) findViewById(R.id.activity_merchant_info_idcard_edt);
        activity_merchant_info_line = (View) findViewById(R.id.activity_merchant_info_line);
        activity_merchant_info_point = (TextView) findViewById(R.id.activity_merchant_info_point);
        activity_register_user_agreement_check = (CheckBox) findViewById(R.id.activity_register_user_agreement_check);
        activity_register_user_agreement_tv = (TextView) findViewById(R.id.activity_register_user_agreement_tv);
        fragment_open_shop_text1 = (TextView) findViewById(R.id.fragment_open_shop_text1);
        fragment_open_shop_text2 = (TextView) findViewById(R.id.fragment_open_shop_text2);
        fragment_open_shop_text3 = (TextView) findViewById(R.id.fragment_open_shop_text3);
        text = (TextView) findViewById(R.id.text);
        activity_merchant_info_manager_tv = (TextView) findViewById(R.id.activity_merchant_info_manager_tv);
        activity_merchant_info_manager_phone_edt = (EditText) findViewById(R.id.activity_merchant_info_manager_phone_edt);
        // getHint() is dereferenced directly, so each of these five fields needs a hint set in the
        // layout.
        HintTextSize.setHintTextSize(activity_merchant_info_name_edt, activity_merchant_info_name_edt.getHint().toString(), 14);
        HintTextSize.setHintTextSize(activity_merchant_info_door_edt, activity_merchant_info_door_edt.getHint().toString(), 14);
        HintTextSize.setHintTextSize(activity_merchant_info_storekeeper_edt, activity_merchant_info_storekeeper_edt.getHint().toString(), 14);
        HintTextSize.setHintTextSize(activity_merchant_info_phone_edt, activity_merchant_info_phone_edt.getHint().toString(), 14);
        HintTextSize.setHintTextSize(activity_merchant_info_idcard_edt, activity_merchant_info_idcard_edt.getHint().toString(), 14);
        initImagePicker();
        // The type picker only exists after this request succeeds. Tapping the type row before
        // then does nothing.
        getShopType();

        // 输入满 11 位手机号后查询对应负责人
        activity_merchant_info_manager_phone_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lookup fires each time an edit leaves exactly 11 characters. Typing a 12th
                // character fires nothing. Deleting back to 10 and typing again fires a new lookup
                // that replaces manager_id.
                if (s.length() == 11) {
                    getManager(s.toString());
                }
            }
        });

    }


    /**
     * A network failure shows a connection toast. On success the list is parsed and the picker is
     * built. The finally block dismisses the progress dialog whenever a response arrives, even if
     * parsing fails.
     */
    private void getShopType() {
        ShopService.get_shop_type(this, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int arg0, Header[] arg1, String responseString, Throwable arg3) {
                ToastUtil.showShortToast(MerchantInfoActivity.this, "网络连接失败");
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt returns 0 when "status" is missing, so a malformed body simply skips
                    // the picker setup.
                    if (jsonObject.optInt("status") == 200) {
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
     * Copies each type's name, in order, into the display list, then builds a single-column picker
     * that starts at position 0. The order must match shopTypeList so a position maps to the right
     * id.
     */
    private void initTypes() {
        for (int i = 0; i < shopTypeList.size(); i++) {
            optionsForType1Temps.add(shopTypeList.get(i).getName());
        }
        pvOptionsForType = new OptionsPickerView(this);
        pvOptionsForType.setPicker(optionsForType1Temps);
        pvOptionsForType.setTitle("店铺类型");
        //设置是否循环滚动
        pvOptionsForType.setCyclic(false);
        //设置默认选中项
        pvOptionsForType.setSelectOptions(0);
        //监听确定选择按钮
        pvOptionsForType.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                activity_merchant_info_type_tv.setText(optionsForType1Temps.get(options1));
                // options1 indexes both lists. For example, picking position 2 shows name 2 and
                // stores the shop_type_id of shopTypeList entry 2.
                shop_type_id = shopTypeList.get(options1).getShop_type_id();
            }
        });
    }

    /**
     * Configures the ImagePicker instance returned by getInstance(), which ImageGridActivity uses
     * when launched from onClick(). Selection is single-image, with a camera entry and no
     * cropping.
     */
    private void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //是否允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setMultiMode(false);                     //是否多选

    }

    /**
     * Taps fall into three groups. Delete icons clear a photo slot. Photo views record the slot in
     * img_type and open the picker. The rest open the agreement, the type picker or the address
     * screen, go back, or submit.
     */
    @Override
    public void onClick(View view) {
        Intent i;
        switch (view.getId()) {
            case R.id.activity_register_user_agreement_tv:
                i = new Intent(this, AboutUsActivity.class);
                i.putExtra("from", "MerchantInfoActivity");
                startActivity(i);
                break;
            // Deleting clears the stored File, marks the slot as changed so start() requires a
            // replacement, restores the placeholder image and hides the icon. The same pattern
            // applies to each delete case below.
            case R.id.activity_merchant_info_idcard2_delete_iv:
                id_card_2 = null;
                backCard = true;
                activity_merchant_info_idcard2_iv.setImageResource(R.mipmap.icon_idcard2);
                activity_merchant_info_idcard2_delete_iv.setVisibility(View.INVISIBLE);
                break;
            case R.id.activity_merchant_info_idcard1_delete_iv:
                id_card_1 = null;
                frontCard = true;
                activity_merchant_info_idcard1_iv.setImageResource(R.mipmap.icon_idcard1);
                activity_merchant_info_idcard1_delete_iv.setVisibility(View.INVISIBLE);
                break;
            case R.id.activity_merchant_info_scsfz_delete_iv:
                shouchi = null;
                handCart = true;
                activity_merchant_info_scsfz_iv.setImageResource(R.mipmap.icon_scsfz);
                activity_merchant_info_scsfz_delete_iv.setVisibility(View.INVISIBLE);
                break;
            case R.id.activity_merchant_info_yingye_delete_iv:
                yingye = null;
                openCard = true;
                activity_merchant_info_yingye_iv.setImageResource(R.mipmap.icon_yingye);
                activity_merchant_info_yingye_delete_iv.setVisibility(View.INVISIBLE);
                break;
            // Unlike the other slots, no flag is set here, so submission may proceed with no
            // special licence.
            case R.id.activity_merchant_info_special_delete_iv:
                special = null;
                activity_merchant_info_special_iv.setImageResource(R.mipmap.icon_tsyyz);
                activity_merchant_info_special_delete_iv.setVisibility(View.INVISIBLE);
                break;
            case R.id.activity_merchant_info_ok_btn:
                start();
                break;

            case R.id.activity_merchant_info_address_rl:
                // Passes the current coordinates so the address screen can start there. Request
                // code 291 must match the check in onActivityResult().
                startActivityForResult(new Intent(this, ChoseAddressActivity.class).putExtra("latitude", latitude).putExtra("longitude", longitude), 291);
                break;
            // All five photo slots share request code 1. Only img_type tells uploadFile() which
            // slot the result belongs to.
            case R.id.activity_merchant_info_idcard2_iv:
                img_type = ID_CARD2;
                startActivityForResult(new Intent(this, ImageGridActivity.class), 1);
                break;
            case R.id.activity_merchant_info_idcard1_iv:
                img_type = ID_CARD1;
                startActivityForResult(new Intent(this, ImageGridActivity.class), 1);
                break;
            case R.id.activity_merchant_info_scsfz_iv:
                img_type = SHOUCHI;
                startActivityForResult(new Intent(this, ImageGridActivity.class), 1);
                break;
            case R.id.activity_merchant_info_type_rl:
                if (pvOptionsForType != null) {
                    pvOptionsForType.show();
                }
                break;
            case R.id.title_back_img:
                finish();
                break;
            case R.id.activity_merchant_info_yingye_iv:
                img_type = YINGYE;
                startActivityForResult(new Intent(this, ImageGridActivity.class), 1);
                break;
            case R.id.activity_merchant_info_special_iv:
                img_type = SPECIAL;
                startActivityForResult(new Intent(this, ImageGridActivity.class), 1);
                break;
        }
    }

    /**
     * Handles two kinds of result: photos from the image picker, and a chosen address.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1004：图片选择器返回的结果码
        if (resultCode == 1004) {
            // A result code of 1004 with no data or another request code falls into the "no data"
            // toast.
            if (data != null && requestCode == 1) {
                // Multi-select is off, so one item is expected, but updateIcon() loops over
                // whatever list arrives. The progress dialog shown here is dismissed through the
                // handler once uploadFile() runs.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                showProgressDialog("加载中，请稍后");
                updateIcon(images);
            } else {
                Toast.makeText(MerchantInfoActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
        // 选择地址返回
        if (resultCode == 345 && requestCode == 291) {
            address = data.getStringExtra("address");
            city = data.getStringExtra("city");
            district = data.getStringExtra("district");
            // A missing coordinate defaults to 0, which becomes the string "0.0".
            latitude = data.getDoubleExtra("latitude", 0) + "";
            longitude = data.getDoubleExtra("longitude", 0) + "";
            activity_merchant_info_address_tv.setText(address);
            // Combines city and district with a comma. For example, city "A" and district "B" give
            // district "A,B", which start() sends as is.
            district = city + "," + district;
        }
    }

    /**
     * Created on the main thread when the activity is constructed, so its messages run on the UI
     * thread. Any message dismisses the dialog that onActivityResult() showed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (myDialog != null) {
                myDialog.dismiss();
            }
        }
    };

    /**
     * For each picked path it resizes the image with PicUtil, compresses the result with Luban,
     * and hands the compressed file to uploadFile(). An empty path aborts the whole batch with a
     * retry toast and closes the dialog.
     */
    private void updateIcon(ArrayList<ImageItem> images) {
        for (int i = 0; i < images.size(); i++) {
            final String path = images.get(i).path;
            if ("".equals(path)) {
                ToastUtil.showShortToast(this, "添加失败，请重试");
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                return;
            }
            File file;
            try {
                file = PicUtil.zipImage(path);
            } catch (NullPointerException e) {
                file = PicUtil.zipImage("file://" + path);
            }
            // ignoreBy(100) leaves files under 100 KB uncompressed. The filter excludes GIFs and
            // empty paths from compression.
            Luban.with(this).load(file).ignoreBy(100).filter(new CompressionPredicate() {
                @Override
                public boolean apply(String path) {
                    if (TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")) {
                        return false;
                    }
                    return true;
                }
            }).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(File file) {
                    // The picker's original path is passed only so uploadFile() can choose a
                    // branch. The compressed file is what gets stored and previewed.
                    uploadFile(path, file);
                }

                @Override
                public void onError(Throwable e) {
                }
            }).launch();
        }
    }

    private void uploadFile(String path, File file) {
        if (path.startsWith("file://")) {
            switch (img_type) {
                case ID_CARD1:
                    frontCard = true;
                    id_card_1 = file;
                    GlideImageHelper.loadImageFromLocalGlide(context, file, activity_merchant_info_idcard1_iv);
                    activity_merchant_info_idcard1_delete_iv.setVisibility(View.VISIBLE);
                    break;
                case ID_CARD2:
                    backCard = true;
                    id_card_2 = file;
                    GlideImageHelper.loadImageFromLocalGlide(context, file, activity_merchant_info_idcard2_iv);
                    activity_merchant_info_idcard2_delete_iv.setVisibility(View.VISIBLE);
                    break;
                case YINGYE:
                    openCard = true;
                    yingye = file;
                    GlideImageHelper.loadImageFromLocalGlide(context, file, activity_merchant_info_yingye_iv);
                    activity_merchant_info_yingye_delete_iv.setVisibility(View.VISIBLE);
                    break;
                // The special licence slot sets no flag, matching its delete case in onClick().
                case SPECIAL:
                    special = file;
                    GlideImageHelper.loadImageFromLocalGlide(context, file, activity_merchant_info_special_iv);
                    activity_merchant_info_special_delete_iv.setVisibility(View.VISIBLE);
                    break;
                case SHOUCHI:
                    handCart = true;
                    shouchi = file;
                    GlideImageHelper.loadImageFromLocalGlide(context, file, activity_merchant_info_scsfz_iv);
                    Picasso.with(this).load(file).into(activity_merchant_info_scsfz_iv);
                    activity_merchant_info_scsfz_delete_iv.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            switch (img_type) {
                case ID_CARD1:
                    frontCard = true;
                    id_card_1 = file;
                    GlideImageHelper.loadImageFromLocalGlide(context, file, activity_merchant_info_idcard1_iv);
                    activity_merchant_info_idcard1_delete_iv.setVisibility(View.VISIBLE);
                    break;
                case ID_CARD2:
                    backCard = true;
                    id_card_2 = file;
                    GlideImageHelper.loadImageFromLocalGlide(context, file, activity_merchant_info_idcard2_iv);
                    activity_merchant_info_idcard2_delete_iv.setVisibility(View.VISIBLE);
                    break;
                case YINGYE:
                    openCard = true;
                    yingye = file;
                    GlideImageHelper.loadImageFromLocalGlide(context, file, activity_merchant_info_yingye_iv);
                    activity_merchant_info_yingye_delete_iv.setVisibility(View.VISIBLE);
                    break;
                case SPECIAL:
                    special = file;
                    GlideImageHelper.loadImageFromLocalGlide(context, file, activity_merchant_info_special_iv);
                    activity_merchant_info_special_delete_iv.setVisibility(View.VISIBLE);
                    break;
                case SHOUCHI:
                    handCart = true;
                    shouchi = file;
                    GlideImageHelper.loadImageFromLocalGlide(context, file, activity_merchant_info_scsfz_iv);
                    activity_merchant_info_scsfz_delete_iv.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // Posted even when no case matched, so the dialog from onActivityResult() always closes
        // once a compressed file arrives.
        handler.sendEmptyMessage(0);

    }

    /**
     * Submits the form. It fixes the shop and info ids, checks each required value in order and
     * stops at the first failure with a toast, then wraps everything in parts and calls
     * modifyShopInfo.
     */
    private void start() {
        // On the audit path nothing happens until shopBean has loaded. Its shop_id then replaces
        // the intent's shopId. On the other path info_id is sent as an empty value.
        if (from != null) {
            if (shopBean == null) {
                return;
            }
            shopId = shopBean.getShop_id();
            info_id = shopBean.getInfo_id();
        } else {
            info_id = "";
        }

        // Values are trimmed, so input made only of spaces counts as empty.
        String shop_name = activity_merchant_info_name_edt.getText().toString().trim();
        String address_info = activity_merchant_info_door_edt.getText().toString().trim();
        String realname = activity_merchant_info_storekeeper_edt.getText().toString().trim();
        String phone = activity_merchant_info_phone_edt.getText().toString().trim();
        String id_card = activity_merchant_info_idcard_edt.getText().toString().trim();
        if (shop_name == null || shop_name.equals("")) {
            ToastUtil.showShortToast(this, "请填写店铺名称");
            return;
        }
        // address comes from the loaded shop or the address screen, not from a text field.
        if (address == null || address.equals("")) {
            ToastUtil.showShortToast(this, "请选择店铺地址");
            return;
        }

        if (realname == null || realname.equals("")) {
            ToastUtil.showShortToast(this, "请填写店主实名");
            return;
        }

        if (phone == null || phone.equals("")) {
            ToastUtil.showShortToast(this, "请填写手机");
            return;
        }

        if (id_card == null || id_card.equals("")) {
            ToastUtil.showShortToast(this, "请填写身份证号码");
            return;
        }
        // 已删除原图但未重新选择时提示
        if (shouchi == null && handCart) {
            ToastUtil.showShortToast(this, "请选择手持证件照");
            return;
        }
        // Only a slot whose image was deleted or replaced is checked. An untouched slot passes
        // with a null File, and its part below stays null.
        if (id_card_1 == null && frontCard) {
            ToastUtil.showShortToast(this, "请选择身份证正面照");
            return;
        }
        if (id_card_2 == null && backCard) {
            ToastUtil.showShortToast(this, "请选择身份证反面照");
            return;
        }
        if (yingye == null && openCard) {
            ToastUtil.showShortToast(this, "请选择营业执照");
            return;
        }
        // The agreement box is checked last, after all field and photo checks pass.
        if (!activity_register_user_agreement_check.isChecked()) {
            ToastUtil.showShortToast(context, "请同意《服务协议》");
            return;
        }

        // Only images chosen on this screen become file parts. Each is sent with the
        // multipart/form-data media type.
        RequestBody id_card_1_file = null;
        if (id_card_1 != null)
            id_card_1_file = RequestBody.create(MediaType.parse("multipart/form-data"), id_card_1);
        RequestBody id_card_2_file = null;
        if (id_card_2 != null)
            id_card_2_file = RequestBody.create(MediaType.parse("multipart/form-data"), id_card_2);
        RequestBody hand_card_front_file = null;
        if (shouchi != null)
            hand_card_front_file = RequestBody.create(MediaType.parse("multipart/form-data"), shouchi);
        RequestBody yingye_file = null;
        if (yingye != null)
            yingye_file = RequestBody.create(MediaType.parse("multipart/form-data"), yingye);
        RequestBody teshu_file = null;
        if (special != null)
            teshu_file = RequestBody.create(MediaType.parse("multipart/form-data"), special);

        showProgressDialog("加载中...");
        // The argument order must match the modifyShopInfo signature exactly. Null strings become
        // null parts through toRequestBody(); for example, manager_id on the audit path when no
        // manager was looked up.
        Flowable<Result> flowable = RetrofitClient.getInstance(context).getSellerApiService().modifyShopInfo(toRequestBody(shopId),
                toRequestBody(city_id),
                toRequestBody(shop_name),
                toRequestBody(realname),
                toRequestBody(shop_type_id),
                toRequestBody(address),
                toRequestBody(address_info),
                toRequestBody(phone),
                toRequestBody(id_card),
                toRequestBody(longitude),
                toRequestBody(latitude),
                toRequestBody(district),
                toRequestBody(info_id),
                toRequestBody(manager_id),
                id_card_1_file,
                id_card_2_file,
                hand_card_front_file,
                yingye_file,
                teshu_file);

        // Success opens TypeActivity and finishes this screen. An error shows the throwable's
        // message and leaves the form for another try. Both paths close the dialog.
        RestHelper.getInstance().subscribe(flowable, new BaseSubscriber<Result>(context) {

            @Override
            public void onSuccess(Result result, int statusCode) {
                dismissProgressDialog();
                startActivity(new Intent(MerchantInfoActivity.this, TypeActivity.class));
                finish();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {
                dismissProgressDialog();
                ToastUtil.showShortToast(MerchantInfoActivity.this, throwable.message);
            }

        });
    }

    /**
     * Returns null for a null value, so a missing field becomes a null part. Any other value,
     * including "", becomes a text/plain body.
     */
    public RequestBody toRequestBody(String value) {
        if (value == null) {
            return null;
        }
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), value);
        return body;
    }

    /**
     * Looks up a manager by phone number and the shop's current coordinates. Status 200 replaces
     * manager_id and shows the manager's username. Any other status shows the server's "msg".
     * Network failures are ignored, so the previous manager stays in place.
     */
    private void getManager(String username) {
        IdentityService.getManager(context, username, longitude, latitude, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int arg0, Header[] arg1, String responseString, Throwable arg3) {
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == 200) {
                        ManagerBean managerBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<ManagerBean>() {
                        }.getType());
                        manager_id = managerBean.getManager_id();
                        activity_merchant_info_manager_tv.setText(managerBean.getUsername());
                    } else {
                        ToastUtil.showShortToast(context, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
