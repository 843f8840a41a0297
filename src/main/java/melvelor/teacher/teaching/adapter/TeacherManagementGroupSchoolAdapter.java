/*
 * Shows a group's schools as a display-only RecyclerView list: each TeachGroupMemberModel from
 * BaseAdapter's mds list fills a row with its school name and show info. The adapter registers no
 * click handler and offers no removal method, so the rows only display data.
 */
package melvelor.teacher.teaching.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.teaching.mvp.model.TeachGroupMemberModel;

import org.jetbrains.annotations.NotNull;

/**
 * 分组学校
 */
public class TeacherManagementGroupSchoolAdapter extends BaseAdapter<TeachGroupMemberModel,TeacherManagementGroupSchoolAdapter.ViewHolder> {
    public TeacherManagementGroupSchoolAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot stays false because RecyclerView adds the row to its parent itself.
        return new TeacherManagementGroupSchoolAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_t_m_group_school, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, TeachGroupMemberModel model) {
        String schoolName = model.getSchoolName();
        // Empty or null names become "", so a recycled row never keeps text from an earlier
        // school.
        holder.mTvSchoolName.setText(TextUtils.isEmpty(schoolName) ? "" : schoolName);

        String showInfo = model.getShowInfo();
        holder.mTvShowInfo.setText(TextUtils.isEmpty(showInfo) ? "" : showInfo);
    }

    /**
     * Finds the two text views once per inflated row, so binding only has to set text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvSchoolName;
        TextView mTvShowInfo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            mTvSchoolName = view.findViewById(R.id.tv_school_name);
            mTvShowInfo = view.findViewById(R.id.tv_show_info);
        }
    }
}
