/*
 * Shows a popup with three delivery-time units and reports the one tapped to a caller-supplied
 * listener as a numeric code with a label string. The constructor inflates the layout and sets a
 * fixed 300-pixel width, a transparent background, focus and outside touch. It then hooks the root
 * view for dismissal and routes the three option TextViews to this class's onClick. Tapping the
 * root content view closes the popup unless clickOutSideClose has been set to false.
 */
package com.pelmevia.seller.view.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelmevia.seller.R;

public class TimePopWindow extends PopupWindow implements View.OnClickListener {
    private View view;
    private TextView popwindow_time_minute;
    private TextView popwindow_time_hour;
    private TextView popwindow_time_day;
    private View.OnClickListener listener;
    private TimeClickListener clickListener;
    /**
     * Read when the tap happens, so changing it after the popup is shown still takes effect.
     */
    private boolean clickOutSideClose = true;

    public interface TimeClickListener {
        void onClick(int treeCode, String mValue);
    }

    public TimePopWindow(Context context, View anchor, int categoryType) {
        super(context);

        view = View.inflate(context, R.layout.popwindow_time, null);
        setWidth(300);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.popwin_anim_style);
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        update();

        setClickDismiss();

        init();
        initListener();
    }

    private void init() {
        popwindow_time_minute = view.findViewById(R.id.popwindow_time_minute);
        popwindow_time_hour = view.findViewById(R.id.popwindow_time_hour);
        popwindow_time_day = view.findViewById(R.id.popwindow_time_day);
    }

    private void initListener() {
        popwindow_time_minute.setOnClickListener(this);
        popwindow_time_hour.setOnClickListener(this);
        popwindow_time_day.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // clickListener is not null-checked, so setTimeOnClickListener must be called before the
        // user can tap an option. Codes map in order: minute is 1, hour is 2, day is 3.
        if (v == popwindow_time_minute) {
            clickListener.onClick(1, "分钟▼送到");
        } else if (v == popwindow_time_hour) {
            clickListener.onClick(2, "小时▼送到");
        } else if (v == popwindow_time_day) {
            clickListener.onClick(3, "天▼送到");
        }
    }

    public void setTimeOnClickListener(TimeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void clickOutSideClose(boolean clickOutSideClose) {
        this.clickOutSideClose = clickOutSideClose;
    }

    /**
     * Only the root view gets this listener; taps on the three options are handled by their own
     * listeners and do not reach it, so picking an option does not dismiss the popup by itself.
     */
    public void setClickDismiss() {
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (clickOutSideClose) {
                    dismiss();
                }
            }
        });
    }

    public View getView() {
        return view;
    }
}
