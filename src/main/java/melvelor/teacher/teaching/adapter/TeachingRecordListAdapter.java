/*
 * Binds the teaching archive list in the shared group item layout. Each row shows a rounded cover
 * image, the archive name and the number of topic research items. Taps pass the row's model to
 * onTeachingRecordItemClickInterface when that interface was set before binding.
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
import melvelor.teacher.teaching.mvp.model.TeachArchivesListModel;

import org.jetbrains.annotations.NotNull;

/**
 * Describe:教学档案列表
 */
public class TeachingRecordListAdapter extends BaseAdapter<TeachArchivesListModel, TeachingRecordListAdapter.ViewHolder> {


    private onTeachingRecordItemClickInterface itemClickInterface;

    public void setItemClickInterface(onTeachingRecordItemClickInterface itemClickInterface) {
        this.itemClickInterface = itemClickInterface;
    }

    public TeachingRecordListAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_teaching_group_item, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, final TeachArchivesListModel model) {
        // Loads the cover image with corner radius 5 through the shared image loader.
        ImageLoaderEngine.getInstance().displayFilletImage(model.getCoverImg(), holder.mImgThemeHead, 5);

        // A null or empty name becomes empty text, so a recycled row does not keep an old name.
        String name = TextUtils.isEmpty(model.getArchiveName()) ? "" : model.getArchiveName();
        holder.mTvRecordName.setText(name);
        int researchNum = model.getResearchNum();
        // The count text appears only when the count is positive; e.g. 2 gives "2个专题教研" and 0
        // gives empty text.
        String num = researchNum > 0 ? researchNum + "个专题教研" : "";
        holder.mTvRecordNum.setText(num);

        if (itemClickInterface != null) {
            // The listener is set on the root item view stored in the holder, so a tap anywhere on
            // the row passes the model captured at bind time.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickInterface.teachingRecordItemClick(model);
                }
            });
        }

    }

    public interface onTeachingRecordItemClickInterface {
        void teachingRecordItemClick(TeachArchivesListModel model);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView mImgCheck;
        ImageView mImgThemeHead;
        TextView mTvRecordName;
        TextView mTvRecordNum;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            mImgCheck = view.findViewById(R.id.img_check);
            mImgThemeHead = view.findViewById(R.id.img_theme_head);
            mTvRecordName = view.findViewById(R.id.tv_record_name);
            mTvRecordNum = view.findViewById(R.id.tv_record_num);
        }
    }

}
