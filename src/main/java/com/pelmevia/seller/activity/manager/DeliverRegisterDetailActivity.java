/*
 * Shows one rider registration application and lets the reviewer approve or reject it. initData
 * reads "userId" from the Intent and requests the detail. On success it caches the result in
 * detail and fills the views. The click handlers that open images or the work range check detail
 * for null, so they do nothing until loading has succeeded. Approval calls commit("1", ""). The
 * disagree button opens DisagreeDialog, and an EventBus post tagged "setDeliverRegister" carrying
 * a remark calls commit("0", remark). When the reply has status 200, commit posts "updateList" to
 * refresh DeliverRegisterActivity's lists and closes this screen.
 */
package com.pelmevia.seller.activity.manager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelmevia.common.entity.v3.deliver.DeliverRegisterDetailBean;
import com.pelmevia.common.net.BaseSubscriber;
import com.pelmevia.common.net.ExceptionHandle;
import com.pelmevia.common.net.RestHelper;
import com.pelmevia.common.net.RetrofitClient;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.activity.homepage.order.ViewPagerActivity;
import com.pelmevia.seller.dialog.DisagreeDialog;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.CircleImageView;

import io.reactivex.Flowable;
import io.reactivex.subscribers.ResourceSubscriber;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class DeliverRegisterDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView title_back_img;
    private TextView title_center_text;
    private Button activity_deliver_register_disagree;
    private DisagreeDialog disagreeDialog;
    /**
     * Id of the applicant under review, taken from the Intent. It is used for the detail request
     * and as the subject of commit, separate from the logged-in user's id that commit reads from
     * saved login info.
     */
    private String userId;
    private ImageView title_right2_im;
    private RelativeLayout title_base;
    private TextView title_shopping_cart_num_tv;
    private RelativeLayout title_shopping_cart_point_rl;
    private LinearLayout activity_deliver_register_ok_btns;
    private TextView fragment_open_shop_text3;
    private Button activity_deliver_register_agree;
    private RadioGroup deliver_type;
    private EditText deliver_name;
    private EditText age;
    private EditText id_card, emergency, phone;
    private TextView btn_range;
    private ImageView image_hand_held;
    private ImageView image_positive;
    private ImageView image_negative;
    private ImageView image_prove;
    private LinearLayout range;
    /**
     * Null until the detail request succeeds; onClick uses it as the guard for every action that
     * needs application data.
     */
    private DeliverRegisterDetailBean detail;
    private TextView text;
    private RadioButton deliver_full_time;
    private RadioButton deliver_part_time;
    private RadioButton sex_one, sex_two;
    private TextView full_rider;
    private TextView sex;
    private CircleImageView head_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_register_detail);
        // Paired with unregister in onDestroy; while registered, setDeliverRegister receives
        // rejection remarks.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        userId = getIntent().getStringExtra("userId");
        getIntent().getIntExtra("type", 0);
        Flowable<DeliverRegisterDetailBean> deliverRegDetail = RetrofitClient.getInstance(this).getSellerApiService()
                .getDeliverRegDetail(userId);
        // The response arrives asynchronously. onSuccess stores the bean before filling the views
        // so that clicks can use it. onError only shows a toast and leaves detail null.
        RestHelper.getInstance().subscribe(deliverRegDetail, new BaseSubscriber<DeliverRegisterDetailBean>(this) {
            @Override
            public void onSuccess(DeliverRegisterDetailBean deliverRegisterDetailBean, int i) {
                detail = deliverRegisterDetailBean;
                setDetail(deliverRegisterDetailBean);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(DeliverRegisterDetailActivity.this, "加载失败");
            }
        });
    }

    private void setDetail(DeliverRegisterDetailBean deliverRegisterDetailBean) {
        // Only the exact value "0" picks the part-time label; any other value shows the full-time
        // label.
        if (deliverRegisterDetailBean.getFull_rider().equals("0")) {
            full_rider.setText("兼职骑手");
        } else {
            full_rider.setText("专职骑手");
        }

        deliver_name.setText(deliverRegisterDetailBean.getName()); //姓名
        //性别
        if (deliverRegisterDetailBean.getSex().equals("男")) {
            sex.setText("男");
        } else {
            sex.setText("女");
        }
        // Each image loads only when its URL is non-empty; an empty or null field leaves the
        // layout's default image in place.
        if (!TextUtils.isEmpty(deliverRegisterDetailBean.getHead())) {
            Glide.with(this).load(deliverRegisterDetailBean.getHead()).into(head_img);
        }
        age.setText(deliverRegisterDetailBean.getAge()); //年龄
        id_card.setText(deliverRegisterDetailBean.getId_card()); //身份证
        emergency.setText(deliverRegisterDetailBean.getEmergency_contact()); //紧急联系人
        phone.setText(deliverRegisterDetailBean.getEmergency_contact_phone()); //紧急联系人电话
        btn_range.setText(deliverRegisterDetailBean.getArea_name()); //工作区域

        if (!TextUtils.isEmpty(deliverRegisterDetailBean.getHand_card_front())) {
            //手持身份证
            Glide.with(this).load(deliverRegisterDetailBean.getHand_card_front())
                    .into(image_hand_held);
        }

        if (!TextUtils.isEmpty(deliverRegisterDetailBean.getCard())) {
            //身份证正面照
            Glide.with(this).load(deliverRegisterDetailBean.getCard())
                    .into(image_positive);
        }

        if (!TextUtils.isEmpty(deliverRegisterDetailBean.getCard_back())) {
            //身份证背面照
            Glide.with(this).load(deliverRegisterDetailBean.getCard_back())
                    .into(image_negative);
        }
        if (!TextUtils.isEmpty(deliverRegisterDetailBean.getHealth_certificate())) {
            //健康证
            Glide.with(this).load(deliverRegisterDetailBean.getHealth_certificate())
                    .into(image_prove);
        }
    }

    /**
     * EventBus calls this for posts tagged "setDeliverRegister". The payload becomes the remark
     * sent with decision type "0", whereas approval sends "1" with an empty remark.
     */
    @Subscriber(tag = "setDeliverRegister")
    public void setDeliverRegister(String s) {
        commit("0", s);
    }

    /**
     * Binds the views and makes this activity the click listener for most of them. onClick has
     * cases only for the head image, the two decision buttons, back, range and the four document
     * images, so clicks on the other views do nothing.
     */
    private void initView() {
        //标题相关
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("简历-OK骑手");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);

        // Created once and reused each time the disagree button is pressed.
        disagreeDialog = new DisagreeDialog(this);
        activity_deliver_register_disagree = (Button) findViewById(R.id.activity_deliver_register_disagree);
        activity_deliver_register_disagree.setOnClickListener(this);

        title_back_img.setOnClickListener(this);

        deliver_full_time = (RadioButton) findViewById(R.id.deliver_full_time);
        deliver_full_time.setOnClickListener(this);
        deliver_part_time = (RadioButton) findViewById(R.id.deliver_part_time);
        deliver_part_time.setOnClickListener(this);

        deliver_type = (RadioGroup) findViewById(R.id.deliver_type);
        deliver_type.setOnClickListener(this);

        deliver_name = (EditText) findViewById(R.id.deliver_name);
        deliver_name.setOnClickListener(this);
        head_img = (CircleImageView) findViewById(R.id.head_img);
        head_img.setOnClickListener(this);


        id_card = (EditText) findViewById(R.id.id_card);
        id_card.setOnClickListener(this);
        emergency = (EditText) findViewById(R.id.emergency);
        emergency.setOnClickListener(this);
        phone = (EditText) findViewById(R.id.phone);
        phone.setOnClickListener(this);
        btn_range = (TextView) findViewById(R.id.btn_range);
        btn_range.setOnClickListener(this);

        image_hand_held = (ImageView) findViewById(R.id.image_hand_held);
        image_hand_held.setOnClickListener(this);

        text = (TextView) findViewById(R.id.text);
        text.setOnClickListener(this);
        fragment_open_shop_text3 = (TextView) findViewById(R.id.fragment_open_shop_text3);
        fragment_open_shop_text3.setOnClickListener(this);
        image_positive = (ImageView) findViewById(R.id.image_positive);
        image_positive.setOnClickListener(this);
        image_negative = (ImageView) findViewById(R.id.image_negative);
        image_negative.setOnClickListener(this);
        image_prove = (ImageView) findViewById(R.id.image_prove);
        image_prove.setOnClickListener(this);
        activity_deliver_register_agree = (Button) findViewById(R.id.activity_deliver_register_agree);
        activity_deliver_register_agree.setOnClickListener(this);
        activity_deliver_register_ok_btns = (LinearLayout) findViewById(R.id.activity_deliver_register_ok_btns);
        activity_deliver_register_ok_btns.setOnClickListener(this);
        sex_one = (RadioButton) findViewById(R.id.sex_one);
        sex_one.setOnClickListener(this);
        sex_two = (RadioButton) findViewById(R.id.sex_two);
        sex_two.setOnClickListener(this);
        age = (EditText) findViewById(R.id.age);
        age.setOnClickListener(this);
        range = (LinearLayout) findViewById(R.id.range);
        range.setOnClickListener(this);
        full_rider = (TextView) findViewById(R.id.full_rider);
        full_rider.setOnClickListener(this);
        sex = (TextView) findViewById(R.id.sex);
        sex.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_img:
                // Every case that reads detail stops here while it is null, that is while loading
                // is in progress or after it failed.
                if (detail == null) break;
                showImg(detail.getHead());
                break;
            case R.id.activity_deliver_register_disagree:
                disagreeDialog.show();
                break;
            case R.id.title_back_img:
                finish();
                break;
            case R.id.activity_deliver_register_agree:
                // Approval sends type "1" with an empty remark.
                commit("1", "");
                break;
            case R.id.range:
                if (detail == null) break;
                showCircle(); //工作范围
                break;
            case R.id.image_hand_held: //手持身份证
                if (detail == null) break;
                showImg(detail.getHand_card_front());
                break;
            case R.id.image_positive: //身份证正面
                if (detail == null) break;
                showImg(detail.getCard());
                break;
            case R.id.image_negative: //身份证反面
                if (detail == null) break;
                showImg(detail.getCard_back());
                break;
            case R.id.image_prove: //健康证
                if (detail == null) break;
                showImg(detail.getHealth_certificate());
                break;
        }
    }

    /**
     * Converts string fields of detail into numeric extras for RangeActivity. For example,
     * full_rider "1" and radius "3000" become the ints 1 and 3000, and latitude and longitude
     * become doubles. A non-numeric string makes parseInt or parseDouble throw
     * NumberFormatException.
     */
    private void showCircle() {
        Intent intent = new Intent(this, RangeActivity.class);
        intent.putExtra("type", Integer.parseInt(detail.getFull_rider()));
        intent.putExtra("latitude", Double.parseDouble(detail.getLatitude()));
        intent.putExtra("longitude", Double.parseDouble(detail.getLongitude()));
        intent.putExtra("range", detail.getArea_name());
        intent.putExtra("radius", Integer.parseInt(detail.getRadius()));
        startActivity(intent);
    }

    /**
     * Opens ViewPagerActivity at position 0, passing the single image URL as the "imgs" extra.
     */
    private void showImg(String s) {
        Intent intent = new Intent(this, ViewPagerActivity.class);
        intent.putExtra("position", 0);
        intent.putExtra("imgs", s);
        startActivity(intent);
    }

    /**
     * Sends the reviewer's id from saved login info, the decision type, the applicant's userId and
     * the remark. onNext parses the reply as JSON and always shows its "msg". Only status 200
     * triggers the refresh post and closes the screen. A reply that is not valid JSON is caught
     * and printed, and the screen stays open.
     */
    private void commit(String type, String remark) {
        String user_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id();
        Flowable<String> flowable = RetrofitClient.getInstance(this).getSellerApiService()
                .setDeliverRegDetail(user_id, type, userId, remark);
        RestHelper.getInstance().subscribe(flowable, new ResourceSubscriber<String>() {
            @Override
            public void onNext(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    ToastUtil.showShortToast(DeliverRegisterDetailActivity.this, jsonObject.getString("msg") + "");
                    if (jsonObject.getInt("status") == 200) {
                        // Empty payload; the "updateList" tag is what
                        // DeliverRegisterActivity.updateList subscribes to. The post comes before
                        // finish, so the list refreshes while this screen closes.
                        EventBus.getDefault().post("", "updateList");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
