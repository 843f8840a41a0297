/*
 * Generic RecyclerView adapter that owns a mutable list and hands holder creation and binding to
 * two abstract hooks, giving each bind the item at its position. The list edits refresh the whole
 * list, while the ItemTouchInterface callbacks use move and remove notifications and rebind all
 * rows once a drag ends.
 */
package com.eldevio.common.widget.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 列表适配器基类：持有数据源mds，子类创建ViewHolder并绑定每一条数据。
 * 每个修改数据的方法都会调用notifyDataSetChanged刷新整个列表。
 * 拖拽排序（ItemTouchInterface）：移动时调整mds中的顺序，滑动删除时移除该条。
 */
public abstract class BaseAdapter<D, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements ItemTouchInterface {
    protected Context mContext;
    /**
     * Public and returned by getMds, so edits made there show only after a notify call.
     */
    public ArrayList<D> mds;

    public BaseAdapter(Context context) {
        this.mContext = context;
        mds = new ArrayList<>();
    }

    public BaseAdapter(Context context, ArrayList<D> mds) {
        this.mContext = context;
        // The caller's list is kept by reference; null starts an empty list.
        this.mds = mds != null ? mds : new ArrayList<D>();
    }

    public Context getContext() {
        return mContext;
    }

    public ArrayList<D> getMds() {
        return mds;
    }

    /** 添加一条数据到末尾 */
    public void initMData(D model) {
        // Each single-item adder ignores null models.
        if (model == null) return;
        mds.add(model);
        notifyDataSetChanged();
    }

    /** 用list替换全部数据；null或空列表时保留当前数据 */
    public void initMDatas(ArrayList<D> list) {
        // To show an empty list, use deleteMDatas.
        if (list == null || list.size() == 0) return;
        // Passing mds itself skips clear, which would otherwise empty the source before addAll
        // copies it.
        if (list != mds) {
            mds.clear();
            mds.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** 添加一条数据到最前面 */
    public void initMDataToOne(D model) {
        // Same as addDataModelOne.
        addDataModelOne(model);
    }

    /** 向数据源末尾追加数据 */
    public void addDataModel(ArrayList<D> list) {
        if (list == null || list.size() == 0) return;
        mds.addAll(list);
        notifyDataSetChanged();
    }

    /** 向数据源末尾追加一条数据 */
    public void addDataModel(D model) {
        if (model == null) return;
        mds.add(model);
        notifyDataSetChanged();
    }

    /** 向数据源最前面添加一条数据 */
    public void addDataModelOne(D model) {
        if (model == null) return;
        mds.add(0, model);
        notifyDataSetChanged();
    }

    /** 在指定位置插入一条数据，越界的位置取最近的合法位置 */
    public void addDataModelIndex(D model, int index) {
        if (model == null) return;
        // With 4 items, index -3 inserts at 0 and index 99 appends at 4.
        mds.add(Math.max(0, Math.min(index, mds.size())), model);
        notifyDataSetChanged();
    }

    /** 向数据源最前面追加数据 */
    public void addStartDataModel(ArrayList<D> list) {
        if (list == null || list.size() == 0) return;
        // The list keeps its order ahead of existing items: [c] plus [a, b] gives [a, b, c].
        mds.addAll(0, list);
        notifyDataSetChanged();
    }

    /** 清空所有数据 */
    public void deleteMDatas() {
        mds.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onSwiped(int position) {
        // Positions out of range, such as -1 for no position, are ignored.
        if (position < 0 || position >= mds.size()) return;
        mds.remove(position);
        // Only the removed row animates out, with no full refresh.
        notifyItemRemoved(position);
    }

    /** 把fromPosition的一条移到toPosition，中间各条顺移一位 */
    @Override
    public void onMove(int fromPosition, int toPosition) {
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= mds.size() || toPosition >= mds.size()) return;
        // Adjacent swaps shift the items between: moving 1 to 3 in [a, b, c, d] swaps (1,2) then
        // (2,3), giving [a, c, d, b].
        int step = fromPosition < toPosition ? 1 : -1;
        for (int i = fromPosition; i != toPosition; i += step) {
            Collections.swap(mds, i, i + step);
        }
        // One row animates; the rows it passed are rebound by onMoveComplete once the drag ends.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onMoveComplete() {
        // Rebinds every row after the drag so each holder shows its new position.
        notifyItemRangeChanged(0, mds.size());
    }

    @Override
    public int getItemCount() {
        return mds.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The model is taken from the same list that getItemCount counts.
        onBindDataViewHolder(holder, position, mds.get(position));
    }

    protected abstract VH onCreateChildViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindDataViewHolder(VH holder, int position, D model);
}
