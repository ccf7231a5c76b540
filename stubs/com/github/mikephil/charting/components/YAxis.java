// Stand-in for MPAndroidChart's y axis (renderer settings): keeps the range the app sets.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {

    private float axisMaximum;
    private float axisMinimum;

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }
}
