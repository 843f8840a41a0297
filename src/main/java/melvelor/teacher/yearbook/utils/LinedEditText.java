/*
 * An EditText that draws dashed horizontal ruling lines behind its text, one for each text line
 * that fits between the top and bottom padding. The dash color and length are read from styled
 * attributes at construction. setLinedColor swaps the color and requests a redraw. onDraw builds a
 * fresh paint and path on each pass and draws the lines before the superclass so the text lands on
 * top.
 */
package melvelor.teacher.yearbook.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import melvelor.teacher.R;

public class LinedEditText extends AppCompatEditText {

    private int linedColor;
    /**
     * Used as both the dash length and the gap length, in pixels.
     */
    private int linedWidth;
    private Path mPath;
    private Paint mPaint;

    public void setLinedColor(@NonNull int linedColor) {
        this.linedColor = linedColor;
        // invalidate schedules onDraw so the new color shows on the next frame.
        invalidate();
    }

    public LinedEditText(Context context) {
        this(context, null);
    }

    public LinedEditText(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LinedEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initPaint(context, attributeSet);
    }

    private void initPaint(Context context, AttributeSet attributeSet) {
        try {
            // Index 1 is read as the color and index 0 as the dash length; if reading throws, both
            // fields stay zero and the exception is only printed.
            TypedArray ta = context.obtainStyledAttributes(attributeSet,R.styleable.LinedEditText);
            linedColor = ta.getColor(1, Color.parseColor("#d9d9d9"));
            linedWidth = ta.getInt(0, 10);
            ta.recycle();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(linedColor);
        mPaint.setAntiAlias(true);
        // The intervals alternate on and off, so each dash and each gap is linedWidth pixels;
        // phase 1 starts the pattern one pixel in.
        DashPathEffect effects = new DashPathEffect(new float[]{linedWidth, linedWidth, linedWidth, linedWidth}, 1);
        mPaint.setPathEffect(effects);
        mPath = new Path();
        int left = getWidth();
        int top = getPaddingTop();
        int bottom = getPaddingBottom();
        int height = getHeight();
        int lineHeight = getLineHeight();
        int extra = 0;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            extra = (int) getLineSpacingExtra();
        }
        // This counts the whole lines that fit the padded height: a height of 500 with paddings of
        // 20 and 20 and a line height of 46 gives 460/46 = 10 lines.
        int count = (height - top - bottom) / lineHeight;
        for (int i = 0; i < count; i++) {
            // Each line is one line height further below the top padding, raised by half the extra
            // spacing: with a line height of 46, top padding 20 and extra 8, the first sits at
            // 46+20-4 = 62.
            int baseline = lineHeight * (i + 1) + top - (extra / 2);
            mPath.moveTo(0, baseline);
            mPath.lineTo(left, baseline);
            canvas.drawPath(mPath, mPaint);
        }
        // Drawing the lines first puts the text over them.
        super.onDraw(canvas);
    }

}
