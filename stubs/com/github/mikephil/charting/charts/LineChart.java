// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): lines drawn as plain polylines with point circles over the
// data's x/y range, left (and right, when on) y-axis labels, x-axis labels through the axis formatter, and the legend.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends Chart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis left = new YAxis(), right = new YAxis();
    private float phase = 1f;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return left; }

    public YAxis getAxisRight() { return right; }

    /**
     * This setter and the three after it are empty here, whereas in MPAndroidChart they switch
     * dragging, x scaling, y scaling and fling deceleration on or off.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setDragDecelerationEnabled(boolean enabled) {
    }

    /** Draws the lines from left to right over the given time. */
    public void animateX(int millis) {
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f).setDuration(millis);
        a.addUpdateListener(anim -> {
            phase = (float) anim.getAnimatedValue();
            invalidate();
        });
        a.start();
    }

    @Override
    protected void onDraw(Canvas c) {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        if (data != null) for (ILineDataSet s : data.getDataSets()) {
            labels.add(s.getLabel());
            colors.add(s.getColor(0));
            for (Entry e : s.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            drawNoData(c);
            return;
        }
        if (left.axisMinimum != null) yMin = left.axisMinimum;
        // The y range is the bare data range with no room added, whereas MPAndroidChart by default
        // pads the axis range by 10% at the top and bottom.
        if (yMax <= yMin) yMax = yMin + 1;
        if (xMax <= xMin) xMax = xMin + 1;
        RectF area = drawLegend(c, labels, colors, contentArea());
        paint.setTextSize(dp(10));
        paint.setStyle(Paint.Style.FILL);
        float textH = paint.getFontSpacing();
        float lw = left.isEnabled() ? paint.measureText(left.label(yMax)) + dp(6) : 0;
        float rw = right.isEnabled() ? paint.measureText(right.label(yMax)) + dp(6) : dp(8);
        boolean bottom = xAxis.position == XAxis.XAxisPosition.BOTTOM;
        float xh = xAxis.isEnabled() ? textH + dp(4) : 0;
        RectF plot = new RectF(area.left + lw, area.top + dp(8) + (bottom ? 0 : xh), area.right - rw,
                area.bottom - dp(2) - (bottom ? xh : 0));
        // The labels split the range evenly into labelCount minus one steps, whatever forceLabels
        // says, whereas MPAndroidChart rounds the step to a readable interval unless the count is
        // forced.
        int yn = Math.max(2, left.labelCount);
        for (int i = 0; i < yn; i++) {
            float v = yMin + (yMax - yMin) * i / (yn - 1), y = plot.bottom - plot.height() * i / (yn - 1);
            paint.setColor(0xFF666666);
            if (left.isEnabled()) {
                paint.setTextAlign(Paint.Align.RIGHT);
                c.drawText(left.label(v), plot.left - dp(3), y + textH / 3, paint);
            }
            if (right.isEnabled()) {
                paint.setTextAlign(Paint.Align.LEFT);
                c.drawText(right.label(v), plot.right + dp(3), y + textH / 3, paint);
            }
            // Grid lines come only from the left axis here, whereas in MPAndroidChart each enabled
            // y axis draws its own grid.
            if (left.isEnabled() && left.drawGridLines) {
                paint.setColor(0xFFE0E0E0);
                c.drawLine(plot.left, y, plot.right, y, paint);
            }
        }
        if (xAxis.isEnabled()) {
            int xn = Math.max(2, Math.min(xAxis.labelCount, (int) (xMax - xMin) + 1));
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < xn; i++) {
                float v = xMin + (xMax - xMin) * i / (xn - 1), x = plot.left + plot.width() * i / (xn - 1);
                paint.setColor(0xFF666666);
                c.drawText(xAxis.label(v), x, bottom ? plot.bottom + textH : plot.top - dp(4), paint);
                if (xAxis.drawGridLines) {
                    paint.setColor(0xFFE0E0E0);
                    c.drawLine(x, plot.top, x, plot.bottom, paint);
                }
            }
            if (xAxis.drawAxisLine) {
                paint.setColor(xAxis.axisLineColor);
                float y = bottom ? plot.bottom : plot.top;
                c.drawLine(plot.left, y, plot.right, y, paint);
            }
        }
        if (left.isEnabled() && left.drawAxisLine) {
            paint.setColor(left.axisLineColor);
            c.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
        }
        for (ILineDataSet s : data.getDataSets()) {
            List<Entry> es = s.getEntries();
            int n = (int) Math.ceil(es.size() * phase);
            Path path = new Path();
            float[] px = new float[n], py = new float[n];
            for (int i = 0; i < n; i++) {
                px[i] = plot.left + (es.get(i).getX() - xMin) / (xMax - xMin) * plot.width();
                py[i] = plot.bottom - (es.get(i).getY() - yMin) / (yMax - yMin) * plot.height();
                if (i == 0) path.moveTo(px[i], py[i]);
                else path.lineTo(px[i], py[i]);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(s.getLineWidth()));
            paint.setColor(s.getColor(0));
            c.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < n; i++) {
                paint.setColor(s.getCircleColor());
                c.drawCircle(px[i], py[i], dp(s.getCircleRadius()), paint);
                if (s.isDrawValuesEnabled()) {
                    float v = es.get(i).getY();
                    paint.setColor(data.valueTextColor);
                    paint.setTextSize(dp(data.valueTextSize));
                    c.drawText(data.valueFormatter != null ? data.valueFormatter.getFormattedValue(v) : left.label(v),
                            px[i], py[i] - dp(5), paint);
                    paint.setTextSize(dp(10));
                }
            }
        }
    }
}
