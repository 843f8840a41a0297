/*
 * Shows an editable grid for attaching files to a task. Position 0 is always an "add" tile,
 * whatever model sits at index 0. Later positions show a file thumbnail with a delete button and a
 * video marker. Taps go out through ClickListenerCallBack: the add tile calls addClick and a
 * thumbnail calls clickIndexFile. Delete removes the entry from the backing list here, reports the
 * index through removeModelIndex and then redraws the whole grid. Every cell is a square a third
 * of the screen width less 40dp, sized once when its holder is created.
 */
package melvelor.teacher.familytasks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.model.FileModel;
import com.eldevio.common.utils.DisplayUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.ScreenUtils;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class TaskPhoneImageAdapter extends BaseAdapter<FileModel, TaskPhoneImageAdapter.ViewHolder> {

    private ClickListenerCallBack mCallBack;
    /**
     * Square cell side: screen width minus 40dp, divided by three with integer division.
     */
    private int screenWidth;

    public TaskPhoneImageAdapter(Context context) {
        super(context);
        screenWidth = (ScreenUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 40.0F)) / 3;
    }

    public TaskPhoneImageAdapter(Context context, ArrayList<FileModel> mds) {
        super(context, mds);
        screenWidth = (ScreenUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 40.0F)) / 3;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup viewGroupParent, int position) {
        View itemView = LayoutInflater.from(viewGroupParent.getContext())
                .inflate(R.layout.task_photo_item, viewGroupParent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        if (getMds() != null && getMds().size() > 0) {
            // At most 51 cells, so the list's entry at index 0 sits behind the add tile and up to
            // 50 further files show. Anything past index 50 is not displayed.
            return getMds().size() < 51 ? getMds().size() : 51;
        } else {
            return super.getItemCount();
        }
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder viewHolder, int position, FileModel model) {

        // The first cell ignores its model and becomes the add tile. Delete and video markers are
        // hidden, and the cover shows the add drawable.
        if (position == 0) {
            viewHolder.mImgCover.setImageResource(R.drawable.teacher_book_add_small);
            viewHolder.mLlDel.setVisibility(View.GONE);
            viewHolder.mImgForVideoStart.setVisibility(View.GONE);
            viewHolder.mImgCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallBack != null)
                        mCallBack.addClick();
                }
            });
        } else {
            // A file without an id returns before loading or listeners, so the recycled holder
            // keeps its earlier content.
            if (model == null || TextUtils.isEmpty(model.getFileId()))
                return;
            ImageLoaderEngine.getInstance().displayImage(model.getThumbnail(), viewHolder.mImgCover);

            // Type 0 hides the video marker and type 1 shows it. Other values leave it as the
            // recycled holder had it.
            if (model.getFileType() == 0) { //照片
                viewHolder.mImgForVideoStart.setVisibility(View.GONE);
            } else if (model.getFileType() == 1) {//视频
                viewHolder.mImgForVideoStart.setVisibility(View.VISIBLE);
            }
            viewHolder.mLlDel.setVisibility(View.VISIBLE);
            viewHolder.mLlDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time. Removal calls notifyDataSetChanged,
                    // so every holder rebinds and picks up its new index.
                    removeIndexModel(position);
                }
            });
            viewHolder.mImgCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallBack != null)
                        mCallBack.clickIndexFile(position, getMds());
                }
            });
        }
    }

    /**
     * Removes from the shared backing list first, then passes the same index to the callback. By
     * then the item is already gone from getMds(). A null or empty list does nothing.
     */
    private void removeIndexModel(int position) {
        if (getMds() != null && getMds().size() > 0) {
            getMds().remove(position);
            if (mCallBack != null) {
                mCallBack.removeModelIndex(position);
            }
            notifyDataSetChanged();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        private final ImageView mImgCover;
        private final LinearLayout mLlDel;
        private final ImageView mImgForVideoStart;


        /**
         * The cover's square size is set once here because it never varies per item, so binding
         * does not resize it.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImgCover = itemView.findViewById(R.id.add_photo_image_item_img);
            mImgForVideoStart = itemView.findViewById(R.id.phone_image_cover_item_img);
            mLlDel = itemView.findViewById(R.id.ll_add_photo_image_item_del);
            ViewGroup.LayoutParams coverLayoutParams = mImgCover.getLayoutParams();
            coverLayoutParams.width = screenWidth;
            coverLayoutParams.height = screenWidth;
            mImgCover.setLayoutParams(coverLayoutParams);
        }


    }


    public void setCallBack(ClickListenerCallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface ClickListenerCallBack {

        void clickIndexFile(int index, ArrayList<FileModel> mdls);

        void removeModelIndex(int index);

        void addClick();

    }
}
