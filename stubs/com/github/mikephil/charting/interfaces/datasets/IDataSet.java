// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): what a chart reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface IDataSet<T extends Entry> {
    List<T> getEntries();

    String getLabel();

    int getColor(int index);

    void setDrawValues(boolean draw);

    boolean isDrawValuesEnabled();
}
