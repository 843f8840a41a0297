/*
 * Draws a circular gauge in layers: a filled inner disc, a thick background ring, an optional thin
 * inner outline ring, and then a coloured progress arc that starts at the top (270°). The
 * constructor reads the attributes and converts the radius and ring width from dp to pixels.
 * onLayout derives the centre, both bounding rectangles and the per-segment angle from the
 * measured size. In plain mode mSelectRing is the arc's sweep in degrees, drawn backwards when
 * isBuckTheNeedle is set. In segmented mode it counts filled segments out of mSelect, which are
 * separated by gaps of mSelectAngle degrees. Only setSelect triggers a redraw.
 */
package melvelor.teacher.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import melvelor.teacher.R;
import melvelor.teacher.common.DisplayUtils;

public class SuperCircleView extends View {

    private final String TAG = "SuperCircleView";

    /**
     * 第一个环的半径
     */
    private int mMinRadio;
    /**
     * 实心圆颜色
     */
    private int mMinCircleColor;

    private int mMaxCircleColor;

    private Paint mPaint;
    /**
     * 进度环宽度
     */
    private float mRingWidth;
    /**
     * view 宽度
     */
    private int mViewWidth;
    /**
     * view 高度
     */
    private int mViewHeight;
    /**
     * 原点x
     */
    private int mViewCenterX;
    /**
     * 原点Y
     */
    private int mViewCenterY;
    private RectF mRectF;
    private RectF mRectF1;
    /**
     * Gradient stops for the rounded progress arc. All three start as mMaxCircleColor, so the
     * gradient looks flat until setColor replaces them.
     */
    private int[] color = new int[3];
    /**
     * 分段数量
     */
    private int mSelect;
    /**
     * 分段间隔角度
     */
    private int mSelectAngle;

    private int mRingNormalColor;
    /**
     * 每段圆环的角度
     */
    private float mRingAngleWidth;
    /**
     * 真正选择值
     */
    private int mSelectRing = 0;
    /**
     * 逆进度条
     */
    private boolean isBuckTheNeedle;
    private boolean isShowSelect = false;
    private boolean isShowStroke;
    private boolean isProgressRounded;

    public SuperCircleView(Context context) {
        this(context, null);
    }

    public SuperCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SuperCircleView);
        // The indexes are positions in the R.styleable.SuperCircleView array, so they depend on
        // the order in which the attributes are declared.
        mMinRadio = ta.getInteger(6, 400);
        mRingWidth = ta.getFloat(9, 40f);
        mSelect = ta.getInteger(11, 7);
        mSelectAngle = ta.getInteger(10, 3);
        mMinCircleColor = ta.getColor(0, context.getResources().getColor(R.color.white));
        mMaxCircleColor = ta.getColor(5, context.getResources().getColor(R.color.huise2));
        mRingNormalColor = ta.getColor(8, context.getResources().getColor(R.color.huise));
        isShowSelect = ta.getBoolean(3, false);
        mSelectRing = ta.getInt(7, 0);
        isShowStroke = ta.getBoolean(4, true);
        isProgressRounded = ta.getBoolean(2, true);
        isBuckTheNeedle = ta.getBoolean(1, false);
        ta.recycle();

        mMinRadio = DisplayUtils.dp2px(context, mMinRadio);
        mRingWidth = DisplayUtils.dp2px(context, mRingWidth);
        //定义画笔
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);// 取消锯齿
        // 如果不执行该方法，不会执行onDraw()方法
        setWillNotDraw(false);
        color[0] = mMaxCircleColor;
        color[2] = mMaxCircleColor;
        color[1] = mMaxCircleColor;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 默认view宽高一致
        this.mViewWidth = this.getMeasuredWidth();
        this.mViewHeight = this.getMeasuredHeight();

        mViewCenterX = mViewWidth / 2;
        mViewCenterY = mViewHeight / 2;

        // A stroke is centred on its path, so placing the path mMinRadio + ringWidth/2 from the
        // centre makes the ring start at the disc's edge. For example, radius 100px and width 40px
        // put the path at 120px, so the ring covers 100 to 140px.
        mRectF = new RectF(mViewCenterX - mMinRadio - (mRingWidth / 2), mViewCenterY - mMinRadio - (mRingWidth / 2), mViewCenterX + mMinRadio + (mRingWidth / 2), mViewCenterY + mMinRadio + (mRingWidth / 2));

        // This is integer division. With the defaults, (360 - 7*3) / 7 = 339 / 7 = 48, not 48.43,
        // so the segments and gaps cover 357°. An mSelect of 0 throws ArithmeticException.
        mRingAngleWidth = (360 - mSelect * mSelectAngle) / mSelect;

        // The thin outline sits 10px inside the disc's edge.
        mRectF1 = new RectF(mViewCenterX - mMinRadio + 10, mViewCenterY - mMinRadio + 10, mViewCenterX + mMinRadio - 10, mViewCenterY + mMinRadio - 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In segmented mode, more filled segments than exist draws nothing at all, not even the
        // disc.
        if (isShowSelect && mSelectRing > mSelect) return;
        // 画实心圆
        mPaint.setColor(mMinCircleColor);
        canvas.drawCircle(mViewCenterX, mViewCenterY, mMinRadio, mPaint);
        //画灰色背景
        drawNormalRing(canvas);
        //画空心时间轴
        if (isShowStroke) drawNormalStrokeRing(canvas);
        //画彩色圆环
        drawColorRing(canvas);
    }

    private void drawColorRing(Canvas canvas) {
        Paint p = new Paint(mPaint);

        p.setStyle(Paint.Style.STROKE);// 设置空心
        p.setStrokeWidth(mRingWidth);// 圆环的宽度
        p.setAntiAlias(true);// 消除锯齿

        // Rounded mode paints the gradient from the color array; otherwise the arc is a flat
        // mMaxCircleColor.
        if (isProgressRounded) {
            // 设置起点和终点的笔触是圆角笔触
            p.setStrokeJoin(Paint.Join.ROUND);
            p.setStrokeCap(Paint.Cap.ROUND);
            //渐变色
            Shader mShader = new SweepGradient(mViewCenterX, mViewCenterY, color, null);
            p.setShader(mShader);
        } else {
            p.setColor(mMaxCircleColor);
        }

        if (!isShowSelect) {
            canvas.drawArc(mRectF, 270, isBuckTheNeedle ? -mSelectRing : mSelectRing, false, p);//画出圆弧
        } else {
            // When every segment is filled, the arc is drawn as a full circle rather than as the
            // sum of the segment and gap angles.
            if ((mSelect == mSelectRing) && mSelectRing != 0) {
                canvas.drawArc(mRectF, 270, 360, false, p);//画出圆弧
            } else {
                float lastRemainingAngle = mRingAngleWidth * mSelectRing + mSelectAngle + mSelectRing;
                Log.d(TAG, "" + lastRemainingAngle);
                // The sweep covers n segments plus n gaps. With the defaults and n = 3, that is
                // 3*48 + 3*3 = 153°.
                canvas.drawArc(mRectF, 270, mRingAngleWidth * mSelectRing+mSelectAngle*mSelectRing, false, p);//画出圆弧
            }

            // The gap marks are repainted over the progress arc in a flat colour, so the filled
            // segments stay visibly separated.
            p.setShader(null);
            p.setColor(mMaxCircleColor);
            for (int i = 0; i < mSelectRing; i++) {
                float startAngle = i * mRingAngleWidth;

                // Gap i starts at 270 + i*(48 + 3) with the defaults; i = 2 gives 372°, which is
                // the same position as 12°.
                canvas.drawArc(mRectF, 270 + startAngle+i*mSelectAngle, mSelectAngle, false, p);//画出圆弧
            }
        }
    }

    private void drawNormalRing(Canvas canvas) {
        Paint p = new Paint(mPaint);

        p.setStyle(Paint.Style.STROKE);// 设置空心
        p.setStrokeWidth(mRingWidth);// 圆环的宽度
        p.setColor(mRingNormalColor);
        canvas.drawArc(mRectF, 270, 360, false, p);//画出圆弧

        // Plain mode has no segment gaps to mark.
        if (!isShowSelect)
            return;

        // Marks every gap position on the background ring, filled or not.
        p.setColor(mMaxCircleColor);
        for (int i = 0; i < mSelect; i++) {
            float startAngle = i * mRingAngleWidth;

            canvas.drawArc(mRectF, 270 + startAngle+i*mSelectAngle, mSelectAngle, false, p);//画出圆弧
        }
    }

    private void drawNormalStrokeRing(Canvas canvas) {
        Paint p = new Paint(mPaint);

        p.setStyle(Paint.Style.STROKE);// 设置空心
        // A fixed 5px stroke that is not converted from dp.
        p.setStrokeWidth(5);// 圆环的宽度
        p.setColor(mRingNormalColor);
        canvas.drawArc(mRectF1, 270, 360, false, p);//画出圆弧

        if (!isShowSelect)
            return;

        p.setColor(mMaxCircleColor);
        for (int i = 0; i < mSelect; i++) {
            float startAngle = i * mRingAngleWidth;
            canvas.drawArc(mRectF1, 270 + startAngle+i*mSelectAngle, mSelectAngle, false, p);//画出圆弧
        }
    }

    /**
     * The value is read as degrees or as a segment count depending on isShowSelect.
     */
    public void setSelect(int select) {
        mSelectRing = select;
        invalidate();
    }

    /**
     * 设置分段数量
     */
    public void setSelectCount(int ring) {
        // Neither mRingAngleWidth nor the drawing is updated here; the new count takes effect
        // after the next layout.
        mSelect = ring;
    }

    public void setShowSelect(boolean showSelect) {
        isShowSelect = showSelect;
    }

    /**
     * The array reference is stored as given and is used only when isProgressRounded is set.
     */
    public void setColor(int[] color) {
        this.color = color;
    }
}
