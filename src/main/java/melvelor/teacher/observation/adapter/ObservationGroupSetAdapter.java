/*
 * Shows each observation group as a row holding the group name and a nested vertical list of that
 * group's items, whose rows are built by ObservationGroupChildAdapter. The outer adapter holds no
 * per-item state; every bind rebuilds the inner list from the group model.
 */
package melvelor.teacher.observation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.observation.mvp.model.ObsGroupModel;
import melvelor.teacher.observation.mvp.model.ObsListModel;

import java.util.ArrayList;

public class ObservationGroupSetAdapter extends BaseAdapter<ObsGroupModel, ObservationGroupSetAdapter.ViewHolder> {

    public ObservationGroupSetAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_observation_group_set_item, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvObservationGroupName;
        RecyclerView mRecyclerObservationGroupChildView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mTvObservationGroupName = view.findViewById(R.id.tv_observation_group_name);
            mRecyclerObservationGroupChildView = view.findViewById(R.id.recycler_observation_group_child_view);
            // Set once per holder, since the nested list's size does not follow its adapter's
            // content changes.
            mRecyclerObservationGroupChildView.setHasFixedSize(true);
        }
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, int position, final ObsGroupModel entity) {
        // TextUtils.isEmpty treats null as empty, so a missing group name shows as blank text.
        holder.mTvObservationGroupName.setText(TextUtils.isEmpty(entity.getGroupName()) ? "" : entity.getGroupName());
        // A fresh layout manager and child adapter are created on every bind, so a recycled holder
        // never keeps the previous group's items.
        holder.mRecyclerObservationGroupChildView.setLayoutManager(new LinearLayoutManager(mContext));
        // The cast requires getObsList to return an actual ArrayList instance at runtime; any
        // other List type throws ClassCastException here.
        holder.mRecyclerObservationGroupChildView.setAdapter(new ObservationGroupChildAdapter(mContext, (ArrayList<ObsListModel>) entity.getObsList()));
    }
}
