/*
 * Lists a task's attached files, using a voice row for items whose file type is 11 and a plain
 * file row for all others. Both row kinds have a delete button and a tap handler. Delete removes
 * the item from the backing list and reports its old position and file id to the RemoveListener. A
 * tap is forwarded to the OnItemClickListener. Playback state is kept in each FileModel's
 * voice-play flag: the start and stop methods set that flag for matching file ids and request a
 * partial rebind carrying a payload string, so only the row icon's frame animation is restarted or
 * stopped.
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

import com.eldevio.common.model.FileModel;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TaskFileAdapter extends BaseAdapter<FileModel, RecyclerView.ViewHolder> {
    /**
     * Told after a delete has already changed the list; when null, deletion still happens but
     * nobody is notified.
     */
    private RemoveListener removeListener;

    /**
     * Payload token sent with notifyItemChanged; the payload-aware onBindViewHolder matches it
     * with equals to refresh only the voice animation.
     */
    private static final String FLAG_VOICE_PLAY_STATUS = "FLAG_VOICE_PLAY_STATUS";
    /**
     * Receives row taps; when null, taps on both row kinds do nothing.
     */
    private OnItemClickListener onItemClickListener;


    /**
     * 停止语音播放
     */
    public void stopAccessoryVoicePlay(String accessoryId) {
        // A null or empty id returns before any row is touched.
        if (TextUtils.isEmpty(accessoryId)) {
            return;
        }

        int size = mds.size();
        // The loop does not stop at the first hit, so every item carrying this file id is cleared
        // and refreshed, e.g. two entries with the same id both stop animating.
        for (int i = 0; i < size; i++) {
            if (accessoryId.equals(mds.get(i).getFileId())) {//找定位置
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
            // Same scan as the stop method but sets the flag to true; rows that are off screen get
            // the flag now and show the animation when they are next fully bound.
            if (accessoryId.equals(mds.get(i).getFileId())) { //找定位置
                mds.get(i).setVoicePlay(true);
                notifyItemChanged(i, FLAG_VOICE_PLAY_STATUS);
            }
        }
    }


    @Override
    protected RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType; a value other than the two constants yields
        // null.
        if (viewType == ITEM_TYPE_FILE) {
            return new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_task_file_item, parent, false));
        } else if (viewType == ITEM_TYPE_MUSIC) {
            return new MusicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_task_file_voice_item, parent, false));
        }

        return null;
    }

    @Override
    public void addDataModel(ArrayList<FileModel> list) {
        // A null or empty list is ignored and no refresh is triggered.
        if (list == null || list.size() == 0) {
            return;
        }
        // New items are appended after the existing ones in mds.
        mds.addAll(list);

        Collections.sort(list);

        //更新界面
        this.notifyDataSetChanged();
    }

    @Override
    protected void onBindDataViewHolder(@NotNull RecyclerView.ViewHolder holder, int position, FileModel accessoryModel) {
        // File row: name text, an icon chosen by type code, a width cap, and delete and tap
        // handlers.
        if (holder instanceof FileViewHolder) {
            final FileModel model = accessoryModel;
            FileViewHolder viewHolder = (FileViewHolder) holder;
            viewHolder.mTvFileName.setText(model.getFileName());

            //设置图标
            int fileType = model.getFileType();

            // Only the listed codes set an icon; any other code leaves whatever image the view
            // already had from the layout or an earlier binding.
            switch (fileType) {
                case 4: //word
                    viewHolder.mImgFileIcon.setImageResource(R.drawable.m_icon_blue_word);
                    break;
                case 5: //xls
                    viewHolder.mImgFileIcon.setImageResource(R.drawable.m_icon_blue_xls);
                    break;
                case 6: //pdf
                    viewHolder.mImgFileIcon.setImageResource(R.drawable.m_icon_blue_pdf);
                    break;
                case 7: //ppt
                    viewHolder.mImgFileIcon.setImageResource(R.drawable.m_icon_blue_ppt);
                    break;
                case 8: //zip
                    viewHolder.mImgFileIcon.setImageResource(R.drawable.m_icon_blue_zip);
                    break;
                case 9://music
                    viewHolder.mImgFileIcon.setImageResource(R.drawable.m_icon_blue_music);
                    break;
                case 10: //txt
                    viewHolder.mImgFileIcon.setImageResource(R.drawable.m_icon_blue_txt);
                    break;
                case 12: //链接
                    viewHolder.mImgFileIcon.setImageResource(R.drawable.m_icon_blue_link);
                    break;
            }
            // Caps the name at the screen width minus the pixel size DisplayUtils gives for 80dp,
            // e.g. a 1080-pixel screen with 240 for 80dp allows 840 pixels.
            int width = ScreenUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 80);
            viewHolder.mTvFileName.setMaxWidth(width);

            // The model is captured at bind time and deletion looks it up by file id, so the click
            // removes the right item even after positions have shifted.
            viewHolder.mLlDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lintDelAccessory(model);
                }
            });

            viewHolder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.itemFileClickCallBack(model);
                    }
                }
            });
        }

        // Voice row: duration text, delete and play-tap handlers, and the animation state.
        if (holder instanceof MusicViewHolder) {
            final FileModel model = accessoryModel;
            MusicViewHolder vHolder = (MusicViewHolder) holder;
            // Duration is shown in seconds, e.g. a video time of 12 becomes "12s".
            vHolder.tvVoiceTime.setText(model.getVideoTime() + "s");
            int width = ScreenUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 80);
            vHolder.tvVoiceTime.setMaxWidth(width);

            vHolder.mLlDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lintDelAccessory(model);
                }
            });
            vHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.voiceItemPlayCallBack(model);
                    }
                }
            });

            // A full bind also re-applies the play flag, so a recycled row does not keep the
            // animation state of the item it showed before.
            if (model.isVoicePlay()) { //正在播放语音
                startVoiceAnimation(vHolder);
            } else {  //停止播放语音
                stopVoiceAnimation(vHolder);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With payloads, only the animation is updated; the texts and listeners from the last full
        // bind stay as they are. Without payloads, BaseAdapter's normal handling runs.
        if (payloads.size() > 0) {
            FileModel model = mds.get(position);
            for (Object object : payloads) {
                // Payloads other than the flag token are skipped, so such a change redraws
                // nothing.
                if (object instanceof String && ((String) object).equals(FLAG_VOICE_PLAY_STATUS)) {
                    if (holder instanceof MusicViewHolder) {
                        if (model.isVoicePlay()) { //正在播放语音
                            startVoiceAnimation((MusicViewHolder) holder);
                        } else {  //停止播放语音
                            stopVoiceAnimation((MusicViewHolder) holder);
                        }
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Stops the animation and selects frame 0 so the idle icon shows its first frame; a drawable
     * that is not an AnimationDrawable is left alone.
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
     * Starts the icon's frame animation only when the drawable is an AnimationDrawable.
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

    //删除附件
    private void lintDelAccessory(FileModel model) {
        // A null model or an empty list ends the delete with no change and no callback.
        if (model == null) {
            return;
        }

        String id = model.getFileId();

        if (mds == null || mds.size() <= 0) {
            return;
        }

        int size = mds.size();
        // Only the first item with a matching id is removed; the break also matters because size
        // was read before the removal, and continuing would index past the shortened list.
        for (int i = 0; i < size; i++) {
            if (mds.get(i).getFileId().equals(id)) { //找定位置
                mds.remove(i);
                // The RecyclerView is told of the removal before the listener is called, and the
                // listener gets the index the item had.
                notifyItemRemoved(i);
                if (removeListener != null) {
                    removeListener.removeItem(i, id);
                }
                break;
            }
        }
    }

    //----------------------文件类型------------
    static class FileViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgFileIcon;
        TextView mTvFileName;
        LinearLayout mLlDel;
        LinearLayout llItem;
        View view;

        /**
         * Forces the delete button visible, since this adapter lets items be removed.
         */
        FileViewHolder(View view) {

            super(view);
            this.view = view;
            mImgFileIcon = view.findViewById(R.id.img_file_icon);
            mTvFileName = view.findViewById(R.id.tv_file_name);
            llItem = view.findViewById(R.id.ll_item);
            mLlDel = view.findViewById(R.id.ll_del);
            mLlDel.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Voice row views: the animated play icon, the duration text, the delete button and the
     * tappable container.
     */
    static class MusicViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgStartVoice;
        TextView tvVoiceTime;
        LinearLayout mLlDel;

        RelativeLayout rlItem;
        View view;

        /**
         * Also forces the delete button visible.
         */
        MusicViewHolder(View view) {
            super(view);
            this.view = view;
            mImgStartVoice = view.findViewById(R.id.img_start_voice);
            tvVoiceTime = view.findViewById(R.id.tv_voice_time);
            rlItem = view.findViewById(R.id.rl_item);
            mLlDel = view.findViewById(R.id.ll_del);
            mLlDel.setVisibility(View.VISIBLE);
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
        // Only code 11 picks the voice layout; type 9, for example, still gets a file row with the
        // music icon.
        if (fileModel.getFileType() == 11) {//音乐
            return ITEM_TYPE_MUSIC;
        } else {
            return ITEM_TYPE_FILE;
        }
    }

    /**
     * Replaces any earlier listener; pass null to stop the callbacks.
     */
    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    /**
     * Receives the removed item's former position and its file id.
     */
    public interface RemoveListener {
        void removeItem(int position, String accessoryId);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * itemFileClickCallBack comes from file rows and voiceItemPlayCallBack from voice rows, each
     * with the model bound to the tapped row.
     */
    public interface OnItemClickListener {
        void itemFileClickCallBack(FileModel fileModel);

        void voiceItemPlayCallBack(FileModel fileModel);
    }

    public TaskFileAdapter(Context context) {
        super(context);
    }
}
