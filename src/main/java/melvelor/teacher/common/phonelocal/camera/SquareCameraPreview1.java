/*
 * A subclass with no changes; it measures and focuses exactly like SquareCameraPreview.
 */
package melvelor.teacher.common.phonelocal.camera;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 拍照/录像页的预览（同SquareCameraPreview）
 */
public class SquareCameraPreview1 extends SquareCameraPreview {
    public SquareCameraPreview1(Context context) {
        super(context);
    }

    public SquareCameraPreview1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
