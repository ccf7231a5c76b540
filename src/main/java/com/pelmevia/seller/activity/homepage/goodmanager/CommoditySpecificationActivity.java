/*
 * Lets the seller enter color, size and material values for a product and hands them back to the
 * calling screen. Each value list starts with two empty strings and is shown through a
 * SpecificationsAddAdapter tagged 1, 2 or 3. The event-bus subscribers replace a field list with
 * whatever list arrives under StrList1Data, StrList2Data or StrList3Data. The confirm button runs
 * ok(), which validates the lists in color, material, size order. It then returns the values as a
 * JSON "standard" extra and a comma-joined "show" extra under result code 1875.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter.homepage.SpecificationsAddAdapter;
import com.pelmevia.seller.entitys.SpecificationsBean;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.InnerGridView;
import com.pelmevia.seller.view.InnerListView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class CommoditySpecificationActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_center_text;
    private ImageView title_back_img;
    private InnerGridView activity_commodity_specification_material_add_lv,activity_commodity_specification_color_add_lv;
    private InnerListView activity_commodity_specification_size_add_lv;
    private Button activity_commodity_specification_ok_btn;
    /**
     * The lists hold color, size and material values, in that order (tags 1, 2, 3). The event
     * subscribers below swap these references, so ok() reads and edits whichever list arrived
     * last.
     */
    private List<String> strList1 = new ArrayList<String>();
    private List<String> strList2 = new ArrayList<String>();
    private List<String> strList3 = new ArrayList<String>();
    private SpecificationsAddAdapter specificationsAddAdapter1,specificationsAddAdapter2,specificationsAddAdapter3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //只显示布局，不弹出键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_commodity_specification);
        initView();
        initListener();
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("商品规格");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);
        activity_commodity_specification_color_add_lv = (InnerGridView) findViewById(R.id.activity_commodity_specification_color_add_lv);
        activity_commodity_specification_size_add_lv = (InnerListView) findViewById(R.id.activity_commodity_specification_size_add_lv);
        activity_commodity_specification_material_add_lv = (InnerGridView) findViewById(R.id.activity_commodity_specification_material_add_lv);
        activity_commodity_specification_ok_btn = (Button) findViewById(R.id.activity_commodity_specification_ok_btn);

        // Each list gets two blank entries. ok() treats the last entry as the spare input row, so
        // if no event is received, ["",""] trims to [""] and fails the blank check.
        strList1.add("");
        strList1.add("");
        specificationsAddAdapter1 = new SpecificationsAddAdapter(CommoditySpecificationActivity.this, strList1,1);
        activity_commodity_specification_color_add_lv.setAdapter(specificationsAddAdapter1);

        strList2.add("");
        strList2.add("");
        specificationsAddAdapter2 = new SpecificationsAddAdapter(CommoditySpecificationActivity.this, strList2,2);
        activity_commodity_specification_size_add_lv.setAdapter(specificationsAddAdapter2);

        strList3.add("");
        strList3.add("");
        specificationsAddAdapter3 = new SpecificationsAddAdapter(CommoditySpecificationActivity.this, strList3,3);
        activity_commodity_specification_material_add_lv.setAdapter(specificationsAddAdapter3);
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_commodity_specification_ok_btn.setOnClickListener(this);
    }

    /**
     * 颜色
     */
    @Subscriber(tag = "StrList1Data")
    public void StrList1Data(List<String> strList) {
        // Keeps the received list object itself, so ok() later trims and pads that same list.
        strList1 = strList;
    }
    /**
     * 尺寸
     */
    @Subscriber(tag = "StrList2Data")
    public void StrList2Data(List<String> strList) {
        strList2 = strList;
    }
    /**
     * 材质
     */
    @Subscriber(tag = "StrList3Data")
    public void StrList3Data(List<String> strList) {
        strList3 = strList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_commodity_specification_ok_btn:
                ok();
                break;
            case R.id.title_back_img:
                finish();
                break;
        }
    }
    private void ok() {
        SpecificationsBean specificationsBean = new SpecificationsBean();
        if (strList1 != null && strList1.size() != 0) {
            // If the last entry is filled, a blank is appended so that the remove below drops that
            // blank and the filled value stays. If the last entry is blank, it is the spare row
            // and gets removed. Example: ["red","blue",""] becomes ["red","blue"], while
            // ["red","blue"] stays unchanged.
            if (strList1.get(strList1.size() - 1) != null && !strList1.get(strList1.size() - 1).equals("")) {
                strList1.add("");
            }
            strList1.remove(strList1.size() - 1);
            for (int i = 0; i < strList1.size(); i++) {
                if (strList1.get(i) == null || strList1.get(i).equals("")) {
                    // Re-adds the spare blank row removed above, so the list returns to its edit
                    // form before the toast and the early return.
                    strList1.add("");
                    ToastUtil.showShortToast(context, "请填写颜色");
                    return;
                }
            }
        }

        if (strList3 != null && strList3.size() != 0) {
            if (strList3.get(strList3.size() - 1) != null && !strList3.get(strList3.size() - 1).equals("")) {
                strList3.add("");
            }
            strList3.remove(strList3.size() - 1);
            for (int i = 0; i < strList3.size(); i++) {
                if (strList3.get(i) == null || strList3.get(i).equals("")) {
                    // The color list was already trimmed, so it also gets its spare blank back;
                    // the size check below restores all three lists for the same reason.
                    strList1.add("");
                    strList3.add("");
                    ToastUtil.showShortToast(context, "请填写材质");
                    return;
                }
            }
        }

        if (strList2 != null && strList2.size() != 0) {
            if (strList2.get(strList2.size() - 1) != null && !strList2.get(strList2.size() - 1).equals("")) {
                strList2.add("");
            }
            strList2.remove(strList2.size() - 1);
            for (int i = 0; i < strList2.size(); i++) {
                if (strList2.get(i) == null || strList2.get(i).equals("")) {
                    strList1.add("");
                    strList2.add("");
                    strList3.add("");
                    ToastUtil.showShortToast(context, "请填写尺寸/SIZE/配置");
                    return;
                }
            }
        }

        specificationsBean.setColor(strList1);
        specificationsBean.setSize(strList2);
        specificationsBean.setMaterial(strList3);

        // The summary joins color, then material, then size values with commas; for red, wood and
        // L it yields "red,wood,L" once the trailing comma is cut below.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < strList1.size(); i++) {
            builder.append(strList1.get(i) + ",");
        }
        for (int i = 0; i < strList3.size(); i++) {
            builder.append(strList3.get(i) + ",");
        }
        for (int i = 0; i < strList2.size(); i++) {
            builder.append(strList2.get(i) + ",");
        }
        // Reuses the launching intent as the result, so the caller's original extras come back
        // along with the two new ones.
        Intent intent = getIntent();
        intent.putExtra("standard", JSON.toJSON(specificationsBean).toString().trim());

        // If all three lists are empty, the builder stays empty and no "show" extra is set, which
        // also keeps substring from getting a negative end index.
        if (builder.length() > 0) {
            intent.putExtra("show", builder.substring(0, builder.length() - 1));
        }
        setResult(1875, intent);
        finish();
    }
}
