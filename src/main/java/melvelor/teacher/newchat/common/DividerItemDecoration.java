/*
 * Draws the theme's listDivider drawable between RecyclerView items and reserves room for it.
 * getItemOffsets adds the drawable's intrinsic height below each item in a vertical list, or its
 * intrinsic width to the right in a horizontal one. onDraw then paints the drawable into that gap
 * for each attached child. setOrientation validates the orientation, which picks both the offset
 * and the drawing path.
 */
package melvelor.teacher.newchat.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Attribute set for obtainStyledAttributes; index 0 is read as the divider drawable.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * These equal LinearLayoutManager's constants, so a layout manager's orientation can be passed
     * straight in.
     */
    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL; // 水平分割线

    public static final int  VERTICAL_LIST =  LinearLayoutManager.VERTICAL; // 垂直分割线

    protected Drawable mDivider; // 分割线图片

    private int mOrientation; // 分割线方向

    /**
     * Default divider will be used
     */
    public DividerItemDecoration(Context context, int orientation) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // The TypedArray is recycled as soon as the drawable is read, as Android requires after
        // reading styled attributes.
        a.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Any value other than the two list constants is rejected with IllegalArgumentException.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        // 设置水平分割线或者垂直分割线绘制（根据方向）
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }

    /**
     * 绘制水平分割线
     * @param canvas
     * @param parent
     */
    public void drawVertical(Canvas canvas, RecyclerView parent) {
        // 获取左边距
        final int left = parent.getPaddingLeft();
        // 获取右边距
        final int right = parent.getWidth() - parent.getPaddingRight();
        // 获取item 数量
        final int childCount = parent.getChildCount();
        // Every attached child, the last included, gets a full-width strip inside the paddings: a
        // child bottom of 120 with a bottom margin of 8 and a divider 2 high gives bounds from 128
        // to 130.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // 绘制item底部  横向绘制
            final int top = child.getBottom() + params.bottomMargin;
            // 底部
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    /**
     * 绘制垂直分割线
     * @param canvas
     * @param parent
     */
    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        // 获取上边距
        final int top = parent.getPaddingTop();
        // 获取底边距
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        // Mirrors drawVertical: a strip right of each child's right margin, spanning the parent's
        // height minus the top and bottom padding.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // 纵向绘制
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // The gap is added to every item, the last included, which keeps it in step with what
        // onDraw paints.
        if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

}
