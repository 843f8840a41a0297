/*
 * Binds album videos into square cells, each showing a thumbnail, a name and an optional selection
 * checkbox. As in the photo grid, selection lives in the static selected-video map on
 * AlbumPhotoActivity, keyed by video id. ChangeVideoSelected is the only write path from this
 * adapter. The constructor derives the cell side from the passed size, while loadList and
 * setIsEdit change the data and mode without redrawing.
 */
package melvelor.teacher.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import melvelor.teacher.R;
import melvelor.teacher.album.AlbumPhotoActivity;
import melvelor.teacher.teacherService.VectorVideoModel;
import melvelor.teacher.teacherService.VideoModel;

public class AlbumVideoAdapter extends BaseAdapter {
    Activity mContext;
    int height;
    VectorVideoModel videolList;
    boolean mIsEdit = false;

    public AlbumVideoAdapter(Activity context, int height) {
        mContext = context;
        this.height = height;
        videolList = new VectorVideoModel();
        // The stored side is half the passed value minus 20, e.g. 1080 gives 540 - 20 = 520.
        this.height = height / 2 - 20;
    }

    public void loadList(VectorVideoModel model) {
        videolList = model;
    }

    public void setIsEdit(boolean isEdit) {
        mIsEdit = isEdit;
    }

    @Override
    public int getCount() {
        return videolList.size();
    }

    @Override
    public Object getItem(int position) {
        return videolList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewVideoHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.album_video_item, parent, false);
            holder = new ViewVideoHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.album_video_item_img);
            holder.videoCover = (ImageView) convertView.findViewById(R.id.img_video_cover);
            // The same LayoutParams instance is given to both the thumbnail and the cover overlay,
            // so both get the same square size and share one params object.
            ViewGroup.LayoutParams para = holder.image.getLayoutParams();
            para.height = height;
            para.width = height;
            holder.image.setLayoutParams(para);
            holder.videoCover.setLayoutParams(para);
            holder.cb = (CheckBox) convertView.findViewById(R.id.album_video_item_cb);
            holder.tvVideoName = (TextView) convertView.findViewById(R.id.tv_video_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewVideoHolder) convertView.getTag();
        }
        final VideoModel model = videolList.get(position);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
            ImageLoader.getInstance().displayImage(model.thumbnail, holder.image);
        } else {
            ImageLoader.getInstance().displayImage(model.thumbnail, holder.image);
        }
        // Name, checkbox visibility and checked state are reset on every bind, because views are
        // recycled across positions.
        holder.tvVideoName.setText(model.videoName);
        holder.cb.setVisibility(mIsEdit ? View.VISIBLE : View.GONE);
        // The check mark is read from the shared map rather than kept in the view, so it stays
        // correct after scrolling. Calling setChecked here does not trigger the click listener.
        holder.cb.setChecked(AlbumPhotoActivity.hashMapSelectedVideos.containsKey(model.id));
        // The listener is rebound each time so the captured model matches the current position.
        holder.cb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AlbumPhotoActivity.ChangeVideoSelected(model, ((CheckBox) view).isChecked());
            }
        });
        return convertView;
    }

    public class ViewVideoHolder {
        public ImageView image;
        public CheckBox cb;
        public ImageView videoCover;
        public TextView tvVideoName;
    }
}
