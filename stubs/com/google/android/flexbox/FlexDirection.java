// Stand-in for com.google.android.flexbox: main-axis directions (items flow left to right in rows).
package com.google.android.flexbox;

public interface FlexDirection {
    int ROW = 0;
}
