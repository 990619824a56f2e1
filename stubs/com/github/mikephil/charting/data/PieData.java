// Stand-in for com.github.mikephil.charting.data.PieData of MPAndroidChart (no registry serves
// it): the data set of a pie. The x labels are taken but not used, and setDrawValues, which the
// app calls to turn the value labels off, does nothing: the stand-in PieChart draws none.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieData {
    private final PieDataSet dataSet;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setDrawValues(boolean drawValues) {
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}
