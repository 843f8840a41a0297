/*
 * Shows teacher groups with a logo, name, member count and a three-state check icon. The state is
 * stored as selType on each GroupModel: 0 for none, 1 for partial, 2 for all. Tapping the row
 * reports the group's id and name, while tapping the icon alone cycles the state and tells the
 * listener to switch the group on or off. changeItemSelType sets the state from a count of ticked
 * members. Each change repaints just the icon through the ITEM_CHANGE_STATUS payload.
 */
package melvelor.teacher.teaching.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.teaching.mvp.model.GroupModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TeachingTeacherGroupAdapter extends BaseAdapter<GroupModel, TeachingTeacherGroupAdapter.ViewHolder> {
    /**
     * Payload that limits a rebind to the check icon.
     */
    private static final String ITEM_CHANGE_STATUS = "ITEM_CHANGE_STATUS";

    private onTeacherGroupItemStatusInterface groupItemStatusInterface;

    public void setGroupItemStatusInterface(onTeacherGroupItemStatusInterface itemStatusInterface) {
        this.groupItemStatusInterface = itemStatusInterface;
    }

    public TeachingTeacherGroupAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_teaching_group_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload list redraws only the icon from selType. Payloads that are not
        // ITEM_CHANGE_STATUS are skipped.
        if (payloads.size() > 0) {
            GroupModel recordModel = mds.get(position);
            for (Object payload : payloads) {
                String actionType = "";
                if (payload instanceof String) {
                    actionType = (String) payload;
                }
                switch (actionType) {
                    case ITEM_CHANGE_STATUS:
                        int selType = recordModel.getSelType();
                        int imgRes = R.drawable.icon_check_off;
                        // Values other than 1 and 2, including 0, keep the unticked icon.
                        switch (selType) {
                            case 1:  //有部分选中
                                imgRes = R.drawable.icon_check_half_on;
                                break;
                            case 2:  //全部被选中
                                imgRes = R.drawable.icon_check_on;
                                break;

                        }
                        holder.mImgCheck.setImageResource(imgRes);
                        break;
                }
            }
        } else {
            // With no payloads the base adapter performs its full bind.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, GroupModel groupModel) {
        int selType = groupModel.getSelType();
        // Same mapping as the payload bind: 1 shows half ticked, 2 ticked, any other value
        // unticked.
        int imgRes = R.drawable.icon_check_off;
        switch (selType) {
            case 1:  //有部分选中
                imgRes = R.drawable.icon_check_half_on;
                break;
            case 2:  //全部被选中
                imgRes = R.drawable.icon_check_on;
                break;

        }
        holder.mImgCheck.setImageResource(imgRes);
        ImageLoaderEngine.getInstance().displayFilletImage(groupModel.getGroupLogo(), holder.mImgThemeHead, 5);
        holder.mTvRecordName.setText(!TextUtils.isEmpty(groupModel.getGroupName()) ? groupModel.getGroupName() : "");
        int teacherNum = groupModel.getTeacherNum();
        // For example, 12 shows "12位教师". A count of 0 or below shows empty text.
        holder.mTvRecordNum.setText(teacherNum > 0 ? (teacherNum + "位教师") : "");
        // The row click only reports the group and changes no state. Selection is toggled from the
        // icon listener below.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != groupItemStatusInterface) {
                    groupItemStatusInterface.teacherGroupItemClick(groupModel.getId(), groupModel.getGroupName());
                }
            }
        });
        holder.mImgCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changItemStatus(position, groupModel);
            }
        });
    }

    /**
     * Takes the position captured at bind time and repaints that row.
     */
    private void changItemStatus(int position, GroupModel groupModel) {

        int selType = groupModel.getSelType();
        int curSelType = groupModel.getSelType();
        // None and partial both go to all, and all goes to none, so 1 becomes 2. Any other value
        // matches no case and is kept.
        switch (curSelType) {
            case 0:  //无选中
            case 1:  //部分选中
                selType = 2;
                break;
            case 2:   //全选中
                selType = 0;
                break;

        }
        groupModel.setSelType(selType);
        // The listener hears only about 0 or 2, so a kept unknown state sends no callback.
        if (null != groupItemStatusInterface) {
            if (groupModel.getSelType() == 0) {
                groupItemStatusInterface.teacherGroupItemStatusOff(groupModel.getId());
            } else if (groupModel.getSelType() == 2) {
                groupItemStatusInterface.teacherGroupItemStatusOn(groupModel.getId());
            }
        }
        notifyItemChanged(position, ITEM_CHANGE_STATUS);
    }

    /**
     * Applies one count to every id in parentIds. The first group with each id becomes 0 when the
     * count is 0, 1 when its teacherNum is larger, and 2 when they are equal. For example,
     * teacherNum 5 with count 3 gives 1. A count above teacherNum leaves the state and icon
     * unchanged. Null or empty ids and an empty adapter do nothing.
     */
    public void changeItemSelType(List<String> parentIds, int itemSelNum) {
        if (null == parentIds || parentIds.size() == 0) {
            return;
        }
        ArrayList<GroupModel> groupModels = getMds();
        if (null == groupModels || groupModels.size() == 0) {
            return;
        }
        int groupIdsLength = parentIds.size();
        for (int i = 0; i < groupIdsLength; i++) {
            String groupId = parentIds.get(i);
            int teacherModelSize = groupModels.size();
            for (int index = 0; index < teacherModelSize; index++) {
                GroupModel groupModel = groupModels.get(index);
                String modelGroupId = groupModel.getId();
                // Groups with a blank id never match.
                if (TextUtils.isEmpty(modelGroupId) || !modelGroupId.equals(groupId)) {
                    continue;
                }
                int totalSelNum = groupModel.getTeacherNum();
                if (itemSelNum == 0) {
                    groupModel.setSelType(0);
                    notifyItemChanged(index, ITEM_CHANGE_STATUS);
                    break;
                } else if (totalSelNum > itemSelNum) {
                    groupModel.setSelType(1);
                    notifyItemChanged(index, ITEM_CHANGE_STATUS);
                    break;
                } else if (totalSelNum == itemSelNum) {
                    groupModel.setSelType(2);
                    notifyItemChanged(index, ITEM_CHANGE_STATUS);
                    break;
                }
            }
        }
    }

    /**
     * Finds the row views once per holder and forces the check icon visible in every row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        ImageView mImgCheck;
        ImageView mImgThemeHead;
        TextView mTvRecordName;
        TextView mTvRecordNum;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mImgCheck = view.findViewById(R.id.img_check);
            mImgCheck.setVisibility(View.VISIBLE);
            mImgThemeHead = view.findViewById(R.id.img_theme_head);
            mTvRecordName = view.findViewById(R.id.tv_record_name);
            mTvRecordNum = view.findViewById(R.id.tv_record_num);
        }
    }

    /**
     * On and off come from icon taps after the state has changed. Click comes from a tap anywhere
     * else on the row.
     */
    public interface onTeacherGroupItemStatusInterface {
        void teacherGroupItemStatusOn(String groupId);

        void teacherGroupItemStatusOff(String groupId);

        void teacherGroupItemClick(String groupId, String groupName);
    }
}
