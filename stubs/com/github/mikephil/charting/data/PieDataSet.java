// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): the slices of a pie: gaps between slices, and values drawn inside or outside with a leader line.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    private float sliceSpace;
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;
    private int valueLineColor = 0xFF000000;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    public void setSliceSpace(float degrees) {
        sliceSpace = degrees;
    }

    @Override
    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setYValuePosition(ValuePosition p) {
        yValuePosition = p;
    }

    @Override
    public boolean isValueOutside() {
        return yValuePosition == ValuePosition.OUTSIDE_SLICE;
    }

    public void setValueLineColor(int color) {
        valueLineColor = color;
    }

    @Override
    public int getValueLineColor() {
        return valueLineColor;
    }

    /** Shift of a selected slice and the leader line's shape: the stand-in selects nothing and draws a straight leader. */
    public void setSelectionShift(float dp) {
    }

    public void setValueLinePart1OffsetPercentage(float percent) {
    }

    public void setValueLinePart1Length(float length) {
    }

    public void setValueLinePart2Length(float length) {
    }
}
