/*
 * Shows classes grouped under grade headers as a checkable list, where tapping a header toggles
 * every class of its grade and tapping a class toggles it and recomputes its grade's check. Each
 * row holds one ClassSelectModel from mds. Clicks change the isSelected and isGroupSelected flags
 * on the models in place. Each row is then notified through the XRecyclerView with the
 * TYPE_CHANGE_CHECK_ITEM payload, so only the two check images are redrawn. getItemViewType sets
 * each model's hide-group flag before binding, so a header shows only on the first row of a run
 * with the same grade name. setxRecyclerView must be called before any click or
 * changeItemDelCheck, and callers read the result through onItemCheck and getCheckOpenItem.
 */
package melvelor.teacher.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.notice.mvp.model.ClassSelectModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NoticeDynamicQualifiedAdapter extends BaseAdapter<ClassSelectModel, NoticeDynamicQualifiedAdapter.ViewHolder> {

    /**
     *修改item选中
     */
    private static final String TYPE_CHANGE_CHECK_ITEM = "TYPE_CHANGE_CHECK_ITEM";

    public interface  OnItemCheckListener{
        /**
         * 当item触发点击事件时，通知外部
         */
        void onItemCheck();
    }

    /**
     * Optional; when null, the toggles still happen but no one is told.
     */
    private OnItemCheckListener onItemCheckListener;

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    public NoticeDynamicQualifiedAdapter(Context context) {
        super(context);
    }

    /**
     * Row notifications go through this view, not the adapter; lintGroupClass, lintCheckClass and
     * changeItemDelCheck use it for every row, so it must be set first.
     */
    private XRecyclerView xRecyclerView;

    public void setxRecyclerView(XRecyclerView xRecyclerView) {
        this.xRecyclerView = xRecyclerView;
    }

    /**
     * 获取选中的item
     * @return
     */
    public ArrayList<ClassSelectModel> getCheckOpenItem(){
        // Returns null for a missing or empty list, but an empty list when rows exist and none has
        // isSelected == 1, so callers must handle both.
        if(mds == null || mds.size() == 0){
            return null;
        }else {
            ArrayList<ClassSelectModel> finalDatas = new ArrayList<>();
            for (ClassSelectModel item : mds){
                if(item.getIsSelected() == 1){
                    finalDatas.add(item);
                }
            }
            return finalDatas;
        }
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_limit_class_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With a payload, only the check images are redrawn from the model's current flags; text
        // and click listeners from the last full bind stay. An empty payload list falls back to
        // the base adapter's full bind.
        if (payloads.size() > 0) {
            ClassSelectModel item = mds.get(position);
            for (Object payload : payloads) {
                if (payload instanceof String) {
                    String str = (String) payload;
                    switch (str) {
                        case TYPE_CHANGE_CHECK_ITEM:
                            holder.mImgGroupCheck.setSelected(item.getIsGroupSelected() == 1);
                            holder.mImgClassCheck.setSelected(item.getIsSelected() == 1);
                            break;
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, ClassSelectModel item) {
        // hideGroup was set in getItemViewType for this position; row 0 is never set there and
        // keeps whatever its model holds.
        holder.mReGroupBox.setVisibility(item.isHideGroup() ? View.GONE : View.VISIBLE);
        holder.mTvGroupName.setText(item.getGradeName());
        holder.mTvClassName.setText(item.getClassName());
        holder.mImgGroupCheck.setSelected(item.getIsGroupSelected() == 1);
        //班级切换
        int isSelected = item.getIsSelected();
        holder.mImgClassCheck.setSelected(isSelected == 1);
        //点击年级
        holder.mReGroupBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listeners capture this model, not the position, and payload-only updates
                // leave them in place.
                lintGroupClass(item);
            }
        });
        //点击班级
        holder.mReClassBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lintCheckClass(item);
            }
        });
    }

    /**
     * 选择或取消整个年级
     * @param item
     */
    public void lintGroupClass(ClassSelectModel item){
        String gradeId = item.getGradeId();
        // The new state is the opposite of the tapped row's grade flag, e.g. 1 becomes 0. It is
        // written to both flags of every class in that grade, so deselecting a grade also clears
        // all its classes.
        int groupSelected = item.getIsGroupSelected() == 1 ? 0 : 1;
        //判断列表不为空
        if(mds == null || mds.size() <= 0){
            return;
        }
        int size = mds.size();
        for (int i = 0; i < size; i++){
            ClassSelectModel classs = mds.get(i);
            //设置班级是否选中年级选中状态
            if(gradeId.equals(classs.getGradeId())){
                classs.setIsGroupSelected(groupSelected);
                //同步更新班级选中状态
                classs.setIsSelected(groupSelected);
            }
            // Every row is notified, including rows of other grades, because the loop doesn't skip
            // them.
            xRecyclerView.notifyItemChanged(i, TYPE_CHANGE_CHECK_ITEM);
        }
        if(onItemCheckListener != null){
            onItemCheckListener.onItemCheck();
        }
    }

    /**
     * 触发点击班级
     * @param item
     */
    private void lintCheckClass(ClassSelectModel item){
        String gradeId = item.getGradeId();
        if(mds == null || mds.size() <= 0){
            return;
        }
        //遍历数据，同一年级的班级全部选中则年级选中
        boolean isCheckEdGroup = true;
        // First pass: flip only the class with the tapped classId and track whether every class of
        // the grade ends up selected. Example: A is selected and B isn't; tapping B sets B to 1,
        // no class is 0, so the grade flag becomes 1. Tapping A next sets A to 0 and the grade
        // flag back to 0.
        for(ClassSelectModel classSelectModel: mds){
            if(gradeId.equals(classSelectModel.getGradeId())){
                //切换班级选中状态
                if(classSelectModel.getClassId().equals(item.getClassId())){
                    // The new value comes from the tapped item's flag, read each time a matching
                    // classId is met.
                    classSelectModel.setIsSelected(item.getIsSelected() == 1 ? 0 : 1);
                }
                if(classSelectModel.getIsSelected() == 0){
                    isCheckEdGroup = false;
                }
            }
        }

        // Second pass writes the computed grade flag to each class of the grade and notifies every
        // row. isSelected is forced to 1 only when the first pass found no class at 0.
        int size = mds.size();
        for (int i = 0; i < size; i++){
            ClassSelectModel classs = mds.get(i);
            //设置班级是否选中年级选中状态
            if(gradeId.equals(classs.getGradeId())){
                classs.setIsGroupSelected(isCheckEdGroup ? 1 : 0);
                //年级全部选中时，把该年级的班级统一设为选中状态
                if(isCheckEdGroup){
                    classs.setIsSelected(1);
                }
            }
            xRecyclerView.notifyItemChanged(i, TYPE_CHANGE_CHECK_ITEM);
        }

        if(onItemCheckListener != null){
            onItemCheckListener.onItemCheck();
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Side effect used by binding: the row's grade name is compared with the previous row's,
        // ignoring case, and the header is marked hidden when they match. RecyclerView asks for
        // the view type before binding, so the flag is ready when onBindDataViewHolder reads it.
        if(position > 0){
            ClassSelectModel upperItem = mds.get(position - 1);
            ClassSelectModel lowerItem = mds.get(position);
            if(upperItem.getGradeName().equalsIgnoreCase(lowerItem.getGradeName())){
                lowerItem.setHideGroup(true);
            }else {
                lowerItem.setHideGroup(false);
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * 改变item没有选中状态
     */
    public void changeItemDelCheck(){
        // Clears both flags on every row and notifies each one, but doesn't call onItemCheck.
        if(mds == null || mds.size() <= 0){
            return;
        }
        int size = mds.size();
        for (int i = 0; i < size; i++){
            ClassSelectModel classs = mds.get(i);
            classs.setIsGroupSelected(0);
            classs.setIsSelected(0);
            xRecyclerView.notifyItemChanged(i, TYPE_CHANGE_CHECK_ITEM);
        }
    }


    /**
     * Holds the grade header box with its name and check image, and the class box with its name
     * and check image, looked up once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvGroupName;
        ImageView mImgGroupCheck;
        RelativeLayout mReGroupBox;
        TextView mTvClassName;
        ImageView mImgClassCheck;
        RelativeLayout mReClassBox;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;

            mTvGroupName = view.findViewById(R.id.tv_group_name);
            mImgGroupCheck = view.findViewById(R.id.img_group_check);
            mReGroupBox = view.findViewById(R.id.re_group_box);
            mTvClassName = view.findViewById(R.id.tv_class_name);
            mImgClassCheck = view.findViewById(R.id.img_class_check);
            mReClassBox = view.findViewById(R.id.re_class_box);
        }
    }
}
