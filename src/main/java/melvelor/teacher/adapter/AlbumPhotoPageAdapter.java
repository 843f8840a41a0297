/*
 * Shows photo thumbnails in a grid of squares sized from the screen width, with a checkbox on each
 * cell in edit mode. Whether a box is ticked comes from
 * AlbumPhotoOrVideoActivity.hashMapSelectedPhotos, keyed by photo id. Selection is therefore held
 * outside the adapter, and a recycled cell takes the state of the photo it now shows.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.album.AlbumPhotoOrVideoActivity;
import melvelor.teacher.model.PhotoModel;

import java.util.ArrayList;

public class AlbumPhotoPageAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<PhotoModel> photoList;

    boolean mIsEdit = false;

    private int height;

    public AlbumPhotoPageAdapter(Context context, ArrayList<PhotoModel> photoList, int screenWidth) {

        this.context = context;
        this.photoList = photoList;
        // Example: a screen width of 720 gives 720 / 2 - 20 = 340 pixels per side.
        this.height = screenWidth / 2 - 20;

    }

    /**
     * Does not notify; the checkboxes change visibility on the next redraw.
     */
    public void setIsEdit(boolean isEdit){
        this.mIsEdit = isEdit;
    }

    /**
     * Appends to the shared list without notifying.
     */
    public void addPhotoModel(PhotoModel photoModel) {
        this.photoList.add(photoModel);
    }


    @Override
    public int getCount() {
        return photoList.size();
    }

    @Override
    public Object getItem(int position) {
        return photoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.album_photo_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.album_photo_item_img);
            holder.cb = (CheckBox) convertView.findViewById(R.id.album_photo_item_cb);
            ViewGroup.LayoutParams params = holder.image.getLayoutParams();
            params.height = params.width = height;
            holder.image.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageLoaderEngine.getInstance().displayImage(photoList.get(position).getThumbnail(), holder.image);
        holder.cb.setVisibility(mIsEdit? View.VISIBLE : View.GONE);
        // Recomputed on every bind from the selection map, so a recycled cell never keeps another
        // photo's tick.
        holder.cb.setChecked(AlbumPhotoOrVideoActivity.hashMapSelectedPhotos.containsKey(photoList.get(position).getId()));

        return convertView;
    }

    /**
     * cb is public so click handlers that read a cell's tag can toggle it.
     */
    public class ViewHolder {
        public CheckBox cb;
        ImageView image;
    }

}
