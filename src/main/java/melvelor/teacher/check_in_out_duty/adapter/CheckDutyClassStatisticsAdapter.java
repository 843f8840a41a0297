/*
 * Shows per-student attendance statistics: each StudentAttendlistModel becomes one row with the
 * student's name, total attendance count, sick-leave count, attended count, absence count and
 * attendance rate. onCreateChildViewHolder inflates a row and onBindDataViewHolder fills it.
 * Tapping the name passes that student's id to the registered OnCheckDutyClassListener. The
 * listener is read at bind time, so rows bound before setCheckDutyClassListener is called get no
 * click handler until they are bound again.
 */
package melvelor.teacher.check_in_out_duty.adapter;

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
import melvelor.teacher.check_in_out_duty.mvp.model.StudentAttendlistModel;

import org.jetbrains.annotations.NotNull;

/**
 * @ClassName: CheckDutyClassStatisticsAdapter
 * @Description: 班级考勤统计 适配器
 */
public class CheckDutyClassStatisticsAdapter extends BaseAdapter<StudentAttendlistModel, CheckDutyClassStatisticsAdapter.ViewHolder> {
    /**
     * Null until the setter runs; binding attaches click handlers only when this is non-null.
     */
    private OnCheckDutyClassListener checkDutyClassListener;

    public void setCheckDutyClassListener(OnCheckDutyClassListener checkDutyClassListener) {
        this.checkDutyClassListener = checkDutyClassListener;
    }

    public CheckDutyClassStatisticsAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup group, int viewType) {
        // The row layout is shared with CheckDutyGradeAdapter, so the holder finds the same view
        // ids; attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.recycler_view_check_duty_grade_item, group, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, StudentAttendlistModel model) {
        // A null or empty name shows as blank text rather than the string "null".
        holder.mTvClass.setText(!TextUtils.isEmpty(model.getStudentName()) ? model.getStudentName() : "");
        holder.mTvAllStudent.setText(String.valueOf(model.getAttendTotalCount()));
        // Both branches show the count as decimal text, for example 3 becomes "3" and 0 becomes
        // "0".
        if (model.getSickLeaveCount() == 0){
            holder.mTvSickLeaveCount.setText(String.valueOf(0));
        } else {
            holder.mTvSickLeaveCount.setText(String.valueOf(model.getSickLeaveCount()));
        }
        holder.mTvAttendCount.setText(String.valueOf(model.getAttendCount()));
        if (model.getLeaveOfAbsenceCount() == 0){
            holder.mTvAbsenceCount.setText(String.valueOf(0));
        } else {
            holder.mTvAbsenceCount.setText(String.valueOf(model.getLeaveOfAbsenceCount()));
        }
        // The rate is followed by a percent sign, so a rate of 95 reads "95%".
        holder.mTvAttendRate.setText(String.valueOf(model.getAttendRate() + "%"));
        
        if (checkDutyClassListener != null) {
            // The handler captures this row's model, so each rebind of a recycled holder replaces
            // it with one for the new student.
            holder.mTvClass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkDutyClassListener.checkDutyClassItemCallBack(model.getStudentId());
                }
            });
        }
    }


    /**
     * Caches the six row TextViews so each bind skips findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvClass, mTvAllStudent, mTvAttendCount, mTvSickLeaveCount, mTvAbsenceCount, mTvAttendRate;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            mTvClass = this.view.findViewById(R.id.tv_class);
            mTvAllStudent = this.view.findViewById(R.id.tv_all_student);
            mTvAttendCount = this.view.findViewById(R.id.tv_attend_count);
            mTvSickLeaveCount = this.view.findViewById(R.id.tv_sick_leave_count);
            mTvAbsenceCount = this.view.findViewById(R.id.tv_absence_count);
            mTvAttendRate = this.view.findViewById(R.id.tv_attend_rate);
        }
    }


    /**
     * Implemented by the screen hosting the list; it receives the student id of the tapped row.
     */
    public interface OnCheckDutyClassListener {
        /**
         * 班级项点击回调
         * @param studentId
         */
        void checkDutyClassItemCallBack(String studentId);
    }
}
