/*
 * Lets the seller file an arbitration for an order. The order id and a type code come in through
 * the launching Intent; the seller types an explanation and attaches up to three voucher images,
 * and the submit button sends them as a multipart request. detailsImgList backs the image grid.
 * While fewer than three images are held, it ends with an empty ImageBean that acts as the add
 * slot, and picking, deleting and submitting all keep that trailing slot in step. Picked images
 * are compressed into files under a progress dialog, and on success the type code is broadcast on
 * the ReturnsManagementFragmentUpdata tag before the screen closes.
 */
package com.pelmevia.seller.activity.homepage.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.pelmevia.common.entity.v3.Result;
import com.pelmevia.common.net.BaseSubscriber;
import com.pelmevia.common.net.ExceptionHandle;
import com.pelmevia.common.net.RestHelper;
import com.pelmevia.common.net.RetrofitClient;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter.homepage.ImageAdapter;
import com.pelmevia.seller.entitys.ImageBean;
import com.pelmevia.seller.myinterface.GlideImageLoader;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.PicUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.InnerGridView;

import io.reactivex.Flowable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 订单-仲裁
 *
 */

public class ArbitrationActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_center_text;
    private ImageView title_back_img;
    private  String order_goods_id;//商品id
    private String order_id;//订单id
    private Button activity_arbitration_submit_btn;//提交仲裁
    private EditText activity_arbitration_shuoming_edt;//仲裁说明

    private InnerGridView activity_arbitration_pingzheng_gv;//凭证图片
    /**
     * Grid entries are the real images first, then at most one empty add-slot entry at the end;
     * the picker limit is lowered as images are added so the total aims at three.
     */
    private List<ImageBean> detailsImgList = new ArrayList<>();// 凭证图片集合
    //图片选择
    private ImagePicker imagePicker;
    /**
     * Type code read from the Intent (0 when absent); it is only used as the payload of the
     * success broadcast.
     */
    private int type;
    /**
     * Compressed files gathered at submit time; cleared and rebuilt on each submit so files from
     * an earlier attempt are not sent again.
     */
    private List<File> return_img=new ArrayList<>();
    private ImageAdapter detailsImgAdapter;

    @Override
    protected  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arbitration);
        initView();
        initListener();
    }

    private void initView() {
        order_goods_id= getIntent().getStringExtra("order_goods_id");
        order_id= getIntent().getStringExtra("order_id");
        type=getIntent().getIntExtra("type",0);
        title_center_text = (TextView)findViewById(R.id.title_center_text);
        title_back_img = (ImageView)findViewById(R.id.title_back_img);
        title_center_text.setText("仲裁");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);

        activity_arbitration_shuoming_edt=findViewById(R.id.activity_arbitration_shuoming_edt);
        activity_arbitration_pingzheng_gv=findViewById(R.id.activity_arbitration_pingzheng_gv);
        activity_arbitration_submit_btn=findViewById(R.id.activity_arbitration_submit_btn);

        //初始化图片控件
        detailsImgList.add(new ImageBean());
        detailsImgAdapter = new ImageAdapter(this, detailsImgList, 8);
        activity_arbitration_pingzheng_gv.setAdapter(detailsImgAdapter);
        //实例化图片控件对象
        initImagePicker();
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_arbitration_submit_btn.setOnClickListener(this);

        /**
         * 图片点击事件
         */
        activity_arbitration_pingzheng_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the trailing empty slot opens the picker, and taps on real images do
                // nothing here. With [A, slot] the size is 2, so the picker allows 3 - 1 = 2 more.
                if (position == detailsImgList.size() - 1 && detailsImgList.get(detailsImgList.size() - 1).isEmpty()) {
                    // 相册
                    imagePicker.setSelectLimit(3 - (detailsImgList.size() - 1));//改变图片选择上限(需要多少张就减去当前多少张)
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    // Request code 1 is the value onActivityResult checks before reading the
                    // picked items.
                    startActivityForResult(intent, 1);
                }
            }
        });
    }


    /**
     * 图片选择初始化
     */
    private void initImagePicker() {
        // getInstance returns a shared picker, so the select limit set here is overwritten by the
        // grid click before each pick.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //不允许裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存照片
        imagePicker.setMultiMode(true);                       //允许选择多图
        imagePicker.setSelectLimit(3);                        //选中数量限制
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //判断请求结果码，确保数据返回正常
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 1) {
                //返回是多张图片的路径集合
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // This dialog is closed either on an empty path in updateIcon or by the handler
                // message sent after all images are processed.
                showProgressDialog("加载中，请稍后");
                updateIcon(images);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     *  更新图片
     * @param images
     */
    private void updateIcon(ArrayList<ImageItem> images) {
        // Each picked path is compressed and appended. An empty path stops the method at once,
        // keeping images already added in this loop and closing the dialog itself.
        for (int i = 0; i < images.size(); i++) {
            final String imgUrl = images.get(i).path;
            if ("".equals(imgUrl)) {
                ToastUtil.showShortToast(context, "添加失败，请重试");
                if (null != myDialog)
                    myDialog.dismiss();
                return;
            }
            File imgFile = null;
            try {
                imgFile = PicUtil.zipImage(imgUrl);
            } catch (NullPointerException e) {
                imgFile = PicUtil.zipImage("file://" + imgUrl);
            }

            ImageBean imageEntity = new ImageBean();
            imageEntity.setImgFile(imgFile);
            imageEntity.setImgPath(imgUrl);
            // Drop the trailing add slot so the new image follows the real ones, then restore the
            // slot while fewer than three entries remain. Picking three from [slot] gives [A,
            // slot], then [A, B, slot], then [A, B, C] with no slot.
            if (detailsImgList.get(detailsImgList.size() - 1).isEmpty()) {
                detailsImgList.remove(detailsImgList.size() - 1);
            }
            detailsImgList.add(imageEntity);
            //判断图片是否有空位
            if (detailsImgList.size() < 3) {
                detailsImgList.add(new ImageBean());
            }
            detailsImgAdapter.notifyDataSetChanged();
        }
        // Dismissal is queued through the handler, so it runs from the main message queue after
        // this method returns.
        handler.sendEmptyMessage(0);
    }

    //弹框
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //取消弹框
            if (null != myDialog)
                myDialog.dismiss();
        }
    };



    /**
     * 删除凭证图片
     */
    @Subscriber(tag = "ArbitrationActivityImageUpData")
    public void ArbitrationActivityImageUpData(int position) {
        // Receives a grid position through the ArbitrationActivityImageUpData tag. An add slot is
        // appended only when the last entry is a real image: [A, B, C] minus position 1 gives [A,
        // C], then [A, C, slot], while [A, slot] minus 0 gives [slot] unchanged.
        detailsImgList.remove(position);
        //判断图片是否全满，不满就添加一个加号图片
        if (!detailsImgList.get(detailsImgList.size() - 1).isEmpty()) {
            detailsImgList.add(new ImageBean());
        }
        detailsImgAdapter.notifyDataSetChanged();
    }

    /**
     * 出现纠纷
     */
    private void arbitration() {
        //登录用户信息
        final String shopid= LoginUserInfoUtil.getLoginUserInfoBean(context).getShop_id();
        final String userid=LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        //仲裁说明
        String activity_arbitration_shuoming= activity_arbitration_shuoming_edt.getText().toString().trim();

        // An explanation of spaces only counts as empty because it was trimmed.
        if(activity_arbitration_shuoming==null||activity_arbitration_shuoming.equals("")) {
            ToastUtil.showShortToast(context, "请填写仲裁说明");
            return;
        }

        //图片
        if (detailsImgList.get(detailsImgList.size() - 1).isEmpty()) {
            // The add slot is taken out only to collect real files and is put back below when
            // fewer than three entries remain, so the grid looks the same if validation fails.
            detailsImgList.remove(detailsImgList.size() - 1);
        }
        //数据
        return_img.clear();
        for (int i = 0; i < detailsImgList.size(); i++) {
            return_img.add(detailsImgList.get(i).getImgFile());
        }
        if (detailsImgList.size() < 3) {
            detailsImgList.add(new ImageBean());
            detailsImgAdapter.notifyDataSetChanged();
        }

        // Checked after the slot is restored, so a submission without images still leaves the add
        // slot in the grid.
        if(return_img==null||return_img.size()==0){
            ToastUtil.showShortToast(context, "请选择凭证");
            return;
        }
        //凭证
        Map<String, RequestBody> map = new HashMap<>();   // 多张文件
        for (File imgFile : return_img) {
            // The key embeds the voucher[] part name together with the file's name; because it is
            // a HashMap key, two files with the same name leave only the later one.
            map.put("voucher[]\"; filename=\"" + imgFile.getName(), RequestBody.create(MediaType.parse("image/*"), imgFile));
        }

        Flowable flowable = RetrofitClient.getInstance(context).getSellerApiService().refundArbitration(userid,shopid,order_id,activity_arbitration_shuoming,map);
        RestHelper.getInstance().subscribe(flowable, new BaseSubscriber<Result>(context) {
            // Posts the type code so ReturnsManagementFragmentUpdata subscribers can refresh, then
            // closes this screen.
            @Override
            public void onSuccess(Result result, int code) {
                //发送广播刷新数据
                EventBus.getDefault().post(type, "ReturnsManagementFragmentUpdata");
                ToastUtil.showShortToast(ArbitrationActivity.this.context,"仲裁成功");
                finish();
            }

            // On failure only a dismiss event carrying an empty string is posted; the screen stays
            // open with its text and images kept.
            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {
                EventBus.getDefault().post("", "dismiss");
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img://左上角返回键
                finish();
                break;
            case R.id.activity_arbitration_submit_btn://提交仲裁
                arbitration();
                break;

        }
    }
}
