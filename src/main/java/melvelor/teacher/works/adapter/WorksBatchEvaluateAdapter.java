/*
 * Binds WorkbookFileModel rows into grid cells that show the thumbnail, a video marker, the
 * student name, and a selected state drawn as a check icon plus a mask. Selection is stored on
 * each model through setSel. modifyItemSel and changeAllSelStatus change those flags and notify
 * with the SEL_MODIFY_TYPE payload, so onBindViewHolder redraws only the icon and the mask instead
 * of doing a full rebind. Taps on the selection area and on the thumbnail are forwarded to
 * listeners set by the host, which keeps its own record of the selection.
 */
package melvelor.teacher.works.adapter;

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

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.works.model.WorkbookFileModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 【作品 - 批量评价】
 */
public class WorksBatchEvaluateAdapter extends BaseAdapter<WorkbookFileModel, RecyclerView.ViewHolder> {

    //选中的修改
    private static final String SEL_MODIFY_TYPE = "SEL_MODIFY_TYPE";

    private onItemClickListener mOnItemClickListener;
    private onItemSelListener mOnItemSelListener;


    public WorksBatchEvaluateAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_works_batch_child_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        try {
            // A non-empty payload list means a partial update. An empty list goes to the base
            // class for the normal full bind.
            if ( payloads.size() > 0 ) {
                WorkbookFileModel model = getMds().get(position);
                for ( Object payload : payloads ) {
                    // Each payload is cast to String, so a payload of another type throws and is
                    // only printed by the catch below.
                    switch ((String) payload) {
                        case SEL_MODIFY_TYPE:
                            //选中的状态修改
                            if ( holder instanceof ViewHolder ) {
                                if ( model.isSel() ) {
                                    ((ViewHolder) holder).mImgCheckStatus.setImageResource(R.drawable.icon_works_child_sel);
                                    ((ViewHolder) holder).mImgMask.setVisibility(View.VISIBLE);
                                } else {
                                    ((ViewHolder) holder).mImgCheckStatus.setImageResource(R.drawable.icon_works_child_no_sel);
                                    ((ViewHolder) holder).mImgMask.setVisibility(View.GONE);
                                }
                            }
                            break;
                    }
                }
            } else {
                super.onBindViewHolder(holder, position, payloads);
            }
        } catch ( Exception error ) {
            error.printStackTrace();
        }
    }

    @Override
    protected void onBindDataViewHolder(@NotNull RecyclerView.ViewHolder holder, int position, WorkbookFileModel model) {
        try {
            if ( holder instanceof ViewHolder ) {
                ImageLoaderEngine.getInstance().displayImage(model.getThumbnail(), ((ViewHolder) holder).mImgFileIcon);
                // Type 1 is video, so only video cells show the file tag.
                if ( model.getFileType() == 1 ) {
                    ((ViewHolder) holder).mImgFileTag.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).mImgFileTag.setVisibility(View.GONE);
                }
                if ( model.isSel() ) {
                    ((ViewHolder) holder).mImgCheckStatus.setImageResource(R.drawable.icon_works_child_sel);
                    ((ViewHolder) holder).mImgMask.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).mImgCheckStatus.setImageResource(R.drawable.icon_works_child_no_sel);
                    ((ViewHolder) holder).mImgMask.setVisibility(View.GONE);
                }
                ((ViewHolder) holder).mTxtChildName.setText(TextUtils.isEmpty(model.getStudentName()) ? "" : model.getStudentName());
                // Click listeners are attached on every bind and capture this row's model. They
                // are attached only if set before binding, so a listener set later reaches a cell
                // only after that cell is bound again.
                if ( mOnItemSelListener != null ) {
                    ((ViewHolder) holder).mReSelStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemSelListener.itemSel(model);
                        }
                    });
                }
                if ( mOnItemClickListener != null ) {
                    ((ViewHolder) holder).mImgFileIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickListener.itemClick(model);
                        }
                    });
                }
            }
        } catch ( Exception error ) {
            error.printStackTrace();
        }
    }

    /**
     * 修改选中状态
     *
     * @param fileId 文件唯一ID
     * @param status 状态
     */
    public void modifyItemSel(String fileId, boolean status) {
        // An empty id returns at once. Otherwise the first row whose file id matches gets the new
        // flag, and only that cell is refreshed with the payload; if no row matches, no cell is
        // refreshed.
        if ( TextUtils.isEmpty(fileId) ) {
            return;
        }

        int position = -1;
        ArrayList<WorkbookFileModel> mds = getMds();
        if ( mds == null || mds.size() == 0 ) {
            return;
        } else {
            for ( int i = 0; i < mds.size(); i++ ) {
                WorkbookFileModel model = mds.get(i);
                if ( model.getFileId().equals(fileId) ) {
                    position = i;
                    model.setSel(status);
                    break;
                }
            }
        }
        if ( position != -1 ) {
            notifyItemChanged(position, SEL_MODIFY_TYPE);
        }
    }

    /**
     * 改变全部的选中状态
     *
     * @param status 选中状态
     */
    public void changeAllSelStatus(boolean status) {
        ArrayList<WorkbookFileModel> mds = getMds();
        if ( mds == null || mds.size() == 0 ) {
            return;
        } else {
            for ( WorkbookFileModel model : mds ) {
                model.setSel(status);
            }
            // Refreshes every row with the payload, so only the check icons and masks are redrawn.
            notifyItemRangeChanged(0, mds.size(), SEL_MODIFY_TYPE);
        }
    }


    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemSelListener(onItemSelListener onItemSelListener) {
        mOnItemSelListener = onItemSelListener;
    }

    public interface onItemClickListener {
        void itemClick(WorkbookFileModel model);
    }

    public interface onItemSelListener {
        void itemSel(WorkbookFileModel model);
    }

    /**
     * Caches the cell's views, which are looked up once when the holder is created from the
     * inflated item layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView mImgFileIcon;
        ImageView mImgFileTag;
        ImageView mImgMask;
        ImageView mImgCheckStatus;
        RelativeLayout mReSelStatus;
        TextView mTxtChildName;

        ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;

            mImgFileIcon = itemView.findViewById(R.id.img_file_icon); //文件图标
            mImgFileTag = itemView.findViewById(R.id.img_file_tag); //文件标记

            mImgMask = itemView.findViewById(R.id.img_mask); //黑色罩布
            mImgCheckStatus = itemView.findViewById(R.id.img_check_status); //选中状态

            mReSelStatus = itemView.findViewById(R.id.re_sel_status);  //点击选中状态的View
            mTxtChildName = itemView.findViewById(R.id.txt_child_name); //用户姓名
        }
    }
}
