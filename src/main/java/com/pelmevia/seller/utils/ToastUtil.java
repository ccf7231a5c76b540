/*
 * Shows a text as a short or long toast; Toast needs a thread with a Looper, so call these methods
 * from the main thread.
 */
package com.pelmevia.seller.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showShortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
