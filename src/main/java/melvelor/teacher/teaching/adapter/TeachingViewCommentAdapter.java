/*
 * Binds a RecyclerView list of TeachRemarkListModel comments. Each row shows the author's photo,
 * name and relative post time, collapsible text, an optional voice clip and a grid of attached
 * photos or videos. A full bind goes through onBindDataViewHolder, while the voice play icon is
 * refreshed through a partial bind keyed by the TYPE_VOICE_PLAY_STATUS payload. Tapping a voice
 * row runs PlayVoiceItemClickCallBack against the shared MediaPlayerUtils player, and
 * modifyVoicePlay rewrites the isPlay flags across all rows and notifies each one with that
 * payload. Deletion is requested through the listener interface and applied with delItem.
 */
package melvelor.teacher.teaching.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.utils.ScreenUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;
import com.eldevio.common.widget.recyclerview.BaseAdapter;
import com.eldevio.common.widget.txt.CollapsibleTextView;

import melvelor.teacher.R;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.teaching.mvp.model.FileDataModel;
import melvelor.teacher.teaching.mvp.model.TeachRemarkListModel;
import melvelor.teacher.teaching.period_teaching.utils.MediaPlayerUtils;
import melvelor.teacher.teaching.period_teaching.utils.ThreadPool;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 查看评论
 */
public class TeachingViewCommentAdapter extends BaseAdapter<TeachRemarkListModel, TeachingViewCommentAdapter.ViewHolder> {

    /**
     * Receives the tapped edit view and its comment. It is read only at bind time, so it must be
     * set before rows bind for the edit area to get a click listener.
     */
    private onTeachingViewCommentDelItemInterface viewCommentDelItemInterface;

    public void setViewCommentDelItemInterface(onTeachingViewCommentDelItemInterface viewCommentDelItemInterface) {
        this.viewCommentDelItemInterface = viewCommentDelItemInterface;
    }

    public interface onTeachingViewCommentDelItemInterface {
        void onTeachingViewCommentDelItem(View view, TeachRemarkListModel entity);
    }

    /**
     * Thumbnail size for the three-column grid and the full-width video size, both computed once
     * in the constructor from the screen width minus 65dp of padding.
     */
    private int screenItemWidth;
    private int screenItemHeight;
    private int screenVideoItemWidth;
    private int screenVideoItemHeight;
    /**
     * Payload passed to notifyItemChanged so that only the voice widgets rebind instead of the
     * whole row.
     */
    private static final String TYPE_VOICE_PLAY_STATUS = "TYPE_VOICE_PLAY_STATUS";

    public TeachingViewCommentAdapter(Context context) {
        super(context);
        // On a 1080px-wide screen where 65dp converts to 195px, each grid cell is (1080 - 195) / 3
        // = 295px, and the height uses the same value, so cells are square.
        screenItemWidth = (ScreenUtils.getScreenWidth(context) - DisplayUtils.dp2px(mContext, 65)) / 3;
        screenItemHeight = (ScreenUtils.getScreenWidth(context) - DisplayUtils.dp2px(mContext, 65)) / 3;
        screenVideoItemWidth = ScreenUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 65);
        // In the same example a single video fills 885px and keeps a 4:3 ratio: 885 * 3 / 4 =
        // 663px after integer division.
        screenVideoItemHeight = screenVideoItemWidth * 3 / 4;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_teaching_achievement_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload list means a partial update. An empty one falls back to the base
        // adapter's full bind, which ends in onBindDataViewHolder.
        if (payloads.size() > 0) {
            TeachRemarkListModel model = getMds().get(position);
            FileDataModel fileDataModel = model.getVoiceFileModel();
            // Rows without a voice clip ignore payloads entirely and keep their current views.
            if (fileDataModel != null) {
                Iterator<Object> iterator = payloads.iterator();
                while(iterator.hasNext()) {
                    Object payload = iterator.next();
                    if (payload instanceof String) {
                        String payloadString = (String) payload;
                        byte payloadType = -1;
                        // The hash switch only narrows the match. The equals check is what sets
                        // payloadType to 0, and the case has no break, so every string reaches the
                        // inner switch.
                        switch(payloadString.hashCode()) {
                            case -497152533:
                                if (payloadString.equals(TYPE_VOICE_PLAY_STATUS)) {
                                    payloadType = 0;
                                }
                            default:
                                // Any other string leaves payloadType at -1 and returns. Either
                                // way the method returns after the first String payload, so later
                                // payloads in the list are not examined.
                                switch(payloadType) {
                                    case 0:
                                        //更新语言播放状态
                                        holder.reVoice.setVisibility(View.VISIBLE);
                                        // Mirrors the voice section of the full bind, so a partial
                                        // update leaves the row looking the same as a fresh bind.
                                        String second = String.valueOf(fileDataModel.getFileSecond());
                                        holder.tvVoiceTime.setText(TextUtils.isEmpty(second) ? "" : second + "``");
                                        boolean isPlay = fileDataModel.isPlay();
                                        if (isPlay) {
                                            holder.imgVoice.setImageResource(R.drawable.icon_teaching_voice_pause);
                                        } else {
                                            holder.imgVoice.setImageResource(R.drawable.icon_teaching_voice_play);
                                        }
                                        // A new listener is attached on every refresh so that it
                                        // holds this row's current FileDataModel.
                                        holder.reVoice.setOnClickListener(new PlayVoiceItemClickCallBack(fileDataModel));

                                        break;
                                    default:
                                        return;
                                }
                            return;
                        }
                    }
                }
            }
        }  else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, final int position, final TeachRemarkListModel entity) {
        ImageLoaderEngine.getInstance().displayImage(entity.getHeadPhoto(), holder.mImgPushAuthorHeader);
        holder.mTvAuthorName.setText(TextUtils.isEmpty(entity.getAdderName()) ? "" : entity.getAdderName());
        // addDate must be in yyyy-MM-dd HH:mm:ss form. Its millisecond time is turned into a
        // chat-style time label.
        Date newTime = DateUtils.stringtoDate(entity.getAddDate(), "yyyy-MM-dd HH:mm:ss");
        String time = DateUtils.getNewChatTime(newTime.getTime());
        holder.mTvPushTime.setText(time);
        int isManage = entity.getIsManage();
        // Only isManage == 1 shows the edit area. A recycled holder keeps any earlier listener,
        // but the area stays hidden for other rows.
        holder.mReEdit.setVisibility(isManage == 1 ? View.VISIBLE : View.GONE);
        if (isManage == 1 && viewCommentDelItemInterface != null) {
            // The listener captures this row's entity, so the callback receives the comment that
            // was bound here.
            holder.mReEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewCommentDelItemInterface.onTeachingViewCommentDelItem(holder.mReEdit, entity);
                }
            });
        }

        String content = entity.getContent();
        // Empty or null content clears the text, so a recycled holder does not show a previous
        // comment.
        if (!TextUtils.isEmpty(content)) {
            holder.mTvIntro.setDesc(content);
        } else {
            holder.mTvIntro.setDesc("");
        }

        FileDataModel voiceFileModel = entity.getVoiceFileModel();
        if (voiceFileModel != null) {
            holder.reVoice.setVisibility(View.VISIBLE);
            String voiceSecond = String.valueOf(voiceFileModel.getFileSecond());
            holder.tvVoiceTime.setText(TextUtils.isEmpty(voiceSecond) ? "" : voiceSecond + "``");
            boolean isPlay = voiceFileModel.isPlay();
            if (isPlay) {
                holder.imgVoice.setImageResource(R.drawable.icon_teaching_voice_pause);
            } else {
                holder.imgVoice.setImageResource(R.drawable.icon_teaching_voice_play);
            }
            holder.reVoice.setOnClickListener(new PlayVoiceItemClickCallBack(voiceFileModel));
        } else {
            // Hiding the widget keeps a recycled holder from showing another row's voice clip.
            holder.reVoice.setVisibility(View.GONE);
        }


        //视频文件
        List<FileDataModel> videoFileDataModels = entity.getVideoFileDataModels();

        //图片文件
        List<FileDataModel> photoFileDataModels = entity.getPhotoFileDataModels();

        // The grid appears when either list has items. Its contents come from getFileFileDataModel
        // rather than from these two lists.
        if ((videoFileDataModels != null && videoFileDataModels.size() > 0) ||
                (photoFileDataModels != null && photoFileDataModels.size() > 0)) {
            holder.mRecyclerFileView.setVisibility(View.VISIBLE);
            int spanCount = 0;//每行显示的图片数量
            EduFileAdapter eduHomeworkFileAdapter;
            boolean isVideoFile = false;
            //如果只有视频文件，则宽度充满屏幕
            if ((videoFileDataModels != null && videoFileDataModels.size() > 0) &&
                    (photoFileDataModels == null || photoFileDataModels.size() == 0) &&
                    videoFileDataModels.get(0).getFileType() == 1) {
                // The single-column, full-width layout applies only when there are videos, no
                // photos, and the first video's fileType is 1. Any photo present gives three
                // columns.
                isVideoFile = true;
            }

            spanCount = isVideoFile ? 1 : 3;

            // A new layout manager and adapter are built on every bind, because the span count and
            // item size can differ from row to row.
            holder.mRecyclerFileView.setLayoutManager(new GridLayoutManager(mContext, spanCount));

            // The cast requires getFileFileDataModel to return an ArrayList. The size arguments
            // pick the 295px cells or the 885 by 663 video frame from the constructor example.
            eduHomeworkFileAdapter = new EduFileAdapter(mContext, (ArrayList<FileDataModel>) entity.getFileFileDataModel(),
                    isVideoFile ? screenVideoItemWidth : screenItemWidth,
                    isVideoFile ? screenVideoItemHeight : screenItemHeight,
                    false, true);
            eduHomeworkFileAdapter.setHideFileName(true);
            holder.mRecyclerFileView.setAdapter(eduHomeworkFileAdapter);
        } else {
            holder.mRecyclerFileView.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the row's views once at inflation, so binds do not repeat findViewById.
     */
    static class ViewHolder extends  RecyclerView.ViewHolder {
        View  view;
        ImageViewFillet mImgPushAuthorHeader;//发布人的照片
        TextView mTvAuthorName;//发布人姓名
        TextView mTvPushTime;//发布时间
        RelativeLayout mReEdit;
        CollapsibleTextView mTvIntro;
        RecyclerView mRecyclerFileView;//文件列表
        RelativeLayout reVoice;
        ImageView imgVoice;
        TextView tvVoiceTime;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mImgPushAuthorHeader = view.findViewById(R.id.img_push_author_header);
            mTvAuthorName = view.findViewById(R.id.tv_author_name);
            mTvPushTime = view.findViewById(R.id.tv_push_time);
            mReEdit = view.findViewById(com.ejhttpupload.R.id.re_edit);
            mTvIntro = view.findViewById(R.id.tv_intro);
            mRecyclerFileView = view.findViewById(R.id.recycler_file_view);
            // The file grid's own size does not change when its adapter content changes.
            mRecyclerFileView.setHasFixedSize(true);

            reVoice = view.findViewById(R.id.re_voice);
            imgVoice = view.findViewById(R.id.img_voice_play);
            tvVoiceTime = view.findViewById(R.id.tv_voice_time);
        }
    }

    /**
     * 语音播放监听
     */
    class PlayVoiceItemClickCallBack implements View.OnClickListener, MediaPlayerUtils.PlayerCallBack {

        /**
         * The clip this listener controls, as returned by the row's getVoiceFileModel at bind
         * time.
         */
        private FileDataModel FileDataModel;

        PlayVoiceItemClickCallBack(FileDataModel FileDataModel) {
            // The callback is registered with the shared player only when its row starts playing.
            this.FileDataModel = FileDataModel;
        }

        @Override
        public void onClick(View v) {
            // isPlay is read before any reset, so it records whether this row was marked as
            // playing when it was tapped.
            boolean isPlay = FileDataModel.isPlay();
            // If anything is playing, the tap pauses it and clears every row's flag. The tapped
            // clip then starts only if it was not the one playing, so tapping the playing row
            // stops it.
            if (MediaPlayerUtils.getInstance().isPlaying()) {
                MediaPlayerUtils.getInstance().pause();
                //先更新播放状态
                modifyVoicePlay("", 1);
                if (!isPlay && !TextUtils.isEmpty(FileDataModel.getFilePath())) {
                    // After the reset this row's flag is false, so the toggle in modifyVoicePlay
                    // sets it to true and leaves the others false. setPlay(true) then confirms it.
                    modifyVoicePlay(FileDataModel.getId(), 0);
                    FileDataModel.setPlay(true);
                    MediaPlayerUtils.getInstance().setPlayerCallBack(this);
                    // playUrl runs on the pool thread. A row with an empty path is never marked
                    // as playing.
                    ThreadPool.getInstance().getThreadPoolExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            String filePath = FileDataModel.getFilePath();
                            if (!TextUtils.isEmpty(filePath))
                                MediaPlayerUtils.getInstance().playUrl(filePath);
                        }
                    });
                }

            } else if (!TextUtils.isEmpty(FileDataModel.getFilePath())) {
                // With nothing playing, the toggle flips this row's flag from false to true and
                // sets every other row to false.
                modifyVoicePlay(FileDataModel.getId(), 0);
                FileDataModel.setPlay(true);
                MediaPlayerUtils.getInstance().setPlayerCallBack(this);
                ThreadPool.getInstance().getThreadPoolExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        String filePath = FileDataModel.getFilePath();
                        if (!TextUtils.isEmpty(filePath))
                            MediaPlayerUtils.getInstance().playUrl(filePath);
                    }
                });
            }
        }

        @Override
        public void playerend() {
            // When the clip finishes, the toggle turns this row's flag from true back to false,
            // and the rows rebind with the play icon.
            modifyVoicePlay(FileDataModel.getId(), 0);
        }

        @Override
        public void onError() {
            // A playback error goes through the same toggle as playerend.
            modifyVoicePlay(FileDataModel.getId(), 0);
        }
    }

    /**
     * 更新语音播放状态
     * type 0 播放 1 重置数据全部数据
     */
    private void modifyVoicePlay(String id, int type) {
        // Any exception thrown while walking the rows is printed and ends the walk, leaving later
        // rows unchanged.
        try {
            // Type 0 needs an id to target, so an empty id with type 0 does nothing.
            if (type == 0 && TextUtils.isEmpty(id)) return;
            if (mds != null) {
                int size = mds.size();
                // Every row with a voice clip is notified, not only the rows whose flag changed,
                // so each one shows its current icon.
                for (int i = 0; i < size; i++) {
                    FileDataModel FileDataModel = mds.get(i).getVoiceFileModel();
                    if (FileDataModel == null) continue;
                    if (type == 0) {
                        //重置播放状态
                        if (FileDataModel.getId().equals(id)) {
                            boolean isPlay = FileDataModel.isPlay();
                            if (!isPlay) {
                                FileDataModel.setPlay(true);
                            } else {
                                FileDataModel.setPlay(false);
                            }
                        } else {
                            FileDataModel.setPlay(false);
                        }
                        notifyItemChanged(i, TYPE_VOICE_PLAY_STATUS);
                    } else if (type == 1) {
                        FileDataModel.setPlay(false);
                        notifyItemChanged(i, TYPE_VOICE_PLAY_STATUS);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the first comment whose non-empty id equals id, then refreshes the whole list.
     * A null or unmatched id leaves the list untouched.
     */
    public void delItem(String id) {
        ArrayList<TeachRemarkListModel> mds = getMds();
        if (mds == null || mds.size() == 0) return;
        int size = mds.size();
        for (int i = 0; i < size; i++) {
            TeachRemarkListModel model = mds.get(i);
            String delId = model.getId();
            if (!TextUtils.isEmpty(delId) && delId.equals(id)) {
                // The break right after the removal ends the loop before the stale size could
                // index past the shortened list.
                mds.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }
}
