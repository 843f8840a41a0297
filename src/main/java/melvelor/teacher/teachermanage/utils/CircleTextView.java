package melvelor.teacher.teachermanage.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 圆形文字: text (a field's short name) centred on a filled circle of the field's colour.
 */
public class CircleTextView extends AppCompatTextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleTextView(Context context) {
        this(context, null);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        paint.setColor(Color.GRAY);
    }

    /** Colour as "#RRGGBB" (or "#AARRGGBB"); an empty or unreadable value keeps the current one. */
    public void setColorRes(String color) {
        try {
            paint.setColor(Color.parseColor(color));
            invalidate();
        } catch (IllegalArgumentException | NullPointerException e) {
            // keeps the previous colour
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        super.onDraw(canvas);
    }
}
