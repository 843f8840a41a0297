/*
 * Shows video thumbnails in a grid of squares sized from the screen width, each with a cover
 * overlay, the video name and a checkbox shown in edit mode. Ticked state is read from
 * AlbumPhotoOrVideoActivity.hashMapSelectedVideos by video id on each bind. Selection is therefore
 * kept by the activity, not by the adapter or the recycled views.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.album.AlbumPhotoOrVideoActivity;
import melvelor.teacher.model.VideoModel;

import java.util.ArrayList;

public class AlbumVideoPageAdapter extends BaseAdapter {
    private Context context;

    private ArrayList<VideoModel> videoList;

    private int height;

    private boolean mIsEdit = false;

    public AlbumVideoPageAdapter(Context context, ArrayList<VideoModel> videoList, int screenWidth) {
        this.context = context;
        this.videoList = videoList;
        // Example: a screen width of 1080 gives 520 pixels per side.
        this.height = screenWidth / 2 - 20;

    }

    /**
     * Appends a video to the shared list without notifying.
     */
    public void addPhotoModel(VideoModel videoModel) {
        this.videoList.add(videoModel);
    }

    /**
     * Does not notify; checkbox visibility changes on the next redraw.
     */
    public void setIsEdit(boolean isEdit){
        this.mIsEdit = isEdit;
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public Object getItem(int position) {
        return videoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.album_video_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.album_video_item_img);
            holder.videoCover = (ImageView) convertView.findViewById(R.id.img_video_cover);
            // The same params object, set to a square, goes to both the thumbnail and the cover
            // overlay so the overlay matches it exactly. This is done only at inflate.
            ViewGroup.LayoutParams params = holder.image.getLayoutParams();
            params.height = params.width = height;
            holder.image.setLayoutParams(params);
            holder.videoCover.setLayoutParams(params);
            holder.cb = (CheckBox) convertView.findViewById(R.id.album_video_item_cb);
            holder.tvVideoName = (TextView) convertView.findViewById(R.id.tv_video_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VideoModel videoModel = videoList.get(position);
        ImageLoaderEngine.getInstance().displayImage(videoModel.getThumbnail(), holder.image);
        holder.tvVideoName.setText(videoModel.getVideoName());
        holder.cb.setVisibility(mIsEdit ? View.VISIBLE : View.GONE);
        // Recomputed from the selection map on each bind, so a recycled cell shows the state of
        // its current video.
        holder.cb.setChecked(AlbumPhotoOrVideoActivity.hashMapSelectedVideos.containsKey(videoModel.getId()));
        return convertView;
    }

    /**
     * cb is public so click handlers can reach the checkbox through the view's tag.
     */
    public class ViewHolder {
        ImageView image;
        ImageView videoCover;
        TextView tvVideoName;
        public CheckBox cb;
    }

}
