/*
 * Input filter for a bounded integer: it builds the text the edit would produce and accepts the
 * edit only if that text is empty, parses as an int within min to max, or is a lone minus sign
 * while negatives are allowed.
 */
package com.pelmevia.seller.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 只允许输入 min 到 max 之间（含两端）的整数。
 */
public class InputFilterMinMax implements InputFilter {

    private final int min;
    private final int max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // 下限为负时先要能输入负号
        if (result.isEmpty() || (min < 0 && result.equals("-"))) {
            return null;
        }
        try {
            // parseInt fails on anything but an optional sign followed by digits, and on values
            // beyond int range, so such edits are dropped. With min 1 and max 99, typing "9" twice
            // gives 99 and is kept, and a third "9" gives 999 and is dropped.
            int value = Integer.parseInt(result);
            if (value >= min && value <= max) {
                return null;
            }
        } catch (NumberFormatException e) {
            // 不是整数，不接受
        }
        return "";
    }
}
