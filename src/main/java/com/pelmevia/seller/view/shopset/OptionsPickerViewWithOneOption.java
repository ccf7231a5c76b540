/*
 * A bottom picker dialog on the library's BasePickerView with a single wheel held by WheelOptions,
 * plus a title and left and right text labels. The caller fills it with setPicker, may then set
 * the selected index and cyclic scrolling, and receives the chosen index through
 * OnOptionsSelectListener when submit is tapped. Both buttons close the dialog, and cancel posts
 * no event here.
 */
package com.pelmevia.seller.view.shopset;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.view.BasePickerView;
import com.pelmevia.seller.R;

import java.util.ArrayList;

public class OptionsPickerViewWithOneOption extends BasePickerView implements android.view.View.OnClickListener {
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";
    private View btnSubmit, btnCancel;
    private OnOptionsSelectListener optionsSelectListener;
    /**
     * 滚轮控件
     */
    WheelOptions wheelOptions;

    private TextView tvTitle, textview_left, textview_right;


    public OptionsPickerViewWithOneOption(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pickerview_with_one_option, contentContainer);
        // -----确定和取消按钮
        btnSubmit = findViewById(R.id.btnSubmit);
        // onClick tells the buttons apart by these String tags, so each must keep one.
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // ----转轮
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        textview_left = (TextView) findViewById(R.id.textview_left);
        textview_right = (TextView) findViewById(R.id.textview_right);
        // WheelOptions.setPicker later searches this view for R.id.options1 as well, and
        // View.findViewById returns the view itself when its own id matches, so the lookup still
        // succeeds.
        final View linearlayout_optionspicker = findViewById(R.id.options1);
        wheelOptions = new WheelOptions(linearlayout_optionspicker);
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic 是否循环
     */
    public void setCyclic(boolean cyclic) {
        wheelOptions.setCyclic(cyclic);
    }

    /**
     * 设置选中的item位置
     *
     * @param option1 位置
     */
    public void setSelectOptions(int option1) {
        // Needs setPicker first, because the wheel field inside WheelOptions is assigned there.
        wheelOptions.setCurrentItems(option1);
    }


    public void setPicker(ArrayList<String> optionsItems) {
        wheelOptions.setPicker(optionsItems);
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        if (tag.equals(TAG_CANCEL)) {
            dismiss();
            return;
        } else {
            if (optionsSelectListener != null) {
                // The index is read at tap time; with no listener, the selection is dropped and
                // the dialog still closes.
                int optionsCurrentItem = wheelOptions.getCurrentItems();
                optionsSelectListener.onOptionsSelect(optionsCurrentItem);
            }
            dismiss();
            return;
        }
    }

    public void setOnoptionsSelectListener(
            OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setLeftText(String leftText) {
        textview_left.setText(leftText);
    }

    public void setRightText(String rightText) {
        textview_right.setText(rightText);
    }


}
