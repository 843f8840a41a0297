/*
 * Lists teacher document types in a RecyclerView and removes one by type id. It inflates the same
 * row layout as the activity plan and course type adapters and binds the type name and show info.
 * The edit area appears only when canManage equals 1. Taps on it send the tapped view and the
 * row's DocumentTypelistModel to the listener, which must be set before rows bind because the
 * handler is attached during binding. delItem edits BaseAdapter's mds list in place.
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
import melvelor.teacher.teaching.mvp.model.DocumentTypelistModel;

import org.jetbrains.annotations.NotNull;

/**
 * 老师文档
 */
public class TeacherManagementTeacherDocumentAdapter extends BaseAdapter<DocumentTypelistModel,TeacherManagementTeacherDocumentAdapter.ViewHolder> {

    /**
     * While null, manageable rows show the edit area without a click handler.
     */
    private onManagementDocumentItemListener managementDocumentItemListener;
    public interface onManagementDocumentItemListener {
        void managementDocumentItemCallBack(View v,DocumentTypelistModel model);
    }

    public void setManagementDocumentItemListener(onManagementDocumentItemListener managementDocumentItemListener) {
        this.managementDocumentItemListener = managementDocumentItemListener;
    }

    public TeacherManagementTeacherDocumentAdapter(Context context) {
        super(context);
    }

    @Override
    protected TeacherManagementTeacherDocumentAdapter.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_t_m_activity_or_document_or_course_type, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, DocumentTypelistModel model) {
        String typeName = model.getTypeName();
        holder.mTvActivityPlanName.setText(TextUtils.isEmpty(typeName) ? "" : typeName);

        String showInfo = model.getShowInfo();
        holder.mTvShowInfo.setText(TextUtils.isEmpty(showInfo) ? "" : showInfo);

        int canManage = model.getCanManage();
        // GONE rather than INVISIBLE, so rows that cannot be managed take no space for the edit
        // area.
        holder.mReEdit.setVisibility(canManage == 1 ? View.VISIBLE : View.GONE);
        if(canManage == 1 && managementDocumentItemListener != null){
            holder.mReEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    managementDocumentItemListener.managementDocumentItemCallBack(v,model);
                }
            });
        }
    }

    /**
     * 删除某一个item
     */
    public void delItem(String typeId) {
        // An empty id returns at once; rows with an empty id of their own never match.
        if(TextUtils.isEmpty(typeId)){
            return;
        }
        if (mds == null || mds.size() == 0) {
            return;
        }

        int count = mds.size();
        for (int i = 0; i < count; i++) {
            DocumentTypelistModel model = mds.get(i);
            String curItemTypeId = model.getTypeId();
            // Only the first equal id is removed; the break is required because count was fixed
            // before removal, so the loop would otherwise read past the end. Removing index 1 of 4
            // rebinds the rows from 1 on so each one sees its new position.
            if (!TextUtils.isEmpty(curItemTypeId) && curItemTypeId.equals(typeId)) {
                mds.remove(i);
                notifyItemRemoved(i);
                notifyItemRangeChanged(i, getItemCount() - i);
                break;
            }
        }
    }


    /**
     * Holds the three view ids shared with the other adapters that use this layout.
     */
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
