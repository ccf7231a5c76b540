// Stand-in for MPAndroidChart's legend (renderer settings): keeps the form and text colour the app sets.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    /**
     * Only NONE exists here, unlike the library's enum, which also has SQUARE, CIRCLE and LINE.
     */
    public enum LegendForm {
        NONE
    }

    private LegendForm form;
    private int textColor;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setTextColor(int color) {
        textColor = color;
    }
}
