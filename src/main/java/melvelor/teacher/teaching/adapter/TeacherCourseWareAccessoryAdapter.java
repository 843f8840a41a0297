/*
 * Shows courseware attachments in a grid, each cell labelled with its file type and name. Images
 * and videos load a remote thumbnail, and only videos also show a play icon. Binding maps the
 * numeric fileType to a label and chooses between the remote thumbnail and a local placeholder
 * shape. A tap reports the whole mds list together with the position and the model, so the
 * receiver can move between neighbouring attachments.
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
import melvelor.teacher.teaching.mvp.model.CoursewareFileModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 描述：备课的课件资料适配器
 */
public class TeacherCourseWareAccessoryAdapter extends BaseAdapter<CoursewareFileModel, TeacherCourseWareAccessoryAdapter.ViewHolder> {
    /**
     * Receiver for cell taps; while it is null, cells get no click handler.
     */
    private onItemClickListener itemClickListener;

    /**
     * Created empty; the attachment list lives in the base adapter's mds.
     */
    public TeacherCourseWareAccessoryAdapter(Context context) {
        super(context);
    }

    public void setItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_grid_course_ware_accessory, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, CoursewareFileModel model) {
        /**
         * 1. 类型
         */
        int fileType = model.getFileType();
        String typeName = "";
        // Codes 0 to 3 each map to a label, and any other value leaves the type text empty. For
        // example, fileType 2 shows "flash", and fileType 7 shows nothing.
        switch (fileType) {//文件类型 0=图片、1=视频、2=Flash、3=音乐
            case 0:
                typeName = "图片";
                break;
            case 1:
                typeName = "视频";
                break;
            case 2:
                typeName = "flash";
                break;
            case 3:
                typeName = "音乐";
                break;
            default:
                typeName = "";
                break;
        }
        // The label is written even when it is empty, which clears any text left on a recycled
        // cell.
        holder.mTvAccessoryType.setText(typeName);
        /**
         * 2. 名称
         */
        String fileName = model.getFileName();
        /**
         * 3. 视频播放显示
         */
        holder.mImgVideoPlay.setVisibility(fileType == 1 ? View.VISIBLE : View.GONE);
        /**
         * 4. 加载封面
         */
        String fileUrl = "";
        // Only images (0) and videos (1) have a thumbnail to fetch. Flash, music and unknown types
        // get the local loading-file shape, and setting that drawable also replaces whatever image
        // a recycled cell was showing.
        if (fileType == 0 || fileType == 1) {
            fileUrl = model.getThumbnail();
            /**
             * 加载附件封面，确定加载的图片宽高
             */
            fileUrl = SourceUrlLintUtils.lintSourceUrl(fileUrl, holder.mImgAccessoryCover);
            // Loads the URL returned by lintSourceUrl, not the raw thumbnail value.
            ImageLoaderEngine.getInstance().displayImage(fileUrl, holder.mImgAccessoryCover);
        } else {
            holder.mImgAccessoryCover.setImageResource(R.drawable.shape_loading_file);
        }
        /**
         * 5. 附件名称
         */
        holder.mTvCourseWareAccessoryName.setText(TextUtils.isEmpty(fileName) ? "" : fileName);
        /**
         * 6. 点击事件监听
         */
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter's own mds reference is passed along with the position captured
                    // at bind time, so any change the receiver makes to that list changes the
                    // adapter's data.
                    itemClickListener.itemClickCallBack(mds, position, model);
                }
            });
        }
    }

    /**
     * Caches the play icon, the cover, and the type and name texts of one grid cell.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView mImgVideoPlay, mImgAccessoryCover;
        TextView mTvAccessoryType, mTvCourseWareAccessoryName;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mImgVideoPlay = (ImageView) view.findViewById(R.id.img_video_play);
            mImgAccessoryCover = (ImageView) view.findViewById(R.id.img_accessory_cover);
            mTvAccessoryType = (TextView) view.findViewById(R.id.tv_accessory_type);
            mTvCourseWareAccessoryName = (TextView) view.findViewById(R.id.tv_course_ware_accessory_name);
        }
    }

    /**
     * 点击事件监听回调接口
     */
    public interface onItemClickListener {
        /**
         * 监听点击回调
         *
         * @param mds      完整的数据集
         * @param position 点击的位置
         * @param model    点击的数据项
         */
        void itemClickCallBack(ArrayList<CoursewareFileModel> mds, int position, CoursewareFileModel model);
    }
}
