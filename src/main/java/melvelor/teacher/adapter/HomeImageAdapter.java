/*
 * Binds a post's photo list to a grid of at most nine thumbnails, and overlays "+N" on the ninth
 * cell when more photos exist. With exactly one photo, the card layout depends on the post type:
 * one type shows a growing-diary caption and another a graphic caption, both on a half-height
 * card; other types size the card to the photo's proportions. Card size lives in the shared
 * `height`/`width` fields, which the single-photo paths overwrite and later binds reuse, and
 * `path` is likewise rewritten on every bind. Taps report the full photo list and the tapped index
 * to an optional listener.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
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
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.model.DynamicModel;
import melvelor.teacher.model.PhotoModel;

import org.jetbrains.annotations.NotNull;

/**
 * @ClassName HomeImageAdapter
 * @Description 图片列表适配器
 */
public class
HomeImageAdapter extends BaseAdapter<PhotoModel, HomeImageAdapter.ViewHolder> {

    /**
     * 设置图片大小
     */
    private int height, width;
    /**
     * Thumbnail address of the photo bound most recently, rewritten on every bind and read by
     * `setOneImg`.
     */
    private String path;
    //动态类型
    private int dynamicType;
    //成长日记
    private DynamicModel mDynamicModel;
    /**
     * Receives cell taps; it is only attached to cells bound while it is set.
     */
    private IDynamicItemFileListener<PhotoModel> dynamicItemFileListener;

    public void setDynamicItemFileListener(IDynamicItemFileListener<PhotoModel> dynamicItemFileListener) {
        this.dynamicItemFileListener = dynamicItemFileListener;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.class_notice_gridview_item, parent, false));
    }

    /**
     * Each bind strips the title's book-title marks, sets the "+N" overlay, lays out and loads the
     * image, and then attaches the tap listener.
     */
    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, PhotoModel model) {

        String dynamicTitle = "";
        // The title comes from the post, not from the photo, so every cell gets the same caption
        // text.
        if (mDynamicModel != null && !TextUtils.isEmpty(mDynamicModel.getDynamicTitle())) {
            dynamicTitle = mDynamicModel.getDynamicTitle();
            //过滤书名号
            if (dynamicTitle != null) {
                // For example, 《春》 becomes 春 before it is shown as a caption.
                dynamicTitle = dynamicTitle.replaceAll("《", "").replaceAll("》", "");
            }
        }

        //相册大于9 显示+N
        if (position == 8) {
            // The ninth cell (index 8) is the only one that can show the overflow count. With 12
            // photos, 12 - 9 = 3 and the cell shows "+  3"; with exactly 9, the count is 0 and the
            // overlay stays hidden.
            if (getItemCount() > 0){
                int photoCount = mds.size() - 9;
                if (photoCount > 0){
                    holder.tvPhotoCount.setVisibility(View.VISIBLE);
                    holder.tvPhotoCount.setText(String.valueOf("+  " + photoCount));
                }else {
                    holder.tvPhotoCount.setVisibility(View.GONE);
                }
            }else {
                holder.tvPhotoCount.setVisibility(View.GONE);
            }
        }else {
            // Hidden explicitly on every other cell, because a recycled holder may still show the
            // overlay from an earlier ninth cell.
            holder.tvPhotoCount.setVisibility(View.GONE);
        }

        lineImgType(holder, model, dynamicType, dynamicTitle);

        if (dynamicItemFileListener != null) {
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole list is passed, including photos beyond the nine shown, so the
                    // receiver can page through all of them from `position`.
                    dynamicItemFileListener.dynamicItemFileClick(v, mds, position);
                }
            });
        }
    }

    /**
     * @param context
     * @param mDynamicModel
     * @param height        默认高
     * @param width         默认宽
     */
    public HomeImageAdapter(Context context, DynamicModel mDynamicModel, int height, int width, int dynamicType) {
        // `height` and `width` are only starting card sizes; the single-photo paths replace them.
        super(context);
        this.height = height;
        this.width = width;
        this.mDynamicModel = mDynamicModel;
        this.dynamicType = dynamicType;
    }

    @Override
    public int getItemCount() {
        // The grid shows no more than nine cells; more photos are shown by the "+N" overlay rather
        // than extra cells.
        int maxCount = 9;
        int count = Math.min(mds.size(), maxCount);
        return count;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgCover;
        /**
         * 相册中图片
         */
        private ImageView img;
        /**
         * 相册卡片
         */
        private CardView cardView;
        /**
         * 相册布局v
         */
        private View view;

        /**
         * 成长日记描述
         */
        private TextView mTxtGrowingDiary;
        /**
         * 成长日记布局v
         */
        private RelativeLayout mReGrowingDiary;
        /**
         * 图文布局
         */
        private RelativeLayout mReGraphic;
        /**
         * 图文描述
         */
        private TextView mTxtGraphicDiary;
        /**
         *  相册中图片数量
         */
        private TextView tvPhotoCount;

        /**
         * The cover image is hidden for every cell as soon as the holder is built, and no other
         * code here shows it.
         */
        ViewHolder(@NonNull View view) {
            super(view);
            this.view = view;
            cardView = (CardView) this.view.findViewById(R.id.card_view);
            img = (ImageView) this.view.findViewById(R.id.img_gridview_item);
            imgCover = (ImageView) this.view.findViewById(R.id.gridview_item_imgCover);

            mTxtGrowingDiary = (TextView) this.view.findViewById(R.id.txt_growing_diary);
            mReGrowingDiary = (RelativeLayout) this.view.findViewById(R.id.re_growing_diary);

            mTxtGraphicDiary = (TextView) this.view.findViewById(R.id.txt_graphic_diary);
            mReGraphic = (RelativeLayout) this.view.findViewById(R.id.re_graphic);

            tvPhotoCount = (TextView) this.view.findViewById(R.id.tv_photo_count);

            imgCover.setVisibility(View.GONE);

        }
    }

    /**
     * 单张图片 加载
     *
     * @param holder
     * @param model
     */
    private void loaderDrawOne(final ViewHolder holder, PhotoModel model) {
        // Loads the thumbnail at the card size already set; unlike `loaderDraw`, it does not
        // measure the photo.
        path = model.getThumbnail();
        ImageLoaderEngine.getInstance().displayImage(path, holder.img);

    }

    /**
     * @param holder
     * @param model
     */
    private void loaderDraw(final ViewHolder holder, PhotoModel model) {
        path = model.getThumbnail();
        // Without a stored photo size, the bitmap is loaded first and measured in `initOneSrc`,
        // which sets the card size itself and leaves the shared fields unchanged.
        if (model.getPhotoHeight() == 0 || model.getPhotoWidth() == 0) {
            ImageLoaderEngine.getInstance().loadImage(path, holder.img,
                    new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            initOneSrc(resource, holder);
                        }
                    });

        } else {
            // The stored photo size is fitted to the screen the same way as in initOneSrc. It also
            // overwrites the adapter-wide height and width, which later binds reuse.
            float photoHeight = (float) model.getPhotoHeight();
            float photoWidth = (float) model.getPhotoWidth();
            // The photo must fit inside a box of the screen width minus a 30 dp margin, and three
            // quarters of the screen width tall. The larger of the two ratios wins so both limits
            // hold. With a 1080 px screen and a 90 px margin, the box is 990 × 810, and a 2000 ×
            // 1000 photo gives ratio ≈ 2.02, so the card is 990 × 495.
            float imageMaxWidth = getWindowsWidth() - DisplayUtils.dp2px(mContext, 30);
            float imageMaxHeight = getWindowsWidth() * 3 / 4;
            float ratio = Math.max(photoWidth / imageMaxWidth, photoHeight / imageMaxHeight);
            float roundWidth = photoWidth / ratio;
            float roundHeight = photoHeight / ratio;
            // Narrow results are widened to half the screen minus 20, and the height is then
            // recomputed and capped. For example, 500 × 2000 first fits to about 202 × 810; it is
            // widened to 520, and its height of 2080 is capped at 810.
            if (roundWidth < (getWindowsWidth() / 2 - 20)) {
                roundWidth = getWindowsWidth() / 2 - 20;
                roundHeight = Math.min(photoHeight * roundWidth / photoWidth, getWindowsWidth() * 3 / 4);
            }
            height = (int) roundHeight;
            width = (int) roundWidth;
            drawViewGroupParams(holder);
            ImageLoaderEngine.getInstance().displayImage(path, holder.img);
        }
    }

    /**
     * 绘制卡片的大小
     *
     * @param holder
     */
    private void drawViewGroupParams(final ViewHolder holder) {
        // Applies the adapter's current shared size, so the result depends on which bind last
        // changed `height`/`width`.
        ViewGroup.LayoutParams layoutParams = holder.cardView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        holder.cardView.setLayoutParams(layoutParams);
    }

    /**
     * 处理图片还是成长日记
     *
     * @param holder
     */
    private void lineImgType(final ViewHolder holder, PhotoModel model, int dynamicType, String title) {

        // Layout choices apply only when the whole post has exactly one photo; any larger list
        // uses the shared size for every cell.
        path = model.getThumbnail();
        if (mds.size() == 1) {
            switch (dynamicType) {
                case 16:
                    // The card becomes half as tall as it is wide, for example 600 wide gives 300
                    // tall. This is stored in the shared field, so later binds keep it.
                    height = width / 2;
                    drawSize(holder);
                    holder.mTxtGrowingDiary.setText(title == null ? "" : title);
                    holder.mReGrowingDiary.setVisibility(View.VISIBLE);
                    holder.mReGraphic.setVisibility(View.GONE);
                    drawViewGroupParams(holder);
                    loaderDrawOne(holder, model);
                    break;
                case 14:
                    holder.mTxtGraphicDiary.setText(title == null ? "" : title);
                    holder.mReGraphic.setVisibility(View.VISIBLE);
                    holder.mReGrowingDiary.setVisibility(View.GONE);
                    height = width / 2;
                    drawSize(holder);
                    drawViewGroupParams(holder);
                    loaderDrawOne(holder, model);
                    break;
                default:
                    //图片
                    holder.mReGraphic.setVisibility(View.GONE);
                    holder.mReGrowingDiary.setVisibility(View.GONE);
                    // The current size is applied first; `loaderDraw` then resizes the card,
                    // either at once from stored dimensions or after the bitmap loads.
                    drawViewGroupParams(holder);
                    loaderDraw(holder, model);
                    break;
            }

        } else {//图片
            drawViewGroupParams(holder);
            ImageLoaderEngine.getInstance().displayImage(path, holder.img);
        }
    }

    /**
     * 给成长日记添加 高
     *
     * @param holder
     */
    private void drawSize(ViewHolder holder) {

        // Both caption panels get the same size as the card, so whichever one is visible covers
        // the whole image.
        ViewGroup.LayoutParams layoutParams = holder.mReGraphic.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        holder.mReGraphic.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = holder.mReGrowingDiary.getLayoutParams();
        layoutParams2.width = width;
        layoutParams2.height = height;
        holder.mReGrowingDiary.setLayoutParams(layoutParams2);
    }


    /**
     * 按图片尺寸设置卡片大小
     *
     * @param holder
     * @param model
     */
    private void modifyIcon(final ViewHolder holder, PhotoModel model) {
        // Chooses between measuring the loaded bitmap and using the photo's stored size.
        if (model.getPhotoWidth() == 0 || model.getPhotoHeight() == 0) {
            photoSize(model, holder);
        } else {
            setOneImg(holder, model);
        }
    }

    private void setOneImg(final ViewHolder holder, PhotoModel model) {
        ViewGroup.LayoutParams cardParams = holder.cardView.getLayoutParams();
        // The stored photo dimensions are used directly as pixel sizes, without fitting them to
        // the screen.
        cardParams.height = (int) model.getPhotoHeight();
        cardParams.width = (int) model.getPhotoWidth();
        holder.cardView.setLayoutParams(cardParams);
        // Loads from `path`, so the thumbnail set by the most recent bind is the one shown.
        ImageLoaderEngine.getInstance().displayImage(path, holder.img);
    }

    /**
     * 获取屏幕宽度
     *
     * @return
     */
    private int getWindowsWidth() {
        return ScreenUtils.getScreenWidth(mContext);
    }

    private void photoSize(final PhotoModel model, final ViewHolder viewHolder) {
        // The card is sized only after the bitmap arrives, inside `initOneSrc`.
        ImageLoaderEngine.getInstance().loadImage(model.getThumbnail(), viewHolder.img,
                new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        initOneSrc(resource, viewHolder);
                    }
                });
    }

    /**
     * 初始化图片资源展示
     *
     * @param bitmap
     * @param holder
     */
    private void initOneSrc(Bitmap bitmap, ViewHolder holder) {

        // The sizes are local, so this path never touches the adapter's shared `height`/`width`.
        float roundWidth = 0;
        float roundHeight = 0;
        if (bitmap != null) {
            int bitmapHeight = bitmap.getHeight();
            int bitmapWidth = bitmap.getWidth();
            // Measuring a zero-sized bitmap would divide by zero, so such a bitmap leaves both the
            // image and the card untouched.
            if (bitmapHeight != 0 && bitmapWidth != 0) {
                float imageMaxWidth = getWindowsWidth() - DisplayUtils.dp2px(mContext, 30);
                float imageMaxHeight = getWindowsWidth() * 3 / 4;
                float verRatio = bitmapWidth / imageMaxWidth;
                float horRatio = bitmapHeight / imageMaxHeight;
                // The larger ratio shrinks the bitmap until it fits both the width limit and the
                // three-quarter-screen height limit, as in `loaderDraw`.
                float ratio = verRatio >= horRatio ? verRatio : horRatio;

                if (ratio != 0) {
                    roundWidth = bitmapWidth / ratio;
                    roundHeight = bitmapHeight / ratio;
                } else {
                    roundWidth = imageMaxWidth;
                    roundHeight = imageMaxHeight;
                }

                //图片宽度低于 窗口中间线，居中显示
                if (roundWidth < (getWindowsWidth() / 2 - 20)) {
                    roundWidth = getWindowsWidth() / 2 - 20;
                    // The ratio is recomputed from the widened width so the height keeps the
                    // bitmap's proportions before it is capped.
                    ratio = bitmapWidth / roundWidth;
                    roundHeight = bitmapHeight / ratio;
                    //重置高度，不超出正文的3/4
                    if (roundHeight > (getWindowsWidth() * 3 / 4)) {
                        roundHeight = getWindowsWidth() * 3 / 4;
                    }
                }

                // The loaded bitmap is set directly, so no second load is needed once the card is
                // resized.
                holder.img.setImageBitmap(bitmap);
                ViewGroup.LayoutParams layoutParams = holder.cardView.getLayoutParams();
                layoutParams.height = (int) roundHeight;
                layoutParams.width = (int) roundWidth;
                holder.cardView.setLayoutParams(layoutParams);
            }
        } else {
            //获取到bitmap失败，显示失败图片
            holder.img.setImageResource(R.drawable.image_error);
        }

    }
}
