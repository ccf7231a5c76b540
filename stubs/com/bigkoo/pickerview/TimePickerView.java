// Stand-in for Android-PickerView: a date-and-time picker dialog (year, month, day, hour, minute wheels) that returns the picked Date.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int START_YEAR = 1990;
    private static final int END_YEAR = 2100;

    public enum Type {
        ALL // 年月日时分
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final TextView tvTitle;
    private final WheelView wvYear, wvMonth, wvDay, wvHour, wvMinute;
    private OnTimeSelectListener timeSelectListener;

    /**
     * In this stub the type argument is ignored and all five wheels always show, while the real
     * picker shows only the wheels its type names.
     */
    public TimePickerView(Context context, Type type) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView btnCancel = barButton(context, "取消");
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        TextView btnSubmit = barButton(context, "确定");
        bar.addView(btnCancel);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(btnSubmit);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wvYear = wheel(context, wheels, range(START_YEAR, END_YEAR), "年");
        wvMonth = wheel(context, wheels, range(1, 12), "月");
        wvDay = wheel(context, wheels, range(1, 31), "日");
        wvHour = wheel(context, wheels, range(0, 23), "时");
        wvMinute = wheel(context, wheels, range(0, 59), "分");
        root.addView(wheels);
        contentContainer.addView(root);

        OnItemSelectedListener monthChanged = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        wvYear.setOnItemSelectedListener(monthChanged);
        wvMonth.setOnItemSelectedListener(monthChanged);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeSelectListener != null) {
                    timeSelectListener.onTimeSelect(getTime());
                }
                dismiss();
            }
        });
        setTime(new Date());
    }

    private static TextView barButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.BLUE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    private static WheelView wheel(Context context, LinearLayout parent, List<Integer> items, String label) {
        WheelView wheel = new WheelView(context);
        wheel.setAdapter(new ArrayWheelAdapter<Integer>(items, 4));
        wheel.setLabel(label);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    /** 按所选年月重设“日”滚轮的天数 */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
        int day = wvDay.getCurrentItem();
        wvDay.setAdapter(new ArrayWheelAdapter<Integer>(range(1, c.getActualMaximum(Calendar.DAY_OF_MONTH)), 4));
        wvDay.setCurrentItem(day);
    }

    /** 设置滚轮显示的时间，null 表示当前时间 */
    public void setTime(Date date) {
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        wvYear.setCurrentItem(c.get(Calendar.YEAR) - START_YEAR);
        wvMonth.setCurrentItem(c.get(Calendar.MONTH));
        updateDays();
        wvDay.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        wvHour.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
        wvMinute.setCurrentItem(c.get(Calendar.MINUTE));
    }

    private Date getTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), wvDay.getCurrentItem() + 1,
                wvHour.getCurrentItem(), wvMinute.getCurrentItem(), 0);
        return c.getTime();
    }

    public void setCyclic(boolean cyclic) {
        wvYear.setCyclic(cyclic);
        wvMonth.setCyclic(cyclic);
        wvDay.setCyclic(cyclic);
        wvHour.setCyclic(cyclic);
        wvMinute.setCyclic(cyclic);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        timeSelectListener = listener;
    }
}
