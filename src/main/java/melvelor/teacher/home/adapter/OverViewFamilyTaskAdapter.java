/*
 * Lists family tasks from DicModel items, showing each task's display name and a completed-count
 * line, and opens FamilyTaskDetailsActivity when a row is tapped. While isShowAll is false,
 * getItemCount caps the list at three rows. showAll and hideShowAll flip the flag and call
 * notifyDataSetChanged, so the row count is read again.
 */
package melvelor.teacher.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.familytasks.FamilyTaskDetailsActivity;
import melvelor.teacher.model.DicModel;

import org.jetbrains.annotations.NotNull;

/**
 * 家园任务
 */
public class OverViewFamilyTaskAdapter extends BaseAdapter<DicModel, OverViewFamilyTaskAdapter.ViewHolder> {


    public boolean isShowAll() {
        return isShowAll;
    }

    /**
     * 是否显示完整数据
     */
    private boolean isShowAll;

    public OverViewFamilyTaskAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_overview_family_task, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, DicModel dicModel) {
        holder.mTvFamilyTaskName.setText(!TextUtils.isEmpty(dicModel.getDisplayName()) ? dicModel.getDisplayName() : "");
        try {
            String tagString = dicModel.getTag();
            // The tag is shown followed by the fixed suffix "人已完成". Any exception here is printed,
            // and the row still gets its click listener below.
            holder.mTvNumCarryOut.setText(String.valueOf(tagString + "人已完成"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ClickUtils reports as a fast double click on this view id start
                // nothing. Otherwise the task id is passed to the details screen under the
                // "work_id" extra.
                if (!ClickUtils.isFastDoubleClick(view.getId())) {
                    Intent intent = new Intent(mContext, FamilyTaskDetailsActivity.class);
                    intent.putExtra("work_id", dicModel.getId());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null data gives 0 rows. Otherwise the count is the full size when isShowAll is set, else
        // at most 3. With 5 items that is 3 rows collapsed and 5 after showAll, while 2 items give
        // 2 rows either way.
        return mds != null ? isShowAll ? mds.size() : Math.min(mds.size(), 3) : 0;
    }

    public void showAll() {
        isShowAll = true;
        notifyDataSetChanged();
    }

    public void hideShowAll() {
        isShowAll = false;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View view;

        TextView mTvFamilyTaskName;

        TextView mTvNumCarryOut;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            mTvFamilyTaskName = (TextView) this.view.findViewById(R.id.tv_family_task_name);
            mTvNumCarryOut = (TextView) this.view.findViewById(R.id.tv_num_carry_out);
        }
    }
}
