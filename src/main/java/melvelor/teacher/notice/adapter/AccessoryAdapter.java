/*
 * Shows a notice's editable attachment list in a RecyclerView, as file rows and voice rows, each
 * with a visible delete button. getItemViewType sends file type 11 to the voice layout and every
 * other type to the file layout. onBindDataViewHolder fills a row and wires its tap and delete
 * handlers. Taps on voice rows go out through OnItemClickListener. The caller then reports
 * playback changes by file id through startAccessoryVoicePlay and stopAccessoryVoicePlay. Those
 * calls flip the model's isVoicePlay flag and refresh only the row's animation through a payload.
 * Deleting removes the model from the shared mds list and notifies the removal.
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

import com.eldevio.common.model.FileModel;
import com.eldevio.common.utils.DisplayUtils;
import com.eldevio.common.utils.ScreenUtils;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 描述 ：附件适配器
 */
public class AccessoryAdapter extends BaseAdapter<FileModel, RecyclerView.ViewHolder> {
    /**
     * Read only while binding: rows bound before this is set keep no tap handler until they are
     * bound again.
     */
    private OnItemClickListener onItemClickListener;
    //文件
    private static final int ITEM_TYPE_FILE = 1;
    //音频
    private static final int ITEM_TYPE_MUSIC = 2;
    /**
     * Payload passed to notifyItemChanged so that onBindViewHolder only toggles the voice
     * animation and does not rebind the whole row.
     */
    private static final String FLAG_VOICE_PLAY_STATUS = "FLAG_VOICE_PLAY_STATUS";

    /**
     * Passed unchanged to voiceItemPlayCallBack on every voice tap; it is null until setDynamicId
     * is called.
     */
    private String dynamicId;

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AccessoryAdapter(Context context) {
        super(context);
    }

    /**
     * Counts the models with file type 11, the type getItemViewType shows as a voice row; a null
     * or empty list gives 0.
     */
    public int getVoiceAccessoryNum() {
        int num = 0;
        if (mds != null && mds.size() != 0) {
            for (FileModel model : mds) {
                if (model.getFileType() == 11) {
                    num++;
                }
            }
        }

        return num;
    }

    /**
     * Counts the models with file type 12, which get the link icon; a null or empty list gives 0.
     */
    public int getLinkAccessoryNum() {
        int num = 0;
        if (mds != null && mds.size() != 0) {
            for (FileModel model : mds) {
                if (model.getFileType() == 12) {
                    num++;
                }
            }
        }

        return num;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields ITEM_TYPE_FILE or ITEM_TYPE_MUSIC, so the null branch is not
        // reached through it.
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
        // A non-empty payload list means a partial refresh. Only the FLAG_VOICE_PLAY_STATUS string
        // is acted on, and any other payload is ignored. An empty list means a full bind.
        if (payloads.size() > 0) {
            FileModel model = mds.get(position);
            for (Object payload : payloads) {
                if (payload instanceof String && ((String) payload).equals(FLAG_VOICE_PLAY_STATUS)) {
                    // 音频播放状态
                    if (holder instanceof MusicViewHolder) {
                        if (model.isVoicePlay()) {
                            // Starts or stops the frame animation only when the ImageView's
                            // drawable is an AnimationDrawable; any other drawable is left as it
                            // is.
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
                                    // Resets to the first frame after stopping, so the icon does
                                    // not freeze mid-animation.
                                    drawable.selectDrawable(0);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // RecyclerView may deliver no payload even after notifyItemChanged with one. The full
            // bind below therefore also syncs the animation, and both paths end in the same state.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    protected void onBindDataViewHolder(@NotNull RecyclerView.ViewHolder holder, int position, FileModel model) {
        if (holder instanceof FileViewHolder) {
            ((FileViewHolder) holder).mTvFileName.setText(model.getFileName());
            // Picks the icon from the numeric type. Types without a case, such as 1 to 3 or 13,
            // keep whatever icon the layout or an earlier bind of this recycled holder left.
            switch (model.getFileType()) {
                case 4:
                    //word
                    ((FileViewHolder) holder).mImgFileIcon.setImageResource(R.drawable.m_icon_blue_word);
                    break;
                case 5:
                    //excel
                    ((FileViewHolder) holder).mImgFileIcon.setImageResource(R.drawable.m_icon_blue_xls);
                    break;
                case 6:
                    //pdf
                    ((FileViewHolder) holder).mImgFileIcon.setImageResource(R.drawable.m_icon_blue_pdf);
                    break;
                case 7:
                    //ppt
                    ((FileViewHolder) holder).mImgFileIcon.setImageResource(R.drawable.m_icon_blue_ppt);
                    break;
                case 8:
                    //zip
                    ((FileViewHolder) holder).mImgFileIcon.setImageResource(R.drawable.m_icon_blue_zip);
                    break;
                case 9:
                    //音频
                    ((FileViewHolder) holder).mImgFileIcon.setImageResource(R.drawable.m_icon_blue_music);
                    break;
                case 10:
                    //txt
                    ((FileViewHolder) holder).mImgFileIcon.setImageResource(R.drawable.m_icon_blue_txt);
                    break;
                case 12:
                    //链接
                    ((FileViewHolder) holder).mImgFileIcon.setImageResource(R.drawable.m_icon_blue_link);
                    break;
            }

            // Each bind sets a new handler that captures this model, so a recycled holder never
            // reports the model from its earlier position.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClickListener.accessoryItemClickCallBack(model);
                    }
                });
            }

            ((FileViewHolder) holder).mllDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes by file id rather than by the bound position, so the model is found
                    // even after earlier rows have been deleted.
                    lintDelAccessory(model);
                }
            });

        }
        if (holder instanceof MusicViewHolder) {
            ((MusicViewHolder) holder).tvVoiceTime.setText(model.getVideoTime() + "s");
            ((MusicViewHolder) holder).mllDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A voice row that is playing is first reported through voiceItemPlayCallBack,
                    // the same callback a tap uses, and is then removed.
                    if (model.isVoicePlay()) {
                        onItemClickListener.voiceItemPlayCallBack(dynamicId, model);
                    }
                    lintDelAccessory(model);
                }
            });
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClickListener.voiceItemPlayCallBack(dynamicId, model);
                    }
                });
            }
            // Full bind applies the same start or stop, with the first-frame reset, as the payload
            // path, driven by model.isVoicePlay.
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
            // Caps the name width at the screen width less 80dp. For example, a 1080px screen at
            // density 3 gives about 1080 − 240 = 840px.
            mTvFileName.setMaxWidth(ScreenUtils.getScreenWidth(BaseApplication.getContext()) - DisplayUtils.dp2px(BaseApplication.getContext(), 80));
            mllDel = (LinearLayout) view.findViewById(R.id.ll_del);
            mllDel.setVisibility(View.VISIBLE);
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
            mllDel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关闭当前附件播放状态
     *
     * @param id
     */
    public void stopAccessoryVoicePlay(String id) {
        // An empty or null id returns at once. Otherwise every model whose file id matches is
        // marked stopped, so duplicates are handled too.
        if (TextUtils.isEmpty(id)) return;
        int size = mds.size();
        for (int i = 0; i < size; i++) {
            if (id.equals(mds.get(i).getFileId())) {
                mds.get(i).setVoicePlay(false);
                // Sends the payload so that only the animation of this row changes; the text and
                // click handlers stay as bound.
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
        // Mirror of stopAccessoryVoicePlay: it sets isVoicePlay to true on each matching model,
        // and the payload bind then starts that row's animation.
        if (TextUtils.isEmpty(id)) return;
        int size = mds.size();
        for (int i = 0; i < size; i++) {
            if (id.equals(mds.get(i).getFileId())) {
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
        void accessoryItemClickCallBack(FileModel model);

        /**
         * 音频点击;
         *
         * @param model 音频附件
         */
        void voiceItemPlayCallBack(String dynamicId, FileModel model);

    }

    /**
     * 根据文件id 删除附件
     *
     * @param model
     */
    private void lintDelAccessory(FileModel model) {
        // A null model is ignored. Otherwise the first model with the same file id is removed from
        // mds.
        if (model == null) {
            return;
        }
        String clickFieldId = model.getFileId();
        if (mds != null && mds.size() > 0) {
            int size = mds.size();
            for (int i = 0; i < size; i++) {
                String currentFiledId = mds.get(i).getFileId();
                if (currentFiledId.equals(clickFieldId)) {
                    // Removes from the shared list before notifying, so RecyclerView reads the new
                    // item count when it animates the removal.
                    mds.remove(i);
                    notifyItemRemoved(i);
                    //数据重新匹配
                    notifyItemRangeChanged(i, getItemCount());
                    // Returning right after the first removal also keeps the loop from reading
                    // past the end with the old size.
                    return;
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        //文件类型 11：声音
        FileModel fileModel = mds.get(position);
        // Only type 11 uses the voice layout. Link type 12 and all other types use the file layout
        // with an icon.
        if (fileModel.getFileType() == 11) {
            return ITEM_TYPE_MUSIC;
        } else {
            return ITEM_TYPE_FILE;
        }

    }
}
