/*
 * Input filter for money amounts: it builds the text the edit would produce and accepts the edit
 * only when that text is empty or matches MONEY.
 */
package com.pelmevia.seller.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 金额输入：只能输入数字和一个小数点，小数最多两位，不能以小数点开头，整数部分不能以多余的 0 开头。
 */
public class CashierInputFilter implements InputFilter {

    private static final Pattern MONEY = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d{0,2})?$");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The would-be text is the part before the replaced range, then the new characters, then
        // the part after the range.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty() || MONEY.matcher(result).matches()) {
            // Returning null keeps the edit as typed, and returning "" below drops it. Adding "4"
            // to "12.3" gives "12.34" and is accepted, a further "5" gives "12.345" and is
            // rejected, and "0" followed by "1" gives "01" and is rejected.
            return null;
        }
        return "";
    }
}
