/*
 * Shows up to nine thumbnails for one item and opens a preview screen when one is tapped. getView
 * reuses a ViewHolder, then iconOneDraw picks how to size the cell and loads the thumbnail through
 * ImageLoaderEngine. A lone photo is sized to its own stored width and height; otherwise each cell
 * uses the square size given to the constructor. A tap copies the whole list into MyPhotoModel
 * items and starts PreviewViewActivity at the tapped position.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.album.PreviewViewActivity;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.model.PhotoModel;

import java.util.ArrayList;

/**
 * Description: 动态图片   适配器
 */
public class NotificationImageAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<PhotoModel> photoList;
    /**
     * Cell size for the multi-photo and null-model cases. The constructor sets width equal to
     * height, so these cells are square.
     */
    int height;
    int width;

    public NotificationImageAdapter(Context _context,int _height) {
        this.mContext = _context;
        photoList = new ArrayList<>();
        this.height = _height;
        this.width = _height;
    }

    /**
     * Swaps the list reference without notifying, so the caller must call notifyDataSetChanged to
     * redraw.
     */
    public void loadList(ArrayList<PhotoModel> list) {
        this.photoList = list;
    }

    @Override
    public int getCount() {
        // Caps the count at nine. A list of 12 photos gives 9 cells, so photos past index 8 are
        // never drawn, though the preview still gets all 12.
        int count = 0;
        if (photoList == null)
            count = 0;
        else if (photoList.size() > 9) {
            count = 9;
        } else {
            count = photoList.size();
        }
        return count;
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
    public View getView(final int _position, View _convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (_convertView == null) {
            viewHolder = new ViewHolder();
            _convertView = LayoutInflater.from(mContext).inflate(R.layout.dynamic_item_img, parent, false);
            viewHolder.imgInfo = (ImageView) _convertView.findViewById(R.id.dynamic_item_img_img);
            _convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) _convertView.getTag();
        }

        PhotoModel model = photoList.get(_position);

        iconOneDraw(viewHolder, model);


        // A new listener is set on every bind, so a recycled cell opens the preview at its current
        // position.
        viewHolder.imgInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PreviewViewActivity.class);
                ArrayList<MyPhotoModel> previewlist =new ArrayList<MyPhotoModel>();
                // Only id, photoPath and thumbnail are carried into the preview items. The stored
                // photo sizes are not.
                for (PhotoModel model : photoList) {
                    MyPhotoModel previewModel =new MyPhotoModel();
                    previewModel.id = model.getId();
                    previewModel.photoPath = model.getPhotoPath();
                    previewModel.thumbnail = model.getThumbnail();
                    previewlist.add(previewModel);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("photo_list_model", previewlist);
                bundle.putInt("ImagePosition", _position);
                 /*预览界面是否显示ShowMore*/
                bundle.putBoolean("photo_is_show_more", true);
                intent.putExtras(bundle);
                // If PreviewViewActivity is already at the top of the task, it is not launched a
                // second time.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(intent);
            }
        });
        return _convertView;
    }

    /**
     * 判断加载显示方式
     */
    private void iconOneDraw(final ViewHolder holder, PhotoModel model) {
        // The single-photo case is checked before the null check. A null model in a longer list
        // gets the default size and no image load.
        if (photoList.size() == 1) {
            modifyIcon(holder, model);
        } else if (model == null) {
            modifyIcon(holder, null);
        } else {
            iconDefaultDraw(holder, model);
        }
    }

    /**
     * 获取屏幕宽度
     */
    private int getWindowsWidth() {
        return ScreenUtils.getScreenWidth(mContext);
    }

    /**
     * 按图片宽高设置布局
     *
     * @param holder
     * @param model
     */
    private void modifyIcon(ViewHolder holder, PhotoModel model) {
        String url = model != null ? model.getThumbnail() : null;
        ViewGroup.LayoutParams layoutParams;
        if (model != null){//非空时更改布局的宽高
             layoutParams = holder.imgInfo.getLayoutParams();
            // Stored photo sizes are cast to int and used as pixel sizes, so a 640.7 by 480.2
            // photo gets a 640 by 480 cell.
            int maxHeight = (int) model.getPhotoHeight();
            int maxWidth = (int) model.getPhotoWidth();
            layoutParams.height = maxHeight;
            layoutParams.width = maxWidth;
            holder.imgInfo.setLayoutParams(layoutParams);
        }else{//为空时更改布局的为宽默认
             layoutParams = holder.imgInfo.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = width;
            holder.imgInfo.setLayoutParams(layoutParams);
        }

        // The ImageView's tag remembers the last URL loaded into it, so binding the same URL again
        // skips the reload. The ViewHolder is tagged on the row view, not on this ImageView, so
        // the two tags don't clash.
        if (url != null && !url.equals(holder.imgInfo.getTag())) {
            ImageLoaderEngine.getInstance().displayImage(url, holder.imgInfo);

            holder.imgInfo.setTag(url);
        }

    }

    class ViewHolder {
        ImageView imgInfo;
    }

    /**
     * 图片以默认填充模式显示
     *
     * @param holder
     * @param model
     */
    private void iconDefaultDraw(ViewHolder holder, PhotoModel model) {
        String url = model.getThumbnail();

        ViewGroup.LayoutParams layoutParams;

        // The size is reset on each bind because a recycled cell may still carry a single-photo
        // size.
        layoutParams = holder.imgInfo.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        holder.imgInfo.setLayoutParams(layoutParams);

        if (url != null && !url.equals(holder.imgInfo.getTag())) {
            ImageLoaderEngine.getInstance().displayImage(url, holder.imgInfo);
            holder.imgInfo.setTag(url);
        }
    }
}
