/*
 * Adapts a Cursor to RecyclerView: the item count is the cursor's row count, and each bind or
 * view-type request first moves the cursor to that position, then passes it to the subclass. Item
 * ids come from the _ID column, which makes them stable across refreshes. swapCursor is the one
 * way to change data, and a null or closed cursor shows as an empty list.
 */
package com.eldevio.medialibrary.multimedia.adapter;

import android.database.Cursor;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter over a Cursor: each position is one row; subclasses bind the row the cursor
 * has been moved to.
 */
public abstract class RecyclerViewCursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private Cursor mCursor;
    /**
     * Index of the _ID column in the current cursor, or -1 while there is none.
     */
    private int mRowIdColumn;

    protected RecyclerViewCursorAdapter(Cursor c) {
        // Must be set before any observer is attached. getItemId gives each row's MediaStore id
        // for this.
        setHasStableIds(true);
        swapCursor(c);
    }

    protected abstract void onBindViewHolder(VH holder, Cursor cursor, int position);

    protected abstract int getItemViewType(int position, Cursor cursor);

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // A closed or missing cursor here means the list was not told that the data went away.
        if (!isDataValid(mCursor)) {
            throw new IllegalStateException("Cannot bind view holder when cursor is in invalid state.");
        }
        if (!mCursor.moveToPosition(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position);
        }
        onBindViewHolder(holder, mCursor, position);
    }

    @Override
    public int getItemViewType(int position) {
        if (!mCursor.moveToPosition(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position);
        }
        return getItemViewType(position, mCursor);
    }

    @Override
    public int getItemCount() {
        // A closed cursor counts as empty, so the list shows nothing instead of reading it.
        return isDataValid(mCursor) ? mCursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        if (!isDataValid(mCursor) || !mCursor.moveToPosition(position)) {
            return RecyclerView.NO_ID;
        }
        return mCursor.getLong(mRowIdColumn);
    }

    /**
     * Replaces the cursor and refreshes the list; the old cursor is left to its loader.
     */
    public void swapCursor(Cursor newCursor) {
        // Passing the current cursor again does not trigger a refresh.
        if (newCursor == mCursor) {
            return;
        }
        if (newCursor != null) {
            mCursor = newCursor;
            // Throws IllegalArgumentException when the cursor has no _ID column.
            mRowIdColumn = mCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
            notifyDataSetChanged();
        } else {
            // Removal is announced before the cursor is cleared, because getItemCount still reads
            // the old cursor for the number of rows.
            notifyItemRangeRemoved(0, getItemCount());
            mCursor = null;
            mRowIdColumn = -1;
        }
    }

    public Cursor getCursor() {
        return mCursor;
    }

    private boolean isDataValid(Cursor cursor) {
        return cursor != null && !cursor.isClosed();
    }
}
