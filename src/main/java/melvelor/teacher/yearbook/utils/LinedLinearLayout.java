/*
 * A LinearLayout that draws one dashed horizontal line near its bottom edge. The color and dash
 * length are read from styled attributes once in init. The paint and path are created there and
 * reused on every draw.
 */
package melvelor.teacher.yearbook.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import melvelor.teacher.R;

public class LinedLinearLayout extends LinearLayout {

    private Path mPath;
    private Paint mPaint;
    private int lineadColor;
    //线的宽度
    private int lineadWidth;
    private int direction;

    public LinedLinearLayout(Context context) {
        this(context,null);
    }

    public LinedLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LinedLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context,AttributeSet attrs){
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.LinedLinearLayout);
        lineadColor = array.getColor(1, Color.parseColor("#000000"));
        direction = array.getInt(0, 0);
        lineadWidth = array.getInt(2, 10);
        array.recycle();
        mPaint = new Paint();
        mPath = new Path();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(lineadColor);
        mPaint.setAntiAlias(true);
        // ViewGroups skip onDraw by default, so without this the line would never be drawn.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Child views are drawn after onDraw returns, so they cover the line where they overlap
        // it.
        super.onDraw(canvas);
        // The reset clears the previous pass's segment so the path holds one line rather than one
        // per redraw.
        this.mPath.reset();
        // The line sits 5 pixels above the bottom edge, for example at y = 95 in a layout 100
        // pixels tall.
        this.mPath.moveTo(0,getHeight()-5);
        this.mPath.lineTo(getWidth(),getHeight()-5);

        // The dash and the gap are both lineadWidth pixels, with the pattern started one pixel in.
        DashPathEffect effects = new DashPathEffect(new float[]{lineadWidth, lineadWidth, lineadWidth, lineadWidth}, 1);
        mPaint.setPathEffect(effects);
        canvas.drawPath(mPath, mPaint);
    }
}
