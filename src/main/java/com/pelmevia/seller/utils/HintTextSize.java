/*
 * Sets an EditText hint in its own text size by wrapping the hint in a span, which leaves the size
 * of typed text alone.
 */
package com.pelmevia.seller.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;

public class HintTextSize {

    /**
     * 把输入框的提示文字设为 hint，字号为 size（sp），输入的文字字号不变。
     */
    public static void setHintTextSize(EditText editText, String hint, int size) {
        SpannableString ss = new SpannableString(hint);
        // The second argument true makes the span read size in dip units; the span covers the
        // whole hint.
        ss.setSpan(new AbsoluteSizeSpan(size, true), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(ss);
    }
}
