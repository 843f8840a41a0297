/*
 * Binds course list entries (LessonListModel) into RecyclerView rows and forwards row taps to
 * OnVCourseNewsItemListener. Each row shows a cover, an optional cover tag, the title, study
 * progress text, view count and author. delItem removes one course by id from the adapter's list
 * mds and redraws the whole list.
 */
package melvelor.teacher.v_course.mvp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.v_course.mvp.model.LessonListModel;

import org.jetbrains.annotations.NotNull;

/**
 * 网络课堂 - 课程 适配器
 */
public class VCourseSetAdapter extends BaseAdapter<LessonListModel, VCourseSetAdapter.ViewHolder> {

    /**
     * Read at tap time, not bind time, so it can be set or replaced after rows are bound. While it
     * is null, taps do nothing.
     */
    private OnVCourseNewsItemListener onVCourseNewsItemListener;

    public void setOnVCourseNewsItemListener(OnVCourseNewsItemListener onVCourseNewsItemListener){
        this.onVCourseNewsItemListener = onVCourseNewsItemListener;
    }

    public VCourseSetAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_v_course_set_item,parent,false));
    }

    /**
     * Every text field turns null or empty into an empty string, so a missing value blanks the
     * view instead of keeping text from a recycled row.
     */
    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, LessonListModel model) {

        //课程封面
        ImageLoaderEngine.getInstance().displayFilletImage(model.getCoverImg(),holder.mImgCourseCover,3);

        //根据数据是否有赋值 - 课程封面标签
        holder.mTvCourseTime.setVisibility(TextUtils.isEmpty(model.getCoverTag()) ? View.GONE : View.VISIBLE);
        // Works with the visibility line above. An empty tag gives GONE and text "", and a
        // non-empty tag is visible with its value.
        holder.mTvCourseTime.setText(TextUtils.isEmpty(model.getCoverTag()) ? "" : model.getCoverTag());

        //课程名称
        holder.mTvCourseName.setText(TextUtils.isEmpty(model.getTitle()) ? "" : model.getTitle());

        //课程状态
        holder.mTvLearnedTag.setText(TextUtils.isEmpty(model.getStudyInfo()) ? "" : model.getStudyInfo());

        //已学人数
        holder.mTvLearnedP.setText(TextUtils.isEmpty(model.getViewStatistics()) ? "" : model.getViewStatistics());

        //课程形式
        holder.mTvLiveForm.setText(TextUtils.isEmpty(model.getAuthor()) ? "" : model.getAuthor());

        //item点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onVCourseNewsItemListener != null)
                    onVCourseNewsItemListener.vCourseNewsItem(model);
            }
        });
    }

    /**
     * 删除数据源中的指定数据
     * @param id
     */
    public void delItem(String id){

        // Removes the first row whose id equals id. An empty id, or a null or empty list, returns
        // without any change.
        if(TextUtils.isEmpty(id))
            return;

        if(mds == null || mds.size()==0)
            return;

        for(int i = 0;i<mds.size();i++){
            LessonListModel lessonListModel = mds.get(i);
            String idTxt = lessonListModel.getId();

            // Rows without an id can never match, so they are skipped.
            if(TextUtils.isEmpty(idTxt))
                continue;

            if(idTxt.equals(id)){
                mds.remove(i);
                // notifyDataSetChanged redraws every row rather than animating a single removal.
                notifyDataSetChanged();
                // Stops after the first match. Removal shifts later rows down one index, so
                // carrying on with i++ would skip the row that moved into slot i, and any
                // duplicate id stays in the list. Example: ids a, b, b with id b remove index 1
                // and leave a, b.
                break;
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImgCourseCover;//课程封面
        private TextView mTvCourseTime;//课程时长
        private ConstraintLayout mConstraintCourse;//普通布局
        private TextView mTvCourseName;//课程名称
        private TextView mTvLearnedTag;//学习状态
        private TextView mTvLiveForm;//课程形式
        private TextView mTvLearnedP;//已学人数

        /**
         * Resolves each row view once per inflated item.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImgCourseCover = itemView.findViewById(R.id.img_course_cover);
            mTvCourseTime = itemView.findViewById(R.id.tv_course_time);
            mConstraintCourse = itemView.findViewById(R.id.constraint_course);
            mTvCourseName = itemView.findViewById(R.id.tv_course_name);
            mTvLearnedTag = itemView.findViewById(R.id.tv_learned_tag);
            mTvLiveForm = itemView.findViewById(R.id.tv_live_form);
            mTvLearnedP = itemView.findViewById(R.id.tv_learned_p);
        }

    }

    /**
     * Called with the tapped row's model.
     */
    public interface OnVCourseNewsItemListener{
        void vCourseNewsItem(LessonListModel lessonListModel);
    }
}
