// Stand-in for StickyDecoration (com.gavin.com.library): a RecyclerView decoration that draws a
// header view (from PowerGroupListener) above the first item of each group and keeps the current
// group's header pinned at the top.
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gavin.com.library.listener.PowerGroupListener;

/**
 * The pinned header at the top is never pushed up by the next group's header, as it is in the real
 * library, so the two may overlap while scrolling.
 */
public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {

    private final PowerGroupListener listener;
    /**
     * This value is fixed because this Builder has no setter, while the real library's Builder
     * offers setGroupHeight.
     */
    private int groupHeight = 80;

    private PowerfulStickyDecoration(PowerGroupListener listener) {
        this.listener = listener;
    }

    private String name(int position) {
        return position < 0 ? null : listener.getGroupName(position);
    }

    private boolean isFirstInGroup(int position) {
        String n = name(position);
        return !TextUtils.isEmpty(n) && (position == 0 || !n.equals(name(position - 1)));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.top = position != RecyclerView.NO_POSITION && isFirstInGroup(position) ? groupHeight : 0;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int width = parent.getWidth();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || TextUtils.isEmpty(name(position))) continue;
            if (i != 0 && !isFirstInGroup(position)) continue;
            int top = i == 0 ? Math.max(0, child.getTop() - groupHeight) : child.getTop() - groupHeight;
            View header = listener.getGroupView(position);
            if (header == null) continue;
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(groupHeight, View.MeasureSpec.EXACTLY));
            header.layout(0, 0, width, groupHeight);
            c.save();
            c.translate(0, top);
            header.draw(c);
            c.restore();
        }
    }

    public static class Builder {
        private final PowerfulStickyDecoration decoration;

        private Builder(PowerGroupListener listener) {
            decoration = new PowerfulStickyDecoration(listener);
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public PowerfulStickyDecoration build() {
            return decoration;
        }
    }
}
