/*
 * Shows the logged-in user's avatar at full size and lets the user replace it. Tapping the text
 * view opens ImagePicker's grid in single-select mode with an 800x800 rectangular crop. The picked
 * file is previewed with Picasso, then compressed by PicUtil.zipImage and uploaded through
 * UserService.edit. When the server returns status 200, the user JSON in "result" replaces the
 * user in the stored login bean and the screen closes. On a network failure, the stored avatar is
 * shown again over the preview.
 */
package com.pelmevia.seller.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.squareup.picasso.Picasso;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.business.UserService;
import com.pelmevia.seller.entitys.UserBean;
import com.pelmevia.seller.myinterface.GlideImageLoader;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.PicUtil;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.utils.UserPicUtils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LookBigHeadActivity extends BaseActivity implements View.OnClickListener {
    private TextView activity_look_big_head_tv;
    private ImageView activity_look_big_head_iv;//头像
    /**
     * The shared ImagePicker instance; it is configured in initImagePicker before
     * ImageGridActivity is launched.
     */
    private ImagePicker imagePicker;
    private File headImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_big_head);
        initView();
        initData();
        initListener();
    }

    private void initData() {
        // If no user is stored, the image view keeps whatever the layout shows.
        UserBean bean = SharedPreferencesUtil.getLoginUserInfoBean(this);
        UserBean.User user = bean.getUser();
        if (user != null) {
            UserPicUtils.displayImage(user.getAvatar(), activity_look_big_head_iv);
        }

    }

    private void initListener() {
        activity_look_big_head_tv.setOnClickListener(this);
    }

    private void initView() {
        activity_look_big_head_iv = (ImageView) findViewById(R.id.activity_look_big_head_iv);
        activity_look_big_head_tv = (TextView) findViewById(R.id.activity_look_big_head_tv);
        initImagePicker();
    }

    private void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状

        // Crop area of 800 by 800 pixels, i.e. a square cut from the picked image.
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）

        // Single-select mode; crop only applies in single mode, so the result list normally holds
        // one item.
        imagePicker.setMultiMode(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_look_big_head_tv:
                // Request code 1 is the value onActivityResult checks for.
                startActivityForResult(new Intent(this, ImageGridActivity.class), 1);//相机选择
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1004 is handled; any other result, such as a cancel, is ignored with no
        // message.
        if (resultCode == 1004) {
            if (data != null && requestCode == 1) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Only the first picked item is previewed.
                File ailIcon = new File(images.get(0).path);
                Picasso.with(this).load(ailIcon).into(activity_look_big_head_iv);//头像
                updateIcon(images);//上传头像
                // Clearing is safe here because updateIcon has already read every path and started
                // its uploads synchronously.
                images.clear();
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void updateIcon(ArrayList<ImageItem> images) {
        // Starts one upload per item; in single mode this is one request.
        for (int i = 0; i < images.size(); i++) {
            final String path = images.get(i).path;
            // An empty path stops the whole loop with a toast and dismisses the base class dialog
            // if one exists.
            if ("".equals(path)) {
                ToastUtil.showShortToast(context, "添加失败，请重试");
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                return;
            }
            File head = null;
            try {
                head = PicUtil.zipImage(path);
            } catch (NullPointerException e) {
                head = PicUtil.zipImage("file://" + path);
            }
            String shopId = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
            // Only the avatar file is sent; the other two payload arguments are null.
            UserService.edit(context, shopId, head, null, null, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        JSONObject jo = new JSONObject(responseString);
                        // optInt gives 0 when "status" is missing, so a missing status counts as
                        // failure; only a body that is not JSON reaches the catch.
                        if (jo.optInt("status") == 200) {
                            // The parsed user replaces the whole stored user object, not just its
                            // avatar field.
                            UserBean.User user = (UserBean.User) new Gson().fromJson(jo.optString("result"), new TypeToken<UserBean.User>() {
                            }.getType());
                            UserBean userBean = SharedPreferencesUtil.getLoginUserInfoBean(LookBigHeadActivity.this);
                            userBean.setUser(user);
                            SharedPreferencesUtil.saveLoginUserInfoBean(LookBigHeadActivity.this, userBean);
                            finish();
                        }
                        ToastUtil.showShortToast(context, jo.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    ToastUtil.showShortToast(context, "添加失败，请重试");
                    // Reloads the stored avatar, replacing the Picasso preview of the image that
                    // failed to upload.
                    initData();
                }
            });
        }
    }
}
