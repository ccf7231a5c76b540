// Stand-in for MPAndroidChart's x axis (renderer settings): keeps what the app sets.
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {
}
