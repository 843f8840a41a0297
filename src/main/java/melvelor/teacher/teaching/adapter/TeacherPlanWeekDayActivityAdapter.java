/*
 * Binds the day columns of a weekly plan grid, where each row is one category cell. A cell holds a
 * nested vertical list of that day's activities, or a "无活动" label when the list is null or empty.
 * For a non-empty cell, every bind builds a fresh TeacherPlanWeekDayChildActivityAdapter and
 * copies class, grade, status, category, dates and the item listener from the row model into it,
 * so clicks inside the cell carry that context. Row height and the morning-end gap follow the same
 * rules as TeacherPlanWeekActivityTypeAdapter, and changeWeekStatus pushes a new status into every
 * row model.
 */
package melvelor.teacher.teaching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.teaching.mvp.model.WeekActivityListModel;
import melvelor.teacher.teaching.mvp.model.WeekTypeChildModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Description：周计划一周活动适配器，每项内嵌子项活动列表
 */
public class TeacherPlanWeekDayActivityAdapter extends BaseAdapter<WeekTypeChildModel, TeacherPlanWeekDayActivityAdapter.ViewHolder> {

    /**
     * Receives taps on a whole cell. It is checked when a row binds, so it must be set before the
     * rows bind to reach them.
     */
    private OnWeekDayActivityListener weekDayActivityListener;
    /**
     * Not used by this adapter's own rows. It is handed to each nested child adapter at bind time,
     * so changing it later only reaches cells bound afterwards.
     */
    private TeacherPlanWeekDayChildActivityAdapter.OnWeekActivityListener weekActivityListener;
    //RV Item 的高度
    private int itemHeight;
    //最后一个上午活动的索引
    private int amLastIndex;

    public void setWeekDayActivityListener(OnWeekDayActivityListener weekDayActivityListener) {
        this.weekDayActivityListener = weekDayActivityListener;
    }

    public void setWeekActivityListener(TeacherPlanWeekDayChildActivityAdapter.OnWeekActivityListener weekActivityListener) {
        this.weekActivityListener = weekActivityListener;
    }

    public TeacherPlanWeekDayActivityAdapter(Context context) {
        super(context);
        itemHeight = DisplayUtils.dp2px(context, 73f);
    }

    public void setAmLastIndex(int amLastIndex) {
        this.amLastIndex = amLastIndex;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_t_plan_week_activity_child, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, final int position, final WeekTypeChildModel model) {
        ArrayList<WeekActivityListModel> weekActivityListModels = model.getWeekActivityListModels();
        if (weekActivityListModels == null || weekActivityListModels.size() == 0) {
            holder.mTxtNoSource.setVisibility(View.VISIBLE);
            holder.mRecyclerViewWeekChildActivity.setVisibility(View.GONE);
            holder.mTxtNoSource.setText("无活动");
        } else {
            holder.mTxtNoSource.setVisibility(View.GONE);
            holder.mRecyclerViewWeekChildActivity.setVisibility(View.VISIBLE);
            // The inner list does not scroll by itself and leaves scrolling to the outer list. A
            // new LinearLayoutManager is made on each bind because a layout manager can be
            // attached to only one RecyclerView at a time.
            holder.mRecyclerViewWeekChildActivity.setHasFixedSize(true);
            holder.mRecyclerViewWeekChildActivity.setNestedScrollingEnabled(false);
            holder.mRecyclerViewWeekChildActivity.setLayoutManager(new LinearLayoutManager(mContext));
            // Passing the model's list together with its context fields means each cell's nested
            // clicks report this row's class, grade, status, category and week range.
            TeacherPlanWeekDayChildActivityAdapter weekChildActivityAdapter = new TeacherPlanWeekDayChildActivityAdapter(mContext, weekActivityListModels);
            weekChildActivityAdapter.setClassId(model.getClassId());
            weekChildActivityAdapter.setGradeId(model.getGradeId());
            weekChildActivityAdapter.setWeekPlanStatus(model.getWeekStatus());
            weekChildActivityAdapter.setActivityTypeModel(model.getActivityTypeModel());
            weekChildActivityAdapter.setWeekSelDate(model.getActivityDate());
            weekChildActivityAdapter.setCurrentWeekName(model.getCurrentWeekName());
            weekChildActivityAdapter.setWeekStartDate(model.getWeekStartDate());
            weekChildActivityAdapter.setWeekEndDate(model.getWeekEndDate());
            weekChildActivityAdapter.setWeekActivityListener(weekActivityListener);
            holder.mRecyclerViewWeekChildActivity.setAdapter(weekChildActivityAdapter);
        }
        // Uses the same formula as the category column: 3 rows give 108dp, and 0 or 1 rows give
        // 73dp.
        setItemHeight(model.getItemHeight());
        //最后一个上午活动
        if (amLastIndex > 0 && position == amLastIndex) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.reActivityBox.getLayoutParams();
            layoutParams.height = itemHeight;
            layoutParams.setMargins(0, 0, 0, DisplayUtils.dp2px(mContext, 10f));
            holder.reActivityBox.setLayoutParams(layoutParams);
        } else {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.reActivityBox.getLayoutParams();
            layoutParams.height = itemHeight;
            layoutParams.setMargins(0, 0, 0, 0);
            holder.reActivityBox.setLayoutParams(layoutParams);
        }
        // The click passes the whole row model, including its nested activity list and week
        // context.
        if (weekDayActivityListener != null)
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    weekDayActivityListener.weekDayActivityClick(model);
                }
            });
    }

    private void setItemHeight(int totalRowNum) {
        if (totalRowNum > 1) {
            itemHeight = totalRowNum * DisplayUtils.dp2px(mContext, 36f);
        } else {
            itemHeight = DisplayUtils.dp2px(mContext, 73f);
        }
    }

    /**
     * 改变周计划状态
     */
    public void changeWeekStatus(int status) {
        // Does nothing when there is no data. Otherwise it sets the status on each row model and
        // notifies each position with the status as payload. Rows that rebind then hand the new
        // status to fresh child adapters.
        if (null == mds || mds.size() == 0) {
            return;
        }
        int size = mds.size();
        for (int i = 0; i < size; i++) {
            mds.get(i).setWeekStatus(status);
            notifyItemChanged(i, status);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTxtNoSource;
        RecyclerView mRecyclerViewWeekChildActivity;
        RelativeLayout reActivityBox;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mRecyclerViewWeekChildActivity = (RecyclerView) view.findViewById(R.id.recycler_view_week_child_activity);
            mTxtNoSource = (TextView) view.findViewById(R.id.tv_no_source);
            reActivityBox = (RelativeLayout) view.findViewById(R.id.re_activity_box);
        }
    }

    /**
     * Lets the screen react to a tap on a day cell as a whole, rather than on a single activity
     * inside it.
     */
    public interface OnWeekDayActivityListener {
        void weekDayActivityClick(WeekTypeChildModel weekTypeChildModel);
    }
}
