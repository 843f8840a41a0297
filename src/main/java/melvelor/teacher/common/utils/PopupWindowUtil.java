/*
 * Places a popup against an anchor view using the anchor's screen position, the screen size and
 * the content's natural measured size.
 */
package melvelor.teacher.common.utils;

import android.view.View;

/**
 * 弹窗放在目标控件上方还是下方
 */
public class PopupWindowUtil {
    /** 目标下方放不下弹窗时为true（弹窗显示在上方） */
    public static boolean isNeedShowUp(View anchorView, View contentView) {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int screenHeight = anchorView.getResources().getDisplayMetrics().heightPixels;
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Space below is the screen height minus the anchor's bottom: screen 1920, anchor top 1500
        // and height 100 leave 320, so a 400 px popup goes above.
        return screenHeight - location[1] - anchorView.getHeight() < contentView.getMeasuredHeight();
    }

    /** 弹窗左上角的屏幕坐标：右对齐目标，放在目标下方，放不下时放在上方 */
    public static int[] calculatePopWindowPos(View anchorView, View contentView) {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int screenWidth = anchorView.getResources().getDisplayMetrics().widthPixels;
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = contentView.getMeasuredHeight();
        // Anchor left 800, width 200 and content width 300 give x 700, so both right edges sit at
        // 1000.
        int x = location[0] + anchorView.getWidth() - contentView.getMeasuredWidth();
        int y = isNeedShowUp(anchorView, contentView) ? location[1] - height : location[1] + anchorView.getHeight();
        return new int[]{x, y};
    }
}
