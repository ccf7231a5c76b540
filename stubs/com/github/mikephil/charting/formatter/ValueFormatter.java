// Stand-in for MPAndroidChart's value formatter: the app supplies the text for a value.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    /**
     * Abstract here, unlike the library, where it returns the value as text by default.
     */
    public abstract String getFormattedValue(float value);
}
