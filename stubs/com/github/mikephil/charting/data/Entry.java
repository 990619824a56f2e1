// Stand-in for com.github.mikephil.charting.data.Entry of MPAndroidChart (no registry serves it):
// one slice's value. The x index is taken but not used.
package com.github.mikephil.charting.data;

public class Entry {
    private final float val;

    public Entry(float val, int xIndex) {
        this.val = val;
    }

    public float getVal() {
        return val;
    }
}
