// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): a pie drawn with plain arcs (one per entry, colours in turn),
// an optional hole with centre text, the values (as percentages of the total when asked) and the legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends Chart<PieData> {
    private boolean usePercentValues, drawHole = true, drawCenterText = true, drawEntryLabels = true;
    private int holeColor = 0xFFFFFFFF, transparentCircleColor = 0xFFFFFFFF, transparentCircleAlpha = 100;
    private int centerTextColor = 0xFF000000, entryLabelColor = 0xFFFFFFFF;
    private float holeRadius = 50f, transparentCircleRadius = 55f, centerTextSize = 12f, entryLabelTextSize = 13f;
    private CharSequence centerText = "";

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean use) { usePercentValues = use; }

    public void setDrawHoleEnabled(boolean draw) { drawHole = draw; }

    public void setHoleColor(int color) { holeColor = color; }

    public void setHoleRadius(float percent) { holeRadius = percent; }

    public void setTransparentCircleColor(int color) { transparentCircleColor = color; }

    public void setTransparentCircleAlpha(int alpha) { transparentCircleAlpha = alpha; }

    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }

    public void setDrawCenterText(boolean draw) { drawCenterText = draw; }

    public void setCenterText(CharSequence text) { centerText = text == null ? "" : text; }

    public void setCenterTextColor(int color) { centerTextColor = color; }

    public void setCenterTextSize(float dp) { centerTextSize = dp; }

    public void setDrawEntryLabels(boolean draw) { drawEntryLabels = draw; }

    public void setEntryLabelColor(int color) { entryLabelColor = color; }

    public void setEntryLabelTextSize(float dp) { entryLabelTextSize = dp; }

    /** The pie does not turn by touch in this stand-in. */
    public void setRotationEnabled(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas c) {
        IPieDataSet set = data == null || data.getDataSets().isEmpty() ? null : data.getDataSets().get(0);
        if (set == null || set.getEntries().isEmpty()) {
            drawNoData(c);
            return;
        }
        List<PieEntry> entries = set.getEntries();
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        float total = 0;
        for (int i = 0; i < entries.size(); i++) {
            labels.add(entries.get(i).getLabel());
            colors.add(set.getColor(i));
            total += entries.get(i).getY();
        }
        RectF area = drawLegend(c, labels, colors, contentArea());
        float r = Math.min(area.width(), area.height()) / 2 * (set.isValueOutside() ? 0.75f : 0.95f);
        float cx = area.centerX(), cy = area.centerY();
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float angle = 270, space = set.getSliceSpace();
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total > 0 ? entries.get(i).getY() / total * 360 : 0;
            paint.setColor(colors.get(i));
            // Slice space is used here as an angle in degrees, whereas in MPAndroidChart it is a
            // width in dp, turned into an angle that depends on the radius.
            if (sweep > space) c.drawArc(oval, angle + space / 2, sweep - space, true, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            c.drawCircle(cx, cy, r * transparentCircleRadius / 100, paint);
            paint.setColor(holeColor);
            c.drawCircle(cx, cy, r * holeRadius / 100, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        float inner = drawHole ? r * (1 + holeRadius / 100) / 2 : r * 0.6f;
        angle = 270;
        for (int i = 0; i < entries.size(); i++) {
            float y = entries.get(i).getY(), sweep = total > 0 ? y / total * 360 : 0;
            double mid = Math.toRadians(angle + sweep / 2);
            float dx = (float) Math.cos(mid), dy = (float) Math.sin(mid);
            angle += sweep;
            if (drawEntryLabels && labels.get(i) != null) {
                paint.setColor(entryLabelColor);
                paint.setTextSize(dp(entryLabelTextSize));
                c.drawText(labels.get(i), cx + dx * inner, cy + dy * inner, paint);
            }
            if (!set.isDrawValuesEnabled() || sweep == 0) continue;
            float v = usePercentValues && total > 0 ? y / total * 100 : y;
            String text = data.valueFormatter != null ? data.valueFormatter.getFormattedValue(v) : String.format("%.1f", v);
            float tr = inner;
            if (set.isValueOutside()) {
                paint.setColor(set.getValueLineColor());
                c.drawLine(cx + dx * r, cy + dy * r, cx + dx * r * 1.12f, cy + dy * r * 1.12f, paint);
                tr = r * 1.22f;
            }
            paint.setColor(data.valueTextColor);
            paint.setTextSize(dp(data.valueTextSize));
            c.drawText(text, cx + dx * tr, cy + dy * tr - (paint.ascent() + paint.descent()) / 2, paint);
        }
        if (drawCenterText && centerText.length() > 0) {
            paint.setColor(centerTextColor);
            paint.setTextSize(dp(centerTextSize));
            // Only explicit line breaks start a new line here, whereas MPAndroidChart lays the
            // centre text out in a StaticLayout that also wraps it to fit inside the hole.
            String[] lines = centerText.toString().split("\n");
            float lh = paint.getFontSpacing(), top = cy - lh * lines.length / 2 - paint.ascent();
            for (int i = 0; i < lines.length; i++) c.drawText(lines[i], cx, top + i * lh, paint);
        }
    }
}
