/*
 * Adds an input filter that removes emoji from every edit of this text field. The constructor
 * appends EmojiFilter after any filters set in the layout, so those run first on each change.
 * EmojiFilter walks the incoming text one code point at a time and asks isEmoji whether to keep
 * each one.
 */
package com.pelmevia.seller.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 禁止输入表情的输入框. An EditText that drops emoji from whatever is typed or pasted; the rest of
 * the input is kept. Filters set on the view in the layout (such as maxLength) stay in force.
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Copying into a longer array keeps the layout's filters; calling setFilters with only the
        // new filter would replace them.
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new EmojiFilter();
        setFilters(filters);
    }

    /**
     * Returns null (accept as is) when the new text holds no emoji, otherwise the text without
     * its emoji. For example, "好😀吃" becomes "好吃".
     */
    private static class EmojiFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            boolean dropped = false;
            int i = start;
            while (i < end) {
                // Reading whole code points keeps a surrogate pair together, so a two-char emoji
                // is dropped whole and i moves on by 2.
                int codePoint = Character.codePointAt(source, i);
                int count = Character.charCount(codePoint);
                if (isEmoji(codePoint)) {
                    dropped = true;
                } else {
                    kept.append(source, i, i + count);
                }
                i += count;
            }
            // Null tells the framework to keep the source unchanged, spans included. Only a text
            // with something dropped is replaced, and then by a plain string.
            return dropped ? kept.toString() : null;
        }
    }

    /**
     * Emoji live outside the basic plane (surrogate pairs) or in the symbol blocks U+2600 to
     * U+27BF; U+FE0F (emoji presentation) and U+200D (joiner) come with them.
     */
    private static boolean isEmoji(int codePoint) {
        return codePoint > 0xFFFF
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || codePoint == 0xFE0F
                || codePoint == 0x200D;
    }
}
