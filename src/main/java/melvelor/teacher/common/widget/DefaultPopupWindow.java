package melvelor.teacher.common.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 常用设置的PopupWindow：可获得焦点、点外部关闭、透明背景
 */
public class DefaultPopupWindow extends PopupWindow {
    public DefaultPopupWindow(Context context, View contentView, int width, int height) {
        super(contentView, width, height, true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
    }
}
