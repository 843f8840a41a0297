/*
 * Backs a grid of albums. Each cell shows a cover image sized as a square derived from the width
 * passed in, plus the album's name and description. A selection marker appears only on the album
 * whose id equals the albumId given to the constructor. addList replaces the contents and
 * refreshes, while addModel appends without notifying, so the caller has to trigger a refresh
 * after using it.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.model.AlbumModel;

import java.util.ArrayList;

public class GVAlbumVideoAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<AlbumModel> mAlbumModels;
    /**
     * Cover side length, from integer division: for example, width 1080 gives 1080 / 3 - 20 = 340
     * pixels.
     */
    int mHeight;
    String albumId;
    /**
     * Reused by every getView call, so it only holds the item most recently bound.
     */
    AlbumModel model;

    public GVAlbumVideoAdapter(Context context, int width, String albumId) {
        this.mContext = context;
        this.mAlbumModels = new ArrayList<AlbumModel>();
        this.mHeight = (int) (width / 3 - 20);
        this.albumId   = albumId;
    }

    /**
     * Does not call notifyDataSetChanged, so the grid shows the new item only after something else
     * refreshes it.
     */
    public void addModel(AlbumModel model){
        this.mAlbumModels.add(model);
    }

    public void addList(ArrayList<AlbumModel> modelArrayList){
        mAlbumModels.clear();
        this.mAlbumModels.addAll(modelArrayList);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mAlbumModels.size();
    }

    @Override
    public Object getItem(int position) {
        return mAlbumModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderInfo holderInfo;
        if (convertView == null) {
            holderInfo = new ViewHolderInfo();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.select_album_list_item, null);
            holderInfo.txtAlbumName = (TextView)convertView.findViewById(R.id.txt_album_name);
            holderInfo.imgCover = (ImageView)convertView.findViewById(R.id.img_album_cover);
            holderInfo.txtAlbumDes  = (TextView)convertView.findViewById(R.id.txt_album_des);
            holderInfo.imgDel  = (ImageView)convertView.findViewById(R.id.img_select);

            // Sizes the cover once, when the cell is inflated; recycled cells keep the size. The
            // cast requires the cover's layout params to be LinearLayout.LayoutParams, or it
            // throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holderInfo.imgCover.getLayoutParams();
            layoutParams.width = layoutParams.height = mHeight;
            holderInfo.imgCover.setLayoutParams(layoutParams);
            convertView.setTag(holderInfo);
        } else {
            holderInfo = (ViewHolderInfo) convertView.getTag();
        }
        model = mAlbumModels.get(position);
        ImageLoaderEngine.getInstance().displayImage(model.getCoverImg(), holderInfo.imgCover);
        // equals is called on the constructor's albumId, so a null albumId throws, while a null
        // album id on the model just hides the marker.
        if(albumId.equals(model.getAlbumId())) {
            holderInfo.imgDel.setVisibility(View.VISIBLE);
        } else {
            holderInfo.imgDel.setVisibility(View.GONE);
        }
        holderInfo.txtAlbumName.setText(model.getAlbumName());
        holderInfo.txtAlbumDes.setText(model.getDes());
        return convertView;
    }

    /**
     * 相册列表项的控件holder
     */
    public class ViewHolderInfo {
        public TextView txtAlbumName, txtAlbumDes;
        public ImageView imgCover, imgDel;
    }
}
