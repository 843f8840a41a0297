/*
 * Shows a teacher's work-history records as list rows and removes one by id on request. The flow
 * mirrors the prize list: BaseAdapter inflates each row through onCreateChildViewHolder, and
 * onBindDataViewHolder copies the WorkHistoryModel fields into the row's four text views. A row
 * click hands that model to the OnTeacherAwardItemClick listener. delItem changes the inherited
 * list mds and then tells the RecyclerView which row went away.
 */
package melvelor.teacher.more.teacher.adapter;

import android.annotation.SuppressLint;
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
import melvelor.teacher.more.teacher.mvp.model.WorkHistoryModel;

import org.jetbrains.annotations.NotNull;

public class TeacherWorkExperienceAdapter extends BaseAdapter<WorkHistoryModel, TeacherWorkExperienceAdapter.ViewHolder>{

    private Context mContext;
    /**
     * Looked up at click time, so setItemClickListener also changes the target for rows that are
     * already bound.
     */
    private TeacherWorkExperienceAdapter.OnTeacherAwardItemClick mItemClickListener;

    public TeacherWorkExperienceAdapter(Context context, OnTeacherAwardItemClick mListener) {
        super(context);
        mContext = context;
        mItemClickListener = mListener;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_teacher_work_exp_item, parent, false));
    }

    /**
     * Lint flags text built by concatenation in setText, and the date range below is built that
     * way.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, final WorkHistoryModel workHistoryModel) {
        holder.mTvWorkPlacee.setText(workHistoryModel.getWorkPlace());
        // Both dates are shown as the text received, with no parsing; a start of S and an end of E
        // read "S - E".
        holder.mTvExpDate.setText(workHistoryModel.getStartDate() + " - " + workHistoryModel.getEndDate());
        // Each optional field is blanked when absent, because a recycled holder would otherwise
        // keep the previous row's text.
        if (workHistoryModel.getSchoolProperty() != null){
            holder.mTvSchoolProperty.setText(workHistoryModel.getSchoolProperty().getDisplayName());
        }else{
            holder.mTvSchoolProperty.setText("");
        }
        if (workHistoryModel.getTeacherPost() != null){
            holder.mTvTeacherPost.setText(workHistoryModel.getTeacherPost());
        }else{
            holder.mTvTeacherPost.setText("");
        }
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClickListener.onTeacherWorkExpItemClick(workHistoryModel);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        TextView mTvWorkPlacee;
        TextView mTvExpDate;
        TextView mTvSchoolProperty;
        TextView mTvTeacherPost;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mTvWorkPlacee = view.findViewById(R.id.tv_teacher_work_place);
            mTvExpDate = view.findViewById(R.id.tv_teacher_exp_time);
            mTvSchoolProperty = view.findViewById(R.id.tv_teacher_school_property);
            mTvTeacherPost = view.findViewById(R.id.tv_teacher_post);
        }
    }

    /**
     * 删除item对象
     */
    public void delItem(String teacherExpId) {
        // Removes only the first model whose id matches, and skips models with an empty or null id
        // so equals is never called on null. An empty id argument or an empty list returns at once
        // with no notification.
        if (TextUtils.isEmpty(teacherExpId)) return;
        if (mds == null || mds.size() <= 0) return;
        for (int i = 0; i < mds.size(); i++) {
            //寻找这条数据
            WorkHistoryModel mVideoModel = mds.get(i);
            if (TextUtils.isEmpty(mVideoModel.getId())) continue;
            if (mVideoModel.getId().equals(teacherExpId)) {
                mds.remove(i);
                //调用 notifyItemRemoved(i) 只会移除列表中的某一条数据，而数据的下标以及总数都不会改变。
                notifyItemRemoved(i);
                //调用 notifyItemRangeChanged 来更新下标和数量。
                notifyItemRangeChanged(0, getItemCount());
                return;
            }
        }
    }

    /**
     * Shares its name with the prize adapter's listener but is a distinct nested type whose single
     * method takes a WorkHistoryModel.
     */
    public interface OnTeacherAwardItemClick {
        void onTeacherWorkExpItemClick(WorkHistoryModel workHistoryModel);
    }

    public void setItemClickListener(TeacherWorkExperienceAdapter.OnTeacherAwardItemClick mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
