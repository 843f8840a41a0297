/*
 * Displays attachment records in a RecyclerView using two row layouts. Records of file type 3
 * become voice rows that show their length in seconds, and all other records become file rows
 * whose icon comes from file type 2 (a link) or from the path suffix. getItemViewType picks the
 * layout, onCreateChildViewHolder inflates it, and onBindDataViewHolder fills it and forwards row
 * taps to the optional listener. Voice rows also get a delete handler that removes the matching
 * record from the base adapter's mds list and animates only that row away.
 */
package melvelor.teacher.teaching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.teaching.mvp.model.FileDataModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 文件附件列表适配器
 */
public class AccessoryFileAdapter extends BaseAdapter<FileDataModel, RecyclerView.ViewHolder> {

    /**
     * This listener is read at bind time, so it must be set before rows are bound. Rows bound
     * earlier get no tap handler until they are bound again.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AccessoryFileAdapter(Context context, ArrayList<FileDataModel> list) {
        super(context, list);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType only ever returns these two constants, so holder is always assigned
        // before it is returned.
        if(viewType == ITEM_TYPE_FILE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_accessory_item, parent, false);
            holder = new FileViewHolder(view);
        }else if (viewType == ITEM_TYPE_MUSIC) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_accessory_voice_item, parent, false);
            holder = new MusicViewHolder(view);
        }
        return holder;
    }

    @Override
    protected void onBindDataViewHolder(@NotNull RecyclerView.ViewHolder holder, int position, final FileDataModel model) {
        if(holder instanceof FileViewHolder) {
            FileViewHolder fHolder = (FileViewHolder) holder;
            fHolder.mTvFileName.setText(model.getFileName());
            String fileUrl = model.getFilePath();
            // File type 2 always gets the link icon, whatever the path ends with. The path is only
            // examined for the other types.
            if (model.getFileType() == 2) {
                fHolder.mImgFileIcon.setImageResource(R.drawable.m_icon_blue_link);
            } else {
                // Suffixes are matched case-sensitively, so ".MP3" matches none of them. An
                // unmatched suffix gets the layout's default icon, so a recycled row's image is not kept.
                if (fileUrl.endsWith(".mp3")
                        || fileUrl.endsWith(".wav")
                        || fileUrl.endsWith(".aac")) {
                    fHolder.mImgFileIcon.setImageResource(R.drawable.m_icon_blue_music);
                } else if (fileUrl.endsWith(".doc")
                        || fileUrl.endsWith(".docx")) {
                    fHolder.mImgFileIcon.setImageResource(R.drawable.m_icon_blue_word);
                } else if (fileUrl.endsWith(".xls")
                        || fileUrl.endsWith(".xlsx")) {
                    fHolder.mImgFileIcon.setImageResource(R.drawable.m_icon_blue_xls);
                } else if (fileUrl.endsWith(".ppt")
                        || fileUrl.endsWith(".pptx")) {
                    fHolder.mImgFileIcon.setImageResource(R.drawable.m_icon_blue_ppt);
                } else if (fileUrl.endsWith(".pdf")) {
                    fHolder.mImgFileIcon.setImageResource(R.drawable.m_icon_blue_pdf);
                } else if (fileUrl.endsWith(".txt")) {
                    fHolder.mImgFileIcon.setImageResource(R.drawable.m_icon_blue_txt);
                } else if (fileUrl.endsWith(".zip")
                        || fileUrl.endsWith(".7z")
                        || fileUrl.endsWith(".rar")) {
                    fHolder.mImgFileIcon.setImageResource(R.drawable.m_icon_blue_zip);
                } else {
                    fHolder.mImgFileIcon.setImageResource(R.drawable.shape_loading_file);
                }
            }
            if(onItemClickListener != null){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.accessoryItemClickCallBack(model);
                    }
                });
            }
        }
        if(holder instanceof MusicViewHolder) {
            MusicViewHolder mHolder = (MusicViewHolder) holder;
            // The seconds value is shown with an "s" suffix, so a fileSecond of 15 reads "15s".
            mHolder.tvVoiceTime.setText(model.getFileSecond() + "s");
            mHolder.mLlDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler captures the model, not the position, and looks it up by id when
                    // clicked. That way it still finds the right row after earlier removals have
                    // shifted positions.
                    lintDelAccessory(model);
                }
            });
            if(onItemClickListener != null){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.accessoryItemClickCallBack(model);
                    }
                });
            }
        }
    }

    // Removes the first item with the same id as the given model
    private void lintDelAccessory(FileDataModel model){
        // A null model, or a null or empty list, leaves the data untouched.
        if(model == null) return;
        String id = model.getId();
        if(mds == null || mds.size() < 1) return;
        int size = mds.size();
        for(int i = 0;i < size;i++){
            // The stored item's id is the receiver of equals, so each stored record is expected to
            // carry a non-null id.
            if(mds.get(i).getId().equals(id)){
                mds.remove(i);
                // notifyItemRemoved animates just this row, and later rows move up one position.
                // Returning right away removes only the first of any duplicates and stops the loop
                // before it runs past the shortened list.
                notifyItemRemoved(i);
                return;
            }
        }
    }

    public interface OnItemClickListener{
        void accessoryItemClickCallBack(FileDataModel model);
    }

    /**
     * Caches the file row's views. The delete area is hidden as soon as the holder is created.
     */
    static class FileViewHolder extends RecyclerView.ViewHolder{
        View view;
        ImageView mImgFileIcon;
        TextView mTvFileName;
        LinearLayout mLlDel;

        FileViewHolder(View view) {
            super(view);
            this.view = view;
            mImgFileIcon = view.findViewById(R.id.img_file_icon);
            mTvFileName = view.findViewById(R.id.tv_file_name);
            mLlDel = view.findViewById(R.id.ll_del);
            mLlDel.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the voice row's views. Its delete area is also hidden at creation, even though
     * onBindDataViewHolder still gives it a click handler.
     */
    static class MusicViewHolder extends RecyclerView.ViewHolder{
        View view;
        ImageView mImgStartVoice;
        TextView tvVoiceTime;
        LinearLayout mLlDel;

        MusicViewHolder(View view) {
            super(view);
            this.view = view;
            mImgStartVoice = view.findViewById(R.id.img_start_voice);
            tvVoiceTime = view.findViewById(R.id.tv_voice_time);
            mLlDel = view.findViewById(R.id.ll_del);
            mLlDel.setVisibility(View.GONE);
        }
    }

    // File type 3 is shown as a voice item, everything else as a file item
    @Override
    public int getItemViewType(int position) {
        int fileType = mds.get(position).getFileType();
        if(fileType == 3)
            return ITEM_TYPE_MUSIC;
        else
            return ITEM_TYPE_FILE;
    }

    /**
     * These values only need to differ from each other. getItemViewType returns them and
     * onCreateChildViewHolder compares against them.
     */
    private static final int ITEM_TYPE_FILE = 1;
    private static final int ITEM_TYPE_MUSIC = 2;
}
