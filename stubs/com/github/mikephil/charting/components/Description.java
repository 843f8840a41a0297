// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): the chart's description; the stand-in has no description text, so it draws nothing either way.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
