/*
 * Draws 27 index letters evenly down the view and maps touch height to a letter. The current
 * letter is highlighted, shown in the optional TextView, and reported to the listener only when it
 * changes. Release or cancel clears the highlight and hides the TextView.
 */
package melvelor.teacher.indexSort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/** The A–Z# column beside the recipient list: touching a letter shows it in the dialog TextView and tells the listener. */
public class SideBar extends View {
    /**
     * Each array index is also the slot drawn at that height and the index a touch maps to.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * -1 means no letter is highlighted.
     */
    private int choose = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Splits the height into 27 equal slots; a height of 540 px gives 20 px slots.
        float gap = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.BLUE : Color.GRAY);
            // Places the baseline three quarters down the slot: with 20 px slots, "B" (i = 1) sits
            // at 35.
            canvas.drawText(LETTERS[i], getWidth() / 2f, gap * i + gap * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: y = 100 with a height of 540 gives 100 / 540 × 27 = 5, so "F". A touch above or
        // below the view yields an index that the range check below rejects.
        int i = (int) (event.getY() / getHeight() * LETTERS.length);
        // Ending the gesture resets the highlight to none and hides the letter popup.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textView != null) textView.setVisibility(INVISIBLE);
        } else if (i != choose && i >= 0 && i < LETTERS.length) {
            choose = i;
            if (listener != null) listener.onTouchingLetterChanged(LETTERS[i]);
            if (textView != null) {
                textView.setText(LETTERS[i]);
                textView.setVisibility(VISIBLE);
            }
        }
        // Redraws so the highlight follows choose.
        invalidate();
        // Consuming the down event keeps later move and up events coming to this view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
