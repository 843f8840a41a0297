/*
 * Lets an image button use its own long-press delay, 500 ms by default, instead of the
 * framework's. It overrides postDelayed and picks out the posted Runnable by its simple class
 * name. The custom delay applies only to a runnable whose class is named CheckForLongPress; every
 * other delayed post keeps the delay it was given.
 */
package com.eldevio.common.widget.btn;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

/**
 * 长按事件延迟控件
 */
public class LongClickImageButton extends AppCompatImageButton {
    //应该是需要长按时间
    private long mLongClickDelayTime = 500L;

    public LongClickImageButton(@NonNull Context context) {
        this(context, null);
    }

    public LongClickImageButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongClickImageButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        String simpleName = action.getClass().getSimpleName();
        // For example, after setLongClickTime(1500) a CheckForLongPress runnable posted with the
        // system delay runs after 1500 ms instead. Any other runnable keeps delayMillis unchanged.
        return super.postDelayed(action, TextUtils.equals("CheckForLongPress", simpleName) ? mLongClickDelayTime : delayMillis);
    }

    /**
     * 设置长按事件延迟时间
     *
     * @param longClickDelayTime
     */
    public void setLongClickTime(long longClickDelayTime) {
        // Only long-press checks posted after this call use the new value. A check that is already
        // pending keeps its old delay.
        mLongClickDelayTime = longClickDelayTime;
    }
}
