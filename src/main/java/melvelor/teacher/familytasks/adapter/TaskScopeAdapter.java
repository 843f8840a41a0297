/*
 * Shows a single-choice list of options. Each row shows a name, a checked or unchecked icon from
 * isSelected, and grey text when selectType is 1. Tapping a row makes it the only selected option
 * and redraws the list. getSelectModel returns the first model flagged as selected. The selection
 * lives in the models' own isSelected flags, so any holder of the same list sees it.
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

import melvelor.teacher.R;
import melvelor.teacher.familytasks.mvp.model.HomeworkLimitSelectModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class TaskScopeAdapter extends BaseAdapter<HomeworkLimitSelectModel, TaskScopeAdapter.ViewHolder> {

    public TaskScopeAdapter(Context mContext) {
        super(mContext);
    }

    public TaskScopeAdapter(Context mContext, ArrayList<HomeworkLimitSelectModel> mDatas) {
        super(mContext, mDatas);
    }

    /**
     * 切换选中状态
     */
    private void changeModels(int position) {
        ArrayList<HomeworkLimitSelectModel> mdls = getMds();

        // Tapping the already-selected row changes nothing, so a tap cannot clear the selection.
        // Otherwise every other flag is reset: [1,0,0] with a tap on row 2 becomes [0,0,1].
        if (mdls.get(position).getIsSelected() == 0) {
            for (int i = 0; i < mdls.size(); i++) {
                if (i == position)
                    mdls.get(i).setIsSelected(1);
                else
                    mdls.get(i).setIsSelected(0);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 获取完整的选中对象
     */
    public HomeworkLimitSelectModel getSelectModel() {
        ArrayList<HomeworkLimitSelectModel> mdls = getMds();
        // Returns null for a null or empty list, and also when no flag is 1.
        if (mdls!=null&& mdls.size()>0){
            for (int i = 0; i < mdls.size(); i++) {
                if (mdls.get(i).getIsSelected() == 1) {
                    return mdls.get(i);
                }
            }
        }
        return null;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup viewGroupParent, int position) {
        View itemView = LayoutInflater.from(viewGroupParent.getContext())
                .inflate(R.layout.task_scope_item, viewGroupParent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder viewHolder, int position, HomeworkLimitSelectModel model) {
        if (model == null)
            return;
        viewHolder.mTvWeekName.setText(model.getSelectName());

        if (model.getIsSelected() == 1){
            viewHolder.mImgSelect.setImageResource(R.drawable.icon_n_d_limit_check_open);
        }else{
            viewHolder.mImgSelect.setImageResource(R.drawable.icon_n_d_limit_check_off);
        }

        // Type 1 only greys the text, #999999 against #222222. The row stays tappable and
        // selectable.
        if (model.getSelectType() == 1){
            viewHolder.mTvWeekName.setTextColor(Color.parseColor("#999999"));
        }else{
            viewHolder.mTvWeekName.setTextColor(Color.parseColor("#222222"));
        }

        viewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound.
                changeModels(position);
            }
        });
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvWeekName;
        View mViewLine;
        ImageView mImgSelect;
        RelativeLayout rlItem;

        /**
         * Looks up the row's views once, so binding only sets text, icon, colour and listener.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mImgSelect = view.findViewById(R.id.img_select);
            mTvWeekName = view.findViewById(R.id.tv_week_name);
            mViewLine = view.findViewById(R.id.view_line);
            rlItem = view.findViewById(R.id.rl_item);

        }

    }
}
