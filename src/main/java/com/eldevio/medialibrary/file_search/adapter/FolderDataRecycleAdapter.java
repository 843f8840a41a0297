/*
 * RecyclerView adapter for the file search results. Each row shows the file name, its size
 * formatted by FileUtil followed by the shoot date if there is one, and a check image that
 * reflects the model's select flag. A row click only reports the model to the ItemClickListener.
 * The caller then flips the state with changeItemCheck, which updates every model with that path
 * and redraws those rows.
 */
package com.eldevio.medialibrary.file_search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.model.FileModel;
import com.eldevio.medialibrary.R;
import com.eldevio.medialibrary.file_search.ItemClickListener;
import com.eldevio.medialibrary.file_search.utils.FileUtil;

import java.util.List;

/**
 * 检索到的文件列表：名称、大小与时间、选中状态；点击交给 ItemClickListener 切换选中
 */
public class FolderDataRecycleAdapter extends RecyclerView.Adapter<FolderDataRecycleAdapter.ViewHolder> {

    private final Context context;
    private final List<FileModel> data;
    /**
     * Optional. While it is null, row clicks do nothing.
     */
    private ItemClickListener onItemClickListener;

    public FolderDataRecycleAdapter(Context context, List<FileModel> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Marks every row with this path checked or unchecked. */
    public void changeItemCheck(String path, boolean isCheck) {
        // Scans the whole list, so duplicate paths are all updated, each with its own
        // notifyItemChanged. The path must not be null, since equals is called on it.
        for (int i = 0; i < data.size(); i++) {
            FileModel model = data.get(i);
            if (path.equals(model.getFilePath())) {
                model.setSelect(isCheck);
                notifyItemChanged(i);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_folder_data_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final FileModel model = data.get(position);
        holder.mTvFileName.setText(model.getFileName());
        // A null date adds nothing. Otherwise the date follows the size after two spaces.
        String date = model.getShootDate() == null ? "" : "  " + model.getShootDate();
        holder.mTvFileInfo.setText(FileUtil.FormetFileSize(model.getFileLength()) + date);
        // The check image shows its state through the view's selected flag.
        holder.mImgCheck.setSelected(model.isSelect());
        // The click listener captures this row's model. Each rebind sets a new listener for the
        // model now at this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.itemClickCallBack(model);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    /**
     * Caches the three child views of one row so binding does not search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTvFileName;
        final TextView mTvFileInfo;
        final ImageView mImgCheck;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvFileName = itemView.findViewById(R.id.tv_file_name);
            mTvFileInfo = itemView.findViewById(R.id.tv_file_info);
            mImgCheck = itemView.findViewById(R.id.img_check);
        }
    }
}
