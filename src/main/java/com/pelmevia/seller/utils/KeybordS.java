/*
 * Static keyboard helpers: one asks whether the input method is active, and the other hides the
 * keyboard tied to a given field's window.
 */
package com.pelmevia.seller.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeybordS {

    /**
     * 软键盘是否正在为某个输入框服务。
     */
    public static boolean isSoftInputShow(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() without a view reports whether any view is currently served by the input
        // method, not whether the keyboard is visible on screen.
        return imm != null && imm.isActive();
    }

    /**
     * 收起 editText 弹出的软键盘。
     */
    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hides the keyboard however it was shown.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
