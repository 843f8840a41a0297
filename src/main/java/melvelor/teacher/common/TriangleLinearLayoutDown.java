/*
 * Draws a small filled triangle at the horizontal centre of a LinearLayout's bottom edge, with its
 * apex pointing up into the view, to serve as a popup background pointer. onSizeChanged stores the
 * bottom-centre point and rebuilds the path. onDraw then moves the canvas origin to that point
 * before drawing. onDraw depends on onSizeChanged having run first, since that is where mPath is
 * created.
 */
package melvelor.teacher.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 类说明:在底部中间绘制三角形的弹窗背景
 */

public class TriangleLinearLayoutDown extends LinearLayout {

    private Paint mPaint = new Paint();

    private Path mPath;

    private int mInitTranslationX;

    private int mInitTransLationY;

    public TriangleLinearLayoutDown(Context context) {
        this(context, null);
    }

    public TriangleLinearLayoutDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#3B3531"));
        mPaint.setStyle(Paint.Style.FILL);
        // Rounds the triangle's corners with a 3 px radius.
        mPaint.setPathEffect(new CornerPathEffect(3));


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Moving the origin to the bottom-centre lets the path be defined around (0,0).
        canvas.translate(mInitTranslationX, mInitTransLationY);
        canvas.drawPath(mPath, mPaint);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 200x80 layout places the anchor at (100, 80).
        mInitTranslationX = w / 2;
        mInitTransLationY = h ;
        initTriangle();
    }

    private void initTriangle() {
        mPath = new Path();
        // The base spans 20 px centred on the anchor, and the apex sits 15 px above it, inside the
        // view.
        mPath.moveTo(-10, 0);
        mPath.lineTo(10, 0);
        mPath.lineTo(0, -15);
        mPath.close();


    }

}
