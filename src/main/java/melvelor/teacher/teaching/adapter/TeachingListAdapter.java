/*
 * Binds the teaching list, where each row shows the teaching name, the author's head photo and
 * nickname, and how many people joined. Taps pass the item's id to an
 * onTeachingItemClickInterface. That interface must be set before rows are bound, because the
 * click listener is attached only when it is present at bind time.
 */
package melvelor.teacher.teaching.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.teaching.mvp.model.TeachingListModel;

import org.jetbrains.annotations.NotNull;

/**
 * Describe:教学列表
 */
public class TeachingListAdapter extends BaseAdapter<TeachingListModel, TeachingListAdapter.ViewHolder> {


    private onTeachingItemClickInterface itemClickInterface;

    public void setItemClickInterface(onTeachingItemClickInterface itemClickInterface) {
        this.itemClickInterface = itemClickInterface;
    }

    public TeachingListAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_teaching_item, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, final int position, final TeachingListModel model) {
        // A name gets a "# " prefix, e.g. "Math" shows as "# Math"; an empty or null name shows
        // nothing, with no prefix.
        String title = TextUtils.isEmpty(model.getTeachingName()) ? "" : "# " + model.getTeachingName();
        holder.mTvTeachingName.setText(title);
        ImageLoaderEngine.getInstance().displayImage(model.getHeadPhoto(), holder.mImgAuthorHeader);
        String authorName = model.getNickName();
        holder.mTvAuthorName.setText(TextUtils.isEmpty(authorName) ? "" : authorName);
        int teachNum = model.getTeacherNum();
        // The count is always shown, e.g. 0 gives "0人参与".
        String num = teachNum + "人参与";
        holder.mTvAddNum.setText(num);

        // A row bound while no interface is set gets no click listener at all.
        if (itemClickInterface != null) {
            //教学
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports only the id, read from the model captured at bind time.
                    itemClickInterface.teachingItemClick(model.getId());
                }
            });
        }

    }

    public interface onTeachingItemClickInterface {
        void teachingItemClick(String id);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvTeachingName;
        ImageViewFillet mImgAuthorHeader;
        TextView mTvAuthorName;
        TextView mTvAddNum;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            mTvTeachingName = view.findViewById(R.id.tv_teaching_name);
            mImgAuthorHeader = view.findViewById(R.id.img_author_header);
            mTvAuthorName = view.findViewById(R.id.tv_author_name);
            mTvAddNum = view.findViewById(R.id.tv_add_num);
        }
    }

}
