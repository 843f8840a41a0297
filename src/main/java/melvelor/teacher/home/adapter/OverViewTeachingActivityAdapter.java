/*
 * Lists the activities of one activity group by name and, on a tap, opens
 * TeacherPlanDetailActivity for the tapped activity. The class and grade ids are fixed when the
 * adapter is built and are sent with every tap. The detail screen receives a WeekActivityListModel
 * built from the row's TodayActivityModel rather than the row model itself.
 */
package melvelor.teacher.home.adapter;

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
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.home.mvp.model.TodayActivityModel;
import melvelor.teacher.teaching.mvp.model.WeekActivityListModel;
import melvelor.teacher.teaching.teaching_plan.TeacherPlanDetailActivity;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class OverViewTeachingActivityAdapter extends BaseAdapter<TodayActivityModel, OverViewTeachingActivityAdapter.ViewHolder> {

    /**
     * Class id and grade id taken from the constructor and sent as CLASS_ID and GRADE_ID on every
     * tap.
     */
    private String selectId;
    private String groupId;

    /**
     * Passes the list to BaseAdapter's two-argument constructor, so rows come from
     * todayActivityModels from the start. classId and categoryId are stored as given.
     */
    public OverViewTeachingActivityAdapter(Context context, ArrayList<TodayActivityModel> todayActivityModels, String classId, String categoryId) {
        super(context, todayActivityModels);
        selectId = classId;
        groupId = categoryId;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_overview_teaching_activity, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, TodayActivityModel model) {
        holder.mTvWeekPlanName.setText(!TextUtils.isEmpty(model.getActivityName()) ? model.getActivityName() : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the date, name, whole-week flag and activity id into a
                // WeekActivityListModel, which goes into the Bundle as a Parcelable under
                // WEEK_ACTIVITY_LIST_MODEL. The copy is made at tap time, so it carries the
                // model's values at that moment.
                WeekActivityListModel model2 = new WeekActivityListModel();
                model2.setActivityDate(model.getActivityDate());
                model2.setActivityName(model.getActivityName());
                model2.setIsWholeWeek(model.isWholeWeek());
                model2.setWeekActivityId(model.getActivityId());
                Bundle bundle = new Bundle();
                bundle.putString("CLASS_ID", selectId);
                bundle.putString("GRADE_ID", groupId);
                bundle.putParcelable("WEEK_ACTIVITY_LIST_MODEL", model2);
                mContext.startActivity(new Intent(mContext, TeacherPlanDetailActivity.class).putExtras(bundle));
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvWeekPlanName;
        ImageView mImgClassIdentification;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            mTvWeekPlanName = (TextView) view.findViewById(R.id.tv_week_plan_name);
            mImgClassIdentification = (ImageView) view.findViewById(R.id.img_class_identification);
        }
    }
}
