/*
 * A RecyclerView adapter for local media files: each row is either a camera tile or a thumbnail
 * with a check mark and a video duration. Selection state lives in each FileModel's isSelect flag.
 * lintCheck flips that flag and sends a CHANGE_CHECK payload, so the payload overload of
 * onBindViewHolder redraws only the check icon. Taps go to onItemCheckListener: the check area
 * calls itemCheck, a row calls itemPreviewClick and the camera tile calls itemShowClick.
 * lintCheck(String) looks up an item by id and goes through itemCheck, the same path as a tap.
 */
package com.eldevio.medialibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.model.FileModel;
import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class LocalFileAdapter extends BaseAdapter<FileModel, LocalFileAdapter.ViewHolder> {
    private onItemCheckListener itemCheckListener;
    /**
     * When true, the check area is hidden and gets no click handler. The default is false, which
     * allows multi-select.
     */
    private boolean isSelOne;
    //更改选中状态
    private static final String CHANGE_CHECK = "CHANGE_CHECK";

    /**
     * 设置是否单选
     * isSelOne默认false
     * @param selOne true为单选，
     */
    public void setSelOne(boolean selOne){
        isSelOne = selOne;
    }

    public LocalFileAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_local_file_item, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(final ViewHolder holder, final int position, final FileModel fileModel) {
        //判断是哪一类
        if (fileModel.getFileType() == 3){  //拍摄
            holder.reShowCamera.setVisibility(View.VISIBLE);
            holder.mReCheck.setVisibility(View.GONE);
        }else {
            holder.mReCheck.setVisibility(View.VISIBLE);
            holder.reShowCamera.setVisibility(View.GONE);
            ImageLoaderEngine.getInstance().displayImage(fileModel.getThumbnail(), holder.mImgFileCover, true);
            // The check icon is drawn from isSelect only in multi-select mode.
            if (!isSelOne){
                holder.mReCheck.setVisibility(View.VISIBLE);
                if (fileModel.isSelect()){
                    holder.mImgCheck.setImageResource(R.drawable.m_icon_selected);
                }else {
                    holder.mImgCheck.setImageResource(R.drawable.m_icon_default);
                }
                //选择照片和视频的图标点击事件
                if (itemCheckListener != null){
                    holder.mReCheck.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position is the one from the last full bind, because the
                            // CHANGE_CHECK path does not reattach handlers.
                            itemCheckListener.itemCheck(fileModel, position);
                        }
                    });
                }
            }else {
                holder.mReCheck.setVisibility(View.GONE);
            }
            //处理视频的时间显示
            if (fileModel.getFileType() == 1){
                // The video time is in milliseconds and is divided down to whole seconds, so 65500
                // becomes 65 before DateUtils.cal formats it.
                String time = DateUtils.cal((int) (fileModel.getVideoTime() / 1000));
                holder.mTxtVideoTime.setText(time);
            }else {
                // The text is cleared so that a recycled row does not keep the previous video's
                // duration.
                holder.mTxtVideoTime.setText("");
            }
        }

        //item点击预览及拍摄点击事件
        if (itemCheckListener != null){
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //当不是拍摄的时候执行处理
                    if (fileModel.getFileType() != 3){
                        itemCheckListener.itemPreviewClick(fileModel, position);
                    }
                }
            });
            // This handler is attached to every row, but it only receives taps where reShowCamera
            // is visible, which is the fileType 3 row.
            holder.reShowCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemCheckListener.itemShowClick();
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        /**
         * 拍摄
         */
        private RelativeLayout reShowCamera;
        /**
         * 文件封面
         */
        private ImageView mImgFileCover;
        /**
         * 选中标记
         */
        private ImageView mImgCheck;
        /**
         * 选中标记按钮
         */
        private RelativeLayout mReCheck;
        /**
         * 视频时长进度
         */
        private TextView mTxtVideoTime;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            reShowCamera = (RelativeLayout) view.findViewById(R.id.re_show_camera);
            mImgFileCover = (ImageView) view.findViewById(R.id.img_file_cover);
            mImgCheck = (ImageView) view.findViewById(R.id.img_check);
            mReCheck = (RelativeLayout) view.findViewById(R.id.re_check);
            mTxtVideoTime = (TextView) view.findViewById(R.id.txt_video_time);
        }
    }

    /**
     * Returns a representative frame of the video at path, which can be null. Exceptions from
     * setDataSource reach the caller, but release() still runs, and its own failures are ignored.
     */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            return media.getFrameAtTime();
        } finally {
            try {
                media.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        //局部刷新，防止整个列表都刷新
        if (payloads.size() > 0){
            // The model is read fresh from the data list, so the icon reflects the isSelect value
            // set by lintCheck just before notifyItemChanged.
            FileModel fileModel = getMds().get(position);
            for (Object o1 : payloads) {
                if (o1 instanceof String) {
                    switch ((String) o1) {
                        case CHANGE_CHECK: {
                            if (fileModel.isSelect()){
                                holder.mImgCheck.setImageResource(R.drawable.m_icon_selected);
                            }else {
                                holder.mImgCheck.setImageResource(R.drawable.m_icon_default);
                            }
                            break;
                        }
                    }
                }
            }
        }else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    public void lintCheck(FileModel fileModel, int position){
        if (fileModel == null){
            return;
        }
        // Flips the flag: a selected item becomes unselected and an unselected one becomes
        // selected. Either way the row gets a CHANGE_CHECK update.
        if (fileModel.isSelect()){
            fileModel.setSelect(false);
            notifyItemChanged(position, CHANGE_CHECK);
        }else {
            if (!fileModel.isSelect()){
                fileModel.setSelect(true);
                notifyItemChanged(position, CHANGE_CHECK);
            }
        }
    }

    /**
     * 点击选中
     * @param mediaId 内容id
     */
    public void lintCheck(String mediaId){
        // An empty or null id, or an empty list, does nothing.
        if (TextUtils.isEmpty(mediaId)){
            return;
        }
        ArrayList<FileModel> mdsList = getMds();
        if (mdsList == null || mdsList.size() == 0){
            return;
        }
        for (int i = 0;i < mdsList.size();i++){
            FileModel fileModel = mdsList.get(i);
            // Items with no id can never match and are skipped.
            if (TextUtils.isEmpty(fileModel.getFileId())){
                continue;
            }else {
                if (fileModel.getFileId().equals(mediaId)){
                    if (itemCheckListener != null){
                        // The flag is not flipped here. The found item and its index go to
                        // itemCheck, just as a tap on its check icon would. Only the first match
                        // is used.
                        itemCheckListener.itemCheck(fileModel, i);
                    }
                    break;
                }
            }
        }
    }


    /**
     * 设置文件item click回调接口
     *
     * @param itemCheckListener
     */
    public void setItemCheckListener(onItemCheckListener itemCheckListener) {
        this.itemCheckListener = itemCheckListener;
    }

    /**
     * Receives user actions from the file list. The adapter never changes selection on its own in
     * response to these calls.
     */
    public interface onItemCheckListener {
        /**
         * item check
         *
         * @param position
         */
        void itemCheck(FileModel fileModel, int position);

        /**
         * 跳转到预览
         *
         * @param fileModel
         * @param position
         */
        void itemPreviewClick(FileModel fileModel, int position);

        /**
         * 拍摄
         */
        void itemShowClick();
    }
}
