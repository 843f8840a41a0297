/*
 * Shows files as tiles, each with a cover thumbnail, a play badge for file type 1 and the file
 * name, and forwards taps to the optional listener. The three-argument constructor takes a tile
 * width that each view holder applies when it is created. That width makes the cover square and
 * the name exactly as wide as the cover. The one-argument constructor leaves the width at 0, so
 * the tiles keep the sizes from the inflated layout.
 */
package melvelor.teacher.teaching.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.model.FileModel;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.SourceUrlLintUtils;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 视频列表适配器
 */
public class CourseVideoFileAdapter extends BaseAdapter<FileModel, CourseVideoFileAdapter.ViewHolder> {
    private onItemClickListener itemClickListener;

    public CourseVideoFileAdapter(Context context) {
        super(context);
    }

    public void setItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * This is 0 when the one-argument constructor is used. A value of 0 or less makes the view
     * holder skip all resizing.
     */
    private int childItemWidth;

    public CourseVideoFileAdapter(Context context, ArrayList<FileModel> list, int childItemWidth) {
        super(context, list);
        this.childItemWidth = childItemWidth;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_teacher_course_video, parent, false);
        // The width is applied only when a holder is created, so every tile gets the value given
        // to the constructor.
        return new ViewHolder(view,childItemWidth);
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, final FileModel fileModel) {
        // The thumbnail address is first passed through SourceUrlLintUtils together with the
        // target view, and the returned address is what ImageLoaderEngine loads into the cover.
        ImageLoaderEngine.getInstance().displayImage(SourceUrlLintUtils.lintSourceUrl(fileModel.getThumbnail(), holder.mImgAccessoryCover), holder.mImgAccessoryCover);
        // Only file type 1 shows the play badge. Any other type, such as 2, hides it, and that
        // also clears a badge left on a recycled tile.
        holder.mImgVideoPlay.setVisibility(fileModel.getFileType() == 1 ? View.VISIBLE : View.GONE);


        String fileName = fileModel.getFileName();
        holder.mTvFileName.setText(TextUtils.isEmpty(fileName) ? "" : fileName);

        // holder.view is the item view itself, so the whole tile responds to taps. The listener
        // must be set before binding for the tile to respond.
        if(this.itemClickListener != null) {
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.fileItemClickCallBack(fileModel);
                }
            });
        }
    }



    public interface onItemClickListener{
        void fileItemClickCallBack(FileModel fileModel);
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        ImageView mImgAccessoryCover;
        ImageView mImgVideoPlay;
        TextView mTvFileName;
        RelativeLayout mReVideoWidget;

        View view;

        public ViewHolder(@NonNull View itemView, int width) {
            super(itemView);

            view = itemView;
            mImgAccessoryCover = view.findViewById(R.id.img_accessory_cover);
            mImgVideoPlay = view.findViewById(R.id.img_video_play);
            mTvFileName = view.findViewById(R.id.tv_file_name);
            mReVideoWidget = view.findViewById(R.id.re_video_widget);

            // Square cover of the given width, file name as wide as the cover
            if(width > 0) {
                ViewGroup.LayoutParams lp = mReVideoWidget.getLayoutParams();
                lp.width = width;
                lp.height = width;
                mReVideoWidget.setLayoutParams(lp);

                // Only the name's width is changed and its height stays as inflated. For example,
                // a width of 300 gives a 300 by 300 cover and a name 300 wide.
                ViewGroup.LayoutParams lp2 = mTvFileName.getLayoutParams();
                lp2.width = width;
                mTvFileName.setLayoutParams(lp2);
            }

        }
    }
}
