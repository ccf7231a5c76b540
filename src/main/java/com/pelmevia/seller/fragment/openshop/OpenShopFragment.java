/*
 * Collects a seller's store-opening application: shop name, a shop type picked from a
 * server-supplied list, an address returned by ChoseAddressActivity, owner details, and
 * ID-document photos that are compressed into File fields for upload. onActivityCreated runs
 * initView, which binds views, requests shop types and builds the payment popup; then initData,
 * which applies the "type" argument and, when a "shopId" extra is present, prefills from an
 * existing shop; then initListener. Pressing the submit button runs start, which validates the
 * fields in a fixed order and posts them with ShopService.shopApply. For shop_type "2" the
 * returned order_sn opens PayWayPopupWindows, whose confirm button calls payShopCreate; that
 * routes to payV2 (Alipay SDK, result through mHandler) or weChatPay (WeChat open SDK). Click
 * handlers, activity results and network callbacks all write the shared fields that start later
 * reads.
 */
package com.pelmevia.seller.fragment.openshop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.homepage.openshop.ChoseAddressActivity;
import com.pelmevia.seller.activity.login.AboutUsActivity;
import com.pelmevia.seller.activity.login.TypeActivity;
import com.pelmevia.seller.business.IdentityService;
import com.pelmevia.seller.business.ManagerService;
import com.pelmevia.seller.business.ShopService;
import com.pelmevia.seller.entitys.PayWeChat;
import com.pelmevia.seller.entitys.ShopInfoBean;
import com.pelmevia.seller.entitys.ShopTypeBean;
import com.pelmevia.seller.entitys.SignBean;
import com.pelmevia.seller.entitys2.ManagerBean;
import com.pelmevia.seller.fragment.base.BaseFragment;
import com.pelmevia.seller.myinterface.GlideImageLoader;
import com.pelmevia.seller.payresult.AuthResult;
import com.pelmevia.seller.payresult.PayResult;
import com.pelmevia.seller.utils.HintTextSize;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.PicUtil;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.OptionsPickerView;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开店
 */
public class OpenShopFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Message codes for mHandler; payV2 posts SDK_PAY_FLAG carrying the PayTask result map, and
     * mHandler's switch also has a branch for SDK_AUTH_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Views bound by initView from R.layout.fragment_open_shop; the listeners and the fill-in code
     * use them, so they are null until initView has run.
     */
    private RelativeLayout fragment_open_shop_yajin;
    private RelativeLayout activity_open_store_type_rl;
    private TextView activity_open_store_type_tv;
    private TextView activity_open_store_address_tv;
    private RelativeLayout activity_open_store_address_rl;
    private ImageView activity_open_store_scsfz_iv;
    private ImageView activity_open_store_idcard1_iv;
    private ImageView activity_open_store_idcard2_iv;
    private ImageView activity_open_store_yingye_iv;
    private ImageView activity_open_store_special_iv;
    private Button activity_open_store_ok_btn;
    private EditText activity_open_store_name_edt;
    private EditText activity_open_store_door_edt;
    private EditText activity_open_store_storekeeper_edt;
    private EditText activity_open_store_manager_phone_edt;
    private EditText activity_open_store_phone_edt;
    private EditText activity_open_store_idcard_edt;

    //设置开店类型
    private String type;
    //设置营业执照隐藏，特种经营隐藏
    private View fragment_open_shop_line;
    //设置营业执照是否必须上传
    private TextView fragment_open_shop_point;

    /**
     * Labels whose text initData sets; both branches of the type check give them the same strings.
     */
    private TextView fragment_open_shop_text1;
    private TextView fragment_open_shop_text2;
    private TextView fragment_open_shop_text3;
    private TextView text;

    /**
     * Filled from the get_shop_type response; index i in optionsForType1Temps is the name of
     * shopTypeList.get(i), so the picker's selected position reads the id out of the same list.
     */
    private List<ShopTypeBean> shopTypeList;
    private ArrayList<String> optionsForType1Temps = new ArrayList<>();//店铺类型
    private OptionsPickerView pvOptionsForType;

    //0未选类型 1选好了类型
    private int typeChose = 0;

    /**
     * ImagePicker singleton configured once by initImagePicker before any ImageGridActivity is
     * launched.
     */
    private ImagePicker imagePicker;

    /**
     * Location and type values come either from the type picker and address result or from setData
     * when prefilling; start sends them all to shopApply.
     */
    private String shop_type_id;//店铺类型
    private String address;//地址
    private String city;
    private String district;//区县
    private String latitude;//纬度
    private String longitude;//经度

    /**
     * Compressed or downloaded image files for upload; start requires id_card_1, id_card_2 and
     * shouchi, and requires yingye only when shop_type is "1", while special may stay null.
     */
    private File id_card_1;
    private File id_card_2;
    private File yingye;
    private File shouchi;
    private File special;

    private String shopType;

    /**
     * Values stored in img_type by onClick so that updateIcon knows which File field and which
     * ImageView the picked image belongs to.
     */
    private final int ID_CARD1 = 1;
    private final int ID_CARD2 = 2;
    private final int YINGYE = 3;
    private final int SHOUCHI = 4;
    private final int SPECIAL = 5;

    /**
     * Set just before ImageGridActivity starts; one picker request is open at a time, so one value
     * is enough.
     */
    private int img_type;
    //商家id
    private String shopId;
    //商家id 重新申请
    private String shop_id;
    /**
     * Existing shop loaded in initData for a re-application; setData copies it into the form.
     */
    private ShopInfoBean.ShopBean data;
    /**
     * Result of the manager lookup by phone; manager_id stays null if no lookup succeeded and is
     * then sent to shopApply as null.
     */
    private ManagerBean managerBean;
    private LinearLayout activity_open_store_explain_ll;
    private TextView activity_open_store_business_manager_tv;
    /**
     * Set only in initData when shopId is present; start reads its own local user id.
     */
    private String user_id;
    /**
     * "1" when the fragment argument type is "1", otherwise "2"; it decides whether a business
     * licence is required and whether a payment step follows the application.
     */
    private String shop_type;
    /**
     * Runs on the thread that constructs the fragment; updateIcon sends it an empty message after
     * handling picked images so the progress dialog shown in onActivityResult is closed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null != myDialog) {
                myDialog.dismiss();
            }
        }
    };
    /**
     * Taken from managerBean in getManager and sent with the application.
     */
    private String manager_id;
    /**
     * Order number from a successful shopApply response for shop_type "2"; the popup's confirm
     * button does nothing until it is non-empty.
     */
    private String order_sn;
    /**
     * Created once in initView; its dismiss listener restores the window alpha lowered before it
     * is shown.
     */
    private PayWayPopupWindows payWayPopupWindows;
    //支付信息
    private SignBean signBean;
    /**
     * Parsed from payShopCreate's result when way is "2" and read by weChatPay.
     */
    private PayWeChat payWeChat;
    //微信支付
    private IWXAPI msgApi;
    //支付宝支付
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // PayTask.payV2 runs on a background thread in payV2, so its result map reaches this
            // handler, where the toast and the activity switch are done on the handler's looper.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String result = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(getContext(), "支付成功", Toast.LENGTH_SHORT).show();
                        // Success leaves the form the same way as the non-paying path in start:
                        // open TypeActivity and finish the host activity.
                        startActivity(new Intent(getContext(), TypeActivity.class));
                        getActivity().finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(getContext(), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // Reached only by a message whose what is SDK_AUTH_FLAG; AuthResult is built with
                // the flag true and both resultStatus and resultCode are checked.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(getContext(),
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(getContext(),
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root layout's own layout params from XML are not
        // applied.
        return inflater.inflate(R.layout.fragment_open_shop, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initData and initListener use views that initView binds, and initData may
        // call setData, which writes into them.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        activity_open_store_address_rl.setOnClickListener(this);
        activity_open_store_type_rl.setOnClickListener(this);
        activity_open_store_scsfz_iv.setOnClickListener(this);
        activity_open_store_idcard1_iv.setOnClickListener(this);
        activity_open_store_idcard2_iv.setOnClickListener(this);
        activity_open_store_yingye_iv.setOnClickListener(this);
        activity_open_store_special_iv.setOnClickListener(this);
        activity_open_store_ok_btn.setOnClickListener(this);
        activity_open_store_explain_ll.setOnClickListener(this);
        // The manager phone field triggers a manager lookup; setData's setText on this field also
        // fires the watcher, so a prefilled 11-digit number is looked up right away.
        activity_open_store_manager_phone_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Looks up only at exactly 11 characters; each edit that returns the length to 11
                // sends a new request.
                if (s.length() == 11) {
                    getManager(s.toString());
                }
            }
        });
    }

    /**
     * Resolves a business manager from a phone number plus the chosen shop coordinates, so it
     * needs an address first. On status 200 the result becomes managerBean, its id goes into
     * manager_id and its username into the manager label; other statuses toast the server's msg,
     * and a network failure leaves the label unchanged without a message.
     */
    private void getManager(String phone) {
        // longitude is set by the address result or by setData; after an address pick it is never
        // empty, because a missing extra gives "" + 0.0 = "0.0".
        if (longitude != null && (!longitude.equals(""))) {
            IdentityService.getManager(getContext(), phone, longitude, latitude, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.optInt("status") == 200) {
                            managerBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<ManagerBean>() {
                            }.getType());
                            manager_id = managerBean.getManager_id();
                            activity_open_store_business_manager_tv.setText(managerBean.getUsername());
                        } else {
                            ToastUtil.showShortToast(getContext(), jsonObject.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            ToastUtil.showShortToast(getContext(), "请先选择店铺地址");
        }
    }

    /**
     * Needs a non-null arguments Bundle carrying "type"; getArguments() returning null would throw
     * here.
     */
    private void initData() {
        shopType = getActivity().getIntent().getStringExtra("shopType");
        type = getArguments().getString("type");
        // Type "1" hides the yajin row and the line and shows the point marker, and sets shop_type
        // so start requires the business licence and skips payment.
        if ("1".equals(type)) {
            fragment_open_shop_yajin.setVisibility(View.GONE);
            fragment_open_shop_line.setVisibility(View.GONE);
            fragment_open_shop_point.setVisibility(View.VISIBLE);
            shop_type = "1";

            fragment_open_shop_text1.setText("店主实名");
            fragment_open_shop_text2.setText("店主手持身份证正面近照");
            fragment_open_shop_text3.setText("店主身份证");
            text.setText("* 请上传店主正面近照，拍照时请保持五官清晰可见！");
        } else {
            shop_type = "2";
            fragment_open_shop_text1.setText("店主实名");
            fragment_open_shop_text2.setText("店主手持身份证正面近照");
            fragment_open_shop_text3.setText("店主身份证");
            text.setText("* 请上传店主正面近照，拍照时请保持五官清晰可见！");
        }

        // A "shopId" extra means a re-application: the existing shop is fetched and used to
        // prefill the form, and start sends it back as shop_id.
        shopId = getActivity().getIntent().getStringExtra("shopId");
        if (shopId != null) {
            user_id = SharedPreferencesUtil.getLoginUserInfoBean(getContext()).getUser().getUser_id();
            ManagerService.shopDetails(getContext(), shopId, user_id, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // getInt throws JSONException when "status" is missing, which the catch
                        // below turns into a logged stack trace with no prefill.
                        int status = jsonObject.getInt("status");
                        if (status == 200) {
                            data = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<ShopInfoBean.ShopBean>() {
                            }.getType());
                            // Fills the form only after the details arrive; if the request fails
                            // the form stays empty.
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
     * Copies a loaded shop into the form. typeChose is set to 1 so start accepts the type without
     * a new pick, and district takes the server's city_id instead of the "city,district" string
     * built after an address pick. Remote images are shown right away and also downloaded into the
     * File fields that start checks and uploads.
     */
    private void setData() {
        if (data != null) {
            typeChose = 1;

            shop_type_id = data.getShop_type_id();
            address = data.getAddress();
            district = data.getCity_id();
            latitude = data.getLatitude();
            longitude = data.getLongitude();

            activity_open_store_name_edt.setText(data.getName());
            activity_open_store_type_tv.setText(data.getCate_name());
            activity_open_store_address_tv.setText(data.getAddress());
            activity_open_store_door_edt.setText(data.getAddress_info());
            activity_open_store_storekeeper_edt.setText(data.getReal_name());
            activity_open_store_phone_edt.setText(data.getPhone());
            activity_open_store_idcard_edt.setText(data.getId_card());
            activity_open_store_business_manager_tv.setText(data.getManager_name());
            activity_open_store_manager_phone_edt.setText(data.getManager_mobile());

            ImageLoader.getInstance().displayImage(data.getHand_card_front(), activity_open_store_scsfz_iv);
            ImageLoader.getInstance().displayImage(data.getCard_front(), activity_open_store_idcard1_iv);
            ImageLoader.getInstance().displayImage(data.getCard_back(), activity_open_store_idcard2_iv);

            final String business_licence = data.getBusiness_licence();
            String special_licence = data.getSpecial_licence();

            // Same visibility as initData's type "1" branch, applied when the stored shop's own
            // type is "1".
            if ("1".equals(data.getShop_type())) {
                fragment_open_shop_yajin.setVisibility(View.GONE);
                fragment_open_shop_line.setVisibility(View.GONE);
                fragment_open_shop_point.setVisibility(View.VISIBLE);
            }

            // Each download runs on its own thread and assigns its File field when done; until
            // then the field is null and start stops with the matching "请选择…" toast.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    id_card_1 = PicUtil.netUrl2File(getActivity(), data.getCard_front());
                }
            }).start();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    id_card_2 = PicUtil.netUrl2File(getActivity(), data.getCard_back());
                }
            }).start();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    shouchi = PicUtil.netUrl2File(getActivity(), data.getHand_card_front());
                }
            }).start();

            // The licence is shown and downloaded only when the server sent one; the special
            // licence below is only displayed, so special stays null unless the user picks a new
            // image.
            if (business_licence != null) {
                ImageLoader.getInstance().displayImage(business_licence, activity_open_store_yingye_iv);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        yingye = PicUtil.netUrl2File(getActivity(), business_licence);
                    }
                }).start();
            }

            if (special_licence != null && !"".equals(special_licence)) {
                ImageLoader.getInstance().displayImage(special_licence, activity_open_store_special_iv);
            }
        }
    }

    /**
     * Binds every view from getView(), so it must run after onCreateView has returned the layout.
     */
    private void initView() {
        fragment_open_shop_yajin = getView().findViewById(R.id.fragment_open_shop_yajin);
        activity_open_store_type_rl = getView().findViewById(R.id.activity_open_store_type_rl);
        activity_open_store_type_tv = getView().findViewById(R.id.activity_open_store_type_tv);
        activity_open_store_address_tv = getView().findViewById(R.id.activity_open_store_address_tv);
        activity_open_store_address_rl = getView().findViewById(R.id.activity_open_store_address_rl);
        activity_open_store_scsfz_iv = getView().findViewById(R.id.activity_open_store_scsfz_iv);
        activity_open_store_idcard1_iv = getView().findViewById(R.id.activity_open_store_idcard1_iv);
        activity_open_store_idcard2_iv = getView().findViewById(R.id.activity_open_store_idcard2_iv);
        activity_open_store_yingye_iv = getView().findViewById(R.id.activity_open_store_yingye_iv);
        activity_open_store_special_iv = getView().findViewById(R.id.activity_open_store_special_iv);
        activity_open_store_ok_btn = getView().findViewById(R.id.activity_open_store_ok_btn);

        activity_open_store_name_edt = getView().findViewById(R.id.activity_open_store_name_edt);
        activity_open_store_door_edt = getView().findViewById(R.id.activity_open_store_door_edt);
        activity_open_store_storekeeper_edt = getView().findViewById(R.id.activity_open_store_storekeeper_edt);
        activity_open_store_manager_phone_edt = getView().findViewById(R.id.activity_open_store_manager_phone_edt);
        activity_open_store_phone_edt = getView().findViewById(R.id.activity_open_store_phone_edt);
        activity_open_store_idcard_edt = getView().findViewById(R.id.activity_open_store_idcard_edt);
        fragment_open_shop_line = getView().findViewById(R.id.fragment_open_shop_line);
        fragment_open_shop_point = getView().findViewById(R.id.fragment_open_shop_point);

        activity_open_store_business_manager_tv = getView().findViewById(R.id.activity_open_store_business_manager_tv);

        fragment_open_shop_text1 = getView().findViewById(R.id.fragment_open_shop_text1);
        fragment_open_shop_text2 = getView().findViewById(R.id.fragment_open_shop_text2);
        fragment_open_shop_text3 = getView().findViewById(R.id.fragment_open_shop_text3);
        text = getView().findViewById(R.id.text);
        activity_open_store_explain_ll = getView().findViewById(R.id.activity_open_store_explain_ll);

        // Shrinks each hint to size 14; getHint() must be set in the layout, because toString on a
        // null hint would throw.
        HintTextSize.setHintTextSize(activity_open_store_name_edt, activity_open_store_name_edt.getHint().toString(), 14);
        HintTextSize.setHintTextSize(activity_open_store_door_edt, activity_open_store_door_edt.getHint().toString(), 14);
        HintTextSize.setHintTextSize(activity_open_store_storekeeper_edt, activity_open_store_storekeeper_edt.getHint().toString(), 14);
        HintTextSize.setHintTextSize(activity_open_store_phone_edt, activity_open_store_phone_edt.getHint().toString(), 14);
        HintTextSize.setHintTextSize(activity_open_store_idcard_edt, activity_open_store_idcard_edt.getHint().toString(), 14);

        initImagePicker();

        // Asynchronous; the type picker does not exist until this request succeeds, and onClick
        // ignores taps on the type row until then.
        getShopType();

        // WeChat API handle used later by weChatPay's sendReq.
        msgApi = WXAPIFactory.createWXAPI(getContext(), null);
        msgApi.registerApp("WECHAT_APP_ID");
        // The dismiss listener calls backgroundAlpha(1), undoing the 0.5 dim applied in start
        // before the popup is shown.
        payWayPopupWindows = new PayWayPopupWindows(getActivity());
        payWayPopupWindows.setOnDismissListener(new PoponDismissListener());
    }

    //获取店铺类型
    private void getShopType() {
        // On success, parses the list into shopTypeList and builds the picker; the finally block
        // closes the progress dialog whether parsing worked or not.
        ShopService.get_shop_type(getContext(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.showShortToast(getContext(), "网络连接失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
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
     * Appends each type name to optionsForType1Temps in list order; the list is not cleared, so
     * running this twice would show every name twice while shopTypeList holds each once.
     */
    private void initTypes() {
        //选项选择器
        for (int i = 0; i < shopTypeList.size(); i++) {
            //遍历返回的类型列表，将名称封装到数组中
            optionsForType1Temps.add(shopTypeList.get(i).getName());
        }
        pvOptionsForType = new OptionsPickerView(getContext());
        pvOptionsForType.setPicker(optionsForType1Temps);
        // 设置标题
        pvOptionsForType.setTitle("店铺类型");

        pvOptionsForType.setCyclic(false);
        // 设置默认选中的项目
        pvOptionsForType.setSelectOptions(0);

        // 监听确定选择按钮
        pvOptionsForType.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // 返回的分别是三个级别的选中位置
                activity_open_store_type_tv.setText(optionsForType1Temps.get(options1));
                shop_type_id = shopTypeList.get(options1).getShop_type_id();
                typeChose = 1;
            }
        });

    }

    /**
     * Single-image mode without cropping, so each pick normally returns one ImageItem with an
     * uncropped path.
     */
    private void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //不裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setMultiMode(false);
    }

    @Override
    public void onClick(View view) {
        // Each image view records its img_type and opens ImageGridActivity with request code 1;
        // the address row uses 0x123, which is 291 and is matched in onActivityResult.
        switch (view.getId()) {
            case R.id.activity_open_store_type_rl:
                if (pvOptionsForType != null) {
                    pvOptionsForType.show();
                }
                break;
            case R.id.activity_open_store_address_rl:
                startActivityForResult(new Intent(getContext(), ChoseAddressActivity.class), 0x123);
                break;
            case R.id.activity_open_store_scsfz_iv:
                img_type = SHOUCHI;
                startActivityForResult(new Intent(getContext(), ImageGridActivity.class), 1);
                break;
            case R.id.activity_open_store_idcard1_iv:
                img_type = ID_CARD1;
                startActivityForResult(new Intent(getContext(), ImageGridActivity.class), 1);
                break;
            case R.id.activity_open_store_idcard2_iv:
                img_type = ID_CARD2;
                startActivityForResult(new Intent(getContext(), ImageGridActivity.class), 1);
                break;
            case R.id.activity_open_store_yingye_iv:
                img_type = YINGYE;
                startActivityForResult(new Intent(getContext(), ImageGridActivity.class), 1);
                break;
            case R.id.activity_open_store_special_iv:
                img_type = SPECIAL;
                startActivityForResult(new Intent(getContext(), ImageGridActivity.class), 1);
                break;
            case R.id.activity_open_store_ok_btn:
                start();
                break;
            case R.id.activity_open_store_explain_ll:
                startActivity(new Intent(getContext(), AboutUsActivity.class).putExtra("from", "OpenShopFragment"));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image result is checked by ImagePicker's result code; request code 1 plus non-null
        // data is needed to read the picked items.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 1) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // This dialog is closed by handler at the end of updateIcon, or directly on its
                // empty-path branch.
                showProgressDialog("加载中，请稍后", getContext());
                updateIcon(images);
            } else {
                Toast.makeText(getContext(), "没有数据", Toast.LENGTH_SHORT).show();
            }
        }

        // Address result: request 291 is the 0x123 used in onClick, and resultCode 345 is what
        // this branch expects from ChoseAddressActivity; data is read without a null check.
        if (resultCode == 345 && requestCode == 291) {
            address = data.getStringExtra("address");
            city = data.getStringExtra("city");
            district = data.getStringExtra("district");
            // Coordinates are kept as strings, e.g. 30.5 becomes "30.5", and a missing extra
            // becomes "0.0".
            latitude = "" + data.getDoubleExtra("latitude", 0);
            longitude = "" + data.getDoubleExtra("longitude", 0);
            activity_open_store_address_tv.setText(address);
            // district is rebuilt as "city,district", e.g. city "A" and district "B" give "A,B",
            // which is what start sends.
            district = city + "," + district;
        }
    }

    private void updateIcon(ArrayList<ImageItem> images) {
        for (int i = 0; i < images.size(); i++) {
            File file;
            final String path = images.get(i).path;
            if ("".equals(path)) {
                ToastUtil.showShortToast(getContext(), "添加失败，请重试");
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                return;
            }
            try {
                file = PicUtil.zipImage(path);
            } catch (NullPointerException e) {
                file = PicUtil.zipImage("file://" + path);
            }
            if (path.startsWith("file://")) {
                switch (img_type) {
                    case ID_CARD1:
                        id_card_1 = file;
                        ImageLoader.getInstance().displayImage((String) path, activity_open_store_idcard1_iv);
                        break;
                    case ID_CARD2:
                        id_card_2 = file;
                        ImageLoader.getInstance().displayImage((String) path, activity_open_store_idcard2_iv);
                        break;
                    case YINGYE:
                        yingye = file;
                        ImageLoader.getInstance().displayImage((String) path, activity_open_store_yingye_iv);
                        break;
                    case SHOUCHI:
                        shouchi = file;
                        ImageLoader.getInstance().displayImage((String) path, activity_open_store_scsfz_iv);
                        break;
                    case SPECIAL:
                        special = file;
                        ImageLoader.getInstance().displayImage((String) path, activity_open_store_special_iv);
                        break;
                }
            } else {
                switch (img_type) {
                    case ID_CARD1:
                        id_card_1 = file;
                        ImageLoader.getInstance().displayImage("file://" + (String) path, activity_open_store_idcard1_iv);
                        break;
                    case ID_CARD2:
                        id_card_2 = file;
                        ImageLoader.getInstance().displayImage("file://" + (String) path, activity_open_store_idcard2_iv);
                        break;
                    case YINGYE:
                        yingye = file;
                        ImageLoader.getInstance().displayImage("file://" + (String) path, activity_open_store_yingye_iv);
                        break;
                    case SHOUCHI:
                        shouchi = file;
                        ImageLoader.getInstance().displayImage("file://" + (String) path, activity_open_store_scsfz_iv);
                        break;
                    case SPECIAL:
                        special = file;
                        ImageLoader.getInstance().displayImage("file://" + (String) path, activity_open_store_special_iv);
                        break;
                }
            }
            switch (img_type) {
                case ID_CARD1:
                    id_card_1 = file;
                    ImageLoader.getInstance().displayImage("file://" + (String) path, activity_open_store_idcard1_iv);
                    break;
                case ID_CARD2:
                    id_card_2 = file;
                    ImageLoader.getInstance().displayImage("file://" + (String) path, activity_open_store_idcard2_iv);
                    break;
                case YINGYE:
                    yingye = file;
                    ImageLoader.getInstance().displayImage("file://" + (String) path, activity_open_store_yingye_iv);
                    break;
                case SHOUCHI:
                    shouchi = file;
                    ImageLoader.getInstance().displayImage("file://" + (String) path, activity_open_store_scsfz_iv);
                    break;
                case SPECIAL:
                    special = file;
                    ImageLoader.getInstance().displayImage("file://" + (String) path, activity_open_store_special_iv);
                    break;
            }
        }
        // Sent after every item is processed so the dialog is dismissed through handler.
        handler.sendEmptyMessage(0);
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with a toast naming the
     * missing item: name, type, address, door number, owner name, phone, ID number, ID front, ID
     * back, licence (type "1" only), hand-held ID photo. Only then is the application posted.
     */
    private void start() {
        // shop_id is the re-application id, or "" for a new shop.
        if (shopId != null) {
            shop_id = shopId;
        } else {
            shop_id = "";
        }
        // The user id sent with the application comes from LoginUserInfoUtil, not from the user_id
        // field.
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(getContext()).getUser().getUser_id();
        String name = activity_open_store_name_edt.getText().toString().trim();
        String doorNo = activity_open_store_door_edt.getText().toString().trim();
        String storekeeper = activity_open_store_storekeeper_edt.getText().toString().trim();
        String phone = activity_open_store_phone_edt.getText().toString().trim();
        String idCard = activity_open_store_idcard_edt.getText().toString().trim();

        // trim() never returns null, so the emptiness test is what decides this check.
        if (name != null && !name.equals("")) {
        } else {
            ToastUtil.showShortToast(getContext(), "请填写店铺名称");
            return;
        }

        // typeChose is 1 only after a picker confirmation or a prefill from setData.
        if (typeChose == 1) {
        } else {
            ToastUtil.showShortToast(getContext(), "请选择店铺类型");
            return;
        }

        // address is set by the address result or by setData; the door number is a separate text
        // field.
        if (address != null && !address.equals("")) {
        } else {
            ToastUtil.showShortToast(getContext(), "请选择店铺地址");
            return;
        }

        if (doorNo != null && !doorNo.equals("")) {
        } else {
            ToastUtil.showShortToast(getContext(), "请填写门牌号");
            return;
        }

        if (storekeeper != null && !storekeeper.equals("")) {
        } else {
            ToastUtil.showShortToast(getContext(), "请填写店主实名");
            return;
        }

        if (phone != null && !phone.equals("")) {
        } else {
            ToastUtil.showShortToast(getContext(), "请填写手机");
            return;
        }

        if (idCard != null && !idCard.equals("")) {
        } else {
            ToastUtil.showShortToast(getContext(), "请填写身份证号码");
            return;
        }

        if (id_card_1 == null) {
            ToastUtil.showShortToast(getContext(), "请选择身份证正面照");
            return;
        }

        if (id_card_2 == null) {
            ToastUtil.showShortToast(getContext(), "请选择身份证反面照");
            return;
        }

        // Only shop_type "1" requires the business licence; for "2" yingye may be null.
        if ("1".equals(shop_type)) {
            if (yingye == null) {
                ToastUtil.showShortToast(getContext(), "请选择营业执照");
                return;
            }
        }
        if (shouchi == null) {
            ToastUtil.showShortToast(getContext(), "请选择手持身份证照");
            return;
        }

        // dismissProgressDialog runs in onFailure and in onSuccess's finally block.
        showProgressDialog("加载中...", getContext());
        // Sends the text fields, coordinates, district, shop_id, the five image Files (yingye and
        // special may be null) and manager_id; the response decides between the payment popup and
        // finishing.
        ShopService.shopApply(getContext(), user_id, name, shop_type, storekeeper, shop_type_id, address, doorNo, phone,
                idCard, longitude, latitude, district, shop_id, id_card_1, id_card_2, shouchi, yingye, special, manager_id, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        dismissProgressDialog();
                        ToastUtil.showShortToast(getContext(), "网络连接失败");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            if (jsonObject.optInt("status") == 200) {
                                // shop_type "2" needs payment: order_sn is read from result, the
                                // window is dimmed to 0.5 and the popup opens at the bottom of the
                                // fragment's root view.
                                if ("2".equals(shop_type)) {
                                    //弹出窗口
                                    JSONObject result = jsonObject.getJSONObject("result");
                                    order_sn = result.getString("order_sn");
                                    backgroundAlpha(0.5f);
                                    payWayPopupWindows.showAtLocation((View) getView().findViewById(R.id.fragment_open_shop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                } else {
                                    // Type "1" needs no payment, so the server's message is shown
                                    // and the flow moves on to TypeActivity.
                                    ToastUtil.showShortToast(getContext(), jsonObject.optString("msg"));
                                    startActivity(new Intent(getContext(), TypeActivity.class));
                                    getActivity().finish();
                                }
                            } else {
                                ToastUtil.showShortToast(getContext(), jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            dismissProgressDialog();
                        }
                    }
                });
    }

    //支付费用
    class PayWayPopupWindows extends PopupWindow {
        /**
         * Bottom popup for choosing a payment method; the selected radio button sets way, and
         * confirm passes way with the outer order_sn to payShopCreate.
         */
        private View mView;
        public Button popupwindow_pay_way_ok_btn;

        private RadioGroup popupwindow_pay_way_rg;
        private RadioButton popupwindow_pay_way_zhifubao_rb;
        private RadioButton popupwindow_pay_way_weixin_rb;
        private RadioButton popupwindow_pay_way_yinlian_rb;
        /**
         * Payment code sent to payShopCreate: "1" for the zhifubao radio, "2" for weixin, "3" for
         * yinlian; it starts as "1" to match the radio checked in the constructor.
         */
        private String way = "1";

        public PayWayPopupWindows(final Activity context) {
            super(context);

            mView = LayoutInflater.from(context).inflate(R.layout.popupwindow_pay_way, null);

            mView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            popupwindow_pay_way_ok_btn = mView.findViewById(R.id.popupwindow_pay_way_ok_btn);

            popupwindow_pay_way_rg = mView.findViewById(R.id.popupwindow_pay_way_rg);
            popupwindow_pay_way_zhifubao_rb = mView.findViewById(R.id.popupwindow_pay_way_zhifubao_rb);
            popupwindow_pay_way_weixin_rb = mView.findViewById(R.id.popupwindow_pay_way_weixin_rb);
            popupwindow_pay_way_yinlian_rb = mView.findViewById(R.id.popupwindow_pay_way_yinlian_rb);

            // Preselects the option that matches the initial way of "1".
            popupwindow_pay_way_zhifubao_rb.setChecked(true);

            popupwindow_pay_way_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                    switch (i) {
                        case R.id.popupwindow_pay_way_zhifubao_rb:
                            way = "1";
                            break;
                        case R.id.popupwindow_pay_way_weixin_rb:
                            way = "2";
                            break;
                        case R.id.popupwindow_pay_way_yinlian_rb:
                            way = "3";
                            break;
                    }
                }
            });

            popupwindow_pay_way_ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (way == null || way.equals("")) {
                        ToastUtil.showShortToast(context, "请选择支付方式");
                        return;
                    }

                    // WeChat payment ("2") is refused with a toast when isWeixinAvilible finds no
                    // matching installed package.
                    if (way.equals("2")) {
                        if (!isWeixinAvilible(context)) {
                            ToastUtil.showShortToast(context, "未安装微信，请安装微信");
                            return;
                        }
                    }

                    // Without an order number, confirm neither pays nor dismisses; dismiss() fires
                    // the listener that restores the background alpha.
                    if (order_sn != null && !"".equals(order_sn)) {
                        payShopCreate(way, order_sn);
                        dismiss();
                    }
                }
            });

            context.getWindowManager().getDefaultDisplay().getHeight();
            this.setContentView(mView);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable so the popup takes key events while shown, and the background drawable
            // sets its backdrop colour.
            this.setFocusable(true);
            this.setAnimationStyle(R.style.Animation);
            this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        }
    }

    //创建开店支付订单
    private void payShopCreate(final String way, final String order_sn) {
        // Creates the payment order for order_sn with the chosen way. On status 200, way "1"
        // parses a SignBean and starts payV2, and way "2" parses PayWeChat and calls weChatPay;
        // any other way or status does nothing further.
        ShopService.payShopCreate(getContext(), order_sn, SharedPreferencesUtil.getLoginUserInfoBean(getContext()).getUser().getUser_id(), way,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int paramInt, Header[] headers, String paramString) {
                        try {
                            JSONObject jsonObject = new JSONObject(paramString);
                            if (jsonObject.optInt("status") == 200) {
                                if (way.equals("1")) {
                                    signBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<SignBean>() {
                                    }.getType());
                                    payV2();
                                } else if (way.equals("2")) {
                                    payWeChat = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<PayWeChat>() {
                                    }.getType());
                                    weChatPay();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int paramInt, Header[] headers, String paramString, Throwable paramThrowable) {
                        // A network failure is only printed; the user gets no message and the
                        // popup is already dismissed.
                        System.out.println(paramString);
                    }
                });
    }

    //微信支付
    private void weChatPay() {
        // Copies the server-signed app_request fields into a PayReq and hands it to the WeChat app
        // through msgApi; this fragment does not handle the payment result.
        PayReq req = new PayReq();
        req.appId = payWeChat.getSign().getApp_request().getAppid();
        req.partnerId = payWeChat.getSign().getApp_request().getPartnerid();
        req.prepayId = payWeChat.getSign().getApp_request().getPrepayid();
        req.packageValue = payWeChat.getSign().getApp_request().get_package();
        req.nonceStr = payWeChat.getSign().getApp_request().getNoncestr();
        req.timeStamp = payWeChat.getSign().getApp_request().getTimestamp();
        req.sign = payWeChat.getSign().getApp_request().getSign();
        msgApi.sendReq(req);
    }

    /**
     * 支付宝支付业务
     */
    public void payV2() {
        // PayTask.payV2 blocks until the payment UI finishes, so it runs on a new thread and posts
        // the result map to mHandler as SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                // Passes the signed order string from signBean; true lets the SDK show its loading
                // indicator.
                Map<String, String> result = alipay.payV2(signBean.getSign(), true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Scans every installed package for the exact name compared below; returns false when the list
     * is null or has no match.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Sets the host window's alpha and toggles FLAG_DIM_BEHIND: 0.5 when the pay popup opens dims
     * the window, and 1 on dismiss clears the flag and restores full opacity.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    protected void onFirstUserVisible() {

    }

    /**
     * Attached in initView so any dismissal of the pay popup, whether by confirm or otherwise,
     * brings the window back to full alpha.
     */
    class PoponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1);
        }
    }
}
