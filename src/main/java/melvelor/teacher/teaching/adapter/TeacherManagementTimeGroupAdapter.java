/*
 * Renders one row per GradeGroupModel: a title, an optional add button, and a nested five-column
 * grid of the group's managers built with TeacherManagementTimeGroupMemberAdapter. Two listeners
 * are forwarded. The add button reports the group id through OnTimeGroupItemListener, and the
 * member listener is handed to each nested adapter together with the group id and name. When a
 * teacher is removed, delGroupTeacher edits the model's manager list in place and posts a
 * FLAG_DEL_TEACHER payload. The payload overload of onBindViewHolder then rebuilds only the member
 * grid instead of the whole row.
 */
package melvelor.teacher.teaching.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.model.GradeGroupModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 教师管理
 * 时间组适配器
 * </>
 */
public class TeacherManagementTimeGroupAdapter extends BaseAdapter<GradeGroupModel, TeacherManagementTimeGroupAdapter.ViewHolder> {

    /**
     * Payload marker telling onBindViewHolder to refresh only the member grid after a deletion.
     */
    private static final String FLAG_DEL_TEACHER = "FLAG_DEL_TEACHER";

    /**
     * The rows here never call this themselves; it is passed into every nested member adapter so
     * that taps on a member reach the screen.
     */
    private TeacherManagementTimeGroupMemberAdapter.OnTimeGroupTeacherItemListener onTimeGroupTeacherItemListener;

    public void setOnTimeGroupTeacherItemListener(TeacherManagementTimeGroupMemberAdapter.OnTimeGroupTeacherItemListener onTimeGroupTeacherItemListener) {
        this.onTimeGroupTeacherItemListener = onTimeGroupTeacherItemListener;
    }

    private OnTimeGroupItemListener timeGroupItemListener;

    public void setTimeGroupItemListener(OnTimeGroupItemListener timeGroupItemListener) {
        this.timeGroupItemListener = timeGroupItemListener;
    }

    public TeacherManagementTimeGroupAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, GradeGroupModel model) {

        // 新增
        boolean showAdd = model.isShowAdd();
        // Visibility of the add button comes from the model, and its text is reset on every bind.
        holder.mTvAddGroupMember.setVisibility(showAdd ? View.VISIBLE : View.GONE);
        holder.mTvAddGroupMember.setText("新增");
        // 标题
        String gradeName = model.getGradeName();
        holder.mTvTeachingGroupName.setText(TextUtils.isEmpty(gradeName) ? "" : gradeName);
        // 加载老师管理员
        ArrayList<DicModel> managerList = (ArrayList<DicModel>) model.getManagerList();
        // A null or empty manager list hides the grid with INVISIBLE, so the row still keeps the
        // space the grid would take.
        if (managerList != null && managerList.size() > 0) {
            holder.mRecyclerViewGroupMember.setVisibility(View.VISIBLE);
            // A new layout manager and nested adapter are created on each bind, so the grid shows
            // the current list. Five members fit per grid row; for example, 7 managers take two
            // rows.
            holder.mRecyclerViewGroupMember.setLayoutManager(new GridLayoutManager(mContext, 5));
            TeacherManagementTimeGroupMemberAdapter adapter = new TeacherManagementTimeGroupMemberAdapter(mContext, managerList);
            adapter.setTimeGroupTeacherItemListener(onTimeGroupTeacherItemListener);
            // The nested adapter needs the group id for its member callback and the group name to
            // decide whether members are clickable.
            adapter.setGroupId(model.getGradeId());
            adapter.setGroupName(gradeName);
            holder.mRecyclerViewGroupMember.setAdapter(adapter);
        } else {
            holder.mRecyclerViewGroupMember.setVisibility(View.INVISIBLE);
        }

        if (timeGroupItemListener != null) {
            holder.mTvAddGroupMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the group's id rather than its adapter position.
                    timeGroupItemListener.timeGroupItemCallBack(model.getGradeId());
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload list means a partial update. Only String payloads equal to
        // FLAG_DEL_TEACHER are acted on; any other payload leaves the row untouched.
        if (payloads.size() > 0) {
            // Reads the model from the base class's data list at this position, which
            // delGroupTeacher has already edited.
            GradeGroupModel model = mds.get(position);
            for (Object object : payloads) {
                if (object instanceof String) {
                    String str = (String) object;
                    // 删除老师
                    if (str.equals(FLAG_DEL_TEACHER)) {
                        // 加载老师管理员
                        ArrayList<DicModel> managerList = (ArrayList<DicModel>) model.getManagerList();
                        if (managerList != null && managerList.size() > 0) {
                            holder.mRecyclerViewGroupMember.setVisibility(View.VISIBLE);
                            holder.mRecyclerViewGroupMember.setLayoutManager(new GridLayoutManager(mContext, 5));
                            TeacherManagementTimeGroupMemberAdapter adapter = new TeacherManagementTimeGroupMemberAdapter(mContext, managerList);
                            adapter.setTimeGroupTeacherItemListener(onTimeGroupTeacherItemListener);
                            adapter.setGroupId(model.getGradeId());
                            adapter.setGroupName(model.getGradeName());
                            holder.mRecyclerViewGroupMember.setAdapter(adapter);
                        } else {
                            holder.mRecyclerViewGroupMember.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        } else {
            // With no payloads, the base class's full bind runs.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_t_m_tim, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvTeachingGroupName, mTvAddGroupMember;
        RecyclerView mRecyclerViewGroupMember;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            mTvTeachingGroupName = view.findViewById(R.id.tv_teaching_group_name);
            mTvAddGroupMember = view.findViewById(R.id.tv_add_group_member);
            mRecyclerViewGroupMember = view.findViewById(R.id.recycler_view_group_member);
        }
    }

    /**
     * Callback for the add button, given the id of the group whose button was tapped.
     */
    public interface OnTimeGroupItemListener {
        void timeGroupItemCallBack(String timeGroupId);
    }

    /**
     * 刷新删除老师
     */
    public void delGroupTeacher(String timeGroupId, String memberId) {
        // Returns without doing anything for an empty group id, an empty member id, or a null or
        // empty data list.
        if (TextUtils.isEmpty(timeGroupId) ||
                TextUtils.isEmpty(memberId) ||
                mds == null ||
                mds.size() == 0)
            return;

        for (int i = 0, len = mds.size(); i < len; i++) {
            GradeGroupModel model = mds.get(i);
            String groupId = model.getGradeId();
            // Only a group whose id matches has its manager list edited. Within it, the first
            // manager whose id equals memberId is removed, and any later duplicates stay.
            if (!TextUtils.isEmpty(groupId) && groupId.equals(timeGroupId)) {
                List<DicModel> managerList = model.getManagerList();
                if (managerList != null && managerList.size() > 0) {
                    for (int j = 0, lenJ = managerList.size(); j < lenJ; j++) {
                        DicModel manager = managerList.get(j);
                        String teacherId = manager.getId();
                        if (!TextUtils.isEmpty(teacherId) && teacherId.equals(memberId)) {
                            // The break ends the scan right after the removal; continuing would
                            // run j up to the old length of a list that is now one element
                            // shorter.
                            managerList.remove(j);
                            break;
                        }
                    }
                }
            }

            // This runs for every index, matched or not, so each row gets the FLAG_DEL_TEACHER
            // payload and rebuilds its grid from its current manager list.
            notifyItemChanged(i, FLAG_DEL_TEACHER);
        }
    }
}
