package com.pelmevia.seller.activity.homepage.home;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Stored logins of the identities that reach the screens of this package, and a pull gesture. */
final class Fixtures {

    static final String OWNER = "{\"identity\":\"shop\",\"shop_id\":\"101\",\"name\":\"鲜果店\",\"shop\":{\"shop_id\":\"101\",\"is_check\":\"2\"},"
            + "\"user\":{\"user_id\":\"1001\",\"phone\":\"13800001234\",\"avatar\":\"\"}}";
    static final String MANAGER = "{\"identity\":\"manager\",\"user\":{\"user_id\":\"9001\",\"phone\":\"13800009999\"}}";

    private Fixtures() {
    }

    /** A clerk (sub_shop) of shop 101 with the given act codes. */
    static String clerk(String act) {
        return "{\"identity\":\"sub_shop\",\"shop_id\":\"101\",\"name\":\"鲜果店\",\"act\":\"" + act + "\",\"user\":{\"user_id\":\"1002\"}}";
    }

    /** Drags a pull-to-refresh layout by a finger: down to refresh, up to load more. */
    static void pull(View refreshLayout, boolean up) {
        float x = refreshLayout.getWidth() / 2f;
        float from = refreshLayout.getHeight() * (up ? 0.95f : 0.05f);
        float to = refreshLayout.getHeight() * (up ? 0.05f : 0.95f);
        long t = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, (from + to) / 2, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, to, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, to, 0));
    }
}
