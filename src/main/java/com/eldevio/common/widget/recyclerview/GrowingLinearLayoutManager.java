/*
 * A LinearLayoutManager that changes only how a failed layout pass is handled. The constructor
 * passes the context straight to LinearLayoutManager and keeps its defaults.
 */
package com.eldevio.common.widget.recyclerview;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 数据在布局过程中被修改时，RecyclerView会抛出IndexOutOfBoundsException，
 * 这里捕获后跳过本次布局，等待下次刷新
 */
public class GrowingLinearLayoutManager extends LinearLayoutManager {
    public GrowingLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w("GrowingLinearLayout", "inconsistent data during layout", e);
        }
    }
}
