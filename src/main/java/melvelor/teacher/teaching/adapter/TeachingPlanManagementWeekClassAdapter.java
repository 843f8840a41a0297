/*
 * Binds a weekly class list, where each row shows the class title, the teacher name and time, and
 * a status badge chosen from the model's status. Taps hand the whole model to
 * OnManagementWeekClassListener. That handler is attached only if the listener is set when the row
 * is bound.
 */
package melvelor.teacher.teaching.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.teaching.mvp.model.WeekPlanClasslistModel;

import org.jetbrains.annotations.NotNull;

/**
 * Describe:教学计划-管理-周课程表适配器
 */
public class TeachingPlanManagementWeekClassAdapter extends BaseAdapter<WeekPlanClasslistModel, TeachingPlanManagementWeekClassAdapter.ViewHolder> {


    private OnManagementWeekClassListener managementWeekClassListener;

    public void setManagementWeekClassListener(OnManagementWeekClassListener managementWeekClassListener) {
        this.managementWeekClassListener = managementWeekClassListener;
    }

    public TeachingPlanManagementWeekClassAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_t_plan_managemt_week_class, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, final WeekPlanClasslistModel model) {
        String className = model.getTitle();
        holder.mTvClassName.setText(TextUtils.isEmpty(className) ? "" : className);
        String teacherName = model.getTeacherName();
        String showTime = model.getShowTime();
        StringBuffer showInfo = new StringBuffer();
        // Both values are joined by one space; a missing value is shown as empty.
        showInfo.append(TextUtils.isEmpty(teacherName) ? "" : teacherName).append(" ").append(TextUtils.isEmpty(showTime) ? "" : showTime);
        holder.mTvShowInfo.setText(showInfo.toString());
        // Picks the badge icon: status 0 shows the unfinished icon, 2 the to-review icon and 3 the
        // reviewed icon.
        int status = model.getStatus();//状态 0：未填写 1：已填写未评价 2：待审核 3：已审核
        switch (status) {
            case 0://未填写 未完成
                holder.mImgClassStatus.setImageResource(R.drawable.icon_t_p_unfinished);
                break;
            case 2://待审核 待点评
                holder.mImgClassStatus.setImageResource(R.drawable.icon_t_p_to_review);
                break;
            case 3://已审核 已点评
                holder.mImgClassStatus.setImageResource(R.drawable.icon_t_p_has_been_reviewed);
                break;
        }
        // Status 1 hides the badge, and every other status shows it before the check below.
        holder.mImgClassStatus.setVisibility(status == 1 ? View.GONE : View.VISIBLE);
        // For status 2 or 3, a row with a grade id but no class id hides the badge. E.g. status 3
        // with gradeId "g1" and an empty classId ends GONE, while a row with both ids stays
        // VISIBLE.
        if (status == 2 || status == 3) {//待点评 已点评判断
            String authClassId = model.getClassId();
            String sectionId = model.getGradeId();
            if (!TextUtils.isEmpty(sectionId) && TextUtils.isEmpty(authClassId)) {//有年级 但无班级
                holder.mImgClassStatus.setVisibility(View.GONE);
            }
        }

        // A row bound before the listener is set has no click handler until it is bound again.
        if (managementWeekClassListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    managementWeekClassListener.managementWeekClassItemBack(model);
                }
            });
        }

    }


    public interface OnManagementWeekClassListener {
        void managementWeekClassItemBack(WeekPlanClasslistModel model);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;

        ImageView mImgClassStatus;
        TextView mTvClassName;
        TextView mTvShowInfo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            mTvClassName = view.findViewById(R.id.tv_class_name);
            mTvShowInfo = view.findViewById(R.id.tv_show_info);
            mImgClassStatus = view.findViewById(R.id.img_class_status);
        }
    }

}
