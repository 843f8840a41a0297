/*
 * An adapter that turns registration order into view types. addViewType appends a key and its
 * factory to two parallel lists. getItemViewType finds the index of the item's class, or of
 * TYPE_HEADER for the ITEM_HEADER sentinel. onCreateViewHolder uses that index to pick the
 * factory, and onBindViewHolder hands getItem's object to the holder's bind. Subclasses supply
 * getItem and getItemCount and must register every key before any item is shown.
 */
package com.eldevio.common.widget.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多类型列表适配器：每种条目（数据类或TYPE_HEADER）注册一个ViewHolderFactory，
 * getItem返回的对象决定使用哪种ViewHolder
 */
public abstract class RecyclerListAdapter extends RecyclerView.Adapter<RecyclerListAdapter.ViewHolder> {
    public static final int TYPE_HEADER = -1;
    /** getItem返回此对象表示头部条目 */
    public static final Object ITEM_HEADER = new Object();

    /**
     * Parallel with mFactories: index i in both lists is view type i.
     */
    private final List<Object> mKeys = new ArrayList<>();
    private final List<ViewHolderFactory> mFactories = new ArrayList<>();

    public interface ViewHolderFactory {
        ViewHolder onCreateViewHolder(ViewGroup parent);
    }

    public abstract static class ViewHolder<T> extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(T model, int pos);
    }

    /** key为数据类（Class）或TYPE_HEADER */
    public void addViewType(Object key, ViewHolderFactory factory) {
        mKeys.add(key);
        mFactories.add(factory);
    }

    public abstract Object getItem(int position);

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // Matching is by exact runtime class, so an item whose class is a subclass of a registered
        // class gets no view type. If a key is added twice, indexOf returns the first, and the
        // later factory is never used.
        int type = mKeys.indexOf(item == ITEM_HEADER ? (Object) TYPE_HEADER : item.getClass());
        if (type < 0) throw new IllegalStateException("No view type for " + item);
        return type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is an index that getItemViewType produced, so it is in range for mFactories.
        return mFactories.get(viewType).onCreateViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Unchecked call: a holder's bind type must match the class it was registered for, or a
        // ClassCastException is raised when bind runs.
        holder.bind(getItem(position), position);
    }
}
