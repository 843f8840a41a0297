package melvelor.teacher.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.utils.ScreenUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.model.AlbumFileModel;

import org.jetbrains.annotations.NotNull;

/**
 * Lists album files as thumbnail cells whose height is a quarter of the screen width, and passes a
 * tap on a cell to an optional OnAlbumFileSetListener with the tapped view and model. The listener
 * has to be set before cells are bound, because onBindDataViewHolder attaches the click handler
 * only when one is present.
 */
public class AlbumFileSetAdapter extends BaseAdapter<AlbumFileModel, AlbumFileSetAdapter.ViewHolder> {

    private OnAlbumFileSetListener onAlbumFileSetListener;

    public AlbumFileSetAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Field initializers run after the base constructor returns, so this reads the mContext it
     * left; a 1080 px wide screen gives 270 px.
     */
    private int width = ScreenUtils.getScreenWidth(mContext) / 4;

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // 获取item的view，并填充 layout
        return new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.recycler_album_file_set_item, parent, false), width);
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder vHolder, int position, AlbumFileModel albumFileModel) {
        ImageLoaderEngine.getInstance().displayImage(albumFileModel.getThumbnail(), vHolder.mImgCover);
        // Without a listener no handler is attached here, and a recycled holder keeps whatever
        // handler it had before.
        if (onAlbumFileSetListener != null) {
            vHolder.mCWidget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAlbumFileSetListener.albumFileSet(v, albumFileModel);
                }
            });
        }
    }

    public void setOnAlbumFileSetListener(OnAlbumFileSetListener onAlbumFileSetListener) {
        this.onAlbumFileSetListener = onAlbumFileSetListener;
    }

    public interface OnAlbumFileSetListener {
        void albumFileSet(View v, AlbumFileModel albumFileModel);
    }

    /**
     * 构建 ViewHolder
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only the height is taken from the width; the cell's width comes from its layout.
         */
        public ViewHolder(@NonNull View itemView, int width) {
            super(itemView);
            mImgCover = itemView.findViewById(R.id.img_cover);
            mCWidget = itemView.findViewById(R.id.c_widget);
            ViewGroup.LayoutParams params = mCWidget.getLayoutParams();
            params.height = width;
            mCWidget.setLayoutParams(params);
        }

        private final ImageView mImgCover;
        private final ConstraintLayout mCWidget;
    }
}
