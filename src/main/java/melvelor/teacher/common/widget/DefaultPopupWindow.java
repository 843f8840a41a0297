/*
 * Builds popups with focus, outside-touch dismissal and a transparent background, and shows a
 * given popup below an anchor after fitting a full-height one to the space left.
 */
package melvelor.teacher.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.ViewGroup;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 常用设置的PopupWindow：可获得焦点、点外部关闭、透明背景
 */
public class DefaultPopupWindow extends PopupWindow {
    public DefaultPopupWindow(Context context, View contentView, int width, int height) {
        super(contentView, width, height, true);
        // A background drawable is needed for outside touches to dismiss the popup on older
        // Android releases.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
    }

    /**
     * 在anchor下方弹出；全屏高的弹窗在Android 7.0起会盖住anchor，这时高度改为anchor以下的屏幕高度
     */
    public void showAsDropDown(View anchor, int xoff, int yoff, PopupWindow popupWindow) {
        if (Build.VERSION.SDK_INT >= 24 && popupWindow.getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Acts on the popup passed in, not this one: screen 1920 with anchor bottom 300 gives
            // 1620, and that height stays set for later calls.
            popupWindow.setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }
}
