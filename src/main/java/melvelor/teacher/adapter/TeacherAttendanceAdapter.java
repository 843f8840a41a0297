/*
 * Binds teacher attendance records to RecyclerView rows showing the date, work time name, status
 * and a slash-joined list of card swipe times. Data enters through addModels, which copies it into
 * the adapter's own list. Taps on the work time name are forwarded to the listener set with
 * setOnClickListener, along with that row's model and TextView.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.utils.DateUtils;

import melvelor.teacher.R;
import melvelor.teacher.model.TeacherAttendListModel;

import java.util.ArrayList;

public class TeacherAttendanceAdapter extends RecyclerView.Adapter<TeacherAttendanceAdapter.ViewHolder> {

    private ArrayList<TeacherAttendListModel> mModels;
    private Context mContext;
    private OnClickListener mClickListener;

    public TeacherAttendanceAdapter(Context context) {
        this.mContext = context;

        mModels = new ArrayList<>();
    }

    /**
     * Clears and then copies, so the adapter owns its list and later changes to the caller's list
     * do not reach it. models must not be null, because addAll throws on null.
     */
    public void addModels(ArrayList<TeacherAttendListModel> models) {
        mModels.clear();
        mModels.addAll(models);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.teacher_attendance_item, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * A null entry in the list binds nothing.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        TeacherAttendListModel model = mModels.get(i);
        if (model != null) {
            // The attend date is handed to DateUtils with the pattern MM-dd, so the row shows
            // month and day only.
            String dateStr = DateUtils.getConversionTime(model.getAttendDate(), "MM-dd");
            viewHolder.mTvAttendanceDate.setText(dateStr);
            viewHolder.mTvWorkTimeName.setText(model.getWorkTimeName());
            viewHolder.mTvAttendanceStatus.setText(model.getDisplayStatus());
            // mClickListener is checked at tap time, so a listener set after binding still
            // receives clicks.
            viewHolder.mTvWorkTimeName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClickListener != null) {
                        mClickListener.itemClick(model, viewHolder.mTvWorkTimeName);
                    }
                }
            });
            //处理刷卡记录
            String record = "";
            // Each of the six times is appended with a trailing slash only if it is non-empty and
            // not a lone dash. Example: first sign-in 08:01, first sign-out -, second sign-in
            // 13:30 and the rest empty give 08:01/13:30/ before trimming.
            if (!TextUtils.isEmpty(model.getFirstSignInTime()) && !model.getFirstSignInTime().equals("-")) {
                record = record.concat(model.getFirstSignInTime()).concat("/");
            }
            if (!TextUtils.isEmpty(model.getFirstSignOutTime()) && !model.getFirstSignOutTime().equals("-")) {
                record = record.concat(model.getFirstSignOutTime()).concat("/");
            }
            if (!TextUtils.isEmpty(model.getSecondSignInTime()) && !model.getSecondSignInTime().equals("-")) {
                record = record.concat(model.getSecondSignInTime()).concat("/");
            }
            if (!TextUtils.isEmpty(model.getSecondSignOutTime()) && !model.getSecondSignOutTime().equals("-")) {
                record = record.concat(model.getSecondSignOutTime()).concat("/");
            }
            if (!TextUtils.isEmpty(model.getThirdSignInTime()) && !model.getThirdSignInTime().equals("-")) {
                record = record.concat(model.getThirdSignInTime()).concat("/");
            }
            if (!TextUtils.isEmpty(model.getThirdSignOutTime()) && !model.getThirdSignOutTime().equals("-")) {
                record = record.concat(model.getThirdSignOutTime()).concat("/");
            }
            if (!TextUtils.isEmpty(record)) {
                // Drops the final slash, so the example becomes 08:01/13:30.
                record = record.substring(0, record.length() - 1);
                viewHolder.mTvCardRecord.setText(record);
                viewHolder.mTvCardRecord.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the record view's space in the layout when
                // there are no swipe times.
                viewHolder.mTvCardRecord.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public int getItemCount() {
        return mModels != null ? mModels.size() : 0;
    }

    /**
     * Replaces any earlier listener. Passing null turns off forwarding of work time taps.
     */
    public void setOnClickListener(OnClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvAttendanceDate;
        TextView mTvWorkTimeName;
        TextView mTvAttendanceStatus;
        TextView mTvCardRecord;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            mTvAttendanceDate = (TextView) view.findViewById(R.id.tv_attendance_date);
            mTvWorkTimeName = (TextView) view.findViewById(R.id.tv_work_time_name);
            mTvAttendanceStatus = (TextView) view.findViewById(R.id.tv_attendance_status);
            mTvCardRecord = (TextView) view.findViewById(R.id.tv_card_record);
        }
    }

    public interface OnClickListener {
        public void itemClick(TeacherAttendListModel model, TextView mTvWorkTimeName);
    }
}
