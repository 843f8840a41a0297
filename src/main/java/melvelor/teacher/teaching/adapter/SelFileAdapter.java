/*
 * Shows the files picked for upload as fixed-size tiles, where an entry of file type 2 is drawn as
 * the add-file tile instead of a thumbnail. Each real file tile has a delete button that removes
 * the entry with that file id straight from the adapter's list. Taps on a whole tile are forwarded
 * to onItemCliclkListener when it is set before binding.
 */
package melvelor.teacher.teaching.adapter;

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
     * Pixel size given to every tile's root view when its holder is created.
     */
    private int screenChildWidth;
    private int screenChildHeight;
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_sel_file, parent, false);
        return new ViewHolder(view, screenChildWidth, screenChildHeight);
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, FileModel fileModel) {
        // Type 2 is the add slot: it shows the empty cover and the add icon and hides the delete
        // button and the play badge, so it cannot be deleted.
        if (fileModel.getFileType() == 2) {
            holder.mImgFileEmptyCover.setImageResource(R.drawable.shape_loading_file);
            holder.mImgFileEmptyCover.setVisibility(View.VISIBLE);
            holder.mImgAddFile.setVisibility(View.VISIBLE);
            holder.mReDel.setVisibility(View.GONE);
            holder.mImgVideoPlay.setVisibility(View.GONE);
        } else {
            // Real files load their thumbnail with corner radius 3. The delete button is shown,
            // and the play badge appears only for type 1.
            ImageLoaderEngine.getInstance().displayFilletImage(fileModel.getThumbnail(), holder.mImgFileCover, 3);
            holder.mImgFileEmptyCover.setVisibility(View.GONE);
            holder.mImgAddFile.setVisibility(View.GONE);
            holder.mReDel.setVisibility(View.VISIBLE);
            holder.mImgVideoPlay.setVisibility(fileModel.getFileType() == 1 ? View.VISIBLE : View.GONE);
            holder.mReDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion goes by file id rather than by position, so it still removes the
                    // right entry after earlier removals have shifted positions.
                    delItem(fileModel.getFileId());
                }
            });
        }
        // The tile click is attached only if the listener was already set when the tile was bound.
        if (itemCliclkListener != null) {
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemCliclkListener.itemClickCallBack(fileModel);
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        RelativeLayout mReDel;
        ImageView mImgFileEmptyCover;
        ImageView mImgFileCover;
        ImageView mImgVideoPlay;
        ImageView mImgAddFile;

        ViewHolder(@NonNull View itemView, int childWidth, int screenChildHeight) {
            super(itemView);
            view = itemView;
            // Inflating with the parent and attachToRoot false gives the root layout params, so
            // they can be resized here before the holder is used.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = childWidth;
            layoutParams.height = screenChildHeight;
            view.setLayoutParams(layoutParams);
            mImgFileEmptyCover = view.findViewById(R.id.img_file_empty_cover);
            mImgFileCover = view.findViewById(R.id.img_file_cover);
            mImgVideoPlay = view.findViewById(R.id.img_video_play);
            mImgAddFile = view.findViewById(R.id.img_add_file);
            mReDel = view.findViewById(R.id.re_del);
        }
    }

    /**
     * 删除指定id的数据
     */
    private void delItem(String clickId) {
        // An empty id returns early, and so do entries with empty ids, so such entries are never
        // matched.
        if (TextUtils.isEmpty(clickId)) {
            return;
        }
        if (mds != null && mds.size() != 0) {
            for (int i = 0; i < mds.size(); i++) {
                String fileId = mds.get(i).getFileId();
                if (!TextUtils.isEmpty(fileId)) {
                    if (fileId.equals(clickId)) {
                        // Only the first entry with the matching id is removed. Then later
                        // positions are refreshed, from i up to the count reported after the
                        // removal, so their bound positions stay correct.
                        mds.remove(i);
                        notifyItemRemoved(i);
                        notifyItemRangeChanged(i, getItemCount() - i);
                        break;
                    }
                }
            }
        }
    }

    public interface onItemCliclkListener {
        void itemClickCallBack(FileModel fileModel);
    }
}
