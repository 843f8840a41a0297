/*
 * Shows a selectable list of teachers, each row with a check icon, head photo and name, and keeps
 * each teacher's selected flag on its own model. Row taps go through changeItemStatus. When
 * selType is 1, ticking one teacher clears all the others. Otherwise the tap flips one flag and
 * reports the change to the listener. The group-level methods match teachers by the group ids on
 * each model, so callers can select, clear, list or count a group's members. Every flag change is
 * repainted with notifyItemChanged and the ITEM_CHANGE_STATUS payload, which the payload bind
 * turns into a check icon swap only.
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
import com.eldevio.common.widget.img.ImageViewFillet;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.teaching.mvp.model.TeacherListModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 教学-分组列表-教师列表适配器
 */
public class TeachingTeacherAdapter extends BaseAdapter<TeacherListModel, TeachingTeacherAdapter.ViewHolder> {

    /**
     * Payload sent with notifyItemChanged so that only the check icon is redrawn, not the photo or
     * name.
     */
    private static final String ITEM_CHANGE_STATUS = "ITEM_CHANGE_STATUS";

    private String groupId;

    /**
     * Only changeItemStatus reads this. A value of 1 gives single choice, and any other value,
     * including the default 0, gives multi-choice toggling.
     */
    private int selType;   //0：多选；1：单选

    public void setSelType(int selType){
        this.selType = selType;
    }

    /**
     * Called by multi-choice taps and by changeGroupItemStatus. Single-choice taps,
     * getGroupTeachers and changeGroupItemStatusOff change flags without calling it.
     */
    private onTeacherItemStatusInterface itemStatusInterface;

    public void setItemStatusInterface(onTeacherItemStatusInterface itemStatusInterface){
        this.itemStatusInterface = itemStatusInterface;
    }

    public TeachingTeacherAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_teaching_teacher_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload list means a partial rebind. Each ITEM_CHANGE_STATUS payload
        // re-reads isSel and swaps the icon. A non-String or unknown payload maps to the empty
        // action and is skipped.
        if (payloads.size() > 0) {
            TeacherListModel teacherListModel = mds.get(position);
            for (Object payload : payloads) {
                String actionType = "";
                if (payload instanceof String) {
                    actionType = (String) payload;
                }
                switch (actionType) {
                    case ITEM_CHANGE_STATUS:
                        boolean isSel = teacherListModel.isSel();
                        holder.mImgCheck.setImageResource(isSel ? R.drawable.icon_check_on : R.drawable.icon_check_off);
                        break;
                }
            }
        } else {
            // With no payloads the base adapter performs its full bind.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, TeacherListModel teacherListModel) {
        boolean isSel = teacherListModel.isSel();
        holder.mImgCheck.setImageResource(isSel ? R.drawable.icon_check_on : R.drawable.icon_check_off);
        ImageLoaderEngine.getInstance().displayFilletImage(teacherListModel.getHeadPhoto(), holder.mImgThemeHead, 5);
        holder.mTvThemeName.setText(!TextUtils.isEmpty(teacherListModel.getTeacherName()) ? teacherListModel.getTeacherName() : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // A view holds one click listener, so this one replaces the empty listener set just above.
        // The position used on click is the one passed to this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeItemStatus(position, teacherListModel);
            }
        });
    }

    /**
     * 根据groupId返回Item的TeacherListModel
     */
    public ArrayList<TeacherListModel> getGroupTeachers(String groupId) {
        // Returns null rather than an empty list for a blank groupId or an empty adapter, so
        // callers must null-check.
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        ArrayList<TeacherListModel> groupTeachers = new ArrayList<>();
        ArrayList<TeacherListModel> teacherListModels = getMds();
        if (null == teacherListModels || teacherListModels.size() == 0) {
            return null;
        }
        int length = teacherListModels.size();
        for (int i = 0; i < length; i++) {
            TeacherListModel teacherListModel = teacherListModels.get(i);
            boolean iscontain = false;
            // Each model's group id list must be non-null here, since size() is called on it.
            // Blank entries are skipped, and the first equal entry ends the scan.
            List<String> groupIds = teacherListModel.getGroupIds();
            int count = groupIds.size();
            for (int j = 0; j < count; j++) {
                String groupIdItem = groupIds.get(j);
                if (TextUtils.isEmpty(groupIdItem)) {
                    continue;
                }
                if (groupIdItem.equals(groupId)) {
                    iscontain = true;
                    break;
                }
            }
            // Only members not yet ticked are collected and switched on, so the result holds just
            // the teachers this call newly selected. For example, a group of three with one
            // already ticked returns two models and repaints two rows.
            if (iscontain && !teacherListModel.isSel()) {
                groupTeachers.add(teacherListModel);
                if (!teacherListModel.isSel()) {
                    teacherListModel.setSel(!teacherListModel.isSel());
                    notifyItemChanged(i, ITEM_CHANGE_STATUS);
                }
            }
        }

        return groupTeachers;
    }

    /**
     * 根据GroupId获取属于此分组的所有子成员
     */
    public ArrayList<TeacherListModel> getGroupChildTeachers(String groupId) {
        // This method only reads: it returns every member whatever its selection and changes no
        // flag or row. It returns null for a blank id or an empty adapter.
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        ArrayList<TeacherListModel> groupTeachers = new ArrayList<>();
        ArrayList<TeacherListModel> teacherListModels = getMds();
        if (null == teacherListModels || teacherListModels.size() == 0) {
            return null;
        }
        int length = teacherListModels.size();
        for (int i = 0; i < length; i++) {
            TeacherListModel teacherListModel = teacherListModels.get(i);
            boolean iscontain = false;
            List<String> groupIds = teacherListModel.getGroupIds();
            int count = groupIds.size();
            for (int j = 0; j < count; j++) {
                String groupIdItem = groupIds.get(j);
                if (TextUtils.isEmpty(groupIdItem)) {
                    continue;
                }
                if (groupIdItem.equals(groupId)) {
                    iscontain = true;
                    break;
                }
            }
            if (iscontain) {
                groupTeachers.add(teacherListModel);
            }
        }

        return groupTeachers;
    }

    /**
     * 获取所传List中groupId在Adapter中被选中的子成员数量
     */
    public int getGroupItemSelNum(List<String> selGroupIds) {
        // Returns 0 for a null or empty id list, or when the adapter holds no teachers.
        if (null == selGroupIds || selGroupIds.size() == 0) {
            return 0;
        }
        int selGroupItemNum = 0;
        ArrayList<TeacherListModel> teacherListModels = getMds();
        if (null == teacherListModels || teacherListModels.size() == 0) {
            return 0;
        }
        int parentGroupIdLength = selGroupIds.size();
        // Counting is per listed group, so a ticked teacher in two of the listed groups adds 2.
        // For example, with ids [A, B], one ticked teacher in both A and B plus one ticked teacher
        // in A only gives 3.
        for (int pIndex = 0; pIndex < parentGroupIdLength; pIndex++) {
            String parentGroupIdItem = selGroupIds.get(pIndex);
            int itemListLength = teacherListModels.size();
            for (int index = 0; index < itemListLength; index++) {
                TeacherListModel teacherListModel = teacherListModels.get(index);
                boolean isSel = teacherListModel.isSel();
                // Unticked teachers never count, whatever their groups.
                if (!isSel) {
                    continue;
                }
                boolean isContain = false;
                List<String> groupIds = teacherListModel.getGroupIds();
                int groupNum = groupIds.size();
                for (int i = 0; i < groupNum; i++) {
                    String groupIdItem = groupIds.get(i);
                    if (TextUtils.isEmpty(groupIdItem)) {
                        continue;
                    }
                    if (groupIdItem.equals(parentGroupIdItem)) {
                        isContain = true;
                        break;
                    }
                }
                if (isContain) {
                    selGroupItemNum = selGroupItemNum + 1;
                }
            }
        }
        return selGroupItemNum;

    }

    /**
     * 根据GroupId关闭被选中的分组
     */
    public void changeGroupItemStatusOff(String groupId) {

        // Does nothing for a blank id or an empty adapter.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        ArrayList<TeacherListModel> teacherListModels = getMds();
        if (null == teacherListModels || teacherListModels.size() == 0) {
            return;
        }
        int listLength = teacherListModels.size();
        for (int i = 0; i < listLength; i++) {
            TeacherListModel teacherListModel = teacherListModels.get(i);
            boolean isContain = false;
            List<String> groupIds = teacherListModel.getGroupIds();
            int idsLength = groupIds.size();
            for (int j = 0; j < idsLength; j++) {
                String groupIdItem = groupIds.get(j);
                if (TextUtils.isEmpty(groupIdItem)) {
                    continue;
                }

                if (groupIdItem.equals(groupId)) {
                    isContain = true;
                    break;
                }
            }

            // Every member of the group is cleared and repainted, even one already unticked, and
            // the listener is not called.
            if (isContain) {
                teacherListModel.setSel(false);
                notifyItemChanged(i, ITEM_CHANGE_STATUS);
            }
        }
    }

    private void changeItemStatus(int position, TeacherListModel teacherListModel) {
        // Single choice walks all models comparing ids with the tapped one. The match is toggled
        // and every other model is cleared, so at most one id stays ticked and tapping it again
        // unticks it.
        if (selType == 1) {   //单选
            String curId = teacherListModel.getId();
            if (null != mds && mds.size() > 0) {
                int listLength = mds.size();
                for (int i = 0; i < listLength; i++) {
                    TeacherListModel teacherModelItem = mds.get(i);
                    String teacherId = teacherModelItem.getId();
                    // Models with a blank id are left as they are. If the tapped model's id is
                    // blank, nothing changes at all.
                    if (TextUtils.isEmpty(curId) || TextUtils.isEmpty(teacherId)) {
                        continue;
                    }
                    if (curId.equals(teacherId)) {
                        teacherModelItem.setSel(!teacherModelItem.isSel());
                        notifyItemChanged(i, ITEM_CHANGE_STATUS);
                    } else {
                        teacherModelItem.setSel(false);
                        notifyItemChanged(i, ITEM_CHANGE_STATUS);
                    }
                }
            }
        } else {  //多选
            // Multi choice flips only the tapped model. It then reports on with the whole model,
            // or off with its id and group ids.
            teacherListModel.setSel(!teacherListModel.isSel());
            if (null != itemStatusInterface) {
                if (teacherListModel.isSel()) {
                    itemStatusInterface.teacherItemStatusOn(teacherListModel);
                } else {
                    itemStatusInterface.teacherItemStatusOff(teacherListModel.getId(), teacherListModel.getGroupIds());
                }
            }
            // Repaints the row at the position captured when the row was bound.
            notifyItemChanged(position, ITEM_CHANGE_STATUS);
        }

    }

    /**
     * 获取Adapter中被选中的教师
     */
    public ArrayList<TeacherListModel> getSelItems() {

        // Returns null for an empty adapter, but an empty list when nothing is ticked.
        ArrayList<TeacherListModel> teacherListModels = getMds();
        if (null == teacherListModels || teacherListModels.size() == 0) {
            return null;
        }
        ArrayList<TeacherListModel> selItems = new ArrayList<>();
        for(TeacherListModel teacherListModel : teacherListModels){
            boolean isSel = teacherListModel.isSel();
            if(isSel){
                selItems.add(teacherListModel);
            }
        }

        return selItems;
    }

    /**
     * 获取Adapter中manageLevel为1或2的管理员
     */
    public ArrayList<TeacherListModel> getAdmins() {

        // Returns null for an empty adapter, otherwise a list that may be empty.
        ArrayList<TeacherListModel> teacherListModels = getMds();
        if (null == teacherListModels || teacherListModels.size() == 0) {
            return null;
        }
        ArrayList<TeacherListModel> admins = new ArrayList<>();
        for(TeacherListModel teacherListModel : teacherListModels){
            int manageLevel = teacherListModel.getManageLevel();
            if(manageLevel == 1 || manageLevel == 2){
                admins.add(teacherListModel);
            }
        }

        return admins;
    }

    /**
     * 根据TeacherListModels中的ID改变Adapter里的选中情况
     */
    public void changeGroupItemStatus(@NonNull ArrayList<TeacherListModel> itemTeachers, String curGroupId) {
        // Makes the selection of curGroupId's members match itemTeachers by id. Listed members are
        // switched on, unlisted members are switched off, and teachers outside the group are
        // untouched. Only real changes fire the listener and a repaint.
        ArrayList<TeacherListModel> originTeachers = getMds();
        if (null == originTeachers || originTeachers.size() == 0) {
            return;
        }
        if (TextUtils.isEmpty(curGroupId)) {
            return;
        }
        int originListLength = originTeachers.size();
        for (int i = 0; i < originListLength; i++) {
            TeacherListModel teacherListModel = originTeachers.get(i);
            String teacherId = teacherListModel.getId();
            List<String> groupIds = teacherListModel.getGroupIds();
            // Teachers with no group ids cannot be members and are skipped. Entries must be
            // non-null, because equals is called on each one.
            if (groupIds == null || groupIds.size() == 0) {
                continue;
            }
            boolean isContain = false;
            Iterator<String> iterator = groupIds.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().equals(curGroupId)) {
                    isContain = true;
                    break;
                }
            }
            if (isContain) {
                // isExist stays true until some id in itemTeachers matches this member, which
                // marks the member as absent from the passed list.
                boolean isExist = true;
                for (TeacherListModel listModel : itemTeachers) {
                    String listItemId = listModel.getId();
                    if (TextUtils.isEmpty(listItemId) || TextUtils.isEmpty(teacherId)) {
                        continue;
                    }
                    if (listItemId.equals(teacherId)) {
                        // An already-ticked listed member is left alone, so it gets no repeated on
                        // callback.
                        if (!teacherListModel.isSel()) {
                            teacherListModel.setSel(true);
                            if (null != itemStatusInterface) {
                                if (teacherListModel.isSel()) {
                                    itemStatusInterface.teacherItemStatusOn(teacherListModel);
                                } else {
                                    itemStatusInterface.teacherItemStatusOff(teacherListModel.getId(), teacherListModel.getGroupIds());
                                }
                            }
                            notifyItemChanged(i, ITEM_CHANGE_STATUS);
                        }
                        isExist = false;
                    }
                }
                // Example: the group's members X and Y are both ticked and itemTeachers holds only
                // X. X is untouched, and Y is cleared with an off callback.
                if (isExist && teacherListModel.isSel()) {
                    teacherListModel.setSel(false);
                    if (null != itemStatusInterface) {
                        if (teacherListModel.isSel()) {
                            itemStatusInterface.teacherItemStatusOn(teacherListModel);
                        } else {
                            itemStatusInterface.teacherItemStatusOff(teacherListModel.getId(), teacherListModel.getGroupIds());
                        }
                    }
                    notifyItemChanged(i, ITEM_CHANGE_STATUS);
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
        ImageViewFillet mImgThemeHead;
        TextView mTvThemeName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mImgCheck = view.findViewById(R.id.img_check);
            mImgCheck.setVisibility(View.VISIBLE);
            mImgThemeHead = view.findViewById(R.id.img_theme_head);
            mTvThemeName = view.findViewById(R.id.tv_theme_name);
        }
    }

    public interface onTeacherItemStatusInterface {
        void teacherItemStatusOn(TeacherListModel teacherListModel);

        /**
         * Off receives only the id and group ids, read after the flag has already been cleared.
         */
        void teacherItemStatusOff(String teacherId, List<String> groupIds);
    }
}
