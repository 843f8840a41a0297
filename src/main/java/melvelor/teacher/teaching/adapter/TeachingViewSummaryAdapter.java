/*
 * Binds each teaching summary row: the author photo, name and relative post time, an optional edit
 * button, collapsible text, a voice clip button and a nested grid of attached videos or photos. A
 * full bind goes through onBindDataViewHolder. A voice playback change is sent as the
 * TYPE_VOICE_PLAY_STATUS payload, so onBindViewHolder redraws only the voice button.
 * PlayVoiceItemClickCallBack pauses or starts the shared MediaPlayerUtils instance and calls
 * modifyVoicePlay, which rewrites the isPlay flag on every row's voice model and notifies those
 * rows. Deleting is handed to the host through the onTeachingViewSummaryDelItemInterface listener,
 * which must be set before rows are bound for the edit button to respond.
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
import melvelor.teacher.teaching.mvp.model.TeachLocalSummaryModel;
import melvelor.teacher.teaching.period_teaching.utils.MediaPlayerUtils;
import melvelor.teacher.teaching.period_teaching.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 教学总结查看界面 RecyclerView 的适配器
 */
public class TeachingViewSummaryAdapter extends BaseAdapter<TeachLocalSummaryModel, TeachingViewSummaryAdapter.ViewHolder> {
    // 播放状态改变的标识 key
    private static final String TYPE_VOICE_PLAY_STATUS = "TYPE_VOICE_PLAY_STATUS";
    /**
     * 删除的接口
     */
    private onTeachingViewSummaryDelItemInterface viewSummaryDelItemInterface;

    /**
     * The listener is read at bind time, so setting it after rows are shown only affects rows
     * bound afterwards.
     */
    public void setViewSummaryDelItemInterface(onTeachingViewSummaryDelItemInterface viewSummaryDelItemInterface) {
        this.viewSummaryDelItemInterface = viewSummaryDelItemInterface;
    }

    // 设置 recyclerview 条目的高宽
    private int screenItemWidth;
    /**
     * Square thumbnail size: the height equals the width, which is one third of the screen width
     * less 65dp.
     */
    private int screenItemHeight;
    /**
     * Size used when the nested grid shows a single video across the full width.
     */
    private int screenVideoItemWidth;
    private int screenVideoItemHeight;

    public TeachingViewSummaryAdapter(Context context) {
        super(context);
        // recyclerview 条目的高宽与屏幕宽度的关系
        screenItemWidth = (ScreenUtils.getScreenWidth(context) - DisplayUtils.dp2px(mContext, 65)) / 3;
        // Example: with a 1080px screen and 65dp converting to 195px, each thumbnail is (1080 -
        // 195) / 3 = 295px wide and high; integer division drops any remainder.
        screenItemHeight = (ScreenUtils.getScreenWidth(context) - DisplayUtils.dp2px(mContext, 65)) / 3;
        // 如果是视频，则高度为宽度的 3/5
        screenVideoItemWidth = ScreenUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 65);
        // Continuing the example, the video cell is 885px wide and 885 * 3 / 5 = 531px high.
        screenVideoItemHeight = screenVideoItemWidth * 3 / 5;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever the viewType.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_teaching_achievement_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload list means a partial update from modifyVoicePlay: only the voice
        // button is redrawn, and the images, text and nested grid are left untouched.
        if (payloads.size() > 0) {
            FileDataModel voiceFileModel = getMds().get(position).getVoiceFileModel();
            // A row without a voice clip has nothing to refresh.
            if (voiceFileModel == null) {
                return;
            }

            // 只处理第一个字符串类型的 payload
            for (Object payload : payloads) {
                // The method returns after the first String payload whatever its value; if no
                // payload is a String, the row is left as it was.
                if (payload instanceof String) {
                    switch ((String) payload) {
                        case TYPE_VOICE_PLAY_STATUS:
                            // 改变播放状态的 ui
                            holder.reVoice.setVisibility(View.VISIBLE);
                            String voiceTime = String.valueOf(voiceFileModel.getFileSecond());
                            // The duration is shown with two backticks appended, so 12 becomes
                            // 12``.
                            holder.tvVoiceTime.setText(!TextUtils.isEmpty(voiceTime) ? voiceTime + "``" : "");
                            boolean isPlay = voiceFileModel.isPlay();
                            // The pause icon is shown while the clip is flagged as playing, and
                            // the play icon otherwise.
                            holder.imgVoice.setImageResource(isPlay ? R.drawable.icon_teaching_voice_pause : R.drawable.icon_teaching_voice_play);
                            // A new listener is attached so that a click acts on this row's
                            // current voice model.
                            holder.reVoice.setOnClickListener(new PlayVoiceItemClickCallBack(voiceFileModel));
                            break;
                    }
                    return;
                }
            }

        } else {
            // Empty payloads fall back to the full bind, which ends in onBindDataViewHolder.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, TeachLocalSummaryModel model) {
        ImageLoaderEngine.getInstance().displayImage(model.getHeadPhoto(), holder.mImgPushAuthorHeader);
        holder.mTvAuthorName.setText(TextUtils.isEmpty(model.getAdderName()) ? "" : model.getAdderName());
        // The stored date string is parsed with the pattern yyyy-MM-dd HH:mm:ss, and its epoch
        // milliseconds are formatted for display by DateUtils.getNewChatTime.
        holder.mTvPushTime.setText(DateUtils.getNewChatTime(DateUtils.stringtoDate(model.getAddDate(), "yyyy-MM-dd HH:mm:ss").getTime()));
        // 是否显示编辑按钮
        int isManage = model.getIsManage();
        // Only an isManage value of 1 shows the edit button; any other value hides it.
        holder.mReEdit.setVisibility(isManage == 1 ? View.VISIBLE : View.GONE);
        // The click is wired only when a listener exists, and it passes the edit view and this
        // row's model to the host.
        if (isManage == 1 && viewSummaryDelItemInterface != null) {
            holder.mReEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewSummaryDelItemInterface.onTeachingViewSummaryDelItem(holder.mReEdit, model);
                }
            });
        }
        // 简介内容
        String intro = model.getContent();
        // An empty or null description is set as an empty string, so a recycled row does not keep
        // its previous text.
        if (!TextUtils.isEmpty(intro)) {
            holder.mTvIntro.setDesc(intro);
        } else {
            holder.mTvIntro.setDesc("");
        }
        // 语音文件
        FileDataModel voiceFileModel = model.getVoiceFileModel();
        if (voiceFileModel != null) {
            holder.reVoice.setVisibility(View.VISIBLE);
            String voiceTime = String.valueOf(voiceFileModel.getFileSecond());
            holder.tvVoiceTime.setText(!TextUtils.isEmpty(voiceTime) ? voiceTime + "``" : "");
            boolean isPlay = voiceFileModel.isPlay();
            holder.imgVoice.setImageResource(isPlay ? R.drawable.icon_teaching_voice_pause : R.drawable.icon_teaching_voice_play);
            holder.reVoice.setOnClickListener(new PlayVoiceItemClickCallBack(voiceFileModel));
        } else {
            // A row without a voice clip hides the voice button.
            holder.reVoice.setVisibility(View.GONE);
        }
        // 视频文件
        List<FileDataModel> videoFileList = model.getVideoFileDataModels();
        // 图片文件
        List<FileDataModel> photoFileList = model.getPhotoFileDataModels();
        // The nested grid is shown only when there is at least one video or photo; otherwise it is
        // hidden.
        if ((videoFileList != null && videoFileList.size() > 0) || (photoFileList != null && photoFileList.size() > 0)) {
            holder.mRecyclerFileView.setVisibility(View.VISIBLE);
            // The single-video layout is chosen only when there are videos, there are no photos,
            // and the first video has file type 1. For example, two photos and one video still
            // give the three-column thumbnail grid.
            boolean isLoadVideo = videoFileList != null && videoFileList.size() > 0
                    && (photoFileList == null || photoFileList.size() == 0)
                    && videoFileList.get(0).getFileType() == 1;
            holder.mRecyclerFileView.setLayoutManager(new GridLayoutManager(mContext, isLoadVideo ? 1 : 3));
            // A new nested adapter is built on every bind from getFileFileDataModel, sized by the
            // chosen layout, with file names hidden.
            EduFileAdapter adapter = new EduFileAdapter(mContext, (ArrayList<FileDataModel>) model.getFileFileDataModel(),
                    isLoadVideo ? screenVideoItemWidth : screenItemWidth, isLoadVideo ? screenVideoItemHeight : screenItemHeight, false,
                    true);
            adapter.setHideFileName(true);
            holder.mRecyclerFileView.setAdapter(adapter);
        } else {
            holder.mRecyclerFileView.setVisibility(View.GONE);
        }
    }

    static
    class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageViewFillet mImgPushAuthorHeader;
        TextView mTvAuthorName, mTvPushTime;
        RelativeLayout mReEdit;
        CollapsibleTextView mTvIntro;
        RecyclerView mRecyclerFileView;
        // 语音播放
        RelativeLayout reVoice;
        ImageView imgVoice;
        TextView tvVoiceTime;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mImgPushAuthorHeader = this.view.findViewById(R.id.img_push_author_header);
            mTvAuthorName = this.view.findViewById(R.id.tv_author_name);
            mTvPushTime = this.view.findViewById(R.id.tv_push_time);
            mReEdit = this.view.findViewById(R.id.re_edit);
            mTvIntro = this.view.findViewById(R.id.tv_intro);
            mRecyclerFileView = this.view.findViewById(R.id.recycler_file_view);
            // The nested grid's size does not depend on its adapter contents, which lets
            // RecyclerView skip relayout when the child list changes.
            mRecyclerFileView.setHasFixedSize(true);

            reVoice = view.findViewById(R.id.re_voice);
            imgVoice = view.findViewById(R.id.img_voice_play);
            tvVoiceTime = view.findViewById(R.id.tv_voice_time);
        }
    }

    /**
     * 播放语音 list item 单击事件
     */
    class PlayVoiceItemClickCallBack implements View.OnClickListener, MediaPlayerUtils.PlayerCallBack{
        /**
         * The voice model of the row this listener was created for; its isPlay flag is read and
         * changed on click.
         */
        private FileDataModel FileDataModel;
        PlayVoiceItemClickCallBack(FileDataModel FileDataModel){
            this.FileDataModel = FileDataModel;
            // The callback registers itself with the player only when its row starts playback.
        }

        @Override
        public void onClick(View v) {
            // The flag is captured before modifyVoicePlay clears it, so it tells whether this row
            // was the one playing.
            boolean isPlay = FileDataModel.isPlay();
            // When something is playing, it is paused and every row is reset. This row then starts
            // only if it was not the one playing, so tapping the playing row stops it and tapping
            // another row switches playback to that row.
            if (MediaPlayerUtils.getInstance().isPlaying()) {
                MediaPlayerUtils.getInstance().pause();
                // 将所有语音项改为停止播放
                modifyVoicePlay("", 1);
                if (!isPlay && !TextUtils.isEmpty(FileDataModel.getFilePath())) {
                    modifyVoicePlay(FileDataModel.getId(), 0);
                    FileDataModel.setPlay(true);
                    MediaPlayerUtils.getInstance().setPlayerCallBack(this);
                    // The URL is started on the pool thread, not on the UI thread. An item with an
                    // empty path is never marked as playing.
                    ThreadPool.getInstance().getThreadPoolExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            String path = FileDataModel.getFilePath();
                            if (!TextUtils.isEmpty(path)) {
                                MediaPlayerUtils.getInstance().playUrl(path);
                            }
                        }
                    });
                }
            } else if (!TextUtils.isEmpty(FileDataModel.getFilePath())) {
                // When nothing is playing, the row's flag is toggled through modifyVoicePlay,
                // which also clears the other rows. The flag is then forced to true before
                // playback starts on the pool thread.
                modifyVoicePlay(FileDataModel.getId(), 0);
                FileDataModel.setPlay(true);
                MediaPlayerUtils.getInstance().setPlayerCallBack(this);
                ThreadPool.getInstance().getThreadPoolExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        String path = FileDataModel.getFilePath();
                        if (!TextUtils.isEmpty(path)) {
                            MediaPlayerUtils.getInstance().playUrl(path);
                        }
                    }
                });

            }
        }

        @Override
        public void playerend() {
            // When playback ends, the row's flag is toggled through modifyVoicePlay; while the row
            // is marked as playing, this turns it off and refreshes the voice buttons.
            modifyVoicePlay(FileDataModel.getId(), 0);
        }

        @Override
        public void onError() {
            // A player error is handled the same way as the end of playback.
            modifyVoicePlay(FileDataModel.getId(), 0);
        }
    }

    /**
     * 修改语音项的播放状态
     *
     * @param fileId 语音文件 id
     * @param type   0：切换该 id 的播放状态，其余项停止；1：所有项停止
     */
    private void modifyVoicePlay(String fileId, int type){
        try {
            // Type 0 needs an id to match, so an empty id is ignored.
            if (type == 0 && TextUtils.isEmpty(fileId)) {
                return;
            }
            if (mds != null) {
                int size = mds.size();
                for (int i = 0; i < size; i++) {
                    FileDataModel FileDataModel = mds.get(i).getVoiceFileModel();
                    if (FileDataModel != null) {
                        if (type == 0) {
                            // Only the matching id is flipped, and every other voice row is set to
                            // not playing. Rows without a voice model are skipped and not
                            // notified.
                            if (FileDataModel.getId().equals(fileId)){
                                if (!FileDataModel.isPlay()) {
                                    FileDataModel.setPlay(true);
                                } else {
                                    FileDataModel.setPlay(false);
                                }
                            } else {
                                FileDataModel.setPlay(false);
                            }
                            // The payload makes onBindViewHolder redraw only the voice button of
                            // row i.
                            notifyItemChanged(i, TYPE_VOICE_PLAY_STATUS);
                        } else if (type == 1){
                            FileDataModel.setPlay(false);
                            notifyItemChanged(i, TYPE_VOICE_PLAY_STATUS);
                        }
                    }
                }
            }
        }catch (Exception e){
            // Any exception ends the loop early and is only printed, so later rows keep their
            // previous flags.
            e.printStackTrace();
        }

    }

    /**
     * 删除的接口
     */
    public interface onTeachingViewSummaryDelItemInterface {
        /**
         * Called from the edit button with that view and the row's model; what happens next is up
         * to the host.
         */
        void onTeachingViewSummaryDelItem(View view, TeachLocalSummaryModel model);
    }
}
