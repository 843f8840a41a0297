/*
 * Binds up to nine DynamicVideoModel entries to card rows inflated from
 * class_notice_gridview_item, and reports each card tap to the OnClassBlogFileListener with the
 * bound position. For types 0 and 1, a list holding a single entry gets its thumbnail drawn. The
 * card takes the model's photo width and height when both are non-zero. Otherwise the bitmap is
 * loaded first and initOneSrc fits the card to the screen from the bitmap's own size. The shared
 * path field carries the thumbnail URL from the bind step to the display call, so both run for the
 * same model in one pass.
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
import melvelor.teacher.model.DynamicVideoModel;
import melvelor.teacher.model.PhotoModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

/**
 * @Description 班级日志
 */

public class ClassBlogVideoAdapter extends BaseAdapter<DynamicVideoModel, ClassBlogVideoAdapter.ViewHolder> {

    /**
     * Both type constants select the same drawing branch in onBindDataViewHolder, and any other
     * type value leaves the image untouched.
     */
    public static final int Type_commentInformation = 1;
    static final int Type_Home = 0;

    @Retention(RetentionPolicy.SOURCE)
    @interface typeGrid {
    }

    /**
     * May be null, in which case no click listener is attached to the cards.
     */
    private OnClassBlogFileListener onClassBlogFileListener;
    /**
     * Fixed card height and width used by iconDefaultDraw. The single-video path sizes the card
     * from the model or the bitmap instead.
     */
    private int height;
    private final int width;
    private final boolean isImage;
    /**
     * Thumbnail URL of the most recently bound model. It is written before each draw and read by
     * the displayImage calls.
     */
    private String path;
    private final int type;

    public ClassBlogVideoAdapter(Context context, int height, int width, boolean isImage, int type, OnClassBlogFileListener onClassBlogFileListener) {
        super(context);
        this.height = height;
        this.width = width;
        this.isImage = isImage;
        this.type = type;
        this.onClassBlogFileListener = onClassBlogFileListener;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.class_notice_gridview_item, viewGroup, false));
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, int position, DynamicVideoModel model) {
        // Runs on every bind, so a recycled holder always gets the cover visibility that matches
        // isImage: hidden when isImage is set, visible otherwise.
        holder.imgCover.setVisibility(isImage ? View.GONE : View.VISIBLE);
        switch (type) {
            case Type_Home:
            case Type_commentInformation:
                // A null model skips drawing and leaves whatever the recycled holder last
                // displayed.
                if (model != null) {
                    path = model.getThumbnail();
                    iconVideoOneDraw(holder, model);
                }
                break;
        }

        if (onClassBlogFileListener != null) {
            // The listener is replaced on each bind and reports the position captured at bind
            // time.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClassBlogFileListener.itemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Caps the row count at nine: twelve entries give 9 rows, and an absent list gives 0.
        return mds != null ? Math.min(mds.size(), 9) : 0;
    }

    /**
     * 相册
     */
    private void iconDefaultDraw(final ViewHolder holder, PhotoModel model) {
        path = model.getThumbnail();
        // The card gets the fixed constructor size before loading, so it already has that size
        // while the image is still pending.
        ViewGroup.LayoutParams layoutParams = holder.cardView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        holder.cardView.setLayoutParams(layoutParams);

        // Only a lone photo without stored dimensions is measured from the loaded bitmap. Every
        // other case displays at the fixed size.
        if (mds.size() == 1 && (model.getPhotoWidth() == 0 || model.getPhotoHeight() == 0)) {
            ImageLoaderEngine.getInstance().loadImage(model.getThumbnail(), holder.img, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    //显示该图
                    initOneSrc(resource, holder);
                }
            });
        } else {
            ImageLoaderEngine.getInstance().displayImage(path, holder.img);
        }
    }

    /**
     * @param holder 界面ui
     * @param model  数据
     * @description 视频
     */
    private void iconVideoOneDraw(final ViewHolder holder, DynamicVideoModel model) {
        // Drawing happens only when the adapter holds exactly one entry.
        if (mds.size() == 1) {
            path = model.getThumbnail();
            modifyVideoIcon(holder, model);
        }
    }

    /**
     * @description 调整视频图标
     */
    private void modifyVideoIcon(final ViewHolder holder, DynamicVideoModel model) {

        // A zero width or height counts as unknown, so the bitmap is fetched and initOneSrc sizes
        // the card once it arrives.
        if (model.getPhotoWidth() == 0 || model.getPhotoHeight() == 0) {
            ImageLoaderEngine.getInstance().loadImage(model.getThumbnail(), holder.img, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    //显示该图
                    initOneSrc(resource, holder);
                }
            });
        } else {
            // Known dimensions are applied to the card as pixels, as they are, with no fitting to
            // the screen.
            ViewGroup.LayoutParams layoutParams = holder.cardView.getLayoutParams();
            layoutParams.height = (int) (model.getPhotoHeight());
            layoutParams.width = (int) (model.getPhotoWidth());
            holder.cardView.setLayoutParams(layoutParams);
            ImageLoaderEngine.getInstance().displayImage(path, holder.img);
        }
    }

    /**
     * Returned as a float so that the sizing arithmetic in initOneSrc stays fractional until the
     * final casts.
     */
    private float getWindowsWidth() {
        return ScreenUtils.getScreenWidth(mContext);
    }

    /**
     * 获取图片长宽进行适应屏幕
     *
     * @param photoModel
     */
    private void photoSize(PhotoModel photoModel, ViewHolder viewHolder) {
        // Measures the thumbnail by loading it as a bitmap, then hands the bitmap to initOneSrc
        // for fitting to the screen.
        ImageLoaderEngine.getInstance().loadImage(photoModel.getThumbnail(), viewHolder.img, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                initOneSrc(resource, viewHolder);

            }
        });
    }

    /**
     * @description 调整图片大小适应屏幕
     */
    private void initOneSrc(Bitmap bitmap, ViewHolder viewHolder) {

        // A null bitmap shows the image_error drawable, while a bitmap with a zero side changes
        // nothing.
        if (bitmap != null) {

            int heightps = bitmap.getHeight();
            int widthps = bitmap.getWidth();
            if (!(heightps == 0 || widthps == 0)) {
                // Bounding box: height at most three quarters of the screen width, and width at
                // most the screen width minus 20.
                float height = getWindowsWidth() * 3 / 4;//屏幕3/4
                float with = getWindowsWidth() - (float) 20;
                float width = widthps;
                float heightSrc = heightps;
                // Dividing by the larger ratio makes both sides fit the box, and it enlarges small
                // images as well. On a 1080-wide screen the box is 1060 by 810. A 2000x1000 bitmap
                // gives ratios of about 1.887 and 1.235, so the card becomes 1060x530.
                float proportionMax = Math.max(width / with, heightSrc / height);
                if (proportionMax != 0) {
                    with = width / proportionMax;
                    height = heightSrc / proportionMax;
                }
                // A result that is too narrow is widened to half the screen minus 20, with the
                // height rescaled and capped. On a 1080 screen, a 400x1600 bitmap first fits to
                // about 203x810. It then widens to 520, and its height of 1600/(400/520)=2080 is
                // capped to 810.
                if (with < getWindowsWidth() / 2 - 20) {
                    with = getWindowsWidth() / 2 - 20;
                    height = heightSrc / (width / with);
                    if (height > getWindowsWidth() * 3 / 4)
                        height = getWindowsWidth() * 3 / 4;
                }
                // The bitmap is set directly, and the card takes the fitted size truncated to
                // whole pixels.
                viewHolder.img.setImageBitmap(bitmap);
                ViewGroup.LayoutParams layoutParams = viewHolder.cardView.getLayoutParams();
                layoutParams.height = (int) height;
                layoutParams.width = (int) with;
                viewHolder.cardView.setLayoutParams(layoutParams);
            }
        } else {
            viewHolder.img.setImageResource(R.drawable.image_error);
        }

    }

    /**
     * Looks up the row's views once per inflated row, and they are reused on every rebind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView img;
        private final ImageView imgCover;
        private final TextView mTxtGrowingDiary;
        private final TextView mTxtGraphicDiary;
        private final CardView cardView;
        private final RelativeLayout mReGrowingDiary;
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
            mReGraphic =itemView.findViewById(R.id.re_graphic);
            tvPhotoCount = itemView.findViewById(R.id.tv_photo_count);
        }
    }

}
