// Stand-in for the Baidu map SDK's overlay border (a renderer): a width and a colour.
package com.baidu.mapapi.map;

public final class Stroke {

    private final int strokeWidth;
    private final int color;

    public Stroke(int strokeWidth, int color) {
        this.strokeWidth = strokeWidth;
        this.color = color;
    }
}
