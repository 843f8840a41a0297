/*
 * Lists leave requests: each LeaveRecordlistModel becomes a row with the avatar, student name,
 * submission time, leave period with day count, leave type and reason, and a confirmed or
 * unconfirmed badge. A full bind fills every field. When a confirmation arrives,
 * changeLeaveAffirmStatus updates the model and sends a payload, so the payload branch of
 * onBindViewHolder redraws only the badge. delLeaveItem removes a row by leave id. Row taps report
 * the leave id and taps on the confirm area report the model, both through
 * OnCheckDutyLeaveItemListener.
 */
package melvelor.teacher.check_in_out_duty.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.SourceUrlLintUtils;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.check_in_out_duty.mvp.model.LeaveRecordlistModel;
import melvelor.teacher.common.widget.ImageViewPlus;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @ClassName: CheckDutyLeaveManageAdapter
 * @Description: 请假管理 适配器
 */
public class CheckDutyLeaveManageAdapter extends BaseAdapter<LeaveRecordlistModel, CheckDutyLeaveManageAdapter.ViewHolder> {
    /**
     * Read during each full bind; while null, neither the row nor the confirm area is clickable.
     */
    private OnCheckDutyLeaveItemListener checkDutyLeaveItemListener;

    public void setCheckDutyLeaveItemListener(OnCheckDutyLeaveItemListener checkDutyLeaveItemListener) {
        this.checkDutyLeaveItemListener = checkDutyLeaveItemListener;
    }

    public CheckDutyLeaveManageAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup group, int viewType) {
        return new ViewHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.recycler_view_check_duty_leave_manage_item, group, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload list, such as the "" sent by changeLeaveAffirmStatus, redraws only
        // the badge and skips reloading the avatar and text. An empty list goes to the base class
        // for a normal full bind.
        if (payloads.size() > 0) {
            // mds is the inherited data list; the model at this position was already updated
            // before the notification was sent.
            int isConfirm = mds.get(position).getIsConfirm();
            holder.mImgIsAffirmIcon.setImageResource(isConfirm == 1 ?
                    R.drawable.icon_check_duty_leave_affirm : R.drawable.icon_check_duty_leave_no_affirm);
            holder.mTvAffirm.setTextColor(isConfirm == 1 ? Color.parseColor("#5AC46C") : Color.parseColor("#FF5825"));
            holder.mTvAffirm.setText(isConfirm == 1 ? "已确认" : "未确认");
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, LeaveRecordlistModel model) {
        //设置头像
        String headPhoto = model.getHeadPhoto();
        // The avatar URL goes through SourceUrlLintUtils together with the target view, and the
        // result is loaded into that view.
        ImageLoaderEngine.getInstance().displayImage(SourceUrlLintUtils
                .lintSourceUrl(headPhoto, holder.mImgStudentHeader), holder.mImgStudentHeader);
        //设置文字
        holder.mTvStudentName.setText(!TextUtils.isEmpty(model.getStudentName()) ? model.getStudentName() : "");
        holder.mTvLeaveAddTime.setText(!TextUtils.isEmpty(model.getAddTime()) ? model.getAddTime() : "");
        // The day count is a boxed Double, so a null value would throw on intValue.
        Double dayCount = model.getDayCount();
        int intValue = dayCount.intValue();
        // A zero difference means a whole number: 2.0 truncates to 2, the difference is 0, and the
        // text is "2". For 1.5 the difference is -0.5, so the text keeps the decimal as "1.5".
        double v = intValue - dayCount;
        String dayCountStr;
        if (v == 0) {
            dayCountStr = String.valueOf(intValue);
        } else {
            dayCountStr = String.valueOf(dayCount);
        }
        // Builds the period line as label, start date, "至" (to), end date, "共" (total), the day
        // count and "天" (days).
        StringBuffer leaveTimeStr = new StringBuffer();
        leaveTimeStr.append("请假时长：");
        leaveTimeStr.append(model.getStartDate());
        leaveTimeStr.append("至");
        leaveTimeStr.append(model.getEndDate());
        leaveTimeStr.append("共");
        leaveTimeStr.append(dayCountStr);
        leaveTimeStr.append("天");
        holder.mTvLeaveTime.setText(leaveTimeStr);
        // Builds the description line as leave type, ": ", reason and a space, then the extra
        // description if there is one.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(model.getLeaveType());
        stringBuffer.append(": ");
        stringBuffer.append(model.getLeaveReason());
        stringBuffer.append(" ");
        String leaveDes = model.getLeaveDes();
        if (!TextUtils.isEmpty(leaveDes)) {
            // The literal text "null" is dropped so it never appears to the user.
            stringBuffer.append(leaveDes.equals("null") ? "" : leaveDes);
        }
        holder.mTvLeaveIntro.setText(stringBuffer);


        // Only the value 1 counts as confirmed; any other value gets the unconfirmed icon, colour
        // and "未确认" label. This matches the payload branch above.
        int isConfirm = model.getIsConfirm();
        holder.mImgIsAffirmIcon.setImageResource(isConfirm == 1 ?
                R.drawable.icon_check_duty_leave_affirm : R.drawable.icon_check_duty_leave_no_affirm);
        holder.mTvAffirm.setTextColor(isConfirm == 1 ? Color.parseColor("#5AC46C") : Color.parseColor("#FF5825"));
        holder.mTvAffirm.setText(isConfirm == 1 ? "已确认" : "未确认");

        if (checkDutyLeaveItemListener != null) {
            // The whole row reports only the leave id, while the confirm area below reports the
            // full model.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkDutyLeaveItemListener.checkDutyLeaveItemClickCallBack(model.getLeaveId());
                }
            });
            holder.mLLAffirmWidget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkDutyLeaveItemListener.checkDutyLeaveItemAffirmClickCallBack(model);
                }
            });
        }
    }

    /**
     * 删除某条 请假数据
     *
     * @param leaveId
     */
    public void delLeaveItem(String leaveId) {
        // Finds the first row whose leave id matches, removes it and animates the removal. A null
        // or empty id, or an empty list, does nothing.
        if (TextUtils.isEmpty(leaveId)) return;
        if (mds == null || mds.size() == 0) return;
        int mdsSize = mds.size();
        for (int i = 0; i < mdsSize; i++) {
            LeaveRecordlistModel leaveRecordlistModel = mds.get(i);
            if (!TextUtils.isEmpty(leaveRecordlistModel.getLeaveId()) &&
                    leaveRecordlistModel.getLeaveId().equals(leaveId)
            ) {
                mds.remove(i);
                notifyItemRemoved(i);
                // Rebinds the rows from the removed position onward so their click handlers and
                // positions match the shifted list.
                notifyItemRangeChanged(i, getItemCount());
                // The break is required: after remove the list is shorter than mdsSize, so
                // continuing the loop could read past the end.
                break;
            }
        }
    }

    /**
     * 改变“确认”相关的状态控件
     */
    public void changeLeaveAffirmStatus(String leaveId) {
        // Marks the first row with a matching leave id as confirmed and confirmable, then sends
        // the "" payload to trigger a badge-only redraw. A null id never matches because
        // equals(null) is false.
        if (mds == null || mds.size() == 0) return;
        int mdsSize = mds.size();
        for (int i = 0; i < mdsSize; i++) {
            LeaveRecordlistModel leaveRecordlistModel = mds.get(i);
            if (!TextUtils.isEmpty(leaveRecordlistModel.getLeaveId())) {
                if (leaveRecordlistModel.getLeaveId().equals(leaveId)) {
                    leaveRecordlistModel.setIsConfirm(1);
                    leaveRecordlistModel.setCanConfirm(1);
                    notifyItemChanged(i, "");
                    break;
                }
            }
        }
    }

    /**
     * Implemented by the leave-management screen to react to row taps and confirm taps.
     */
    public interface OnCheckDutyLeaveItemListener {
        /**
         * 点击“确认”按钮
         * @param leaveRecordlistModel
         */
        void checkDutyLeaveItemAffirmClickCallBack(LeaveRecordlistModel leaveRecordlistModel);

        /**
         * 点击 item
         * @param leaveId
         */
        void checkDutyLeaveItemClickCallBack(String leaveId);
    }


    /**
     * Caches the avatar, the five text fields, the badge icon and the confirm container. The
     * confirm container is the click target for confirmation.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageViewPlus mImgStudentHeader;
        TextView mTvStudentName, mTvLeaveAddTime, mTvLeaveTime, mTvLeaveIntro, mTvAffirm;
        ImageView mImgIsAffirmIcon;
        LinearLayout mLLAffirmWidget;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            mImgStudentHeader = this.view.findViewById(R.id.img_student_header);
            mTvStudentName = this.view.findViewById(R.id.tv_student_name);
            mTvLeaveAddTime = this.view.findViewById(R.id.tv_leave_add_time);
            mTvLeaveTime = this.view.findViewById(R.id.tv_leave_time);
            mTvLeaveIntro = this.view.findViewById(R.id.tv_leave_intro);
            mImgIsAffirmIcon = this.view.findViewById(R.id.img_is_affirm_icon);
            mTvAffirm = this.view.findViewById(R.id.tv_affirm);
            mLLAffirmWidget = this.view.findViewById(R.id.ll_affirm_widget);
        }
    }
}
