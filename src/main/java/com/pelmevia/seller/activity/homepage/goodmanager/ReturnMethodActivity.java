/*
 * Lets the seller pick one or more return methods from three fixed labels and hands the choice
 * back to the calling screen. initView builds the option list, marks the options already named in
 * the incoming comma-separated "return_method" extra, and binds the list to the adapter. Clicking
 * a row toggles that option's check flag in place. save reads the same flags, rejects an empty
 * selection, and returns both a JSON array and a comma-joined display string.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter.homepage.ReturnMethodAdapter;
import com.pelmevia.seller.entitys.ReturnMethodBean;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.InnerListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReturnMethodActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private ImageView title_back_img;

    private InnerListView activity_return_method_lv;
    private Button activity_return_method_ok_btn;
    private ReturnMethodAdapter returnMethodAdapter;
    private String return_method;
    /**
     * Shared by the adapter, the item click handler and save, so a flag toggled in the list is
     * exactly what save later reads.
     */
    private List<ReturnMethodBean> returnMethodList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_method);
        initView();
        initListener();
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("退货方式");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);
        activity_return_method_lv = (InnerListView) findViewById(R.id.activity_return_method_lv);
        activity_return_method_ok_btn = (Button) findViewById(R.id.activity_return_method_ok_btn);
        // May be null or empty when no methods were chosen before; in that case nothing is
        // pre-checked.
        return_method = getIntent().getStringExtra("return_method");

        returnMethodList.add(new ReturnMethodBean("快递到卖家"));
        returnMethodList.add(new ReturnMethodBean("商家上门取件"));
        returnMethodList.add(new ReturnMethodBean("买家送货到店"));
        returnMethodAdapter = new ReturnMethodAdapter(ReturnMethodActivity.this, returnMethodList);
        activity_return_method_lv.setAdapter(returnMethodAdapter);
        // Each incoming label is matched by exact string equality against every option, so "A,C"
        // checks the first and third options, while unknown or repeated labels change nothing. The
        // adapter was already set above, so notifyDataSetChanged is what redraws the restored
        // checks.
        if (!TextUtils.isEmpty(return_method)) {
            List<String> li = Arrays.asList(return_method.split(","));
            for (int i = 0; i < li.size(); i++) {
                for (int j = 0; j < returnMethodList.size(); j++) {
                    if (returnMethodList.get(j).getMethod().equals(li.get(i))) {
                        returnMethodList.get(j).setCheck(true);
                    }
                }
            }
            returnMethodAdapter.notifyDataSetChanged();
        }
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_return_method_ok_btn.setOnClickListener(this);

        activity_return_method_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes returnMethodList directly, so the rows must stay in the same
                // order as the beans.
                if (returnMethodList.get(position).isCheck()) {
                    returnMethodList.get(position).setCheck(false);
                } else {
                    returnMethodList.get(position).setCheck(true);
                }
                returnMethodAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.activity_return_method_ok_btn:
                save();
                break;
        }
    }
    private void save() {
        // Checked labels are collected in option order, not in click order.
        List<String> returnMethodlist = new ArrayList<>();
        for (int i=0; i<returnMethodList.size(); i++) {
            if (returnMethodList.get(i).isCheck()) {
                returnMethodlist.add(returnMethodList.get(i).getMethod());
            }
        }

        // With nothing checked the screen stays open and only a toast is shown.
        if (returnMethodlist.size() == 0) {
            ToastUtil.showShortToast(ReturnMethodActivity.this,"请至少选择一项退货方式");
        } else {
            // Each label gets a trailing comma and the last character is cut below, so checking
            // two options turns "A,B," into the display string "A,B".
            StringBuilder stringBuilder = new StringBuilder();
            for (int i=0; i<returnMethodlist.size(); i++) {
                stringBuilder.append(returnMethodlist.get(i) + ",");
            }
            Intent intent = getIntent();
            // The caller receives the checked labels under "return_method" as a JSON array string,
            // not in the comma-separated form this screen reads on entry.
            intent.putExtra("return_method", JSON.toJSON(returnMethodlist).toString());
            if (stringBuilder.length() > 0) {
                intent.putExtra("show", stringBuilder.substring(0, stringBuilder.length() -1));
            }

            // The caller must check for result code 327. The launching intent is reused as the
            // result, so its other extras are returned too.
            setResult(327, intent);
            finish();
        }
    }
}
