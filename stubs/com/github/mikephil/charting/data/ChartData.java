// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): the data sets of a chart, with the text settings of the drawn values.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    private final List<T> dataSets;
    public IValueFormatter valueFormatter;
    public float valueTextSize = 13f;
    public int valueTextColor = 0xFF000000;

    protected ChartData(List<T> sets) {
        dataSets = sets == null ? new ArrayList<T>() : sets;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public void setValueFormatter(IValueFormatter f) {
        valueFormatter = f;
    }

    public void setValueTextSize(float dp) {
        valueTextSize = dp;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }
}
