/*
 * Binds a grid of at most nine video thumbnails for one dynamic post and hands clicks to an
 * optional listener, together with the whole item list and the cell's position. When the list
 * holds exactly one video, the cell's card is resized so the cover fits the screen. That size
 * comes from the model's stored cover dimensions when both are non-zero, and otherwise from the
 * thumbnail bitmap once it has loaded. In both cases the width has a floor of half the screen
 * minus 20 px, and the height is capped at three quarters of the screen width. With any other
 * count, the thumbnail is loaded into the cell at the layout's own size.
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
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.model.DynamicModel;
import melvelor.teacher.model.DynamicVideoModel;

import org.jetbrains.annotations.NotNull;

/**
 *
 * @功能描述 首页动态展示video Adapter
 **/
public class HomeVideoAdapter extends BaseAdapter<DynamicVideoModel, HomeVideoAdapter.ViewHolder> {

    private int width;
    private int height;
    private DynamicModel mDynamicModel;
    private int dynamicType;
    /**
     * Shared between onBindDataViewHolder and modifyVideoIcon. It holds the thumbnail of the item
     * being bound and is read when the stored-dimension branch loads the image, so it has to be
     * set before iconVideoOneDraw runs.
     */
    private String path;

    /**
     * A click listener is attached only if this is non-null when a cell is bound. Cells bound
     * before it is set stay without one until they are bound again.
     */
    private IDynamicItemFileListener<DynamicVideoModel> dynamicItemFileListener;

    public void setDynamicItemFileListener(IDynamicItemFileListener<DynamicVideoModel> dynamicItemFileListener) {
        this.dynamicItemFileListener = dynamicItemFileListener;
    }

    @Override
    protected HomeVideoAdapter.ViewHolder onCreateChildViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.class_notice_gridview_item, parent, false);
        return new HomeVideoAdapter.ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(@NotNull HomeVideoAdapter.ViewHolder holder, int position, DynamicVideoModel data) {
        holder.imgCover.setVisibility(View.VISIBLE);
        path = data.getThumbnail();
        iconVideoOneDraw(holder, data);
        if (dynamicItemFileListener != null) {
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the full backing list mds rather than the single item,
                    // plus the position captured at bind time.
                    dynamicItemFileListener.dynamicItemFileClick(v, mds, position);
                }
            });
        }
    }

    public HomeVideoAdapter(Context mContext, DynamicModel mDynamicModel, int height, int width) {
        super(mContext);
        this.mContext = mContext;
        this.height = height;
        this.width=  width;
        this.mDynamicModel = mDynamicModel;
    }

    @Override
    public int getItemCount() {
        // Caps the grid at nine cells. A list of 12 videos still shows 9, while a click still
        // passes all 12 to the listener.
        return Math.min(mds.size(), 9);
    }


    /**
     * 只有一张时候，动态修改大小
     *
     * @param holder
     * @param data
     */
    private void iconVideoOneDraw(HomeVideoAdapter.ViewHolder holder, DynamicVideoModel data) {
        // The single-video case is decided by the size of the whole list, not by the position. A
        // one-video post gets a resized card, and every other count keeps the layout's default
        // size.
        if (mds.size() == 1) {
            path = data.getThumbnail();
            modifyVideoIcon(holder, data);
        } else {
            ImageLoaderEngine.getInstance().displayImage(data.getThumbnail(), holder.img);
        }
    }

    /**
     * 单张视频封面修正
     *
     * @param holder
     * @param data
     */
    private void modifyVideoIcon(HomeVideoAdapter.ViewHolder holder, DynamicVideoModel data) {
        // If both cover dimensions are known, they are fitted to the screen for the card's size.
        // Otherwise the thumbnail is loaded first and the size is derived from the bitmap.
        if (data.getPhotoWidth() != 0 && data.getPhotoHeight() != 0) {
            //cover宽高都有
            float imageMaxWidth = getWindowsWidth() - DisplayUtils.dp2px(mContext, 30);
            // The multiplication and division are done in int before widening, so a 1080 px screen
            // gives 810. If 30 dp is 90 px, the box is 990 x 810.
            float imageMaxHeight = getWindowsWidth() * 3 / 4;
            // The larger of the two ratios wins, so both sides fit the box with the aspect ratio
            // kept. A 1920x1080 cover gives max(1.94, 1.33) = 1.94 and a 990 x 557 card. A ratio
            // below 1 enlarges a small cover.
            float ratio = Math.max(data.getPhotoWidth() / imageMaxWidth, data.getPhotoHeight() / imageMaxHeight);
            float newWidth = data.getPhotoWidth() / ratio;
            float newHeight = data.getPhotoHeight() / ratio;
            // Narrow covers are widened to the floor. On a 1080 px screen a 400x2000 cover first
            // fits to 162 x 810, which is under 520. The width then becomes 520 and the height
            // min(2600, 810) = 810.
            if (newWidth < getWindowsWidth() / 2 - 20) {
                newWidth = getWindowsWidth() / 2 - 20;
                newHeight = Math.min(data.getPhotoHeight() * newWidth / data.getPhotoWidth(), getWindowsWidth() * 3 / 4);
            }
            ViewGroup.LayoutParams linearParams = holder.cardView.getLayoutParams();
            linearParams.height = (int) newHeight;
            linearParams.width = (int) newWidth;
            holder.cardView.setLayoutParams(linearParams);
            ImageLoaderEngine.getInstance().displayImage(path, holder.img);
        } else {
            //cover只有一个宽或高或高宽都无
            ImageLoaderEngine.getInstance().loadImage(data.getThumbnail(), holder.img, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    initOneSrc(bitmap, holder);
                }
            });
        }
    }

    private int getWindowsWidth() {
        return ScreenUtils.getScreenWidth(mContext);
    }

    /**
     * Fits the bitmap into a box of screen width minus 20 px by three quarters of the screen
     * width, then sets it on the image. A null bitmap shows the error drawable instead. A bitmap
     * with a zero side returns early and leaves the card unchanged.
     */
    private void initOneSrc(Bitmap bitmap, ViewHolder holder) {
        if (bitmap != null) {
            int bitmapHeight = bitmap.getHeight();
            int bitmapWidth = bitmap.getWidth();
            if (bitmapHeight == 0 || bitmapWidth == 0) return;
            float imageHeight = getWindowsWidth() * 3 / 4;
            float imageWidth = getWindowsWidth() - 20;
            float newHeight = imageHeight;
            float newWidth = imageWidth;
            float zoom;
            // The larger ratio becomes the zoom. An 800x600 bitmap on a 1080 px screen (box 1060 x
            // 810) gets zoom 0.755 and a 1060 x 795 card, so smaller bitmaps are scaled up to the
            // box.
            if (bitmapWidth / imageWidth >= bitmapHeight / imageHeight) {
                zoom = bitmapWidth / imageWidth;
            } else {
                zoom = bitmapHeight / imageHeight;
            }
            if (zoom != 0) {
                newWidth = bitmapWidth / zoom;
                newHeight = bitmapHeight / zoom;
            }
            // Uses the same floor as modifyVideoIcon. The width is raised to half the screen minus
            // 20 px, the height is rescaled from the bitmap's aspect ratio, and then capped at
            // three quarters of the screen width.
            if (newWidth < getWindowsWidth() / 2 - 20) {
                newWidth = getWindowsWidth() / 2 - 20;
                newHeight = bitmapHeight / ((float) bitmapWidth / newWidth);
                if (newHeight > getWindowsWidth() * 3 / 4) {
                    newHeight = getWindowsWidth() * 3 / 4;
                }
            }
            holder.img.setImageBitmap(bitmap);
            ViewGroup.LayoutParams linearParams = holder.cardView.getLayoutParams();
            linearParams.height = (int) newHeight;
            linearParams.width = (int) newWidth;
            holder.cardView.setLayoutParams(linearParams);
        } else {
            holder.img.setImageResource(R.drawable.image_error);
        }
    }

    /**
     * Caches the views of the cell layout once per holder, so binds don't repeat the lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private ImageView img;
        private CardView cardView;
        private ImageView imgCover;
        private TextView mTxtGrowingDiary;
        private RelativeLayout mReGrowingDiary, mReGraphic;
        private TextView mTxtGraphicDiary, tvPhotoCount;

        ViewHolder(@NonNull View view) {
            super(view);
            this.view = view;
            cardView = this.view.findViewById(R.id.card_view);
            img = this.view.findViewById(R.id.img_gridview_item);
            imgCover = this.view.findViewById(R.id.gridview_item_imgCover);
            mTxtGrowingDiary = this.view.findViewById(R.id.txt_growing_diary);
            mReGrowingDiary = this.view.findViewById(R.id.re_growing_diary);
            mTxtGraphicDiary = this.view.findViewById(R.id.txt_graphic_diary);
            mReGraphic = this.view.findViewById(R.id.re_graphic);
            tvPhotoCount = this.view.findViewById(R.id.tv_photo_count);
        }
    }
}
