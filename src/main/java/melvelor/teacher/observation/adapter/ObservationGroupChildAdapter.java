/*
 * Fills one row per observation item with a progress bar, the item text and a completed count, and
 * opens ObservationItemOperatingActivity when the row is tapped. The list and mContext come from
 * BaseAdapter through the constructor; this class only inflates the row layout, looks up its views
 * once per holder and fills them on each bind.
 */
package melvelor.teacher.observation.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.observation.mvp.model.ObsListModel;
import melvelor.teacher.observation.ui.ObservationItemOperatingActivity;

import java.util.ArrayList;

public class ObservationGroupChildAdapter extends BaseAdapter<ObsListModel, ObservationGroupChildAdapter.ViewHolder> {

    public ObservationGroupChildAdapter(Context context, ArrayList<ObsListModel> m) {
        super(context, m);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_observation_group_child_item, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ProgressBar mProgressBar;
        TextView mTvObservationItem, mTvCompleteNum;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mProgressBar = view.findViewById(R.id.progress_bar);
            mTvObservationItem = view.findViewById(R.id.tv_observation_item);
            mTvCompleteNum = view.findViewById(R.id.tv_complete_num);
        }
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, int position, final ObsListModel observationModel) {
        // Any positive rate below 5 is raised to 5 so a small but nonzero progress still shows a
        // visible sliver: rate 2 gives 5, rate 0 gives 0, rate 40 stays 40.
        holder.mProgressBar.setProgress(observationModel.getCompleteRate() > 0 ? Math.max(observationModel.getCompleteRate(), 5) : 0);
        holder.mTvObservationItem.setText(TextUtils.isEmpty(observationModel.getObsContent()) ? "" : observationModel.getObsContent());
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this bind's model, so a recycled row always launches with
                // the id and date of the item it currently shows, passed as the OBS_ID and
                // OBS_DATE extras.
                ObservationGroupChildAdapter.this.mContext.startActivity(new Intent(ObservationGroupChildAdapter.this.mContext, ObservationItemOperatingActivity.class)
                        .putExtra("OBS_ID", observationModel.getId())
                        .putExtra("OBS_DATE",observationModel.getObsDate()));
            }
        });
        // A zero count hides the label, but its text is still set below, so it is current if a
        // later bind makes it visible; a count of 3 shows as "3人".
        holder.mTvCompleteNum.setVisibility(observationModel.getCompleteNum() == 0 ? View.GONE : View.VISIBLE);
        holder.mTvCompleteNum.setText(String.valueOf(observationModel.getCompleteNum() + "人"));
    }
}
