/*
 * A bottom picker dialog on the library's BasePickerView that delegates its wheels to
 * WheelThreeOptions and shows a title plus left, middle and right text labels. Setup goes through
 * setPicker, then optional labels, cyclic scrolling and starting positions, all forwarded to the
 * holder. On submit, the holder's first three current indices go to OnOptionsSelectListener; on
 * cancel, an event is posted. Both paths dismiss the dialog.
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

public class OptionsPickerViewWithThreeOptions extends BasePickerView implements android.view.View.OnClickListener {
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";
    private View btnSubmit, btnCancel;
    private OnOptionsSelectListener optionsSelectListener;
    /**
     * 滚轮控件
     */
    WheelThreeOptions wheelThreeOptions;

    private TextView tvTitle, textview_left, textview_middle, textview_right;


    public OptionsPickerViewWithThreeOptions(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pickerview_with_three_option, contentContainer);
        // -----确定和取消按钮
        btnSubmit = findViewById(R.id.btnSubmit);
        // onClick compares these String tags to decide between cancel and submit, so both buttons
        // need one.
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
        // The holder only receives the container here; its wheels are configured later through
        // setPicker.
        wheelThreeOptions = new WheelThreeOptions(linearlayout_optionspicker);
    }

    /**
     * 设置选项的单位
     *
     * @param label1
     */
    public void setLabels(String label1) {
        wheelThreeOptions.setLabels(label1, null, null);
    }

    public void setLabels(String label1, String label2) {
        wheelThreeOptions.setLabels(label1, label2, null);
    }

    public void setLabels(String label1, String label2, String label3) {
        wheelThreeOptions.setLabels(label1, label2, label3);
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic 是否循环
     */
    public void setCyclic(boolean cyclic) {
        wheelThreeOptions.setCyclic(cyclic);
    }

    /**
     * 设置选中的item位置
     *
     * @param option1 位置
     */
    public void setSelectOptions(int option1) {
        // Forwards four positions, repeating option1 in the third slot and 0 in the second and
        // fourth; for example, setSelectOptions(2) passes 2, 0, 2, 0.
        wheelThreeOptions.setCurrentItems(option1, 0, option1, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        // For example, setSelectOptions(2, 4) passes 2, 4, 2, 4.
        wheelThreeOptions.setCurrentItems(option1, option2, option1, option2);
    }

    public void setPicker(ArrayList<String> optionsItems) {
        // Passes the one list as both the first and second list, with linkage off.
        wheelThreeOptions.setPicker(optionsItems, optionsItems, false);
    }

    public void setPicker(ArrayList<String> options1Items,
                          ArrayList<String> options2Items,
                          boolean linkage) {
        wheelThreeOptions.setPicker(options1Items, options2Items, linkage);
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        if (tag.equals(TAG_CANCEL)) {
            // Cancel posts an empty string under the tag "setfalseCity" on the default EventBus
            // before closing; submit skips this.
            EventBus.getDefault().post("", "setfalseCity");
            dismiss();
            return;
        } else {
            if (optionsSelectListener != null) {
                // Only entries 0 to 2 of the returned array are read, so it must hold at least
                // three. With no listener, the dialog still closes.
                int[] optionsCurrentItems = wheelThreeOptions.getCurrentItems();
                optionsSelectListener.onOptionsSelect(optionsCurrentItems[0],
                        optionsCurrentItems[1],
                        optionsCurrentItems[2]);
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
        void onOptionsSelect(int options1, int option2, int option3);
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
