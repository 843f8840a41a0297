/*
 * Binds album photo thumbnails into square cells, each with an optional selection checkbox.
 * Selection is not stored in the adapter: each cell reads and writes the static selected-photo map
 * on AlbumPhotoActivity, keyed by photo id, so checks survive scrolling and view recycling.
 * setIsEdit toggles whether the checkboxes show, and loadList swaps the backing vector; neither
 * calls notifyDataSetChanged.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import melvelor.teacher.R;
import melvelor.teacher.album.AlbumPhotoActivity;
import melvelor.teacher.teacherService.PhotoModel;
import melvelor.teacher.teacherService.VectorPhotoModel;

public class AlbumPhotoAdapter extends BaseAdapter {
    Context mContext;
    /**
     * When false, checkboxes are hidden with GONE so they take no space in the cell.
     */
    boolean mIsEdit = false;

    public void setIsEdit(boolean isEdit) {
        mIsEdit = isEdit;
    }

    VectorPhotoModel photoModels;
    int height;

    public AlbumPhotoAdapter(Context context, int width) {
        mContext = context;
        photoModels = new VectorPhotoModel();
        // Two columns with 20 pixels off each cell, e.g. width 1080 gives 540 - 20 = 520.
        height = width / 2 - 20;
    }

    public void loadList(VectorPhotoModel model) {
        photoModels = model;
    }

    @Override
    public int getCount() {
        return photoModels.size();
    }

    @Override
    public Object getItem(int position) {
        return photoModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.album_photo_item, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.album_photo_item_img);
            ViewGroup.LayoutParams para = holder.image.getLayoutParams();
            para.height = height;
            para.width = height;
            holder.image.setLayoutParams(para);
            holder.cb = (CheckBox) convertView.findViewById(R.id.album_photo_item_cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PhotoModel model = photoModels.get(position);
        // Visibility and checked state are set on every bind, because a recycled view may still
        // carry another photo's state.
        holder.cb.setVisibility(mIsEdit ? View.VISIBLE : View.GONE);
        // setChecked does not fire an OnClickListener, so restoring the state here never calls
        // ChangePhotoSelected.
        holder.cb.setChecked(AlbumPhotoActivity.hashMapSelectedPhotos.containsKey(model.id));
        // A fresh listener is attached on each bind so a click refers to the model now shown, not
        // the one the recycled view held before.
        holder.cb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AlbumPhotoActivity.ChangePhotoSelected(model, ((CheckBox) view).isChecked());
            }
        });
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
            ImageLoader.getInstance().displayImage(model.thumbnail, holder.image);
        } else {
            ImageLoader.getInstance().displayImage(model.thumbnail, holder.image);
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView image;
        public CheckBox cb;
    }
}
