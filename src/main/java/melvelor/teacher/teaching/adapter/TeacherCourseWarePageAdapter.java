/*
 * Shows courseware pages as thumbnails with their page number, and on a tap gives the listener the
 * page list and the tapped position. Each bind passes the cover thumbnail URL through
 * lintSourceUrl with the target ImageView, then loads the result and writes orderNum as text. The
 * listener is consulted only at bind time, so it must be set before the pages are displayed.
 */
package melvelor.teacher.teaching.adapter;

import android.content.Context;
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
import melvelor.teacher.teaching.mvp.model.CoursewarePageModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 描述：课件页数适配器
 */
public class TeacherCourseWarePageAdapter extends BaseAdapter<CoursewarePageModel, TeacherCourseWarePageAdapter.ViewHolder> {

    /**
     * Receiver of page taps; when it is null, no click handler is attached.
     */
    private OnCourseWarePageListener courseWarePageListener;

    public void setCourseWarePageListener(OnCourseWarePageListener courseWarePageListener) {
        this.courseWarePageListener = courseWarePageListener;
    }

    public TeacherCourseWarePageAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_item_course_ware_page, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, CoursewarePageModel model) {
        /**
         * 1. 课件缩略图封面
         */
        String coverImgUrl = model.getCoverThumbnail();
        // The thumbnail URL goes to lintSourceUrl and the loader without an empty check, unlike
        // the course list, which swaps in a default cover.
        ImageLoaderEngine.getInstance().displayImage(SourceUrlLintUtils.lintSourceUrl(coverImgUrl, holder.mImgCourseWareCover),
                holder.mImgCourseWareCover);
        /**
         * 2. 页数索引
         */
        int orderNum = model.getOrderNum();
        // The number comes from the model's orderNum, not from the adapter position, so a page
        // with orderNum 3 shows "3" wherever it sits. Concatenating with "" makes the value a
        // String, so setText treats it as text rather than as a resource id.
        holder.mTvPagerIndex.setText(orderNum + "");
        /**
         * 3.点击事件监听
         */
        if (courseWarePageListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands over mds itself plus the position captured when the row was bound.
                    courseWarePageListener.courseWarePageClick(mds, position);
                }
            });
        }
    }

    /**
     * Caches the thumbnail and page-number views of one row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView mImgCourseWareCover;
        TextView mTvPagerIndex;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mImgCourseWareCover = (ImageView) view.findViewById(R.id.img_course_ware_cover);
            mTvPagerIndex = (TextView) view.findViewById(R.id.tv_pager_index);
        }
    }

    /**
     * Callback that receives the full page list and the index that was tapped.
     */
    public interface OnCourseWarePageListener {
        void courseWarePageClick(ArrayList<CoursewarePageModel> mds, int position);
    }
}
