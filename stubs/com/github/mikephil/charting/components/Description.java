// Stand-in for MPAndroidChart's chart description (renderer settings): keeps what the app sets.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
