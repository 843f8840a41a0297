/*
 * Shows students on duty, each row with a head photo loaded through ImageLoaderEngine, the student
 * name and a duty info line from StudentOverviewDataModel. Rows are inflated from
 * recycler_view_overview_duty_arrangement and have no click handling.
 */
package melvelor.teacher.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.home.mvp.model.StudentOverviewDataModel;

import org.jetbrains.annotations.NotNull;

public class OverviewDutyArrangementAdapter extends BaseAdapter<StudentOverviewDataModel, OverviewDutyArrangementAdapter.ViewHolder> {
    public OverviewDutyArrangementAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_overview_duty_arrangement, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, StudentOverviewDataModel model) {
        // The photo is requested on every bind, so a reused holder is pointed at this row's image
        // rather than the one it showed before.
        ImageLoaderEngine.getInstance().displayImage(model.getHeadPhoto(), holder.mImgStudentHeader, false);
        // Null or empty name and info become empty strings, which also clears text left over from
        // a previous row in this holder.
        holder.mTvStudentName.setText(!TextUtils.isEmpty(model.getStudentName()) ? model.getStudentName() : "");
        holder.mTvDutyInfo.setText(!TextUtils.isEmpty(model.getInfo()) ? model.getInfo() : "");

    }

    /**
     * Looks up the image and the two text views once, when the holder is created, so binding only
     * sets their content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageViewFillet mImgStudentHeader;
        TextView mTvStudentName;
        TextView mTvDutyInfo;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            mImgStudentHeader = (ImageViewFillet) view.findViewById(R.id.img_student_header);
            mTvStudentName = (TextView) view.findViewById(R.id.tv_student_name);
            mTvDutyInfo = (TextView) view.findViewById(R.id.tv_duty_info);
        }
    }
}
