/*
 * Lists the phone's photo albums: loadList copies the given albums into the adapter's own list and
 * refreshes, and getView binds cover, name and count into a reused or inflated phone_album_item
 * row.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import java.util.ArrayList;
import java.util.List;

import melvelor.teacher.R;
import melvelor.teacher.model.PhototAlbumModel;

/**
 * 手机相册列表：封面、相册名、图片数
 */
public class PhoneAlbumAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<PhototAlbumModel> mList = new ArrayList<>();

    public PhoneAlbumAdapter(Context context) {
        mContext = context;
    }

    public void loadList(List<PhototAlbumModel> list) {
        // Clears and copies rather than keeping the caller's list; a null list leaves the adapter
        // empty, and notifyDataSetChanged redraws either way.
        mList.clear();
        if (list != null) mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.phone_album_item, parent, false);
        }
        PhototAlbumModel model = mList.get(position);
        // The cover is set on every bind, so a recycled row's image is replaced by this album's.
        ImageLoaderEngine.getInstance().displayImage(model.getalbumCoverl(), (ImageView) convertView.findViewById(R.id.phone_album_item_cover_img));
        ((TextView) convertView.findViewById(R.id.phone_album_item_name_tv)).setText(model.getAlbumName());
        ((TextView) convertView.findViewById(R.id.phone_album_item_count_tv)).setText("(" + model.getPhotoCount() + ")");
        return convertView;
    }
}
