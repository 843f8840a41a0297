/*
 * Shows a MediaStore cursor as a grid of photos and videos to pick from, with a camera tile for
 * rows whose _id is "-1". Each full bind rebuilds a FileModel from the cursor row, loads the
 * cover, shows video length and draws the check state kept in the shared SelectedItemCollection.
 * Tapping the check area toggles selection within the collection's maximum count. When
 * selLocalType is 3, photos and videos cannot be mixed and at most nine videos may be chosen.
 * Changes are redrawn with the FLAG_CHANGE_CHECK payload, which updates only the check icon and
 * the blocking overlay.
 */
package com.eldevio.medialibrary.multimedia.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.BaseApp;
import com.eldevio.common.model.FileModel;
import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.medialibrary.R;
import com.eldevio.medialibrary.multimedia.loader.SelectedItemCollection;

import java.io.File;
import java.util.Date;
import java.util.List;

public class AlbumMediaAdapter extends RecyclerViewCursorAdapter<RecyclerView.ViewHolder> {
    private onItemCheckListener itemCheckListener;
    private Context context;
    private SelectedItemCollection selectedItemCollection;
    /**
     * Read once in the constructor and used only to decide whether the check box is shown; the
     * selection limit itself is re-read from the collection on each tap.
     */
    private final int selFileMaxNum;
    private static final int VIEW_TYPE_CAPTURE = 1;
    private static final int VIEW_TYPE_MEDIA = 2;
    /**
     * The value 3 turns on the rule that photos and videos cannot be selected together; any other
     * value skips those checks and overlays.
     */
    private int selLocalType = 0;

    public AlbumMediaAdapter(Context context, SelectedItemCollection selectedItemCollection) {
        super(null);
        this.context = context;
        this.selectedItemCollection = selectedItemCollection;
        this.selFileMaxNum = selectedItemCollection.getSelFileMaxNum();
    }

    public void setSelLocalType(int selLocalType) {
        this.selLocalType = selLocalType;
    }

    public void setItemCheckListener(onItemCheckListener itemCheckListener) {
        this.itemCheckListener = itemCheckListener;
    }

    public interface onItemCheckListener {

        //点击显示相机
        void itemShowCameraClick();

        //点击预览
        void itemPreviewClick(FileModel fileModel, int position);

        void itemVideoCutEvent(String fileName);

        //选择文件事件
        void itemCheckEvent();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        private ImageView mImgFileCover, mImgCheck;
        private RelativeLayout mReCheck;
        private TextView mTxtVideoTime;
        private View viewProhibit;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            mImgFileCover = this.view.findViewById(R.id.img_file_cover);
            mImgCheck = this.view.findViewById(R.id.img_check);
            mReCheck = this.view.findViewById(R.id.re_check);
            mTxtVideoTime = this.view.findViewById(R.id.txt_video_time);
            viewProhibit = this.view.findViewById(R.id.view_prohibit);
        }
    }

    static class ShowCameraViewHolder extends RecyclerView.ViewHolder {

        ShowCameraViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the two types returned by getItemViewType are expected here; any other type leaves
        // the holder null.
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_CAPTURE) {
            holder = new ShowCameraViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.recycler_show_camera_item, parent, false));
        } else if (viewType == VIEW_TYPE_MEDIA) {
            holder = new ViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.recycler_local_file_item, parent, false));
        }
        return holder;
    }

    private static final String FLAG_CHANGE_CHECK = "FLAG_CHANGE_CHECK";

    /**
     * 优化刷新
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload list means a selection change, so only the check icon and overlay
        // are redrawn and the cover image is not reloaded.
        if (payloads.size() > 0) { //有变化的
            for (Object payload : payloads) { //遍历变化的数据进行局部刷新
                if (payload instanceof String) {
                    if (((String) payload).equals(FLAG_CHANGE_CHECK)) {
                        //更改是否选中
                        if (holder instanceof ViewHolder) {
                            // Reads the cursor's current row; this branch does not move the cursor
                            // itself.
                            Cursor cursor = getCursor();
                            FileModel fileModel = new FileModel();
                            fileModel.setFileName(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
                            fileModel.setFileId(cursor.getString(cursor.getColumnIndex("_id")));
                            // MediaStore media type 3 is video, so videos become type 1 and every
                            // other media type becomes 0, which the code treats as a photo.
                            fileModel.setFileType(cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE)) == 3 ? 1 : 0);
                            fileModel.setFilePath("file://" + cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
                            fileModel.setThumbnail("file://" + cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
                            fileModel.setVideoTime(cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DURATION)));
                            fileModel.setFileLength(cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
                            fileModel.setWidth(cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH)));
                            fileModel.setHeight(cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT)));
                            // The shoot date comes from the file's last-modified time on disk, not
                            // from a MediaStore column. A file that no longer exists reports 0,
                            // which formats as the epoch.
                            String createDate = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                            File file = new File(createDate);
                            long time = file.lastModified();
                            Date d = new Date(time);
                            String CreateDateString = DateUtils.dateToString(d, "yyyy年MM月dd日 HH:mm:ss");
                            fileModel.setShootDate(CreateDateString);

                            ViewHolder itemHolder = (ViewHolder) holder;
                            setCheckStatus(fileModel, itemHolder);

                            linViewProhibit(itemHolder, fileModel);
                        }
                    }
                }
            }
        } else {
            // With no payloads the superclass performs the full bind.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Greys out items of the other kind once one kind is chosen; outside selLocalType 3 the
     * overlay is left as it was.
     */
    private void linViewProhibit(ViewHolder itemHolder, FileModel fileModel) {
        //已经选择了照片/视频,禁用另一个
        if (this.selLocalType == 3) {
            boolean photoSelected = selectedItemCollection.isPhotoSelected();
            boolean videoSelected = selectedItemCollection.isVideoSelected();
            // Photos are checked first: if photos are selected, videos get the overlay and photos
            // do not; the video branch is reached only when no photo is selected.
            if (photoSelected) { //照片已经选择
                if (fileModel.getFileType() == 1) { //当前item是视频
                    itemHolder.viewProhibit.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.viewProhibit.setVisibility(View.GONE);
                }
            } else if (videoSelected) { //视频已经选择
                if (fileModel.getFileType() == 0) { //判断当前item是照片
                    itemHolder.viewProhibit.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.viewProhibit.setVisibility(View.GONE);
                }
            } else { //照片和视频均没有选择
                itemHolder.viewProhibit.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor, int position) {

        if (holder instanceof ViewHolder) {
            final FileModel fileModel = new FileModel();
            fileModel.setFileId(cursor.getString(cursor.getColumnIndex("_id")));
            fileModel.setFileType(cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE)) == 3 ? 1 : 0);
            fileModel.setFileName(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
            fileModel.setFilePath("file://" + cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
            fileModel.setThumbnail("file://" + cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
            fileModel.setVideoTime(cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DURATION)));
            fileModel.setFileLength(cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
            fileModel.setWidth(cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH)));
            fileModel.setHeight(cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT)));
            String createDate = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
            File file = new File(createDate);
            long time = file.lastModified();
            Date d = new Date(time);
            String CreateDateString = DateUtils.dateToString(d, "yyyy年MM月dd日 HH:mm:ss");
            fileModel.setShootDate(CreateDateString);
            ImageLoaderEngine.getInstance().displayImage(fileModel.getThumbnail(), ((ViewHolder) holder).mImgFileCover, true);
            if (fileModel.getFileType() == 1) {
                // Duration is in milliseconds, so 125000 ms is passed as 125 seconds to
                // DateUtils.cal.
                String videoTime = DateUtils.cal((int) (fileModel.getVideoTime() / 1000));
                ((ViewHolder) holder).mTxtVideoTime.setText(videoTime);
            } else {
                ((ViewHolder) holder).mTxtVideoTime.setText("");
            }

            // A limit of 0 or 1 hides the check area, and setCheckStatus is skipped, so a full
            // bind of such a row fires no itemCheckEvent.
            if (selFileMaxNum <= 1) {
                ((ViewHolder) holder).mReCheck.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).mReCheck.setVisibility(View.VISIBLE);
                setCheckStatus(fileModel, (ViewHolder) holder);
            }
            ((ViewHolder) holder).mReCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time for the single-row refresh.
                    updateSelectedItem(fileModel, position);
                }
            });

            ((ViewHolder) holder).mImgFileCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemCheckListener != null) {
                        itemCheckListener.itemPreviewClick(fileModel, position);
                    }
                }
            });

            linViewProhibit((ViewHolder) holder, fileModel);
        } else if (holder instanceof ShowCameraViewHolder) {
            // The camera tile gets its click handler only if a listener was set before the row was
            // bound.
            if (itemCheckListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemCheckListener.itemShowCameraClick();
                    }
                });
            }
        }
    }

    /**
     * Calls itemCheckEvent on every call, so a range refresh notifies the listener once for each
     * visible media row it rebinds.
     */
    private void setCheckStatus(FileModel fileModel, ViewHolder viewHolder) {
        if (selectedItemCollection.isSelected(fileModel)) {
            viewHolder.mImgCheck.setImageResource(R.drawable.m_icon_selected);
        } else {
            viewHolder.mImgCheck.setImageResource(R.drawable.m_icon_default);
        }
        if (itemCheckListener != null) {
            itemCheckListener.itemCheckEvent();
        }
    }

    /**
     * 更新选中选项
     */
    public void updateSelectedItem(FileModel fileModel) {
        if (selectedItemCollection.isSelected(fileModel)) {
            selectedItemCollection.remove(fileModel);
            notifyItemRangeChanged(1, getItemCount(), FLAG_CHANGE_CHECK);
        } else {
            String fileId = fileModel.getFilePath();
            String path = fileId.replace("file://", "");
            File file = new File(path);
            boolean exists = file.exists();
            if (exists) {
                selectedItemCollection.add(fileModel);
                notifyItemRangeChanged(1, getItemCount(), FLAG_CHANGE_CHECK);
            }
        }
    }

    /**
     * 更新选中选项（用于页面点击切换样式后刷新视图）
     */
    private void updateSelectedItem(FileModel fileModel, int position) {
        if (selectedItemCollection.isSelected(fileModel)) {
            selectedItemCollection.remove(fileModel);
            // In mixed-type mode, removing an item can lift the overlay on many rows, so every row
            // is refreshed instead of only this one.
            if (selLocalType == 3) {
                notifyItemRangeChanged(1, getItemCount(), FLAG_CHANGE_CHECK);
            } else {
                notifyItemChanged(position, FLAG_CHANGE_CHECK);
            }
        } else {
            // Adding is allowed only below the limit; for example, with a limit of 9 and 9 already
            // chosen, this branch shows the limit toast instead.
            if (selectedItemCollection.count() < selectedItemCollection.getSelFileMaxNum()) {
                String fileId = fileModel.getFilePath();
                String path = fileId.replace("file://", "");
                File file = new File(path);
                boolean exists = file.exists();
                if (exists) {
                    if (fileModel.getFileType() == 1) { //选择视频
                        if (selLocalType == 3 && selectedItemCollection.isItemsPhoto()) { //选择视频但是集合中已经有图片,不能选择
                            ToastUtils.shortToastMessage(BaseApp.getContext(), "不能同时选择照片或视频");
                            return;
                        }
                        // Counts selected items of type 1 (video); with 9 already chosen, a tenth
                        // video is refused.
                        if (selLocalType == 3 && selectedItemCollection.fileSelectedNum(1) >= 9) { //已经选择了9个视频,不能继续选择视频
                            ToastUtils.shortToastMessage(BaseApp.getContext(), "视频最多选择9个");
                            return;
                        }
                    } else { //选择图片
                        if (selLocalType == 3 && selectedItemCollection.isVideoSelected()) { //选择图片但是集合中已经有视频,不能选择
                            ToastUtils.shortToastMessage(BaseApp.getContext(), "不能同时选择照片或视频");
                            return;
                        }
                    }
                    selectedItemCollection.add(fileModel);
                    if (selLocalType == 3) {
                        notifyItemRangeChanged(1, getItemCount(), FLAG_CHANGE_CHECK);
                    } else {
                        notifyItemChanged(position, FLAG_CHANGE_CHECK);
                    }
                }
            } else {
                // Picks the message by selection type (0 photo or video, 1 photo, 2 video); any
                // other type shows no toast.
                int selFileType = selectedItemCollection.getSelFileType();
                int selFileMaxNum = selectedItemCollection.getSelFileMaxNum();
                //文件选取类型，0=照片或视频，1=照片，2=视频
                if (selFileType == 0) {
                    ToastUtils.longToastMessage(context, "最多选取" + selFileMaxNum + "个照片或视频");
                }
                if (selFileType == 1) {
                    ToastUtils.longToastMessage(context, "最多选取" + selFileMaxNum + "个照片");
                }
                if (selFileType == 2) {
                    ToastUtils.longToastMessage(context, "最多选取" + selFileMaxNum + "个视频");
                }
            }
        }
    }

    /**
     * Converts milliseconds to whole minutes, truncating: 150000 gives "2". Zero gives an empty
     * string.
     */
    private String getTimeUnit(long obsoleteTime) {
        if (obsoleteTime == 0) {
            return "";
        }
        return (obsoleteTime / 1000 / 60) + "";
    }

    @Override
    protected int getItemViewType(int position, Cursor cursor) {
        // The "-1" id marks the row that shows the camera tile; every other id is treated as a
        // media item.
        String fileId = cursor.getString(cursor.getColumnIndex("_id"));
        if (fileId.equals("-1")) {
            return VIEW_TYPE_CAPTURE;
        }
        return VIEW_TYPE_MEDIA;
    }
}
