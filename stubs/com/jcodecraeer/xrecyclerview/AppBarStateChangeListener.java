// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview): turns AppBarLayout offsets into expanded/collapsed/idle
// states, reporting only changes.
package com.jcodecraeer.xrecyclerview;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State { EXPANDED, COLLAPSED, IDLE }

    private State current = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        State s = offset == 0 ? State.EXPANDED
                : Math.abs(offset) >= appBarLayout.getTotalScrollRange() ? State.COLLAPSED : State.IDLE;
        if (s != current) {
            current = s;
            onStateChanged(appBarLayout, s);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
