// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview): the names of the spinner styles callers pass.
package com.jcodecraeer.xrecyclerview;

public class ProgressStyle {
    public static final int BallSpinFadeLoader = 22;
}
