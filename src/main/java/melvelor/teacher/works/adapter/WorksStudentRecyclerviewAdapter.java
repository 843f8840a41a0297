/*
 * Shows one tile per WorkbookFileModel, with a square cover, the student name, an excellence
 * badge, a video play marker and an upload ring with a percentage. Callers share the list in
 * mModels through getModels, and addModels replaces its contents as a whole. Upload state changes
 * arrive by student id or by position. changeShowModel marks a slot as waiting and posts what 3.
 * changeModel marks a position as uploading. changeProgress stores the percentage and posts what 1
 * with a Bundle, leaving any redraw to the code that handles that message. Partial binds keyed by
 * the two payload strings redraw only the ring or the cover; every other bind redraws the whole
 * tile.
 */
package melvelor.teacher.works.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.common.SuperCircleView;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.works.model.WorkbookFileModel;

import java.util.ArrayList;
import java.util.List;

public class WorksStudentRecyclerviewAdapter extends RecyclerView.Adapter<WorksStudentRecyclerviewAdapter.ViewHolder> {
    /**
     * The payload-based onBindViewHolder matches its first payload against these two exact
     * strings. Any other payload redraws nothing.
     */
    private final String LOCAL_PHOTO = "显示本地图片";
    private final String UPLOAD_PROGRESS = "上传更新";
    /**
     * Bundle keys for the message built in changeProgress; a Handler reading it must use these
     * same keys.
     */
    private final String UPLOAD_LOCAL_PATH = "upload_local_path";
    private final String UPLOAD_IS_VIDEO = "upload_is_video";
    private final String UPLOAD_PIC_VIDEO_PROGRESS = "upload_pic_video_progress";
    private final String UPLOAD_INDEX = "upload_index";
    private final String IS_UPLOAD = "is_upload";
    /**
     * This list is never null in the shown code. addModels copies the given items into it rather
     * than keeping the caller's list.
     */
    private ArrayList<WorkbookFileModel> mModels = new ArrayList<>();
    private Context mContext;
    private int mWidth;
    onWorkItemClick mItemClickListener;
    /**
     * The value 1 means manage mode, where an empty tile offers an add action; any other value
     * shows a no-works placeholder. It is read only at bind time, so a change shows after the next
     * notify.
     */
    private int isManage;

    public WorksStudentRecyclerviewAdapter(Context context) {
        mContext = context;
        // Edge length of each square cover. For example, a 1080 px wide screen gives (1080 - 80) /
        // 3 = 333 px.
        mWidth = (ScreenUtils.getScreenWidth(context) - 80) / 3;
    }

    public void setIsManage(int isManage) {
        this.isManage = isManage;
    }

    public ArrayList<WorkbookFileModel> getModels() {
        return mModels;
    }

    /**
     * Replaces the contents rather than appending to them, then rebinds every row.
     */
    public void addModels(ArrayList<WorkbookFileModel> models) {
        mModels.clear();
        mModels.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * 改变上传进度
     */
    public void changeProgress(String studentid, int progress, String path, boolean isvideo, Handler handler) {
        // Only the first tile with a matching student id is updated, and the method then returns;
        // if no id matches, nothing happens. typeDownload becomes 2 at exactly 100 and 1 for any
        // other value. The adapter is not notified here, so the tile changes on screen only after
        // a later notify. Any exception, including one from the handler, is printed and swallowed.
        if (studentid == null) {
            return;
        }
        try {
            if (mModels != null && mModels.size() > 0) {
                int length = mModels.size();
                for (int index = 0; index < length; index++) {
                    if (studentid.equals(mModels.get(index).getStudentId())) {
                        mModels.get(index).setFileDownloadProgress(progress);
                        if (progress == 100) {
                            mModels.get(index).setTypeDownload(2);
                        } else {
                            mModels.get(index).setTypeDownload(1);
                            mModels.get(index).setFileDownloadProgress(progress);
                        }
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString(UPLOAD_LOCAL_PATH, path);
                        bundle.putBoolean(UPLOAD_IS_VIDEO, isvideo);
                        bundle.putBoolean(UPLOAD_IS_VIDEO, isvideo);
                        bundle.putInt(UPLOAD_PIC_VIDEO_PROGRESS, progress);
                        bundle.putInt(UPLOAD_INDEX, index);
                        bundle.putBoolean(IS_UPLOAD, mModels.get(index).isUpload());
                        message.setData(bundle);
                        message.what = 1;
                        handler.sendMessage(message);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将指定位置的条目设为正在上传的本地图片或视频
     */
    public void changeModel(int position, String path, boolean isVideo, Handler handler) {
        // Sets fileType to 1 for a video or 0 for an image, and flags the model as uploading. A
        // position outside the list throws IndexOutOfBoundsException, which the catch prints.
        // Every row is rebound, not just the changed one.
        try {
            if (mModels != null && mModels.size() > 0) {
                mModels.get(position).setThumbnail(path);
                mModels.get(position).setFileType(isVideo ? 1 : 0);
                mModels.get(position).setUpload(true);
                notifyItemRangeChanged(0, mModels.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当集合中有可以改变的学生缩略图，及时改变
     */
    public void changeShowModel(String studentid, String path, boolean isVideo, Handler handler) {
        // Marks the first matching tile as waiting to upload, with the local path as its
        // thumbnail, and posts what 3 with that tile's index in arg1. All rows are rebound even
        // when no id matches.
        if (studentid == null) {
            return;
        }
        try {
            if (mModels != null && mModels.size() > 0) {
                int length = mModels.size();
                int index = 0;
                for (int i = 0; i < length; i++) {
                    if (studentid.equals(mModels.get(i).getStudentId())) {
                        index = i;
                        mModels.get(index).setFileType(isVideo ? 1 : 0);
                        mModels.get(index).setThumbnail(path);
                        mModels.get(index).setWaitUpload(true);

                        Message message = new Message();
                        message.arg1 = i;
                        message.what = 3;
                        handler.sendMessage(message);
                        break;
                    }
                }
                notifyItemRangeChanged(0, mModels.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.wroks_student_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Holders are recycled, so every view state must be set on each branch below, or a tile
        // keeps what an earlier row left on it.
        final WorkbookFileModel model = mModels.get(position);
        if (model != null) {
            if (model.getIsExcellent() == 1) {
                holder.imgExcellence.setVisibility(View.VISIBLE);
            } else {
                holder.imgExcellence.setVisibility(View.GONE);
            }
            holder.tvStudentName.setText(model.getStudentName());
            // For a tile with a cover, a tap opens the work by its file id. Taps are ignored while
            // the model is uploading or waiting to upload.
            if (model.getThumbnail() != null && model.getThumbnail().length() > 0) {
                ImageLoaderEngine.getInstance().displayImage(model.getThumbnail(), holder.imgCover);
                holder.imgCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!model.isUpload() && !model.isWaitUpload()) {
                            if (mItemClickListener != null) {
                                mItemClickListener.itemClick(model.getFileId());
                            }
                        }
                    }
                });
            } else {
                // For an empty tile, the non-manage branch passes null to setOnClickListener. This
                // clears a listener that a recycled holder may still carry.
                if (isManage == 1) {
                    holder.imgCover.setImageResource(R.drawable.works_student_add);
                    holder.imgCover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mItemClickListener != null) {
                                mItemClickListener.addWorkItemClick(model);
                            }
                        }
                    });
                } else {
                    holder.imgCover.setImageResource(R.drawable.icon_no_works);
                    holder.imgCover.setOnClickListener(null);
                }

            }
            ViewGroup.LayoutParams params = holder.imgCover.getLayoutParams();
            params.width = params.height = mWidth;
            holder.imgCover.setLayoutParams(params);
            // A fileType other than 0 or 1 leaves the play marker as the recycled holder had it.
            if (model.getFileType() == 1) {
                holder.imgVideoPlay.setVisibility(View.VISIBLE);
            } else if (model.getFileType() == 0) {
                holder.imgVideoPlay.setVisibility(View.GONE);
            }
            // The ring and text appear only while the model is flagged as uploading; the
            // percentage is drawn here and refreshed by the partial bind.
            if (model.isUpload()) {
                holder.tvProgress.setText(model.getFileDownloadProgress() + "%");
                // The ring's sweep angle comes from the percentage. For example, 25% gives 25 /
                // 100 * 360 = 90 degrees.
                holder.mCircleView.setSelect((int) (model.getFileDownloadProgress() / (float) 100 * 360));
                holder.tvProgress.setVisibility(View.VISIBLE);
                holder.mCircleView.setVisibility(View.VISIBLE);
            } else {
                holder.tvProgress.setVisibility(View.GONE);
                holder.mCircleView.setVisibility(View.GONE);
            }
            if (model.getIsExcellent() == 1) {
                holder.imgExcellence.setVisibility(View.VISIBLE);
            } else {
                holder.imgExcellence.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is read. It must be a String, or the cast throws
        // ClassCastException. An empty payload list falls through to the full bind.
        if ((payloads != null && !payloads.isEmpty())) {
            WorkbookFileModel model;
            String data = (String) payloads.get(0);
            switch (data) {
                // Visibility is decided in order, and the last matching rule wins: shown while
                // uploading, hidden at 100 or more, shown again while waiting. For example,
                // progress 100 with upload true and waitUpload false hides the ring. With
                // waitUpload true, it stays visible at any progress.
                case UPLOAD_PROGRESS:
                    model = mModels.get(position);
                    holder.mCircleView.setVisibility(View.VISIBLE);
                    holder.tvProgress.setVisibility(View.VISIBLE);
                    holder.tvProgress.setText(model.getFileDownloadProgress() + "%");
                    holder.mCircleView.setSelect((int) (model.getFileDownloadProgress() / (float) 100 * 360));
                    if (model.isUpload()) {
                        holder.tvProgress.setVisibility(View.VISIBLE);
                        holder.mCircleView.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvProgress.setVisibility(View.GONE);
                        holder.mCircleView.setVisibility(View.GONE);
                    }
                    if (model.getFileDownloadProgress() >= 100) {
                        holder.tvProgress.setVisibility(View.GONE);
                        holder.mCircleView.setVisibility(View.GONE);
                    }
                    if (model.isWaitUpload()) {
                        holder.tvProgress.setVisibility(View.VISIBLE);
                        holder.mCircleView.setVisibility(View.VISIBLE);
                    }

                    Log.d("uploadprg", "--progress==" + model.getFileDownloadProgress() + "----isWaitUpload==" + model.isWaitUpload());
                    break;
                // Redraws the cover from the thumbnail path, then sets the play marker and ring
                // visibility. The name, badge and click listener stay as they were last bound.
                case LOCAL_PHOTO:
                    model = mModels.get(position);
                    ImageLoaderEngine.getInstance().displayImage(model.getThumbnail(), holder.imgCover);
                    if (model.getFileType() == 1) {
                        holder.imgVideoPlay.setVisibility(View.VISIBLE);
                    } else if (model.getFileType() == 0) {
                        holder.imgVideoPlay.setVisibility(View.GONE);
                    }
                    if (model.isUpload()) {
                        holder.tvProgress.setVisibility(View.VISIBLE);
                        holder.mCircleView.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvProgress.setVisibility(View.GONE);
                        holder.mCircleView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so the RecyclerView shows no rows instead of throwing.
        return mModels != null ? mModels.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgCover;
        ImageView imgVideoPlay;
        View viewUploadBackground;
        TextView tvStudentName;
        SuperCircleView mCircleView;
        TextView tvProgress;
        ImageView imgExcellence;

        /**
         * Each view is looked up once per holder and then reused across binds. findViewById
         * returns null for an id missing from the inflated layout, and the binds would then throw
         * on that field.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            imgCover = itemView.findViewById(R.id.img_works_item_cover);
            imgExcellence = itemView.findViewById(R.id.img_works_of_excellence);
            viewUploadBackground = itemView.findViewById(R.id.upload_background);
            tvStudentName = itemView.findViewById(R.id.tv_works_student_item_name);
            mCircleView = itemView.findViewById(R.id.score_superview);
            imgVideoPlay = itemView.findViewById(R.id.img_works_video_play);
            tvProgress = itemView.findViewById(R.id.tv_student_works_progress);
        }
    }

    public void setItemClickListener(onWorkItemClick clickListener) {
        mItemClickListener = clickListener;
    }

    /**
     * itemClick receives the file id of a tile that has a cover. addWorkItemClick receives the
     * whole model of an empty tile in manage mode, so the caller knows which student the new work
     * belongs to.
     */
    public interface onWorkItemClick {
        void itemClick(String fileid);

        void addWorkItemClick(WorkbookFileModel model);
    }
}
