/*
 * A generic RecyclerView adapter that inflates the same row layout for every item. It binds only
 * items that are CourseAppraiseModel, loading the avatar through ImageLoaderEngine and setting the
 * appraisal text. Items of any other type are left as inflated or as last bound.
 */
package melvelor.teacher.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.model.CourseAppraiseModel;

import java.util.ArrayList;

/**
 * 课程评价列表适配器
 * @param <T>
 */

public class CourseSrcBehaveRecylcerview<T> extends RecyclerView.Adapter<CourseSrcBehaveRecylcerview<T>.ViewHolder>{


    /**
     * The list is held by reference and may be null.
     */
    private ArrayList<T> mList;

    public CourseSrcBehaveRecylcerview(ArrayList<T> list) {
        mList = list;
    }

    @Override
    public CourseSrcBehaveRecylcerview<T>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_course_details_resources_item_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The element type T is not fixed, so the item is checked at runtime before it is bound.
        T model = mList.get(position);

        // Items that fail this check are not bound at all, so a recycled holder keeps its previous
        // avatar and text.
        if (model instanceof CourseAppraiseModel){
            CourseAppraiseModel appraiseModel = (CourseAppraiseModel)model;
            //头像
            String headerPhoto = appraiseModel.getHeaderPhoto();
            //内容
            String appraiseContent = appraiseModel.getAppraiseContent();
            //学生名字
            String studentName = appraiseModel.getStudentName();

            //加载头像
            ImageLoaderEngine.getInstance().displayImage(headerPhoto,holder.mImgCourseChildHeader);
            //加载评价内容
            if (null != appraiseContent){
                // Null content clears the text, so a recycled view does not keep its previous
                // text.
                holder.mTxtEvaluate.setText(appraiseContent);
            } else {
                holder.mTxtEvaluate.setText("");
            }
        }


    }

    /**
     * 获取数据的数
     */
    @Override
    public int getItemCount() {
        // A null list yields zero items.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Holds the avatar and appraisal text views looked up once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        //头像
        private ImageViewPlus mImgCourseChildHeader;
        //评价内容
        private TextView mTxtEvaluate;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            mImgCourseChildHeader = view.findViewById(R.id.img_course_child_header);
            mTxtEvaluate = view.findViewById(R.id.txt_evaluate);
        }
    }

}
