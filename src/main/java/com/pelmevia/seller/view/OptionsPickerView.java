/*
 * Builds a one-wheel picker dialog in code on top of BasePickerView. The constructor lays out a
 * bar of 取消, the title and 确定 above one WheelView and adds it to contentContainer. setPicker fills
 * the wheel, and setSelectOptions, setCyclic and setTitle adjust it. 确定 reads the wheel's current
 * item, passes it to the listener if one is set, and closes the dialog. The wheel has no adapter
 * until setPicker is called.
 */
package com.pelmevia.seller.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.ArrayList;

/**
 * 条件选择器. A dialog with a title bar (取消, title, 确定) over one wheel of strings. 确定 reports
 * the picked index as the first of three positions; the other two are always 0.
 */
public class OptionsPickerView extends BasePickerView {
    private final TextView tvTitle;
    private final WheelView wv_option1;
    private OnOptionsSelectListener optionsSelectListener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public OptionsPickerView(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        // -----确定和取消按钮
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView btnCancel = barButton(context, "取消");
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        TextView btnSubmit = barButton(context, "确定");
        bar.addView(btnCancel);
        // Zero width with weight 1 lets the title take all the space between the two buttons,
        // which keeps it centred between them.
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(btnSubmit);
        root.addView(bar);

        // ----转轮
        wv_option1 = new WheelView(context);
        root.addView(wv_option1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        contentContainer.addView(root);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the choice is dropped, but the dialog still closes.
                if (optionsSelectListener != null) {
                    optionsSelectListener.onOptionsSelect(wv_option1.getCurrentItem(), 0, 0);
                }
                dismiss();
            }
        });
    }

    private static TextView barButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.parseColor("#057dff"));
        // Converts 12 dp to pixels, for example 36 px at density 3.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    /**
     * The wheel shows the list as it is now; later changes to the list need another setPicker.
     * The position goes back to 0.
     */
    public void setPicker(ArrayList<String> optionsItems) {
        // Resetting to 0 stops an index from an earlier, longer list from pointing past the end of
        // this one.
        wv_option1.setAdapter(new ArrayWheelAdapter<String>(optionsItems, 4));
        wv_option1.setCurrentItem(0);
    }

    /**
     * 设置选中的item位置
     */
    public void setSelectOptions(int option1) {
        // Call after setPicker. The index goes to the wheel as given, with no range check here.
        wv_option1.setCurrentItem(option1);
    }

    /**
     * 设置是否循环滚动
     */
    public void setCyclic(boolean cyclic) {
        wv_option1.setCyclic(cyclic);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        // Replaces any earlier listener, since only one is kept.
        this.optionsSelectListener = optionsSelectListener;
    }
}
