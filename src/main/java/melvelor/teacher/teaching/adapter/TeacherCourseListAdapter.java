/*
 * Binds course entries into rows that show a cover image, the courseware name, the author, and a
 * combined grade, subject and series line, and reports row taps. onCreateChildViewHolder inflates
 * the row, ViewHolder caches its four views, and onBindDataViewHolder fills them in numbered steps
 * from the CourselistModel. The click listener is read at bind time, so rows respond only if it
 * was set before they were bound.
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
import com.eldevio.common.widget.img.SourceUrlLintUtils;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.teaching.mvp.model.AuthorModel;
import melvelor.teacher.teaching.mvp.model.CourselistModel;

import org.jetbrains.annotations.NotNull;

/**
 * 描述：教学计划周详情，教学内容-适配器
 */
public class TeacherCourseListAdapter extends BaseAdapter<CourselistModel, TeacherCourseListAdapter.ViewHolder> {

    /**
     * Optional tap receiver; when it is null no click handler is attached to rows.
     */
    private OnCourseListItemListener courseListItemListener;

    public void setCourseListItemListener(OnCourseListItemListener courseListItemListener) {
        this.courseListItemListener = courseListItemListener;
    }

    /**
     * Created without an initial list, unlike the goal adapter, which takes one in its
     * constructor.
     */
    public TeacherCourseListAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_item_course_center_list, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, CourselistModel model) {
        /**
         * 1. 课程封面
         */
        String coverImg = model.getCoverImg();
        // A non-empty URL is first passed through lintSourceUrl together with the target ImageView
        // and then loaded. An empty URL falls back to the bundled default cover, so a recycled row
        // never keeps another course's image.
        if (!TextUtils.isEmpty(coverImg)) {
            coverImg = SourceUrlLintUtils.lintSourceUrl(coverImg, holder.mImgCourseCover);
            ImageLoaderEngine.getInstance().displayImage(coverImg, holder.mImgCourseCover);
        } else {
            holder.mImgCourseCover.setImageResource(R.drawable.icon_teach_course_cover);
        }
        /**
         * 2. 课件名称
         */
        String courseName = model.getCoursewareName();
        // A null or empty name is shown as an empty string rather than left unset.
        holder.mTvCourseName.setText(TextUtils.isEmpty(courseName) ? "" : courseName);

        /**
         * 3. 作者信息
         */
        AuthorModel authorModel = model.getAuthor();
        // The author object may be absent; the text is cleared in that case so a recycled row
        // shows no stale author.
        if (null != authorModel) {
            String authorName = authorModel.getAuthorName();
            holder.mTvAuthor.setText(TextUtils.isEmpty(authorName) ? "" : authorName);
        } else {
            holder.mTvAuthor.setText("");
        }
        /**
         * 4. 课件的显示信息
         */
        String subjectName = model.getSubjectName();
        String seriesName = model.getSeriesName();
        String gradeName = model.getGradeName();
        // Null parts become empty strings but both separating spaces are kept. For example, grade
        // "Grade 3", a null subject and series "A" give "Grade 3  A", with two spaces in the
        // middle.
        StringBuffer stringBuffer = new StringBuffer()
                .append(gradeName == null ? "" : gradeName).append(" ")
                .append(subjectName == null ? "" : subjectName).append(" ")
                .append(seriesName == null ? "" : seriesName);

        // setText accepts the StringBuffer directly because it is a CharSequence.
        holder.mTvShowInfo.setText(stringBuffer);
        /**
         * 5.点击事件
         */
        if (courseListItemListener != null) {
            // The whole row is the tap target, and the callback receives the model captured when
            // the row was bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    courseListItemListener.courseListItemCallBack(model);
                }
            });
        }

    }


    /**
     * Holds the cover, name, author and info views found once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView mImgCourseCover;
        TextView mTvCourseName;
        TextView mTvAuthor;
        TextView mTvShowInfo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mImgCourseCover = (ImageView) view.findViewById(R.id.img_course_cover);
            mTvCourseName = (TextView) view.findViewById(R.id.tv_course_name);
            mTvAuthor = (TextView) view.findViewById(R.id.tv_author);
            mTvShowInfo = (TextView) view.findViewById(R.id.tv_show_info);
        }
    }

    /**
     * 点击事件监听回调接口
     */
    public interface OnCourseListItemListener {
        /**
         * 点击回调
         *
         * @param model
         */
        void courseListItemCallBack(CourselistModel model);
    }
}
