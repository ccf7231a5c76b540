// Stand-in for com.google.android.flexbox: main-axis placement of the items in a row.
package com.google.android.flexbox;

/**
 * Only FLEX_START here; the flexbox library also defines FLEX_END, CENTER and the SPACE_ values.
 */
public interface JustifyContent {
    /** 从行首依次排列 */
    int FLEX_START = 0;
}
