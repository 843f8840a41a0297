/*
 * Renders one row per teacher for a chosen day: avatar, name, a coloured status badge, class name,
 * work-time name and sign times. Tapping anywhere on a row opens AttendanceActivity for that
 * teacher. The date it passes comes from the OnDayManageSelDayDateListener the host registers.
 * That date is read at tap time, so a later change of day is picked up without rebinding.
 */
package melvelor.teacher.more.attendance.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;
import com.eldevio.common.widget.txt.FilletTextView;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.more.attendance.mvp.model.DayGroupAttendListModel;
import melvelor.teacher.more.attendance.ui.AttendanceActivity;

import org.jetbrains.annotations.NotNull;

/**
 * <p>考勤管理</p>
 * <p> 本日考勤</p>
 */
public class AttendanceDayManageAdapter extends BaseAdapter<DayGroupAttendListModel, AttendanceDayManageAdapter.ViewHolder> {

    /**
     * Supplies the currently selected day when a row is tapped; without it, the activity receives
     * an empty sel_date.
     */
    private OnDayManageSelDayDateListener onDayManageSelDayDateListener;

    public void setOnDayManageSelDayDateListener(OnDayManageSelDayDateListener onDayManageSelDayDateListener) {
        this.onDayManageSelDayDateListener = onDayManageSelDayDateListener;
    }

    public AttendanceDayManageAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_attendance_day_manage_item, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, DayGroupAttendListModel dayManageModel) {

        ImageLoaderEngine.getInstance().displayCircularImage(dayManageModel.getHeadPhoto(), holder.mImgTeacherCover);
        holder.mTvTeacherName.setText(TextUtils.isEmpty(dayManageModel.getTeacherName()) ? "" : dayManageModel.getTeacherName());
        // The status code drives three views: 0 hides the badge, 8 hides both the badge and the
        // work-time label, and 1 to 7 each set a badge colour and label.
        int status = dayManageModel.getStatus();
        holder.mTvAttendanceStatus.setVisibility(status == 0 ? View.GONE : View.VISIBLE);
        // Statuses 0 and 8 take the else branch and hide the badge; every other value shows it,
        // and the switch then styles only codes 1 to 7.
        if (status != 0 && status != 8) {
            holder.mTvAttendanceStatus.setVisibility(View.VISIBLE);
            switch (status) {
                case 1://正常
                    // Each case sets both the background colour and the text, so a recycled row
                    // showing codes 1 to 7 does not keep the previous row's badge.
                    holder.mTvAttendanceStatus.setBgColor(Color.parseColor("#65C56A"));
                    holder.mTvAttendanceStatus.setText("正常");
                    break;
                case 2://早退
                    holder.mTvAttendanceStatus.setBgColor(Color.parseColor("#C96767"));
                    holder.mTvAttendanceStatus.setText("早退");
                    break;
                case 3://迟到
                    holder.mTvAttendanceStatus.setBgColor(Color.parseColor("#E88F63"));
                    holder.mTvAttendanceStatus.setText("迟到");
                    break;
                case 4://缺勤
                    holder.mTvAttendanceStatus.setBgColor(Color.parseColor("#6F96D6"));
                    holder.mTvAttendanceStatus.setText("缺勤");
                    break;
                case 5://出差
                    holder.mTvAttendanceStatus.setBgColor(Color.parseColor("#6EB3AF"));
                    holder.mTvAttendanceStatus.setText("出差");
                    break;
                case 6://请假
                    holder.mTvAttendanceStatus.setBgColor(Color.parseColor("#E7A737"));
                    holder.mTvAttendanceStatus.setText("请假");
                    break;
                case 7://缺卡
                    holder.mTvAttendanceStatus.setBgColor(Color.parseColor("#ED2525"));
                    holder.mTvAttendanceStatus.setText("缺卡");
                    break;
            }
        } else {
            holder.mTvAttendanceStatus.setVisibility(View.GONE);
        }
        // mTvClassName receives the work-time name and mTvDepartment receives the class name; a
        // status of 8 hides only the work-time label.
        holder.mTvClassName.setVisibility(status == 8 ? View.GONE : View.VISIBLE);
        holder.mTvDepartment.setText(TextUtils.isEmpty(dayManageModel.getClassName()) ? "" : dayManageModel.getClassName());
        holder.mTvClassName.setText(TextUtils.isEmpty(dayManageModel.getWorktimeName()) ? "" : dayManageModel.getWorktimeName());
        // Sign times are shown as delivered; null or empty becomes an empty label.
        holder.mTvAttendanceTime.setText(!TextUtils.isEmpty(dayManageModel.getSignTimes()) ? dayManageModel.getSignTimes() : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the personal attendance screen with show_export and show_month_personal
                // both false, unlike the month adapter, which sets them true. school_id comes from
                // GlobalVariable rather than from the row model.
                mContext.startActivity(new Intent(mContext, AttendanceActivity.class)
                        .putExtra("teacher_id", dayManageModel.getTeacherId())
                        .putExtra("teacher_name", dayManageModel.getTeacherName())
                        .putExtra("school_id", GlobalVariable.getGlobalVariable().getSchoolId())
                        .putExtra("show_export", false)
                        .putExtra("show_month_personal", false)
                        .putExtra("sel_date", onDayManageSelDayDateListener != null ? onDayManageSelDayDateListener.getSelDay() : ""));
            }
        });
    }

    /**
     * Caches six views; mTvAttendanceStatus is a FilletTextView because the bind sets its
     * background through setBgColor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImgTeacherCover;
        private final TextView mTvTeacherName;
        private final FilletTextView mTvAttendanceStatus;
        private final TextView mTvDepartment;
        private final TextView mTvClassName;
        private final TextView mTvAttendanceTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImgTeacherCover = itemView.findViewById(R.id.img_teacher_cover);
            mTvTeacherName = itemView.findViewById(R.id.tv_teacher_name);
            mTvAttendanceStatus = itemView.findViewById(R.id.tv_attendance_status);
            mTvDepartment = itemView.findViewById(R.id.tv_department);
            mTvClassName = itemView.findViewById(R.id.tv_class_name);
            mTvAttendanceTime = itemView.findViewById(R.id.tv_attendance_time);
        }
    }


    /**
     * Lets the host expose its selected day as a string without the adapter holding a date of its
     * own.
     */
    public interface OnDayManageSelDayDateListener {
        String getSelDay();
    }
}
