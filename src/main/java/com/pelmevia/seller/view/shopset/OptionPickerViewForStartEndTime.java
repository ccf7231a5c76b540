/*
 * A bottom picker dialog built on the library's BasePickerView that shows four wheels, driven by
 * WheelFourOptions, plus a title and three text labels. Callers must call setPicker before
 * setSelectOptions, setLabels or setCyclic, because the wheels are only looked up inside
 * WheelFourOptions.setPicker. The one-list and one- or two-index helpers feed the same values to
 * wheels one and three and to wheels two and four, so both halves start from the same lists and
 * positions. Submit reports all four wheel indices to the listener and closes; cancel posts an
 * event and closes.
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

public class OptionPickerViewForStartEndTime extends BasePickerView implements android.view.View.OnClickListener {
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";
    private View btnSubmit, btnCancel;
    private OnOptionsSelectListener optionsSelectListener;
    /**
     * 滚轮控件
     */
    WheelFourOptions wheelFourOptions;

    private TextView tvTitle, textview_left, textview_middle, textview_right;


    public OptionPickerViewForStartEndTime(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pickerview_for_time_span, contentContainer);
        // -----确定和取消按钮
        btnSubmit = findViewById(R.id.btnSubmit);
        // onClick reads these tags to tell the two buttons apart, so both must carry a String tag.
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
        // Only the container is handed over here; no wheel is bound until setPicker runs.
        wheelFourOptions = new WheelFourOptions(linearlayout_optionspicker);
    }

    /**
     * 设置选项的单位
     *
     * @param label1
     */
    public void setLabels(String label1) {
        // Only the first wheel gets a unit label through this overload.
        wheelFourOptions.setLabels(label1, null, null);
    }

    public void setLabels(String label1, String label2) {
        wheelFourOptions.setLabels(label1, label2, null);
    }

    public void setLabels(String label1, String label2, String label3) {
        wheelFourOptions.setLabels(label1, label2, label3);
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic 是否循环
     */
    public void setCyclic(boolean cyclic) {
        wheelFourOptions.setCyclic(cyclic);
    }

    /**
     * 设置选中的item位置
     *
     * @param option1 位置
     */
    public void setSelectOptions(int option1) {
        // Wheels one and three go to option1, wheels two and four to 0; for example,
        // setSelectOptions(3) gives positions 3, 0, 3, 0.
        wheelFourOptions.setCurrentItems(option1, 0, option1, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        // For example, setSelectOptions(3, 5) gives positions 3, 5, 3, 5.
        wheelFourOptions.setCurrentItems(option1, option2, option1, option2);
    }

    public void setPicker(ArrayList<String> optionsItems) {
        // The one list fills both list slots, so all four wheels show the same items, without
        // linkage.
        wheelFourOptions.setPicker(optionsItems, optionsItems, false);
    }

    public void setPicker(ArrayList<String> options1Items,
                          ArrayList<String> options2Items,
                          boolean linkage) {
        wheelFourOptions.setPicker(options1Items, options2Items, linkage);
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        if (tag.equals(TAG_CANCEL)) {
            // Cancel posts an empty string under the tag "setfalseCity" on the default EventBus
            // before closing; submit does not post it.
            EventBus.getDefault().post("", "setfalseCity");
            dismiss();
            return;
        } else {
            if (optionsSelectListener != null) {
                int[] optionsCurrentItems = wheelFourOptions.getCurrentItems();
                // Indices are the wheel positions from wheel one to wheel four, read at the moment
                // of the tap. With no listener, the selection is dropped but the dialog still
                // closes.
                optionsSelectListener.onOptionsSelect(optionsCurrentItems[0],
                        optionsCurrentItems[1],
                        optionsCurrentItems[2],
                        optionsCurrentItems[3]);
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
        void onOptionsSelect(int options1, int option2, int option3, int option4);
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
