/*
 * Binds each MonthPersonalAttendListModel to one row of a RecyclerView showing a teacher's month
 * of daily attendance: date, work-time name, a coloured status label and the sign times. The two
 * overridden hooks split the work: onCreateChildViewHolder inflates a row and wraps it in a
 * ViewHolder, and onBindDataViewHolder fills that holder from the row's model. The ViewHolder
 * looks up its four TextViews once, so binding only sets text and colour.
 */
package melvelor.teacher.more.attendance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.more.attendance.mvp.model.MonthPersonalAttendListModel;

import org.jetbrains.annotations.NotNull;

/**
 * 个人考勤-月view->adapter
 */
public class AttendancePersonalMonthAdapter extends BaseAdapter<MonthPersonalAttendListModel, AttendancePersonalMonthAdapter.ViewHolder> {

    /**
     * Passes only the context to BaseAdapter, so no initial list is supplied at construction.
     */
    public AttendancePersonalMonthAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself, while the parent still
        // supplies the layout params used to measure it.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_attendance_personal_month_item, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, MonthPersonalAttendListModel data) {
        // A null or empty date becomes an empty string, so a recycled row never keeps the previous
        // row's date.
        holder.mTvSort.setText(TextUtils.isEmpty(data.getDate()) ? "" : data.getDate());
        holder.mTvClassName.setText(TextUtils.isEmpty(data.getWorktimeName()) ? "" : data.getWorktimeName());
        // Maps the numeric status to a Chinese label and its own colour: 0 shows a dash, and 1 to
        // 8 show normal, left early, late, absent, business trip, leave, missing punch and
        // holiday, the same order as the codes listed on the model. Any other value falls to
        // default and sets nothing, so the view keeps whatever label and colour it last had.
        switch (data.getStatus()) {
            case 0:
                // 0 is not among the model's listed codes and is also the int default when the
                // field is never set, so it gets a neutral dash.
                holder.mTvAttendPersonalStatus.setText("-");
                holder.mTvAttendPersonalStatus.setTextColor(Color.parseColor("#333333"));
                break;
            case 1:
                holder.mTvAttendPersonalStatus.setText("正常");
                holder.mTvAttendPersonalStatus.setTextColor(Color.parseColor("#0EA427"));
                break;
            case 2:
                holder.mTvAttendPersonalStatus.setText("早退");
                holder.mTvAttendPersonalStatus.setTextColor(Color.parseColor("#C45B5B"));
                break;
            case 3:
                holder.mTvAttendPersonalStatus.setText("迟到");
                holder.mTvAttendPersonalStatus.setTextColor(Color.parseColor("#ED2525"));
                break;
            case 4:
                holder.mTvAttendPersonalStatus.setText("缺勤");
                holder.mTvAttendPersonalStatus.setTextColor(Color.parseColor("#625ba8"));
                break;
            case 5:
                holder.mTvAttendPersonalStatus.setText("出差");
                holder.mTvAttendPersonalStatus.setTextColor(Color.parseColor("#26A6A1"));
                break;
            case 6:
                holder.mTvAttendPersonalStatus.setText("请假");
                holder.mTvAttendPersonalStatus.setTextColor(Color.parseColor("#E36113"));
                break;
            case 7:
                holder.mTvAttendPersonalStatus.setText("缺卡");
                holder.mTvAttendPersonalStatus.setTextColor(Color.parseColor("#ED2525"));
                break;
            case 8:
                holder.mTvAttendPersonalStatus.setText("节假日");
                holder.mTvAttendPersonalStatus.setTextColor(Color.parseColor("#1664CE"));
                break;
            default:
                break;
        }
        // Unlike the date and work-time cells, empty sign times show "-" rather than blank; for
        // example, a day with no punches reads "-".
        holder.mTvAttendTimeRecord.setText(TextUtils.isEmpty(data.getSignTimes()) ? "-" : data.getSignTimes());
    }

    /**
     * Holds the row's four TextViews, found once when the view is inflated and reused on every
     * later bind of that view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvSort;
        private final TextView mTvClassName;
        private final TextView mTvAttendPersonalStatus;
        private final TextView mTvAttendTimeRecord;

        public ViewHolder(@NonNull View view) {
            super(view);
            mTvSort = view.findViewById(R.id.tv_sort);
            mTvClassName = view.findViewById(R.id.tv_class_name);
            mTvAttendPersonalStatus = view.findViewById(R.id.tv_attend_personal_status);
            mTvAttendTimeRecord = view.findViewById(R.id.tv_attend_time_record);
        }
    }
}
