/*
 * Lists role categories for the administrator together with a count of new people, and opens the
 * join review screen for the tapped category. initView wires the adapter to the shared dataList
 * and then calls adminPersonnel. When that request succeeds, setData refills the same list in
 * place and notifies the adapter. onRestart repeats the fetch, so returning from a review screen
 * shows fresh data.
 */
package com.pelmevia.seller.acyivity2.platform_administrator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter2.HRManageAdapter;
import com.pelmevia.seller.business.IdentityService;
import com.pelmevia.seller.entitys2.AdminPersonnelBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.TimeUtil;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Name：人事管理界面
 */
public class HRManageActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_center_text;
    private ImageView title_back_img;
    private TextView hr_manage_time_tv;
    private TextView hr_manage_new_person_tv;
    private RecyclerView hr_manage_rv;

    /**
     * The adapter holds this same list instance. It must be changed in place with clear and
     * addAll, never replaced, or the adapter would keep showing the old list.
     */
    private List<AdminPersonnelBean.DataBean> dataList;
    private HRManageAdapter hrManageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_manage);
        initView();
        initListener();
    }

    private void initView() {
        dataList = new ArrayList<>();
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("人事管理");
        title_back_img.setVisibility(View.VISIBLE);
        hr_manage_time_tv = (TextView) findViewById(R.id.hr_manage_time_tv);
        hr_manage_new_person_tv = (TextView) findViewById(R.id.hr_manage_new_person_tv);
        hr_manage_rv = (RecyclerView) findViewById(R.id.hr_manage_rv);

        hr_manage_rv.setLayoutManager(new LinearLayoutManager(this));
        hrManageAdapter = new HRManageAdapter(dataList);
        hr_manage_rv.setAdapter(hrManageAdapter);

        // 时间
        hr_manage_time_tv.setText("截止" + TimeUtil.timeToStr(TimeUtil.getTime(), "yyyy年MM月dd日"));

        adminPersonnel();
    }

    private void adminPersonnel() {
        // The logged-in user's id is the only parameter of the personnel request.
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();

        IdentityService.adminPersonnel(context, user_id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // A status other than 200 leaves the current list and count unchanged.
                    if (jsonObject.optInt("status") == 200) {

                        AdminPersonnelBean adminPersonnelBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<AdminPersonnelBean>() {
                        }.getType());
                        setData(adminPersonnelBean);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Clears the list before addAll, so each refetch from onRestart replaces the rows instead of
     * appending duplicates. The new-person count is shown with a unit suffix.
     */
    private void setData(AdminPersonnelBean adminPersonnelBean) {
        dataList.clear();
        hr_manage_new_person_tv.setText(adminPersonnelBean.getNew_person() + "人");
        dataList.addAll(adminPersonnelBean.getList());
        hrManageAdapter.notifyDataSetChanged();
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        hrManageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped category is passed as a Serializable under "DataBean".
                // JoinReviewActivity reads it back with the same key and needs it to build its
                // screen.
                startActivity(new Intent(context, JoinReviewActivity.class).putExtra("DataBean", (Serializable) dataList.get(position)));
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches whenever the activity comes back from the background, for example after
        // closing JoinReviewActivity.
        adminPersonnel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
        }
    }
}
