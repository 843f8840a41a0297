// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): one line: colour, width and point circles.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private float lineWidth = 1f, circleRadius = 4f;
    private int circleColor = 0xFF8CEAFF;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setLineWidth(float dp) {
        // Stored as given here; the library clamps the width to 0.2–10 dp and converts it to
        // pixels.
        lineWidth = dp;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setCircleRadius(float dp) {
        circleRadius = dp;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    @Override
    public int getCircleColor() {
        return circleColor;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }
}
