/*
 * Shows attachment thumbnails as a RecyclerView of cover images, which are square when a width is
 * given. A play overlay appears for file type 1. Each cover URL passes through SourceUrlLintUtils
 * and is loaded by ImageLoaderEngine. A tap hands the whole list, the position and the model to
 * OnItemClickListener.
 */
package melvelor.teacher.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.SourceUrlLintUtils;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.notice.mvp.model.AccessoryFileModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 描述 ：显示附件列表适配器
 */
public class AccessoryFileListAdapter extends BaseAdapter<AccessoryFileModel, AccessoryFileListAdapter.ViewHolder> {
    private OnItemClickListener onItemClickListener;
    /**
     * Side length in pixels for each item. It stays 0 with the list constructor, and the layout's
     * own size is then kept.
     */
    private int itemWidth = 0;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AccessoryFileListAdapter(Context context, int width) {
        super(context);
        this.itemWidth = width;
    }

    public AccessoryFileListAdapter(Context context, ArrayList<AccessoryFileModel> list) {
        super(context, list);
    }

    @Override
    protected AccessoryFileListAdapter.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Every holder receives itemWidth, so all items share the same square size.
        return new AccessoryFileListAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_accessory_file_list, parent, false), itemWidth);
    }

    @Override
    protected void onBindDataViewHolder(@NotNull AccessoryFileListAdapter.ViewHolder holder, final int position, final AccessoryFileModel model) {

        int fileType = model.getFileType();
        // 类型为1时显示播放图标
        holder.mImgVideoPlay.setVisibility(fileType == 1 ? View.VISIBLE : View.GONE);
        //封面
        String fileCover = model.getThumbnail();
        // The URL returned by lintSourceUrl, not the raw thumbnail, is what gets loaded into the
        // cover view.
        fileCover = SourceUrlLintUtils.lintSourceUrl(fileCover, holder.mImgFileCover);
        ImageLoaderEngine.getInstance().displayImage(fileCover, holder.mImgFileCover);

        // Only wired when a listener was set before binding. The position captured here is the one
        // this holder was bound at.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.fileItemClickCallBack(mds, position, model);
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView mImgFileCover;
        ImageView mImgVideoPlay;

        public ViewHolder(@NonNull View itemView, int width) {
            super(itemView);
            this.view = itemView;
            this.mImgFileCover = (ImageView) view.findViewById(R.id.img_file_cover);
            this.mImgVideoPlay = (ImageView) view.findViewById(R.id.img_video_play);
            // A positive width sets both width and height, giving square items. For example, 300
            // gives a 300×300 item. A width of 0 or less leaves the inflated layout params
            // unchanged.
            if (width > 0) {
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                params.width = width;
                params.height = width;
                itemView.setLayoutParams(params);
            }
        }
    }

    public interface OnItemClickListener {
        /**
         * Gets the adapter's own backing list rather than a copy, along with the tapped index and
         * model.
         */
        void fileItemClickCallBack(ArrayList<AccessoryFileModel> mds, int position, AccessoryFileModel model);
    }
}
