/*
 * Lists document attachments, one row per FileModel. Each row shows a cover chosen by file type,
 * the name, the formatted size, an optional last-modified time and an optional delete button.
 * Binding corrects the file type from the path suffix before it picks the cover and the play
 * overlay. Deleting removes the entry from the adapter's list, updates the view and then notifies
 * the listener, which also receives row taps along with the whole list and the position. The flags
 * and the listener apply only to rows bound after they are set.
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
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.model.FileModel;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;
import com.eldevio.medialibrary.file_search.utils.FileUtil;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.DateUtil;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * @descride:文档附件 数据适配器
 */
public class DocumentAccessoryFileAdapter extends BaseAdapter<FileModel, DocumentAccessoryFileAdapter.ViewHolder> {
    /**
     * Receives row taps and the after-delete notice. While it is null, rows get no tap handler and
     * deletions go unreported.
     */
    private onItemClickListener itemClickListener;
    /**
     * When true, the delete button is hidden; the default false shows it on every row.
     */
    private boolean isHideDel;//是否隐藏删除按钮
    /**
     * When true, the last-modified time is shown; the default false hides it.
     */
    private boolean isShowTime;//是否显示时间

    public void setHideDel(boolean hideDel) {
        isHideDel = hideDel;
    }

    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }

    public void setItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public DocumentAccessoryFileAdapter(Context context) {
        super(context);
    }

    @Override
    protected DocumentAccessoryFileAdapter.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_document_accessory, parent, false);
        return new DocumentAccessoryFileAdapter.ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(@NotNull DocumentAccessoryFileAdapter.ViewHolder holder, int position, FileModel model) {
        //文件类型 0:图片，1：视频 4：WORD 5：EXCEL 6:PPT 7:pdf 8：压缩包 9：音乐 10:txt
        int fileType = model.getFileType();
        // The play overlay is set from the stored type here and set again from the corrected type
        // below. The cover switch uses the corrected value.
        if (fileType == 1) {//视频
            holder.mImgVideoPlay.setVisibility(View.VISIBLE);
        } else {
            holder.mImgVideoPlay.setVisibility(View.GONE);
        }
        //是否隐藏删除
        holder.mReDel.setVisibility(isHideDel ? View.GONE : View.VISIBLE);
        //文件长度
        String fileSize = FileUtil.FormetFileSize(model.getFileLength());
        holder.mTvAccessoryFileSize.setText(fileSize);

        //根据后缀修正文件类型
        FileUtil.lineFileSuffix(model, model.getFilePath());
        fileType = model.getFileType();
        holder.mImgVideoPlay.setVisibility(fileType == 1 ? View.VISIBLE : View.GONE);
        // The cover is chosen by type. For example, 7 gets the pdf icon, while 0 and 1 load the
        // model's thumbnail through the image loader; any type not listed, such as 2 or 3, gets
        // the loading placeholder.
        switch (fileType) {
            //根据类型显示不同封面
            case 7:
                holder.mImgAccessoryCover.setImageResource(R.drawable.m_icon_pdf);
                break;
            case 8:
                holder.mImgAccessoryCover.setImageResource(R.drawable.m_icon_zip);
                break;
            case 9:
                holder.mImgAccessoryCover.setImageResource(R.drawable.m_icon_music);
                break;
            case 4:
                holder.mImgAccessoryCover.setImageResource(R.drawable.m_icon_doc);
                break;
            case 10:
                holder.mImgAccessoryCover.setImageResource(R.drawable.m_icon_txt);
                break;
            case 6:
                holder.mImgAccessoryCover.setImageResource(R.drawable.m_icon_ppt);
                break;
            case 5:
                holder.mImgAccessoryCover.setImageResource(R.drawable.m_icon_xls);
                break;
            case 0:
            case 1:
                ImageLoaderEngine.getInstance().displayImage(model.getThumbnail(), holder.mImgAccessoryCover);
                break;
            default:
                holder.mImgAccessoryCover.setImageResource(R.drawable.shape_loading_file);
                break;
        }

        //文件名称
        String fileName = model.getFileName();
        holder.mTvAccessoryFileName.setText(TextUtils.isEmpty(fileName) ? "" : fileName);
        //删除响应
        holder.mReDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delItem(model.getFileId());
            }
        });
        //文件时间
        holder.mTvFileAccessoryTime.setVisibility(isShowTime ? View.VISIBLE : View.GONE);
        if (isShowTime) {
            //上次修改时间
            try {
                //yyyy-MM-dd HH:mm
                String fileLastModifiedTime = model.getFileLastModifiedTime();
                // The stored time is parsed and then formatted again with the same pattern. If
                // either step throws, the catch leaves the time blank instead of failing the bind.
                String newDateStr = DateUtil.dateToString(DateUtil.stringtoDate(fileLastModifiedTime, "yyyy-MM-dd HH:mm"),
                        "yyyy-MM-dd HH:mm");
                holder.mTvFileAccessoryTime.setText(newDateStr);
            } catch (Exception e) {
                e.printStackTrace();
                holder.mTvFileAccessoryTime.setText("");
            }
        }

        if (itemClickListener != null) {
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the adapter's whole list and the position captured at bind time.
                    // delItem rebinds the rows below a removal, so these captured positions stay
                    // current.
                    itemClickListener.fileItemClickCallBack(mds, position, model);
                }
            });
        }
    }

    /**
     * 删除对应文件
     *
     * @param fileId
     */
    private void delItem(String fileId) {
        // Removes the first entry whose file id is non-empty and equal to fileId; entries without
        // an id are skipped. Nothing happens for an empty id or an empty list.
        if (TextUtils.isEmpty(fileId)) return;
        if (mds == null || mds.size() == 0) return;
        for (int i = 0; i < mds.size(); i++) {
            FileModel fileModel = mds.get(i);
            String currentFileId = fileModel.getFileId();
            if (TextUtils.isEmpty(currentFileId)) continue;
            if (currentFileId.equals(fileId)) {
                mds.remove(i);
                notifyItemRemoved(i);
                // Rebinding from i to the end refreshes the positions captured by the click
                // handlers of the rows that moved up.
                notifyItemRangeChanged(i, getItemCount());
                break;
            }
        }
        if (itemClickListener != null) {
            // Called after every search that got past the early returns, whether or not an entry
            // was removed.
            itemClickListener.itemChangeCallBack();
        }
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        //文件封面
        ImageView mImgAccessoryCover;
        //文件删除
        RelativeLayout mReDel;
        //文件名
        TextView mTvAccessoryFileName;
        //视频播放
        ImageView mImgVideoPlay;
        //文件大小
        TextView mTvAccessoryFileSize;
        TextView mTvFileAccessoryTime;//文件时间

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mImgAccessoryCover = (ImageView) view.findViewById(R.id.img_accessory_cover);
            mReDel = (RelativeLayout) view.findViewById(R.id.re_del);
            mTvAccessoryFileName = (TextView) view.findViewById(R.id.tv_accessory_file_name);
            mImgVideoPlay = (ImageView) view.findViewById(R.id.img_video_play);
            mTvAccessoryFileSize = (TextView) view.findViewById(R.id.tv_accessory_file_size);
            mTvFileAccessoryTime = (TextView) view.findViewById(R.id.tv_accessory_file_time);
        }
    }

    /**
     * Row taps bring the full list, the row position and its model; itemChangeCallBack is called
     * after a delete attempt.
     */
    public interface onItemClickListener {
        void fileItemClickCallBack(ArrayList<FileModel> fileList, int position, FileModel fileModel);

        void itemChangeCallBack();
    }
}
