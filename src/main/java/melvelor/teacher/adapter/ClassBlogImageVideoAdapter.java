/*
 * Binds up to nine image or video attachments into grid cells, marks the ninth with a count of the
 * items left over, and forwards clicks with the full list. Every cell first takes the fixed height
 * and width given to the constructor. When the list holds exactly one attachment, lintBitmapDraw
 * replaces that with a size fitted to the screen. The fitted size comes from stored file
 * dimensions through drawViewGroupParams or, when those are zero, from the decoded bitmap through
 * initOneSrc. num must be set through initMDatas before binding for the badge to appear.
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
import melvelor.teacher.notice.mvp.model.AccessoryFileModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Describe: 班级圈图片视频adapter
 */

public class ClassBlogImageVideoAdapter extends BaseAdapter<AccessoryFileModel, ClassBlogImageVideoAdapter.ViewHolder> {

    /**
     * Fixed cell size, used for multi-item grids and as the starting size of a single item.
     */
    private int height, width;
    private String path;
    /**
     * Number of attachments beyond the nine visible cells; zero or negative means no badge. It is
     * recomputed only in initMDatas.
     */
    private int num = 0;
    private Context mContext;
    private IDynamicItemFileListener<AccessoryFileModel> dynamicItemFileListener;

    @Override
    public void initMDatas(ArrayList<AccessoryFileModel> mds) {
        super.initMDatas(mds);
        // For example, 11 attachments give num = 2, shown as "+  2" on the ninth cell.
        num = mds.size() - 9;
    }

    public void setDynamicItemFileListener(IDynamicItemFileListener<AccessoryFileModel> dynamicItemFileListener) {
        this.dynamicItemFileListener = dynamicItemFileListener;
    }


    public ClassBlogImageVideoAdapter(Context mContext, int height, int width) {
        super(mContext);
        this.mContext = mContext;
        this.height = height;
        this.width = width;
    }

    @Override
    public int getItemCount() {
        // Stops at nine cells; the remaining attachments are counted by num.
        return null != mds ? Math.min(mds.size(), 9) : 0;
    }

    private void lintBitmapDraw(ViewHolder viewHolder, AccessoryFileModel s) {
        path = s.getThumbnail();
        // The card is reset to the fixed size on every bind, so a recycled holder does not keep a
        // size computed for a single item.
        ViewGroup.LayoutParams layoutParams = viewHolder.cardView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        viewHolder.cardView.setLayoutParams(layoutParams);
        // A single attachment with an empty thumbnail loads nothing and keeps the fixed size.
        if (mds.size() == 1) {
            if (!TextUtils.isEmpty(s.getThumbnail())) {
                // Known dimensions allow sizing before loading. Otherwise the bitmap is fetched
                // and the card is sized in the loader callback.
                if (s.getFileHeight() != 0 && s.getFileWidth() != 0) {
                    drawViewGroupParams(s.getFileWidth(), s.getFileHeight(), viewHolder);
                    ImageLoaderEngine.getInstance().displayImage(s.getThumbnail(), viewHolder.img, false);
                } else {
                    ImageLoaderEngine.getInstance().loadImage(s.getThumbnail(), viewHolder.img, new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            initOneSrc(resource, viewHolder);
                        }
                    });
                }
            }
        } else {
            ImageLoaderEngine.getInstance().displayImage(s.getThumbnail(), viewHolder.img, false);
        }
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.class_notice_gridview_item, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, final int position, AccessoryFileModel accessoryFileModel) {
        int fileType = accessoryFileModel.getFileType();
        // File type 1 shows the cover overlay; every other type hides it.
        holder.imgCover.setVisibility(fileType != 1 ? View.GONE : View.VISIBLE);
        // Position 8 is the last visible cell. Other cells clear and hide the badge, since holders
        // are recycled.
        if (num > 0 && position == 8) {
            holder.tvPhotoCount.setText("+  " + num);
            holder.tvPhotoCount.setVisibility(View.VISIBLE);
        } else {
            holder.tvPhotoCount.setText("");
            holder.tvPhotoCount.setVisibility(View.GONE);
        }
        lintBitmapDraw(holder, accessoryFileModel);
        // The click passes the view, the whole list and the bind-time position, so the receiver
        // can reach items beyond the ninth.
        if (null != dynamicItemFileListener)
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dynamicItemFileListener.dynamicItemFileClick(v, mds, position);
                }
            });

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
     * 初始化单张图片显示，
     * 如果小于屏宽的一半 将按照屏幕的一半调整，最大高度为屏宽的四分之三
     *
     * @param resource   图片的bitmap
     * @param viewHolder Holder
     */
    private void initOneSrc(Bitmap resource, final ViewHolder viewHolder) {
        if (resource != null) {
            int sourceHeight = resource.getHeight();
            int sourceWidth = resource.getWidth();
            // A zero-sized bitmap returns before the card is resized or the image is set.
            if (sourceHeight == 0 || sourceWidth == 0) {
                return;
            }
            float max;
            // The fit box is screen width minus dp2px(30) wide, and that width divided by 2.35
            // high. If screen width is 1080 and dp2px returns 90, the box is 990 x about 421. A
            // 1000 x 1000 bitmap then scales by max(1.01, 2.37) to about 421 x 421, and the
            // widening step below makes it 520 x 520.
            float setHeight = (float) ((getWindowsWidth() - DisplayUtils.dp2px(mContext, 30.0F)) / 2.35);
            float setWidth = getWindowsWidth() - DisplayUtils.dp2px(mContext, 30.0F);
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
            ViewGroup.LayoutParams params = viewHolder.cardView.getLayoutParams();
            params.height = (int) setHeight;
            params.width = (int) setWidth;
            viewHolder.cardView.setLayoutParams(params);
            viewHolder.img.setImageBitmap(resource);
        } else {
            viewHolder.img.setImageResource(R.drawable.image_error);
        }
    }

    /**
     * Same fitting as initOneSrc, but from stored dimensions and with a box width of screen width
     * minus 20 instead of minus dp2px(30). With screen width 1080, dp2px returning 90 and stored
     * size 1920 x 1080, the box is 1060 x about 421. The scale is max(1.81, 2.56) = 2.56, so the
     * card becomes about 749 x 421, wide enough to skip the widening step.
     */
    private void drawViewGroupParams(int photoWidth, int photoHeight, ViewHolder viewHolder) {
        float max;
        float setHeight = (float) ((getWindowsWidth() - DisplayUtils.dp2px(mContext, 30.0F)) / 2.35);
        float setWidth = getWindowsWidth() - 20;
        float scaleWidth = photoWidth / setWidth;
        float scaleHeight = photoHeight / setHeight;
        max = Math.max(scaleWidth, scaleHeight);
        if (max != 0) {
            setWidth = photoWidth / max;
            setHeight = photoHeight / max;
        }
        //调整以手机( 4:3 ) 在微则保证按照屏幕宽度 一半铺满，最大高度为整屏的四分之三；
        if (setWidth < getWindowsWidth() / 2.0f - 20) {
            setWidth = getWindowsWidth() / 2.0f - 20;
            setHeight = photoHeight / (photoWidth / setWidth);
            if (setHeight > getWindowsWidth() * 3 / 4) {
                setHeight = getWindowsWidth() * 3 / 4;
            }
        }
        ViewGroup.LayoutParams layoutParams = viewHolder.cardView.getLayoutParams();
        layoutParams.height = (int) setHeight;
        layoutParams.width = (int) setWidth;
        viewHolder.cardView.setLayoutParams(layoutParams);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The item's root view, which receives the click listener.
         */
        private View view;
        private CardView cardView;
        private ImageView img;
        private ImageView imgCover;
        private TextView mTxtGrowingDiary;
        private RelativeLayout mReGrowingDiary;
        private TextView mTxtGraphicDiary;
        private RelativeLayout mReGraphic;
        private TextView tvPhotoCount;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            img = view.findViewById(R.id.img_gridview_item);
            imgCover = view.findViewById(R.id.gridview_item_imgCover);
            cardView = view.findViewById(R.id.card_view);
            mTxtGrowingDiary = view.findViewById(R.id.txt_growing_diary);
            mReGrowingDiary = view.findViewById(R.id.re_growing_diary);
            mTxtGraphicDiary = view.findViewById(R.id.txt_graphic_diary);
            mReGraphic = view.findViewById(R.id.re_graphic);
            tvPhotoCount = view.findViewById(R.id.tv_photo_count);
        }
    }
}
