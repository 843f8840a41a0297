/*
 * Fills the grid of group members shown inside each time-group row, turning each DicModel into a
 * circular avatar loaded from its tag plus a display name. The parent adapter creates one instance
 * per bind and passes the manager list to the constructor. It then sets the member listener, group
 * id and group name before attaching the adapter. Those three values decide whether a member tap
 * is wired and what it reports.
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

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;
import com.eldevio.common.widget.img.SourceUrlLintUtils;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.teaching.mvp.model.DicModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 教师管理
 * 时间组成员
 * </>
 */
public class TeacherManagementTimeGroupMemberAdapter extends BaseAdapter<DicModel, TeacherManagementTimeGroupMemberAdapter.ViewHolder> {

    private OnTimeGroupTeacherItemListener timeGroupTeacherItemListener;

    public void setTimeGroupTeacherItemListener(OnTimeGroupTeacherItemListener timeGroupTeacherItemListener) {
        this.timeGroupTeacherItemListener = timeGroupTeacherItemListener;
    }

    /**
     * Group id reported with each member tap; the parent sets it before attaching this adapter.
     */
    private String groupId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Used only to decide whether members get a click handler.
     */
    private String groupName;

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public TeacherManagementTimeGroupMemberAdapter(Context context, ArrayList<DicModel> dataList) {
        super(context, dataList);
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, DicModel model) {
        final DicModel obj = model;
        // The avatar source is the model's tag, which SourceUrlLintUtils processes together with
        // the image view before the circular image is loaded.
        ImageLoaderEngine.getInstance().displayCircularImage(SourceUrlLintUtils.lintSourceUrl(model.getTag(), holder.mImgGroupMemberHeader), holder.mImgGroupMemberHeader);
        String memberName = model.getDisplayName();
        holder.mTvGroupMemberName.setText(TextUtils.isEmpty(memberName) ? "" : memberName);

        // A tap is wired only when a listener exists, the group name is non-empty, and the name
        // differs from 教研教学管理员. Members of that group, or of an unnamed group, get no click
        // handler.
        if (timeGroupTeacherItemListener != null
                && !TextUtils.isEmpty(groupName)
                && !groupName.equals("教研教学管理员")) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the parent group's id together with the member's id, the same two
                    // values delGroupTeacher in TeacherManagementTimeGroupAdapter takes.
                    timeGroupTeacherItemListener.timeGroupTeacherItemCallBack(groupId, obj.getId());
                }
            });
        }
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_grid_t_m_group_member, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        ImageViewFillet mImgGroupMemberHeader;
        TextView mTvGroupMemberName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;

            mImgGroupMemberHeader = view.findViewById(R.id.img_group_member_header);
            mTvGroupMemberName = view.findViewById(R.id.tv_group_member_name);
        }
    }


    /**
     * Implemented by the screen to receive the group id and member id of a tapped member.
     */
    public interface OnTimeGroupTeacherItemListener {
        void timeGroupTeacherItemCallBack(String timeGroupId, String memberId);
    }
}
