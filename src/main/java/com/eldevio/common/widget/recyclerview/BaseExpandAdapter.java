/*
 * Keeps a list of ParentItem models and offers add, insert, replace and clear operations on it.
 * Each operation that changes the list calls notifyDataSetChanged, so the whole list redraws, not
 * single rows. Creating view holders is handed to the subclass through onCreateChildViewHolder.
 * The subclass must also supply getItemCount and onBindViewHolder, because this class does not
 * implement them.
 */
package com.eldevio.common.widget.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseExpandAdapter<D extends ParentItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public List<D> mds;
    public List<Object> objects = new ArrayList<>();

    public BaseExpandAdapter(Context context) {
        this.context = context;
        mds = new ArrayList<>();
    }

    /**
     * Stores the given list by reference, so later edits change the caller's list too; passing
     * null makes every later edit throw NullPointerException.
     */
    public BaseExpandAdapter(Context context, List<D> mds) {
        this.context = context;

        this.mds = mds;
    }

    /**
     * 初始化数据
     *
     * @param model
     */
    public void initMData(D model) {
        // A null model is ignored and does not trigger a refresh.
        if (model == null) {
            return;
        }
        mds.add(model);
        notifyDataSetChanged();
    }

    /**
     * 初始化数据
     *
     * @param list
     */
    public void initMDatas(ArrayList<D> list) {
        if (list == null) {
            return;
        }
        // An empty list returns early, so the current data is kept rather than cleared.
        if (list.size() == 0) {
            return;
        }
        // Clears and then refills, so the adapter ends up holding exactly the given items.
        mds.clear();
        mds.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 初始化数据添加到第一条
     *
     * @param model
     */
    public void initMDataToOne(D model) {
        if (model == null) {
            return;
        }
        // Inserts at index 0, so the new model shows as the first row.
        mds.add(0, model);
        notifyDataSetChanged();
    }

    /**
     * 向数据源追加数据
     *
     * @param list
     */
    public void addDataModel(ArrayList<D> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        mds.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 向数据源最前面添加一条数据
     *
     * @param model
     */
    public void addDataModelOne(D model) {
        if (model == null) {
            return;
        }
        mds.add(0, model);
        notifyDataSetChanged();
    }

    /**
     * 向数据源指定位置追加一条数据
     *
     * @param model
     * @param index
     */
    public void addDataModelIndex(D model, int index) {
        if (model == null) {
            return;
        }
        // Clamps the index into range: with 3 items, index 7 becomes 3 and appends, and index -2
        // becomes 0 and prepends.
        if (index < 0) {
            index = 0;
        } else if (index >= mds.size()) {
            index = mds.size();
        }
        mds.add(index, model);
        notifyDataSetChanged();
    }

    /**
     * 向数据源最前面追加数据
     *
     * @param list
     */
    public void addStartDataModel(ArrayList<D> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // Inserts the batch at the head while keeping its internal order.
        mds.addAll(0, list);
        notifyDataSetChanged();
    }

    /**
     * 向数据源追加一条数据
     *
     * @param model
     */
    public void addDataModel(D model) {
        if (model == null) {
            return;
        }
        mds.add(model);
        notifyDataSetChanged();
    }

    /**
     * 清空所有数据
     */
    public void deleteMDatas() {
        mds.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateChildViewHolder(parent,viewType);
    }

    /**
     * Subclasses build the holder for each viewType they report.
     */
    protected abstract RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType);
}
