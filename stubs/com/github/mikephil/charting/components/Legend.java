// Stand-in for com.github.mikephil.charting.components.Legend of MPAndroidChart (no registry
// serves it). The stand-in PieChart draws no legend, so setEnabled, which the app calls to turn
// it off, does nothing.
package com.github.mikephil.charting.components;

public class Legend {
    public void setEnabled(boolean enabled) {
    }
}
