// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): the legend (a colour square and label per slice or line); placement settings used by the chart's drawing.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public LegendVerticalAlignment vertical = LegendVerticalAlignment.BOTTOM;
    public LegendHorizontalAlignment horizontal = LegendHorizontalAlignment.LEFT;
    public LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    public boolean drawInside;
    public float xEntrySpace = 6, yEntrySpace = 0, yOffset = 3, formSize = 8;

    public void setVerticalAlignment(LegendVerticalAlignment a) {
        vertical = a;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment a) {
        horizontal = a;
    }

    public void setOrientation(LegendOrientation o) {
        orientation = o;
    }

    public void setDrawInside(boolean inside) {
        drawInside = inside;
    }

    public void setXEntrySpace(float dp) {
        xEntrySpace = dp;
    }

    public void setYEntrySpace(float dp) {
        yEntrySpace = dp;
    }

    public void setYOffset(float dp) {
        yOffset = dp;
    }

    public void setFormSize(float dp) {
        formSize = dp;
    }
}
