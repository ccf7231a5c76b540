package com.pelmevia.seller.acyivity2.team_member;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Drags a pull-to-refresh list as a finger would: down to refresh, up to load the next page. */
public final class Pull {

    private Pull() {
    }

    public static void toRefresh(View refreshLayout) {
        drag(refreshLayout, 300, 900);
    }

    public static void toLoadMore(View refreshLayout) {
        drag(refreshLayout, 900, 300);
    }

    private static void drag(View layout, float fromY, float toY) {
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1800);
        long t = SystemClock.uptimeMillis();
        send(layout, t, MotionEvent.ACTION_DOWN, fromY);
        for (int i = 1; i <= 10; i++) {
            send(layout, t + i * 10, MotionEvent.ACTION_MOVE, fromY + (toY - fromY) * i / 10);
        }
        send(layout, t + 120, MotionEvent.ACTION_UP, toY);
    }

    private static void send(View layout, long time, int action, float y) {
        MotionEvent event = MotionEvent.obtain(time, time, action, 540, y, 0);
        layout.dispatchTouchEvent(event);
        event.recycle();
    }
}
