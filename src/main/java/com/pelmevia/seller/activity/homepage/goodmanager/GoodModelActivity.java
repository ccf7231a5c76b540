/*
 * Lets the seller enter a list of product model values and returns them to the calling screen. The
 * list starts with two empty strings shown through a GoodModulAddAdapter, and the "model" event
 * subscriber replaces it with whatever list arrives under that tag. The confirm button runs
 * save(), which drops the spare trailing blank and rejects any other blank entry. It then returns
 * a JSON "model" extra plus a comma-joined "show" extra under result code 1110.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter.homepage.GoodModulAddAdapter;
import com.pelmevia.seller.entitys.SpecificationsBean;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.InnerGridView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class GoodModelActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private ImageView title_back_img;
    private InnerGridView  activity_commodity_specification_color_add_lv;
    private Button activity_commodity_specification_ok_btn;
    private List<String> strList1 = new ArrayList<String>();
    private GoodModulAddAdapter specificationsAddAdapter1;
    private String show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_model);
        initView();
        initListener();
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_commodity_specification_ok_btn.setOnClickListener(this);
    }

    /**
     * 型号
     */
    @Subscriber(tag = "model")
    public void model(List<String> strList) {
        // Stores the received list object itself, so save() trims and pads that same list.
        strList1 = strList;
    }
    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("商品型号");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);
        activity_commodity_specification_color_add_lv = (InnerGridView) findViewById(R.id.activity_commodity_specification_color_add_lv);
        activity_commodity_specification_ok_btn = (Button) findViewById(R.id.activity_commodity_specification_ok_btn);
        // Two blanks are added because save() removes the last one as the spare input row; if no
        // event arrives, the remaining blank fails validation.
        strList1.add("");
        strList1.add("");
        specificationsAddAdapter1 = new GoodModulAddAdapter(GoodModelActivity.this, strList1,1);
        activity_commodity_specification_color_add_lv.setAdapter(specificationsAddAdapter1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_commodity_specification_ok_btn:
                save();
                break;
            case R.id.title_back_img:
                finish();
                break;
        }
    }


    private void save() {
        SpecificationsBean specificationsBean = new SpecificationsBean();
        if (strList1 != null && strList1.size() != 0) {
            // A filled last entry gets a blank appended so that the remove below takes the blank
            // instead, while a blank last entry is removed. Example: ["A1","B2",""] becomes
            // ["A1","B2"].
            if (strList1.get(strList1.size() - 1) != null && !strList1.get(strList1.size() - 1).equals("")) {
                strList1.add("");
            }
            strList1.remove(strList1.size() - 1);
            for (int i = 0; i < strList1.size(); i++) {
                if (strList1.get(i) == null || strList1.get(i).equals("")) {
                    // Restores the spare blank row before returning, so the list is back in its
                    // edit form.
                    strList1.add("");
                    ToastUtil.showShortToast(context, "请填写型号");
                    return;
                }
            }
        }
        showProgressDialog("加载中...");
        specificationsBean.setModel(strList1);

        StringBuffer builder = new StringBuffer();

        for (int i = 0; i < strList1.size(); i++) {
            builder.append(strList1.get(i) + ",");
        }
        // Returns the launching intent with the added extras. "show" is skipped when the list is
        // empty, since the builder then has no trailing comma to cut.
        Intent intent = getIntent();
        intent.putExtra("model", JSON.toJSON(specificationsBean).toString().trim());
        if (builder.length() > 0) {
            intent.putExtra("show", builder.substring(0, builder.length() - 1));
        }
        dismissProgressDialog();
        setResult(1110, intent);
        finish();
    }
}
