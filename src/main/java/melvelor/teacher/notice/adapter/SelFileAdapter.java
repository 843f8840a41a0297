/*
 * Shows chosen files as fixed-size tiles plus an add tile, and removes a file when its delete
 * button is tapped. The width and height given to the constructor are applied to each inflated
 * tile. onBindDataViewHolder picks the placeholder or file look from fileType, and delItem removes
 * the matching entry from mds and notifies the list. Taps on any tile, the placeholder included,
 * go to the item click listener if one was set before the bind.
 */
package melvelor.teacher.notice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.model.FileModel;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;

import org.jetbrains.annotations.NotNull;

public class SelFileAdapter extends BaseAdapter<FileModel, SelFileAdapter.ViewHolder> {
    private int screenChildWidth;              //item的宽度
    private int screenChildHeight;             //item的高度

    public interface onItemCliclkListener{
        void itemClickCallBack(FileModel item);
    }

    private onItemCliclkListener itemCliclkListener;

    public void setItemCliclkListener(onItemCliclkListener itemCliclkListener) {
        this.itemCliclkListener = itemCliclkListener;
    }

    public SelFileAdapter(Context context, int screenChildWidth, int screenChildHeight) {
        super(context);
        this.screenChildWidth = screenChildWidth;
        this.screenChildHeight = screenChildHeight;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_item_sel_file, parent, false), screenChildWidth, screenChildHeight);
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, FileModel item) {
        int itemViewType = item.getFileType();
        //类型2为添加文件的占位项
        if(itemViewType == 2){
            holder.mImgFileEmptyCover.setImageResource(R.drawable.shape_loading_file);
            holder.mImgFileEmptyCover.setVisibility(View.VISIBLE);
            holder.mImgAddFile.setVisibility(View.VISIBLE);

            // Placeholder tiles get no delete button and no play icon.
            holder.mReDel.setVisibility(View.GONE);
            holder.mImgVideoPlay.setVisibility(View.GONE);
        }else {
            // Real files load the thumbnail into the cover image, hide the placeholder images and
            // show the delete button; the play icon shows only for fileType 1.
            ImageLoaderEngine.getInstance().displayFilletImage(item.getThumbnail(), holder.mImgFileCover, 3);
            holder.mImgFileEmptyCover.setVisibility(View.GONE);
            holder.mImgAddFile.setVisibility(View.GONE);

            holder.mReDel.setVisibility(View.VISIBLE);
            holder.mImgVideoPlay.setVisibility(itemViewType == 1 ? View.VISIBLE : View.GONE);
            holder.mReDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion looks up the file id, not the position, so it still finds the right
                    // entry after earlier removals have shifted rows.
                    delItem(item.getFileId());
                }
            });
        }
        if(itemCliclkListener != null){
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemCliclkListener.itemClickCallBack(item);
                }
            });
        }
    }

    /**
     * 删除选中的文件 以id为唯一标识
     * @param filedId
     */
    private void delItem(String filedId){
        // Empty ids are skipped, both as the target and on entries, so files without an id can't
        // be removed this way.
        if(TextUtils.isEmpty(filedId)){
            return;
        }

        if(mds == null || mds.size() == 0){
            return;
        }

        // Only the first entry with a matching id is removed, since the loop returns right after
        // it.
        for (int i = 0; i < mds.size(); i++){
            FileModel item = mds.get(i);
            String fileId = item.getFileId();
            if(!TextUtils.isEmpty(fileId) && fileId.equals(filedId)){
                //更新当前索引
                mds.remove(i);
                notifyItemRemoved(i);
                // Rows from i onward are rebound so their views match their new positions after
                // the removal.
                notifyItemRangeChanged(i, getItemCount());
                return;
            }
        }
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView mImgFileEmptyCover;
        ImageView mImgFileCover;
        ImageView mImgVideoPlay;
        ImageView mImgAddFile;
        RelativeLayout mReDel;

        ViewHolder(@NonNull View itemView, int screenChildWidth, int screenChildHeight) {
            super(itemView);
            view = itemView;

            //改变item的大小
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = screenChildWidth;
            layoutParams.height = screenChildHeight;
            view.setLayoutParams(layoutParams);

            mImgFileEmptyCover = view.findViewById(R.id.img_file_empty_cover);
            mImgFileCover = view.findViewById(R.id.img_file_cover);
            mImgVideoPlay = view.findViewById(R.id.img_video_play);
            mImgAddFile = view.findViewById(R.id.img_add_file);
            mReDel = view.findViewById(R.id.re_del);

        }
    }
}
