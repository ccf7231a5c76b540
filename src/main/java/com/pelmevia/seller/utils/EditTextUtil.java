/*
 * Two static calls that switch an EditText between typing mode and click-only mode. losePoint
 * turns focusability off, and searchPoint turns it back on.
 */
package com.pelmevia.seller.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 让输入框在取得焦点（可输入、弹出键盘）和失去焦点（点击只触发点击事件）之间切换。
 */
public class EditTextUtil {

    /**
     * 取得焦点并弹出软键盘。
     */
    public static void searchPoint(Context context, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Focusability is restored first because requestFocus does nothing on a view that cannot
        // take focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 失去焦点并收起软键盘；之后点击输入框只触发它的点击事件。
     */
    public static void losePoint(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the field's window token before focus is cleared and
        // focusability is turned off.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
    }
}
