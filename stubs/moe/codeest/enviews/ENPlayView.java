// Stand-in for ENViews (moe.codeest.enviews): a play/pause button drawn as a ring with a triangle
// (paused) or two bars (playing); play() and pause() switch the state with a fade over the duration.
package moe.codeest.enviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ENPlayView extends View {
    public static final int STATE_PLAY = 0;
    public static final int STATE_PAUSE = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int state = STATE_PAUSE;
    private int duration = 1200;
    private float fraction = 1f;

    public ENPlayView(Context context) {
        this(context, null);
    }

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout attributes go only to View here, so the colour and line width stay fixed,
        // unlike ENViews, which reads them from its own XML attributes.
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getCurrentState() {
        return state;
    }

    public void play() {
        setState(STATE_PLAY);
    }

    public void pause() {
        setState(STATE_PAUSE);
    }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = Math.min(w, h) / 2f - paint.getStrokeWidth();
        if (r <= 0) return;
        float cx = w / 2f, cy = h / 2f;
        paint.setAlpha((int) (255 * fraction));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.FILL);
        if (state == STATE_PLAY) {
            canvas.drawRect(cx - r / 3f, cy - r / 2.5f, cx - r / 8f, cy + r / 2.5f, paint);
            canvas.drawRect(cx + r / 8f, cy - r / 2.5f, cx + r / 3f, cy + r / 2.5f, paint);
        } else {
            Path p = new Path();
            p.moveTo(cx - r / 4f, cy - r / 2.5f);
            p.lineTo(cx + r / 2.5f, cy);
            p.lineTo(cx - r / 4f, cy + r / 2.5f);
            p.close();
            canvas.drawPath(p, paint);
        }
    }
}
