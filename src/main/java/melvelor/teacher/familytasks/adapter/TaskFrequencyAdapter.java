/*
 * Shows a checklist of repeat choices. Row 0 is a select-all toggle. Row 1 is a fixed option that
 * has no check icon and ignores taps. Rows 2 onward are single choices. A tap changes selection
 * flags directly in the adapter's model list, keeps row 0 in step with rows 2 onward, redraws
 * every row, and posts an EventBus message carrying the whole list with the 点击选择重复频次 event type,
 * so subscribers receive the new selection.
 */
package melvelor.teacher.familytasks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.familytasks.mvp.model.WeekFrequencyModel;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class TaskFrequencyAdapter extends BaseAdapter<WeekFrequencyModel, TaskFrequencyAdapter.ViewHolder> {

    public TaskFrequencyAdapter(Context context) {
        super(context);
    }

    public TaskFrequencyAdapter(Context context, ArrayList<WeekFrequencyModel> mMds) {
        super(context, mMds);
    }

    //点击事件
    private void changeModels(final int position) {

        // getMds is the adapter's own list, so the flags changed here are the ones drawn on the
        // next bind.
        ArrayList<WeekFrequencyModel> list = getMds();
        // Row 0 sets every row, row 1 included, to the opposite of row 0's current state, e.g.
        // with row 0 unchecked one tap checks all rows.
        if (position == 0) { //点击全部

            if (list.get(0).isSelect()) {//状态为选中，点击改变状态为取消选中
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelect(false);
                }
            } else {  //状态为取消选中，点击改变状态为选中
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelect(true);
                }
            }
            notifyDataSetChanged();

            EventBusModel eventBusModel = new EventBusModel();
            eventBusModel.setFrequencyModels(list);
            eventBusModel.setType(E_Eventbus_Type.点击选择重复频次.ordinal());
            EventBus.getDefault().post(eventBusModel);

        } else if (position == 1) {  //不重复 不做修改
            // Returns without a redraw and without posting an event.
            return;
        } else {  //选中哪一项 哪一项状态改变 那一项状态改变 全部跟着状态改变

            //判断是否是改为取消选中
            if (list.get(position).isSelect()) {//已经选中，需要变为取消选中
                list.get(position).setSelect(false);
            } else {
                list.get(position).setSelect(true);
            }
            //判断是否全部选中
            boolean isAllSelect = true;
            // Only indices above 1 are checked; row 0 and row 1 do not affect the result.
            for (int i = 0; i < list.size(); i++) {
                if (i > 1) {
                    if (!list.get(i).isSelect()) {
                        isAllSelect = false;
                        break;
                    }
                }
            }

            // Example: if rows 2 to 8 are all checked after the tap, row 0 becomes checked;
            // unchecking any one of them clears row 0.
            if (isAllSelect) {
                list.get(0).setSelect(true);
            } else {
                list.get(0).setSelect(false);
            }

            // A full refresh is needed because row 0 may have changed along with the tapped row.
            notifyDataSetChanged();

            // Posts the same list object that the adapter holds, not a snapshot of it.
            EventBusModel eventBusModel = new EventBusModel();
            eventBusModel.setFrequencyModels(list);
            eventBusModel.setType(E_Eventbus_Type.点击选择重复频次.ordinal());
            EventBus.getDefault().post(eventBusModel);
        }
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // All rows share one layout; the differences between rows 0, 1 and the rest are applied at
        // bind time.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.range_task_item, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, final int position, final WeekFrequencyModel item) {
        final WeekFrequencyModel model = item;
        // A null item leaves the row as it was, including its old click handler.
        if (model == null) {
            return;
        }
        holder.mTvWeekName.setText(model.getWeekName());
        if (model.isSelect()) {
            holder.mImgSelect.setImageResource(R.drawable.icon_n_d_limit_check_open);
        } else {
            holder.mImgSelect.setImageResource(R.drawable.icon_n_d_limit_check_off);
        }

        // Row 0 shows the top divider in place of the regular one.
        if (position == 0) {
            holder.mViewLine.setVisibility(View.GONE);
            holder.mViewTopLine.setVisibility(View.VISIBLE);
        } else {
            holder.mViewLine.setVisibility(View.VISIBLE);
            holder.mViewTopLine.setVisibility(View.GONE);
        }
        // Row 1 has grey text and no check icon; this matches changeModels ignoring taps on it.
        if (position == 1) {
            holder.mTvWeekName.setTextColor(Color.parseColor("#999999"));
            holder.mImgSelect.setVisibility(View.GONE);
        } else {
            holder.mTvWeekName.setTextColor(Color.parseColor("#222222"));
            holder.mImgSelect.setVisibility(View.VISIBLE);
        }

        // Position is captured at bind time; every selection change redraws all rows, so the
        // captured value is refreshed.
        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeModels(position);
            }
        });
    }


    /**
     * Views of one choice row, looked up once when the row is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgSelect;
        TextView mTvWeekName;
        View mViewLine, mViewTopLine;
        RelativeLayout rlItem;
        View view;

        ViewHolder(@NonNull View view) {
            super(view);
            this.view = view;

            mImgSelect = this.view.findViewById(R.id.img_select);
            mTvWeekName = this.view.findViewById(R.id.tv_week_name);
            mViewTopLine = this.view.findViewById(R.id.view_top_line);
            mViewLine = this.view.findViewById(R.id.view_line);
            rlItem = this.view.findViewById(R.id.rl_item);
        }
    }
}
