/*
 * Lets the user rate one ordered item with stars, a text comment and up to three photos, then
 * submit them. On start it reads order_goods_id from the intent, requests the item details to fill
 * the header, and configures the shared image picker. detailsImgList drives the photo grid and
 * ends with an empty ImageBean "add" slot whenever it holds fewer than three photos. updateIcon,
 * the remove-event subscriber and comment each drop or re-add that slot so this rule holds. Once
 * the server answers status 200, submitting posts refresh events and closes the screen.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.pelmevia.common.entity.v3.shoporder.OrderDetailsBean;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter.homepage.ImageAdapter;
import com.pelmevia.seller.business.MyService;
import com.pelmevia.seller.entitys.ImageBean;
import com.pelmevia.seller.myinterface.GlideImageLoader;
import com.pelmevia.seller.utils.PicUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.InnerGridView;
import com.pelmevia.seller.view.StarView;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 订单管理-待评价-评价
 */
public class EvaluationCommodityActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private ImageView title_back_img;
    private ImageView item_goods_list_iv;
    private TextView business_name_name, item_goods_list_price_tv;
    private LinearLayout item_goods_list_num_ll;
    private StarView evaluation_starview;
    private EditText evaluation_edit;
    private ImagePicker imagePicker;
    private Button activity_submit_btn;

    private InnerGridView activity_evaluation_commodity_img_gv;
    /**
     * Grid model: picked photos in order, then an empty ImageBean as the add slot while fewer than
     * three photos are held; it starts as just that slot.
     */
    private List<ImageBean> detailsImgList = new ArrayList<ImageBean>();
    private ImageAdapter detailsImgAdapter;
    /**
     * Read from the launching intent; it identifies the item in both the details request and the
     * comment upload.
     */
    private String order_goods_id;
    /**
     * Star rating as text; "0" means no star has been tapped yet, and comment() rejects that.
     */
    private String score="0";
    /**
     * Files to upload, rebuilt from detailsImgList on each submit.
     */
    private List<File> img=new ArrayList<>();
    /**
     * Set by the details response and null until then; initData reads it.
     */
    private OrderDetailsBean orderDetails;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initListener because the listeners attach to views that
        // initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_commodity);
        initView();
        initListener();
    }

    private void initView() {
        order_goods_id =getIntent().getStringExtra("order_goods_id");

        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("评价");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);

        item_goods_list_iv = (ImageView) findViewById(R.id.item_goods_list_iv);
        business_name_name = (TextView) findViewById(R.id.business_name_name);
        item_goods_list_price_tv = (TextView) findViewById(R.id.item_goods_list_price_tv);
        item_goods_list_num_ll = (LinearLayout) findViewById(R.id.item_goods_list_num_ll);
        activity_submit_btn = (Button) findViewById(R.id.activity_submit_btn);
        evaluation_starview = (StarView) findViewById(R.id.evaluation_starview);
        evaluation_edit = (EditText) findViewById(R.id.evaluation_edit);
        activity_evaluation_commodity_img_gv = (InnerGridView) findViewById(R.id.activity_evaluation_commodity_img_gv);
        // The quantity row is hidden on this screen.
        item_goods_list_num_ll.setVisibility(View.GONE);

        // Seed the grid with one empty bean so it opens showing only the add slot.
        detailsImgList.add(new ImageBean());
        detailsImgAdapter = new ImageAdapter(this, detailsImgList, 5);
        activity_evaluation_commodity_img_gv.setAdapter(detailsImgAdapter);
        // Starts the details request; initData fills the header later, when the response succeeds.
        operation("");
        initImagePicker();
    }

    private void initData() {
        // Only called after orderDetails has been parsed from a status 200 response.
        PicUtil.displayImage(orderDetails.getImg(), item_goods_list_iv);
        business_name_name.setText(orderDetails.getName());
        item_goods_list_price_tv.setText(orderDetails.getSingle_price());
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_submit_btn.setOnClickListener(this);
        evaluation_starview.setmStarItemClickListener(new StarView.OnStarItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Star positions are zero-based, so tapping pos 2 stores "3".
                score = (pos + 1) + "";

            }
        });
        activity_evaluation_commodity_img_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the trailing empty slot opens the picker; taps on photo cells do nothing
                // here. The limit is three minus the photos held: with two photos plus the slot
                // the list size is 3, so one more may be picked.
                if (position == detailsImgList.size() - 1 && detailsImgList.get(detailsImgList.size() - 1).isEmpty()) {
                    imagePicker.setSelectLimit(3 - (detailsImgList.size() - 1));
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    private void initImagePicker() {
        // The picker is a shared singleton, so the select limit set here and in the grid listener
        // carries over to later uses.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setMultiMode(true);
        imagePicker.setSelectLimit(3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results are handled, and request code 1 is the one the grid listener uses.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 1) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // updateIcon closes this dialog through the handler after the batch, or directly
                // if a path is empty.
                showProgressDialog("加载中，请稍后");
                updateIcon(images);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Closes the loading dialog. updateIcon sends it an empty message after adding the batch, so
     * the dismissal runs on a later pass of the main message loop.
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

    /**
     * Per picked image: drop the trailing slot, append the photo, re-add the slot while fewer than
     * three entries exist. Example from [slot] picking A and B: [A, slot], then [A, B, slot]; a
     * third photo C gives [A, B, C] with no slot.
     */
    private void updateIcon(ArrayList<ImageItem> imageitems) {
        for (int i = 0; i < imageitems.size(); i++) {
            File file = null;
            ImageBean imageBean = new ImageBean();
            String imgPath = imageitems.get(i).path;
            // An empty path stops the rest of the batch. Images added before it stay in the grid,
            // and no handler message is sent, so the dialog is closed here.
            if ("".equals(imgPath)) {
                ToastUtil.showShortToast(context, "添加失败，请重试");
                if (myDialog != null) {
                    myDialog.dismiss();
                }

                return;
            }
            try {
                file = PicUtil.zipImage(imgPath);

            } catch (NullPointerException e) {
                file = PicUtil.zipImage("file://" + imgPath);
            }
            imageBean.setImgFile(file);
            imageBean.setImgPath(imgPath);
            if (detailsImgList.get(detailsImgList.size() - 1).isEmpty()) {
                detailsImgList.remove(detailsImgList.size() - 1);
            }
            detailsImgList.add(imageBean);
            if (detailsImgList.size() < 3) {
                detailsImgList.add(new ImageBean());
            }
            detailsImgAdapter.notifyDataSetChanged();
        }
        handler.sendEmptyMessage(0);
    }

    /**
     * 移除图片刷新布局
     */
    @Subscriber(tag = "EvaluationCommodityActivityImageUpData")
    public void EvaluationCommodityActivityImageUpData(int position) {
        // Removes the photo at the grid position and re-adds the slot if the list no longer ends
        // with one. Example: [A, B, C] minus index 1 gives [A, C], then [A, C, slot]; [A, B, slot]
        // minus index 0 gives [B, slot] unchanged.
        detailsImgList.remove(position);
        if (!detailsImgList.get(detailsImgList.size() - 1).isEmpty()) {
            detailsImgList.add(new ImageBean());
        }
        detailsImgAdapter.notifyDataSetChanged();
    }

    /**
     * 订单详情
     */
    private void operation(String act) {
        // Asks for action "details" and passes act through unchanged. Failures and non-200
        // statuses are ignored, leaving the header empty.
        MyService.operation(context,order_goods_id,"details",act, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject json = new JSONObject(responseString);
                    int status = json.optInt("status");
                    if (status == 200) {
                        orderDetails = new Gson().fromJson(json.optString("result"), new TypeToken<OrderDetailsBean>() {
                        }.getType());
                        initData();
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

    /**
     * 评价
     */
    private void comment() {
        // The text is only trimmed; an empty comment is not rejected.
        content = evaluation_edit.getText().toString().trim();

        // The add slot is removed first so that it adds no entry to img.
        if (detailsImgList.get(detailsImgList.size() - 1).isEmpty()) {
            detailsImgList.remove(detailsImgList.size() - 1);
        }
        // Cleared so repeated submits do not pile up files from earlier attempts.
        img.clear();
        for (int i = 0; i < detailsImgList.size(); i++) {
            img.add(detailsImgList.get(i).getImgFile());
        }

        if(score.equals("0")){
            ToastUtil.showShortToast(context,"请评价星级");
            // keep the "add image" slot available after the early return
            if (detailsImgList.size() < 3) {
                detailsImgList.add(new ImageBean());
            }
            detailsImgAdapter.notifyDataSetChanged();
            return;
        }
        // The slot can be restored before the request because img already holds the files to send.
        if (detailsImgList.size() < 3) {
            detailsImgList.add(new ImageBean());
        }
        detailsImgAdapter.notifyDataSetChanged();
        showProgressDialog("请稍后");
        // The server's msg is toasted for any parseable response, whether or not status is 200.
        // The finally block closes the dialog even when parsing fails, and onFailure closes it on
        // request failure.
        MyService.comment(context, order_goods_id, score, content, img, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissProgressDialog();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject json = new JSONObject(responseString);
                    int status = json.optInt("status");
                    if (status == 200) {
                        // Tells the order list to refresh with code 5 and asks the details screen
                        // to close, before this screen finishes.
                        EventBus.getDefault().post(5, "OrderFragmentUpdata");
                        EventBus.getDefault().post("OrderDetailsActivityFinish", "OrderDetailsActivityFinish");
                        finish();
                    }
                    ToastUtil.showShortToast(context, json.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    dismissProgressDialog();
                }
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_img://返回
                finish();
                break;
            case R.id.activity_submit_btn:
                comment();
                break;
            default:
                break;
        }
    }

}
