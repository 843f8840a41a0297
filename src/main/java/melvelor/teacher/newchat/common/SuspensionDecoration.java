/*
 * Draws section titles from the same list, in the same order, as the adapter, because adapter
 * positions from the RecyclerView index straight into mDatas. getItemOffsets reserves titleHeight
 * above each section start, and onDraw paints a title into that gap. onDrawOver paints the current
 * section's title over the top edge and slides it up as the next section arrives.
 */
package melvelor.teacher.newchat.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Section titles of an index-bar list: a title row (the item's suspension tag) above the first
 * item of each tag, and the current section's title pinned at the top while the list scrolls.
 * Items whose isShowSuspension() is false get no title.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private List<? extends ISuspensionInterface> mDatas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    /**
     * Title row height (30 dp) and left text inset (10 dp), converted to pixels.
     */
    private final int titleHeight, padding;
    private int colorTitleBg = Color.parseColor("#FFDFDFDF");

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    /**
     * Call this when the adapter's list is replaced; the offsets change at the next layout pass.
     */
    public SuspensionDecoration setmDatas(List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int color) {
        colorTitleBg = color;
        return this;
    }

    /** True when the item at this position starts a section. */
    private boolean startsSection(int position) {
        // Out-of-range positions, including the -1 that RecyclerView gives a view with no adapter
        // position, never start a section.
        if (mDatas == null || position < 0 || position >= mDatas.size()) return false;
        ISuspensionInterface item = mDatas.get(position);
        String tag = item.getSuspensionTag();
        if (!item.isShowSuspension() || tag == null) return false;
        // A section starts at position 0 or wherever the tag differs from the item above: tags A,
        // A, B start sections at positions 0 and 2.
        return position == 0 || !tag.equals(mDatas.get(position - 1).getSuspensionTag());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, startsSection(parent.getChildAdapterPosition(view)) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsSection(position))
                drawTitle(c, parent, child.getTop() - titleHeight, mDatas.get(position).getSuspensionTag());
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0 || mDatas == null) return;
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        // The pinned title follows the first visible child; nothing is pinned over an item whose
        // isShowSuspension() is false.
        if (position < 0 || position >= mDatas.size() || !mDatas.get(position).isShowSuspension()) return;
        String tag = mDatas.get(position).getSuspensionTag();
        if (tag == null) return;
        int top = parent.getPaddingTop();
        // Example: with titleHeight 90 px, no top padding, the first child's bottom at 60 and a
        // new section next, top becomes -30, so the pinned title slides up by 30 px instead of
        // overlapping the next title.
        if (startsSection(position + 1) && first.getBottom() < top + titleHeight) top = first.getBottom() - titleHeight; // pushed up by the next title
        drawTitle(c, parent, top, tag);
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String tag) {
        paint.setColor(colorTitleBg);
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + titleHeight, paint);
        paint.setColor(Color.DKGRAY);
        paint.getTextBounds(tag, 0, tag.length(), bounds);
        // A baseline at top + (titleHeight + textHeight) / 2 centers the text's bounds in the
        // title row.
        c.drawText(tag, parent.getPaddingLeft() + padding, top + (titleHeight + bounds.height()) / 2f, paint);
    }
}
