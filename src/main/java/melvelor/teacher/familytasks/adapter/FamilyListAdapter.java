/*
 * Lists homework tasks as rows that show the poster's photo, task name, intro, teacher name,
 * completion count, a statistics icon and a status icon. Every row uses the single
 * family_list_item layout; onBindDataViewHolder fills it from one HomeworkListModel and makes a
 * tap open FamilyTaskDetailsActivity for that task's id. removeModel lets callers drop a task by
 * id from the list returned by getMds and refresh the rows.
 */
package melvelor.teacher.familytasks.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.familytasks.FamilyTaskDetailsActivity;
import melvelor.teacher.familytasks.mvp.model.HomeworkListModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class FamilyListAdapter extends BaseAdapter<HomeworkListModel, FamilyListAdapter.ViewHolder> {

    public FamilyListAdapter(Context context) {
        super(context);
    }

    public FamilyListAdapter(Context context, ArrayList<HomeworkListModel> mds) {
        super(context,mds);
    }

    /**
     * Scans from the front and removes only the first entry whose id equals the argument, then
     * refreshes every row; a null or empty list, or no match, changes nothing. Each entry's
     * getId() must be non-null, since equals is called on it.
     */
    public void removeModel(String id) {
        ArrayList<HomeworkListModel> listModels = getMds();
        if (listModels == null || listModels.size() <= 0) return;
        for (int i = 0; i < listModels.size(); i++) {
            HomeworkListModel model = listModels.get(i);
            if (model.getId().equals(id)) {
                // Returning right after the removal keeps the loop from continuing over indices
                // that the removal has shifted.
                listModels.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.family_list_item, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull final ViewHolder holder, int position, final HomeworkListModel homeworkListModel) {
        if (homeworkListModel != null) {
            ImageLoaderEngine.getInstance().displayImage(homeworkListModel.getHeadPhoto(),holder.mImgHead);
            holder.mTvCompleteNum.setText(homeworkListModel.getCompleteNum() + "人已完成");
            holder.mTvTypeName.setText(homeworkListModel.getWorkName());
            holder.mTvTaskTime.setText(homeworkListModel.getIntro());
            holder.mTvSendName.setText(homeworkListModel.getTeacherName());

            // The statistics icon shows only when isStatistics is 1.
            if (homeworkListModel.getIsStatistics() == 1){
                holder.mImgStatistics.setVisibility(View.VISIBLE);
            }else {
                holder.mImgStatistics.setVisibility(View.GONE);
            }

            // Status 0, 1 and 2 each pick one of three icons; any other value sets none, so a
            // recycled holder keeps the icon it showed before.
            if (homeworkListModel.getStatus() == 0) {
                holder.mImgState.setImageResource(R.drawable.icon_not_started);
            } else if (homeworkListModel.getStatus() == 1) {
                holder.mImgState.setImageResource(R.drawable.icon_have_in_hand);
            } else if (homeworkListModel.getStatus() == 2) {
                holder.mImgState.setImageResource(R.drawable.icon_end);
            }

            // The task name is capped at the screen width minus 165dp; for example, on a
            // 1080-pixel-wide screen where dp2px returns 495, the name may be at most 585 pixels
            // wide.
            int screenWidth = ScreenUtils.getScreenWidth(mContext);
            int avgWidth = screenWidth - DisplayUtils.dp2px(mContext, 165f);
            holder.mTvTypeName.setMaxWidth(avgWidth);

            // Opens the details screen with the task id under the "work_id" extra; the listener is
            // replaced on each bind so it uses the row's current model.
            holder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, FamilyTaskDetailsActivity.class);
                    intent.putExtra("work_id", homeworkListModel.getId());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Looks up every child view once, when the row is inflated, so binding avoids repeated
     * findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        RelativeLayout rlItem;
        ImageViewPlus mImgHead;
        ImageView mImgState,mImgStatistics;
        TextView mTvTypeName, mTvSendName, mTvTaskTime, mTvCompleteNum;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            mTvTypeName = view.findViewById(R.id.tv_type_name);
            mImgState = view.findViewById(R.id.tv_state);
            mTvTaskTime = view.findViewById(R.id.tv_task_time);
            mImgHead = view.findViewById(R.id.img_head);
            mTvSendName = view.findViewById(R.id.tv_send_name);
            mTvCompleteNum = view.findViewById(R.id.tv_complete_num);
            mImgStatistics = view.findViewById(R.id.img_statistics);
            rlItem = view.findViewById(R.id.rl_item);
        }
    }
}
