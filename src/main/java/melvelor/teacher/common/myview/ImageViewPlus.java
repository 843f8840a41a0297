/*
 * Keeps this class name usable in layouts; both constructors only call the parent, so it behaves
 * like that class.
 */
package melvelor.teacher.common.myview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像（同common.widget.ImageViewPlus）
 */
public class ImageViewPlus extends melvelor.teacher.common.widget.ImageViewPlus {
    public ImageViewPlus(Context context) {
        super(context);
    }

    public ImageViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
