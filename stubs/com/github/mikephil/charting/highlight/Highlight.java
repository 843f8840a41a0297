// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): a highlighted value; the stand-in never highlights, callers only clear with null.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
