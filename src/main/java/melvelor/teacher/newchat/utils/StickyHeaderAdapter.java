/*
 * Contract for a RecyclerView adapter that gives a header id for each position and creates and
 * binds header view holders of type T.
 */
package melvelor.teacher.newchat.utils;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T viewholder, int position);
}
