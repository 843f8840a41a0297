// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): a y axis of a line chart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
