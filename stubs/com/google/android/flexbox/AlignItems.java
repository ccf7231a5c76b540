// Stand-in for com.google.android.flexbox: cross-axis alignment of the items in a row.
package com.google.android.flexbox;

public interface AlignItems {
    /** 每个子项拉伸到所在行的高度 */
    int STRETCH = 4;
}
