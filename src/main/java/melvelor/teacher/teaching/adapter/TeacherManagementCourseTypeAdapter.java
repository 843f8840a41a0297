/*
 * Lists course series in a RecyclerView and removes one by its series id. Binding reads
 * BaseAdapter's mds list and shows the series name and show info, with empty values turned into
 * "". The edit area is shown only when canManage equals 1. Taps on it go to the listener with the
 * view and the row's SerieslistModel; because the handler is attached while binding, the listener
 * must be set before rows are bound.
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
import melvelor.teacher.teaching.mvp.model.SerieslistModel;

import org.jetbrains.annotations.NotNull;

public class TeacherManagementCourseTypeAdapter extends BaseAdapter<SerieslistModel,TeacherManagementCourseTypeAdapter.ViewHolder> {
    /**
     * Null until the setter is called; while null, manageable rows show the edit area with no
     * click handler.
     */
    private onManagementCourseTypeItemListener managementCourseTypeItemListener;

    public interface onManagementCourseTypeItemListener {
        void managementActivityPlanItemCallBack(View v,SerieslistModel model);
    }

    public void setManagementCourseTypeItemListener(onManagementCourseTypeItemListener managementCourseTypeItemListener) {
        this.managementCourseTypeItemListener = managementCourseTypeItemListener;
    }

    public TeacherManagementCourseTypeAdapter(Context context) {
        super(context);
    }

    @Override
    protected TeacherManagementCourseTypeAdapter.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row layout also used for activity plans and teacher documents, so the
        // holder looks up the same three view ids.
        return new TeacherManagementCourseTypeAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_t_m_activity_or_document_or_course_type, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull TeacherManagementCourseTypeAdapter.ViewHolder holder, int position, SerieslistModel model) {
        String seriesName = model.getSeriesName();
        holder.mTvActivityPlanName.setText(TextUtils.isEmpty(seriesName) ? "" : seriesName);

        String showInfo = model.getShowInfo();
        holder.mTvShowInfo.setText(TextUtils.isEmpty(showInfo) ? "" : showInfo);

        int canManage = model.getCanManage();
        holder.mReEdit.setVisibility(canManage == 1 ? View.VISIBLE : View.GONE);
        if(canManage == 1 && managementCourseTypeItemListener != null){
            holder.mReEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    managementCourseTypeItemListener.managementActivityPlanItemCallBack(v,model);
                }
            });
        }
    }

    /**
     * 删除某一个item
     */
    public void delItem(String seriesId) {
        // An empty id returns at once, and rows whose own series id is empty never match.
        if(TextUtils.isEmpty(seriesId)){
            return;
        }
        if (mds == null || mds.size() == 0) {
            return;
        }

        int count = mds.size();
        for (int i = 0; i < count; i++) {
            SerieslistModel model = mds.get(i);
            String curItemSeriesId = model.getSeriesId();
            // Only the first row with an equal id is removed; the break is needed because count
            // was read before removal and the next get would run past the end. Removing index 2 of
            // 4 then rebinds positions from 2 on.
            if (!TextUtils.isEmpty(curItemSeriesId) && curItemSeriesId.equals(seriesId)) {
                mds.remove(i);
                notifyItemRemoved(i);
                notifyItemRangeChanged(i, getItemCount() - i);
                break;
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvActivityPlanName;
        TextView mTvShowInfo;
        RelativeLayout mReEdit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            mTvActivityPlanName = view.findViewById(R.id.tv_activity_plan_name);
            mTvShowInfo = view.findViewById(R.id.tv_show_info);
            mReEdit = view.findViewById(R.id.re_edit);
        }
    }
}
