/*
 * Fills a ViewPager with full-screen previews of FileModel items, building on BasePreviewAdapter.
 * A file of type 1 becomes an MPreviewLayout showing its thumbnail, its duration and a play button
 * that forwards the model to the item click listener. Any other type becomes a PhotoView loaded
 * from the file path and wired to the tap listener. changeItemSelStatus flips one model's
 * selection flag and refreshes, which rebuilds the pages.
 */
package com.eldevio.medialibrary.preview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.eldevio.common.model.FileModel;
import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.medialibrary.preview.photoview.OnViewTapListener;
import com.eldevio.medialibrary.preview.photoview.PhotoView;

import java.util.ArrayList;

/**
 * 当前列表图片预览 适配器
 */
public class PreviewImagePageAdapter extends BasePreviewAdapter<FileModel>{

    // 图片点击事件
    private OnViewTapListener onViewTapListener;
    private Context mContext;
    private onItemClickLister itemClickLister;

    /**
     * Set this before pages are built: only pages created while a listener is present get a click
     * handler on the play button.
     */
    public void setItemClickLister (onItemClickLister itemClickLister) {
        this.itemClickLister = itemClickLister;
    }

    /**
     * 扩展 适配 Modela
     * @param fileModels
     */
    public PreviewImagePageAdapter(ArrayList<FileModel> fileModels, OnViewTapListener onViewTapListener, Context mContext) {
        super(fileModels);
        this.onViewTapListener = onViewTapListener;
        this.mContext = mContext;
    }

    @Override
    protected View childInstantiateItem(ViewGroup container, int position, ArrayList<FileModel> mTS) {
        FileModel fileModel = mTS.get(position);
        if (fileModel.getFileType() == 1) {
            MPreviewLayout mPreviewLayout = new MPreviewLayout(container.getContext());
            container.setBackgroundColor(Color.BLACK);
            // The container is painted black, and the layout is as wide as the pager and as tall
            // as its content.
            container.addView(mPreviewLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //渲染视频封面
            ImageLoaderEngine.getInstance().displayImage(fileModel.getThumbnail(), mPreviewLayout.getImgCover(), true);
            // getVideoTime is divided by 1000 in long math and then cast, so 125999 becomes 125
            // before DateUtils.cal formats it.
            mPreviewLayout.setVideoTime(DateUtils.cal((int) (fileModel.getVideoTime() / 1000)));
            if (null != itemClickLister) {
                // 监听播放视频按钮
                mPreviewLayout.getImgVideoPlay().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickLister.itemClick(fileModel);
                    }
                });
            }
            return mPreviewLayout;
        }
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setOnViewTapListener(onViewTapListener);
        container.setBackgroundColor(Color.BLACK);
        container.addView(photoView);
        ImageLoaderEngine.getInstance().displayImage(fileModel.getFilePath(), photoView, true);
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    /**
     * 切换指定文件的选中状态 不包含 选中项的样式
     */
    public void changeItemSelStatus(String fileId, boolean isSel) {
        ArrayList<FileModel> fileModels = getmTS();
        if (null != fileModels && fileModels.size() > 0) {
            for (int j = 0; j < fileModels.size(); j++) {
                FileModel fm = fileModels.get(j);
                // Only the first matching model is changed; notifyDataSetChanged then rebuilds
                // every page through the base getItemPosition. When nothing matches, the list and
                // pages stay untouched.
                if (fm.getFileId().equals(fileId)) {
                    fm.setSelect(isSel);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }


    /**
     * 点击回调
     */
    public interface onItemClickLister {
        void itemClick (FileModel fileModel);
    }
}
