/*
 * Shows personnel figures for the logged-in user, using one of two endpoints chosen by the
 * "identity" intent extra. "is_member" and "is_manager" call IdentityService.personnel and hide
 * the joining-review button; any other identity calls teamPersonnel and shows it. getOwnCircle
 * loads the user's circles, and its reply feeds initSupplies, which builds a picker. Picking a
 * circle sets circle_id and reloads the personnel. Both load paths store the reply in
 * personnelBean and render it through setData into personList. Rows named "合作伙伴" or "业务经理" open
 * job-list screens carrying identity and circle_id.
 */
package com.pelmevia.seller.acyivity2.team_member;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.acyivity2.regional_manager.JoiningReviewActivity;
import com.pelmevia.seller.acyivity2.regional_manager.MemberJobListActivity;
import com.pelmevia.seller.adapter2.HRManagementAdapter;
import com.pelmevia.seller.business.IdentityService;
import com.pelmevia.seller.entitys2.OwnCircleBean;
import com.pelmevia.seller.entitys2.PersonnelBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.TimeUtil;
import com.pelmevia.seller.view.OptionsPickerView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人事管理
 */
public class HRManagementActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private ImageView title_back_img;
    private RecyclerView hr_management_rv;
    private Button hr_management_joining_review_btn;
    private TextView hr_management_time_tv;
    private TextView hr_management_address_tv;
    private TextView hr_management_new_person_tv;

    private HRManagementAdapter hrManagementAdapter;
    private String type;
    /**
     * Starts empty, so the first personnel request from initView goes out before any circle has
     * been picked.
     */
    private String circle_id = "";
    private List<PersonnelBean.Person> personList = new ArrayList<>();
    private String identity;
    private PersonnelBean personnelBean;
    /**
     * Picker labels kept in the same order as ownCircleList, so picker index i names circle i.
     */
    private ArrayList<String> ownCircleForItems = new ArrayList<>();
    private OptionsPickerView ownCircleOptions;
    private List<OwnCircleBean> ownCircleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_management);
        initView();
        initListener();
    }

    private void initView() {
        identity = getIntent().getStringExtra("identity");
        type = getIntent().getStringExtra("type");
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("人事管理");
        title_back_img.setVisibility(View.VISIBLE);
        hr_management_time_tv = (TextView) findViewById(R.id.hr_management_time_tv);
        hr_management_address_tv = (TextView) findViewById(R.id.hr_management_address_tv);
        hr_management_new_person_tv = (TextView) findViewById(R.id.hr_management_new_person_tv);
        hr_management_rv = (RecyclerView) findViewById(R.id.hr_management_rv);
        hr_management_joining_review_btn = (Button) findViewById(R.id.hr_management_joining_review_btn);
        hr_management_rv.setLayoutManager(new LinearLayoutManager(context));
        hrManagementAdapter = new HRManagementAdapter(personList);
        hr_management_rv.setAdapter(hrManagementAdapter);
        if ("is_member".equals(identity) || "is_manager".equals(identity)) {
            hr_management_joining_review_btn.setVisibility(View.GONE);
            // The personnel request and the getOwnCircle request below are both in flight at once.
            // Their replies may arrive in either order.
            personnel();
        } else {
            hr_management_joining_review_btn.setVisibility(View.VISIBLE);
            teamPersonnel();
        }
        getOwnCircle();
    }

    private void initSupplies() {
        // Cleared before the rebuild so the labels stay index-aligned with the freshly loaded
        // ownCircleList.
        ownCircleForItems.clear();
        for (int i = 0; i < ownCircleList.size(); i++) {
            ownCircleForItems.add(ownCircleList.get(i).getName());
        }
        // A new picker is built on each circle reply, replacing any earlier one.
        ownCircleOptions = new OptionsPickerView(this);
        ownCircleOptions.setPicker(ownCircleForItems);
        ownCircleOptions.setTitle("选择时间");
        ownCircleOptions.setCyclic(false);
        ownCircleOptions.setSelectOptions(0);
        ownCircleOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes both lists, which line up because both were filled in the same
                // loop above.
                circle_id = ownCircleList.get(options1).getCircle_id();
                hr_management_address_tv.setText(ownCircleForItems.get(options1));
                // Reloads with the new circle_id, using the same identity split as initView.
                if ("is_member".equals(identity) || "is_manager".equals(identity)) {
                    personnel();
                } else {
                    teamPersonnel();
                }
            }
        });
    }

    private void getOwnCircle() {
        // Maps the identity to a type code from "1" for is_gold to "7" for is_member. Any other
        // identity keeps the value read from the "type" intent extra.
        switch (identity) {
            case "is_gold":
                type = "1";
                break;
            case "is_sole":
                type = "2";
                break;
            case "is_manager":
                type = "3";
                break;
            case "is_region":
                type = "4";
                break;
            case "is_director":
                type = "5";
                break;
            case "is_ceo":
                type = "6";
                break;
            case "is_member":
                type = "7";
                break;
        }
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        IdentityService.getOwnCircle(context, user_id, type, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.optInt("status") == 200) {
                        // Replaces the list object rather than refilling it. initSupplies then
                        // reads the new list.
                        ownCircleList = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<OwnCircleBean>>() {
                        }.getType());
                        // The picker exists only after a status 200 reply. Until then, tapping the
                        // address text does nothing.
                        initSupplies();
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

    private void personnel() {
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        // Handles its reply exactly as teamPersonnel does; only the service endpoint differs.
        IdentityService.personnel(context, user_id, circle_id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.optInt("status") == 200) {
                        // Stores the parsed reply in personnelBean, which setData then reads.
                        personnelBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<PersonnelBean>() {
                        }.getType());
                        setData();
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

    private void teamPersonnel() {
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        IdentityService.teamPersonnel(context, user_id, circle_id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.optInt("status") == 200) {
                        personnelBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<PersonnelBean>() {
                        }.getType());
                        setData();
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

    private void setData() {
        // Cleared first so each reload replaces the rows instead of appending to them.
        personList.clear();
        if ("is_member".equals(identity) || "is_manager".equals(identity)) {
            hr_management_new_person_tv.setVisibility(View.VISIBLE);
            // Members and managers see the current date plus the partner registration count. Other
            // identities see only the date line, and the count view is hidden.
            hr_management_time_tv.setText("截止" + TimeUtil.timeToStr(TimeUtil.getTime(), "yyyy年MM月dd日") + "合作伙伴注册人数：");
            hr_management_new_person_tv.setText(personnelBean.getNew_person() + "人");
        } else {
            hr_management_new_person_tv.setVisibility(View.GONE);
            hr_management_time_tv.setText("截止" + TimeUtil.timeToStr(TimeUtil.getTime(), "yyyy年MM月dd日"));
        }
        // A null or empty list adds nothing, leaving the view with no rows.
        if (personnelBean.getList() != null && personnelBean.getList().size() != 0) {
            personList.addAll(personnelBean.getList());
        }
        hrManagementAdapter.notifyDataSetChanged();
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        hr_management_address_tv.setOnClickListener(this);
        hr_management_joining_review_btn.setOnClickListener(this);
        hrManagementAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's name selects the target screen. Rows with any other name do nothing
                // when clicked.
                switch (personList.get(position).getName()) {
                    // 根据name跳转
                    case "合作伙伴":
                        startActivity(new Intent(context, JobListActivity.class).putExtra("identity", identity).putExtra("circle_id", circle_id));
                        break;
                    case "业务经理":
                        startActivity(new Intent(context, MemberJobListActivity.class).putExtra("identity", identity).putExtra("circle_id", circle_id));
                        break;
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Repeats the identity split from initView so the figures refresh on return. It reuses the
        // last picked circle_id.
        if ("is_member".equals(identity) || "is_manager".equals(identity)) {
            hr_management_joining_review_btn.setVisibility(View.GONE);
            personnel();
        } else {
            hr_management_joining_review_btn.setVisibility(View.VISIBLE);
            teamPersonnel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.hr_management_address_tv:
                // ownCircleOptions stays null until the circle reply arrives.
                if (ownCircleOptions != null) {
                    ownCircleOptions.show();
                }
                break;
            case R.id.hr_management_joining_review_btn:
                // Opens the joining review screen without passing identity or circle_id.
                startActivity(new Intent(HRManagementActivity.this, JoiningReviewActivity.class));
                break;
        }
    }
}
