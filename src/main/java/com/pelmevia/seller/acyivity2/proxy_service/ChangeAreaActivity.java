/*
 * Lets the logged-in user view, add, replace and delete their own service areas ("circles"). Each
 * network method maps the login identity to a numeric type and calls IdentityService. getOwnCircle
 * loads the list into ownCircleList, which the adapter displays, and hides the add row once three
 * areas exist. In normal mode (status "1") a row tap or the add row opens
 * AgentAreaSelectionActivity; the returned CircleBean fills the shared longitude, latitude, name
 * and circle_id fields before editOwnCircle runs. The "管理" title button switches to manage mode
 * (status "2"), where taps flag rows and the delete button sends the flagged ids; every successful
 * edit or delete reloads the list.
 */
package com.pelmevia.seller.acyivity2.proxy_service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.acyivity2.identity_registration.AgentAreaSelectionActivity;
import com.pelmevia.seller.adapter2.ChangeAreaAdapter;
import com.pelmevia.seller.business.IdentityService;
import com.pelmevia.seller.entitys2.CircleBean;
import com.pelmevia.seller.entitys2.OwnCircleBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeAreaActivity extends BaseActivity implements View.OnClickListener {

    private ImageView title_back_img;
    private TextView title_center_text;
    private TextView title_right_text;
    private RecyclerView exclusive_agent_area_rv;
    private ChangeAreaAdapter exclusiveAgentAdapter;
    private List<OwnCircleBean> ownCircleList = new ArrayList<>();
    private Button change_area_del_btn;
    private RelativeLayout exclusive_agent_area_rl;
    /**
     * Numeric role code, "1" to "7", written by each network method from the login identity; an
     * identity that matches no case leaves the previous value, which starts as the empty string.
     */
    private String type = "";
    /**
     * These four fields carry a pending edit: onActivityResult sets all of them just before
     * calling editOwnCircle, which sends them.
     */
    private String longitude = "";
    private String latitude = "";
    private String name = "";
    private String circle_id = "";
    private String status = "1"; // 2: 点击右上角"管理"后进入
    /**
     * Row index of the last normal-mode tap; the 1929 result reads that row's circle_id, so the
     * row must still be in the list when the result arrives.
     */
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_area);
        initView();
        initListener();
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("更改代理服务区域");
        title_right_text.setText("管理");
        title_right_text.setBackgroundResource(R.drawable.title_right_text_bg_shape);
        title_back_img.setVisibility(View.VISIBLE);
        title_right_text.setVisibility(View.VISIBLE);
        exclusive_agent_area_rv = (RecyclerView) findViewById(R.id.exclusive_agent_area_rv);
        change_area_del_btn = (Button) findViewById(R.id.change_area_del_btn);
        exclusive_agent_area_rl = (RelativeLayout) findViewById(R.id.exclusive_agent_area_rl);
        exclusive_agent_area_rv.setLayoutManager(new LinearLayoutManager(this));

        exclusiveAgentAdapter = new ChangeAreaAdapter(ownCircleList);
        exclusive_agent_area_rv.setAdapter(exclusiveAgentAdapter);
        // status is still "1" at this point because nothing changes it before initView, so the
        // delete button always starts hidden.
        if ("1".equals(status)) {
            change_area_del_btn.setVisibility(View.GONE);
        } else {
            change_area_del_btn.setVisibility(View.VISIBLE);
        }
        // Runs only after the adapter is attached, because getOwnCircle clears the list and
        // notifies the adapter first.
        getOwnCircle();
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        change_area_del_btn.setOnClickListener(this);
        exclusive_agent_area_rl.setOnClickListener(this);


        // The behaviour depends on status at tap time: normal mode opens the area picker, and
        // manage mode toggles a row's selection.
        exclusiveAgentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if ("1".equals(status)) {
                    mPosition = position;
                    // Only name and coordinates go into the bean; the row's circle_id stays here
                    // and is looked up through mPosition when the result returns.
                    CircleBean circleBean = new CircleBean();
                    circleBean.setName(ownCircleList.get(position).getName());
                    circleBean.setLongitude(ownCircleList.get(position).getLongitude());
                    circleBean.setLatitude(ownCircleList.get(position).getLatitude());
                    // Members (type "7") also get the is_partner flag. Both use 1929, which
                    // carries the tapped row's circle_id back into the edit.
                    if ("7".equals(type)) {
                        startActivityForResult(new Intent(context, AgentAreaSelectionActivity.class)
                                        .putExtra("type", type)
                                        .putExtra("circleBean", circleBean)
                                        .putExtra("position", position)
                                        .putExtra("is_partner", true)
                                        .putExtra("ownCircleList", (Serializable) ownCircleList)
                                        .putExtra("is_change", true),
                                1929);
                    } else {
                        startActivityForResult(new Intent(context, AgentAreaSelectionActivity.class)
                                        .putExtra("type", type)
                                        .putExtra("circleBean", circleBean)
                                        .putExtra("position", position)
                                        .putExtra("ownCircleList", (Serializable) ownCircleList)
                                        .putExtra("is_change", true),
                                1929);
                    }
                } else {
                    // Toggles the row's isEdit flag; delOwnCircle later sends the ids of every row
                    // whose flag is set.
                    if (ownCircleList.get(position).isEdit()) {
                        ownCircleList.get(position).setEdit(false);
                    } else {
                        ownCircleList.get(position).setEdit(true);
                    }
                    exclusiveAgentAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 获取自建圈列表
     */
    private void getOwnCircle() {
        // Clearing first makes a reload replace the list instead of appending to it; until the
        // asynchronous response arrives, and after a failed or non-200 response, the list stays
        // empty.
        ownCircleList.clear();
        exclusiveAgentAdapter.notifyDataSetChanged();
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        String identity = LoginUserInfoUtil.getLoginUserInfoBean(context).getIdentity();
        // A switch on a String throws NullPointerException if identity is null. Example:
        // "is_region" sets type to "4".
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
        IdentityService.getOwnCircle(context, user_id, type, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // Only status 200 fills the list. Gson parses the "result" text as a JSON
                    // array; a missing result gives an empty string, Gson returns null for it, and
                    // the null check skips it.
                    if (jsonObject.optInt("status") == 200) {
                        List<OwnCircleBean> list =
                                new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<OwnCircleBean>>() {
                                }.getType());
                        if (list != null) {
                            ownCircleList.addAll(list);
                        }
                        // Sets can_del on every row to match the current mode, so a reload while
                        // in manage mode keeps the delete controls showing.
                        if ("2".equals(status)) {
                            for (int i = 0; i < ownCircleList.size(); i++) {
                                ownCircleList.get(i).setCan_del(true);
                            }
                        } else {
                            for (int i = 0; i < ownCircleList.size(); i++) {
                                ownCircleList.get(i).setCan_del(false);
                            }
                        }
                        exclusiveAgentAdapter.notifyDataSetChanged();

                        // Caps the user at three areas. With two rows the add row stays visible;
                        // at three or more it is hidden.
                        if (ownCircleList.size() >= 3) {
                            exclusive_agent_area_rl.setVisibility(View.GONE);
                        } else {
                            exclusive_agent_area_rl.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged, and the list stays as cleared.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
            }
        });
    }

    /**
     * 自建圈编辑
     */
    private void editOwnCircle() {
        // Sends whatever onActivityResult last put in longitude, latitude, name and circle_id; the
        // add path (291) sends an empty circle_id, while the replace path (1929) sends the tapped
        // row's id.
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        String identity = LoginUserInfoUtil.getLoginUserInfoBean(context).getIdentity();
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
        IdentityService.editOwnCircle(context,
                type,
                user_id,
                longitude,
                latitude,
                name,
                circle_id,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            // On success the list is reloaded from the server. Otherwise the
                            // server's msg is shown; a missing msg makes getString throw, and the
                            // catch below only logs it.
                            if (jsonObject.optInt("status") == 200) {
                                getOwnCircle();
                            } else {
                                ToastUtil.showShortToast(context, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString,
                                          Throwable throwable) {

                    }
                });
    }

    /**
     * 自建圈删除
     */
    private void delOwnCircle() {
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        String identity = LoginUserInfoUtil.getLoginUserInfoBean(context).getIdentity();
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
        // Joins the ids of the flagged rows with commas and no leading comma. For example, flagged
        // ids 12 and 15 give "12" and then "12,15".
        String circle_ids = "";
        for (int i = 0; i < ownCircleList.size(); i++) {
            if (ownCircleList.get(i).isEdit()) {
                if (circle_ids != null && !circle_ids.equals("")) {
                    circle_ids = circle_ids + "," + ownCircleList.get(i).getCircle_id();
                } else {
                    circle_ids = circle_ids + ownCircleList.get(i).getCircle_id();
                }
            }
        }
        // With nothing flagged, no request is sent and only a toast asks the user to choose an
        // area.
        if (circle_ids != null && !circle_ids.equals("")) {
            IdentityService.delOwnCircle(context, user_id, type, circle_ids, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.optInt("status") == 200) {
                            // The reload runs while status is still "2", so getOwnCircle marks the
                            // fresh rows deletable again.
                            getOwnCircle();
                        } else {
                            ToastUtil.showShortToast(context, jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString,
                                      Throwable throwable) {

                }
            });
        } else {
            ToastUtil.showShortToast(context, "请选择地址");
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1110 and a non-null intent are required by both branches below; any other
        // result leaves the pending-edit fields unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes need result code 1110 and a returned intent. Code 291 always sends an
        // empty circle_id, so a pick made after adding a new area reaches editOwnCircle without
        // any existing id.
        if (requestCode == 291 && resultCode == 1110 && data != null) {
            CircleBean circleBean = (CircleBean) data.getSerializableExtra("circleBean");
            // getSerializableExtra returns null if the picker omits "circleBean", and the getters
            // would then throw NullPointerException.
            longitude = circleBean.getLongitude();
            latitude = circleBean.getLatitude();
            name = circleBean.getName();
            circle_id = "";
            editOwnCircle();
        }
        if (requestCode == 1929 && resultCode == 1110 && data != null) {
            CircleBean circleBean = (CircleBean) data.getSerializableExtra("circleBean");
            longitude = circleBean.getLongitude();
            latitude = circleBean.getLatitude();
            name = circleBean.getName();
            // Replacing a row needs its existing id, read at mPosition, so the server updates that
            // area instead of adding one.
            circle_id = ownCircleList.get(mPosition).getCircle_id();
            editOwnCircle();

        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves the back image, the title-right text, the add row and the delete
        // button, dispatched by view id.
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.title_right_text:
                // status is forced to "2", so the check below always shows the delete button.
                // Nothing in this class sets status back to "1", so manage mode lasts for the rest
                // of the activity.
                status = "2";
                if ("1".equals(status)) {
                    change_area_del_btn.setVisibility(View.GONE);
                } else {
                    change_area_del_btn.setVisibility(View.VISIBLE);
                }

                // Marks the rows already loaded as deletable at once, without a reload.
                for (int i = 0; i < ownCircleList.size(); i++) {
                    ownCircleList.get(i).setCan_del(true);
                }
                exclusiveAgentAdapter.notifyDataSetChanged();
                // Hiding the button stops manage mode from being entered twice.
                title_right_text.setVisibility(View.GONE);
                break;
            case R.id.exclusive_agent_area_rl:
                // Works like the row tap, but sends no circleBean or position, and its result
                // comes back as 291, which clears circle_id so the pick is sent as a new area.
                if ("7".equals(type)) {
                    startActivityForResult(new Intent(this, AgentAreaSelectionActivity.class)
                                    .putExtra("type", type)
                                    .putExtra("is_partner", true)
                                    .putExtra("ownCircleList", (Serializable) ownCircleList)
                                    .putExtra("is_change", true),
                            291);
                } else {
                    startActivityForResult(new Intent(this, AgentAreaSelectionActivity.class)
                                    .putExtra("type", type)
                                    .putExtra("ownCircleList", (Serializable) ownCircleList)
                                    .putExtra("is_change", true),
                            291);
                }
                break;
            case R.id.change_area_del_btn:
                // Sends the flagged rows for deletion; with none flagged it only shows a toast.
                delOwnCircle();
                break;
        }
    }
}
