// Stand-in for MPAndroidChart's chart part base (renderer settings): keeps whether the part is shown.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    protected boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
