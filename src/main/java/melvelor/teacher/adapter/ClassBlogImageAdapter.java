/*
 * Binds up to nine photo thumbnails into grid cells. Each cell is a card holding an image, an
 * optional cover overlay, a "+ N" badge for the ninth cell and two caption panels.
 * onBindDataViewHolder sends each photo through iconOneDraw. That method uses a fixed cell size
 * when the list has several photos, and a size computed from the photo's own proportions when the
 * list holds exactly one. The single-photo size comes from dimensions stored on the model
 * (setOneImg) or, when those are zero, from the decoded bitmap in an asynchronous loader callback
 * (initOneSrc). The fields height and path are shared across binds and rewritten while drawing.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.model.PhotoModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

/**
 * Describe:班级空间图片适配器
 */

public class ClassBlogImageAdapter extends BaseAdapter<PhotoModel, ClassBlogImageAdapter.ViewHolder> {
    /**
     * Cell height for multi-photo grids. iconOneDraw overwrites it with width / 2 for file types
     * 14 and 16, and the new value stays for every later bind.
     */
    private int height;
    /**
     * Thumbnail of the photo drawn last. setOneImg reads it, so it must be assigned before that
     * call.
     */
    private String path;
    private OnClassBlogFileListener onClassBlogFileListener;

    /**
     * The two grid types the constructor accepts through the typeGrid annotation, which is checked
     * only at compile time.
     */
    static final int Type_Home = 0;
    public static final int Type_commentInformation = 1;
    @IntDef(value = {Type_Home, Type_commentInformation})
    @Retention(RetentionPolicy.SOURCE)
    @interface typeGrid {
    }

    private final int type;
    private final boolean isImage;
    private final int width;

    /**
     * height and width are the fixed cell size for grids with more than one photo. isImage hides
     * the cover overlay and turns on drawing and the count badge.
     */
    public ClassBlogImageAdapter(Context context, int height, int width, boolean isImage, @typeGrid int type, OnClassBlogFileListener onClassBlogFileListener) {
        super(context);
        this.height = height;
        this.width = width;
        this.isImage = isImage;
        this.type = type;
        this.onClassBlogFileListener = onClassBlogFileListener;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.class_notice_gridview_item, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, int position, PhotoModel photoModel) {
        holder.imgCover.setVisibility(isImage ? View.GONE : View.VISIBLE);
        // Drawing and the badge happen only in image mode; with isImage false this block is
        // skipped and no image is loaded here.
        if ((type == Type_Home || type == Type_commentInformation) && isImage) {
            if (photoModel != null) {
                iconOneDraw(holder, photoModel,-1,"");
                // Position 8 is the ninth and last visible cell, since getItemCount stops at nine.
                // It shows how many photos are hidden, so 12 photos give "+  3".
                if (position == 8) {
                    if (mds.size() > 0) {
                        int photoCount = mds.size() - 9;
                        if (photoCount > 0) {
                            holder.tvPhotoCount.setVisibility(View.VISIBLE);
                            String count = "+  " + photoCount;
                            holder.tvPhotoCount.setText(count);
                        } else {
                            // Exactly nine photos give a count of zero, so the badge stays hidden.
                            holder.tvPhotoCount.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tvPhotoCount.setVisibility(View.GONE);
                    }

                } else {
                    // Every other cell hides the badge explicitly, because a recycled holder may
                    // still show it from an earlier bind.
                    holder.tvPhotoCount.setVisibility(View.GONE);
                }
            } else {
                holder.tvPhotoCount.setVisibility(View.GONE);
            }
        }
        // Attached only when a listener was supplied; the click reports the position captured at
        // bind time.
        if (null != onClassBlogFileListener)
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClassBlogFileListener.itemClick(position);
                }
            });
    }


    @Override
    public int getItemCount() {
        // Never more than nine cells; extra photos appear only as the count on the last cell.
        return null != mds ? Math.min(mds.size(), 9) : 0;
    }

    /**
     * 默认的网格图片
     *
     * @param holder Holder
     * @param s      图片信息
     */
    private void iconDefaultDraw(ViewHolder holder, PhotoModel s) {
        // The card first takes the fixed grid size. For a lone photo with no stored dimensions,
        // the loader callback later resizes it from the bitmap; otherwise the thumbnail is shown
        // in the fixed cell.
        path = s.getThumbnail();
        ViewGroup.LayoutParams layoutParams = holder.cardView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        holder.cardView.setLayoutParams(layoutParams);
        if (mds.size() == 1 && (s.getPhotoWidth() == 0 || s.getPhotoHeight() == 0)) {
            ImageLoaderEngine.getInstance().loadImage(s.getThumbnail(), holder.img, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    initOneSrc(resource, holder);
                }
            });
        } else {
            ImageLoaderEngine.getInstance().displayImage(path, holder.img);
        }
    }

    /**
     * 照片只有1张的绘图逻辑
     * 第一种布局 绘图布局 高为图片的高宽度占屏幕的一半
     * 第一种布局 成长日志布局
     * 默认为照片布局   宽度占屏幕一半，其中竖屏图片以宽度一半为基准 横竖的最大宽度为屏幕的四分之三。
     *
     * @param holder Holder
     * @param s      图片信息
     */
    private void iconOneDraw(ViewHolder holder, PhotoModel s,int fileType,String text) {
        // Sizing depends on the whole list, not just this photo: only a single-photo list gets
        // proportional sizing. onBindDataViewHolder passes fileType -1 and empty text, so it
        // reaches the default branch, which hides both caption panels.
        if (mds.size() == 1) {
            path = s.getThumbnail();
            switch (fileType) {
                // Types 14 and 16 make a half-height cell (width 600 gives height 300), resize and
                // show their own caption panel, hide the other one, and then draw as in a grid.
                case 14:
                    //绘图
                    height = width / 2;
                    drawSize(holder);
                    holder.mTxtGraphicDiary.setText(null==text?"":text);
                    holder.mReGraphic.setVisibility(View.VISIBLE);
                    holder.mReGrowingDiary.setVisibility(View.GONE);
                    iconDefaultDraw(holder,s);
                    break;
                case 16:
                    //成长日志
                    height = width / 2;
                    holder.mTxtGrowingDiary.setText(null==text?"":text);
                    holder.mReGrowingDiary.setVisibility(View.VISIBLE);
                    holder.mReGraphic.setVisibility(View.GONE);
                    drawSize(holder);
                    iconDefaultDraw(holder,s);
                    break;
                default:
                    modifyIcon(holder, s);
                    holder.mReGraphic.setVisibility(View.GONE);
                    holder.mReGrowingDiary.setVisibility(View.GONE);
                    break;
            }
        } else {
            if (null == s) {
                modifyIcon(holder, null);
            } else {
                iconDefaultDraw(holder, s);
            }
        }
    }

    /**
     * 绘图日志，成长日志重绘
     *
     * @param holder Hodler
     */
    private void drawSize(ViewHolder holder) {
        // Changes the two panels' layout parameter objects in place to the current width and
        // height; no setLayoutParams call follows here.
        ViewGroup.LayoutParams paramsDraw = holder.mReGraphic.getLayoutParams();
        paramsDraw.height = height;
        paramsDraw.width = width;
        ViewGroup.LayoutParams newLayoutParams = holder.mReGrowingDiary.getLayoutParams();
        newLayoutParams.width = width;
        newLayoutParams.height = height;
    }

    /**
     * 如果是默认图面 或者重置图片
     *
     * @param holder Holder
     * @param s      图片信息
     */
    private void modifyIcon(ViewHolder holder, PhotoModel s) {
        // A zero stored width or height means the size is unknown, so the bitmap must be decoded
        // to measure it.
        if (s.getPhotoWidth() == 0 || s.getPhotoHeight() == 0) {
            photoSize(s, holder);
        } else {
            setOneImg(holder, s);
        }
    }

    /**
     * 如果图片已经保存了 宽高
     *
     * @param holder Holder
     * @param s      图片信息
     */
    private void setOneImg(ViewHolder holder, PhotoModel s) {
        // Uses the stored dimensions directly as pixel sizes, dropping any fraction and applying
        // no screen-based limits.
        ViewGroup.LayoutParams newLayoutParams = holder.cardView.getLayoutParams();
        newLayoutParams.height = (int) s.getPhotoHeight();
        newLayoutParams.width = (int) s.getPhotoWidth();
        holder.cardView.setLayoutParams(newLayoutParams);
        ImageLoaderEngine.getInstance().displayImage(path, holder.img);
    }

    /**
     * 获取屏幕宽度
     *
     * @return float 屏幕宽度
     */
    private float getWindowsWidth() {
        return ScreenUtils.getScreenWidth(mContext);
    }

    /**
     * Loads the thumbnail as a bitmap instead of displaying it directly, so initOneSrc can size
     * the card from the real pixel size before showing it.
     */
    private void photoSize(final PhotoModel url, final ViewHolder viewHolder) {
        ImageLoaderEngine.getInstance().loadImage(url.getThumbnail(), viewHolder.img, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                initOneSrc(resource, viewHolder);
            }
        });
    }

    /**
     * 初始化单张图片显示，
     * 不论横屏 竖屏  最大为 屏幕的四分之三
     * 如果小于屏宽的一半 将按照屏幕的一半调整，最大高度为屏宽的四分之三
     *
     * @param resource   图片的bitmap
     * @param viewHolder Holder
     */
    private void initOneSrc(Bitmap resource, final ViewHolder viewHolder) {
        // A null bitmap shows the error drawable. A zero-sized one returns and leaves the card as
        // it was.
        if (resource != null) {
            int sourceHeight = resource.getHeight();
            int sourceWidth = resource.getWidth();
            if (sourceHeight == 0 || sourceWidth == 0) {
                return;
            }
            float max;
            // Fits the image inside a box three quarters of screen width high and screen width
            // minus 20 wide. Both sides are divided by the larger scale factor, which keeps the
            // aspect ratio. With screen width 1080 the box is 1060 x 810, and a 2000 x 1000 image
            // gets scale max(1.887, 1.235) = 1.887 and becomes 1060 x 530.
            float setHeight = getWindowsWidth() * 3 / 4;
            float setWidth = getWindowsWidth() - 20;
            float scaleWidth = sourceWidth / setWidth;
            float scaleHeight = sourceHeight / setHeight;
            max = Math.max(scaleWidth, scaleHeight);
            if (max != 0) {
                setWidth = sourceWidth / max;
                setHeight = sourceHeight / max;
            }
            //调整以手机( 4:3 ) 在微则保证按照屏幕宽度 一半铺满，最大高度为整屏的四分之三；
            if (setWidth < getWindowsWidth() / 2.0f - 20) {
                setWidth = getWindowsWidth() / 2.0f - 20;
                setHeight = sourceHeight / (sourceWidth / setWidth);
                if (setHeight > getWindowsWidth() * 3 / 4) {
                    setHeight = getWindowsWidth() * 3 / 4;
                }
            }
            viewHolder.img.setImageBitmap(resource);
            ViewGroup.LayoutParams params = viewHolder.cardView.getLayoutParams();
            params.height = (int) setHeight;
            params.width = (int) setWidth;
            viewHolder.cardView.setLayoutParams(params);
        } else {
            viewHolder.img.setImageResource(R.drawable.image_error);
        }
    }

    /**
     * Holds the views of one grid cell, looked up once per inflated layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final CardView cardView;
        private final ImageView img;
        private final ImageView imgCover;
        private final TextView mTxtGrowingDiary;
        private final RelativeLayout mReGrowingDiary;
        private final TextView mTxtGraphicDiary;
        private final RelativeLayout mReGraphic;
        private final TextView tvPhotoCount;

        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
            img = itemView.findViewById(R.id.img_gridview_item);
            imgCover = itemView.findViewById(R.id.gridview_item_imgCover);
            mTxtGrowingDiary = itemView.findViewById(R.id.txt_growing_diary);
            mReGrowingDiary = itemView.findViewById(R.id.re_growing_diary);
            mTxtGraphicDiary = itemView.findViewById(R.id.txt_graphic_diary);
            mReGraphic = itemView.findViewById(R.id.re_graphic);
            tvPhotoCount = itemView.findViewById(R.id.tv_photo_count);
        }
    }
}
