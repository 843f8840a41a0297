/*
 * Shows a read-only attachment list built from AccessoryFileModel: file rows and voice rows, with
 * both delete buttons hidden. getItemViewType sends file type 3 to the voice layout and everything
 * else to the file layout. A file row's icon comes from its link type or its path extension. Taps
 * go to OnItemClickListener; voice taps also carry the dynamicId set by the caller. The caller
 * then drives the playing animation by id through startAccessoryVoicePlay and
 * stopAccessoryVoicePlay. These flip isVoicePlay and refresh the row with the
 * FLAG_VOICE_PLAY_STATUS payload.
 */
package melvelor.teacher.notice.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.notice.mvp.model.AccessoryFileModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 描述 ：附件适配器
 */
public class AccessoryFileAdapter extends BaseAdapter<AccessoryFileModel, RecyclerView.ViewHolder> {
    /**
     * Read only while binding: rows bound before this is set get no tap handler until they are
     * bound again.
     */
    private OnItemClickListener onItemClickListener;
    //文件
    private static final int ITEM_TYPE_FILE = 1;
    //音频
    private static final int ITEM_TYPE_MUSIC = 2;
    /**
     * Payload that makes onBindViewHolder update only the voice animation of a row.
     */
    private static final String FLAG_VOICE_PLAY_STATUS = "FLAG_VOICE_PLAY_STATUS";

    /**
     * Sent unchanged with every voice tap; it is null until setDynamicId is called.
     */
    private String dynamicId;

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The given list becomes the adapter's data through BaseAdapter.
     */
    public AccessoryFileAdapter(Context context, ArrayList<AccessoryFileModel> list) {
        super(context, list);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Only the two types from getItemViewType reach here, so the null branch is not taken
        // through it.
        if (viewType == ITEM_TYPE_FILE) {
            return new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_accessory_item, parent, false));
        } else if (viewType == ITEM_TYPE_MUSIC) {
            return new MusicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_accessory_voice_item, parent, false));
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With the play-status payload, only the animation is started, or stopped and reset to
        // frame 0. An empty payload list falls back to the base adapter's full bind.
        if (payloads.size() > 0) {
            AccessoryFileModel model = mds.get(position);
            for (Object payload : payloads) {
                if (payload instanceof String && ((String) payload).equals(FLAG_VOICE_PLAY_STATUS)) {
                    // 音频播放状态
                    if (holder instanceof MusicViewHolder) {
                        if (model.isVoicePlay()) {
                            if (((MusicViewHolder) holder).mImgStartVoice.getDrawable() instanceof AnimationDrawable) {
                                AnimationDrawable drawable = (AnimationDrawable) ((MusicViewHolder) holder).mImgStartVoice.getDrawable();
                                if (drawable != null) {
                                    drawable.start();
                                }
                            }
                        } else {
                            if (((MusicViewHolder) holder).mImgStartVoice.getDrawable() instanceof AnimationDrawable) {
                                AnimationDrawable drawable = (AnimationDrawable) ((MusicViewHolder) holder).mImgStartVoice.getDrawable();
                                if (drawable != null) {
                                    drawable.stop();
                                    // Returns the icon to its first frame so a stopped voice row
                                    // looks idle.
                                    drawable.selectDrawable(0);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // The full bind also syncs the animation, so the row ends right even when RecyclerView
            // drops the payload.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    protected void onBindDataViewHolder(@NotNull RecyclerView.ViewHolder holder, int position, AccessoryFileModel model) {
        if (holder instanceof FileViewHolder) {
            ((FileViewHolder) holder).mTvFileName.setText(model.getFileName());
            String filePath = model.getFilePath();
            // Type 2 always gets the link icon before the path is checked. Otherwise the icon
            // comes from the path ending. For example, "report.docx" gives the Word icon.
            if (model.getFileType() == 2) {
                ((FileViewHolder) holder).mImgFileIcon.setImageResource(R.drawable.m_icon_blue_link);
            } else if (filePath.endsWith(".mp3") || filePath.endsWith(".wav") || filePath.endsWith(".aac")) {
                ((FileViewHolder) holder).mImgFileIcon.setImageResource(R.drawable.m_icon_blue_music);
            } else if (filePath.endsWith(".doc") || filePath.endsWith(".docx")) {
                ((FileViewHolder) holder).mImgFileIcon.setImageResource(R.drawable.m_icon_blue_word);
            } else if (filePath.endsWith(".xls") || filePath.endsWith(".xlsx")) {
                ((FileViewHolder) holder).mImgFileIcon.setImageResource(R.drawable.m_icon_blue_xls);
            } else if (filePath.endsWith(".ppt") || filePath.endsWith(".pptx")) {
                ((FileViewHolder) holder).mImgFileIcon.setImageResource(R.drawable.m_icon_blue_ppt);
            } else if (filePath.endsWith(".pdf")) {
                ((FileViewHolder) holder).mImgFileIcon.setImageResource(R.drawable.m_icon_blue_pdf);
            } else if (filePath.endsWith(".txt")) {
                ((FileViewHolder) holder).mImgFileIcon.setImageResource(R.drawable.m_icon_blue_txt);
            } else if (filePath.endsWith(".zip") || filePath.endsWith(".7z") || filePath.endsWith(".rar")) {
                ((FileViewHolder) holder).mImgFileIcon.setImageResource(R.drawable.m_icon_blue_zip);
            } else {
                ((FileViewHolder) holder).mImgFileIcon.setImageResource(R.drawable.m_icon_blue_txt);
            }

            // The handler captures this model, so a recycled holder reports the item it currently
            // shows.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClickListener.accessoryItemClickCallBack(model);
                    }
                });
            }
        }
        if (holder instanceof MusicViewHolder) {
            ((MusicViewHolder) holder).tvVoiceTime.setText(model.getFileSecond() + "s");
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClickListener.voiceItemPlayCallBack(dynamicId, model);
                    }
                });
            }
            // Same start or stop logic as the payload path, so a full bind restores the right
            // animation state.
            if (model.isVoicePlay()) {
                if (((MusicViewHolder) holder).mImgStartVoice.getDrawable() instanceof AnimationDrawable) {
                    AnimationDrawable drawable = (AnimationDrawable) ((MusicViewHolder) holder).mImgStartVoice.getDrawable();
                    if (drawable != null) {
                        drawable.start();
                    }
                }
            } else {
                if (((MusicViewHolder) holder).mImgStartVoice.getDrawable() instanceof AnimationDrawable) {
                    AnimationDrawable drawable = (AnimationDrawable) ((MusicViewHolder) holder).mImgStartVoice.getDrawable();
                    if (drawable != null) {
                        drawable.stop();
                        drawable.selectDrawable(0);
                    }
                }
            }
        }
    }

    static class FileViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView mImgFileIcon;
        TextView mTvFileName;
        LinearLayout mllDel;


        FileViewHolder(View view) {
            super(view);
            this.view = view;
            mImgFileIcon = (ImageView) view.findViewById(R.id.img_file_icon);
            mTvFileName = (TextView) view.findViewById(R.id.tv_file_name);
            mllDel = (LinearLayout) view.findViewById(R.id.ll_del);
            // The delete button is hidden, so rows in this list cannot be removed from the UI.
            mllDel.setVisibility(View.GONE);
        }

    }

    static class MusicViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView mImgStartVoice;
        TextView tvVoiceTime;
        LinearLayout mllDel;

        MusicViewHolder(View view) {
            super(view);
            this.view = view;
            mImgStartVoice = (ImageView) view.findViewById(R.id.img_start_voice);
            tvVoiceTime = (TextView) view.findViewById(R.id.tv_voice_time);
            mllDel = (LinearLayout) view.findViewById(R.id.ll_del);
            mllDel.setVisibility(View.GONE);
        }
    }

    /**
     * 关闭当前附件播放状态
     *
     * @param id
     */
    public void stopAccessoryVoicePlay(String id) {
        // An empty or null id returns at once. Otherwise every model whose getId matches is marked
        // stopped and refreshed with the payload.
        if (TextUtils.isEmpty(id)) return;
        int size = mds.size();
        for (int i = 0; i < size; i++) {
            if (id.equals(mds.get(i).getId())) {
                mds.get(i).setVoicePlay(false);
                notifyItemChanged(i, FLAG_VOICE_PLAY_STATUS);
            }
        }
    }

    /**
     * 按钮播放动画
     *
     * @param id
     */
    public void startAccessoryVoicePlay(String id) {
        // Sets isVoicePlay to true on each model with a matching id; the payload bind then starts
        // that row's animation.
        if (TextUtils.isEmpty(id)) return;
        int size = mds.size();
        for (int i = 0; i < size; i++) {
            if (id.equals(mds.get(i).getId())) {
                mds.get(i).setVoicePlay(true);
                notifyItemChanged(i, FLAG_VOICE_PLAY_STATUS);
            }
        }
    }


    public interface OnItemClickListener {
        /**
         * 文件点击
         *
         * @param model
         */
        void accessoryItemClickCallBack(AccessoryFileModel model);

        /**
         * 音频点击;
         *
         * @param model 音频附件
         */
        void voiceItemPlayCallBack(String dynamicId, AccessoryFileModel model);
    }

    @Override
    public int getItemViewType(int position) {
        //文件类型 3：音频

        AccessoryFileModel fileModel = mds.get(position);
        // Only type 3 becomes a voice row; types 1, 2 and any other value use the file layout.
        if (fileModel.getFileType() == 3) {
            return ITEM_TYPE_MUSIC;
        } else {
            return ITEM_TYPE_FILE;
        }

    }
}
