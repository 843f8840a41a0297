/*
 * Lays out a grid of attachment thumbnails for a notice, one cell per AccessoryFileModel. Unless
 * show-all is set, getItemCount caps the grid at nine cells, and the ninth cell shows a "+N" badge
 * for the items left over. Tapping that badge cell opens the notice detail screen; tapping any
 * other cell goes to the registered listener. When only one cell is shown, its size is taken from
 * the loaded bitmap's aspect ratio; otherwise every cell is a square of childItemScale pixels.
 */
package melvelor.teacher.notice.adapter;

import android.content.Context;
import android.content.Intent;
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
import melvelor.teacher.notice.NoticeDynamicDetailActivity;
import melvelor.teacher.notice.mvp.model.AccessoryFileModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class NoticeDynamicFileAdapter extends BaseAdapter<AccessoryFileModel, NoticeDynamicFileAdapter.ViewHolder> {
    private OnItemClickListener onItemClickListener;
    private String noticeId;
    /**
     * Side length in pixels for square cells; a value of zero or less leaves the inflated layout
     * size as it is.
     */
    private int childItemScale;
    private boolean isPhotoVideoShowAll; // 是否是照片 视频全部展示

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setPhotoVideoShowAll(boolean photoVideoShowAll) {
        isPhotoVideoShowAll = photoVideoShowAll;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void fileItemClickCallBack(ArrayList<AccessoryFileModel> accessoryFileModelArrayList, int position, AccessoryFileModel clickFileModel);
    }

    public NoticeDynamicFileAdapter(Context mContext, ArrayList<AccessoryFileModel> mds, int childItemScale) {
        super(mContext, mds);
        this.childItemScale = childItemScale;
    }

    @Override
    protected NoticeDynamicFileAdapter.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new NoticeDynamicFileAdapter.ViewHolder(LayoutInflater.from(
                parent.getContext()).inflate(R.layout.recycler_view_item_notice_dynmaic_file, parent, false)
                , childItemScale);
    }

    @Override
    protected void onBindDataViewHolder(@NotNull NoticeDynamicFileAdapter.ViewHolder holder, int position, AccessoryFileModel model) {
        // 显示 视频播放按钮
        int itemFileType = model.getFileType();
        // Any file type other than 1 hides the play overlay.
        holder.mImgVideoPlay.setVisibility(itemFileType == 1 ? View.VISIBLE : View.GONE);
        // 如果只有一个 根据缩略图宽高来显示fileCover宽高
        if (getItemCount() == 1) {
            lintBitmapDraw(holder, model);
        } else {
            // This resets a holder that an earlier single-item bind may have resized to the
            // bitmap's aspect ratio, so recycled cells go back to square.
            if (childItemScale > 0) {
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                layoutParams.width = layoutParams.height = childItemScale;
                holder.itemView.setLayoutParams(layoutParams);
            }
            ImageLoaderEngine.getInstance().displayImage(model.getThumbnail(), holder.mImgFileCover);
        }
        // 默认只显示 前九个 将右下角设置为显示更多 点击进入家校圈动态详情详细
        if (isPhotoVideoShowAll || position != 8 || mds.size() <= 9) {
            holder.tvItemAllCount.setVisibility(View.GONE);
        } else {
            holder.tvItemAllCount.setVisibility(View.VISIBLE);
            int leaseSize = mds.size() - 9;
            holder.tvItemAllCount.setText(" +" + leaseSize);
        }

        if (onItemClickListener != null) {
            // No click handler is attached while the listener is null, so cells bound before
            // setOnItemClickListener stay unclickable until they are bound again.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击跳转 家校圈动态详情 展示全部资源
                    if (!isPhotoVideoShowAll && position == 8 && mds.size() > 9) {
                        mContext.startActivity(new Intent(mContext, NoticeDynamicDetailActivity.class)
                                .putExtra("NOTICE_ID", noticeId));
                    } else {
                        // This passes the whole list, including items past the nine that are
                        // shown, together with the position captured at bind time.
                        onItemClickListener.fileItemClickCallBack(mds, position, model);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        if (isPhotoVideoShowAll) {
            return super.getItemCount();
        } else {
            // A null list gives an empty grid instead of an exception.
            return mds != null ? Math.min(mds.size(), 9) : 0;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView mImgFileCover;
        ImageView mImgVideoPlay;
        TextView tvItemAllCount;

        /**
         * Delegates with a scale of 0, which skips the square resize.
         */
        ViewHolder(@NonNull View itemView) {
            this(itemView, 0);
        }

        ViewHolder(@NonNull View itemView, int childItemScale) {
            super(itemView);
            view = itemView;
            mImgFileCover = view.findViewById(R.id.img_file_cover);
            mImgVideoPlay = view.findViewById(R.id.img_video_play);
            tvItemAllCount = view.findViewById(R.id.tv_photo_count);
            if (childItemScale > 0) {
                // The layout params are not null here because onCreateChildViewHolder inflates
                // against the parent without attaching to it.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = childItemScale;
                layoutParams.height = childItemScale;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 描述: 计算宽高
     * 加载成功时使用simpleTarget获取加载到图片资源的Bitmap
     * 将bitmap赋值给imageView来实现图片的自适应宽高
     */

    private void lintBitmapDraw(final NoticeDynamicFileAdapter.ViewHolder holder,
                                AccessoryFileModel model) {

        // With a positive scale the cell is reset to the square size first, so it keeps that size
        // when the thumbnail is empty or the bitmap has a zero side.
        if (childItemScale > 0) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.width = layoutParams.height = childItemScale;
            holder.itemView.setLayoutParams(layoutParams);
        }
        if (!TextUtils.isEmpty(model.getThumbnail())) {
            ImageLoaderEngine.getInstance().
                    loadImage(model.getThumbnail(), holder.mImgFileCover, new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            initOneSrc(bitmap, holder);
                        }
                    });
        }
    }

    /**
     * 获取windows宽度
     */
    private int getWindowsWidth() {
        return ScreenUtils.getScreenWidth(mContext);
    }

    /**
     * 计算图片宽高
     */
    private void initOneSrc(Bitmap bitmap, NoticeDynamicFileAdapter.ViewHolder holder) {
        if (bitmap != null) {
            // 获取bitmap宽高
            int mHeight = bitmap.getHeight(), mWidth = bitmap.getWidth();
            if (mHeight == 0 || mWidth == 0) {
                return;
            }
            // The integer division truncates before the float conversion: with a screen width of
            // 1081, the result is 810, not 810.75.
            float maxHeight = getWindowsWidth() * 3 / 4;   //最大高度，屏宽的3/4
            float changeHeight = maxHeight;
            float height = getWindowsWidth() - 20; //以宽度为标准尝试转换，屏宽-20
            // Dividing an int by a float gives float division, so the ratio keeps its fraction.
            float scale = mWidth / height;  //原图宽度与尝试转换宽度的比值
            float heightScale = mHeight / maxHeight;   //原图高度与最大高度的比值
            // Worked example on a 1080-wide screen with a 2000x1000 bitmap: scale is 2000/1060 ≈
            // 1.887 and heightScale is 1000/810 ≈ 1.235, so the width ratio is kept and the cell
            // becomes 1060x530.
            if (scale < heightScale) {     //若以宽度为标准，导致图片高度过高
                scale = heightScale;   //则改以高度为标准
            }
            if (scale != 0) {   //按比例缩放
                height = mWidth / scale;
                changeHeight = mHeight / scale;
            }
            // Worked example on a 1080-wide screen with a 500x2000 bitmap: the height-based scale
            // 2000/810 ≈ 2.469 gives a width of about 202. That is below 520, so the width becomes
            // 520, the height is recomputed as 2080 and then clamped to 810, giving a 520x810
            // cell.
            if (height < getWindowsWidth() / 2 - 20) {  // 宽度过小时 以屏宽一半-20为最小宽度
                height = getWindowsWidth() / 2 - 20;
                scale = (float) mWidth / height;
                changeHeight = mHeight / scale;
                if (changeHeight > getWindowsWidth() * 3 / 4) {
                    changeHeight = getWindowsWidth() * 3 / 4;
                }
            }
            // 根据scale计算出的新尺寸来重新设置imageView的布局属性
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // The casts drop any fraction, so the cell can be up to one pixel smaller than the
            // computed size.
            layoutParams.height = (int) changeHeight;
            layoutParams.width = (int) height;
            holder.itemView.setLayoutParams(layoutParams);
            holder.mImgFileCover.setImageBitmap(bitmap);
        } else {
            // A null bitmap shows the error drawable and leaves the cell's current size in place.
            holder.mImgFileCover.setImageResource(R.drawable.image_error);
        }
    }
}
