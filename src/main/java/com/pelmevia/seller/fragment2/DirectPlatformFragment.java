/*
 * Collects an application to join the platform in one of four roles, passed in as "type", and
 * submits it with three ID photos and a list of managed areas. newInstance stores the role,
 * onActivityCreated runs initView, which binds the views, labels the role, fetches the commission
 * percentage and wires the listeners. Radio-group listeners write coded strings into fields,
 * clicks open the image picker or the area selection screen for a result, and onActivityResult
 * fills the photo files or circleList. The submit button runs applyPlatformMember, which validates
 * in a fixed order and then sends everything through IdentityService. img_type links each picker
 * launch to updateIcon, and mPosition links each row click to its edit result.
 */
package com.pelmevia.seller.fragment2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.pelmevia.seller.acyivity2.identity_registration.AgentAreaSelectionActivity;
import com.pelmevia.seller.acyivity2.partner.CooperationAgreementActivity;
import com.pelmevia.seller.adapter2.CircleAdapter;
import com.pelmevia.seller.business.IdentityService;
import com.pelmevia.seller.entitys2.CircleBean;
import com.pelmevia.seller.entitys2.PercentageBean;
import com.pelmevia.seller.fragment.base.BaseFragment;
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
import org.simple.eventbus.EventBus;

/**
 * Implements View.OnClickListener so that the six views registered in initListener all go through
 * the single onClick switch.
 */
public class DirectPlatformFragment extends BaseFragment implements View.OnClickListener {
    private TextView fragment_direct_platform_type_tv;
    private EditText fragment_direct_platform_team_name_edt;
    private EditText fragment_direct_platform_name_edt;
    private EditText fragment_direct_platform_age_edt;
    private EditText fragment_direct_platform_id_card_edt;
    private EditText fragment_direct_platform_concat_name_edt;
    private EditText fragment_direct_platform_concat_mobile_edt;
    private EditText fragment_direct_platform_email_edt;
    private RadioGroup fragment_direct_platform_political_status_rg;
    private RadioGroup fragment_direct_platform_marital_status_rg;
    private RadioGroup fragment_direct_platform_highest_education_rg;
    private EditText fragment_direct_platform_school_edt;
    private EditText fragment_direct_platform_work_experience_edt;
    private RelativeLayout fragment_direct_platform_add_circle_rl;
    private LinearLayout fragment_direct_platform_initial_fee_ll;
    private EditText fragment_direct_platform_initial_fee_edt;
    private TextView fragment_direct_platform_average_tv;
    private ImageView fragment_direct_platform_scsfz_iv;
    private ImageView fragment_direct_platform_idcard1_iv;
    private ImageView fragment_direct_platform_idcard2_iv;
    private CheckBox fragment_direct_platform_agreement_check;
    private Button fragment_direct_platform_submit_btn;
    private RecyclerView fragment_direct_platform_circle_rv;
    private TextView fragment_direct_platform_cooperation_agreement_tv;
    private LinearLayout fragment_direct_platform_team_name_ll;

    /**
     * ID_CARD1, ID_CARD2 and SHOUCHI are stored in img_type to remember which photo slot opened
     * the picker; their values only need to be distinct for the switches in updateIcon.
     */
    private final int ID_CARD1 = 1;
    private final int ID_CARD2 = 2;
    private final int SHOUCHI = 4;
    //传递过来的角色
    private String type;
    /**
     * Stays null until the getPercentage response arrives; setPercentage runs only after this has
     * been assigned.
     */
    private PercentageBean percentage;

    /**
     * card_front, card_back and hand_card_front stay null until a picture is picked;
     * applyPlatformMember refuses to submit while any of them is null.
     */
    private File card_front;
    private File card_back;
    private File hand_card_front;

    /**
     * Replaced in initView with the logged-in user's id, which is sent with the application.
     */
    private String user_id = "";
    private ImagePicker imagePicker;
    /**
     * Set in onClick just before the picker is opened and read later in updateIcon, because the
     * picker result itself does not say which slot it is for.
     */
    private int img_type;

    /**
     * No code here changes this, so "0" is sent as the parent id.
     */
    private String parent_id = "0";
    private String m_name = "";
    private String m_username = "";
    private String m_age = "";
    private String m_card = "";
    private String concat_name = "";
    private String concat_mobile = "";
    private String email = "";
    /**
     * politics, marriage and education start as "0", meaning no radio button is chosen yet; the
     * listeners replace them with codes from "1" upward. No check blocks submission while they are
     * still "0".
     */
    private String politics = "0";
    private String marriage = "0";
    private String education = "0";
    private String college = "";
    private String word = "";
    /**
     * Filled with a JSON string built from circleList just before submission.
     */
    private String circle = "";

    /**
     * The adapter is given this same list, so after adding to or replacing items in it,
     * notifyDataSetChanged is enough to refresh the rows. The whole list is also passed to the
     * area selection screen.
     */
    private List<CircleBean> circleList = new ArrayList<>();
    private CircleAdapter circleAdapter;
    /**
     * Index of the last clicked area row, kept across the round trip to the selection screen so
     * that result 1929 replaces that row.
     */
    private int mPosition = 0;
    private String identityType;

    /**
     * The role is stored with putSerializable and read back in initView with getString, which
     * works because the value is a String.
     */
    public static DirectPlatformFragment newInstance(String type) {
        DirectPlatformFragment sonFragment = new DirectPlatformFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        sonFragment.setArguments(bundle);
        return sonFragment;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment framework attaches the
        // returned view itself.
        return inflater.inflate(R.layout.fragment_direct_platform, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initView runs here and not in onCreateView because it calls getView(), which returns the
        // inflated layout only after onCreateView has returned.
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    //==============================================================================================
    //初始化页面
    private void initView() {
        // This role string drives the label, the hidden rows, the commission field shown and the
        // type code sent to area selection.
        type = getArguments().getString("type");
        fragment_direct_platform_team_name_ll = getView().findViewById(R.id.fragment_direct_platform_team_name_ll);
        fragment_direct_platform_type_tv = getView().findViewById(R.id.fragment_direct_platform_type_tv);
        fragment_direct_platform_team_name_edt = getView().findViewById(R.id.fragment_direct_platform_team_name_edt);
        fragment_direct_platform_name_edt = getView().findViewById(R.id.fragment_direct_platform_name_edt);
        fragment_direct_platform_age_edt = getView().findViewById(R.id.fragment_direct_platform_age_edt);
        fragment_direct_platform_id_card_edt = getView().findViewById(R.id.fragment_direct_platform_id_card_edt);
        fragment_direct_platform_concat_name_edt = getView().findViewById(R.id.fragment_direct_platform_concat_name_edt);
        fragment_direct_platform_concat_mobile_edt = getView().findViewById(R.id.fragment_direct_platform_concat_mobile_edt);
        fragment_direct_platform_email_edt = getView().findViewById(R.id.fragment_direct_platform_email_edt);
        fragment_direct_platform_political_status_rg = getView().findViewById(R.id.fragment_direct_platform_political_status_rg);
        fragment_direct_platform_marital_status_rg = getView().findViewById(R.id.fragment_direct_platform_marital_status_rg);
        fragment_direct_platform_highest_education_rg = getView().findViewById(R.id.fragment_direct_platform_highest_education_rg);
        fragment_direct_platform_school_edt = getView().findViewById(R.id.fragment_direct_platform_school_edt);
        fragment_direct_platform_work_experience_edt = getView().findViewById(R.id.fragment_direct_platform_work_experience_edt);
        fragment_direct_platform_add_circle_rl = getView().findViewById(R.id.fragment_direct_platform_add_circle_rl);
        fragment_direct_platform_initial_fee_ll = getView().findViewById(R.id.fragment_direct_platform_initial_fee_ll);
        fragment_direct_platform_initial_fee_edt = getView().findViewById(R.id.fragment_direct_platform_initial_fee_edt);
        fragment_direct_platform_average_tv = getView().findViewById(R.id.fragment_direct_platform_average_tv);
        fragment_direct_platform_scsfz_iv = getView().findViewById(R.id.fragment_direct_platform_scsfz_iv);
        fragment_direct_platform_idcard1_iv = getView().findViewById(R.id.fragment_direct_platform_idcard1_iv);
        fragment_direct_platform_idcard2_iv = getView().findViewById(R.id.fragment_direct_platform_idcard2_iv);
        fragment_direct_platform_agreement_check = getView().findViewById(R.id.fragment_direct_platform_agreement_check);
        fragment_direct_platform_submit_btn = getView().findViewById(R.id.fragment_direct_platform_submit_btn);
        fragment_direct_platform_circle_rv = getView().findViewById(R.id.fragment_direct_platform_circle_rv);
        fragment_direct_platform_cooperation_agreement_tv = getView().findViewById(R.id.fragment_direct_platform_cooperation_agreement_tv);

        // The adapter must exist before initListener runs, since that method sets the row click
        // listener on circleAdapter.
        fragment_direct_platform_circle_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        circleAdapter = new CircleAdapter(circleList);
        fragment_direct_platform_circle_rv.setAdapter(circleAdapter);

        // Read from the stored login info; this assumes a user is logged in.
        user_id = LoginUserInfoUtil.getLoginUserInfoBean(getContext()).getUser().getUser_id();

        //初始化图片选择控件
        initImagePicker();

        //设置身份，隐藏控制
        if ("4".equals(type)) {
            // Maps role "4", "3", "2" and "1" to the role's display title; any other value leaves
            // the label as the layout defines it.
            fragment_direct_platform_type_tv.setText("执行副总裁");
        } else if ("3".equals(type)) {
            fragment_direct_platform_type_tv.setText("市场总监");
        } else if ("2".equals(type)) {
            fragment_direct_platform_type_tv.setText("区域经理");
        } else if ("1".equals(type)) {
            fragment_direct_platform_type_tv.setText("业务经理");
        }

        // Role "1" hides the team name and initial fee rows, and applyPlatformMember matches this
        // by skipping the team name check for that role.
        if ("1".equals(type)) {
            fragment_direct_platform_team_name_ll.setVisibility(View.GONE);
            fragment_direct_platform_initial_fee_ll.setVisibility(View.GONE);
        }

        //获取佣金比例
        IdentityService.getPercentage(getContext(), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // This is the "status" field of the JSON body, not the HTTP status; any value
                    // other than 200 leaves the commission text unchanged.
                    if (jsonObject.optInt("status") == 200) {
                        Gson gson = new Gson();
                        String jsonResult = jsonObject.optString("result");
                        // Parses the "result" object into a PercentageBean; the TypeToken supplies
                        // the target type to Gson.
                        percentage = gson.fromJson(jsonResult, new TypeToken<PercentageBean>() {
                        }.getType());

                        //设置佣金比例
                        setPercentage();
                    }
                } catch (final JSONException e) {
                    // A body that is not valid JSON is only logged, and the commission text stays
                    // as the layout defines it.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });

        // Runs last so that every view and the adapter are already bound when the listeners are
        // attached.
        initListener();
    }

    //==============================================================================================
    //初始化图片选择器
    private void initImagePicker() {
        // ImagePicker is a shared singleton, so these settings apply to every later
        // ImageGridActivity launch and have to be made before the first one.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //不允许裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存

        //单选
        imagePicker.setMultiMode(false);
    }

    //==============================================================================================
    //设置平均佣金
    private void setPercentage() {
        // Shows the commission field that matches the role; for example, type "2" shows
        // getRegion(). Another type value leaves the text unchanged.
        if ("4".equals(type)) {
            fragment_direct_platform_average_tv.setText(percentage.getCeo());
        } else if ("3".equals(type)) {
            fragment_direct_platform_average_tv.setText(percentage.getDirector());
        } else if ("2".equals(type)) {
            fragment_direct_platform_average_tv.setText(percentage.getRegion());
        } else if ("1".equals(type)) {
            fragment_direct_platform_average_tv.setText(percentage.getManager());
        }
    }

    //==============================================================================================
    //添加监听
    private void initListener() {
        // These views all call back into onClick, where they are told apart by view id.
        fragment_direct_platform_add_circle_rl.setOnClickListener(this);
        fragment_direct_platform_scsfz_iv.setOnClickListener(this);
        fragment_direct_platform_idcard1_iv.setOnClickListener(this);
        fragment_direct_platform_idcard2_iv.setOnClickListener(this);
        fragment_direct_platform_submit_btn.setOnClickListener(this);
        fragment_direct_platform_cooperation_agreement_tv.setOnClickListener(this);
        //政治面貌单选
        fragment_direct_platform_political_status_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Turns the checked button id into a code; for example, checking the masses button
                // sets politics to "2". An id not listed keeps the previous value.
                switch (checkedId) {
                    case R.id.fragment_direct_platform_member_rb:
                        politics = "1";
                        break;

                    case R.id.fragment_direct_platform_masses_rb:
                        politics = "2";
                        break;

                    case R.id.fragment_direct_platform_other_rb:
                        politics = "3";
                        break;
                }
            }
        });
        //婚姻状况单选
        fragment_direct_platform_marital_status_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Unmarried, married and other become "1", "2" and "3" in the marriage field.
                switch (checkedId) {
                    case R.id.fragment_direct_platform_unmarried_rb:
                        marriage = "1";
                        break;

                    case R.id.fragment_direct_platform_married_rb:
                        marriage = "2";
                        break;

                    case R.id.fragment_direct_platform_marital_other_rb:
                        marriage = "3";
                        break;
                }
            }
        });
        //学历单选
        fragment_direct_platform_highest_education_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The four education buttons map to "1" through "4" in the order master, bachelor,
                // college, high school.
                switch (checkedId) {
                    case R.id.fragment_direct_platform_master_rb:
                        education = "1";
                        break;

                    case R.id.fragment_direct_platform_bachelor_rb:
                        education = "2";
                        break;

                    case R.id.fragment_direct_platform_college_rb:
                        education = "3";
                        break;

                    case R.id.fragment_direct_platform_high_school_rb:
                        education = "4";
                        break;
                }
            }
        });

        //管理区域列表点击事件
        circleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Saved before the activity launch because onActivityResult gets no position back
                // and uses this field to know which row to replace.
                mPosition = position;
                String identityType = "";
                // Turns role "1".."4" into selection type "3".."6"; for example, role "2" sends
                // "4". The same mapping appears in onClick and both have to stay in step.
                if ("1".equals(type)) {
                    identityType = "3";
                } else if ("2".equals(type)) {
                    identityType = "4";
                } else if ("3".equals(type)) {
                    identityType = "5";
                } else if ("4".equals(type)) {
                    identityType = "6";
                }
                // Request code 1929 marks an edit of an existing row, unlike 291, which adds one.
                // The clicked row and the whole list are passed so the selection screen can show
                // both.
                startActivityForResult(new Intent(getContext(), AgentAreaSelectionActivity.class)
                        .putExtra("type", identityType)
                        .putExtra("position", position)
                        .putExtra("circleBean", (Serializable) circleList.get(position))
                        .putExtra("circleList", (Serializable) circleList), 1929);
            }
        });
    }

    //==============================================================================================
    //申请加入平台
    private void applyPlatformMember() {
        //团队名称
        m_name = fragment_direct_platform_team_name_edt.getText().toString().trim();
        // Team name is required for every role except "1", whose team name row is hidden in
        // initView. Fields are checked in screen order; the first empty one shows a toast and
        // returns, so nothing is sent.
        if (!type.equals("1") && (m_name == null || m_name.equals(""))) {
            ToastUtil.showShortToast(getContext(), "请输入团队名称");
            return;
        }

        //真实姓名
        m_username = fragment_direct_platform_name_edt.getText().toString().trim();
        // Name, age, ID number, contact name and contact phone are checked only for being
        // non-empty after trimming, not for format.
        if (m_username == null || m_username.equals("")) {
            ToastUtil.showShortToast(getContext(), "请输入真实姓名");
            return;
        }

        //年龄
        m_age = fragment_direct_platform_age_edt.getText().toString().trim();
        if (m_age == null || m_age.equals("")) {
            ToastUtil.showShortToast(getContext(), "请输入年龄");
            return;
        }

        //身份证
        m_card = fragment_direct_platform_id_card_edt.getText().toString().trim();
        if (m_card == null || m_card.equals("")) {
            ToastUtil.showShortToast(getContext(), "请输入身份证号");
            return;
        }

        //紧急联系人
        concat_name = fragment_direct_platform_concat_name_edt.getText().toString().trim();
        if (concat_name == null || concat_name.equals("")) {
            ToastUtil.showShortToast(getContext(), "请输入紧急联系人姓名");
            return;
        }

        //紧急联系人电话
        concat_mobile = fragment_direct_platform_concat_mobile_edt.getText().toString().trim();
        if (concat_mobile == null || concat_mobile.equals("")) {
            ToastUtil.showShortToast(getContext(), "请输入紧急联系人电话");
            return;
        }

        //邮箱
        email = fragment_direct_platform_email_edt.getText().toString().trim();

        //毕业院校
        college = fragment_direct_platform_school_edt.getText().toString().trim();

        //工作经验
        word = fragment_direct_platform_work_experience_edt.getText().toString().trim();

        //照片
        if (card_front == null) {
            // The three photos are checked after every text field, so a user with an empty text
            // field sees that message first.
            ToastUtil.showShortToast(getContext(), "请选择身份证正面照");
            return;
        }
        if (card_back == null) {
            ToastUtil.showShortToast(getContext(), "请选择身份证反面照");
            return;
        }
        if (hand_card_front == null) {
            ToastUtil.showShortToast(getContext(), "请选择手持身份证照");
            return;
        }

        //管理区域
        if (circleList == null || circleList.size() == 0) {
            // At least one managed area is required before the list is turned into JSON.
            ToastUtil.showShortToast(getContext(), "请选择管理区域");
            return;
        }

        //管理区域转化为json字符串
        circle = JSON.toJSON(circleList).toString();

        //是否同意协议
        if (!fragment_direct_platform_agreement_check.isChecked()) {
            // The agreement checkbox is checked last, after the area list has been serialized into
            // circle.
            ToastUtil.showShortToast(getContext(), "请阅读并同意《合作协议》");
            return;
        }

        //申请加入平台
        IdentityService.applyPlatformMember(getContext(), type, user_id, parent_id, m_name, m_username,
                m_age, m_card, concat_name, concat_mobile, email, politics, marriage, education,
                college, word, card_front, card_back, hand_card_front, circle, new TextHttpResponseHandler() {
                    // Many of the arguments above are plain Strings in a fixed order, so swapping
                    // two of them would still compile and only show up in the data the server
                    // receives.
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            // As in initView, 200 is the body's status field; any other value
                            // shows the server's "msg" text.
                            if (jsonObject.optInt("status") == 200) {
                                //申请成功
                                ToastUtil.showShortToast(getContext(), "申请成功");

                                // Posts a String event with the tag "DirectPlatformFinish"; only
                                // subscribers registered for that tag receive it, and none are
                                // registered in this class.
                                EventBus.getDefault().post("DirectPlatformFinish", "DirectPlatformFinish");
                            } else {
                                ToastUtil.showShortToast(getContext(), jsonObject.optString("msg"));
                            }
                        } catch (final JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // One switch handles every click registered in initListener, keyed on the clicked view's
        // id.
        switch (v.getId()) {
            //添加管理区域
            case R.id.fragment_direct_platform_add_circle_rl:
                // Same role to selection type mapping as in the row click listener, for example
                // role "4" becomes "6".
                String identityType = "";
                if ("1".equals(type)) {
                    identityType = "3";
                } else if ("2".equals(type)) {
                    identityType = "4";
                } else if ("3".equals(type)) {
                    identityType = "5";
                } else if ("4".equals(type)) {
                    identityType = "6";
                }

                // Request code 291 adds a new area; only the current list is sent, so the
                // selection screen can see the areas already chosen.
                startActivityForResult(new Intent(getContext(), AgentAreaSelectionActivity.class)
                        .putExtra("type", identityType)
                        .putExtra("circleList", (Serializable) circleList), 291);
                break;

            //合作协议
            case R.id.fragment_direct_platform_cooperation_agreement_tv:
                // Opens the agreement text with type "1" as its only extra.
                startActivity(new Intent(getContext(), CooperationAgreementActivity.class).putExtra("type", "1"));
                break;

            //身份证正面照
            case R.id.fragment_direct_platform_idcard1_iv:
                // The slot is recorded before launch, and all three photo buttons use request code
                // 1, so img_type is what tells their results apart.
                img_type = ID_CARD1;
                startActivityForResult(new Intent(getContext(), ImageGridActivity.class), 1);
                break;

            //身份证反面照
            case R.id.fragment_direct_platform_idcard2_iv:
                img_type = ID_CARD2;
                startActivityForResult(new Intent(getContext(), ImageGridActivity.class), 1);
                break;


            //手持身份证照
            case R.id.fragment_direct_platform_scsfz_iv:
                img_type = SHOUCHI;
                startActivityForResult(new Intent(getContext(), ImageGridActivity.class), 1);
                break;

            //提交
            case R.id.fragment_direct_platform_submit_btn:
                applyPlatformMember();
                break;
        }
    }

    //==============================================================================================
    //图片选择及管理区域选择结果回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker results are recognised by resultCode RESULT_CODE_ITEMS. Any such result without
        // data, or with a request code other than 1, shows a toast instead.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 1) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // The progress dialog opened here is closed either at the end of updateIcon
                // through the handler, or directly when a picked path is empty.
                showProgressDialog("加载中，请稍后", getContext());

                //更新图片
                updateIcon(images);
            } else {
                Toast.makeText(getContext(), "没有数据", Toast.LENGTH_SHORT).show();
            }
        }

        // Only result code 1110 from the add request is handled. The add row is hidden once the
        // list holds three or more areas; for example, adding to two areas makes three and hides
        // it.
        if (requestCode == 291 && resultCode == 1110) {
            if (data != null) {
                circleList.add((CircleBean) data.getSerializableExtra("circleBean"));
                circleAdapter.notifyDataSetChanged();
                if (circleList.size() >= 3) {
                    fragment_direct_platform_add_circle_rl.setVisibility(View.GONE);
                } else {
                    fragment_direct_platform_add_circle_rl.setVisibility(View.VISIBLE);
                }
            }
        }

        // Result 1110 of the edit request replaces the item at mPosition.
        if (requestCode == 1929 && resultCode == 1110) {
            if (data != null) {
                // Removing and then inserting at the same index keeps the order and the size, so
                // the add row stays as it was.
                circleList.remove(mPosition);
                circleList.add(mPosition, (CircleBean) data.getSerializableExtra("circleBean"));
                circleAdapter.notifyDataSetChanged();
                if (circleList.size() >= 3) {
                    fragment_direct_platform_add_circle_rl.setVisibility(View.GONE);
                } else {
                    fragment_direct_platform_add_circle_rl.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //更新图片
    private void updateIcon(ArrayList<ImageItem> images) {
        // The picker is in single-select mode, so the list normally holds one item; with more than
        // one, each item overwrites the same slot and the last one wins.
        for (int i = 0; i < images.size(); i++) {
            String fileName = images.get(i).path;
            // An empty path stops all processing, closes the dialog directly and skips the handler
            // message below.
            if ("".equals(fileName)) {
                ToastUtil.showShortToast(getContext(), "添加失败，请重试");
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                return;
            }
            File file;
            try {
                file = PicUtil.zipImage(fileName);
            } catch (NullPointerException e) {
                file = PicUtil.zipImage("file://" + fileName);
            }
            if (fileName.startsWith("file://")) {
                switch (img_type) {
                    case ID_CARD1:
                        card_front = file;
                        ImageLoader.getInstance().displayImage(fileName, fragment_direct_platform_idcard1_iv);
                        break;
                    case ID_CARD2:
                        card_back = file;
                        ImageLoader.getInstance().displayImage(fileName, fragment_direct_platform_idcard2_iv);
                        break;
                    case SHOUCHI:
                        hand_card_front = file;
                        ImageLoader.getInstance().displayImage(fileName, fragment_direct_platform_scsfz_iv);
                        break;
                }
            } else {
                switch (img_type) {
                    case ID_CARD1:
                        card_front = file;
                        ImageLoader.getInstance().displayImage("file://" + fileName, fragment_direct_platform_idcard1_iv);
                        break;
                    case ID_CARD2:
                        card_back = file;
                        ImageLoader.getInstance().displayImage("file://" + fileName, fragment_direct_platform_idcard2_iv);
                        break;
                    case SHOUCHI:
                        hand_card_front = file;
                        ImageLoader.getInstance().displayImage("file://" + fileName, fragment_direct_platform_scsfz_iv);
                        break;
                }
            }
            switch (img_type) {
                case ID_CARD1:
                    card_front = file;
                    ImageLoader.getInstance().displayImage("file://" + fileName, fragment_direct_platform_idcard1_iv);
                    break;
                case ID_CARD2:
                    card_back = file;
                    ImageLoader.getInstance().displayImage("file://" + fileName, fragment_direct_platform_idcard2_iv);
                    break;
                case SHOUCHI:
                    hand_card_front = file;
                    ImageLoader.getInstance().displayImage("file://" + fileName, fragment_direct_platform_scsfz_iv);
                    break;
            }
        }

        // Closing the dialog is posted through the handler's message queue, so it runs after the
        // current work on that thread is done.
        handler.sendEmptyMessage(0);
    }

    /**
     * Created with the no-argument constructor, so the handler is bound to the looper of the
     * thread that builds the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // myDialog is an inherited field and may be null if no dialog was shown, hence the
            // check before dismissing.
            if (myDialog != null) {
                myDialog.dismiss();
            }
        }
    };
}
