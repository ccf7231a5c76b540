/*
 * Button that shortens every text passed through setText, keeping a few leading characters and
 * appending "...".
 */
package com.pelmevia.seller.view.citylist.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 通用自定义按钮，带文字超出自动截取显示
 */
public class TitleButton extends Button {

    /** 是否紧凑显示（截取更少的文字） */
    private boolean compact = false;

    public TitleButton(Context context) {
        super(context);
    }

    public TitleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text != null && !"".equals(text)) {
            int showCount;
            if (compact) {
                showCount = 2;
            } else {
                showCount = 3;
            }
            // With compact false, showCount is 3: "ABCDE" (length 5 > 4) becomes "ABC...", while
            // "ABCD" stays whole. With compact true, text longer than 3 keeps 2 characters. Null
            // and empty text pass through unchanged.
            if (text.length() > showCount + 1) {
                text = text.subSequence(0, showCount) + "...";
            }
        }
        super.setText(text, type);
    }
}
