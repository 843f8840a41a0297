/*
 * Draws a filled rounded rectangle over the whole view and then draws the text on top of it. The
 * color and corner radius are read from XML attributes in init, and setBgColor can change the
 * color later. One Paint object is built in init and reused for every draw.
 */
package com.eldevio.common.widget.txt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.eldevio.common.R;

public class FilletTextView extends AppCompatTextView {
    private int bgColor;
    /**
     * Corner radius, passed straight to drawRoundRect as both the x and y radius in canvas pixels.
     */
    private int round = 3;
    private Paint paint;
    private RectF rectF;

    public FilletTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }
    /**
     * onDraw reads only the paint, so the paint is updated too, and invalidate forces a redraw
     * with the new color.
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        paint.setColor(bgColor);
        invalidate();
    }
    public FilletTextView(Context context) {
        this(context, null);
    }

    public FilletTextView(Context context, @Nullable AttributeSet attrs) {
        // A value of 0 means no default style attribute.
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FilletTextView);
        // A fixed color is used when the attribute is absent, and a radius of 3 is used when that
        // attribute is absent.
        bgColor = ta.getColor(R.styleable.FilletTextView_bg_color, Color.parseColor("#38C1BA"));
        round = ta.getInt(R.styleable.FilletTextView_round_num, 3);
        ta.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The drawRoundRect overload that takes float coordinates exists from API 21; older
        // versions use the RectF overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float width = getWidth();
            float height = getHeight();
            canvas.drawRoundRect(0, 0, width, height, round, round, paint);
        } else {
            float width = getWidth();
            float height = getHeight();
            // Built on the first draw and reused on later draws, with its bounds refreshed each time.
            if (rectF == null){
                rectF = new RectF();
            }
            rectF.set(0, 0, width, height);
          canvas.drawRoundRect(rectF, round, round, paint);
        }
        // The background is painted first so the text drawn by the superclass appears above it.
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only delegates, so the size is decided entirely by the base text view.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
