/*
 * Wraps an AppBarLayout so that, inside a CoordinatorLayout, each nested pre-scroll is first
 * reported to the scrolling view and then handled by the stock app-bar behavior. Before
 * delegating, the inner Behavior casts the scroll target to NestedWebView and passes it the
 * vertical delta through onChangeCollapseToolbar(true, dy). Any view that drives nested scrolling
 * against this bar must therefore be a NestedWebView, or the cast throws ClassCastException.
 */
package com.eldevio.common.widget.nested;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Makes CoordinatorLayout use the inner Behavior whenever the layout parameters name no behavior
 * of their own.
 */
@CoordinatorLayout.DefaultBehavior(NestedWebViewAppBarLayout.Behavior.class)
public class NestedWebViewAppBarLayout extends AppBarLayout {


    public NestedWebViewAppBarLayout(Context context) {
        super(context);
    }

    public NestedWebViewAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 自定义AppBarLayout behavior内部类
     */
    public static class Behavior extends AppBarLayout.Behavior {

        private Toolbar toolbar;


        /**
         * Hands dy to the web view before super runs, so the web view sees each delta before the
         * app bar consumes any part of it.
         */
        @Override
        public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
            ((NestedWebView)target).onChangeCollapseToolbar(true, dy);
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

}
