// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): the one data set of a pie chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.ArrayList;

public class PieData extends ChartData<IPieDataSet> {
    public PieData(IPieDataSet set) {
        super(new ArrayList<IPieDataSet>());
        getDataSets().add(set);
    }
}
