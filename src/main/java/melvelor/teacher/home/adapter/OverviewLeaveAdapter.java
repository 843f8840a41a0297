/*
 * Lists students on leave with photo, name and info, reusing the duty arrangement row layout, and
 * opens LeaveDetailActivity for rows that allow it. The class id set through setSelectId is read
 * at tap time, not at bind time, so a later setSelectId also affects rows already shown.
 * delLeaveItem removes one row by its leave record id.
 */
package melvelor.teacher.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.check_in_out_duty.ui.LeaveDetailActivity;
import melvelor.teacher.common.widget.ServerPermissionsUtils;
import melvelor.teacher.home.mvp.model.StudentOverviewDataModel;

import org.jetbrains.annotations.NotNull;

public class OverviewLeaveAdapter extends BaseAdapter<StudentOverviewDataModel, OverviewLeaveAdapter.ViewHolder> {

    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    /**
     * Class id used to build the SEL_CLASS_ID extra. It stays null until setSelectId is called.
     */
    private String selectId;

    public OverviewLeaveAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_overview_duty_arrangement, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, StudentOverviewDataModel model) {
        ImageLoaderEngine.getInstance().displayImage(model.getHeadPhoto(), holder.mImgStudentHeader, false);
        holder.mTvStudentName.setText(!TextUtils.isEmpty(model.getStudentName()) ? model.getStudentName() : "");
        holder.mTvDutyInfo.setText(!TextUtils.isEmpty(model.getInfo()) ? model.getInfo() : "");
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap opens the detail screen only when getCanShowDetail() is 1 and the row has
                // a non-empty leave record id; any other tap does nothing. The screen gets the
                // record id as LEAVE_ID and the result of
                // ServerPermissionsUtils.isGradeGroupIncludeClassId(selectId) as SEL_CLASS_ID.
                if (model.getCanShowDetail() == 1) {
                    if (!TextUtils.isEmpty(model.getLeaveRecordId())) {
                        mContext.startActivity(new Intent(mContext, LeaveDetailActivity.class).putExtra("LEAVE_ID", model.getLeaveRecordId())
                                .putExtra("SEL_CLASS_ID", ServerPermissionsUtils.isGradeGroupIncludeClassId(selectId)));
                    }
                }
            }
        });
    }

    /**
     * Removes the first row whose leave record id equals leaveRecordId and then stops, so later
     * rows with the same id stay. An empty id or empty data returns at once. The size is read once
     * before the loop, which holds because the loop ends right after its one removal.
     */
    public void delLeaveItem(String leaveRecordId) {
        if (TextUtils.isEmpty(leaveRecordId)) {
            return;
        }
        if (mds == null || mds.size() == 0) {
            return;
        }
        int size = mds.size();
        for (int i = 0; i < size; i++) {
            StudentOverviewDataModel model = mds.get(i);
            if (!TextUtils.isEmpty(model.getLeaveRecordId())) {
                if (model.getLeaveRecordId().equals(leaveRecordId)) {
                    mds.remove(i);
                    // notifyItemRemoved drops the row, then the range change rebinds rows from i
                    // onward, whose positions fell by one. For example, removing index 1 of 4
                    // rebinds old rows 2 and 3 at positions 1 and 2.
                    notifyItemRemoved(i);
                    notifyItemRangeChanged(i, getItemCount());
                    break;
                }
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageViewFillet mImgStudentHeader;
        TextView mTvStudentName;
        TextView mTvDutyInfo;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            mImgStudentHeader = (ImageViewFillet) view.findViewById(R.id.img_student_header);
            mTvStudentName = (TextView) view.findViewById(R.id.tv_student_name);
            mTvDutyInfo = (TextView) view.findViewById(R.id.tv_duty_info);
        }
    }
}
