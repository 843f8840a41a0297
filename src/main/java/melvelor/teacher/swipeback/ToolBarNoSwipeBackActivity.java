/*
 * Keeps the parent activity's toolbar setup, then turns off swipe-back once the parent's onCreate
 * has run.
 */
package melvelor.teacher.swipeback;

import android.os.Bundle;

/**
 * 带标题栏、不能右滑返回的Activity
 */
public class ToolBarNoSwipeBackActivity extends ToolBarDefaultActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
    }
}
