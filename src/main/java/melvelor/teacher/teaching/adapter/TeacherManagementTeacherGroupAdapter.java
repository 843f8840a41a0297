/*
 * Shows a list of TeachGroupModel rows, each with a group name, a line of info text and an edit
 * area, using a layout shared by activity plan, activity document and course type lists. The
 * owning screen registers an onManagementTeacherGroupListener through the setter, and each bind
 * wires that row's edit area to call it with the tapped view and the row's model. The listener has
 * to be set before rows are bound, because binding attaches the click handler only when a listener
 * is present.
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
import melvelor.teacher.teaching.mvp.model.TeachGroupModel;

import org.jetbrains.annotations.NotNull;

/**
 * 老师管理
 * 活动计划、活动文档、课程类型适配器
 * </>
 */
public class TeacherManagementTeacherGroupAdapter extends BaseAdapter<TeachGroupModel, TeacherManagementTeacherGroupAdapter.ViewHolder> {

    /**
     * Receives edit-area taps; while it is null, binding attaches no click handler to the edit
     * area.
     */
    private onManagementTeacherGroupListener managementTeacherGroupListener;

    public void setManagementTeacherGroupListener(onManagementTeacherGroupListener managementTeacherGroupListener) {
        this.managementTeacherGroupListener = managementTeacherGroupListener;
    }

    public TeacherManagementTeacherGroupAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, TeachGroupModel model) {
        // Null and empty names both become an empty label.
        String planName = model.getGroupName();
        holder.mTvActivityPlanName.setText(TextUtils.isEmpty(planName) ? "" : planName);

        String showInfo = model.getShowInfo();
        StringBuffer buffer = new StringBuffer();
        // A null info value is replaced with an empty string before it is shown.
        buffer.append(showInfo == null ? "" : showInfo);
        holder.mTvShowInfo.setText(buffer.toString());

        // The edit area is made visible on every row, whatever the model holds.
        holder.mReEdit.setVisibility(View.VISIBLE);
        if (managementTeacherGroupListener != null) {
            holder.mReEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model captured here is the one bound at this position, so the callback
                    // reports the row's data as it was at bind time.
                    managementTeacherGroupListener.managementTeacherGroupItemCallBack(v, model);
                }
            });
        }
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_t_m_activity_or_document_or_course_type, parent, false));
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;

        TextView mTvActivityPlanName, mTvShowInfo;
        RelativeLayout mReEdit;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;

            mTvActivityPlanName = view.findViewById(R.id.tv_activity_plan_name);
            mTvShowInfo = view.findViewById(R.id.tv_show_info);
            mReEdit = view.findViewById(com.ejhttpupload.R.id.re_edit);
        }
    }

    /**
     * Callback for the edit area; implementers get the tapped view and the row's TeachGroupModel.
     */
    public interface onManagementTeacherGroupListener {

        void managementTeacherGroupItemCallBack(View v, TeachGroupModel model);

    }

}
