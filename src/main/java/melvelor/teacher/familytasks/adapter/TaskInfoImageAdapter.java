/*
 * Shows a read-only grid of up to nine task files, photos or videos, and opens a full-screen
 * viewer when one is tapped. Binding sizes each cell. A lone item is fitted into a box based on
 * the screen width, using its stored dimensions or else the loaded bitmap's. Several items become
 * equal squares in three columns. The ninth cell shows how many files are hidden beyond it. A tap
 * turns the whole file list into photo models and starts YearBookPhotoView at the tapped file.
 */
package melvelor.teacher.familytasks.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eldevio.common.utils.DisplayUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.familytasks.mvp.model.FileModel;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.yearbook.YearBookPhotoView;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class TaskInfoImageAdapter extends BaseAdapter<FileModel, TaskInfoImageAdapter.ViewHolder> {

    private ClickListenerCallBack mCallBack;
    /**
     * Side of a square cell when more than one item shows: screen width minus 40dp, split into
     * three columns with truncating integer division. For example, a 1080px screen at 3x density
     * gives (1080 - 120) / 3 = 320px.
     */
    private int screenWidth;

    public TaskInfoImageAdapter(Context context) {
        super(context);
        screenWidth = (ScreenUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 40.0F)) / 3;
    }

    public TaskInfoImageAdapter(Context context, ArrayList<FileModel> mds) {
        super(context, mds);
        screenWidth = (ScreenUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 40.0F)) / 3;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup viewGroupParent, int position) {
        View itemView = LayoutInflater.from(viewGroupParent.getContext())
                .inflate(R.layout.task_photo_item, viewGroupParent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The grid is capped at nine cells, so 12 files give 9. A null or empty list defers to the
        // base adapter's count.
        if (getMds() != null && getMds().size() > 0) {
            return getMds().size() > 9 ? 9 : getMds().size();
        } else {
            return super.getItemCount();
        }
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder viewHolder, int position, FileModel model) {
        // A model without an id is left unbound, so the recycled holder keeps its earlier image
        // and overlays.
        if (model == null || TextUtils.isEmpty(model.getId()))
            return;
        if (model.getFileType() == 0) { //照片
            viewHolder.mImgForVideoStart.setVisibility(View.GONE);
        } else if (model.getFileType() == 1) {//视频
            viewHolder.mImgForVideoStart.setVisibility(View.VISIBLE);
        }
        // Position 8 is the last visible cell and carries the hidden count, total minus nine. With
        // 14 files it reads "+  5". With exactly 9 the count is 0 and the label stays hidden.
        if (position == 8) {
            int count = getMds().size() - 9;
            if (count > 0) {
                viewHolder.tvPhotoCount.setVisibility(View.VISIBLE);
                viewHolder.tvPhotoCount.setText("+  " + count);
            } else {
                viewHolder.tvPhotoCount.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tvPhotoCount.setVisibility(View.GONE);
        }
        // A single item is shown at its own aspect ratio, not as a square.
        if (getItemCount() == 1) {
            // Known dimensions let the cell be sized before the thumbnail is loaded.
            if (model.getFileHeight() > 0 && model.getFileWidth() > 0) {
                initOneSrc(model.getFileHeight(), model.getFileWidth(), viewHolder, model.getId());
                ImageLoaderEngine.getInstance().displayImage(model.getThumbnail(), viewHolder.mImgCover);
            } else {
                if (!TextUtils.isEmpty(model.getThumbnail())) {
                    // Without dimensions, the bitmap is loaded first, then its pixel size drives
                    // the layout. The early return skips the click listener below, because
                    // initOneSrc attaches one once the bitmap arrives. If the thumbnail is empty
                    // as well, nothing is loaded, but the listener below is still attached.
                    ImageLoaderEngine.getInstance().loadImage(model.getThumbnail(), viewHolder.mImgCover, new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int height = resource.getHeight();
                            int width = resource.getWidth();
                            initOneSrc(height, width, viewHolder, model.getId());
                            viewHolder.mImgCover.setImageBitmap(resource);
                        }
                    });
                    return;
                }
            }
        } else if (getItemCount() > 1) {
            // With several items, each cover becomes a screenWidth-by-screenWidth square.
            ViewGroup.LayoutParams coverLayoutParams = viewHolder.mImgCover.getLayoutParams();
            coverLayoutParams.width = screenWidth;
            coverLayoutParams.height = screenWidth;
            viewHolder.mImgCover.setLayoutParams(coverLayoutParams);
            ImageLoaderEngine.getInstance().displayImage(model.getThumbnail(), viewHolder.mImgCover);
        }
        viewHolder.mImgCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer gets the full list, not only the nine visible cells.
                gotoShowPhoto(getMds(),model.getId());
            }
        });

    }


    /*
     * 查看照片
     * */
    private void gotoShowPhoto(ArrayList<FileModel> mds, String id) {
        // Only files with a non-empty path become viewer entries. Files without one are dropped,
        // so the viewer index is counted within this filtered list.
        ArrayList<MyPhotoModel> photoList = new ArrayList<>();

        for (FileModel mdl : mds) {
            if (!TextUtils.isEmpty(mdl.getFilePath())) {
                MyPhotoModel photoModel = new MyPhotoModel();
                photoModel.isManage = 1;
                photoModel.photoPath = mdl.getFilePath();
                photoModel.thumbnail = mdl.getThumbnail();
                photoModel.isVideo = mdl.getFileType() == 1;
                photoModel.id = mdl.getId();
                photoModel.orderNum = mdl.getOrderNum();
                photoList.add(photoModel);
            }
        }

        // Stays 0 if the tapped id is absent from the filtered list, for example when that file
        // had no path. The viewer then opens at the first entry.
        int currentImgPostion = 0;

        for (int i = 0; i < photoList.size(); i++) {
            MyPhotoModel photoModel = photoList.get(i);
            if (id.equals(photoModel.id)) {
                currentImgPostion = i;
                break;
            }
        }
        // The bundle carries the filtered list, the start index and viewer display flags under the
        // keys YearBookPhotoView reads.
        Intent intent = new Intent(mContext, YearBookPhotoView.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("photo_list_model", photoList);
        bundle.putInt("ImagePosition", currentImgPostion);
        bundle.putBoolean("is_show_cut", false);
        bundle.putBoolean("is_class_photo", false);
        bundle.putBoolean("photo_is_show_more", true);
        bundle.putBoolean("is_show_down", true);
        intent.putExtras(bundle);
        mContext.startActivity(intent);

    }

    /**
     * Fits the image into a box maxW = w - 20 wide and h = 0.75w tall. It divides by the larger of
     * the two ratios, so both sides fit while the aspect is kept; small images are enlarged the
     * same way. With w = 1080 the box is 1060 by 810, and a 4000x3000 image scales by 3.774 to
     * 1060 by 795.
     */
    private void initOneSrc(int height, int width, ViewHolder viewHolder, String id) {
        int w = ScreenUtils.getScreenWidth(mContext);
        if (height != 0 && width != 0) {
            float h = w * 0.75f;
            float maxW = w - 20; //减去边距
            float showH = h;
            float showW = maxW;

            float scaleW = width / maxW;
            float scaleH = height / h;
            float scale = scaleW >= scaleH ? scaleW : scaleH;
            if (scale != 0) {
                showW = width / scale;
                showH = height / scale;
            }

            //最小需要显示宽度为屏幕的一半
            float minW = w / 2 - 20; //减去边距
            if (showW < minW) {
                showW = minW;
                float scale2 = width / minW;
                showH = height / scale2;
                if (showH > h) {
                    showH = h;
                }
            }


            ViewGroup.LayoutParams coverLayoutParams = viewHolder.mImgCover.getLayoutParams();
            // Float sizes are truncated to whole pixels.
            coverLayoutParams.height = (int) showH;
            coverLayoutParams.width = (int) showW;
            viewHolder.mImgCover.setLayoutParams(coverLayoutParams);
        }

        // Attached even when width or height is 0 and no sizing was done.
        viewHolder.mImgCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoShowPhoto(getMds(),id);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        private final ImageView mImgCover;
        private final LinearLayout mLlDel;
        private final ImageView mImgForVideoStart;
        private final TextView tvPhotoCount;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImgCover = itemView.findViewById(R.id.add_photo_image_item_img);
            mImgForVideoStart = itemView.findViewById(R.id.phone_image_cover_item_img);
            mLlDel = itemView.findViewById(R.id.ll_add_photo_image_item_del);
            tvPhotoCount = itemView.findViewById(R.id.tv_photo_count);
            // This grid is view-only, so the delete control is always hidden.
            mLlDel.setVisibility(View.GONE);

        }


    }


    public void setCallBack(ClickListenerCallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * Hooks for tapping a file, removing an index and adding a file.
     */
    public interface ClickListenerCallBack {

        void clickIndexFile(int index, ArrayList<FileModel> mdls);

        void removeModelIndex(int index);

        void addClick();

    }
}
