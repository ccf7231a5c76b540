/*
 * Builds a picker dialog entirely in code: a title bar with cancel and confirm sits over a row of
 * four WheelViews with the ids options1 to options4, and that row is handed to WheelOptions1,
 * which fills and reads the wheels. The two setPicker overloads decide how many wheels show by
 * setting the visibility of wheels 3 and 4, then pass the lists on. Confirm reads every position
 * through WheelOptions1.getCurrentItems at the moment of the tap and passes the first four values
 * to the listener. Both buttons end in dismiss.
 */
package com.pelmevia.seller.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.view.BasePickerView;
import com.pelmevia.seller.R;

import java.util.ArrayList;

/**
 * 时间段选择器. A dialog with a title bar (取消, title, 确定) over up to four wheels, driven by
 * WheelOptions1. 确定 reports all four positions; wheels not in use report 0.
 */
public class OptionsPickerView1 extends BasePickerView {
    private final TextView tvTitle;
    private final WheelView wv_option3, wv_option4;
    private final WheelOptions1 wheelOptions;
    private OnOptionsSelectListener optionsSelectListener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int option3, int option4);
    }

    public OptionsPickerView1(Context context) {
        super(context);
        // Vertical, so the bar sits above the row of wheels.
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
        // Zero width with weight 1 gives the title all the width left between the two buttons,
        // which keep the width of their own text.
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(btnSubmit);
        root.addView(bar);

        // ----转轮. WheelOptions1 finds the wheels by these ids.
        LinearLayout wheels = new LinearLayout(context);
        // Wheels 1 and 2 are always shown, so only wheels 3 and 4 are kept in fields for the
        // visibility switch in setPicker.
        wheel(context, wheels, R.id.options1);
        wheel(context, wheels, R.id.options2);
        wv_option3 = wheel(context, wheels, R.id.options3);
        wv_option4 = wheel(context, wheels, R.id.options4);
        root.addView(wheels);
        contentContainer.addView(root);
        // Built after the row is filled, so every wheel is already a child of the view it is
        // given.
        wheelOptions = new WheelOptions1(wheels);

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
                    // Positions are read when confirm is tapped, not kept from earlier scrolling.
                    int[] optionsCurrentItems = wheelOptions.getCurrentItems();
                    optionsSelectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1],
                            optionsCurrentItems[2], optionsCurrentItems[3]);
                }
                dismiss();
            }
        });
    }

    private static TextView barButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.parseColor("#057dff"));
        // 12 dp turned into pixels; at a density of 3 this is 36 px on each side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    private static WheelView wheel(Context context, LinearLayout parent, int id) {
        WheelView wheel = new WheelView(context);
        wheel.setId(id);
        // Zero width and equal weights share the row evenly among the shown wheels; a GONE wheel
        // takes no share, so with two wheels shown each gets half.
        parent.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * Two wheels only; wheels 3 and 4 are hidden and report 0. For example, picking 9 and 22
     * reports (9, 22, 0, 0).
     */
    public void setPicker(ArrayList<String> options1Items, ArrayList<String> options2Items, boolean linkage) {
        // Hidden before the lists are passed on, the same order the four-wheel overload uses.
        wv_option3.setVisibility(View.GONE);
        wv_option4.setVisibility(View.GONE);
        wheelOptions.setPicker1(options1Items, options2Items, linkage);
    }

    /**
     * Four wheels, such as start hour, start minute, end hour and end minute.
     */
    public void setPicker(ArrayList<String> options1Items, ArrayList<String> options2Items,
                          ArrayList<String> options3Items, ArrayList<String> options4Items, boolean linkage) {
        wv_option3.setVisibility(View.VISIBLE);
        wv_option4.setVisibility(View.VISIBLE);
        wheelOptions.setPicker(options1Items, options2Items, options3Items, options4Items, linkage);
    }

    /**
     * 设置选中的item位置. Only wheel 1 moves; wheels 2 and 3 go to 0 and wheel 4 stays.
     */
    public void setSelectOptions(int option1) {
        // Only three positions are passed, and the last two are fixed at 0.
        wheelOptions.setCurrentItems(option1, 0, 0);
    }

    /**
     * 设置是否循环滚动
     */
    public void setCyclic(boolean cyclic) {
        wheelOptions.setCyclic(cyclic);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Each call replaces the previous listener; null turns reporting off, since confirm checks for
     * null.
     */
    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }
}
