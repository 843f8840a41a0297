/*
 * Draws a round task indicator: a ring plus a fill chosen by the task status, all clipped to a
 * circle. Status 1 fills the circle and status 2 fills it with the not-started color. Status 3
 * draws a wave-topped fill whose height follows setComplateProgress, and any other status shows
 * only the ring. Colors, ring width and the initial status come from XML attributes, and the size
 * comes from onSizeChanged. Redraws after a progress change are posted through a Handler that is
 * cleared on detach.
 */
package melvelor.teacher.familytasks.dateUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import melvelor.teacher.R;

public class WaterView extends View {
    private Context mContext;
    /**
     * Zero until onSizeChanged runs.
     */
    int w , h;
    int halfwave;
    int waveHight =10;
    int waveW=80;
    int waveCount;
    int offset = 5;
    /**
     * Y of the wave's rest line. It stays 0 until setComplateProgress runs, which puts the fill
     * top at the top edge.
     */
    float baseLine;
    private Paint puPaint = new Paint();
    private Paint cPaint = new Paint();
    int waveColor = 0xff00ff00;
    private Path path = new Path();
    private Handler mHandler;

    private int mCircleStrokeSize=3;
    private int mCircleNoOffTaskStroke;
    private int mFillNoTask=0xffcccccc;
    private int mFillOffTask=0xff00ff00;
    private int mTaskStaus=0;//任务类型: 0 未发布,1 已结束,2 未开始,3 进行中


    private int mFillProgressTask=0xff00ff00;
    private Float ComplateProgress =0.0f;

    /**
     * 设置任务状态
     * @param taskStaus
     */
    public void setTaskStaus(int taskStaus) {
        mTaskStaus = taskStaus;
    }

    /**
     * 设置进行中的任务的完成进度 //0.1
     * @param complateProgress
     */
    public void setComplateProgress(float complateProgress) {
        this.ComplateProgress = complateProgress;
        // Example: h = 100 and progress 0.3 give baseLine 70, so about the bottom 30 px are
        // filled. h is read at call time and onSizeChanged does not recompute this, so a call
        // before layout leaves baseLine at 0.
        this.baseLine = (h * 1f)-(h*ComplateProgress);
        // mHandler is null while detached, so this must not be called until the view is attached again.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WaterView.this.postInvalidate();
            }
        }, 50);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the Handler that onDetachedFromWindow cleared.
        if (mHandler == null) {
            mHandler = new Handler();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler = null;
    }

    private int mCircleStroke = 0xffcccccc;
    public WaterView(Context mContext,@Nullable AttributeSet attrs, int defStyleAttr) {
        super(mContext,attrs,defStyleAttr);
        this. mContext=mContext;
        // initAttrs must run before init, because init copies the styled ring color and width into
        // cPaint.
        initAttrs(attrs);
        mHandler = new Handler();
        init();
    }



    public WaterView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    private void initAttrs(AttributeSet attrs) {
        if (attrs == null){
            return;
        }
        try {
            // Attributes are read by index, so the indices follow the order of the WaterView
            // styleable. An exception leaves the fields that were not yet read at their defaults.
            TypedArray mTypedArray = mContext.obtainStyledAttributes(attrs, R.styleable.WaterView);
            mCircleStroke=mTypedArray.getColor(1,0xffcccccc);
            mCircleNoOffTaskStroke=mTypedArray.getColor(0,0xffcccccc);
            mCircleStrokeSize = mTypedArray.getInt(2,3);
            mFillNoTask = mTypedArray.getColor(3,0xffcccccc);
            mFillOffTask=mTypedArray.getColor(4,0xff00ff00);
            mTaskStaus = mTypedArray.getInt(6,0);
            mFillProgressTask=mTypedArray.getInt(5,0xff00ff00);
            mTypedArray.recycle();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.h = h;
        this.w = w;
        // Example: w = 200 and halfwave = 32 give 200 / 64 + 1 = 4.
        waveCount = (int) (w/(halfwave*2))+1;
        path.reset();
    }
    private void init(){
        puPaint.setColor(waveColor);
        puPaint.setAntiAlias(true);
        // With waveW 80 this gives 32 px, the x span of one quadratic segment.
        halfwave = waveW*2/5;

        cPaint.setColor(mCircleStroke);
        cPaint.setAntiAlias(true);
        cPaint.setStyle(Paint.Style.STROKE);
        cPaint.setStrokeWidth(mCircleStrokeSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if  (mTaskStaus!=2){
            path.reset();
            // The clip radius is w / 2 but the ring radius is h / 2, so they match only in a
            // square view.
            path.addCircle(w / 2, h / 2, w / 2, Path.Direction.CW);
            canvas.clipPath(path, Region.Op.INTERSECT);

            if(mTaskStaus==0){
                cPaint.setColor(mCircleNoOffTaskStroke);
            }else{
                cPaint.setColor(mCircleStroke);
            }
            canvas.drawCircle(w*1f/2,h*1f/2,h*1f/2,cPaint);


            //任务类型: 0 未发布,1 已结束,2 未开始,3 进行中
            if (mTaskStaus==1){
                //已结束 显示颜色 mFillOffTask
                puPaint.setColor(mFillOffTask);
                // The path is not reset here, so the rectangle is added to the clip circle already
                // in it.
                path.moveTo(0, 0);
                path.lineTo(w, 0);
                path.lineTo(w, h);
                path.lineTo(0, h);
                path.close();
                canvas.drawPath(path, puPaint);
            }else if (mTaskStaus==3){
                //进行中 显示进度 mFillProgressTask
                puPaint.setColor(mFillProgressTask);
                path.reset();
                // Starts two half waves left of the edge: -2 * 32 + 5 = -59.
                path.moveTo((-2)*halfwave + offset, baseLine);
                // With w = 200, waveCount is 4, so i runs from -2 to 7 and the wave ends at x = 7
                // * 32 + 32 + 5 = 261, past the right edge.
                for (int i = -2; i < waveCount * 2; i++) {
                    // Segments alternate below and above the rest line. A quadratic curve's
                    // midpoint lies halfway to its control point, so crests sit about 5 px from
                    // baseLine.
                    if (i % 2 == 0) {
                        path.quadTo(i * halfwave + halfwave / 2 + offset, baseLine + waveHight, i * halfwave + halfwave + offset, baseLine);
                    } else {
                        path.quadTo(i * halfwave + halfwave / 2 + offset, baseLine - waveHight, i * halfwave + halfwave + offset, baseLine);
                    }
                }
                path.lineTo(w, h);
                path.lineTo(0, h);
                path.close();
                canvas.drawPath(path, puPaint);
            }
        }else {
            path.reset();
            path.addCircle(w / 2, h / 2, w / 2, Path.Direction.CW);
            canvas.clipPath(path, Region.Op.INTERSECT);
            // cPaint keeps the ring color set by an earlier draw, or mCircleStroke if there was
            // none.
            canvas.drawCircle(w*1f/2,h*1f/2,h*1f/2,cPaint);
            //未开始
            puPaint.setColor(mFillNoTask);
            path.moveTo(0, 0);
            path.lineTo(w, 0);
            path.lineTo(w, h);
            path.lineTo(0, h);
            path.close();
            canvas.drawPath(path, puPaint);

        }

    }
}
