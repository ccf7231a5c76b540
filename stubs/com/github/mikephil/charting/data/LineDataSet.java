// Stand-in for MPAndroidChart's line data set: keeps the entries, label and drawing settings the app gives.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {

    /**
     * The library's LINEAR and STEPPED modes are missing here.
     */
    public enum Mode {
        CUBIC_BEZIER,
        HORIZONTAL_BEZIER
    }

    private final List<Entry> entries;
    private final String label;
    private int color;
    private float circleRadius;
    private float lineWidth;
    private boolean drawValues;
    private boolean drawCircles;
    private boolean drawFilled;
    private Mode mode;
    private Drawable fillDrawable;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    /**
     * Stored as given, unlike the library, which clamps the width to 0 through 10 and converts dp
     * to pixels.
     */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }
}
