/*
 * Lists albums in a grid, each cell showing the name, a square cover, photo and video counts, and
 * an optional delete icon. The cover size comes from the screen width. The constructor keeps the
 * caller's list: setAlbumList refills that list in place, while loadList switches to another one.
 * setAlbumModel, setUpadteModel and setIsShowDelete do not notify, so their changes show only on
 * the next redraw or notifyDataSetChanged.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.model.AlbumModel;

import java.util.ArrayList;

public class AlbumModelGridAdapter extends BaseAdapter {
    private Context context;

    private ArrayList<AlbumModel> albumMdoelList;

    private int height;

    /**
     * Holds the item most recently bound by getView.
     */
    private AlbumModel albumModel;


    private boolean isShowDelete;

    public void setAlbumModel(AlbumModel albumModel) {
        this.albumMdoelList.add(albumModel);
    }

    /**
     * Clears and refills the held list, which also changes the caller's list it shares. Passing
     * that same list empties it, because it is cleared before the copy.
     */
    public void setAlbumList(ArrayList<AlbumModel> albumModels) {
        albumMdoelList.clear();
        albumMdoelList.addAll(albumModels);
        this.notifyDataSetChanged();
    }


    /**
     * Sets albumModel at position, then removes its last occurrence. Example: [A,B,C] with C at 0
     * becomes [C,B,C], then [C,B]. Example: [A,B] with a new X at 0 becomes [X,B], then [B].
     */
    public void setUpadteModel(AlbumModel albumModel, int position) {
        this.albumMdoelList.set(position, albumModel);
        this.albumMdoelList.remove(this.albumMdoelList.lastIndexOf(albumModel));
    }

    public AlbumModelGridAdapter(Context context, ArrayList<AlbumModel> albumMdoelList, int screenWidth) {
        super();
        this.context = context;
        this.albumMdoelList = albumMdoelList;
        // Example: a screen width of 1080 gives 1080 / 2 - 20 = 520 pixels per side.
        this.height = screenWidth / 2 - 20;
    }


    /**
     * Replaces the list reference, so later edits through setAlbumModel or setAlbumList act on
     * albumModels.
     */
    public void loadList(ArrayList<AlbumModel> albumModels) {
        albumMdoelList = albumModels;
        this.notifyDataSetChanged();
    }

    public void setIsShowDelete(boolean isDelete) {
        isShowDelete = isDelete;
    }

    @Override
    public int getCount() {
        return albumMdoelList.size();
    }

    @Override
    public Object getItem(int position) {
        return albumMdoelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            convertView = View.inflate(context, R.layout.album_view_group_item_info, null);
            holder = new ViewHolder();
            holder.photoName = (TextView) convertView.findViewById(R.id.album_view_group_item_info_name_tv);
            holder.imgCover = (ImageView) convertView.findViewById(R.id.album_view_group_item_info_album_iv);
            holder.photoNum = (TextView) convertView.findViewById(R.id.tv_photoNum);
            holder.imgDel = (ImageView) convertView.findViewById(R.id.album_del);
            // The cast requires the cover's parent in the layout to be a FrameLayout. The square
            // size is set once at inflate.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.imgCover.getLayoutParams();
            params.height = params.width = height;
            holder.imgCover.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        albumModel = albumMdoelList.get(position);
        holder.photoName.setText(albumModel.getAlbumName());
        // Builds the label from the photo and video counts, such as 3 and 1 for the current album.
        String photoNumText = "相片(" + albumModel.getPhotoNum() + ")" + "  视频(" + albumModel.getVideoNum() + ")";
        holder.photoNum.setText(photoNumText);

        ImageLoaderEngine.getInstance().displayImage(albumModel.getCoverImg(), holder.imgCover, false);
        // Set on every bind, so recycled cells follow the current isShowDelete value.
        holder.imgDel.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);

        return convertView;
    }

    static class ViewHolder {
        TextView photoName;
        ImageView imgCover;
        TextView photoNum;
        ImageView imgDel;

    }


}
