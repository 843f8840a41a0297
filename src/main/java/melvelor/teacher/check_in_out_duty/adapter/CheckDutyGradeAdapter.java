/*
 * Shows attendance statistics per class: each ClassAttendlistModel becomes one row with the class
 * name, student count, sick-leave count, attended count, absence count and attendance rate. It
 * uses the same row layout as CheckDutyClassStatisticsAdapter. Tapping the class name hands the
 * whole model, not just an id, to OnCheckDutyGradeListener. The listener must be set before rows
 * are bound for their clicks to work.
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
import melvelor.teacher.check_in_out_duty.mvp.model.ClassAttendlistModel;

import org.jetbrains.annotations.NotNull;

/**
 * @ClassName: CheckDutyGradeAdapter
 * @Description: 当日考勤统计 适配器
 */
public class CheckDutyGradeAdapter extends BaseAdapter<ClassAttendlistModel, CheckDutyGradeAdapter.ViewHolder> {
    /**
     * Read during each bind; if it stays null, class names are not clickable.
     */
    private OnCheckDutyGradeListener checkDutyGradeListener;

    public void setCheckDutyGradeListener(OnCheckDutyGradeListener checkDutyGradeListener) {
        this.checkDutyGradeListener = checkDutyGradeListener;
    }

    public CheckDutyGradeAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup group, int viewType) {
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.recycler_view_check_duty_grade_item, group, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, ClassAttendlistModel model) {
        // A missing class name shows as blank text.
        holder.mTvClass.setText(!TextUtils.isEmpty(model.getClassName()) ? model.getClassName() : "");
        // Appending "" turns each count into decimal text, for example 30 becomes "30".
        holder.mTvAllStudent.setText(model.getStudentCount() + "");
        holder.mTvSickLeaveCount.setText(model.getSickLeaveCount() + "");
        holder.mTvAttendCount.setText(model.getAttendCount() + "");
        holder.mTvAbsenceCount.setText(model.getLeaveOfAbsenceCount() + "");
        // A rate of 87.5 reads "87.5%".
        holder.mTvAttendRate.setText(model.getAttendRate() + "%");

        if (checkDutyGradeListener != null) {
            // Each rebind replaces the handler, so a recycled holder reports the model of the row
            // it now shows.
            holder.mTvClass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkDutyGradeListener.checkDutyGradeClassItemCallBack(model);
                }
            });
        }
    }


    /**
     * Holds references to the row's six TextViews, found once when the holder is created.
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
     * Receives the full class model, so the receiver can read any of its fields without another
     * lookup.
     */
    public interface OnCheckDutyGradeListener {
        /**
         * 班级项点击回调
         *
         * @param classAttendlistModel
         */
        void checkDutyGradeClassItemCallBack(ClassAttendlistModel classAttendlistModel);
    }
}
