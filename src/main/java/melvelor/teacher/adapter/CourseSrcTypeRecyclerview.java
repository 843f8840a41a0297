/*
 * A generic RecyclerView adapter for a grid of course resources. Every cell's image gets the fixed
 * width and height passed to the constructor. Each item is bound by its runtime type:
 * CoursewareFileModel shows an audio or video icon with its file name, PhotoModel shows a
 * thumbnail, and RecycleViewItemData unwraps to a PhotoModel or VideoModel thumbnail, with a video
 * badge for videos. Taps go to the ItemClickInterface set through setInterface, together with the
 * object, a type code and the position. Until an interface is set, taps do nothing.
 */
package melvelor.teacher.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.common.recyclerview.RecycleViewItemData;
import melvelor.teacher.model.CoursewareFileModel;
import melvelor.teacher.model.PhotoModel;
import melvelor.teacher.model.VideoModel;

import java.util.ArrayList;

public class CourseSrcTypeRecyclerview<T> extends RecyclerView.Adapter<CourseSrcTypeRecyclerview<T>.ViewHolder>{

    /**
     * This width and the height below are applied to the image's layout params on every bind.
     */
    private int width;
    private int height;
    private ArrayList<T> mRecycleViewItemData;
    /**
     * Null until setInterface is called. Each click listener checks it at click time, not at bind
     * time.
     */
    private ItemClickInterface mInterface;

    public CourseSrcTypeRecyclerview(int width, int height,ArrayList<T> list) {
        this.width = width;
        this.height = height;
        mRecycleViewItemData = list;
    }

    @Override
    public CourseSrcTypeRecyclerview<T>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_course_details_resources_item_picture, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //设置视频显示区域大小
        ViewGroup.LayoutParams params = holder.mImgPictureResources.getLayoutParams();
        // The image's existing LayoutParams object is changed in place, giving every cell the same
        // size.
        params.width = width;
        params.height = height;

        //构造数据
        T t = mRecycleViewItemData.get(position);

        // Items matching none of the three types are only resized and keep everything else from
        // the last bind.
        if (t instanceof CoursewareFileModel){
            final CoursewareFileModel model = (CoursewareFileModel)t;
            //文件名称
            String fileName = model.getFileName();
            //文件类型
            int fileType = model.getFileType();

            // Files never show the video badge, whatever their type.
            holder.mImgPictureVideo.setVisibility(View.GONE);

            // Types 0 and 2 change neither image nor name, so those views keep their state from
            // the holder's last bind. Type 3 shows the music icon and type 1 shows the mp4 icon,
            // each with the name. A null name is shown as empty, and other values match no case.
            switch (fileType){
                case 0:
                case 2:
                    break;
                //音频
                case 3:
                    //设置音频播放的蓝色MP3
                    holder.mImgPictureResources.setImageResource(R.drawable.m_icon_big_music);
                    String name = "";
                    if (null != fileName){
                        name = fileName;
                    }
                    //显示音频文件名称
                    holder.mTxtPictureName.setText(name);
                    holder.mTxtPictureName.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    //设置视频播放的蓝色视频
                    holder.mImgPictureResources.setImageResource(R.drawable.mp4);
                    String fileName1 = "";
                    if (null != fileName){
                        fileName1 = fileName;
                    }
                    //显示视频视频文件名称
                    holder.mTxtPictureName.setText(fileName1);
                    holder.mTxtPictureName.setVisibility(View.VISIBLE);
                    break;
            }

            /**
             * 教学资源详情 图片、视频播放
             */
            holder.mImgPictureResources.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap before setInterface is ignored.
                    if (mInterface == null) return;
                    // Type code 0 marks a CoursewareFileModel.
                    mInterface.itemClick(v, model, 0, position);
                }
            });

        }else if(t instanceof PhotoModel){
            final PhotoModel photoModel = (PhotoModel)t;
            //缩略图
            String mPictureUrl = photoModel.getThumbnail();
            //加载缩略图
            ImageLoaderEngine.getInstance().displayImage(mPictureUrl,holder.mImgPictureResources);
            // The badge and name are hidden because a recycled holder may have shown them for a
            // file or video.
            holder.mImgPictureVideo.setVisibility(View.GONE);
            holder.mTxtPictureName.setVisibility(View.GONE);
            /**
             * 课程图片查看
             */
            holder.mImgPictureResources.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mInterface == null) return;
                    // Type code 1 marks a bare PhotoModel.
                    mInterface.itemClick(v,photoModel, 1,position);
                }
            });
        }else if (t instanceof RecycleViewItemData){
            // Only PhotoModel and VideoModel payloads are bound, and any other payload leaves the
            // row as it was.
            Object obj = ((RecycleViewItemData) t).getT();
            if (obj instanceof PhotoModel){
                final PhotoModel photoModel = (PhotoModel)obj;
                //缩略图
                String mPictureUrl = photoModel.getThumbnail();
                //加载缩略图
                ImageLoaderEngine.getInstance().displayImage(mPictureUrl,holder.mImgPictureResources);
                holder.mImgPictureVideo.setVisibility(View.GONE);
                holder.mTxtPictureName.setVisibility(View.GONE);
                //智能评语
                holder.mImgPictureResources.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mInterface == null) return;
                        // Wrapped photos and videos share type code 2, so the receiver must tell
                        // them apart by the object's class.
                        mInterface.itemClick(v,photoModel, 2,position);
                    }
                });

            } else if (obj instanceof VideoModel){
                final VideoModel videoModel = (VideoModel)obj;
                // 缩略图
                String thumbnail = videoModel.getThumbnail();
                //加载缩略图
                ImageLoaderEngine.getInstance().displayImage(thumbnail,holder.mImgPictureResources);
                //显示Video标志
                holder.mImgPictureVideo.setVisibility(View.VISIBLE);
                // The name is hidden because only file items show one.
                holder.mTxtPictureName.setVisibility(View.GONE);
                //智能评语 跳转视频播放界面
                holder.mImgPictureResources.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mInterface == null) return;
                        mInterface.itemClick(v,videoModel, 2,position);
                    }
                });

            }
        }
    }

    /**
     * 获取数据的数
     */
    @Override
    public int getItemCount() {
        // A null list yields zero items.
        return mRecycleViewItemData != null ? mRecycleViewItemData.size() : 0;
    }

    /**
     * Caches the resource image, the video badge and the name label for each inflated cell.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        //资源图片(图片、视频、音频)
        private ImageView mImgPictureResources;

        //视频播放标记
        private ImageView mImgPictureVideo;

        //文件名称
        private TextView mTxtPictureName;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            mImgPictureResources = view.findViewById(R.id.img_picture_resources);
            mImgPictureVideo = view.findViewById(R.id.img_picture_video);
            mTxtPictureName = view.findViewById(R.id.txt_picture_name);
        }
    }


    /**
     * Receives the tapped view, the bound model, a type code of 0, 1 or 2, and the adapter
     * position.
     */
    public interface ItemClickInterface {
        void itemClick(View v, Object o, int type, int pos);
    }

    /**
     * Returns this so it can be chained after the constructor, as in new
     * CourseSrcTypeRecyclerview<>(w, h, list).setInterface(listener).
     */
    public CourseSrcTypeRecyclerview<T> setInterface(ItemClickInterface anInterface) {
        mInterface = anInterface;
        return this;
    }
}
