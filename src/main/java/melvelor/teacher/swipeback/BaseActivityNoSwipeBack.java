/*
 * Turns off the swipe-back edge drag right after creation, though the layout is still attached.
 */
package melvelor.teacher.swipeback;

import android.os.Bundle;

/**
 * 不能右滑返回的Activity基类
 */
public class BaseActivityNoSwipeBack extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
    }
}
