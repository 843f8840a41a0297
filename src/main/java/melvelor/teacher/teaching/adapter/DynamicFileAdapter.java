/*
 * Lays out the images or videos attached to a post. A lone file is sized from its bitmap's shape,
 * and several files appear as square cells. The cell side childItemScale comes from the
 * constructor and is applied when a holder is created and again on each multi-file bind. For one
 * file the cell is first set to childItemScale; the thumbnail is then loaded as a bitmap, and
 * initOneSrc resizes the cell from the screen width and the bitmap's proportions. Taps go to an
 * optional listener with the list and position.
 */
package melvelor.teacher.teaching.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.SourceUrlLintUtils;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.teaching.mvp.model.FileDataModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class DynamicFileAdapter extends BaseAdapter<FileDataModel,DynamicFileAdapter.ViewHolder> {

    /**
     * Side length in pixels of a square cell; zero or less keeps the layout's own size on the
     * multi-file path.
     */
    private int childItemScale; // 主Item大小

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public DynamicFileAdapter(Context context, ArrayList<FileDataModel> mds,int childItemScale) {
        super(context, mds);
        this.childItemScale = childItemScale; //实际大小
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_notice_dynmaic_file,parent,false),childItemScale);
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, FileDataModel model) {
        int fileType = model.getFileType();
        // fileType 1 shows the play overlay over the cover; other types hide it.
        holder.mImgVideoPlay.setVisibility(fileType == 1 ? View.VISIBLE : View.GONE);
        // 判断尺寸大小
        if (getItemCount() == 1) {
            lintBitmapDraw(holder,model);
        } else {
            // Holders are recycled, so the square size is applied again here even though the
            // constructor already set it.
            if (childItemScale > 0) {
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                layoutParams.width = childItemScale;
                layoutParams.height = childItemScale;
                holder.itemView.setLayoutParams(layoutParams);
            }
            // The thumbnail url goes through SourceUrlLintUtils together with the target view
            // before it is loaded.
            String url = SourceUrlLintUtils.lintSourceUrl(model.getThumbnail(), holder.mImgFileCover);
            ImageLoaderEngine.getInstance().displayImage(url, holder.mImgFileCover);
        }

        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the one this row was bound with.
                    onItemClickListener.fileItemClickCallBack(mds,position,model);
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView mImgFileCover; // 封面
        ImageView mImgVideoPlay; // 视频播放按钮

        /**
         * Presizes the inflated row when childItemScale is positive, before it is first bound.
         */
        ViewHolder(@NonNull View itemView,int childItemScale) {
            super(itemView);
            this.view = itemView;
            mImgFileCover = (ImageView) this.view.findViewById(R.id.img_file_cover);
            mImgVideoPlay = (ImageView) this.view.findViewById(R.id.img_video_play);
            if (childItemScale > 0) {
                ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
                layoutParams.width = childItemScale;
                layoutParams.height = childItemScale;
                this.view.setLayoutParams(layoutParams);
            }
        }

        /**
         * Keeps the size the layout was inflated with.
         */
        ViewHolder(@NonNull View itemView) {
            this(itemView,0);
        }
    }

    /**
     * Presizes the cell to childItemScale, then loads the thumbnail as a Bitmap; the cell is
     * resized again only when the bitmap arrives. An empty thumbnail leaves the cover unloaded.
     */
    private void lintBitmapDraw(ViewHolder holder,FileDataModel model) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = childItemScale;
        layoutParams.height = childItemScale;
        holder.itemView.setLayoutParams(layoutParams);
        if (TextUtils.isEmpty(model.getThumbnail()) == false) {
            ImageLoaderEngine.getInstance().loadImage(model.getThumbnail(), holder.mImgFileCover, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    initOneSrc(resource, holder);
                }
            });
        }
    }

    /**
     *
     * @return 获取屏幕宽度
     */
    private int getWindowsWidth(){
        return ScreenUtils.getScreenWidth(mContext);
    }

    /**
     * 处理大小
     * @param bitmap BitMap
     */
    private void initOneSrc(Bitmap bitmap, ViewHolder holder) {
        // Fits the bitmap into a box at most screenWidth-20 wide and screenWidth*3/4 high, keeping
        // its ratio, then widens it to at least screenWidth/2-20; a null bitmap shows the error
        // image.
        if (bitmap != null) {
            int bitLimitH;
            int bitLimitW;
            // A bitmap with a zero side leaves the cell and the cover unchanged.
            if (bitmap.getHeight() != 0 && bitmap.getWidth() != 0) {
                float futureHeight; // 预期高度
                float futureWidth; // 预期宽度
                // 整数除法
                float maxHeight = getWindowsWidth() * 3 / 4; // 最大高
                // maxHeight and minWidth use integer division before widening to float; e.g. a
                // 1080 screen gives maxHeight 810, minWidth 520 and initWidth 1060.
                float minWidth = getWindowsWidth() / 2 - 20; // 最小宽
                float initWidth = (float) getWindowsWidth() - 20; // 起始最大宽
                float bitHeight = (float) bitmap.getHeight(); //图片高
                float bitWidth = (float) bitmap.getWidth(); //图片宽
                float widthOpScale = bitWidth / initWidth; // 宽需要变化比例
                float heightOpScale = bitHeight / maxHeight;
                float widthHeightOpScale;
                // The larger ratio wins so both sides fit the box; e.g. 2000x1000 gives 1.887
                // against 1.235, so the cell is 1060x530. Ratios below one enlarge small bitmaps:
                // 100x100 becomes 810x810.
                if (widthOpScale >= heightOpScale) {
                    widthHeightOpScale = widthOpScale; //宽更大; 高更小的情况
                } else {
                    widthHeightOpScale = heightOpScale; // 高更大;宽更小的情况
                }
                if (widthHeightOpScale != 0) {
                    futureWidth = bitWidth / widthHeightOpScale; //宽
                    futureHeight = bitHeight / widthHeightOpScale; // 高
                } else {
                    futureHeight = maxHeight;
                    futureWidth = initWidth;
                }
                // A too-narrow result is widened to minWidth, with its height recomputed and
                // capped at maxHeight; e.g. 300x1200 first gives about 202x810, then needs 2080 at
                // width 520, so the cell is 520x810.
                if (futureWidth < minWidth) {
                    futureWidth = minWidth;
                    float bitScaleOp = bitWidth / futureWidth;
                    futureHeight = bitHeight / bitScaleOp;
                    if (futureHeight > maxHeight) {
                        futureHeight = maxHeight;
                    }
                }
                // The casts drop fractions, e.g. 202.5 becomes 202.
                bitLimitH = (int) futureHeight;
                bitLimitW = (int) futureWidth;
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                layoutParams.height = bitLimitH;
                layoutParams.width = bitLimitW;
                holder.itemView.setLayoutParams(layoutParams);
                holder.mImgFileCover.setImageBitmap(bitmap);
            }

        } else {
            //图图片展示失败
            holder.mImgFileCover.setImageResource(R.drawable.image_error);
        }
    }

    /**
     *  Item 点击回调
     */
    public interface OnItemClickListener {
        /**
         * Receives the adapter's own backing list, the tapped position and its model.
         */
        void fileItemClickCallBack(ArrayList<FileDataModel> list,int position,FileDataModel model);
    }

}
