/*
 * Lays out a timeline of sign records for one teacher, one row per SignModel. Each row shows
 * either a time line with a status tag, a manual-sign marker and a photo, or a single line saying
 * the record is missing. The sign-in part and the sign-out part write into the same views. The
 * sign-out part runs second, so when both records are present the row shows the sign-out data. The
 * divider line is hidden on the last row, and tapping the photo opens YearBookPhotoView with a
 * one-item list holding that row's photo.
 */
package melvelor.teacher.more.attendance.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.more.attendance.mvp.model.SignInModel;
import melvelor.teacher.more.attendance.mvp.model.SignModel;
import melvelor.teacher.more.attendance.mvp.model.SignOutModel;
import melvelor.teacher.yearbook.YearBookPhotoView;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * <p>考勤管理</p>
 * <p> 考勤个人详情</p>
 */
public class AttendancePersonalDayAdapter extends BaseAdapter<SignModel, AttendancePersonalDayAdapter.ViewHolder> {

    public AttendancePersonalDayAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_attendance_day_item, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, SignModel signModel) {

        // Sign-in part, applied only when the model carries a sign-in record.
        SignInModel signInModel = signModel.getSignInModel();
        if (signInModel != null) {
            // Starts from the record-present layout; the switch below flips to the missing-record
            // group for status 0 and for unknown codes.
            holder.mGroupAttendance.setVisibility(View.VISIBLE);
            holder.mGroupNoAttendance.setVisibility(View.GONE);
            // An empty time gives an empty label rather than a lone suffix; a time t becomes t
            // followed by " 入园".
            holder.mTvAttendanceInfo.setText(TextUtils.isEmpty(signInModel.getSignInTime()) ? "" : signInModel.getSignInTime() + " 入园");
            holder.mTvRepairSignature.setText("补签");
            // The 补签 marker shows only when getIsManaulSign returns 1; any other value hides it.
            holder.mTvRepairSignature.setVisibility(signInModel.getIsManaulSign() == 1 ? View.VISIBLE : View.GONE);
            int signInStatus = signInModel.getSignInStatus();//签到状态：1正常，2迟到，0未签到
            String signInStatusStr = "";
            // Only code 2 produces tag text. Code 1 leaves it empty, so the tag is hidden below.
            // Code 0 shows "缺少入园记录" in the missing-record group, and any other code, such as 3,
            // shows "未打卡" there.
            switch (signInStatus) {
                case 1://正常
                    break;
                case 2://迟到
                    signInStatusStr = "迟到";
                    break;
                case 0://未签到
                    holder.mTvNoAttendance.setText("缺少入园记录");
                    holder.mGroupAttendance.setVisibility(View.GONE);
                    holder.mGroupNoAttendance.setVisibility(View.VISIBLE);
                    break;
                default://其他状态按未打卡显示
                    holder.mTvNoAttendance.setText("未打卡");
                    holder.mGroupAttendance.setVisibility(View.GONE);
                    holder.mGroupNoAttendance.setVisibility(View.VISIBLE);
                    break;
            }
            // Set on every pass so a recycled row does not keep the previous tag; an empty string
            // hides the view.
            holder.mTvAttendanceStatus.setText(signInStatusStr);
            holder.mTvAttendanceStatus.setVisibility(TextUtils.isEmpty(signInStatusStr) ? View.GONE : View.VISIBLE);
            // With no photo URL the cover is hidden; otherwise it is loaded through
            // displayFilletImage into the same view.
            if (TextUtils.isEmpty(signInModel.getSignInPhoto())) {
                holder.mImgAttendanceCover.setVisibility(View.GONE);
            } else {
                holder.mImgAttendanceCover.setVisibility(View.VISIBLE);
                ImageLoaderEngine.getInstance().displayFilletImage(signInModel.getSignInPhoto(), holder.mImgAttendanceCover, 2);
            }
        }

        // Sign-out part, mirroring the sign-in part: code 2 gives the 早退 tag and code 0 gives
        // "缺少离园记录".
        SignOutModel signOutModel = signModel.getSignOutModel();
        if (signOutModel != null) {
            holder.mGroupAttendance.setVisibility(View.VISIBLE);
            holder.mGroupNoAttendance.setVisibility(View.GONE);
            holder.mTvAttendanceInfo.setText(TextUtils.isEmpty(signOutModel.getSignOutTime()) ? "" : signOutModel.getSignOutTime() + " 离园");
            holder.mTvRepairSignature.setText("补签");
            holder.mTvRepairSignature.setVisibility(signOutModel.getIsManaulSign() == 1 ? View.VISIBLE : View.GONE);
            int signOutStatus = signOutModel.getSignOutStatus();//出园签到状态：1正常，2早退，0未签到
            String signOutStatusStr = "";
            switch (signOutStatus) {
                case 1://正常
                    break;
                case 2://早退
                    signOutStatusStr = "早退";
                    break;
                case 0://未签到
                    holder.mTvNoAttendance.setText("缺少离园记录");
                    holder.mGroupAttendance.setVisibility(View.GONE);
                    holder.mGroupNoAttendance.setVisibility(View.VISIBLE);
                    break;
                default://其他状态按未打卡显示
                    holder.mTvNoAttendance.setText("未打卡");
                    holder.mGroupAttendance.setVisibility(View.GONE);
                    holder.mGroupNoAttendance.setVisibility(View.VISIBLE);
                    break;
            }
            holder.mTvAttendanceStatus.setText(signOutStatusStr);
            holder.mTvAttendanceStatus.setVisibility(TextUtils.isEmpty(signOutStatusStr) ? View.GONE : View.VISIBLE);
            if (TextUtils.isEmpty(signOutModel.getSignOutPhoto())) {
                holder.mImgAttendanceCover.setVisibility(View.GONE);
            } else {
                holder.mImgAttendanceCover.setVisibility(View.VISIBLE);
                ImageLoaderEngine.getInstance().displayFilletImage(signOutModel.getSignOutPhoto(), holder.mImgAttendanceCover, 2);
            }
        }
        // mds is the adapter's backing list. With three rows, position 2 equals size minus one and
        // hides the divider, so the timeline ends without a trailing line.
        holder.mVHLine.setVisibility(position == mds.size() - 1 ? View.GONE : View.VISIBLE);
        // Set on every bind, so it replaces the listener left by whichever row this holder showed
        // before.
        holder.mImgAttendanceCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the row again from the data by the position captured at bind. Takes the
                // sign-out photo first, as the cover shows it, and falls back to the sign-in photo.
                SignModel signModel = mds.get(position);
                // If the row has neither record, the viewer gets a one-item list whose path is
                // empty.
                String photoPath = "";
                if (signModel.getSignOutModel() != null) {
                    photoPath = signModel.getSignOutModel().getSignOutPhoto();
                } else if (signModel.getSignInModel() != null) {
                    photoPath = signModel.getSignInModel().getSignInPhoto();
                }
                // Builds a single-photo list whose thumbnail reuses the full photo path.
                ArrayList<MyPhotoModel> myPhotoModels = new ArrayList<>();
                MyPhotoModel myPhotoModel = new MyPhotoModel();
                myPhotoModel.isManage = 1;
                myPhotoModel.photoPath = photoPath;
                myPhotoModel.thumbnail = photoPath;
                myPhotoModel.isVideo = false;
                myPhotoModel.id = "";
                myPhotoModels.add(myPhotoModel);
                Intent bigImgIntent = new Intent(mContext, YearBookPhotoView.class);
                Bundle bigImgBundle = new Bundle();
                // Start index 0 matches the only item in the list, and the three boolean extras
                // are all passed as false.
                bigImgBundle.putSerializable("photo_list_model", myPhotoModels);
                bigImgBundle.putInt("ImagePosition", 0);
                bigImgBundle.putBoolean("photo_is_show_del", false);
                bigImgBundle.putBoolean("is_class_photo", false);
                bigImgBundle.putBoolean("is_show_cut", false);
                bigImgIntent.putExtras(bigImgBundle);
                mContext.startActivity(bigImgIntent);
            }
        });
    }

    /**
     * Caches the row's ten views. mGroupAttendance and mGroupNoAttendance are ConstraintLayout
     * Groups, so one setVisibility call toggles every view each one references.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final Group mGroupAttendance;
        private final Group mGroupNoAttendance;
        private final View mVOval;
        private final TextView mTvAttendanceInfo;
        private final TextView mTvAttendanceStatus;
        private final TextView mTvNoAttendance;
        private final ImageView mImgAttendanceCover;
        private final CardView mCardViewAttendanceCover;
        private final View mVHLine;
        private final TextView mTvRepairSignature;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mGroupAttendance = itemView.findViewById(R.id.group_attendance);
            mGroupNoAttendance = itemView.findViewById(R.id.group_no_attendance);
            mVOval = itemView.findViewById(R.id.v_oval);
            mTvAttendanceInfo = itemView.findViewById(R.id.tv_attendance_info);
            mTvAttendanceStatus = itemView.findViewById(R.id.tv_attendance_status);
            mTvNoAttendance = itemView.findViewById(R.id.tv_no_attendance);
            mImgAttendanceCover = itemView.findViewById(R.id.img_attendance_cover);
            mCardViewAttendanceCover = itemView.findViewById(R.id.card_view_attendance_cover);
            mVHLine = itemView.findViewById(R.id.v_h_line);
            mTvRepairSignature = itemView.findViewById(R.id.tv_repair_signature);
        }
    }
}
