// Stand-in for com.github.mikephil.charting.components.Legend of MPAndroidChart (no registry
// serves it). e(boolean), the scrambled name the app calls, turns the legend on or off; this
// stand-in draws no legend, so it only holds that setting.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public void e(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
