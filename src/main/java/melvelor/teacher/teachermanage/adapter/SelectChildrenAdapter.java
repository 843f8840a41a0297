/*
 * Shows a list of students as selectable rows in a RecyclerView and keeps each row's selected flag
 * on the StudentListModel itself. Callers load rows with addModels, then change the selection
 * either one student at a time by id (changeModel, also driven by row taps) or in bulk
 * (changeSelectModel, cancelSelectModel, selectAllModel). A single toggle refreshes one row with
 * the payload "选择", which the payload-aware bind turns into a selection-only update, while bulk
 * changes redraw every row. The listener set through setItemListener hears about a tapped row only
 * after its flag has already been flipped.
 */
package melvelor.teacher.teachermanage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.utils.DisplayUtils;

import melvelor.teacher.R;
import melvelor.teacher.model.StudentListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectChildrenAdapter extends RecyclerView.Adapter<SelectChildrenAdapter.ViewHolder> {

    /**
     * The adapter owns this list: addModels copies into it rather than keeping the caller's list,
     * and it is never null after construction.
     */
    private ArrayList<StudentListModel> mModels;
    private Context mContext;
    private ClickItemListener mListener;


    public SelectChildrenAdapter(Context mContext) {
        this.mContext = mContext;
        mModels = new ArrayList<>();
    }

    /**
     * Replaces the whole contents, and a null argument leaves the list empty rather than failing.
     * The full redraw is needed because every position may have changed.
     */
    public void addModels(ArrayList<StudentListModel> models) {
        mModels.clear();
        if (models != null) {
            mModels.addAll(models);
        }
        notifyDataSetChanged();
    }

    /**
     * 切换指定孩子的选中状态
     * @param childId
     */
    public void changeModel(String childId) {
        // An empty or null id matches nothing, so it returns before scanning.
        if (TextUtils.isEmpty(childId)) {
            return;
        }
        if (mModels != null && mModels.size() > 0) {
            for (int i = 0; i < mModels.size(); i++) {
                StudentListModel model = mModels.get(i);
                // Only the first row with this student id is toggled, because the loop stops
                // there.
                if (childId.equals(model.getStudentId())) {
                    model.setSelect(!model.isSelect());
                    // Refreshes just this one position with the "选择" payload. The payload bind
                    // then updates the selected state without rebuilding the row's layout and
                    // click handler.
                    notifyItemRangeChanged(i, 1, "选择");
                    break;
                }
            }
        }
    }

    /**
     * 选中孩子
     * @param childModels
     */
    public void changeSelectModel(ArrayList<StudentListModel> childModels){
        // An empty or null list does nothing, not even a redraw.
        if(childModels!=null&&childModels.size()>0){
            // Keying by student id lets each row be checked without rescanning the input, and
            // duplicate ids in the input collapse to one entry.
            HashMap<String,StudentListModel> selectHash=new HashMap<>();
            for(StudentListModel childModel:childModels){
                selectHash.put(childModel.getStudentId(),childModel);
            }
            if(mModels!=null&&mModels.size()>0){
                 for(int i=0;i<mModels.size();i++){
                     StudentListModel model = mModels.get(i);
                     // Rows are only ever set to selected here; rows not in the given list keep
                     // whatever state they had.
                     if(selectHash.containsKey(model.getStudentId())){
                         model.setSelect(true);
                     }
                 }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 从选中到未选中
     */
    public void cancelSelectModel(){
        // Clears every flag, and on an empty list nothing is redrawn; selectAllModel below mirrors
        // this and sets every flag instead.
        if (mModels != null && mModels.size() > 0) {
            for (int i = 0; i < mModels.size(); i++) {
                StudentListModel model = mModels.get(i);
                if (model.isSelect()) {
                    model.setSelect(!model.isSelect());
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 从未选中到选中
     */
    public void selectAllModel(){
        if (mModels != null && mModels.size() > 0) {
            for (int i = 0; i < mModels.size(); i++) {
                StudentListModel model = mModels.get(i);
                if (!model.isSelect()) {
                    model.setSelect(!model.isSelect());
                }
            }
            notifyDataSetChanged();
        }
    }




    /**
     * Returns the live list, not a copy, so the selection flags read from it match what is drawn.
     * Edits made through it show only after a notify call.
     */
    public ArrayList<StudentListModel> getmModels() {
        return mModels;
    }

    @Override
    public SelectChildrenAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_obs_from_s_item, parent, false);
        return new SelectChildrenAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectChildrenAdapter.ViewHolder holder, int position) {
        StudentListModel model = mModels.get(position);
        if (model != null) {
            // Row text is the student number and the name joined by one space.
            holder.mTvStudentName.setText(model.getStudentNo()+" "+model.getStudentName());

            // Both branches build a row 40dp high with 5dp side margins and a 10dp top margin.
            // Only the last row also gets a bottom margin of 10 pixels, so the list does not end
            // flush against it.
            if (position == mModels.size() - 1) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(mContext, 40));
                params.setMargins(DisplayUtils.dp2px(mContext, 5), DisplayUtils.dp2px(mContext, 10), DisplayUtils.dp2px(mContext, 5), 10);
                holder.mTvStudentName.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(mContext, 40));
                params.setMargins(DisplayUtils.dp2px(mContext, 5), DisplayUtils.dp2px(mContext, 10), DisplayUtils.dp2px(mContext, 5), 0);
                holder.mTvStudentName.setLayoutParams(params);
            }
            // The view's selected state mirrors the model flag and drives the row's look.
            if (model.isSelect()) {
                holder.mTvStudentName.setSelected(true);
            } else {
                holder.mTvStudentName.setSelected(false);
            }
            holder.mTvStudentName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, a tap does nothing at all and the row is not toggled
                    // either.
                    if (mListener != null) {
                        // The flag is flipped before the listener runs, so the model passed to
                        // clickItem already carries the new state.
                        changeModel(model.getStudentId());
                        mListener.clickItem(model);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(SelectChildrenAdapter.ViewHolder holder, int position, List<Object> payloads) {
        // Payloads come from the notifyItemRangeChanged call in changeModel. When there are none,
        // this falls back to the full bind.
        if (payloads != null && payloads.size() > 0) {
            // Only the first payload is read, and it is cast to String. Any payload other than
            // "选择" leaves the row untouched.
            String payload = (String) payloads.get(0);
            StudentListModel model = mModels.get(position);
            switch (payload) {
                case "选择":
                    if (model == null) {
                        return;
                    }
                    if (model.isSelect()) {
                        holder.mTvStudentName.setSelected(true);
                    } else {
                        holder.mTvStudentName.setSelected(false);
                    }
                    break;
            }

        } else {
            onBindViewHolder(holder, position);
        }

    }

    @Override
    public int getItemCount() {
        return mModels != null ? mModels.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        TextView mTvStudentName;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            mTvStudentName = view.findViewById(R.id.tv_name);
        }
    }

    public void setItemListener(ClickItemListener listener) {
        this.mListener = listener;
    }

    public interface ClickItemListener {
        void clickItem(StudentListModel model);
    }
}
