/*
 * Shows one day's attendance for a class: each DayStudentAttendlistModel becomes a row with the
 * student name, a coloured status label, sign-in and sign-out times, and either the assigned duty
 * name or an arrange icon. A full bind fills everything. cancelDutyArrange clears the duty on
 * matching rows and sends a payload, so the payload branch redraws only the duty area. Taps on the
 * sign-in or sign-out time report the model through checkDutySignInOrOut, and taps on the arrange
 * area report it through checkDutyArrangeDuty.
 */
package melvelor.teacher.check_in_out_duty.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.check_in_out_duty.mvp.model.DayStudentAttendlistModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @ClassName: CheckDutyOneDayClassAdapter
 * @Description: 一日考勤-班级考勤 适配器
 */
public class CheckDutyOneDayClassAdapter extends BaseAdapter<DayStudentAttendlistModel, CheckDutyOneDayClassAdapter.ViewHolder> {
    /**
     * Checked during each full bind; while null, the time and arrange areas are not clickable.
     */
    private OnCheckDutyOnDayClassListener checkDutyOnDayClassListener;

    public void setCheckDutyOnDayClassListener(OnCheckDutyOnDayClassListener checkDutyOnDayClassListener) {
        this.checkDutyOnDayClassListener = checkDutyOnDayClassListener;
    }

    public CheckDutyOneDayClassAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup group, int viewType) {
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.recycler_view_check_duty_one_day_item, group, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Any non-empty payload, such as "CANCEL_DUTY_ARRANGE", refreshes only the duty area using
        // the same show/hide rule as the full bind. Empty payloads go to the base class for a full
        // bind.
        if (payloads.size() > 0) {
            String dutyName = mds.get(position).getDutyName();

            if (!TextUtils.isEmpty(dutyName)) {
                holder.mTvDuty.setText(dutyName);
                holder.mImgArrangeIcon.setVisibility(View.GONE);
                holder.mTvDuty.setVisibility(View.VISIBLE);
            } else {
                holder.mImgArrangeIcon.setVisibility(View.VISIBLE);
                holder.mTvDuty.setVisibility(View.GONE);
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, DayStudentAttendlistModel model) {
        // A missing name shows as blank text.
        holder.mTvStudentName.setText(!TextUtils.isEmpty(model.getStudentName()) ? model.getStudentName() : "");

        // Status codes map to labels: 0 normal (正常), 1 absent (缺勤), 2 missing punch (缺卡), 3
        // personal leave (事假), 4 sick leave (病假), 5 holiday (节假日), 6 not signed out (未签退). Each of
        // these also sets its own text colour.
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
                holder.mTvStatus.setText("缺卡");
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
                // An unknown code clears the label, but the text colour stays as the recycled view
                // had it.
                holder.mTvStatus.setText("");
                break;
        }

        // Empty or missing times show "--".
        holder.mTvSignIn.setText(!TextUtils.isEmpty(model.getSignInTime()) ? model.getSignInTime() : "--");
        holder.mTvSignOut.setText(!TextUtils.isEmpty(model.getSignOutTime()) ? model.getSignOutTime() : "--");
        String dutyName = model.getDutyName();
        // A duty name hides the arrange icon and shows the name; with no name, the icon shows
        // instead. Exactly one of the two is visible.
        if (!TextUtils.isEmpty(dutyName)) {
            holder.mTvDuty.setText(dutyName);
            holder.mImgArrangeIcon.setVisibility(View.GONE);
            holder.mTvDuty.setVisibility(View.VISIBLE);
        } else {
            holder.mImgArrangeIcon.setVisibility(View.VISIBLE);
            holder.mTvDuty.setVisibility(View.GONE);
        }

        if (checkDutyOnDayClassListener != null) {
            // Sign-in and sign-out taps go to the same callback with the same model, so the
            // receiver must work out which action is needed.
            holder.mTvSignIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkDutyOnDayClassListener.checkDutySignInOrOut(model);
                }
            });
            holder.mTvSignOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkDutyOnDayClassListener.checkDutySignInOrOut(model);
                }
            });
            holder.mFrameArrangeWidget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkDutyOnDayClassListener.checkDutyArrangeDuty(model);
                }
            });
        }
    }

    /**
     * 取消值日安排
     *
     * @param studentDutyId 值日明细id
     */
    public void cancelDutyArrange(String studentDutyId) {
        // Unlike delLeaveItem, this loop has no break: every row whose duty id matches has its
        // duty flag set to 0 and its name cleared. A null or empty id does nothing.
        if (TextUtils.isEmpty(studentDutyId)) return;
        if (mds == null || mds.size() == 0) return;
        int mdsSize = mds.size();
        for (int i = 0; i < mdsSize; i++) {
            DayStudentAttendlistModel dayStudentAttendlistModel = mds.get(i);
            if (!TextUtils.isEmpty(dayStudentAttendlistModel.getStudentDutyId()) &&
                    dayStudentAttendlistModel.getStudentDutyId().equals(studentDutyId)) {
                dayStudentAttendlistModel.setIsDuty(0);
                dayStudentAttendlistModel.setDutyName("");
                // The payload makes the partial bind show the arrange icon in place of the cleared
                // duty name.
                notifyItemChanged(i, "CANCEL_DUTY_ARRANGE");
            }
        }
    }

    /**
     * Implemented by the one-day attendance screen to handle sign-in/out and duty-arrangement
     * taps.
     */
    public interface OnCheckDutyOnDayClassListener {
        /**
         * 签到或签退
         *
         * @param dayStudentAttendlistModel
         */
        void checkDutySignInOrOut(DayStudentAttendlistModel dayStudentAttendlistModel);

        /**
         * 值日安排
         *
         * @param dayStudentAttendlistModel
         */
        void checkDutyArrangeDuty(DayStudentAttendlistModel dayStudentAttendlistModel);
    }


    /**
     * Caches the row's text fields, the arrange area that receives taps, and the icon that shows
     * when no duty is set.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvStudentName, mTvStatus, mTvSignIn, mTvSignOut, mTvDuty;
        FrameLayout mFrameArrangeWidget;
        ImageView mImgArrangeIcon;


        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            mTvStudentName = this.view.findViewById(R.id.tv_student_name);
            mTvStatus = this.view.findViewById(R.id.tv_status);
            mTvSignIn = this.view.findViewById(R.id.tv_sign_in);
            mTvSignOut = this.view.findViewById(R.id.tv_sign_out);
            mTvDuty = this.view.findViewById(R.id.tv_duty);
            mFrameArrangeWidget = this.view.findViewById(R.id.frame_arrange_widget);
            mImgArrangeIcon = this.view.findViewById(R.id.img_arrange_icon);
        }
    }


}
