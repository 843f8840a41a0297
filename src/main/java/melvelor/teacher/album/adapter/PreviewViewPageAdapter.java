/*
 * Builds the pages of a preview pager over a list of photo and video models. Each position becomes
 * either a zoomable PhotoView filled from photoPath or, for a video, an MPreviewLayout showing the
 * thumbnail with a play button. Taps on a photo go to the tap listener given to the constructor,
 * and taps on the play button go to the item click listener. The click listener is read only when
 * a page is created, so it must be set before pages are built. destroyItem and isViewFromObject
 * both treat the pager's key object as the page view itself.
 */
package melvelor.teacher.album.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cyrolix.glide.ImgLoader;
import com.cyrolix.glide.progress.OnProgressListener;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.medialibrary.preview.BasePreviewAdapter;
import com.eldevio.medialibrary.preview.MPreviewLayout;
import com.eldevio.medialibrary.preview.photoview.OnViewTapListener;
import com.eldevio.medialibrary.preview.photoview.PhotoView;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.model.MyPhotoModel;

import java.util.ArrayList;

public class PreviewViewPageAdapter extends BasePreviewAdapter<MyPhotoModel> {
    private final OnViewTapListener mOnViewTapListener;
    private final Context mContext;

    /**
     * Receives play-button clicks on video pages; while it is null, video pages get no click
     * handler.
     */
    private onItemClickLister itemClickLister;

    /**
     * Affects only pages created after this call, because the listener is checked when a page is
     * instantiated, not when it is clicked.
     */
    public void setItemClickLister(onItemClickLister itemClickLister) {
        this.itemClickLister = itemClickLister;
    }

    public PreviewViewPageAdapter(ArrayList<MyPhotoModel> data, OnViewTapListener onPhotoTapListener, Context context) {
        super(data);
        mOnViewTapListener = onPhotoTapListener;
        mContext = context;
    }

    @Override
    protected View childInstantiateItem(ViewGroup container, int position, ArrayList<MyPhotoModel> data) {
        View itemView;

        MyPhotoModel fileModel = data.get(position);
        // The isVideo flag chooses between the photo page and the video page.
        if (!fileModel.isVideo) {//图片
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnViewTapListener(mOnViewTapListener);
            // The transition name comes from a string resource so a shared-element transition can
            // match this view by name.
            photoView.setTransitionName(mContext.getResources().getString(R.string.photo_transition));
            // Both branches paint the pager container black behind the page.
            container.setBackgroundColor(Color.BLACK);
            container.addView(photoView);
            // The image is loaded with the application context rather than mContext, and the
            // progress listener ignores every update.
            ImgLoader.Companion.get().displayProgressImage(
                    BaseApplication.getContext(),
                    fileModel.photoPath,
                    photoView,
                    new OnProgressListener() {
                        @Override
                        public void onProgress(boolean isComplete, int percentage, long bytesRead, long totalBytes) {
                        }
                    },
                    R.drawable.shape_loading_black_file
            );
            itemView = photoView;
        } else {
            MPreviewLayout mPreviewLayout = new MPreviewLayout(container.getContext());
            container.setBackgroundColor(Color.BLACK);
            // The video page fills the container's width and wraps its content in height.
            container.addView(mPreviewLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageLoaderEngine.getInstance().displaySrcImage(fileModel.thumbnail, mPreviewLayout.getImgCover());
            // The listener is captured now; if it is null the play button is left without a
            // handler.
            if (itemClickLister != null) {
                mPreviewLayout.getImgVideoPlay().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the model of this page's position, captured when the page was
                        // built.
                        itemClickLister.itemClick(fileModel);
                    }
                });
            }
            itemView = mPreviewLayout;
        }

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that childInstantiateItem added to the container.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key is the view itself, so the match is by identity.
        return view == object;
    }

    public interface onItemClickLister {
        void itemClick(MyPhotoModel model);
    }
}
