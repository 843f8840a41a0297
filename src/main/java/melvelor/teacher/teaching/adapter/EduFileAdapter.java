/*
 * Shows file thumbnails (images, and videos marked with a play badge) in a RecyclerView, limited
 * to three unless isShowAll is set, and opens a full-screen photo viewer when a thumbnail is
 * tapped. The constructors fix the tile size, the permission flag and the display mode. In the
 * isIconCalculation mode, binding waits for the bitmap to load before sizing the tile. In that
 * mode a one-item list is scaled to the image's aspect ratio by initOneSrc, which also resizes the
 * given RecyclerView; longer lists reset that RecyclerView and use the fixed width and height. The
 * file-name flag and the item callback are read while binding, so they must be set before items
 * bind.
 */
package melvelor.teacher.teaching.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eldevio.common.utils.BitmapConversionUtils;
import com.eldevio.common.utils.ScreenUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.common.VideoPlayerActivity;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.teaching.mvp.model.FileDataModel;
import melvelor.teacher.yearbook.YearBookPhotoView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class EduFileAdapter extends BaseAdapter<FileDataModel, RecyclerView.ViewHolder> {

    /**
     * Tile size in pixels, applied to the card in the fixed-size paths (non-async mode, or the
     * async mode with more than one item).
     */
    private int width;
    private int height;
    /**
     * A non-zero value shows the mRePermissions overlay. Only the first constructor sets it, so
     * with the other constructors it stays 0 and the overlay stays hidden.
     */
    private int limitType;
    /**
     * When false, getItemCount caps the visible items at three however many mds holds.
     */
    private boolean isShowAll;
    private Context mContext;
    /**
     * Only the last constructor sets this. When it is set, its layout size is rewritten: to the
     * image size for one item, and back to MATCH_PARENT/WRAP_CONTENT for more.
     */
    private RecyclerView recyclerView;
    // 当前只有一条数据时，需要对图片大小进行不一样的样式处理
    private boolean isIconCalculation = false;
    // 是否可以点击预览图片
    private boolean isShowPreviewImg = true;
    private boolean hideFileName;

    public EduFileAdapter(Context context, ArrayList<FileDataModel> data, int width, int height, int limitType) {
        super(context, data);
        this.width = width;
        this.height = height;
        this.mContext = context;
        this.limitType = limitType;
    }

    public EduFileAdapter(Context context, ArrayList<FileDataModel> data, int width, int height, boolean isIconCalculation) {
        super(context, data);
        this.width = width;
        this.height = height;
        this.isIconCalculation = isIconCalculation;
        this.mContext = context;
    }

    public EduFileAdapter(Context context, ArrayList<FileDataModel> data, int width, int height, boolean isIconCalculation, boolean isShowAll) {
        super(context, data);
        this.width = width;
        this.height = height;
        this.isIconCalculation = isIconCalculation;
        this.isShowAll = isShowAll;
        this.mContext = context;
    }

    public EduFileAdapter(Context context, ArrayList<FileDataModel> data, int width, int height, boolean isIconCalculation, boolean isShowAll, boolean isShowPreviewImg, RecyclerView recyclerView) {
        super(context, data);
        this.width = width;
        this.height = height;
        this.isIconCalculation = isIconCalculation;
        this.isShowAll = isShowAll;
        this.isShowPreviewImg = isShowPreviewImg;
        this.recyclerView = recyclerView;
        this.mContext = context;
    }

    /**
     * Read only in onBindDataViewHolder, so rows that are already bound keep their old name
     * visibility until they are bound again.
     */
    public void setHideFileName(boolean hideFileName) {
        this.hideFileName = hideFileName;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_cloud_file_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(@NotNull RecyclerView.ViewHolder holder, final int positon, final FileDataModel model) {
        // Any exception here is printed and swallowed, so a failing bind leaves the row partly
        // filled instead of crashing the list.
        try {
            if (holder instanceof ViewHolder) {
                if (isIconCalculation) {
                    // The thumbnail is preferred and the file path is the fallback when the
                    // thumbnail is empty. The load is asynchronous, so the sizing inside
                    // onResourceReady runs after this method has returned.
                    ImageLoaderEngine.getInstance().loadImage(TextUtils.isEmpty(model.getThumbnail()) ? model.getFilePath() : model.getThumbnail(),
                            ((ViewHolder) holder).mCloudImgCover, new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    // Corners are rounded with radius 5 before either branch uses
                                    // the bitmap.
                                    Bitmap bitmap = BitmapConversionUtils.bitmapRound(resource, 5.0F);
                                    // mds.size() is read when the image arrives, not when the row
                                    // was bound, so the single-item layout is chosen from the list
                                    // as it is at delivery time.
                                    if (mds.size() == 1) {
                                        try {
                                            initOneSrc(bitmap, holder);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }else{
                                        // Undoes the fixed size that initOneSrc puts on the
                                        // RecyclerView when the list had one item, letting it fill
                                        // the width and wrap the grid again.
                                        if (recyclerView != null && mds.size() > 0) {
                                            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                            recyclerView.setLayoutParams(layoutParams);
                                        }

                                        //如果是多个条目数，则默认一个只有一个图片那么大
                                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((ViewHolder) holder).cardView.getLayoutParams();
                                        layoutParams.height = height;
                                        layoutParams.width = width;
                                        ((ViewHolder) holder).cardView.setLayoutParams(layoutParams);

                                        ((ViewHolder) holder).mCloudImgCover.setImageBitmap(bitmap);
                                    }
                                }
                            });
                } else {
                    // In the non-async mode the card and the permission overlay take the fixed
                    // size straight away, and the image is loaded with corner radius 5 through
                    // displayFilletImage.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((ViewHolder) holder).cardView.getLayoutParams();
                    layoutParams.height = height;
                    layoutParams.width = width;
                    ((ViewHolder) holder).cardView.setLayoutParams(layoutParams);
                    ((ViewHolder) holder).mRePermissions.setLayoutParams(layoutParams);
                    ImageLoaderEngine.getInstance().displayFilletImage(TextUtils.isEmpty(model.getThumbnail()) ? model.getFilePath() : model.getThumbnail(), ((ViewHolder) holder).mCloudImgCover, 5);
                    ((ViewHolder) holder).mRePermissions.setVisibility(limitType != 0 ? View.VISIBLE : View.GONE);
                }

                // File type 0 hides the play badge and 1 shows it. Any other value leaves the
                // badge as the recycled holder last had it.
                switch (model.getFileType()) {
                    case 0:
                        ((ViewHolder) holder).mCloudImgVideoType.setVisibility(View.GONE);
                        break;
                    case 1:
                        ((ViewHolder) holder).mCloudImgVideoType.setVisibility(View.VISIBLE);
                        break;
                }

                if (hideFileName) {
                    ((ViewHolder) holder).txtFileName.setVisibility(View.GONE);
                } else {
                    ((ViewHolder) holder).txtFileName.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).txtFileName.setText(TextUtils.isEmpty(model.getFileName()) ? "" : model.getFileName());
                }

                // When previewing is enabled, the inner layout's click opens the viewer with every
                // file in the list, starting at this item.
                if (isShowPreviewImg) {
                    ((ViewHolder) holder).mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //打开文件详情
                            openFile(model, positon);
                        }
                    });
                }
                // The whole-row callback is attached only if a listener was set before this row
                // was bound.
                if (mOnItemCallBackListener != null) {
                    ((ViewHolder) holder).view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemCallBackListener.itemCallBack();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 处理一条数据的条目
    private void initOneSrc(Bitmap resource, RecyclerView.ViewHolder holder) throws Exception {
        if (holder instanceof ViewHolder) {
            if (resource != null) {
                int resourceHeight = resource.getHeight();
                int resourceWidth = resource.getWidth();
                // For a zero-size bitmap the card gets the full screen width and half of it as
                // height, for example 1080 by 540 on a 1080-pixel-wide screen. The same params are
                // also set on the video badge.
                if (resourceHeight == 0 || resourceWidth == 0) {
                    //兼容pdf类型，不加载基本数据，只显示一张默认图
                    int layoutWidth = getWindowsWidth();
                    int layoutHeight = getWindowsWidth() / 2;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((ViewHolder) holder).cardView.getLayoutParams();
                    layoutParams.height = layoutHeight;
                    layoutParams.width = layoutWidth;
                    ((ViewHolder) holder).cardView.setLayoutParams(layoutParams);
                    ((ViewHolder) holder).mCloudImgVideoType.setLayoutParams(layoutParams);
                    ((ViewHolder) holder).mCloudImgCover.setImageBitmap(resource);
                } else {
                    if (resourceHeight == 0 || resourceWidth == 0) {
                        return;
                    }
                    //处理高度宽度不一样的情况
                    float maxHeight = getWindowsWidth() * 3 / 4;
                    float maxWidth = getWindowsWidth() - 20;
                    // The larger of the two shrink ratios is taken so the image fits both limits.
                    // A 2000×1000 image gives max(1.887, 1.235) = 1.887, so the tile becomes
                    // 1060×530.
                    float inSampleSize = Math.max((float) resourceWidth / maxWidth, (float) resourceHeight / maxHeight);
                    int currentHeight;
                    int currentWidth;
                    if (inSampleSize != 0) {
                        currentWidth = (int) (resourceWidth / inSampleSize);
                        currentHeight = (int) (resourceHeight / inSampleSize);
                    } else {
                        currentWidth = (int) maxWidth;
                        currentHeight = (int) maxHeight;
                    }
                    // Narrow results are widened to half the screen minus 20, and the height is
                    // recomputed and capped. A 500×2000 image first scales to 202×810, is widened
                    // to 520, its height recomputes to 2080, and the cap brings it back to 810.
                    if (currentWidth < (getWindowsWidth() / 2) - 20) {
                        currentWidth = (getWindowsWidth() / 2) - 20;
                        inSampleSize = (float) resourceWidth / currentWidth;
                        currentHeight = (int) (resourceHeight / inSampleSize);
                        if (currentHeight > getWindowsWidth() * 3 / 4) {
                            currentHeight = getWindowsWidth() * 3 / 4;
                        }
                    }

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((ViewHolder) holder).cardView.getLayoutParams();
                    layoutParams.height = currentHeight;
                    layoutParams.width = currentWidth;
                    if (recyclerView != null) {
                        ViewGroup.LayoutParams layoutParams1 = recyclerView.getLayoutParams();
                        layoutParams1.width = layoutParams.width;
                        layoutParams1.height = layoutParams.height;
                        recyclerView.setLayoutParams(layoutParams1);
                    }
                    ((ViewHolder) holder).mRePermissions.setLayoutParams(layoutParams);
                    ((ViewHolder) holder).mCloudImgCover.setLayoutParams(layoutParams);
                    ((ViewHolder) holder).mCloudImgCover.setImageBitmap(resource);
                    ((ViewHolder) holder).mRePermissions.setVisibility(limitType != 0 ? View.VISIBLE : View.GONE);
                }
            } else {
                ((ViewHolder) holder).mCloudImgCover.setImageResource(R.drawable.image_error);
            }
        }
    }

    /**
     * The screen width from ScreenUtils is the base for every single-item limit above.
     */
    private int getWindowsWidth() {
        return ScreenUtils.getScreenWidth(mContext);
    }

    /**
     * Holds the row views looked up once per inflated item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        CardView cardView;
        RelativeLayout mRePermissions;
        RelativeLayout mRelativeLayout;
        ImageView mCloudImgCover;
        ImageView mCloudImgVideoType;
        TextView txtFileName;

        ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            mRelativeLayout = itemView.findViewById(R.id.cloud_re_file);
            txtFileName = itemView.findViewById(R.id.cloud_txt_file_name);
            // The name starts visible. Binding then hides or shows it according to hideFileName.
            txtFileName.setVisibility(View.VISIBLE);
            cardView = itemView.findViewById(R.id.card_view);
            mCloudImgCover = itemView.findViewById(R.id.cloud_img_cover);
            mCloudImgVideoType = itemView.findViewById(R.id.cloud_img_video_type);
            mRePermissions = itemView.findViewById(R.id.re_permissions);
        }
    }

    @Override
    public int getItemCount() {
        // Starts at three and drops to the real size for shorter lists. For 5 items it returns 3
        // unless isShowAll is set, then 5. A null mds gives 0.
        int itemCount = 3;
        if (mds != null) {
            if (mds.size() < 3) {
                itemCount = mds.size();
            } else {
                if (isShowAll) {
                    itemCount = mds.size();
                }
            }
        } else {
            itemCount = 0;
        }
        return itemCount;
    }

    /**
     * Set through setOnItemCallBackListener and used only when rows bind.
     */
    private onItemCallBackListener mOnItemCallBackListener;

    public interface onItemCallBackListener {
        void itemCallBack();
    }

    public void setOnItemCallBackListener(onItemCallBackListener callBackListener) {
        this.mOnItemCallBackListener = callBackListener;
    }

    /**
     * 播放小视频
     */
    private void startVideo(FileDataModel model, Context context) {
        if (model.getFilePath() != null) {
            Intent intent = new Intent(context, VideoPlayerActivity.class);
            intent.putExtra("EXTRA_VIDEO_NAME", model.getFileName() == null ? "视频播放" : model.getFileName());
            intent.putExtra("EXTRA_VIDEO_PATH", model.getFilePath());
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "视频信息丢失，请重试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the viewer's list from mds, finds where the tapped item sits in it by id, and starts
     * YearBookPhotoView at that index.
     */
    private void openFile(FileDataModel model, int positon) {
        /*
         * list条目数
         * defaultPosition 默认条目
         * id 当前图片的id
         *
         * */
        List<MyPhotoModel> list = new ArrayList<>();
        int defaultPosition = 0;
        String id = "";

        // Position 0, or a position outside mds, leaves id empty, so the viewer starts at index 0.
        if (positon > 0 && positon < mds.size()) {
            id = mds.get(positon).getId();
        }
        for (FileDataModel model2 : mds) {
            // Items with an empty path are skipped, so viewer indices can differ from adapter
            // positions. That is why the start index is matched by id instead of using positon
            // directly.
            if (!TextUtils.isEmpty(model2.getFilePath())) {
                MyPhotoModel photoModel = new MyPhotoModel();
                photoModel.isManage = 1;
                photoModel.photoPath = model2.getFilePath();
                photoModel.thumbnail = model2.getThumbnail();
                photoModel.isVideo = model2.getFileType() == 1;
                photoModel.id = model2.getId();
                list.add(photoModel);
            }
        }
        if (!TextUtils.isEmpty(id)) {
            for (int i = 0; i < list.size(); i++) {
                if (id.equals(list.get(i).id)) {
                    defaultPosition = i;
                    break;
                }
            }
        }

        Intent intent = new Intent(mContext, YearBookPhotoView.class);
        Bundle bundle = new Bundle();
        // The cast holds because list is an ArrayList, which is Serializable.
        bundle.putSerializable("photo_list_model", (Serializable) list);
        bundle.putInt("ImagePosition", defaultPosition);
        bundle.putBoolean("photo_is_show_del", false);
        bundle.putBoolean("is_class_photo", false);
        bundle.putBoolean("is_show_cut", false);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
