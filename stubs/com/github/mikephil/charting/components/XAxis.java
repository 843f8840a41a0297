// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): the x axis of a line chart.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    public XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition p) {
        position = p;
    }
}
