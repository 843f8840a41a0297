/*
 * Renders one row per teacher for a chosen month: the name plus the values of getTotalDayCount,
 * getAttendDayCount, getLaterCount, getLeaveCount and getTravelCount. Tapping the name cell opens
 * AttendanceActivity for that teacher with export and monthly-personal views turned on. It passes
 * the month string supplied by OnDayManageSelMonthDateListener at tap time.
 */
package melvelor.teacher.more.attendance.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.more.attendance.mvp.model.MonthGroupAttendListModel;
import melvelor.teacher.more.attendance.ui.AttendanceActivity;

import org.jetbrains.annotations.NotNull;

/**
 * <p>考勤管理</p>
 * <p> 本月统计</p>
 */
public class AttendanceMonthManageAdapter extends BaseAdapter<MonthGroupAttendListModel, AttendanceMonthManageAdapter.ViewHolder> {

    /**
     * Supplies the selected month when a name is tapped; if no listener is set, sel_date is sent
     * as "".
     */
    private OnDayManageSelMonthDateListener onDayManageSelMonthDateListener;

    public void setOnDayManageSelMonthDateListener(OnDayManageSelMonthDateListener onDayManageSelMonthDateListener) {
        this.onDayManageSelMonthDateListener = onDayManageSelMonthDateListener;
    }

    public AttendanceMonthManageAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_attendance_month_manage_item, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, MonthGroupAttendListModel monthGroupAttendListModel) {

        holder.mTvTeacherName.setText(TextUtils.isEmpty(monthGroupAttendListModel.getTeacherName()) ? "" : monthGroupAttendListModel.getTeacherName());
        // Each count is turned into text with String.valueOf, because passing an int straight to
        // setText would be taken as a string resource id.
        holder.mTvTotal.setText(String.valueOf(monthGroupAttendListModel.getTotalDayCount()));
        holder.mTvAttend.setText(String.valueOf(monthGroupAttendListModel.getAttendDayCount()));
        holder.mTvLater.setText(String.valueOf(monthGroupAttendListModel.getLaterCount()));
        holder.mTvLeave.setText(String.valueOf(monthGroupAttendListModel.getLeaveCount()));
        holder.mTvTravel.setText(String.valueOf(monthGroupAttendListModel.getTravelCount()));
        // Only the name cell gets a listener, not the whole row as in the day adapter, so this
        // bind registers no tap on the count cells.
        holder.mTvTeacherName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same extras as the day adapter, except that show_export and
                // show_month_personal are true. sel_date carries the string from getSelMonth
                // instead of a day.
                mContext.startActivity(new Intent(mContext, AttendanceActivity.class)
                        .putExtra("teacher_id", monthGroupAttendListModel.getTeacherId())
                        .putExtra("teacher_name", monthGroupAttendListModel.getTeacherName())
                        .putExtra("school_id", GlobalVariable.getGlobalVariable().getSchoolId())
                        .putExtra("show_export", true)
                        .putExtra("show_month_personal", true)
                        .putExtra("sel_date", onDayManageSelMonthDateListener != null ? onDayManageSelMonthDateListener.getSelMonth() : ""));
            }
        });
    }

    /**
     * Holds the name view and the five count cells, looked up once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvTeacherName;
        private final TextView mTvTotal;
        private final TextView mTvAttend;
        private final TextView mTvLater;
        private final TextView mTvLeave;
        private final TextView mTvTravel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTeacherName = itemView.findViewById(R.id.tv_teacher_name);
            mTvTotal = itemView.findViewById(R.id.tv_total);
            mTvAttend = itemView.findViewById(R.id.tv_attend);
            mTvLater = itemView.findViewById(R.id.tv_later);
            mTvLeave = itemView.findViewById(R.id.tv_leave);
            mTvTravel = itemView.findViewById(R.id.tv_travel);
        }
    }

    /**
     * Mirrors the day listener but returns the selected month rather than a day.
     */
    public interface OnDayManageSelMonthDateListener {
        String getSelMonth();
    }
}
