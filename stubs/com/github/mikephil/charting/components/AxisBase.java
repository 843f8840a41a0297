// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): an axis: its line, grid, label count, minimum and label formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    public boolean drawGridLines = true, drawAxisLine = true, forceLabels;
    public int axisLineColor = 0xFF888888, labelCount = 6;
    public Float axisMinimum;
    public IAxisValueFormatter formatter;

    public void setDrawGridLines(boolean draw) {
        drawGridLines = draw;
    }

    public void setDrawAxisLine(boolean draw) {
        drawAxisLine = draw;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setLabelCount(int count) {
        labelCount = count;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setValueFormatter(IAxisValueFormatter f) {
        formatter = f;
    }

    /** Label text for a value: the formatter's, else the value without needless decimals. */
    public String label(float value) {
        if (formatter != null) return formatter.getFormattedValue(value, this);
        return value == (long) value ? String.valueOf((long) value) : String.format("%.1f", value);
    }
}
