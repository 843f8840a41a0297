// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): base of the chart views: data, "no data" text, description and legend drawing. The stand-in draws a still
// picture; touch, drag and scale settings are taken but there is nothing to drag.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T data;
    private String noDataText = "No chart data available.";
    private Description description = new Description();
    private final Legend legend = new Legend();
    protected float extraLeftOffset;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    /** Drops the data: the chart shows its "no data" text. */
    public void clear() {
        setData(null);
    }

    public T getData() {
        return data;
    }

    /** Clears highlighted values; the stand-in highlights nothing. */
    public void highlightValues(Highlight[] highs) {
        // Any argument, null or not, only redraws the view here, whereas MPAndroidChart stores the
        // given highlights, or clears them on null, and draws them on the next pass.
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description d) {
        description = d;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setExtraLeftOffset(float dp) {
        extraLeftOffset = dp;
    }

    /**
     * This is ignored here, whereas in MPAndroidChart the coefficient sets how quickly a fling
     * slows down after a drag.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    /**
     * This is ignored here, whereas in MPAndroidChart turning touch off stops every gesture, such
     * as drag, scale and tap highlighting.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    protected float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    protected void drawNoData(Canvas c) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF888888);
        paint.setTextSize(dp(12));
        paint.setTextAlign(Paint.Align.CENTER);
        c.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
    }

    protected RectF contentArea() {
        return new RectF(getPaddingLeft() + dp(extraLeftOffset), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
    }

    /** Draws the legend in its corner of the area and returns what is left of the area for the chart. */
    protected RectF drawLegend(Canvas c, List<String> labels, List<Integer> colors, RectF area) {
        if (!legend.isEnabled() || labels.isEmpty()) return area;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(11));
        paint.setTextAlign(Paint.Align.LEFT);
        float form = dp(legend.formSize), xs = dp(legend.xEntrySpace), ys = dp(legend.yEntrySpace);
        float rowH = Math.max(form, paint.getFontSpacing()), gap = dp(4);
        boolean vertical = legend.orientation == Legend.LegendOrientation.VERTICAL;
        float w = 0, h = vertical ? labels.size() * rowH + (labels.size() - 1) * ys : rowH;
        for (String l : labels) {
            float lw = form + gap + paint.measureText(l == null ? "" : l);
            w = vertical ? Math.max(w, lw) : w + lw + xs;
        }
        if (!vertical) w -= xs;
        float x = legend.horizontal == Legend.LegendHorizontalAlignment.LEFT ? area.left
                : legend.horizontal == Legend.LegendHorizontalAlignment.RIGHT ? area.right - w : area.centerX() - w / 2;
        float y = legend.vertical == Legend.LegendVerticalAlignment.TOP ? area.top + dp(legend.yOffset)
                : legend.vertical == Legend.LegendVerticalAlignment.BOTTOM ? area.bottom - h - dp(legend.yOffset)
                : area.centerY() - h / 2;
        float px = x, py = y;
        for (int i = 0; i < labels.size(); i++) {
            String l = labels.get(i) == null ? "" : labels.get(i);
            paint.setColor(colors.get(i));
            c.drawRect(px, py + (rowH - form) / 2, px + form, py + (rowH + form) / 2, paint);
            paint.setColor(0xFF333333);
            c.drawText(l, px + form + gap, py + rowH / 2 - (paint.ascent() + paint.descent()) / 2, paint);
            if (vertical) py += rowH + ys;
            else px += form + gap + paint.measureText(l) + xs;
        }
        RectF rest = new RectF(area);
        if (legend.drawInside) return rest;
        if (vertical && legend.horizontal == Legend.LegendHorizontalAlignment.RIGHT) rest.right = x - xs;
        else if (vertical && legend.horizontal == Legend.LegendHorizontalAlignment.LEFT) rest.left = x + w + xs;
        else if (legend.vertical == Legend.LegendVerticalAlignment.BOTTOM) rest.bottom = y - ys;
        else if (legend.vertical == Legend.LegendVerticalAlignment.TOP) rest.top = y + h + ys;
        return rest;
    }
}
