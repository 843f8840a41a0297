/*
 * Shows local photos or videos in a three-column grid and lets the user toggle their selection,
 * keeping a second list of the selected models. loadList replaces the data and rebuilds selectList
 * from each model's isSelect flag. A tap on an item's layout flips that flag, updates the check
 * icon and gray overlay, and posts the selected list to the caller's Handler as message what = 1.
 * In video mode (isVideo == 1) at most one item may be selected; otherwise the limit is
 * uploadCount, which setType sets. Video rows show a stored thumbnail or build one from the file
 * while binding.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.model.PhoneImageModel;

import java.util.ArrayList;

public class VideoRecyclerAdapter extends RecyclerView.Adapter<VideoRecyclerAdapter.ViewHolder> {

    Context mContext;
    ArrayList<PhoneImageModel> list;
    ArrayList<PhoneImageModel> selectList;
    Handler handler;
    int isVideo = 0;        //0  图片上传  1 视频上传
    boolean mIsSelectOne=false;//是否只选择一个
    private PhotoClickCallBack mCallBack;
    private AddPhotoClickListener mListener;

    boolean mIsFromWork = false;
    /**
     * Upper bound on selected items in image mode; it starts at 50 and setType replaces it.
     */
    int  uploadCount = 50;
    /**
     * Side in pixels of each square cell: screen width less 30 pixels, split over three columns.
     * For example, (1080 - 30) / 3 = 350.
     */
    int mWidth;

    /**
     * Creates an adapter in image mode because isVideo stays 0; the handler is sent a message on
     * every selection change.
     */
    public VideoRecyclerAdapter(Context context, Handler handler2) {
        mContext = context;
        list = new ArrayList<>();
        selectList = new ArrayList<>();
        handler = handler2;
        mWidth = (ScreenUtils.getScreenWidth(mContext)- 30) / 3;
    }

    /**
     * Like the two-argument constructor, but also sets the mode: 1 selects video mode, and any
     * other value uses the multi-photo branch.
     */
    public VideoRecyclerAdapter(Context context, Handler handler2,int videoyType) {
        mContext = context;
        list = new ArrayList<>();
        selectList = new ArrayList<>();
        handler = handler2;
        isVideo = videoyType;
        mWidth = (ScreenUtils.getScreenWidth(mContext)- 30) / 3;
    }



    /**
     * Sets the limit that image mode uses for selected photos.
     */
    public void setType(int count){
        uploadCount = count;
    }

    /**
     * Copies the entries into the adapter's own list, but the model objects are shared, so
     * toggling a selection here also changes the caller's models. selectList is rebuilt from the
     * flags so that it matches the new data.
     */
    public void loadList(ArrayList<PhoneImageModel> list1) {
        list.clear();
        list.addAll(list1);
        selectList.clear();
        for (PhoneImageModel model : list) {
            if (model.getIsSelect()) {
                selectList.add(model);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null root, so layout params from the item XML's root are not applied;
        // the cell size is set in ViewHolder instead.
        View itemView = View.inflate(parent.getContext(), R.layout.phone_loal_res_item, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        if (holder instanceof VideoRecyclerAdapter.ViewHolder) {
            final PhoneImageModel model = list.get(position);
            // Re-applies the selected state from the model on every bind, because holders are
            // reused for other positions.
            setSel(holder.cb,model.getIsSelect());
            holder.cb.setVisibility(model.getIsSelect()?View.VISIBLE : View.GONE);
            holder.imgBgGray.setVisibility(model.getIsSelect()?View.VISIBLE : View.GONE);
            // A new listener is set on each bind and captures this bind's model and holder, so a
            // recycled holder acts on the item it now shows.
            holder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Video mode allows one selection. A tap is accepted when nothing is selected
                    // yet, or when the tapped item is already selected, which deselects it.
                    if (isVideo == 1) {//视频
                        if (selectList.size() < 1) {
                            addPhotoImage();
                        } else if (selectList.size() >= 1 && model.getIsSelect()) {
                            addPhotoImage();
                        } else {
                            ToastUtils.shortToastMessage("一次最多上传1个视频!");
                        }
                    }else{
                        uploadNumberP(uploadCount);
                    }
                }
                // When the limit is reached, only a tap on an already selected item is allowed,
                // which deselects it. With a count of 0, every tap on an unselected item is refused.
                private void uploadNumberP(int count) {
                    //多图选择
                    if (selectList.size() < count) {
                        addPhotoImage();
                    } else if (selectList.size() >= count && model.getIsSelect()) {
                        addPhotoImage();
                    } else {
                        BaseApplication.showMsgToast("一次最多选择"+ count +"张照片!");
                    }
                }

                // Toggles the model. It either removes it from selectList and clears its flag, or
                // adds it and sets the flag, so the list and the flags stay in step with the icon
                // and overlay.
                private void addPhotoImage() {
                    if (model.getIsSelect()) {
                        selectList.remove(model);
                        model.setIsSelect(false);
                        setSel(holder.cb,model.getIsSelect());
                        holder.cb.setVisibility(View.GONE);
                        holder.imgBgGray.setVisibility(View.GONE);
                    } else {
                        selectList.add(model);
                        model.setIsSelect(true);

                        setSel(holder.cb,model.getIsSelect());
                        holder.cb.setVisibility(View.VISIBLE);
                        holder.imgBgGray.setVisibility(View.VISIBLE);
                    }
                    if (null != holder) {
                        // The message carries the live selectList rather than a copy, so the
                        // receiver also sees any later toggles.
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = selectList;
                        handler.sendMessage(msg);
                    }

                }
            });
            if (isVideo == 1) {//视频
                holder.imgCover.setVisibility(View.VISIBLE);
                if (null != model.getThumbnail() && !model.getThumbnail().isEmpty()) {
                    ImageLoaderEngine.getInstance().displayImage(model.getThumbnail(), holder.img);
                } else {
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(model.getPhotoPath().replace("file://", ""), MediaStore.Images.Thumbnails.MINI_KIND);
                    holder.img.setImageBitmap(bitmap);
                }
            } else {
                // Image mode hides the video marker and loads only the thumbnail.
                holder.imgCover.setVisibility(View.GONE);
                ImageLoaderEngine.getInstance().displayImage(model.getThumbnail(), holder.img);

            }
        }
    }

    @Override
    public int getItemCount() {
        if (null != list) {
            return list.size();
        } else {
            return 0;
        }
    }

    /**
     * img and the gray overlay get the same LayoutParams object, sized mWidth by mWidth, so the
     * selection overlay covers exactly the image.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private ImageView imgCover;
        private RelativeLayout rl;
        private ImageView cb;
        private View imgBgGray;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.phone_image_item_img);
            imgCover = (ImageView) itemView.findViewById(R.id.phone_image_cover_item_img);
            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
            layoutParams.width = mWidth;
            layoutParams.height = mWidth;
            img.setLayoutParams(layoutParams);
            rl = (RelativeLayout) itemView.findViewById(R.id.phone_image_item_rl);
            cb = (ImageView) itemView.findViewById(R.id.phone_image_item_cb);
            imgBgGray = itemView.findViewById(R.id.view_image_select);
            imgBgGray.setLayoutParams(layoutParams);
        }
    }

    /**
     * 根据view类型设置是否选中
     * @param view  ImageView
     * @param isCheck
     */
    private void setSel(@Nullable View view, boolean isCheck) {
        // Only ImageViews are changed: a selected item gets icon_select_orange and an unselected
        // one gets flag_selected.
        if(view instanceof ImageView) {
            ImageView img = (ImageView) view;
            if (isCheck) {
                img.setImageResource(R.drawable.icon_select_orange);
            } else {
                img.setImageResource(R.drawable.flag_selected);
            }
        }
    }

    public void setCallBack(PhotoClickCallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setAddPhotoClickListener(AddPhotoClickListener listener) {
        this.mListener = listener;
    }

    public interface AddPhotoClickListener {
        void addPhotoClick();
    }

    public interface PhotoClickCallBack {
        void clickIndexFile(int pos, ArrayList<PhoneImageModel> photoList);

        void removeModelIndex(int pPos);
    }

}
