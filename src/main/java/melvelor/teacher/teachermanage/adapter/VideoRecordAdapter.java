/*
 * Lays out a dynamic's media thumbnails in a RecyclerView, sizing each cell by how many items the
 * adapter holds. With exactly one item, the cell takes the model's stored size; when that size is
 * missing, initOneSrc sizes it from the loaded bitmap. With more items, cells are squares whose
 * side is the screen width less 15 pixels, divided by the number per row. Taps report the bound
 * position to the clickVideoListener.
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
import melvelor.teacher.model.DynamicVideoModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class VideoRecordAdapter extends BaseAdapter<DynamicVideoModel, RecyclerView.ViewHolder> {


    public VideoRecordAdapter(Context context) {
        super(context);

    }

    @Override
    protected RecyclerView.ViewHolder onCreateChildViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.record_dynamic_item, parent, false);
        return new VideoRecordAdapter.ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(@NotNull RecyclerView.ViewHolder viewHolder, final int position, DynamicVideoModel model) {
        // Any exception during binding is printed and swallowed, so one bad item leaves only its
        // own row as it was.
        try {
            if (viewHolder instanceof ViewHolder) {
                iconVideoOneDraw((ViewHolder) viewHolder, model, position);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 对于多张媒体文件（视频、图片，以图片为例）的处理
     */
    private void iconVideoOneDraw(final VideoRecordAdapter.ViewHolder holder, final DynamicVideoModel model, final int videoPosition) {
        // The layout depends on the total count, not on the item being bound, so every row of the
        // same list is sized alike.
        ArrayList<DynamicVideoModel> videoModelList = getMds();
        if (videoModelList != null && videoModelList.size() > 0) {
            if (videoModelList.size() == 1) {
                modifyVideoIcon(holder, model);
            } else {
                int windowsWidths = ScreenUtils.getScreenWidth(mContext) - 15;
                int photoNumber = 2;
                //一行显示的数量
                switch (videoModelList.size()) {
                    case 1: //一张图片的时候
                        photoNumber = 1;
                        break;
                    case 2: //两个图片的时候
                        photoNumber = 2;
                        break;
                    default:
                        if (videoModelList.size() % 8 == 0) {
                            photoNumber = 3;
                        } else if (videoModelList.size() % 4 != 0) {
                            photoNumber = 3;
                        }
                        break;
                }
                // Example: a 1080-pixel screen gives 1065 / 3 = 355 pixels per side for three per
                // row, or 1065 / 2 = 532 for two.
                int photoWidth = windowsWidths / photoNumber;
                ViewGroup.LayoutParams params = holder.mRecordImgItem.getLayoutParams();
                params.height = photoWidth;
                params.width = photoWidth;
                holder.mRecordImgItem.setLayoutParams(params);
                ImageLoaderEngine.getInstance().displayImage(model.getThumbnail(), holder.mRecordImgItem, false);
            }
            // The listener is set in both branches, so the single-item cell is clickable too. With
            // no listener, a tap does nothing.
            holder.mRecordImgItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.clickVideo(videoPosition);
                    }
                }
            });
        }

    }

    private void modifyVideoIcon(final VideoRecordAdapter.ViewHolder holder, DynamicVideoModel model) {
        ViewGroup.LayoutParams params = holder.mRecordImgItem.getLayoutParams();
        // A stored width and height are used as given, in pixels. If either is 0, the size is
        // worked out from the bitmap once it has loaded.
        if (model.getPhotoWidth() != 0 && model.getPhotoHeight() != 0) {
            params.height = (int) model.getPhotoHeight();
            params.width = (int) model.getPhotoWidth();
            holder.mRecordImgItem.setLayoutParams(params);
            // A null or empty thumbnail is passed to the loader as an empty string.
            String url = "";
            if (!TextUtils.isEmpty(model.getThumbnail())) {
                url = model.getThumbnail();
            }
            ImageLoaderEngine.getInstance().displayImage(url, holder.mRecordImgItem, false);
        } else {
            ImageLoaderEngine.getInstance().loadImage(model.getThumbnail(), holder.mRecordImgItem, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    initOneSrc(resource, holder);
                }
            });
        }
    }

    /**
     * Fits the bitmap inside a box as wide as the screen less 20 pixels and as high as three
     * quarters of the screen width. It keeps the aspect ratio by dividing both sides by the larger
     * of the two scale factors. A result that is too narrow is widened to half the screen less 20,
     * and its height is then capped at three quarters of the screen width.
     */
    private void initOneSrc(Bitmap resource, VideoRecordAdapter.ViewHolder holder) {
        if (resource != null) {
            int bumpWidth, bumpHeight, Height, Width;
            float imgHeight, imgWidth, ratio, imageRatio;
            bumpHeight = resource.getHeight();
            bumpWidth = resource.getWidth();
            // A zero side leaves the ratios with nothing to scale, so the view is left at its
            // current size.
            if (bumpHeight == 0 || bumpWidth == 0) {
                return;
            }
            // The arithmetic is done in integers: on a 1080-pixel screen, the box is 1060 wide and
            // 810 high.
            imgHeight = getWindowsWidth() * 3 / 4;
            imgWidth = getWindowsWidth() - 20;
            ratio = (float) bumpWidth / imgWidth;  //图片宽度根据屏幕宽度进行调整
            imageRatio = (float) bumpHeight / imgHeight; //图片高度根据屏幕宽度的3/4进行调整
            float temp = imageRatio;
            // Example on that screen: a 2000 x 1000 bitmap has ratios 1.887 and 1.235, so both
            // sides are divided by 1.887, giving about 1060 x 530.
            if (ratio >= imageRatio) {
                temp = ratio;
            }
            if (!(temp == 0)) {
                imgWidth = bumpWidth / temp;
                imgHeight = bumpHeight / temp;
            }
            // Example: a 500 x 2000 bitmap is divided by 2.469 to about 202 x 810. It is then
            // widened to 520, which makes its height 2080, and that height is capped at 810,
            // giving 520 x 810.
            if (imgWidth < getWindowsWidth() / 2 - 20) {
                imgWidth = getWindowsWidth() / 2 - 20;
                imgHeight = bumpHeight / (bumpWidth / imgWidth);
                if (imgHeight > getWindowsWidth() * 3 / 4) {
                    imgHeight = getWindowsWidth() * 3 / 4;
                }
            }
            Height = (int) imgHeight;
            Width = (int) imgWidth;
            ViewGroup.LayoutParams linearParams = holder.mRecordImgItem.getLayoutParams();
            linearParams.height = Height;
            linearParams.width = Width;
            holder.mRecordImgItem.setLayoutParams(linearParams);
            holder.mRecordImgItem.setImageBitmap(resource);
        } else {
            holder.mRecordImgItem.setImageResource(R.drawable.image_error);
        }
    }

    private int getWindowsWidth() {
        return ScreenUtils.getScreenWidth(mContext);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView mRecordImgItem, mRecordItemImgCover;
        TextView mTvPhotoCount;
        ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            mRecordImgItem = view.findViewById(R.id.record_img_item);
            mRecordItemImgCover = view.findViewById(R.id.record_item_imgCover);
            mTvPhotoCount = view.findViewById(R.id.tv_photo_count);
        }
    }

    /**
     * Receives only the adapter position of a tapped cell; it stays null until
     * setClickVideoListener is called.
     */
    private clickVideoListener listener;

    public void setClickVideoListener(clickVideoListener listener){
        this.listener=listener;
    }

    public interface clickVideoListener{
        void clickVideo(int position);
    }
}
