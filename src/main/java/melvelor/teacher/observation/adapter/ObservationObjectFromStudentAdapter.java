/*
 * Lists students that can be picked as observation targets for a new record, each row showing
 * number and name with a selected state taken from the model's isSel flag. Tapping a name toggles
 * that flag and rebinds the row. getItemSel gathers the selected models, and lintItemStatus sets
 * every row at once.
 */
package melvelor.teacher.observation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.observation.mvp.model.record.ObsStudentModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Description: 添加记录时选择的观察对象，学生列表
 *
 */
public class ObservationObjectFromStudentAdapter extends BaseAdapter<ObsStudentModel, ObservationObjectFromStudentAdapter.ViewHolder> {
    public ObservationObjectFromStudentAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_obs_from_s_item, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, ObsStudentModel model) {
        // The selected state comes from the model on every bind, so recycled rows never keep a
        // previous row's selection.
        holder.mLlBox.setSelected(model.isSel());
        String name = model.getStudentNo() + "  " + model.getStudentName();
        holder.mTvName.setText(name);
        // The position captured at bind time is the index that lintItemSel toggles.
        holder.mTvName.setOnClickListener(v -> lintItemSel(position));
    }

    /**
     * Description: 设置item的状态，是否被选中
     * Parameters:
     */
    private void lintItemSel(int position) {
        // The loop only acts at index position, so it toggles that one model; a position at or
        // past the list size changes nothing.
        ObsStudentModel model;
        for (int i = 0; i < mds.size(); i++) {
            model = mds.get(i);
            if (position == i) {
                model.setSel(!model.isSel());
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Description: 获取已被选择的item 对象集合
     * Parameters:
     * @return
     */
    public ArrayList<ObsStudentModel> getItemSel() {
        // Returns the same model objects held by the adapter, in list order, so changes to them
        // show in the list too.
        ArrayList<ObsStudentModel> models = new ArrayList<>();
        for (ObsStudentModel model : mds) {
            if (model.isSel()) models.add(model);
        }
        return models;
    }

    /**
     * Description: 全部选择或者全部清空
     * Parameters:
     * @param isClear
     */
    public void lintItemStatus(boolean isClear) {
        // The flag value is applied as given: true selects every student and false clears all,
        // followed by one range refresh over the whole list.
        for (int i = 0; i < mds.size(); i++) {
            mds.get(i).setSel(isClear);
        }
        notifyItemRangeChanged(0, getItemCount());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvName;
        private final LinearLayout mLlBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mLlBox = itemView.findViewById(R.id.ll_box);
        }
    }
}
