/*
 * A RecyclerView adapter for day-by-day attendance rows, each showing the date, a status label and
 * colour chosen from an integer code, sign-in and sign-out times, and the duty name. addModels
 * replaces the contents and notifies the RecyclerView, so it is the only way data reaches the
 * rows. Missing strings are shown as "--".
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import melvelor.teacher.R;
import melvelor.teacher.model.DayAttendStatisticModel;

import java.util.ArrayList;

/**
 * 值日安排家长的Adapter
 */
public class StudentDutyAdapter extends RecyclerView.Adapter<StudentDutyAdapter.MViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<DayAttendStatisticModel> mListModels;

    public StudentDutyAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        mListModels = new ArrayList<>();
    }

    /**
     * Copies the given items into the adapter's own list after clearing it, so later changes to
     * the caller's list do not affect what is displayed. A null argument throws from addAll after
     * the old items are already cleared.
     */
    public void addModels(ArrayList<DayAttendStatisticModel> listModels) {
        mListModels.clear();
        mListModels.addAll(listModels);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.student_duty_fragment_item, parent, false);
        MViewHolder holder = new MViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MViewHolder holder, int position) {
        try {
            DayAttendStatisticModel model = mListModels.get(position);

            // The date of the record is written into the view held as mTvStudentName.
            holder.mTvStudentName.setText(TextUtils.isEmpty(model.getDate()) ? "" : model.getDate());
            // Codes 0 to 6 map to normal, absent, abnormal, personal leave, sick leave, holiday
            // and not signed out, each with its own colour. Any other code blanks the label but
            // leaves the text colour from the row's previous bind.
            switch (model.getAttendStatus()) {
                case 0:
                    holder.mTvStatus.setText("正常");
                    holder.mTvStatus.setTextColor(Color.parseColor("#0EA427"));
                    break;
                case 1:
                    holder.mTvStatus.setText("缺勤");
                    holder.mTvStatus.setTextColor(Color.parseColor("#B833DE"));
                    break;
                case 2:
                    holder.mTvStatus.setText("异常");
                    holder.mTvStatus.setTextColor(Color.parseColor("#F50909"));
                    break;
                case 3:
                    holder.mTvStatus.setText("事假");
                    holder.mTvStatus.setTextColor(Color.parseColor("#8BA10E"));
                    break;
                case 4:
                    holder.mTvStatus.setText("病假");
                    holder.mTvStatus.setTextColor(Color.parseColor("#E95D08"));
                    break;
                case 5:
                    holder.mTvStatus.setText("节假日");
                    holder.mTvStatus.setTextColor(Color.parseColor("#1664CE"));
                    break;
                case 6:
                    holder.mTvStatus.setText("未签退");
                    holder.mTvStatus.setTextColor(Color.parseColor("#d43970"));
                    break;
                default:
                    holder.mTvStatus.setText("");
                    break;
            }
            // Empty or null times are shown as "--", so a row with no sign-out reads "--" in that
            // column.
            holder.mTvSignIn.setText(TextUtils.isEmpty(model.getSignInTime()) ? "--" : model.getSignInTime());
            holder.mTvSignOut.setText(TextUtils.isEmpty(model.getSignOutTime()) ? "--" : model.getSignOutTime());

            String dutyName = model.getDutyName();
            if (!TextUtils.isEmpty(dutyName)) {
                holder.mTvDuty.setText(dutyName);
            } else {
                holder.mTvDuty.setText("--");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // The null check returns 0 rows instead of throwing if the list is ever absent.
        return mListModels != null ? mListModels.size() : 0;
    }

    static class MViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvStudentName;
        TextView mTvStatus;
        TextView mTvSignIn;
        TextView mTvSignOut;
        TextView mTvDuty;
        FrameLayout mFrameArrangeWidget;

        /**
         * Child views are looked up once per holder here, so binding only sets text and colour.
         */
        MViewHolder(View itemVIew) {
            super(itemVIew);
            this.view = itemVIew;

            mTvStudentName = (TextView) itemVIew.findViewById(R.id.tv_student_name);
            mTvStatus = (TextView) itemVIew.findViewById(R.id.tv_status);
            mTvSignIn = (TextView) itemVIew.findViewById(R.id.tv_sign_in);
            mTvSignOut = (TextView) itemVIew.findViewById(R.id.tv_sign_out);
            mTvDuty = (TextView) itemVIew.findViewById(R.id.tv_duty);
            mFrameArrangeWidget = (FrameLayout) itemVIew.findViewById(R.id.frame_arrange_widget);
        }
    }
}
