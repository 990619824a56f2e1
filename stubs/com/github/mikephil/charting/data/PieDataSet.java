// Stand-in for com.github.mikephil.charting.data.PieDataSet of MPAndroidChart (no registry serves
// it): the slices' values and colours. setSliceSpace sets the gap between slices in degrees and
// setColors the slice colours. The label is taken but not used.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {
    private final List<Entry> yVals;
    private float sliceSpace;
    private List<Integer> colors;

    public PieDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
    }

    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /**
     * Throws when setColors was never called, unlike MPAndroidChart, whose data sets start with
     * one default colour.
     */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public float getYValueSum() {
        float sum = 0f;
        for (Entry e : yVals) {
            sum += Math.abs(e.getVal());
        }
        return sum;
    }
}
