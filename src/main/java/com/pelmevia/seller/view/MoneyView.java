/*
 * Formats an amount as a spannable string with a yuan sign. RelativeSizeSpan shrinks the sign and
 * the fraction so the whole yuan stand out.
 */
package com.pelmevia.seller.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 金额显示. A TextView that shows an amount behind a "¥" sign, with the sign and the decimals
 * drawn smaller than the whole yuan.
 */
public class MoneyView extends TextView {
    private static final float SMALL = 0.7f;

    public MoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * For example, "12.50" shows as "¥12.50" with "¥" and ".50" at 70 % size. A null amount
     * shows as "¥".
     */
    public void setMoneyText(String money) {
        String text = "¥" + (money == null ? "" : money);
        SpannableString span = new SpannableString(text);
        span.setSpan(new RelativeSizeSpan(SMALL), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int dot = text.indexOf('.');
        // The sign sits at index 0, so a dot that is found is always past 0, and -1 means there
        // are no decimals; "12" gets only the smaller sign.
        if (dot > 0) {
            span.setSpan(new RelativeSizeSpan(SMALL), dot, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(span);
    }
}
