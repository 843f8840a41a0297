/*
 * Vertical wheel that shows five rows, with the selected item in the centre row. A drag
 * accumulates in mMoveLen. Each time the drag passes half an item height, the selection steps by
 * one and the offset is shifted back by one item, so the text follows the finger. Release resets
 * the offset and reports the centred text. With loop on, indexes wrap around both when stepping
 * and when drawing. CustomDatePicker feeds it through setData, setSelected and setCanScroll.
 */
package melvelor.teacher.teachermanage.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件: a vertical wheel of texts; the centred one is the selection. Dragging moves it,
 * releasing snaps to the nearest item and reports it to the listener.
 */
public class DatePickerView extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    private final List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLastDownY;
    private float mMoveLen;
    private boolean canScroll = true;
    private boolean loop = true;
    private onSelectListener mSelectListener;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> datas) {
        mDataList.clear();
        if (datas != null) mDataList.addAll(datas);
        // Keeps the old index clamped to the new size, e.g. index 30 becomes 29 for a 30-item
        // list; an empty list gives 0.
        mCurrentSelected = mDataList.isEmpty() ? 0 : Math.min(mCurrentSelected, mDataList.size() - 1);
        invalidate();
    }

    public void setSelected(int selected) {
        // An out-of-range index is ignored, so setSelected(String) with unknown text (indexOf
        // returns -1) changes nothing.
        if (selected < 0 || selected >= mDataList.size()) return;
        mCurrentSelected = selected;
        mMoveLen = 0;
        invalidate();
    }

    public void setSelected(String text) {
        setSelected(mDataList.indexOf(text));
    }

    public String getSelected() {
        return mDataList.isEmpty() ? null : mDataList.get(mCurrentSelected);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
    }

    private float itemHeight() {
        // Five rows share the view's height. The floor of 1 gives a non-zero height before layout.
        return Math.max(1, getHeight() / 5f);
    }

    /** Moves the selection by step items; without loop it stops at the ends. */
    private boolean step(int step) {
        int n = mDataList.size();
        int next = mCurrentSelected + step;
        // Double modulo wraps negative indexes: with n=12, next=-1 gives ((-1%12)+12)%12 = 11.
        // onTouchEvent returns early on an empty list, so n is never 0 here.
        if (loop) next = ((next % n) + n) % n;
        else if (next < 0 || next >= n) return false;
        mCurrentSelected = next;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Still returns true, so the touch is consumed even when the wheel cannot move.
        if (!canScroll || mDataList.isEmpty()) return true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive delta means the finger moved down, which steps towards earlier items.
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                float h = itemHeight();
                while (mMoveLen > h / 2 && step(-1)) mMoveLen -= h;
                while (mMoveLen < -h / 2 && step(1)) mMoveLen += h;
                // Keeps the offset within half an item. Example: h=40 and a drag of +50 steps once
                // and leaves 10. At a non-looping end, a drag stops at half an item.
                mMoveLen = Math.max(-h / 2, Math.min(h / 2, mMoveLen));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMoveLen = 0;
                invalidate();
                // Reports on every release or cancel, even for a tap without movement.
                if (mSelectListener != null) mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = mDataList.size();
        if (n == 0) return;
        float h = itemHeight();
        float cx = getWidth() / 2f;
        // The drag offset moves all rows together.
        float cy = getHeight() / 2f + mMoveLen;
        // Draws the centre item plus two rows above and two below; without loop, rows past either
        // end are skipped.
        for (int i = -2; i <= 2; i++) {
            int index = mCurrentSelected + i;
            if (loop) index = ((index % n) + n) % n;
            else if (index < 0 || index >= n) continue;
            boolean centre = i == 0;
            mPaint.setTextSize(h * (centre ? 0.5f : 0.4f));
            mPaint.setColor(centre ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            // Shifts the baseline by half the text's ascent and descent, so the text is vertically
            // centred on its row.
            float y = cy + i * h - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(mDataList.get(index), cx, y, mPaint);
        }
    }
}
