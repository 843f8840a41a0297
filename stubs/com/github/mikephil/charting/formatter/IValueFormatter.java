// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): turns a drawn data value into its text.
package com.github.mikephil.charting.formatter;

public interface IValueFormatter {
    String getFormattedValue(float value);
}
