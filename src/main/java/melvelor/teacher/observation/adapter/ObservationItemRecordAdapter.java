/*
 * Lists saved observation records, one row per record with its date, answer name and teacher name.
 * The removal listener is supplied only through the constructor. When it is present, each row's
 * delete text reports that record's id to it; the adapter itself does not remove the row or change
 * its list.
 */
package melvelor.teacher.observation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.observation.mvp.model.ObsRecordModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 观察记录列表adapter
 */
public class ObservationItemRecordAdapter extends BaseAdapter<ObsRecordModel, ObservationItemRecordAdapter.ViewHolder> {

    public ObservationItemRecordAdapter(Context context, ArrayList<ObsRecordModel> mds, OnObsRecordRemoveListener onObsRecordRemoveListener) {
        super(context, mds);
        this.onObsRecordRemoveListener = onObsRecordRemoveListener;
    }

    private OnObsRecordRemoveListener onObsRecordRemoveListener;


    @NotNull
    @Override
    protected ViewHolder onCreateChildViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_observation_item_student_record, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NonNull @NotNull ViewHolder holder, int position, ObsRecordModel obsRecordModel) {
        // Each text falls back to "" when its model value is null or empty, so a recycled row
        // never shows the previous record's value.
        holder.mTvDate.setText(TextUtils.isEmpty(obsRecordModel.getRecordDate()) ? "" : obsRecordModel.getRecordDate());
        holder.mTvObservationItemStatus.setText(TextUtils.isEmpty(obsRecordModel.getAnswerName()) ? "" : obsRecordModel.getAnswerName());
        holder.mTvTeacherName.setText(!TextUtils.isEmpty(obsRecordModel.getTeacherName()) ? obsRecordModel.getTeacherName() : "");
        // The listener is fixed at construction, so when it is null, no row's delete view ever
        // gets a click handler from this adapter.
        if (null != onObsRecordRemoveListener) {
            holder.mTvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the id of the record bound to this row, captured at bind time rather
                    // than looked up by position at tap time.
                    onObsRecordRemoveListener.obsRemove(obsRecordModel.getId());
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvTeacherName;
        TextView mTvObservationItemStatus;
        TextView mTvDate;
        TextView mTvDel;
        View view;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mTvTeacherName = view.findViewById(R.id.tv_teacher_name);
            mTvDate = view.findViewById(R.id.tv_date);
            mTvObservationItemStatus = view.findViewById(R.id.tv_observation_item_status);
            mTvDel = view.findViewById(R.id.tv_del);
        }
    }

    /**
     * Callback for a delete tap on a row; it receives that record's id as returned by getId.
     */
    public interface OnObsRecordRemoveListener {
        void obsRemove(String id);
    }
}
