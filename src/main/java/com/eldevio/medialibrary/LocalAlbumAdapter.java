package com.eldevio.medialibrary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.model.FileModel;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

/**
 * A RecyclerView adapter built on BaseAdapter that shows each album's cover thumbnail, name and
 * child-file count, and passes row taps to onItemClickListener. Its data is supplied through
 * initMDatas, which LocalAlbumActivity calls once the album task finishes. The listener must be
 * set before rows are bound for those rows to respond to taps.
 */
public class LocalAlbumAdapter extends BaseAdapter<FileModel, LocalAlbumAdapter.ViewHolder> {
    /**
     * This is checked at bind time, so rows bound while it is null get no click handler until they
     * are bound again.
     */
    private onItemClickListener itemClickListener;

    public LocalAlbumAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_album_item, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, int position, FileModel fileModel) {
        ImageLoaderEngine.getInstance().displayImage(fileModel.getThumbnail(), holder.mImgAlumCover, true);
        holder.mTxtAlbumName.setText(fileModel.getFileName());
        // The count is shown in parentheses, so 12 child files displays as "(12)".
        holder.mTvAlbumNum.setText(String.valueOf("" + "(" + fileModel.getChildFileCount() + ")"));
        if (itemClickListener != null) {
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new handler is attached on each bind, so a recycled row reports the album
                    // it currently shows, not the one it showed before.
                    itemClickListener.itemClick(fileModel);
                }
            });
        }
    }

    /**
     * 设置点击事件
     *
     * @param itemClickListener
     */
    public void setItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Looks up the row's views once, so binding does not call findViewById each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        /**
         * 相册封面
         */
        private ImageView mImgAlumCover;
        /**
         * 相册名
         */
        private TextView mTxtAlbumName;
        /**
         * 相册数量
         */
        private TextView mTvAlbumNum;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mImgAlumCover = (ImageView) view.findViewById(R.id.img_alum_cover);
            mTxtAlbumName = (TextView) view.findViewById(R.id.txt_album_name);
            mTvAlbumNum = (TextView) view.findViewById(R.id.tv_album_num);
        }
    }

    public interface onItemClickListener {
        void itemClick(FileModel fileModel);
    }
}
