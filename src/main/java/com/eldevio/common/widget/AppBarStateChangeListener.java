/*
 * Turns AppBarLayout offset callbacks into three states and tells subclasses only when the state
 * differs from the previous one.
 */
package com.eldevio.common.widget;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout展开/折叠状态变化监听，只在状态改变时回调
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Starts as IDLE, so the first expanded or collapsed offset produces a callback.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offset 0 is EXPANDED; with a scroll range of 300, offset -300 is COLLAPSED and -120 is
        // IDLE.
        State state = verticalOffset == 0 ? State.EXPANDED
                : Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() ? State.COLLAPSED : State.IDLE;
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
