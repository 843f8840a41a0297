/*
 * A RecyclerView grid of picked media with drag reordering through ItemTouchInterface. Items are
 * square tiles. A photo with no path, or a video with no id, is drawn as the add tile, and
 * addSelectBtn appends an empty model to act as that tile. Image taps go to the
 * onClickItemListener, and delete taps remove the model and post it on EventBus. Drag moves shift
 * items by adjacent swaps, and onMoveComplete rebinds everything so the position-based click
 * handlers match the new order.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.recyclerview.ItemTouchInterface;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.model.PhoneImageModel;

import java.util.ArrayList;
import java.util.Collections;

public class SelectImageRecyclerAdapter extends RecyclerView.Adapter<SelectImageRecyclerAdapter.ViewHolder> implements ItemTouchInterface {
    Context mContext;
    ArrayList<PhoneImageModel> list;
    int height;
    private onClickItemListener mCallBack;

    public interface onClickItemListener {
        void onItemImgClic(PhoneImageModel model, int pos);
    }

    public SelectImageRecyclerAdapter(Context context) {
        mContext = context;
        list = new ArrayList<>();
        // Tile side is the screen width minus 30 px, divided by three. For example, 1080 px gives
        // 350 px.
        height = (ScreenUtils.getScreenWidth(mContext) - 30) / 3;
    }

    public void loadList(ArrayList<PhoneImageModel> items) {
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
    }

    public void addModel(PhoneImageModel model) {
        list.add(model);
        notifyDataSetChanged();
    }

    /**
     * Does not notify, so the tile appears only on the next refresh, and a later loadList would
     * clear it.
     */
    public void addSelectBtn() {
        list.add(new PhoneImageModel());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.add_photo_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Applied on every bind, so each tile is square at the computed side whether its view is
        // new or recycled.
        ViewGroup.LayoutParams lp = holder.ivInfo.getLayoutParams();
        lp.width = lp.height = height;
        holder.ivInfo.setLayoutParams(lp);
        final PhoneImageModel model = list.get(position);
        // Type 0 (photo) hides the play overlay and type 1 (video) shows it. The block below then
        // decides the delete badge and the image.
        if (model.getFileType() == 0) {
            holder.ivStart.setVisibility(View.GONE);
            holder.ivDel.setVisibility(View.VISIBLE);
        } else if (list.get(position).getFileType() == 1) {
            holder.ivStart.setVisibility(View.VISIBLE);
            holder.ivDel.setVisibility(View.GONE);
        }
        Log.d("selectCount", "position==" + position);
        if (model.getFileType() == 0) {
            // A photo model with no path is the add tile: plain icon and no delete badge.
            if (model.getPhotoPath() != null) {
                ImageLoaderEngine.getInstance().displayImage(
                        model.getPhotoPath(), holder.ivInfo);
                holder.ivDel.setVisibility(View.VISIBLE);
            } else {
                holder.ivInfo.setImageResource(R.drawable.icon_add_work);
                holder.ivDel.setVisibility(View.GONE);
            }
        } else if (model.getFileType() == 1) {
            if (model.getId() != null) {
                if (model.getThumbnail() == null || model.getThumbnail().isEmpty()) {
                    //没有缩略图时从视频截取一帧显示
                    Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(model.getPhotoPath().replace("file://", ""), MediaStore.Images.Thumbnails.MINI_KIND);
                    holder.ivInfo.setImageBitmap(videoThumbnail);
                } else {
                    ImageLoaderEngine.getInstance().displayImage(
                            model.getThumbnail(), holder.ivInfo);
                }
                holder.ivDel.setVisibility(View.VISIBLE);
            } else {
                holder.ivInfo.setImageResource(R.drawable.icon_add_work);
                holder.ivDel.setVisibility(View.GONE);
            }
        }
        final PhoneImageModel model2 = list.get(position);
        // Removes the model by equals and posts it on EventBus. The adapter does not notify itself
        // of the removal here.
        holder.ivDel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                list.remove(model2);
                EventBus.getDefault().post(model2);
            }
        });

        // position is captured at bind time. After drag moves it is stale until onMoveComplete
        // rebinds every row.
        holder.ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null)
                    mCallBack.onItemImgClic(model, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onSwiped(int position) {
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        // The last item is pinned when it is the add tile (null photo path): any move starting or
        // ending there is refused. With four items and the add tile at index 3, a drag from 1 to 3
        // returns without change.
        if (list.size() > 0) {
            int size = list.size() - 1;
            //加号所在位置不参与拖动
            if (fromPosition == size || toPosition == size) {
                //最后一项为加号，按钮
                if (list.get(size).getPhotoPath() == null) {
                    return;
                }
            }
        }
        // Moves by adjacent swaps so the items in between shift by one. From 0 to 2 it swaps (0,1)
        // then (1,2), turning A B C into B C A.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        // Reports a single move so RecyclerView animates it without rebinding the rows.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onMoveComplete() {
        // Rebinds every row after the drag so each click handler captures its new position.
        notifyItemRangeChanged(0, list.size());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivInfo;
        private ImageView ivDel;
        private ImageView ivStart;

        public ViewHolder(View view) {
            super(view);
            ivDel = (ImageView) view.findViewById(R.id.add_photo_image_item_del);
            ivInfo = (ImageView) view.findViewById(R.id.add_photo_image_item_img);
            ivStart = (ImageView) view.findViewById(R.id.phone_image_cover_item_img);
        }
    }

    /**
     * The callback field is read at tap time, so it may be set after rows are bound.
     */
    public void setCallBack(onClickItemListener callBack) {
        this.mCallBack = callBack;
    }
}
