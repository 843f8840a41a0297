/*
 * Shows activity plan types in a RecyclerView list and lets the host remove one by its type id.
 * Rows come from BaseAdapter's item list mds, which onBindDataViewHolder reads by position and
 * delItem edits in place. The edit area of a row appears only when its model's canManage equals 1,
 * and its clicks go to the listener with the tapped view and that row's model. The listener is
 * read at bind time, so it must be set before rows are bound for them to pick it up.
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
import melvelor.teacher.teaching.mvp.model.ActivityPlanTypelistModel;

import org.jetbrains.annotations.NotNull;

/**
 * 活动计划
 */
public class TeacherManagementActivityPlanAdapter extends BaseAdapter<ActivityPlanTypelistModel,TeacherManagementActivityPlanAdapter.ViewHolder> {

    private onManagementActivityPlanItemListener managementActivityPlanItemListener;
    public interface onManagementActivityPlanItemListener {
        void managementActivityPlanItemCallBack(View v,ActivityPlanTypelistModel model);
    }

    public void setManagementActivityPlanItemListener(onManagementActivityPlanItemListener managementActivityPlanItemListener) {
        this.managementActivityPlanItemListener = managementActivityPlanItemListener;
    }

    public TeacherManagementActivityPlanAdapter(Context context) {
        super(context);
    }

    @Override
    protected TeacherManagementActivityPlanAdapter.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Uses the row layout shared with the document and course type adapters, so the holder's
        // three view ids must exist there; attachToRoot is false because RecyclerView adds the row
        // itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_t_m_activity_or_document_or_course_type, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, ActivityPlanTypelistModel model) {
        String typeName = model.getTypeName();
        holder.mTvActivityPlanName.setText(TextUtils.isEmpty(typeName) ? "" : typeName);
        String typeInfo = model.getTypeInfo();
        String showInfo = model.getShowInfo();
        StringBuffer showInfoStrb = new StringBuffer();
        // The two parts are joined with two spaces and no empty check, so typeInfo "Art" and
        // showInfo "3 plans" show as "Art  3 plans".
        showInfoStrb.append(typeInfo).append("  ").append(showInfo);
        holder.mTvShowInfo.setText(showInfoStrb.toString());

        int canManage = model.getCanManage();
        // 是否可以编辑
        holder.mReEdit.setVisibility(canManage == 1 ? View.VISIBLE : View.GONE);
        // A click handler is attached only for manageable rows and only once a listener exists;
        // other rows hide the edit area, so it cannot be tapped.
        if(canManage == 1 && managementActivityPlanItemListener != null){
            holder.mReEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    managementActivityPlanItemListener.managementActivityPlanItemCallBack(v,model);
                }
            });
        }
    }

    /**
     * 删除某一个item
     */
    public void delItem(String typeId) {
        if(TextUtils.isEmpty(typeId)){
            return;
        }
        if (mds == null || mds.size() == 0) {
            return;
        }

        int count = mds.size();
        for (int i = 0; i < count; i++) {
            ActivityPlanTypelistModel model = mds.get(i);
            String curItemTypeId = model.getTypeId();
            if (!TextUtils.isEmpty(curItemTypeId) && curItemTypeId.equals(typeId)) {
                // Stops after the first match because count was read before removal, so continuing
                // would index past the shortened list; notifyItemRangeChanged then rebinds the
                // rows that moved up, e.g. removing index 1 of 5 rebinds from index 1 on.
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
