/*
 * Binds a grid of selected files in which every cell is sized to the width and height given at
 * construction. Type 2 items show an add placeholder, and other items show a thumbnail with a
 * delete control, plus a play mark for type 1. Delete taps remove the item from the adapter's list
 * mds by file id. Item clicks and drag moves are reported through one optional
 * OnItemClickListener.
 */
package melvelor.teacher.observation.adapter;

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

    /**
     * Fixed cell size handed to every ViewHolder, which replaces the inflated layout size with it.
     */
    private int screenChildWidth;
    private int screenChildHeight;

    /**
     * Optional; while null, newly bound rows get no click handler and moves are not reported.
     */
    private OnItemClickListener itemClickListener;

    /**
     * Only rows bound after this call pick up the listener, because the click handler is attached
     * in onBindDataViewHolder.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public SelFileAdapter(Context context, int screenChildWidth, int screenChildHeight) {
        super(context);
        this.screenChildWidth = screenChildWidth;
        this.screenChildHeight = screenChildHeight;
    }

    /**
     * itemClickCallBack receives the bound FileModel for any row, the placeholder included;
     * itemMoveChange takes no arguments and fires after each drag move.
     */
    public interface OnItemClickListener {
        void itemClickCallBack(FileModel item);
        void itemMoveChange();
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the view the parent's layout params
        // without adding it, so the ViewHolder can resize them.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_sel_file, parent, false), screenChildWidth, screenChildHeight);
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, FileModel fileModel) {
        final int fileType = fileModel.getFileType();
        // 2: 添加文件的占位项
        if (fileType == 2){
            // The placeholder hides the delete control, so a delete listener left from an earlier
            // bind of this recycled holder cannot be tapped.
            holder.mImgFileEmptyCover.setImageResource(R.drawable.shape_loading_file);
            holder.mImgFileEmptyCover.setVisibility(View.VISIBLE);
            holder.mImgAddFile.setVisibility(View.VISIBLE);
            holder.mReDel.setVisibility(View.GONE);
            holder.mImgVideoPlay.setVisibility(View.GONE);
        } else {
            // The empty cover and add icon are hidden here too, which resets a recycled holder
            // that last showed the placeholder.
            ImageLoaderEngine.getInstance().displayFilletImage(fileModel.getThumbnail(),holder.mImgFileCover, 3);
            holder.mImgFileEmptyCover.setVisibility(View.GONE);
            holder.mImgAddFile.setVisibility(View.GONE);
            holder.mReDel.setVisibility(View.VISIBLE);
            // 1: 视频文件
            holder.mImgVideoPlay.setVisibility(fileType == 1 ? View.VISIBLE : View.GONE);
            // The handler captures the file id rather than the position, so it still deletes the
            // right item after drags or earlier removals shift rows.
            holder.mReDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delItem(fileModel.getFileId());
                }
            });
        }
        // The whole cell forwards the click, so for the placeholder the listener decides what a
        // tap means.
        if (itemClickListener != null){
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.itemClickCallBack(fileModel);
                }
            });
        }
    }

    //重写拖拽排序，以便位置移动后的处理
    @Override
    public void onMove(int fromPosition, int toPosition) {
        // The listener is told only after the superclass has handled the move.
        super.onMove(fromPosition, toPosition);
        if (itemClickListener != null){
            itemClickListener.itemMoveChange();
        }
    }

    //通过fileId删除item
    private void delItem(String fileId) {
        // A null or empty id matches nothing; items whose own id is empty are skipped below, so
        // they can never be removed this way.
        if (TextUtils.isEmpty(fileId)){
            return;
        }
        if (mds == null || mds.size() == 0){
            return;
        }
        // Only the first matching item is removed and the loop stops, so with ids A, B, B deleting
        // B removes index 1 and keeps the second B.
        for (int index=0; index<mds.size(); index++){
            FileModel fileModel = mds.get(index);
            String fileItemId = fileModel.getFileId();
            if (!TextUtils.isEmpty(fileItemId) && fileItemId.equals(fileId)){
                mds.remove(index);
                notifyItemRemoved(index);
                // Rebinds the rows from the removed index on, since they have all moved up by one.
                notifyItemRangeChanged(index, getItemCount());
                break;
            }
        }
    }

    static class ViewHolder
            extends RecyclerView.ViewHolder
    {
        View view;

        ImageView mImgFileEmptyCover;
        ImageView mImgFileCover;
        ImageView mImgVideoPlay;//视频播放标识
        ImageView mImgAddFile;
        RelativeLayout mReDel;


        ViewHolder(@NonNull View itemView, int screenChildWidth, int screenChildHeight) {
            super(itemView);
            this.view = itemView;
            // Width and height are overwritten so each cell takes the constructor size whatever
            // the layout file declares.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = screenChildWidth;
            layoutParams.height = screenChildHeight;
            view.setLayoutParams(layoutParams);
            //加载视图
            mImgFileEmptyCover = view.findViewById(R.id.img_file_empty_cover);
            mImgFileCover = view.findViewById(R.id.img_file_cover);
            mImgVideoPlay = view.findViewById(R.id.img_video_play);
            mImgAddFile = view.findViewById(R.id.img_add_file);
            mReDel = view.findViewById(R.id.re_del_file);
        }
    }




}
