/*
 * Lists a task's attachments for viewing only, using a voice row for file type 3 and a file row
 * for all others. Delete buttons are always hidden. The icon of a file row comes from the link
 * type 2 or else from the path's extension. Play state is kept in each model's voice-play flag,
 * which the start and stop methods set by id and refresh with a payload so only the animation
 * changes. Voice taps report the tapped model together with the dynamicId given through
 * setDynamicId.
 */
package melvelor.teacher.familytasks.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.familytasks.mvp.model.FileModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TaskInfoFileAdapter extends BaseAdapter<FileModel, RecyclerView.ViewHolder> {

    /**
     * Receives file taps and voice taps; when null, taps do nothing.
     */
    private OnItemListener onItemListener;

    /**
     * Passed unchanged with every voice tap; it stays null until setDynamicId is called.
     */
    private String dynamicId;

    /**
     * 停止语音播放
     */
    public void stopAccessoryVoicePlay(String accessoryId) {
        if (TextUtils.isEmpty(accessoryId)) {
            return;
        }

        int size = mds.size();
        for (int i = 0; i < size; i++) {
            // Matches on getId; every matching item is cleared and refreshed, because the loop
            // does not break.
            if (accessoryId.equals(mds.get(i).getId())) {//找定位置
                mds.get(i).setVoicePlay(false);
                notifyItemChanged(i, FLAG_VOICE_PLAY_STATUS);
            }
        }
    }

    /**
     * 开启语音播放
     */
    public void startAccessoryVoicePlay(String accessoryId) {
        if (TextUtils.isEmpty(accessoryId)) {
            return;
        }

        int size = mds.size();
        for (int i = 0; i < size; i++) {
            // Sets the flag for every item with this id; an off-screen row picks up the flag when
            // it is next fully bound.
            if (accessoryId.equals(mds.get(i).getId())) { //找定位置
                mds.get(i).setVoicePlay(true);
                notifyItemChanged(i, FLAG_VOICE_PLAY_STATUS);
            }
        }
    }
    /**
     * Payload token that onBindViewHolder matches with equals to update only the animation.
     */
    private static final String FLAG_VOICE_PLAY_STATUS = "FLAG_VOICE_PLAY_STATUS";

    @Override
    protected RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType; any other value returns null.
        if (viewType == ITEM_TYPE_FILE) {
            return new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_task_file_item, parent, false));
        } else if (viewType == ITEM_TYPE_MUSIC) {
            return new MusicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_task_file_voice_item, parent, false));
        }
        return null;
    }

    @Override
    protected void onBindDataViewHolder(@NotNull RecyclerView.ViewHolder holder, final int position, final FileModel model) {
        if (holder instanceof FileViewHolder) {
            FileViewHolder viewHolder = (FileViewHolder) holder;
            viewHolder.mTvFileName.setText(model.getFileName());

            // For non-link rows, filePath must be non-null, since endsWith is called on it.
            String filePath = model.getFilePath();

            //设置图标
            if (model.getFileType() == 2) {//链接
                viewHolder.mImgFileIcon.setImageResource(R.drawable.m_icon_blue_link);
            } else {
                // Extension checks are case-sensitive, e.g. "notes.PDF" matches none of them and
                // gets the txt icon.
                if (filePath.endsWith(".mp3") || filePath.endsWith(".wav") || filePath.endsWith(".aac")) {//音乐
                    viewHolder.mImgFileIcon.setImageResource(R.drawable.m_icon_blue_music);
                } else if (filePath.endsWith(".doc") || filePath.endsWith(".docx")) {//word
                    viewHolder.mImgFileIcon.setImageResource(R.drawable.m_icon_blue_word);
                } else if (filePath.endsWith(".xls") || filePath.endsWith(".xlsx")) {//xls
                    viewHolder.mImgFileIcon.setImageResource(R.drawable.m_icon_blue_xls);
                } else if (filePath.endsWith(".ppt") || filePath.endsWith(".pptx")) {//ppt
                    viewHolder.mImgFileIcon.setImageResource(R.drawable.m_icon_blue_ppt);
                } else if (filePath.endsWith(".pdf")) {//pdf
                    viewHolder.mImgFileIcon.setImageResource(R.drawable.m_icon_blue_pdf);
                } else if (filePath.endsWith(".txt")) {//txt
                    viewHolder.mImgFileIcon.setImageResource(R.drawable.m_icon_blue_txt);
                } else if (filePath.endsWith(".zip") || filePath.endsWith(".7z") || filePath.endsWith(".rar")) {//zip
                    viewHolder.mImgFileIcon.setImageResource(R.drawable.m_icon_blue_zip);
                } else {//未知格式都按Txt格式
                    // Any path matching none of the extensions gets the txt icon.
                    viewHolder.mImgFileIcon.setImageResource(R.drawable.m_icon_blue_txt);
                }
            }

            // Caps the name at the screen width minus DisplayUtils' pixel size for 80dp, e.g. 1080
            // minus 240 gives 840 pixels.
            int width = ScreenUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 80);
            viewHolder.mTvFileName.setMaxWidth(width);
            // The whole item view handles the tap here, because this file row binds no separate
            // container.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemListener != null) {
                        onItemListener.itemFileClick(model);
                    }
                }
            });
        }
        if (holder instanceof MusicViewHolder) {
            MusicViewHolder vHolder = (MusicViewHolder) holder;
            // Duration is shown in seconds, e.g. a value of 8 becomes "8s".
            vHolder.tvVoiceTime.setText(model.getFileSecond() + "s");

            int width = ScreenUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 80);
            vHolder.tvVoiceTime.setMaxWidth(width);
            // The tap reports the adapter's current dynamicId along with the row's model.
            vHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemListener != null) {
                        onItemListener.voiceItemPlayCallBack(dynamicId, model);
                    }
                }
            });
            // A full bind re-applies the play flag, so a recycled row does not keep the previous
            // item's animation state.
            if (model.isVoicePlay()) { //正在播放语音
                startVoiceAnimation(vHolder);
            } else {  //停止播放语音
                stopVoiceAnimation(vHolder);
            }
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With payloads, only the animation state is refreshed and other bound values stay;
        // without them, BaseAdapter's normal binding runs.
        if (payloads.size() > 0) {
            FileModel model = mds.get(position);
            for (Object object : payloads) {
                if (object instanceof String && ((String) object).equals(FLAG_VOICE_PLAY_STATUS)) {
                    // Runs once for each matching token in the payload list; any other payload is
                    // skipped.
                    stopPlayVoice(holder, model);
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Starts or stops the voice row's animation according to the model's play flag; file rows are
     * left untouched.
     */
    private void stopPlayVoice(@NonNull RecyclerView.ViewHolder holder, FileModel fileModel) {
        if (holder instanceof MusicViewHolder) {
            if (fileModel.isVoicePlay()) { //正在播放语音
                startVoiceAnimation((MusicViewHolder) holder);
            } else {  //停止播放语音
                stopVoiceAnimation((MusicViewHolder) holder);
            }
        }
    }

    /**
     * Stops the animation and shows frame 0, only when the icon drawable is an AnimationDrawable.
     */
    private void stopVoiceAnimation(@NonNull MusicViewHolder holder) {
        if (holder.mImgStartVoice.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.mImgStartVoice.getDrawable();
            if (animationDrawable != null) {
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
            }
        }
    }

    /**
     * Starts the icon's frame animation, only when the drawable is an AnimationDrawable.
     */
    private void startVoiceAnimation(MusicViewHolder holder) {
        if (holder.mImgStartVoice.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.mImgStartVoice.getDrawable();
            if (animationDrawable != null) {
                // 开始播放语音动画
                animationDrawable.start();
            }
        }
    }

    //----------------------文件类型------------
    static class FileViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgFileIcon;
        TextView mTvFileName;
        LinearLayout mLlDel;
        View view;

        /**
         * Hides the delete button, since this adapter offers no removal.
         */
        FileViewHolder(View view) {

            super(view);
            this.view = view;
            mImgFileIcon = view.findViewById(R.id.img_file_icon);
            mTvFileName = view.findViewById(R.id.tv_file_name);
            mLlDel = view.findViewById(R.id.ll_del);
            mLlDel.setVisibility(View.GONE);
        }
    }

    static class MusicViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgStartVoice;
        TextView tvVoiceTime;
        LinearLayout mLlDel;
        RelativeLayout rlItem;
        View view;

        /**
         * Hides the delete button as well; only the rl_item container responds to taps.
         */
        MusicViewHolder(View view) {
            super(view);
            this.view = view;
            mImgStartVoice = view.findViewById(R.id.img_start_voice);
            tvVoiceTime = view.findViewById(R.id.tv_voice_time);
            mLlDel = view.findViewById(R.id.ll_del);
            rlItem = view.findViewById(R.id.rl_item);
            mLlDel.setVisibility(View.GONE);
        }
    }

    /**
     * Values returned by getItemViewType and checked in onCreateChildViewHolder.
     */
    private static final int ITEM_TYPE_FILE = 1;
    private static final int ITEM_TYPE_MUSIC = 2;

    @Override
    public int getItemViewType(int position) {
        FileModel fileModel = mds.get(position);
        // Only type 3 uses the voice layout; the file row's own checks treat type 2 as a link.
        if (fileModel.getFileType() == 3) {//音乐
            return ITEM_TYPE_MUSIC;
        } else {
            return ITEM_TYPE_FILE;
        }
    }

    /**
     * Replaces any earlier listener; null turns the callbacks off.
     */
    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * itemFileClick comes from file rows; voiceItemPlayCallBack comes from voice rows with the
     * current dynamicId.
     */
    public interface OnItemListener {
        //点击文件
        void itemFileClick(FileModel model);
        //点击音频文件
        void voiceItemPlayCallBack(String dynamicId, FileModel model);
    }

    /**
     * Takes effect on the next voice tap, because the click handler reads the field when the tap
     * happens.
     */
    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public TaskInfoFileAdapter(Context context) {
        super(context);
    }

}
