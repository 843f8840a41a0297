/*
 * Lists students with a photo, name, number and a selection flag that is kept on each
 * StudentListModel. The adapter has two modes, chosen with setEdit. In edit mode the flag is shown
 * only as status text and rows cannot be tapped. Otherwise a tap toggles the flag through
 * changeModel and then reports the student to the ClickItemListener. changeModel sends a string
 * payload, so the payload overload of onBindViewHolder redraws only the flag icon, not the whole
 * row. getSelectModels and changeAllModel both read and write the same flags.
 */
package melvelor.teacher.teachermanage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;

import melvelor.teacher.R;
import melvelor.teacher.model.StudentListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 完成情况适配器
 */
public class CompletionSituationAdapter extends RecyclerView.Adapter<CompletionSituationAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<StudentListModel> mModels;
    private ClickItemListener mListener; //item内容的点击监听
    /**
     * Set setEdit before data is bound; a change of mode only takes effect on rows bound after it.
     */
    private boolean mIsEdit; //是否是编辑状态的item

    public CompletionSituationAdapter (Context context){
        this.mContext = context;
        this.mModels = new ArrayList<>();
    }

    public void setEdit(boolean is){
        this.mIsEdit = is;
    }

    /**
     * Replaces the whole list instead of appending to it; a null argument leaves the list empty.
     */
    public void addModels(ArrayList<StudentListModel> mds){
        mModels.clear();
        if(mds != null) mModels.addAll(mds);
        notifyDataSetChanged();
    }

    /**
     * Finds the first student whose id matches, flips its flag and stops there, so only the first
     * of any duplicate ids is toggled. A null or empty id, or an id with no match, changes
     * nothing.
     */
    public void changeModel(String studentId){
        if(TextUtils.isEmpty(studentId)) return;
        if(mModels != null && mModels.size() > 0){
            for (int i = 0; i < mModels.size(); i++) {
                StudentListModel model = mModels.get(i);
                if(studentId.equals(model.getStudentId())){
                    model.setSelect(!model.isSelect());
                    // A range of one item with a payload makes RecyclerView call the payload
                    // overload of onBindViewHolder, which redraws only the select icon. The same
                    // string must match the case label there.
                    notifyItemRangeChanged(i,1,"选择");
                    return;
                }
            }
        }
    }

    /**
     * 设置所有的item为选中状态
     */
    public void changeAllModel(){
        if(mModels != null && mModels.size() > 0){
            for (int i = 0; i < mModels.size(); i++) {
                StudentListModel model = mModels.get(i);
                model.setSelect(true);
            }
            // Rebinds every row through the full bind, because all flags changed at once.
            notifyDataSetChanged();
        }
    }

    /**
     * 获取选中的学生集合
     */
    public ArrayList<StudentListModel> getSelectModels(){
        // Always returns a new list, empty when nothing is selected; it holds the same model
        // objects the adapter keeps, not copies.
        ArrayList<StudentListModel> linds = new ArrayList<>();
        if(mModels != null&& mModels.size() > 0){
            for (StudentListModel m: mModels) {
                if(m.isSelect()){
                    linds.add(m);
                }
            }
        }
        return linds;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.complated_student_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final StudentListModel model = mModels.get(position);
        if(model != null){
            ImageLoaderEngine.getInstance().displayImage(model.getStudentHeader(),holder.mImgStudentPhoto);
            holder.mTvStudentName.setText(model.getStudentName());
            // Appending an empty string turns the student number into text; passing a bare int to
            // setText would be read as a string resource id instead.
            holder.tvNum.setText(model.getStudentNo()+"");
            // In edit mode any click listener on the row is cleared.
            if(mIsEdit){
                // Clearing the listener matters because holders are recycled and would otherwise
                // keep the listener from a row bound in the other mode.
                holder.rtItem.setOnClickListener(null);
                holder.mLlSelect.setVisibility(View.GONE);
                // In edit mode the select flag is shown as achieved or not-achieved text in two
                // shades of grey, instead of as an icon.
                if(model.isSelect()){
                    holder.tvComplatedStatus.setText("达成");
                    holder.tvComplatedStatus.setTextColor(Color.parseColor("#808080"));
                }else{
                    holder.tvComplatedStatus.setText("未达成");
                    holder.tvComplatedStatus.setTextColor(Color.parseColor("#bfbfbf"));
                }
            }else{
                holder.mLlSelect.setVisibility(View.VISIBLE);
                if(model.isSelect()){
                    holder.mImgSelectFlag.setImageResource(R.drawable.comment_select);
                }else{
                    holder.mImgSelectFlag.setImageResource(R.drawable.comment_unselect);
                }
                // Outside edit mode the status text is fixed and only the icon shows the
                // selection.
                holder.tvComplatedStatus.setText("达成");
                holder.tvComplatedStatus.setTextColor(Color.parseColor("#808080"));
                holder.rtItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //条目点击事件触发了
                        if(mListener != null ){
                            changeModel(model.getStudentId());
                            mListener.clickItem(model);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if(payloads != null && payloads.size() > 0){
            // Only the first payload is read, and it is assumed to be a String; a payload of any
            // other type would throw a ClassCastException.
            String payload = (String) payloads.get(0);;
            final StudentListModel model = mModels.get(position);
            // Payload strings other than the one changeModel sends fall through and update
            // nothing.
            switch (payload){
                case "选择" :
                    if(model == null) break;
                    if(model.isSelect()){
                        holder.mImgSelectFlag.setImageResource(R.drawable.comment_select);
                    }else{
                        holder.mImgSelectFlag.setImageResource(R.drawable.comment_unselect);
                    }
                    break;
            }
        }else{
            // With no payloads, the base class routes to the two-argument onBindViewHolder for a
            // full bind.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return mModels != null? mModels.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        public ImageViewFillet mImgStudentPhoto;
        public TextView mTvStudentName;
        public ImageView mImgSelectFlag;
        public LinearLayout mLlSelect;
        public TextView tvComplatedStatus;
        public RelativeLayout rtItem;
        public TextView tvNum;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            mImgStudentPhoto = ( ImageViewFillet)this.view.findViewById(R.id.img_student_photo);
            mTvStudentName = (TextView) this.view.findViewById(R.id.tv_student_name);
            mImgSelectFlag = (ImageView) this.view.findViewById(R.id.img_select_flag);
            mLlSelect = (LinearLayout) this.view.findViewById(R.id.ll_select);
            tvComplatedStatus = (TextView) this.view.findViewById(R.id.tv_complated_status);
            rtItem = (RelativeLayout) this.view.findViewById(R.id.rt_item);
            // No cast is needed here, because the generic findViewById infers TextView.
            tvNum = this.view.findViewById(R.id.tv_student_num);
        }
    }

    public void setItemListener (ClickItemListener itemListener){
        this.mListener = itemListener;
    }

    /**
     * Called with the tapped student after its select flag has been toggled.
     */
    public interface ClickItemListener{
        void clickItem(StudentListModel model);
    }
}
