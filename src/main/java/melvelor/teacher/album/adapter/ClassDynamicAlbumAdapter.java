/*
 * Shows dynamic albums as a RecyclerView list built on BaseAdapter. Each row gets the cover image,
 * the album name and the photo count. A click hands that row's model to an optional
 * OnDynamicAlbumListener. The listener is checked only while a row is bound, so it must be set
 * before binding for rows to react to taps. delItem removes one album by id from the inherited mds
 * list and then refreshes the rows that remain.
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
import melvelor.teacher.album.mvp.model.DynamicAlbumListModel;

import org.jetbrains.annotations.NotNull;

public class ClassDynamicAlbumAdapter extends BaseAdapter<DynamicAlbumListModel, ClassDynamicAlbumAdapter.ViewHolder> {
    private OnDynamicAlbumListener dynamicAlbumListener;

    public void setDynamicAlbumListener(OnDynamicAlbumListener dynamicAlbumListener) {
        this.dynamicAlbumListener = dynamicAlbumListener;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(
                        viewGroup.getContext()
                ).inflate(
                        R.layout.recycler_item_class_album_dynamic_album_list,
                        viewGroup, false
                ), 0
        );
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, DynamicAlbumListModel model) {
        ImageLoaderEngine.getInstance().displayImage(model.getCoverImg(), holder.mImgCover, false);
        // A null or empty album name is shown as blank text instead of passing null to setText.
        holder.mTvDynamicAlbumName.setText(TextUtils.isEmpty(model.getAlbumName()) ? "" : model.getAlbumName());
        // The count is followed by the 张 photo counter suffix, so a count of 12 shows as 12张.
        holder.mTvNum.setText(String.valueOf(model.getPhotoNum() + "张"));
        // Read at bind time: rows bound while no listener is set get no click handler from this
        // call.
        if (dynamicAlbumListener != null) {
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured model is the one bound to this row, so the callback receives
                    // the album object rather than a position.
                    dynamicAlbumListener.dynamicAlbumItemClick(model);
                }
            });
        }
    }

    public ClassDynamicAlbumAdapter(Context context) {
        super(context);
    }


    /**
     * 根据相册uuid标识删除指定Item
     *
     * @param albumId
     */
    public void delItem(String albumId) {

        // A null or empty id returns at once and leaves the list untouched.
        if (TextUtils.isEmpty(albumId)) return;
        DynamicAlbumListModel dynamicAlbumListModel;
        for (int i = 0; i < mds.size(); i++) {
            dynamicAlbumListModel = mds.get(i);
            // Rows without an album id are skipped, so this method can never remove them.
            if (TextUtils.isEmpty(dynamicAlbumListModel.getAlbumId())) continue;
            if (dynamicAlbumListModel.getAlbumId().equals(albumId)) {
                //如果匹配，则删除
                mds.remove(i);
                //刷新删除后的样式
                notifyItemRemoved(i);
                // After the single removal, every remaining row from index 0 is rebound. Example:
                // three albums with the match at index 1; index 1 is removed, then rows 0 and 1 of
                // the two that are left are refreshed.
                notifyItemRangeChanged(0, getItemCount());
                // Only the first matching album is removed; a later row with the same id stays.
                break;
            }
        }
    }

    public interface OnDynamicAlbumListener {

        /**
         * 获取点击的相册对象
         *
         * @param model
         */
        void dynamicAlbumItemClick(DynamicAlbumListModel model);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView mImgCover;
        ImageView mImgVideoPlay;
        TextView mTvDynamicAlbumName;
        TextView mTvNum;

        ViewHolder(@NonNull View itemView, int filter) {
            super(itemView);
            view = itemView;
            mImgCover = view.findViewById(R.id.img_cover);
            mImgVideoPlay = view.findViewById(R.id.img_video_play);
            mTvDynamicAlbumName = (TextView) view.findViewById(R.id.tv_dynamic_album_name);
            mTvNum = (TextView) view.findViewById(R.id.tv_num);
        }
    }
}
