// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): a pie's data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

public interface IPieDataSet extends IDataSet<PieEntry> {
    float getSliceSpace();

    boolean isValueOutside();

    int getValueLineColor();
}
