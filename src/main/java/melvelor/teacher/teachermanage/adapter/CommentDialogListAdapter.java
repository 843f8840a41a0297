/*
 * Backs a ListView with LevelModel entries and a single-choice marker. addModels copies the given
 * entries in and clears every selection flag. changeModel marks one entry by id, and getSelectId
 * reads the chosen id back. The flags live on the LevelModel objects themselves, so the caller
 * holding the same objects sees every change. Each row shows a letter prefix worked out from the
 * level. The check icon shows only when isShowSelect was passed as true at construction.
 */
package melvelor.teacher.teachermanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import melvelor.teacher.R;
import melvelor.teacher.teachermanage.model.LevelModel;

import java.util.ArrayList;

public class CommentDialogListAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<LevelModel> list;
    /**
     * When false, getView hides the icon, so selection changes still update the models but show
     * nothing on screen.
     */
    boolean isShowSelect;

    public CommentDialogListAdapter(Context context,boolean isShowSelect) {
        mContext = context;
        list = new ArrayList();
        this.isShowSelect = isShowSelect;
    }

    /**
     * Selects every entry whose id equals ID and clears all the others. ID must not be null once
     * the list has entries. On an empty list nothing changes and no refresh is sent.
     */
    public void changeModel(String ID) {
        if (list != null && list.size() > 0) {
            for (LevelModel levelModel : list) {
                if (ID.equals(levelModel.getId())) {
                    levelModel.setSelect(true);
                } else {
                    levelModel.setSelect(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void addModels(ArrayList<LevelModel> list1) {
        // list1 must not be null. addAll copies references, so the loop below clears the select
        // flags on the caller's own objects.
        list.clear();
        list.addAll(list1);
        if (list != null && list.size() > 0) {
            for (LevelModel levelModel : list) {
                if (levelModel.isSelect()) {
                    levelModel.setSelect(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the id of the last selected entry in list order, or "" when none is selected.
     */
    public String getSelectId() {
        String levelId = "";
        if (list != null && list.size() > 0) {
            for (LevelModel levelModel : list) {
                if (levelModel.isSelect()) {
                    levelId = levelModel.getId();
                }
            }
        }

        return levelId;
    }

    public void setClearSelect(){
        if(list != null && list.size() > 0 ){
            for(LevelModel model : list){
                model.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    public void removeModel(String id) {
        if (list != null) {
            // Stepping i back after each removal makes the loop check the entry that shifted into
            // slot i. For example, ids [x, x, y] with id x: removing at 0 gives [x, y], i returns
            // to 0, the second x is removed, and only y is left.
            for (int i = 0; i < list.size(); i++) {
                if (id.equals(list.get(i).getId())) {
                    list.remove(i);
                    i--;
                }
            }
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the row id; ids carry no meaning across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // Inflates and caches the views only for a fresh row. A recycled row reuses the ViewHolder
        // stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.level_dialog_name_item, parent, false);
            viewHolder.mImgLevel = view.findViewById(R.id.img_level);
            viewHolder.mTvLevelName = view.findViewById(R.id.tv_level_name);
            viewHolder.mRtItem = view.findViewById(R.id.rt_item);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        final LevelModel model = list.get(position);
        if (model != null) {
            // The plain name is the fallback. Levels 1, 2 and 3 overwrite it with a "C : ", "B : "
            // or "A : " prefix, for example level 3 named "Good" shows "A : Good".
            viewHolder.mTvLevelName.setText(model.getLevelName());
            if(model.getLevel() ==1){
                viewHolder.mTvLevelName.setText("C : "+ model.getLevelName());
            }else if(model.getLevel() ==2){
                viewHolder.mTvLevelName.setText("B : "+ model.getLevelName());
            }else if(model.getLevel() ==3){
                viewHolder.mTvLevelName.setText("A : "+ model.getLevelName());
            }
            if(isShowSelect){
                if(model.isSelect()){
                    viewHolder.mImgLevel.setImageResource(R.drawable.select_contacts);
                }else {
                    viewHolder.mImgLevel.setImageResource(R.drawable.unselect_contacts);
                }
                viewHolder.mImgLevel.setVisibility(View.VISIBLE);
            }else {
                viewHolder.mImgLevel.setVisibility(View.GONE);
            }

        }
        return view;
    }

    class ViewHolder {
        ImageView mImgLevel;
        TextView mTvLevelName;
        RelativeLayout mRtItem;
    }
}
