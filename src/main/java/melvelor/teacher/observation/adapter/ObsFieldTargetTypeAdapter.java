/*
 * Shows observation targets grouped by type. Each row displays a type name and holds a nested
 * vertical list of that type's targets, driven by ObsFieldTargetAdapter. A selection in a nested
 * list arrives through ITargetTypeListener, is tagged with the owning type's name and order
 * number, and is forwarded to the IFieldTargetListener set on this adapter.
 */
package melvelor.teacher.observation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.observation.mvp.model.record.TargetModel;
import melvelor.teacher.observation.mvp.model.record.TargetTypeModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ObsFieldTargetTypeAdapter extends BaseAdapter<TargetTypeModel, ObsFieldTargetTypeAdapter.ViewHolder> {

    /**
     * Optional, and read when a selection happens rather than at bind time, so it can be set or
     * replaced after rows are bound; while it is null, selections are dropped silently.
     */
    private IFieldTargetListener fieldTargetListener;

    public void setFieldTargetListener(IFieldTargetListener fieldTargetListener) {
        this.fieldTargetListener = fieldTargetListener;
    }

    public ObsFieldTargetTypeAdapter(Context context) {
        super(context);
    }

    @NotNull
    @Override
    protected ViewHolder onCreateChildViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_obs_field_target_type_item, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NonNull @NotNull ViewHolder holder, int position, TargetTypeModel model) {
        holder.mTvFieldName.setText(model.getTypeName());
        List<TargetModel> targetList = model.getTargetList();
        // Each bind gives the nested list a new layout manager and a new child adapter, so a
        // recycled row never keeps the previous type's targets. The target list must be an
        // ArrayList at runtime for the cast below to succeed.
        holder.mRecyclerFieldTargetView.setLayoutManager(new LinearLayoutManager(mContext));
        holder.mRecyclerFieldTargetView.setAdapter(new ObsFieldTargetAdapter(mContext, (ArrayList<TargetModel>) targetList, new ITargetTypeListener() {
            @Override
            public void targetSel(TargetModel targetModel) {
                if (fieldTargetListener != null)
                    fieldTargetListener.targetSel(model.getTypeName(), model.getTypeOrderNum(), targetModel);
            }
        }));
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvFieldName;
        private RecyclerView mRecyclerFieldTargetView;

        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            mTvFieldName = itemView.findViewById(R.id.tv_field_name);
            mRecyclerFieldTargetView = itemView.findViewById(R.id.recycler_field_target_view);
        }
    }

}
