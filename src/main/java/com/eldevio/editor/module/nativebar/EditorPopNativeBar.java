/*
 * Abstract PopupWindow base whose constructor builds the content: initPop inflates the subclass
 * layout, hands it to contentChild for binding and then to initPopView for window setup. Because
 * all of this runs inside the base constructor, subclass fields assigned in their own constructors
 * are still unset during those hooks. The showNougatApp overloads place the popup under an anchor
 * on API 24 and later. Below that level they fall back to a drop-down under the title view.
 */
package com.eldevio.editor.module.nativebar;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.eldevio.editor.module.utils.ScreenUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @description PopupWindow基类
 */
public abstract class EditorPopNativeBar extends PopupWindow {

    protected abstract void initPopView(View popView);

    private Context context;
    private int edit_type;
    private View contentView;

    /**
     * @param mContext
     * @param edit_type <p>
     *                  @editor_pop_type
     *                  {@link editor_pop_type#FONT}
     *                  {@link editor_pop_type#FONT_SIZE}
     *                  {@link editor_pop_type#UL}
     *                  {@link editor_pop_type#ITS_WAY}
     *                  </p>
     */
    public EditorPopNativeBar(Context mContext, int edit_type) {
        super(mContext);
        this.edit_type = edit_type;
        this.context = mContext;
        initPop();
    }

    /**
     * Only the four editor_pop_type codes inflate a layout. Any other code leaves contentView
     * null, skips contentChild and still passes null to initPopView. Exceptions thrown by the
     * hooks are caught and printed, leaving the popup partly set up.
     */
    private void initPop() {
        try {
            contentView = null;
            switch (edit_type) {
                case editor_pop_type.FONT:
                case editor_pop_type.FONT_SIZE:
                case editor_pop_type.UL:
                case editor_pop_type.ITS_WAY:
                    contentView = LayoutInflater.from(context).inflate(getContentLayout(), null, false);
                    break;
            }
            if (contentView != null) {
                contentChild(contentView);
            }
            initPopView(contentView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected @LayoutRes
    abstract int getContentLayout();

    abstract void contentChild(@NonNull View contentView);

    /**
     * 兼容Android 7.0 特殊适配的pop 显示  对其位置的的
     *
     * @param title
     * @param anchorView
     */
    public void showNougatApp(View title, View anchorView) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                int[] location = new int[2];
                anchorView.getLocationInWindow(location);
                // The popup's left edge is at x 0 and its top sits just under the anchor, so an
                // anchor top of 200 and height of 100 give y 300. A NullPointerException, such as
                // one from a null anchor, is printed and nothing is shown.
                this.showAtLocation(title, Gravity.NO_GRAVITY, 0, location[1] + anchorView.getHeight());
            } else {
                this.showAsDropDown(title);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    public void showNougatApp(View title, View anchorView, int offset) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                int[] location = new int[2];
                anchorView.getLocationInWindow(location);
                // Right-aligns the popup with a gap of offset: a screen width of 1080, a popup
                // width of 400 and an offset of 20 give x 660.
                this.showAtLocation(title, Gravity.NO_GRAVITY, ScreenUtils.getScreenWidth(context) - getWidth() - offset,
                        location[1] + anchorView.getHeight());
            } else {
                this.showAsDropDown(title);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    @IntDef({editor_pop_type.UL, editor_pop_type.FONT, editor_pop_type.ITS_WAY, editor_pop_type.FONT_SIZE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface editor_pop_type {
        int FONT = 1;
        int FONT_SIZE = 2;
        int UL = 3;
        int ITS_WAY = 4;  // 多方式
    }
}
