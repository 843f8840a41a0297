/*
 * Drives a two-level expandable list in which each group is an AppraiseGroupModel and each child
 * is an AppraiseModel whose level options are drawn as a row of tappable entries. Group rows come
 * from mGroupList and child rows from mItemList, indexed in parallel by group position, so
 * mItemList needs one inner list per group. Tapping a level calls changeModel to flip its select
 * flag and refresh the list, then hands the LevelModel to the registered ClickLevelItemListener.
 * The selected counts in group headers and the result of getLevelModels are both read from each
 * group's own appraise list, not from mItemList.
 */
package melvelor.teacher.teachermanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import melvelor.teacher.R;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.teachermanage.model.AppraiseGroupModel;
import melvelor.teacher.teachermanage.model.AppraiseModel;
import melvelor.teacher.teachermanage.model.LevelModel;

import java.util.ArrayList;

public class MyExpandableListViewAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private ArrayList<AppraiseGroupModel> mGroupList = null;
    /**
     * One inner list per group, matched to mGroupList by index; getChildrenCount and getChild read
     * it with no null check, so it must be set and cover every group position.
     */
    private ArrayList<ArrayList<AppraiseModel>> mItemList = null;

    public MyExpandableListViewAdapter(Context context, ArrayList<AppraiseGroupModel> groupList,
                                       ArrayList<ArrayList<AppraiseModel>> itemList) {
        // Keeps references to the caller's lists rather than copies, so later edits to them show
        // after the next refresh.
        this.mContext = context;
        this.mGroupList = groupList;
        this.mItemList = itemList;
        notifyDataSetChanged();
    }


    /**
     * 刷新当前选中的评价等级项
     */
    public void changeModel(boolean isSelect, int groupPosition,
                            int childPosition, String levelId) {
        // isSelect is the level's current state, so the matched level is set to the opposite:
        // passing true clears it and passing false selects it. Only the first level whose id
        // equals levelId changes. levelId must be non-null, and both positions must be in range
        // for get() to succeed.
        if (mItemList != null && mItemList.size() > 0) {
            ArrayList<AppraiseModel> appraiseModels = mItemList.get(groupPosition);
            if (appraiseModels != null && appraiseModels.size() > 0) {
                AppraiseModel appraiseModel = appraiseModels.get(childPosition);
                if (appraiseModel != null) {
                    for (LevelModel levelModel : appraiseModel.getLevelList()) {
                        if (levelId.equals(levelModel.getId())) {
                            levelModel.setSelect(!isSelect);
                            break;
                        }
                    }
                }
            }
            // Refreshes even when no level matched, but is skipped when mItemList is null or empty
            // because it sits inside the outer check.
            notifyDataSetChanged();
        }
    }

    /**
     * 获取当前所有的已经选中的评价等级项
     */
    public ArrayList<LevelModel> getLevelModels() {

        // Walks groups, then appraise items, then levels, collecting selected levels in that order
        // into a new list; the list is empty when there are no groups or nothing is selected.
        ArrayList<LevelModel> list = new ArrayList<>();
        if (mGroupList != null && mGroupList.size() > 0) {
            for (AppraiseGroupModel model : mGroupList) {
                if (model != null && model.getAppraiseList() != null && model.getAppraiseList().size() > 0) {
                    for (AppraiseModel appraiseModel : model.getAppraiseList()) {
                        if (appraiseModel != null && appraiseModel.getLevelList() != null && appraiseModel.getLevelList().size() > 0) {
                            for (LevelModel levelModel : appraiseModel.getLevelList()) {
                                if (levelModel.isSelect()) {
                                    list.add(levelModel);
                                }
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    @Override
    public int getGroupCount() {
        return mGroupList == null ? 0 : mGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Unlike getGroupCount, there is no null or range check on mItemList here.
        return mItemList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {

        return mGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return mItemList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        // Ids are the positions themselves, so child ids repeat from one group to the next.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {

        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View view, ViewGroup arg3) {
        final GroupHolder holder;

        // Child views are looked up and cached in a GroupHolder only when a row is inflated;
        // recycled rows reuse the holder stored in the tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_batch_expand_group, null);
            holder = new GroupHolder();
            holder.mImgHeaderPhoto = view.findViewById(R.id.img_header_photo);
            holder.mTvFieldName = view.findViewById(R.id.tv_field_name);
            holder.mTvFieldAlreadySelectNum = view.findViewById(R.id.tv_field_already_select_num);
            holder.mImgExpandedArrow = view.findViewById(R.id.img_expanded_arrow);
            // 查看全部背景
            holder.rtShowAll = (RelativeLayout) view.findViewById(R.id.rt_show_all);
            view.setTag(holder);
        } else {
            holder = (GroupHolder) view.getTag();
        }
        // The arrow is set on every bind, so a recycled header never keeps another group's arrow.
        if (isExpanded) {
            holder.mImgExpandedArrow.setImageResource(R.drawable.blog_edit_down);
        } else {
            holder.mImgExpandedArrow.setImageResource(R.drawable.cloud_community_next_title);
        }
        final AppraiseGroupModel appraiseGroupModel = mGroupList.get(groupPosition);
        if (appraiseGroupModel != null) {
            holder.mTvFieldName.setText(appraiseGroupModel.getFieldName());

            if (appraiseGroupModel.getAppraiseList() != null) {
                // Counts selected levels across all appraise items of this group; two items with
                // one and two selected levels give 3, shown as 已选3项.
                int num = 0;
                for (AppraiseModel appraiseModel : appraiseGroupModel.getAppraiseList()) {
                    if (appraiseModel.getLevelList() != null) {
                        for (LevelModel levelModel : appraiseModel.getLevelList()) {
                            if (levelModel.isSelect()) {
                                num++;
                            }
                        }
                    }
                }
                if (num > 0) {
                    holder.mTvFieldAlreadySelectNum.setText("已选" + num + "项");
                    holder.mTvFieldAlreadySelectNum.setVisibility(View.VISIBLE);
                } else {
                    // With no selections the label is removed from layout instead of showing zero.
                    holder.mTvFieldAlreadySelectNum.setVisibility(View.GONE);
                }
            }
        }
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View view, ViewGroup parent) {
        final ItemHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_batch_expand_child, null);
            holder = new ItemHolder();
            holder.mTvChildName = view.findViewById(R.id.tv_child_name);
            holder.mLlLevel = view.findViewById(R.id.ll_level);
            holder.itemLine = view.findViewById(R.id.view_child_line);
            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }
        // Child data comes from mItemList, not from the group's appraise list that getGroupView
        // counts.
        final AppraiseModel appraiseModel = mItemList.get(groupPosition).get(childPosition);

        holder.mTvChildName.setText(appraiseModel.getAppraiseName());

        // Hides the divider under the last child only: with four children, childPosition 3 equals
        // size - 1 and hides it, while 0 to 2 show it.
        if (mItemList.get(groupPosition).size() - 1 == childPosition) {
            holder.itemLine.setVisibility(View.GONE);
        } else {
            holder.itemLine.setVisibility(View.VISIBLE);
        }

        if (appraiseModel.getLevelList() != null && appraiseModel.getLevelList().size() > 0) {
            // Clears level rows left in a recycled view before adding one row per level; without
            // this, rows would pile up across binds.
            holder.mLlLevel.removeAllViews();
            holder.mLlLevel.setVisibility(View.VISIBLE);
            for (final LevelModel levelModel : appraiseModel.getLevelList()) {
                View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_expand_child_level, null);
                TextView tvLevel = (TextView) view1.findViewById(R.id.tv_level_name);
                ImageView imgSelect = (ImageView) view1.findViewById(R.id.img_level_select);
                // Level 2 named X reads Lv2、X.
                tvLevel.setText("Lv" + levelModel.getLevel() + "、" + levelModel.getLevelName());
                if (levelModel.isSelect()) {
                    imgSelect.setVisibility(View.VISIBLE);
                    tvLevel.setSelected(true);
                } else {
                    imgSelect.setVisibility(View.GONE);
                    tvLevel.setSelected(false);
                }
                view1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the current state so changeModel flips it and refreshes; the
                        // listener runs afterward and so receives the model already carrying its
                        // new select value.
                        changeModel(levelModel.isSelect(), groupPosition, childPosition, levelModel.getId());
                        if (mListener != null) {
                            mListener.clickLevelItem(levelModel);
                        }
                    }
                });
                holder.mLlLevel.addView(view1);
            }
        } else {
            holder.mLlLevel.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {

        return true;
    }

    class GroupHolder {
        TextView mTvFieldAlreadySelectNum;
        TextView mTvFieldName;
        ImageView mImgExpandedArrow;
        ImageViewPlus mImgHeaderPhoto;
        RelativeLayout rtShowAll;
    }

    class ItemHolder {
        TextView mTvChildName;
        LinearLayout mLlLevel;
        View itemLine;
    }

    /**
     * Optional; when null, a level tap only toggles selection.
     */
    private ClickLevelItemListener mListener;

    public void setClickLevelItemListener(ClickLevelItemListener listener) {
        this.mListener = listener;
    }

    public interface ClickLevelItemListener {
        void clickLevelItem(LevelModel model);
    }


}
