/*
 * Binds the left-hand column of a weekly plan grid, where each row shows an activity category's
 * start time and name. On every bind, the row's height is recomputed from the model's row count
 * into the shared itemHeight field and then written into the row's layout params. The row at
 * amLastIndex also gets an extra 10dp bottom gap. The height formula matches
 * TeacherPlanWeekDayActivityAdapter's, so rows with equal row counts line up across both lists.
 */
package melvelor.teacher.teaching.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.teaching.mvp.model.ActivityTypeModel;

import org.jetbrains.annotations.NotNull;

/**
 * Description：教学计划 周计划一周活动类别适配器
 */
public class TeacherPlanWeekActivityTypeAdapter extends BaseAdapter<ActivityTypeModel, TeacherPlanWeekActivityTypeAdapter.ViewHolder> {

    //最后一个上午活动的索引
    private int amLastIndex;
    /**
     * Pixel height applied to the row being bound. It starts at 73dp and setItemHeight replaces it
     * on every bind, so it only holds the most recent row's value.
     */
    private int itemHeight;

    /**
     * Only stores the index. Rows already on screen keep their margins until they are bound again.
     */
    public void setAmLastIndex(int amLastIndex) {
        this.amLastIndex = amLastIndex;
    }

    public TeacherPlanWeekActivityTypeAdapter(Context context) {
        super(context);
        itemHeight = DisplayUtils.dp2px(context, 73f);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_t_plan_activity_type, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, final int position, final ActivityTypeModel activityTypeModel) {

        String startTime = activityTypeModel.getStartTime();//开始时间
        holder.mTvActivityTime.setText(TextUtils.isEmpty(startTime) ? "" : startTime);

        String typeName = activityTypeModel.getTypeName();//活动类别名称
        holder.mTvActivityTypeName.setText(TextUtils.isEmpty(typeName) ? "" : typeName);

        // For example, a model row count of 3 gives 3 × 36dp = 108dp, a count of 2 gives 72dp, and
        // 0 or 1 falls back to 73dp.
        setItemHeight(activityTypeModel.getItemHeight());

        //最后一个上午活动
        if (amLastIndex > 0 && position == amLastIndex) {
            // The cast needs the box's params to be RecyclerView.LayoutParams, which holds when
            // the box is the inflated item root.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.mReActivityBox.getLayoutParams();
            layoutParams.height = itemHeight;
            layoutParams.setMargins(0, 0, 0, DisplayUtils.dp2px(mContext, 10f));
            holder.mReActivityBox.setLayoutParams(layoutParams);
        } else {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.mReActivityBox.getLayoutParams();
            layoutParams.height = itemHeight;
            layoutParams.setMargins(0, 0, 0, 0);
            holder.mReActivityBox.setLayoutParams(layoutParams);
        }
    }

    private void setItemHeight(int totalRowNum) {
        if (totalRowNum > 1) {
            itemHeight = totalRowNum * DisplayUtils.dp2px(mContext, 36f);
        } else {
            itemHeight = DisplayUtils.dp2px(mContext, 73f);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvActivityTime;
        TextView mTvActivityTypeName;
        RelativeLayout mReActivityBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mTvActivityTime = (TextView) view.findViewById(R.id.tv_activity_time);
            mTvActivityTypeName = (TextView) view.findViewById(R.id.tv_activity_type_name);
            mReActivityBox = (RelativeLayout) view.findViewById(R.id.re_activity_box);
        }
    }
}
