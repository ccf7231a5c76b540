/*
 * A bottom picker dialog on the library's BasePickerView that delegates its wheels to
 * WheelTwoOptions and shows a title plus left, middle and right text labels. The caller fills it
 * with setPicker, then may set labels, cyclic scrolling and up to three starting positions, all
 * forwarded to the holder. Submit sends the holder's first two current indices to
 * OnOptionsSelectListener and closes. Cancel posts an event on the default EventBus and closes.
 */
package com.pelmevia.seller.view.shopset;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.view.BasePickerView;
import com.pelmevia.seller.R;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

public class OptionsPickerViewWithTwoOptions extends BasePickerView implements android.view.View.OnClickListener {
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";
    private View btnSubmit, btnCancel;
    private OnOptionsSelectListener optionsSelectListener;
    /**
     * 滚轮控件
     */
    WheelTwoOptions wheelTwoOptions;

    private TextView tvTitle, textview_left, textview_middle, textview_right;


    public OptionsPickerViewWithTwoOptions(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pickerview_with_two_option, contentContainer);
        // -----确定和取消按钮
        btnSubmit = findViewById(R.id.btnSubmit);
        // These String tags are what onClick compares, so both buttons must keep them.
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // ----转轮
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        textview_left = (TextView) findViewById(R.id.textview_left);
        textview_middle = (TextView) findViewById(R.id.textview_middle);
        textview_right = (TextView) findViewById(R.id.textview_right);
        final View linearlayout_optionspicker = findViewById(R.id.linearlayout_optionspicker);
        // The holder gets only the container now; its wheels are set up when setPicker runs.
        wheelTwoOptions = new WheelTwoOptions(linearlayout_optionspicker);
    }

    /**
     * 设置选项的单位
     *
     * @param label1
     */
    public void setLabels(String label1) {
        wheelTwoOptions.setLabels(label1, null, null);
    }

    public void setLabels(String label1, String label2) {
        wheelTwoOptions.setLabels(label1, label2, null);
    }

    public void setLabels(String label1, String label2, String label3) {
        wheelTwoOptions.setLabels(label1, label2, label3);
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic 是否循环
     */
    public void setCyclic(boolean cyclic) {
        wheelTwoOptions.setCyclic(cyclic);
    }

    /**
     * 设置选中的item位置
     *
     * @param option1 位置
     */
    public void setSelectOptions(int option1) {
        // Pads the missing positions with 0; for example, setSelectOptions(1) passes 1, 0, 0.
        wheelTwoOptions.setCurrentItems(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        // For example, setSelectOptions(1, 6) passes 1, 6, 0.
        wheelTwoOptions.setCurrentItems(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wheelTwoOptions.setCurrentItems(option1, option2, option3);
    }

    public void setPicker(ArrayList<String> optionsItems) {
        // The one list fills both list slots, with linkage off.
        wheelTwoOptions.setPicker(optionsItems, optionsItems, false);
    }

    public void setPicker(ArrayList<String> options1Items,
                          ArrayList<String> options2Items,
                          boolean linkage) {
        wheelTwoOptions.setPicker(options1Items, options2Items, linkage);
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        if (tag.equals(TAG_CANCEL)) {
            // Cancel posts an empty string under the tag "setfalseCity" before closing; the submit
            // path does not post it.
            EventBus.getDefault().post("", "setfalseCity");

            dismiss();
            return;
        } else {
            if (optionsSelectListener != null) {
                // Only the first two entries of the returned array reach the listener. With no
                // listener, the dialog still closes.
                int[] optionsCurrentItems = wheelTwoOptions.getCurrentItems();
                optionsSelectListener.onOptionsSelect(optionsCurrentItems[0],
                        optionsCurrentItems[1]);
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
        void onOptionsSelect(int options1, int option2);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setLeftText(String leftText) {
        textview_left.setText(leftText);
    }

    public void setMiddleText(String MiddleText) {
        textview_middle.setText(MiddleText);
    }

    public void setRightText(String rightText) {
        textview_right.setText(rightText);
    }

}
