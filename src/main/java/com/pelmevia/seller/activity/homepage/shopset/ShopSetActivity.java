/*
 * Android screen for editing shop settings: it loads the shop record from the server, shows the
 * name, contact person, logo, up to three banner images and up to three contact phone numbers, and
 * posts edits back. onCreate runs initView, which reads the login info and binds views and
 * adapters, then getShopInfo, whose response fills the lists through setData. Banner and logo
 * picks go through the image picker; onActivityResult hands them to updateIcon, which uses imgType
 * to choose between logo and banners. detailsImgList ends with an empty ImageBean as the "add"
 * cell while it holds fewer than three images. save then joins the phone rows and collects the
 * banner files for upload.
 */
package com.pelmevia.seller.activity.homepage.shopset;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter.homepage.ImageAdapter;
import com.pelmevia.seller.adapter.homepage.ShopSetPhoneAdapter;
import com.pelmevia.seller.business.ShopSetService;
import com.pelmevia.seller.entitys.ImageBean;
import com.pelmevia.seller.entitys.ShopInfoBean;
import com.pelmevia.seller.myinterface.GlideImageLoader;
import com.pelmevia.seller.utils.GlideImageHelper;
import com.pelmevia.seller.utils.PicUtil;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.CircleImageView;
import com.pelmevia.seller.view.InnerGridView;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * 店铺设置
 */
public class ShopSetActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_center_text;
    private ImageView title_back_img;
    private InnerGridView activity_shop_set_img_gv;
    private ImageAdapter detailsImgAdapter;
    /**
     * Banner grid data. Real images come first, then the empty add cell when there are fewer than
     * three images.
     */
    private List<ImageBean> detailsImgList = new ArrayList<>();
    private RecyclerView activity_shop_set_phone_recyclerview;
    private ShopSetPhoneAdapter phoneAdapter;
    /**
     * Backs the phone rows. The phoneList subscriber can replace the reference, and save reads
     * whichever list is current.
     */
    private List<String> phoneList = new ArrayList<>();
    private RelativeLayout activity_shop_set_shipping_rl, activity_manager_shop_set_shipping_rl;
    /**
     * shop_id is read from the login info in initView, which onCreate runs before getShopInfo
     * needs it.
     */
    private String shop_id, name;
    private EditText activity_shop_set_name, activity_shop_set_contact;
    private Button activity_shop_set_btn;
    private CircleImageView activity_user_info_head_img_iv;
    private RelativeLayout activity_shop_set_logo_rl, activity_shop_set_suspension_rl, activity_shop_set_notice_rl,
            activity_shop_set_return_rl, activity_shop_set_opening_rl;
    private ShopInfoBean shopInfoBean;

    //上传
    private ImagePicker imagePicker, imagePickerDetails;
    /**
     * Compressed logo file from the picker. It stays null until a logo is chosen and is sent with
     * every save.
     */
    private File picture;
    /**
     * IMG serves as the imgType value for the logo, as the request code for both picker launches,
     * and as the handler message that refreshes the grid.
     */
    private final int IMG = 1;
    private final int DETAILS = 2;
    /**
     * Set just before a picker launch so updateIcon knows whether the returned images are the logo
     * or banners.
     */
    private int imgType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_set);
        initView();
        initData();
        initListener();
    }

    private void initData() {
        // Fetches the shop record and fills the screen asynchronously; nothing is shown until that
        // response arrives.
        getShopInfo();
    }

    private void getShopInfo() {
        ShopSetService.getShopInfo(this, shop_id, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {

            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                try {
                    JSONObject jsonObject = new JSONObject(arg2);
                    int status = jsonObject.getInt("status");
                    // Only status 200 is parsed into shopInfoBean. Any other status leaves the
                    // screen unchanged.
                    if (status == 200) {
                        shopInfoBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<ShopInfoBean>() {
                        }.getType());
                        setData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setData() {
        if (shopInfoBean != null) {
            // The name is filled whenever a bean parsed. Contact, logo, banners and phones come
            // only from shop_ext.
            activity_shop_set_name.setText(shopInfoBean.getShop().getName());
            if (shopInfoBean.getShop_ext() != null) {
                activity_shop_set_contact.setText(shopInfoBean.getShop_ext().getContact_people());
                String contact_phone = shopInfoBean.getShop_ext().getContact_phone();
                String logo = shopInfoBean.getShop_ext().getLogo();
                if (!TextUtils.isEmpty(logo)) {
                    GlideImageHelper.loadImageFromGlide(context, logo, activity_user_info_head_img_iv);
                }

                final List<String> banner = shopInfoBean.getShop_ext().getBanner();
                // This dialog is closed both by the IMG message posted below and by the
                // dismissProgressDialog call at the end of this method.
                showProgressDialog("加载中...");
                for (int i = 0; i < banner.size(); i++) {
                    ImageBean imageBean = new ImageBean();
                    imageBean.setImgUrl(banner.get(i));
                    detailsImgList.add(imageBean);
                }
                // Snapshot taken before the add cell is appended, so index i matches banner i even
                // after later adds or deletes shift detailsImgList.
                final List<ImageBean> bannerBeans = new ArrayList<>(detailsImgList);
                // Example: two banners give [b0, b1, empty]; three banners give no add cell.
                if (banner.size() < 3) {
                    ImageBean imageBean = new ImageBean();
                    detailsImgList.add(imageBean);
                }
                // what == 1, so the handler refreshes the grid adapter and closes the progress
                // dialog.
                handler.sendEmptyMessage(IMG);

                // 后台下载已有图片到本地文件
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Each download is written back on the UI thread to the entry made for its
                        // banner, wherever the user's adds and deletes have moved it; a failed
                        // download leaves the entry with its url only.
                        for (int i = 0; i < banner.size(); i++) {
                            final ImageBean imageBean = bannerBeans.get(i);
                            // The network download runs on this worker thread; only the bean
                            // update is posted to the UI thread.
                            final File netUrl2File = PicUtil.netUrl2File(ShopSetActivity.this, banner.get(i));
                            if (netUrl2File != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageBean.setImgFile(netUrl2File);
                                        imageBean.setImgPath(netUrl2File.getPath());
                                    }
                                });
                            }
                        }
                    }
                }).start();
                // The stored numbers form one comma-separated string; each part becomes an
                // editable row. When the string is empty one empty row is added.
                if (!TextUtils.isEmpty(contact_phone)) {
                    String[] split = contact_phone.split(",");
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < split.length; i++) {
                        list.add(split[i]);
                    }
                    phoneList.addAll(list);
                }
                if (phoneList.size() == 0) {
                    phoneList.add("");
                }
                // The rows are refreshed only after any split numbers and the fallback empty row
                // are in place.
                phoneAdapter.notifyDataSetChanged();
                dismissProgressDialog();
            }
        }

    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_shop_set_btn.setOnClickListener(this);
        activity_shop_set_logo_rl.setOnClickListener(this);
        activity_shop_set_suspension_rl.setOnClickListener(this);//暂停营业
        activity_shop_set_notice_rl.setOnClickListener(this);//公告
        activity_shop_set_return_rl.setOnClickListener(this);//售后
        activity_shop_set_shipping_rl.setOnClickListener(this);//配送
        activity_shop_set_opening_rl.setOnClickListener(this);//营业时间
        activity_manager_shop_set_shipping_rl.setOnClickListener(this);//管理员配送
        activity_shop_set_img_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                imgType = DETAILS;
                // A tap does something only on the last cell, and only when that cell is the empty
                // add cell; taps on real images do nothing here.
                if (position == detailsImgList.size() - 1) {
                    if (detailsImgList.get(detailsImgList.size() - 1).isEmpty()) {
                        initImagePickerDetails();
                        // Limits the pick to the free slots, overriding the 3 set in
                        // initImagePickerDetails. Example: [a, b, empty] has size 3, so the limit
                        // is 3 − 2 = 1.
                        imagePickerDetails.setSelectLimit(3 - (detailsImgList.size() - 1));
                        Intent intentDetails = new Intent(context, ImageGridActivity.class);
                        // Uses the same request code as the logo pick; imgType = DETAILS, set
                        // above, is what sends the results to the banner list.
                        startActivityForResult(intentDetails, IMG);
                    }
                }
            }
        });
        phoneAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the last row adds a blank row; tapping any other row deletes it.
                // Example: with two rows, tapping the last makes three; tapping it again only
                // shows the toast.
                if (phoneList.size() - 1 == position) {
                    if (phoneList.size() < 3) {
                        phoneList.add("");
                        phoneAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showShortToast(ShopSetActivity.this, "最多为3个联系人电话");
                    }
                } else {
                    phoneList.remove(position);
                    phoneAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initImagePicker() {
        // Called right before the logo pick, so the single-select settings apply to that launch.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true); //显示拍照按钮
        imagePicker.setCrop(false);      //不允许裁剪
        imagePicker.setSaveRectangle(true);
        imagePicker.setMultiMode(false);
    }

    private void initImagePickerDetails() {
        imagePickerDetails = ImagePicker.getInstance();
        imagePickerDetails.setImageLoader(new GlideImageLoader());
        imagePickerDetails.setShowCamera(true);  //显示拍照按钮
        imagePickerDetails.setCrop(false);       //不允许裁剪
        imagePickerDetails.setSaveRectangle(true);
        // Multi-select lets several banners come back in one result. The limit set here is
        // replaced by the click handler before launch.
        imagePickerDetails.setMultiMode(true);
        imagePickerDetails.setSelectLimit(3);
    }

    private void initView() {
        shop_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getShop_id();
        name = SharedPreferencesUtil.getLoginUserInfoBean(this).getName();
        //头
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("设置");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        activity_shop_set_name = (EditText) findViewById(R.id.activity_shop_set_name);
        activity_shop_set_contact = (EditText) findViewById(R.id.activity_shop_set_contact);
        activity_shop_set_btn = (Button) findViewById(R.id.activity_shop_set_btn);
        activity_user_info_head_img_iv = (CircleImageView) findViewById(R.id.activity_user_info_head_img_iv);
        activity_shop_set_logo_rl = (RelativeLayout) findViewById(R.id.activity_shop_set_logo_rl);
        activity_shop_set_suspension_rl = (RelativeLayout) findViewById(R.id.activity_shop_set_suspension_rl);
        activity_shop_set_notice_rl = (RelativeLayout) findViewById(R.id.activity_shop_set_notice_rl);
        activity_shop_set_return_rl = (RelativeLayout) findViewById(R.id.activity_shop_set_return_rl);
        activity_shop_set_shipping_rl = (RelativeLayout) findViewById(R.id.activity_shop_set_shipping_rl);
        activity_manager_shop_set_shipping_rl = (RelativeLayout) findViewById(R.id.activity_manager_shop_set_shipping_rl);
        activity_shop_set_opening_rl = (RelativeLayout) findViewById(R.id.activity_shop_set_opening_rl);
        activity_shop_set_phone_recyclerview = (RecyclerView) findViewById(R.id.activity_shop_set_phone_recyclerview);
        // The adapter is built on the current phoneList, which setData later fills in place.
        phoneAdapter = new ShopSetPhoneAdapter(phoneList);
        LinearLayoutManager sizeLayoutManager = new LinearLayoutManager(this);
        activity_shop_set_phone_recyclerview.setLayoutManager(sizeLayoutManager);
        activity_shop_set_phone_recyclerview.setAdapter(phoneAdapter);
        phoneAdapter.bindToRecyclerView(activity_shop_set_phone_recyclerview);
        activity_shop_set_img_gv = (InnerGridView) findViewById(R.id.activity_shop_set_img_gv);
        detailsImgAdapter = new ImageAdapter(this, detailsImgList, 9);
        activity_shop_set_img_gv.setAdapter(detailsImgAdapter);

        // The shop name is shown but cannot get focus for typing, yet save still requires it to be
        // non-empty.
        activity_shop_set_name.setFocusable(false);

        //商家身份显示配送，其他身份显示管理员配送
        String identity = SharedPreferencesUtil.getLoginUserInfoBean(this).getIdentity();
        // These identities, and an empty identity, get the shop shipping row; every other identity
        // gets the manager shipping row. The two rows are never both visible.
        if (identity.equals("sub_shop") || identity.equals("shop") || identity.equals("is_sole")
                || identity.equals("is_gold") || identity.equals("")) {
            activity_shop_set_shipping_rl.setVisibility(View.VISIBLE);
            activity_manager_shop_set_shipping_rl.setVisibility(View.GONE);
        } else {
            activity_shop_set_shipping_rl.setVisibility(View.GONE);
            activity_manager_shop_set_shipping_rl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's item result is handled; any other result code is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == IMG) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(
                        ImagePicker.EXTRA_RESULT_ITEMS);
                showProgressDialog("加载中，请稍后");
                // The progress dialog opened here is closed by the handler message that updateIcon
                // sends when it finishes.
                updateIcon(images);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //更新图片
    private void updateIcon(ArrayList<ImageItem> images) {
        File zipImag = null;
        // Images are handled in order. An empty path stops the loop with a toast, and images
        // before it have already been applied.
        for (int i = 0; i < images.size(); i++) {
            String path = images.get(i).path;
            if ("".equals(path)) {
                ToastUtil.showShortToast(context, "添加失败，请重试");
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                return;
            }
            try {
                zipImag = PicUtil.zipImage(path);
            } catch (NullPointerException e) {
                zipImag = PicUtil.zipImage("file://" + path);
            }
            switch (imgType) {
                case IMG:
                    if (path.startsWith("file://")) {
                        ImageLoader.getInstance().displayImage(path, activity_user_info_head_img_iv);
                    } else {
                        ImageLoader.getInstance().displayImage("file://" + path, activity_user_info_head_img_iv);
                    }

                    // Multi-select is off for the logo, so only one image is expected here and the
                    // last one wins.
                    picture = zipImag;
                    break;

                case DETAILS:
                    ImageBean imageBean = new ImageBean();
                    imageBean.setImgFile(zipImag);
                    imageBean.setImgPath(path);
                    // The add cell is removed, the image appended, then the cell restored while
                    // under three. Example: picking two onto [a, empty] gives [a, b, empty], then
                    // [a, b, c].
                    if (detailsImgList.get(detailsImgList.size() - 1).isEmpty()) {
                        detailsImgList.remove(detailsImgList.size() - 1);
                    }
                    detailsImgList.add(imageBean);
                    if (detailsImgList.size() < 3) {
                        ImageBean imageBeanEmpty = new ImageBean();
                        detailsImgList.add(imageBeanEmpty);
                    }
                    detailsImgAdapter.notifyDataSetChanged();
                    break;
            }
        }

        // what == 0 skips the grid refresh and only closes myDialog.
        handler.sendEmptyMessage(0);
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message closes myDialog if one exists, while only what == 1 refreshes the grid
            // and closes the progress dialog.
            if (msg.what == 1) {
                detailsImgAdapter.notifyDataSetChanged();
                dismissProgressDialog();
            }

            if (myDialog != null) {
                myDialog.dismiss();
            }
        }

        ;
    };

    //图片删除
    @Subscriber(tag = "ShopSetActivity")
    public void ActivityReleaseImageUpData(int position) {
        detailsImgList.remove(position);
        if (!detailsImgList.get(detailsImgList.size() - 1).isEmpty()) {
            ImageBean imageBeanEmpty = new ImageBean();
            detailsImgList.add(imageBeanEmpty);
        }
        detailsImgAdapter.notifyDataSetChanged();
    }

    @Subscriber(tag = "phoneList")
    public void phoneList(List<String> phoneList) {
        // Replaces the list reference instead of copying into it, so save sees the list sent with
        // this event.
        this.phoneList = phoneList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.activity_shop_set_logo_rl:
                imgType = IMG;
                initImagePicker();
                Intent intent = new Intent(this, ImageGridActivity.class);
                // Both picks share request code IMG; imgType = IMG here routes the result to the
                // logo.
                startActivityForResult(intent, IMG);
                break;
            case R.id.activity_shop_set_suspension_rl://暂停营业
                openActivity(SuspensionOfBusinessActivity.class);
                break;
            case R.id.activity_shop_set_notice_rl://公告
                openActivity(NoticeSetActivity.class);
                break;
            case R.id.activity_shop_set_opening_rl://营业时间
                openActivity(OpeningHoursActivity.class);
                break;
            case R.id.activity_shop_set_return_rl://售后
                openActivity(ReturnSetActivity.class);
                break;
            case R.id.activity_shop_set_shipping_rl://配送
                openActivity(ShippingSetNewActivity.class);
                break;
            case R.id.activity_manager_shop_set_shipping_rl://管理员配送
                openActivity(ShippingManagerSetNewActivity.class);
                break;
            case R.id.activity_shop_set_btn:
                save();
                break;
        }
    }

    private String substring = "";

    private void save() {
        String shop_name = activity_shop_set_name.getText().toString();
        String contactPhone = activity_shop_set_contact.getText().toString();
        // Only the name is required. Contact person and phones may be empty.
        if (TextUtils.isEmpty(shop_name)) {
            ToastUtil.showShortToast(this, "请输入店铺名称");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (phoneList.size() >= 1) {
            for (int i = 0; i < phoneList.size(); i++) {
                // Blank rows are skipped. Any non-blank row shorter than 11 characters aborts the
                // save with a toast.
                if (TextUtils.isEmpty(phoneList.get(i))) {

                } else {
                    if (phoneList.get(i).toString().length() < 11) {
                        ToastUtil.showShortToast(this, "请输入正确的联系电话");
                        return;
                    }
                    stringBuilder.append(phoneList.get(i) + ",");
                }
            }
        }
        // Drops the trailing comma. Example: rows "12345678901", "", "10987654321" give
        // "12345678901,10987654321". If no row qualifies, substring keeps its previous value,
        // empty before the first save.
        if (stringBuilder.length() >= 1) {
            substring = stringBuilder.substring(0, stringBuilder.length() - 1);
        }

        List<File> updateFiles = new ArrayList<>();
        // The add cell is removed so it adds no entry to the upload list. It is not restored if
        // the save fails.
        if (!detailsImgList.isEmpty() && detailsImgList.get(detailsImgList.size() - 1).isEmpty()) {
            detailsImgList.remove(detailsImgList.size() - 1);
        }
        for (int i = 0; i < detailsImgList.size(); i++) {
            // Each file comes either from picker compression or from the background download in
            // setData.
            updateFiles.add(detailsImgList.get(i).getImgFile());
        }
        showProgressDialog("加载中...");
        // Sends the joined phones, contact person, banner files and logo file for this shop_id.
        ShopSetService.shopSetting(ShopSetActivity.this, shop_id, substring, contactPhone, updateFiles, picture, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2,
                                  Throwable arg3) {
                dismissProgressDialog();
                ToastUtil.showShortToast(ShopSetActivity.this, "网络连接失败");
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                try {
                    JSONObject jsonObject = new JSONObject(arg2);
                    ToastUtil.showShortToast(ShopSetActivity.this, jsonObject.getString("msg"));
                    // The server's msg is shown in every parsed response, but the screen closes
                    // only on status 200.
                    if (jsonObject.getInt("status") == 200) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The progress dialog closes even when the response is not valid JSON.
                    dismissProgressDialog();
                }
            }
        });
    }
}
