/*
 * Runs a registration form for applying as a team member under a chosen superior, then sends all
 * collected data to the server in one request. A superior is found by typing an 11-character
 * account, which calls IdentityService.getTeam and shows a confirmation dialog; confirming copies
 * the team's manager id, type and name into shared fields. Alternatively the "OK平台" button sets
 * the team without a superior. Management areas come back from AgentAreaSelectionActivity, and
 * three ID photos come back from the image picker; both arrive through onActivityResult into
 * circleList and the File fields. applyPlatformMember then checks every required value in order
 * before uploading.
 */
package com.pelmevia.seller.acyivity2.identity_registration;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.pelmevia.seller.entitys2.TeamBean;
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

/**
 * Handles every button in the form itself via onClick, and keeps the state for the whole form in
 * fields that the listeners fill in and the submit step reads.
 */
public class PartnerActivity extends BaseActivity implements View.OnClickListener{

    private TextView title_center_text;
    private ImageView title_back_img;

    private TextView partner_team_name_tv;
    private TextView partner_superiors_tv;
    private EditText partner_superior_account_edt;

    private EditText partner_name_edt;
    private EditText partner_age_edt;
    private EditText partner_id_card_edt;
    private EditText partner_concat_name_edt;
    private EditText partner_concat_mobile_edt;
    private EditText partner_email_edt;

    private RadioGroup partner_political_status_rg;
    private RadioGroup partner_marital_status_rg;
    private RadioGroup partner_highest_education_rg;

    private EditText partner_school_edt;
    private EditText partner_work_experience_edt;

    private RelativeLayout partner_add_circle_rl;
    private TextView partner_average_tv;
    private ImageView partner_scsfz_iv;
    private ImageView partner_idcard1_iv;
    private ImageView partner_idcard2_iv;
    private CheckBox partner_agreement_check;
    private Button partner_submit_btn;

    private RecyclerView activity_partner_address_rv;

    private TextView partner_cooperation_agreement_tv;

    private File hand_card_front;   //手持身份证照
    private File card_front;    //身份证正面
    private File card_back;     //身份证反面

    /**
     * Codes that say which photo slot the next picker result belongs to. They are stored in
     * img_type before the picker opens and read back in updateIcon.
     */
    private final int ID_CARD1 = 0x001;
    private final int ID_CARD2 = 0x002;
    private final int SHOUCHI = 0x004;

    private ImagePicker imagePicker;

    /**
     * Set right before each picker launch, because all three photo buttons share request code 1
     * and cannot be told apart from the result alone.
     */
    private int img_type;

    private CircleAdapter circleAdapter;

    /**
     * Holds the most recent getTeam lookup. Its values reach the form only when the dialog's
     * confirm button is pressed.
     */
    private TeamBean teamBean;
    private PercentageBean percentage;

    /**
     * Team type, replaced by the confirmed team's type. The area-selection code maps it to a level
     * passed as "type", e.g. "5" becomes "7".
     */
    private String type = "5";
    private String user_id = "";
    /**
     * "0" means no superior has been confirmed. Area selection is refused in this state unless the
     * team name is "OK平台".
     */
    private String parent_id = "0";
    /**
     * Team name, filled by the dialog confirm or the no-leader button. It is re-read from the team
     * label when adding an area. Submission requires it to be non-empty.
     */
    private String m_name = "";
    private String m_username = "";
    private String m_age = "";
    private String m_card = "";
    private String concat_name = "";
    private String concat_mobile = "";
    private String email="";
    /**
     * These three default to "0" and change only when a radio button maps to "1".."4". An
     * untouched group therefore submits "0".
     */
    private String politics = "0";
    private String marriage = "0";
    private String education = "0";
    private String college = "";
    private String word = "";
    /**
     * Filled only at submit time, as the JSON form of circleList.
     */
    private String circle = "";

    /**
     * The adapter displays this list and is handed this same list. It is also sent as a
     * Serializable extra to the area screen, and results add to it or replace entries in place.
     */
    private List<CircleBean> circleList = new ArrayList<CircleBean>();

    /**
     * The dialog and its two labels are created once in showLogoutDialog and filled in showDialog.
     */
    AlertDialog dialog;
    TextView leader;
    TextView name;

    /**
     * Index of the area row last tapped. It is used to replace that entry when the edit result
     * returns.
     */
    private int mPosition = 0;

    private TextView btnLeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner);
        initView();
        initListener();
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setText("简历-业务经理");

        partner_team_name_tv = (TextView) findViewById(R.id.partner_team_name_tv);
        partner_superiors_tv = (TextView) findViewById(R.id.partner_superiors_tv);
        partner_superior_account_edt = (EditText) findViewById(R.id.partner_superior_account_edt);

        partner_name_edt = (EditText) findViewById(R.id.partner_name_edt);
        partner_age_edt = (EditText) findViewById(R.id.partner_age_edt);
        partner_id_card_edt = (EditText) findViewById(R.id.partner_id_card_edt);
        partner_concat_name_edt = (EditText) findViewById(R.id.partner_concat_name_edt);
        partner_concat_mobile_edt = (EditText) findViewById(R.id.partner_concat_mobile_edt);
        partner_email_edt = (EditText) findViewById(R.id.partner_email_edt);

        partner_political_status_rg = (RadioGroup) findViewById(R.id.partner_political_status_rg);
        partner_marital_status_rg = (RadioGroup) findViewById(R.id.partner_marital_status_rg);
        partner_highest_education_rg = (RadioGroup) findViewById(R.id.partner_highest_education_rg);

        partner_school_edt = (EditText) findViewById(R.id.partner_school_edt);
        partner_work_experience_edt = (EditText) findViewById(R.id.partner_work_experience_edt);

        partner_add_circle_rl = (RelativeLayout) findViewById(R.id.partner_add_circle_rl);
        partner_average_tv = (TextView) findViewById(R.id.partner_average_tv);
        partner_scsfz_iv = (ImageView) findViewById(R.id.partner_scsfz_iv);
        partner_idcard1_iv = (ImageView) findViewById(R.id.partner_idcard1_iv);
        partner_idcard2_iv = (ImageView) findViewById(R.id.partner_idcard2_iv);
        partner_agreement_check = (CheckBox) findViewById(R.id.partner_agreement_check);
        partner_submit_btn = (Button) findViewById(R.id.partner_submit_btn);

        activity_partner_address_rv = (RecyclerView) findViewById(R.id.activity_partner_address_rv);

        partner_cooperation_agreement_tv = (TextView) findViewById(R.id.partner_cooperation_agreement_tv);

        btnLeader = (TextView) findViewById(R.id.btn_no_leader);

        activity_partner_address_rv.setLayoutManager(new LinearLayoutManager(this));

        // Has to run before any team lookup can finish, since showDialog writes into leader, name
        // and dialog created here.
        showLogoutDialog();
        
        // Because the adapter wraps circleList itself, later code changes the list and then calls
        // notifyDataSetChanged instead of passing a new list.
        circleAdapter = new CircleAdapter(circleList);
        activity_partner_address_rv.setAdapter(circleAdapter);

        initImagePicker();

        // Assumes a logged-in user is stored. The id is sent with the application.
        user_id = LoginUserInfoUtil.getLoginUserInfoBean(this).getUser().getUser_id();

        // Loads a percentage value for partner_average_tv. On failure or a non-200 status nothing
        // happens and the label keeps its layout text.
        IdentityService.getPercentage(this, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.optInt("status") == 200) {
                        Gson gson = new Gson();
                        percentage = gson.fromJson(object.optString("result"), new TypeToken<PercentageBean>() {
                        }.getType());
                        setPercentage();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        initListener();
    }

    private void initImagePicker() {
        // The picker is a shared singleton, so these settings apply to every screen that uses it.
        // Single mode means each pick returns one image.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setMultiMode(false);
    }

    private void setPercentage() {
        partner_average_tv.setText(percentage.getMember());
    }

    private void initListener() {
        btnLeader.setOnClickListener(this);
        title_back_img.setOnClickListener(this);
        partner_add_circle_rl.setOnClickListener(this);
        partner_scsfz_iv.setOnClickListener(this);
        partner_idcard1_iv.setOnClickListener(this);
        partner_idcard2_iv.setOnClickListener(this);
        partner_submit_btn.setOnClickListener(this);
        partner_cooperation_agreement_tv.setOnClickListener(this);

        circleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Remembered so onActivityResult can replace this exact entry.
                mPosition = position;

                // Platform teams edit areas at level "4" without a superior id; other teams must
                // have a confirmed parent_id.
                if (m_name.equals("OK平台")) {

                    startActivityForResult(new Intent(context, AgentAreaSelectionActivity.class)
                            .putExtra("type","4")
                            .putExtra("position",position)
                            .putExtra("circleBean",circleList.get(position))
                            .putExtra("circleList", (Serializable) circleList),1929);
                } else {

                    if ("0".equals(parent_id)){
                        ToastUtil.showShortToast(context,"请选择上级领导");
                        return;
                    }

                    String t = "";

                    // Maps team type to the area level, e.g. type "3" gives "5". Any other type
                    // leaves t blank.
                    if ("2".equals(type)) {
                        t = "4";
                    } else if ("3".equals(type)) {
                        t = "5";
                    } else if ("4".equals(type)) {
                        t = "6";
                    } else if ("5".equals(type)) {
                        t = "7";
                    }

                    startActivityForResult(new Intent(context, AgentAreaSelectionActivity.class)
                            .putExtra("type", t)
                            .putExtra("id", parent_id)
                            .putExtra("position",position)
                            .putExtra("circleBean",circleList.get(position))
                            .putExtra("circleList", (Serializable) circleList),1929);
                }
            }
        });

        partner_political_status_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids not listed leave the previous code in place.
                switch (checkedId) {
                    case R.id.partner_member_rb:
                        politics = "1";
                        break;
                    case R.id.partner_masses_rb:
                        politics = "2";
                        break;
                    case R.id.partner_other_rb:
                        politics = "3";
                        break;
                }
            }
        });

        partner_marital_status_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.partner_unmarried_rb:
                        marriage = "1";
                        break;
                    case R.id.partner_married_rb:
                        marriage = "2";
                        break;
                    case R.id.partner_marital_other_rb:
                        marriage = "3";
                        break;
                }
            }
        });

        partner_highest_education_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.partner_master_rb:
                        education = "1";
                        break;
                    case R.id.partner_bachelor_rb:
                        education = "2";
                        break;
                    case R.id.partner_college_rb:
                        education = "3";
                        break;
                    case R.id.partner_high_school_rb:
                        education = "4";
                        break;
                }
            }
        });

        partner_superior_account_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an input of exactly 11 characters triggers a lookup. Every other length
                // clears the two team labels, but parent_id, type and m_name keep their last
                // confirmed values.
                if (s.length() == 11) {
                    IdentityService.getTeam(context, s.toString(), new TextHttpResponseHandler() {

                        @Override
                        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        }

                        @Override
                        public void onSuccess(int i, Header[] headers, String s) {
                            try {
                                JSONObject object = new JSONObject(s);
                                if (object.optInt("status") == 200) {

                                    Gson gson = new Gson();
                                    teamBean = gson.fromJson(object.optString("result"), new TypeToken<TeamBean>() {
                                    }.getType());
                                    showDialog();
                                } else {
                                    // On a non-200 status the server's msg is shown and teamBean
                                    // is left unchanged.
                                    ToastUtil.showShortToast(context, object.optString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } else {
                    partner_team_name_tv.setText("");
                    partner_superiors_tv.setText("");
                }
            }
        });

    }

    /**
     * Checks run in order and stop at the first failure with a toast. The sequence is team name,
     * real name, age, ID number, emergency contact name and phone, the three photos, at least one
     * area, and finally the agreement box. Email, school and work experience are optional. Only
     * after all checks pass is the upload sent.
     */
    private void applyPlatformMember() {

        // m_name is not read from a view here. It holds whatever the dialog confirm, the no-leader
        // button or the last add-area click set.
        if (m_name == null || m_name.equals("")) {
            ToastUtil.showShortToast(this, "请输入团队名称");
            return;
        }

        m_username = partner_name_edt.getText().toString().trim();

        if (m_username == null || m_username.equals("")) {
            ToastUtil.showShortToast(this, "请输入真实姓名");
            return;
        }

        m_age = partner_age_edt.getText().toString().trim();

        if (m_age == null || m_age.equals("")) {
            ToastUtil.showShortToast(this, "请输入年龄");
            return;
        }

        m_card = partner_id_card_edt.getText().toString().trim();

        if (m_card == null || m_card.equals("")) {
            ToastUtil.showShortToast(this, "请输入身份证号");
            return;
        }

        concat_name = partner_concat_name_edt.getText().toString().trim();

        if (concat_name == null || concat_name.equals("")) {
            ToastUtil.showShortToast(this, "请输入紧急联系人姓名");
            return;
        }

        concat_mobile = partner_concat_mobile_edt.getText().toString().trim();

        if (concat_mobile == null || concat_mobile.equals("")) {
            ToastUtil.showShortToast(this, "请输入紧急联系人电话");
            return;
        }

        // Optional fields: read and trimmed but never checked, so they may be sent empty.
        email = partner_email_edt.getText().toString().trim();
        college = partner_school_edt.getText().toString().trim();
        word = partner_work_experience_edt.getText().toString().trim();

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

        if (circleList == null || circleList.size() == 0) {
            ToastUtil.showShortToast(this, "请选择管理区域");
            return;
        }

        // Serialises the whole area list with fastjson into one JSON array string for the request.
        circle = JSON.toJSON(circleList).toString();

        if (!partner_agreement_check.isChecked()){
            ToastUtil.showShortToast(this,"请阅读并同意《合作协议》");
            return;
        }

        // Sends the literal "5" as the type, not the type field, along with the three compressed
        // photo files.
        IdentityService.applyPlatformMember(this, "5", user_id, parent_id, m_name, m_username, m_age, m_card, concat_name, concat_mobile, email, politics, marriage, education, college, word, card_front, card_back, hand_card_front, circle, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String string, Throwable throwable) {
                // A failed request is only logged; the user gets no message and the form stays
                // open.
                Log.e("time", string + "===");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String string) {
                Log.e("time", string + "===");
                try {
                    JSONObject object = new JSONObject(string);
                    // Closes the form only on status 200. Any other status shows the server msg as
                    // a long toast and keeps the input.
                    if (object.optInt("status") == 200) {
                        ToastUtil.showShortToast(context, "申请成功");
                        finish();
                    } else {
                        ToastUtil.showLongToast(context, object.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_no_leader:
                // The account field has to be set first. Its watcher sees a length other than 11
                // and clears both labels, and only then do the next lines fill them with the
                // platform values.
                partner_superior_account_edt.setText("OK平台");
                partner_team_name_tv.setText("OK平台");
                m_name = "OK平台";
                partner_superiors_tv.setText("平台管理员");
                // Resets any earlier confirmed superior, so a later area add with a non-platform
                // team name is refused.
                parent_id = "0";
                break;

            case R.id.title_back_img:   //返回
                finish();

                break;

            case R.id.partner_add_circle_rl:  //管理区域-增加

                // Takes the team name from the label, so whatever is currently shown decides the
                // branch below.
                m_name = partner_team_name_tv.getText().toString().trim();

                if (m_name.equals("OK平台")) {
                    // Request code 0x123 returning result 1110 appends a new area in
                    // onActivityResult.
                    startActivityForResult(new Intent(context, AgentAreaSelectionActivity.class)
                            .putExtra("type", "4")
                            .putExtra("circleList", (Serializable) circleList), 0x123);
                } else {

                    if ("0".equals(parent_id)){
                        ToastUtil.showShortToast(context,"请选择上级领导");
                        return;
                    }

                    String t = "";

                    if ("2".equals(type)) {
                        t = "4";
                    } else if ("3".equals(type)) {
                        t = "5";
                    } else if ("4".equals(type)) {
                        t = "6";
                    } else if ("5".equals(type)) {
                        t = "7";
                    }

                    // Unlike the platform branch, this passes is_partner and the superior id so
                    // the area screen can scope its choices.
                    startActivityForResult(new Intent(this, AgentAreaSelectionActivity.class)
                            .putExtra("type", t)
                            .putExtra("is_partner", true)
                            .putExtra("id", parent_id)
                            .putExtra("circleList", (Serializable) circleList), 0x123);
                }
                break;

            case R.id.partner_cooperation_agreement_tv:     //合作协议
                startActivity(new Intent(context,CooperationAgreementActivity.class).putExtra("type", "1"));
                break;

            // The three photo buttons share request code 1 and differ only in img_type.
            case R.id.partner_idcard1_iv:    //身份证正面
                img_type = ID_CARD1;
                startActivityForResult(new Intent(this, ImageGridActivity.class), 1);
                break;

            case R.id.partner_idcard2_iv:    //身份证反面
                img_type = ID_CARD2;
                startActivityForResult(new Intent(this, ImageGridActivity.class), 1);
                break;

            case R.id.partner_scsfz_iv:  //手持身份证
                img_type = SHOUCHI;
                startActivityForResult(new Intent(this, ImageGridActivity.class), 1);
                break;

            case R.id.partner_submit_btn:
                applyPlatformMember();
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1004 is the picker's result code, and the chosen items arrive under
        // "extra_result_items". The progress dialog shown here is closed by updateIcon, either
        // through the handler or directly on an empty path.
        if (resultCode == 1004) {

            if (data != null && requestCode == 1) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                showProgressDialog("加载中，请稍后");
                //压缩
                updateIcon(images);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }

        // An added area is appended. Once the list reaches three, e.g. after the third add, the
        // add row is hidden.
        if (requestCode == 0x123 && resultCode == 1110){
            if (data != null){
                CircleBean c = (CircleBean) data.getSerializableExtra("circleBean");
                circleList.add(c);
                circleAdapter.notifyDataSetChanged();
                if (circleList.size() >= 3){
                    partner_add_circle_rl.setVisibility(View.GONE);
                }else {
                    partner_add_circle_rl.setVisibility(View.VISIBLE);
                }
            }
        }

        // Replaces the entry at mPosition with the returned one, keeping its position in the list.
        if (requestCode == 0x789 && resultCode == 1110){
            if (data != null){
                circleList.remove(mPosition);
                CircleBean c = (CircleBean) data.getSerializableExtra("circleBean");
                circleList.add(mPosition,c);
                circleAdapter.notifyDataSetChanged();
                if (circleList.size() >= 3){
                    partner_add_circle_rl.setVisibility(View.GONE);
                }else {
                    partner_add_circle_rl.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Any message closes myDialog. updateIcon posts one after processing images to end the
     * progress dialog.
     */
    private Handler handler = new Handler() {  //发送空消息来通知关闭dialog
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (myDialog != null) {
                myDialog.dismiss();
            }
        }
    };

    /**
     * 压缩并显示所选的身份证照片
     */
    private void updateIcon(ArrayList<ImageItem> images) {

        // With single-select mode the list normally holds one item, but each entry is handled the
        // same way.
        for (int i = 0; i < images.size(); i++) {
            String imgPath = images.get(i).path;
            // An empty path stops processing at once and closes the progress dialog here, since
            // the handler message at the end is not sent.
            if ("".equals(imgPath)) {
                ToastUtil.showShortToast(this, "添加失败，请重试");
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                return;
            }

            File zipImage = null;

            try {
                zipImage = PicUtil.zipImage(imgPath);
            } catch (NullPointerException npe) {
                zipImage = PicUtil.zipImage("file://" + imgPath);
            }

            if (imgPath.startsWith("file://")) {

                switch (img_type) {
                    case ID_CARD1:  //身份证正面

                        card_front = zipImage;

                        ImageLoader.getInstance().displayImage(imgPath, partner_idcard1_iv);

                        break;

                    case ID_CARD2:  //身份证反面

                        card_back = zipImage;

                        ImageLoader.getInstance().displayImage(imgPath, partner_idcard2_iv);

                        break;

                    case SHOUCHI:   //手持身份证照

                        hand_card_front = zipImage;

                        ImageLoader.getInstance().displayImage(imgPath, partner_scsfz_iv);

                        break;

                    default:
                        break;
                }

            } else {
                switch (img_type) {
                    case ID_CARD1:

                        card_front = zipImage;

                        ImageLoader.getInstance().displayImage("file://" + imgPath, partner_idcard1_iv);

                        break;
                    case ID_CARD2:

                        card_back = zipImage;

                        ImageLoader.getInstance().displayImage("file://" + imgPath, partner_idcard2_iv);

                        break;
                    case SHOUCHI:

                        hand_card_front = zipImage;

                        ImageLoader.getInstance().displayImage("file://" + imgPath, partner_scsfz_iv);

                        break;

                    default:
                        break;
                }

            }

            // Stores the compressed file again under img_type and reloads the preview. This last
            // display call decides what the slot finally shows.
            switch (img_type) {
                case ID_CARD1:

                    card_front = zipImage;

                    ImageLoader.getInstance().displayImage("file://" + imgPath, partner_idcard1_iv);

                    break;
                case ID_CARD2:

                    card_back = zipImage;

                    ImageLoader.getInstance().displayImage("file://" + imgPath, partner_idcard2_iv);

                    break;
                case SHOUCHI:

                    hand_card_front = zipImage;

                    ImageLoader.getInstance().displayImage("file://" + imgPath, partner_scsfz_iv);

                    break;

                default:
                    break;
            }

        }

        // Posted once after the loop so the handler closes the progress dialog.
        handler.sendEmptyMessage(0);
    }

    private void showDialog(){
        // teamBean is assigned just before this is called in the lookup callback, so the dialog
        // shows the latest result.
        leader.setText(teamBean.getUsername());
        name.setText(teamBean.getM_name());
        dialog.show();

    }

    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_show_team, null);
        builder.setView(view);
        // Cancelling the dialog by tapping outside leaves the form unchanged, just like closing it
        // without confirming.
        builder.setCancelable(true);
        leader = (TextView) view.findViewById(R.id.dialog_show_team_leader_tv);
        name = (TextView) view.findViewById(R.id.dialog_show_team_name_tv);
        Button modifyBtn = (Button) view.findViewById(R.id.dialog_show_team_modify_btn);
        Button sureBtn = (Button) view.findViewById(R.id.dialog_show_team_sure_btn);
        sureBtn.setText("确定");
        dialog = builder.create();
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only place where a looked-up team's manager id, type and name enter the form
                // state used for area selection and submission.
                partner_team_name_tv.setText(teamBean.getM_name());
                partner_superiors_tv.setText(teamBean.getUsername());
                parent_id = teamBean.getManager_id();
                type = teamBean.getType();
                m_name = teamBean.getM_name();
                dialog.cancel();
            }
        });
        modifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the account field triggers its watcher with length 0, which also clears
                // the team labels.
                partner_superior_account_edt.setText("");
                dialog.cancel();
            }
        });
    }

}
