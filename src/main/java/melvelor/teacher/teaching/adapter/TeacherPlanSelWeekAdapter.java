/*
 * Lists the teaching weeks a plan can be assigned to. Each TeachWeekListModel row shows the week
 * name and a start–end range, reformatted from yyyy-MM-dd to month-and-day text. The current week
 * is highlighted. A row tap passes the model to OnPlanSelWeekListener when one was set before
 * binding.
 */
package melvelor.teacher.teaching.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.teaching.mvp.model.TeachWeekListModel;

import org.jetbrains.annotations.NotNull;

/**
 * 老师活动计划->计划编辑选择周适配器
 * </>
 */
public class TeacherPlanSelWeekAdapter extends BaseAdapter<TeachWeekListModel, TeacherPlanSelWeekAdapter.ViewHolder> {

    private OnPlanSelWeekListener selWeekListener;

    public void setSelWeekListener(OnPlanSelWeekListener selWeekListener) {
        this.selWeekListener = selWeekListener;
    }

    public TeacherPlanSelWeekAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, TeachWeekListModel model) {

        String weekName = model.getWeekName();
        String starTime = model.getStartDate();
        String strStar = "";
        try {
            // Parses with the yyyy-MM-dd pattern and reformats as MM月dd日. If DateUtil throws, the
            // start string is shown exactly as received.
            strStar = DateUtil.dateToString(DateUtil.stringtoDate(starTime, "yyyy-MM-dd"), "MM月dd日");
        } catch (Exception e) {
            e.printStackTrace();
            strStar = model.getStartDate();
        }

        String endTime = model.getEndDate();
        String strEnd = "";
        try {
            // Applies the same conversion and fallback to the end date in its own try block, so a
            // failure on one date leaves the other formatted.
            strEnd = DateUtil.dateToString(DateUtil.stringtoDate(endTime, "yyyy-MM-dd"), "MM月dd日");
        } catch (Exception e) {
            e.printStackTrace();
            strEnd = model.getEndDate();
        }

        boolean isCurrent = model.isIsCurrent();
        // The current week uses #38C1BA for both texts; other weeks get #222222 for the name and
        // #999999 for the range.
        holder.mTvPlanWeek.setTextColor(isCurrent ? Color.parseColor("#38C1BA") : Color.parseColor("#222222"));
        holder.mTvWeekCycle.setTextColor(isCurrent ? Color.parseColor("#38C1BA") : Color.parseColor("#999999"));

        holder.mTvPlanWeek.setText(TextUtils.isEmpty(weekName) ? "" : weekName);
        StringBuffer buffer = new StringBuffer();
        // The two dates are joined with an em dash and no spaces; a date that failed to parse
        // appears raw on its side.
        buffer.append(strStar).append("—").append(strEnd);
        holder.mTvWeekCycle.setText(buffer.toString());

        if (selWeekListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands back the whole week model for the tapped row.
                    selWeekListener.planSelWeekCallBack(model);
                }
            });
        }
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_t_plan_sel_week, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View view;

        TextView mTvPlanWeek, mTvWeekCycle;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;

            mTvPlanWeek = view.findViewById(R.id.tv_plan_week);
            mTvWeekCycle = view.findViewById(R.id.tv_week_cycle);

        }
    }

    public interface OnPlanSelWeekListener {
        void planSelWeekCallBack(TeachWeekListModel model);
    }
}
