/*
 * Binds courseware pages to a RecyclerView, showing each page's thumbnail and its 1-based number.
 * A tap turns the whole page list into MyPhotoModel entries and opens PreviewViewActivity at the
 * tapped index. The list is held by reference, so the caller's changes show after a notify call.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.album.PreviewViewActivity;
import melvelor.teacher.model.CoursewarePageModel;
import melvelor.teacher.model.MyPhotoModel;

import java.util.ArrayList;

/**
 * 课件页面列表（缩略图和序号），点击进入图片预览
 */

public class CourseResourcesInforAdapter extends RecyclerView.Adapter<CourseResourcesInforAdapter.ViewHolder> {

    //数据容器
    private ArrayList<CoursewarePageModel> mModels;
    /**
     * 上下文环境
     */
    private Context mContext;

    /**
     * The list is kept by reference and may be null, which getItemCount treats as empty.
     */
    public CourseResourcesInforAdapter(ArrayList<CoursewarePageModel> models, Context context) {
        this.mModels = models;
        this.mContext = context;
    }

    /**
     * 创建VIewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false gives the RecyclerView's layout params without
        // attaching the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_resources_infor, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 加载资源
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //缩略图
        String thumbnail = mModels.get(position).getCoverThumbnail();
        //加载缩略图
        ImageLoaderEngine.getInstance().displayImage(thumbnail,holder.mImgRes);
        //加载图片位置
        holder.mImgType.setText("" + (position + 1));



        // The label shows position + 1, so the first page reads "1". The listener is reset on each
        // bind so it captures the current position.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PreviewViewActivity.class);
                ArrayList<MyPhotoModel> photoModels = new ArrayList<>();
                // The entire list is converted on each tap, so the preview can page through every
                // page. The cover image becomes photoPath and the cover thumbnail becomes
                // thumbnail.
                for (CoursewarePageModel model : mModels) {
                    MyPhotoModel photoModel = new MyPhotoModel();
                    photoModel.id = model.getId();
                    photoModel.photoPath = model.getCoverImage();
                    photoModel.thumbnail = model.getCoverThumbnail();
                    photoModels.add(photoModel);
                }
                Bundle b = new Bundle();
                b.putSerializable("photo_list_model", photoModels);
                // The clicked position is sent under both ImagePosition and DYNAMIC_POSITION, and
                // photo_is_show_more is false.
                b.putInt("ImagePosition", position);
                b.putInt("DYNAMIC_POSITION", position);//相册位置值
                b.putBoolean("photo_is_show_more", false);
                intent.putExtras(b);
                // mContext must be able to start activities. No FLAG_ACTIVITY_NEW_TASK is set, so
                // Android requires a context other than the application context.
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 获取数据的数
     */
    @Override
    public int getItemCount() {
        // A null list means zero items.
        return mModels != null ? mModels.size() : 0;
    }

    /**
     * Caches the thumbnail and number views so binding skips findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        //图片
        private ImageView mImgRes;
        //序列
        private TextView mImgType;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            mImgRes = view.findViewById(R.id.img_res);
            mImgType = view.findViewById(R.id.img_type);
        }
    }
}
