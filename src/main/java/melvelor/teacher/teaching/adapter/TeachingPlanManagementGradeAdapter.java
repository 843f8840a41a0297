/*
 * Lists grade entries as text rows, colours the selected one, and reports taps with the tapped
 * model through OnManagementGradeListener. Selection is stored in each model's sel flag.
 * lintItemCheck rewrites those flags from an id and redraws the rows, so the listener can call it
 * to move the highlight.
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
import melvelor.teacher.teaching.mvp.model.DicModel;

import org.jetbrains.annotations.NotNull;

/**
 * Describe:教学计划-管理-播放界面-年级列表
 */
public class TeachingPlanManagementGradeAdapter extends BaseAdapter<DicModel, TeachingPlanManagementGradeAdapter.ViewHolder> {


    private OnManagementGradeListener managementGradeListener;

    public void setManagementGradeListener(OnManagementGradeListener managementGradeListener) {
        this.managementGradeListener = managementGradeListener;
    }

    public TeachingPlanManagementGradeAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_t_plan_management_grade, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, final DicModel dicModel) {
        String name = dicModel.getDisplayName();
        holder.mTvGrade.setText(TextUtils.isEmpty(name) ? "" : name);

        //是否选中
        boolean isSel = dicModel.isSel();
        // Selected rows use "#38C1BA" and all others "#222222"; both cases set a colour, so a
        // recycled row never keeps an old one.
        holder.mTvGrade.setTextColor(Color.parseColor(isSel ? "#38C1BA" : "#222222"));

        // The listener must be set before binding, because a row bound without it gets no click
        // handler.
        if (managementGradeListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    managementGradeListener.gradeItemClickBack(dicModel);
                }
            });
        }

    }

    /**
     * 刷新选中内容
     *
     * @param id 选中id
     */
    public void lintItemCheck(String id) {
        // Marks every entry whose non-empty id equals id as selected, clears all the others, then
        // redraws every row. An empty or null id, or an empty list, returns with all flags
        // unchanged, and an id that matches nothing clears every selection.
        String thId = id;
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (mds == null || mds.size() == 0) {
            return;
        }
        int len = mds.size();
        for (int i = 0; i < len; i++) {
            DicModel planModel = mds.get(i);
            if (!TextUtils.isEmpty(planModel.getId()) && planModel.getId().equals(thId)) {
                planModel.setSel(true);
            } else {
                planModel.setSel(false);
            }
        }
        notifyDataSetChanged();
    }


    public interface OnManagementGradeListener {
        void gradeItemClickBack(DicModel dicModel);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvGrade;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            mTvGrade = view.findViewById(R.id.tv_grade);
        }
    }

}
