/*
 * Reports to CalendarLayout, through its CalendarScrollView interface, whether the content under
 * the calendar is scrolled to its top. It looks only at the second child: either a FrameLayout
 * whose first child is a RecyclerView, or a NestedScrollView. Any other layout makes it report
 * false.
 */
package melvelor.teacher.recipes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.feima.calendar.CalendarLayout;

public class CalendarLinearLayout extends LinearLayout implements CalendarLayout.CalendarScrollView {

    public CalendarLinearLayout(Context context) {
        super(context);
    }

    public CalendarLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isScrollToTop() {
        //判断第二个子视图中的滚动视图是否已滚动到顶部
        if (getChildCount() > 1 && getChildAt(1) instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) getChildAt(1);
            // For the RecyclerView case, "at top" means its computed vertical scroll offset is
            // exactly 0.
            if (frameLayout.getChildCount() > 0 && frameLayout.getChildAt(0) instanceof RecyclerView) {
                RecyclerView scrollView = (RecyclerView) frameLayout.getChildAt(0);
                return scrollView != null && scrollView.computeVerticalScrollOffset() == 0;
            }
        }

        // This is checked only when the second child is not a FrameLayout; a NestedScrollView
        // counts as at top when its scrollY is 0.
        if (getChildCount() > 1 && getChildAt(1) instanceof NestedScrollView) {
            NestedScrollView scrollView = (NestedScrollView) getChildAt(1);
            return scrollView != null && scrollView.getScrollY() == 0;
        }
        return false;
    }
}
