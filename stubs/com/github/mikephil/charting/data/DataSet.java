// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): entries with a label, colours (used in turn) and whether values are drawn.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    private final List<T> entries;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;

    protected DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<T>() : entries;
        this.label = label;
        colors.add(0xFF8CEAFF);
    }

    @Override
    public List<T> getEntries() {
        return entries;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setColors(List<Integer> list) {
        // A null or empty list, like an empty array in the overload below, keeps the old colours
        // in this stub; the library takes the colours as given.
        if (list == null || list.isEmpty()) return;
        colors.clear();
        colors.addAll(list);
    }

    public void setColors(int... list) {
        if (list.length == 0) return;
        colors.clear();
        for (int c : list) colors.add(c);
    }

    @Override
    public void setDrawValues(boolean draw) {
        drawValues = draw;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    /** Value highlighting on touch: this stand-in draws no highlight, so the settings are not kept. */
    public void setHighlightEnabled(boolean enabled) {
    }

    public void setHighLightColor(int color) {
    }

    public void setDrawIcons(boolean draw) {
    }
}
