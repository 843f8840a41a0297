/*
 * Shows a grid of chosen files with fixed cell sizes, where fileType 2 is an add tile, fileType 1
 * is a video with a play icon and any other type is shown as an image. A delete button on file
 * cells finds the item in the inherited list mds by fileId, removes it, notifies the RecyclerView
 * and then calls itemDel. A move through onMove is reported through itemMoveChange on the same
 * listener. Cell width and height come from the constructor and are applied when each holder is
 * created.
 */
package melvelor.teacher.album.adapter;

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
     * Fixed cell size in pixels, handed to every ViewHolder at creation.
     */
    private int screenChildWidth;
    private int screenChildHeight;

    /**
     * Gets both deletions and moves; while it is null, both happen without a callback.
     */
    private OnItemDelListener itemDelListener;

    private onItemClickListener itemClickListener;

    public void setItemDelListener(OnItemDelListener itemDelListener) {
        this.itemDelListener = itemDelListener;
    }

    public void setItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemDelListener {
        void itemDel(FileModel fileModel, int position);

        void itemMoveChange();
    }

    public interface onItemClickListener {
        void itemClickCallBack(FileModel fileModel, int position);
    }

    public SelFileAdapter(Context context, int screenChildWidth, int screenChildHeight) {
        super(context);
        this.screenChildWidth = screenChildWidth;
        this.screenChildHeight = screenChildHeight;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.recycler_view_item_sel_file
                        , parent
                        , false
                )
                , screenChildWidth
                , screenChildHeight
        );
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder viewHolder, final int position, final FileModel fileModel) {

        // An add tile shows the empty cover and add icon and hides the delete and play controls,
        // so it cannot be deleted.
        if (fileModel.getFileType() == 2) { //添加按钮
            viewHolder.mImgFileEmptyCover.setImageResource(R.drawable.shape_loading_file);
            viewHolder.mImgFileEmptyCover.setVisibility(View.VISIBLE);
            viewHolder.mImgAddFile.setVisibility(View.VISIBLE);
            viewHolder.mReDel.setVisibility(View.GONE);
            viewHolder.mImgVideoPlay.setVisibility(View.GONE);
        } else { //图片或视频
            // File cells load their thumbnail into the cover view.
            ImageLoaderEngine.getInstance().displayFilletImage(
                    fileModel.getThumbnail()
                    , viewHolder.mImgFileCover
                    , 3
            );

            // Every visibility is set in both branches so a recycled holder switching between tile
            // and file shows no leftover controls.
            viewHolder.mImgFileEmptyCover.setVisibility(View.GONE);
            viewHolder.mImgAddFile.setVisibility(View.GONE);
            viewHolder.mReDel.setVisibility(View.VISIBLE);
            viewHolder.mImgVideoPlay.setVisibility(fileModel.getFileType() == 1 ? View.VISIBLE : View.GONE); //判断是否视频是就显示，不是就隐藏
            // The handler captures the position from this binding; delItem matches by fileId, so
            // the position is only forwarded to the listener.
            viewHolder.mReDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delItem(fileModel, position);
                }
            });
        }

        // The click handler is also set on add tiles, letting the listener tell them apart by
        // fileType.
        if (null != itemClickListener) {
            viewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.itemClickCallBack(fileModel, position);
                }
            });
        }
    }

    /**
     * Removes the first entry in mds whose fileId equals the item's. It returns with no change if
     * the item is null, its fileId is empty, or mds is null or empty, and entries with empty ids
     * are skipped. Example: ids [a, b, c] and deleting b removes index 1 and notifies removal at
     * 1.
     */
    private void delItem(FileModel item, int position) {
        if (null == item)
            return;

        String fileId = item.getFileId();
        if (TextUtils.isEmpty(fileId))
            return;

        if (null == mds || mds.size() == 0)
            return;

        for (int i = 0; i < mds.size(); i++) {
            FileModel bean = mds.get(i);
            String fileId1 = bean.getFileId();
            if (TextUtils.isEmpty(fileId1))
                continue;

            if (fileId1.equals(fileId)) {
                mds.remove(i);
                notifyItemRemoved(i);
                // Rebinds rows from the removed index onward so their click handlers capture the
                // shifted positions.
                notifyItemRangeChanged(i, getItemCount());

                if (null != itemDelListener) {
                    // The listener gets the position captured at bind time, not the index i where
                    // the match was found.
                    itemDelListener.itemDel(item, position);
                }

                // Stops at the first match, since the list has just shrunk under the loop index.
                break;
            }
        }
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        // The base class handles the move before the listener is told the order has changed.
        super.onMove(fromPosition, toPosition);

        if (null != itemDelListener) {
            itemDelListener.itemMoveChange();
        }
    }

    /**
     * Holds the cell's cover, add, play and delete views and forces the cell to the given size.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        ImageView mImgFileEmptyCover;
        ImageView mImgFileCover;
        ImageView mImgVideoPlay;
        ImageView mImgAddFile;
        RelativeLayout mReDel;

        ViewHolder(@NonNull View itemView, int screenChildWidth, int screenChildHeight) {
            super(itemView);

            this.view = itemView;

            // The row was inflated with a parent, so it already has layout params, which are
            // overwritten with the fixed cell size.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = screenChildWidth;
            layoutParams.height = screenChildHeight;
            view.setLayoutParams(layoutParams);

            this.mImgFileEmptyCover = view.findViewById(R.id.img_file_empty_cover);
            this.mImgFileCover = view.findViewById(R.id.img_file_cover);
            this.mImgVideoPlay = view.findViewById(R.id.img_video_play);
            this.mImgAddFile = view.findViewById(R.id.img_add_file);
            this.mReDel = view.findViewById(R.id.re_del);
        }
    }
}
