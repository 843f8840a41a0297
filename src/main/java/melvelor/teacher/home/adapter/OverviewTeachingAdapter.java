/*
 * Shows today's teaching as one row per activity type, with its name and start time. Each row
 * holds a nested list of that type's activities built by OverViewTeachingActivityAdapter, or a
 * no-activity text when the list is null or empty. selectId and groupId are copied into each
 * nested adapter when it is made, so they need to be set before rows bind. delActivity removes an
 * activity and notifies the owning row with a payload, and onBindViewHolder handles that payload
 * by rebuilding only the nested list.
 */
package melvelor.teacher.home.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import melvelor.teacher.home.mvp.model.TodayActivityModel;
import melvelor.teacher.home.mvp.model.TodayActivityTypeModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 今日教学
 */
public class OverviewTeachingAdapter extends BaseAdapter<TodayActivityTypeModel, OverviewTeachingAdapter.ViewHolder> {

    private String selectId;
    private String groupId;

    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public OverviewTeachingAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_overview_teaching, parent, false));
    }

    /**
     * With payloads, only the nested list and the no-activity text are refreshed, and the type
     * name and time are left as they are. Only the FLAG_THE_DAY_ACTIVITY_CHANGE string acts; other
     * payloads are ignored. Without payloads the call falls back to super's bind.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.size() > 0) {
            TodayActivityTypeModel model = mds.get(position);
            for (Object payload : payloads) {
                if (payload instanceof String) {
                    String fetch = (String) payload;
                    if ("FLAG_THE_DAY_ACTIVITY_CHANGE".equals(fetch)) {
                        if (model.getActivityList() != null && model.getActivityList().size() > 0) {
                            holder.mRecyclerViewWeekActivityChild.setVisibility(View.VISIBLE);
                            holder.mNoActivityTv.setVisibility(View.GONE);
                            // A new LinearLayoutManager and a new nested adapter are made on each
                            // refresh. The cast requires getActivityList() to return an ArrayList.
                            holder.mRecyclerViewWeekActivityChild.setLayoutManager(new LinearLayoutManager(getContext()));
                            holder.mRecyclerViewWeekActivityChild.setAdapter(new OverViewTeachingActivityAdapter(getContext(), (ArrayList<TodayActivityModel>) model.getActivityList(), selectId, groupId));
                        } else {
                            holder.mRecyclerViewWeekActivityChild.setVisibility(View.GONE);
                            holder.mNoActivityTv.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, TodayActivityTypeModel todayActivityTypeModel) {
        String name = todayActivityTypeModel.getTypeName();
        // Null or empty type name and start time become empty strings, so a reused holder does not
        // keep an earlier row's text.
        holder.mTvActivityTypeName.setText(TextUtils.isEmpty(name) ? "" : name);
        holder.mTvActivityTime.setText(!TextUtils.isEmpty(todayActivityTypeModel.getStartTime()) ? todayActivityTypeModel.getStartTime() : "");
        //设置活动列表
        if (todayActivityTypeModel.getActivityList() != null && todayActivityTypeModel.getActivityList().size() > 0) {
            holder.mRecyclerViewWeekActivityChild.setVisibility(View.VISIBLE);
            holder.mNoActivityTv.setVisibility(View.GONE);
            holder.mRecyclerViewWeekActivityChild.setLayoutManager(new LinearLayoutManager(getContext()));
            holder.mRecyclerViewWeekActivityChild.setAdapter(new OverViewTeachingActivityAdapter(getContext(), (ArrayList<TodayActivityModel>) todayActivityTypeModel.getActivityList(), selectId, groupId));
        } else {
            holder.mRecyclerViewWeekActivityChild.setVisibility(View.GONE);
            holder.mNoActivityTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Payload passed to notifyItemChanged by delActivity. It has the same text as the literal
     * compared in onBindViewHolder.
     */
    private static final String FLAG_THE_DAY_ACTIVITY_CHANGE = "FLAG_THE_DAY_ACTIVITY_CHANGE";

    /**
     * Walks each type's activity list, removes the first activity whose id equals pearlActivityId,
     * and notifies that type's row with the payload. The break leaves only the inner loop, so the
     * other types are still searched. A matching id in several types therefore removes one
     * activity from each and notifies each row. An empty id returns at once, and mds is read
     * without a null check.
     */
    public void delActivity(String pearlActivityId) {
        if (TextUtils.isEmpty(pearlActivityId)) {
            return;
        }
        for (int i = 0; i < mds.size(); i++) {
            List<TodayActivityModel> todayActivityModels = mds.get(i).getActivityList();
            if (todayActivityModels != null && todayActivityModels.size() > 0) {
                for (int j = 0; j < todayActivityModels.size(); j++) {
                    boolean changeFlag = false;
                    TodayActivityModel activityModel = todayActivityModels.get(j);
                    if (!TextUtils.isEmpty(activityModel.getActivityId())) {
                        if (activityModel.getActivityId().equals(pearlActivityId)) {
                            // changeFlag is set only on a match, and the break below stops the
                            // inner loop before j can index the shortened list.
                            todayActivityModels.remove(j);
                            changeFlag = true;
                        }
                    }
                    if (changeFlag) {
                        notifyItemChanged(i, FLAG_THE_DAY_ACTIVITY_CHANGE);
                        break;
                    }
                }
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;

        /**
         * 今日活动时间
         */
        TextView mTvActivityTime;
        /**
         * 今日活动类型
         */
        TextView mTvActivityTypeName;
        /**
         * 今日活动盒子（不包含今日活动类型和今日活动时间）
         */
        RelativeLayout mReActivityBox;
        /**
         * 周活动详情
         */
        RecyclerView mRecyclerViewWeekActivityChild;
        TextView mNoActivityTv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            mTvActivityTime = (TextView) this.view.findViewById(R.id.tv_activity_time);
            mTvActivityTypeName = (TextView) this.view.findViewById(R.id.tv_activity_type_name);
            mReActivityBox = (RelativeLayout) this.view.findViewById(R.id.re_activity_box);
            mRecyclerViewWeekActivityChild = (RecyclerView) this.view.findViewById(R.id.recycler_view_week_activity_child);
            // setHasFixedSize tells RecyclerView that adapter changes don't alter the nested
            // list's own size, so it can skip a relayout for them.
            mRecyclerViewWeekActivityChild.setHasFixedSize(true);
            mNoActivityTv = (TextView) this.view.findViewById(R.id.tv_no_activity);
        }
    }
}
