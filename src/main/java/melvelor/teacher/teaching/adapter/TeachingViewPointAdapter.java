/*
 * Binds a list of posted entries into RecyclerView rows, each with an author avatar, a name, a
 * relative post time, an optional edit control, collapsible text, an optional voice clip and a
 * grid of attached media files. Full binds run through onBindDataViewHolder. Each row's voice
 * FileDataModel carries a play flag that drives its icon. PlayVoiceItemClickCallBack drives the
 * shared MediaPlayerUtils player and changes these flags through modifyVoicePlay. That method
 * posts TYPE_VOICE_PLAY_STATUS payloads, so onBindViewHolder redraws only the voice icon instead
 * of rebinding the whole row. setPush and the delete listener are read during binding, so they
 * only affect rows bound after they are set.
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
import melvelor.teacher.teaching.mvp.model.ViewPointListModel;
import melvelor.teacher.teaching.period_teaching.utils.MediaPlayerUtils;
import melvelor.teacher.teaching.period_teaching.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Function:备课观点
 */
public class TeachingViewPointAdapter extends BaseAdapter<ViewPointListModel, TeachingViewPointAdapter.ViewHolder> {

    /**
     * Size of one cell in the three-column media grid, computed once in the constructor; width and
     * height are equal, so the cells are square.
     */
    private int screenItemWidth;
    private int screenItemHeight;

    /**
     * Size of a media cell when a row holds only videos and the grid uses a single column.
     */
    private int screenVideoItemWidth;
    private int screenVideoItemHeight;

    /**
     * When true, the edit control is hidden on every row, whatever the row's delete or update
     * flags say.
     */
    private boolean isPush;

    /**
     * Receives taps on a row's edit control; while it is null, binding attaches no click listener.
     */
    private onTeachingViewPointDelItemInterface viewPointDelItemInterface;

    public void setPush(boolean push) {
        isPush = push;
    }

    public void setViewPointDelItemInterface(onTeachingViewPointDelItemInterface viewPointDelItemInterface) {
        this.viewPointDelItemInterface = viewPointDelItemInterface;
    }

    public TeachingViewPointAdapter(Context context) {
        super(context);
        // The 56dp margin is subtracted before dividing by three; for example, a 1080px-wide
        // screen at density 3 gives (1080 - 168) / 3 = 304px per cell.
        screenItemWidth = (ScreenUtils.getScreenWidth(context) - DisplayUtils.dp2px(mContext, 56)) / 3;
        screenItemHeight = (ScreenUtils.getScreenWidth(context) - DisplayUtils.dp2px(mContext, 56)) / 3;

        // On the same screen, 65dp is 195px, so the width is 885px and the 3:5 ratio gives a
        // height of 885 * 3 / 5 = 531px.
        screenVideoItemWidth = ScreenUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 65);
        screenVideoItemHeight = screenVideoItemWidth * 3 / 5;

    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_teaching_achievement_item, parent, false));
    }

    /**
     * Payload tag that modifyVoicePlay sends with notifyItemChanged, so the partial-bind branch
     * below can tell that only the voice icon changed.
     */
    private final static String TYPE_VOICE_PLAY_STATUS = "TYPE_VOICE_PLAY_STATUS";

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload list skips the full bind entirely; only the voice area's visibility
        // and icon are refreshed. Rows without a voice file, or rows whose payloads are not
        // Strings, are left as they are.
        if (payloads.size() > 0) {
            ViewPointListModel model = getMds().get(position);
            final FileDataModel fileDataModel = model.getVoiceFileModel();
            if (fileDataModel != null) {
                for (Object payload : payloads) {
                    if (payload instanceof String) {
                        String payloadStr = (String) payload;
                        switch (payloadStr) {
                            case TYPE_VOICE_PLAY_STATUS:
                                holder.reVoice.setVisibility(View.VISIBLE);
                                boolean isPlay = fileDataModel.isPlay();
                                holder.imgVoice.setImageResource(isPlay ? R.drawable.icon_teaching_voice_pause : R.drawable.icon_teaching_voice_play);
                                break;
                        }
                        // Processing stops at the first String payload, so a batch of several
                        // payloads still redraws the icon only once.
                        return;
                    }
                }
            }
        } else {
            // An empty payload list means a full rebind, which the base adapter delegates to
            // onBindDataViewHolder.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, ViewPointListModel model) {
        ImageLoaderEngine.getInstance().displayImage(model.getHeadPhoto(), holder.mImgPushAuthorHeader);
        holder.mTvAuthorName.setText(TextUtils.isEmpty(model.getAdderName()) ? "" : model.getAdderName());

        // The add date must match the pattern yyyy-MM-dd HH:mm:ss; it is converted to epoch
        // milliseconds and then formatted as a chat-style relative time.
        long time = DateUtils.stringtoDate(model.getAddDate(), "yyyy-MM-dd HH:mm:ss").getTime();
        String newTime = DateUtils.getNewChatTime(time);

        holder.mTvPushTime.setText(newTime);

        int isDelete = model.getIsDelete();
        int isUpdate = model.getIsUpdate();
        // The edit control shows only when the list is not in push mode and the entry allows
        // delete or update (flag value 1).
        holder.mReEdit.setVisibility(!isPush && (isDelete == 1 || isUpdate == 1) ? View.VISIBLE : View.GONE);
        // The listener is attached whenever delete or update is allowed, even in push mode where
        // the control is hidden; the callback receives the edit view along with the row's model.
        if ((isDelete == 1 || isUpdate == 1) && viewPointDelItemInterface != null) {
            final View view = holder.mReEdit;
            holder.mReEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    viewPointDelItemInterface.onTeachingViewPointDelItem(view, model);
                }
            });
        }
        String content = model.getContent();
        if (!TextUtils.isEmpty(content)) {
            holder.mTvIntro.setVisibility(View.VISIBLE);
            holder.mTvIntro.setDesc(content);
        } else {
            holder.mTvIntro.setVisibility(View.GONE);
            holder.mTvIntro.setDesc("");
        }
        //音频
        final FileDataModel fileDataModel = model.getVoiceFileModel();
        if (fileDataModel != null) {
            holder.reVoice.setVisibility(View.VISIBLE);
            //秒数
            String second = String.valueOf(fileDataModel.getFileSecond());
            // The stored seconds value is shown with a trailing double-quote as the seconds mark;
            // for example, 12 is shown as 12".
            holder.tvVoiceTime.setText(TextUtils.isEmpty(second) ? "" : second + "\"");
            boolean isPlay = fileDataModel.isPlay();
            holder.imgVoice.setImageResource(isPlay ? R.drawable.icon_teaching_voice_pause : R.drawable.icon_teaching_voice_play);

            // A new click handler is created on each bind and holds this row's voice model, so
            // taps act on the data currently bound to the holder.
            holder.reVoice.setOnClickListener(new PlayVoiceItemClickCallBack(fileDataModel));

        } else {
            holder.reVoice.setVisibility(View.GONE);
        }
        //文件
        List<FileDataModel> videoFileModelList = model.getVideoFileDataModels();
        List<FileDataModel> pictureFileModelList = model.getPhotoFileDataModels();
        if ((videoFileModelList != null && videoFileModelList.size() > 0)
                || (pictureFileModelList != null && pictureFileModelList.size() > 0)) {
            holder.mRecyclerFileView.setHasFixedSize(true);
            holder.mRecyclerFileView.setVisibility(View.VISIBLE);
            //文件寬度
            boolean isHideParams = (videoFileModelList != null && videoFileModelList.size() > 0)
                    && (pictureFileModelList == null || pictureFileModelList.size() == 0);
            // isHideParams is true only when there are videos and no pictures. That case uses one
            // column with the 885x531-style video size; any row with pictures uses the
            // three-column square cells.
            holder.mRecyclerFileView.setLayoutManager(new GridLayoutManager(mContext, isHideParams ? 1 : 3));
            // A new file adapter is built on every bind from the combined file list. That list is
            // cast to ArrayList, so the model must return an ArrayList. File names are hidden in
            // the grid.
            EduFileAdapter eduFileAdapter = new EduFileAdapter(mContext,
                    (ArrayList<FileDataModel>) model.getFileFileDataModel(),
                    isHideParams ? screenVideoItemWidth : screenItemWidth,
                    isHideParams ? screenVideoItemHeight : screenItemHeight,
                    false, true);
            eduFileAdapter.setHideFileName(true);
            holder.mRecyclerFileView.setAdapter(eduFileAdapter);
        } else {
            holder.mRecyclerFileView.setVisibility(View.GONE);
        }
    }

    /**
     * Callback for the edit control; the implementer decides what to do with the tapped view and
     * the entry.
     */
    public interface onTeachingViewPointDelItemInterface {
        void onTeachingViewPointDelItem(View view, ViewPointListModel model);
    }

    /**
     * Looks up every child view once when the row is inflated, so binding does not repeat the
     * findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mImgPushAuthorHeader = view.findViewById(R.id.img_push_author_header);
            mTvAuthorName = view.findViewById(R.id.tv_author_name);
            mTvPushTime = view.findViewById(R.id.tv_push_time);
            mReEdit = view.findViewById(R.id.re_edit);
            mTvIntro = view.findViewById(R.id.tv_intro);
            reVoice = view.findViewById(R.id.re_voice);
            imgVoice = view.findViewById(R.id.img_voice_play);
            tvVoiceTime = view.findViewById(R.id.tv_voice_time);
            mRecyclerFileView = view.findViewById(R.id.recycler_file_view);
        }

        ImageViewFillet mImgPushAuthorHeader;
        TextView mTvAuthorName;
        TextView mTvPushTime;
        RelativeLayout mReEdit;
        CollapsibleTextView mTvIntro;
        //音频播放view
        RelativeLayout reVoice;
        ImageView imgVoice;
        TextView tvVoiceTime;
        RecyclerView mRecyclerFileView;

    }

    /**
     * 删除记录
     */
    public void delItem(String id) {
        // Only the first entry whose id matches is removed; entries with empty ids are skipped,
        // and an empty or null list returns at once.
        ArrayList<ViewPointListModel> eduMainSays = getMds();

        if (eduMainSays == null || eduMainSays.size() == 0) {
            return;
        }

        int size = eduMainSays.size();
        for (int i = 0; i < size; i++) {
            ViewPointListModel dataBean = eduMainSays.get(i);
            String dataId = dataBean.getId();
            if (TextUtils.isEmpty(dataId)) {
                continue;
            }
            if (dataId.equals(id)) {
                eduMainSays.remove(i);
                // The loop breaks straight after removing, so the shifted indices and the stale
                // size are never used again; the whole list is then refreshed.
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Click handler and player callback for one row's voice clip; it acts as the player's callback
     * only after it starts its own clip.
     */
    class PlayVoiceItemClickCallBack implements View.OnClickListener, MediaPlayerUtils.PlayerCallBack {
        private FileDataModel fileDataModel;

        PlayVoiceItemClickCallBack(FileDataModel fileModel) {
            this.fileDataModel = fileModel;
            // The callback registers itself with the shared player only when its row starts playing.
        }

        @Override
        public void onClick(View view) {
            boolean isPlay = fileDataModel.isPlay();
            // If any clip is playing, it is paused and every row is reset to not-playing. The
            // tapped row then starts only if it was not the one already playing, so tapping the
            // playing row just pauses it, while tapping another row switches playback.
            if (MediaPlayerUtils.getInstance().isPlaying()) {
                MediaPlayerUtils.getInstance().pause();
                modifyVoicePlay("", 1);
                if (!isPlay && !TextUtils.isEmpty(fileDataModel.getFilePath())) {
                    // With type 0 and this id, modifyVoicePlay flips the matching row's flag and
                    // clears the others; setPlay(true) then forces this instance on regardless of
                    // the flip.
                    modifyVoicePlay(fileDataModel.getId(), 0);
                    fileDataModel.setPlay(true);
                    MediaPlayerUtils.getInstance().setPlayerCallBack(this);
                    // Playback is started on the shared thread pool, not on the calling thread.
                    // Items with an empty file path are never marked playing.
                    ThreadPool.getInstance().getThreadPoolExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            String options = fileDataModel.getFilePath();
                            if (!TextUtils.isEmpty(options)) {
                                MediaPlayerUtils.getInstance().playUrl(options);
                            }
                        }
                    });
                }
            } else if (!TextUtils.isEmpty(fileDataModel.getFilePath())) {
                // When nothing is playing, the tapped row starts, provided it has a file path;
                // rows without a path ignore the tap.
                modifyVoicePlay(fileDataModel.getId(), 0);
                fileDataModel.setPlay(true);
                MediaPlayerUtils.getInstance().setPlayerCallBack(this);
                ThreadPool.getInstance().getThreadPoolExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        String options = fileDataModel.getFilePath();
                        if (!TextUtils.isEmpty(options)) {
                            MediaPlayerUtils.getInstance().playUrl(options);
                        }
                    }
                });
            }
        }

        /**
         * When the clip finishes, the matching row's flag is flipped, turning it back to the play
         * icon, and every other row is cleared.
         */
        @Override
        public void playerend() {
            modifyVoicePlay(fileDataModel.getId(), 0);
        }

        @Override
        public void onError() {
            // A playback error resets the icons the same way a normal end does.
            modifyVoicePlay(fileDataModel.getId(), 0);
        }
    }


    /**
     * @param type 0-修改指定播放状态，1-将播放状态全部修改成未播放。
     */
    private void modifyVoicePlay(String id, int type) {
        // Any exception inside is printed and swallowed, so rows already updated before the
        // failure keep their new flags.
        try {
            // Type 0 needs an id to match; an empty id returns before any row changes. Type 1
            // ignores the id, and any other type walks the list without changing anything.
            if (type == 0) {
                //指定playId播放状态
                if (TextUtils.isEmpty(id)) {
                    return;
                }
            }
            if (mds == null) {
                return;
            }
            int mdsSize = mds.size();
            for (int position = 0; position < mdsSize; position++) {
                ViewPointListModel model = mds.get(position);
                FileDataModel voiceModel = model.getVoiceFileModel();
                if (voiceModel == null) {
                    continue;
                }
                // Every row that has a voice file gets a payload notification, not just the rows
                // whose flag changed, so every voice icon is redrawn from its current flag.
                if (type == 0) {
                    //播放声音
                    if (voiceModel.getId().equals(id)) {
                        // The matching row's flag is flipped rather than set, so calling this
                        // twice with the same id returns that row to its starting state.
                        if (!voiceModel.isPlay()) {
                            //未正在播放的
                            voiceModel.setPlay(true);
                        } else {
                            voiceModel.setPlay(false);
                        }
                    } else {
                        //非指定id--修改未播放
                        voiceModel.setPlay(false);
                    }
                    notifyItemChanged(position, TYPE_VOICE_PLAY_STATUS);
                } else if (type == 1) {
                    //全部-未播放
                    voiceModel.setPlay(false);
                    notifyItemChanged(position, TYPE_VOICE_PLAY_STATUS);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
