/*
 * Binds the activity list nested inside one weekly plan cell, with each row showing an activity
 * name and a courseware icon. The parent adapter fills the context fields through the setters
 * right after construction. A row click hands the tapped activity plus that context to
 * OnWeekActivityListener. The fields are read when the click happens, not when the row binds, so a
 * setter called later still changes what later clicks report.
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
import melvelor.teacher.teaching.mvp.model.ActivityTypeModel;
import melvelor.teacher.teaching.mvp.model.WeekActivityListModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Description：周计划一周活动子项的活动列表适配器
 */
public class TeacherPlanWeekDayChildActivityAdapter extends BaseAdapter<WeekActivityListModel, TeacherPlanWeekDayChildActivityAdapter.ViewHolder> {

    private OnWeekActivityListener weekActivityListener;
    private String gradeId;//年级id
    private String classId;//班级id
    /**
     * Week plan status copied from the parent row model. It is only forwarded in the click
     * callback.
     */
    private int weekPlanStatus;
    private String activityWeekSelDate;
    /**
     * Category of the cell this list belongs to, forwarded as the last callback argument.
     */
    private ActivityTypeModel activityTypeModel;
    private String currentWeekName;
    private String weekStartDate;
    private String weekEndDate;

    public void setCurrentWeekName(String currentWeekName) {
        this.currentWeekName = currentWeekName;
    }

    public void setWeekStartDate(String weekStartDate) {
        this.weekStartDate = weekStartDate;
    }

    public void setWeekEndDate(String weekEndDate) {
        this.weekEndDate = weekEndDate;
    }

    public void setWeekPlanStatus(int weekPlanStatus) {
        this.weekPlanStatus = weekPlanStatus;
    }

    public void setActivityTypeModel(ActivityTypeModel activityTypeModel) {
        this.activityTypeModel = activityTypeModel;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setWeekSelDate(String activityWeekSelDate) {
        this.activityWeekSelDate = activityWeekSelDate;
    }

    public void setWeekActivityListener(OnWeekActivityListener weekActivityListener) {
        this.weekActivityListener = weekActivityListener;
    }

    /**
     * The activity list is supplied at construction. The parent creates a new instance of this
     * adapter each time it binds a non-empty cell.
     */
    public TeacherPlanWeekDayChildActivityAdapter(Context context, ArrayList<WeekActivityListModel> data) {
        super(context, data);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_t_p_week_plan, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, final int position, final WeekActivityListModel weekActivityListModel) {
        String activityName = weekActivityListModel.getActivityName();
        //活动名称
        holder.mTvWeekPlanName.setText(TextUtils.isEmpty(activityName) ? "" : activityName);
        //判断是否有课件
        int hasCourseware = weekActivityListModel.getHasCourseware();
        // Only a value of exactly 1 shows the courseware icon. A value of 0, or any other value,
        // hides it.
        holder.mImgClassIdentification.setVisibility(hasCourseware == 1 ? View.VISIBLE : View.GONE);
        // The handler is attached only if a listener was set before the row binds.
        if (weekActivityListener != null)
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Grade id comes before class id here, matching the order in the interface
                    // declaration.
                    weekActivityListener.weekActivityItemClick(weekActivityListModel, gradeId, classId, weekPlanStatus, currentWeekName, weekStartDate, weekEndDate, activityTypeModel);
                }
            });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        //活动计划名称
        TextView mTvWeekPlanName;
        //课件标识
        ImageView mImgClassIdentification;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mTvWeekPlanName = (TextView) view.findViewById(R.id.tv_week_plan_name);
            mImgClassIdentification = (ImageView) view.findViewById(R.id.img_class_identification);
        }
    }


    /**
     * Lets the screen handle a single activity. It receives the tapped model and the cell's week
     * context in one call.
     */
    public interface OnWeekActivityListener {
        void weekActivityItemClick(WeekActivityListModel weekActivityListModel, String gradeId/*年级id*/, String classId/*班级id*/, int weekPlanStatus, String currentWeekName, String weekStartDate, String weekEndDate, ActivityTypeModel activityTypeModel);
    }
}
