/*
 * Shows a record's photos as a grid of thumbnails, with a cap of nine until setUnfold(true) is
 * called. getItemCount sets the cap, and the ninth cell shows a count of the hidden photos. A
 * record with exactly one photo is sized differently. It uses the photo's stored width and height,
 * or, when those are zero, loads the bitmap and scales it to the screen width in initOneSrc. Taps
 * report the cell position to clickImgListener.
 */
package melvelor.teacher.teachermanage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.model.PhotoModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 图片列表
 */
public class ImageRecordAdapter extends BaseAdapter<PhotoModel, RecyclerView.ViewHolder> {
    /**
     * When true the grid shows every photo; when false it shows at most nine.
     */
    private boolean isUnfold;
    /**
     * mWidth and mHeight are the fixed cell size used whenever there is more than one photo.
     */
    private int mWidth;
    private int mHeight;
    private clickImgListener listener;

    public void setUnfold(boolean unfold) {
        isUnfold = unfold;
    }

    public ImageRecordAdapter(Context context, int width, int height){
        super(context);
        this.mWidth = width;
        this.mHeight = height;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.record_dynamic_item, parent, false);
        return new ViewHolder(view);
    }
    @Override
    protected void onBindDataViewHolder(@NotNull RecyclerView.ViewHolder holder, int position, PhotoModel model) {
        try {
            // Errors during binding are printed and swallowed, so one bad photo cannot crash the
            // list.
            if (holder instanceof ViewHolder) {
                iconPhtoOneDraw((ViewHolder) holder, model,position);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 重写数量
     */
    @Override
    public int getItemCount() {
        // For example, with 12 photos folded this returns 9, and with 12 photos unfolded it
        // returns 12.
        if(isUnfold){
            return super.getItemCount();
        }
        // 未展开时最多显示9个
        if (super.getItemCount() > 9){
            return 9;
        }
        return super.getItemCount();
    }


    /**
     * 显示当前条目的图片
     */
    private void iconPhtoOneDraw(final ImageRecordAdapter.ViewHolder holder, PhotoModel mds, final int position) {
        // The layout choice depends on the full photo list, not on the current item alone: one
        // photo gets a custom size, two or more get the fixed cell size.
        ArrayList<PhotoModel> ms = getMds();
        if (ms == null || ms.size() <= 0) {
            return;
        } else if (ms.size() == 1) {
            //修改图片的大小
            modifyVideoIcon(holder, mds);
        } else {
            ViewGroup.LayoutParams layoutParams = holder.mRecordImgItem.getLayoutParams();
            layoutParams.height = mHeight;
            layoutParams.width = mWidth;
            holder.mRecordImgItem.setLayoutParams(layoutParams);
            ImageLoaderEngine.getInstance().displayImage(mds.getThumbnail(), holder.mRecordImgItem, false);
            if(!isUnfold){
                // Position 8 is the ninth and last visible cell when folded. With 12 photos it
                // shows "+  3".
                if(position == 8){
                    if(getMds() != null){
                        if (getMds() == null || getMds().size() <= 0) {
                            holder.mTvPhotoCount.setVisibility(View.GONE);
                        } else {
                            int mCount = getMds().size() - 9;
                            if (mCount > 0) {
                                holder.mTvPhotoCount.setVisibility(View.VISIBLE);
                                holder.mTvPhotoCount.setText("+  " + mCount);
                            } else {
                                holder.mTvPhotoCount.setVisibility(View.GONE);
                            }
                        }
                    }
                }else{
                    holder.mTvPhotoCount.setVisibility(View.GONE);
                }
            }else{
                holder.mTvPhotoCount.setVisibility(View.GONE);
            }
        }
        // The cover overlay is hidden for every cell.
        holder.mRecordItemImgCover.setVisibility(View.GONE);
        holder.mRecordImgItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position reported is the one captured when this row was bound.
                if(listener != null) listener.clickImg(position);
            }
        });

    }

    //修改视频的图片大小
    private void modifyVideoIcon(final ImageRecordAdapter.ViewHolder holder, PhotoModel photoModel) {
        //判断宽高是否为零
        if(photoModel.getPhotoWidth() == 0 || photoModel.getPhotoHeight() == 0){
            // Without stored dimensions, the size can only be worked out after the bitmap loads,
            // so sizing moves into the asynchronous callback.
            photoSize(photoModel, holder);
        }else{
            ViewGroup.LayoutParams layoutParams = holder.mRecordImgItem.getLayoutParams();
            // Stored dimensions are used as pixel sizes directly, with no scaling to the screen.
            layoutParams.height = (int) photoModel.getPhotoHeight();
            layoutParams.width = (int) photoModel.getPhotoWidth();
            holder.mRecordImgItem.setLayoutParams(layoutParams);
            String src = "";
            if (!TextUtils.isEmpty(photoModel.getThumbnail())) {
                src = photoModel.getThumbnail();
            }
            ImageLoaderEngine.getInstance().displayImage(src, holder.mRecordImgItem, false);
        }
    }

    /**
     * 获取Bitmap对象
     */
    private void photoSize(PhotoModel photoModel, final ViewHolder holder){
        // The load is asynchronous, and onResourceReady sizes and fills the view once the bitmap
        // is ready.
        ImageLoaderEngine
                .getInstance()
                .loadImage(
                        photoModel.getThumbnail(),
                        holder.mRecordImgItem,
                        new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                initOneSrc(resource,holder);

                            }
                        }
                );
    }

    /**
     * 根据bitmap 设置图片的宽高和显示的图片
     */
    private void initOneSrc(Bitmap bit, ImageRecordAdapter.ViewHolder holder) {
        if (bit == null) {
            holder.mRecordImgItem.setImageResource(R.drawable.image_error);
            return;
        }
        //更改图片的显示大小
        int wh = bit.getHeight();
        int ww = bit.getWidth();
        if (wh == 0 || ww == 0) {
            return;
        }

        // The bounding box is the screen width minus 20 by three quarters of the screen width. The
        // three-quarter value uses integer division before it becomes a float.
        float mViewHeight = (getWindowsWidth() * 3) / 4;
        float mViewWidth = getWindowsWidth() - 20;
        float scaleWidth = 0, scaleHeight = 0;

        /**
         * 缩放规则： 保持图片的宽高比，缩小到图片的最长边刚好等于限定最大值
         */
        scaleWidth = ww / mViewWidth;
        scaleHeight = wh / mViewHeight;

        // Dividing both sides by the larger ratio keeps the aspect ratio and fits the image in the
        // box. For example, on a 1080 screen the box is 1060 by 810, and a 2000 by 1000 image
        // gives ratios 1.887 and 1.235, so it becomes about 1060 by 530.
        float max = scaleWidth >= scaleHeight ? scaleWidth : scaleHeight;
        if (max == 0) {
            scaleWidth = mViewWidth;
            scaleHeight = mViewHeight;
        } else {
            scaleWidth = ww / max;
            scaleHeight = wh / max;
        }

        // Narrow results are widened to half the screen minus 20, and the height then grows to
        // match, capped at three quarters of the screen width. For example, a 400 by 1600 image
        // first fits as about 202 by 810; it is widened to 520, its height becomes 2080, and the
        // cap brings the height back to 810.
        if (scaleWidth < getWindowsWidth() / 2 - 20) {
            scaleWidth = getWindowsWidth() / 2 - 20;
            scaleHeight = wh / (ww / scaleWidth);
            if (scaleHeight > (getWindowsWidth() * 3) / 4) {
                scaleHeight = (getWindowsWidth() * 3) / 4;
            }
        }

        ViewGroup.LayoutParams layoutParams = holder.mRecordImgItem.getLayoutParams();
        // Float sizes are truncated to whole pixels.
        layoutParams.height = (int) scaleHeight;
        layoutParams.width = (int) scaleWidth;
        holder.mRecordImgItem.setLayoutParams(layoutParams);
        holder.mRecordImgItem.setImageBitmap(bit);
    }
    /**
     * 获取窗口宽度
     */
    private int getWindowsWidth() {
        return ScreenUtils.getScreenWidth(mContext);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        public ImageView mRecordImgItem;
        public ImageView mRecordItemImgCover;
        public TextView mTvPhotoCount;

        ViewHolder(View view) {
            super(view);
            this.view = view;
            mRecordImgItem = (ImageView) view.findViewById(R.id.record_img_item);
            mRecordItemImgCover = (ImageView) view.findViewById(R.id.record_item_imgCover);
            mTvPhotoCount = (TextView) view.findViewById(R.id.tv_photo_count);
        }
    }
    public void setClickImgListener(clickImgListener listener){
        this.listener = listener;
    }

    /**
     * Receives the adapter position of the tapped thumbnail.
     */
    public interface clickImgListener{
        void clickImg(int position);
    }
}
