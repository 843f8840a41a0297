/*
 * A LinearLayout that paints a small filled triangle in #3B3531 with rounded corners at the middle
 * of its bottom edge. onSizeChanged sets the origin to the width's midpoint and full height and
 * builds the path, which onDraw draws over the layout's content.
 */
package melvelor.teacher.common.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 三角形小工具类，朝下
 */
public class TriangleLinearLayoutDown extends LinearLayout {

    //填充的画笔
    private Paint mPaint = new Paint();
    // 三角形
    private Path mPath;
    //绘制三角形的起始点
    private int mInitTranslationX;
    private int mInitTransLationY;

    public TriangleLinearLayoutDown(Context context) {
        this(context, null);
    }

    public TriangleLinearLayoutDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        //反锯齿效果
        mPaint.setAntiAlias(true);
        //设置画笔颜色
        mPaint.setColor(Color.parseColor("#3B3531"));
        //设置填充
        mPaint.setStyle(Paint.Style.FILL);
        //设置边角形状
        CornerPathEffect effect = new CornerPathEffect(3);
        mPaint.setPathEffect(effect);
    }

    /**
     * As a ViewGroup, it reaches onDraw only when drawing is enabled for it, such as by a
     * background.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //保存当前画布的状态
        canvas.save();
        canvas.translate(mInitTranslationX, mInitTransLationY);
        canvas.drawPath(mPath, mPaint);
        //恢复刚才保存时的画布的状态
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //确定三角形的位置
        mInitTranslationX = w / 2;
        mInitTransLationY = h;
        initTriangle();
    }

    //初始化三角形
    private void initTriangle() {
        // The base spans x -10 to 10 on the bottom edge and the apex sits 15 px above it; in a 200
        // x 50 view the triangle covers x 90 to 110 and y 35 to 50.
        mPath = new Path();
        mPath.moveTo(-10, 0);
        mPath.lineTo(10, 0);
        mPath.lineTo(0, -15);
        mPath.close();
    }
}
