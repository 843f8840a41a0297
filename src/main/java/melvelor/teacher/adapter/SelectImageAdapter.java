/*
 * Backs a grid of picked photos and videos, each drawn as a square thumbnail with a delete badge
 * or play overlay, with an add tile at the last position. Callers fill the list with loadList or
 * addModel, and neither refreshes the view. getView reuses rows through a ViewHolder tag and picks
 * the image source from the model's file type. The delete badge removes the model from the list
 * and posts it on the default EventBus.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.model.PhoneImageModel;

import java.util.ArrayList;

public class SelectImageAdapter extends BaseAdapter {
    Context mContext;
    private ArrayList<PhoneImageModel> list;
    private int mHeight;

    public SelectImageAdapter(Context context) {
        mContext = context;
        list = new ArrayList<>();
        // Side of each square tile: a third of the screen width minus 10 px. For example, a 1080
        // px wide screen gives 350 px.
        mHeight =ScreenUtils.getScreenWidth(mContext)/3-10;
    }

    /**
     * Replaces the contents without notifying, so the caller must call notifyDataSetChanged for
     * the grid to show the change.
     */
    public void loadList(ArrayList<PhoneImageModel> items) {
        list.clear();
        list.addAll(items);
    }

    public void addModel(PhoneImageModel model) {
        list.add(model);
    }

    public int getListSize() {
        return list.size();
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.add_photo_item, null);
            holder.ivDel = (ImageView) view
                    .findViewById(R.id.add_photo_image_item_del);
            holder.ivInfo = (ImageView) view
                    .findViewById(R.id.add_photo_image_item_img);
            holder.ivStart = (ImageView) view.findViewById(R.id.phone_image_cover_item_img);
            // The size is set once per inflated row. Recycled rows keep it, which is why the else
            // branch does not set it again.
            ViewGroup.LayoutParams lp = holder.ivInfo.getLayoutParams();
            lp.width = lp.height =mHeight;
            holder.ivInfo.setLayoutParams(lp);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        if (parent.getChildCount() == position) {
            PhoneImageModel model = list.get(position);
            // First pass: type 0 (photo) hides the play overlay and shows delete, and type 1
            // (video) shows the overlay and hides delete. The block below may still override the
            // delete badge.
            if(model.getFileType() == 0){
                holder.ivStart.setVisibility(View.GONE);
                holder.ivDel.setVisibility(View.VISIBLE);
            }else if(list.get(position).getFileType() == 1){
                holder.ivStart.setVisibility(View.VISIBLE);
                holder.ivDel.setVisibility(View.GONE);
            }
            Log.d("selectCount","position=="+position);
            if (model.getFileType() == 0) {
                // The last position is always drawn as the add tile with no delete badge, whatever
                // its file type.
                if (position == list.size() - 1) {
                    holder.ivInfo.setImageResource(R.drawable.icon_add_work);
                    holder.ivDel.setVisibility(View.GONE);
                } else if (model.getPhotoPath() != null) {
                    ImageLoaderEngine.getInstance().displayImage(
                            model.getPhotoPath(), holder.ivInfo);
                    holder.ivDel.setVisibility(View.VISIBLE);
                }
            } else if (model.getFileType() == 1) {
                if (position == list.size() - 1) {
                    holder.ivInfo.setImageResource(R.drawable.icon_add_work);
                    holder.ivDel.setVisibility(View.GONE);
                } else if (model.getId() != null){
                    if(model.getThumbnail()==null || model.getThumbnail().isEmpty()){
                        //没有缩略图时从视频截取一帧显示
                        Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(model.getPhotoPath().replace("file://", ""), MediaStore.Images.Thumbnails.MINI_KIND);
                        holder.ivInfo.setImageBitmap(videoThumbnail);
                    }else {
                        ImageLoaderEngine.getInstance().displayImage(
                                model.getThumbnail(), holder.ivInfo);
                    }
                    holder.ivDel.setVisibility(View.VISIBLE);
                }else{
                    holder.ivInfo.setImageResource(R.drawable.icon_add_work);
                    holder.ivDel.setVisibility(View.GONE);
                }
            }
            final PhoneImageModel model2 = list.get(position);
            holder.ivDel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Removes the model by equals, then posts that same model so EventBus
                    // subscribers learn which item went. The adapter does not notify itself of the
                    // removal here.
                    list.remove(model2);
                    EventBus.getDefault().post(model2);
                }
            });
        }
        return view;
    }

    class ViewHolder {
        ImageView ivInfo;
        ImageView ivDel;
        ImageView ivStart;
    }
}
