/*
 * Lists albums for selection, showing each album's cover, name and description. The listener
 * passed to the constructor receives the AlbumModel of a clicked row. Albums without a cover URL
 * get a fixed placeholder drawable.
 */
package melvelor.teacher.album.adapter;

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
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.model.AlbumModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class SelAlbumFragmentAdapter extends BaseAdapter<AlbumModel, SelAlbumFragmentAdapter.ViewHolder> {

    /**
     * Set only through the constructor; if it is null, rows get no click handler.
     */
    private OnSelAlbumItemListener selAlbumItemListener;

    public SelAlbumFragmentAdapter(Context context, ArrayList<AlbumModel> data, OnSelAlbumItemListener selAlbumItemListener) {
        super(context, data);
        this.selAlbumItemListener = selAlbumItemListener;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.recycler_item_sel_album
                        , parent
                        , false
                )
        );
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder viewHolder, int i, final AlbumModel albumModel) {

        // An empty or null cover URL skips the loader and shows the placeholder instead.
        if (!TextUtils.isEmpty(albumModel.getCoverImg())) {
            ImageLoaderEngine.getInstance().displayImage(
                    albumModel.getCoverImg()
                    , viewHolder.mImgAlbumCover
                    , false
            );
        } else {
            // Setting the placeholder explicitly keeps a recycled row from showing the cover of
            // the album it displayed before.
            viewHolder.mImgAlbumCover.setImageResource(R.drawable.shape_loading_file);
        }

        // Null or empty names and descriptions are shown as empty strings, which also clears text
        // left over from a recycled row.
        viewHolder.mTvAlbumName.setText(!TextUtils.isEmpty(albumModel.getAlbumName()) ? albumModel.getAlbumName() : "");

        viewHolder.mTvAlbumIntro.setText(!TextUtils.isEmpty(albumModel.getDes()) ? albumModel.getDes() : "");

        // The handler captures this binding's albumModel, so each rebinding points the row at its
        // current album.
        if (null != selAlbumItemListener) {
            viewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selAlbumItemListener.selAlbumItem(albumModel);
                }
            });
        }
    }

    /**
     * Receives the album bound to the clicked row.
     */
    public interface OnSelAlbumItemListener {
        void selAlbumItem(AlbumModel albumModel);
    }

    /**
     * Holds the row's cover, name and description views, looked up once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView mImgAlbumCover;
        TextView mTvAlbumName;
        TextView mTvAlbumIntro;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            this.mImgAlbumCover = view.findViewById(R.id.img_album_cover);
            this.mTvAlbumName = view.findViewById(R.id.tv_album_name);
            this.mTvAlbumIntro = view.findViewById(R.id.tv_album_intro);
        }
    }
}
