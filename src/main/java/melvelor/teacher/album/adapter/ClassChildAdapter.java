/*
 * Lists a class's students with a round avatar, their name and their photo count, and opens
 * ChildAlbumDetailActivity for the student that was tapped. The class id from setClassId is read
 * when the tap happens, not at bind time, so setting it after the cells are bound still reaches
 * the opened screen.
 */
package melvelor.teacher.album.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.album.mvp.model.StudentModel;
import melvelor.teacher.album.ui.ChildAlbumDetailActivity;

import org.jetbrains.annotations.NotNull;

public class ClassChildAdapter extends BaseAdapter<StudentModel, ClassChildAdapter.ViewHolder> {

    private String classId;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public ClassChildAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * The width passed is 0, and this holder ignores it, so cells keep the size given in their
     * layout.
     */
    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // 获取item的view，并填充 layout
        return new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.recycler_item_class_album_child, parent, false), 0);
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder vHolder, int position, StudentModel model) {
        // The avatar is loaded as a circular image into the rounded-corner view.
        ImageLoaderEngine.getInstance().displayCircularImage(model.getHeadPhoto(), vHolder.mImgChildHeader, false);
        // A missing or empty name shows as empty text; the photo count is followed by the suffix
        // '张照片', so 5 gives '5张照片'.
        vHolder.mTvChildName.setText(!TextUtils.isEmpty(model.getStudentName()) ? model.getStudentName() : "");
        vHolder.mTvPhotoNum.setText(String.valueOf(model.getPhotoCount() + "张照片"));
        vHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtils reports as fast repeats for this view id are dropped. The
                // extras carry the student's id, name and head photo plus the current class id,
                // under these string keys.
                if (!ClickUtils.isFastDoubleClick(v.getId())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("FLAG_CHILD_ID", model.getStudentId());
                    bundle.putString("FLAG_CHILD_NAME", model.getStudentName());
                    bundle.putString("FLAG_SEL_CLASS_ID", classId);
                    bundle.putString("FLAG_CHILD_COVER", model.getHeadPhoto());
                    mContext.startActivity(new Intent(mContext, ChildAlbumDetailActivity.class).putExtras(bundle));
                }
            }
        });

    }

    /**
     * 构建 ViewHolder
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Finds the avatar, name and count views once per holder so binds do not repeat the
         * lookups.
         */
        public ViewHolder(@NonNull View itemView, int width) {
            super(itemView);
            this.view = itemView;
            mImgChildHeader = this.view.findViewById(R.id.img_child_header);
            mTvChildName = this.view.findViewById(R.id.tv_child_name);
            mTvPhotoNum = this.view.findViewById(R.id.tv_photo_num);
        }

        /*控件*/
        View view;
        ImageViewFillet mImgChildHeader;
        TextView mTvChildName;
        TextView mTvPhotoNum;

    }
}
