/*
 * Collects an agent application (level, six text fields, three ID photos and up to three
 * management areas) and posts it through IdentityService.applyAgent. Photos and areas come back
 * through onActivityResult. Before launching, onClick or the row click stores which photo
 * (img_type) or which list slot (mPosition) is being filled. It then starts the image picker with
 * request code 1, or AgentAreaSelectionActivity with 291 to add or 1929 to edit, and the result
 * handler reads that stored state to route the data. The commission rate is fetched once while the
 * views are built.
 */
package com.pelmevia.seller.acyivity2.identity_registration;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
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
import com.pelmevia.seller.acyivity2.partner.CooperationAgreementActivity;
import com.pelmevia.seller.adapter2.CircleAdapter;
import com.pelmevia.seller.business.IdentityService;
import com.pelmevia.seller.entitys2.CircleBean;
import com.pelmevia.seller.entitys2.PercentageBean;
import com.pelmevia.seller.myinterface.GlideImageLoader;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.PicUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationAgentActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private ImageView title_back_img;
    private RadioGroup application_agent_level_rg;
    private RadioButton application_agent_gold_rb;//金牌代理
    private EditText application_agent_name_edt;//代理商姓名
    private EditText application_agent_age_edt;//代理商年龄
    private EditText application_agent_id_num_edt;//代理商身份证号
    private EditText application_agent_concat_name_edt;//代理商联系人姓名
    private EditText application_agent_concat_mobile_edt;//代理商联系人手机号
    private EditText application_agent_email_edt;//代理商电子邮箱
    private RelativeLayout application_agent_add_circle_rl;//添加管理板块
    private TextView application_agent_percentage_tv;//分成比例
    private ImageView application_agent_scsfz_iv;//手持身份证
    private ImageView application_agent_idcard1_iv;//身份证正面
    private ImageView application_agent_idcard2_iv;//身份证反面
    private CheckBox application_agent_agreement_check;//协议复选框
    private RecyclerView application_agent_address_rv;
    private Button application_agent_submit_btn;
    private TextView application_agent_agency_agreement_tv;//代理协议
    /**
     * Which photo the next picker result fills. onClick sets it just before each picker launch and
     * updateIcon reads it, so a result always lands in the slot last tapped.
     */
    private int img_type;
    /**
     * Codes held in img_type; the literals 1, 2 and 4 written in onClick must keep matching these,
     * or updateIcon's switches match no case and the photo is dropped.
     */
    private final int ID_CARD1 = 1;
    private final int ID_CARD2 = 2;
    private final int SHOUCHI = 4;
    //代理等级 1金牌代理、2独家代理
    private String agent_level = "1";
    //代理商姓名
    private String agent_name = "";
    //代理商年龄
    private String agent_age = "";
    //身份证号
    private String agent_card = "";
    //联系人姓名
    private String concat_name = "";
    //联系人电话
    private String concat_mobile = "";
    //邮箱
    private String email = "";
    //代理商管理板块
    private String circle = "";
    //身份证正面
    private File card_front;
    //身份证反面
    private File card_back;
    //手持身份证
    private File hand_card_front;
    //图片选择器
    private ImagePicker imagePicker;
    /**
     * Wraps circleList itself, so code that changes the list follows it with notifyDataSetChanged
     * to refresh the rows.
     */
    private CircleAdapter circleAdapter;
    //板块列表数据
    private List<CircleBean> circleList = new ArrayList<>();
    /**
     * Index of the area row opened for editing; when request 1929 returns, the entry at this index
     * is replaced.
     */
    private int mPosition = 0;
    //分成比例
    private PercentageBean percentage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs before initListener because the listeners attach to views and the adapter
        // built in initView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_agent);
        initView();
        initListener();
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("代理商");
        title_back_img.setVisibility(View.VISIBLE);

        application_agent_level_rg = (RadioGroup) findViewById(R.id.application_agent_level_rg);
        application_agent_gold_rb = (RadioButton) findViewById(R.id.application_agent_gold_rb);
        application_agent_name_edt = (EditText) findViewById(R.id.application_agent_name_edt);
        application_agent_age_edt = (EditText) findViewById(R.id.application_agent_age_edt);
        application_agent_id_num_edt = (EditText) findViewById(R.id.application_agent_id_num_edt);
        application_agent_concat_name_edt = (EditText) findViewById(R.id.application_agent_concat_name_edt);
        application_agent_concat_mobile_edt = (EditText) findViewById(R.id.application_agent_concat_mobile_edt);
        application_agent_email_edt = (EditText) findViewById(R.id.application_agent_email_edt);
        application_agent_add_circle_rl = (RelativeLayout) findViewById(R.id.application_agent_add_circle_rl);
        application_agent_percentage_tv = (TextView) findViewById(R.id.application_agent_percentage_tv);
        application_agent_scsfz_iv = (ImageView) findViewById(R.id.application_agent_scsfz_iv);
        application_agent_idcard1_iv = (ImageView) findViewById(R.id.application_agent_idcard1_iv);
        application_agent_idcard2_iv = (ImageView) findViewById(R.id.application_agent_idcard2_iv);
        application_agent_agreement_check = (CheckBox) findViewById(R.id.application_agent_agreement_check);
        application_agent_submit_btn = (Button) findViewById(R.id.application_agent_submit_btn);
        application_agent_address_rv = (RecyclerView) findViewById(R.id.application_agent_address_rv);
        application_agent_agency_agreement_tv = (TextView) findViewById(R.id.application_agent_agency_agreement_tv);
        // The adapter is given the same list instance the class mutates, so clearing, adding or
        // replacing entries and notifying is enough to redraw.
        application_agent_address_rv.setLayoutManager(new LinearLayoutManager(this));
        circleAdapter = new CircleAdapter(circleList);
        application_agent_address_rv.setAdapter(circleAdapter);

        // Gold is checked here before initListener attaches the level listener, so this default
        // does not clear the area list; it matches agent_level's initial "1".
        application_agent_gold_rb.setChecked(true);
        application_agent_agreement_check.setChecked(true);
        initImagePicker();
        // Asynchronous rate lookup. Only a status of 200 parses "result" into percentage and shows
        // it. Any other status, a JSON error or a network failure leaves percentage null, which
        // the level listener checks before use.
        IdentityService.getPercentage(this, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optInt("status") == 200) {
                        Gson gson = new Gson();
                        percentage = gson.fromJson(jsonObject.optString("result"), new TypeToken<PercentageBean>() {
                        }.getType());
                        setPercentage();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }

    /**
     * Configures the shared ImagePicker instance for single selection with a camera option and no
     * cropping before any picker launch in onClick.
     */
    private void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());  //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);  //是否裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setMultiMode(false);   //多选或者单选模式
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        application_agent_add_circle_rl.setOnClickListener(this);
        application_agent_scsfz_iv.setOnClickListener(this);
        application_agent_idcard1_iv.setOnClickListener(this);
        application_agent_idcard2_iv.setOnClickListener(this);
        application_agent_submit_btn.setOnClickListener(this);
        application_agent_agency_agreement_tv.setOnClickListener(this);
        // Each level switch sets the code sent as agent_level ("1" gold, "2" exclusive) and shows
        // that level's rate if loaded. It also empties the chosen areas and re-shows the add row,
        // because areas are picked per level (the level goes to the selection screen as "type").
        application_agent_level_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.application_agent_gold_rb:
                        agent_level = "1";
                        //设置分成比例
                        if (percentage != null)
                            application_agent_percentage_tv.setText(percentage.getGold_agent());
                        circleList.clear();
                        circleAdapter.notifyDataSetChanged();
                        application_agent_add_circle_rl.setVisibility(View.VISIBLE);
                        break;
                    case R.id.application_agent_exclusive_rb:
                        agent_level = "2";
                        //设置分成比例
                        if (percentage != null)
                            application_agent_percentage_tv.setText(percentage.getSole_agent());
                        circleList.clear();
                        circleAdapter.notifyDataSetChanged();
                        application_agent_add_circle_rl.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        circleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Remembered so the 1929 result replaces this row. For example, tapping the second
                // row stores 1, and the returned bean is put back at index 1.
                mPosition = position;
                //编辑已选的管理区域，结果以请求码1929返回
                startActivityForResult(new Intent(context, AgentAreaSelectionActivity.class).putExtra("type", agent_level)
                        .putExtra("position",position)
                        .putExtra("circleBean", (Serializable) circleList.get(position)).putExtra("circleList", (Serializable) circleList), 1929);
            }
        });
    }

    private void setPercentage() {
        // Only called from the rate response; it shows the gold rate because gold is the level
        // checked by default.
        application_agent_percentage_tv.setText(percentage.getGold_agent());

    }

    private void applyAgent() {
        // Validation runs in screen order and returns at the first gap with a toast naming it. For
        // example, a form missing both the back photo and every area reports only the back photo.
        agent_name = application_agent_name_edt.getText().toString().trim();
        if (agent_name == null || agent_name.equals("")) {
            ToastUtil.showShortToast(this, "请输入真实姓名");
            return;
        }
        agent_age = application_agent_age_edt.getText().toString().trim();
        if (agent_age == null || agent_age.equals("")) {
            ToastUtil.showShortToast(this, "请输入年龄");
            return;
        }
        agent_card = application_agent_id_num_edt.getText().toString().trim();
        if (agent_card == null || agent_card.equals("")) {
            ToastUtil.showShortToast(this, "请输入身份证号");
            return;
        }
        concat_name = application_agent_concat_name_edt.getText().toString().trim();
        if (concat_name == null || concat_name.equals("")) {
            ToastUtil.showShortToast(this, "请输入紧急联系人姓名");
            return;
        }
        concat_mobile = application_agent_concat_mobile_edt.getText().toString().trim();
        if (concat_mobile == null || concat_mobile.equals("")) {
            ToastUtil.showShortToast(this, "请输入紧急联系人电话");
            return;
        }
        email = application_agent_email_edt.getText().toString().trim();
        if (email == null || email.equals("")) {
            ToastUtil.showShortToast(this, "请输入电子邮箱");
            return;
        }
        if (card_front == null) {
            ToastUtil.showShortToast(this, "请选择身份证正面照");
            return;
        }
        if (card_back == null) {
            ToastUtil.showShortToast(this, "请选择身份证反面照");
            return;
        }
        if (hand_card_front == null) {
            ToastUtil.showShortToast(this, "请选择手持身份证照");
            return;
        }
        // At least one area is required; the add row caps the list at three.
        if (circleList == null || circleList.size() == 0) {
            ToastUtil.showShortToast(this, "请选择管理区域");
            return;
        }
        // fastjson turns the area list into a JSON array string, sent as the circle parameter.
        circle = JSON.toJSON(circleList).toString();
        // The agreement box is checked last, after the area JSON has already been built.
        if (!application_agent_agreement_check.isChecked()) {
            ToastUtil.showShortToast(this, "请阅读并同意《OK卖平台代理协议》");
            return;
        }

        // The applicant is the logged-in user, read from LoginUserInfoUtil. Files are sent as the
        // compressed copies updateIcon produced.
        IdentityService.applyAgent(this, LoginUserInfoUtil.getLoginUserInfoBean(this).getUser().getUser_id(),
                agent_level, agent_name, agent_age, agent_card, concat_name, concat_mobile, card_front, card_back, hand_card_front,
                circle, email, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        // A failed request only prints the response body; the form stays open with
                        // its values, so the user can tap submit again.
                        System.out.println(s);
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Status 200 closes the screen after a toast; any other status shows
                            // the server's "msg" text for longer and keeps the form.
                            if (jsonObject.optInt("status") == 200) {
                               ToastUtil.showShortToast(context,"申请成功");
                                finish();
                            } else {
                                ToastUtil.showLongToast(context, jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are recognised by the picker's own result code. The images are handled
        // only for request code 1 with data; any other request returning this code shows the
        // no-data toast.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 1) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // The progress dialog shown here is dismissed by the handler once updateIcon
                // finishes, or directly if a path is empty.
                showProgressDialog("加载中，请稍后");
                updateIcon(images);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
        //新增管理区域，最多3个
        if (requestCode == 291 && resultCode == 1110 && data != null) {
            // New area appended. For example, with two areas already chosen, adding a third makes
            // the size 3 and hides the add row, so no fourth can be added from the screen.
            CircleBean bean = (CircleBean) data.getSerializableExtra("circleBean");
            circleList.add(bean);
            circleAdapter.notifyDataSetChanged();
            if(circleList.size()>=3){
                application_agent_add_circle_rl.setVisibility(View.GONE);
            }else{
                application_agent_add_circle_rl.setVisibility(View.VISIBLE);
            }
        }
        //替换被编辑的管理区域
        if(requestCode == 1929 && resultCode == 1110 && data != null){
            CircleBean bean = (CircleBean) data.getSerializableExtra("circleBean");
            // Removing and re-inserting at mPosition keeps the list size and the order of the
            // other rows.
            circleList.remove(mPosition);
            circleList.add(mPosition,bean);
            circleAdapter.notifyDataSetChanged();
            if(circleList.size()>=3){
                application_agent_add_circle_rl.setVisibility(View.GONE);
            }else{
                application_agent_add_circle_rl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Compresses each returned image with PicUtil.zipImage and stores the file in the field chosen
     * by img_type, then previews the original path in the matching ImageView.
     */
    private void updateIcon(ArrayList<ImageItem> images) {
        for (int i = 0; i < images.size(); i++) {
            String path = images.get(i).path;
            // An empty path aborts the whole batch: the dialog is dismissed here because the
            // handler message at the end is not sent on this return.
            if ("".equals(path)) {
                ToastUtil.showShortToast(this, "添加失败，请重试");
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                return;
            }
            File photo = null;
            try {
                photo = PicUtil.zipImage(path);
            } catch (NullPointerException e) {
                photo = PicUtil.zipImage("file://" + path);
            }
            if (path.startsWith("file://")) {
                switch (img_type) {
                    case ID_CARD1:
                        card_front = photo;
                        ImageLoader.getInstance().displayImage(path, application_agent_idcard1_iv);
                        break;
                    case ID_CARD2:
                        card_back = photo;
                        ImageLoader.getInstance().displayImage(path, application_agent_idcard2_iv);
                        break;
                    case SHOUCHI:
                        hand_card_front = photo;
                        ImageLoader.getInstance().displayImage(path, application_agent_scsfz_iv);
                        break;
                }
            } else {
                switch (img_type) {
                    case ID_CARD1:
                        card_front = photo;
                        ImageLoader.getInstance().displayImage("file://" + path, application_agent_idcard1_iv);
                        break;
                    case ID_CARD2:
                        card_back = photo;
                        ImageLoader.getInstance().displayImage("file://" + path, application_agent_idcard2_iv);
                        break;
                    case SHOUCHI:
                        hand_card_front = photo;
                        ImageLoader.getInstance().displayImage("file://" + path, application_agent_scsfz_iv);
                        break;
                }
            }

            switch (img_type) {
                case ID_CARD1:
                    card_front = photo;
                    ImageLoader.getInstance().displayImage("file://" + path, application_agent_idcard1_iv);
                    break;
                case ID_CARD2:
                    card_back = photo;
                    ImageLoader.getInstance().displayImage("file://" + path, application_agent_idcard2_iv);
                    break;
                case SHOUCHI:
                    hand_card_front = photo;
                    ImageLoader.getInstance().displayImage("file://" + path, application_agent_scsfz_iv);
                    break;
            }
        }
        // Posts to the main-thread handler after every image is stored, so the progress dialog
        // closes only when the loop is done.
        handler.sendEmptyMessage(0);
    }

    /**
     * Closes the base class's progress dialog when any message arrives; the message contents are
     * ignored.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.application_agent_add_circle_rl:
                // Opens area selection for the current level, passing the areas already chosen;
                // the result arrives as request 291.
                Intent intent = new Intent(this, AgentAreaSelectionActivity.class).putExtra("type", agent_level);
                intent.putExtra("circleList", (Serializable) circleList);
                startActivityForResult(intent, 291);
                break;
            case R.id.application_agent_scsfz_iv:
                // Each photo slot records its code in img_type, then opens the picker grid with
                // request code 1.
                img_type = 4;
                startActivityForResult(new Intent(this, ImageGridActivity.class), 1);
                break;
            case R.id.application_agent_idcard1_iv:
                img_type = 1;
                startActivityForResult(new Intent(this, ImageGridActivity.class), 1);
                break;
            case R.id.application_agent_idcard2_iv:
                img_type = 2;
                startActivityForResult(new Intent(this, ImageGridActivity.class), 1);
                break;
            case R.id.application_agent_agency_agreement_tv:
                // Opens the agreement screen with type "2".
                startActivity(new Intent(context, CooperationAgreementActivity.class).putExtra("type","2"));
                break;
            case R.id.application_agent_submit_btn:
                applyAgent();
                break;

        }
    }
}
