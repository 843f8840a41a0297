/*
 * Lists week plan entries for selection. Each row shows the activity name and shows a marker icon
 * when the entry is flagged as courseware. Tapping a row hands its model to the optional listener.
 * All rows share one layout, and their data comes from the base adapter's list.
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
import melvelor.teacher.teaching.mvp.model.WeekPlanlistModel;

import org.jetbrains.annotations.NotNull;

/**
 * 选择（添加）周计划列表适配器
 */
public class AddWeekPlanAdapter extends BaseAdapter<WeekPlanlistModel,AddWeekPlanAdapter.ViewHolder> {
    private OnAddWeekPlanListener addWeekPlanListener;

    public void setAddWeekPlanListener(OnAddWeekPlanListener addWeekPlanListener) {
        this.addWeekPlanListener = addWeekPlanListener;
    }

    public AddWeekPlanAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_t_p_week_plan_sel, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, final WeekPlanlistModel model) {
        String activityName = model.getActivityName();
        // A null or empty activity name is written as an empty string, so every bind overwrites
        // whatever text a recycled row held.
        holder.mTvWeekPlanName.setText(TextUtils.isEmpty(activityName) ? "" : activityName);
        int isCourseware = model.getIsCourseware();
        // Only the value 1 shows the marker, while 0 or any other value hides it. Setting
        // visibility in both cases keeps a recycled row from showing a stale marker.
        holder.mImgClassIdentification.setVisibility(isCourseware == 1 ? View.VISIBLE : View.GONE);
        // The listener is checked while binding, so setAddWeekPlanListener must be called before
        // rows appear for their taps to be forwarded.
        if(addWeekPlanListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addWeekPlanListener.addWeekPlanItemClickBack(model);
                }
            });
        }

    }



    public interface OnAddWeekPlanListener{
        void addWeekPlanItemClickBack(WeekPlanlistModel model);
    }

    /**
     * Looks up the name text and the marker image once per inflated row, so binding only sets
     * their values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        TextView mTvWeekPlanName;
        ImageView mImgClassIdentification;
        View view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mTvWeekPlanName = view.findViewById(R.id.tv_week_plan_name);
            mImgClassIdentification = view.findViewById(R.id.img_class_identification);

        }
    }
}
