/*
 * A RecyclerView adapter for the students on an observation record. Each ObsStudentModel row shows
 * the head photo as a circular image through the shared ImageLoaderEngine, the student's name, and
 * the value of getBirthday() in the text view whose id names an age. The adapter adds no click
 * handling and keeps no state beyond what BaseAdapter holds.
 */
package melvelor.teacher.observation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.observation.mvp.model.record.ObsStudentModel;

import org.jetbrains.annotations.NotNull;

/**
 * 描述：记录详情 - 学生适配器
 */
public class ObsDetailStudentAdapter extends BaseAdapter<ObsStudentModel, ObsDetailStudentAdapter.ViewHolder> {

    public ObsDetailStudentAdapter(Context activity) {
        super(activity);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_obs_d_student, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, ObsStudentModel model) {
        // All three views are set on every bind, so recycled rows never show a previous student's
        // photo or text.
        ImageLoaderEngine.getInstance().displayCircularImage(model.getHeadPhoto(),holder.mImgObsStudentHeader);
        holder.mTvObsStudentName.setText(model.getStudentName());
        // The birthday value is shown as returned, with no age calculation.
        holder.mTvObsStudentAge.setText(model.getBirthday());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImgObsStudentHeader;
        private TextView mTvObsStudentName;
        private TextView mTvObsStudentAge;
        private ConstraintLayout mCWidget;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImgObsStudentHeader = itemView.findViewById(R.id.img_obs_student_header);
            mTvObsStudentName = itemView.findViewById(R.id.tv_obs_student_name);
            mTvObsStudentAge = itemView.findViewById(R.id.tv_obs_student_age);
            mCWidget = itemView.findViewById(R.id.c_widget);
        }
    }
}
