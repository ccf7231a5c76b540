/*
 * Shows a date and time picker built in code: five integer wheels in a row whose positions map to
 * a date by fixed offsets. Year is 1990 plus the index, month is the zero-based Calendar month,
 * day is the index plus one, and hour and minute are the index itself. The year and month
 * listeners refit the day wheel to the month's length before reporting, so every Date built by
 * getTime names a real day. getTime and setTime convert between wheel positions and a Date through
 * Calendar in the default time zone. The constructor ends by showing the current time, and every
 * close posts an EventBus event.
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
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.view.BasePickerView;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器. A dialog with a title bar (取消, title, 确定) over wheels for year, month and day, and
 * for Type.ALL also hour and minute. 确定 hands the picked time to OnTimeSelectListener and closes;
 * every wheel move reports the time shown so far to OnItemSelectListener, which may move the
 * wheels back with setTime.
 */
public class TimePickerView extends BasePickerView {
    /**
     * Both ends are included, so the year wheel has 111 entries, and index 0 is 1990.
     */
    private static final int START_YEAR = 1990;
    private static final int END_YEAR = 2100;

    public enum Type {
        ALL, // 年月日时分
        YEAR_MONTH_DAY // 年月日
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    public interface OnItemSelectListener {
        void onItemSelect(Date date);
    }

    private final Type type;
    private final TextView tvTitle;
    /**
     * All five wheels exist for both types; for YEAR_MONTH_DAY the hour and minute wheels are only
     * hidden, and they still hold positions.
     */
    private final WheelView wv_year, wv_month, wv_day, wv_hours, wv_mins;
    private OnTimeSelectListener timeSelectListener;
    private OnItemSelectListener itemSelectListener;

    public TimePickerView(Context context, Type type) {
        super(context);
        this.type = type;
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
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(btnSubmit);
        root.addView(bar);

        // ----转轮
        LinearLayout wheels = new LinearLayout(context);
        wv_year = wheel(context, wheels, START_YEAR, END_YEAR, "年");
        // Values 1 to 12 sit at indices 0 to 11, which match Calendar.MONTH directly.
        wv_month = wheel(context, wheels, 1, 12, "月");
        // Starts with 31 days; updateDays shortens it once a year and month are known.
        wv_day = wheel(context, wheels, 1, 31, "日");
        wv_hours = wheel(context, wheels, 0, 23, "时");
        wv_mins = wheel(context, wheels, 0, 59, "分");
        if (type == Type.YEAR_MONTH_DAY) {
            wv_hours.setVisibility(View.GONE);
            wv_mins.setVisibility(View.GONE);
        }
        root.addView(wheels);
        contentContainer.addView(root);

        // A new year or month first fits the day wheel to that month's length.
        OnItemSelectedListener monthListener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The day is refitted before reporting, because Calendar is lenient by default:
                // without this, day 31 in April would come out as 1 May.
                updateDays();
                itemSelected();
            }
        };
        OnItemSelectedListener otherListener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                itemSelected();
            }
        };
        wv_year.setOnItemSelectedListener(monthListener);
        wv_month.setOnItemSelectedListener(monthListener);
        wv_day.setOnItemSelectedListener(otherListener);
        wv_hours.setOnItemSelectedListener(otherListener);
        wv_mins.setOnItemSelectedListener(otherListener);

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
                if (timeSelectListener != null) {
                    // The time is read from the wheels when confirm is tapped.
                    timeSelectListener.onTimeSelect(getTime());
                }
                dismiss();
            }
        });
        // Runs last, when all wheels and listeners exist; no item listener can have been set yet,
        // so nothing is reported.
        setTime(new Date());
    }

    private static TextView barButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.parseColor("#057dff"));
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    private static WheelView wheel(Context context, LinearLayout parent, int from, int to, String label) {
        WheelView wheel = new WheelView(context);
        wheel.setAdapter(new ArrayWheelAdapter<Integer>(range(from, to), 4));
        wheel.setLabel(label);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private static ArrayList<Integer> range(int from, int to) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        // Both ends are included: range(1, 12) gives 12 values.
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    /**
     * Gives the day wheel as many days as the chosen month has. A day past the new end moves to
     * the last day; for example, 31 March becomes 30 April.
     */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // clear drops the current time's fields, and day 1 keeps the date valid in any month
        // before getActualMaximum reads the month's length; February 2023 gives 28.
        c.clear();
        c.set(START_YEAR + wv_year.getCurrentItem(), wv_month.getCurrentItem(), 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Positions are zero-based, so the last valid index is days - 1: index 30 (the 31st) in a
        // 30-day month becomes 29.
        int day = Math.min(wv_day.getCurrentItem(), days - 1);
        // A new adapter is made on every call, even when the month length has not changed.
        wv_day.setAdapter(new ArrayWheelAdapter<Integer>(range(1, days), 4));
        wv_day.setCurrentItem(day);
    }

    private void itemSelected() {
        if (itemSelectListener != null) {
            itemSelectListener.onItemSelect(getTime());
        }
    }

    /**
     * 设置选中时间. Moving the wheels here does not call OnItemSelectListener. A year outside 1990
     * to 2100 stops at the nearest end.
     */
    public void setTime(Date date) {
        Calendar c = Calendar.getInstance();
        // With null, the Calendar keeps the current time, so setTime(null) shows now.
        if (date != null) {
            c.setTime(date);
        }
        wv_year.setCurrentItem(c.get(Calendar.YEAR) - START_YEAR);
        wv_month.setCurrentItem(c.get(Calendar.MONTH));
        // Year and month are set first and the day last, so the day wheel already has the new
        // month's length when the day is placed; 29 February stays the 29th in a leap year.
        updateDays();
        // DAY_OF_MONTH starts at 1, while wheel indices start at 0.
        wv_day.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        wv_hours.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
        wv_mins.setCurrentItem(c.get(Calendar.MINUTE));
    }

    /**
     * The time the wheels show, to the minute. For Type.YEAR_MONTH_DAY it is midnight of the
     * chosen day, so two picked dates differ by whole days.
     */
    private Date getTime() {
        Calendar c = Calendar.getInstance();
        // After clear, seconds and milliseconds stay 0, so the result is always a whole minute.
        c.clear();
        int hour = type == Type.ALL ? wv_hours.getCurrentItem() : 0;
        int minute = type == Type.ALL ? wv_mins.getCurrentItem() : 0;
        // For example, indices 34, 2, 14, 9 and 30 give 2024, March (Calendar month 2), the 15th,
        // 09:30.
        c.set(START_YEAR + wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem() + 1,
                hour, minute, 0);
        return c.getTime();
    }

    /**
     * 设置是否循环滚动
     */
    public void setCyclic(boolean cyclic) {
        // Applies to all five wheels, including the hidden ones.
        wv_year.setCyclic(cyclic);
        wv_month.setCyclic(cyclic);
        wv_day.setCyclic(cyclic);
        wv_hours.setCyclic(cyclic);
        wv_mins.setCyclic(cyclic);
    }

    /**
     * Closing the picker posts "setfalse": the screens that open it from a CheckBox uncheck their
     * boxes on it, so that the next tap opens the picker again.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // Posted after super.dismiss, with an empty event and the tag setfalse; both the cancel
        // and the confirm button close through here.
        EventBus.getDefault().post("", "setfalse");
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public void setOnItemSelectListener(OnItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }
}
