/*
 * Draws section headers over a RecyclerView from a StickyHeaderAdapter. getItemOffsets reserves
 * the header's height above each item that starts a section, and onDrawOver paints headers into
 * that space while pinning the first visible child's header at the top. Both paths share one
 * lazily created header ViewHolder, which is rebound and remeasured for every position.
 */
package melvelor.teacher.newchat.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Section headers from a StickyHeaderAdapter: each position whose header id differs from the one
 * before gets the adapter's header view above it, and the current header stays at the top.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    private final StickyHeaderAdapter<RecyclerView.ViewHolder> adapter;
    /**
     * Created on first use and shared by every header, so binding it for one position replaces
     * what it showed for the last one.
     */
    private RecyclerView.ViewHolder header;

    @SuppressWarnings("unchecked")
    public StickyHeaderDecoration(StickyHeaderAdapter<? extends RecyclerView.ViewHolder> adapter) {
        this.adapter = (StickyHeaderAdapter<RecyclerView.ViewHolder>) adapter;
    }

    private boolean startsSection(int position) {
        // A section starts at position 0 or wherever the header id changes: positions 3 and 4 with
        // ids 7 and 9 make 4 a start.
        return position == 0 || position > 0 && adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    /** The header view bound to this position and measured to the list's width. */
    private View headerFor(RecyclerView parent, int position) {
        if (header == null) header = adapter.onCreateHeaderViewHolder(parent);
        adapter.onBindHeaderViewHolder(header, position);
        View v = header.itemView;
        v.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        return v;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, position >= 0 && startsSection(position) ? headerFor(parent, position).getHeight() : 0, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The first visible child always gets a header even in mid-section, which is what
            // keeps the current header on screen.
            if (position < 0 || i > 0 && !startsSection(position)) continue;
            View v = headerFor(parent, position);
            // Only the top header is clamped: a child at top 10 under a 40-pixel header draws it
            // at 0, not at -30.
            int top = i == 0 ? Math.max(0, child.getTop() - v.getHeight()) : child.getTop() - v.getHeight();
            c.save();
            c.translate(0, top);
            v.draw(c);
            c.restore();
        }
    }
}
