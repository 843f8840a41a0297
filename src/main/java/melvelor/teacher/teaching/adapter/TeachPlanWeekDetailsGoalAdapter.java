/*
 * Shows a list of goals as rows, each with a name and an introduction, and reports taps on the
 * introduction area to a listener. The inflated row is wrapped in a ViewHolder that looks up its
 * three views once, and each bind fills them from the GoalModel at that position. The listener is
 * read only while a row is being bound, so it must be set before rows are bound for clicks to be
 * wired. delItem removes one goal by id from the shared mds list and tells RecyclerView which slot
 * went away.
 */
package melvelor.teacher.teaching.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.teaching.mvp.model.GoalModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 描述：教学计划周详情-目标适配器
 */
public class TeachPlanWeekDetailsGoalAdapter extends BaseAdapter<GoalModel, TeachPlanWeekDetailsGoalAdapter.ViewHolder> {

    /**
     * Receiver of goal taps; it stays null until setTeachPlanGoalItemListener is called, and while
     * it is null rows get no click handlers.
     */
    private onTeachPlanGoalItemListener teachPlanGoalItemListener;

    /**
     * The given list becomes the initial backing data for the base adapter.
     */
    public TeachPlanWeekDetailsGoalAdapter(Context context, ArrayList<GoalModel> mds) {
        super(context, mds);
    }

    public void setTeachPlanGoalItemListener(onTeachPlanGoalItemListener teachPlanGoalItemListener) {
        this.teachPlanGoalItemListener = teachPlanGoalItemListener;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_item_t_p_week_goal, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, GoalModel model) {
        String goalName = model.getName();
        // A null or empty name falls back to the fixed label "目标:", so the name field is never
        // blank.
        holder.mTvGoalName.setText(TextUtils.isEmpty(goalName) ? "目标:" : goalName);
        String introduce = model.getIntro();
        holder.mTvGoalIntro.setText(TextUtils.isEmpty(introduce) ? "" : introduce);
        // The intro text and its container both forward the same model, so a tap anywhere in the
        // intro area reports this goal.
        if (teachPlanGoalItemListener != null) {
            holder.mTvGoalIntro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    teachPlanGoalItemListener.goalItemCallBack(model);
                }
            });
            holder.mLLGoalIntroWidget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    teachPlanGoalItemListener.goalItemCallBack(model);
                }
            });
        }
    }

    /**
     * Caches the row's views so that binding does not repeat findViewById lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        TextView mTvGoalName;
        TextView mTvGoalIntro;
        LinearLayout mLLGoalIntroWidget;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mTvGoalName = (TextView) view.findViewById(R.id.tv_goal_name);
            mTvGoalIntro = (TextView) view.findViewById(R.id.tv_goal_intro);
            mLLGoalIntroWidget = (LinearLayout) view.findViewById(R.id.ll_goal_intro_widget);
        }
    }

    /**
     * 目标列表点击监听
     */
    public interface onTeachPlanGoalItemListener {
        /**
         * 监听回调
         *
         * @param model
         */
        void goalItemCallBack(GoalModel model);
    }

    /**
     * 删除内容
     *
     * @param delId
     */
    public void delItem(String delId) {
        // A null or empty id can match nothing, so the method returns before scanning.
        if (TextUtils.isEmpty(delId)) {
            return;
        }
        if (null == mds || mds.size() == 0) {
            return;
        }
        // The size is read before any removal, which is why the loop must break right after
        // removing an item, since the list is then shorter than size.
        int size = mds.size();
        for (int i = 0; i < size; i++) {
            GoalModel goalModel = mds.get(i);
            String id = goalModel.getId();
            // Items that have no id are skipped and can never be removed by this method.
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            if (id.equals(delId)) {
                mds.remove(i);
                notifyItemRemoved(i);//删除动画
                // Rebinds from i to the end so that later rows pick up their shifted positions.
                // For example, if 3 items hold ids a, b and c and delId is "b", index 1 is removed
                // and 2 minus 1 leaves one row rebound.
                notifyItemRangeChanged(i, getItemCount() - i);
                break;
            }
        }
    }
}
