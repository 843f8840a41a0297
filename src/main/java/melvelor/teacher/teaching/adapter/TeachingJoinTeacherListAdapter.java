/*
 * Binds a list of teacher entries, each showing a rounded head photo, the teacher's name and a
 * viewpoint count, in the same group item layout the archive list uses. No listener is exposed, so
 * the adapter only displays data.
 */
package melvelor.teacher.teaching.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.teaching.mvp.model.ViewPointTeacherListModel;

import org.jetbrains.annotations.NotNull;

public class TeachingJoinTeacherListAdapter extends BaseAdapter<ViewPointTeacherListModel, TeachingJoinTeacherListAdapter.ViewHolder> {


    public TeachingJoinTeacherListAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_teaching_group_item, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, final int position, final ViewPointTeacherListModel model) {
        // Loads the head photo with corner radius 5 through the shared image loader.
        ImageLoaderEngine.getInstance().displayFilletImage(model.getHeadPhoto(), holder.mImgThemeHead, 5);

        // A missing name becomes empty text instead of leaving the previous name in a recycled
        // row.
        String teachName = TextUtils.isEmpty(model.getTeacherName()) ? "" : model.getTeacherName();
        holder.mTvRecordName.setText(teachName);
        int researchNum = model.getViewPointNum();
        // The count is always shown, zero included; e.g. 3 becomes "观点：3".
        String num = "观点：" + researchNum;
        holder.mTvRecordNum.setText(num);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView mImgCheck;
        ImageView mImgThemeHead;
        TextView mTvRecordName;
        ImageView imgItemNext;
        TextView mTvRecordNum;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            mImgCheck = view.findViewById(R.id.img_check);
            mImgThemeHead = view.findViewById(R.id.img_theme_head);
            mTvRecordName = view.findViewById(R.id.tv_record_name);
            mTvRecordNum = view.findViewById(R.id.tv_record_num);
            imgItemNext = view.findViewById(R.id.img_item_next);
            // Hides the layout's arrow icon once per holder, so no row in this list shows an
            // arrow.
            imgItemNext.setVisibility(View.GONE);
        }
    }
}
