/*
 * A dialog form for one delivery option: the constructor fills the region choices, onCreate
 * inflates the layout and binds the views, initData copies a bean's values into the inputs, the
 * region row opens a single-column picker, and OK copies every input back into the held bean.
 * initData only fills the views and never replaces the held bean, so a host that wants its own
 * object edited must also pass it to setDistributionBean; otherwise OK writes into the empty bean
 * the dialog created. Because the stored reference is the host's own object, OK changes it in
 * place.
 */
package com.pelmevia.seller.dialog.shopset;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmevia.common.entity.v3.shopset.DistributionBean;
import com.pelmevia.seller.R;
import com.pelmevia.seller.view.shopset.OptionsPickerViewWithOneOption;

import java.util.ArrayList;

/**
 * 编辑一种配送方式（DeliverMethodOptionView 的一行）：配送范围、送达时间、运费和其它限制。
 * 确定时把输入写回 DistributionBean，再 cancel()：宿主在 OnCancelListener 里用 getDistributionBean() 取结果。
 * 按返回键关闭时不写回，宿主拿到的是原来的内容。
 */
public class ShippingSetDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Starts as an empty bean, so OK has a target even without setDistributionBean; it is replaced
     * by reference, never copied.
     */
    private DistributionBean distributionBean = new DistributionBean();

    /**
     * 配送范围，下标就是 sub_type（与 DeliverMethodOptionView 显示用的列表相同）。
     */
    private ArrayList<String> deliverRegionList = new ArrayList<>();
    /**
     * 选好还没确定的配送范围，确定时才写回 bean。
     */
    private String sub_type;

    private TextView dialog_shipping_set_region_tv;
    private EditText dialog_shipping_set_distance_edt, dialog_shipping_set_time_edt,
            dialog_shipping_set_base_price_edt, dialog_shipping_set_step_distance_edt,
            dialog_shipping_set_step_price_edt, dialog_shipping_set_gratis_price_edt,
            dialog_shipping_set_max_distance_edt, dialog_shipping_set_min_price_edt;
    private Button dialog_shipping_set_ok_btn;

    /**
     * The order of the nine adds fixes what each stored sub_type means, e.g. 市内 is index 3;
     * inserting or reordering entries changes the meaning of saved values.
     */
    public ShippingSetDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        deliverRegionList.add("不限");
        deliverRegionList.add("___km内");
        deliverRegionList.add("___km外");
        deliverRegionList.add("市内");
        deliverRegionList.add("市外");
        deliverRegionList.add("省内");
        deliverRegionList.add("省外");
        deliverRegionList.add("国内");
        deliverRegionList.add("国外");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shipping_set);
        // Must follow setContentView, because findViewById searches the content just set; every
        // view field stays null until onCreate has run.
        initView();
    }

    private void initView() {
        dialog_shipping_set_region_tv = (TextView) findViewById(R.id.dialog_shipping_set_region_tv);
        dialog_shipping_set_distance_edt = (EditText) findViewById(R.id.dialog_shipping_set_distance_edt);
        dialog_shipping_set_time_edt = (EditText) findViewById(R.id.dialog_shipping_set_time_edt);
        dialog_shipping_set_base_price_edt = (EditText) findViewById(R.id.dialog_shipping_set_base_price_edt);
        dialog_shipping_set_step_distance_edt = (EditText) findViewById(R.id.dialog_shipping_set_step_distance_edt);
        dialog_shipping_set_step_price_edt = (EditText) findViewById(R.id.dialog_shipping_set_step_price_edt);
        dialog_shipping_set_gratis_price_edt = (EditText) findViewById(R.id.dialog_shipping_set_gratis_price_edt);
        dialog_shipping_set_max_distance_edt = (EditText) findViewById(R.id.dialog_shipping_set_max_distance_edt);
        dialog_shipping_set_min_price_edt = (EditText) findViewById(R.id.dialog_shipping_set_min_price_edt);
        dialog_shipping_set_ok_btn = (Button) findViewById(R.id.dialog_shipping_set_ok_btn);
        dialog_shipping_set_region_tv.setOnClickListener(this);
        dialog_shipping_set_ok_btn.setOnClickListener(this);
    }

    public DistributionBean getDistributionBean() {
        return distributionBean;
    }

    /**
     * Must be non-null before OK is pressed, since OK calls the setters on it directly.
     */
    public void setDistributionBean(DistributionBean distributionBean) {
        this.distributionBean = distributionBean;
    }

    /**
     * 把 b 的内容填进输入框。要在 show() 之后调用，那时界面才建好。
     */
    public void initData(DistributionBean b) {
        // Copied so that pressing OK without touching the picker keeps the old range instead of
        // writing null.
        sub_type = b.getSub_type();
        dialog_shipping_set_region_tv.setText(regionText(b.getSub_type()));
        // A null getter result shows as an empty field, and OK then writes back an empty string,
        // not null.
        dialog_shipping_set_distance_edt.setText(b.getDistance());
        dialog_shipping_set_time_edt.setText(b.getTime());
        dialog_shipping_set_base_price_edt.setText(b.getBase_price());
        dialog_shipping_set_step_distance_edt.setText(b.getStep_distance());
        dialog_shipping_set_step_price_edt.setText(b.getStep_price());
        dialog_shipping_set_gratis_price_edt.setText(b.getGratis_price());
        dialog_shipping_set_max_distance_edt.setText(b.getMax_distance());
        dialog_shipping_set_min_price_edt.setText(b.getMin_price());
    }

    /**
     * sub_type 是列表下标时给出那一项，其它（空、或别的运费模板）为空白。
     */
    private String regionText(String sub_type) {
        // isDigitsOnly keeps non-numeric text away from parseInt; for example "3" gives 市内, while
        // "12" passes the digit test but fails the size check and gives blank.
        if (!TextUtils.isEmpty(sub_type) && TextUtils.isDigitsOnly(sub_type)) {
            int index = Integer.parseInt(sub_type);
            if (index < deliverRegionList.size()) {
                return deliverRegionList.get(index);
            }
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        if (v == dialog_shipping_set_region_tv) {
            // A new picker on every tap; its choice only updates sub_type and the label, leaving
            // the bean untouched until OK.
            OptionsPickerViewWithOneOption picker = new OptionsPickerViewWithOneOption(context);
            picker.setTitle("配送范围");
            picker.setPicker(deliverRegionList);
            picker.setOnoptionsSelectListener(new OptionsPickerViewWithOneOption.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1) {
                    // Stores the list index as a decimal string, e.g. picking 省外 gives "6".
                    sub_type = options1 + "";
                    dialog_shipping_set_region_tv.setText(deliverRegionList.get(options1));
                }
            });
            picker.show();
        } else if (v == dialog_shipping_set_ok_btn) {
            distributionBean.setSub_type(sub_type);
            // Every field is written whether or not it changed, as raw text; no number parsing or
            // range check happens here, so blank or non-numeric prices reach the bean unchanged.
            distributionBean.setDistance(dialog_shipping_set_distance_edt.getText().toString());
            distributionBean.setTime(dialog_shipping_set_time_edt.getText().toString());
            distributionBean.setBase_price(dialog_shipping_set_base_price_edt.getText().toString());
            distributionBean.setStep_distance(dialog_shipping_set_step_distance_edt.getText().toString());
            distributionBean.setStep_price(dialog_shipping_set_step_price_edt.getText().toString());
            distributionBean.setGratis_price(dialog_shipping_set_gratis_price_edt.getText().toString());
            distributionBean.setMax_distance(dialog_shipping_set_max_distance_edt.getText().toString());
            distributionBean.setMin_price(dialog_shipping_set_min_price_edt.getText().toString());
            // cancel() 而不是 dismiss()：宿主的 OnCancelListener 在这里取回写好的 bean。
            cancel();
        }
    }
}
