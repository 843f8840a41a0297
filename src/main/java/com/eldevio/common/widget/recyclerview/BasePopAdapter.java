/*
 * Fixed array adapter: the item count is the array length, and binding hands the element at that
 * position to the subclass. Subclasses create view holders and fill them through the two abstract
 * methods.
 */
package com.eldevio.common.widget.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BasePopAdapter<D,VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private Context mContext;
    private D[] mds;

    public D[] getMds() {
        return mds;
    }

    public BasePopAdapter(Context context, D[] mds) {
        this.mContext=context;
        this.mds=mds;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateChildViewHolder(parent,viewType);
    }


    @Override
    public int getItemCount() {
        // A null array shows as an empty list instead of throwing.
        return mds != null ? mds.length : 0;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
         // Passes the element itself, so subclasses do not index into the array again.
         onBindDataViewHolder(holder,position,mds[position]);
    }

    /**
     * 子类实现获取数据的操作
     * @param viewHolder
     * @param position
     * @param model
     */
    protected abstract void onBindDataViewHolder(VH viewHolder,int position ,D model);

    protected abstract VH onCreateChildViewHolder(ViewGroup viewGroup,int type);
}
