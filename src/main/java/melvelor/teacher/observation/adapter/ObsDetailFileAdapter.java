/*
 * A RecyclerView adapter showing observation files as rounded thumbnails, with a play icon on
 * items whose file type is 1. Tapping a row converts the whole inherited item list into
 * MyPhotoModel objects. It then opens PreviewViewActivity at the tapped index, with download shown
 * and share hidden.
 */
package melvelor.teacher.observation.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.album.PreviewViewActivity;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.observation.mvp.model.record.ObsFileModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 描述：记录详情 - 文件列表适配器
 */
public class ObsDetailFileAdapter extends BaseAdapter<ObsFileModel, ObsDetailFileAdapter.ViewHolder> {

    public ObsDetailFileAdapter(Context activity) {
        super(activity);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_obs_d_file, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, ObsFileModel model) {
        ImageLoaderEngine.getInstance().displayFilletImage(model.getThumbnail(),holder.mImgThumbnail,3);
        // Both branches are needed because holders are recycled: a video row's icon would
        // otherwise stay visible on a later non-video row.
        if (model.getFileType() == 1) {//视频
            holder.mImgVideoPlay.setVisibility(View.VISIBLE);
        }else{
            holder.mImgVideoPlay.setVisibility(View.GONE);
        }
        holder.mCWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, so it stays correct only while the list
                // is not changed without a rebind.
                openPreview(position);
            }
        });
    }

    private void openPreview(int position) {
        Intent openAlbum = new Intent(mContext, PreviewViewActivity.class);
        ArrayList<MyPhotoModel> mPhotoModelList = new ArrayList<MyPhotoModel>();
        // Every item is converted, not just the tapped one, so the preview can page through all
        // files. The same rule, file type 1, marks videos here.
        for (ObsFileModel fileModel:mds) {
            MyPhotoModel photoModel = new MyPhotoModel();
            photoModel.id = fileModel.getId();
            photoModel.photoPath = fileModel.getFilePath();
            photoModel.thumbnail = fileModel.getThumbnail();
            photoModel.isVideo = fileModel.getFileType() == 1;
            mPhotoModelList.add(photoModel);
        }
        Bundle bun = new Bundle();
        bun.putSerializable("photo_list_model", mPhotoModelList);
        // The index refers to the converted list, which has the adapter's order: with three files,
        // tapping the second sends 1.
        bun.putInt("ImagePosition", position);
        //是否显示下载按钮
        bun.putBoolean("PHOTO_IS_SHOW_DOWNLOAD", true);
        //是否显示分享按钮
        bun.putBoolean("PHOTO_IS_SHOW_SHARE", false);
        // The values travel as Intent extras under the string keys above, which is how the
        // receiving activity looks them up.
        openAlbum.putExtras(bun);
        mContext.startActivity(openAlbum);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImgThumbnail;
        private ImageView mImgVideoPlay;
        private ConstraintLayout mCWidget;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImgThumbnail = itemView.findViewById(R.id.img_thumbnail);
            mImgVideoPlay = itemView.findViewById(R.id.img_video_play);
            mCWidget = itemView.findViewById(R.id.c_widget);
        }
    }
}
