/*
 * Lets the user mark partners of the shop named by the "shop_id" intent extra and delete the
 * marked ones on the server. getPartner empties partnerList and refills it from
 * IdentityService.getPartner. Row clicks and the select-all checkbox flip each PartnerBean's
 * select flag, and selectAll keeps the two in step. delPartner joins the marked sub_ids into a
 * comma-separated string and calls getPartner again after a status 200 reply. The list is also
 * reloaded in onRestart. The title's right text opens PartnerManagementActivity, and the back
 * arrow opens MainActivity.
 */
package com.pelmevia.seller.acyivity2.team_member;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.MainActivity;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter2.EditPartnerAdapter;
import com.pelmevia.seller.business.IdentityService;
import com.pelmevia.seller.entitys2.PartnerBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑合作伙伴
 */
public class EditPartnerActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private ImageView title_back_img;
    private RecyclerView edit_partner_rv;
    private CheckBox edit_partner_all_check;
    private Button edit_partner_del_btn;
    private TextView title_right_text;

    private EditPartnerAdapter editPartnerAdapter;
    private List<PartnerBean> partnerList = new ArrayList<>();
    private String shop_id;
    private int index = 0;
    /**
     * True while every row is selected, whether that came from the checkbox or from clicking the
     * last unselected row. The checkbox listener reads it to tell a direct uncheck by the user
     * from one set by the row click handler.
     */
    private boolean selectAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_partner);
        initView();
        initListener();
    }

    private void initView() {
        shop_id = getIntent().getStringExtra("shop_id");
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("伙伴管理");
        title_right_text.setText("完成");
        title_back_img.setVisibility(View.VISIBLE);
        title_right_text.setVisibility(View.VISIBLE);
        edit_partner_rv = (RecyclerView) findViewById(R.id.edit_partner_rv);
        edit_partner_all_check = (CheckBox) findViewById(R.id.edit_partner_all_check);
        edit_partner_del_btn = (Button) findViewById(R.id.edit_partner_del_btn);
        edit_partner_rv.setLayoutManager(new LinearLayoutManager(context));
        editPartnerAdapter = new EditPartnerAdapter(partnerList);
        edit_partner_rv.setAdapter(editPartnerAdapter);
        // The first load runs here, after the adapter exists, because getPartner calls
        // notifyDataSetChanged on editPartnerAdapter.
        getPartner();
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        edit_partner_del_btn.setOnClickListener(this);
        editPartnerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                boolean flag = partnerList.get(position).isSelect();
                if (flag) {
                    // selectAll is cleared before setChecked(false). The checkbox listener that
                    // fires from that call then sees false and leaves the other rows selected.
                    selectAll = false;
                    partnerList.get(position).setSelect(false);//转状态
                    edit_partner_all_check.setChecked(false);
                } else {
                    partnerList.get(position).setSelect(true);//转状态
                }
                // 判断是否全选
                int unselected = 0;
                for (int i = 0; i < partnerList.size(); i++) {
                    if (!partnerList.get(i).isSelect()) {
                        unselected++;
                    }
                }
                if (unselected == 0) {
                    selectAll = true;
                    // Checking the box fires the checkbox listener, which marks every row
                    // selected. They already are, so nothing changes.
                    edit_partner_all_check.setChecked(true);
                }
                editPartnerAdapter.notifyDataSetChanged();
            }
        });
        edit_partner_all_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectAll = true;
                    for (int i = 0; i < partnerList.size(); i++) {
                        partnerList.get(i).setSelect(isChecked);
                    }
                } else {
                    // Rows are only cleared when selectAll is still true, meaning the user
                    // unchecked the box directly. An uncheck from the row handler arrives with
                    // selectAll already false.
                    if (selectAll) {
                        selectAll = false;
                        for (int i = 0; i < partnerList.size(); i++) {
                            partnerList.get(i).setSelect(false);
                        }
                    }
                }
                editPartnerAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getPartner() {
        // Clearing first means a reload after a delete or restart replaces the rows instead of
        // appending to them. Notifying empties the view while the request is pending.
        partnerList.clear();
        editPartnerAdapter.notifyDataSetChanged();
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        IdentityService.getPartner(context, user_id, shop_id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // Only status 200 fills the list. Other statuses, unparsable bodies and
                    // onFailure leave it empty.
                    if (jsonObject.optInt("status") == 200) {
                        List<PartnerBean> partnerBeanList = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<PartnerBean>>() {
                        }.getType());
                        // If parsing "result" yields null, nothing is added and the list stays
                        // empty.
                        if (partnerBeanList != null) {
                            partnerList.addAll(partnerBeanList);
                        }
                        editPartnerAdapter.notifyDataSetChanged();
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

    private void delPartner() {
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        // Builds the comma-separated sub_id list from the selected rows, e.g. selected sub_ids 5
        // and 9 give "5,9", with no comma before the first id.
        String ids = "";
        for (int i = 0; i < partnerList.size(); i++) {
            if (partnerList.get(i).isSelect()) {
                if (ids == null || ids.equals("")) {
                    ids += partnerList.get(i).getSub_id();
                } else {
                    ids += "," + partnerList.get(i).getSub_id();
                }
            }
        }
        // With nothing selected, only a toast asks the user to choose a partner and no request is
        // sent.
        if (ids == null || ids.equals("")) {
            ToastUtil.showShortToast(context, "请选择合作伙伴");
        } else {
            IdentityService.delPartner(context, user_id, shop_id, ids, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.optInt("status") == 200) {
                            // Reloading replaces every bean with fresh ones from the server, so
                            // the deleted rows vanish and all other row selections are reset.
                            getPartner();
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
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the list when the screen comes back into view, e.g. after returning from
        // PartnerManagementActivity.
        getPartner();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                // Back opens MainActivity through openActivity instead of finishing this screen.
                openActivity(MainActivity.class);
                break;
            case R.id.title_right_text:
                // Forwards the same shop_id so the next screen works on the same shop.
                startActivity(new Intent(context, PartnerManagementActivity.class).putExtra("shop_id", shop_id));
                break;
            case R.id.edit_partner_del_btn:
                delPartner();
                break;
        }
    }
}
